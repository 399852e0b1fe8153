/*
 * Provides one shared entry point for the SDK: a lazily created singleton that forwards each
 * merchant call to a single MerchantApiImpl.
 */
package com.ixdevo.sdk.api;

public class YkApi {

   private static volatile YkApi mInstance;
   private MerchantApi apiIml ;

    private YkApi() {
        apiIml = new MerchantApiImpl();
    }


    public static YkApi get() {
        // Double-checked locking. Because mInstance is volatile, the unsynchronized first check
        // sees a fully built object, and the second check inside the lock stops two threads from
        // each creating one.
        if (mInstance == null) {
            synchronized (YkApi.class) {
                if (mInstance == null) {
                    mInstance = new YkApi();
                }

            }
        }
        return mInstance;
    }

    /**
     * @param password  明文密码
     */
    public void getMerchantInfo(String userName, String password, String validCode, LeposCallBack callBack) {
        apiIml.getMerchantInfo(userName, password, validCode, callBack);
    }

    public String getVersion(){
        return "1.1.0";
    }

    public void sendCheckCode(String userName, LeposCallBack callBack) {
        apiIml.sendCheckCode(userName,callBack);
    }

}
