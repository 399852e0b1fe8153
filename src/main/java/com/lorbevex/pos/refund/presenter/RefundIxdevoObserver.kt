/*
 * Routes the reply to the first Ixdevo refund request. A confirmed refund is reported to the
 * presenter, and an in-progress refund hands off to status polling. Every other outcome, whether a
 * failed response or an unexpected status, hides the Ixdevo progress indicator and rebuilds the
 * refund view.
 */
package com.lorbevex.pos.refund.presenter

import com.lorbevex.pos.io.dto.IxdevoPaymentDto
import com.lorbevex.pos.io.retrofit.constant.IxdevoPayStatus
import com.lorbevex.pos.io.retrofit.observer.SimpleObserver
import com.lorbevex.pos.util.AnalyticsLog
import com.lorbevex.pos.util.Debug
import com.lorbevex.pos.ixdevo.IxdevoPayResultCode

import java.math.BigDecimal

/**
 * Handles the response to the initial Ixdevo refund request. A Refunding status hands off to
 * status polling.
 */
class RefundIxdevoObserver(
        private val originalThirdOrderId: String,
        private val presenter: RefundPaymentPresenter,
        private val amount: BigDecimal
) : SimpleObserver<IxdevoPaymentDto>() {
    override fun onNext(t: IxdevoPaymentDto) {
        // Both responseCode "0" and a Success resultCode are required; if either check fails, the
        // reply goes to the error branch.
        if (t.responseCode == "0" && t.resultCode == IxdevoPayResultCode.Success.code) {
            when (t.status) {
                IxdevoPayStatus.RefundSuccess.value -> {
                    Debug.v("requestRefund: payment success")
                    AnalyticsLog.i("refundIxdevo Success $originalThirdOrderId")
                    // The refund is reported as a negative amount, so a refund of 500 is passed as
                    // -500.
                    presenter.onSuccessIxdevoRefund(originalThirdOrderId, amount.negate())
                    return
                }

                IxdevoPayStatus.Refunding.value -> {
                    Debug.v("requestRefund: Refunding")
                    // merchantRefundId must already be set on the presenter. Polling then tracks
                    // the refund by both the original third-party order id and this refund id.
                    val newOrderId = presenter.merchantRefundId!!
                    presenter.checkIxdevoRefundStatus(originalThirdOrderId, newOrderId, amount)
                    return
                }

                else -> {
                    AnalyticsLog.i("refundIxdevoError status: ${t.status}")
                    presenter.checkErrorResponse(t)
                    presenter.baseView.hideProgress("TAG_IXDEVO_PAYMENT_LOADING")
                    presenter.baseView.updateRefundBaseView()
                }
            }
        } else {
            AnalyticsLog.i("refundIxdevoError code: ${t.errorCode}, msg: ${t.errorMsg}")
            presenter.checkErrorResponse(t)
            presenter.baseView.hideProgress("TAG_IXDEVO_PAYMENT_LOADING")
            presenter.baseView.updateRefundBaseView()
        }
    }

    /**
     * Transport failures also rebuild the view before the communication error is shown.
     */
    override fun onError(e: Throwable) {
        presenter.baseView.hideProgress("TAG_IXDEVO_PAYMENT_LOADING")
        presenter.baseView.updateRefundBaseView()
        presenter.baseView.communicationError(e)
    }
}
