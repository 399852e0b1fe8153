/*
 * Shows the details of one refund that has not yet been sent, on top of the shared layout and flow
 * of BaseUnsentPaymentFragment. A caller passes a refund record to request, which keeps it in item
 * and starts the base request for that store visit and refund. The overridden properties turn the
 * record's fields into header values. The overridden section builders fill the added-order,
 * payment and returned-order areas with data from the presenter. Discount rows and divider lines
 * are added after the base content.
 */
package com.lorbevex.pos.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.lorbevex.pos.R
import com.lorbevex.pos.db.task.VisStoreTask
import com.lorbevex.pos.io.dto.DiscExHistData
import com.lorbevex.pos.io.dto.OrderHistDto
import com.lorbevex.pos.io.dto.PaymentMethodHistData
import com.lorbevex.pos.io.dto.SecondPrivilegeDiscountHist
import com.lorbevex.pos.io.dto.UnsentRefundHistData
import com.lorbevex.pos.presenter.UnsentRefundDetailFragmentPresenter
import java.math.BigDecimal

/**
 * 未送信返品詳細フラグメント
 */
class UnsentRefundDetailFragment : BaseUnsentPaymentFragment() {

    /**
     * Created in onCreateView. Every order, payment and discount lookup below goes through it.
     */
    private lateinit var presenter: UnsentRefundDetailFragmentPresenter
    /**
     * The refund record being shown. It is set only by request, and the overridden properties read
     * it, so they throw if accessed before request stores it.
     */
    private lateinit var item: UnsentRefundHistData

    companion object {
        const val TAG = "UnsentRefundDetailFragment"

        /**
         * Takes no arguments. The refund to show is passed later through request.
         */
        fun newInstance() = UnsentRefundDetailFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Replaced each time the view is created, before the base view is built.
        presenter = UnsentRefundDetailFragmentPresenter()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * リクエスト
     */
    fun request(item: UnsentRefundHistData) {
        // Does nothing while the fragment is detached from an activity. In that case item stays
        // unset.
        if (activity == null) return
        // Stored before the base request is issued, because the overridden properties below all
        // read item.
        this.item = item
        request(item.visStoreId!!, item.refundId)
    }

    /**
     * These properties use !!, so a null field in the record throws when the base class reads that
     * value.
     */
    override val checkDate: Long get() = item.checkDate!!

    override val tableName: String get() = item.tableName!!

    override val visStoreNum: Int get() = item.visitorNum

    override val subTotal: BigDecimal get() = BigDecimal.valueOf(item.subTotal)

    override val isUseRounding: Boolean get() = item.isUseRounding

    override val roundType: Int get() = item.roundType

    override val rounding: BigDecimal get() = BigDecimal(item.rounding)

    override val total: BigDecimal get() = BigDecimal.valueOf(item.total)

    override val change: BigDecimal get() = BigDecimal.valueOf(item.change)

    override val regiPersonName: String get() = item.regiPersonName!!

    override val regiPersonId: String get() = item.regiPersonId!!

    override fun getOrderHists(visStoreId: String, refundId: String?): List<OrderHistDto> =
        presenter.getAddOrderHists(visStoreId, refundId)

    /**
     * Returns no discounts. Added discounts are fetched separately in createOrderSection and
     * appended there.
     */
    override fun getDiscExHistData(visStoreId: String, refundId: String?): List<DiscExHistData> =
        listOf()

    override fun getSellByWeightInfo(orderHistData: OrderHistDto): String =
        presenter.getSellByWeightInfo(orderHistData)

    override fun getPaymentMethodHistData(
        visStoreId: String, refundId: String?
    ): List<PaymentMethodHistData> = presenter.getPaymentMethodHistData(visStoreId, refundId)

    override fun getSecondPrivilegeDiscountHist(orderHistData: OrderHistDto): SecondPrivilegeDiscountHist? =
        presenter.getSecondPrivilegeDiscountHist(orderHistData)

    override val detailTitle: String get() =
        getString(R.string.title_activity_unsent_refund_detail)

    override val headerTitle: String get() =
        getString(R.string.voucher_detail_refund_info)

    override val orderHistoryTitle: String get() =
        getString(R.string.unsent_detail_order_change_info)

    /**
     * Fills the added-order area with the base content first, then one row per added discount.
     */
    override fun createOrderSection(visStoreId: String, refundId: String?) {
        val addOrderHists = presenter.getAddOrderHists(visStoreId, refundId)
        val addDiscExHistData = presenter.getAddDiscExHistData(visStoreId, refundId)
        // 追加オーダー・割引共に存在しない場合
        if (addOrderHists.isEmpty() && addDiscExHistData.isEmpty()) {
            // If there are neither added orders nor discounts, the whole order area is hidden and
            // the base builder is skipped.
            requireView().findViewById<LinearLayout>(R.id.order_layout).visibility = View.GONE
            return
        }
        super.createOrderSection(visStoreId, refundId)
        // A divider is added only when both lists have entries. It separates the base content from
        // the discount rows that follow it, and a lone list gets no divider.
        if (addOrderHists.isNotEmpty() && addDiscExHistData.isNotEmpty()) {
            setBoarder(requireView().findViewById(R.id.unsent_detail_order_history))
        }
        var i = 0
        val size = addDiscExHistData.size
        while (i < size) {
            val discExHistData = addDiscExHistData[i]
            val discExName = getString(R.string.unsent_detail_disc, discExHistData.discExName)
            // Added discounts show refundDiscountPrice. Returned discounts below use
            // discExPriceInDouble.
            val discExPrice = discExHistData.refundDiscountPrice
            requireView().findViewById<LinearLayout>(R.id.unsent_detail_order_history)
                .addView(createDetailDiscExtView(discExName, discExPrice))
            i++
        }
    }

    /**
     * Replaces the base account section with one row per payment method. It does not call the base
     * implementation.
     */
    override fun createAccountSection(visStoreId: String, refundId: String?) {
        val paymentMethodData = getPaymentMethodHistData(visStoreId, refundId)
        var paymentSubTotal = BigDecimal.ZERO
        var i = 0
        val size = paymentMethodData.size
        while (i < size) {
            val paymentMethodDatum = paymentMethodData[i]
            val paymentName = paymentMethodDatum.paymentMethodName
            // A null amount throws here.
            val paymentPrice = paymentMethodDatum.moneyAmount!!
            paymentSubTotal = paymentSubTotal.add(paymentPrice)
            // compareTo ignores scale, so 0 and 0.00 both count as zero. Such methods get no row,
            // so a payment of 0.00 by card plus 500 in cash shows only the cash row.
            if (paymentPrice.compareTo(BigDecimal.ZERO) == 0) {
                i++
                continue
            }
            requireView().findViewById<LinearLayout>(R.id.unsent_detail_account_info)
                .addView(createDetailPaymentView(paymentName, paymentPrice))
            i++
        }
    }

    /**
     * Shows the orders and discounts returned by this refund. If there are none, the base
     * implementation decides what to show instead.
     */
    override fun createReturnedOrderSection(visStoreId: String, refundId: String?) {
        val returnedOrderHists = presenter.getReturnedOrderHists(visStoreId, refundId)
        val returnedDiscExHistData = presenter.getReturnedDiscExHistData(visStoreId, refundId)
        // 返品オーダー・割引共に存在しない場合
        if (returnedOrderHists.isEmpty() && returnedDiscExHistData.isEmpty()) {
            super.createReturnedOrderSection(visStoreId, refundId)
            return
        }
        requireView().findViewById<LinearLayout>(R.id.returned_order_layout).visibility = View.VISIBLE
        var i = 0
        for (orderHistDto in returnedOrderHists) {
            requireView().findViewById<LinearLayout>(R.id.unsent_detail_returned_order_info)
                .addView(createDetailOrderView(orderHistDto, i == 0))
            i++
        }
        if (returnedOrderHists.isNotEmpty() && returnedDiscExHistData.isNotEmpty()) {
            // The divider goes after the order views and before the discount rows, and only when
            // both are present.
            setBoarder(requireView().findViewById(R.id.unsent_detail_returned_order_info))
        }
        var k = 0
        val sizeT = returnedDiscExHistData.size
        while (k < sizeT) {
            val discExHistData = returnedDiscExHistData[k]
            val discExName = getString(R.string.unsent_detail_disc, discExHistData.discExName)
            val discExPrice = discExHistData.discExPriceInDouble
            requireView().findViewById<LinearLayout>(R.id.unsent_detail_returned_order_info)
                .addView(createDetailDiscExtView(discExName, discExPrice))
            k++
        }
    }

    /**
     * Appends a full-width line, one divider_height tall, to the end of the given layout. Where it
     * appears therefore depends on the order of calls.
     */
    private fun setBoarder(view:LinearLayout){
        val orderBoarder = View(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, resources.getDimensionPixelSize(R.dimen.divider_height)
            )
            setBackgroundResource(R.color.order_divider_color)
        }
        view.addView(orderBoarder)
    }

    override fun createDetailVisitorView(
        time: String, table: String, visitors: String
    ): View {
        // The table slot of the base visitor view shows the refund count text for this refund
        // instead. The table argument passed in is not used.
        val orderHistTableText = getString(
            R.string.voucher_detail_refund_count, VisStoreTask.getRefundCount(item.refundId)
        )
        // The visitors slot shows the refund reason. A null reason throws.
        val refundReasonText = item.refundReason!!
        val view = super.createDetailVisitorView(time, orderHistTableText, refundReasonText)
        // ドロワブルを除去する
        view.findViewById<TextView>(R.id.order_hist_time).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        return view
    }
}
