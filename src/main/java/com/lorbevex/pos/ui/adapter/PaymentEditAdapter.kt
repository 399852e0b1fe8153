/*
 * Renders the rows of a payment edit list, where each row is either an order line or a whole-bill
 * discount entry. An order line shows time, name, quantity, option lines and totals, plus a second
 * privilege discount, a manual discount or extra charge editor, and a split checkbox. Manual
 * discount edits are written straight into the row's OrderData and then reported through
 * onManualDcScChanged; dialog input is first checked on a cloned OrderData. Rows are recycled
 * through ViewHolder, so each bind must reset every visibility and listener it uses. isSplit and
 * isRefund decide what can be tapped.
 */
package com.lorbevex.pos.ui.adapter

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.Spinner
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager

import com.lorbevex.pos.R
import com.lorbevex.pos.analytics.Action
import com.lorbevex.pos.analytics.FirebaseMonitoring
import com.lorbevex.pos.app.AirRegiApplication
import com.lorbevex.pos.io.data.SecondPrivilegeDiscountData
import com.lorbevex.pos.io.dto.DiscExHistData
import com.lorbevex.pos.io.dto.OrderData
import com.lorbevex.pos.model.DiscountModel
import com.lorbevex.pos.model.Payment
import com.lorbevex.pos.model.PaymentOrderListValue
import com.lorbevex.pos.ui.fragment.NumberInputDialogFragment
import com.lorbevex.pos.ui.fragment.NumeralInputDialogFragment
import com.lorbevex.pos.util.ArrayDataUtil
import com.lorbevex.pos.util.CurrencyUtil
import com.lorbevex.pos.util.LocalizeUtil
import com.lorbevex.pos.util.PaymentUtil
import com.lorbevex.pos.util.RegiTextUtil

import java.math.BigDecimal

/**
 * Passes resource 0 to ArrayAdapter because getView inflates its own layout. isSplit is a var so
 * update() can switch modes, while isRefund stays fixed for the adapter's lifetime.
 */
class PaymentEditAdapter(
    context: Context,
    private val fragmentManager: FragmentManager,
    list: List<PaymentOrderListValue>,
    private var isSplit: Boolean,
    private val listener: PaymentEditListener,
    private val isRefund: Boolean = false
) : ArrayAdapter<PaymentOrderListValue>(context, 0, list) {

    interface PaymentEditListener {
        fun onInputInvalidValue()
        fun onRemoveAllDcsc(discExHistData: DiscExHistData)
        fun onManualDcScChanged(orderData: OrderData)

        /**
         * A null return means the menu has no second privilege discount, and a tap on the discount
         * entry then opens the manual editor directly instead of a popup.
         */
        fun getSecondPrivilegeDiscount(menuId: String): SecondPrivilegeDiscountData?

        fun onToggleCheckOrder(orderData: OrderData)
        fun onClickSecondPrivilegeDiscount(
            order: OrderData,
            discount: SecondPrivilegeDiscountData
        )

        fun onClickRemoveSecondPrivilegeDiscount(order: OrderData)
        fun onClickSecondPrivilegeDiscountNumber(order: OrderData)
    }

    /**
     * Strings and inflated rows use the locale from settings. PaymentEditOptionView and the
     * spinner adapters are built with the plain constructor context.
     */
    private val localizeContext: Context = LocalizeUtil.createLocalizedContext(
        context,
        LocalizeUtil.getSettingLocale()
    )
    private val inflater: LayoutInflater =
        localizeContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    /**
     * A recycled convertView brings its cached ViewHolder with it, which still holds the text,
     * visibility and listeners of whatever row it showed last.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val holder: ViewHolder
        if (null == convertView) {
            view = inflater.inflate(R.layout.item_payment_edit_menu, parent, false)
            holder = ViewHolder(view)
            view.tag = holder
        } else {
            view = convertView
            holder = convertView.tag as ViewHolder
        }

        // When no item exists at this position, the view is returned without being rebound.
        val item = getItem(position) ?: return view

        // Rows with orderData become order lines. All other rows are bound as whole-bill discount
        // entries from discExHistData.
        item.orderData?.let {
            setOrder(holder, it)
        }
            ?: run {
                setAllDcsc(holder, item.discExHistData)
            }

        return view
    }

    /**
     * The call order matters. setMenuView sets spdLayout visibility for this order, and
     * setManualDcscView reads it, so swapping the two would make the manual view decide from the
     * previous row's state.
     */
    private fun setOrder(holder: ViewHolder, orderData: OrderData) {
        holder.menuView.visibility = VISIBLE
        holder.allDcscView.visibility = GONE
        setMenuView(holder, orderData)
        setManualDcscView(holder, orderData)
        setSplit(holder.check, orderData)
    }

    private fun setMenuView(holder: ViewHolder, order: OrderData) {
        holder.time.text =
            RegiTextUtil.getDisplayHmStringFromUtcTimeStamp(order.ordersEntryDate)
        holder.name.text = order.menuName

        // The total is the unit price including options times the quantity. For example, a unit
        // price of 600 and a weight quantity of 0.25 gives 150.
        val quantity = setOrderQuantity(holder.quantity, order)
        val price = setOption(holder.option, order)

        holder.subtotal.text = RegiTextUtil.getCommaSeparatedValue(price)
        holder.total.text = RegiTextUtil.getCommaSeparatedValue(price.multiply(quantity))

        setSecondPrivilegeDiscount(holder, order)
        holder.manualDcsc.setOnClickListener {
            onClickDcsc(holder, order)
        }
    }

    /**
     * Returns the quantity used for the total. Weight-sold items display the decimal quantity with
     * its unit appended directly, for example "1.5" and "kg" become "1.5kg". Other items use the
     * integer orderNum.
     */
    private fun setOrderQuantity(
        quantity: TextView,
        orderData: OrderData
    ): BigDecimal {
        return if (orderData.isSellByWeight) {
            quantity.text = orderData.sellByWeightQuantity.toPlainString() +
                    orderData.sellByWeightUnit
            orderData.sellByWeightQuantity
        } else {
            quantity.text = orderData.orderNum.toString()
            BigDecimal(orderData.orderNum)
        }
    }

    /**
     * Without options, the option area is hidden and the base price is returned. With options, all
     * child views are removed first, because a recycled row may still hold another order's lines.
     * Then one line is added for the single item and one for each option, and the price comes from
     * PaymentUtil.getPriceWithinOption.
     */
    private fun setOption(optionView: LinearLayout, orderData: OrderData): BigDecimal {
        return if (ArrayDataUtil.isEmpty(orderData.orderMenuOptionDataList)) {
            optionView.visibility = GONE
            orderData.price
        } else {
            optionView.visibility = VISIBLE
            optionView.removeAllViews()
            optionView.addView(
                PaymentEditOptionView(
                    context,
                    localizeContext.getString(R.string.payment_option_single_item),
                    orderData.price
                )
            )
            orderData.orderMenuOptionDataList.forEach {
                optionView.addView(
                    PaymentEditOptionView(
                        context,
                        it.menuOptionName,
                        it.menuOptionPrice
                    )
                )
            }
            PaymentUtil.getPriceWithinOption(orderData)
        }
    }

    /**
     * Without a second privilege discount, one tap opens the manual editor and resets the
     * discount. With one, a popup offers both choices.
     */
    private fun onClickDcsc(holder: ViewHolder, orderData: OrderData) {
        val secondPrivilegeDiscount =
            listener.getSecondPrivilegeDiscount(orderData.menuId)

        if (secondPrivilegeDiscount == null) {
            showManualDcscView(holder, orderData)
            // Sets the default manual discount and notifies the listener. The editor fields shown
            // just before were filled from the values held before this reset.
            initManualDcsc(orderData)
            return
        }
        // The second_privilege menu item gets the discount's name and is made visible and enabled.
        // Any other item returns false so the menu handles it itself.
        PopupMenu(context, holder.manualDcsc).apply {
            menuInflater.inflate(R.menu.discount_item, menu)
            val manualDiscountMenu = menu.findItem(R.id.second_privilege)
            manualDiscountMenu?.let {
                it.title = secondPrivilegeDiscount.name
                it.isVisible = true
                it.isEnabled = true
            }
            setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.order_discount -> {
                        showManualDcscView(holder, orderData)
                        initManualDcsc(orderData)
                    }

                    R.id.second_privilege -> {
                        listener.onClickSecondPrivilegeDiscount(
                            orderData,
                            secondPrivilegeDiscount
                        )
                    }

                    else -> {
                        return@setOnMenuItemClickListener false
                    }
                }
                true
            }
        }.show()
    }

    /**
     * Binds the applied second privilege discount. When there is none, its layout and the border
     * are hidden and the manual entry is shown. Otherwise name, number, unit amount and computed
     * total are shown.
     */
    private fun setSecondPrivilegeDiscount(holder: ViewHolder, orderData: OrderData) {
        val secondPrivilegeDiscountData = orderData.secondPrivilegeDiscountHist

        if (secondPrivilegeDiscountData == null) {
            holder.dcscBorder.visibility = GONE
            holder.spdLayout.visibility = GONE
            holder.manualDcsc.visibility = VISIBLE
            return
        }

        holder.spdName.text = secondPrivilegeDiscountData.name
        holder.spdQuantity.text = secondPrivilegeDiscountData.number.toString()
        holder.spdUnit.text = secondPrivilegeDiscountData.amount.toPlainString()
        holder.spdTotal.text = DiscountModel.calculateSecondPrivilegeTotalAmount(
            secondPrivilegeDiscountData
        ).toPlainString()
        holder.spdQuantity.text = secondPrivilegeDiscountData.number.toString()

        // In split mode the quantity loses its tappable background and gets a listener that does
        // nothing, so a listener from an earlier bind cannot fire.
        if (isSplit) {
            holder.spdQuantity.background = null
            holder.spdQuantity.setOnClickListener {
                // 分割時は無視
            }
        } else {
            holder.spdQuantity.background = ContextCompat.getDrawable(
                holder.spdQuantity.context,
                R.drawable.selector_payment_edit_dcsc_quantity_background
            )
            holder.spdQuantity.setOnClickListener {
                listener.onClickSecondPrivilegeDiscountNumber(orderData)
            }
            holder.spdQuantity.isEnabled = isEditableDiscount(orderData)
        }

        holder.removeSpd.setOnClickListener {
            listener.onClickRemoveSecondPrivilegeDiscount(orderData)
        }

        holder.dcscBorder.visibility = VISIBLE
        holder.spdLayout.visibility = VISIBLE
        // INVISIBLE keeps the space of the manual entry, so the row layout does not shift while a
        // second privilege discount is shown.
        holder.manualDcsc.visibility = INVISIBLE
        holder.removeSpd.visibility = VISIBLE
        // The remove button is first made visible, then hidden again for refund orders that cannot
        // be edited.
        if (!isEditableDiscount(orderData)) {
            holder.removeSpd.visibility = INVISIBLE
        }
    }

    /**
     * Runs after setSecondPrivilegeDiscount. It re-creates both spinner adapters on every bind,
     * then shows or hides the editor according to useOrderDiscount.
     */
    private fun setManualDcscView(holder: ViewHolder, orderData: OrderData) {
        // Removing resets the order to NO_USE, percent, the full orderNum and a zero value, then
        // notifies the listener.
        holder.dcscRemove.setOnClickListener {
            hideManualDcscView(holder)
            resetManualDcsc(orderData)
            holder.dcscBorder.visibility = GONE
            holder.manualDcsc.visibility = VISIBLE
        }
        holder.dcscType.adapter =
            ArrayAdapter(context, R.layout.item_order_discount_spinner_dropdown, plusMinusSpinnerList)

        holder.dcscValueType.adapter =
            ArrayAdapter(context, R.layout.item_order_discount_spinner_dropdown, spinnerList)

        if (OrderData.UseOrderDiscount.NO_USE.value == orderData.useOrderDiscount) {
            hideManualDcscView(holder)

            // The entry is restored only when no second privilege discount is shown, because that
            // layout already took the entry's place.
            if (holder.spdLayout.visibility != VISIBLE) {
                holder.dcscBorder.visibility = GONE
                holder.manualDcsc.visibility = VISIBLE
            }
        } else {
            showManualDcscView(holder, orderData)
        }

        holder.dcscRemove.visibility = VISIBLE
        // Non-editable refund orders hide both the entry and the remove button, whichever branch
        // above ran.
        if (!isEditableDiscount(orderData)) {
            holder.manualDcsc.visibility = INVISIBLE
            holder.dcscRemove.visibility = INVISIBLE
        }
    }

    /**
     * Shows the editor and wires the quantity and value fields to their input dialogs.
     * setManualDcsc then fills the fields and spinners from orderData.
     */
    private fun showManualDcscView(
        holder: ViewHolder,
        orderData: OrderData
    ) {
        holder.dcscBorder.visibility = VISIBLE
        holder.manualDcscView.visibility = VISIBLE
        holder.manualDcsc.visibility = View.INVISIBLE

        val editable = isEditableDiscount(orderData)

        holder.dcscQuantity.setOnClickListener {
            onClickDcscQuantity(orderData)
        }
        holder.dcscValue.setOnClickListener {
            onClickDcscValue(orderData)
        }

        setManualDcsc(holder, orderData, editable)
    }

    /**
     * Listeners are cleared so that hidden fields on a recycled row cannot open dialogs for an old
     * order.
     */
    private fun hideManualDcscView(holder: ViewHolder) {
        holder.manualDcscView.visibility = GONE
        holder.dcscQuantity.setOnClickListener(null)
        holder.dcscValue.setOnClickListener(null)
    }

    /**
     * Default when starting a manual discount: discount, percent, applied to all orderNum units,
     * value zero.
     */
    private fun initManualDcsc(orderData: OrderData) {
        updateManualDcsc(
            orderData,
            OrderData.UseOrderDiscount.DISCOUNT.value,
            OrderData.DISC_TYPE_PERCENT,
            orderData.orderNum,
            BigDecimal.ZERO
        )
    }

    private fun resetManualDcsc(orderData: OrderData) {
        updateManualDcsc(
            orderData,
            OrderData.UseOrderDiscount.NO_USE.value,
            OrderData.DISC_TYPE_PERCENT,
            orderData.orderNum,
            BigDecimal.ZERO
        )
    }

    /**
     * Writes all four fields before the listener is called, so the listener always sees a
     * consistent discount.
     */
    private fun updateManualDcsc(
        orderData: OrderData,
        useOrderDiscount: Int,
        discType: Int,
        numDisc: Int,
        discVal: BigDecimal
    ) {
        orderData.apply {
            this.useOrderDiscount = useOrderDiscount
            this.discType = discType
            this.numDisc = numDisc
            // The sign follows the type, whatever sign the caller passed. A discount of 10 or -10
            // is stored as -10, and an extra charge of -10 is stored as 10.
            this.discVal = getDiscVal(useOrderDiscount, discVal.abs())
        }
        listener.onManualDcScChanged(orderData)
    }

    private fun getDiscVal(
        useOrderDiscount: Int,
        value: BigDecimal
    ): BigDecimal {
        return if (useOrderDiscount == OrderData.UseOrderDiscount.DISCOUNT.value) {
            // 割引の場合はマイナス値にする
            value.negate()
        } else {
            value
        }
    }

    /**
     * Disabling removes both spinner listeners, so setSelection during binding cannot write to
     * orderData. Enabling attaches fresh listeners bound to this row's order.
     */
    private fun setSpinnerAdapterEnable(
        enable: Boolean,
        holder: ViewHolder,
        orderData: OrderData
    ) {
        holder.dcscValueType.isEnabled = enable
        holder.dcscType.isEnabled = enable

        if (!enable) {
            holder.dcscValueType.onItemSelectedListener = null
            holder.dcscType.onItemSelectedListener = null
            return
        }

        holder.dcscValueType.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View,
                position: Int,
                id: Long
            ) {
                FirebaseMonitoring(Action.FSRV2_DISCEXFORMENUUNIT234).track()
                // Position 0 matches "%" in spinnerList, and any other position matches the
                // currency entry.
                val discountType = if (position == 0) OrderData.DISC_TYPE_PERCENT else OrderData.DISC_TYPE_MONEY
                // 現在値と変更値が同じなら処理しない
                if (orderData.discType == discountType) return

                // Changing the value type resets the value to zero and the quantity to orderNum,
                // because a percent and an amount are not interchangeable. A selection that equals
                // the current type, such as one made while binding, returns early instead.
                updateManualDcsc(
                    orderData,
                    orderData.useOrderDiscount,
                    discountType,
                    orderData.orderNum,
                    BigDecimal.ZERO
                )
            }

            override fun onNothingSelected(arg0: AdapterView<*>) {
            }
        }

        holder.dcscType.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View,
                position: Int,
                id: Long
            ) {
                FirebaseMonitoring(Action.FSRV2_DISCEX_FOR_MENU_TYPE231).track()
                // Position 0 is discount and position 1 is extra charge, in the order of
                // plusMinusSpinnerList.
                val orderDiscount =
                    if (position == 0) OrderData.UseOrderDiscount.DISCOUNT.value
                    else OrderData.UseOrderDiscount.EXTRA_CHARGE.value
                // 現在値と変更値が同じなら処理しない
                if (orderData.useOrderDiscount == orderDiscount) return

                // Keeps the value type but resets the value to zero and the quantity to orderNum.
                updateManualDcsc(
                    orderData, orderDiscount, orderData.discType, orderData.orderNum,
                    BigDecimal.ZERO
                )
            }

            override fun onNothingSelected(arg0: AdapterView<*>) {
            }
        }
    }

    /**
     * Spinner listeners are detached before the fields and selections are set and reattached
     * afterwards, only when editable.
     */
    private fun setManualDcsc(
        holder: ViewHolder, orderData: OrderData,
        editable: Boolean
    ) {
        setSpinnerAdapterEnable(false, holder, orderData)

        holder.dcscQuantity.text = orderData.numDisc.toString()
        if (editable) {
            // When editable, the quantity field stays disabled for weight-sold orders.
            holder.dcscQuantity.isEnabled = !orderData.isSellByWeight
        } else {
            holder.dcscQuantity.isEnabled = false
        }
        // The value is shown without its sign. The type spinner shows whether it is a discount or
        // an extra charge.
        holder.dcscValue.text = RegiTextUtil.getCommaSeparatedValue(orderData.discVal.abs())
        holder.dcscValue.isEnabled = editable
        holder.dcscPrice.text = PaymentUtil.getOrderDiscountValueForDisplay(orderData)
        holder.dcscType.setSelection(
            if (orderData.useOrderDiscount == OrderData.UseOrderDiscount.EXTRA_CHARGE.value) 1 else 0
        )
        holder.dcscValueType.setSelection(
            if (orderData.discType != OrderData.DISC_TYPE_PERCENT) 1 else 0
        )

        setSpinnerAdapterEnable(editable, holder, orderData)
    }

    private fun setSplit(check: CheckBox, orderData: OrderData) {
        check.visibility = if (isSplit) VISIBLE else GONE
        // The previous listener is cleared and the checked state restored before the listener for
        // this row's order is set. A recycled CheckBox therefore never writes to the order of the
        // row it showed before, and restoring the state does not count as a toggle.
        check.setOnCheckedChangeListener(null)
        check.isChecked = orderData.isInProcessing
        check.setOnCheckedChangeListener { _, isChecked ->
            orderData.isInProcessing = isChecked
            listener.onToggleCheckOrder(orderData)
            notifyDataSetChanged()
        }
    }

    /**
     * Binds a whole-bill discount row. It hides every order-line part a recycled row may still
     * show and empties option views, so none of them shows on this row.
     */
    private fun setAllDcsc(holder: ViewHolder, discExHistData: DiscExHistData) {
        holder.check.visibility = GONE
        holder.menuView.visibility = GONE
        holder.allDcscView.visibility = VISIBLE

        holder.manualDcscView.visibility = GONE
        holder.dcscBorder.visibility = GONE
        holder.option.removeAllViews()
        holder.option.visibility = GONE
        holder.spdLayout.visibility = GONE

        holder.allDcscName.text = discExHistData.discExName
        holder.allDcscPrice.text =
            RegiTextUtil.getCommaSeparatedValue(discExHistData.discExPrice)
        holder.allDcscRemove.setOnClickListener {
            listener.onRemoveAllDcsc(discExHistData)
        }

        // In refund mode whole-bill discounts are shown but cannot be removed.
        if (isRefund) {
            holder.allDcscRemove.visibility = INVISIBLE
        } else {
            holder.allDcscRemove.visibility = VISIBLE
        }
    }

    /**
     * Opens a numeric dialog with the current numDisc and the order's orderNum. Confirmation keeps
     * type and value and replaces only the quantity.
     */
    private fun onClickDcscQuantity(orderData: OrderData) {
        FirebaseMonitoring(Action.FSRV2_DISCEX_FOR_MENU_NUMBER232).track()
        NumeralInputDialogFragment.newInstance(
            1,
            localizeContext.getString(R.string.order_list_quantity),
            orderData.numDisc,
            orderData.orderNum,
            false,
            false,
            object : NumberInputDialogFragment.Listener {
                override fun onConfirm(
                    fragment: NumberInputDialogFragment,
                    dialogId: Int,
                    arguments: Bundle?,
                    value: BigDecimal
                ) {
                    // The candidate is checked before orderData is touched. A rejected input
                    // leaves the order unchanged and only calls onInputInvalidValue.
                    if (isValidInputValue(
                            orderData,
                            orderData.useOrderDiscount,
                            orderData.discType,
                            value.intValueExact(),
                            orderData.discVal
                        )
                    ) {
                        updateManualDcsc(
                            orderData,
                            orderData.useOrderDiscount,
                            orderData.discType,
                            value.intValueExact(),
                            orderData.discVal
                        )
                    } else {
                        listener.onInputInvalidValue()
                    }
                }

                override fun onCancel(
                    fragment: NumberInputDialogFragment,
                    dialogId: Int,
                    arguments: Bundle?
                ) {
                    // 処理なし
                }
            }
        )
            .show(fragmentManager, "aaa")
    }

    /**
     * Applies the candidate values to the object returned by clone(), computes the discount with
     * PaymentUtil, and accepts it when the absolute amount is at most Payment.MAX_TOTAL_VALUE.
     */
    private fun isValidInputValue(
        orderData: OrderData,
        useOrderDiscount: Int,
        discType: Int,
        numDisc: Int,
        discVal: BigDecimal
    ): Boolean {
        // 計算用のOrderDataを作成
        val modifiedOrderData = (orderData.clone() as OrderData).apply {
            this.useOrderDiscount = useOrderDiscount
            this.discType = discType
            this.numDisc = numDisc
            this.discVal = getDiscVal(useOrderDiscount, discVal.abs())
        }

        val orderDiscount =
            PaymentUtil.calculateOrderDiscountValue(modifiedOrderData).abs()
        return orderDiscount <= Payment.MAX_TOTAL_VALUE
    }

    /**
     * Opens a numeric dialog with the unsigned current value and the cap from getMaxValue for the
     * current type.
     */
    private fun onClickDcscValue(orderData: OrderData) {
        NumeralInputDialogFragment.newInstance(
            1,
            localizeContext.getString(R.string.order_list_price),
            orderData.discVal.abs(),
            getMaxValue(orderData),
            true,
            false,
            object : NumberInputDialogFragment.Listener {
                override fun onConfirm(
                    fragment: NumberInputDialogFragment,
                    dialogId: Int,
                    arguments: Bundle?,
                    value: BigDecimal
                ) {

                    FirebaseMonitoring(Action.FSRV2_DISCEX_FOR_MENU_RATE233).track()

                    // getDiscVal is applied before the check and again inside it after abs(). The
                    // sign stays right either way: a discount of 30 becomes -30, then 30, then
                    // -30.
                    if (isValidInputValue(
                            orderData,
                            orderData.useOrderDiscount,
                            orderData.discType,
                            orderData.numDisc,
                            getDiscVal(orderData.useOrderDiscount, value)
                        )
                    ) {
                        updateManualDcsc(
                            orderData,
                            orderData.useOrderDiscount,
                            orderData.discType,
                            orderData.numDisc,
                            getDiscVal(orderData.useOrderDiscount, value)
                        )
                    } else {
                        listener.onInputInvalidValue()
                    }
                }

                override fun onCancel(
                    fragment: NumberInputDialogFragment,
                    dialogId: Int,
                    arguments: Bundle?
                ) {
                    // 処理なし
                }
            }
        ).show(fragmentManager, "aaa")
    }

    /**
     * Percent values are capped at 100. Money discounts are capped at the base price, so a price
     * of 800 allows up to 800. Money extra charges use the fixed 9999999.99, and NO_USE gives 0.
     */
    private fun getMaxValue(orderData: OrderData): Number {
        return if (orderData.discType == OrderData.DISC_TYPE_PERCENT) {
            100
        } else if (orderData.useOrderDiscount == OrderData.UseOrderDiscount.DISCOUNT.value) {
            orderData.price
        } else if (orderData.useOrderDiscount == OrderData.UseOrderDiscount.EXTRA_CHARGE.value) {
            9999999.99
        } else {
            0
        }
    }

    /**
     * isSplit is set before the rows are replaced, so the rebind after notifyDataSetChanged uses
     * the new mode.
     */
    fun update(list: List<PaymentOrderListValue>, isSplit: Boolean) {
        this.isSplit = isSplit
        this.clear()
        this.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Outside refund mode every order is editable. In refund mode, only orders whose refundStatus
     * is not NOT_CHANGED are editable.
     */
    private fun isEditableDiscount(orderData: OrderData): Boolean =
        !isRefund || orderData.refundStatus != OrderData.RefundStatus.NOT_CHANGED

    /**
     * Finds each child view once for every inflated row. The same holder serves both order lines
     * and whole-bill discount rows, so binders must hide the parts they do not use.
     */
    class ViewHolder(targetView: View) {
        val menuView: View = targetView.findViewById(R.id.menu_view)
        val check: CheckBox = targetView.findViewById(R.id.split_checkbox)
        val time: TextView = targetView.findViewById(R.id.order_time)
        val name: TextView = targetView.findViewById(R.id.menu_name)
        val quantity: TextView = targetView.findViewById(R.id.quantity)
        val subtotal: TextView = targetView.findViewById(R.id.subtotal_price)
        val total: TextView = targetView.findViewById(R.id.total_price)
        val option: LinearLayout = targetView.findViewById(R.id.option_view)
        val manualDcsc: TextView = targetView.findViewById(R.id.manual_dcsc)

        val dcscBorder: View = targetView.findViewById(R.id.dcsc_boarder)
        val manualDcscView: View = targetView.findViewById(R.id.manual_dcsc_setting)
        val dcscType: Spinner = targetView.findViewById(R.id.dcsc_type)
        val dcscQuantity: TextView = targetView.findViewById(R.id.dcsc_quantity)
        val dcscValue: TextView = targetView.findViewById(R.id.dcsc_value)
        val dcscValueType: Spinner = targetView.findViewById(R.id.dcsc_value_type)
        val dcscPrice: TextView = targetView.findViewById(R.id.dcsc_price)
        val dcscRemove: TextView = targetView.findViewById(R.id.dcsc_remove)

        val allDcscView: View = targetView.findViewById(R.id.all_dcsc_view)
        val allDcscName: TextView = targetView.findViewById(R.id.dcsc_name)
        val allDcscPrice: TextView = targetView.findViewById(R.id.all_dcsc_price)
        val allDcscRemove: TextView = targetView.findViewById(R.id.all_dcsc_remove)

        val spdLayout: LinearLayout = targetView.findViewById(R.id.second_privilege_discount)
        val spdName: TextView = targetView.findViewById(R.id.discount_name)
        val spdQuantity: TextView = targetView.findViewById(R.id.discount_quantity)
        val spdUnit: TextView = targetView.findViewById(R.id.discount_unit_price)
        val spdTotal: TextView = targetView.findViewById(R.id.discount_total_price)

        val removeSpd: TextView = targetView.findViewById(R.id.remove_discount)
    }

    /**
     * These labels are built once, when the companion object is first initialized, from the
     * currency code and the application's setting-localized strings. They then stay the same for
     * the process.
     */
    companion object {
        private val spinnerList = listOf(
            "%",
            CurrencyUtil.getCurrencyCode()
        )

        private val USE_DISCOUNT =
            AirRegiApplication.getSettingLocalizedContext().getString(
                R.string.payment_order_discount_use_discount
            )
        private val USE_EXTRA =
            AirRegiApplication.getSettingLocalizedContext().getString(
                R.string.payment_order_discount_use_extra
            )
        private val plusMinusSpinnerList = listOf(USE_DISCOUNT, USE_EXTRA)
    }
}
