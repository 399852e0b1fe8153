package com.lorbevex.pos.io.data

import com.lorbevex.pos.io.dto.CheckHistData
import com.lorbevex.pos.io.dto.DiscExHistData
import com.lorbevex.pos.io.dto.OrderData
import com.lorbevex.pos.io.dto.PaymentMethodHistData
import com.lorbevex.pos.io.dto.mss.MemberSearchResultData
import java.io.Serializable
import java.math.BigDecimal

/**
 * 返品伝票用データ
 *
 * @property checkHist 会計関連データ
 * @property originalOrder 元注文
 * @property refundOrder 返品注文
 * @property originalDiscExHist 元の割引・返品情報
 * @property refundDiscExHist 返品の割引・返品情報
 * @property paymentMethodHis 支払情報
 * @property deposit 預かり金
 * @property originalTotalAmount 元の合計
 * @property subtotalAmount 最終の小計
 * @property totalAmount 最終の合計
 * @property storeMemo 店舗メモ
 */
data class RefundReceiptData(
    val checkHist: CheckHistData,
    val originalOrder: List<OrderData>?,    // 元の注文
    val addOrder: List<OrderData>?,         // 追加された注文
    val originalDiscExHist: List<DiscExHistData>?,  // 元の注文の返品または割引
    val addDiscExHist: List<DiscExHistData>?,   // 追加の返金または割引
    val paymentMethodHis: List<PaymentMethodHistData>, //支払い方式
    val deposit: MemberSearchResultData.Deposit?,  // 預かり金
    val refundOrder: List<OrderData>?,  // 返金する注文
    val refundDiscExHist: List<DiscExHistData>?,  // 返金する注文に対してのサービス
    val originalTotalAmount: BigDecimal,    // 元の合計
    val subtotalAmount: BigDecimal,         // 小計
    val totalAmount: BigDecimal,            // 最終の合計
    val storeMemo: String?      // 店舗メモ
) : Serializable
