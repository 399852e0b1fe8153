/*
 * Declares the contract for the refund payment screen. The presenter tracks payment methods,
 * amounts, member and deposit data, multi-payment mode and Ixdevo state, and it drives the base,
 * payment and edit views. The deposit and Ixdevo observers in this package call the presenter and
 * its base view from their network callbacks, for example hideProgress, updateRefundBaseView,
 * doPayment and communicationError.
 */
package com.lorbevex.pos.refund.presenter

import android.os.Bundle

import com.lorbevex.pos.io.data.SecondPrivilegeDiscountData
import com.lorbevex.pos.io.dto.CheckHistData
import com.lorbevex.pos.io.dto.MemberData
import com.lorbevex.pos.io.dto.OrderData
import com.lorbevex.pos.io.dto.PaymentMethodData
import com.lorbevex.pos.io.dto.PaymentMethodHistData
import com.lorbevex.pos.io.dto.RefundPaymentMethodHistDto
import com.lorbevex.pos.io.dto.mss.CouponItem
import com.lorbevex.pos.io.dto.mss.DepositPayment
import com.lorbevex.pos.io.dto.mss.MemberSearchResultData
import com.lorbevex.pos.model.PaymentOrderListValue
import com.lorbevex.pos.model.PaymentStateInfo
import com.lorbevex.pos.refund.ui.BasePresenter
import com.lorbevex.pos.refund.ui.BaseView
import com.lorbevex.pos.util.IxdevoUtil
import com.lorbevex.pos.util.ixdevo108.Config108
import com.lorbevex.pos.ixdevo.IxdevoPaymentMethod

import java.math.BigDecimal

interface RefundPaymentContract {

    interface Presenter : BasePresenter {
        fun getAllPaymentMethodList(): List<PaymentMethodHistData>
        fun isPaymentIncludeIxdevo(): Boolean
        fun getRefundingAmountString(): String
        fun getPaymentDetailText(): String
        fun removeSecondPrivilegeDiscount(data: OrderData)
        fun getSecondPrivilegeDiscountData(discountId: String): SecondPrivilegeDiscountData?
        fun getMemberData(): MemberData?
        fun isMemberInfoSet(): Boolean

        fun clearAllPaymentMethodList()
        fun getOrder(orderId: String?): OrderData?
        fun updateCorrectAmount(corrected: BigDecimal)
        fun getTotalAmountForDisplay(): BigDecimal
        fun getSecondPrivilegeDiscount(orderId: String): SecondPrivilegeDiscountData?
        fun addSecondPrivilegeDiscount(order: OrderData, discount: SecondPrivilegeDiscountData)
        fun updateSecondPrivilegeDiscountNumber(orderId: String, number: Int)
        fun updateOrderDiscountValue(orderData: OrderData): OrderData?
        fun createDepositPayment(): DepositPayment?
        fun getRefundPaymentMethodList(): List<RefundPaymentMethodHistDto>
        fun getOrderAndDiscList(): List<PaymentOrderListValue>

        fun updateEditPaymentView()
        /**
         * The edit view and the payment view are handed to the presenter through this method and
         * the next one.
         */
        fun updateRefundPaymentEditView(view: RefundPaymentEditView)
        fun setRefundPaymentView(view: RefundPaymentView)

        fun saveRefundData(isCashIn: Boolean): CheckHistData

        fun setupPaymentView()

        fun updateChangeAmount()

        /**
         * The deposit observer calls this with the member converted from its search result, and
         * then calls setDeposit with that same result's deposit.
         */
        fun updateMember(member: MemberData)
        /**
         * Unlike updateMember, this accepts a null member, together with optional coupons and a
         * referred value.
         */
        fun updateMemberData(memberData: MemberData?, couponList: Array<CouponItem>?, referred: String?)
        fun requestDepositPayment()
        fun existDepositPay(): Boolean
        /**
         * Keyed by a kinshuCd code, the same kind of key that isDepositPayment accepts.
         */
        fun getMaxAmount(kinshuCd: String): BigDecimal
        fun getDepositDialogArguments(memberData: MemberData): Bundle
        fun clearPaymentAmountAllMethod()
        fun saveIxdevoInfo()
        fun doIxdevoDevicePayment(isPause: Boolean)
        fun checkPaymentState()
        fun setPayChangeOtherThanCash(payChangeOtherThanCash: Boolean)
        fun getPayChangeOtherThanCash(): Boolean
        fun getPaymentState(): PaymentStateInfo.PaymentState
        /**
         * Both arguments are nullable, so callers may ask about a payment that has no method code
         * or id.
         */
        fun isDepositPayment(kinshuCd: String?, paymentMethodId: String?): Boolean

        fun getChangeAmount(): BigDecimal
        fun getPaymentTypeString(): String
        fun getAmountTypeString(): String
        fun getInputAmount(kinshutype: String): BigDecimal
        fun getFixedAmount(): BigDecimal
        fun setIxdevoPaidType(type: String?)
        fun getIxdevoPayType(): PaymentMethodData.IxdevoPayType?
        fun getIxdevoRequestType(): Config108.IxdevoRequestType
        fun getIxdevoPaymentStatus(): IxdevoUtil.IxdevoPaymentStatus
        fun setIxdevoPaymentStatus(ixdevoPaymentStatus: IxdevoUtil.IxdevoPaymentStatus)
        fun isMultiPayment(): Boolean
        fun setMultiPayment(isMultiPayment: Boolean)
        /**
         * The deposit observer calls this after a failed deposit request, once it has hidden its
         * progress indicator and shown the error dialog.
         */
        fun updatePaymentButton()
        fun getMultiPaymentSwitchVisibility(): Int
        fun isValidPayment(): Boolean
        fun printRefundReceipt()
        fun isRefund(): Boolean
        fun getReceiptId(): String
        fun startIxdevoDevicePayment()
        fun isInLoginProcess(): Boolean
        /**
         * isInLoginProcess changes only through this setter.
         */
        fun setIsInLoginProcess(isInLoginProcess: Boolean)
        /**
         * The deposit observer calls this with a deposit it has already asserted to be non-null.
         */
        fun setDeposit(deposit: MemberSearchResultData.Deposit)
    }

    interface RefundBaseView : BaseView<Presenter> {
        /**
         * The Ixdevo observers call this after every failure path and after a status-check error,
         * so the view must be able to rebuild itself from presenter state.
         */
        fun updateRefundBaseView()
        fun startIxdevoPaymentActivity(
                orderId: String,
                ixdevoPaymentValue: BigDecimal,
                contractDto: IxdevoPaymentMethod
        )
        fun doDepositPaymentOrOther(forceMemberEnable: Boolean, noMemberPointAmount: Boolean)
        /**
         * The deposit observer calls this with forceMemberEnable false and noMemberPointAmount
         * true once the deposit refund succeeds.
         */
        fun doPayment(forceMemberEnable: Boolean, noMemberPointAmount: Boolean)
        fun setEnabledPaymentButton(enabled: Boolean)
        fun setupPaymentView(memberDisplayMode: Boolean)
        fun updateChangeAmount(amount: BigDecimal)

        /**
         * Progress indicators are keyed by tag. The observers hide "TAG_IXDEVO_PAYMENT_LOADING"
         * and "TAG_DEPOSIT_PAYMENT_LOADING", so show and hide calls must use the same strings.
         */
        fun showProgress(tag: String)
        fun hideProgress(tag: String)
        /**
         * Called after a transport error on the first Ixdevo refund request. It is also called
         * from the status check once the status-check error counter reaches 5.
         */
        fun communicationError(e: Throwable)
        /**
         * The result and response error callbacks each take a code and an optional message, while
         * cancelErrorPayComplete takes neither.
         */
        fun resultError(code: String, msg: String?)
        fun cancelErrorPayComplete()
        fun cancelErrorRetry(code: String, msg: String?)
        fun responseErrorAccount(code: String, msg: String?)
        fun responseErrorInvalid(code: String, msg: String?)
        fun responseErrorGeneral(code: String, msg: String?)
    }

    interface RefundPaymentView: BaseView<Presenter> {
        fun updateView()
        /**
         * Each method here takes the multi-payment mode as an argument. By contrast, the
         * presenter's getInputAmount and existDepositPay take none, and the presenter exposes that
         * mode through isMultiPayment and setMultiPayment.
         */
        fun getTotalAmount(isMultiPayment: Boolean): BigDecimal
        fun getInputAmount(type: String, isMultiPayment: Boolean): BigDecimal
        fun clearPaymentAmountAllMethod(isMultiPayment: Boolean)
        fun getInputTotalAmount(isMultiPayment: Boolean): BigDecimal
        fun existDepositPay(multiPayment: Boolean): Boolean
    }

    /**
     * Adds no members to BaseView.
     */
    interface RefundPaymentEditView : BaseView<Presenter>
}
