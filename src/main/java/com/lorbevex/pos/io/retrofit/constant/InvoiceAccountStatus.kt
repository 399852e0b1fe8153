/*
 * Each status pairs a string code, from "-1" to "2", with a display label.
 */
package com.lorbevex.pos.io.retrofit.constant

/**
 * インボイス事業者番号ステータス
 */
enum class InvoiceAccountStatus(
        val code: String
        , val display: String
) {
    UNOPENED("-1", "未开通")
    ,
    VALID("0", "有効")
    ,
    ALMOST_EXPIRED("1", "有効期限間近")
    ,
    EXPIRED("2", "有効期限切れ")

}
