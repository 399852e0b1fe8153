/*
 * Handles a paid order from the QSR lite solution channel on the register: it posts the order to
 * the server, looks up its transaction number, prints kitchen labels and receipts, and turns
 * server order lines into local order records. The public printReceipt settles the payment
 * locally, may ask the server for an electronic invoice, prints the receipt, and then plays a
 * sound chosen by payment method. Invoice failures reach the rest of the app only as local
 * broadcasts on one alert action. Network calls run on the io scheduler and deliver on the main
 * thread, and the object keeps no state between calls.
 */
package com.lorbevex.pos.pay

import android.content.Intent
import android.text.TextUtils

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.lorbevex.oes.service.HttpMenuInputTask
import com.lorbevex.pos.R
import com.lorbevex.pos.app.AirRegiApplication
import com.lorbevex.pos.dao.VisStoreDao
import com.lorbevex.pos.dao.preference.ShuzuInvoicePreference
import com.lorbevex.pos.db.DaoFactory
import com.lorbevex.pos.db.dao.CheckHistDao
import com.lorbevex.pos.db.dao.PrinterSettingDao
import com.lorbevex.pos.io.data.VisStoreData
import com.lorbevex.pos.io.dto.CreateInvoiceDto
import com.lorbevex.pos.io.dto.OrderData
import com.lorbevex.pos.io.dto.PaymentMethodHistData
import com.lorbevex.pos.io.dto.renewal.OrderDto
import com.lorbevex.pos.io.dto.renewal.PaymentMethod
import com.lorbevex.pos.io.dto.renewal.QsrLiteSolutionOrderDto
import com.lorbevex.pos.io.retrofit.RetrofitManager
import com.lorbevex.pos.model.AllMasterCache
import com.lorbevex.pos.model.HttpResponseModel
import com.lorbevex.pos.model.Payment
import com.lorbevex.pos.printer.PrintPaymentReceipt
import com.lorbevex.pos.util.AnalyticsLog
import com.lorbevex.pos.util.ArrayDataUtil
import com.lorbevex.pos.util.COSUtil
import com.lorbevex.pos.util.Debug
import com.lorbevex.pos.util.SoundUtil
import com.lorbevex.pos.util.TimeUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

object CosQsrLiteSolutionPayTask {

    private const val TAG = "CosQsrLiteSolutionPayTask"

    fun requestQsrLiteSolutionOrder(qsrLiteSolutionOrderDto: QsrLiteSolutionOrderDto) {
        val storeId = AllMasterCache.getStoreId()
        val regiId = AllMasterCache.getRegiId()
        // Both ids must be non-empty, or the request is only logged and skipped, which also keeps
        // the storeId!! below from throwing.
        if (TextUtils.isEmpty(storeId) || TextUtils.isEmpty(regiId)) {
            AnalyticsLog.e( "can't update print status. storeId: $storeId, regiId: $regiId")
            return
        }
        // onErrorComplete swallows any failure, so a failed post is neither retried nor reported
        // to the caller.
        RetrofitManager.requestQsrLiteSolutionOrder(storeId!!, qsrLiteSolutionOrderDto)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorComplete()
            .subscribe()
    }

    fun getTransactionNo(orderId: String): String? {
        val checkHistDao = DaoFactory.getDao(CheckHistDao::class.java)
        // The lookup matches on both the order id and the QSR lite solution order type, so the
        // same order number under another order type is not found.
        return checkHistDao.getTransactionNoByOrderNoAndOrderType(orderId, VisStoreData.OrderType.QSR_LITE_SOLUTION.value)
    }

    fun printLabel(orders: List<OrderData>, visStoreData: VisStoreData, takeoutType: String){
        HttpMenuInputTask.printLabel(AirRegiApplication.getInstance(), orders, visStoreData.visStoreId, visStoreData.transactionId, takeoutType)
    }

    fun printReceipt(visStoreId: String, qsrOrder: QsrLiteSolutionOrderDto) {
        Debug.log(TAG, "printReceipt: $qsrOrder")
        val visStoreDao = DaoFactory.getDao(VisStoreDao::class.java)
        // Returns silently if no stored visit exists for this id, before any payment is executed,
        // so nothing is settled, printed or announced.
        visStoreDao.getVisStoreByVisStoreId(visStoreId) ?: return
        val payment = Payment(visStoreId, qsrOrder)
        // Must run before printing, because the receipt reads the order lines, check history and
        // payment method lists from this payment.
        payment.executePaymentProcess(true, TimeUtil.getUTC())
        // An invoice is requested only when the invoice preference is not flagged as not open and
        // at least one printer setting has invoice printing turned on. Otherwise the receipt
        // prints at once.
        if (!ShuzuInvoicePreference.getIsNotOpen() && DaoFactory.getDao(PrinterSettingDao::class.java).printerSettingList.any { it.isPrintInvoice }) {
            // In this branch the receipt prints in the callback, after the invoice reply arrives
            // on the main thread. The method therefore returns, and the sound below plays, before
            // the receipt is printed.
            issueInvoice(payment) {
                val paymentMethodHistDataList = payment.paymentMethodHistDataList
                printReceipt(payment, paymentMethodHistDataList)
            }
        } else {
            val paymentMethodHistDataList = payment.paymentMethodHistDataList
            printReceipt(payment, paymentMethodHistDataList)
        }

        // Alipay and WeChat play the bell and the method's own announcement along with the amount.
        // Every other method, including a null one, falls to the bell and the QR-order sound.
        when (qsrOrder.getPaymentMethod()) {
            PaymentMethod.ALIPAY, PaymentMethod.WECHAT -> SoundUtil.playCheckAnnounce(AirRegiApplication.getInstance(), qsrOrder.amount.toLong(), *intArrayOf(R.raw.payment_bell, qsrOrder.getPaymentMethod()!!.announceResId))
            else -> SoundUtil.play(AirRegiApplication.getInstance(), R.raw.payment_bell, R.raw.qr_order)
        }
    }

    private fun printReceipt(payment: Payment, paymentMethodHistDataList: List<PaymentMethodHistData>) {
        val orderDataList = payment.orderDataList
        val checkHistData = payment.checkHistData
        val discExHistDataList = payment.discExHistDataList
        val deposit = payment.deposit
        // Read at print time, so on the invoice path this value is taken after updateInvoiceInfo
        // has run.
        val invoiceUrl = payment.checkHistData.invoiceUrl
        val memo = payment.orderMemoData?.memo
        PrintPaymentReceipt(orderDataList, checkHistData, discExHistDataList, paymentMethodHistDataList, deposit, invoiceUrl, memo, true).printExecuteAll()
    }

    fun toOrderDataFromCos(orders: List<OrderDto>, visStoreId: String) : ArrayList<OrderData> {
        val orderDataList = ArrayList<OrderData>()
        // Empty input gives an empty list, never null.
        if (ArrayDataUtil.isEmpty(orders))
            return orderDataList
        // Each line's position is passed as the last argument, so the third dto gets 2.
        orders.forEachIndexed { index, dto ->
            orderDataList.add(COSUtil.createCustomOrderDataFromCos(
                    visStoreId,
                    dto.categoryId,
                    dto.menuName,
                    dto.menuNameForReceipt,
                    dto.price,
                    dto.cost,
                    dto.orderNum,
                    dto.menuOptions,
                    dto.menuId,
                    index))
        }
        return orderDataList
    }

    private fun issueInvoice(payment: Payment, onComplete: () -> Unit) {
        // regiId is forced non-null here. The receipt number and order amount come from the
        // payment that was just executed.
        RetrofitManager.createInvoice(CreateInvoiceDto(AllMasterCache.getRegiId()!!, payment.checkHistData.receiptNo, payment.checkHistData.orderAmount))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            payment.updateInvoiceInfo(it.serialNumber, it.url)
                            onComplete.invoke()
                        },
                        {
                            // A 402 code shows the account-expired alert, and any other failure
                            // shows the general issuance error. In both cases onComplete still
                            // runs, so the receipt prints without invoice data.
                            if (HttpResponseModel.getClpException(it).code == 402)
                                broadcastInvoiceAccountExpired()
                            else
                                broadcastInvoiceIssuanceError()
                            onComplete.invoke()
                        })
    }

    /**
     * Both alert broadcasts use the same action and differ only in the ALERT_TYPE extra. They go
     * through LocalBroadcastManager, so they stay inside this app process.
     */
    private fun broadcastInvoiceAccountExpired() {
        val intent = Intent("ALERT_BROADCAST_INTENT_FILTER")
        intent.putExtra("ALERT_TYPE", "ALERT_TYPE_INVOICE_ACCOUNT_EXPIRED")
        LocalBroadcastManager.getInstance(AirRegiApplication.getInstance()).sendBroadcast(intent)
    }

    private fun broadcastInvoiceIssuanceError() {
        val intent = Intent("ALERT_BROADCAST_INTENT_FILTER")
        intent.putExtra("ALERT_TYPE", "ALERT_TYPE_INVOICE_ISSUANCE_ERROR")
        LocalBroadcastManager.getInstance(AirRegiApplication.getInstance()).sendBroadcast(intent)
    }

}
