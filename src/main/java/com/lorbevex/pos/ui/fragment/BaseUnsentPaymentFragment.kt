/*
 * Builds a read-only payment detail screen from values and lists that subclasses supply: header,
 * order lines, discounts, rounding, totals, payments, change and the registering staff member.
 * request() empties the five container layouts and then fills them section by section, inflating
 * item layouts through the activity's inflater. Each order row is built by createDetailOrderView,
 * which runs a chain of helpers that share the mutable field mOrderPriceTotal. The option and
 * combo helpers set and add to that field, and the caller then reads it for the row's subtotal and
 * line amount, so the order of those calls matters. Subclasses may override the order, account and
 * returned-order sections.
 */
package com.lorbevex.pos.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.lorbevex.pos.R
import com.lorbevex.pos.dao.OrderMemoDao
import com.lorbevex.pos.db.DaoFactory
import com.lorbevex.pos.io.data.OrderMemoData
import com.lorbevex.pos.io.data.SecondPrivilegeDiscountData
import com.lorbevex.pos.io.dto.DiscExHistData
import com.lorbevex.pos.io.dto.OrderHistDto
import com.lorbevex.pos.io.dto.OrderMenuOptionData
import com.lorbevex.pos.io.dto.PaymentMethodHistData
import com.lorbevex.pos.io.dto.SecondPrivilegeDiscountHist
import com.lorbevex.pos.model.DiscountModel
import com.lorbevex.pos.model.RoundingType
import com.lorbevex.pos.ui.widget.AutoResizeLinearLayout
import com.lorbevex.pos.util.CurrencyUtil
import com.lorbevex.pos.util.PaymentUtil
import com.lorbevex.pos.util.RegiTextUtil
import com.lorbevex.pos.util.RegiUtil
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Subclasses provide every abstract value, and those values are read while request() builds the
 * views, so they must be ready before it is called.
 */
abstract class BaseUnsentPaymentFragment : Fragment() {
    /**
     * Shown as the screen title by request().
     */
    abstract val detailTitle: String

    /**
     * A UTC timestamp, formatted as hours and minutes in the visitor header row.
     */
    abstract val checkDate: Long

    abstract val tableName: String

    abstract val headerTitle: String

    /**
     * Each returned entry becomes one order row, in list order; the first row is built with its
     * divider bar hidden.
     */
    abstract fun getOrderHists(visStoreId: String, refundId: String?): List<OrderHistDto>
    abstract val orderHistoryTitle: String

    abstract val subTotal: BigDecimal

    /**
     * Each entry becomes one account line, labelled with discExName and showing
     * discExPriceInDouble.
     */
    abstract fun getDiscExHistData(
        visStoreId: String, refundId: String?
    ): List<DiscExHistData>

    /**
     * Only when this is true is a rounding line added; roundType selects its label through
     * RoundingType.getNameRes and rounding supplies its amount.
     */
    abstract val isUseRounding: Boolean
    abstract val roundType: Int
    abstract val rounding: BigDecimal
    abstract val total: BigDecimal

    /**
     * Every entry must have a non-null moneyAmount, which is asserted with !! while building the
     * account section.
     */
    abstract fun getPaymentMethodHistData(
        visStoreId: String, refundId: String?
    ): List<PaymentMethodHistData>

    abstract val change: BigDecimal

    /**
     * Combined with regiPersonId into the single line of the person section.
     */
    abstract val regiPersonName: String

    abstract val regiPersonId: String
    /**
     * Converted to Long and formatted as the head-count text in the header row.
     */
    abstract val visStoreNum: Int

    /**
     * A non-null result replaces the normal per-item discount display for that order row with the
     * second-privilege discount display.
     */
    abstract fun getSecondPrivilegeDiscountHist(orderHistData: OrderHistDto): SecondPrivilegeDiscountHist?

    private var mOrderPriceTotal: BigDecimal? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_unsent_payment_detail, container, false)
    }

    /**
     * Uses requireView(), so it throws if called before onCreateView has produced the view. Each
     * call rebuilds every section from scratch. The hide and show transactions are only committed
     * (queued); they are not executed immediately.
     */
    fun request(visStoreId: String, refundId: String?) {
        parentFragmentManager.beginTransaction().hide(this).commit()
        // Without this reset, a repeated request would append new rows below the old ones.
        this.resetLayout()
        requireView().findViewById<TextView>(R.id.unsent_detail_title).text = detailTitle
        this.createHeaderSection()
        this.createOrderSection(visStoreId, refundId)
        this.createAccountSection(visStoreId, refundId)
        this.createReturnedOrderSection(visStoreId, refundId)
        this.createPersonSection()
        parentFragmentManager.beginTransaction().show(this).commit()
    }

    /**
     * Clears every container that the sections append to and scrolls back to the top, so each
     * request starts from an empty layout.
     */
    private fun resetLayout() {
        requireView().findViewById<LinearLayout>(R.id.unsent_detail_visitor).removeAllViews()
        requireView().findViewById<LinearLayout>(R.id.unsent_detail_order_history).removeAllViews()
        requireView().findViewById<LinearLayout>(R.id.unsent_detail_account_info).removeAllViews()
        requireView().findViewById<LinearLayout>(R.id.unsent_detail_returned_order_info)
            .removeAllViews()
        requireView().findViewById<LinearLayout>(R.id.unsent_detail_regi_person_name)
            .removeAllViews()
        requireView().findViewById<ScrollView>(R.id.unsent_detail_scroll).scrollTo(0, 0)
    }

    private fun createHeaderSection() {
        requireView().findViewById<TextView>(R.id.unsent_detail_header_title).text = headerTitle
        val headerView = this.createDetailVisitorView(
            RegiTextUtil.getDisplayHmStringFromUtcTimeStamp(checkDate),
            tableName,
            RegiTextUtil.getHeadCountText(visStoreNum.toLong())
        )
        requireView().findViewById<LinearLayout>(R.id.unsent_detail_visitor)
            .addView(headerView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    /**
     * The first order row gets isLine = true, which hides its divider bar. Any memo is looked up
     * by visStoreId only and is appended after all order rows.
     */
    open fun createOrderSection(visStoreId: String, refundId: String?) {
        requireView().findViewById<LinearLayout>(R.id.order_layout).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.order_history_title).text =
            orderHistoryTitle
        val orderHists = this.getOrderHists(visStoreId, refundId)
        // Counter used only to flag the first row.
        var i = 0
        for (od in orderHists) {
            requireView().findViewById<LinearLayout>(R.id.unsent_detail_order_history)
                .addView(this.createDetailOrderView(od, i == 0))
            i++
        }
        val memoDao = DaoFactory.getDao(OrderMemoDao::class.java)
        val memoData = memoDao.getMemoByVisStoreId(visStoreId)
        if (memoData != null) {
            requireView().findViewById<LinearLayout>(R.id.unsent_detail_order_history)
                .addView(this.createOrderMemoView(memoData))
        }
    }

    /**
     * Returns null when the fragment has no activity, because the inflate call is chained with ?.
     */
    private fun createOrderMemoView(memoData: OrderMemoData): View? {
        val memoOrderView =
            this.activity?.layoutInflater?.inflate(R.layout.item_unsent_payment_detail_order_memo, null)
        val tvOrderMemoLabel =
            memoOrderView?.findViewById<TextView>(R.id.unsent_detail_order_memo_label)
        tvOrderMemoLabel?.text =
            String.format(getString(R.string.unsent_order_detail_memo_format), memoData.memo)
        return memoOrderView
    }

    /**
     * Appends rows in this fixed order: subtotal, one row per discount/extra, an optional rounding
     * row, total, each non-zero payment, the payment sum, and change.
     */
    open fun createAccountSection(visStoreId: String, refundId: String?) {
        var view = this.createDetailAccountView(
            R.string.subtotal, RegiTextUtil.getAmountTextValue(
                this.subTotal
            )
        )
        requireView().findViewById<LinearLayout>(R.id.unsent_detail_account_info).addView(view)

        val discExtDatas = getDiscExHistData(visStoreId, refundId)
        val discExtDataLength = discExtDatas.size
        for (i in 0..<discExtDataLength) {
            val discExtData = discExtDatas[i]
            val label = getString(R.string.unsent_detail_disc, discExtData.discExName)
            val value = discExtData.discExPriceInDouble
            view = this.createDetailDiscExtView(label, value)
            requireView().findViewById<LinearLayout>(R.id.unsent_detail_account_info).addView(view)
        }
        if (this.isUseRounding) {
            view = this.createDetailAccountView(
                RoundingType.getNameRes(this.roundType), RegiTextUtil.getAmountTextValue(
                    this.rounding
                )
            )
            requireView().findViewById<LinearLayout>(R.id.unsent_detail_account_info).addView(view)
        }
        view = this.createDetailAccountView(
            R.string.total,
            RegiTextUtil.getAmountTextValue(
                this.total
            )
        )
        requireView().findViewById<LinearLayout>(R.id.unsent_detail_account_info).addView(view)
        val paymentDatas = this.getPaymentMethodHistData(visStoreId, refundId)
        // Every payment is summed, including those whose rows are skipped. Example: amounts 1000,
        // 0 and 500 produce two rows and a sum of 1500.
        var sumPaymentMoney = BigDecimal.ZERO
        val paymentDataLength = paymentDatas.size
        for (i in 0..<paymentDataLength) {
            val paymentData = paymentDatas[i]
            val label = paymentData.paymentMethodName
            val value = paymentData.moneyAmount!!
            sumPaymentMoney = sumPaymentMoney.add(value)
            // compareTo ignores scale, so 0.00 is treated as zero and its row is skipped just like
            // 0.
            if (value.compareTo(BigDecimal.ZERO) != 0) {
                view = this.createDetailPaymentView(label, value)
                requireView().findViewById<LinearLayout>(
                    R.id.unsent_detail_account_info
                ).addView(view)
            }
        }
        // The sum line keeps its divider bar; the change line below passes false, which makes its
        // bar invisible.
        view = this.createDetailView(
            R.string.unsent_detail_payment,
            RegiTextUtil.getCommaSeparatedValue(sumPaymentMoney), true
        )
        requireView().findViewById<LinearLayout>(R.id.unsent_detail_account_info).addView(view)
        view = this.createDetailView(
            R.string.change,
            RegiTextUtil.getCommaSeparatedValue(this.change), false
        )
        requireView().findViewById<LinearLayout>(R.id.unsent_detail_account_info).addView(view)
    }

    /**
     * By default the returned-order block is hidden; a subclass overrides this to fill it.
     */
    open fun createReturnedOrderSection(visStoreId: String, refundId: String?) {
        requireView().findViewById<LinearLayout>(R.id.returned_order_layout).visibility = View.GONE
    }

    /**
     * Appends the formatted staff ID string directly after the staff name, with no separator added
     * here.
     */
    private fun createPersonSection() {
        val name = StringBuilder(this.regiPersonName)
        name.append(
            getString(
                R.string.voucher_detail_regi_person_id, this.regiPersonId
            )
        )
        val view = this.createDetailPersonView(name.toString())
        requireView().findViewById<LinearLayout>(R.id.unsent_detail_regi_person_name)
            .addView(view)
    }

    /**
     * Throws on the !! if the fragment has no activity, because view stays null.
     */
    open fun createDetailVisitorView(time: String, table: String, visitors: String): View {
        val view = this.activity?.layoutInflater?.inflate(R.layout.item_unsent_payment_detail_visitor, null)
        view?.findViewById<TextView?>(R.id.unsent_detail_time)?.text = time
        view?.findViewById<TextView?>(R.id.unsent_detail_table)?.text = table
        view?.findViewById<TextView?>(R.id.unsent_detail_visitor)?.text = visitors
        return view!!
    }

    private fun createDetailAccountView(resId: Int, text: String): View {
        val view = this.activity?.layoutInflater?.inflate(R.layout.item_unsent_payment_detail_acount, null)
        view?.findViewById<TextView?>(R.id.unsent_detail_label)?.setText(resId)
        view?.findViewById<TextView?>(R.id.unsent_detail_text)?.text = text
        return view!!
    }

    /**
     * Builds one order row. The order of steps matters: createOrderMenuOptionView sets
     * mOrderPriceTotal (to the price, plus options when there are any), createComboOrderView may
     * reset it and add combo prices, and only then are the subtotal and line amount read. For
     * example, price 500 with options 50 and 100 and orderNum 2 gives subtotal 650 and amount
     * 1300. For a sell-by-weight item without options, the amount is the price multiplied by
     * sellByWeightQuantity instead of by orderNum.
     */
    protected fun createDetailOrderView(orderHistData: OrderHistDto, isLine: Boolean): View {
        val view = this.activity?.layoutInflater?.inflate(R.layout.item_unsent_payment_detail_order, null)
        val label = view?.findViewById<TextView>(R.id.unsent_detail_label)
        val text = view?.findViewById<TextView>(R.id.unsent_detail_text)
        val subtotal = view?.findViewById<TextView>(R.id.unsent_detail_subtotal)

        val times = orderHistData.orderNum
        // The option list must be non-null; an empty list means the row has no options.
        val menuOptionList = orderHistData.orderMenuOptionDataList!!
        val isOption = !menuOptionList.isEmpty()
        label?.text = orderHistData.menuName
        this.setSkuView(view, orderHistData)
        this.setSellByWeightView(view, orderHistData, isOption, times)
        val spdHist = this.getSecondPrivilegeDiscountHist(orderHistData)
        if (spdHist == null) {
            this.setOrderDiscountView(view, orderHistData)
        } else {
            this.setSecondPrivilegeDiscountView(view, spdHist)
        }
        this.createOrderMenuOptionView(view, orderHistData, isOption)
        this.createComboOrderView(view, orderHistData)
        subtotal?.text = RegiTextUtil.getCommaSeparatedValue(this.mOrderPriceTotal)
        // For weight items that have options, the weight has already been applied inside
        // createOrderMenuOptionView, so this branch multiplies by orderNum instead. Example: price
        // 300, quantity 1.5 and option 20 give 450 + 20 = 470, times orderNum.
        if (orderHistData.isSellByWeight && !isOption) {
            text?.text = RegiTextUtil.getCommaSeparatedValue(
                this.mOrderPriceTotal!!.multiply(orderHistData.sellByWeightQuantity)
            )
        } else {
            text?.text = RegiTextUtil.getCommaSeparatedValue(
                this.mOrderPriceTotal!!.multiply(BigDecimal.valueOf(times.toLong()))
            )
        }
        // The flagged first row hides its bar with GONE, while all other rows show theirs.
        view?.findViewById<View?>(R.id.unsent_detail_bar)?.visibility =
            if (isLine) View.GONE else View.VISIBLE

        return view!!
    }

    /**
     * Example: axes "Red" and "L" show "Red" and "/L". Only "L" shows "L" with no slash. When both
     * axes are null, the whole SKU layout is hidden.
     */
    private fun setSkuView(v: View?, orderHistData: OrderHistDto) {
        val skuLayout = v?.findViewById<AutoResizeLinearLayout>(R.id.sku_layout)
        val skuAxis1Text = v?.findViewById<TextView>(R.id.unsent_detail_sku_axis_1)
        val skuAxis2Text = v?.findViewById<TextView>(R.id.unsent_detail_sku_axis_2)

        val skuAxis1 = orderHistData.skuAxis1Name
        val skuAxis2 = orderHistData.skuAxis2Name

        if (skuAxis1 == null && skuAxis2 == null) {
            skuLayout?.visibility = View.GONE
        } else {
            skuLayout?.visibility = View.VISIBLE
            if (skuAxis1 != null) {
                skuAxis1Text?.text = skuAxis1
            } else {
                skuAxis1Text?.text = ""
            }
            if (skuAxis2 != null) {
                if (skuAxis1 != null) {
                    skuAxis2Text?.text = "/" + skuAxis2
                } else {
                    skuAxis2Text?.text = skuAxis2
                }
            } else {
                skuAxis2Text?.text = ""
            }
        }
    }

    /**
     * A weight item without options shows its weight text in the quantity field. A weight item
     * with options hides the quantity field and the multiplication sign, because the weight
     * appears in the single-item option row instead. Other items show numOrders.
     */
    private fun setSellByWeightView(
        v: View?, orderHistData: OrderHistDto, hasOption: Boolean, numOrders: Int
    ) {
        val tvOrder = v?.findViewById<TextView>(R.id.unsent_detail_order)
        if (orderHistData.isSellByWeight) {
            if (!hasOption) {
                tvOrder?.text = this.getSellByWeightInfo(orderHistData)
            } else {
                val multipleSign = v?.findViewById<TextView>(R.id.unsent_detail_multiple_sign)
                tvOrder?.visibility = View.GONE
                multipleSign?.visibility = View.GONE
            }
        } else {
            tvOrder?.text = numOrders.toString()
        }
    }

    /**
     * Text describing the sold weight; it is used in the quantity field or in the single-item
     * option row.
     */
    abstract fun getSellByWeightInfo(orderHistData: OrderHistDto): String?
    private fun setDiscExView(
        v: View?, label: String?, type: String?, number: String?, amount: String?
    ) {
        v?.findViewById<TextView>(R.id.unsent_item_discount_label)?.text = label
        v?.findViewById<TextView>(R.id.unsent_item_discount_status)?.text = type
        v?.findViewById<TextView>(R.id.unsent_item_discount_amount_num)?.text = number
        v?.findViewById<TextView>(R.id.unsent_item_discount_amount)?.text = amount
    }

    private fun setOrderDiscountView(v: View?, orderHistData: OrderHistDto) {
        val discExtVal = orderHistData.discExValInDouble
        // The discount block is shown only when the value is non-zero and the discount count is
        // positive; otherwise the whole discount layout is hidden.
        if (discExtVal.compareTo(0.0) != 0 && orderHistData.discExNum > 0) {
            val amount = PaymentUtil.calcTotalOfOrderDiscountPrice(
                orderHistData.moneyPercentType,
                orderHistData.price,
                BigDecimal.valueOf(discExtVal),
                orderHistData.discExNum,
                orderHistData.isSellByWeight,
                orderHistData.sellByWeightQuantity
            )
            val label: String
            // A negative value is labelled as a discount, and a positive value as a surcharge.
            if (discExtVal < 0) {
                label = getString(R.string.unsent_detail_discount_label)
            } else {
                label = getString(R.string.unsent_detail_surcharge_label)
            }
            var type: String?
            // money percent type 1 is a percentage
            if (orderHistData.moneyPercentType == 1) {
                type = discExtVal.toString() + "%"
            } else {
                type = RegiTextUtil.getCommaSeparatedValue(
                    BigDecimal.valueOf(discExtVal)
                )
            }
            val number = getString(R.string.unsent_detail_order, orderHistData.discExNum)
            // The amount is truncated toward zero to the currency's decimal digits. With 2 digits,
            // -123.456 becomes "-123.45".
            val discAmount = amount.setScale(CurrencyUtil.getDigitsOfAfterDecimalPoint(), BigDecimal.ROUND_DOWN).toString()
            this.setDiscExView(v, label, type, number, discAmount)
        } else {
            v?.findViewById<View?>(R.id.unsent_discount_layout)?.visibility = View.GONE
        }
    }

    /**
     * A PERCENT type shows the value followed by the percent string; other types show only the
     * formatted value. The total is truncated toward zero, and toPlainString avoids exponent
     * notation.
     */
    private fun setSecondPrivilegeDiscountView(v: View?, spdHist: SecondPrivilegeDiscountHist) {
        var discountRate: String
        if (spdHist.type == SecondPrivilegeDiscountData.SecondPrivilegeDiscountType.PERCENT) {
            discountRate = RegiTextUtil.getCommaSeparatedValue(spdHist.value)
            discountRate = discountRate + getString(R.string.data_send_percent)
        } else {
            discountRate = RegiTextUtil.getCommaSeparatedValue(spdHist.value)
        }
        val spdTotal =
            DiscountModel.calculateSecondPrivilegeTotalAmount(spdHist).setScale(
                CurrencyUtil.getDigitsOfAfterDecimalPoint(),
                RoundingMode.DOWN
            ).toPlainString()
        val number = spdHist.number.toString()
        this.setDiscExView(v, spdHist.name, discountRate, number, spdTotal)
    }

    /**
     * Always restarts mOrderPriceTotal from the item price, even when there are no options, which
     * is what makes the caller's later !! reads valid. With options, it first adds a "single item"
     * row at the base price, scales the price by the weight quantity (rounded through
     * getCurrencyBigDecimal) for weight items, and then adds each option price.
     */
    private fun createOrderMenuOptionView(v: View?, orderHistData: OrderHistDto, hasOption: Boolean) {
        val optionLayout =
            v?.findViewById<LinearLayout>(R.id.unsent_detail_order_menu_option)
        val price = orderHistData.price
        optionLayout?.removeAllViews()
        this.mOrderPriceTotal = price
        if (hasOption) {
            val singleItemView = this.createDetailOrderSingleItemView(orderHistData, price)
            optionLayout?.addView(singleItemView)
            if (orderHistData.isSellByWeight) {
                this.mOrderPriceTotal = CurrencyUtil.getCurrencyBigDecimal(
                    this.mOrderPriceTotal!!.multiply(orderHistData.sellByWeightQuantity)
                )
            }
            val optionDataList: List<OrderMenuOptionData> =
                orderHistData.orderMenuOptionDataList!!
            for (optionData in optionDataList) {
                val optionPrice = optionData.menuOptionPrice
                this.mOrderPriceTotal = this.mOrderPriceTotal!!.add(optionPrice)
                val optionName = optionData.menuOptionName
                optionLayout?.addView(this.createDetailOrderMenuOptionView(optionName, optionPrice))
            }
        }
    }

    /**
     * Skipped when RegiUtil.isFsr() is true or when there are no combos. Otherwise it clears any
     * option rows, restarts the total from the base price (discarding the option sums), and adds
     * each combo price and each of its option prices.
     */
    private fun createComboOrderView(v: View?, orderHistData: OrderHistDto?) {
        if (RegiUtil.isFsr() || orderHistData == null) {
            return
        } else if (orderHistData.comboOrderDataList == null || orderHistData.comboOrderDataList!!.isEmpty()) {
            return
        }
        this.mOrderPriceTotal = orderHistData.price
        val optionLayout =
            v?.findViewById<LinearLayout>(R.id.unsent_detail_order_menu_option)
        optionLayout?.removeAllViews()
        optionLayout?.visibility = View.VISIBLE
        val optionComboDataList = orderHistData.comboOrderDataList
        for (optionComboData in optionComboDataList!!) {
            optionLayout?.addView(
                this.createDetailOrderMenuOptionView(
                    optionComboData.name, optionComboData.price
                )
            )
            this.mOrderPriceTotal = this.mOrderPriceTotal!!.add(optionComboData.price)
            for (comboMenuOption in optionComboData.optionList) {
                // Option names under a combo are prefixed with the mark so they are set apart from
                // the combo row.
                val displayName = COMBO_DATA_OPTION_DISPLAY_MARK + comboMenuOption.menuOptionName
                val price = comboMenuOption.menuOptionPrice
                optionLayout?.addView(this.createDetailOrderMenuOptionView(displayName, price))
                this.mOrderPriceTotal = this.mOrderPriceTotal!!.add(
                    comboMenuOption.menuOptionPrice
                )
            }
        }
    }

    /**
     * Shows the base price with the single-item label. For weight items it also fills the weight
     * text and quantity mark; otherwise both are cleared to empty text.
     */
    private fun createDetailOrderSingleItemView(
        orderHistData: OrderHistDto, optionPrice: BigDecimal
    ): View {
        val view =
            this.activity?.layoutInflater?.inflate(
                R.layout.item_unsent_payment_detail_order_menu_option, null
            )

        view?.findViewById<TextView?>(R.id.unsent_detail_menu_option_name)?.text =
            getString(R.string.payment_option_single_item)
        view?.findViewById<TextView?>(R.id.unsent_detail_menu_option_price)?.text =
            RegiTextUtil.getCommaSeparatedValue(optionPrice)
        val sellByWeightValue =
            view?.findViewById<TextView?>(R.id.unsent_detail_menu_option_sell_by_weight_value)
        val sellByWeightMark =
            view?.findViewById<TextView?>(R.id.unsent_detail_menu_option_sell_by_weight_quantity_mark)

        if (orderHistData.isSellByWeight) {
            sellByWeightValue?.text = this.getSellByWeightInfo(orderHistData)
            sellByWeightMark?.text = this.activity?.getString(R.string.unsent_detail_quantity_mark)
        } else {
            sellByWeightValue?.text = ""
            sellByWeightMark?.text = ""
        }
        return view!!
    }

    /**
     * A name-and-price row that is reused for menu options, combos and combo options.
     */
    private fun createDetailOrderMenuOptionView(
        menuOptionName: String, menuOptionPrice: BigDecimal
    ): View {
        val view =
            this.activity?.layoutInflater?.inflate(
                R.layout.item_unsent_payment_detail_order_menu_option, null
            )

        view?.findViewById<TextView?>(R.id.unsent_detail_menu_option_name)?.text = menuOptionName
        view?.findViewById<TextView?>(R.id.unsent_detail_menu_option_price)?.text =
            RegiTextUtil.getCommaSeparatedValue(menuOptionPrice)

        return view!!
    }

    /**
     * BigDecimal.valueOf uses the double's shortest decimal form, so 0.1 is shown as 0.1 rather
     * than as its binary expansion.
     */
    protected fun createDetailDiscExtView(name: String, amount: Double): View {
        return createDetailView(
            name, (RegiTextUtil.getCommaSeparatedValue(
                BigDecimal.valueOf(amount)
            )), true
        )
    }

    private fun createDetailView(resId: Int, text: String, needBar: Boolean): View {
        return this.createDetailView(getString(resId), text, needBar)
    }

    /**
     * When needBar is false, the bar is set to INVISIBLE rather than GONE, so it still takes up
     * its space.
     */
    private fun createDetailView(label: String, text: String, needBar: Boolean): View {
        val view =
            this.activity?.layoutInflater?.inflate(R.layout.item_unsent_payment_detail, null)
        view?.findViewById<TextView?>(R.id.unsent_detail_text)?.text = text
        val labelCtrl = view?.findViewById<TextView?>(R.id.unsent_detail_label)
        labelCtrl?.text = label
        if (!needBar) {
            view?.findViewById<View?>(R.id.unsent_detail_bar)?.visibility = View.INVISIBLE
        }
        return view!!
    }

    /**
     * The payment method name is placed into the formatted label string.
     */
    protected fun createDetailPaymentView(method: String, amount: BigDecimal): View {
        return this.createDetailView(
            this.getString(R.string.unsent_detail_payment_method, method),
            RegiTextUtil.getCommaSeparatedValue(amount), true
        )
    }

    private fun createDetailPersonView(text: String): View {
        val view =
            this.activity?.layoutInflater?.inflate(R.layout.item_unsent_payment_detail_person, null)
        view?.findViewById<TextView?>(R.id.unsent_detail_text)?.text = text
        return view!!
    }

    companion object {
        /**
         * A single full-width space placed before each combo option name.
         */
        private const val COMBO_DATA_OPTION_DISPLAY_MARK = "　"
    }
}
