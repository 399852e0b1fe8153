/*
 * Drives an order-entry screen that sits over a dashboard, switching between the two by showing or
 * hiding order_root, and swapping the menu area among the category menu, search, option, combo and
 * no-menu fragments beside an order list fragment. User actions go to an
 * FsrOrderActivityPresenter, which calls back through the OrderActivityView overrides to update
 * totals, the list and the confirm and reprint buttons. Sending loads unprinted orders from the
 * DAOs, hands them to KDS storage and to printing (or marks them printed), then marks memos as
 * sent; paying first sends unconfirmed orders and then starts the payment activity for a result.
 * Codes from the camera scanner or a key-emitting reader are routed either to coupon application
 * or to a member lookup. onCreateOrderView must run before onResume, onPause or any click, because
 * orderPresenter is lateinit and nearly every path uses it.
 */
package com.lorbevex.pos.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.lorbevex.oes.db.task.HandyTask
import com.lorbevex.oes.service.HttpMenuInputTask
import com.lorbevex.pos.R
import com.lorbevex.pos.analytics.Action
import com.lorbevex.pos.analytics.FirebaseMonitoring
import com.lorbevex.pos.analytics.Page
import com.lorbevex.pos.dao.ComboOrderDao
import com.lorbevex.pos.dao.OrderMemoDao
import com.lorbevex.pos.dao.VisStoreDao
import com.lorbevex.pos.db.DaoFactory
import com.lorbevex.pos.db.dao.OrdersDao
import com.lorbevex.pos.io.data.OrderDisplayItem
import com.lorbevex.pos.io.data.OrderDisplayItem.OrderDisplayType
import com.lorbevex.pos.io.data.OrderListDisplayData
import com.lorbevex.pos.io.dto.KdsPackageDto
import com.lorbevex.pos.io.dto.MemberData
import com.lorbevex.pos.io.dto.OrderData
import com.lorbevex.pos.io.dto.mss.CouponItem
import com.lorbevex.pos.io.retrofit.RetrofitManager
import com.lorbevex.pos.model.KdsOrderModel
import com.lorbevex.pos.model.KdsPackageModel
import com.lorbevex.pos.model.KdsRegisterModel
import com.lorbevex.pos.model.MenuModel
import com.lorbevex.pos.model.OrderEvent
import com.lorbevex.pos.model.PrinterSetting
import com.lorbevex.pos.model.PrinterSettingModel
import com.lorbevex.pos.preference.dao.SessionCookieDao
import com.lorbevex.pos.presenter.YueHuiQuanCouponCallback
import com.lorbevex.pos.presenter.fsr.FsrOrderActivityPresenter
import com.lorbevex.pos.printer.OrderPrinterAsyncTaskListener
import com.lorbevex.pos.printer.PrinterResult
import com.lorbevex.pos.ui.BaseFragmentActivity
import com.lorbevex.pos.ui.DashboardMenuFragmentActivity
import com.lorbevex.pos.ui.OrderActivityView
import com.lorbevex.pos.ui.ScanCameraActivity
import com.lorbevex.pos.ui.activity.fsr.FsrPaymentActivity
import com.lorbevex.pos.ui.fragment.AbstractAlertDialogFragment
import com.lorbevex.pos.ui.fragment.CategoryListFragment
import com.lorbevex.pos.ui.fragment.ComboMenuFragment
import com.lorbevex.pos.ui.fragment.FsrOrderListFragment
import com.lorbevex.pos.ui.fragment.MemberDialogFragment
import com.lorbevex.pos.ui.fragment.MenuFragment
import com.lorbevex.pos.ui.fragment.MenuOptionFragment
import com.lorbevex.pos.ui.fragment.NoMenuFragment
import com.lorbevex.pos.ui.fragment.NumberInputDialogFragment
import com.lorbevex.pos.ui.fragment.SearchMenuFragment
import com.lorbevex.pos.ui.model.OrderViewModel
import com.lorbevex.pos.ui.model.SearchViewModel
import com.lorbevex.pos.ui.widget.DashboardMenuView
import com.lorbevex.pos.util.CustomerDisplayManager
import com.lorbevex.pos.util.Debug
import com.lorbevex.pos.util.DialogUtil
import com.lorbevex.pos.util.DisplayUtil
import com.lorbevex.pos.util.MasterDataSynchronizeUtil
import com.lorbevex.pos.util.RegiUtil
import com.lorbevex.pos.util.UriUtil
import com.lorbevex.pos.util.YueHuiQuanCouponUtil
import com.google.zxing.integration.android.IntentIntegrator
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal

/**
 * 注文画面の共通処理.
 */
abstract class AbstractOrderActivity :
    DashboardMenuFragmentActivity(),
    OrderActivityView,
    NumberInputDialogFragment.Listener,
    NumberInputDialogFragment.AmountDirectInputFragmentListener,
    NoMenuFragment.Listener,
    MemberDialogFragment.YueHuiQuanCouponListener,
    MemberDialogFragment.Listener {

    /**
     * Assigned only in onCreateOrderView; reading it before that call throws
     * UninitializedPropertyAccessException, so onResume and onPause depend on the subclass calling
     * onCreateOrderView during creation.
     */
    lateinit var orderPresenter: FsrOrderActivityPresenter
    /**
     * The viewModels delegate scopes this model to the activity, so it survives configuration
     * changes; it carries the hide-keyboard event observed in observeLiveEvent.
     */
    private val viewModel by viewModels<OrderViewModel>()
    /**
     * Carries the search keyword and focus requests: setMenuFragment clears the keyword,
     * onCategorySelect asks for focus, and hideKeyboard clears focus.
     */
    private val searchViewModel by viewModels<SearchViewModel>()

    /**
     * ORDER corresponds to order_root being VISIBLE and DASHBOARD to it being INVISIBLE;
     * changeScreen and isOrder both read that visibility rather than a stored field.
     */
    enum class ScreenType {
        DASHBOARD,
        ORDER
    }

    /**
     * Rebound by setupOrderListFragment; many methods dereference it with !!, so they require the
     * order view to have been set up first.
     */
    private var orderListFragment: FsrOrderListFragment? = null
    private var categoryListFragment: CategoryListFragment? = null
    /**
     * Whatever fragment currently fills item_fragment; closeFragment and onCategorySelect branch
     * on its runtime type to decide what to show next.
     */
    private var menuFragment: Fragment? = null
    /**
     * Bound in initPaymentButtonView and null until then, which is why updateAmount uses safe
     * calls on it and on totalAmount.
     */
    private var totalQuantity: TextView? = null
    private var totalAmount: TextView? = null
    /**
     * changeScreen dereferences it with !!, so it must be assigned before any screen switch.
     */
    @JvmField
    var mDashboardMenuView: DashboardMenuView? = null

    /**
     * Collects one character per key-down between Enter presses; dispatchKeyEvent reads it as a
     * single code and then empties it.
     */
    private val buffer = StringBuffer()
    /**
     * Besides real category ids it holds "search" while the search fragment is shown, which lets
     * closeFragment return to search instead of a category menu.
     */
    private var categoryId: String? = null // 選択(最後に表示した)中のカテゴリーId

    /**
     * Each resume re-registers the keyboard observer; the presenter work below runs only while the
     * order screen is visible, so on the dashboard nothing else happens.
     */
    override fun onResume() {
        super.onResume()
        // Runs before the isOrder check so keyboard hiding works on both screens.
        observeLiveEvent()
        //現在の画面がオーダー画面じゃない場合は以降の処理を行わない
        if (!isOrder()) {
            // On the dashboard no observer is added here; changeScreen adds it when the order
            // screen is shown.
            return
        }

        //オーダー画面が表示される場合は、料理提供時間の取得処理を実行する
        orderPresenter.getMenuCookingTime()
        //割引リストを更新する。
        orderPresenter.reloadDiscountList()
        //全件更新を行う(対象：割引券ボタンの表示/非表示)
        orderPresenter.notifyDiscount(OrderEvent.DiscountEvent.ADD)
        //オーダー更新用のオブザーバを登録する。
        orderPresenter.addObserver()
        //ボタンの活性/非活性を更新する
        refreshConfirmButton()
        // Tracked only when the order screen is what the user sees after resuming.
        FirebaseMonitoring(Page.FSRV2_MENU_INPUT182).track()
    }

    /**
     * Existing observers are removed first so repeated onResume calls never stack several
     * observers that would each hide the keyboard.
     */
    private fun observeLiveEvent() {
        viewModel.hideKeyboardLiveEvent.removeObservers(this)
        viewModel.hideKeyboardLiveEvent.observe(this) {
            hideKeyboard()
        }
    }

    override fun onPause() {
        // Unlike onResume, the observer is removed unconditionally, whichever screen is showing.
        super.onPause()
        //オーダー更新用のオブザーバを解除する。
        orderPresenter.removeObserver()
    }

    /**
     * The payment request is handled first, before the scanner parser sees it; all other requests
     * are offered to the scanner parser, and only those it does not recognise fall through to
     * super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Debug.log( "request: $requestCode, result: $resultCode")
        if (requestCode == REQUEST_CODE_ORDER_TO_PAYMENT) {
            // Returning from payment always refreshes the list, whatever the result code, because
            // orders may have changed while paying.
            refreshOrderList(null)
            return
        }
        // IntentIntegrator.parseActivityResult returns null for any request code other than its
        // own scan request, which is what sends unrelated results to super.
        val result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
        if (result != null) {
            val contents = result.contents
            // 読み取り画面で入力ボタンが押された場合
            if (resultCode == ScanCameraActivity.RESULT_INPUT_BUTTON_PUSHED) {
                Debug.log("input button pushed")
                DialogUtil.show(this, DialogUtil.DIALOG_ID_CUSTOMER)
            } else {
                // A cancelled scan or empty contents does nothing.
                if (!contents.isNullOrEmpty()) {
                    Debug.log("contents: $contents")
                    //読み取った文字列が悦会券のバーコードの場合は悦会券を適用する。
                    if (isAvailableYueHuiQuanCoupon(contents)) {
                        // The code is parsed as a Long coupon id and applied against the current
                        // total in cents from totalAmountInt, with a fresh serial number from
                        // YueHuiQuanCouponUtil.
                        applyYueHuiQuanCoupon(
                            totalAmountInt,
                            contents.toLong(),
                            YueHuiQuanCouponUtil.getReqSerialNo(),
                            yueHuiQuanCouponCallback
                        )
                    } else {
                        //会員を検索する処理を実行
                        searchCrmData(contents)
                    }
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    // キー入力をバッファに溜め、Enterでコードとして処理する
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // Null and key-up events go straight to normal handling; only key-down events build or
        // submit a code.
        return if (event == null || event.action == KeyEvent.ACTION_UP) {
            super.dispatchKeyEvent(event)
        } else {
            when (event.keyCode) {
                KeyEvent.KEYCODE_ENTER -> {
                    val code = buffer.toString()
                    // The buffer is cleared before any early return, so a partial code never leaks
                    // into the next Enter even when this Enter is passed on.
                    buffer.delete(0, buffer.length)
                    // An empty code, or focus in an EditText, lets Enter behave normally so typing
                    // into fields is unaffected.
                    if (code.isEmpty() || currentFocus is EditText) return super.dispatchKeyEvent(event)
                    if (isAvailableYueHuiQuanCoupon(code)) {
                        applyYueHuiQuanCoupon(
                            totalAmountInt,
                            code.toLong(),
                            YueHuiQuanCouponUtil.getReqSerialNo(),
                            yueHuiQuanCouponCallback
                        )
                    } else {
                        searchCrmData(code)
                    }
                    // Returning true consumes the Enter once a code has been routed, so it does
                    // not also reach the focused view.
                    true
                }
                else -> {
                    // Every non-Enter key-down appends its number character and is still
                    // dispatched normally.
                    buffer.append(event.number)
                    super.dispatchKeyEvent(event)
                }
            }
        }
    }

    /**
     * Success needs no handling here; any error shows dialog 340 and the message is not used.
     */
    private val yueHuiQuanCouponCallback: YueHuiQuanCouponCallback = object : YueHuiQuanCouponCallback {
        override fun onSuccess(couponName: String, couponAmount: Int) {}
        override fun onError(msg: String?) {
            showDialogById(340, null)
        }
    }

    protected fun isOrder(): Boolean {
        // Only VISIBLE counts, so both INVISIBLE (dashboard) and GONE report false.
        return findViewById<View>(R.id.order_root).visibility == View.VISIBLE
    }

    /**
     * syncAllMasterSuccess is nullable and defaults to false; null behaves like false. The menu
     * refresh and category reset run before the visibility check, so they happen even when the
     * requested screen is already showing.
     */
    protected open fun changeScreen(screenType: ScreenType, syncAllMasterSuccess: Boolean? = false) {
        //同期後にはメニュー情報をキャッシュから取り直す、カテゴリーを最初のものに戻す
        if (syncAllMasterSuccess == true) {
            orderPresenter.refreshMenu()
            categoryListFragment?.reset(true)
        }

        when (screenType) {
            ScreenType.ORDER -> {
                // すでにオーダー画面なので何もしない
                if (findViewById<View>(R.id.order_root).visibility == View.VISIBLE) return
                findViewById<View>(R.id.order_root).visibility = View.VISIBLE
                // Locking the dashboard menu while ordering, and unlocking it in the DASHBOARD
                // branch, keeps the two screens from taking input at once; the !! throws if
                // mDashboardMenuView was never set.
                mDashboardMenuView!!.setLocked(true)
                orderPresenter.addObserver()
            }

            // Mirrors ORDER: hides the screen, returns the category list to its start, unlocks the
            // dashboard and removes the observer added when ordering began.
            ScreenType.DASHBOARD -> {
                // すでにダッシュボード表示中の場合は何もしない
                if (findViewById<View>(R.id.order_root).visibility == View.INVISIBLE) {
                    return
                }

                findViewById<View>(R.id.order_root).visibility = View.INVISIBLE
                categoryListFragment?.reset()
                mDashboardMenuView!!.setLocked(false)
                orderPresenter.removeObserver()
            }
        }
    }

    /**
     * Intentionally empty; the order screen does nothing on restart.
     */
    override fun restart() {
    }

    /**
     * オーダー画面の初期化
     */
    protected fun onCreateOrderView() {
        // The presenter has to exist before the three fragment setups below, because each one
        // hands it to its fragment as listener or presenter.
        orderPresenter = FsrOrderActivityPresenter(NO_VIS_STORE_ID)
        orderPresenter.setOrderActivityView(this)
        setCategoryListFragment()
        initMenuFragment()
        setupOrderListFragment()
        // Tapping the title bar fires the view model's hide-keyboard event, which observeLiveEvent
        // turns into hideKeyboard.
        findViewById<View>(R.id.order_activity_title_bar).setOnClickListener {
            viewModel.requestHideKeyboard()
        }
        // 左・メニューボタン
        findViewById<View>(R.id.order_activity_menu_btn).setOnClickListener {
            // showWarningDialog returns true when it opened a dialog, so the switch happens only
            // when nothing is unselected or unsent; otherwise the dialog's listener decides.
            if (!showWarningDialog()) {
                changeScreen(ScreenType.DASHBOARD)
            }
        }
        findViewById<View>(R.id.total_price_btn).setOnClickListener {
            onClickTotalPrice()
        }
        // The payment button and the total price button run the same validate, send and pay flow.
        findViewById<View>(R.id.payment_button).setOnClickListener {
            onClickTotalPrice()
        }
        findViewById<View>(R.id.confirm_order_button).setOnClickListener {
            onClickConfirmButton()
        }
        findViewById<View>(R.id.reprint_order).setOnClickListener {
            // Reprint uses the presenter's current store id, set by initOrderView.
            onClickReprintOrder(orderPresenter.visStoreId)
        }
    }

    private fun setCategoryListFragment() {
        // Reuses the fragment found under its tag, for example after recreation, or creates one
        // with an empty argument; the listener is set on either, so it points at the current
        // presenter.
        val fm = supportFragmentManager
        val trans = fm.beginTransaction()
        categoryListFragment =
            fm.findFragmentByTag("CategoryListFragment") as CategoryListFragment?
                ?: CategoryListFragment.newInstance("")

        categoryListFragment!!.setPresenterListener(orderPresenter)
        trans.replace(R.id.category_fragment, categoryListFragment!!, "CategoryListFragment")
        trans.commit()
    }

    /**
     * メニューの有無に応じて表示するフラグメントを切り替える
     */
    private fun initMenuFragment() {
        // With menus, the menu fragment opens on the initial category "-2"; without, the no-menu
        // fragment is shown.
        if (MenuModel.hasMenu()) {
            // 初期表示のカテゴリー
            setMenuFragment("-2")
        } else {
            setNoMenuFragment()
        }
    }

    private fun setMenuFragment(categoryId: String) {
        // Switching back from search or the category list always clears the search keyword so
        // stale text does not linger.
        searchViewModel.updateKeyword("") //フラグメントを切り替える({検索、カテゴリ一覧}から戻ったとき）は検索窓をクリアする
        this.categoryId = categoryId
        val fm = supportFragmentManager
        val trans = fm.beginTransaction()
        // A fragment already under the "MenuFragment" tag is reused instead of building a new one;
        // the cast below requires that tag to hold a MenuFragment.
        menuFragment = fm.findFragmentByTag("MenuFragment") ?: MenuFragment.newInstance(categoryId, calcMenuItemHeight())
        (menuFragment as MenuFragment).setListener(orderPresenter)
        trans.replace(R.id.item_fragment, menuFragment!!, "MenuFragment")
        trans.commit()
        // The plain menu has no elevation, while option and combo fragments turn it on.
        setMenuFragmentShadow(false)
    }

    private fun showSearchFragment() {
        val fm = supportFragmentManager
        val fragment = fm.findFragmentById(R.id.item_fragment)
        // If search is already shown nothing changes, so the current query and results are kept.
        if (fragment is SearchMenuFragment) return
        // Records "search" as the category so closeFragment comes back here after an option or
        // combo screen.
        categoryId = "search"
        // A new search fragment is made each time; choosing a result hides the keyboard, then adds
        // the order by menu id and combo flag.
        menuFragment = SearchMenuFragment.newInstance()
        (menuFragment as SearchMenuFragment?)?.onMenuSelect = {
            hideKeyboard()
            orderPresenter.addOrder(it.menuId, it.isComboMenu)
        }
        val transaction = fm.beginTransaction()
        transaction.replace(R.id.item_fragment, menuFragment!!, "SearchMenuFragment")
        transaction.commit()
    }

    private fun setNoMenuFragment() {
        val fm = supportFragmentManager
        val fragment = fm.findFragmentById(R.id.item_fragment)
        // When the no-menu fragment is already in the container, only the reference is synced so
        // type checks on menuFragment stay correct.
        if (fragment is NoMenuFragment) {
            menuFragment = fragment
            return
        }
        val trans = fm.beginTransaction()
        menuFragment = NoMenuFragment.newInstance()
        // Added without a tag, so it is found again by container id rather than by tag.
        trans.replace(R.id.item_fragment, menuFragment!!)
        trans.commit()
    }

    private fun setOptionFragment(menuId: String, orderId: String) {
        val fm = supportFragmentManager
        val trans = fm.beginTransaction()
        // The slide animation plays only when entering options from another fragment, not when
        // moving between option screens of different orders.
        if (menuFragment !is MenuOptionFragment) {
            trans.setCustomAnimations(R.anim.anim_option_enter, R.anim.anim_option_exit)
        }
        // The tag includes the order id, so each order gets its own option fragment and reopening
        // the same order reuses it.
        val tag = "MenuOptionFragment$orderId"
        menuFragment = fm.findFragmentByTag(tag)
            ?: MenuOptionFragment.newInstance(menuId, orderId)
        trans.replace(R.id.item_fragment, menuFragment!!, tag)
        trans.commit()
        setMenuFragmentShadow(true)
    }

    /**
     * Splits the screen height into grid_menu_num_row rows after subtracting 12dp for each gap
     * between and around rows plus 56dp. Example: height 1200px, density 2, 4 rows gives padding
     * (12*5+56)*2 = 232px and a row height of (1200-232)/4 = 242px.
     */
    private fun calcMenuItemHeight(): Int {
        val display = windowManager.defaultDisplay
        val point = Point()
        display.getSize(point)
        val numRow = resources.getInteger(R.integer.grid_menu_num_row)
        val density = resources.displayMetrics.density
        val padding = (12 * (numRow + 1) + 56) * density
        return ((point.y - padding) / numRow).toInt()
    }

    /**
     * Lazy so resources are read on first use, once the activity is attached; 8dp, for example
     * 16px at density 2.
     */
    private val shadow: Float by lazy {
        8f * resources.displayMetrics.density
    }

    /**
     * メニュー領域の影の有無を切り替える
     */
    private fun setMenuFragmentShadow(needsShadow: Boolean) {
        // View elevation exists only from Lollipop (API 21); on older devices the shadow is not
        // shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            findViewById<View>(R.id.item_fragment).elevation = if (needsShadow) shadow else 0f
        }
    }

    /**
     * 送信
     * 確認
     */
    private fun onClickTotalPrice() {
        FirebaseMonitoring(Action.FSRV2_CHECK186).track()
        val visStoreId = orderPresenter.visStoreId
        var isSent = false // 未確定の注文を送信したかどうか
        // Refreshing first, keeping the selected order, makes the checks below see the current
        // list.
        orderListFragment!!.refreshOrderList(orderListFragment!!.selectedOrderId)

        //未入力の商品のアラートを表示する為入力チェックを行う
        if (!validateBeforePayment()) {
            return
        }
        // Unconfirmed orders are sent before paying, and isSent tells the payment screen that a
        // send just happened.
        if (orderListFragment!!.existsUnconfirmedOrder()) {
            sendOrder(visStoreId, true)
            isSent = true
        }
        moveToPayment(visStoreId, isSent)
    }

    /**
     * 確定ボタンクリック
     */
    private fun onClickConfirmButton() {
        // Sends with refresh so the list, fragment and buttons update in place; the event is
        // tracked whether or not validation passed.
        sendOrder(orderPresenter.visStoreId, true)
        FirebaseMonitoring(Action.FSRV2_ORDER185).track()
    }

    /**
     * 再印刷ボタンクリック
     */
    private fun onClickReprintOrder(visStoreId: String) {
        val orderListItem = orderPresenter.getListItems(visStoreId)
        // With nothing to reprint no dialog opens; otherwise the chosen orders come back through
        // SelectOrderToPrintDialogListener.
        if (orderListItem.isEmpty()) {
            return
        }

        DialogUtil.showWithCustomItems(
            this,
            DialogUtil.DIALOG_ID_SELECT_ORDERS,
            orderListItem.toTypedArray()
        )
    }

    /**
     * オーダー画面を指定の客席で初期化し、オーダーしたものを一覧表示させる。
     * @param visStoreId
     * @param tableName テーブル名
     */
    protected fun initOrderView(visStoreId: String, tableName: String) {
        //テーブル名表示
        val tableView = findViewById<TextView>(R.id.table_name)
        // Fills the header with the table name passed in.
        tableView.text = tableName

        // Must run before anything that updates totals, because it binds totalAmount and
        // totalQuantity.
        initPaymentButtonView()

        // The store id is set before the list fragment is set up, since a newly created list
        // fragment is built from orderPresenter.visStoreId.
        orderPresenter.updateVisStoreId(visStoreId, tableName)

        setupOrderListFragment()

        // Initial data is loaded only after the list fragment exists to receive refreshes.
        orderPresenter.setInitialData()
        initReprintOrderView()

        // Safe call: the category list fragment is null until onCreateOrderView has run.
        categoryListFragment?.setVisStoreId(visStoreId)
        refreshConfirmButton()
    }

    /**
     * オーダー情報を再設定する
     */
    protected fun refreshOrderView(visStoreId: String?) {
        // すでに選択したfragmentでなくなっていた場合途中でリターンする
        if (orderPresenter.visStoreId != visStoreId) return
        // Re-applies the same store id and table name, reloading the presenter's state for the
        // current table.
        orderPresenter.updateVisStoreId(orderPresenter.visStoreId, orderPresenter.tableName)
        // データをpresenterにセットして初期化する前に、このアクティビティに登録したオーダー更新用のリスナーを再度登録させる
        orderPresenter.addObserver()
        initPaymentButtonView()
        // The current selection is kept; with no list fragment it falls back to an empty id.
        val selectedOrderId = orderListFragment?.selectedOrderId ?: ""
        setupOrderListFragment(selectedOrderId)
        orderPresenter.setInitialData()
        initReprintOrderView()
        //ボタンの活性/非活性を更新する
        refreshConfirmButton()
    }

    private fun initReprintOrderView() {
        // Visibility comes from canReprintOrder; whether a visible button is enabled is decided
        // separately in refreshConfirmButton.
        findViewById<TextView>(R.id.reprint_order).visibility = if (orderPresenter.canReprintOrder()) View.VISIBLE else View.GONE
    }

    /**
     * The total layout is always shown and the payment layout hidden; refreshConfirmButton skips
     * its work when the total layout is GONE, so this also switches that method on.
     */
    private fun initPaymentButtonView() {
        //レイアウトの切り替え（total_order_layoutとpayment_button_layoutの表示/非表示を切り替える）
        findViewById<View>(R.id.total_order_layout).visibility =
            View.VISIBLE
        findViewById<View>(R.id.payment_button_layout).visibility = View.GONE
        totalAmount = findViewById(R.id.total_payment_amount_fsr)
        totalQuantity = findViewById(R.id.total_quantity)
    }

    /**
     * 注文一覧表示
     * @param orderId
     */
    private fun setupOrderListFragment(orderId: String? = "") {
        val fm = supportFragmentManager
        val trans = fm.beginTransaction()
        orderListFragment =
            fm.findFragmentByTag("FsrOrderListFragment") as FsrOrderListFragment?

        if (orderListFragment == null) {
            orderListFragment = FsrOrderListFragment.newInstance(orderPresenter.visStoreId, orderId ?: "")
            orderListFragment!!.setPresenter(orderPresenter)

            trans.replace(R.id.order_list_layout, orderListFragment!!, "FsrOrderListFragment")
            trans.commit()
        } else {
            orderListFragment!!.reset(orderPresenter)
        }
    }

    /**
     * Returns true when a dialog was shown and leaving must wait for it; unselected choices are
     * checked before unsent orders, so at most one dialog appears.
     */
    protected fun showWarningDialog(): Boolean {
        val unselectedItem = findUnselectedItem()
        if (unselectedItem != null) {
            // A row found by findUnselectedItem is an order row, so orderData is non-null here.
            val orderData = unselectedItem.orderData
            showUnselectedWarning(orderData!!)
            return true
        }

        if (orderListFragment!!.existsUnconfirmedOrder()) {
            DialogUtil.show(this, DialogUtil.DIALOG_ID_CONFIRM_SEND_UNSENT_ORDER)
            return true
        }
        return false
    }

    /**
     * 組み合わせ・オプション・セット商品の未選択チェック
     */
    private fun findUnselectedItem(): OrderListDisplayData? {
        for (data in orderListFragment!!.displayDataList) {
            if (!data.isOrderData()) {
                continue
            }

            val selectionItemTypes = listOf(
                OrderDisplayType.OPTION_GROUP,
                OrderDisplayType.COMBO_GROUP,
                OrderDisplayType.COMBO_OPTION_GROUP
            )
            if (data.orderData!!.type in selectionItemTypes) {
                return data
            }
        }
        return null
    }

    /**
     * The order id goes into the bundle under SELECTION_ORDER_ID for the dialog listener; option
     * groups show dialog 355, combo groups 360, and any other type shows nothing.
     */
    private fun showUnselectedWarning(order: OrderDisplayItem) {
        val bundle = Bundle()
        bundle.putString(SELECTION_ORDER_ID, order.orderId)
        when (order.type) {
            OrderDisplayType.OPTION_GROUP, OrderDisplayType.COMBO_OPTION_GROUP -> {
                showDialogById(355, bundle)
            }

            OrderDisplayType.COMBO_GROUP -> {
                showDialogById(360, bundle)
            }
            else -> {
            }
        }
    }

    /**
     * Updates both labels and the customer display with the same count and amount.
     */
    override fun updateAmount(count: Int, amount: String) {
        totalQuantity?.text = getString(R.string.number_of_orders, count)
        totalAmount?.text = amount
        CustomerDisplayManager.getInstance().presentation.updateOrderTotal(amount, count)

        if (findViewById<View>(R.id.total_order_layout).visibility == View.VISIBLE) {
            // 金額の桁数に応じてテキストサイズを変更する
            totalAmount?.textSize = minOf(20F - (amount.length - 10), 20F)
        }
    }

    override fun refreshOrderList(event: OrderEvent.OrderMenuEvent?, orderId: String?, addMemo: Boolean) {
        // The event argument is not used; only the order id and memo flag reach the list fragment.
        orderListFragment?.refreshOrderList(orderId, addMemo)
    }

    override fun refreshDiscountList() {
        orderListFragment?.refreshDiscountList()
    }

    override fun showOptions(menuId: String, orderId: String) {
        setOptionFragment(menuId, orderId)
    }

    override fun setLoadingState(state: BaseFragmentActivity.State) {
        // changeState is the base activity's way to show or clear the loading state.
        changeState(state)
    }

    override fun showEditQuantityDialog(value: Long, argument: Bundle?) {
        // Both colours use the default text colour; the caller's bundle goes through the dialog
        // and back to onConfirm, which hands it to updateQuantity.
        val color = ContextCompat.getColor(this, R.color.default_text_color)
        DialogUtil.showNumberInputDialog(
            this,
            DialogUtil.DIALOG_ID_INPUT_NUMBER,
            getString(R.string.order_list_quantity),
            value,
            1000L,
            "",
            "",
            color,
            color,
            argument,
            "EDIT_QUANTITY"
        )
    }

    override fun closeFragment() {
        // Only the option and combo screens are closed; with any other fragment shown nothing
        // happens.
        if (menuFragment is MenuOptionFragment || menuFragment is ComboMenuFragment) {
            val trans = supportFragmentManager.beginTransaction()
            trans.hide(menuFragment!!)
            trans.commit()
            // Returns to search if the option or combo screen was opened from search, otherwise
            // rebuilds the menu for the last category; categoryId must have been set by then or
            // the !! throws.
            if (categoryId == "search") {
                showSearchFragment()
            } else {
                setMenuFragment(categoryId!!)
            }
            //クローズする（＝入力が終わった）ことで、注文ボタンの活性/非活性を更新する
            refreshConfirmButton()
        }
    }

    override fun showDialogById(dialogId: Int, attrs: Bundle?) {
        DialogUtil.show(this, dialogId, attrs)
    }

    override fun scrollToLastOrder() {
        orderListFragment?.scrollToLastOrder()
    }

    /**
     * 注文ボタンの活性/非活性を更新する.
     * 活性化する条件：
     *  注文に選択肢(オプション、セット商品)が存在せず、未送信の注文または未送信店内メモがある場合
     *
     * 再印刷ボタンの活性/非活性を更新する.
     * 活性化する条件：
     *  店内メモ以外の注文で送信済みのものがある場合
     */
    override fun refreshConfirmButton() {
        //オーダー画面を表示している場合のみ注文ボタンの活性/非活性を更新する
        if (findViewById<View>(R.id.total_order_layout).visibility == View.GONE) {
            return
        }
        // With no adapter yet there is nothing to count, so the buttons keep their current state.
        val adapter = orderListFragment?.adapter?: return
        // Only order rows are considered; other rows in the list are left out.
        val orderList = adapter.items.filter { it.isOrderData() }

        //店内メモ以外の注文を対象とする（ここでの注文とは、商品注文に関わるもので、選択肢(オプション、セット商品)も含む）
        val target = orderList.filter {
            val orderTypes = listOf(OrderDisplayType.ORDER,
                OrderDisplayType.ORDER_WITH_OPTION,
                OrderDisplayType.ORDER_WITH_OPTION_SELF,
                OrderDisplayType.ORDER_WITH_EMPTY_OPTION,
                OrderDisplayType.ORDER_WITH_COMBO,
                OrderDisplayType.ORDER_WITH_EMPTY_COMBO,
                OrderDisplayType.ORDER_WITH_COMBO_SELF,
                OrderDisplayType.COMBO_ORDER,
                OrderDisplayType.OPTION_GROUP,
                OrderDisplayType.COMBO_GROUP,
                OrderDisplayType.COMBO_OPTION_GROUP,
                OrderDisplayType.COMBO_OPTION)
            // Unlike findUnselectedItem, this builds its type list once per row through the
            // lambda.
            it.orderData!!.type in orderTypes
        }

        //選択肢(ここでのオプション、セット商品を対象とする)
        val hasSelectorItem = target.any {
            val optionTypes = listOf(
                OrderDisplayType.OPTION_GROUP,
                OrderDisplayType.COMBO_GROUP,
                OrderDisplayType.COMBO_OPTION_GROUP
            )
            it.orderData!!.type in optionTypes
        }

        //未送信の注文存在するか
        val hasUnsentOrder = target.any { !it.orderData!!.isSentKitchen() }

        //送信済みの注文存在するか
        val hasSentOrder = target.any { it.orderData!!.isSentKitchen() }

        // 注文に選択肢が含まれている、または未送信メモや未送信の注文が存在しない場合は非活性にする
        findViewById<TextView>(R.id.confirm_order_button).isEnabled =
            !(hasSelectorItem || !hasUnsentOrder && !orderPresenter.hasUnsentStoreMemo())

        // 再印刷ボタンについて、店内メモ以外の注文で送信済みのものが一つでもある場合のみ再印刷ボタンを活性化する。
        // 店内メモ（送信済み）しか登録されていない場合には活性化しない
        findViewById<TextView>(R.id.reprint_order).isEnabled = hasSentOrder
    }

    override fun onCategorySelect(categoryId: String) {
        // Selecting search shows the search fragment and asks the view model to focus the search
        // field.
        if (categoryId == "search") {
            showSearchFragment()
            searchViewModel.requestFocusOnSearchView()
        }  else {
            hideKeyboard()
            // An existing menu fragment changes category in place, keeping the fragment and
            // recording the new id.
            if (menuFragment is MenuFragment) {
                this.categoryId = categoryId
                (menuFragment as MenuFragment).changeCategory(categoryId)
            } else {
                // When the no-menu fragment is shown, choosing a category does nothing.
                if (menuFragment is NoMenuFragment) return
                // From search, option or combo screens a category rebuilds the menu, or the
                // no-menu fragment if menus have since disappeared.
                if (MenuModel.hasMenu()) {
                    setMenuFragment(categoryId)
                } else {
                    setNoMenuFragment()
                }
            }
        }
    }

    /**
     * リスナーを取得する.
     */
    override fun getListener(
        fragment: DialogFragment,
        dialogId: Int,
        arguments: Bundle?
    ): AbstractAlertDialogFragment.Listener? {
        // The first matching branch wins, so printer error dialogs that allow reprint are matched
        // before any id comparison; ids not listed fall back to the base activity.
        return when {
            //再印刷を行う可能性がある場合のダイアログ
            DialogUtil.isPrinterErrorDialogId(dialogId) && DialogUtil.isPrinterErrorDialogWithReprint(dialogId) ->
                PrinterErrorDialogListener()

            dialogId == DialogUtil.DIALOG_ID_SELECT_DISCOUNT -> SelectDiscountDialogListener()
            dialogId == DialogUtil.DIALOG_ID_MISSING_INPUT_SELL_BY_WEIGHT_QUANTITY_CONFIRM_ORDER -> MissingInputSellByWeightQuantityConfirmDialogListener()
            dialogId == DialogUtil.DIALOG_ID_COUPON_DETAIL -> CouponDetailDialogListener()
            dialogId == DialogUtil.DIALOG_ID_HAS_UNSELECTED_OPTION || dialogId == DialogUtil.DIALOG_ID_HAS_UNSELECTED_COMBO -> HasUnselectedItemDialogListener()
            dialogId == DialogUtil.DIALOG_ID_OPEN_BROWSER_TO_BACK_OFFICE -> OpenBrowserDialogListener()
            dialogId == DialogUtil.DIALOG_ID_CONFIRM_SEND_UNSENT_ORDER -> ConfirmSendUnsentOrderDialogListener()
            dialogId == DialogUtil.DIALOG_ID_SELECT_ORDERS -> SelectOrderToPrintDialogListener()
            dialogId == DialogUtil.DIALOG_ID_UNSET_PRINTERS_SELECTED -> UnsetPrintersSelectedDialogListener()
            // Dialog ids 427, 428 and 429 all share SpdInfoDialogListener.
            dialogId in listOf(427, 428, 429)-> SpdInfoDialogListener()
            else -> super.getListener(fragment, dialogId, arguments)
        }
    }

    private fun unselectedItemProcess(orderId: String) {
        // Selects the order that still has unmade choices so the user can complete them.
        orderListFragment!!.selectOrder(orderId, true)
    }

    fun missingInputSellByWeightQuantity() {
        val index = findIndexMissingInputSellByWeightItem()
        // -1 means no weighed item lacks a quantity, and the list is left where it is.
        if (index >= 0) {
            orderListFragment!!.orderListView.setSelection(index)
        }
    }

    private fun hideKeyboard() {
        // Search focus is cleared first, then the keyboard is hidden through the decor view's
        // window token; HIDE_NOT_ALWAYS leaves it up if the user opened it explicitly.
        searchViewModel.clearFocusOnSearchView()
        val inputMethodManager = applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(window.decorView.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    override fun showCombos(menuId: String, orderId: String, visStoreId: String) {
        setComboMenuFragment(menuId, orderId, visStoreId)
    }

    private fun setComboMenuFragment(menuId: String, orderId: String, visStoreId: String) {
        // Like setOptionFragment, but with no enter animation; the tag is per order so reopening
        // the same combo order reuses its fragment.
        val trans = supportFragmentManager.beginTransaction()
        val tag = "ComboMenuFragment" + orderId
        menuFragment = supportFragmentManager.findFragmentByTag(tag)
            ?: ComboMenuFragment.newInstance(menuId, orderId, visStoreId)
        trans.replace(R.id.item_fragment, menuFragment!!, tag)
        trans.commit()
        setMenuFragmentShadow(true)
    }

    /**
     * Passed to the presenter's print calls so printing can toggle the loading state and report
     * failures back to this activity.
     */
    private val processingView: OrderPrinterAsyncTaskListener.ProcessingView =
        object : OrderPrinterAsyncTaskListener.ProcessingView {

            override fun setLoading(loading: Boolean) {
                val state = if (loading) BaseFragmentActivity.State.LOADING else BaseFragmentActivity.State.DEFAULT
                this@AbstractOrderActivity.changeState(state)
            }

            override fun showOrderPrintError(printerSetting: PrinterSetting, printerResult: PrinterResult) {
                //エラーが発生した場合のダイアログに、エラー処理をする為の情報を渡す
                val args = Bundle()
                // The printer setting and the print row id travel in the dialog arguments so
                // PrinterErrorDialogListener can retry or discard that exact print job.
                args.putSerializable("ARG_PRINTER_SETTING", printerSetting)
                args.putLong("ARG_PRINT_DB_ROW_ID", printerResult.printDbRowId)
                val errorNo = printerResult.errorNo
                DialogUtil.showPrinterError(
                    this@AbstractOrderActivity,
                    printerSetting,
                    errorNo,
                    false,
                    args
                )
            }
        }

    private inner class PrinterErrorDialogListener : AbstractAlertDialogFragment.BaseListener() {
        /**
         * Without arguments nothing is retried; otherwise the same print row is printed again with
         * the same printer setting.
         */
        override fun onPositiveButtonClick(fragment: DialogFragment, dialogId: Int, arguments: Bundle?) {
            if (arguments == null) {
                return
            }
            val printerSetting = arguments.getSerializable("ARG_PRINTER_SETTING") as PrinterSetting
            //エラーが発生した場合の印刷データID(DB)を取得する
            val printDataId = arguments.getLong("ARG_PRINT_DB_ROW_ID")

            //再度印刷実行
            orderPresenter.printExecuteOrderReceipt(
                printerSetting,
                printDataId,
                this@AbstractOrderActivity, processingView
            )
        }

        /**
         * Declining the retry deletes the stored print data for that row; getLong yields 0 if the
         * key is absent.
         */
        override fun onNegativeButtonClick(fragment: DialogFragment, dialogId: Int, arguments: Bundle?) {
            //印刷処理を行わないので、オーダーしたデータを削除する
            arguments?.let {
                //エラーが発生した場合の印刷データID(DB)を取得する
                val printDataId = it.getLong("ARG_PRINT_DB_ROW_ID")
                orderPresenter.deletePrintData(printDataId)
            }
        }
    }

    /**
     * Intentionally empty; this screen does nothing after a pending operation.
     */
    override fun resetDataAfterPending(
        visStoreId: String,
        pendingCount: Int,
    ) {
    }

    private inner class ConfirmSendUnsentOrderDialogListener : AbstractAlertDialogFragment.BaseListener() {
        override fun onPositiveButtonClick(fragment: DialogFragment, dialogId: Int, arguments: Bundle?) {
            // Sends without an in-place refresh because the screen is about to change; if
            // validation fails its alert stays up and the user remains on the order screen.
            if (sendOrder(orderPresenter.visStoreId, false)) {
                changeScreen(ScreenType.DASHBOARD)
            }
        }

        override fun onNegativeButtonClick(fragment: DialogFragment, dialogId: Int, arguments: Bundle?) {
            // Declining leaves the orders unsent and still returns to the dashboard.
            changeScreen(ScreenType.DASHBOARD)
        }
    }

    private inner class SelectOrderToPrintDialogListener : AbstractAlertDialogFragment.BaseListener() {
        override fun onPositiveButtonClick(fragment: DialogFragment, dialogId: Int, arguments: Bundle?) {
            // The arguments must be present; only OrderData elements are kept, and an empty
            // selection prints nothing.
            val orders = arguments!!.getSerializable("ARG_SELECTED_ORDERS") as Array<*>
            val targets = orders.filterIsInstance<OrderData>()
            if (targets.isEmpty()) {
                return
            }
            // If some selected orders have no printer to go to, the user is asked first and the
            // filtered list is passed to that dialog under the same key.
            if (orderPresenter.hasOrderWillNotPrint(targets)) {
                val args = Bundle()
                args.putSerializable("ARG_SELECTED_ORDERS", targets.toTypedArray())
                DialogUtil.show(this@AbstractOrderActivity, DialogUtil.DIALOG_ID_UNSET_PRINTERS_SELECTED, args)
            } else {
                printOrderReceipt(orderPresenter.visStoreId, targets)
            }
        }
    }

    private inner class UnsetPrintersSelectedDialogListener : AbstractAlertDialogFragment.BaseListener() {
        override fun onPositiveButtonClick(fragment: DialogFragment, dialogId: Int, arguments: Bundle?) {
            // After the user accepts that some orders will not print, printing goes ahead with the
            // whole selection.
            val orders = arguments!!.getSerializable("ARG_SELECTED_ORDERS") as Array<*>
            val targets = orders.filterIsInstance<OrderData>()
            printOrderReceipt(orderPresenter.visStoreId, targets)
        }
    }

    private inner class HasUnselectedItemDialogListener : AbstractAlertDialogFragment.BaseListener() {
        override fun onPositiveButtonClick(fragment: DialogFragment, dialogId: Int, arguments: Bundle?) {
            // The id comes from the bundle built in showUnselectedWarning; a missing id throws at
            // the !!.
            val selectionOrderId = arguments?.getString(SELECTION_ORDER_ID)
            unselectedItemProcess(selectionOrderId!!)
        }
    }

    private inner class SelectDiscountDialogListener : AbstractAlertDialogFragment.BaseListener() {
        /**
         * which is the tapped position in the discount list, passed to the presenter with the
         * dialog arguments.
         */
        override fun onItemClick(fragment: DialogFragment, dialogId: Int, arguments: Bundle?, which: Int) {
            orderPresenter.addDiscount(which, arguments)
        }
    }

    private inner class MissingInputSellByWeightQuantityConfirmDialogListener : AbstractAlertDialogFragment.BaseListener() {
        override fun onPositiveButtonClick(fragment: DialogFragment, dialogId: Int, arguments: Bundle?) {
            missingInputSellByWeightQuantity()
        }
    }

    private inner class OpenBrowserDialogListener : AbstractAlertDialogFragment.BaseListener() {
        override fun onPositiveButtonClick(fragment: DialogFragment, dialogId: Int, arguments: Bundle?) {
            // The URL is the one onAddMenuBtnClick stored under OPEN_URL; if it is missing, a
            // warning is logged and the dialog is dismissed.
            val url = arguments?.getString(OPEN_URL)
            if (url != null) {
                launchBrowser(Uri.parse(url))
            } else {
                Debug.w("Cannot read URL to open. Did you set proper URL when showing dialog?")
                DialogUtil.dismiss(this@AbstractOrderActivity.supportFragmentManager, dialogId)
            }
        }
    }

    private inner class CouponDetailDialogListener : AbstractAlertDialogFragment.BaseListener() {
        override fun onPositiveButtonClick(fragment: DialogFragment, dialogId: Int, arguments: Bundle?) {
            // Coupon details must come with arguments; null throws IllegalArgumentException.
            arguments ?: throw IllegalArgumentException("arguments is null")
            orderPresenter.applyCoupon(arguments)
        }
    }

    private inner class SpdInfoDialogListener : AbstractAlertDialogFragment.BaseListener() {
        override fun onPositiveButtonClick(fragment: DialogFragment, dialogId: Int, arguments: Bundle?) {
            // The same OK is tracked twice, once for each store type.
            FirebaseMonitoring(Action.INFO_DIALOG_OK_SPD_FSR).track(FirebaseMonitoring.StoreType.FSR)
            FirebaseMonitoring(Action.INFO_DIALOG_OK_SPD_QSR).track(FirebaseMonitoring.StoreType.QSR)
        }
    }

    private fun moveToPayment(visStoreId: String, isSent: Boolean) {
        // The request code lets onActivityResult refresh the list when payment returns; "order"
        // and isSent are passed to FsrPaymentActivity as the start arguments.
        startActivityForResult(
            FsrPaymentActivity.getStartIntent(
                this, visStoreId, "order", isSent
            ),
            REQUEST_CODE_ORDER_TO_PAYMENT
        )
        // Slides the payment screen in from the right.
        overridePendingTransition(
            R.anim.anim_activity_slide_in_from_right,
            R.anim.anim_activity_slide_out_to_left
        )
    }

    /**
     * 送信
     * @param visStoreId
     * @return true: 送信処理を行った false: バリデーションエラーで送信しなかった
     */
    private fun sendOrder(visStoreId: String, refresh: Boolean): Boolean {
        // Refreshes first so validation sees the current rows; on a failed check an event is
        // tracked and nothing is sent.
        orderListFragment!!.refreshOrderList(orderListFragment!!.selectedOrderId)
        if (!validate()) {
            FirebaseMonitoring(Action.FSRV2_OK200).track()
            return false
        }
        // For FSR the store's note is cleared once the order is sent.
        if (RegiUtil.isFsr()) {
            // entry_noteを消す
            DaoFactory.getDao(VisStoreDao::class.java).updateNote(visStoreId, null)
        }

        //未印刷の商品だけを取得
        val ordersNotPrinted: ArrayList<OrderData> =
            DaoFactory.getDao(OrdersDao::class.java).getNotPrintedOrderListByVisStoreId(visStoreId, null)

        // Each unprinted order gets its combo rows attached before the KDS and print steps read
        // it.
        ordersNotPrinted.forEach {
            val comboOrderDao = DaoFactory.getDao(ComboOrderDao::class.java)
            it.comboOrderDataList = comboOrderDao.getList(visStoreId, it.orderId)
        }

        // Any of the order receipt, table receipt or label printer counts as having a printer.
        val hasPrinter = PrinterSettingModel.hasOrderReceiptPrinter()
                || PrinterSettingModel.hasTableReceiptPrinter()
                || PrinterSettingModel.hasLabelPrinter()

        val existKds = KdsRegisterModel.existKds()
        // With a KDS registered, the unprinted orders are grouped by the store's package info and
        // saved for the KDS, independent of printing.
        if (existKds) {
            val kdsPackageList = KdsPackageModel(visStoreId).getPackageInfosList() as MutableList<KdsPackageDto>
            val kdsOrderModel = KdsOrderModel()
            kdsOrderModel.saveKdsDataForFsr(
                visStoreId, kdsOrderModel.collectOrders(ordersNotPrinted, kdsPackageList)
            )
        }
        if (hasPrinter) {
            HttpMenuInputTask.printOrderFromAirREGI(
                applicationContext, ordersNotPrinted, visStoreId,
                HandyTask.handyDataOfRegiSelf
            )
        } else {
            // プリンタがない場合は印刷済みとして扱う
            DaoFactory.getDao(OrdersDao::class.java).setOrderPrinted(ordersNotPrinted)
            val visStore = DaoFactory.getDao(VisStoreDao::class.java).getVisStoreByVisStoreId(visStoreId)
            //印刷済みの受注を取得して反映する。
            val printedOrdersList = DaoFactory.getDao(OrdersDao::class.java).getPrintedOrderListByVisStoreId(visStoreId)
            HttpMenuInputTask.updatePrintedOrderToCosWrapper(visStore, printedOrdersList)
        }

        // メモを送信済みにする
        DaoFactory.getDao(OrderMemoDao::class.java).updateSendStatus(visStoreId, true)
        // The confirm-dialog path passes false because it leaves the screen right after.
        if (refresh) {
            orderListFragment!!.refreshOrderList(orderListFragment!!.selectedOrderId)
            closeFragment()
            refreshConfirmButton()
        }
        //プリンタまたはKDSの設定をした場合は送信した旨を表示する。
        if (existKds || hasPrinter) {
            showSendToast()
        }
        // True even when there were no unprinted orders; false only comes from validation.
        return true
    }

    private fun showSendToast() {
        DisplayUtil.showActionCompleteToast(this, R.string.send, Toast.LENGTH_SHORT)
    }

    /**
     * 未入力の商品がある場合、アラート表示のためのバリデート処理を行う。
     * @return true: 問題なし　false: アラートを表示した
     */
    private fun validate(): Boolean {
        //注文がない場合のアラート表示
        if (orderPresenter.hasNoOrder() && !orderPresenter.hasUnsentStoreMemo()) {
            showDialogById(359, null)
            return false
        }

        //組み合わせ・オプション・セット商品の未選択アイテムのアラート表示
        val unselectedItem = findUnselectedItem()
        if (unselectedItem != null) {
            showUnselectedWarning(unselectedItem.orderData!!)
            return false
        }

        return true
    }

    private fun validateBeforePayment(): Boolean {
        //注文がない場合のアラート表示
        if (orderPresenter.hasNoOrder()) {
            showDialogById(359, null)
            return false
        }

        //重量商品の数量が未入力の商品のアラート表示
        if (findIndexMissingInputSellByWeightItem() >= 0) {
            DialogUtil.show(this, DialogUtil.DIALOG_ID_MISSING_INPUT_SELL_BY_WEIGHT_QUANTITY_CONFIRM_ORDER)
            return false
        }

        //組み合わせ・オプション・セット商品の未選択アイテムのアラート表示
        val unselectedItem = findUnselectedItem()
        if (unselectedItem != null) {
            showUnselectedWarning(unselectedItem.orderData!!)
            return false
        }

        return true
    }

    /**
     * 数量が未入力の商品を検索する。
     * @return 未入力商品のインデクス、なければ-1を返す。
     */
    private fun findIndexMissingInputSellByWeightItem(): Int {
        val adapter = orderListFragment!!.adapter
        val items: List<OrderListDisplayData> = adapter!!.items
        for (index in items.indices) {
            // Destructures the row's first component; rows where it is null are skipped.
            val (item) = items[index]
            if (item != null
                && item.sellByWeightFlg
                && item.sellByWeightQuantity?.signum() == 0) {
                // The index is a position in the adapter's items, including non-order rows, and is
                // used directly for setSelection.
                return index
            }
        }
        return -1
    }

    /**
     * 印刷処理の呼び出し
     */
    private fun printOrderReceipt(visStoreId: String, printTargetOrders: List<OrderData>) {
        orderPresenter.printOrderReceipt(this, visStoreId, printTargetOrders, processingView)
    }

    /**
     * 悦会券のコードとして利用できるかどうかを判定する。
     * @param code
     * @return
     */
    override fun isAvailableYueHuiQuanCoupon(code: String): Boolean {
        // Validity depends on the code and the presenter's agent and merchant ids.
        return YueHuiQuanCouponUtil.isAvailable(code, orderPresenter.getYueHuiQuanAgentId(), orderPresenter.getYueHuiQuanMerchantId())
    }

    private fun searchCrmData(code: String) {
        // Loading is shown before the request; the lookup runs on the io scheduler and its result
        // is delivered on the main thread to the presenter's observer, which handles the response.
        changeState(BaseFragmentActivity.State.LOADING)
        RetrofitManager.getMember(code)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(orderPresenter.createMemberSearchResponseObserver())
    }

    protected fun resetCategory() {
        // Safe call: before onCreateOrderView the category list fragment is still null.
        categoryListFragment?.reset()
    }

    override val totalAmountInt: Int
        get() {
            // Takes the text after the first space and strips commas, so the shown total must
            // contain a space before the number.
            val price: String = totalAmount!!.text.toString()
                .split(" ".toRegex()).toTypedArray()[1].replace(",", "")
            // Converts to cents and truncates: "TOTAL 1,234.50" gives 1234.50 * 100 = 123450.
            return BigDecimal(price).multiply(BigDecimal.valueOf(100)).toInt()
        }

    override fun applyYueHuiQuanCoupon(
        totalAmount: Int,
        couponId: Long,
        reqSerialNo: String,
        callback: YueHuiQuanCouponCallback
    ) {
        orderPresenter.applyYueHuiQuanCoupon(totalAmount, couponId, reqSerialNo, callback)
    }

    override fun onSyncBtnClick() {
        // Starts a master data sync; a successful sync can be passed to changeScreen to refresh
        // menus and categories.
        MasterDataSynchronizeUtil.doSync(this, true)
    }

    override fun onAddMenuBtnClick() {
        // The back office URL carries the session access token; it is stored in the dialog
        // arguments so OpenBrowserDialogListener can open it when the user agrees.
        val openUrl =
            UriUtil.buildBackOfficeUrl("CLP/view/v2/settingMenuUseMenuOption", SessionCookieDao.getAccessToken())
        val arguments = Bundle()
        arguments.putString(OPEN_URL, openUrl)
        DialogUtil.showWithCustomMessage(
            this,
            DialogUtil.DIALOG_ID_OPEN_BROWSER_TO_BACK_OFFICE,
            getString(R.string.open_browser_dialog_content),
            arguments
        )
    }

    override fun onConfirm(fragment: NumberInputDialogFragment, dialogId: Int, arguments: Bundle?, value: BigDecimal) {
        // Without the original arguments the presenter cannot tell which order to change, so the
        // value is dropped; toInt drops any fraction.
        if (arguments != null) {
            orderPresenter.updateQuantity(value.toInt(), arguments)
        }
    }

    // 何もしない
    override fun onCancel(fragment: NumberInputDialogFragment, dialogId: Int, arguments: Bundle?) {
    }

    // カスタマイズしてメニューに追加
    override fun onClickConfirm(order: OrderData) {
        // A customised order from the no-menu fragment is added through the presenter like any
        // other.
        orderPresenter.addCustomOrder(order)
    }

    override fun setMemberInfo(memberData: MemberData?, couponItems: Array<CouponItem>?, referrer: String) {
        // The list shows the member only when the presenter accepts the data.
        if (orderPresenter.setMemberInfo(memberData, couponItems, referrer)) {
            orderListFragment?.setMember(memberData)
        }
    }

    companion object {
        /**
         * Store id the presenter is created with in onCreateOrderView, before initOrderView sets
         * the real one.
         */
        const val NO_VIS_STORE_ID = "NO_VIS_STORE_ID"
        /**
         * Matched in onActivityResult to tell a payment return from a scan result.
         */
        private const val REQUEST_CODE_ORDER_TO_PAYMENT = 0x4E21
        /**
         * Bundle key linking showUnselectedWarning to HasUnselectedItemDialogListener.
         */
        private const val SELECTION_ORDER_ID = "SELECTION_ORDER_ID"

        /**
         * Bundle key linking onAddMenuBtnClick to OpenBrowserDialogListener.
         */
        private const val OPEN_URL = "OPEN_URL"
    }

}
