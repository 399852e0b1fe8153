/*
 * Payment and refund states keyed by string codes, which are not contiguous: 0, 2, 6, 8 and 10 to
 * 12.
 */
package com.lorbevex.pos.io.retrofit.constant

enum class IxdevoPayStatus(val value: String, val message: String) {
    Paying("0", "支付中…")
    ,PaySuccess("2", "支付成功")
    ,Cancel("6", "支付取消")
    ,PayFailure("8", "支付失败")
    ,Refunding("10", "退款中…")
    ,RefundSuccess("11", "退款成功")
    ,RefundFailure("12", "退款失败")
}
