/*
 * Handles the reply to a deposit refund request. On success it hides the deposit progress
 * indicator, stores the returned member and deposit on the presenter, sends the member a refund
 * SMS and continues to payment. On failure it hides the indicator, shows the deposit error dialog
 * and refreshes the payment button.
 */
package com.lorbevex.pos.refund.presenter

import com.lorbevex.pos.io.dto.CreateSendShotMessageDto
import com.lorbevex.pos.io.dto.mss.DepositPayment
import com.lorbevex.pos.io.dto.mss.MemberSearchResultData
import com.lorbevex.pos.io.retrofit.observer.SimpleObserver
import com.lorbevex.pos.model.MemberModel
import com.lorbevex.pos.model.SmsMemberModel
import com.lorbevex.pos.util.AnalyticsLog

class RefundDepositObserver(
        private val depositPayment: DepositPayment,
        private val presenter: RefundPaymentPresenter):
        SimpleObserver<MemberSearchResultData>() {

    override fun onNext(model: MemberSearchResultData) {
        AnalyticsLog.i("requestRefundDeposit Success refundId: ${depositPayment.refundId}")
        presenter.baseView.hideProgress("TAG_DEPOSIT_PAYMENT_LOADING")
        val memberData = MemberModel.replaceFromMemberSearchResultDataToMemberData(model)
        presenter.updateMember(memberData)
        // The response must carry a deposit, because the deposit is read with !! here and again
        // for the SMS amount below.
        presenter.setDeposit(model.deposit!!)

        SmsMemberModel.sendShortMessage(
                memberData.memberId,
                memberData.phoneNumber,
                CreateSendShotMessageDto.SmsContentCode.REFUND,
                SmsMemberModel.createRefundDepositParams(depositPayment.paymentValue, model.deposit?.amount!!)
        )
        // Per the view contract, this passes forceMemberEnable false and noMemberPointAmount true.
        presenter.baseView.doPayment(false, true)
    }

    override fun onError(throwable: Throwable) {
        presenter.baseView.hideProgress("TAG_DEPOSIT_PAYMENT_LOADING")
        presenter.showDepositErrorDialog(throwable)
        presenter.updatePaymentButton()
    }
}
