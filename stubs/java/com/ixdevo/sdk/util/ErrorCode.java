/*
 * Stand-in for the merchant SDK's ErrorCode (com.ixdevo.sdk.util), which no registry serves.
 * Written from its caller, MerchantApiImpl.
 */
package com.ixdevo.sdk.util;

/**
 * Errors the SDK reports through LeposCallBack.onError itself, before or instead of a server
 * answer.
 */
public enum ErrorCode {
    PARAM_MISS(-1, "Missing parameter"),
    SYSTEM_ERROR(-2, "System error"),
    NETWORK_WRONG_PRO(-3, "Network error");

    private final int code;
    private final String message;

    ErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
