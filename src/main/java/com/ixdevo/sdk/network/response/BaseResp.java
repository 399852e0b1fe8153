/*
 * Holds the server's common reply envelope: an error code, a message and typed data, which Gson
 * fills from fields with the same names.
 */
package com.ixdevo.sdk.network.response;

public class BaseResp<T> {
    /**
     * 返回的错误码
     */
    private int error_code;

    /**
     * 返回信息提示
     */
    private String error_msg;

    private T data;

    public static final int SUCCESS = 0;

    /**
     * Returns this so the code and message can be set in one chained expression; the return type
     * is raw BaseResp.
     */
    public BaseResp setError_code(int error_code) {
        this.error_code = error_code;
        return this;
    }

    public BaseResp setError_msg(String error_msg) {
        this.error_msg = error_msg;
        return this;
    }


    public BaseResp() {
    }

    public T getData() {
        return data;
    }

    public int getError_code() {
        return error_code;
    }

    public String getError_msg() {
        return error_msg;
    }

    /**
     * Code 0 means success; because an int defaults to 0, a reply without an error_code field also
     * counts as successful.
     */
    public boolean isSuccessful() {
        return error_code == SUCCESS;
    }

    public void setData(T data) {
        this.data = data;
    }
}
