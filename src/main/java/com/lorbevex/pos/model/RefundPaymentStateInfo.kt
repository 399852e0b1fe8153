/*
 * Decides whether a refund or return payment can go ahead from the presenter's fixed refund
 * amount, cash input and the summed inputs of every other method. checkPaymentState gathers these
 * figures and passes them to setPaymentStateForNotCash, which writes the verdict into paymentState
 * and paymentError; callers read those two properties after calling checkPaymentState.
 */
package com.lorbevex.pos.model

import com.lorbevex.pos.io.dto.PaymentMethodHistData
import com.lorbevex.pos.model.PaymentStateInfo.PaymentMessage
import com.lorbevex.pos.model.PaymentStateInfo.PaymentState
import com.lorbevex.pos.refund.presenter.RefundPaymentPresenter
import com.lorbevex.pos.util.Debug
import java.math.BigDecimal

/**
 * 返金支払いのお支払い状況の管理Model
 */
class RefundPaymentStateInfo(private val presenter: RefundPaymentPresenter) {

    /**
     * 支払い状態種別
     */
    var paymentState: PaymentStateInfo.PaymentState = PaymentState.AVAILABLE
        private set

    /**
     * 支払い状態エラー種別
     */
    var paymentError: PaymentStateInfo.PaymentMessage = PaymentMessage.NO_ERROR
        private set

    /**
     * お支払い状態をチェックする
     */
    fun checkPaymentState() {

        // 返金金額
        val targetAmount = presenter.getFixedAmount()
        // 現金入力金額
        val cashTotal = presenter.getInputAmount(RefundPaymentPresenter.PAYMENT_METHOD_MONEY)
        // 現金以外の入力金額
        val otherTotal = getOtherInputTotal(presenter.getAllPaymentMethodList())
        // 返金か返品か
        val isRefund = presenter.isRefund()

        // 現金有無によってお支払い状態をチェックする
        setPaymentStateForNotCash(targetAmount, cashTotal, otherTotal, isRefund)
    }

    /**
     * 現金入力の有無によって、
     * お支払い状態をチェックする
     * @param returnAmount  返金金額
     * @param cashTotal     現金入力金額
     * @param otherTotal    現金以外の入力金額
     * @param isRefund     返金か返品か
     */
    private fun setPaymentStateForNotCash(returnAmount: BigDecimal, cashTotal: BigDecimal, otherTotal: BigDecimal, isRefund: Boolean) {

        // Both fields are reset first, so a result from an earlier check never survives a call
        // that hits no error branch.
        paymentState = PaymentState.AVAILABLE
        paymentError = PaymentMessage.NO_ERROR

        // 返金の場合
        if (isRefund) {
            // 返金金額と合計金額が一致しない場合はお支払い不可
            if (returnAmount != (cashTotal + otherTotal)) {
                // Refund case: the refund amount must equal cash plus other inputs, e.g. 1000
                // against 600 cash plus 300 other is rejected.
                paymentState = PaymentState.UNAVAILABLE
                paymentError = PaymentMessage.REFUND_AMOUNT_NOT_MATCH
            }
            // Returning here means the refund branch skips the debug log below.
            return

            // 返品の場合
        } else {
            // (返金金額-現金以外の入力金額)がマイナスの場合
            if (returnAmount.minus(otherTotal) < BigDecimal.ZERO) {
                // 現金の入力金額が0の場合、お支払い可能　警告あり
                if (cashTotal == BigDecimal.ZERO) {
                    // Return case where other methods alone exceed the amount, e.g. 1000 due and
                    // 1200 other: with no cash this is only a warning, with any cash it is
                    // UNAVAILABLE.
                    paymentState = PaymentState.WARNING
                    paymentError = PaymentMessage.TOO_MUCH_PAYMENT
                    // 現金の入力金額が0でない場合、お支払い不可
                } else {
                    paymentState = PaymentState.UNAVAILABLE
                    paymentError = PaymentMessage.NOT_NEED_CASH
                }

                // (返金金額-現金以外の入力金額)が0の場合で、現金の入力金額が0より大きい場合、お支払い不可
            } else if (returnAmount.minus(otherTotal) == BigDecimal.ZERO && cashTotal > BigDecimal.ZERO) {
                // Other inputs exactly cover the amount, so positive cash is unneeded; an other
                // total below the amount leaves AVAILABLE whatever the cash.
                paymentState = PaymentState.UNAVAILABLE
                paymentError = PaymentMessage.NOT_NEED_CASH
            }
        }

        Debug.log("paymentStatus: $paymentState, paymentError: $paymentError")
    }

    /**
     * 現金以外のお支払い方法の入力金額を取得する
     *
     * @param dataList お支払い方法一覧
     *
     * @return 現金以外のお支払い方法の入力金額
     */
    private fun getOtherInputTotal(dataList: List<PaymentMethodHistData>): BigDecimal {
        var total = BigDecimal.ZERO
        // Every method except cash contributes its presenter input amount; the list only supplies
        // the method IDs.
        dataList.filter {
            it.paymentMethodId != RefundPaymentPresenter.PAYMENT_METHOD_MONEY
        }.forEach {
            total += presenter.getInputAmount(it.paymentMethodId)
        }
        return total
    }
}
