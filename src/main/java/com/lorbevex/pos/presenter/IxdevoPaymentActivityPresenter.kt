/*
 * Drives an Ixdevo payment screen: it sends scan-pay and cancel requests, obtains or waits for a
 * QR code, and polls the payment status, reporting each outcome to the IxdevoPaymentView passed
 * in. Network calls run on the RxJava io scheduler and deliver results on the main thread, while
 * QR waiting and status polling each run on a HandlerThread of their own. The handler,
 * statusChecker and checkStatusErrorCount fields are shared by checkStatus, restartCheckStatus and
 * cancelCheckStatus, so the latter two only act once checkStatus has set handler. Failed answers
 * from scan-pay, cancel and status requests go through checkResponse, which picks the view
 * callback. isDepositCharge changes which stored order id, QR status and QR string are read.
 */
package com.lorbevex.pos.presenter

import android.graphics.Bitmap
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import com.lorbevex.pos.dao.preference.IxdevoPaymentPreference
import com.lorbevex.pos.dao.preference.IxdevoPaymentPreference.IxdevoProcessStatus
import com.lorbevex.pos.io.data.IxdevoPaymentParam
import com.lorbevex.pos.io.dto.IxdevoPaymentDto
import com.lorbevex.pos.io.retrofit.IxdevoRetrofitManager
import com.lorbevex.pos.io.retrofit.constant.IxdevoPayStatus
import com.lorbevex.pos.io.retrofit.observer.SimpleObserver
import com.lorbevex.pos.ui.activity.IxdevoGetQrCodeListener
import com.lorbevex.pos.ui.activity.IxdevoPaymentView
import com.lorbevex.pos.util.AnalyticsLog
import com.lorbevex.pos.util.COSUtil
import com.lorbevex.pos.util.Debug
import com.lorbevex.pos.util.Monitoring
import com.lorbevex.pos.util.RegiTextUtil
import com.lorbevex.pos.util.TimeUtil
import com.lorbevex.pos.util.IxdevoUtil
import com.lorbevex.pos.util.ZxingUtil
import com.lorbevex.pos.util.ixdevo108.Ixdevo108PaymentUtil
import com.lorbevex.pos.ixdevo.DepositDate
import com.lorbevex.pos.ixdevo.QrCodeCallback
import com.lorbevex.pos.ixdevo.IxdevoPayResultCode
import com.google.zxing.WriterException
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal
import java.net.SocketTimeoutException

class IxdevoPaymentActivityPresenter(val viewListener:IxdevoPaymentView, private val isDepositCharge: Boolean = false) {
    companion object {
        /**
         * Delay in milliseconds before the next status poll after a Paying answer, an answer
         * isOrderNotExits accepts, or a network error.
         */
        private const val STATUS_CHECK_INTERVAL = 3000L
        /**
         * Delay in milliseconds between reads of the stored QR status while it stays Processing.
         */
        private const val QR_CODE_CHECK_INTERVAL = 200L
    }

    /**
     * Failed status requests; it is not reset when a poll succeeds, only in restartCheckStatus, so
     * five failures in one polling run end it even if good replies came between them.
     */
    private var checkStatusErrorCount: Int = 0

    /**
     * Handler of the current status-polling thread, null before checkStatus and after
     * cancelCheckStatus; each reply compares it with the handler its own run started with.
     */
    private var handler: Handler? = null
    /**
     * Built by checkStatus for each polling run; restartCheckStatus reposts it to resume polling.
     */
    private lateinit var statusChecker: Runnable
    /**
     * Set from a scan-pay or status answer that reports PaySuccess, and also when checkResponse
     * sees a responseCode other than "0".
     */
    public var paidType: String? = null
        private set
    public val isDepositTodayValid: Boolean
        get() = when(isDepositCharge){
            true -> false
            else -> false
        }
    /**
     * Stays null until a status poll sees PaySuccess.
     */
    var ixdevoPaymentParam : IxdevoPaymentParam? = null
        private set

    fun getAmountText(amount: BigDecimal) : String {
        return RegiTextUtil.getAmountTextValue(amount)
    }

    /**
     * A zero responseCode with a Success resultCode and a status of PaySuccess or Paying counts as
     * accepted; every other answer is passed to checkResponse.
     */
    fun requestScanPay(payParams: Map<String, String>) {
        Monitoring.logPaymentInternalProcess("Ixdevo")
        AnalyticsLog.i("ixdevoScanPay: " + payParams.toString())
        IxdevoRetrofitManager.ixdevoScanPayRequest(payParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SimpleObserver<IxdevoPaymentDto>() {
                    override fun onNext(t: IxdevoPaymentDto) {
                        // A PaySuccess answer here still only moves the view to paying.
                        // ixdevoPaymentParam is filled only in checkStatus.
                        if( t.responseCode == "0" && t.resultCode == IxdevoPayResultCode.Success.code && t.status == IxdevoPayStatus.PaySuccess.value ) {
                            Debug.v("requestScanPay: payment success")
                            AnalyticsLog.i("requestScanPay success: " + t.toString())
                            paidType = t.payType
                            viewListener.paying()
                        } else if( t.responseCode == "0" && t.resultCode == IxdevoPayResultCode.Success.code && t.status == IxdevoPayStatus.Paying.value ){
                            Debug.v("requestScanPay: paying")
                            AnalyticsLog.i("requestScanPay paying: " + t.toString())
                            viewListener.paying()
                        } else {
                            Debug.v("requestScanPay: " + t.toString())
                            AnalyticsLog.i("requestScanPay error: " + t.toString())
                            checkResponse(t)
                        }
                    }

                    // Any failure other than a socket timeout is passed to communicationError,
                    // with no retry.
                    override fun onError(e: Throwable) {
                        Debug.log("requestScanPay", e)
                        if (e is SocketTimeoutException) { // ソケットタイムアウトの場合は決済中の状態に遷移
                            AnalyticsLog.i("requestScanPay socket timeout: " + e.toString())
                            viewListener.paying()
                        } else {
                            AnalyticsLog.i("requestScanPay onError: " + e.toString())
                            viewListener.communicationError(e)
                        }
                    }
                })
    }

    /**
     * Adapts QrCodeCallback to the view for requestCosWechatQrCode, carrying the deposit date
     * through to qrCodeResponse; a null QR string is reported as a merchant id error.
     */
    private inner class Callback(private val depositDate: DepositDate) : QrCodeCallback {
        //呼び出し元のメソッドを実行
        override fun getQrCode(qr: String?) {
            if (qr != null) viewListener.qrCodeResponse(qr, depositDate)
            else viewListener.merchantIdError()
        }

        override fun onError(e: Throwable) {
            viewListener.communicationError(e)
        }
    }

    /**
     * Uses the order id and QR status kept in preferences; a Processing status hands over to
     * waitingQrCode, which keeps checking until the status changes.
     */
    fun requestQrCodeUrl(thirdOrderId: String, depositDate: DepositDate) {
        val status = getIxdevoQrcodeProcessStatus()
        val thirdOrderIdFromPref = getThirdOrderId()
        if (thirdOrderId == thirdOrderIdFromPref) {
            when (status) {
                IxdevoProcessStatus.Success -> viewListener.qrCodeResponse(getQrCodeUrl(), depositDate)
                IxdevoProcessStatus.Processing -> waitingQrCode(depositDate)
                IxdevoProcessStatus.MerchantIdErr -> viewListener.merchantIdError()
                else -> {
                    Debug.v("requestQrCodeUrl: not get QR, status = " + status + ", id = " + thirdOrderIdFromPref)
                    viewListener.reacquireQrCode(depositDate)
                }
            }
        } else {  // thirdOrderIdの管理のズレが発生したため一旦QRコード再取得処理へ流す（クラッシュはさせない）
            Debug.w("requestQrCodeUrl: thirdOrderId = " + thirdOrderId + ", saved Id = " + thirdOrderIdFromPref)
            viewListener.reacquireQrCode(depositDate)
        }
    }

    /**
     * Fetches the QR code through Ixdevo108PaymentUtil rather than from preferences; a null error
     * code or message reaches the view as an empty string.
     */
    fun requestQrCodeUrl(visStoreId: String?, payParams: Map<String, String>, depositDate: DepositDate) {
        Ixdevo108PaymentUtil.getQrCodeFromIxdevo(visStoreId, payParams, object : IxdevoGetQrCodeListener {
            override fun getQrCode(orderId: String, qrCode: String) {
                Debug.v("requestQrCodeUrl: success")
                viewListener.qrCodeResponse(qrCode, depositDate)
            }

            override fun ixdevoOnError(errorCode: String?, errorMsg: String?) {
                viewListener.resultError(errorCode ?: "", errorMsg?:"")
            }

            override fun communicationError(e: Throwable) {
                Debug.log("requestQrCodeUrl", e)
                viewListener.communicationError(e)
            }
        })
    }

    /**
     * The amount is converted by COSUtil before the WeChat Pay QR request, and the result arrives
     * through Callback.
     */
    fun requestCosWechatQrCode(orderId: String, amount: BigDecimal?, depositDate: DepositDate) {
        IxdevoUtil.getWechatPayQrCode(orderId, COSUtil.convertToCosPaymentAmount(amount), Callback(depositDate))
    }

    /**
     * Deposit charges never read the stored QR status and get Unknown, which requestQrCodeUrl and
     * waitingQrCode both answer with reacquireQrCode.
     */
    private fun getIxdevoQrcodeProcessStatus() : IxdevoProcessStatus {
        return when(isDepositCharge){
            true -> IxdevoProcessStatus.Unknown
            else -> IxdevoPaymentPreference.getIxdevoQrcodeProcessStatus()
        }
    }

    private fun getThirdOrderId() : String {
        return when(isDepositCharge){
            true -> IxdevoPaymentPreference.getDepositThirdOrderId()
            else -> IxdevoPaymentPreference.getThirdOrderId()
        }
    }

    private fun getQrCodeUrl() : String {
        return when(isDepositCharge){
            true -> ""
            else -> IxdevoPaymentPreference.getQrCodeUrl()
        }
    }

    /**
     * A zero responseCode with a Success resultCode or a TradeNotExist errorCode, or any answer
     * isOrderNotExits accepts, counts as cancelled; this test runs first, so it wins even when the
     * status also says PaySuccess. Otherwise a zero responseCode with PaySuccess means the payment
     * went through and the view gets paymentSuccess.
     */
    fun cancelPayment(payParams: Map<String, String>) {
        IxdevoRetrofitManager.ixdevoPayCancel(payParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SimpleObserver<IxdevoPaymentDto>() {
                    override fun onNext(t: IxdevoPaymentDto) {
                        if( (t.responseCode == "0" && (t.resultCode == IxdevoPayResultCode.Success.code || t.errorCode == IxdevoPayResultCode.TradeNotExist.code)) ||
                                isOrderNotExits(t) ) {
                            Debug.v("cancelPayment success: " + t.toString())
                            AnalyticsLog.e("cancelPayment success: " + t.toString())
                            viewListener.cancelSuccess()
                        } else if( t.responseCode == "0" && t.status == IxdevoPayStatus.PaySuccess.value ) {
                            Debug.v("cancelPayment already paid: " + t.toString())
                            AnalyticsLog.e("cancelPayment already paid: " + t.toString())
                            viewListener.paymentSuccess()
                        } else {
                            Debug.v("cancelPayment failed: " + t.toString())
                            AnalyticsLog.e("cancelPayment failed: " + t.toString())
                            checkResponse(t)
                        }
                    }

                    // Network failures of a cancel have their own view callback, separate from
                    // communicationError.
                    override fun onError(e: Throwable) {
                        Debug.v("cancelPayment onError: " + e.toString())
                        AnalyticsLog.e("cancelPayment onError: " + e.toString())
                        viewListener.cancelCommunicationError(e)
                    }
                })
    }

    /**
     * Polls the stored QR status every QR_CODE_CHECK_INTERVAL ms on a new HandlerThread;
     * Processing reposts this same Runnable, and every other status posts its view call to the
     * main looper and then stops the thread.
     */
    private fun waitingQrCode(depositDate: DepositDate) {
        val handlerThread = HandlerThread("WaitingQrCodeResponse").apply { start() }
        val handler = Handler(handlerThread.looper)
        handler.post(
                object : Runnable {
                    override fun run() {
                        val status = getIxdevoQrcodeProcessStatus()
                        // View calls are posted through the main looper because this Runnable runs
                        // on the polling thread.
                        val mainHandler = Handler(Looper.getMainLooper())
                        when (status) {
                            IxdevoProcessStatus.Success -> {
                                mainHandler.post {
                                    viewListener.qrCodeResponse(getQrCodeUrl(), depositDate)
                                }
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                                    handlerThread.quitSafely()
                                } else {
                                    handlerThread.quit()
                                }
                            }
                            IxdevoProcessStatus.Processing -> handler.postDelayed(this, QR_CODE_CHECK_INTERVAL)
                            IxdevoProcessStatus.MerchantIdErr -> {
                                mainHandler.post {
                                    viewListener.merchantIdError()
                                }
                                quitLooper(handlerThread.looper)
                            }
                            else -> {
                                Debug.v("waitingQrCode: not get QR, status = " + status)
                                mainHandler.post {
                                    viewListener.reacquireQrCode(depositDate)
                                }
                                quitLooper(handlerThread.looper)
                            }
                        }
                    }
                }
        )
    }

    /**
     * Returns null when ZXing cannot encode the string; the WriterException is only logged.
     */
    fun getQrCodeImage(qrCodeString: String, qrCodeSize: Int) : Bitmap? {
        var bitMap : Bitmap? = null
        try {
            bitMap = ZxingUtil.generateQrCode(qrCodeString, qrCodeSize)
        } catch (e: WriterException) {
            Debug.log("error: generate qr code", e)
        }

        return bitMap
    }

    /**
     * Each run of statusChecker sends one request whose reply arrives on the main thread; only
     * Paying, an answer isOrderNotExits accepts, or fewer than five network errors schedule the
     * next run STATUS_CHECK_INTERVAL ms later. PaySuccess records the payment and stops the
     * thread, and any other answer goes to checkResponse without another poll.
     */
    public fun checkStatus(payParams: Map<String, String>) {
        Debug.v("checkStatus start")

        // Stopping the previous run and clearing handler means its late replies fail the handler
        // comparison and cannot schedule further polls.
        if( handler != null ) {
            cancelCheckStatus()
        }
        AnalyticsLog.i("ixdevoCheckPayStatus: " + payParams.toString())

        val handlerThread = HandlerThread("IxdevoPaymentStatusCheck").apply { start() }

        val checkHandler = Handler(handlerThread.looper)
        // checkHandler is captured so each reply can tell whether handler still belongs to this
        // run; after cancelCheckStatus or a new checkStatus the comparison fails and nothing is
        // rescheduled.
        handler = checkHandler
        statusChecker = Runnable {
            Debug.v("checkStatus thread: " + TimeUtil.getUTC() + ", " + payParams)
            IxdevoRetrofitManager.ixdevoCheckPayStatus(payParams)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : SimpleObserver<IxdevoPaymentDto>() {
                        override fun onNext(t: IxdevoPaymentDto) {
                            Debug.v("checkStatus: " + t.toString())

                            if( t.responseCode == "0" && t.resultCode == IxdevoPayResultCode.Success.code ) {
                                if (t.status == IxdevoPayStatus.PaySuccess.value) {
                                    AnalyticsLog.i("ixdevoCheckPayStatus Success[" + t.clientOrderId + "]: " + t.amount)
                                    paidType = t.payType
                                    // Missing fields become empty strings and a missing amount
                                    // becomes zero, so the param holds no nulls.
                                    ixdevoPaymentParam = IxdevoPaymentParam(
                                            t.merchantId?:"",
                                            t.clientOrderId?:"",
                                            t.ixdevoOrderId?:"",
                                            t.channelOrderId?:"",
                                            t.amount?.toInt() ?: 0,
                                            t.payType?:""

                                    )
                                    viewListener.paymentSuccess()
                                    // The thread is stopped here, but handler still refers to it
                                    // until cancelCheckStatus or the next checkStatus.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                                        handlerThread.quitSafely()
                                    } else {
                                        handlerThread.quit()
                                    }
                                } else if (t.status == IxdevoPayStatus.Paying.value) {
                                    handler?.takeIf { it === checkHandler }?.postDelayed(statusChecker, STATUS_CHECK_INTERVAL)
                                } else {
                                    Debug.v("checkStatus: " + t.status)
                                    checkResponse(t)
                                }
                            } else if( isOrderNotExits(t) ) {
                                handler?.takeIf { it === checkHandler }?.postDelayed(statusChecker, STATUS_CHECK_INTERVAL)
                            } else {
                                checkResponse(t)
                            }
                        }

                        override fun onError(e: Throwable) {
                            Debug.log("checkStatus error " + checkStatusErrorCount + ": " + e.toString())
                            // Example: failures one to four each schedule another poll; the fifth
                            // reports checkStatusCommunicationError and stops scheduling until
                            // restartCheckStatus resets the count.
                            if( ++checkStatusErrorCount >= 5 ) {
                                viewListener.checkStatusCommunicationError(e)
                            } else {
                                handler?.takeIf { it === checkHandler }?.postDelayed(statusChecker, STATUS_CHECK_INTERVAL)
                            }
                        }
                    })
        }

        handler?.post(statusChecker)

    }

    /**
     * Removes the pending poll, stops the polling thread and clears handler; a request already
     * sent still delivers its reply, but the cleared handler keeps that reply from scheduling
     * another poll.
     */
    fun cancelCheckStatus() {
        Debug.v("cancel check status")

        handler?.removeCallbacks(statusChecker)
        handler?.looper?.let { quitLooper(it) }
        handler = null
    }

    /**
     * quitSafely still runs messages that are already due before the looper ends; below API 18
     * only quit exists, which drops every pending message.
     */
    private fun quitLooper(looper: Looper) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) looper.quitSafely() else looper.quit()
    }

    /**
     * Resumes polling on the same thread with the same parameters after
     * checkStatusCommunicationError; does nothing while handler is null.
     */
    fun restartCheckStatus() {
        checkStatusErrorCount = 0
        handler?.post(statusChecker)
    }

    /**
     * A responseCode other than "0", null included, is mapped by IxdevoUtil.getErrorType to a view
     * callback; a "0" code passes errorCode and errorMsg to resultError instead.
     */
    internal fun checkResponse(t : IxdevoPaymentDto ) {

        if( t.responseCode != "0" ) {
            paidType = t.payType
            errorResponse(t.responseCode ?: "", t.responseMsg ?: "")
        } else {
            errorResult(t)
        }
    }

    private fun errorResult(t: IxdevoPaymentDto) = viewListener.resultError(t.errorCode ?: "", t.errorMsg ?: "")


    /**
     * Error types without their own branch fall back to responseErrorGeneral, with a warning
     * logged.
     */
    private fun errorResponse(code: String, msg: String) {
        val errorType = IxdevoUtil.getErrorType(code)
        when (errorType) {
            IxdevoUtil.Companion.IxdevoErrorType.ERROR_TYPE_GENERAL -> viewListener.responseErrorGeneral(code, msg)
            IxdevoUtil.Companion.IxdevoErrorType.ERROR_TYPE_CANCEL_ERROR_PAY_COMPLETE -> {
                Debug.v("response error, msg = '" + msg + "'")
                viewListener.cancelErrorPayComplete()
            }
            IxdevoUtil.Companion.IxdevoErrorType.ERROR_TYPE_CANCEL_RETRY -> viewListener.cancelErrorRetry(code, msg)
            IxdevoUtil.Companion.IxdevoErrorType.ERROR_TYPE_INVALID_RESPONSE -> viewListener.responseErrorInvalid(code, msg)
            IxdevoUtil.Companion.IxdevoErrorType.ERROR_TYPE_INVALID_ACCOUNT -> viewListener.responseErrorAccount(code, msg)
            else -> {
                Debug.w("response error, code = " + code + ", msg = '" + msg + "'")
                viewListener.responseErrorGeneral(code, msg)
            }
        }
    }

    /**
     * True when the responseCode or errorCode equals one of the three codes below; checkStatus
     * keeps polling on it and cancelPayment treats it as cancelled.
     */
    fun isOrderNotExits(t: IxdevoPaymentDto) : Boolean {
        if( t.responseCode == "-1005" || t.errorCode == "-4006" || t.errorCode == "-20016" ) return true

        return false
    }
}
