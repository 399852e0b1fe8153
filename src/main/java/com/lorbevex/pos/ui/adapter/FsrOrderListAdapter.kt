/*
 * Turns a list of order, discount and store-memo rows into reusable list row views and wires every
 * tap on them. getView picks a layout method from the row's OrderDisplayType; each set*Layout
 * method sets how the name, quantity and price look through OrderViewUtil helpers and then
 * attaches click events. Taps either go to the presenter, which opens the menu, option or combo
 * screens, or to the fragment, which edits quantity or price, asks for a password, or deletes.
 * Most taps end in setSelectedOrderId, which stores the id in the fragment and redraws the list,
 * so that getView can highlight the row whose id matches fragment.selectedOrderId.
 */
package com.lorbevex.pos.ui.adapter

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.PopupMenu

import androidx.core.content.ContextCompat

import com.lorbevex.pos.R
import com.lorbevex.pos.analytics.Action
import com.lorbevex.pos.analytics.FirebaseMonitoring
import com.lorbevex.pos.io.data.OrderDisplayItem
import com.lorbevex.pos.io.data.OrderListDisplayData
import com.lorbevex.pos.preference.dao.PasswordRequestSettingDao
import com.lorbevex.pos.presenter.OrderActivityPresenter
import com.lorbevex.pos.ui.fragment.FsrOrderListFragment
import com.lorbevex.pos.ui.model.OrderViewModel
import com.lorbevex.pos.util.Debug
import com.lorbevex.pos.util.DialogUtil
import com.lorbevex.pos.util.OrderViewUtil
import com.lorbevex.pos.util.OrderViewUtil.OrderAdapter.NameEventType
import com.lorbevex.pos.util.OrderViewUtil.OrderAdapter.NameLayoutType
import com.lorbevex.pos.util.OrderViewUtil.OrderAdapter.NumEventType
import com.lorbevex.pos.util.OrderViewUtil.OrderAdapter.NumLayoutType
import com.lorbevex.pos.util.OrderViewUtil.OrderAdapter.PriceEventType
import com.lorbevex.pos.util.OrderViewUtil.OrderAdapter.PriceLayoutType
import com.lorbevex.pos.util.OrderViewUtil.OrderAdapter.ViewHolder
import com.lorbevex.pos.util.OrderViewUtil.OrderAdapter.createTargetView
import com.lorbevex.pos.util.OrderViewUtil.OrderAdapter.setDiscountLayout
import com.lorbevex.pos.util.OrderViewUtil.OrderAdapter.setDividerViewVisibility
import com.lorbevex.pos.util.OrderViewUtil.OrderAdapter.setNumLayout
import com.lorbevex.pos.util.OrderViewUtil.OrderAdapter.setSellByWeightLayout
import com.lorbevex.pos.util.OrderViewUtil.OrderAdapter.setStoreMemoLayout

import java.io.Serializable
import java.util.Objects
import kotlin.math.abs
import kotlin.math.min

/**
 * Adapter over the items list; the view model is only used to hide the keyboard, the presenter
 * opens screens and checks passcode rules, and the fragment owns the selection, the edit dialogs
 * and the deletions.
 */
class FsrOrderListAdapter(
    private val viewModel: OrderViewModel,
    private val context: Context,
    private val presenter: OrderActivityPresenter,
    private val fragment: FsrOrderListFragment
) : BaseAdapter() {

    /**
     * Backing list read directly by getCount and getItem; callers fill it, and the list view only
     * redraws after notifyDataSetChanged runs.
     */
    val items = mutableListOf<OrderListDisplayData>()

    /**
     * Passed to createTargetView whenever a row view has to be inflated instead of recycled.
     */
    private val inflater: LayoutInflater
    private val disabledBgColor: Int
    private val normalBgColor: Int

    /**
     * The two row background colours are resolved once here, not on every getView call.
     */
    init {
        inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        disabledBgColor = ContextCompat.getColor(context, R.color.background_color_light_gray)
        normalBgColor = ContextCompat.getColor(context, R.color.regi_white)
    }

    /**
     * Binds one row. Because views are recycled, every listener, padding and drawable that some
     * row type changes is reset or set again on each call before the type-specific layout runs.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val defaultTextColor = ContextCompat.getColor(context, R.color.default_text_color)
        // The cast on the next line expects the returned view to carry a ViewHolder as its tag.
        val convertView = createTargetView(convertView, defaultTextColor, inflater, context)
        val holder = convertView.tag as ViewHolder

        // The item is looked up again when the button is clicked, so the popup uses whatever sits
        // at this position at that moment. Order rows are checked first, then discounts, and
        // anything else is treated as a store memo.
        holder.moreButton.setOnClickListener { view ->
            viewModel.requestHideKeyboard()
            val orderItem = getItem(position)
            if (orderItem.isOrderData()) {
                onClickOrderMoreButton(view, orderItem)
            } else if (orderItem.isDiscountData()) {
                onClickDiscountMoreButton(view, orderItem)
            } else {
                onClickStoreMemoMoreButton(view, orderItem)
            }
        }

        holder.price.setZeroColorDefaultTextColor(defaultTextColor)
        // Combo option and combo option-group rows indent the name by 16; without this reset, a
        // recycled view would keep that indent on other row types.
        holder.orderName.setPaddingRelative(0, 0, 0, 0)
        // Only the combo row types set a whole-row listener again (setComboLayoutEvent), so every
        // other row must start without one.
        holder.orderLayout.setOnClickListener(null)
        setDivider(holder, position)

        val item = getItem(position)
        if (item.isOrderData()) {
            // Relies on isOrderData meaning that orderData is set; the !! throws otherwise.
            val orderData = item.orderData!!
            holder.price.setNumericValue(orderData.price)
            holder.orderName.text = orderData.name

            val isSellByWeight = orderData.sellByWeightFlg
            setSellByWeightLayout(orderData, holder, isSellByWeight)
            holder.orderName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)

            // Row types not listed here get no type-specific layout or events; they keep only the
            // price, name and weight settings made above.
            when (orderData.type) {
                OrderDisplayItem.OrderDisplayType.ORDER ->
                    setOrderLayout(orderData, holder, position)
                OrderDisplayItem.OrderDisplayType.ORDER_WITH_EMPTY_OPTION ->
                    setOrderWithEmptyOptionLayout(orderData, holder, position)
                OrderDisplayItem.OrderDisplayType.ORDER_WITH_OPTION ->
                    setOrderWithOptionLayout(orderData, holder, position, isSellByWeight)
                OrderDisplayItem.OrderDisplayType.ORDER_WITH_OPTION_SELF ->
                    setOrderWithOptionSelfLayout(orderData, holder, position, isSellByWeight)
                OrderDisplayItem.OrderDisplayType.ORDER_WITH_EMPTY_COMBO ->
                    setOrderWithEmptyComboLayout(orderData, holder, position)
                OrderDisplayItem.OrderDisplayType.ORDER_WITH_COMBO ->
                    setOrderWithComboLayout(orderData, holder, position)
                OrderDisplayItem.OrderDisplayType.ORDER_WITH_COMBO_SELF ->
                    setOrderWithComboSelfLayout(orderData, holder, position)
                OrderDisplayItem.OrderDisplayType.COMBO_ORDER ->
                    setComboOrderLayout(orderData, holder, position)
                OrderDisplayItem.OrderDisplayType.COMBO_GROUP ->
                    setComboGroupLayout(orderData, holder, position)
                OrderDisplayItem.OrderDisplayType.COMBO_OPTION_GROUP ->
                    setComboOptionGroupLayout(orderData, holder, position)
                OrderDisplayItem.OrderDisplayType.COMBO_OPTION ->
                    setComboOptionLayout(orderData, holder, position)
                OrderDisplayItem.OrderDisplayType.OPTION_GROUP ->
                    setOptionGroupLayout(orderData, holder, position)
                OrderDisplayItem.OrderDisplayType.OPTION ->
                    setOptionLayout(orderData, holder, position)
                OrderDisplayItem.OrderDisplayType.SECOND_PRIVILEGE_DISCOUNT ->
                    setSecondPrivilegeLayout(orderData, holder, position)
                else -> {}
            }

            // Quantity stays tappable for weight items, second-privilege rows and any line with
            // two or more units. A single unit is locked only once it has been sent to the
            // kitchen; for example num 1 and sent gives a disabled quantity, while num 1 and not
            // sent gives an enabled one.
            if (isSellByWeight
                || orderData.type == OrderDisplayItem.OrderDisplayType.SECOND_PRIVILEGE_DISCOUNT
                || orderData.num >= 2) {
                holder.quantity.isEnabled = true
            } else {
                holder.quantity.isEnabled = !orderData.isSentKitchen()
            }

            // A disabled quantity also loses its background, so it does not look like an input.
            if (!holder.quantity.isEnabled) {
                holder.quantity.background = ContextCompat.getDrawable(context, android.R.color.transparent)
            }

            // A sent row is always grey, even when it is the selected order. The selection colour
            // is only used for unsent rows.
            if (!orderData.isSentKitchen() && orderData.orderId == fragment.selectedOrderId) {
                holder.orderLayout.background = ContextCompat.getDrawable(context, R.color.order_list_selected_color)
            } else if (orderData.isSentKitchen()) {
                holder.orderLayout.setBackgroundColor(disabledBgColor)
            } else {
                holder.orderLayout.setBackgroundColor(normalBgColor)
            }
        } else if (item.isDiscountData()) {
            // Discount rows get a white background from the colour resource, not from the cached
            // normalBgColor.
            setDiscountLayout(item.discountData!!, holder, context)
            holder.orderLayout.background = ContextCompat.getDrawable(context, R.color.regi_white)
        } else {
            // A row that is neither order nor discount is drawn only if it really holds store-memo
            // data, and the fragment's selected memo is passed so that it can be marked.
            val storeMemoData = item.storeMemoData
            if (storeMemoData != null) {
                setStoreMemoLayout(storeMemoData, holder, context, fragment.selectMemo)
            }
        }

        return convertView
    }

    /**
     * Plain order line: main name, visible quantity and price, more button shown, and a name tap
     * opens the menu. Quantity and price both open editors.
     */
    private fun setOrderLayout(orderData: OrderDisplayItem, holder: OrderViewUtil.OrderAdapter.ViewHolder, position: Int) {
        setNameLayout(holder, NameLayoutType.MAIN)
        setNumLayout(holder, NumLayoutType.SHOW, orderData, context)
        setPriceLayout(holder, PriceLayoutType.NUM_EDIT, orderData)
        holder.moreButton.visibility = View.VISIBLE

        setNameEvent(holder, orderData, NameEventType.NON)
        setNumEvent(holder, position, NumEventType.EDIT)
        setPriceEvent(holder, position, PriceEventType.EDIT)
    }

    /**
     * The name is shown as a link only until the order is sent, although the OPTION name event
     * itself also ignores taps on sent rows.
     */
    private fun setOrderWithEmptyOptionLayout(orderData: OrderDisplayItem, holder: OrderViewUtil.OrderAdapter.ViewHolder, position: Int) {
        if (orderData.isSentKitchen()) {
            setNameLayout(holder, NameLayoutType.MAIN)
        } else {
            setNameLayout(holder, NameLayoutType.MAIN_LINK)
        }
        setNumLayout(holder, NumLayoutType.SHOW, orderData, context)
        setPriceLayout(holder, PriceLayoutType.NUM_EDIT, orderData)
        holder.moreButton.visibility = View.VISIBLE

        setNameEvent(holder, orderData, NameEventType.OPTION)
        setNumEvent(holder, position, NumEventType.EDIT)
        setPriceEvent(holder, position, PriceEventType.EDIT)
    }

    /**
     * Sub-row that stands for the item without options. It shows a fixed label instead of the item
     * name, and its quantity is shown and editable only for weight items.
     */
    private fun setOrderWithOptionSelfLayout(orderData: OrderDisplayItem, holder: OrderViewUtil.OrderAdapter.ViewHolder, position: Int, isSellByWeight: Boolean) {
        holder.orderName.text = "- " + context.resources.getString(R.string.order_list_menu_only)
        setNameLayout(holder, NameLayoutType.SUB)
        setNumLayout(holder, if (isSellByWeight) NumLayoutType.SHOW else NumLayoutType.HIDE, orderData, context)
        setPriceLayout(holder, PriceLayoutType.NUM_EDIT, orderData)
        holder.moreButton.visibility = View.INVISIBLE

        setNameEvent(holder, orderData, NameEventType.NON)
        setNumEvent(holder, position, if (isSellByWeight) NumEventType.EDIT else NumEventType.NON)
        setPriceEvent(holder, position, PriceEventType.EDIT)
    }

    /**
     * Combo that has no parts yet: the name links to the combo screen, but the price cannot be
     * edited on this row.
     */
    private fun setOrderWithEmptyComboLayout(orderData: OrderDisplayItem, holder: OrderViewUtil.OrderAdapter.ViewHolder, position: Int) {
        setNameLayout(holder, NameLayoutType.MAIN_LINK)
        setNumLayout(holder, NumLayoutType.SHOW, orderData, context)
        setPriceLayout(holder, PriceLayoutType.NUM_EDIT, orderData)
        holder.moreButton.visibility = View.VISIBLE

        setNameEvent(holder, orderData, NameEventType.COMBO)
        setNumEvent(holder, position, NumEventType.EDIT)
        setPriceEvent(holder, position, PriceEventType.NON)
    }

    /**
     * Combo with parts: the whole row opens the combo screen, the price is shown as a plain
     * number, and only the quantity can be edited.
     */
    private fun setOrderWithComboLayout(orderData: OrderDisplayItem, holder: OrderViewUtil.OrderAdapter.ViewHolder, position: Int) {
        holder.orderName.text = orderData.name
        setNameLayout(holder, NameLayoutType.MAIN_LINK)
        setNumLayout(holder, NumLayoutType.SHOW, orderData, context)
        setPriceLayout(holder, PriceLayoutType.NUM, orderData)
        holder.moreButton.visibility = View.VISIBLE

        setComboLayoutEvent(holder, orderData, "OrderWithComboLayout")
        setNameEvent(holder, orderData, NameEventType.COMBO)
        setNumEvent(holder, position, NumEventType.EDIT)
        setPriceEvent(holder, position, PriceEventType.NON)
    }

    /**
     * Sub-row with the combo's own list price: quantity hidden and inactive, price editable, and
     * the row tap opens the combo screen.
     */
    private fun setOrderWithComboSelfLayout(orderData: OrderDisplayItem, holder: OrderViewUtil.OrderAdapter.ViewHolder, position: Int) {
        holder.orderName.text = context.getString(R.string.order_list_list_price)
        setNameLayout(holder, NameLayoutType.SUB)
        setNumLayout(holder, NumLayoutType.HIDE, orderData, context)
        setPriceLayout(holder, PriceLayoutType.NUM_EDIT, orderData)
        holder.moreButton.visibility = View.INVISIBLE

        setComboLayoutEvent(holder, orderData, "OrderWithComboSelfLayout")
        setNameEvent(holder, orderData, NameEventType.NON)
        setNumEvent(holder, position, NumEventType.NON)
        setPriceEvent(holder, position, PriceEventType.EDIT)
    }

    /**
     * Item inside a combo, shown indented by a leading dash; only its price is editable here.
     */
    private fun setComboOrderLayout(orderData: OrderDisplayItem, holder: OrderViewUtil.OrderAdapter.ViewHolder, position: Int) {
        holder.orderName.text = "-${orderData.name}"
        setNameLayout(holder, NameLayoutType.SUB_LINK)
        setNumLayout(holder, NumLayoutType.HIDE, orderData, context)
        setPriceLayout(holder, PriceLayoutType.NUM_EDIT, orderData)
        holder.moreButton.visibility = View.INVISIBLE

        setComboLayoutEvent(holder, orderData, "OrderLayout")
        setNameEvent(holder, orderData, NameEventType.COMBO)
        setNumEvent(holder, position, NumEventType.NON)
        setPriceEvent(holder, position, PriceEventType.EDIT)
    }

    /**
     * Required group inside a combo. Quantity and price are both inactive, and taps on the row
     * open the combo screen.
     */
    private fun setComboGroupLayout(orderData: OrderDisplayItem, holder: OrderViewUtil.OrderAdapter.ViewHolder, position: Int) {
        holder.orderName.text = "-${orderData.name}"
        setNameLayout(holder, NameLayoutType.REQUIRE)
        setNumLayout(holder, NumLayoutType.HIDE, orderData, context)
        setPriceLayout(holder, PriceLayoutType.NUM_EDIT_DISABLE, orderData)
        holder.moreButton.visibility = View.INVISIBLE

        setComboLayoutEvent(holder, orderData, "GroupLayout")
        setNameEvent(holder, orderData, NameEventType.COMBO)
        setNumEvent(holder, position, NumEventType.NON)
        setPriceEvent(holder, position, PriceEventType.NON)
    }

    /**
     * Like the combo group, but its name is indented by 16 to mark an option group nested under a
     * combo item.
     */
    private fun setComboOptionGroupLayout(orderData: OrderDisplayItem, holder: OrderViewUtil.OrderAdapter.ViewHolder, position: Int) {
        holder.orderName.text = "-${orderData.name}"
        holder.orderName.setPaddingRelative(16, 0, 0, 0)
        setNameLayout(holder, NameLayoutType.REQUIRE)
        setNumLayout(holder, NumLayoutType.HIDE, orderData, context)
        setPriceLayout(holder, PriceLayoutType.NUM_EDIT_DISABLE, orderData)
        holder.moreButton.visibility = View.INVISIBLE

        setComboLayoutEvent(holder, orderData, "OptionGroupLayout")
        setNameEvent(holder, orderData, NameEventType.COMBO)
        setNumEvent(holder, position, NumEventType.NON)
        setPriceEvent(holder, position, PriceEventType.NON)
    }

    /**
     * Option chosen inside a combo. It is indented like its group, yet both quantity and price can
     * be edited.
     */
    private fun setComboOptionLayout(orderData: OrderDisplayItem, holder: OrderViewUtil.OrderAdapter.ViewHolder, position: Int) {
        holder.orderName.text = "-${orderData.name}"
        holder.orderName.setPaddingRelative(16, 0, 0, 0)
        setNameLayout(holder, NameLayoutType.SUB_LINK)
        setNumLayout(holder, NumLayoutType.SHOW, orderData, context)
        setPriceLayout(holder, PriceLayoutType.NUM_EDIT, orderData)
        holder.moreButton.visibility = View.INVISIBLE

        setComboLayoutEvent(holder, orderData, "OptionLayout")
        setNameEvent(holder, orderData, NameEventType.COMBO)
        setNumEvent(holder, position, NumEventType.EDIT)
        setPriceEvent(holder, position, PriceEventType.EDIT)
    }

    /**
     * Required option group of an ordinary item; tapping the name opens the option screen while
     * the row is unsent.
     */
    private fun setOptionGroupLayout(orderData: OrderDisplayItem, holder: OrderViewUtil.OrderAdapter.ViewHolder, position: Int) {
        holder.orderName.text = "-${orderData.name}"
        setNameLayout(holder, NameLayoutType.REQUIRE)
        setNumLayout(holder, NumLayoutType.HIDE, orderData, context)
        setPriceLayout(holder, PriceLayoutType.NUM_EDIT_DISABLE, orderData)
        holder.moreButton.visibility = View.INVISIBLE

        setNameEvent(holder, orderData, NameEventType.OPTION)
        setNumEvent(holder, position, NumEventType.NON)
        setPriceEvent(holder, position, PriceEventType.NON)
    }

    /**
     * Selected option of an ordinary item. The link style is dropped once sent; no quantity
     * listener is attached for this type.
     */
    private fun setOptionLayout(orderData: OrderDisplayItem, holder: OrderViewUtil.OrderAdapter.ViewHolder, position: Int) {
        holder.orderName.text = "-${orderData.name}"
        if (orderData.isSentKitchen()) {
            setNameLayout(holder, NameLayoutType.SUB)
        } else {
            setNameLayout(holder, NameLayoutType.SUB_LINK)
        }
        setNumLayout(holder, NumLayoutType.HIDE, orderData, context)
        setPriceLayout(holder, PriceLayoutType.NUM_EDIT, orderData)
        holder.moreButton.visibility = View.INVISIBLE

        setNameEvent(holder, orderData, NameEventType.OPTION)
        setPriceEvent(holder, position, PriceEventType.EDIT)
    }

    /**
     * Second-privilege discount line: the price is display-only, and quantity taps go to the
     * dedicated discount-count editor.
     */
    private fun setSecondPrivilegeLayout(orderData: OrderDisplayItem, holder: OrderViewUtil.OrderAdapter.ViewHolder, position: Int) {
        setNameLayout(holder, NameLayoutType.MAIN)
        setNumLayout(holder, NumLayoutType.SHOW, orderData, context)
        setPriceLayout(holder, PriceLayoutType.NUM, orderData)
        holder.moreButton.visibility = View.VISIBLE

        setNameEvent(holder, orderData, NameEventType.NON)
        setNumEvent(holder, position, NumEventType.EDIT_SECOND_PRIVILEGE)
        setPriceEvent(holder, position, PriceEventType.NON)
    }

    /**
     * Thin wrapper that supplies this adapter's context to the shared helper.
     */
    private fun setNameLayout(holder: OrderViewUtil.OrderAdapter.ViewHolder, nameLayoutType: NameLayoutType) {
        OrderViewUtil.OrderAdapter.setNameLayout(holder, nameLayoutType, context)
    }

    /**
     * Thin wrapper that supplies this adapter's context to the shared helper.
     */
    private fun setPriceLayout(holder: OrderViewUtil.OrderAdapter.ViewHolder, priceLayoutType: PriceLayoutType,
    orderData: OrderDisplayItem
    ) {
        OrderViewUtil.OrderAdapter.setPriceLayout(holder, priceLayoutType, orderData, context)
    }

    /**
     * Makes the whole row open the combo screen for this order line and select it. The tap string
     * is only written to the debug log to show which layout set the listener.
     */
    private fun setComboLayoutEvent(
        holder: ViewHolder,
        orderData: OrderDisplayItem,
        tap: String
    ) {
        holder.orderLayout.setOnClickListener { view ->
            Debug.log("tap from $tap")
            viewModel.requestHideKeyboard()
            val orderId = orderData.orderId
            val menuId = orderData.menuId
            presenter.showCombo(orderId, menuId)
            setSelectedOrderId(orderData.orderId)
        }
    }

    /**
     * NON opens the menu; OPTION opens the option screen only for unsent lines. Both select the
     * order. Other types, such as COMBO, attach nothing here and rely on the row listener from
     * setComboLayoutEvent.
     */
    private fun setNameEvent(holder: OrderViewUtil.OrderAdapter.ViewHolder, orderData: OrderDisplayItem, nameEventType: NameEventType) {
        when (nameEventType) {
            NameEventType.NON -> {
                holder.orderName.setOnClickListener {
                    viewModel.requestHideKeyboard()
                    presenter.showMenu()
                    setSelectedOrderId(orderData.orderId)
                }
            }
            NameEventType.OPTION -> {
                holder.orderName.setOnClickListener {  _ ->
                    viewModel.requestHideKeyboard()
                    if (!orderData.isSentKitchen()) {
                        val menuId = orderData.menuId
                        val orderId = orderData.orderId
                        presenter.showOption(menuId, orderId)
                    }
                    setSelectedOrderId(orderData.orderId)
                }
            }
            else -> {}
        }
    }

    /**
     * The item and its order id are read when the row is bound, not when it is tapped. The !!
     * means this may only be called for order rows.
     */
    private fun setNumEvent(holder: ViewHolder, position: Int, numEventType: NumEventType) {
        val orderListDisplayData = getItem(position)
        val orderData = orderListDisplayData.orderData!!
        val orderId = orderData.orderId
        when (numEventType) {
            NumEventType.NON -> {
                holder.quantity.setOnClickListener { _ ->
                    viewModel.requestHideKeyboard()
                    setSelectedOrderId(orderId)
                }
            }
            NumEventType.EDIT -> {
                val orderDisplayItem = orderListDisplayData.orderData
                holder.quantity.setOnClickListener {
                    viewModel.requestHideKeyboard()
                    // A single item already sent to the kitchen can't be edited
                    if (Objects.nonNull(orderDisplayItem) && !orderDisplayItem!!.sellByWeightFlg
                        && orderDisplayItem.isSentKitchen() && orderDisplayItem.num < 2) {
                        return@setOnClickListener
                    }

                    // Limit the quantity so that the total stays within the price maximum
                    val maxValue = if (holder.price.numericValue.toLong() == 0L) {
                        // With a zero price there is nothing to multiply, so the field's own limit
                        // applies and a division by zero is avoided.
                        holder.quantity.maxValue
                    } else {
                        // Example: a price limit of 9,999,999 and a price of 1,000 give 9,999 + 1
                        // = 10,000, capped at the quantity field's limit. abs lets negative prices
                        // give the same bound.
                        min(
                            holder.price.maxValue / abs(holder.price.numericValue.toLong()) + 1L,
                            holder.quantity.maxValue
                        )
                    }

                    // Sold-by-weight rows go to the weight editor once any required passcode is
                    // given. The password dialog uses flag 4 for weight and 3 for counts.
                    if (presenter.needInputPasscode(orderDisplayItem)) {
                        // The dialog gets everything needed to open the right editor after the
                        // password: position, current value, bound, formatting, colours and the
                        // order line.
                        val bundle = Bundle()
                        bundle.putInt(
                            "DIALOG_ARG_MENU_INPUT_PASSWORD_REQUEST_FLG",
                            if (orderDisplayItem?.sellByWeightFlg == true)
                                FsrOrderListFragment.MENU_INPUT_PASSWORD_REQUEST_FLG_EDIT_SELL_BY_WEIGHT_QUANTITY
                            else
                                FsrOrderListFragment.MENU_INPUT_PASSWORD_REQUEST_FLG_EDIT_QUANTITY
                        )
                        bundle.putInt("DIALOG_ARG_POSITION", position)
                        // The quantity is captured at the moment of the tap and later handed back
                        // through the dialog arguments.
                        bundle.putSerializable("DIALOG_ARG_VALUE", holder.quantity.numericValue as Serializable)
                        bundle.putLong("DIALOG_ARG_MAX_VALUE", maxValue)
                        bundle.putString("DIALOG_ARG_PREFIX", holder.quantity.prefix)
                        bundle.putString("DIALOG_ARG_SUFFIX", holder.quantity.suffix)
                        bundle.putInt("DIALOG_ARG_ZERO_COLOR", holder.quantity.zeroColor)
                        bundle.putInt("DIALOG_ARG_NON_ZERO_COLOR", holder.quantity.nonZeroColor)
                        bundle.putSerializable("DIALOG_ARG_ORDER_DATA", orderDisplayItem)
                        DialogUtil.showPasswordRequestDialog(fragment, DialogUtil.DIALOG_ID_PASSWORD_REQUEST, bundle)
                    } else if (orderDisplayItem?.sellByWeightFlg == true) {
                        // The weight editor gets the unit and the current weighed quantity, not
                        // the count shown in the row.
                        fragment.editSellByWeightQuantity(position, maxValue, holder.quantity.zeroColor,
                            holder.quantity.nonZeroColor, orderDisplayItem.sellByWeightUnit, orderDisplayItem.sellByWeightQuantity)
                    } else {
                        val originalValue = holder.quantity.numericValue.toLong()
                        // An unsent line passes the computed bound; a sent line passes one more
                        // than its current count. For example, a sent line with num 3 passes 4.
                        val newValue = if (orderDisplayItem == null || !orderDisplayItem.isSentKitchen()) {
                            maxValue
                        } else {
                            orderDisplayItem.num + 1L
                        }

                        val prefix = holder.quantity.prefix
                        val suffix = holder.quantity.suffix
                        fragment.editQuantity(position, originalValue, newValue, prefix, suffix,
                            holder.quantity.zeroColor, holder.quantity.nonZeroColor, orderDisplayItem?.type)
                    }
                    // The line is selected after every path except the early return for a locked
                    // single item.
                    setSelectedOrderId(orderId)
                }
            }
            // This branch only registers its own listener through
            // editSecondPrivilegeDiscountNumber; the values are fixed at bind time.
            NumEventType.EDIT_SECOND_PRIVILEGE -> editSecondPrivilegeDiscountNumber(holder, position, orderId, orderListDisplayData)
            else -> Debug.log("Illegal status: $numEventType")
        }
    }

    /**
     * Opens the count editor for a second-privilege discount line, going through the password
     * dialog first when the menu-input password setting is on.
     */
    private fun editSecondPrivilegeDiscountNumber(
        holder: ViewHolder,
        position: Int,
        orderId: String,
        orderListDisplayData: OrderListDisplayData
    ) {
        // If this is not an order row, nothing is attached and any recycled quantity listener
        // stays in place.
        val orderDisplayData = orderListDisplayData.orderData ?: return
        val originalOrderData = orderDisplayData.originalData
        // The discount count may go up to one more than the ordered quantity; for example, 2
        // ordered gives a limit of 3.
        val maxValue = originalOrderData.orderNum + 1L
        // Throws if the line has no second-privilege history, so this must only run for rows of
        // that type.
        val originalValue =
            originalOrderData.secondPrivilegeDiscountHist!!.number.toLong()
        holder.quantity.setOnClickListener { _ ->
            viewModel.requestHideKeyboard()
            FirebaseMonitoring(Action.EDIT_NUMBER_OF_SPD_FSR).track()
            // The password flag used is the generic quantity one. On this path the order is not
            // selected until after the dialog.
            if (PasswordRequestSettingDao.isMenuInputSettingOn(false)) {
                val bundle = Bundle()
                bundle.putInt("DIALOG_ARG_MENU_INPUT_PASSWORD_REQUEST_FLG", FsrOrderListFragment.MENU_INPUT_PASSWORD_REQUEST_FLG_EDIT_QUANTITY)
                bundle.putInt("DIALOG_ARG_POSITION", position)
                bundle.putLong("DIALOG_ARG_VALUE", originalValue)
                bundle.putLong("DIALOG_ARG_MAX_VALUE", maxValue)
                bundle.putString("DIALOG_ARG_PREFIX", holder.quantity.prefix)
                bundle.putString("DIALOG_ARG_SUFFIX", holder.quantity.suffix)
                bundle.putInt("DIALOG_ARG_ZERO_COLOR", holder.quantity.zeroColor)
                bundle.putInt("DIALOG_ARG_NON_ZERO_COLOR", holder.quantity.nonZeroColor)
                bundle.putSerializable("DIALOG_ARG_ORDER_DATA", orderDisplayData)
                DialogUtil.showPasswordRequestDialog(fragment, DialogUtil.DIALOG_ID_PASSWORD_REQUEST, bundle)
            } else {
                val prefix = holder.quantity.prefix
                val suffix = holder.quantity.suffix
                fragment.editQuantity(position, originalValue, maxValue, prefix, suffix,
                    holder.quantity.zeroColor, holder.quantity.nonZeroColor, OrderDisplayItem.OrderDisplayType.SECOND_PRIVILEGE_DISCOUNT)
                // Selection happens only on the direct edit path.
                setSelectedOrderId(orderId)
            }
        }
    }

    /**
     * NON only selects the line. Otherwise taps edit the price, after a password when the
     * presenter asks for one.
     */
    private fun setPriceEvent(holder: ViewHolder, position: Int, priceEventType: PriceEventType) {
        val orderListDisplayData = getItem(position)
        val orderData = orderListDisplayData.orderData!!
        val orderId = orderData.orderId

        if (priceEventType == PriceEventType.NON) {
            holder.price.setOnClickListener { _ ->
                viewModel.requestHideKeyboard()
                setSelectedOrderId(orderId)
            }
        } else {
            // This bundle is built when the row is bound, so it holds the price shown at that
            // time, while the direct path below reads the holder's values at the moment of the
            // tap.
            val bundle = Bundle()
            bundle.putInt("DIALOG_ARG_MENU_INPUT_PASSWORD_REQUEST_FLG", FsrOrderListFragment.MENU_INPUT_PASSWORD_REQUEST_FLG_EDIT_PRICE)
            bundle.putInt("DIALOG_ARG_POSITION", position)
            bundle.putSerializable("DIALOG_ARG_VALUE", holder.price.numericValue as Serializable)
            bundle.putLong("DIALOG_ARG_MAX_VALUE", holder.price.maxValue)
            bundle.putString("DIALOG_ARG_PREFIX", holder.price.prefix)
            bundle.putString("DIALOG_ARG_SUFFIX", holder.price.suffix)
            bundle.putInt("DIALOG_ARG_ZERO_COLOR", holder.price.zeroColor)
            bundle.putInt("DIALOG_ARG_NON_ZERO_COLOR", holder.price.nonZeroColor)

            holder.price.setOnClickListener { _ ->
                viewModel.requestHideKeyboard()
                // The passcode check is made on every tap, so a change in the setting applies
                // without rebinding.
                if (presenter.needInputPasscode(orderListDisplayData.orderData)) {
                    DialogUtil.showPasswordRequestDialog(fragment, DialogUtil.DIALOG_ID_PASSWORD_REQUEST, bundle)
                } else {
                    val originalValue = holder.price.numericValue
                    val maxValue = holder.price.maxValue
                    val prefix = holder.price.prefix
                    val suffix = holder.price.suffix
                    fragment.editPrice(position, originalValue, maxValue, prefix, suffix,
                        holder.price.zeroColor, holder.price.nonZeroColor)
                }
                setSelectedOrderId(orderId)
            }
        }
    }

    /**
     * Stores the selection in the fragment and redraws every row, which is how the highlight in
     * getView moves to the tapped line.
     */
    fun setSelectedOrderId(orderId: String) {
        fragment.selectOrder(orderId)
        notifyDataSetChanged()
    }

    /**
     * Opens the more menu for an order line. presenter.showMenu runs first, so the menu screen
     * opens even if the popup is dismissed.
     */
    private fun onClickOrderMoreButton(view: View, orderItem: OrderListDisplayData) {
        presenter.showMenu()
        val popup = PopupMenu(context, view)
        val orderData = orderItem.orderData!!
        val menuInflater = popup.menuInflater
        menuInflater.inflate(
            R.menu.qsr_order_list_item, popup.menu
        )

        // A second-privilege row must never offer to add another second-privilege discount to
        // itself.
        val isDiscount = orderData.type == OrderDisplayItem.OrderDisplayType.SECOND_PRIVILEGE_DISCOUNT
        val secondPrivilegeDiscountData = presenter.getSecondPrivilegeDiscount(orderData.menuId)
        // The discount entry is made visible only when the presenter has a discount for this menu
        // item.
        if (Objects.nonNull(secondPrivilegeDiscountData) && !isDiscount) {
            val secondPrivilegeDiscountItem =
                popup.menu.findItem(R.id.second_privilege)
            if (Objects.nonNull(secondPrivilegeDiscountItem)) {
                secondPrivilegeDiscountItem.isVisible = true
                // Once a discount history exists, the entry stays visible but disabled, and its
                // title says the discount is already applied.
                if (Objects.isNull(orderData.originalData.secondPrivilegeDiscountHist)) {
                    secondPrivilegeDiscountItem.isEnabled = true
                    secondPrivilegeDiscountItem.title = secondPrivilegeDiscountData!!.name
                } else {
                    secondPrivilegeDiscountItem.isEnabled = false
                    secondPrivilegeDiscountItem.title = context.getString(
                        R.string.second_privilege_discount_already_applied,
                        secondPrivilegeDiscountData!!.name
                    )
                }
            }
        }

        // Delete removes either the discount line or the order line, depending on the row type;
        // returning false leaves unknown items to the default handling.
        popup.setOnMenuItemClickListener { menuItem ->
            return@setOnMenuItemClickListener when (menuItem.itemId) {
                R.id.delete -> {
                    if (orderData.type == OrderDisplayItem.OrderDisplayType.SECOND_PRIVILEGE_DISCOUNT) {
                        fragment.deleteSecondPrivilegeDiscount(orderData.orderId)
                    } else {
                        fragment.deleteOrder(orderData)
                    }
                    true
                }
                R.id.second_privilege -> {
                    fragment.onClickSecondPrivilegeDiscount(
                        orderData.orderId,
                        secondPrivilegeDiscountData!!
                    )
                    true
                }
                else -> false
            }
        }
        popup.show()
        // The line is selected as soon as the popup opens, before any menu choice is made.
        setSelectedOrderId(orderData.orderId)
    }

    /**
     * Reuses the order-line menu resource, but only delete is handled, and it removes the discount
     * from the fragment.
     */
    private fun onClickDiscountMoreButton(view: View, discountItem: OrderListDisplayData) {
        val popup = PopupMenu(context, view)
        val menuInflater = popup.menuInflater
        menuInflater.inflate(R.menu.qsr_order_list_item, popup.menu)
        popup.setOnMenuItemClickListener { menuItem ->
            when (menuItem.itemId) {
                R.id.delete -> {
                    val discountData = discountItem.discountData!!
                    fragment.onDeleteDiscount(discountData)
                    true
                }
                else -> false
            }
        }
        popup.show()
    }

    /**
     * Edit and delete pass the memo to the fragment. A row without memo data still consumes the
     * click and does nothing.
     */
    private fun onClickStoreMemoMoreButton(view: View, storeMemoOrderListItem: OrderListDisplayData) {
        val popup = PopupMenu(context, view)
        val menuInflater = popup.menuInflater
        menuInflater.inflate(R.menu.store_memo_edit_menu, popup.menu)
        popup.setOnMenuItemClickListener { menuItem ->
            when (menuItem.itemId) {
                R.id.edit_store_memo -> {
                    val storeMemoData = storeMemoOrderListItem.storeMemoData
                    // Both actions read the memo again from the row item at click time.
                    if (Objects.nonNull(storeMemoData)) {
                        fragment.onEditStoreMemo(storeMemoData!!)
                    }
                    true
                }
                R.id.delete_store_memo -> {
                    val storeMemoData = storeMemoOrderListItem.storeMemoData
                    if (Objects.nonNull(storeMemoData)) {
                        fragment.onDeleteStoreMemo(storeMemoData!!)
                    }
                    true
                }
                else -> false
            }
        }
        popup.show()
    }

    /**
     * The reverse of the option-self row: a weight item hides its quantity here, because the
     * option-self sub-row shows the weight instead.
     */
    private fun setOrderWithOptionLayout(orderData: OrderDisplayItem, holder: OrderViewUtil.OrderAdapter.ViewHolder, position: Int, isSellByWeight: Boolean) {
        if (orderData.isSentKitchen()) {
            setNameLayout(holder, NameLayoutType.MAIN)
        } else {
            setNameLayout(holder, NameLayoutType.MAIN_LINK)
        }
        setNumLayout(holder, if (isSellByWeight) NumLayoutType.HIDE else NumLayoutType.SHOW, orderData, context)
        setPriceLayout(holder, PriceLayoutType.NUM, orderData)
        holder.moreButton.visibility = View.VISIBLE

        setNameEvent(holder, orderData, NameEventType.OPTION)
        setNumEvent(holder, position, NumEventType.EDIT)
        setPriceEvent(holder, position, PriceEventType.NON)
    }

    /**
     * The top divider depends on this row's order data, and the bottom margin on the next row's.
     * The last row passes null because there is no next item.
     */
    private fun setDivider(holder: ViewHolder, position: Int) {
        setDividerViewVisibility(context, getItem(position).orderData,
            holder.orderDividerView)

        // items[position + 1] throws IndexOutOfBoundsException past the end, and that is turned
        // into null for the last row.
        val nextOrderItem: OrderDisplayItem? = try {
            getItem(position + 1).orderData
        } catch (e: IndexOutOfBoundsException) {
            null
        }
        setDividerViewVisibility(context, nextOrderItem,
            holder.orderBottomMarginView)
    }

    /**
     * Ids come from the item's hashCode, so two items with equal hash codes share an id.
     */
    override fun getItemId(position: Int): Long {
        return getItem(position).hashCode().toLong()
    }

    /**
     * The row count is the list size, so an empty list draws no rows.
     */
    override fun getCount(): Int {
        return items.size
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list, and setDivider relies on
     * that.
     */
    override fun getItem(position: Int): OrderListDisplayData {
        return items[position]
    }
}
