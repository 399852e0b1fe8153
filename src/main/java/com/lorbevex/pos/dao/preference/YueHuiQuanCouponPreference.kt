/*
 * Holds the merchant id, the agent id and an AES-encrypted private key for the coupon service
 * under one preference name. The key is written as given by setYueHuiQuanEncryptedPrivateKey and
 * is decrypted with EncryptUtil on each getYueHuiQuanPrivateKey call, not cached.
 */
package com.lorbevex.pos.dao.preference

import com.lorbevex.pos.util.EncryptUtil
import com.lorbevex.pos.util.PreferenceUtil

import kotlin.jvm.JvmStatic

object YueHuiQuanCouponPreference {

    private const val NAME = "yue_hui_quan_coupon"
    private const val YUE_HUI_QUAN_MERCHANT_ID = "YUE_HUI_QUAN_MERCHANT_ID"
    private const val YUE_HUI_QUAN_AGENT_ID = "YUE_HUI_QUAN_AGENT_ID"
    private const val YUE_HUI_QUAN_ENCRYPTED_PRIVATE_KEY = "YUE_HUI_QUAN_ENCRYPTED_PRIVATE_KEY"

    /**
     * Both ids read back as an empty string until they are saved.
     */
    @JvmStatic
    fun getYueHuiQuanMerchantId(): String {
        return PreferenceUtil.getString(NAME, YUE_HUI_QUAN_MERCHANT_ID, "")
    }

    @JvmStatic
    fun setYueHuiQuanMerchantId(merchantId: String): Boolean {
        return PreferenceUtil.putString(NAME, YUE_HUI_QUAN_MERCHANT_ID, merchantId)
    }

    @JvmStatic
    fun getYueHuiQuanAgentId(): String {
        return PreferenceUtil.getString(NAME, YUE_HUI_QUAN_AGENT_ID, "")
    }

    @JvmStatic
    fun setYueHuiQuanAgentId(agentId: String): Boolean {
        return PreferenceUtil.putString(NAME, YUE_HUI_QUAN_AGENT_ID, agentId)
    }

    /**
     * Reads the stored encrypted text and decrypts it again on every call.
     */
    @JvmStatic
    fun getYueHuiQuanPrivateKey(): String {
        val yueHuiQuanEncryptedPrivateKey = getYueHuiQuanEncryptedPrivateKey()
        return EncryptUtil.decryptAES(yueHuiQuanEncryptedPrivateKey)
    }

    private fun getYueHuiQuanEncryptedPrivateKey(): String {
        return PreferenceUtil.getString(NAME, YUE_HUI_QUAN_ENCRYPTED_PRIVATE_KEY, "")
    }

    /**
     * Expects text that is already encrypted in the form decryptAES reads; it is stored unchanged.
     */
    @JvmStatic
    fun setYueHuiQuanEncryptedPrivateKey(encryptedPrivateKey: String): Boolean {
        return PreferenceUtil.putString(NAME, YUE_HUI_QUAN_ENCRYPTED_PRIVATE_KEY, encryptedPrivateKey)
    }

    /**
     * Passes the shared store name, which the ids and the key all use.
     */
    @JvmStatic
    fun clear(): Boolean {
        return PreferenceUtil.clear(NAME)
    }

}
