/*
 * Shows the current quick-service order as a list with a header row, and turns taps on rows, the
 * header and its eat-in/takeout toggle into calls on an OrderActivityPresenterListener, which
 * holds the order data. The presenter must be handed in through setListener before the view is
 * created. After that, every refresh runs the same path: presenter data, then an optional
 * package-fee row, then reordering, then QsrOrderListAdapter, then the customer-facing display.
 * Number dialogs are opened with a Bundle of flags and a row position, and onConfirm reads those
 * flags back to pick the presenter update. Memo text lives in the activity-scoped OrderViewModel,
 * keyed by the store id from the fragment arguments.
 */
package com.lorbevex.pos.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ListView
import android.widget.PopupMenu
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.ListFragment
import androidx.fragment.app.activityViewModels

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder

import com.lorbevex.pos.R
import com.lorbevex.pos.analytics.Action
import com.lorbevex.pos.analytics.FirebaseMonitoring
import com.lorbevex.pos.io.data.OrderDisplayItem
import com.lorbevex.pos.io.data.OrderDisplayItem.OrderDisplayType
import com.lorbevex.pos.io.data.OrderListDisplayData
import com.lorbevex.pos.io.data.OrderMemoData
import com.lorbevex.pos.io.data.SecondPrivilegeDiscountData
import com.lorbevex.pos.io.data.TakeoutData
import com.lorbevex.pos.io.dto.DiscExHistData
import com.lorbevex.pos.io.dto.MemberData
import com.lorbevex.pos.io.dto.OrderForPackageFeeCalculationDto
import com.lorbevex.pos.io.retrofit.RetrofitManager
import com.lorbevex.pos.io.retrofit.constant.QsrTakeoutType
import com.lorbevex.pos.io.retrofit.throwable.MssException
import com.lorbevex.pos.model.AllMasterCache
import com.lorbevex.pos.model.CouponModel
import com.lorbevex.pos.model.HttpResponseModel
import com.lorbevex.pos.model.MemberModel
import com.lorbevex.pos.model.OrderEvent.OrderMenuEvent
import com.lorbevex.pos.model.OrderListItem
import com.lorbevex.pos.presenter.OrderActivityPresenter
import com.lorbevex.pos.presenter.OrderActivityPresenterListener
import com.lorbevex.pos.ui.adapter.QsrOrderListAdapter
import com.lorbevex.pos.ui.adapter.QsrOrderListAdapterListener
import com.lorbevex.pos.ui.model.OrderViewModel
import com.lorbevex.pos.ui.presentation.BaseCustomerDisplayPresentation
import com.lorbevex.pos.util.BarcodeScanCameraUtil
import com.lorbevex.pos.util.CustomerDisplayManager
import com.lorbevex.pos.util.Debug
import com.lorbevex.pos.util.DialogUtil
import com.lorbevex.pos.util.RegiUtil

import io.reactivex.CompletableObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.math.BigDecimal

/**
 * Acts as the adapter's row callback, the number-dialog listener, the presenter's list view and
 * the provider of alert-dialog listeners, so nearly every user action on the list comes back
 * through one of its overrides.
 */
class QsrOrderListFragment : ListFragment(),
        QsrOrderListAdapterListener,
        NumberInputDialogFragment.Listener,
        OrderActivityPresenter.OrderListView,
        AbstractAlertDialogFragment.Callback {
    /**
     * Set only through setListener; onCreateView calls it straight away, so setListener has to run
     * before the fragment's view is created or the lateinit access throws.
     */
    private lateinit var presenter: OrderActivityPresenterListener
    private var unbinder: Unbinder? = null
    /**
     * Bound by ButterKnife in onCreateView and released in onDestroyView; the header view and the
     * empty view are both attached to this ListView.
     */
    @BindView(android.R.id.list)
    lateinit var orderListView: ListView

    private lateinit var orderAdapter: QsrOrderListAdapter
    /**
     * The three takeout fields belong to the header row, and the three EmptyView fields repeat
     * them in the layout shown while the list has no rows; the two sets are kept in step by
     * clicking each other.
     */
    private lateinit var takeoutTypeEatInButton: RadioButton
    private lateinit var takeoutTypeTakeoutButton: RadioButton
    private lateinit var takeoutTypeGroup: RadioGroup
    private lateinit var pendingView: TextView
    private lateinit var takeoutTypeEatInButtonEmptyView: RadioButton
    private lateinit var takeoutTypeTakeoutButtonEmptyView: RadioButton
    private lateinit var takeoutTypeGroupEmptyView: RadioGroup
    /**
     * The member label appears twice (header and empty view), and setMember writes the same text
     * and visibility to both.
     */
    private lateinit var memberView: TextView
    private lateinit var memberEmptyView: TextView
    /**
     * Built lazily on first use by showMemberMenu, so its anchor is whichever label was visible at
     * that moment.
     */
    private lateinit var memberMenu: PopupMenu
    /**
     * Reassigned on every showCustomerDisplay call, because the manager returns the presentation
     * for the IDLE or ORDER screen that was just shown.
     */
    private lateinit var customerDisplay: BaseCustomerDisplayPresentation
    /**
     * Order id whose row should be selected after a refresh; null or empty means the last row.
     * refreshOrderList overwrites it on every call.
     */
    private var selectedOrderId: String? = null
    /**
     * Shared with the hosting activity, so keyboard hiding, memo storage and package-fee
     * notifications reach other screens of the same activity.
     */
    private val viewModel by activityViewModels<OrderViewModel>()
    /**
     * Remembers whether the last refresh was caused by adding a memo; the adapter reads it back
     * through isSelectMemo.
     */
    private var isSelectMemo: Boolean = false

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?
    ): View {
        // Builds the list, its header and its empty view, wires their click handlers, creates the
        // adapter and then shows the member label and the idle customer display.
        val view = inflater.inflate(R.layout.fragment_order_list_with_takeout, container, false)
        unbinder = ButterKnife.bind(this, view)
        // Registers this fragment as the presenter's list view before any presenter call below, so
        // the presenter can call back into setMember and related methods.
        presenter.setOrderListView(this)
        // Initial selection comes from the arguments given to newInstance; onViewCreated passes it
        // to the first refreshOrderList.
        selectedOrderId = requireArguments().getString(KEY_ORDER_ID)
        val headerView = View.inflate(context, R.layout.item_order_header_with_takeout, null)
        memberView = headerView.findViewById(R.id.item_order_header_search_label)
        // With no member attached, a tap starts a search (scanner or dialog); with a member
        // attached, it opens the popup menu for detail, re-search or removal.
        memberView.setOnClickListener {
            // フォーカス外す & キーボード閉じる
            viewModel.requestHideKeyboard()
            // メンバー情報
            if (presenter.getMemberData() == null) {
                showSearchDialog()
            } else {
                showMemberMenu()
            }

            FirebaseMonitoring(Action.ORDER_MEMBER_SEARCH).track()
        }
        pendingView = headerView.findViewById(R.id.item_order_header_pending)
        pendingView.setOnClickListener {
            // フォーカス外す & キーボード閉じる
            viewModel.requestHideKeyboard()

            // Hands the fragment arguments (store id and order id) on to the pending-save dialog.
            DialogUtil.show(activity, DialogUtil.DIALOG_ID_PENDING_ORDER_SAVE, arguments)

            FirebaseMonitoring(Action.HOLD_SAVE_PLACEMENT).track()
        }

        headerView.findViewById<View>(R.id.item_order_header_memo)
                .setOnClickListener {
                    openMemoEditor()
                }
        orderListView.addHeaderView(headerView)
        orderListView.emptyView = view.findViewById(R.id.list_empty)
        // The lambda's value, the result of performClick, tells the framework whether the touch
        // was consumed; the keyboard is hidden only on ACTION_DOWN so that a drag hides it once.
        orderListView.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                // フォーカス外す & キーボード閉じる
                viewModel.requestHideKeyboard()
            }
            orderListView.performClick()
        }
        orderListView.emptyView.setOnClickListener {
            // フォーカス外す & キーボード閉じる
            viewModel.requestHideKeyboard()
        }

        // The empty view carries its own copy of the header controls, so each one is looked up
        // again here and wired separately.
        val emptyView = orderListView.emptyView
        val pending = emptyView.findViewById<TextView>(R.id.item_order_header_pending)
        // In the empty layout the pending label is greyed out and not clickable, so hold-save can
        // only be reached from the header of a non-empty list.
        pending.setTextColor(resources.getColor(R.color.background_color_disable))
        pending.isClickable = false

        emptyView.findViewById<View>(R.id.item_order_header_memo)
                .setOnClickListener {
                    openMemoEditor()
                }
        memberEmptyView = emptyView.findViewById(R.id.item_order_header_search_label)
        memberEmptyView.setOnClickListener {
            // フォーカス外す & キーボード閉じる
            viewModel.requestHideKeyboard()
            // メンバー情報
            if (presenter.getMemberData() == null) {
                showSearchDialog()
            } else {
                showMemberMenu()
            }

            FirebaseMonitoring(Action.ORDER_MEMBER_SEARCH).track()
        }
        // 持ち帰り/店内飲食切り替え
        initTakeoutTypeToggle(headerView)
        initEmptyTakeoutTypeToggle(emptyView)

        // データのセット
        orderAdapter = QsrOrderListAdapter(viewModel, this, requireContext(),
                ArrayList(), this)
        orderListView.adapter = orderAdapter
        getMemberData()
        // Shows the idle customer screen and assigns customerDisplay before any refresh calls
        // setOrderPosition on it.
        showCustomerDisplay(null)

        return view
    }

    /**
     * Sets up the header's eat-in/takeout radio group: the checked button's text turns white, and
     * a switch by the user updates the presenter, rebuilds or trims the package-fee row and
     * mirrors the choice into the empty-view group.
     */
    private fun initTakeoutTypeToggle(headerView: View) {
        val textColor = ContextCompat.getColor(requireContext(), R.color.text_color_black)
        val selectedTextColor = ContextCompat.getColor(requireContext(), R.color.text_color_white)
        val toggleListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
            buttonView.setTextColor(if (isChecked) selectedTextColor else textColor)
        }
        takeoutTypeEatInButton = headerView.findViewById(R.id.eat_in_button)
        takeoutTypeEatInButton.setOnCheckedChangeListener(toggleListener)
        takeoutTypeTakeoutButton = headerView.findViewById(R.id.takeout_button)
        takeoutTypeTakeoutButton.setOnCheckedChangeListener(toggleListener)
        if (presenter.getTakeoutType() == QsrTakeoutType.TAKEOUT) {
            takeoutTypeTakeoutButton.performClick()
        }

        takeoutTypeGroup = headerView.findViewById(R.id.takeout_type_group)
        takeoutTypeGroup.setOnCheckedChangeListener { _, checkedId ->
            if (takeoutTypeGroupEmptyView.checkedRadioButtonId != checkedId) {
                val type = if (checkedId == takeoutTypeTakeoutButton.id) QsrTakeoutType.TAKEOUT else QsrTakeoutType.EAT_IN
                // A manual package fee is cleared on every takeout-type switch, so the fee goes
                // back to the calculated value.
                presenter.clearManualPackageFee()
                presenter.updateTakeoutType(type)
                if (checkedId == R.id.takeout_button) {
                    takeoutTypeTakeoutButtonEmptyView.performClick()
                    // Switching to takeout rebuilds the whole list, so addPackageFee appends a fee
                    // row and the customer display is refreshed.
                    setDispData()
                } else {
                    takeoutTypeEatInButtonEmptyView.performClick()
                    // Switching to eat-in only drops the fee row from the current adapter items
                    // and pushes the trimmed list to the customer display, without a full rebuild.
                    orderAdapter.removePackageFee()
                    showCustomerDisplay(orderAdapter.getItems())
                }

                viewModel.notifyPackageFeeUpdated()
            }
        }
    }

    /**
     * Same toggle setup for the empty-view copy. A switch made here updates the presenter and then
     * clicks the matching header button; the header listener sees the groups already agree, so its
     * list rebuild is skipped.
     */
    private fun initEmptyTakeoutTypeToggle(emptyView: View) {
        val textColor = ContextCompat.getColor(requireContext(), R.color.text_color_black)
        val selectedTextColor = ContextCompat.getColor(requireContext(), R.color.text_color_white)
        val toggleListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
            buttonView.setTextColor(if (isChecked) selectedTextColor else textColor)
        }
        takeoutTypeEatInButtonEmptyView = emptyView.findViewById(R.id.eat_in_button)
        takeoutTypeEatInButtonEmptyView.setOnCheckedChangeListener(toggleListener)
        takeoutTypeTakeoutButtonEmptyView = emptyView.findViewById(R.id.takeout_button)
        takeoutTypeTakeoutButtonEmptyView.setOnCheckedChangeListener(toggleListener)
        if (presenter.getTakeoutType() == QsrTakeoutType.TAKEOUT) {
            takeoutTypeTakeoutButtonEmptyView.performClick()
        }

        takeoutTypeGroupEmptyView = emptyView.findViewById(R.id.takeout_type_group)
        takeoutTypeGroupEmptyView.setOnCheckedChangeListener { _, checkedId ->
            if (takeoutTypeGroup.checkedRadioButtonId != checkedId) {
                // The header and empty layouts reuse the same button ids, so comparing with the
                // header button's id also identifies the empty-view button.
                val type = if (checkedId == takeoutTypeTakeoutButton.id) QsrTakeoutType.TAKEOUT else QsrTakeoutType.EAT_IN
                presenter.clearManualPackageFee()
                presenter.updateTakeoutType(type)
                if (checkedId == R.id.takeout_button) {
                    takeoutTypeTakeoutButton.performClick()
                } else {
                    takeoutTypeEatInButton.performClick()
                }
            }
        }
    }

    /**
     * Opens a text dialog seeded with the current memo and limited to 50 characters; the result
     * comes back through InputMemoListener, chosen by getListener for DIALOG_ID_INPUT_MEMO.
     */
    private fun openMemoEditor() {
        DialogUtil.showTextInputDialog(
                this,
                DialogUtil.DIALOG_ID_INPUT_MEMO,
                getString(R.string.dialog_input_memo_title),
                viewModel.memoLiveData.value,
                50,
                getString(R.string.dialog_input_memo_hint),
                null
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // First fill of the list. The event is null, so a manually set package fee is kept.
        refreshOrderList(null, selectedOrderId)
        // The memo is restored only when a store id was passed in the arguments.
        visStoreId?.let {
            viewModel.restoreMemo(it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unbinder?.unbind()
    }

    private val visStoreId: String?
        get() {
            return arguments?.getString(KEY_VIS_STORE_ID)
        }

    /**
     * Maps a dialog id to the listener that handles its positive button; any other id is logged
     * and gets null.
     */
    override fun getListener(fragment: DialogFragment, dialogId: Int, arguments: Bundle?): AbstractAlertDialogFragment.Listener? {
        when(dialogId) {
            DialogUtil.DIALOG_ID_PASSWORD_REQUEST -> {
                return SuccessPasscodeListener()
            }
            DialogUtil.DIALOG_ID_INPUT_MEMO -> {
                return InputMemoListener()
            }
            DialogUtil.DIALOG_ID_PACKAGE_SELECT_NUM -> {
                return PackageNumSelect()
            }
            else -> {
                Debug.w("default dialogId: $dialogId")
            }
        }
        return null
    }

    /**
     * Opens the number dialog for a row's quantity. The flag put into the Bundle records which
     * kind of quantity is being edited, and onConfirm uses it to pick the presenter update.
     */
    override fun editQuantity(position: Int,
                              value: Long,
                              maxValue: Long,
                              prefix: String,
                              suffix: String,
                              zeroColor: Int,
                              nonZeroColor: Int,
                              type: OrderDisplayType?) {
        val arg = Bundle()
        arg.putInt(DIALOG_ARG_POSITION, position)
        // Combo options, options and second-privilege discounts each get their own flag; any other
        // type, including null, is treated as a plain line quantity.
        when (type) {
            OrderDisplayType.COMBO_OPTION -> {
                arg.putBoolean(DIALOG_ARG_EDIT_COMBO_OPTION_QUANTITY, true)
            }
            OrderDisplayType.OPTION -> {
                arg.putBoolean(DIALOG_ARG_EDIT_OPTION_QUANTITY, true)
            }
            OrderDisplayType.SECOND_PRIVILEGE_DISCOUNT -> {
                arg.putBoolean(DIALOG_ARG_EDIT_SECOND_PRIVILEGE, true)
            }
            else -> {
                arg.putBoolean(DIALOG_ARG_EDIT_QUANTITY, true)
            }
        }
        arg.putBoolean("DIALOG_ARG_ZERO_INPUT_NUM", true)

        DialogUtil.showNumberInputDialog(this,
                DialogUtil.DIALOG_ID_INPUT_NUMBER,
                getString(R.string.order_list_quantity),
                value,
                maxValue, prefix, suffix, zeroColor, nonZeroColor, arg)
    }

    /**
     * Opens the weight dialog for a sold-by-weight row. The cap passed on is 0.1 below maxValue,
     * so a maxValue of 100 gives a cap of 99.9.
     */
    override fun editSellByWeightQuantity(position: Int,
                                          maxValue: Long,
                                          zeroColor: Int,
                                          nonZeroColor: Int,
                                          sellByWeightUnit: String?,
                                          sellByWeightQuantity: BigDecimal?) {
        val arg = Bundle()
        arg.putInt(DIALOG_ARG_POSITION, position)
        arg.putBoolean(DIALOG_ARG_EDIT_SELL_BY_WEIGHT_QUANTITY, true)

        DialogUtil.showSellByWeightQuantityInputDialog(this,
                DialogUtil.DIALOG_ID_INPUT_SELL_BY_WEIGHT_QUANTITY,
                sellByWeightUnit,
                sellByWeightQuantity,
                maxValue - 0.1,
                zeroColor,
                nonZeroColor,
                true,
                arg)
    }

    /**
     * Opens a decimal dialog for a row's unit price with a cap 0.01 below maxValue; for example,
     * 100000 becomes 99999.99.
     */
    override fun editPrice(position: Int,
                           value: Number,
                           maxValue: Long,
                           prefix: String,
                           suffix: String,
                           zeroColor: Int,
                           nonZeroColor: Int) {
        val arg = Bundle()
        arg.putInt(DIALOG_ARG_POSITION, position)
        arg.putBoolean(DIALOG_ARG_EDIT_PRICE, true)

        DialogUtil.showNumeralInputDialog(this,
                DialogUtil.DIALOG_ID_INPUT_NUMERAL,
                getString(R.string.order_list_price),
                value,
                maxValue - 0.01,
                prefix,
                suffix,
                zeroColor,
                nonZeroColor,
                true,
                false,
                arg)
    }

    /**
     * Opens the same decimal dialog for the package fee. No row position is stored, which is why
     * onConfirm handles this flag before it looks at positions.
     */
    override fun editPackageFee(prefix: String,
                           suffix: String,
                           zeroColor: Int,
                           nonZeroColor: Int,
                           currentValue: Number,
                           maxValue: BigDecimal) {
        val arg = Bundle()
        arg.putBoolean(DIALOG_ARG_EDIT_PACKAGE_FEE, true)

        DialogUtil.showNumeralInputDialog(this,
                DialogUtil.DIALOG_ID_INPUT_NUMERAL,
                getString(R.string.order_list_price),
                currentValue,
                maxValue,
                prefix,
                suffix,
                zeroColor,
                nonZeroColor,
                true,
                false,
                arg)
    }

    /**
     * Makes the updated row the selected one, then rebuilds the list without an event, so a manual
     * package fee is left alone.
     */
    override fun onOrderUpdated(position: Int, isAddOrder: Boolean) {
        // 注文内容に変更があればそのslipが選択された状態にする
        val listItem = orderListView.adapter.getItem(position) as OrderListItem
        selectedOrderId = listItem.orderId
        refreshOrderList(null, selectedOrderId)
        // If the rebuilt list is empty, no row is selected.
        if (presenter.isOrderListDisplayDataEmpty()) {
            return
        }
        // positionを取得
        val selectedPosition = getSelectedPosition(isAddOrder)

        orderListView.setSelection(selectedPosition)
        customerDisplay.setOrderPosition(selectedPosition, selectedOrderId)
    }

    override fun showOrderMenuOption(orderId: String, menuId: String, position: Int) {
        presenter.showOption(menuId, orderId)
    }

    /**
     * Receives every number-dialog result. A package-fee edit is applied directly; otherwise the
     * stored position and flags decide which presenter update runs for which row.
     */
    override fun onConfirm(dialog: NumberInputDialogFragment?, dialogId: Int, arguments: Bundle?, value: BigDecimal) {
        if (arguments != null && arguments.getBoolean(DIALOG_ARG_EDIT_PACKAGE_FEE)) {
            presenter.updatePackageFeeManually(value)
            // Updates the fee row already in the adapter rather than rebuilding the list, and then
            // notifies other observers through the view model.
            orderAdapter.updatePackageFee(value)
            viewModel.notifyPackageFeeUpdated()
            return
        }
        arguments?.let {
            val position = it.getInt(DIALOG_ARG_POSITION)
            val visiblePosition = position - orderListView.firstVisiblePosition
            // Results for rows that have scrolled off screen are dropped. For example, with first
            // visible position 3 and 4 children, position 5 gives 2 and is applied, while position
            // 8 gives 5 and is ignored.
            if (visiblePosition < 0 || visiblePosition >= orderListView.childCount) {
                // 表示していないラインの処理は行わない
                return
            }
            val item = orderAdapter.getItem(position)
            // Only order rows can be edited; takeout-fee or other non-order rows return here.
            if (item == null || !item.isOrderData()) return
            val orderData = item.orderData!!
            if (it.getBoolean(DIALOG_ARG_EDIT_PRICE)) {
                presenter.updatePrice(orderData, value)
            } else if (it.getBoolean(DIALOG_ARG_EDIT_SELL_BY_WEIGHT_QUANTITY)) {
                presenter.updateSellByWeightQuantity(orderData, value)
            } else if (it.getBoolean(DIALOG_ARG_EDIT_QUANTITY)) {
                // Quantity-type edits are whole numbers, so the BigDecimal is truncated with
                // toInt; price and weight keep the decimal value.
                presenter.updateQuantity(orderData, value.toInt())
            } else if (it.getBoolean(DIALOG_ARG_EDIT_OPTION_QUANTITY)) {
                presenter.updateOptionNum(orderData, value.toInt())
            } else if (it.getBoolean(DIALOG_ARG_EDIT_COMBO_OPTION_QUANTITY)) {
                presenter.updateComboOptionNum(orderData, value.toInt())
            } else if (it.getBoolean(DIALOG_ARG_EDIT_SECOND_PRIVILEGE)) {
                presenter.updateSecondPrivilegeDiscount(orderData, value.toInt())
            }
        }
    }

    override fun onCancel(dialog: NumberInputDialogFragment?, dialogId: Int, arguments: Bundle?) {
        //do nothing
    }

    /**
     * A discount with a coupon code must first unlock the coupon on the server (removeCoupon); any
     * other discount is deleted directly.
     */
    override fun onDeleteDiscount(discount: DiscExHistData) {
        if (!TextUtils.isEmpty(discount.couponCode)) {
            removeCoupon(discount)
        } else {
            presenter.deleteDiscount(discount)
        }
    }

    /**
     * Deleting the store memo saves an empty string under the store id and tells the presenter
     * that no memo row should be shown; without a store id nothing happens.
     */
    override fun onDeleteStoreMemo(storeMemo: OrderMemoData) {
        visStoreId?.let {
            viewModel.saveMemo(it, "")
            presenter.refreshStoreMemo(false)
        }
    }

    override fun onEditStoreMemo(storeMemo: OrderMemoData) {
        openMemoEditor()
    }

    override fun onDeleteOrder(order: OrderDisplayItem) {
        presenter.deleteOrder(order)
    }

    /**
     * Changes the package count when hasPackage is true and cancels the package otherwise, then
     * redraws the adapter with the data it already holds.
     */
    override fun onChangePackageInfo(order: OrderDisplayItem, packageNum: Int, hasPackage: Boolean) {
        if(hasPackage){
            presenter.changePackageCount(order, packageNum)
        } else {
            presenter.cancelPackage(order)
        }
        orderAdapter.notifyDataSetChanged()
    }

    /**
     * The dialog gets the full order from the presenter and the row's current package count; the
     * choice comes back through PackageNumSelect.
     */
    override fun onClickSelectPackageNum(displayItem: OrderDisplayItem) {
        val order = presenter.getOrder(displayItem.orderId)
        DialogUtil.showSelectPackageNumDialog(activity, this, order, displayItem.packageNum)
    }

    override fun onRefundItem(item: OrderListDisplayData, position: Int) {
        //do nothing
    }

    override fun onClickSecondPrivilegeDiscount(orderId: String, discount: SecondPrivilegeDiscountData) {
        FirebaseMonitoring(Action.APPLY_SPD_QSR).track()
        presenter.addSecondPrivilegeDiscount(orderId, discount)
    }

    override fun onDeleteSecondPrivilegeDiscount(orderId: String) {
        FirebaseMonitoring(Action.DELETE_SPD_QSR).track()
        presenter.deleteSecondPrivilegeDiscount(orderId)
    }

    override fun showCombo(orderId: String, comboMenuId: String) {
        presenter.showCombo(orderId, comboMenuId)
    }

    override fun getSelectedOrderId(): String? {
        return selectedOrderId
    }

    override fun setSelectedOrderId(orderId: String) {
        selectedOrderId = orderId
    }

    override fun showMenu() {
        presenter.showMenu()
    }

    override fun getSecondPrivilegeDiscount(menuId: String): SecondPrivilegeDiscountData? {
        return presenter.getSecondPrivilegeDiscount(menuId)
    }

    /**
     * Set by the last refreshOrderList call from its addMemo argument.
     */
    override fun isSelectMemo() = isSelectMemo

    /**
     * Must be called before the fragment's view is created; see the presenter field.
     */
    fun setListener(listener: OrderActivityPresenterListener) {
        presenter = listener
    }

    /**
     * Empties the list, so the empty view shows; the customer display is left as it is.
     */
    fun clearOrderList() {
        orderAdapter.clear()
        orderAdapter.notifyDataSetChanged()
    }

    /**
     * Rebuilds the list and moves the selection. The event tells whether the order content
     * changed, and addMemo requests selecting the last row.
     */
    fun refreshOrderList(event: OrderMenuEvent?, orderId: String? = null, addMemo: Boolean = false) {
        selectedOrderId = orderId
        isSelectMemo = addMemo

        // 注文データに変更が発生した際（追加・削除・数量変更）は手動で設定した包装料をリセットする
        if (listOf(
                        OrderMenuEvent.ADD,
                        OrderMenuEvent.DELETE,
                        OrderMenuEvent.UPD_QUANTITY,
                )
                        .contains(event))
            presenter.clearManualPackageFee()

        setDispData()

        // 選択位置の復元（空文字 || メモ選択は末尾を選択）
        val selectedPosition = getSelectedPosition(TextUtils.isEmpty(selectedOrderId) || addMemo)
        orderListView.setSelection(selectedPosition)
        customerDisplay.setOrderPosition(selectedPosition, selectedOrderId, addMemo)
    }

    /**
     * Rebuilds the list after a discount change and selects the last row. It returns early when
     * the view is gone, because orderListView would not be bound.
     */
    fun refreshDiscountList() {
        if (view == null) return

        setDispData()

        // count includes the header, so count - 1 is the last data row.
        val selectedPosition = orderListView.adapter.count - 1
        orderListView.setSelection(selectedPosition)
        customerDisplay.setOrderPosition(selectedPosition, null)
    }

    /**
     * Empty until onCreateView has created the adapter; after that it is the adapter's current
     * rows, including the takeout-fee row when present.
     */
    val displayDataList: List<OrderListDisplayData>
        get() = if (::orderAdapter.isInitialized) orderAdapter.getItems() else emptyList()

    // 選択中の位置を取得（初期化＆追加時は末尾に設定）
    private fun getSelectedPosition(isAddOrder: Boolean): Int {
        val selectedPosition = orderListView.adapter.count - 1

        // 選択位置の復元（見つからない場合は末尾を選択）
        if (!isAddOrder) {
            // Starts at 1 to skip the header; the last position is not checked because it is
            // already the fallback.
            for (i in 1 until selectedPosition) {
                val item = orderListView.adapter.getItem(i) as OrderListDisplayData
                val order = item.orderData
                if (selectedOrderId == order?.orderId) {
                    return i
                }
            }
        }
        return selectedPosition
    }

    /**
     * The single rebuild path: presenter rows, plus a package-fee row for takeout, are reordered,
     * written into the adapter and pushed to the customer display.
     */
    private fun setDispData() {
        // 注文リスト生成
        val displayItems = addPackageFee(presenter.createOrderListDisplayData())
        // 表示順の並べ替え
        val displayOrderItems = rearrange(displayItems)
        orderAdapter.clear()
        orderAdapter.addAll(displayOrderItems)
        orderAdapter.notifyDataSetChanged()
        showCustomerDisplay(displayOrderItems)
    }

    /**
     * A null or empty list shows the IDLE customer screen and any rows show the ORDER screen. The
     * presentation returned is stored so that later setOrderPosition calls reach the screen now on
     * display.
     */
    fun showCustomerDisplay(displayData: List<OrderListDisplayData>?) {
        customerDisplay = if(displayData.isNullOrEmpty()) {
            CustomerDisplayManager.getInstance().show(CustomerDisplayManager.ScreenType.IDLE)
        } else {
            CustomerDisplayManager.getInstance().show(CustomerDisplayManager.ScreenType.ORDER)
        }
        customerDisplay.updateOrder(displayData)
    }

    /**
     * For takeout with at least one row, asks the presenter for a package fee based on the menu id
     * and quantity of each main order row, and appends a takeout row with that fee.
     */
    private fun addPackageFee(originalOrderItems: List<OrderListDisplayData>): List<OrderListDisplayData> {
        if (originalOrderItems.isEmpty()
                || presenter.getTakeoutType() != QsrTakeoutType.TAKEOUT) return originalOrderItems

        // Only the five main-order row types count towards the fee; options, discounts and memo
        // rows are left out. Each counted row becomes one (menuId, num) pair.
        val packageFee = originalOrderItems
                .map { it.orderData }
                .filterNotNull()
                .filter{ listOf(
                        OrderDisplayType.ORDER,
                        OrderDisplayType.ORDER_WITH_OPTION,
                        OrderDisplayType.ORDER_WITH_EMPTY_OPTION,
                        OrderDisplayType.ORDER_WITH_EMPTY_COMBO,
                        OrderDisplayType.ORDER_WITH_COMBO,
                ).contains(it.type) }
                .map { OrderForPackageFeeCalculationDto(it.menuId, it.num) }
                .let { presenter.calPackageFee(it) }

        // A fee of zero or more adds the row, so 0 still shows a takeout row; only a negative
        // result leaves the list unchanged.
        return if (0 <= packageFee.compareTo(BigDecimal.ZERO)) {
            originalOrderItems.toMutableList()
                    .apply {
                        add(OrderListDisplayData(
                                takeoutData = TakeoutData(
                                        QsrTakeoutType.TAKEOUT.code,
                                        packageFee))) }
                    .toList()
        } else originalOrderItems
    }

    /**
     * Fixes the display order of two special rows. The package delivery charge moves in front of
     * the first row that is not pending, deposit or memo info, and the round-adjust total then
     * moves in front of the first row that is none of those and not the delivery charge either.
     */
    private fun rearrange(originalOrderItems: List<OrderListDisplayData>): List<OrderListDisplayData> {
        // For example, [STORE_MEMO, A, B, CHARGE, ROUND] becomes [STORE_MEMO, CHARGE, A, B, ROUND]
        // after the first move, and [STORE_MEMO, CHARGE, ROUND, A, B] after the second.
        return originalOrderItems
                .moveItemToIndex(
                        { it.isOrderData() && it.orderData?.type == OrderDisplayType.PACKAGE_DELIVERY_CHARGE },
                        { !it.isOrderData() || !listOf(OrderDisplayType.PENDING_MODE, OrderDisplayType.DEPOSIT_INFO, OrderDisplayType.STORE_MEMO, OrderDisplayType.ORDER_MEMO).contains(it.orderData?.type) })
                .moveItemToIndex(
                        { it.isOrderData() && it.orderData?.type == OrderDisplayType.ROUND_ADJUST_TOTAL },
                        { !it.isOrderData() || !listOf(OrderDisplayType.PENDING_MODE, OrderDisplayType.DEPOSIT_INFO, OrderDisplayType.STORE_MEMO, OrderDisplayType.ORDER_MEMO, OrderDisplayType.PACKAGE_DELIVERY_CHARGE).contains(it.orderData?.type) })
    }

    /**
     * Moves the first item matching whichItem to just before the first remaining item matching
     * toIndex, or to the end if none matches. When no item matches whichItem, the list is returned
     * as it is.
     */
    private fun List<OrderListDisplayData>.moveItemToIndex(whichItem: (OrderListDisplayData) -> Boolean, toIndex: (OrderListDisplayData) -> Boolean): List<OrderListDisplayData> {
        return firstOrNull { whichItem.invoke(it) }
                ?.let { item ->
                    toMutableList().let { mutableList ->
                        mutableList.remove(item)
                        when (val i = mutableList.indexOfFirst { toIndex.invoke(it) }) {
                            -1 -> {
                                mutableList.add(item)
                            }
                            else -> {
                                mutableList.add(i, item)
                            }
                        }
                        mutableList.toList()
                    }
                }
                ?: this
    }

    /**
     * Unlocks a coupon on the server behind a loading dialog, then deletes the discount locally.
     * The request runs on the io scheduler and its callbacks run on the main thread.
     */
    private fun removeCoupon(discExHistData: DiscExHistData) {
        DialogUtil.show(this, DialogUtil.DIALOG_ID_LOADING, TAG_UNLOCK_COUPON)
        RetrofitManager.requestCouponUnlock(CouponModel.createSingleCouponCodes(discExHistData))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : CompletableObserver {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onComplete() {
                        // The dialog is dismissed only while the fragment is attached, but the
                        // discount is deleted in either case.
                        if (isAdded) {
                            DialogUtil.dismiss(parentFragmentManager, TAG_UNLOCK_COUPON)
                        }
                        // 割引の削除
                        presenter.deleteDiscount(discExHistData)
                    }

                    override fun onError(throwable: Throwable) {
                        // With no activity the error handling stops here, so neither the dialog
                        // dismiss nor the error dialog runs.
                        if (activity == null) return
                        if (isAdded) {
                            DialogUtil.dismiss(parentFragmentManager, TAG_UNLOCK_COUPON)
                        }
                        // エラーハンドリング
                        val mssException = HttpResponseModel.getMssException(throwable)
                        when (mssException.code) {
                            // A coupon-lock error still deletes the discount locally; a server
                            // error shows the maintenance dialog, and any other code shows the
                            // error dialog built from the exception.
                            MssException.ERROR_CODE_COUPON_LOCK_ERROR -> {
                                // 割引削除
                                presenter.deleteDiscount(discExHistData)
                            }
                            MssException.ERROR_CODE_INTERNAL_SERVER_ERROR -> {
                                DialogUtil.show(activity, DialogUtil.DIALOG_ID_UNDER_MAINTENANCE)
                            }
                            else -> {
                                DialogUtil.show(activity, HttpResponseModel.getErrorDialog(mssException))
                            }
                        }
                    }
                })
    }

    /**
     * Shows the presenter's current member, or the search prompt when there is none.
     */
    private fun getMemberData() {
        setMember(presenter.getMemberData())
    }

    override fun setMember(memberData: MemberData?) {
        // Both labels are hidden unless the CRM or the member system is valid, and always hidden
        // for a Singapore store.
        if (!(AllMasterCache.isCrmValid() || AllMasterCache.isMemberSystemValid()) || RegiUtil.isSingaporeStore()) {
            memberView.visibility = View.GONE
            memberEmptyView.visibility = View.GONE
        } else {
            memberView.visibility = View.VISIBLE
            memberEmptyView.visibility = View.VISIBLE
            if (memberData == null) {
                memberView.text = getString(R.string.menu_crm_search_short)
                memberEmptyView.text = getString(R.string.menu_crm_search_short)
            } else {
                // Name choice: a non-blank memberName wins, then a non-blank nickName, then the
                // "unset" string. A memberName of spaces only is treated as missing and falls
                // through to nickName.
                var name = getString(R.string.member_detail_base_info_nickname_unset)
                val memberName = memberData.memberName
                val nickName = memberData.nickName
                if (memberName != null && 0 < memberName.trim().count()) {
                    name = memberName
                } else if (nickName != null && 0 < nickName.trim().count()) {
                    name = nickName
                }
                memberView.text = getString(R.string.member_actionbar_qsr, name)
                memberEmptyView.text = getString(R.string.member_actionbar_qsr, name)
            }
        }
    }

    /**
     * Builds the member popup once. Its anchor is the empty-view label if that is visible and the
     * header label otherwise, and that anchor is kept for the fragment's lifetime.
     */
    private fun initMemberMenu() {
        val view = if (memberEmptyView.visibility == View.VISIBLE) memberEmptyView else memberView
        memberMenu = PopupMenu(context, view)
        memberMenu.menuInflater.inflate(R.menu.crm_selected_payment_activity, memberMenu.menu)
        memberMenu.setOnMenuItemClickListener { menuItem ->
            Debug.v("${menuItem.title}${menuItem.itemId}")
            when (menuItem.itemId) {
                R.id.menu_cancel_selected_member -> {
                    presenter.removeMemberInfo()
                    // After removal, the label is re-rendered from the presenter, which shows the
                    // search prompt when the member is gone.
                    setMember(presenter.getMemberData())
                }
                R.id.menu_input_barcode_number -> {
                    showSearchDialog()
                }
                R.id.menu_show_member_detail -> {
                    showMemberDetail()
                }
            }
            // Returns true for every item, including ones not listed, so the popup always treats
            // the click as handled.
            true
        }
    }

    /**
     * Does nothing when no member is attached; otherwise it opens the detail dialog with the
     * member and the current order amount.
     */
    private fun showMemberDetail() {
        presenter.getMemberData()?.let {
            DialogUtil.show(this, DialogUtil.DIALOG_ID_MEMBER_DETAIL,
                    MemberModel.getDialogArguments(it, presenter.getOrderAmount()))
        }
    }

    /**
     * Uses the 1D barcode scanner only when the CRM is valid and a camera exists; otherwise it
     * opens the customer search dialog.
     */
    private fun showSearchDialog() {
        if (AllMasterCache.isCrmValid() && BarcodeScanCameraUtil.hasCamera()) {
            val scanner = BarcodeScanCameraUtil.getOneDScanIntegrator(activity)
            scanner.initiateScan()
        } else {
            DialogUtil.show(this, DialogUtil.DIALOG_ID_CUSTOMER)
        }
    }

    private fun showMemberMenu() {
        if (!::memberMenu.isInitialized) initMemberMenu()
        memberMenu.show()
    }

    /**
     * After a passcode succeeds, reopens the quantity dialog with the values stored in the dialog
     * extras. This happens only for PASSCODE_TYPE_EDIT_SECOND_PRIVILEGE; a missing type reads as
     * -1 and does nothing.
     */
    private inner class SuccessPasscodeListener : AbstractAlertDialogFragment.BaseListener() {
        override fun onPositiveButtonClick(fragment: DialogFragment, dialogId: Int, extras: Bundle?) {
            if (extras == null) return
            val passcodeType = extras.getInt(DIALOG_ARG_PASSCODE_TYPE, -1)
            val position = extras.getInt(DIALOG_ARG_POSITION)
            val value = extras.getLong(DIALOG_ARG_VALUE)
            val maxValue = extras.getLong(DIALOG_ARG_MAX_VALUE)
            // A missing prefix or suffix ends the handler without opening a dialog.
            val prefix = extras.getString(DIALOG_ARG_PREFIX) ?: return
            val suffix = extras.getString(DIALOG_ARG_SUFFIX) ?: return
            val zeroColor = extras.getInt(DIALOG_ARG_ZERO_COLOR)
            val nonZeroColor = extras.getInt(DIALOG_ARG_NON_ZERO_COLOR)
            val order = extras.getSerializable(DIALOG_ARG_ORDER_DATA) as OrderDisplayItem
            if (passcodeType == PASSCODE_TYPE_EDIT_SECOND_PRIVILEGE) {
                // order.type picks the edit flag in editQuantity, so a second-privilege row gets
                // DIALOG_ARG_EDIT_SECOND_PRIVILEGE.
                editQuantity(position, value, maxValue, prefix, suffix, zeroColor, nonZeroColor, order.type)
            }
        }
    }

    /**
     * Saves the entered memo under the store id and tells the presenter whether a memo row should
     * be shown, which means whether the text is non-empty.
     */
    private inner class InputMemoListener : AbstractAlertDialogFragment.BaseListener() {
        override fun onPositiveButtonClick(fragment: DialogFragment, dialogId: Int, extras: Bundle?) {
            val memoText = extras?.getString("ARG_INPUT_MEMO", "") ?: return
            visStoreId?.let { viewModel.saveMemo(it, memoText) }
            presenter.refreshStoreMemo(0 < memoText.length)
        }
    }

    /**
     * Finds the adapter row for the order id the dialog returned and applies the chosen package
     * count; if no row matches, nothing happens.
     */
    private inner class PackageNumSelect : AbstractAlertDialogFragment.BaseListener() {
        override fun onPositiveButtonClick(fragment: DialogFragment, dialogId: Int, extras: Bundle?) {
            extras?.let {
                val packageNum = it.getInt("SELECTED_PACKAGE_NUM")
                val orderId = it.getString("SELECTED_PACKAGE_ORDER_ID")
                val item = orderAdapter.getItems().firstOrNull { item -> item.isOrderData() && item.orderData?.orderId == orderId }
                val order = item?.orderData ?: return
                onChangePackageInfo(order, packageNum, true)
            }
        }
    }

    companion object {
        /**
         * Bundle keys for the number dialogs; onConfirm checks the edit flags in a fixed order and
         * acts on the first one that is set.
         */
        private const val DIALOG_ARG_EDIT_QUANTITY = "DIALOG_ARG_EDIT_QUANTITY"
        private const val DIALOG_ARG_EDIT_OPTION_QUANTITY = "DIALOG_ARG_EDIT_OPTION_QUANTITY"
        private const val DIALOG_ARG_EDIT_SECOND_PRIVILEGE = "DIALOG_ARG_EDIT_SECOND_PRIVILEGE"
        private const val DIALOG_ARG_EDIT_COMBO_OPTION_QUANTITY = "DIALOG_ARG_EDIT_COMBO_OPTION_QUANTITY"
        private const val DIALOG_ARG_EDIT_SELL_BY_WEIGHT_QUANTITY = "DIALOG_ARG_EDIT_SELL_BY_WEIGHT_QUANTITY"
        private const val DIALOG_ARG_EDIT_PRICE = "DIALOG_ARG_EDIT_PRICE"
        private const val DIALOG_ARG_EDIT_PACKAGE_FEE = "DIALOG_ARG_EDIT_PACKAGE_FEE"
        /**
         * The public keys are used for the passcode dialog extras that SuccessPasscodeListener
         * reads back.
         */
        const val DIALOG_ARG_POSITION = "DIALOG_ARG_POSITION"
        const val DIALOG_ARG_PASSCODE_TYPE = "DIALOG_ARG_PASSCODE_TYPE"
        const val DIALOG_ARG_VALUE = "DIALOG_ARG_VALUE"
        const val DIALOG_ARG_MAX_VALUE = "DIALOG_ARG_MAX_VALUE"
        const val DIALOG_ARG_PREFIX = "DIALOG_ARG_PREFIX"
        const val DIALOG_ARG_SUFFIX = "DIALOG_ARG_SUFFIX"
        const val DIALOG_ARG_ZERO_COLOR = "DIALOG_ARG_ZERO_COLOR"
        const val DIALOG_ARG_NON_ZERO_COLOR = "DIALOG_ARG_NON_ZERO_COLOR"
        const val DIALOG_ARG_ORDER_DATA = "DIALOG_ARG_ORDER_DATA"
        private const val KEY_ORDER_ID = "KEY_ORDER_ID"
        private const val KEY_VIS_STORE_ID = "KEY_VIS_STORE_ID"
        const val OWNER_TAG = "QsrOrderListFragment"

        /**
         * The only passcode type SuccessPasscodeListener acts on.
         */
        const val PASSCODE_TYPE_EDIT_SECOND_PRIVILEGE = 1

        private const val TAG_UNLOCK_COUPON = "TAG_UNLOCK_COUPON"

        /**
         * The only supported way to pass the store id and the initially selected order id; orderId
         * may be null, which selects the last row on the first refresh.
         */
        fun newInstance(visStoreId: String, orderId: String?): QsrOrderListFragment {
            return QsrOrderListFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_VIS_STORE_ID, visStoreId)
                    putString(KEY_ORDER_ID, orderId)
                }
            }
        }
    }
}
