/*
 * Receives the outcome of an asynchronous call: a value on success, or an error code and message.
 */
package com.ixdevo.sdk.api;

public interface LeposCallBack<T> {

    public void onSuccess(T info);

    public void onError(int errorCode,String errorMessage);

}
