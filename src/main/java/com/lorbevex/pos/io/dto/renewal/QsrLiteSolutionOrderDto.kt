/*
 * Carries one QSR Lite order with its amounts, payment histories, discounts, member and delivery
 * details, and getPaymentMethod reduces those payment histories to one PaymentMethod.
 */
package com.lorbevex.pos.io.dto.renewal

import java.math.BigDecimal

/**
 * Only status, serial number, note, table link and register flag are var, so they alone can change
 * after the order is built.
 */
data class QsrLiteSolutionOrderDto (
    val openId: String, // POS側が保持する会計ID
    val orderId: String, // POS側が保持する注文ID
    val details: List<OrderDto>, // 注文内容
    val amount: Int, //注文合計金額
    val timestamp: Long, // 注文日時（UNIX時間）
    var status: String, // 注文ステータス(0: 調理待ち, 1: 調理済み(提供待ち), 2: 提供済み, 3:会計待ち, 10: 注文確認)
    var serialNumber: String, // 注文受付番号
    var note: String?,  // 注文メモ
    var tableId: String?, // 紐付けされている会計ID（nullable）
    var tableName: String?, // 紐付けされている会計伝票名（nullable）
    var lsFlg: Boolean?,    // POSレジか否か（nullable）
    val orderSubTotal: BigDecimal, // 割引・サービス料金前の合計金額
    val discExTotal: BigDecimal, // 割引・サービス料金の合計金額
    val orderAmount: BigDecimal, // 割引・サービス料金後の合計金額
    val paymentAmount: BigDecimal, // お会計で収受した金額
    val paymentMethodHistories: List<LsPaymentMethodDto>, // お会計で利用した決済手段
    val discounts: List<LsDiscountDto>, // お会計で利用した割引手段
    val member: LsMemberDto?, // お会計した会計に紐づくデジレジ会員の情報
    val takeoutType: String,
    val packageFeeTotal: BigDecimal?,
    val deliveryFee: BigDecimal?,
    //  お届け注文に対するフィールド(対象外の場合はnullが入る)
    val reserveTime: String?,
    val customerName: String?,
    val customerPhone: String?,
    val customerAddress: String?
) {
    /**
     * Looks only at the first payment history entry, so later entries are ignored and an empty
     * list gives null.
     */
    fun getPaymentMethod(): PaymentMethod? {
        return paymentMethodHistories.firstOrNull()?.let {
            // The result is whatever PaymentMethod.fromId gives for that entry's id.
            PaymentMethod.fromId(it.id)
        }
    }
}
