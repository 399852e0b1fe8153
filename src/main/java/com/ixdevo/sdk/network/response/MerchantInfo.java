/*
 * Carries the merchant data object that Gson fills from the reply's data field by matching field
 * names.
 */
package com.ixdevo.sdk.network.response;

public class MerchantInfo {

    //商户密钥
    private String merchantKey;

    /**
     * Exposed through getTimeStamps; MerchantApiImpl joins it with merchantId to derive the key
     * that decrypts merchantKey.
     */
    private long time;

    //商户代理商编号
    private String merchant_agent_id;

    //商户编号
    private String merchantId;


    public String getMerchantId() {
        return merchantId;
    }

    public String getMerchantKey() {
        return merchantKey;
    }

    public String getMerchant_agent_id() {
        return merchant_agent_id;
    }


    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setMerchantKey(String merchantKey) {
        this.merchantKey = merchantKey;
    }

    public void setMerchant_agent_id(String merchant_agent_id) {
        this.merchant_agent_id = merchant_agent_id;
    }

    public long getTimeStamps() {
        return time;
    }


}
