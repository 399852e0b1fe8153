/*
 * Renders the order list on the customer-facing screen as an ArrayAdapter. getView reuses or
 * inflates a row through OrderAdapter and sets its dividers. It then fills the row by the kind of
 * data it holds. Order lines go through bindOrderView, which picks one set*Layout helper by
 * display type. Discount, takeout-fee and store-memo rows go straight to OrderAdapter. An order
 * row whose id equals selectedOrderId gets the selected background and schedules runnable, which
 * clears the selection after 500 ms and redraws, so a highlight fades on its own.
 */
package com.lorbevex.pos.ui.adapter

import android.content.Context
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.core.content.ContextCompat
import com.lorbevex.pos.R
import com.lorbevex.pos.io.data.OrderDisplayItem
import com.lorbevex.pos.io.data.OrderDisplayItem.OrderDisplayType.*
import com.lorbevex.pos.io.data.OrderListDisplayData
import com.lorbevex.pos.util.OrderViewUtil.OrderAdapter
import com.lorbevex.pos.util.RegiUtil
import java.math.BigDecimal

/**
 * Passes 0 as the layout resource because ArrayAdapter's default inflation is never used; every
 * row comes from OrderAdapter.createTargetView.
 */
class CustomerDisplayOrderListAdapter(context: Context, items: List<OrderListDisplayData>)
    : ArrayAdapter<OrderListDisplayData>(context, 0, items) {
    private val inflater: LayoutInflater
    /**
     * Order id to highlight, compared with orderData.orderId in bindOrderView; runnable resets it
     * to null.
     */
    private var selectedOrderId: String? = null
    /**
     * Handed unchanged to OrderAdapter.setStoreMemoLayout for store memo rows, so a change only
     * shows after the list is redrawn.
     */
    private var addMemoFlg: Boolean = false
    init {
        // Handed to createTargetView, which uses it when convertView cannot be reused.
        inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    /**
     * Created lazily by setUnselectedTimer on the first highlighted bind; a null value is replaced
     * there again.
     */
    public var handler: Handler? = null
    /**
     * Clears the selection and redraws the list, so every order row is rebound with
     * selectedOrderId null.
     */
    public var runnable: Runnable = Runnable {
        selectedOrderId = null
        notifyDataSetChanged()
    }

    /**
     * Steps that reset shared row state (zero colour, name padding, dividers) run before the
     * branch, because a recycled convertView still carries whatever the previous row type set.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val defaultTextColor = ContextCompat.getColor(context, R.color.default_text_color)
        val targetView = OrderAdapter.createTargetView(
            convertView, defaultTextColor, inflater, context
        )
        val holder = targetView.tag as OrderAdapter.ViewHolder

        holder.price.setZeroColorDefaultTextColor(defaultTextColor)

        // setComboOptionGroupLayout and setComboOptionLayout indent the name by 16, so a recycled
        // row must lose that indent before other types are bound.
        holder.orderName.setPaddingRelative(0, 0, 0, 0)

        setDivider(holder, position)

        // position always comes from the list, so the item exists and the non-null assertion
        // holds.
        val data = getItem(position)!!
        if (data.isOrderData()) {
            // An order type with no layout helper makes bindOrderView return false; the row is
            // then returned without the customer-display adjustments below.
            if (!bindOrderView(holder, data)) {
                return targetView
            }
        } else if (data.isDiscountData()) {
            OrderAdapter.setDiscountLayout(data.discountData!!, holder, context)
            // Set explicitly because this row may be recycled from a highlighted order row.
            holder.orderLayout.background = ContextCompat.getDrawable(context, R.color.regi_white)
        } else if (isNeedToShowTakeoutFee(data)) {
            val takeout = data.takeoutData ?: return targetView
            OrderAdapter.setTakeoutLayout(takeout, holder, context)
        } else if (data.storeMemoData != null) {
            OrderAdapter.setStoreMemoLayout(data.storeMemoData!!, holder, context, addMemoFlg)
        }

        // Runs last so its colour and visibility settings override anything the branch helpers
        // set.
        setCustomerDisplayLayout(holder, position)
        return targetView
    }

    /**
     * Binds name, price and weight layout first; the type helper may then overwrite the name text,
     * as the self, combo and option rows do. Returns false only for types the when below does not
     * list.
     */
    private fun bindOrderView(holder: OrderAdapter.ViewHolder, orderListItem: OrderListDisplayData): Boolean {
        val orderData = orderListItem.orderData!!
        holder.price.setNumericValue(orderData.price)
        holder.orderName.text = orderData.name

        val sellByWeightFlg = orderData.sellByWeightFlg
        OrderAdapter.setSellByWeightLayout(orderData, holder, sellByWeightFlg)

        // 以前に設定したものは削除
        holder.orderName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        holder.orderName.setCompoundDrawablePadding(0)

        val type = orderData.type
        // Each branch picks a name style, quantity visibility and price style; the helpers differ
        // only in those three choices and in the name text.
        when(type) {
            ORDER -> setOrderLayout(orderData, holder)
            ORDER_WITH_EMPTY_OPTION -> setOrderWithEmptyOptionLayout(orderData, holder)
            ORDER_WITH_OPTION -> setOrderWithOptionLayout(orderData, holder, sellByWeightFlg)
            ORDER_WITH_OPTION_SELF -> setOrderWithOptionSelfLayout(orderData, holder, sellByWeightFlg)
            ORDER_WITH_EMPTY_COMBO -> setOrderWithEmptyComboLayout(orderData, holder)
            ORDER_WITH_COMBO -> setOrderWithComboLayout(orderData, holder)
            ORDER_WITH_COMBO_SELF -> setOrderWithComboSelfLayout(orderData, holder)
            COMBO_ORDER -> setComboOrderLayout(orderData, holder)
            COMBO_GROUP -> setComboGroupLayout(orderData, holder)
            COMBO_OPTION_GROUP -> setComboOptionGroupLayout(orderData, holder)
            COMBO_OPTION -> setComboOptionLayout(orderData, holder)
            OPTION_GROUP -> setOptionGroupLayout(orderData, holder)
            OPTION -> setOptionLayout(orderData, holder)
            SECOND_PRIVILEGE_DISCOUNT -> setSecondPrivilegeLayout(orderData, holder)
            else -> return false
        }

        // Each bind of the selected row restarts the timer: a row bound at 0 ms and rebound at 300
        // ms clears at 800 ms, not at 500 ms.
        if (orderData.orderId == selectedOrderId) {
            holder.orderLayout.background = ContextCompat.getDrawable(context, R.color.order_list_selected_color)
            setUnselectedTimer()
        } else {
            holder.orderLayout.background = ContextCompat.getDrawable(context, R.color.regi_white)
        }
        return true
    }

    /**
     * A null takeoutData or fee counts as zero. compareTo ignores scale, so 0.00 also counts as
     * zero. A fee of 0 gives false and 50 gives true.
     */
    private fun isNeedToShowTakeoutFee(data: OrderListDisplayData) : Boolean {
        if (data.isTakeoutData()) {
            val packageFeeTotal = data.takeoutData?.packageFeeTotal?: BigDecimal.ZERO
            if (packageFeeTotal.compareTo(BigDecimal.ZERO) > 0) {
                return true
            }
        }
        return false
    }

    /**
     * The top divider depends on this row's orderData and the bottom margin view on the next
     * row's. Both are null for non-order rows.
     */
    private fun setDivider(holder: OrderAdapter.ViewHolder, position: Int) {
        OrderAdapter.setDividerViewVisibility(context, getItem(position)!!.orderData, holder.orderDividerView)

        val orderListItem = try {
            // On the last row there is no next item; ArrayAdapter's list lookup throws, and the
            // catch passes null instead.
            getItem(position + 1)!!.orderData
        } catch (e: IndexOutOfBoundsException) {
            null
        }
        OrderAdapter.setDividerViewVisibility(context, orderListItem, holder.orderBottomMarginView)
    }

    private fun setOrderLayout(orderListItem: OrderDisplayItem, holder: OrderAdapter.ViewHolder) {
        //ラベル部分
        setNameLayout(holder, OrderAdapter.NameLayoutType.MAIN)
        OrderAdapter.setNumLayout(holder, OrderAdapter.NumLayoutType.SHOW, orderListItem, context)
        setPriceLayout(holder, OrderAdapter.PriceLayoutType.NUM_EDIT, orderListItem)
    }

    private fun setOrderWithEmptyOptionLayout(orderListItem: OrderDisplayItem, holder: OrderAdapter.ViewHolder) {
        setNameLayout(holder, OrderAdapter.NameLayoutType.MAIN_LINK)
        OrderAdapter.setNumLayout(holder, OrderAdapter.NumLayoutType.SHOW, orderListItem, context)
        setPriceLayout(holder, OrderAdapter.PriceLayoutType.NUM_EDIT, orderListItem)
    }

    /**
     * With sell-by-weight the parent row hides quantity and its self row shows it; otherwise the
     * parent shows it and the self row hides it.
     */
    private fun setOrderWithOptionLayout(orderListItem: OrderDisplayItem, holder: OrderAdapter.ViewHolder, sellByWeightFlg: Boolean) {
        setNameLayout(holder, OrderAdapter.NameLayoutType.MAIN_LINK)
        OrderAdapter.setNumLayout(holder, if (sellByWeightFlg) OrderAdapter.NumLayoutType.HIDE else OrderAdapter.NumLayoutType.SHOW, orderListItem, context)
        setPriceLayout(holder, OrderAdapter.PriceLayoutType.NUM, orderListItem)
    }

    private fun setOrderWithOptionSelfLayout(orderListItem: OrderDisplayItem, holder: OrderAdapter.ViewHolder, sellByWeightFlg: Boolean) {
        // Replaces the item name set in bindOrderView with the menu-only label, prefixed by a dash
        // and space.
        holder.orderName.text = "- " + context.resources.getString(R.string.order_list_menu_only)
        setNameLayout(holder, OrderAdapter.NameLayoutType.SUB)
        OrderAdapter.setNumLayout(holder, if (sellByWeightFlg) OrderAdapter.NumLayoutType.SHOW else OrderAdapter.NumLayoutType.HIDE, orderListItem, context)
        setPriceLayout(holder, OrderAdapter.PriceLayoutType.NUM_EDIT, orderListItem)
    }

    private fun setOrderWithEmptyComboLayout(orderListItem: OrderDisplayItem, holder: OrderAdapter.ViewHolder) {
        setNameLayout(holder, OrderAdapter.NameLayoutType.MAIN_LINK)
        OrderAdapter.setNumLayout(holder, OrderAdapter.NumLayoutType.SHOW, orderListItem, context)
        setPriceLayout(holder, OrderAdapter.PriceLayoutType.NUM_EDIT, orderListItem)
    }

    private fun setOrderWithComboLayout(orderListItem: OrderDisplayItem, holder: OrderAdapter.ViewHolder) {
        holder.orderName.text = orderListItem.name
        setNameLayout(holder, OrderAdapter.NameLayoutType.MAIN_LINK)
        OrderAdapter.setNumLayout(holder, OrderAdapter.NumLayoutType.SHOW, orderListItem, context)
        setPriceLayout(holder, OrderAdapter.PriceLayoutType.NUM, orderListItem)
    }

    private fun setOrderWithComboSelfLayout(orderListItem: OrderDisplayItem, holder: OrderAdapter.ViewHolder) {
        // Shows the list-price label instead of the item name, with no dash prefix.
        holder.orderName.text = context.getString(R.string.order_list_list_price)
        setNameLayout(holder, OrderAdapter.NameLayoutType.SUB)
        OrderAdapter.setNumLayout(holder, OrderAdapter.NumLayoutType.HIDE, orderListItem, context)
        setPriceLayout(holder, OrderAdapter.PriceLayoutType.NUM_EDIT, orderListItem)
    }

    private fun setComboOrderLayout(orderListItem: OrderDisplayItem, holder: OrderAdapter.ViewHolder) {
        holder.orderName.text = "-" + orderListItem.name
        setNameLayout(holder, OrderAdapter.NameLayoutType.SUB_LINK)
        OrderAdapter.setNumLayout(holder, OrderAdapter.NumLayoutType.HIDE, orderListItem, context)
        setPriceLayout(holder, OrderAdapter.PriceLayoutType.NUM_EDIT, orderListItem)
    }

    private fun setComboGroupLayout(orderListItem: OrderDisplayItem, holder: OrderAdapter.ViewHolder) {
        // Group rows pair the REQUIRE name style with NUM_EDIT_DISABLE pricing and hidden
        // quantity, as setComboOptionGroupLayout and setOptionGroupLayout do.
        holder.orderName.text = "-" + orderListItem.name
        setNameLayout(holder, OrderAdapter.NameLayoutType.REQUIRE)
        OrderAdapter.setNumLayout(holder, OrderAdapter.NumLayoutType.HIDE, orderListItem, context)
        setPriceLayout(holder, OrderAdapter.PriceLayoutType.NUM_EDIT_DISABLE, orderListItem)
    }

    private fun setComboOptionGroupLayout(orderListItem: OrderDisplayItem, holder: OrderAdapter.ViewHolder) {
        holder.orderName.text = "-" + orderListItem.name
        // setPaddingRelative takes pixels, so this indent is 16 px under the combo group row;
        // getView resets it on every bind.
        holder.orderName.setPaddingRelative(16, 0, 0, 0)
        setNameLayout(holder, OrderAdapter.NameLayoutType.REQUIRE)
        OrderAdapter.setNumLayout(holder, OrderAdapter.NumLayoutType.HIDE, orderListItem, context)
        setPriceLayout(holder, OrderAdapter.PriceLayoutType.NUM_EDIT_DISABLE, orderListItem)
    }

    private fun setComboOptionLayout(orderListItem: OrderDisplayItem, holder: OrderAdapter.ViewHolder) {
        holder.orderName.text = "-" + orderListItem.name
        holder.orderName.setPaddingRelative(16, 0, 0, 0)
        setNameLayout(holder, OrderAdapter.NameLayoutType.SUB_LINK)
        OrderAdapter.setNumLayout(holder, OrderAdapter.NumLayoutType.SHOW, orderListItem, context)
        setPriceLayout(holder, OrderAdapter.PriceLayoutType.NUM_EDIT, orderListItem)
    }

    private fun setOptionGroupLayout(orderListItem: OrderDisplayItem, holder: OrderAdapter.ViewHolder) {
        holder.orderName.text = "-" + orderListItem.name
        setNameLayout(holder, OrderAdapter.NameLayoutType.REQUIRE)
        OrderAdapter.setNumLayout(holder, OrderAdapter.NumLayoutType.HIDE, orderListItem, context)
        setPriceLayout(holder, OrderAdapter.PriceLayoutType.NUM_EDIT_DISABLE, orderListItem)
    }

    private fun setOptionLayout(orderListItem: OrderDisplayItem, holder: OrderAdapter.ViewHolder) {
        holder.orderName.text = "-" + orderListItem.name
        setNameLayout(holder, OrderAdapter.NameLayoutType.SUB_LINK)
        // Quantity visibility here depends on RegiUtil.isFsr rather than on the item.
        val numLayoutType = if (RegiUtil.isFsr()) OrderAdapter.NumLayoutType.HIDE else OrderAdapter.NumLayoutType.SHOW
        OrderAdapter.setNumLayout(holder, numLayoutType, orderListItem, context)
        setPriceLayout(holder, OrderAdapter.PriceLayoutType.NUM_EDIT, orderListItem)
    }

    private fun setSecondPrivilegeLayout(orderListItem: OrderDisplayItem, holder: OrderAdapter.ViewHolder) {
        setNameLayout(holder, OrderAdapter.NameLayoutType.MAIN)
        OrderAdapter.setNumLayout(holder, OrderAdapter.NumLayoutType.SHOW, orderListItem, context)
        setPriceLayout(holder, OrderAdapter.PriceLayoutType.NUM, orderListItem)
    }

    /**
     * Thin wrapper that supplies this adapter's context; setPriceLayout below does the same.
     */
    private fun setNameLayout(holder: OrderAdapter.ViewHolder, type: OrderAdapter.NameLayoutType) {
        OrderAdapter.setNameLayout(holder, type, context)
    }

    private fun setPriceLayout(holder: OrderAdapter.ViewHolder, type: OrderAdapter.PriceLayoutType, orderListItem: OrderDisplayItem) {
        OrderAdapter.setPriceLayout(holder, type, orderListItem, context)
    }

    /**
     * Customer-display overrides: black name text, no more or refund buttons, and no edit
     * backgrounds on price and quantity.
     */
    private fun setCustomerDisplayLayout(holder: OrderAdapter.ViewHolder, position: Int) {
        holder.orderName.setTextColor(ContextCompat.getColor(context, R.color.text_color_black))
        holder.moreButton.visibility = View.GONE
        holder.refundButton.visibility = View.GONE
        holder.price.setBackgroundResource(0)
        holder.quantity.setBackgroundResource(0)
        // The first row never shows a top divider, whatever setDivider chose.
        if (position == 0) {
            holder.orderDividerView.visibility = View.GONE
        }
    }

    /**
     * Does not redraw; the caller must call notifyDataSetChanged for the highlight to appear.
     */
    fun setSelectedOrderId(orderId: String?) {
        selectedOrderId = orderId
    }

    /**
     * The no-argument Handler binds to the calling thread's looper, here the thread running
     * getView, so runnable runs there. Removing the pending callback first keeps at most one clear
     * queued.
     */
    private fun setUnselectedTimer() {
        if (handler == null) {
            handler = Handler()
        } else {
            handler!!.removeCallbacks(runnable)
        }
        handler!!.postDelayed(runnable, 500)
    }

    /**
     * Like setSelectedOrderId, this does not redraw the list by itself.
     */
    fun setAddMemoFlag(addMemo: Boolean) {
        this.addMemoFlg = addMemo
    }

}
