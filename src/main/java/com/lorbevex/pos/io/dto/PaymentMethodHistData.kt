/*
 * Records one use of a payment method in history, with amounts, transaction and refund IDs, and UI
 * flags. clone gives a shallow copy.
 */
package com.lorbevex.pos.io.dto

import java.io.Serializable
import java.math.BigDecimal

class PaymentMethodHistData : Cloneable, Serializable {

    lateinit var visStoreId: String
    lateinit var paymentMethodId: String
    var paymentMethodName = ""
    var kinshuCd = ""     // 金種コード

    var refundId: String? = null           // 返品ID
    var transactionId: String? = null      // 決済ID
    var merchantRefundId: String? = null

    var ixdevoForcedSuccessFlg: String? = null // Yeahkaの強制成功か否か

    var needCashDrawerOpen: Boolean = false // この支払方法でキャッシュドロワを開く必要があるフラグ

    // 支払日
    var paymentDate: Long? = null

    // チェック状態
    var isChecked: Boolean = false

    // 表示を無効にするかどうか
    var isViewDisable: Boolean = false

    // 支払金額
    var moneyAmount: BigDecimal? = BigDecimal.ZERO

    // IxdevoPayの場合の返金金額
    var ixdevoRefundAmount: BigDecimal? = BigDecimal.ZERO

    /**
     * Makes a shallow copy in which all fields are shared. The class implements Cloneable, so the
     * catch only wraps the checked exception.
     */
    public override fun clone(): Any {
        try {
            return super.clone()
        } catch (e: CloneNotSupportedException) {
            throw RuntimeException(e)
        }

    }

    /**
     * A non-numeric string throws NumberFormatException.
     */
    fun setMoneyAmount(moneyAmount: String) {
        this.moneyAmount = BigDecimal(moneyAmount)
    }

    /**
     * A null argument leaves the current refund amount unchanged, and that amount is zero by
     * default.
     */
    fun setIxdevoRefundAmount(refundAmount: String?) {
        refundAmount?.also { this.ixdevoRefundAmount = BigDecimal(it) }
    }
}
