/*
 * Builds per-store sync payloads from local store, order and discount data, sends them to the
 * server in one of two forms, and applies the server's reply. syncAll pairs each store from
 * findWithoutTemporaryTable(null) with its printed orders through buildSyncDto. syncTableAll runs
 * createSyncData for each of those stores through buildSyncDataAll. Both requests subscribe on the
 * io scheduler and observe on the main thread, where each returned item goes to a response handler
 * and a dashboard update is broadcast. createSyncData prefers the store's in-memory payment over
 * stored history when the payment map holds one.
 */
package com.lorbevex.pos.cos

import android.content.Context

import com.lorbevex.pos.R
import com.lorbevex.pos.app.AirRegiApplication
import com.lorbevex.pos.dao.FsrNoteDao
import com.lorbevex.pos.dao.SecondPrivilegeDiscountHistDao
import com.lorbevex.pos.dao.VisStoreDao
import com.lorbevex.pos.db.DaoFactory
import com.lorbevex.pos.db.dao.DiscExHistDao
import com.lorbevex.pos.db.dao.OrdersDao
import com.lorbevex.pos.io.cos.dto.SyncAllDto
import com.lorbevex.pos.io.cos.dto.SyncDto
import com.lorbevex.pos.io.cos.dto.SyncTableAllResponseDto
import com.lorbevex.pos.io.cos.response.SyncResponse
import com.lorbevex.pos.io.cos.response.SyncTableResponse
import com.lorbevex.pos.io.data.VisStoreData
import com.lorbevex.pos.io.dto.OrderData
import com.lorbevex.pos.io.dto.renewal.Discount
import com.lorbevex.pos.io.dto.renewal.SyncDataAllDto
import com.lorbevex.pos.io.dto.renewal.SyncDataDto
import com.lorbevex.pos.io.retrofit.RetrofitManager
import com.lorbevex.pos.io.retrofit.observer.SimpleObserver
import com.lorbevex.pos.model.AllMasterCache
import com.lorbevex.pos.model.Payment
import com.lorbevex.pos.model.RoundingType
import com.lorbevex.pos.util.AnalyticsLog
import com.lorbevex.pos.util.CurrencyUtil
import com.lorbevex.pos.util.LocalBroadcastUtil
import com.lorbevex.pos.util.PaymentUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.math.BigDecimal
import java.math.RoundingMode

class SyncAllTask(val context: Context) {

    companion object {
        private const val TAG = "SyncAllTask"

        /**
         * Static so it can be called without an instance; it also writes noteAll onto the passed
         * visStoreData, so the caller's object is changed.
         */
        @JvmStatic
        fun createSyncData(visStoreData: VisStoreData): SyncDataDto {
            // The same store key is checked against this map three times; when present, discount
            // history, rounding and order discounts all come from that in-memory payment instead
            // of the database.
            val paymentMap = AirRegiApplication.getPaymentMap()
            // noteの追加
            visStoreData.noteAll = DaoFactory.getDao(FsrNoteDao::class.java)
                .getNoteAllByVisStoreId(visStoreData.visStoreId)
            val orders = DaoFactory.getDao(OrdersDao::class.java)
                .getPrintedOrderListByVisStoreId(visStoreData.visStoreId)
            // An open payment's discount list takes precedence over the saved DiscExHist rows for
            // the store.
            val discExHistDataList = if (paymentMap.containsKey(visStoreData.visStoreId)) {
                paymentMap.getPayment(visStoreData.visStoreId).discExHistDataList
            } else {
                DaoFactory.getDao(DiscExHistDao::class.java)
                    .getDiscExHistListByVisStoreId(visStoreData.visStoreId)
            }
            // DiscExDataから、DiscountモデルのListに変換
            val discExDiscountList = discExHistDataList
                .map { Discount(it.discExName, it.discExPrice) }
            // The DAO result is a map; values from every key are flattened into one list, so
            // grouping is lost.
            val secondPrivilegeDiscountList = DaoFactory.getDao(SecondPrivilegeDiscountHistDao::class.java)
                .get(visStoreData.visStoreId).values.flatten()
                .map { Discount(it.name, it.amount) }
            // With a payment present, the saved round type and amount from checkHistData are used
            // as-is; otherwise rounding is recomputed from orders and discounts.
            val roundAmount = if (paymentMap.containsKey(visStoreData.visStoreId)) {
                Discount(
                    AirRegiApplication.getSettingLocalizedContext().getString(
                        RoundingType.getNameRes(paymentMap.getPayment(visStoreData.visStoreId).checkHistData.roundType)
                    ),
                    paymentMap.getPayment(visStoreData.visStoreId).checkHistData.roundAmount
                )
            } else {
                val subtotal = PaymentUtil.calculateSubtotal(orders)
                // Flooring to the currency's decimal digits happens before the total is computed;
                // with 0 digits, 105.6 becomes 105.
                val fixedDiscExTotal = PaymentUtil.calcDiscExTotal(discExHistDataList)
                    .setScale(CurrencyUtil.getDigitsOfAfterDecimalPoint(), RoundingMode.FLOOR)
                val total = PaymentUtil.calculateTotal(subtotal, fixedDiscExTotal)
                Discount(
                    AirRegiApplication.getSettingLocalizedContext().getString(
                        RoundingType.getNameRes(AllMasterCache.getStoreBaseInfoData()?.roundType ?: 0)
                    ),
                    Payment.calculateRoundAmount(total, visStoreData.orderType)
                )
            }
            // Order-level discounts exist only for stores with a payment in the map; other stores
            // contribute none.
            val orderDiscounts = if (paymentMap.containsKey(visStoreData.visStoreId)) {
                paymentMap.getPayment(visStoreData.visStoreId).orderDataList
                    .filter {
                        // Only orders marked as discount or extra charge pass; any other flag
                        // value is dropped.
                        it.useOrderDiscount == OrderData.UseOrderDiscount.DISCOUNT.value ||
                                it.useOrderDiscount == OrderData.UseOrderDiscount.EXTRA_CHARGE.value
                    }
                    .map {
                        // Anything that is not DISCOUNT here must be EXTRA_CHARGE, because of the
                        // filter above.
                        val name = if (it.useOrderDiscount == OrderData.UseOrderDiscount.DISCOUNT.value) {
                            AirRegiApplication.getSettingLocalizedContext().getString(R.string.payment_order_discount_use_discount)
                        } else {
                            AirRegiApplication.getSettingLocalizedContext().getString(R.string.payment_order_discount_use_extra)
                        }

                        Discount(name, PaymentUtil.calcTotalOfOrderDiscountPrice(it))
                    }
            } else {
                emptyList()
            }

            // List order is exchange discounts, second-privilege discounts, rounding, then order
            // discounts. compareTo is used so a zero with any scale, such as 0.00, is removed,
            // which BigDecimal.equals would not match.
            val discounts = (discExDiscountList + secondPrivilegeDiscountList + listOf(roundAmount) + orderDiscounts)
                .filter { BigDecimal.ZERO.compareTo(it.price) != 0 }

            return SyncDataDto(visStoreData, orders, discounts)
        }
    }

    fun syncAll() {
        // Timing starts before the payload is built, so the logged time includes the database
        // reads.
        val executeStartNanoTime = System.nanoTime()
        val syncAllDto = buildSyncDto()
        RetrofitManager.requestSyncAll(syncAllDto)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SimpleObserver<SyncAllDto>() {
                override fun onNext(t: SyncAllDto) {
                    // Each returned SyncDto is handed to SyncResponse one by one, in list order.
                    t.syncDtoList.forEach { SyncResponse.onResponse(it) }

                    val elapsedNano = System.nanoTime() - executeStartNanoTime
                    AnalyticsLog.i("${TAG} syncAll onSuccess. Execute time: ${elapsedNano}")
                    // The dashboard is told to refresh only after every response item has been
                    // applied.
                    LocalBroadcastUtil.broadcastDashboardUpdateMessage(null)
                }

                // Failures are only logged; no retry and no dashboard broadcast follow.
                override fun onError(e: Throwable) {
                    val elapsedNano = System.nanoTime() - executeStartNanoTime
                    AnalyticsLog.e("${TAG} syncAll onFailure. Execute time: ${elapsedNano} error: $e")
                }
            })
    }

    fun syncTableAll() {
        val executeStartNanoTime = System.nanoTime()
        val syncTableAllDto = buildSyncDataAll()
        RetrofitManager.requestSyncTableAll(syncTableAllDto)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SimpleObserver<SyncTableAllResponseDto>() {
                override fun onNext(t: SyncTableAllResponseDto) {
                    // Each returned store record goes to SyncTableResponse in list order before
                    // the broadcast.
                    t.visStoreDataList.forEach { SyncTableResponse.onResponse(it) }

                    val elapsedNano = System.nanoTime() - executeStartNanoTime
                    AnalyticsLog.i("${TAG} syncAll onSuccess. Execute time: ${elapsedNano}")
                    LocalBroadcastUtil.broadcastDashboardUpdateMessage(null)
                }

                // As in syncAll, an error is logged with elapsed nanoseconds and nothing else
                // happens.
                override fun onError(e: Throwable) {
                    val elapsedNano = System.nanoTime() - executeStartNanoTime
                    AnalyticsLog.e("${TAG} syncAll onFailure. Execute time: ${elapsedNano} error: $e")
                }
            })
    }

    /**
     * allSync向けのデータを構築する.
     */
    private fun buildSyncDto(): SyncAllDto {
        val syncDtoList = mutableListOf<SyncDto>()
        // One SyncDto per store; an empty store list still yields a request with an empty list.
        DaoFactory.getDao(VisStoreDao::class.java).findWithoutTemporaryTable(null).forEach {
            val syncDto = SyncDto()
            syncDto.setCosVisStore(it)
            syncDto.setCosOrderList(
                DaoFactory.getDao(OrdersDao::class.java).getPrintedOrderListByVisStoreId(it.visStoreId)
            )
            syncDtoList += syncDto
        }

        return SyncAllDto(syncDtoList)
    }

    private fun buildSyncDataAll(): SyncDataAllDto {
        // map keeps store order, and createSyncData runs its database reads for each store on the
        // calling thread.
        val syncDataDtoList = DaoFactory.getDao(VisStoreDao::class.java)
            .findWithoutTemporaryTable(null)
            .map { createSyncData(it) }

        return SyncDataAllDto(syncDataDtoList)
    }
}
