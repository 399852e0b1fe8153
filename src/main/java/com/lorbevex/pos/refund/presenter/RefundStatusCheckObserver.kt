/*
 * Handles each reply while an Ixdevo refund is being polled. A success reports the negative amount
 * and stops the handler thread. A pending refund, or a failed reply for which
 * presenter.isOrderNotExits holds, schedules another check. Anything else hides the progress
 * indicator and rebuilds the view, and transport errors retry until the shared error counter
 * reaches 5.
 */
package com.lorbevex.pos.refund.presenter

import android.os.Build
import android.os.HandlerThread

import com.lorbevex.pos.io.dto.IxdevoPaymentDto
import com.lorbevex.pos.io.retrofit.constant.IxdevoPayStatus
import com.lorbevex.pos.io.retrofit.observer.SimpleObserver
import com.lorbevex.pos.util.AnalyticsLog
import com.lorbevex.pos.util.Debug
import com.lorbevex.pos.ixdevo.IxdevoPayResultCode

import java.math.BigDecimal

/**
 * Polls the Ixdevo refund status. It re-posts presenter.statusChecker every 3000 ms while the
 * refund is in progress, and quits handlerThread once it succeeds.
 */
class RefundStatusCheckObserver(
        private val originalThirdOrderId: String,
        private val presenter: RefundPaymentPresenter,
        private val amount: BigDecimal,
        private val handlerThread: HandlerThread
) : SimpleObserver<IxdevoPaymentDto>() {

    override fun onNext(t: IxdevoPaymentDto) {
        Debug.v("refund check status: $t")
        if (t.responseCode == "0" && t.resultCode == IxdevoPayResultCode.Success.code) {
            when (t.status) {
                IxdevoPayStatus.RefundSuccess.value -> {
                    AnalyticsLog.i("refundCheck Success $originalThirdOrderId")
                    presenter.onSuccessIxdevoRefund(originalThirdOrderId, amount.negate())
                    // quitSafely needs API 18. It lets messages that are already due finish but
                    // drops delayed ones, while quit on older devices drops every pending message.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        handlerThread.quitSafely()
                    } else {
                        handlerThread.quit()
                    }
                    return
                }
                IxdevoPayStatus.Refunding.value -> {
                    // ixdevoStatusCheckHandler is nullable; when it is null, no retry is posted
                    // and polling stops without reporting anything.
                    presenter.ixdevoStatusCheckHandler?.postDelayed(presenter.statusChecker, 3000L)
                    return
                }
                else -> {
                    Debug.v("refund checkStatus: ${t.status}")
                }
            }
        } else if (presenter.isOrderNotExits(t)) {
            presenter.ixdevoStatusCheckHandler?.postDelayed(presenter.statusChecker, 3000L)
            return
        }
        AnalyticsLog.i("refundCheckIxdevoError code: ${t.errorCode}, msg: ${t.errorMsg}")
        presenter.checkErrorResponse(t)
        presenter.baseView.hideProgress("TAG_IXDEVO_PAYMENT_LOADING")
        presenter.baseView.updateRefundBaseView()
    }

    override fun onError(e: Throwable) {
        Debug.log("refund checkStatus error ${RefundPaymentPresenter.checkStatusErrorCount}: $e")
        // checkStatusErrorCount lives on RefundPaymentPresenter and is only incremented here, so
        // the log shows the old value. Starting from 0, errors one to four each schedule a retry,
        // and the fifth raises the count to 5 and reports the error.
        RefundPaymentPresenter.checkStatusErrorCount++
        if (RefundPaymentPresenter.checkStatusErrorCount >= 5) {
            presenter.baseView.hideProgress("TAG_IXDEVO_PAYMENT_LOADING")
            presenter.baseView.updateRefundBaseView()
            presenter.baseView.communicationError(e)
            return
        }
        presenter.ixdevoStatusCheckHandler?.postDelayed(presenter.statusChecker, 3000L)
    }
}
