/*
 * Keeps an order's second-privilege discount history in step with the database: adding builds the
 * history through DiscountModel, attaches it to the order and inserts it; the update methods
 * change it in place and write it back; removal deletes its row. Each update and removal first
 * reads order.secondPrivilegeDiscountHist and does nothing when it is null, so
 * addSecondPrivilegeDiscount must run first.
 */
package com.lorbevex.pos.model

import com.lorbevex.pos.dao.SecondPrivilegeDiscountHistDao
import com.lorbevex.pos.db.DaoFactory
import com.lorbevex.pos.io.data.SecondPrivilegeDiscountData
import com.lorbevex.pos.io.dto.OrderData
import com.lorbevex.pos.io.dto.SecondPrivilegeDiscountHist

/**
 * 2点周り特権割引Model
 */
object SecondPrivilegeDiscountModel {

    /**
     * 2点周り特権割引を登録する
     * @param order 対象の注文データ
     * @param discount 2点周り特権割引データ
     */
    fun addSecondPrivilegeDiscount(order: OrderData, discount: SecondPrivilegeDiscountData) {
        val hist = DiscountModel.createSecondPrivilegeDiscountHist(order, discount)
        // Attached before saving so later update and remove calls find it on the order.
        order.secondPrivilegeDiscountHist = hist
        saveAddedSecondPrivilegeDiscountHist(hist)
    }

    /**
     * 2点周り特権割引枚数を更新する
     * @param order 対象の注文データ
     * @param discountNum 変更する枚数
     */
    fun updateSecondPrivilegeDiscountNum(order: OrderData, discountNum: Int) {
        val secondPrivilegeDiscountHist = order.secondPrivilegeDiscountHist?.apply {
            // Clamps the count to 1..orderNum; with orderNum 3, 0 becomes 1, 5 becomes 3 and 2
            // stays 2.
            number = when {
                // 数量が0以下の場合
                discountNum <= 0 -> 1
                // 数量が注文数量より大きな場合
                discountNum > order.orderNum -> order.orderNum
                // 数量が1以上注文数量以下の場合
                else -> discountNum
            }
        } ?: return
        saveUpdatedSecondPrivilegeDiscountHist(secondPrivilegeDiscountHist)
    }

    /**
     * 2点周り特権割引金額を更新する
     * @param order 対象の注文データ
     */
    fun updateSecondPrivilegeDiscountAmount(order: OrderData) {
        val secondPrivilegeDiscountHist = order.secondPrivilegeDiscountHist?.apply {
            // Recomputed from the current order with the history's stored value and type.
            amount = DiscountModel.calculateSecondPrivilegeAmount(order, value, type)
        } ?: return
        saveUpdatedSecondPrivilegeDiscountHist(secondPrivilegeDiscountHist)
    }

    /**
     * 2点周り特権割引を削除する
     * @param order 対象の注文データ
     */
    fun removeSecondPrivilegeDiscount(order: OrderData) {
        // Only the database row is deleted; the history stays attached to the order.
        order.secondPrivilegeDiscountHist ?: return
        deleteSecondPrivilegeDiscountHist(
            storeId = order.visStoreId,
            orderId = order.orderId,
            refundId = order.refundId
        )
    }

    /**
     * 追加した2点周り特権割引履歴データをDBに保存する
     * @param secondPrivilegeDiscountHist 2点周り特権割引履歴データ
     */
    private fun saveAddedSecondPrivilegeDiscountHist(secondPrivilegeDiscountHist: SecondPrivilegeDiscountHist) {
        DaoFactory.getDao(SecondPrivilegeDiscountHistDao::class.java).add(secondPrivilegeDiscountHist)
    }

    /**
     * 更新した2点周り特権履歴データをDBに保存する
     * @param secondPrivilegeDiscountHist 2点周り特権割引履歴データ
     */
    private fun saveUpdatedSecondPrivilegeDiscountHist(secondPrivilegeDiscountHist: SecondPrivilegeDiscountHist) {
        DaoFactory.getDao(SecondPrivilegeDiscountHistDao::class.java).update(secondPrivilegeDiscountHist)
    }

    /**
     * 2点周り特権割引履歴データをDBから削除する
     * @param storeId 店舗ID
     * @param orderId 注文ID
     * @param refundId 返金ID
     */
    private fun deleteSecondPrivilegeDiscountHist(
        storeId: String,
        orderId: String,
        refundId: String? = null) {
        DaoFactory.getDao(SecondPrivilegeDiscountHistDao::class.java).apply {
            // Without a refund ID the row is deleted by store and order; with one, by store,
            // refund ID and a one-item order ID list.
            if (refundId == null) {
                // 指定した注文IDの2点周り特権割引符を削除する
                delete(
                    storeId,
                    orderId)
            } else {
                // 指定した返金IDと注文IDの2点周り特権割引符を削除する
                delete(
                    storeId,
                    refundId,
                    listOf(orderId))
            }
        }
    }
}
