package com.lorbevex.pos.util.debug

/**
 * 注文データ
 */
data class CosQsrOrder(
    /**
     * 支払額合計
     */
    val paymentAmount: Int,
    /**
     * 取引No
     */
    val transactionId: String,
    /**
     * 注文No
     */
    val orderId: String,
    /**
     * 注文商品のリスト
     */
    val orders: List<ZhichiOrderDto>,
    /**
     * 割引情報
     */
    val discount: ZhichiDiscountDto,
    /**
     * 決済情報
     */
    val payment: ZhichiPaymentDto,
    /**
     * 注文日
     */
    val checkDate: Long,
    /**
     * 会員情報
     */
    val member: ZhichiMemberDto
)
