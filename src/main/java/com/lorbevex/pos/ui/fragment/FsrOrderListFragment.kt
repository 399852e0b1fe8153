/*
 * Shows the current order's lines in a ListView and passes the edits made there to an
 * OrderActivityPresenter, which holds the order state and builds the rows to display. The edits
 * covered are quantity, price, weighed quantity, deletion, discounts, packaging, the store memo
 * and the member. Each edit opens a dialog with a Bundle that holds the row position and a flag
 * for the kind of edit. The dialog returns that Bundle through onConfirm, or through a listener
 * picked by getListener, and the fragment then calls the presenter. When a passcode is needed, the
 * Bundle first passes through the passcode dialog, and SuccessPasscodeListener then reopens the
 * intended step. After each reload the rows are copied to the customer display, and member changes
 * pushed through LsWebSocketViewModel are applied once both the view and the presenter exist.
 */
package com.lorbevex.pos.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.PopupMenu
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.ListFragment
import androidx.fragment.app.activityViewModels
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.lorbevex.oes.db.task.HandyTask
import com.lorbevex.oes.service.HttpMenuInputTask
import com.lorbevex.pos.R
import com.lorbevex.pos.analytics.Action
import com.lorbevex.pos.analytics.FirebaseMonitoring
import com.lorbevex.pos.analytics.Page
import com.lorbevex.pos.io.data.OrderDisplayItem
import com.lorbevex.pos.io.data.OrderDisplayItem.OrderDisplayType
import com.lorbevex.pos.io.data.OrderListDisplayData
import com.lorbevex.pos.io.data.OrderMemoData
import com.lorbevex.pos.io.data.SecondPrivilegeDiscountData
import com.lorbevex.pos.io.dto.DiscExHistData
import com.lorbevex.pos.io.dto.MemberData
import com.lorbevex.pos.io.dto.OrderData
import com.lorbevex.pos.io.dto.ReasonDeleteOrderData
import com.lorbevex.pos.io.retrofit.RetrofitManager
import com.lorbevex.pos.io.retrofit.throwable.MssException
import com.lorbevex.pos.model.AllMasterCache
import com.lorbevex.pos.model.CouponModel
import com.lorbevex.pos.model.HttpResponseModel
import com.lorbevex.pos.model.MemberModel
import com.lorbevex.pos.preference.dao.PasswordRequestSettingDao
import com.lorbevex.pos.presenter.OrderActivityPresenter
import com.lorbevex.pos.ui.adapter.FsrOrderListAdapter
import com.lorbevex.pos.ui.model.LsWebSocketViewModel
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
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Numeric dialogs report back through onConfirm and onCancel, from
 * NumberInputDialogFragment.Listener. Alert dialogs report back through getListener, from
 * AbstractAlertDialogFragment.Callback.
 */
class FsrOrderListFragment : ListFragment(),
        NumberInputDialogFragment.Listener,
        AbstractAlertDialogFragment.Callback {
    /**
     * Bound by ButterKnife in onCreateView and released by unbinder in onDestroyView, so it is
     * only usable while the view exists.
     */
    @BindView(android.R.id.list)
    lateinit var orderListView: ListView
    /**
     * Starts as the KEY_ORDER_ID argument and is overwritten by selectOrder, refreshOrderList and
     * reset; getSelectedPosition searches the rows for this id.
     */
    var selectedOrderId: String? = null
    /**
     * Set only by refreshOrderList from its addMemo argument; other classes can read it but not
     * write it.
     */
    var selectMemo = false
        private set
    /**
     * There are two member labels: this one in the list header, and memberEmptyView inside the
     * empty view shown when there are no rows. setMember writes both, so whichever one is visible
     * is up to date.
     */
    private var memberView: TextView? = null
    private var memberEmptyView: TextView? = null
    private lateinit var headerView: View
    private lateinit var pendingView: TextView
    /**
     * Built on the first showMemberMenu call and then reused.
     */
    private var memberMenu: PopupMenu? = null
    private lateinit var orderAdapter: FsrOrderListAdapter
    private val viewModel: OrderViewModel by activityViewModels()
    private val lsWebSocketViewModel: LsWebSocketViewModel by activityViewModels()
    /**
     * Turns true in onViewCreated, once viewLifecycleOwner is available, so that setPresenter
     * knows it may register the LiveData observer.
     */
    private val lsWebSocketViewModelPrepared = AtomicBoolean(false)
    /**
     * Read from the arguments on every access, so a store id written by reset is seen by later
     * memo saves. It is null when the fragment has no arguments.
     */
    private val visStoreId: String?
        get() = arguments?.getString(KEY_VIS_STORE_ID)
    /**
     * Assigned only in showCustomerDisplay, so selectOrder, refreshOrderList, scrollToLastOrder
     * and refreshDiscountList need an earlier reload or reset before they touch it.
     */
    private lateinit var customerDisplay: BaseCustomerDisplayPresentation

    private lateinit var presenter: OrderActivityPresenter

    private var unbinder: Unbinder? = null

    /**
     * presenter must already be set when this runs, because the member click handlers and the
     * adapter constructor use it, and reading an unset lateinit throws.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.fragment_order_list, container, false)
        unbinder = ButterKnife.bind(this, view)

        // requireArguments throws if the fragment was created without arguments, as it would be
        // without newInstance.
        selectedOrderId = requireArguments().getString(KEY_ORDER_ID)
        headerView = View.inflate(context, R.layout.item_order_header, null)
        memberView = headerView.findViewById(R.id.item_order_header_search_label)
        memberView!!.visibility = if (RegiUtil.isSingaporeStore()) View.GONE else View.VISIBLE
        memberView!!.setOnClickListener {
            viewModel.requestHideKeyboard()
            // With no member selected, a tap starts a search; with a member selected, it opens the
            // popup with detail, cancel and search again.
            if (presenter.getMemberData() == null) {
                showSearchDialog()
            } else {
                showMemberMenu()
            }
            FirebaseMonitoring(Action.FSRV2_MEMBER_SEARCH184).track()
        }
        pendingView = headerView.findViewById(R.id.item_order_header_pending)
        pendingView.visibility = View.GONE
        headerView.findViewById<View>(R.id.item_order_header_memo).setOnClickListener { openMemoEditor() }
        // The header is added only when CRM or the member system is valid. Because it is added
        // before setAdapter, orderListView.adapter wraps orderAdapter, and its count and positions
        // include the header row.
        if (AllMasterCache.isCrmValid() || AllMasterCache.isMemberSystemValid())
            orderListView.addHeaderView(headerView)
        orderListView.setEmptyView(view.findViewById(R.id.list_empty))
        // 余白領域のタップ時にキーボードを隠す
        orderListView.setOnTouchListener { _, motionEvent ->
            if(motionEvent.action == MotionEvent.ACTION_DOWN) {
                viewModel.requestHideKeyboard()
            }
            orderListView.performClick()
        }
        orderListView.emptyView.setOnClickListener{ viewModel.requestHideKeyboard() }
        val emptyView = orderListView.emptyView
        // The pending label in the empty view stays hidden, and it is also greyed and made
        // non-clickable.
        val emptyPendingView = emptyView.findViewById<TextView>(R.id.item_order_header_pending)
        emptyPendingView.visibility = View.GONE
        emptyPendingView.setTextColor(resources.getColor(R.color.background_color_disable))
        emptyPendingView.isClickable = false
        emptyView.findViewById<View>(R.id.item_order_header_memo).setOnClickListener { openMemoEditor() }
        memberEmptyView = emptyView.findViewById(R.id.item_order_header_search_label)
        memberEmptyView!!.visibility = if (RegiUtil.isSingaporeStore()) View.GONE else View.VISIBLE
        memberEmptyView!!.setOnClickListener {
            viewModel.requestHideKeyboard()
            if (presenter.getMemberData() == null) {
                showSearchDialog()
            } else {
                showMemberMenu()
            }
            FirebaseMonitoring(Action.ORDER_MEMBER_SEARCH).track()
        }
        // The adapter gets the same viewModel and presenter, plus this fragment.
        orderAdapter = FsrOrderListAdapter(viewModel, requireContext(), presenter, this)
        orderListView.adapter = orderAdapter
        return view
    }

    /**
     * The dialog starts from the memo currently in memoLiveData. Its id DIALOG_ID_INPUT_MEMO makes
     * getListener send the positive button to InputMemoListener.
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

    /**
     * Observation of LsWebSocketViewModel starts only from a setPresenter call made after the flag
     * below is set.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //FIXME 一番初めの時にlsWebSocketViewModel.observeViewModelが動かない
        lsWebSocketViewModelPrepared.set(true)
        // Viewが作られるより先にvisStoreIDが用意されていることもあるためここで取得しmemoを復元する
        visStoreId?.let{vid->
            viewModel.restoreMemo(vid)
        }
    }

    /**
     * Observers are removed through viewLifecycleOwner, which is still valid at this point, before
     * the ButterKnife bindings are released.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        lsWebSocketViewModel.memberListLiveModel.removeObservers(this.viewLifecycleOwner)
        unbinder?.unbind()
    }

    /**
     * Any existing observer is removed before observing again, so repeated calls such as those
     * from reset do not stack duplicate observers. Before onViewCreated the presenter is only
     * stored.
     */
    fun setPresenter(presenter: OrderActivityPresenter) {
        this.presenter = presenter
        if (lsWebSocketViewModelPrepared.get()) {
            lsWebSocketViewModel.memberListLiveModel.removeObservers(this.viewLifecycleOwner)
            observeViewModel()
        }
    }

    /**
     * On each emission, the member entry whose visStoreId matches the presenter's store becomes
     * the member, tagged with the source "ls"; if none matches, the member is removed. For
     * example, with entries for stores A and B and a presenter on store B, B's member is shown;
     * with no entry for B, the member label falls back to the search text.
     */
    private fun observeViewModel() {
        lsWebSocketViewModel.memberListLiveModel.observe(this.viewLifecycleOwner, {
            // Guards against the lateinit presenter being read before setPresenter has run.
            if (this@FsrOrderListFragment::presenter.isInitialized) {
                val memberData = it.firstOrNull { member ->
                    member.visStoreId == this@FsrOrderListFragment.presenter.visStoreId
                }?.member
                if (memberData != null) {
                    presenter.setMemberInfo(memberData, null, "ls")
                } else {
                    presenter.removeMemberInfo()
                }
                this@FsrOrderListFragment.setMember(memberData)
            }
        })
    }

    override fun getListener(
        fragment: DialogFragment,
        dialogId: Int,
        arguments: Bundle?
    ): AbstractAlertDialogFragment.Listener? {
        // A new listener object is built for each request, and the inner-class listeners read
        // presenter when the button is clicked. Unknown ids are logged and return null.
        return when (dialogId) {
            DialogUtil.DIALOG_ID_INPUT_MEMO -> {
                InputMemoListener()
            }
            DialogUtil.DIALOG_ID_CONFIRM_DELETE_ORDER -> {
                ConfirmDeleteOrderDialogListener()
            }
            DialogUtil.DIALOG_ID_PASSWORD_REQUEST -> {
                SuccessPasscodeListener()
            }
            DialogUtil.DIALOG_ID_PACKAGE_SELECT_NUM -> {
                PackageNumSelect()
            }
            else -> {
                Debug.w("default dialogId: $dialogId")
                null
            }
        }
    }

    // 数量入力ダイアログ
    fun editQuantity(
        position: Int,
        value: Long,
        maxValue: Long,
        prefix: String,
        suffix: String,
        zeroColor: Int,
        nonZeroColor: Int,
        type: OrderDisplayType?
    ) {
        // The Bundle gets the row position and exactly one edit flag, chosen by type. OPTION,
        // COMBO_OPTION and SECOND_PRIVILEGE_DISCOUNT have their own flags; every other type,
        // including null, uses DIALOG_ARG_EDIT_QUANTITY.
        val args = Bundle()
        // アイテムの位置を渡しておく
        args.putInt(DIALOG_ARG_POSITION, position)
        when (type) {
            OrderDisplayType.OPTION -> {
                args.putBoolean(DIALOG_ARG_EDIT_OPTION_QUANTITY, true)
            }
            OrderDisplayType.COMBO_OPTION -> {
                args.putBoolean(DIALOG_ARG_EDIT_COMBO_OPTION_QUANTITY, true)
            }
            OrderDisplayType.SECOND_PRIVILEGE_DISCOUNT -> {
                args.putBoolean(DIALOG_ARG_EDIT_SECOND_PRIVILEGE, true)
            }
            else -> {
                args.putBoolean(DIALOG_ARG_EDIT_QUANTITY, true)
            }
        }
        args.putBoolean("DIALOG_ARG_ZERO_INPUT_NUM", true)
        // The dialog hands this Bundle back to onConfirm as its arguments.
        DialogUtil.showNumberInputDialog(
            this,
            DialogUtil.DIALOG_ID_INPUT_NUMBER,
            getString(R.string.order_list_quantity),
            value,
            maxValue,
            prefix,
            suffix,
            zeroColor,
            nonZeroColor,
            args
        )
    }
    /**
     * The upper limit is maxValue minus 0.1 as a double, so a maxValue of 100 allows up to 99.9.
     * The entered value returns through onConfirm under DIALOG_ARG_EDIT_SELL_BY_WEIGHT_QUANTITY.
     */
    fun editSellByWeightQuantity(
        position: Int,
        maxValue: Long,
        zeroColor: Int,
        nonZeroColor: Int,
        sellByWeightUnit: String?,
        sellByWeightQuantity: BigDecimal?,
    ) {
        val args = Bundle()
        // アイテムの位置を渡しておく
        args.putInt(DIALOG_ARG_POSITION, position)
        args.putBoolean(DIALOG_ARG_EDIT_SELL_BY_WEIGHT_QUANTITY, true)

        DialogUtil.showSellByWeightQuantityInputDialog(
                this,
                DialogUtil.DIALOG_ID_INPUT_SELL_BY_WEIGHT_QUANTITY,
                sellByWeightUnit,
                sellByWeightQuantity,
                maxValue.toDouble().minus(0.1),
                zeroColor,
                nonZeroColor,
                true,
                args
        )
    }

    // 削除ボタン押して発動
    fun showCancelReasonDialog (
            orderData: OrderDisplayItem
    ) {
        // The Bundle carries the tapped item and one ReasonDeleteOrderData for each string in
        // R.array.reason_delete_order. ConfirmDeleteOrderDialogListener later takes the first
        // reason marked isSelected.
        val bundle = Bundle(1)
        bundle.putSerializable(DIALOG_ARG_ORDER_DATA, orderData)
        val reasonDeleteArray = requireContext().resources.getStringArray(R.array.reason_delete_order)
        val listReasons: MutableList<ReasonDeleteOrderData> = ArrayList(reasonDeleteArray.size)
        for (reason in reasonDeleteArray) {
            listReasons.add(ReasonDeleteOrderData(reason))
        }
        // The list is copied into an ArrayList because putSerializable needs a Serializable value,
        // and ArrayList is one.
        bundle.putSerializable(DIALOG_ARG_REASON_DELETE_ORDER_DATA, ArrayList(listReasons))
        FirebaseMonitoring(Page.FSRV2_REASON_MENU_DELETE195).track()
        DialogUtil.showWithCustomMessage(this, DialogUtil.DIALOG_ID_CONFIRM_DELETE_ORDER, orderData.name,
                bundle
        )
    }

    /**
     * The presenter decides whether this deletion needs a passcode. If it does, the item travels
     * in the passcode dialog's arguments with the DELETE_ORDER flag, so SuccessPasscodeListener
     * can open the reason dialog afterwards.
     */
    fun deleteOrder(orderData: OrderDisplayItem) {
        if (presenter.needInputPasscode(orderData)) {
            val args = Bundle()
            args.putInt(DIALOG_ARG_MENU_INPUT_PASSWORD_REQUEST_FLG, MENU_INPUT_PASSWORD_REQUEST_FLG_DELETE_ORDER)
            args.putSerializable(DIALOG_ARG_ORDER_DATA, orderData)
            DialogUtil.showPasswordRequestDialog(
                    this,
                    DialogUtil.DIALOG_ID_PASSWORD_REQUEST,
                    args
            )
        } else {
            showCancelReasonDialog(orderData)
        }
    }

    /**
     * The upper limit is maxValue minus 0.01, so a maxValue of 100000 allows up to 99999.99. The
     * old price is stored under DIALOG_ARG_BEFORE_PRICE so that onConfirm can pass it to
     * updatePrice next to the new one.
     */
    fun editPrice(
        position: Int,
        value: Number,
        maxValue: Long,
        prefix: String,
        suffix: String,
        zeroColor: Int,
        nonZeroColor: Int
    ) {
        val args = Bundle()
        // アイテムの位置を渡しておく
        args.putInt(DIALOG_ARG_POSITION, position)
        args.putBoolean(DIALOG_ARG_EDIT_PRICE, true)
        args.putSerializable(DIALOG_ARG_BEFORE_PRICE, value)
        val title = getString(R.string.order_list_price)
        DialogUtil.showNumeralInputDialog(
            this,
            DialogUtil.DIALOG_ID_INPUT_NUMERAL,
            title,
            value,
            maxValue.toDouble().minus(0.01),
            prefix,
            suffix,
            zeroColor,
            nonZeroColor,
            true,
            false,
            args
        )
    }

    override fun onConfirm(
        fragment: NumberInputDialogFragment,
        dialogId: Int,
        arguments: Bundle?,
        value: BigDecimal
    ) {
        // Arguments that are null are ignored. The edit is dropped if the row is no longer on
        // screen. For example, with firstVisiblePosition 10 and childCount 8, position 12 gives 2
        // and goes ahead, while position 5 gives -5 and returns.
        if (arguments != null) {
            val position = arguments.getInt(DIALOG_ARG_POSITION)
            val visiblePosition = position - orderListView.firstVisiblePosition
            if (visiblePosition < 0 || visiblePosition >= orderListView.childCount) {
                return
            }
            val displayData = orderAdapter.getItem(position)
            // Rows that are not orders, such as discount or memo rows, are ignored.
            if(!displayData.isOrderData()) { return }
            val orderData = displayData.orderData!!
            // Only one branch runs, checked in this order: price, weighed quantity, quantity, then
            // second privilege.
            if (arguments.getBoolean(DIALOG_ARG_EDIT_PRICE)) {
                val beforePrice = arguments.getSerializable(DIALOG_ARG_BEFORE_PRICE) as Number
                presenter.updatePrice(orderData, value, BigDecimal.valueOf(beforePrice.toDouble()))
            } else if (arguments.getBoolean(DIALOG_ARG_EDIT_SELL_BY_WEIGHT_QUANTITY)) {
                presenter.updateSellByWeightQuantity(orderData, value)
            } else if (arguments.getBoolean(DIALOG_ARG_EDIT_QUANTITY)) {
                // value.toInt() drops any fraction, so 2.9 is treated as 2. Entering the current
                // quantity again changes nothing and prints nothing.
                if (orderData.num == value.toInt()) {
                    return
                }
                // For an order already sent to the kitchen, the quantity never falls below 1. A
                // clone of originalData gets orderNum set to old minus new and is printed as a
                // cancel slip: 5 reduced to 3 prints a slip for 2, and 5 set to 0 keeps 1 and
                // prints a slip for 4.
                if (orderData.isSentKitchen()) {
                    if (value.toInt() > 0) {
                        presenter.updateQuantity(orderData, value.toInt())
                    } else {
                        // 0以下の値は強制的に１にする
                        presenter.updateQuantity(orderData, 1)
                    }
                    // Changing orderNum on a clone leaves originalData's own count as it was when
                    // the cancel slip is built.
                    val cloneOrderData = orderData.originalData.clone() as OrderData
                    val newQuantity = value.toInt().coerceAtLeast(1)
                    val deleteQuantity = orderData.num - newQuantity
                    cloneOrderData.orderNum = deleteQuantity
                    // The application context is passed, so printing does not depend on this
                    // fragment staying attached.
                    HttpMenuInputTask.printCancelOrderFromAirREGI(
                        requireContext().applicationContext,
                        cloneOrderData,
                        orderData.visStoreId,
                        HandyTask.handyDataOfRegiSelf
                    )
                } else {
                    presenter.updateQuantity(orderData, value.toInt())
                }
            } else if (arguments.getBoolean(DIALOG_ARG_EDIT_SECOND_PRIVILEGE)) {
                // The second-privilege count is truncated the same way, so 1.5 becomes 1.
                presenter.updateSecondPrivilegeDiscount(orderData, value.toInt())
            }
        }
    }

    /**
     * Cancelling a numeric dialog leaves the order unchanged.
     */
    override fun onCancel(fragment: NumberInputDialogFragment, dialogId: Int, arguments: Bundle?) {}

    fun deleteSecondPrivilegeDiscount(orderId: String) {
        FirebaseMonitoring(Action.DELETE_SPD_FSR).track()
        presenter.deleteSecondPrivilegeDiscount(orderId)
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty. A discount with a coupon code must be
     * unlocked on the server before removal; any other discount is deleted at once.
     */
    fun onDeleteDiscount(discount: DiscExHistData) {
        if (!TextUtils.isEmpty(discount.couponCode)) {
            removeCoupon(discount)
        } else {
            presenter.deleteDiscount(discount)
        }
    }

    fun onDeleteStoreMemo(storeMemo: OrderMemoData) {
        // The memo is cleared by saving "" for the current store, and the presenter is told there
        // is no memo. With no store id, nothing happens.
        visStoreId?.let { vid ->
            viewModel.saveMemo(vid, "")
            presenter.refreshStoreMemo(false)
        }
    }

    fun onEditStoreMemo(storeMemo: OrderMemoData) {
        // Opens the same editor as the header memo button, filled from memoLiveData.
        openMemoEditor()
    }

    fun onClickSecondPrivilegeDiscount(orderId: String, discount: SecondPrivilegeDiscountData) {
        FirebaseMonitoring(Action.APPLY_SPD_FSR).track()
        // When the menu input password setting is on, only the order id and discount id go into
        // the Bundle. SuccessPasscodeListener then calls the presenter overload that takes the
        // discount id; otherwise the discount object is passed straight away.
        if (PasswordRequestSettingDao.isMenuInputSettingOn(false)) {
            val args = Bundle()
            args.putInt(DIALOG_ARG_MENU_INPUT_PASSWORD_REQUEST_FLG, PASSWORD_REQUEST_ADD_SECOND_PRIVILEGE)
            args.putString(DIALOG_ARG_ORDER_ID, orderId)
            args.putString(DIALOG_ARG_SECOND_PRIVILEGE_ID, discount.id)
            DialogUtil.showPasswordRequestDialog(
                this,
                DialogUtil.DIALOG_ID_PASSWORD_REQUEST,
                args
            )
        } else {
            presenter.addSecondPrivilegeDiscount(orderId, discount)
        }
    }

    // パッケージ注文
    fun onChangePackageInfo(order: OrderDisplayItem, count: Int, isPackage: Boolean) {
        // count only matters when isPackage is true. notifyDataSetChanged redraws the existing
        // rows without rebuilding them from the presenter.
        if (isPackage) {
            presenter.changePackageCount(order, count)
        } else {
            presenter.cancelPackage(order)
        }
        orderAdapter.notifyDataSetChanged()
    }

    fun selectOrder(orderId: String?, scrollToItem: Boolean = false) {
        // The id is recorded even when no scrolling happens.
        selectedOrderId = orderId
        if (scrollToItem) {
            // Only order rows not yet sent to the kitchen can match, so a sent row with the same
            // id is never scrolled to.
            val index = orderAdapter.items.indexOfFirst {
                it.isOrderData() && !it.orderData!!.isSentKitchen() && it.orderData!!.orderId == orderId
            }
            // Only an index above 0 scrolls. A match in the first row, or no match (-1), leaves
            // both the list and the customer display where they are.
            if (index > 0) {
                listView.setSelection(index)
                customerDisplay.setOrderPosition(index, selectedOrderId)
            }
        }
    }

    fun refreshOrderList(orderId: String? = null, addMemo: Boolean = false) {
        // The rows are rebuilt before getSelectedPosition runs, because that method reads the
        // adapter count and rows.
        selectedOrderId = orderId
        selectMemo = addMemo
        reloadList()
        // With no selected id, or when a memo was just added, the last row is selected; otherwise
        // the row holding selectedOrderId is. The customer display gets the same position and the
        // addMemo flag.
        val position = getSelectedPosition(TextUtils.isEmpty(selectedOrderId) || addMemo)
        orderListView.setSelection(position)
        orderAdapter.notifyDataSetChanged()
        customerDisplay.setOrderPosition(position, selectedOrderId, addMemo)
    }

    fun scrollToLastOrder() {
        // When there are no rows, neither the list nor the customer display moves.
        if (orderAdapter.items.isNotEmpty()) {
            orderListView.setSelection(orderAdapter.items.size -1)
            customerDisplay.setOrderPosition(orderAdapter.items.size -1, null)
        }
    }

    fun refreshDiscountList() {
        // Before onCreateView, or after onDestroyView, there is no list to reload.
        if (view == null) {
            return
        }
        reloadList()
        // Uses the wrapped adapter's count, so the header row is counted. With a count of 6, the
        // list selects 5 and the customer display gets 6.
        val position = orderListView.adapter.count - 1
        orderListView.setSelection(position)
        customerDisplay.setOrderPosition(position + 1, null)
    }

    val adapter: FsrOrderListAdapter
        get() = orderAdapter

    /**
     * Returns an empty list until onCreateView has created the adapter, so callers may read it
     * early.
     */
    val displayDataList: List<OrderListDisplayData>
        get() = if (!this::orderAdapter.isInitialized) listOf() else orderAdapter.items

    /**
     * Returns true for any order row not yet sent to the kitchen. When there is none, it returns
     * true only if the presenter has an unsent store memo. Unlike displayDataList, it needs
     * orderAdapter to be initialized.
     */
    fun existsUnconfirmedOrder(): Boolean {
        val unconfirmedOrder = orderAdapter.items.any {
            it.isOrderData() && !it.orderData!!.isSentKitchen()
        }
        if (unconfirmedOrder) return true
        return presenter.hasUnsentStoreMemo()
    }

    /**
     * Starts from the last row index of the wrapped adapter. When isEdited is false, it searches
     * indexes 1 up to, but not including, that last index for the first row whose orderId equals
     * selectedOrderId. With a count of 5 and the id at index 3, it returns 3; if the id is absent,
     * it returns 4.
     */
    private fun getSelectedPosition(isEdited: Boolean): Int {
        var position = orderListView.adapter.count - 1
        if (!isEdited) {
            for (i in 1 until position) {
                val item =
                    orderListView.adapter.getItem(i) as OrderListDisplayData
                // Rows that are not orders have no orderData, so their null orderId never equals a
                // non-empty selectedOrderId.
                val data = item.orderData
                if (selectedOrderId == data?.orderId) {
                    position = i
                    break
                }
            }
        }
        return position
    }

    /**
     * The adapter and the customer display are both filled from the same fresh list from the
     * presenter. This also replaces customerDisplay.
     */
    private fun reloadList() {
        orderAdapter.items.clear()
        val events = presenter.createOrderListDisplayData()
        orderAdapter.items.addAll(events)
        orderAdapter.notifyDataSetChanged()
        showCustomerDisplay(events)
    }

    /**
     * Shows a loading dialog under the tag, runs the unlock request on the io scheduler, and
     * handles the result on the main thread. On success, the dialog is dismissed only while the
     * fragment is attached, but the discount is deleted either way.
     */
    private fun removeCoupon(discExHistData: DiscExHistData) {
        val tag = "TAG_UNLOCK_COUPON"
        DialogUtil.show(this, DialogUtil.DIALOG_ID_LOADING, tag)
        val couponCodes = CouponModel.createSingleCouponCodes(discExHistData)
        val completable = RetrofitManager.requestCouponUnlock(couponCodes)
        completable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : CompletableObserver {
                override fun onSubscribe(d: Disposable) {}
                override fun onComplete() {
                    if (isAdded) {
                        DialogUtil.dismiss(parentFragmentManager, tag)
                    }
                    presenter.deleteDiscount(discExHistData)
                }

                override fun onError(e: Throwable) {
                    // Once the activity is gone, the error is ignored and the discount stays.
                    if (activity == null) {
                        return
                    }
                    if (isAdded) {
                        DialogUtil.dismiss(parentFragmentManager, tag)
                    }
                    val exception = HttpResponseModel.getMssException(e)
                    val statusCode = exception.code
                    when (statusCode) {
                        // A coupon lock error still removes the discount locally. An internal
                        // server error shows the maintenance dialog, and any other error shows the
                        // dialog that HttpResponseModel builds from the exception.
                        MssException.ERROR_CODE_COUPON_LOCK_ERROR -> {
                            presenter.deleteDiscount(discExHistData)
                        }
                        MssException.ERROR_CODE_INTERNAL_SERVER_ERROR -> {
                            DialogUtil.show(
                                activity,
                                DialogUtil.DIALOG_ID_UNDER_MAINTENANCE
                            )
                        }
                        else -> {
                            DialogUtil.show(
                                activity,
                                HttpResponseModel.getErrorDialog(exception)
                            )
                        }
                    }
                }
            })
    }

    fun setMember(memberData: MemberData?) {
        // With no member, both labels show the search prompt.
        if (memberData == null) {
            memberView!!.text = getString(R.string.menu_crm_search_full)
            memberEmptyView!!.text = getString(R.string.menu_crm_search_full)
        } else {
            // Names that are null or blank count as missing. The label uses memberName, then
            // nickName, then the nickname-unset string. For example, a blank name with nickname
            // "n1" shows "n1".
            var memberName = if (memberData.memberName == null || memberData.memberName.isBlank()) null else memberData.memberName
            val nickname = if (memberData.nickName == null || memberData.nickName.isBlank()) null else memberData.nickName
            if (memberName == null) memberName = nickname ?: getString(R.string.member_detail_base_info_nickname_unset)
            memberView!!.text = getString(R.string.member_actionbar_qsr, memberName)
            memberEmptyView!!.text = getString(R.string.member_actionbar_qsr, memberName)
            memberView!!.text = getString(R.string.member_actionbar_qsr, memberName)
            memberEmptyView!!.text = getString(R.string.member_actionbar_qsr, memberName)
        }
    }

    private fun initMemberMenu() {
        val context = context
        // The anchor is chosen when the menu is first built: the label in the empty view if it is
        // visible, otherwise the header label. Since memberMenu is cached, that anchor is kept
        // afterwards.
        val anchor = if (memberEmptyView!!.visibility == View.VISIBLE) memberEmptyView else memberView
        memberMenu = PopupMenu(context, anchor)
        val popupMenu = memberMenu
        val popupMenuInflater = popupMenu!!.menuInflater
        popupMenuInflater.inflate(R.menu.crm_selected_payment_activity, popupMenu.menu)
        popupMenu.setOnMenuItemClickListener { item ->
            Debug.v("" + item.title + item.itemId)
            when (item.itemId) {
                R.id.menu_show_member_detail -> {
                    showMemberDetail()
                }
                // Cancelling removes the member in the presenter, then redraws the labels from
                // whatever getMemberData now returns.
                R.id.menu_cancel_selected_member -> {
                    presenter.removeMemberInfo()
                    setMember(presenter.getMemberData())
                }
                R.id.menu_input_barcode_number -> {
                    showSearchDialog()
                }
            }
            // Returning true marks every menu click as handled.
            true
        }
    }

    private fun showMemberDetail() {
        // Does nothing when no member is selected.
        val memberData = presenter.getMemberData()
        if (memberData != null) {
            DialogUtil.show(
                this,
                DialogUtil.DIALOG_ID_MEMBER_DETAIL,
                MemberModel.getDialogArguments(memberData, presenter.getOrderAmount())
            )
        }
    }

    private fun showSearchDialog() {
        // Uses the camera scanner only when CRM is valid and the device has a camera; otherwise it
        // shows the customer dialog.
        if (AllMasterCache.isCrmValid() && BarcodeScanCameraUtil.hasCamera()) {
            BarcodeScanCameraUtil.getOneDScanIntegrator(activity).initiateScan()
        } else {
            DialogUtil.show(this, DialogUtil.DIALOG_ID_CUSTOMER)
        }
    }

    private fun showMemberMenu() {
        if (memberMenu == null) {
            initMemberMenu()
        }
        memberMenu!!.show()
    }

    /**
     * Switches the fragment to the presenter of another store. The new id is written into the
     * arguments so that the visStoreId getter sees it; if the fragment has no arguments, it is not
     * stored. The memo for that store is restored and the observer is registered again. When the
     * view does not exist yet, nothing else changes.
     */
    fun reset(presenter: OrderActivityPresenter) {
        val newVisStoreId = presenter.visStoreId
        arguments?.putString(KEY_VIS_STORE_ID, newVisStoreId)
        viewModel.restoreMemo(newVisStoreId)
        setPresenter(presenter)
        if (memberView == null) {
            return
        }

        // An empty id or "NO_VIS_STORE_ID" clears the member, the rows and the selection, and puts
        // the customer display on its idle screen. Otherwise the list is reloaded and the current
        // selectedOrderId is kept.
        if (newVisStoreId.isEmpty() || newVisStoreId == "NO_VIS_STORE_ID") {
            setMember(null)
            orderAdapter.items.clear()
            orderAdapter.notifyDataSetChanged()
            orderListView.setSelection(ListView.INVALID_POSITION)
            showCustomerDisplay(emptyList())
        } else {
            setMember(presenter.getMemberData())
            refreshOrderList(selectedOrderId)
        }
    }

    private fun showCustomerDisplay(events: List<OrderListDisplayData>) {
        // With no rows the display switches to the IDLE screen, otherwise to the ORDER screen. In
        // both cases the returned presentation is kept and given the rows.
        customerDisplay =
            if (events.isNullOrEmpty()) CustomerDisplayManager.getInstance()
                .show(CustomerDisplayManager.ScreenType.IDLE) else CustomerDisplayManager.getInstance()
                .show(CustomerDisplayManager.ScreenType.ORDER)
        customerDisplay.updateOrder(events)
    }

    // 削除の処理
    private inner class ConfirmDeleteOrderDialogListener : AbstractAlertDialogFragment.BaseListener() {


        override fun onPositiveButtonClick(
                fragment: DialogFragment,
                dialogId: Int,
                arguments: Bundle?
        ) {
            FirebaseMonitoring(Action.FSRV2_DELETE197).track()
            // The item and the reasons come back in the same Bundle that showCancelReasonDialog
            // built. If no reason is selected, an empty string is passed to deleteOrder.
            val orderDisplayData =  arguments!!.getSerializable(DIALOG_ARG_ORDER_DATA) as OrderDisplayItem
            //選択した削除理由を回収する
            val reasonDeleteOrderDataList = arguments.getSerializable(DIALOG_ARG_REASON_DELETE_ORDER_DATA) as ArrayList<ReasonDeleteOrderData>
            val reasonDeleteOrderString = reasonDeleteOrderDataList.firstOrNull { reasonDeleteOrder -> reasonDeleteOrder.isSelected }?.reasonDelete
            presenter.deleteOrder(orderDisplayData, reasonDeleteOrderString ?: "")
            // A line already sent to the kitchen is marked deleted and printed as a cancel slip
            // for its full count. The quantity path in onConfirm instead prints a slip for the
            // difference only.
            if (orderDisplayData.isSentKitchen()) {
                orderDisplayData.originalData.setStatusDeleted()
                HttpMenuInputTask.printCancelOrderFromAirREGI(
                    requireContext().applicationContext,
                    orderDisplayData.originalData,
                    orderDisplayData.visStoreId,
                    HandyTask.handyDataOfRegiSelf
                )
            }
        }

        override fun onCancel(fragment: DialogFragment, dialogId: Int, arguments: Bundle?) {
            super.onCancel(fragment, dialogId, arguments)
            // Backing out of the reason dialog is only tracked; the order is not changed.
            FirebaseMonitoring(Action.FSRV2_BACK198).track()
        }
    }
    private inner class SuccessPasscodeListener : AbstractAlertDialogFragment.BaseListener() {
        override fun onPositiveButtonClick(
            fragment: DialogFragment,
            dialogId: Int,
            arguments: Bundle?
        ) {
            // A missing flag reads as -1, which matches no branch. The staff id, name and password
            // type, with defaults null, null and "0", are given to the presenter before any action
            // runs again.
            val passwordRequestFlg = arguments!!.getInt(DIALOG_ARG_MENU_INPUT_PASSWORD_REQUEST_FLG, -1)
            // These values are read for every flag, but only the edit branches use them. Keys that
            // are absent give 0 from getInt and getLong, and the given defaults from getString.
            val position = arguments.getInt(DIALOG_ARG_POSITION)
            val maxValue = arguments.getLong(DIALOG_ARG_MAX_VALUE)
            val prefix = arguments.getString(DIALOG_ARG_PREFIX, "")
            val suffix = arguments.getString(DIALOG_ARG_SUFFIX, "")
            val zeroColor = arguments.getInt(DIALOG_ARG_ZERO_COLOR)
            val nonZeroColor = arguments.getInt(DIALOG_ARG_NON_ZERO_COLOR)
            val regiPersonId = arguments.getString("regiPersonId", null)
            val regiPersonName = arguments.getString("regiPersonName", null)
            val passwordType = arguments.getString("passwordType", "0")
            presenter.setPasswordInfo(regiPersonId, regiPersonName, passwordType)

            when (passwordRequestFlg) {
                MENU_INPUT_PASSWORD_REQUEST_FLG_DELETE_ORDER -> {
                    val orderDisplayItem = arguments.getSerializable(DIALOG_ARG_ORDER_DATA) as OrderDisplayItem
                    showCancelReasonDialog (orderDisplayItem)
                }
                MENU_INPUT_PASSWORD_REQUEST_FLG_EDIT_PRICE -> {
                    val beforePrice = arguments.getSerializable(DIALOG_ARG_VALUE) as Number
                    editPrice(position, beforePrice, maxValue, prefix, suffix, zeroColor, nonZeroColor)
                }
                MENU_INPUT_PASSWORD_REQUEST_FLG_EDIT_QUANTITY -> {
                    val value = arguments.getSerializable(DIALOG_ARG_VALUE) as Number
                    val orderDisplayItem = arguments.getSerializable(DIALOG_ARG_ORDER_DATA) as OrderDisplayItem
                    // The quantity limit is the item's count plus one, so an item with a count of
                    // 3 allows up to 4.
                    editQuantity(position, value.toLong(), orderDisplayItem.num + 1L, prefix, suffix, zeroColor, nonZeroColor, orderDisplayItem.type)
                }
                MENU_INPUT_PASSWORD_REQUEST_FLG_EDIT_SELL_BY_WEIGHT_QUANTITY -> {
                    val orderDisplayItem = arguments.getSerializable(DIALOG_ARG_ORDER_DATA) as OrderDisplayItem
                    editSellByWeightQuantity(
                            position,
                            maxValue,
                            zeroColor,
                            nonZeroColor,
                            orderDisplayItem.sellByWeightUnit,
                            orderDisplayItem.sellByWeightQuantity
                    )
                }
                PASSWORD_REQUEST_ADD_SECOND_PRIVILEGE -> {
                    // If the order id or the discount id is missing, the handler ends without
                    // adding the discount.
                    val orderId = arguments.getString(DIALOG_ARG_ORDER_ID) ?: return
                    val secondPrivilegeDiscountId = arguments.getString(DIALOG_ARG_SECOND_PRIVILEGE_ID) ?: return

                    presenter.addSecondPrivilegeDiscount(orderId, secondPrivilegeDiscountId)
                }
                else -> {}
            }
        }
    }

    private inner class InputMemoListener : AbstractAlertDialogFragment.BaseListener() {
        override fun onPositiveButtonClick(
            fragment: DialogFragment,
            dialogId: Int,
            arguments: Bundle?
        ) {
            // The memo defaults to "". It is saved only when a store id is known, but the
            // presenter is refreshed either way: with true for a non-empty memo and false for "".
            if (arguments != null) {
                val memo = arguments.getString("ARG_INPUT_MEMO", "")
                visStoreId?.let { vid ->
                    viewModel.saveMemo(vid, memo)
                }
                presenter.refreshStoreMemo(memo.isNotEmpty())
            }
        }
    }

    // 何個入るの処理
    private inner class PackageNumSelect : AbstractAlertDialogFragment.BaseListener() {
        override fun onPositiveButtonClick(
                fragment: DialogFragment,
                dialogId: Int,
                arguments: Bundle?
        ) {
            // A missing count reads as 0. If no order row has the given id, nothing changes; a
            // match is always treated as a package change.
            if (arguments != null) {
                val packageNumber = arguments.getInt("SELECTED_PACKAGE_NUM")
                val orderId = arguments.getString("SELECTED_PACKAGE_ORDER_ID")
                orderAdapter.items.firstOrNull {
                    it.isOrderData() && it.orderData?.orderId == orderId
                }?.orderData?.let {
                    onChangePackageInfo(it, packageNumber, true)
                }
            }
        }

    }


    /**
     * Bundle keys shared by this fragment and its dialogs. The password request flags 1 to 5 tell
     * SuccessPasscodeListener which action to run again after the passcode is accepted.
     */
    companion object {
        private const val KEY_VIS_STORE_ID = "KEY_VIS_STORE_ID"
        private const val KEY_ORDER_ID = "KEY_ORDER_ID"
        const val OWNER_TAG = "FsrOrderListFragment"
        const val TAG_UNLOCK_COUPON = "TAG_UNLOCK_COUPON"
        const val DIALOG_ARG_VALUE = "DIALOG_ARG_VALUE"
        const val DIALOG_ARG_MAX_VALUE = "DIALOG_ARG_MAX_VALUE"
        const val DIALOG_ARG_PREFIX = "DIALOG_ARG_PREFIX"
        const val DIALOG_ARG_SUFFIX = "DIALOG_ARG_SUFFIX"
        const val DIALOG_ARG_ZERO_COLOR = "DIALOG_ARG_ZERO_COLOR"
        const val DIALOG_ARG_NON_ZERO_COLOR = "DIALOG_ARG_NON_ZERO_COLOR"
        const val DIALOG_ARG_POSITION = "DIALOG_ARG_POSITION"
        const val DIALOG_ARG_EDIT_QUANTITY = "DIALOG_ARG_EDIT_QUANTITY"
        private const val DIALOG_ARG_EDIT_SECOND_PRIVILEGE = "DIALOG_ARG_EDIT_SECOND_PRIVILEGE"
        const val DIALOG_ARG_EDIT_OPTION_QUANTITY = "DIALOG_ARG_EDIT_OPTION_QUANTITY"
        const val DIALOG_ARG_EDIT_COMBO_OPTION_QUANTITY = "DIALOG_ARG_EDIT_COMBO_OPTION_QUANTITY"
        const val DIALOG_ARG_EDIT_PRICE = "DIALOG_ARG_EDIT_PRICE"
        const val DIALOG_ARG_EDIT_SELL_BY_WEIGHT_QUANTITY = "DIALOG_ARG_EDIT_SELL_BY_WEIGHT_QUANTITY"
        const val DIALOG_ARG_BEFORE_PRICE = "DIALOG_ARG_BEFORE_PRICE"
        const val DIALOG_ARG_ORDER_DATA = "DIALOG_ARG_ORDER_DATA"
        private const val DIALOG_ARG_ORDER_ID = "DIALOG_ARG_ORDER_ID"
        private const val DIALOG_ARG_SECOND_PRIVILEGE_ID = "DIALOG_ARG_SECOND_PRIVILEGE_ID"
        const val DIALOG_ARG_REASON_DELETE_ORDER_DATA = "DIALOG_ARG_REASON_DELETE_ORDER_DATA"

        const val DIALOG_ARG_MENU_INPUT_PASSWORD_REQUEST_FLG = "DIALOG_ARG_MENU_INPUT_PASSWORD_REQUEST_FLG"
        const val MENU_INPUT_PASSWORD_REQUEST_FLG_DELETE_ORDER = 1
        const val MENU_INPUT_PASSWORD_REQUEST_FLG_EDIT_PRICE = 2
        const val MENU_INPUT_PASSWORD_REQUEST_FLG_EDIT_QUANTITY = 3
        const val MENU_INPUT_PASSWORD_REQUEST_FLG_EDIT_SELL_BY_WEIGHT_QUANTITY = 4
        private const val PASSWORD_REQUEST_ADD_SECOND_PRIVILEGE = 5


        /**
         * Stores the store id and order id as arguments, where the visStoreId getter and
         * onCreateView read them.
         */
        @JvmStatic
        fun newInstance(visStoreId: String, orderId: String): FsrOrderListFragment {
            val args = Bundle()
            args.putString(KEY_VIS_STORE_ID, visStoreId)
            args.putString(KEY_ORDER_ID, orderId)
            val fragment = FsrOrderListFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
