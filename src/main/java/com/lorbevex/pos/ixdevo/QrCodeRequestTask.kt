/*
 * Requests a payment QR code URL for a store and amount on its own HandlerThread. The public
 * method maps the pay type, saves a third order ID and a Processing status in
 * IxdevoPaymentPreference, and then posts the request to that thread. The observer receives the
 * response on the same looper. When the response matches the saved order ID, it saves the URL,
 * sets Success and forwards the URL; otherwise it sets Failure. Every path that finishes quits the
 * thread, so one instance serves one request.
 */
package com.lorbevex.pos.ixdevo

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper

import com.lorbevex.pos.dao.preference.IxdevoPaymentPreference
import com.lorbevex.pos.io.dto.PaymentMethodData
import com.lorbevex.pos.io.dto.IxdevoPaymentDto
import com.lorbevex.pos.io.dto.IxdevoPaymentParam
import com.lorbevex.pos.io.retrofit.RetrofitManager
import com.lorbevex.pos.io.retrofit.IxdevoRetrofitManager
import com.lorbevex.pos.io.retrofit.constant.IxdevoPayType
import com.lorbevex.pos.io.retrofit.observer.SimpleObserver
import com.lorbevex.pos.util.Debug
import com.lorbevex.pos.util.IxdevoUtil
import com.lorbevex.pos.util.ixdevo108.Ixdevo108PaymentUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.math.BigDecimal

class QrCodeRequestTask {
    private val handlerThread: HandlerThread
    private val looper: Looper
    private val handler: Handler

    /**
     * The thread starts as soon as the object is constructed; it stops only when one of the paths
     * below quits it.
     */
    init {
        handlerThread = HandlerThread("IxdevoPaymentRequestQrCode")
        handlerThread.start()
        looper = handlerThread.looper
        handler = Handler(looper)
    }

    /**
     * Only Alipay and WeChat are mapped; any other type logs a warning and quits the thread
     * without touching the preferences.
     */
    fun requestQrCodeUrl(visStoreId: String, type: PaymentMethodData.IxdevoPayType, amount: BigDecimal) {
        val payType = when (type) {
            PaymentMethodData.IxdevoPayType.Alipay -> IxdevoPayType.Alipay
            PaymentMethodData.IxdevoPayType.WeChat -> IxdevoPayType.Wechat
            else -> {
                Debug.w("not supported at ixdevo108 pay: $type")
                handlerThread.quit()
                return
            }
        }

        // Stored so that the response can be matched to this request.
        val thirdOrderId = IxdevoUtil.getClientOrderIdFromVisStoreId(visStoreId).replace("_", "")
        IxdevoPaymentPreference.setThirdOrderId(thirdOrderId)
        // Processing is set on the caller's thread before posting, so readers of the status see it
        // at once.
        IxdevoPaymentPreference.setIxdevoQrcodeProcessStatus(IxdevoPaymentPreference.IxdevoProcessStatus.Processing)

        // スレッドで処理
        handler.post {
            // The payment parameters are built on the handler thread, not on the caller's thread.
            val param = IxdevoPaymentParam("get_tdcode", thirdOrderId, payType, amount)
            requestQrCodeUrl(visStoreId, Ixdevo108PaymentUtil.createPayParams(param))
        }
    }

    /**
     * The network call runs on the io scheduler, and the observer is called back on this task's
     * looper.
     */
    private fun requestQrCodeUrl(visStoreId: String, payParams: Map<String, String>) {
        val observer = QrCodeObserver(visStoreId)
        IxdevoRetrofitManager.ixdevoQrcodeRequest(payParams)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.from(looper))
            .subscribe(observer)
    }

    private fun saveQrCodeUrl(qr: String) {
        Debug.v("requestQrCodeUrl: $qr")
        IxdevoPaymentPreference.setQrCodeUrl(qr)
        IxdevoPaymentPreference.setIxdevoQrcodeProcessStatus(IxdevoPaymentPreference.IxdevoProcessStatus.Success)
    }

    inner class QrCodeObserver(val visStoreId: String) : SimpleObserver<IxdevoPaymentDto>() {
        override fun onNext(t: IxdevoPaymentDto) {
            // Besides the success codes, the URL must be non-null and the client order ID must
            // equal the saved third order ID; a response for an older ID falls through to Failure.
            if (t.responseCode == "0" && t.resultCode == IxdevoPayResultCode.Success.code) {
                val qrCodeUrl = t.qrCodeUrl
                val thirdOrderId = IxdevoPaymentPreference.getThirdOrderId()
                if (qrCodeUrl != null && thirdOrderId == t.clientOrderId) {
                    saveQrCodeUrl(qrCodeUrl)
                    val completable = RetrofitManager.sendPaymentQrCodeUrl(qrCodeUrl, visStoreId, thirdOrderId)
                    // The thread is quit only after sending the URL succeeds or fails, so the task
                    // stays alive until then.
                    completable.subscribe({ handlerThread.quit() }, { e ->
                        Debug.log("sendPaymentQrCodeUrl", e)
                        handlerThread.quit()
                    })
                    return
                }
            }

            Debug.v("requestQrCodeUrl: $t")
            IxdevoPaymentPreference.setIxdevoQrcodeProcessStatus(IxdevoPaymentPreference.IxdevoProcessStatus.Failure)
            handlerThread.quit()
        }

        /**
         * Transport or parse errors set Failure and quit the thread, like a rejected response
         * does.
         */
        override fun onError(e: Throwable) {
            Debug.log("requestQrCodeUrl", e)
            IxdevoPaymentPreference.setIxdevoQrcodeProcessStatus(IxdevoPaymentPreference.IxdevoProcessStatus.Failure)
            handlerThread.quit()
        }
    }
}
