/*
 * Describes one payment method and its display order. Its companion holds constants for method IDs
 * and kinshu codes, plus a cash check.
 */
package com.lorbevex.pos.io.dto

/**
 * 支払方法
 */
class PaymentMethodData {

    var paymentMethodId: String? = null
    var paymentMethodName: String? = null
    var kinshuCd: String? = null
    var dispNo: Int = 0
    private var openCashDrawer: Int = 0

    fun setOpenCashDrawer(openCashDrawer: Int) {
        this.openCashDrawer = openCashDrawer
    }

    /**
     * Any non-zero stored value counts as true, so 2 returns true just as 1 does.
     */
    fun isOpenCashDrawer(): Boolean {
        return openCashDrawer != 0
    }

    /**
     * Pairs a register payment method ID with an Int type; the WeChat entry's ID equals
     * PAYMENT_METHOD_ID_IXDEVO.
     */
    enum class IxdevoPayType private constructor(val regiPayMethodId: String, val ixdevoPayType: Int) {
        UnionPay("YKA", 0),
        WeChat("YWC", 1),
        Alipay("YAP", 2)
    }

    companion object {

        // 支払方法のID
        const val PAYMENT_METHOD_ID_IXDEVO = "YWC" // Ixdevo
        const val PAYMENT_METHOD_ID_QR_PAY = "YQR"
        const val PAYMENT_METHOD_ID_DEPOSIT = "DEP"
        const val PAYMENT_METHOD_ID_COS_ALIPAY = "CAP"
        const val PAYMENT_METHOD_ID_COS_WECHAT = "CWC"

        // 金種コードの値
        const val KINSHU_CD_MONEY = "000"
        const val KINSHU_CD_ZCS = "002"
        const val KINSHU_CD_URIKAKE = "102"
        const val KINSHU_CD_KINKEN = "101"
        const val KINSHU_CD_DEPOSIT = "003"

        /**
         * Only KINSHU_CD_MONEY counts as cash; codes such as "002" or "003" return false.
         */
        fun isKinshuCdCash(kinshuCd: String): Boolean {
            return KINSHU_CD_MONEY == kinshuCd
        }
    }
}
