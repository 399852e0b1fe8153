/*
 * Declares the two merchant calls; each reports its outcome through a callback instead of
 * returning a value.
 */
package com.ixdevo.sdk.api;

public interface MerchantApi {

    public void sendCheckCode(String userName, LeposCallBack callBack);

    public void getMerchantInfo(String userName, String password, String validCode, LeposCallBack callBack);
}
