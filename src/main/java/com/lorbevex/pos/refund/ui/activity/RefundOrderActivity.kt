/*
 * Activity screen where the items of an order being refunded are edited before the refund is paid
 * out. On a fresh launch, onCreate reads the intent extras. On recreation it reads them back from
 * saved state instead. It then installs the category list and order list fragments and builds a
 * RefundOrderPresenter around them. The presenter drives the screen through the view callbacks: it
 * swaps the right-hand pane between menu grid, option and combo fragments, shows dialogs and
 * pushes amount totals. The cached totals and launch data go to RefundPaymentActivity when the
 * refund button is tapped, and back navigation returns to VoucherActivity.
 */
package com.lorbevex.pos.refund.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.lorbevex.pos.R
import com.lorbevex.pos.analytics.Action
import com.lorbevex.pos.analytics.FirebaseMonitoring
import com.lorbevex.pos.analytics.Page
import com.lorbevex.pos.dao.RefundOrderMemoDao
import com.lorbevex.pos.db.DaoFactory
import com.lorbevex.pos.io.dto.OrderData
import com.lorbevex.pos.io.dto.RegiPersonData
import com.lorbevex.pos.presenter.OrderActivityPresenterListener
import com.lorbevex.pos.refund.presenter.RefundOrderContract
import com.lorbevex.pos.refund.presenter.RefundOrderPresenter
import com.lorbevex.pos.refund.ui.fragment.CategoryListFragment
import com.lorbevex.pos.refund.ui.fragment.RefundOrderListFragment
import com.lorbevex.pos.ui.VersionCheckActivity
import com.lorbevex.pos.ui.activity.VoucherActivity
import com.lorbevex.pos.ui.fragment.AbstractAlertDialogFragment
import com.lorbevex.pos.ui.fragment.ComboMenuFragment
import com.lorbevex.pos.ui.fragment.DiscExListDialogFragment
import com.lorbevex.pos.ui.fragment.MenuFragment
import com.lorbevex.pos.ui.fragment.MenuOptionFragment
import com.lorbevex.pos.ui.fragment.NumberInputDialogFragment
import com.lorbevex.pos.util.DialogUtil
import com.lorbevex.pos.util.RegiTextUtil
import java.math.BigDecimal

/**
 * Besides the presenter's view contract, it receives number-input dialog results directly, which
 * is how quantity edits come back from showEditQuantityDialog.
 */
class RefundOrderActivity : VersionCheckActivity(),
        RefundOrderContract.OrderBaseView, NumberInputDialogFragment.Listener, NumberInputDialogFragment.AmountDirectInputFragmentListener {
    /**
     * On first launch this comes from RefundOrderPresenter.getRefundId applied to the launch
     * extra, and on recreation it is restored verbatim.
     */
    override lateinit var refundId: String
    private lateinit var reason: String
    private lateinit var regiPerson: RegiPersonData
    override lateinit var presenter: RefundOrderContract.Presenter
    private lateinit var visStoreId: String
    private lateinit var orderListFragment: RefundOrderListFragment
    /**
     * Whichever fragment currently occupies R.id.item_fragment: a MenuFragment, MenuOptionFragment
     * or ComboMenuFragment. updateMenuFragmentCategory and closeFragment branch on its runtime
     * type.
     */
    private lateinit var menuFragment: Fragment
    /**
     * Kept in saved state so the coupon dialog is not shown again after the activity is recreated.
     */
    private var shownCouponMsg: Boolean = false

    // Height of one menu item so that grid_menu_num_row rows fit on the screen
    private val menuItemHeight by lazy {
        val display = windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        val rowNum = resources.getInteger(R.integer.grid_menu_num_row)
        // Subtracts (12 × (rowNum + 1) + 56) scaled by density from the display height, then
        // divides by rowNum. For example, a height of 1200 px with rowNum 4 and density 2 gives
        // (1200 − 116 × 2) / 4 = 242 px, and toInt truncates any fraction.
        val density = resources.displayMetrics.density
        ((size.y - ((12 * (rowNum + 1)) + 56) * density) / rowNum).toInt()
    }

    /**
     * 8 scaled by density, applied as the pane elevation while an option or combo fragment is
     * shown.
     */
    private val shadow by lazy {
        8 * resources.displayMetrics.density
    }

    /**
     * Remembered so that closeFragment can bring the menu grid back to the last category rather
     * than the initial one.
     */
    private var categoryId = "-2"

    /**
     * These stay at zero until the presenter calls updateAmount. They are saved and restored with
     * the instance state and passed on to RefundPaymentActivity.
     */
    private var refundingAmount = BigDecimal.ZERO
    private var paidAmount = BigDecimal.ZERO
    private var correctedAmount = BigDecimal.ZERO

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_refund_order)

        // A missing string extra becomes an empty string, but the RegiPersonData cast requires the
        // extra that getStartIntent always puts.
        if (savedInstanceState == null) {
            val args = intent
            regiPerson = args.getSerializableExtra(ARG_REGI_PERSON_DATA) as RegiPersonData
            reason = args.getStringExtra(ARG_REFUND_REASON) ?: ""
            visStoreId = args.getStringExtra(ARG_VIS_STORE_ID) ?: ""
            val id = args.getStringExtra(ARG_REFUND_ID) ?: ""
            refundId = RefundOrderPresenter.getRefundId(id)
            // This runs only on a fresh launch, never when the activity is recreated.
            RefundOrderPresenter.deleteDuplicateOrderData(visStoreId)
        } else {
            // Relies on onSaveInstanceState having written every key; each !! throws if a string
            // is absent.
            regiPerson = savedInstanceState.getSerializable(ARG_REGI_PERSON_DATA) as RegiPersonData
            reason = savedInstanceState.getString(ARG_REFUND_REASON)!!
            visStoreId = savedInstanceState.getString(ARG_VIS_STORE_ID)!!
            refundId = savedInstanceState.getString(ARG_REFUND_ID)!!
            shownCouponMsg = savedInstanceState.getBoolean(KEY_SHOWN_COUPON_MSG)
        }

        // Both fragments must exist before the presenter, because its constructor takes them.
        val categoryListFragment = setupCategoryListFragment(visStoreId)
        val orderListFragment = setupOrderListFragment()
        presenter = RefundOrderPresenter(visStoreId, this, orderListFragment, categoryListFragment)
        // presenter.start runs only once per launch. After recreation the saved totals are
        // redisplayed through updateAmount instead.
        if (savedInstanceState == null) {
            presenter.start()
        } else {
            refundingAmount = savedInstanceState.getSerializable(KEY_REFUNDING_AMOUNT) as BigDecimal
            paidAmount = savedInstanceState.getSerializable(KEY_SETTLE_AMOUNT) as BigDecimal
            correctedAmount = savedInstanceState.getSerializable(KEY_CORRECTED_AMOUNT) as BigDecimal
            updateAmount(refundingAmount, paidAmount, correctedAmount)
        }
        // Always ends on the menu grid at category "-2". After recreation, an existing fragment
        // tagged "MenuFragment" is reused rather than created anew.
        setMenuFragment("-2")

    }

    /**
     * Click listeners are attached here and cleared in onStop, so the cancel and refund buttons
     * act only while the activity is started.
     */
    override fun onStart() {
        super.onStart()
        val cancel = findViewById<TextView>(R.id.cancel_refund)
        cancel.setOnClickListener {
            onBackPressed()
        }
        findViewById<LinearLayout>(R.id.refund_btn).setOnClickListener { gotoRefundPayment() }
    }

    override fun onResume() {
        super.onResume()
        FirebaseMonitoring(Page.REFUND_ORDER).track()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(ARG_REGI_PERSON_DATA, regiPerson)
        outState.putString(ARG_REFUND_REASON, reason)
        outState.putString(ARG_VIS_STORE_ID, visStoreId)
        outState.putString(ARG_REFUND_ID, refundId)
        outState.putSerializable(KEY_REFUNDING_AMOUNT, refundingAmount)
        outState.putSerializable(KEY_SETTLE_AMOUNT, paidAmount)
        outState.putSerializable(KEY_CORRECTED_AMOUNT, correctedAmount)
        outState.putBoolean(KEY_SHOWN_COUPON_MSG, shownCouponMsg)
    }

    override fun onStop() {
        val cancelRefund = findViewById<TextView>(R.id.cancel_refund)
        cancelRefund.setOnClickListener(null)
        findViewById<LinearLayout>(R.id.refund_btn).setOnClickListener(null)
        super.onStop()
    }

    /**
     * The cancel button also routes here. The voucher screen is started and
     * presenter.deleteUnnecessaryData runs before this activity finishes.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        startActivity(VoucherActivity.getStartIntent(this))
        presenter.deleteUnnecessaryData()
        finish()
    }

    // Dialog 505 is shown at most once
    override fun showDialogById(dialogId: Int, attrs: Bundle?) {
        // The coupon dialog is gated by shownCouponMsg, which is set only after it is actually
        // shown; every other id is shown each time.
        if (dialogId == DialogUtil.DIALOG_ID_REFUND_COUPON) {
            if (!shownCouponMsg) {
                DialogUtil.show(this, dialogId, attrs)
                shownCouponMsg = true
            }
        } else {
            DialogUtil.show(this, dialogId, attrs)
        }
    }
    override fun showDiscountListDialog(dialogId: Int, items: Array<DiscExListDialogFragment.DiscExListItem>) {
        DialogUtil.showWithCustomItems(this, dialogId, items)
    }

    /**
     * When the grid is current, the category is switched in place. When an option or combo pane is
     * showing, the pane is replaced by a menu grid for that category.
     */
    override fun updateMenuFragmentCategory(categoryId: String) {
        val fragment = menuFragment
        if (fragment is MenuFragment) {
            this.categoryId = categoryId
            fragment.changeCategory(categoryId)
        } else {
            setMenuFragment(categoryId)
        }
    }

    /**
     * The refunding total uses getAmountTextValue, while paid and corrected are comma-separated
     * into the refund_detail string. The values are then cached for saving and for the payment
     * screen.
     */
    override fun updateAmount(refunding: BigDecimal, paid: BigDecimal, corrected: BigDecimal) {
        findViewById<TextView>(R.id.refund_amount).text = RegiTextUtil.getAmountTextValue(refunding)
        findViewById<TextView>(R.id.refund_detail).text =
                getString(R.string.refund_detail, RegiTextUtil.getCommaSeparatedValue(paid),
                        RegiTextUtil.getCommaSeparatedValue(corrected))

        this.refundingAmount = refunding
        this.paidAmount = paid
        this.correctedAmount = corrected
    }

    override fun showOptions(menuId: String, orderId: String) {
        setOptionFragment(menuId, orderId)
    }

    override fun showCombos(menuId: String, orderId: String, visStoreId: String) {
        setComboMenuFragment(menuId, orderId, visStoreId)
    }

    /**
     * Does nothing while the menu grid is showing. Otherwise it hides the option or combo pane in
     * its own transaction, then restores the grid at the remembered categoryId.
     */
    override fun closeFragment() {
        val fragment = menuFragment
        if (fragment is MenuOptionFragment || fragment is ComboMenuFragment) {
            val fm = supportFragmentManager
            val ft = fm.beginTransaction()
            ft.hide(menuFragment)
            ft.commit()
            setMenuFragment(categoryId)
        }
    }

    /**
     * The argument bundle and the "EDIT_QUANTITY" tag travel with the dialog, and onConfirm
     * receives the bundle back with the chosen value.
     */
    override fun showEditQuantityDialog(value: Long, argument: Bundle?) {
        val numberColor = ContextCompat.getColor(this, R.color.default_text_color)
        DialogUtil.showNumberInputDialog(this, DialogUtil.DIALOG_ID_INPUT_NUMBER,
                getString(R.string.order_list_quantity), value, 1000L, "", "",
                numberColor, numberColor, argument, "EDIT_QUANTITY")
    }


    /**
     * The presenter must already be assigned, because the lateinit read and the cast to
     * OrderActivityPresenterListener happen on every call.
     */
    private fun setMenuFragment(categoryId: String) {
        this.categoryId = categoryId
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        // A fragment found by tag keeps its own category; newInstance, and therefore the
        // categoryId argument, is used only when none exists.
        menuFragment = fm.findFragmentByTag("MenuFragment") ?:
                MenuFragment.newInstance(categoryId, menuItemHeight)
        (menuFragment as MenuFragment).setListener(presenter as OrderActivityPresenterListener)
        ft.replace(R.id.item_fragment, menuFragment, "MenuFragment")
        ft.commit()
        setMenuFragmentShadow(false)
    }

    override fun onClickConfirm(order: OrderData) {
        presenter.addCustomOrder(order)
    }

    /**
     * The enter/exit animation plays only when coming from another pane type, not when switching
     * between option panes.
     */
    private fun setOptionFragment(menuId: String, orderId: String) {
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        if (menuFragment !is MenuOptionFragment) {
            ft.setCustomAnimations(R.anim.anim_option_enter, R.anim.anim_option_exit)
        }
        // Tagging by orderId lets each order's option fragment be found again in the manager
        // instead of being rebuilt.
        val tag = "MenuOptionFragment" + orderId
        menuFragment = fm.findFragmentByTag(tag) ?:
                MenuOptionFragment.newInstance(menuId, orderId)
        ft.replace(R.id.item_fragment, menuFragment, tag)
        ft.commit()
        setMenuFragmentShadow(true)
    }

    /**
     * Follows the same per-order tag pattern as setOptionFragment, but without a custom animation.
     */
    private fun setComboMenuFragment(menuId: String, orderId: String, visStoreId: String) {
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()

        val tag = "ComboMenuFragment" + orderId
        menuFragment = fm.findFragmentByTag(tag) ?:
                ComboMenuFragment.newInstance(menuId, orderId, visStoreId)
        ft.replace(R.id.item_fragment, menuFragment, tag)
        ft.commit()
        setMenuFragmentShadow(true)
    }

    /**
     * Elevation is only set from API 21 (Lollipop) upward; on older versions the shadow is
     * skipped.
     */
    private fun setMenuFragmentShadow(isEnable: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val frame = findViewById<FrameLayout>(R.id.item_fragment)
            frame.elevation = if (isEnable) shadow else 0.0f
        }
    }

    private fun setupCategoryListFragment(visStoreId: String): CategoryListFragment {
        val fragment: CategoryListFragment?
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        // Looking up by tag first means a recreated activity keeps the existing fragment rather
        // than stacking a second one.
        fragment = fm.findFragmentByTag("RefundCategoryListFragment") as CategoryListFragment? ?:
                CategoryListFragment.newInstance(visStoreId)
        ft.replace(R.id.category_fragment, fragment, "RefundCategoryListFragment")
        ft.commit()
        return fragment
    }

    private fun setupOrderListFragment(): RefundOrderListFragment {
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        // Also stored in the field, because gotoRefundPayment and the dialog listeners read the
        // list from it.
        orderListFragment = fm.findFragmentByTag("RefundOrderListFragment") as RefundOrderListFragment? ?:
                RefundOrderListFragment.newInstance(null)
        ft.replace(R.id.order_list_layout, orderListFragment, "RefundOrderListFragment")
        ft.commit()
        return orderListFragment
    }

    /**
     * The checks run in order, and the first one that fails stops navigation. The order is: no
     * changes at all, then a sell-by-weight line without a quantity (a position other than −1),
     * then hasNotFilledOrder. The memo is stored before the payment screen starts, and this
     * activity stays open.
     */
    private fun gotoRefundPayment() {
        FirebaseMonitoring(Action.REFUND_CHECK).track()

        if (presenter.notChangedOriginalOrderAndNoAdditionalOrder()) {
            DialogUtil.show(this, DialogUtil.DIALOG_ID_NOT_CHANGES_ORDER)
            return
        }
        val unenteredSellByWeightOrderPosition = presenter.isAnyUnenteredSellByWeightOrder()
        if (unenteredSellByWeightOrderPosition != -1) {
            val bundle = Bundle()
            // The list position is stored so that UnenteredSellByWeightOrderDialogListener can
            // scroll to that line when the dialog's positive button is pressed.
            bundle.putInt(NOT_FILLED_ITEM_POSITION, unenteredSellByWeightOrderPosition)
            DialogUtil.show(this, DialogUtil.DIALOG_ID_MISSING_INPUT_SELL_BY_WEIGHT_QUANTITY_CONFIRM_ORDER, bundle)
            return
        }

        val listData = orderListFragment.getDisplayDataList()
        if (presenter.hasNotFilledOrder(listData)) {
            return
        }

        presenter.getStoreMemoValue()?.let{
            val memoDao = DaoFactory.getDao(RefundOrderMemoDao::class.java)
            memoDao.addOrUpdateRefundMemo(visStoreId, refundId, it)
        }

        val info = presenter.getTaxInfo()
        val startIntent = RefundPaymentActivity.getStartIntent(
                this, correctedAmount, refundingAmount, visStoreId, refundId, reason, regiPerson,
                presenter.getTakeoutData(), presenter.getServiceFeeAmount(), info.taxType, info.taxRate, presenter.getTaxAmount())
        startActivity(startIntent)
    }

    /**
     * Without an argument bundle the result is dropped. Otherwise the value is truncated by toInt,
     * so 2.7 becomes 2.
     */
    override fun onConfirm(fragment: NumberInputDialogFragment?, dialogId: Int, arguments: Bundle?, value: BigDecimal) {
        if (arguments == null) {
            return
        }
        presenter.updateQuantity(value.toInt(), arguments)
    }

    /**
     * Maps each dialog id to the inner listener that handles it; unlisted ids fall back to the
     * superclass.
     */
    override fun getListener(fragment: DialogFragment, dialogId: Int, arguments: Bundle?): AbstractAlertDialogFragment.Listener? {
        return when (dialogId) {
            DialogUtil.DIALOG_ID_MISSING_INPUT_SELL_BY_WEIGHT_QUANTITY_CONFIRM_ORDER -> UnenteredSellByWeightOrderDialogListener()
            DialogUtil.DIALOG_ID_HAS_UNSELECTED_OPTION, DialogUtil.DIALOG_ID_HAS_UNSELECTED_COMBO -> NotFilledOrderDialogListener()
            DialogUtil.DIALOG_ID_SELECT_DISCOUNT -> SelectDiscountDialogListener()
            else -> super.getListener(fragment, dialogId, arguments)
        }
    }

    /**
     * Cancelling the number dialog leaves the quantity unchanged.
     */
    override fun onCancel(fragment: NumberInputDialogFragment?, dialogId: Int, arguments: Bundle?) {
    }

    /**
     * Reads the position put under NOT_FILLED_ITEM_POSITION and scrolls the order list to it.
     */
    private inner class UnenteredSellByWeightOrderDialogListener : AbstractAlertDialogFragment.BaseListener() {
        override fun onPositiveButtonClick(fragment: DialogFragment, dialogId: Int, arguments: Bundle?) {
            if (arguments != null) {
                val position = arguments.getInt(NOT_FILLED_ITEM_POSITION)
                orderListFragment.listView.setSelection(position)
            }
        }
    }

    /**
     * Reads the same key as the sell-by-weight listener and behaves the same way, for the
     * unselected option and combo dialogs.
     */
    private inner class NotFilledOrderDialogListener : AbstractAlertDialogFragment.BaseListener() {
        override fun onPositiveButtonClick(fragment: DialogFragment, dialogId: Int, arguments: Bundle?) {
            if (arguments != null) {
                val position = arguments.getInt(NOT_FILLED_ITEM_POSITION)
                orderListFragment.listView.setSelection(position)
            }
        }
    }

    /**
     * The index of the tapped discount item is passed, with the dialog's arguments, to the
     * presenter.
     */
    private inner class SelectDiscountDialogListener : AbstractAlertDialogFragment.BaseListener() {
        override fun onItemClick(fragment: DialogFragment, dialogId: Int, arguments: Bundle?, which: Int) {
            presenter.addDiscount(which, arguments)
        }
    }

    companion object {
        private const val ARG_VIS_STORE_ID = "ARG_VIS_STORE_ID"
        private const val ARG_REGI_PERSON_DATA = "ARG_REGI_PERSON_DATA"
        private const val ARG_REFUND_REASON = "ARG_REFUND_REASON"
        private const val ARG_REFUND_ID = "ARG_REFUND_ID"
        private const val KEY_REFUNDING_AMOUNT = "KEY_REFUNDING_AMOUNT"
        private const val KEY_SETTLE_AMOUNT = "KEY_SETTLE_AMOUNT"
        private const val KEY_CORRECTED_AMOUNT = "KEY_CORRECTED_AMOUNT"
        private const val KEY_SHOWN_COUPON_MSG = "KEY_SHOWN_COUPON_MSG"

        const val NOT_FILLED_ITEM_POSITION = "NOT_FILLED_ITEM_POSITION"

        /**
         * Puts the four extras that onCreate reads on a fresh launch.
         */
        fun getStartIntent(context: Context, visStoreId: String, refundId: String,
                           regiPerson: RegiPersonData, reason: String): Intent {
            val intent = Intent(context, RefundOrderActivity::class.java)
            intent.putExtra(ARG_VIS_STORE_ID, visStoreId)
            intent.putExtra(ARG_REFUND_ID, refundId)
            intent.putExtra(ARG_REGI_PERSON_DATA, regiPerson)
            intent.putExtra(ARG_REFUND_REASON, reason)
            return intent
        }
    }
}
