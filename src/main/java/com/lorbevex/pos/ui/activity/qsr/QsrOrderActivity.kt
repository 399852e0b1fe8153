/*
 * Runs the quick-service ordering screen, where an order tied to a visit-store id is built from
 * category and menu fragments, listed in an order list fragment and sent on to payment. onCreate
 * settles the id, builds a QsrOrderActivityPresenter for it and wires that presenter into the list
 * and category fragments. The presenter then calls back through the overridden view methods to
 * refresh the list, totals and scroll position. Holding an order goes through a confirm dialog,
 * and resetDataAfterPending swaps in a fresh presenter for the new id. Side menu, badges,
 * onboarding messages and the VIP date come from two view models observed for the activity's
 * lifetime, while presenter observers are attached only between onResume and onPause.
 */
package com.lorbevex.pos.ui.activity.qsr

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.DialogFragment
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.lorbevex.pos.R
import com.lorbevex.pos.analytics.Action
import com.lorbevex.pos.analytics.FirebaseMonitoring
import com.lorbevex.pos.analytics.Page
import com.lorbevex.pos.app.drawer.DrawerViewModel
import com.lorbevex.pos.common.app.ui.viewmodel.resetObserversWith
import com.lorbevex.pos.dao.VisStoreDao
import com.lorbevex.pos.dao.preference.FirstStartDao
import com.lorbevex.pos.db.DaoFactory
import com.lorbevex.pos.db.task.VisStoreTask
import com.lorbevex.pos.io.data.OrderDisplayItem.OrderDisplayType
import com.lorbevex.pos.io.dto.MemberData
import com.lorbevex.pos.io.dto.RegiPersonData
import com.lorbevex.pos.io.dto.mss.CouponItem
import com.lorbevex.pos.model.AllMasterCache
import com.lorbevex.pos.model.MenuModel
import com.lorbevex.pos.model.OrderEvent
import com.lorbevex.pos.presenter.qsr.QsrOrderActivityPresenter
import com.lorbevex.pos.ui.OrderActivity
import com.lorbevex.pos.ui.fragment.AbstractAlertDialogFragment
import com.lorbevex.pos.ui.fragment.ComboMenuFragment
import com.lorbevex.pos.ui.fragment.MemberDialogFragment
import com.lorbevex.pos.ui.fragment.MenuOptionFragment
import com.lorbevex.pos.ui.fragment.OnBoardingPopUpDialogListener
import com.lorbevex.pos.ui.fragment.QsrCategoryListFragmentListener
import com.lorbevex.pos.ui.fragment.QsrOrderListFragment
import com.lorbevex.pos.ui.model.DailyProcessViewModel
import com.lorbevex.pos.ui.widget.BalloonHintView
import com.lorbevex.pos.ui.widget.DashboardMenuView
import com.lorbevex.pos.util.CustomerDisplayManager
import com.lorbevex.pos.util.Debug
import com.lorbevex.pos.util.DialogUtil
import com.lorbevex.pos.util.DisplayUtil
import com.lorbevex.pos.util.MasterDataSynchronizeUtil
import com.lorbevex.pos.util.PermissionsCheckUtil
import com.lorbevex.pos.util.TimeUtil
import kotlin.jvm.JvmStatic
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Receives category picks, member dialog results and side-menu badge changes. Members used here
 * but not declared, such as presenter, visStoreId, totalAmount, menuFragment and
 * categoryListFragment, belong to OrderActivity.
 */
class QsrOrderActivity : OrderActivity(), QsrCategoryListFragmentListener,
        MemberDialogFragment.Listener, DashboardMenuView.BadgeStatusListener {

    /**
     * Created lazily on first access by the AndroidX viewModels delegate and scoped to this
     * activity; drawerViewModel below is obtained through Koin's delegate instead.
     */
    private val dailyProcessViewModel by viewModels<DailyProcessViewModel>()
    private val drawerViewModel by viewModel<DrawerViewModel>()

    /**
     * Refilled on each cashier tap and indexed by SelectCashierDialogListener with the clicked
     * position, so the list shown and the list read are the same snapshot.
     */
    private lateinit var cashierList: List<RegiPersonData>
    /**
     * Null whenever no hint balloon is on screen; addHintView and removeHintView use this as their
     * guard against adding twice or removing nothing.
     */
    private var hintView: BalloonHintView? = null

    @BindView(R.id.pending_label)
    lateinit var pendingLabel: LinearLayout

    @BindView(R.id.pending_count)
    lateinit var pendingCountView: TextView

    @BindView(R.id.item_count)
    lateinit var itemCount: TextView

    @BindView(R.id.order_list_base)
    lateinit var orderListBase: RelativeLayout

    @BindView(R.id.cashier)
    lateinit var cashierView: TextView

    @BindView(R.id.order_activity_menu_badge)
    lateinit var menuBadge: View

    @BindView(R.id.item_fragment_layout)
    lateinit var itemView: FrameLayout

    /**
     * Built in initSideMenu before anything reads it; onResume and onPause start and stop its
     * network receiver, and onDestroy releases it.
     */
    private lateinit var sideMenuView: DashboardMenuView
    private lateinit var orderListFragment: QsrOrderListFragment
    /**
     * Loaded once in onCreate and replayed on the pending count view each time an order is held.
     */
    private lateinit var scaleAnimation: ScaleAnimation

    companion object {

        const val SHOW_NO_MENU_DIALOG_KEY = "SHOW_NO_MENU_DIALOG_KEY"
        const val EXTRA_CURRENT_VIS_STORE_ID = "EXTRA_CURRENT_VIS_STORE_ID"

        /**
         * A null visStoreId makes onCreate create a new visit-store. JvmOverloads gives Java
         * callers overloads for the trailing default arguments.
         */
        @JvmStatic
        @JvmOverloads
        fun getStartIntent(context: Context,
                           visStoreId: String?,
                           notifyPrinterSettings: Boolean = false,
                           isUpdateFailed: Boolean = false,
                           clearTop: Boolean = false,
                           showNoMenuDialog: Boolean = false): Intent {
            return Intent(context, QsrOrderActivity::class.java).apply {
                putExtra("ARG_VIS_STORE_ID", visStoreId)
                putExtra("INTENT_KEY_NOTIFY_PRINTER_SETTING", notifyPrinterSettings)
                putExtra("INTENT_KEY_UPDATE_FAILED_FLG", isUpdateFailed)
                putExtra(SHOW_NO_MENU_DIALOG_KEY, showNoMenuDialog)
                // Assigning flags replaces any earlier value, so a clearTop intent carries only
                // FLAG_ACTIVITY_CLEAR_TOP.
                if (clearTop) flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
        }
    }

    /**
     * Order matters: views are bound before initSideMenu writes menuBadge, the id is settled
     * before the presenter is built, and the presenter exists before the fragments that take it as
     * their listener.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_order)
        ButterKnife.bind(this)

        initSideMenu()

        // A fresh start uses the intent id, or creates a new visit-store when none was passed. On
        // recreation the saved id is required, and the !! throws if it is absent.
        val visStoreId = if (savedInstanceState == null) {
            intent.getStringExtra("ARG_VIS_STORE_ID")
                    ?: VisStoreTask.requestCreateVisStoreAtNoUseTable(1, TimeUtil.getUTC()).visStoreId
        } else {
            savedInstanceState.getString("SAVED_VIS_STORE_ID")!!
        }
        this.visStoreId = visStoreId

        // データ整合性チェック・エラー時は新規視覧IDを発番
        val visStoreDao = DaoFactory.getDao(VisStoreDao::class.java)
        // Covers both a stale intent id and a saved id whose row no longer exists; the replacement
        // goes straight into the field, which every later step reads instead of the local.
        if (!visStoreDao.isVisStoreExist(visStoreId)) {
            this.visStoreId = VisStoreTask.requestCreateVisStoreAtNoUseTable(1, TimeUtil.getUTC()).visStoreId
        }

        // A dialog is shown only when the removed-menu list is non-empty.
        val removeMenuNameList = MasterDataSynchronizeUtil.getRemovedMenuNameList()
        if (removeMenuNameList.isNotEmpty()) {
            MasterDataSynchronizeUtil.showMenuHasRemovedDialog(this, removeMenuNameList)
        }

        // Built after the existence check, so the presenter is bound to the final id and never to
        // a discarded one.
        presenter = QsrOrderActivityPresenter(this.visStoreId)

        presenter.setOrderActivityView(this)

        Debug.v("visStoreId: " + this.visStoreId)

        setOrderListFragment(this.visStoreId)
        setCategoryListFragment()
        initMenuFragment()
        totalAmount = findViewById(R.id.total_amount)

        presenter.setInitialData()

        // A null check record, or one with a null name, leaves the cashier button showing the
        // fixed placeholder character.
        val checkHistData = presenter.checkHistData
        setCashierText(checkHistData?.regiPersonName)

        // Both missing extras and a false flag skip the dialog; only an explicit true shows it.
        if (intent.extras?.getBoolean(SHOW_NO_MENU_DIALOG_KEY) == true) {
            DialogUtil.showWithCustomMessage(
                    this, DialogUtil.DIALOG_ID_SYNC_SUCCESS_NO_MENU, getString(R.string.qsr_menu_blank_sync_nomenu_dialog_content))
        }
        scaleAnimation = AnimationUtils.loadAnimation(
                applicationContext, R.anim.anim_activity_pending_vis_store_count) as ScaleAnimation
        // Reads the count for the current id; setPendingCount hides the label when it is zero.
        setPendingCount(presenter.getPendingCount(this.visStoreId))

        PermissionsCheckUtil.estimateAlertWindowPermission(this)
        observeLiveData()
    }

    /**
     * Every observer is bound to this activity's lifecycle, so none needs explicit removal.
     */
    private fun observeLiveData() {
        dailyProcessViewModel.messageLiveData.observe(this) {
            // Each message in the emitted list opens its own dialog; exclamationFlg is a string,
            // and only the value "1" counts as true.
            it.forEach { message ->
                DialogUtil.showCommonDialog(
                        this,
                        message.msgNo,
                        message.title,
                        message.exclamationFlg == "1",
                        message.msg,
                        message.imageUrl,
                        message.url)
            }
        }

        dailyProcessViewModel.popUpLiveData.observe(this) { popUp ->
            DialogUtil.showPopUpDialog(this, popUp)
        }

        // The observer body is empty, so message fetch errors produce no visible reaction on this
        // screen.
        dailyProcessViewModel.messageFetchingErrorLiveEvent.observe(this, { })

        // Rebuilds the side menu and re-derives badge visibility, the same steps as
        // onBadgeStatusChanged.
        dailyProcessViewModel.increasedServiceBadgeInfoLiveEvent.observe(this) {
            sideMenuView.initMenu(false)
            menuBadge.visibility = if (sideMenuView.haveBadge()) View.VISIBLE else View.GONE
        }

        dailyProcessViewModel.requireLogoutLiveEvent.observe(this) {
            logout()
        }

        // Each VIP valid date emitted by the drawer view model is pushed into the side menu.
        drawerViewModel.resetObserversWith(this) {
            vipValidDate.observe(this@QsrOrderActivity) {
                sideMenuView.updateVipValidDate(it)
            }
        }
    }

    /**
     * Must run after ButterKnife.bind because it writes menuBadge; opening the drawer hides the
     * soft keyboard.
     */
    private fun initSideMenu() {
        sideMenuView = DashboardMenuView(this)
        sideMenuView.createMenu()
        sideMenuView.setDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}
            override fun onDrawerOpened(drawerView: View) {
                hideKeyboard()
            }

            override fun onDrawerClosed(drawerView: View) {}
            override fun onDrawerStateChanged(newState: Int) {}
        })
        menuBadge.visibility = if (sideMenuView.haveBadge()) View.VISIBLE else View.GONE
    }

    /**
     * Each resume refetches onboarding messages and the VIP date, updates the visit sequence and
     * reattaches presenter observers, paired with their removal in onPause.
     */
    override fun onResume() {
        super.onResume()
        dailyProcessViewModel.fetchOnBoardingMessages()
        drawerViewModel.fetchVipValidDate()
        presenter.updateVisStoreSeqOnResume()
        sideMenuView.startNetworkReceiver()
        presenter.addObserver()

        FirebaseMonitoring(Page.ORDER).track()
    }

    /**
     * Mirrors onResume: observers and the network receiver are detached before super.onPause.
     */
    override fun onPause() {
        presenter.removeObserver()
        sideMenuView.stopNetworkReceiver()
        super.onPause()
    }

    override fun onDestroy() {
        sideMenuView.release()
        super.onDestroy()
    }

    override fun onBackPressed() {
        // QSR画面ではバックキーを無効にする
    }

    @OnClick(R.id.hamburger)
    fun onClickHamburger() {
        hideKeyboard()
        Debug.v("click hamburger")
        sideMenuView.switchDrawer()

        FirebaseMonitoring(Action.ORDER_HAMBURGER).track()
    }

    /**
     * Checks run in order and stop at the first hit: an empty order, sell-by-weight items without
     * a quantity, then the first order row whose type is an option or combo group. Only when all
     * pass does it open QsrPaymentActivity with a slide-from-right transition. For example, a list
     * holding a finished item and then a COMBO_GROUP row stops at that row and shows dialog 360
     * with its order id.
     */
    @OnClick(R.id.action_bar_total)
    fun onClickTotalPrice() {
        hideKeyboard()
        Debug.v("click total")

        FirebaseMonitoring(Action.ORDER_ORDER).track()

        if (presenter.hasNoOrder()) {
            showDialogById(359)
            return
        }

        if (presenter.hasMissingInputSellByWeightItem()) {
            DialogUtil.show(this, DialogUtil.DIALOG_ID_MISSING_INPUT_SELL_BY_WEIGHT_QUANTITY_CONFIRM_ORDER)
            return
        }

        val unselectedOption =
                orderListFragment.displayDataList.firstOrNull {
                    // The set is rebuilt for each row tested; firstOrNull returns the earliest
                    // matching row, so list order decides which group is reported.
                    it.isOrderData() && it.orderData!!.type in setOf(OrderDisplayType.OPTION_GROUP,
                            OrderDisplayType.COMBO_GROUP,
                            OrderDisplayType.COMBO_OPTION_GROUP)
                }

        if (unselectedOption == null) {
            startActivity(QsrPaymentActivity.getStartIntent(this, visStoreId))
            overridePendingTransition(R.anim.anim_activity_slide_in_from_right,
                    R.anim.anim_activity_slide_out_to_left)
            return
        }

        val orderData = unselectedOption.orderData!!
        // Plain and combo option groups share one dialog and combo groups use another; both pass
        // the row's order id under SELECTION_ORDER_ID. The else branch cannot match, since the
        // filter admits only these three types.
        when (orderData.type) {
            OrderDisplayType.OPTION_GROUP, OrderDisplayType.COMBO_OPTION_GROUP -> {
                val args = Bundle()
                args.putString("SELECTION_ORDER_ID", orderData.orderId)
                showDialogById(355, args)
            }
            OrderDisplayType.COMBO_GROUP -> {
                val args = Bundle()
                args.putString("SELECTION_ORDER_ID", orderData.orderId)
                showDialogById(360, args)
            }
            else -> {
                // 該当なし
            }
        }
    }

    /**
     * Passes the current id so the pending list screen knows which order is open.
     */
    @OnClick(R.id.pending_label)
    fun onPendingClick() {
        hideKeyboard()
        startActivity(Intent(this, PendingVisStoreActivity::class.java)
                .putExtra(EXTRA_CURRENT_VIS_STORE_ID, visStoreId))

        FirebaseMonitoring(Action.HOLD_LIST_PLACEMENT).track()
    }

    /**
     * Reloads cashierList from the master cache just before showing it, so the indexes the
     * listener receives match this list.
     */
    @OnClick(R.id.cashier)
    fun onClickCashier() {
        hideKeyboard()
        cashierList = AllMasterCache.getRegiPersonList()
        DialogUtil.showSelectCashierDialog(this, null, 354, cashierList)

        FirebaseMonitoring(Action.ORDER_STAFF_SETTING).track()
    }

    @OnClick(R.id.root_layout)
    fun onClickRootLayout() {
        hideKeyboard()
    }

    /**
     * Closing the balloon also clears the first-hint flag, so later calls to initMenuFragment do
     * not add it again.
     */
    private fun onClickHint() {
        hideKeyboard()
        removeHintView()
        FirstStartDao.setFirstHint(false)

        FirebaseMonitoring(Action.MENU_PLACEMENT_CLOSE_BALLOON).track()
    }

    /**
     * Four dialog ids get listeners defined in this class; every other id falls through to
     * getDialogListener.
     */
    override fun getListener(fragment: DialogFragment, dialogId: Int, arguments: Bundle?): AbstractAlertDialogFragment.Listener? {
        return when (dialogId) {
            DialogUtil.DIALOG_ID_SELECT_CASHIER -> SelectCashierDialogListener()
            DialogUtil.DIALOG_ID_PENDING_ORDER_SAVE -> PendingOrderSaveDialogListener()
            DialogUtil.DIALOG_ID_COMMON -> CommonDialogListener()
            DialogUtil.DIALOG_ID_POP_UP ->
                OnBoardingPopUpDialogListener()
            else -> getDialogListener(fragment, dialogId, arguments)
        }
    }

    /**
     * Reads the person at the clicked index of cashierList, saves them through the presenter and
     * shows their first character on the cashier button.
     */
    private inner class SelectCashierDialogListener : AbstractAlertDialogFragment.BaseListener() {
        override fun onItemClick(fragment: DialogFragment, dialogId: Int, arguments: Bundle?, which: Int) {
            val regiPerson = cashierList[which]
            presenter.saveCashier(regiPerson)
            setCashierText(regiPerson.regiPersonName)
        }
    }

    /**
     * On confirm the presenter holds the current order, the pending count plays its animation and
     * the customer display is cleared by passing null.
     */
    private inner class PendingOrderSaveDialogListener : AbstractAlertDialogFragment.BaseListener() {
        override fun onPositiveButtonClick(fragment: DialogFragment, dialogId: Int, arguments: Bundle?) {
            presenter.pending(visStoreId)
            pendingCountView.startAnimation(scaleAnimation)
            orderListFragment.showCustomerDisplay(null)

            FirebaseMonitoring(Action.DIALOG_HOLD_SAVE_OK_PLACEMENT).track()
        }
    }

    /**
     * MESSAGE_NO and LINK are handled independently: a present message number is marked read, and
     * a present link opens in a browser.
     */
    private inner class CommonDialogListener : AbstractAlertDialogFragment.BaseListener() {
        override fun onPositiveButtonClick(fragment: DialogFragment, dialogId: Int, arguments: Bundle?) {
            arguments?.getString("MESSAGE_NO")?.run {
                dailyProcessViewModel.markMessageAsRead(this)
            }
            arguments?.getString("LINK")?.run {
                launchBrowser(Uri.parse(this))
            }
        }
    }

    /**
     * The id "search" is reserved for the search pane and also focuses its field; any other id
     * hides the keyboard and switches the menu grid to that category.
     */
    override fun onCategorySelect(categoryId: String) {
        if (categoryId == "search") {
            showSearchFragment()
            searchViewModel.requestFocusOnSearchView()
        } else {
            hideKeyboard()
            updateMenuFragmentCategory(categoryId)
        }
    }

    override fun refreshOrderList(event: OrderEvent.OrderMenuEvent?, orderId: String?, addMemo: Boolean) {
        orderListFragment.refreshOrderList(event, orderId, addMemo)
    }

    override fun refreshDiscountList() {
        orderListFragment.refreshDiscountList()
    }

    /**
     * The list shows the member only when the presenter accepts the data by returning true.
     */
    override fun setMemberInfo(memberData: MemberData?, couponItems: Array<CouponItem>?, referrer: String) {
        if (presenter.setMemberInfo(memberData, couponItems, referrer)) {
            orderListFragment.setMember(memberData)
        }
    }

    override fun showCombos(menuId: String, orderId: String, visStoreId: String) {
        setComboMenuFragment(menuId, orderId, visStoreId)
    }

    /**
     * Updates the action bar count and total, and mirrors the same values to the customer display.
     */
    override fun updateAmount(count: Int, amount: String) {
        itemCount.text = getString(R.string.number_of_orders, count)
        totalAmount.text = amount
        CustomerDisplayManager.getInstance().presentation.updateOrderTotal(amount, count)
    }

    /**
     * Only option and combo fragments are closed; the view then returns to search or to the grid
     * for the stored categoryId. Any other fragment is left in place.
     */
    override fun closeFragment() {
        if ((menuFragment is MenuOptionFragment) || (menuFragment is ComboMenuFragment)) {
            val fragmentManager = supportFragmentManager
            val transaction = fragmentManager.beginTransaction()
            transaction.hide(menuFragment)
            transaction.commit()

            if (categoryId == "search") {
                showSearchFragment()
            } else {
                setMenuFragment(categoryId)
            }
        }
    }

    override fun refreshConfirmButton() {
        // do nothing
    }

    /**
     * Scrolls the list to the index the presenter reports for the sell-by-weight item missing its
     * quantity.
     */
    override fun missingInputSellByWeightQuantity() {
        val position = presenter.getMissingInputSellByWeightItemIndex()
        Debug.v("position = $position")
        orderListFragment.orderListView.setSelection(position)
    }

    /**
     * The presenter maps the order id to a row of the current display list, and the list scrolls
     * to it.
     */
    override fun unselectedItemProcess(orderId: String) {
        val displayDataList = orderListFragment.displayDataList
        val position = presenter.getUnInputPosition(orderId, displayDataList)
        Debug.v("position = $position")
        orderListFragment.listView.setSelection(position)
    }

    /**
     * Relaunches with a null id, so the new instance creates a fresh visit-store, and with
     * CLEAR_TOP set.
     */
    override fun restart() {
        finish()
        startActivity(getStartIntent(applicationContext, null, clearTop = true))
    }

    override fun scrollToLastOrder() {
        // do nothing
    }

    /**
     * The count is shown before reset swaps in the new id and presenter.
     */
    override fun resetDataAfterPending(visStoreId: String, pendingCount: Int) {
        setPendingCount(pendingCount)
        reset(visStoreId)
    }

    /**
     * With menus, it computes the item height, opens the grid at category id "-2" and adds the
     * hint while the first-hint flag is set. Without menus it shows the empty fragment and drops
     * any hint.
     */
    private fun initMenuFragment() {
        if (MenuModel.hasMenu()) {
            menuItemHeight = calcMenuItemHeight()
            setMenuFragment("-2")
            if (FirstStartDao.getFirstHint()) {
                addHintView()
            }
        } else {
            setNoMenuFragment()
            removeHintView()
        }
    }

    /**
     * A fragment found under the tag, for example after recreation, is reused, so visStoreId and
     * orderId only reach a newly created one; the listener is set to the current presenter in both
     * cases.
     */
    private fun setOrderListFragment(visStoreId: String, orderId: String? = null) {
        val transaction = supportFragmentManager.beginTransaction()

        orderListFragment = supportFragmentManager
                .findFragmentByTag("QsrOrderListFragment") as QsrOrderListFragment?
                ?: QsrOrderListFragment.newInstance(visStoreId, orderId)
        orderListFragment.setListener(presenter)
        transaction.replace(R.id.order_list_layout, orderListFragment, "QsrOrderListFragment")
        transaction.commit()
    }

    /**
     * The tag includes orderId, so each order line has its own combo fragment, and a found one is
     * reused regardless of menuId. The shadow is turned on after the commit.
     */
    private fun setComboMenuFragment(menuId: String, orderId: String, visStoreId: String) {
        val transaction = supportFragmentManager.beginTransaction()
        val tag = "ComboMenuFragment" + orderId

        val comboMenuFragment = supportFragmentManager.findFragmentByTag(tag).let {
            it ?: ComboMenuFragment.newInstance(menuId, orderId, visStoreId)
        }

        menuFragment = comboMenuFragment

        transaction.replace(R.id.item_fragment_layout, menuFragment, tag)
        transaction.commit()
        setMenuFragmentShadow(true)
    }

    /**
     * Zero hides the label. Above the resource maximum the text is capped with a plus: if the
     * maximum were 99, a count of 120 shows "99+" while 42 shows "42".
     */
    private fun setPendingCount(pendingCount: Int) {
        if (pendingCount == 0) {
            pendingLabel.visibility = View.GONE
        } else {
            pendingLabel.visibility = View.VISIBLE
            val maxCount = resources.getInteger(R.integer.pending_view_max_count)
            val pending = if (pendingCount > maxCount) maxCount.toString() + "+" else pendingCount.toString()
            pendingCountView.text = pending
        }
    }

    /**
     * Shows only the first character of the cashier's name; null shows a fixed placeholder
     * character in the same format.
     */
    private fun setCashierText(cashier: String?) {
        if (cashier == null) {
            cashierView.text = getString(R.string.cashier_actionbar_qsr_short, "収")
        } else {
            cashierView.text = getString(R.string.cashier_actionbar_qsr_short, cashier[0])
        }
    }

    /**
     * Order matters: the old presenter's observers are removed before the new one registers, and
     * both fragments are pointed at the new presenter so their events reach the current order.
     */
    private fun reset(newVisStoreId: String) {
        visStoreId = newVisStoreId
        presenter.removeObserver()
        presenter = QsrOrderActivityPresenter(newVisStoreId)
        presenter.setOrderActivityView(this)
        presenter.addObserver()
        orderListFragment.setListener(presenter)
        orderListFragment.clearOrderList()
        initMenuFragment()
        presenter.setInitialData()
        categoryListFragment.setPresenterListener(presenter)
        categoryListFragment.setVisStoreId(newVisStoreId)
    }

    /**
     * Does nothing while a hint is showing; tapping the balloon runs onClickHint.
     */
    private fun addHintView() {
        if (hintView != null) return
        hintView = DisplayUtil.showHamburgerHint(this, R.string.fsr_menu_config_hint, orderListBase) {
            onClickHint()
        }
    }

    /**
     * Removes the balloon from orderListBase and clears the reference so addHintView can show it
     * again.
     */
    private fun removeHintView() {
        if (hintView != null) {
            orderListBase.removeView(hintView)
            hintView = null
        }
    }

    /**
     * Repeats the badge live-event refresh: the side menu is rebuilt, then the toolbar badge shows
     * only if the menu reports a badge.
     */
    override fun onBadgeStatusChanged() {
        sideMenuView.initMenu(false)
        menuBadge.visibility = if (sideMenuView.haveBadge()) View.VISIBLE else View.GONE
    }
}
