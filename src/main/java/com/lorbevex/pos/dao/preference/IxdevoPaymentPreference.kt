package com.lorbevex.pos.dao.preference

import com.lorbevex.pos.io.enum_.AlipayAuthStatus
import com.lorbevex.pos.io.enum_.WechatPayAuthStatus
import com.lorbevex.pos.util.EncryptUtil
import com.lorbevex.pos.util.PreferenceUtil

import kotlin.jvm.JvmStatic

object IxdevoPaymentPreference {

    // enum of ixdevo payment qrcode process status
    enum class IxdevoProcessStatus(val value: Int) {

        // 未知
        Unknown(0),
        // 処理中
        Processing(1),
        // 失敗
        Failure(2),
        // 成功
        Success(3),
        // 加盟店IDエラー
        MerchantIdErr(4);

        companion object {
            private val lookup = HashMap<Int, IxdevoProcessStatus>()

            init {
                // Each status needs a distinct value; a repeated value would replace the earlier
                // entry in lookup.
                for (s in values()) {
                    lookup[s.value] = s
                }
            }

            /**
             * Throws NullPointerException for any int with no status, that is anything outside 0
             * to 4.
             */
            fun getFromValue(value: Int) = lookup[value]!!
        }
    }

    private const val NAME = "ixdevo_payment"
    /**
     * Kept in encrypted form; getIxdevoSecretKey decrypts it only when no key has been saved.
     */
    private const val DEFAULT_SECRET_KEY_ENCRYPTED =
        "AAAAAAAAAAAAAAAAAAAAAD3NmIjvbaClbZ1tmsR30WvkShKZMIq24R0v2UBakPn9vNIXrSIhxtM/iZ4tO8aMuw=="
    private const val SENT_FLAG = "SENT_FLAG"
    private const val IXDEVO_MERCHANT_ID = "IXDEVO_MERCHANT_ID"
    private const val IXDEVO_MERCHANT_AGENT_ID = "IXDEVO_MERCHANT_AGENT_ID"
    private const val IXDEVO_PAYMENT_SECRET_KEY_AES = "IXDEVO_PAYMENT_SECRET_KEY_AES"
    private const val IXDEVO_LAST_DEPOSIT_IS_NEXT_DAY = "IXDEVO_LAST_DEPOSIT_IS_NEXT_DAY"
    private const val THIRD_ORDER_ID = "THIRD_ORDER_ID"
    private const val QR_CODE_URL = "QR_CODE_URL"
    private const val IXDEVO_QR_CODE_PROCESS_STATUS = "IXDEVO_QR_CODE_PROCESS_STATUS"
    private const val IXDEVO_IS_SELECT_SCAN_AS_DEFAULT = "IXDEVO_IS_SELECT_SCAN_AS_DEFAULT"

    // 決済機能 認証用
    private const val WECHAT_PAY_AUTH = "WECHAT_PAY_AUTH"
    private const val ALI_PAY_AUTH = "ALI_PAY_AUTH"

    private const val WECHAT_PAY_AUTH_QR_CODE = "WECHAT_PAY_AUTH_QR_CODE"
    private const val ALI_PAY_AUTH_QR_CODE = "ALI_PAY_AUTH_QR_CODE"

    private const val DEPOSIT_THIRD_ORDER_ID = "DEPOSIT_THIRD_ORDER_ID"

    /*
    // getSentFlag - Return stored sent flag.
     */
    fun getSentFlag(): Boolean {
        // Stored as text, so only the exact string "true" reads as true; any other stored text, or
        // none, reads as false.
        return PreferenceUtil.getString(NAME, SENT_FLAG, "false") == "true"
    }

    /*
    // setSentFlag - Set stored sent flag.
     */
    fun setSentFlag() {
        // Nothing here resets the flag to false except clear().
        PreferenceUtil.putString(NAME, SENT_FLAG, "true")
    }

    /*
    // getIxdevoMerchantId - Get stored Ixdevo merchant id
     */
    fun getIxdevoMerchantId(): String = PreferenceUtil.getString(NAME, IXDEVO_MERCHANT_ID, "")

    /*
    // setIxdevoMerchantId - Store Ixdevo merchant id
     */
    fun setIxdevoMerchantId(merchantId: String): Boolean {
        return PreferenceUtil.putString(NAME, IXDEVO_MERCHANT_ID, merchantId)
    }

    /*
    // removeIxdevoMerchantId - Remove Ixdevo merchant id
     */
    fun removeIxdevoMerchantId(): Boolean {
        return PreferenceUtil.remove(NAME, IXDEVO_MERCHANT_ID)
    }

    /*
    // setIxdevoMerchantAgentId - Store Ixdevo merchant agent id
     */
    fun setIxdevoMerchantAgentId(merchantAgentId: String): Boolean {
        return PreferenceUtil.putString(NAME, IXDEVO_MERCHANT_AGENT_ID, merchantAgentId)
    }

    /*
    // removeIxdevoMerchantAgentId - Remove Ixdevo merchant agent id
     */
    fun removeIxdevoMerchantAgentId(): Boolean {
        return PreferenceUtil.remove(NAME, IXDEVO_MERCHANT_AGENT_ID)
    }

    /*
    // getIxdevoMerchantAgentId - Get Stored agent id
     */
    fun getIxdevoMerchantAgentId(): String {
        return PreferenceUtil.getString(NAME, IXDEVO_MERCHANT_AGENT_ID, "")
    }

    /*
    // setEncryptedIxdevoSecretKey - Store encrypted Ixdevo secret key
     */
    fun setEncryptedIxdevoSecretKey(encryptedKey: String): Boolean {
        return PreferenceUtil.putString(NAME, IXDEVO_PAYMENT_SECRET_KEY_AES, encryptedKey)
    }

    /*
    // removeEncryptedIxdevoSecretKey - Remove encrypted Ixdevo secret key
     */
    fun removeEncryptedIxdevoSecretKey(): Boolean {
        return PreferenceUtil.remove(NAME, IXDEVO_PAYMENT_SECRET_KEY_AES)
    }

    /*
    // getIxdevoSecretKey - Return decrypted Ixdevo secret key
     */
    fun getIxdevoSecretKey(): String {
        // With no key saved the built-in encrypted default is used, so there is always something
        // to decrypt.
        val encryptedKey = PreferenceUtil.getString(NAME, IXDEVO_PAYMENT_SECRET_KEY_AES, DEFAULT_SECRET_KEY_ENCRYPTED)
        return EncryptUtil.decryptAES(encryptedKey)
    }

    /*
    // getEncryptedIxdevoSecretKey - Return encrypted Ixdevo secret key
     */
    fun getEncryptedIxdevoSecretKey(): String = PreferenceUtil.getString(
        NAME,
        IXDEVO_PAYMENT_SECRET_KEY_AES,
        DEFAULT_SECRET_KEY_ENCRYPTED
    )

    /*
    // getIxdevoLastDepositIsNextDay - Return stored ixdevo last deposit is next day flag
    // */
    fun getIxdevoLastDepositIsNextDay() = PreferenceUtil.getBoolean(NAME, IXDEVO_LAST_DEPOSIT_IS_NEXT_DAY, true)

    /*
    // setIxdevoLastDepositIsNextDay - Set stored ixdevo last deposit is next day flag
    // */
    fun setIxdevoLastDepositIsNextDay(isNextDay: Boolean): Boolean {
        return PreferenceUtil.putBoolean(NAME, IXDEVO_LAST_DEPOSIT_IS_NEXT_DAY, isNextDay)
    }

    /*
    // setThirdOrderId - Store Third Order ID
     */
    fun setThirdOrderId(thirdOrderId: String): Boolean {
        return PreferenceUtil.putString(NAME, THIRD_ORDER_ID, thirdOrderId)
    }

    /*
    // getThirdOrderId - Return stored third order id.
     */
    fun getThirdOrderId(): String {
        return PreferenceUtil.getString(NAME, THIRD_ORDER_ID, "")
    }

    /*
    // setQrCodeUrl - Store qrcode url
    // */
    fun setQrCodeUrl(qrCodeUrl: String): Boolean {
        return PreferenceUtil.putString(NAME, QR_CODE_URL, qrCodeUrl)
    }

    /*
    // getQrCodeUrl - Return stored qrcode url
     */
    fun getQrCodeUrl(): String {
        return PreferenceUtil.getString(NAME, QR_CODE_URL, "")
    }

    /*
    // getIxdevoQrcodeProcessStatus - Return stored process status for qrcode
     */
    fun getIxdevoQrcodeProcessStatus(): IxdevoProcessStatus {
        // Reads as Unknown when nothing is stored. A stored int outside 0 to 4 makes getFromValue
        // throw.
        return IxdevoProcessStatus.getFromValue(
            PreferenceUtil.getInt(NAME, IXDEVO_QR_CODE_PROCESS_STATUS, IxdevoProcessStatus.Unknown.value)
        )
    }

    /*
    // setIxdevoQrcodeProcessStatus - Store process status for qrcode
     */
    fun setIxdevoQrcodeProcessStatus(status: IxdevoProcessStatus): Boolean {
        return PreferenceUtil.putInt(NAME, IXDEVO_QR_CODE_PROCESS_STATUS, status.value)
    }

    /*
    // clearIxdevoQrcodeProcessStatus - Clear stored process status for qrcode
     */
    fun clearIxdevoQrcodeProcessStatus(): Boolean {
        // Writes Unknown instead of removing the key; the getter returns Unknown in both cases.
        return PreferenceUtil.putInt(NAME, IXDEVO_QR_CODE_PROCESS_STATUS, IxdevoProcessStatus.Unknown.value)
    }

    /*
    // clearPaymentInformation - Clear stored payment information
     */
    fun clearPaymentInformation() {
        // Resets to "", "" and Unknown, the same values the getters return when nothing is stored,
        // so a cleared order cannot be told from one never set.
        setThirdOrderId("")
        setQrCodeUrl("")
        clearIxdevoQrcodeProcessStatus()
    }

    /*
    // setIsSelectScanAsDefault - Store if select scan payment is default
    // */
    fun setIsSelectScanAsDefault(isSelectScanAsDefault: Boolean): Boolean {
        return PreferenceUtil.putBoolean(NAME, IXDEVO_IS_SELECT_SCAN_AS_DEFAULT, isSelectScanAsDefault)
    }

    /*
    // isSelectScanAsDefault - Return is select scan payment as default
     */
    fun isSelectScanAsDefault(): Boolean {
        // Scan is the default until a value is saved.
        return PreferenceUtil.getBoolean(NAME, IXDEVO_IS_SELECT_SCAN_AS_DEFAULT, true)
    }

    fun setWechatPayAuthStatus(status: String): Boolean {
        return PreferenceUtil.putString(NAME, WECHAT_PAY_AUTH, status)
    }

    fun setAliPayAuthStatus(status: String): Boolean {
        return PreferenceUtil.putString(NAME, ALI_PAY_AUTH, status)
    }

    fun setWechatPayAuthQrCode(qrCode: String): Boolean {
        return PreferenceUtil.putString(NAME, WECHAT_PAY_AUTH_QR_CODE, qrCode)
    }

    fun setAliPayQrCode(qrCode: String): Boolean {
        return PreferenceUtil.putString(NAME, ALI_PAY_AUTH_QR_CODE, qrCode)
    }

    fun isAuthedWechatPay(): Boolean {
        // Compared with the enum constant's name, so setWechatPayAuthStatus must be given the name
        // string, e.g. "AUTHORIZED", to count as authorized.
        return PreferenceUtil.getString(NAME, WECHAT_PAY_AUTH, "") == WechatPayAuthStatus.AUTHORIZED.name
    }

    fun isAuthedAliPay(): Boolean {
        // Same rule as WeChat Pay: the stored string must equal the AUTHORIZED constant's name.
        return PreferenceUtil.getString(NAME, ALI_PAY_AUTH, "") == AlipayAuthStatus.AUTHORIZED.name
    }

    fun getWechatPayAuthQrCode(): String {
        return PreferenceUtil.getString(NAME, WECHAT_PAY_AUTH_QR_CODE, "")
    }

    fun getAliPayQrCode(): String {
        return PreferenceUtil.getString(NAME, ALI_PAY_AUTH_QR_CODE, "")
    }

    fun removeWechatPayAuthStatus() {
        // The remove result is dropped here, unlike the merchant id removers, which return it.
        PreferenceUtil.remove(NAME, WECHAT_PAY_AUTH)
    }

    fun removeAlipayPayAuthStatus() {
        PreferenceUtil.remove(NAME, ALI_PAY_AUTH)
    }

    fun removeWechatPayAuthQrCode() {
        PreferenceUtil.remove(NAME, WECHAT_PAY_AUTH_QR_CODE)
    }

    fun removeAlipayPayAuthQrCode() {
        PreferenceUtil.remove(NAME, ALI_PAY_AUTH_QR_CODE)
    }

    @JvmStatic
    fun clear(): Boolean {
        return PreferenceUtil.clear(NAME)
    }

    fun setDepositThirdOrderId(thirdOrderId: String): Boolean {
        return PreferenceUtil.putString(NAME, DEPOSIT_THIRD_ORDER_ID, thirdOrderId)
    }

    fun getDepositThirdOrderId(): String {
        return PreferenceUtil.getString(NAME, DEPOSIT_THIRD_ORDER_ID, "")
    }

    fun clearDepositInformation() {
        // Writes "" rather than removing the key; getDepositThirdOrderId returns "" either way.
        setDepositThirdOrderId("")
    }

}
