/*
 * Deletes everything stored for one visit and computes today's visitor and amount totals from
 * check history. deleteVoucherData does its database work inside one transaction and commits only
 * after every deletion call returns. Any exception is logged and rethrown. voucherTotals reads
 * todaysSalesList and, for each normal check, uses the newest correction check of the same visit
 * when there is one, then sums the results.
 */
package com.lorbevex.pos.db.task

import com.lorbevex.pos.dao.SecondPrivilegeDiscountHistDao
import com.lorbevex.pos.dao.VisStoreDao
import com.lorbevex.pos.db.DaoFactory
import com.lorbevex.pos.db.RegiSQLiteOpenHelper
import com.lorbevex.pos.db.dao.CheckHistDao
import com.lorbevex.pos.db.dao.DiscExHistDao
import com.lorbevex.pos.db.dao.OrderHistDao
import com.lorbevex.pos.db.dao.OrderMenuOptionDao
import com.lorbevex.pos.db.dao.OrdersDao
import com.lorbevex.pos.db.dao.PaymentMethodHistDao
import com.lorbevex.pos.io.dto.CheckHistData
import com.lorbevex.pos.printdb.PrintDbDaoFactory
import com.lorbevex.pos.printdb.dao.PrintFailedDataDao
import com.lorbevex.pos.util.AnalyticsLog
import java.math.BigDecimal

/**
 *
 * 伝票一覧表示処理/伝票関連タスククラス
 *
 */
object VoucherListTask {
    /**
     * JvmOverloads also gives Java callers an overload without refundId, which then passes null to
     * the history deletions.
     */
    @JvmStatic
    @JvmOverloads
    fun deleteVoucherData(visStoreId: String?, refundId: String? = null) {
        RegiSQLiteOpenHelper.beginTransactionNonExclusive()
        try {
            // A null visStoreId fails here with NullPointerException, which is logged and rethrown
            // like any other error.
            val visStore =
                DaoFactory.getDao(VisStoreDao::class.java).getVisStoreByVisStoreId(visStoreId!!)
            // The visit is read before it is deleted because its reserveId is needed to remove the
            // dummy visit; a null reserveId throws.
            if (visStore != null) {
                DaoFactory.getDao(VisStoreDao::class.java)
                    .deleteDummyVisStoreByReserveId(visStore.reserveId!!)
            }
            DaoFactory.getDao(VisStoreDao::class.java).deleteVisStoreByVisStoreId(visStoreId)
            DaoFactory.getDao(OrdersDao::class.java).deleteOrderListByVisStoreId(visStoreId)
            PrintDbDaoFactory.getDao(PrintFailedDataDao::class.java)
                .deletePrintFailedDataByVisStoreId(visStoreId)
            DaoFactory.getDao(OrderMenuOptionDao::class.java)
                .deleteOrderMenuOptions(visStoreId, refundId)
            DaoFactory.getDao(DiscExHistDao::class.java).deleteDiscExHist(visStoreId, refundId)
            DaoFactory.getDao(OrderHistDao::class.java).deleteOrderHist(visStoreId, refundId)
            DaoFactory.getDao(PaymentMethodHistDao::class.java)
                .deletePaymentMethodHist(visStoreId, refundId)
            DaoFactory.getDao(CheckHistDao::class.java).delete(visStoreId, refundId)
            DaoFactory.getDao(SecondPrivilegeDiscountHistDao::class.java)
                .deleteSpd(visStoreId, refundId)
            RegiSQLiteOpenHelper.setTransactionSuccessful()
        } catch (e: Exception) {
            // The exception is rethrown so callers see the failure, while setTransactionSuccessful
            // has been skipped.
            AnalyticsLog.i("DB exception: " + e.message)
            throw e
        } finally {
            RegiSQLiteOpenHelper.endTransaction()
        }
    }

    @JvmStatic

    /**
     *
     * 当日の伝票を取得する
     * @return 当日の伝票
     */
    val todaysSalesList: List<CheckHistData>
        get() = DaoFactory.getDao(CheckHistDao::class.java).getTodaysSalesList()

    /**
     *
     * 伝票一覧合計人数と合計金額を取得する
     *
     * @return 伝票一覧合計人数と合計金額
     */
    @JvmStatic

    val voucherTotals: Array<BigDecimal>
        get() {
            val checkHistDataList = todaysSalesList
            // 通常の会計データ
            val normalAccountData = checkHistDataList.filter {
                it.refundId.isNullOrEmpty()
            }
            // 記録訂正の会計データ
            val correctAccountData = checkHistDataList.filter {
                !it.refundId.isNullOrEmpty()
            }.sortedByDescending {
                it.checkDate
            }
            // 通常の会計データに記録訂正の会計データを反映する
            val correctAccountCheckHistData = mutableListOf<CheckHistData>()
            normalAccountData.forEach { checkHistData ->
                val firstOrNullCheckHistData = correctAccountData.firstOrNull {
                    it.visStoreId == checkHistData.visStoreId
                }
                if (firstOrNullCheckHistData == null) {
                    correctAccountCheckHistData.add(checkHistData)
                } else {
                    // Worked example: a normal check of 1000 and corrections dated 10:00
                    // (correctionAmount 800) and 11:00 (correctionAmount 700) count as 700. The
                    // visitorNum also comes from the 11:00 correction. This changes the fetched
                    // object, which each getter call reads again.
                    firstOrNullCheckHistData.orderAmount = firstOrNullCheckHistData.correctionAmount
                    correctAccountCheckHistData.add(firstOrNullCheckHistData)
                }
            }
            // 人数計と金額計
            var visitorNumTotal = 0
            var amountTotal = BigDecimal.ZERO
            // A correction without a matching normal check is never added here, so it is not
            // counted.
            for(checkHistData in correctAccountCheckHistData) {
                visitorNumTotal += checkHistData.visitorNum
                amountTotal = amountTotal.add(checkHistData.orderAmount)
            }
            val voucherTotalArray = ArrayList<BigDecimal>()
            // Index 0 holds the visitor count as a BigDecimal and index 1 holds the amount.
            voucherTotalArray.add(BigDecimal.valueOf(visitorNumTotal.toLong()))
            voucherTotalArray.add(amountTotal)
            return voucherTotalArray.toTypedArray()
        }
}
