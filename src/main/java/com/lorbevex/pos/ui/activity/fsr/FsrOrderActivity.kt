/*
 * Runs the table-service order entry screen for one store and table: a menu panel, a category list
 * and an order list fragment share one presenter, and this activity coordinates them. onCreate
 * resolves the store and table, builds the presenter, then sets up the views and fragments that
 * depend on it. Order confirmation runs through validation, then either kitchen display and
 * printers or direct marking as printed, then refreshes the list and the confirm button. Payment
 * validates, sends any unconfirmed orders, and opens the payment screen for a result. Dialogs
 * route back through getListener to inner listener classes for reprinting, printer errors and
 * leaving with unsent orders.
 */
package com.lorbevex.pos.ui.activity.fsr

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.DialogFragment

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.lorbevex.oes.db.task.HandyTask
import com.lorbevex.oes.service.HttpMenuInputTask
import com.lorbevex.pos.R
import com.lorbevex.pos.analytics.Action
import com.lorbevex.pos.analytics.FirebaseMonitoring
import com.lorbevex.pos.analytics.Page
import com.lorbevex.pos.dao.VisStoreDao
import com.lorbevex.pos.db.DaoFactory
import com.lorbevex.pos.db.dao.OrdersDao
import com.lorbevex.pos.io.data.OrderDisplayItem
import com.lorbevex.pos.io.data.OrderListDisplayData
import com.lorbevex.pos.io.dto.KdsPackageDto
import com.lorbevex.pos.io.dto.MemberData
import com.lorbevex.pos.io.dto.OrderData
import com.lorbevex.pos.io.dto.mss.CouponItem
import com.lorbevex.pos.model.KdsOrderModel
import com.lorbevex.pos.model.KdsPackageModel
import com.lorbevex.pos.model.KdsRegisterModel
import com.lorbevex.pos.model.MenuModel
import com.lorbevex.pos.model.OrderEvent
import com.lorbevex.pos.model.PrinterSetting
import com.lorbevex.pos.model.PrinterSettingModel
import com.lorbevex.pos.presenter.fsr.FsrOrderActivityPresenter
import com.lorbevex.pos.printer.OrderPrinterAsyncTaskListener
import com.lorbevex.pos.printer.PrinterResult
import com.lorbevex.pos.ui.BaseFragmentActivity
import com.lorbevex.pos.ui.DashboardActivity
import com.lorbevex.pos.ui.OrderActivity
import com.lorbevex.pos.ui.fragment.AbstractAlertDialogFragment
import com.lorbevex.pos.ui.fragment.FsrOrderListFragment
import com.lorbevex.pos.ui.fragment.MemberDialogFragment
import com.lorbevex.pos.ui.fragment.MenuOptionFragment
import com.lorbevex.pos.util.CustomerDisplayManager
import com.lorbevex.pos.util.DialogUtil
import com.lorbevex.pos.util.DisplayUtil

import java.math.BigDecimal
import java.util.ArrayList

import kotlin.jvm.JvmStatic

class FsrOrderActivity : OrderActivity(), MemberDialogFragment.Listener {
    @BindView(R.id.table_name)
    lateinit var tableNameView: TextView

    @BindView(R.id.top_confirm_button)
    lateinit var confirmButton: View

    @BindView(R.id.frame_menu)
    lateinit var itemView: FrameLayout

    @BindView(R.id.order_activity_menu_badge)
    lateinit var menuBadge: View

    /**
     * Assigned in setupOrderListFragment during onCreate; the back, confirm, payment and
     * validation paths all read it, so they must not run before that.
     */
    private lateinit var orderListFragment: FsrOrderListFragment
    /**
     * Points at whichever quantity label initPaymentButtonView chose, so updateAmount writes to
     * the visible layout.
     */
    private lateinit var totalQuantity: TextView

    /**
     * Shows exactly one of two footers, depending on whether the presenter allows sending orders.
     * It rebinds totalAmount and totalQuantity to that footer's views, so it must run after the
     * presenter exists and before any updateAmount call.
     */
    private fun initPaymentButtonView() {
        if (presenter.canOrderSend()) {
            findViewById<LinearLayout>(R.id.total_order_layout).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.payment_button_layout).visibility = View.GONE
            totalAmount = findViewById(R.id.total_amount)
            totalQuantity = findViewById(R.id.total_quantity)
        } else {
            findViewById<LinearLayout>(R.id.total_order_layout).visibility = View.GONE
            findViewById<LinearLayout>(R.id.payment_button_layout).visibility = View.VISIBLE
            totalAmount = findViewById(R.id.payment_amount)
            totalQuantity = findViewById(R.id.item_count)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_menu_input_newfsr)
        ButterKnife.bind(this)
        // A fresh launch reads the extras written by getStartIntent. A recreated activity reads
        // its saved bundle instead, which must hold both keys, otherwise the !! throws.
        if (savedInstanceState == null) {
            visStoreId = intent.getStringExtra("ARG_VIS_STORE_ID") ?: ""
            tableName = intent.getStringExtra(EXTRA_NAME_TABLE_NAME) ?: ""
        } else {
            visStoreId = savedInstanceState.getString("SAVED_VIS_STORE_ID")!!
            tableName = savedInstanceState.getString("SAVED_TABLE_NAME")!!
        }
        val visStoreDao = DaoFactory.getDao(VisStoreDao::class.java)
        // An unknown store sends the user to the dashboard and returns early, before the presenter
        // and fragments are created.
        if (!visStoreDao.isVisStoreExist(visStoreId)) {
            startActivity(DashboardActivity.getStartIntent(this))
            finish()
            return
        }
        tableNameView.text = tableName
        // The presenter must exist before initPaymentButtonView, setupOrderListFragment and the
        // reprint check below, because each of them calls it.
        presenter = FsrOrderActivityPresenter(visStoreId)
        presenter.setOrderActivityView(this)
        val reprintTextView = findViewById<TextView>(R.id.reprint_order)
        reprintTextView.visibility = if (presenter.canReprintOrder()) View.VISIBLE else View.GONE
        initPaymentButtonView()
        setupOrderListFragment()
        setCategoryListFragment()
        initMenuFragment()
        presenter.setInitialData()
    }

    override fun onResume() {
        super.onResume()
        // Observer registration is paired with removal in onPause, so updates only reach the
        // screen while it is in the foreground.
        presenter.addObserver()
        refreshConfirmButton()

        FirebaseMonitoring(Page.FSRV2_MENU_INPUT182).track()
    }

    override fun onPause() {
        super.onPause()
        presenter.removeObserver()
    }

    /**
     * Checks run in a fixed order. An option group still waiting for a selection blocks leaving
     * first. Unconfirmed orders then raise a dialog whose listener can send them before finishing.
     * Only a clean list leaves directly.
     */
    override fun onBackPressed() {
        val data = findUnselectedItem()
        if (data != null) {
            showUnselectedWarning(data.orderData!!.orderId)
        } else if (orderListFragment.existsUnconfirmedOrder()) {
            DialogUtil.show(this, DialogUtil.DIALOG_ID_CONFIRM_SEND_UNSENT_ORDER)
        } else {
            super.onBackPressed()
        }
    }

    override fun refreshDiscountList() {
        orderListFragment.refreshDiscountList()
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.anim_activity_slide_in_from_left, R.anim.anim_activity_slide_out_to_right)
    }

    /**
     * The item height is computed before the first menu fragment is placed, which presumably lets
     * that fragment lay out with it.
     */
    private fun initMenuFragment() {
        if (MenuModel.hasMenu()) {
            menuItemHeight = calcMenuItemHeight()
            setMenuFragment("-2")
        } else {
            setNoMenuFragment()
        }
    }

    /**
     * Reuses the fragment found by tag after recreation so its state survives. The new presenter
     * is injected into it either way, because onCreate builds a fresh presenter every time.
     */
    private fun setupOrderListFragment() {
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        val currentOrderListFragment = fm.findFragmentByTag("FsrOrderListFragment") as FsrOrderListFragment?
        orderListFragment = if (currentOrderListFragment == null) {
            FsrOrderListFragment.newInstance(visStoreId, "")
        } else {
            currentOrderListFragment
        }
        orderListFragment.setPresenter(presenter)
        ft.replace(R.id.order_list_layout, orderListFragment, "FsrOrderListFragment")
        ft.commit()
    }

    /**
     * Writes the totals to the active footer and to the customer display.
     */
    override fun updateAmount(count: Int, amount: String) {
        totalQuantity.text = getString(R.string.number_of_orders, count)
        totalAmount.text = amount
        CustomerDisplayManager.getInstance().presentation.updateOrderTotal(amount, count)
        if (findViewById<LinearLayout>(R.id.total_order_layout).visibility == View.VISIBLE) {
            // Only the wide footer shrinks its text: the size is 20 minus one for each character
            // past 10, capped at 20. For example, a 14-character amount gives 16, while an
            // 8-character amount stays at 20.
            totalAmount.textSize = 20f.coerceAtMost(20f - (amount.length - 10))
        }
    }

    override fun refreshOrderList(event: OrderEvent.OrderMenuEvent?, orderId: String?, addMemo: Boolean) {
        orderListFragment.refreshOrderList(orderId)
    }

    override fun scrollToLastOrder() {
        orderListFragment.scrollToLastOrder()
    }

    override fun restart() {

    }

    /**
     * Acts only while an option fragment is showing. It hides that fragment and shows the menu
     * again for the current category.
     */
    override fun closeFragment() {
        val fragment = menuFragment
        if (fragment is MenuOptionFragment) {
            val fm = supportFragmentManager
            val transaction = fm.beginTransaction()
            transaction.hide(menuFragment)
            transaction.commit()
            setMenuFragment(categoryId)
        }
    }

    override fun resetDataAfterPending(visStoreId: String, pendingCount: Int) {}
    override fun showCombos(menuId: String, orderId: String, visStoreId: String) {}
    /**
     * Returns the first order row of type OPTION_GROUP, which blocks back navigation, sending and
     * payment. Returns null when there is none.
     */
    private fun findUnselectedItem(): OrderListDisplayData? {
        val unregisteredSelectedItem = orderListFragment.displayDataList.firstOrNull {
            it.isOrderData() && it.orderData!!.type == OrderDisplayItem.OrderDisplayType.OPTION_GROUP
        }
        return unregisteredSelectedItem
    }

    private fun showUnselectedWarning(orderId: String?) {
        val bundle = Bundle()
        bundle.putString("SELECTION_ORDER_ID", orderId)
        showDialogById(355, bundle)
    }

    /**
     * Checks before sending: the order list must not be empty and no option group may be waiting.
     * Each failure shows its own dialog and returns false.
     */
    private fun validate(): Boolean {
        if (presenter.hasNoOrder()) {
            showDialogById(359, null)
            return false
        }
        val data = findUnselectedItem()
        if (data != null) {
            showUnselectedWarning(data.orderData!!.orderId)
            return false
        }
        return true
    }

    /**
     * Same as validate, plus a check for sell-by-weight items whose quantity is zero. Every check
     * that validate makes is included, so a later validate call sees the same results unless the
     * list changes.
     */
    private fun validateBeforePayment(): Boolean {
        if (presenter.hasNoOrder()) {
            showDialogById(359, null)
            return false
        }
        if (findIndexMissingInputSellByWeightItem() >= 0) {
            DialogUtil.show(this, DialogUtil.DIALOG_ID_MISSING_INPUT_SELL_BY_WEIGHT_QUANTITY_CONFIRM_ORDER)
            return false
        }
        val data = findUnselectedItem()
        if (data != null) {
            showUnselectedWarning(data.orderData!!.orderId)
            return false
        }
        return true
    }

    /**
     * Returns the first adapter position holding a sell-by-weight item with a quantity of exactly
     * zero, or -1. A null quantity does not match, because a null signum is not equal to 0.
     */
    private fun findIndexMissingInputSellByWeightItem(): Int {
        val items = orderListFragment.adapter!!.items
        val count = items.size
        for (position in 0 until count) {
            val (sellByWeightItem) = items[position]
            if (sellByWeightItem != null && sellByWeightItem.sellByWeightFlg
                    && sellByWeightItem.sellByWeightQuantity?.signum() == 0) {
                return position
            }
        }
        return -1
    }

    @OnClick(R.id.top_left_icon)
    fun onClickLeftArrow() {
        FirebaseMonitoring(Action.FSRV2_MENU_BACK_HEAD183).track()
        onBackPressed()
    }

    /**
     * The isPrint flag tells the payment screen whether orders were just sent. The request code
     * lets onActivityResult refresh the list when that screen returns.
     */
    private fun moveToPayment(isPrint: Boolean) {
        val intent = FsrPaymentActivity.getStartIntent(this, visStoreId, "order", isPrint)
        startActivityForResult(intent, REQUEST_CODE_PAYMENT)
        overridePendingTransition(R.anim.anim_activity_slide_in_from_right, R.anim.anim_activity_slide_out_to_left)
    }

    @OnClick(2131298016)
    fun onClickTotalPrice() {

        FirebaseMonitoring(Action.FSRV2_CHECK186).track()

        // Refreshing first keeps the checks in line with the currently selected order.
        orderListFragment.refreshOrderList(orderListFragment.selectedOrderId)
        if (validateBeforePayment()) {
            var isPrint = false
            // Unconfirmed orders are sent before payment. Because validateBeforePayment already
            // passed, the validation inside sendOrder is expected to pass too, so its result is
            // not checked.
            if (orderListFragment.existsUnconfirmedOrder()) {
                sendOrder()
                isPrint = true
            }
            moveToPayment(isPrint)
        }
    }

    @OnClick(R.id.payment_button)
    fun onClickPayment() {
        onClickTotalPrice()
    }

    /**
     * 注文する
     *
     * @return 注文に成功した場合true
     */
    private fun sendOrder(): Boolean {
        // Returns false only when validation fails. Otherwise it routes all unprinted orders for
        // the store and returns true.
        orderListFragment.refreshOrderList(orderListFragment.selectedOrderId)
        if (!validate()) {

            FirebaseMonitoring(Action.FSRV2_OK200).track()

            return false
        }
        // This list is read once and then used both for the kitchen display and for printing or
        // marking as printed, so both paths see the same orders.
        val notPrintedOrders = DaoFactory.getDao(OrdersDao::class.java)
                .getNotPrintedOrderListByVisStoreId(visStoreId, null)
        val isPrinterOn = PrinterSettingModel.hasOrderReceiptPrinter()
                || PrinterSettingModel.hasTableReceiptPrinter()
                || PrinterSettingModel.hasLabelPrinter()
        val isKdsOn = KdsRegisterModel.existKds()
        if (isKdsOn) {
            // When a kitchen display is registered, the unprinted orders are grouped by the
            // store's package settings and saved as kitchen display data.
            val kdsPacks = KdsPackageModel(visStoreId).getPackageInfosList() as MutableList<KdsPackageDto>
            val kdsOrderModel = KdsOrderModel()
            kdsOrderModel.saveKdsDataForFsr(visStoreId,
                    kdsOrderModel.collectOrders(notPrintedOrders, kdsPacks))
        }
        // With any receipt, table or label printer configured, the orders are handed to the print
        // task. Without one, they are marked printed locally and the store's full printed list is
        // pushed through the update call.
        if (isPrinterOn) {
            HttpMenuInputTask.printOrderFromAirREGI(applicationContext, notPrintedOrders, visStoreId,
                    HandyTask.handyDataOfRegiSelf)
        } else {
            DaoFactory.getDao(OrdersDao::class.java)
                    .setOrderPrinted(notPrintedOrders)
            HttpMenuInputTask.updatePrintedOrderToCosWrapper(
                    DaoFactory.getDao(VisStoreDao::class.java).getVisStoreByVisStoreId(visStoreId),
                    DaoFactory.getDao(OrdersDao::class.java).getPrintedOrderListByVisStoreId(visStoreId))
        }
        // Afterwards the list is refreshed, any open option fragment is closed and the confirm
        // button state is recomputed. The send toast appears only when a kitchen display or
        // printer received the orders.
        orderListFragment.refreshOrderList(orderListFragment.selectedOrderId)
        closeFragment()
        refreshConfirmButton()
        if (isKdsOn || isPrinterOn) {
            showSendToast()
        }
        return true
    }

    @OnClick(R.id.top_confirm_button)
    fun onClickConfirmButton() {

        sendOrder()

        FirebaseMonitoring(Action.FSRV2_ORDER185).track()
    }

    @OnClick(R.id.reprint_order)
    fun onClickReprintOrder() {
        // Does nothing when the presenter returns no orders. Otherwise it offers the orders as
        // choices in the selection dialog, which SelectOrderToPrintDialogListener handles.
        val orderList = presenter.getListItems(visStoreId)
        if (orderList.isEmpty()) {
            return
        }
        val args = orderList.toTypedArray()
        DialogUtil.showWithCustomItems(this, DialogUtil.DIALOG_ID_SELECT_ORDERS, args)
    }

    override fun setMemberInfo(memberData: MemberData?, couponItems: Array<CouponItem>?, referrer: String) {
        // The order list shows the member only when the presenter accepts the member data.
        if (presenter.setMemberInfo(memberData, couponItems, referrer)) {
            orderListFragment.setMember(memberData)
        }
    }

    /**
     * Printer-error dialogs that offer a reprint are matched first. The three dialog ids handled
     * here come next, and every other id falls back to getDialogListener.
     */
    override fun getListener(fragment: DialogFragment, dialogId: Int, arguments: Bundle?): AbstractAlertDialogFragment.Listener? {
        return when {
            DialogUtil.isPrinterErrorDialogId(dialogId) && DialogUtil.isPrinterErrorDialogWithReprint(dialogId) -> PrinterErrorDialogListener()
            else -> {
                when (dialogId) {
                    DialogUtil.DIALOG_ID_CONFIRM_SEND_UNSENT_ORDER -> ConfirmSendUnsentOrderDialogListener()
                    DialogUtil.DIALOG_ID_SELECT_ORDERS -> SelectOrderToPrintDialogListener()
                    DialogUtil.DIALOG_ID_UNSET_PRINTERS_SELECTED -> UnsetPrintersSelectedDialogListener()
                    else -> getDialogListener(fragment, dialogId, arguments)
                }
            }
        }
    }

    private fun showSendToast() {
        DisplayUtil.showActionCompleteToast(this, R.string.send, Toast.LENGTH_SHORT)
    }

    /**
     * Does nothing while the payment footer is showing. Among real order rows, confirm is enabled
     * when any row has not been sent to the kitchen, and reprint is enabled when any row has. If
     * the adapter is null, both buttons keep their current state.
     */
    override fun refreshConfirmButton() {
        if (findViewById<LinearLayout>(R.id.total_order_layout).visibility == View.GONE) {
            return
        }
        val adapter = orderListFragment.adapter
        if (adapter != null) {
            val target = adapter.items
            val orderTarget = target.filter { it.isOrderData() }
            val orderedTarget = orderTarget.filter {
                val type = it.orderData!!.type
                type == OrderDisplayItem.OrderDisplayType.ORDER ||
                        type == OrderDisplayItem.OrderDisplayType.ORDER_WITH_OPTION ||
                        type == OrderDisplayItem.OrderDisplayType.ORDER_WITH_OPTION_SELF ||
                        type == OrderDisplayItem.OrderDisplayType.ORDER_WITH_EMPTY_OPTION
            }
            confirmButton.isEnabled = orderedTarget.any {
                !it.orderData!!.isSentKitchen()
            }
            findViewById<TextView>(R.id.reprint_order).isEnabled = orderedTarget.any {
                it.orderData!!.isSentKitchen()
            }
        }
    }

    /**
     * Scrolls the list to the first sell-by-weight item with a zero quantity, if there is one.
     */
    override fun missingInputSellByWeightQuantity() {
        val position = findIndexMissingInputSellByWeightItem()
        if (position >= 0) {
            orderListFragment.orderListView.setSelection(position)
        }
    }

    override fun unselectedItemProcess(orderId: String) {
        orderListFragment.selectOrder(orderId, true)
    }

    override fun onCategorySelect(categoryId: String) {
        updateMenuFragmentCategory(categoryId)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CODE_PAYMENT) {
            // 会計画面から戻ったら画面更新
            refreshOrderList(null)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Keeps only the OrderData entries from the dialog's result and ignores an empty selection.
     * When the presenter reports that some selected orders will not print, the same orders are
     * passed to a confirmation dialog; otherwise printing starts at once.
     */
    private inner class SelectOrderToPrintDialogListener : AbstractAlertDialogFragment.BaseListener() {
        override fun onPositiveButtonClick(fragment: DialogFragment, dialogId: Int, arguments: Bundle?) {
            val args = arguments!!.getSerializable("ARG_SELECTED_ORDERS") as Array<*>
            val selectedOrders = ArrayList<OrderData>()
            for (arg in args) {
                if (arg is OrderData) {
                    selectedOrders.add(arg)
                }
            }
            if (selectedOrders.isEmpty()) {
                return
            }
            if (presenter.hasOrderWillNotPrint(selectedOrders)) {
                val bundle = Bundle()
                bundle.putSerializable("ARG_SELECTED_ORDERS",
                        selectedOrders.toTypedArray<OrderData>())
                DialogUtil.show(this@FsrOrderActivity, DialogUtil.DIALOG_ID_UNSET_PRINTERS_SELECTED, bundle)
            } else {
                printOrderReceipt(selectedOrders)
            }
        }
    }

    /**
     * Runs after the confirmation about orders that will not print and prints the whole selection
     * anyway.
     */
    private inner class UnsetPrintersSelectedDialogListener : AbstractAlertDialogFragment.BaseListener() {
        override fun onPositiveButtonClick(fragment: DialogFragment, dialogId: Int, arguments: Bundle?) {
            val args = arguments!!.getSerializable("ARG_SELECTED_ORDERS") as Array<*>
            val selectedOrders = ArrayList<OrderData>()
            for (arg in args) {
                if (arg is OrderData) {
                    selectedOrders.add(arg)
                }
            }
            printOrderReceipt(selectedOrders)
        }
    }

    /**
     * Reads the keys written by showOrderPrintError. Positive retries printing for the stored
     * print row; negative deletes that row's print data instead.
     */
    private inner class PrinterErrorDialogListener : AbstractAlertDialogFragment.BaseListener() {
        override fun onPositiveButtonClick(fragment: DialogFragment, dialogId: Int, arguments: Bundle?) {
            if (arguments == null) {
                return
            }
            val printerSetting = arguments.getSerializable("ARG_PRINTER_SETTING") as PrinterSetting
            val rowId = arguments.getLong("ARG_PRINT_DB_ROW_ID")
            presenter.printExecuteOrderReceipt(printerSetting, rowId, this@FsrOrderActivity, processingView)
        }

        override fun onNegativeButtonClick(fragment: DialogFragment, dialogId: Int, arguments: Bundle?) {
            if (arguments != null) {
                val rowId = arguments.getLong("ARG_PRINT_DB_ROW_ID")
                presenter.deletePrintData(rowId)
            }
        }
    }

    /**
     * Reached from onBackPressed. The activity finishes after a successful send, stays open if
     * validation fails, and finishes without sending on negative.
     */
    private inner class ConfirmSendUnsentOrderDialogListener : AbstractAlertDialogFragment.BaseListener() {
        override fun onPositiveButtonClick(fragment: DialogFragment, dialogId: Int, arguments: Bundle?) {
            if (sendOrder()) {
                finish()
            }
        }

        override fun onNegativeButtonClick(fragment: DialogFragment, dialogId: Int, arguments: Bundle?) {
            finish()
        }
    }

    /**
     * processingView is given to the presenter so it can show progress and report printer errors
     * back to this screen.
     */
    private fun printOrderReceipt(selectedOrders: List<OrderData>) {
        presenter.printOrderReceipt(this, visStoreId, selectedOrders, processingView)
    }

    /**
     * 注文伝票印刷のProcessingView
     */
    private val processingView: OrderPrinterAsyncTaskListener.ProcessingView = object : OrderPrinterAsyncTaskListener.ProcessingView {
        // Loading state is tied directly to the print task's busy flag.
        override fun setLoading(isLoading: Boolean) {
            changeState(if (isLoading) BaseFragmentActivity.State.LOADING else BaseFragmentActivity.State.DEFAULT)
        }

        // The setting and row id are stored in the dialog arguments so that
        // PrinterErrorDialogListener can retry or discard the same print job.
        override fun showOrderPrintError(printerSetting: PrinterSetting, result: PrinterResult) {
            val bundle = Bundle()
            bundle.putSerializable("ARG_PRINTER_SETTING", printerSetting)
            bundle.putLong("ARG_PRINT_DB_ROW_ID", result.printDbRowId)
            DialogUtil.showPrinterError(this@FsrOrderActivity, printerSetting, result.errorNo, false, bundle)
        }
    }

    companion object {
        @JvmStatic
        fun getStartIntent(context: Context?, visStoreId: String, tableName: String): Intent {
            val intent = Intent(context, FsrOrderActivity::class.java)
            intent.putExtra("ARG_VIS_STORE_ID", visStoreId)
            intent.putExtra(EXTRA_NAME_TABLE_NAME, tableName)
            return intent
        }

        private const val EXTRA_NAME_TABLE_NAME = "extra_name_table_name"

        /**
         * Shared by moveToPayment and onActivityResult to recognise the payment screen's return.
         */
        private const val REQUEST_CODE_PAYMENT = 10001
    }
}
