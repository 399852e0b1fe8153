/*
 * Copies a checkout record, with its orders, per-order menu options, combo items and
 * second-privilege discounts, plus discount/surcharge, payment method and member histories, into
 * refund history tables, most keyed by refund ID and store ID, and wipes those tables again.
 * saveRefundSources writes everything inside one database transaction and reports database failure
 * as false; todaysSalesList reads today's saved records back through the same sources DAO.
 */
package com.lorbevex.pos.model

import com.lorbevex.pos.dao.RefundComboItemHistDao
import com.lorbevex.pos.dao.RefundDiscountHistDao
import com.lorbevex.pos.dao.RefundMemberDataDao
import com.lorbevex.pos.dao.RefundMenuOptionHistDao
import com.lorbevex.pos.dao.RefundOrderHistDao
import com.lorbevex.pos.dao.RefundPaymentMethodHistDao
import com.lorbevex.pos.dao.RefundSecondPrivilegeDiscountHistDao
import com.lorbevex.pos.dao.RefundSourcesHistDao
import com.lorbevex.pos.db.DaoFactory
import com.lorbevex.pos.db.RegiSQLiteOpenHelper
import com.lorbevex.pos.exception.RegiDatabaseException
import com.lorbevex.pos.io.dto.RefundSourcesDto

/**
 * 返金元お会計データを管理するModel
 */
class RefundSourcesModel {

    /**
     * お会計データを保存する
     * データベースエラーが発生した場合は、falseを返す
     *
     * @param data          保存対象のお会計データ
     * @param refundId      返金ID
     * @return 保存に成功した場合はtrue
     */
    fun saveRefundSources(data: RefundSourcesDto, refundId: String): Boolean {
        // The transaction opened here is closed in finally on every path, and is marked successful
        // only at the end of the try block.
        RegiSQLiteOpenHelper.beginTransactionNonExclusive()
        try {
            // The store ID comes from the checkout record and is reused for every child table.
            val storeId = data.visStoreId

            // お会計データを保存する
            DaoFactory.getDao(RefundSourcesHistDao::class.java).add(data)
            // 注文データを保存する
            DaoFactory.getDao(RefundOrderHistDao::class.java).add(refundId, storeId, data.orderHist)

            // Child histories are written per order, keyed by refund, store and order ID; menu
            // options also carry the menu ID.
            data.orderHist.forEach {
                // メニュー選択肢履歴を保存する
                DaoFactory.getDao(RefundMenuOptionHistDao::class.java).add(refundId, storeId, it.orderId, it.menuId, it.menuOptionHist)
                // セットメニューアイテム履歴を保存する
                DaoFactory.getDao(RefundComboItemHistDao::class.java).add(refundId, storeId, it.orderId, it.comboItemHist)
                // 2点周り特権割引（注文単位）履歴を保存する
                DaoFactory.getDao(RefundSecondPrivilegeDiscountHistDao::class.java).add(refundId, storeId, it.orderId, it.secondPrivilegeDiscountHist)
            }
            // 割引・割増（注文単位）履歴を保存する
            DaoFactory.getDao(RefundDiscountHistDao::class.java).add(refundId, storeId, data.discExHist)
            // 割引・割増（注文単位）（メニュー単位用作成）履歴を保存する
            DaoFactory.getDao(RefundDiscountHistDao::class.java).add(refundId, storeId, data.discExForMenuHist)
            // お支払い方法履歴を保存する
            DaoFactory.getDao(RefundPaymentMethodHistDao::class.java).add(refundId, storeId, data.paymentMethodHist)
            // 会員データを保存する
            DaoFactory.getDao(RefundMemberDataDao::class.java).add(refundId, storeId, data.memberData)
            // Reached only when no DAO call threw, so the transaction is marked successful only
            // after every table write.
            RegiSQLiteOpenHelper.setTransactionSuccessful()
        } catch (e: RegiDatabaseException) {
            // Only RegiDatabaseException becomes false; any other exception propagates after the
            // finally block ends the transaction.
            return false
        } finally {
            RegiSQLiteOpenHelper.endTransaction()
        }
        // True is returned only when the try block finished and the transaction was ended.
        return true
    }

    /**
     * 本日保存されたお会計データの一覧を取得する。
     *
     * @return 本日保存したお会計データ一覧のList
     */
    val todaysSalesList: List<RefundSourcesDto>
        get() = DaoFactory.getDao(RefundSourcesHistDao::class.java).getTodaysSalesList()

    /**
     * お会計データと、このお会計データに紐づく注文データ・割引割増情報・会員データをすべて削除する
     *
     */
    fun deleteAll() {

        // お会計データを削除する
        DaoFactory.getDao(RefundSourcesHistDao::class.java).deleteAll()
        // 注文データを削除する
        DaoFactory.getDao(RefundOrderHistDao::class.java).deleteAll()
        // メニュー選択肢履歴を削除する
        DaoFactory.getDao(RefundMenuOptionHistDao::class.java).deleteAll()
        // セットメニューアイテム履歴を削除する
        DaoFactory.getDao(RefundComboItemHistDao::class.java).deleteAll()
        // 2点周り特権割引（注文単位）履歴を削除する
        DaoFactory.getDao(RefundSecondPrivilegeDiscountHistDao::class.java).deleteAll()
        // 割引・割増（注文単位）履歴を削除する
        DaoFactory.getDao(RefundDiscountHistDao::class.java).deleteAll()
        // 割引・割増（注文単位）（メニュー単位用作成）履歴を削除する
        DaoFactory.getDao(RefundDiscountHistDao::class.java).deleteAll()
        // お支払い方法履歴を削除する
        DaoFactory.getDao(RefundPaymentMethodHistDao::class.java).deleteAll()
        // 会員データを削除する
        DaoFactory.getDao(RefundMemberDataDao::class.java).deleteAll()
    }
}
