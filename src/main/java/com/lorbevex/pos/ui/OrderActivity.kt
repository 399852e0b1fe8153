/*
 * Hosts the ordering screen: it swaps the menu area between category menu, search results, menu
 * options and an empty-menu notice, and routes scanned or typed codes either to coupon redemption
 * or to a member lookup. Barcode-reader keystrokes collect in a buffer until Enter, while camera
 * scans arrive through onActivityResult, and both paths share the same coupon-or-member decision.
 * Subclasses must assign presenter, visStoreId and totalAmount before onResume and
 * onSaveInstanceState run, and they supply the handling for unselected items and missing
 * sell-by-weight quantities. menuFragment always records which fragment currently fills the menu
 * container, and the swap methods test its type to choose their behaviour.
 */
package com.lorbevex.pos.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Display
import android.view.KeyEvent
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.lorbevex.pos.R
import com.lorbevex.pos.analytics.Action
import com.lorbevex.pos.analytics.FirebaseMonitoring
import com.lorbevex.pos.io.dto.OrderData
import com.lorbevex.pos.io.retrofit.RetrofitManager
import com.lorbevex.pos.model.MenuModel
import com.lorbevex.pos.model.OrderEvent
import com.lorbevex.pos.preference.dao.SessionCookieDao
import com.lorbevex.pos.presenter.OrderActivityPresenter
import com.lorbevex.pos.presenter.YueHuiQuanCouponCallback
import com.lorbevex.pos.ui.fragment.AbstractAlertDialogFragment
import com.lorbevex.pos.ui.fragment.CategoryListFragment
import com.lorbevex.pos.ui.fragment.MemberDialogFragment
import com.lorbevex.pos.ui.fragment.MenuFragment
import com.lorbevex.pos.ui.fragment.MenuOptionFragment
import com.lorbevex.pos.ui.fragment.NoMenuFragment
import com.lorbevex.pos.ui.fragment.NumberInputDialogFragment
import com.lorbevex.pos.ui.fragment.SearchMenuFragment
import com.lorbevex.pos.ui.model.CategoryViewModel
import com.lorbevex.pos.ui.model.OrderViewModel
import com.lorbevex.pos.ui.model.SearchViewModel
import com.lorbevex.pos.ui.widget.DashboardMenuView
import com.lorbevex.pos.util.Debug
import com.lorbevex.pos.util.DialogUtil
import com.lorbevex.pos.util.DisplayUtil
import com.lorbevex.pos.util.MasterDataSynchronizeUtil
import com.lorbevex.pos.util.PermissionsCheckUtil
import com.lorbevex.pos.util.UriUtil
import com.lorbevex.pos.util.YueHuiQuanCouponUtil
import com.google.zxing.integration.android.IntentIntegrator
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal

abstract class OrderActivity : DashboardMenuFragmentActivity(), OrderActivityView,
    NumberInputDialogFragment.Listener,
    NumberInputDialogFragment.AmountDirectInputFragmentListener,
    NoMenuFragment.Listener,
    MemberDialogFragment.YueHuiQuanCouponListener, MemberDialogFragment.Listener {

    lateinit var presenter: OrderActivityPresenter
        protected set
    /**
     * Eight density-independent pixels turned into pixels, e.g. density 2.0 gives 16f, used as the
     * elevation of the item container when the option panel is shown.
     */
    private val shadow: Float by lazy { resources.displayMetrics.density * 8 }

    protected val viewModel: OrderViewModel by viewModels()
    protected val searchViewModel: SearchViewModel by viewModels()
    private val categoryViewModel: CategoryViewModel by viewModels()

    /**
     * Shared by both scan paths; a successful coupon needs no extra work here, and any error shows
     * dialog 340 with no attributes.
     */
    private val yueHuiQuanCouponCallback =
        object : YueHuiQuanCouponCallback {
            override fun onSuccess(couponName: String, couponAmount: Int) {

            }

            override fun onError(msg: String?) {
                showDialogById(340, null)
            }
        }

    /**
     * Current menu category; showSearchFragment sets it to "search", and setMenuFragment and
     * updateMenuFragmentCategory store the requested id.
     */
    protected var categoryId = "-2"

    /**
     * Passed to each newly created MenuFragment; it stays 0 unless a subclass assigns it, for
     * example from calcMenuItemHeight.
     */
    protected var menuItemHeight: Int = 0

    protected lateinit var categoryListFragment  : CategoryListFragment
    protected lateinit var menuFragment          : Fragment
    protected lateinit var visStoreId            : String
    protected lateinit var totalAmount           : TextView
    /**
     * Written to the saved state together with visStoreId so a recreated activity can restore
     * both.
     */
    var tableName                : String = ""
        protected set

    // バーコードリーダーからのキー入力を溜めておく
    private val buffer = StringBuffer()

    abstract fun unselectedItemProcess(orderId: String)
    abstract fun missingInputSellByWeightQuantity()

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBar()
        // The observers call presenter only when an event fires, so presenter may still be
        // assigned after this point, as long as that happens before any event.
        observeLiveEvent()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so cooking times, the discount list and discount notifications are
        // refreshed each time the screen comes back.
        presenter.getMenuCookingTime()
        presenter.reloadDiscountList()
        presenter.notifyDiscount(OrderEvent.DiscountEvent.ADD)
    }

    private fun observeLiveEvent() {
        viewModel.hideKeyboardLiveEvent.observe(this) {
            hideKeyboard()
        }
        viewModel.packageFeeUpdatedLiveEvent.observe(this) { presenter.updateAmount() }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // visStoreId is lateinit, so saving state before a subclass has set it throws.
        outState.putString(SAVED_VIS_STORE_ID, visStoreId)
        outState.putString(SAVED_TABLE_NAME, tableName)
    }

    /**
     * Keys are collected on every non-UP event, and key code 66 ends a scan. The buffer is emptied
     * before the code is used, so the next scan starts clean. An empty buffer, or Enter in a text
     * field, goes to the normal dispatch instead.
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        return if (event != null && event.action != KeyEvent.ACTION_UP) {
            if (event.keyCode == KeyEvent.KEYCODE_ENTER) {
                val code = buffer.toString()
                buffer.delete(0, buffer.length)
                if (code.isEmpty() || currentFocus is EditText) return super.dispatchKeyEvent(event)
                if (isAvailableYueHuiQuanCoupon(code)) {
                    applyYueHuiQuanCoupon(totalAmountInt, code.toLong(), YueHuiQuanCouponUtil.getReqSerialNo(), yueHuiQuanCouponCallback)
                } else {
                    searchCrmData(code)
                }
                true
            } else {
                // Every key before Enter is also passed to the normal dispatch, so a focused field
                // still gets the characters while they are buffered; getNumber gives the key's
                // digit or symbol character.
                buffer.append(event.number)
                super.dispatchKeyEvent(event)
            }
        } else {
            super.dispatchKeyEvent(event)
        }
    }

    /**
     * Reads the displayed total and returns it in hundredths: the text must hold a space, and the
     * token after it is parsed with commas removed, e.g. "X 1,234.50" gives 1234.50 × 100 =
     * 123450. A missing space or a non-numeric token throws.
     */
    override val totalAmountInt: Int get() {
        val money = totalAmount.text.toString().split(" ")
        return money[1].replace(",", "").toBigDecimal().multiply(100.toBigDecimal()).toInt()
    }

    override fun isAvailableYueHuiQuanCoupon(code: String): Boolean {
        return YueHuiQuanCouponUtil.isAvailable(
            code,
            presenter.getYueHuiQuanAgentId(),
            presenter.getYueHuiQuanMerchantId()
        )
    }

    override fun applyYueHuiQuanCoupon(
        totalAmount: Int,
        couponId: Long,
        reqSerialNo: String,
        callback: YueHuiQuanCouponCallback
    ) {
        presenter.applyYueHuiQuanCoupon(totalAmount, couponId, reqSerialNo, callback)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Debug.log("request: $requestCode, result: $resultCode")

        // The overlay-permission result is handled first and returns, so it never reaches the scan
        // parsing below.
        if (requestCode == PermissionsCheckUtil.REQUEST_CODE_SYSTEM_ALERT_WINDOW) {
            PermissionsCheckUtil.estimateAlertWindowPermission(this)
            return
        }

        // The parser returns null for request codes that are not its own, which lets the
        // menu-placement and default branches below run.
        val result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
        if (result != null) {
            val contents = result.contents
            // The scanner's input button wins over any contents, so no code is processed when the
            // member-entry dialog is requested.
            if (resultCode == ScanCameraActivity.RESULT_INPUT_BUTTON_PUSHED) {
                Debug.log("input button pushed")
                // 会員入力ボタンを押した時の処理
                DialogUtil.show(this, DialogUtil.DIALOG_ID_CUSTOMER)
            } else if (!contents.isNullOrEmpty()) {
                Debug.log("contents: $contents")
                // Same decision as in dispatchKeyEvent: a code the coupon check accepts is
                // redeemed against the current total, and any other code is searched as a member.
                if (isAvailableYueHuiQuanCoupon(contents)) {
                    applyYueHuiQuanCoupon(
                        totalAmountInt,
                        contents.toLong(),
                        YueHuiQuanCouponUtil.getReqSerialNo(),
                        yueHuiQuanCouponCallback
                    )
                } else {
                    searchCrmData(contents)
                }
            }
        } else if (requestCode == DashboardMenuView.REQUEST_CODE_MENU_POSITION && resultCode == Activity.RESULT_OK) {
            // Only an OK result reloads the placement, and only while the category menu is shown;
            // a search or option view keeps its content.
            applyMenuPlacement()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun applyMenuPlacement() {
        DisplayUtil.showActionCompleteToast(this, R.string.apply_menu_placement, Toast.LENGTH_SHORT)
        if (menuFragment is MenuFragment) {
            updateMenuFragmentCategory(categoryId)
        }
    }

    protected fun setMenuFragment(categoryId: String) {
        // Clears any search keyword first, so returning to the category menu does not carry an old
        // filter.
        searchViewModel.updateKeyword("")
        this.categoryId = categoryId

        val fragmentTransaction = supportFragmentManager.beginTransaction()
        // When returning from search, options or the empty notice, the category list is told which
        // category to select so that it matches the menu shown.
        if (this::menuFragment.isInitialized && menuFragment !is MenuFragment) {
            categoryViewModel.requestSelectCategory(categoryId)
        }
        // Reuses a MenuFragment already registered under the same tag, e.g. after recreation,
        // instead of building a second one; the listener is set again either way.
        menuFragment = supportFragmentManager.findFragmentByTag("MenuFragment") ?: MenuFragment.newInstance(categoryId, menuItemHeight)
        (menuFragment as MenuFragment).setListener(presenter)
        fragmentTransaction.replace(R.id.menu_fragment, menuFragment, "MenuFragment")
        fragmentTransaction.commit()
        // The category menu never carries the option panel's elevation.
        setMenuFragmentShadow(false)
    }

    protected fun updateMenuFragmentCategory(categoryId: String) {
        // An existing MenuFragment only switches category, with no transaction.
        if (menuFragment is MenuFragment) {
            this.categoryId = categoryId
            (menuFragment as MenuFragment).changeCategory(categoryId)
        }
        else if (menuFragment !is NoMenuFragment) {
            when {
                MenuModel.hasMenu() -> {
                    setMenuFragment(categoryId)
                }
                else -> {
                    setNoMenuFragment()
                }
            }
        }
    }

    protected fun showSearchFragment() {
        // Checks the fragment actually in the container, so a repeated request keeps the current
        // search results.
        if (supportFragmentManager.findFragmentById(R.id.menu_fragment) is SearchMenuFragment) return

        // The menu fragment is reset to the category, so that selection can also be restored
        // later.
        categoryId = "search"
        menuFragment = SearchMenuFragment.newInstance()
        (menuFragment as SearchMenuFragment).onMenuSelect = { menuInputInfo ->
            hideKeyboard()
            presenter.addOrder(menuInputInfo.menuId, menuInputInfo.isComboMenu)
        }

        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.menu_fragment, menuFragment, "SearchMenuFragment")
        fragmentTransaction.commit()
    }

    // メニューが0件時のお知らせを表示
    protected fun setNoMenuFragment() {
        val fragment = supportFragmentManager.findFragmentById(R.id.menu_fragment)
        // If the notice is already shown, only the field is synced, so no duplicate transaction is
        // committed.
        if (fragment is NoMenuFragment) {
            menuFragment = fragment
            return
        }

        val fragmentTransaction = supportFragmentManager.beginTransaction()
        val noMenuFragment = NoMenuFragment.newInstance()
        fragmentTransaction.replace(R.id.menu_fragment, noMenuFragment)
        fragmentTransaction.commit()
        menuFragment = noMenuFragment
    }

    protected fun setCategoryListFragment() {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        // An existing CategoryListFragment is reused by tag; otherwise a new one is built for the
        // current visStoreId, so visStoreId must be set first.
        categoryListFragment = supportFragmentManager.findFragmentByTag("CategoryListFragment") as CategoryListFragment? ?: CategoryListFragment.newInstance(visStoreId)
        categoryListFragment.setPresenterListener(presenter)
        fragmentTransaction.replace(R.id.category_fragment, categoryListFragment, "CategoryListFragment")
        fragmentTransaction.commit()
    }

    private fun setOptionFragment(menuId: String, orderId: String) {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        // MenuOptionFragment表示中はアニメーションを重複させない
        if (menuFragment !is MenuOptionFragment){
            fragmentTransaction.setCustomAnimations(R.anim.anim_option_enter,R.anim.anim_option_exit)
        }

        // The tag includes the order id, so each order gets its own option fragment and reopening
        // the same order reuses it.
        val fragmentTag = "MenuOptionFragment$orderId"
        menuFragment =
            supportFragmentManager.findFragmentByTag(fragmentTag) ?: MenuOptionFragment.newInstance(menuId, orderId)
        fragmentTransaction.replace(R.id.menu_fragment, menuFragment, fragmentTag)
        fragmentTransaction.commit()
        // Raises the item container so the option panel casts a shadow.
        setMenuFragmentShadow(true)
    }

    override fun setLoadingState(state: State) {
        changeState(state)
    }

    /**
     * Splits the display height into rows after subtracting margins and the toolbar, both in dp
     * scaled by density. Example: 4 rows gives margin (4+1)×12 = 60 dp, plus 56 = 116 dp; at
     * density 2.0 that is 232 px, so a 1200 px height gives (1200 − 232) / 4 = 242.
     */
    protected fun calcMenuItemHeight(): Int {
        val disp: Display = windowManager.defaultDisplay
        val size = Point()
        disp.getSize(size)

        val rowCount = resources.getInteger(R.integer.grid_menu_num_row)
        val sp = 12
        val margin = (rowCount + 1) * sp
        val toolbarHeight = 56
        val density = resources.displayMetrics.density
        return ((size.y - (margin + toolbarHeight) * density) / rowCount).toInt()
    }

    protected fun setMenuFragmentShadow(enable: Boolean) {
        // Elevation exists only from Lollipop on; earlier versions get no shadow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val parent = findViewById<FrameLayout>(R.id.item_fragment)
            parent.elevation = if (enable) shadow else 0f
        }
    }

    override fun showDialogById(dialogId: Int, attrs: Bundle?) {
        DialogUtil.show(this, dialogId, attrs)
    }

    /**
     * Uses the "EDIT_QUANTITY" tag; the confirmed value comes back through onConfirm with the same
     * argument bundle.
     */
    override fun showEditQuantityDialog(value: Long, argument: Bundle?) {
        val color =
            ContextCompat.getColor(this, R.color.default_text_color)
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

    override fun showOptions(menuId: String, orderId: String) {
        setOptionFragment(menuId, orderId)
    }

    override fun onSyncBtnClick() {
        MasterDataSynchronizeUtil.doSync(this, true)
    }

    override fun onAddMenuBtnClick() {
        // The back-office address carries the current access token; the confirmation dialog keeps
        // it under OPEN_URL for OpenBrowserDialogListener.
        val url =
            UriUtil.buildBackOfficeUrl("CLP/view/v2/settingMenuUseMenuOption", SessionCookieDao.getAccessToken())
        val bundle = Bundle()
        bundle.putString(OPEN_URL, url)
        DialogUtil.showWithCustomMessage(
            this,
            DialogUtil.DIALOG_ID_OPEN_BROWSER_TO_BACK_OFFICE,
            getString(R.string.open_browser_dialog_content),
            bundle
        )
    }

    override fun onConfirm(
        fragment: NumberInputDialogFragment,
        dialogId: Int,
        arguments: Bundle?,
        value: BigDecimal
    ) {
        // Without the argument bundle the presenter cannot tell which order to update, so the
        // value is dropped.
        if (arguments == null) return
        // BigDecimal.toInt drops the fraction, e.g. 2.7 becomes 2.
        presenter.updateQuantity(value.toInt(), arguments)
    }

    override fun onClickConfirm(order: OrderData) {
        presenter.addCustomOrder(order)
    }

    override fun onCancel(fragment: NumberInputDialogFragment, dialogId: Int, arguments: Bundle?) {
    }

    private fun searchCrmData(code: String) {
        // Shows loading before the request; the lookup runs on the IO scheduler and the
        // presenter's observer receives the result on the main thread.
        changeState(State.LOADING)
        RetrofitManager
            .getMember(code)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(presenter.createMemberSearchResponseObserver())
    }

    /**
     * Maps each dialog id to the inner listener that handles it; any other id falls back to the
     * base activity's getListener.
     */
    protected fun getDialogListener(
        fragment: DialogFragment,
        dialogId: Int,
        arguments: Bundle?
    ): AbstractAlertDialogFragment.Listener? {
        return when (dialogId) {
            DialogUtil.DIALOG_ID_SELECT_DISCOUNT -> SelectDiscountDialogListener()
            DialogUtil.DIALOG_ID_MISSING_INPUT_SELL_BY_WEIGHT_QUANTITY_CONFIRM_ORDER -> MissingInputSellByWeightQuantityConfirmDialogListener()
            DialogUtil.DIALOG_ID_COUPON_DETAIL -> CouponDetailDialogListener()
            DialogUtil.DIALOG_ID_HAS_UNSELECTED_OPTION,
            DialogUtil.DIALOG_ID_HAS_UNSELECTED_COMBO -> {
                HasUnselectedItemDialogListener()
            }
            DialogUtil.DIALOG_ID_OPEN_BROWSER_TO_BACK_OFFICE -> OpenBrowserDialogListener()
            DialogUtil.DIALOG_ID_NO_APPLICABLE_ORDERS,
            DialogUtil.DIALOG_ID_ALREADY_APPLIED_TO_ORDERS,
            DialogUtil.DIALOG_ID_TOO_LITTLE_ORDER -> {
                SpdInfoDialogListener()
            }
            else -> super.getListener(fragment, dialogId, arguments)
        }
    }

    protected fun hideKeyboard() {
        // Focus is cleared from the search view before the keyboard is hidden.
        searchViewModel.clearFocusOnSearchView()

        val imm = applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(window.decorView.windowToken,
            InputMethodManager.HIDE_NOT_ALWAYS
        )
    }

    private inner class SelectDiscountDialogListener : AbstractAlertDialogFragment.BaseListener() {
        override fun onItemClick(
            fragment: DialogFragment,
            dialogId: Int,
            arguments: Bundle?,
            which: Int
        ) {
            // which is the index of the tapped list item, passed with the dialog's arguments so
            // the presenter can resolve the discount.
            presenter.addDiscount(which, arguments)
        }
    }

    private inner class MissingInputSellByWeightQuantityConfirmDialogListener : AbstractAlertDialogFragment.BaseListener() {
        override fun onPositiveButtonClick(
            fragment: DialogFragment,
            dialogId: Int,
            arguments: Bundle?
        ) {
            missingInputSellByWeightQuantity()
        }
    }

    private inner class CouponDetailDialogListener : AbstractAlertDialogFragment.BaseListener() {
        override fun onPositiveButtonClick(
            fragment: DialogFragment,
            dialogId: Int,
            arguments: Bundle?
        ) {
            // Nothing is applied if the dialog was shown without arguments.
            arguments?.let { presenter.applyCoupon(it) }
        }
    }

    // 注文落ちダイアログのBlue消すボタン
    private inner class HasUnselectedItemDialogListener : AbstractAlertDialogFragment.BaseListener() {
        override fun onPositiveButtonClick(
            fragment: DialogFragment,
            dialogId: Int,
            arguments: Bundle?
        ) {
            val selectedOrderId = arguments?.getString(SELECTION_ORDER_ID)
            // The dialog must be shown with SELECTION_ORDER_ID in its arguments; a missing id
            // throws here.
            unselectedItemProcess(selectedOrderId!!)
        }
    }

    private inner class OpenBrowserDialogListener : AbstractAlertDialogFragment.BaseListener() {
        override fun onPositiveButtonClick(
            fragment: DialogFragment,
            dialogId: Int,
            arguments: Bundle?
        ) {
            val url = arguments?.getString(OPEN_URL)
            // Without a URL the dialog is closed instead, so the user is not left with a button
            // that does nothing.
            if (url != null) {
                val uri = Uri.parse(url)
                launchBrowser(uri)
            } else {
                Debug.w("Cannot read URL to open. Did you set proper URL when showing dialog?")
                DialogUtil.dismiss(supportFragmentManager, dialogId)
            }
        }
    }

    // SPD案内ダイアログのOKボタン押下時の処理
    private inner class SpdInfoDialogListener : AbstractAlertDialogFragment.BaseListener() {
        override fun onPositiveButtonClick(
            fragment: DialogFragment,
            dialogId: Int,
            arguments: Bundle?
        ) {
            // Both events are sent, one for each store type, on every OK tap.
            FirebaseMonitoring(Action.INFO_DIALOG_OK_SPD_FSR).track(FirebaseMonitoring.StoreType.FSR)
            FirebaseMonitoring(Action.INFO_DIALOG_OK_SPD_QSR).track(FirebaseMonitoring.StoreType.QSR)
        }
    }

    /**
     * Keys for saved state, launch arguments and dialog bundles shared with subclasses and
     * dialogs.
     */
    companion object {
        const val SAVED_TABLE_NAME = "SAVED_TABLE_NAME"
        const val SAVED_VIS_STORE_ID = "SAVED_VIS_STORE_ID"
        const val ARG_VIS_STORE_ID = "ARG_VIS_STORE_ID"
        private const val OPEN_URL = "OPEN_URL"
        const val SELECTION_ORDER_ID: String = "SELECTION_ORDER_ID"

    }
}
