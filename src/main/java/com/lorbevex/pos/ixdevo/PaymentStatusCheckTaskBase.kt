/*
 * Handles the result of an Ixdevo payment status check for a stored request, found by its match
 * order ID. A success marks the request as paid and records a payment method history row on a new
 * Payment for the store. It then either sends an alert broadcast and stops, or completes the
 * checkout automatically. Completing runs the payment, may issue an invoice through a remote call,
 * and then prints the receipt, deletes the store's request rows and broadcasts a dashboard update.
 * The two time helpers turn the 12-digit timestamp at the start of a match order ID into a window
 * from one minute before to one minute after.
 */
package com.lorbevex.pos.ixdevo

import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.lorbevex.pos.app.AirRegiApplication
import com.lorbevex.pos.dao.VisStoreDao
import com.lorbevex.pos.dao.preference.ShuzuInvoicePreference
import com.lorbevex.pos.db.DaoFactory
import com.lorbevex.pos.db.dao.PaymentMethodHistDao
import com.lorbevex.pos.db.dao.PrinterSettingDao
import com.lorbevex.pos.db.dao.IxdevoPaymentRequestHistDao
import com.lorbevex.pos.io.dto.CreateInvoiceDto
import com.lorbevex.pos.io.dto.IxdevoPaymentRequestData
import com.lorbevex.pos.io.retrofit.RetrofitManager
import com.lorbevex.pos.io.retrofit.constant.IxdevoPayStatus
import com.lorbevex.pos.io.retrofit.constant.IxdevoPayType
import com.lorbevex.pos.model.AllMasterCache
import com.lorbevex.pos.model.HttpResponseModel
import com.lorbevex.pos.model.Payment
import com.lorbevex.pos.preference.dao.MenuInputVisStoreDao
import com.lorbevex.pos.preference.dao.PaymentVisStoreDao
import com.lorbevex.pos.printer.PrintPaymentReceipt
import com.lorbevex.pos.util.AnalyticsLog
import com.lorbevex.pos.util.Debug
import com.lorbevex.pos.util.LocalBroadcastUtil
import com.lorbevex.pos.util.PaymentUtil
import com.lorbevex.pos.util.TimeUtil
import com.lorbevex.pos.util.IxdevoUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.math.BigDecimal
import java.text.ParseException
import java.text.SimpleDateFormat

open class PaymentStatusCheckTaskBase {
    private val TAG = "PaymentStatusCheckTaskBase"

    /**
     * Parses the first 12 characters as yyMMddHHmmss, subtracts 60 seconds from the millisecond
     * value and reformats the result, so a prefix ending in 093000 gives 09:29:00; subtracting on
     * milliseconds rolls the date back across midnight. An ID shorter than 12 characters makes
     * substring throw, and text that cannot be parsed returns an empty string.
     */
    protected fun getStartTimeFromMatchOrderID(matchOrderId: String): String {
        val firstTimeFromMatchOrderId = matchOrderId.substring(0, 12)
        Debug.v("change start time: $firstTimeFromMatchOrderId")
        val builder = StringBuilder()
        try {
            val formatter = SimpleDateFormat("yyMMddHHmmss")
            val parse = formatter.parse(firstTimeFromMatchOrderId)
            parse.time -= 60 * 1000
            formatter.applyPattern("yyyy-MM-dd HH:mm:ss")
            builder.append(formatter.format(parse))
        } catch (e: ParseException) {
            Debug.e(TAG, e)
            return ""
        }

        return builder.toString()
    }

    /**
     * Mirrors getStartTimeFromMatchOrderID but adds 60 seconds, so a prefix ending in 093000 gives
     * 09:31:00; the two results together cover a two-minute window around the embedded time.
     */
    protected fun getEndTimeFromMatchOrderID(matchOrderId: String): String {
        val firstTimeFromMatchOrderId = matchOrderId.substring(0, 12)
        Debug.v("change end time: $firstTimeFromMatchOrderId")
        val builder = StringBuilder()
        try {
            val formatter = SimpleDateFormat("yyMMddHHmmss")
            val parse = formatter.parse(firstTimeFromMatchOrderId)
            parse.time += 60 * 1000
            formatter.applyPattern("yyyy-MM-dd HH:mm:ss")
            builder.append(formatter.format(parse))
        } catch (e: ParseException) {
            Debug.e(TAG, e)
            return ""
        }

        return builder.toString()
    }

    // 履歴データを更新して会計処理を行う
    protected fun renewPaymentData(matchOrderId: String, status: String, payType: IxdevoPayType) {
        // The status argument is compared with IxdevoPayStatus string values, and the stored
        // request supplies the store ID, table name and requested amount used below.
        val ixdevoRequestDao = DaoFactory.getDao(IxdevoPaymentRequestHistDao::class.java)
        val ixdevoRequestData = ixdevoRequestDao.getIxdevoPaymentRequestData(matchOrderId)
        // Only requests still at status 0 are handled. A repeated call after status 2 has been set
        // below returns here, so one success is never processed twice.
        if (ixdevoRequestData == null
            || ixdevoRequestData.requestStatus != IxdevoPaymentRequestData.DEFAULT_REQUEST_STATUS) {
            return
        }

        // Paying leaves the row untouched so a later check can handle it again; any other status
        // that is not a success deletes the row, so no later check will find it.
        if (status == IxdevoPayStatus.Paying.value) {
            return
        } else if (status != IxdevoPayStatus.PaySuccess.value) {
            ixdevoRequestDao.deleteByMatchOrderId(matchOrderId)
            return
        }

        // The status is set before the store lookup and the history creation, so the early returns
        // below still leave the request marked as paid.
        ixdevoRequestDao.setIxdevoPaymentRequestStatus(matchOrderId, IxdevoPaymentRequestData.REQUEST_PAID_SUCCESS)

        val visStoreID = ixdevoRequestData.visStoreId
        val visStoreDao = DaoFactory.getDao(VisStoreDao::class.java)
        // If the store no longer exists, processing stops silently.
        visStoreDao.getVisStoreByVisStoreId(visStoreID) ?: return

        Debug.v("auto payment")

        val payment = Payment(visStoreID)
        val paymentMethodHistData = PaymentUtil.createPaymentMethodHist(ixdevoRequestData, payType) ?: return

        val paymentMethodHistDataList = payment.paymentMethodHistDataList
        paymentMethodHistData.visStoreId = visStoreID
        // The Ixdevo payment becomes the only payment method on this Payment.
        paymentMethodHistDataList.clear()
        paymentMethodHistDataList.add(paymentMethodHistData)
        // The row is saved to the database first, and then the Payment's amounts are updated by
        // that method ID and amount.
        DaoFactory.getDao(PaymentMethodHistDao::class.java).addPaymentMethodHistList(paymentMethodHistDataList, null)
        payment.updatePaymentAmount(paymentMethodHistData.paymentMethodId, paymentMethodHistData.moneyAmount)

        // 自動会計
        val checkHist = payment.checkHistData
        val orderAmount = checkHist.orderAmount
        // Auto accounting is skipped while this store is open on the payment or menu input screen;
        // only a success alert with the order amount is sent, and checkout is left to that screen.
        if (!isAutoAccountingValid(visStoreID)) {
            broadcastAlertMessage(ixdevoRequestData, "ALERT_TYPE_IXDEVO_SUCCESS", orderAmount.toString(), payType)
            return
        }

        // compareTo is used instead of equals, so 0 and 0.00 both count as no change; any other
        // value sends the amount change alert and leaves the payment unexecuted.
        if (checkHist.change.compareTo(BigDecimal.ZERO) != 0) {
            broadcastAlertMessage(ixdevoRequestData, "ALERT_TYPE_IXDEVO_AMOUNT_CHANGE", orderAmount.toString(), payType)
            return
        }

        broadcastAlertMessage(ixdevoRequestData, "ALERT_TYPE_IXDEVO_SUCCESS", orderAmount.toString(), payType)

        // 送信データ作成
        val executeTime = TimeUtil.getUTC()
        // The success alert has already gone out before execution starts.
        payment.executePaymentProcess(true, executeTime)

        val isNotOpen = ShuzuInvoicePreference.getIsNotOpen()
        val printDao = DaoFactory.getDao(PrinterSettingDao::class.java)
        val printerList = printDao.printerSettingList
        // The invoice path is taken only if at least one printer setting prints invoices and
        // isNotOpen is false.
        val isSyncPrint = printerList.any { it.isPrintInvoice }

        // Reads all receipt data from the payment at call time, so on the invoice path the receipt
        // includes the invoice URL set by issueInvoice; afterwards it deletes every request row
        // for the store and refreshes the dashboard.
        val printFunction = {
            val orderDataList = payment.orderDataList
            val beforeCheckData = payment.checkHistData
            val discExHistDataList = payment.discExHistDataList
            val paymentMethodDataList = payment.paymentMethodHistDataList
            val deposit = payment.deposit
            val invoiceUrl = payment.checkHistData.invoiceUrl
            val memo = payment.orderMemoData?.memo
            PrintPaymentReceipt(orderDataList, beforeCheckData, discExHistDataList, paymentMethodDataList,
                                deposit, invoiceUrl, memo, false).printExecuteAll()

            ixdevoRequestDao.deleteByVisStoreId(visStoreID)
            LocalBroadcastUtil.broadcastDashboardUpdateMessage(visStoreID)
        }

        if (isSyncPrint && !isNotOpen) {
            // Asynchronous: printing runs later on the main thread, after the invoice call
            // finishes.
            issueInvoice(payment, printFunction)
        } else {
            printFunction()
        }

    }

    /**
     * Builds the invoice request from the register ID (which must be non-null, or the !! throws),
     * the receipt number and the order amount. The call runs on the io scheduler and delivers its
     * result on the main thread. On success it stores the serial number and URL on the payment; on
     * failure it sends an alert. In both cases onComplete runs, so the receipt is still printed.
     */
    fun issueInvoice(payment: Payment, onComplete: () -> Unit) {
        val regiId = AllMasterCache.getRegiId()!!
        val receiptNo = payment.checkHistData.receiptNo
        val orderAmount = payment.checkHistData.orderAmount
        val invoiceDto = CreateInvoiceDto(regiId, receiptNo, orderAmount)

        RetrofitManager.createInvoice(invoiceDto)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                payment.updateInvoiceInfo(response.serialNumber, response.url)
                onComplete()
            }, { throwable: Throwable ->
                if (HttpResponseModel.getClpException(throwable).code == 402) {
                    broadcastInvoiceAccountExpired() // 受分口座の有効期限切れの場合にアラートを出す
                } else {
                    broadcastInvoiceIssuanceError()
                }

                onComplete()
            })
    }

    /**
     * Only logs the code and message; nothing else in the code shown calls it.
     */
    fun onError(errorCode: Int, msg: String) {
        AnalyticsLog.e("onError: code:$errorCode msg:$msg")
    }

    /**
     * PAYMENT_AMOUNT is the request's stored amount converted by IxdevoUtil, while ORDER_AMOUNT is
     * the caller's already formatted string; receivers listen on the ALERT_BROADCAST_INTENT_FILTER
     * action.
     */
    private fun broadcastAlertMessage(request: IxdevoPaymentRequestData, type: String?,
                                      orderAmount: String?, payType: IxdevoPayType) {
        val lbm = LocalBroadcastManager.getInstance(AirRegiApplication.getInstance())
        val broadcastIntent = Intent("ALERT_BROADCAST_INTENT_FILTER")
        broadcastIntent.putExtra("ALERT_TYPE", type)
        broadcastIntent.putExtra("TABLE_NAME", request.tableName)
        val requestAmount = request.requestAmount
        val paymentAmount = IxdevoUtil.getAmountFromIxdevoPaymentAmount(requestAmount)
        broadcastIntent.putExtra("PAYMENT_AMOUNT", paymentAmount.toString())
        broadcastIntent.putExtra("ORDER_AMOUNT", orderAmount)
        broadcastIntent.putExtra("PAY_TYPE", payType.value)
        lbm.sendBroadcast(broadcastIntent)
    }

    /**
     * Returns false for a null ID, or when the ID equals the store ID held for either screen; it
     * returns true otherwise.
     */
    private fun isAutoAccountingValid(visStoreId: String?): Boolean {
        visStoreId ?: return false

        val paymentVisStoreId = PaymentVisStoreDao.getVisStoreId()
        val menuInputVisStoreId = MenuInputVisStoreDao.getVisStoreId()
        return !(visStoreId == paymentVisStoreId || visStoreId == menuInputVisStoreId)
    }

    /**
     * Carries only the alert type, with no amount or table extras.
     */
    private fun broadcastInvoiceAccountExpired() {
        val lbm = LocalBroadcastManager.getInstance(AirRegiApplication.getInstance())
        val broadcastIntent = Intent("ALERT_BROADCAST_INTENT_FILTER")
        broadcastIntent.putExtra("ALERT_TYPE", "ALERT_TYPE_INVOICE_ACCOUNT_EXPIRED")
        lbm.sendBroadcast(broadcastIntent)
    }

    /**
     * Carries only the alert type, like the account expired alert.
     */
    private fun broadcastInvoiceIssuanceError() {
        val lbm = LocalBroadcastManager.getInstance(AirRegiApplication.getInstance())
        val broadcastIntent = Intent("ALERT_BROADCAST_INTENT_FILTER")
        broadcastIntent.putExtra("ALERT_TYPE", "ALERT_TYPE_INVOICE_ISSUANCE_ERROR")
        lbm.sendBroadcast(broadcastIntent)
    }
}
