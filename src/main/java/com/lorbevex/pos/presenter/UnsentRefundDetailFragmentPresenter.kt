/*
 * Gathers the history data that the detail screen of an unsent refund shows: items added and items
 * returned, the discount histories for each group, the payment methods, a weight-quantity label
 * and the second-privilege discount record. Each list lookup takes nullable store and refund ids.
 * If either id is null it returns an empty list; otherwise it delegates to OrderHistModel or
 * DiscInfo. The only state is one shared OrderHistModel, so the methods can be called in any
 * order.
 */
package com.lorbevex.pos.presenter

import com.lorbevex.pos.dao.SecondPrivilegeDiscountHistDao
import com.lorbevex.pos.db.DaoFactory
import com.lorbevex.pos.io.dto.DiscExHistData
import com.lorbevex.pos.io.dto.OrderHistDto
import com.lorbevex.pos.io.dto.PaymentMethodHistData
import com.lorbevex.pos.io.dto.SecondPrivilegeDiscountHist
import com.lorbevex.pos.model.DiscInfo
import com.lorbevex.pos.model.OrderHistModel

class UnsentRefundDetailFragmentPresenter {

    /**
     * Created once per presenter and reused by the item and payment lookups.
     */
    private val orderHistModel: OrderHistModel = OrderHistModel()

    /**
     * 追加商品履歴を取得します。
     * @return 指定した返金に紐づく追加商品の履歴。
     */
    fun getAddOrderHists(
            visStoreId: String?,
            refundId: String?
    ): List<OrderHistDto> {
        if (visStoreId == null || refundId == null) return emptyList()
        return orderHistModel.requestRefundAddOrderHistSorted(visStoreId, refundId, )
    }

    /**
     * 既存注文から返品された商品の履歴を取得します。
     * @return 指定した返金に紐づく返品商品の履歴。
     */
    fun getReturnedOrderHists(
            visStoreId: String?,
            refundId: String?
    ): List<OrderHistDto> {
        if (visStoreId == null || refundId == null) return emptyList()
        return orderHistModel
                .requestRefundReturnedOrderHistSorted(
                        visStoreId, refundId,
                )
    }

    /**
     * 返金で追加された割引の履歴データを取得します。
     * @return 指定した返金で追加された割引の割引履歴のリスト。
     */
    fun getAddDiscExHistData(
            visStoreId: String?,
            refundId: String?
    ): List<DiscExHistData> {
        if (visStoreId == null
                || refundId == null
        ) return emptyList()
        // The third argument is passed as null for both the added and the returned discount
        // lookups.
        return DiscInfo.getRefundAddDiscExHistListByVisStoreId(
                visStoreId, refundId,
                null
        )
    }

    /**
     * 返金で返品された商品に紐づく割引の履歴データを取得します。
     * @return 指定した返金で返品された商品に紐づく割引の割引履歴のリスト。
     */
    fun getReturnedDiscExHistData(
            visStoreId: String?,
            refundId: String?
    ): List<DiscExHistData> {
        if (visStoreId == null
                || refundId == null
        ) return emptyList()
        return DiscInfo.getRefundReturnedDiscExHistListByVisStoreId(
                visStoreId, refundId, null
        )
    }

    /**
     * 返金の支払い情報を取得します。
     * @return 指定した返金の支払い情報の履歴のリスト。
     */
    fun getPaymentMethodHistData(
            visStoreId: String?,
            refundId: String?
    ): List<PaymentMethodHistData> {
        if (visStoreId == null || refundId == null) return emptyList()
        return orderHistModel.requestPaymentMethodHist(visStoreId, refundId)
    }

    /**
     * 商品の数量情報を文字列で取得します。
     * @return 商品の数量情報を文字列にしたもの。ex) 300g
     */
    fun getSellByWeightInfo(orderHistData: OrderHistDto): String {
        // Uses toPlainString, so a quantity of BigDecimal 1E+2 with unit "g" gives "100g", not
        // "1E+2g". A null quantity throws, and a null unit is printed as "null", so pass only
        // items sold by weight.
        return "${orderHistData.sellByWeightQuantity!!.toPlainString()}${orderHistData.sellByWeightUnit}"
    }

    /**
     * 2番目以降の割引情報を取得します。
     * @return 2番目以降の割引情報が存在しない場合は`null`。
     */
    fun getSecondPrivilegeDiscountHist(orderHistData: OrderHistDto): SecondPrivilegeDiscountHist? {
        // Order lines without a refund id never have this record. Otherwise the DAO is queried by
        // store id, order id and refund id, and it may still return null.
        if (orderHistData.refundId == null) return null
        return DaoFactory.getDao(SecondPrivilegeDiscountHistDao::class.java)
                .get(
                        orderHistData.visStoreId,
                        orderHistData.orderId,
                        orderHistData.refundId!!
                )
    }
}
