/*
 * A process-wide singleton that turns bill status changes and payment callbacks into checkout
 * actions. Bills with status "CALCULATING" send the current order amount to the server. "PAID"
 * bills, and completed payment callbacks, go into one synchronized updateBillPaid overload. That
 * overload merges payment-method histories into a local Payment and plays sounds. When no change
 * remains, it finishes checkout: it runs the payment process, may issue an invoice, prints the
 * receipt and refreshes the dashboard. Otherwise it broadcasts an amount-change alert. Every UI
 * alert is a local broadcast on "ALERT_BROADCAST_INTENT_FILTER", told apart by its ALERT_TYPE
 * extra.
 */
package com.lorbevex.pos.pay

import android.content.Intent
import android.util.Log

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.lorbevex.pos.R
import com.lorbevex.pos.app.AirRegiApplication
import com.lorbevex.pos.dao.VisStoreDao
import com.lorbevex.pos.dao.preference.ShuzuInvoicePreference
import com.lorbevex.pos.db.DaoFactory
import com.lorbevex.pos.db.dao.PrinterSettingDao
import com.lorbevex.pos.io.data.VisStoreData
import com.lorbevex.pos.io.dto.CheckHistData
import com.lorbevex.pos.io.dto.CreateInvoiceDto
import com.lorbevex.pos.io.dto.PaymentMethodHistData
import com.lorbevex.pos.io.dto.renewal.LsPaymentMethodDto
import com.lorbevex.pos.io.dto.renewal.PaymentMethod
import com.lorbevex.pos.io.retrofit.RetrofitManager
import com.lorbevex.pos.model.AllMasterCache
import com.lorbevex.pos.model.HttpResponseModel
import com.lorbevex.pos.model.Payment
import com.lorbevex.pos.printer.PrintPaymentReceipt
import com.lorbevex.pos.util.COSUtil
import com.lorbevex.pos.util.Debug
import com.lorbevex.pos.util.LocalBroadcastUtil
import com.lorbevex.pos.util.PaymentUtil
import com.lorbevex.pos.util.SendOfflineDataUtil
import com.lorbevex.pos.util.SoundUtil
import com.lorbevex.pos.util.TimeUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.math.BigDecimal

class CosLiteSolutionPayTask private constructor() {

  /**
   * Update the status of bill to COS.
   */
  fun updateBill(bill: CosBill) {
    // Any status other than "CALCULATING" or "PAID" matches no branch and is ignored.
    when (bill.status) {
      "CALCULATING" -> {
        updateBillRequested(bill)
      }
      "PAID" -> {
        updateBillPaid(bill)
      }
    }
  }

  /**
   * Update COS when the payment is requested.
   */
  private fun updateBillRequested(cosBill: CosBill) {
    Log.d(TAG, "updateBillRequested")
    // Built without the second constructor flag that updateBillPaid passes as true; only the check
    // history's order amount is read from it here.
    val payment = Payment(cosBill.visStoreId)
    val checkHistData: CheckHistData = payment.checkHistData
    val orderAmount = checkHistData.orderAmount
    // COSUtil converts the amount into the integer form the update request takes;
    // broadcastPayAmountChange converts back with convertFromCosPaymentAmount.
    val paymentAmountInCent = COSUtil.convertToCosPaymentAmount(orderAmount)
    // The dashboard refresh goes out before the request, so it happens even if the request later
    // fails.
    LocalBroadcastUtil.broadcastDashboardUpdateMessage(cosBill.visStoreId)
    // Runs on the IO scheduler with results on the main thread; both outcomes are only logged,
    // with no retry.
    RetrofitManager.requestUpdateBill(cosBill.visStoreId, cosBill.tableId, paymentAmountInCent)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(
        {
          Debug.log("Update bill to COS success: table ${cosBill.tableId}")
        }, {
          Debug.log("Update bill to COS error: table ${cosBill.tableId}", it)
        }
      )
  }

  /**
   * Callback for a completed payment request.
   */
  @Synchronized
  fun updatePaymentComplete(visStoreData: VisStoreData) {
    Log.d(TAG, "syncTableResponseDto: $visStoreData")
    val uuid = visStoreData.visStoreId
    val paymentAmountInCent = visStoreData.paymentAmount
    val ixdevoPaymentParam = visStoreData.ixdevoPaymentParam
    // ALIPAY is chosen only when the parameter exists and reports Alipay; a missing parameter
    // falls back to WECHAT.
    val paymentMethod = if (ixdevoPaymentParam != null && ixdevoPaymentParam.isAlipayPayment()) {
      PaymentMethod.ALIPAY
    } else {
      PaymentMethod.WECHAT
    }
    // Transaction id and histories are null, so the paid flow builds a single history entry from
    // the amount and method.
    return updateBillPaid(uuid, paymentAmountInCent, null, paymentMethod, null)
  }

  /**
   * Update the payment info to COS.
   */
  @Synchronized
  private fun updateBillPaid(cosBill: CosBill) {
    Log.d(TAG, "updateBillPaid: $cosBill")
    val visStoreId = cosBill.visStoreId
    val paymentAmountInCent = cosBill.paymentAmount
    val transactionId = cosBill.transactionId
    // A bill with no payment method becomes DEPOSIT, which only gets the plain bell rather than an
    // announcement.
    val paymentMethod = cosBill.getPaymentMethod() ?: PaymentMethod.DEPOSIT
    return updateBillPaid(
      visStoreId,
      paymentAmountInCent,
      transactionId,
      paymentMethod,
      cosBill.paymentMethodHistories
    )
  }

  /**
   * Update the payment info to COS.
   */
  @Synchronized
  private fun updateBillPaid(
    visStoreId: String,
    paymentAmountInCent: Int?,
    transactionId: String?,
    paymentMethod: PaymentMethod,
    lsPaymentMethodHistoryList: List<LsPaymentMethodDto>?
  ) {
    val visStoreDao: VisStoreDao = DaoFactory.getDao(VisStoreDao::class.java)
    // An unknown store id returns silently, with no sound, printing or broadcast.
    visStoreDao.getVisStoreByVisStoreId(visStoreId) ?: return
    val payment = Payment(visStoreId, true)

    // With no histories, one entry is made from the amount argument. Otherwise there is one entry
    // per DTO, each given the same transactionId, and the amount argument is not used.
    val histDataList = if (lsPaymentMethodHistoryList.isNullOrEmpty()) {
      val hist = PaymentUtil.createCOSPaymentMethodHist(
        visStoreId,
        paymentAmountInCent,
        transactionId,
        paymentMethod.id
      )
      listOf(hist)
    } else {
      lsPaymentMethodHistoryList.map {
        PaymentMethodHistData().apply {
          this.visStoreId = visStoreId
          this.paymentMethodId = it.id
          this.moneyAmount = it.amount
          this.transactionId = transactionId
        }
      }
    }

    val existingHistList = payment.paymentMethodHistDataList
    histDataList.forEach {
      // An entry is appended only if no existing entry has its method id. For example, if a WECHAT
      // entry already exists, an incoming WECHAT 500 adds nothing, yet updatePaymentAmount(WECHAT,
      // 500) below still runs.
      if (existingHistList.none { hist -> hist.paymentMethodId == it.paymentMethodId }) {
        existingHistList.add(it)
      }
      payment.updatePaymentAmount(it.paymentMethodId, it.moneyAmount)
    }


    // Read only after the amounts above are applied.
    val checkHistData: CheckHistData = payment.checkHistData
    val orderAmount = checkHistData.orderAmount
    // ALIPAY and WECHAT play the bell followed by that method's announcement with the amount;
    // every other method plays only the bell.
    when (paymentMethod) {
      PaymentMethod.ALIPAY, PaymentMethod.WECHAT -> {
        SoundUtil.playCheckAnnounce(
          AirRegiApplication.getInstance(),
          payment.paymentAmount,
          *intArrayOf(R.raw.payment_bell, paymentMethod.announceResId)
        )
      }
      else -> {
        SoundUtil.play(AirRegiApplication.getInstance(), R.raw.payment_bell)
      }
    }

    // compareTo is used instead of equals so that values like 0.00 and 0 both count as zero. Any
    // nonzero change, positive or negative, takes the amount-change branch.
    if (checkHistData.change.compareTo(BigDecimal.ZERO) == 0) {
      val currentUtcTimeStr = TimeUtil.getUTC()
      payment.executePaymentProcess(true, currentUtcTimeStr)
      // isOpen holds the result of getIsNotOpen. An invoice is issued only when that is false and
      // some printer setting has isPrintInvoice.
      val isOpen = ShuzuInvoicePreference.getIsNotOpen()
      val printerSettingDao = DaoFactory.getDao(PrinterSettingDao::class.java)
      val printerSettingList = printerSettingDao.printerSettingList
      val hasInvoicePrinter = printerSettingList.any { p -> p.isPrintInvoice }

      if (hasInvoicePrinter && !isOpen) {
        // Issue invoice after payment is done
        issueInvoice(payment) {
          printReceipt(payment)
        }
      } else {
        printReceipt(payment)
        Log.d(TAG, "updateBillPaid finished.")
      }
      SendOfflineDataUtil.sendTargetDataBackground()
      LocalBroadcastUtil.broadcastDashboardUpdateMessage(visStoreId)
    } else {
      // The amount stays in its integer form here and is converted inside the broadcast; the order
      // amount is passed as text.
      broadcastPayAmountChange(visStoreId, paymentAmountInCent, orderAmount.toString())
      Log.d(TAG, "updateBillPaid finished: amount changed")
    }
  }

  private fun broadcastInvoiceAccountExpired() {
    val localBroadcastManager =
      LocalBroadcastManager.getInstance(AirRegiApplication.getInstance())
    val it = Intent("ALERT_BROADCAST_INTENT_FILTER")
    it.putExtra(
      "ALERT_TYPE", "ALERT_TYPE_INVOICE_ACCOUNT_EXPIRED"
    )
    localBroadcastManager.sendBroadcast(it)
  }

  private fun broadcastInvoiceIssuanceError() {
    val localBroadcastManager =
      LocalBroadcastManager.getInstance(AirRegiApplication.getInstance())
    val it = Intent("ALERT_BROADCAST_INTENT_FILTER")
    it.putExtra(
      "ALERT_TYPE", "ALERT_TYPE_INVOICE_ISSUANCE_ERROR"
    )
    localBroadcastManager.sendBroadcast(it)
  }

  private fun broadcastPayAmountChange(
    visStoreId: String,
    paymentAmountInCent: Int?,
    orderAmount: String?
  ) {
    val localBroadcastManager =
      LocalBroadcastManager.getInstance(AirRegiApplication.getInstance())
    val intent = Intent("ALERT_BROADCAST_INTENT_FILTER")
    val visStoreDao: VisStoreDao = DaoFactory.getDao(VisStoreDao::class.java)
    // If the store row is missing, the already-built intent is dropped and nothing is sent.
    val visStoreData = visStoreDao.getVisStoreByVisStoreId(visStoreId) ?: return
    intent.putExtra("ALERT_TYPE", "ALERT_TYPE_COS_LITE_SOLUTION_PAY_AMOUNT_CHANGE")
    intent.putExtra("TABLE_NAME", visStoreData.tableName)
    intent.putExtra(
      "PAYMENT_AMOUNT",
      COSUtil.convertFromCosPaymentAmount(paymentAmountInCent).toString()
    )
    intent.putExtra("ORDER_AMOUNT", orderAmount)
    localBroadcastManager.sendBroadcast(intent)
  }

  private fun printReceipt(payment: Payment) {
    val orderDataList = payment.orderDataList
    val checkHistData = payment.checkHistData
    val discExHistDataList = payment.discExHistDataList
    val paymentMethodHistDataList = payment.paymentMethodHistDataList
    // When issueInvoice succeeds, updateInvoiceInfo runs before this method is called, so the
    // receipt carries the invoice URL.
    val invoiceUrl = payment.checkHistData.invoiceUrl
    val customerName = payment.orderMemoData?.memo
    val printPaymentReceipt = PrintPaymentReceipt(
      orderDataList, checkHistData, discExHistDataList, paymentMethodHistDataList, null,
      invoiceUrl, customerName, false
    )
    printPaymentReceipt.printExecuteAll()
  }

  /**
   * Issue invoice
   */
  private fun issueInvoice(payment: Payment, onComplete: () -> Unit) {
    // Needs a cached register id; if it is null, this throws before any request is sent.
    val regiId = AllMasterCache.getRegiId()!!
    val receiptNo = payment.checkHistData.receiptNo
    val orderAmount = payment.checkHistData.orderAmount
    RetrofitManager.createInvoice(CreateInvoiceDto(regiId, receiptNo, orderAmount))
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe({ shuzuInvoiceDto ->
        payment.updateInvoiceInfo(shuzuInvoiceDto.serialNumber, shuzuInvoiceDto.url)
        // onComplete runs on success and on failure alike, so the receipt always prints once the
        // invoice outcome is known.
        onComplete()
      }, {
        // A code of 402 raises the account-expired alert; every other error raises the generic
        // issuance-error alert.
        val clpException = HttpResponseModel.getClpException(it)
        // 402: the invoice account has expired
        if (clpException.code == 402) {
          broadcastInvoiceAccountExpired()
        } else {
          broadcastInvoiceIssuanceError()
        }
        onComplete()
      })
  }

  companion object {

    private const val TAG = "CosPayTask"

    @Volatile
    private var instance: CosLiteSolutionPayTask? = null

    @JvmStatic
    fun getInstance(): CosLiteSolutionPayTask {
      // Double-checked locking: the @Volatile field lets the unlocked check see a fully built
      // instance, and the second check inside the lock stops two threads from each creating one.
      if (instance == null) {
        synchronized(CosLiteSolutionPayTask::class.java) {
          if (instance == null) {
            instance = CosLiteSolutionPayTask()
          }
        }
      }
      return instance!!
    }
  }
}
