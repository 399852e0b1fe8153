/*
 * Shows a member lookup dialog on the point-of-sale screen and hands the chosen member and coupons
 * back to the hosting activity. The dialog id in the arguments picks one of three starting
 * layouts: details of a member passed in, a keyword search form, or a list of several members
 * found by barcode. Keyword searches go through the presenter to `responseObserver`, which pairs
 * results with an optional coupon and then shows one of three outcomes: not found, a selection
 * list, or a detail view. Deposit, member editing and registration, and integration first pass a
 * password dialog. The operator fields it returns are kept and reused for later actions. Keywords
 * the host recognises as YueHuiQuan coupons skip the member search and go to the host instead.
 */
package com.lorbevex.pos.ui.fragment

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.OnItemClick
import butterknife.Unbinder

import com.lorbevex.pos.R
import com.lorbevex.pos.io.dto.MemberData
import com.lorbevex.pos.io.dto.mss.CouponData
import com.lorbevex.pos.io.dto.mss.CouponItem
import com.lorbevex.pos.io.dto.mss.MemberSearchDto
import com.lorbevex.pos.io.dto.mss.RankResponseDto
import com.lorbevex.pos.io.retrofit.RetrofitManager
import com.lorbevex.pos.io.retrofit.observer.SimpleObserver
import com.lorbevex.pos.io.retrofit.throwable.MssException
import com.lorbevex.pos.member.ui.DepositChargeActivity
import com.lorbevex.pos.model.AllMasterCache
import com.lorbevex.pos.model.DiscInfo
import com.lorbevex.pos.model.HttpResponseModel
import com.lorbevex.pos.model.MemberModel
import com.lorbevex.pos.presenter.MemberDialogFragmentPresenter
import com.lorbevex.pos.presenter.YueHuiQuanCouponCallback
import com.lorbevex.pos.ui.activity.BasePaymentActivity
import com.lorbevex.pos.ui.activity.MemberEditActivity
import com.lorbevex.pos.ui.adapter.CouponListAdapter
import com.lorbevex.pos.ui.adapter.MemberListAdapter
import com.lorbevex.pos.ui.widget.SearchConditionEditText
import com.lorbevex.pos.util.CurrencyUtil
import com.lorbevex.pos.util.CustomerDisplayManager
import com.lorbevex.pos.util.Debug
import com.lorbevex.pos.util.DialogUtil
import com.lorbevex.pos.util.RegiTextUtil
import com.lorbevex.pos.util.YueHuiQuanCouponUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.math.BigDecimal

/**
 * 会員検索dialog
 */
class MemberDialogFragment : AbstractAlertDialogFragment<String>(), AbstractAlertDialogFragment.Callback {
    /**
     * Shown together with `searchResultsLayout` hidden, and the reverse; `showSearchCondition`
     * switches between the two.
     */
    @BindView(R.id.search_member_condition)
    lateinit var searchConditionLayout: LinearLayout

    @BindView(R.id.search_member_results)
    lateinit var searchResultsLayout: LinearLayout

    /**
     * `showCouponDetail` keeps this and `searchCouponDetail` mutually exclusive.
     */
    @BindView(R.id.search_member_detail)
    lateinit var searchMemberDetail: LinearLayout

    /**
     * Hidden only in the argument-driven member detail mode.
     */
    @BindView(R.id.search_member_results_border)
    lateinit var searchMemberResultsBorder: View

    @BindView(R.id.search_coupon_detail)
    lateinit var searchCouponDetail: LinearLayout

    /**
     * Its height is capped by `setMemberListViewHeight` once a result list is set.
     */
    @BindView(R.id.member_list_view)
    lateinit var memberList: ListView

    /**
     * Starts hidden in every detail view and is revealed only by `onClickSelectCoupon`.
     */
    @BindView(R.id.crm_result_coupon_list_view)
    lateinit var couponList: ListView

    @BindView(R.id.member_search_hint)
    lateinit var searchHintText: TextView

    /**
     * `searchConditionTextWatchHandler` watches this field in search mode, and the same mode
     * handles its IME search action.
     */
    @BindView(R.id.member_search_keyword_edit)
    lateinit var searchKeywordEdit: SearchConditionEditText

    /**
     * Enabled by the text watcher once the keyword reaches the minimum length. It is disabled
     * while a button-started search or coupon request runs, and re-enabled by `responseObserver`,
     * the coupon error callback or a new keyword.
     */
    @BindView(R.id.search_member_btn)
    lateinit var searchMemberBtn: Button

    /**
     * Shown after a result is chosen. In member detail mode it doubles as the coupon confirm
     * button, enabled only while a coupon is ticked.
     */
    @BindView(R.id.select_member)
    lateinit var selectMemberBtn: Button

    @BindView(R.id.search_member_progress_bar)
    lateinit var searchMemberProgressBar: ProgressBar

    /**
     * Holds the not-found text from `showUnavailable` or the YueHuiQuan error; any keyword change
     * hides it.
     */
    @BindView(R.id.member_not_applicable_error)
    lateinit var errorMessage: TextView

    @BindView(R.id.member_select_layout)
    lateinit var memberSelectLayout: LinearLayout

    @BindView(R.id.member_select_comment)
    lateinit var memberSelectComment: TextView

    /**
     * Visible only in the argument-driven detail mode, where it carries the deposit shortfall
     * colouring.
     */
    @BindView(R.id.member_deposit_amount_message)
    lateinit var depositAmountMessage: TextView

    /**
     * Hidden in argument-driven detail and barcode selection modes, so the operator cannot go back
     * to a fresh search there.
     */
    @BindView(R.id.research_member_link)
    lateinit var researchMemberLink: TextView

    @BindView(R.id.member_rank)
    lateinit var memberRank: TextView

    @BindView(R.id.crm_member_card_code)
    lateinit var memberCardCodeText: TextView

    @BindView(2131297376)
    lateinit var memberPhoneNumber: TextView

    @BindView(2131297372)
    lateinit var memberName: TextView

    /**
     * `integrateOnline()` is bound as a click handler to the same view id. This view both shows
     * the integration option and starts it, and `setMemberDetailView` controls its visibility.
     */
    @BindView(2131297360)
    lateinit var integrateOnline: TextView

    @BindView(2131297355)
    lateinit var memberDepositAmount: TextView

    @BindView(R.id.deposit_link)
    lateinit var depositLink: TextView

    @BindView(R.id.detail_coupon_code)
    lateinit var couponCode: TextView

    @BindView(R.id.detail_coupon_name)
    lateinit var couponName: TextView

    /**
     * Switches between an enabled prompt that opens the coupon list and a disabled instruction
     * once the list is open; `memberSearchLinkClick` restores the prompt.
     */
    @BindView(R.id.crm_result_coupon_list)
    lateinit var selectMessage: TextView

    @BindView(R.id.crm_result_coupon_list_icon)
    lateinit var selectCouponIcon: ImageView

    /**
     * Hidden when the member has no coupons, otherwise shown; see `setCouponListViewHeight`.
     */
    @BindView(R.id.crm_result_coupon_select_text)
    lateinit var selectCouponMessage: LinearLayout

    /**
     * Created in `onCreateDialog`, so every search path depends on the dialog having been created
     * first.
     */
    private lateinit var presenter: MemberDialogFragmentPresenter
    /**
     * Released in `onDestroyView`; the bound views must not be touched after that.
     */
    private lateinit var unbinder: Unbinder
    /**
     * Null until a multi-result list is shown. `prepareBackToMemberSelect` offers a Back button
     * only when it holds more than one entry.
     */
    private var memberAdapter: MemberListAdapter? = null
    /**
     * Replaced by every `setMemberDetailView` call. `memberSelectClick`, `onClickCoupon` and
     * `invokeOnPositiveButtonClickListener` dereference it with `!!`, so they need a detail view
     * to have been built.
     */
    private var couponAdapter: CouponListAdapter? = null
    /**
     * The member currently chosen; set by single results, list clicks, the refresh observer, and
     * by `memberSelectClick` in detail mode.
     */
    private var memberData: MemberData? = null
    /**
     * Non-null when the chosen entry is led by a coupon. `memberSelectClick` then returns only
     * that coupon and ignores the coupon list.
     */
    private var couponData: CouponData? = null
    /**
     * The keyword of the last search. Retry dialogs and the refresh after member integration reuse
     * it; it stays null in modes opened without a search.
     */
    private var searchKeyword: String? = null
    /**
     * Matched against refreshed search results and passed with `!!` when starting a deposit, so a
     * member must be chosen before either happens.
     */
    private var memberId: String? = null
    private var isOnlineMember = false
    /**
     * Saved when the integration dialog opens and restored by `MemberDialogListener` when that
     * dialog closes.
     */
    private var customerDisplayingType: CustomerDisplayManager.ScreenType? = null
    /**
     * Null until the password dialog succeeds. Once set, `startActivityWithCertification` skips
     * the password step for later actions in this dialog.
     */
    private var passwordType: String? = null
    private var personId: String? = null
    private var personName: String? = null
    /**
     * True while the negative button acts as Back to the member list.
     */
    private var backToMemberSelectAvailable = false
    /**
     * Read from the arguments in detail mode to work out how much the deposit falls short.
     */
    private var paymentAmount: BigDecimal? = null

    /**
     * Implemented by the host activity. The referrer strings sent from this class are
     * "applyCoupon", "deposit" and "overWrite", or the referer kept from a search or activity
     * result.
     */
    interface Listener {
        /**
         * Receives the chosen member, which may be null, and the chosen coupons, which may be null
         * or empty.
         */
        fun setMemberInfo(memberData: MemberData?, couponItems: Array<CouponItem>?, referrer: String)
    }

    /**
     * Set only when the host activity implements the interface; while it is null, every keyword
     * goes to the member search.
     */
    private var yueHuiQuanCouponListener: YueHuiQuanCouponListener? = null
    /**
     * The last keyword text the watcher handled; it lets the watcher ignore callbacks where the
     * text did not change.
     */
    private var inputSearchKeyword = ""
    /**
     * Starts as an empty string so that `setMember` forwards calls. If an activity result lacks
     * the referer extra, it becomes null and `setMember` then sends nothing.
     */
    private var referer: String? = ""
    /**
     * Mirrors the items given to the coupon adapter so that `setCouponListViewHeight` can size the
     * list.
     */
    private var couponItems = emptyArray<CouponItem>()

    /**
     * YueHuiQuanクーポンの判定・適用を呼び出し元アクティビティに委ねるリスナー。
     */
    interface YueHuiQuanCouponListener {
        // When this returns true for the typed text, the member search is skipped for that
        // keyword.
        fun isAvailableYueHuiQuanCoupon(code: String): Boolean
        // The coupon id passed here is the typed keyword parsed with `toLong`. The result comes
        // back through `mYueHuiQuanCouponCallback`.
        fun applyYueHuiQuanCoupon(totalAmount: Int, couponId: Long, reqSerialNo: String,
                                  yueHuiQuanCouponCallback: YueHuiQuanCouponCallback)
        // Read through `totalAmount`, which gives 0 when no listener is set.
        val totalAmountInt: Int
    }

    /**
     * The layout is inflated and bound here, before `onCreateView` runs, so the mode setup there
     * can touch the bound views.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        presenter = MemberDialogFragmentPresenter()
        setTitle(requireArguments().getString(ARG_TITLE))
        val view = setView(R.layout.fragment_member_search)
        unbinder = ButterKnife.bind(this, view)
        setPositiveButton(requireArguments().getString(ARG_POSITIVE_BUTTON))
        setNegativeButton(requireArguments().getString(ARG_NEGATIVE_BUTTON))
        setNeutralButton(requireArguments().getString(ARG_NEUTRAL_BUTTON))
        val activity = activity
        // The host is checked once, when the dialog is created; the listener is not refreshed
        // later.
        if (activity is YueHuiQuanCouponListener) {
            yueHuiQuanCouponListener = activity
        }
        return createDialog(requireArguments().getBoolean(ARG_CANCELABLE))
    }

    /**
     * Prepares the inflated layout for the dialog id. Any other id leaves the layout as inflated,
     * which still shows the search form views.
     */
    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        Debug.log("title: " + requireArguments().getString(ARG_TITLE))
        when (dialogId) {
            DialogUtil.DIALOG_ID_MEMBER_DETAIL,
            DialogUtil.DIALOG_ID_MEMBER_DETAIL_BARCODE -> {
                setMemberDetailView()
            }
            DialogUtil.DIALOG_ID_CUSTOMER -> {
                setMemberSearchView()
            }
            DialogUtil.DIALOG_ID_MEMBER_SELECT_BARCODE -> {
                //バーコードで複数の会員検索結果があった場合
                setMemberSelectView()
            }
            else -> {
            }
        }
        // Focus goes to the keyword field in every mode, including modes where the search form is
        // hidden.
        searchKeywordEdit.requestFocus()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Sizes the coupon list from the item count. With 0 items the prompt is hidden and the height
     * is left as it was. With 1–2 items the list wraps its content. With 3 or more it is fixed at
     * 156dp, so at density 2.0 it is 312px and the list scrolls.
     */
    private fun setCouponListViewHeight() {
        val params = couponList.layoutParams
        if (couponItems.size == 0) {
            selectCouponMessage.visibility = View.GONE
        } else if (couponItems.size <= 2) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            selectCouponMessage.visibility = View.VISIBLE
        } else {
            val density = resources.displayMetrics.density
            val px = (156 * density).toInt()
            params.height = px
            selectCouponMessage.visibility = View.VISIBLE
        }
        couponList.layoutParams = params
    }

    /**
     * Up to 3 members wrap their content; more get a fixed 224dp, for example 336px at density
     * 1.5. `memberAdapter` must be set before this runs.
     */
    private fun setMemberListViewHeight() {
        val params = memberList.layoutParams
        if (memberAdapter!!.count <= 3) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            val density = resources.displayMetrics.density
            val px = (224 * density).toInt()
            params.height = px
        }
        memberList.layoutParams = params
    }

    /**
     * Unbinds after the superclass so that the view teardown finishes before the bindings are
     * cleared.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        unbinder.unbind()
    }

    /**
     * Handles results from the member edit and deposit activities, both started with
     * `REQUEST_CODE`. Only `RESULT_OK` with a member extra proceeds. A positive error dialog id
     * shows that error and keeps this dialog open. Otherwise the member text is parsed and
     * forwarded with no coupons, and the dialog closes. A member that cannot be parsed shows the
     * maintenance dialog.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_CODE -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        val memberInfo = data!!.getStringExtra(EXTRA_KEY_MEMBER_DATA)
                                         ?: return
                        searchKeyword = data.getStringExtra(EXTRA_KEY_SEARCH_KEYWORD)
                        //呼び元
                        referer = data.getStringExtra(EXTRA_KEY_REFERER)
                        // 0 means no error; only values above 0 are treated as an error dialog id.
                        val errorDialogId = data.getIntExtra(EXTRA_KEY_ERROR_DIALOG_ID, 0)
                        if (errorDialogId > 0) {
                            DialogUtil.show(this, errorDialogId)
                        } else {
                            val member = MemberModel.parseMemberSearchResultData(memberInfo)
                            if (member != null) {
                                setMember(MemberModel.replaceFromMemberSearchResultDataToMemberData(member),
                                          null,
                                          referer)
                                dismiss()
                            } else {
                                DialogUtil.show(this, DialogUtil.DIALOG_ID_UNDER_MAINTENANCE)
                            }
                        }
                    }
                    else -> {
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * Tells child dialogs shown on this fragment which listener handles their buttons. Integration
     * closing triggers a refresh, the password dialog continues the pending action, and the three
     * connection errors retry the search. Other dialog ids get no listener.
     */
    override fun getListener(fragment: DialogFragment,
                             dialogId: Int,
                             arguments: Bundle?): AbstractAlertDialogFragment.Listener? {
        when (dialogId) {
            DialogUtil.DIALOG_ID_MEMBER_INTEGRATION -> {
                return MemberDialogListener()
            }
            DialogUtil.DIALOG_ID_PASSWORD_REQUEST -> {
                return PasswordRequestDialogListener()
            }
            DialogUtil.DIALOG_ID_MEMBER_SYSTEM_ERROR_429,
            DialogUtil.DIALOG_ID_MEMBER_SYSTEM_CONNECTION_TIMEOUT,
            DialogUtil.DIALOG_ID_MEMBER_SYSTEM_CONNECTION_ERROR -> {
                return RetryDialogListener()
            }
            else -> {
            }
        }
        return null
    }

    /**
     * Acts only while the coupon list is hidden, so repeated taps do nothing. It opens the list
     * and turns the prompt into disabled guidance. In member detail mode the select button becomes
     * a disabled coupon button until `onClickCoupon` finds a ticked item. Barcode detail mode
     * keeps the button hidden.
     */
    @OnClick(2131296609)
    fun onClickSelectCoupon() {
        if (couponList.visibility == View.GONE) {
            selectCouponIcon.visibility = View.GONE
            selectMessage.setText(R.string.crm_select_coupon_message)
            selectMessage.setTextColor(resources.getColor(R.color.disabled_text_color))
            selectMessage.isEnabled = false
            if (dialogId == DialogUtil.DIALOG_ID_MEMBER_DETAIL) {
                selectMemberBtn.setText(R.string.crm_select_coupon_button)
                selectMemberBtn.isEnabled = false
            }
            if (dialogId != DialogUtil.DIALOG_ID_MEMBER_DETAIL_BARCODE) selectMemberBtn.visibility =
                View.VISIBLE
            couponList.visibility = View.VISIBLE
        }
    }

    /**
     * The keyboard is hidden and the button locked before the request so it cannot be sent twice.
     * A YueHuiQuan keyword returns early, and `mYueHuiQuanCouponCallback` undoes the lock on
     * error. Any other keyword goes to the member search, and `responseObserver` undoes the lock.
     */
    @OnClick(R.id.search_member_btn)
    fun memberSearchBtnClick() {
        hideKeyboard()
        searchMemberBtn.isEnabled = false
        searchMemberProgressBar.visibility = View.VISIBLE
        searchKeyword = searchKeywordEdit.getText().toString()
        val listener = yueHuiQuanCouponListener
        if (listener != null) {
            if (listener.isAvailableYueHuiQuanCoupon(searchKeyword!!)) {
                listener.applyYueHuiQuanCoupon(totalAmount,
                                               searchKeyword!!.toLong(),
                                               YueHuiQuanCouponUtil.getReqSerialNo(),
                                               mYueHuiQuanCouponCallback)
                return
            }
        }
        presenter.searchMember(searchKeyword, responseObserver)
    }

    private val totalAmount: Int
        get() {
            val listener = yueHuiQuanCouponListener
            return listener?.totalAmountInt ?: 0
        }

    /**
     * On success the payment screen is redrawn before this dialog closes. The confirmation is then
     * shown on the activity, not on this fragment, because the fragment has just been dismissed.
     */
    private val mYueHuiQuanCouponCallback: YueHuiQuanCouponCallback =
        object : YueHuiQuanCouponCallback {
            override fun onSuccess(couponName: String, couponAmount: Int) {
                val callbackActivity = activity
                if (callbackActivity is BasePaymentActivity) {
                    callbackActivity.redisplay()
                }
                dismiss()
                if (callbackActivity is BasePaymentActivity) {
                    DialogUtil.showWithCustomMessage(
                            callbackActivity,
                            DialogUtil.DIALOG_ID_CONFIRM_YUE_HUE_QUAN_COUPON,
                            couponName,
                            null as Bundle?)
                }
            }

            // Leaves the dialog open with the error text and lets the operator search again.
            override fun onError(msg: String?) {
                errorMessage.text = msg
                errorMessage.visibility = View.VISIBLE
                searchMemberProgressBar.visibility = View.GONE
                searchMemberBtn.isEnabled = true
            }
        }

    /**
     * Returns to the search form. Clearing the text fires the watcher, which hides the error and,
     * at length 0, disables the search button. The coupon prompt is restored to its enabled state.
     */
    @OnClick(2131297889)
    fun memberSearchLinkClick() {
        showSearchCondition(true)
        searchKeywordEdit.setText("")
        selectMessage.setText(R.string.crm_select_coupon_list)
        selectMessage.setTextColor(resources.getColor(R.color.member_entry))
        selectMessage.isEnabled = true
        selectCouponIcon.visibility = View.VISIBLE
    }

    /**
     * A coupon-led choice sends just that coupon, marked selected, with "applyCoupon". Otherwise
     * the ticked coupons are taken from the list. Detail mode re-reads the member from the
     * arguments and sends "deposit"; other modes send the kept referer. If the detail-mode
     * arguments are missing, the method returns before `dismiss`, so the dialog stays open.
     */
    @OnClick(R.id.select_member)
    fun memberSelectClick() {
        val currentCouponData = couponData
        if (currentCouponData != null) {
            currentCouponData.isSelected = true
            val couponItemArray: Array<CouponItem> = arrayOf(CouponItem(currentCouponData))
            setMember(memberData, couponItemArray, "applyCoupon")
        } else {
            val selectedCouponItem = DiscInfo.getSelectedCouponItem(couponAdapter!!.getItems())
            if (dialogId == DialogUtil.DIALOG_ID_MEMBER_DETAIL) {
                val arguments = requireArguments().getBundle(ARG_ARGUMENTS)
                         ?: return
                memberData = arguments.getSerializable(EXTRA_ARG_MEMBER_DATA) as MemberData?
                         ?: return
                setMember(memberData, selectedCouponItem, "deposit")
            } else {
                setMember(memberData, selectedCouponItem, referer)
            }
        }
        dismiss()
    }

    /**
     * Loads the member ranks on an IO thread and handles them on the main thread. Registration
     * then goes through the password step in `getRankResponseObserver`.
     */
    @OnClick(2131297872)
    fun registerMemberClick() {
        /*
      会員新規登録初期処理
     */
        RetrofitManager.getRank()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(getRankResponseObserver)
    }

    /**
     * 入金処理、会員編集、会員登録時パスワード確認
     */
    private fun startActivityWithCertification(arg: Bundle) {
        if (passwordType != null) {
            startNextActivity(arg)
        } else {
            val fragment =
                PasswordRequestDialogFragment.newInstance(
                    DialogUtil.DIALOG_ID_PASSWORD_REQUEST,
                    getString(R.string.password_request_setting_dialog_title),
                    getString(R.string.password_request_setting_dialog_message),
                    getString(R.string.password_request_dialog_primary_button_next),
                    false,
                    arg)
            fragment.setTargetFragment(this, 100)
            if (isAdded) {
                fragment.show(parentFragmentManager, "MEMBER_DIALOG")
            }
        }
    }

    /**
     * The referer tells the deposit screen where it was opened from: "deposit" in member detail
     * mode, "search" in every other mode.
     */
    @OnClick(R.id.deposit_link)
    fun depositLinkClick() {
        val arguments = Bundle()
        arguments.putInt(KEY_START_TYPE, DEPOSIT_CHARGE_ACTIVITY)
        if (dialogId == DialogUtil.DIALOG_ID_MEMBER_DETAIL) {
            arguments.putString(EXTRA_KEY_REFERER, "deposit")
        } else {
            arguments.putString(EXTRA_KEY_REFERER, "search")
        }
        startActivityWithCertification(arguments)
    }

    /**
     * Integration needs no extra data beyond the start type; `startNextActivity` reads `memberId`
     * and the operator name from fields.
     */
    @OnClick(2131297360)
    fun integrateOnline() {
        val arguments = Bundle()
        arguments.putInt(KEY_START_TYPE, INTEGRATION_DIALOG)
        startActivityWithCertification(arguments)
    }

    /**
     * Flips the tapped coupon's selection. In member detail mode the select button is enabled only
     * while at least one coupon is ticked. For example, ticking A enables it, and unticking A
     * again disables it. The adapter is refreshed so the ticks are redrawn.
     */
    @OnItemClick(R.id.crm_result_coupon_list_view)
    fun onClickCoupon(parent: AdapterView<*>, position: Int) {
        Debug.v("item click: $position")
        val couponItem = parent.getItemAtPosition(position) as CouponItem
        val isSelected = couponItem.isSelected
        couponItem.isSelected = !isSelected
        if (dialogId == DialogUtil.DIALOG_ID_MEMBER_DETAIL) {
            var isItemSelected = false
            for (item in couponAdapter!!.getItems()) {
                if (item.isSelected) {
                    isItemSelected = true
                    break
                }
            }
            selectMemberBtn.isEnabled = isItemSelected
        }
        //選択クーポンの選択状態を画面で反映する
        couponAdapter!!.notifyDataSetChanged()
    }

    /**
     * List items are member–coupon pairs built by `responseObserver` or passed in the barcode
     * arguments. The choice is stored in fields for `memberSelectClick` and the refresh. A pair
     * without a coupon opens the member detail with its usable coupons; a pair with a coupon opens
     * the coupon detail.
     */
    @OnItemClick(R.id.member_list_view)
    fun onClickMember(parent: AdapterView<*>, position: Int) {
        val pairData = parent.getItemAtPosition(position) as Pair<MemberData, CouponData?>
        val memberData = pairData.first
        val couponData = pairData.second
        this.memberData = memberData
        this.couponData = couponData
        memberId = memberData.memberId
        isOnlineMember = memberData.isOnlineMember
        if (couponData == null) {
            setMemberDetailView(memberData, DiscInfo.getUsableCouponItems(memberData.couponList))
        } else {
            setCouponDetail(couponData)
        }
        selectMemberBtn.visibility = View.VISIBLE
    }

    /**
     * Sends the member from the arguments, with the coupons ticked in the list, as "overWrite". It
     * needs the arguments bundle and a built coupon adapter.
     */
    override fun invokeOnPositiveButtonClickListener() {
        val arguments = requireArguments().getBundle(ARG_ARGUMENTS)
        val member = arguments!!.getSerializable(EXTRA_ARG_MEMBER_DATA) as MemberData?
        val selectCoupon = DiscInfo.getSelectedCouponItem(couponAdapter!!.getItems())
        setMember(member, selectCoupon, "overWrite")
    }

    /**
     * Read from the fragment arguments on every access, not cached.
     */
    private val dialogId: Int
        get() = requireArguments().getInt(ARG_DIALOG_ID)

    /**
     * Fills the detail panel. `member` and `items` are dereferenced with `!!`. The card code falls
     * back from the member card code to the custom code to the not-set text: for example, a null
     * card code with custom code C001 shows C001. The name shows nickname and full name together
     * when both are present, otherwise whichever is present, otherwise not set.
     */
    private fun setMemberDetailView(member: MemberData?, items: Array<CouponItem>?) {
        val notSet = getString(R.string.member_detail_base_info_not_set)
        if (!TextUtils.isEmpty(member!!.rankName)) {
            memberRank.text =
                resources.getString(R.string.member_rank, member.rankName)
        } else {
            memberRank.text = resources.getString(R.string.member_rank,
                                                  resources.getString(R.string.member_rank_undefined))
        }
        //カード番号
        var memberCardCode = member.memberCardCode
        val customerCode = member.customMemberCardCode
        if (!isNotEmptyInfo(memberCardCode)) {
            memberCardCode = customerCode
        }
        if (!isNotEmptyInfo(memberCardCode)) {
            memberCardCode = notSet
        }
        memberCardCodeText.text =
                resources.getString(R.string.crm_member_card_code, memberCardCode)
        var name = notSet
        val nickName = member.nickName
        val fullName = member.memberName
        if (!nickName.isNullOrBlank() && !fullName.isNullOrBlank()) {
            name = getString(R.string.member_detail_base_info_nickname_name,
                             nickName,
                             fullName)
        } else if (!nickName.isNullOrBlank()) {
            name = nickName
        } else if (!fullName.isNullOrBlank()) {
            name = fullName
        }
        memberName.text = name
        // The integration link is shown only for a member that is not online yet and can be
        // integrated.
        integrateOnline.visibility = if (member.isOnlineMember ||
                                         !member.isIntegratable
        ) View.GONE else View.VISIBLE
        memberPhoneNumber.text = resources.getString(R.string.member_phone, member.phoneNumber)
        memberDepositAmount.text = RegiTextUtil.getAmountTextNotSpaceValue(member.depositAmount)
        // Every rebuild starts with the coupon list collapsed and a new adapter, so earlier ticks
        // are not carried over.
        couponList.visibility = View.GONE
        couponAdapter = CouponListAdapter(requireActivity(), items!!)
        couponList.adapter = couponAdapter
        couponItems = items
        setCouponListViewHeight()
        showCouponDetail(false)
        showSearchCondition(false)
        showMemberSelect(false)
        // Run last, after the panels are switched, so Back to the list is offered only where a
        // multi-result adapter exists.
        prepareBackToMemberSelect()
    }

    /**
     * 会員情報が未設定の文言でも空でもないかを判定する。
     *
     * @param memberInfo 会員情報
     * @return 値が設定されている場合true
     */
    private fun isNotEmptyInfo(memberInfo: String?): Boolean {
        val notSet = getString(R.string.member_detail_base_info_not_set)
        // Comparing with the not-set text keeps the placeholder from counting as a real value when
        // the card code fallback is chosen.
        return notSet != memberInfo && !TextUtils.isEmpty(memberInfo)
    }

    /**
     * Shows search results from a keyword search. The prompt names `searchKeyword`, and a new
     * adapter replaces any earlier list.
     */
    private fun setMemberSelectView(data: List<Pair<MemberData, CouponData?>>) {
        showCouponDetail(false)
        showSearchCondition(false)
        showMemberSelect(true)
        searchMemberDetail.visibility = View.GONE
        selectMemberBtn.visibility = View.GONE
        memberSelectComment.text =
            resources.getString(R.string.member_multiple_results, searchKeyword)
        memberAdapter = MemberListAdapter(requireActivity(), data)
        memberList.adapter = memberAdapter
        setMemberListViewHeight()
    }

    /**
     * Returns from a detail view to the member list already loaded without searching again. The
     * original negative button is restored in place of Back.
     */
    private fun resumeMemberSelectView() {
        showCouponDetail(false)
        showSearchCondition(false)
        showMemberSelect(true)
        searchMemberDetail.visibility = View.GONE
        selectMemberBtn.visibility = View.GONE
        memberSelectComment.text =
            resources.getString(R.string.member_multiple_results, searchKeyword)
        setMemberListViewHeight()
        setNegativeButton(requireArguments().getString(ARG_NEGATIVE_BUTTON))
        backToMemberSelectAvailable = false
    }

    /**
     * `masterInfo` must be present on any coupon passed here, because it is dereferenced with
     * `!!`.
     */
    private fun setCouponDetail(data: CouponData) {
        couponCode.text = data.couponCode
        val masterInfo = data.masterInfo!!
        couponName.text = masterInfo.title
        showCouponDetail(true)
        showSearchCondition(false)
        showMemberSelect(false)
    }

    /**
     * The not-found message differs depending on whether the CRM master is valid.
     */
    private fun showUnavailable() {
        showSearchCondition(true)
        if (AllMasterCache.isCrmValid()) errorMessage.setText(R.string.crm_not_found_message) else errorMessage.setText(
            R.string.member_not_applicable)
        errorMessage.visibility = View.VISIBLE
    }

    private fun showSearchCondition(isVisible: Boolean) {
        if (isVisible) {
            //検索条件部分を表示
            searchConditionLayout.visibility = View.VISIBLE
            searchResultsLayout.visibility = View.GONE
        } else {
            //検索条件部分を非表示
            searchConditionLayout.visibility = View.GONE
            searchResultsLayout.visibility = View.VISIBLE
        }
    }

    private fun showCouponDetail(isVisible: Boolean) {
        if (isVisible) {
            //クーポン詳細部分を表示
            searchMemberDetail.visibility = View.GONE
            searchCouponDetail.visibility = View.VISIBLE
        } else {
            //クーポン詳細部分を非表示
            searchMemberDetail.visibility = View.VISIBLE
            searchCouponDetail.visibility = View.GONE
        }
    }

    private fun showMemberSelect(isVisible: Boolean) {
        if (isVisible) {
            //会員選択部分を表示
            memberSelectLayout.visibility = View.VISIBLE
        } else {
            //会員選択部分を非表示
            memberSelectLayout.visibility = View.GONE
        }
    }

    /**
     * Needs more than one listed member. The negative button is then replaced by Back, which goes
     * to `resumeMemberSelectView`.
     */
    private fun prepareBackToMemberSelect() {
        if ((memberAdapter != null) && (memberAdapter!!.count > 1)) {
            setNegativeButton(
                requireContext().getString(R.string.back)
            ) { view: View? -> resumeMemberSelectView() }
            backToMemberSelectAvailable = true
        }
    }

    /**
     * Needs the fragment's view to be attached; `requireView` throws otherwise.
     */
    private fun hideKeyboard() {
        val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(requireView().windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    /**
     * Nothing is sent when the host is not a `Listener` or the referer is null.
     */
    private fun setMember(memberData: MemberData?,
                          couponItems: Array<CouponItem>?,
                          referer: String?) {
        val listener = listener
        if ((listener != null) && (referer != null)) {
            listener.setMemberInfo(memberData, couponItems, referer)
        }
    }

    private val listener: Listener?
        get() = if (activity is Listener) {
            activity as Listener?
        } else null

    /**
     * Sets up the argument-driven detail mode and returns early if the member is missing. The
     * shortfall is the payment amount minus the deposit. For example, payment 5000 and deposit
     * 3000 gives 2000, shown with the required message in the negative colour. Deposit 6000 gives
     * -1000, which is not above zero, so only the colour changes.
     */
    private fun setMemberDetailView() {
        val arguments = requireArguments().getBundle(ARG_ARGUMENTS)
                 ?: return
        val member = arguments.getSerializable(EXTRA_ARG_MEMBER_DATA) as MemberData? ?: return
        val coupons = arguments.getSerializable(EXTRA_ARG_COUPONS) as Array<CouponItem>?
        setMemberDetailView(member, coupons)
        searchMemberResultsBorder.visibility = View.GONE
        researchMemberLink.visibility = View.GONE
        selectMemberBtn.visibility = View.GONE
        depositAmountMessage.visibility = View.VISIBLE
        paymentAmount = arguments.getSerializable(EXTRA_ARG_PAYMENT_AMOUNT) as BigDecimal?
        val depositAmount = member.depositAmount
        memberDepositAmount.text = RegiTextUtil.getAmountTextNotSpaceValue(depositAmount)
        if (depositAmount != null && paymentAmount != null) {
            val amount = paymentAmount!!.subtract(depositAmount)
            if (amount > BigDecimal.ZERO) {
                depositAmountMessage.text =
                    requireActivity().getString(R.string.member_deposit_amount_not_enough_msg,
                                                amount.toPlainString(),
                                                CurrencyUtil.getCurrencyCode())
                depositAmountMessage.setTextColor(resources.getColor(R.color.common_negative_value))
            } else {
                depositAmountMessage.setTextColor(resources.getColor(R.color.payment_disable_method))
            }
        }
        // Stored so that deposit and integration actions started from this view know which member
        // they are for.
        memberId = member.memberId
        isOnlineMember = member.isOnlineMember
    }

    /**
     * Sets up barcode mode, where the members arrive already paired with coupons in the arguments.
     * The search link is hidden because no keyword was used.
     */
    private fun setMemberSelectView() {
        val arguments = requireArguments().getBundle(ARG_ARGUMENTS)
                 ?: return
        val members = arguments.getSerializable(
            EXTRA_ARG_MEMBERS_WITH_COUPON) as ArrayList<Pair<MemberData, CouponData?>>? ?: return
        showCouponDetail(false)
        showSearchCondition(false)
        showMemberSelect(true)
        searchMemberDetail.visibility = View.GONE
        selectMemberBtn.visibility = View.GONE
        memberSelectComment.text = resources.getString(R.string.member_multiple_results_barcode)
        memberAdapter = MemberListAdapter(requireActivity(), members)
        memberList.adapter = memberAdapter
        researchMemberLink.visibility = View.GONE
        setMemberListViewHeight()
    }

    /**
     * Sets up search mode. The IME search action ignores keywords shorter than the minimum length,
     * sends YueHuiQuan codes to the host, and otherwise runs the member search. Unlike the button,
     * this path does not disable the search button. Returning true for a short keyword consumes
     * the action; every other path returns false.
     */
    private fun setMemberSearchView() {
        searchKeywordEdit.addTextChangedListener(searchConditionTextWatchHandler)
        searchKeywordEdit.setOnEditorActionListener { v: TextView, actionId: Int, event: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (searchKeywordEdit.getText().length < SEARCH_NUMBER_MIN_LENGTH) {
                    return@setOnEditorActionListener true
                }
                val listener = yueHuiQuanCouponListener
                if (listener != null) {
                    if (listener.isAvailableYueHuiQuanCoupon(
                            searchKeywordEdit.getText()
                                .toString())) {
                        searchMemberProgressBar.visibility = View.VISIBLE
                        listener.applyYueHuiQuanCoupon(
                            totalAmount,
                            searchKeywordEdit.getText().toString().toLong(),
                            YueHuiQuanCouponUtil.getReqSerialNo(),
                            mYueHuiQuanCouponCallback)
                        return@setOnEditorActionListener false
                    }
                }
                searchMemberProgressBar.visibility = View.VISIBLE
                searchKeyword = searchKeywordEdit.getText().toString()
                presenter.searchMember(searchKeyword, responseObserver)
            }
            false
        }
        // With a valid CRM master, the hint moves from the input field to the text above it.
        if (AllMasterCache.isCrmValid()) {
            searchHintText.setText(R.string.crm_input_search_number)
            searchKeywordEdit.setHint("")
        }
        depositAmountMessage.visibility = View.GONE
    }

    /**
     * Dispatches on the start type in the bundle and returns if the fragment has no context.
     * Registration and deposit need the operator fields from the password step, and deposit also
     * needs `memberId`; all of these are unwrapped with `!!`. Integration opens a dialog on this
     * fragment instead of an activity. Activities return through `onActivityResult`.
     */
    private fun startNextActivity(arguments: Bundle) {
        val context = context ?: return
        var startIntent: Intent? = null
        when (arguments.getInt(KEY_START_TYPE)) {
            MEMBER_EDIT_ACTIVITY -> {
                //会員登録
                val rank = arguments.getSerializable(KEY_RANK_LIST) as ArrayList<RankResponseDto>
                // A blank member with every field empty and 0 in the last slot opens the edit
                // screen for a new registration.
                val member = MemberEditActivity.MemberData(null, null, null, false, null, null,
                                                           null, null, null, 0)
                startIntent = MemberEditActivity.getStartIntent(context,
                                                                true,
                                                                member,
                                                                rank,
                                                                passwordType!!,
                                                                personId!!,
                                                                personName!!)
            }
            DEPOSIT_CHARGE_ACTIVITY -> {
                //入金
                val referer = arguments.getString(EXTRA_KEY_REFERER)
                startIntent = DepositChargeActivity.getStartIntent(context,
                                                                   memberId!!,
                                                                   personId!!,
                                                                   personName!!,
                                                                   passwordType!!,
                                                                   referer,
                                                                   isOnlineMember)
            }
            INTEGRATION_DIALOG -> {
                //会員統合ダイアログ表示
                customerDisplayingType = CustomerDisplayManager.getInstance().displayingType
                DialogUtil.showMemberIntegrationDialog(requireActivity(),
                                                       this,
                                                       memberId,
                                                       personName,
                                                       AllMasterCache.getStoreId())
            }
            else -> {
            }
        }
        if (startIntent != null) {
            startActivityForResult(startIntent, REQUEST_CODE)
        }
    }

    //選択中の会員を再検索した結果で表示を更新するObserver
    private val dataUpdateResponseObserver: SimpleObserver<MemberSearchDto> =
        object : SimpleObserver<MemberSearchDto>() {
            override fun onNext(responseDto: MemberSearchDto) {
                // The response can arrive after the dialog has closed; touching the views then is
                // skipped.
                if (dialog == null) {
                    //ダイアログが閉じられている場合
                    return
                }
                searchMemberProgressBar.visibility = View.GONE
                val memberSearchResultDataList = responseDto.memberSearchResultDataList
                         ?: return
                // Only the result whose memberId matches the member already selected is used, so
                // memberId must be set before this runs. If no result matches, the view is left
                // as it was.
                val member = memberSearchResultDataList.firstOrNull {
                    it?.memberId == memberId
                } ?: return
                var coupon = responseDto.coupon
                // A coupon that cannot be used is dropped, so the refreshed member opens in plain
                // detail view.
                if ((coupon != null) && !coupon.isUsable) {
                    coupon = null
                }
                val refreshedMember = MemberModel.replaceFromMemberSearchResultDataToMemberData(member)
                memberData = refreshedMember
                memberId = refreshedMember.memberId
                isOnlineMember = refreshedMember.isOnlineMember
                couponData = coupon

                if (coupon == null) {
                    setMemberDetailView(refreshedMember, DiscInfo.getUsableCouponItems(refreshedMember.couponList))
                } else {
                    setCouponDetail(coupon)
                }
            }

            // Same error mapping as `responseObserver`, without re-enabling the search button,
            // which this refresh never disabled.
            override fun onError(throwable: Throwable) {
                if (dialog == null) {
                    //ダイアログが閉じられている場合
                    return
                }
                searchMemberProgressBar.visibility = View.GONE
                val exception: MssException = HttpResponseModel.getMssException(throwable)
                when (exception.code) {
                    MssException.ERROR_CODE_NO_CONNECTION -> {
                        //存在しない会員ID
                        DialogUtil.show(this@MemberDialogFragment, DialogUtil.DIALOG_ID_MEMBER_SYSTEM_CONNECTION_ERROR)
                    }
                    MssException.ERROR_CODE_TIMEOUT -> {
                        //タイムアウトエラー
                        DialogUtil.show(this@MemberDialogFragment, DialogUtil.DIALOG_ID_MEMBER_SYSTEM_CONNECTION_TIMEOUT)
                    }
                    MssException.ERROR_CODE_SERVICE_UNAVAILABLE -> {
                        //短時間に連続アクセスエラー
                        DialogUtil.show(this@MemberDialogFragment, DialogUtil.DIALOG_ID_MEMBER_SYSTEM_ERROR_429)
                    }
                    MssException.ERROR_CODE_INTERNAL_SERVER_ERROR -> {
                        //サーバエラー
                        DialogUtil.show(this@MemberDialogFragment, DialogUtil.DIALOG_ID_UNDER_MAINTENANCE)
                    }
                    else -> {
                        DialogUtil.show(this@MemberDialogFragment,
                                        HttpResponseModel.getErrorDialog(exception))
                    }
                }
            }
        }

    /**
     * Turns search results into member–coupon pairs. When a coupon comes back, the first result is
     * taken as its owner. That member is paired with the coupon only if it is usable, and is
     * removed from the list either way. For example, a usable coupon with 3 results gives a coupon
     * pair plus 2 plain pairs, so 3 rows are listed. An unusable coupon with 1 result leaves
     * nothing and shows not found.
     */
    private val responseObserver: SimpleObserver<MemberSearchDto> =
        object : SimpleObserver<MemberSearchDto>() {
            override fun onNext(memberSearchDto: MemberSearchDto) {
                if (dialog == null) {
                    //ダイアログが閉じられている場合
                    return
                }
                // Re-enabled before the checks below, so the button works again whatever the
                // outcome.
                searchMemberBtn.isEnabled = true
                searchMemberProgressBar.visibility = View.GONE
                val memberSearchResultDataList = memberSearchDto.memberSearchResultDataList
                         ?: return
                //表示するMemberDataとクーポンの組を作成
                val membersWithCoupon = ArrayList<Pair<MemberData, CouponData?>>()

                val coupon = memberSearchDto.coupon
                if (coupon != null) {
                    if (memberSearchResultDataList.size != 0) {
                        if (coupon.isUsable) {
                            membersWithCoupon.add(Pair(
                                MemberModel.replaceFromMemberSearchResultDataToMemberData(
                                    memberSearchResultDataList[0]), coupon))
                        }
                        (memberSearchResultDataList as MutableList).removeAt(0)
                    }
                }
                for (memberData in memberSearchResultDataList) {
                    membersWithCoupon.add(
                        Pair(MemberModel.replaceFromMemberSearchResultDataToMemberData(memberData), null))
                }
                when {
                    membersWithCoupon.isEmpty() -> {
                        showUnavailable()
                    }
                    membersWithCoupon.size > 1 -> {
                        setMemberSelectView(membersWithCoupon)
                    }
                    else -> {
                        // A single result is chosen automatically; the select button still needs a
                        // tap to send it.
                        val pair = membersWithCoupon.get(0)
                        val memberData = pair.first
                        this@MemberDialogFragment.memberData = memberData
                        memberId = memberData.memberId
                        isOnlineMember = memberData.isOnlineMember
                        this@MemberDialogFragment.couponData = pair.second
                        if (pair.second == null) {
                            setMemberDetailView(memberData,
                                                DiscInfo.getUsableCouponItems(memberData.couponList))
                        } else {
                            setCouponDetail(pair.second!!)
                        }
                    }
                }
            }

            //タイムアウト等のエラー時
            override fun onError(throwable: Throwable) {
                if (dialog == null) {
                    //ダイアログが閉じられている場合
                    return
                }
                searchMemberBtn.isEnabled = true
                searchMemberProgressBar.visibility = View.GONE
                val exception: MssException = HttpResponseModel.getMssException(throwable)
                when (exception.code) {
                    MssException.ERROR_CODE_NO_CONNECTION -> {
                        //存在しない会員ID
                        DialogUtil.show(this@MemberDialogFragment, DialogUtil.DIALOG_ID_MEMBER_SYSTEM_CONNECTION_ERROR)
                    }
                    MssException.ERROR_CODE_TIMEOUT -> {
                        //タイムアウトエラー
                        DialogUtil.show(this@MemberDialogFragment, DialogUtil.DIALOG_ID_MEMBER_SYSTEM_CONNECTION_TIMEOUT)
                    }
                    MssException.ERROR_CODE_SERVICE_UNAVAILABLE -> {
                        //短時間に連続アクセスエラー
                        DialogUtil.show(this@MemberDialogFragment, DialogUtil.DIALOG_ID_MEMBER_SYSTEM_ERROR_429)
                    }
                    MssException.ERROR_CODE_INTERNAL_SERVER_ERROR -> {
                        //サーバエラー
                        DialogUtil.show(this@MemberDialogFragment, DialogUtil.DIALOG_ID_UNDER_MAINTENANCE)
                    }
                    else -> {
                        DialogUtil.show(this@MemberDialogFragment,
                                        HttpResponseModel.getErrorDialog(exception))
                    }
                }
            }
        }

    //閉じられた際に会員情報を再取得するリスナ
    private inner class MemberDialogListener : AbstractAlertDialogFragment.BaseListener() {
        override fun onNegativeButtonClick(fragment: DialogFragment, dialogId: Int, extras: Bundle?) {
            onDismiss()
        }

        override fun onCancel(fragment: DialogFragment, dialogId: Int, extras: Bundle?) {
            onDismiss()
        }

        /**
         * After the integration dialog closes, the same keyword is searched again so the detail
         * reflects the updated member. A dialog opened for a given member (307, 342) has no
         * keyword, so nothing is searched. The customer display falls back to IDLE if no type was
         * saved.
         */
        private fun onDismiss() {
            searchKeyword?.let {
                searchMemberProgressBar.visibility = View.VISIBLE
                presenter.searchMember(it, dataUpdateResponseObserver)
            }
            val type = customerDisplayingType ?: CustomerDisplayManager.ScreenType.IDLE
            CustomerDisplayManager.getInstance().show(type)
        }
    }

    //パスワード入力でNextが押された時に動作するリスナ
    private inner class PasswordRequestDialogListener : AbstractAlertDialogFragment.BaseListener() {
        override fun onPositiveButtonClick(fragment: DialogFragment,
                                           dialogId: Int,
                                           arguments: Bundle?) {
            // A missing bundle throws, because the start type and operator fields cannot be
            // recovered without it.
            arguments ?: throw IllegalArgumentException("arguments is null")
            //パスワード通過後に再利用
            passwordType = arguments.getString("passwordType")
            personId = arguments.getString("regiPersonId")
            personName = arguments.getString("regiPersonName")
            startNextActivity(arguments)
        }
    }

    /**
     * 会員検索エラーダイアログでリトライ時に使用するリスナー。
     */
    private inner class RetryDialogListener : AbstractAlertDialogFragment.BaseListener() {
        override fun onPositiveButtonClick(fragment: DialogFragment,
                                           dialogId: Int,
                                           arguments: Bundle?) {
            searchMemberBtn.isEnabled = false
            searchMemberProgressBar.visibility = View.VISIBLE
            // Restores the field text so the form matches the keyword being retried.
            searchKeywordEdit.setText(searchKeyword)
            presenter.searchMember(searchKeyword, responseObserver)
        }
    }

    /**
     * On success it packs the ranks into the bundle and goes on to the password step for member
     * registration.
     */
    private val getRankResponseObserver: SimpleObserver<ArrayList<RankResponseDto>> =
        object : SimpleObserver<ArrayList<RankResponseDto>>() {
            override fun onNext(rankResponseDtoList: ArrayList<RankResponseDto>) {
                val arguments = Bundle()
                arguments.putSerializable(KEY_RANK_LIST, rankResponseDtoList)
                arguments.putInt(KEY_START_TYPE, MEMBER_EDIT_ACTIVITY)
                startActivityWithCertification(arguments)
            }

            // A failed rank request shows an error dialog, and new registration does not start.
            override fun onError(throwable: Throwable) {
                if (dialog == null) {
                    //ダイアログが閉じられている場合
                    return
                }
                val exception: MssException = HttpResponseModel.getMssException(throwable)
                DialogUtil.show(this@MemberDialogFragment,
                                HttpResponseModel.getErrorDialog(exception))
            }
        }

    /**
     * Re-evaluates only real text changes. It hides any old error and enables search once the text
     * reaches `SEARCH_NUMBER_MIN_LENGTH`. With the minimum of 1, any non-empty text enables the
     * button.
     */
    private val searchConditionTextWatchHandler: TextWatcher =
        object : TextWatcher {
            /**
             * テキストを変更する前に呼び出される。
             */
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            /**
             * テキストを変更した後に呼び出される。
             */
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            /**
             * テキストを変更し終わって編集可能な状態になった後に呼び出される。
             */
            override fun afterTextChanged(s: Editable) {
                if (inputSearchKeyword != s.toString()) {
                    errorMessage.visibility = View.GONE
                    inputSearchKeyword = s.toString()
                    searchMemberBtn.isEnabled =
                        inputSearchKeyword.length >= SEARCH_NUMBER_MIN_LENGTH
                }
            }
        }

    companion object {
        const val EXTRA_KEY_SEARCH_KEYWORD: String = "extra_key_phone_number"

        const val EXTRA_KEY_MEMBER_DATA: String = "extra_key_member_data"

        const val EXTRA_KEY_REFERER: String = "extra_key_referer"

        const val EXTRA_KEY_ERROR_DIALOG_ID: String = "extra_key_error_dialog_id"

        /**
         * The request code for the member edit and deposit activities; `onActivityResult` ignores
         * every other code.
         */
        const val REQUEST_CODE: Int = 9999

        /**
         * Values of `KEY_START_TYPE`, which `startNextActivity` dispatches on after the password
         * check.
         */
        private const val MEMBER_EDIT_ACTIVITY = 0

        private const val DEPOSIT_CHARGE_ACTIVITY = 1

        private const val INTEGRATION_DIALOG = 2

        private const val KEY_START_TYPE = "KEY_START_TYPE"

        /**
         * 検索に必要な最小文字数
         */
        private const val SEARCH_NUMBER_MIN_LENGTH = 1

        private const val KEY_RANK_LIST = "KEY_RANK_LIST"

        /**
         * The `EXTRA_ARG_*` keys are read from the nested bundle stored under `ARG_ARGUMENTS`, not
         * from the top-level fragment arguments.
         */
        const val EXTRA_ARG_MEMBER_DATA = "EXTRA_ARG_MEMBER_DATA"

        const val EXTRA_ARG_COUPONS = "EXTRA_ARG_COUPONS"

        const val EXTRA_ARG_PAYMENT_AMOUNT = "EXTRA_ARG_PAYMENT_AMOUNT"

        const val EXTRA_ARG_MEMBERS_WITH_COUPON = "EXTRA_ARG_MEMBERS_WITH_COUPON"

        /**
         * Stores every setting in the fragment arguments so they survive recreation. The caller's
         * bundle is nested under `ARG_ARGUMENTS`, where detail and barcode modes look for the
         * member, coupons, payment amount and member list.
         */
        @JvmStatic
        fun newInstance(dialogId: Int,
                        title: String?,
                        message: String?,
                        positiveButton: String?,
                        negativeButton: String?,
                        neutralButton: String?,
                        cancelable: Boolean,
                        arguments: Bundle?): MemberDialogFragment {
            val fragment = MemberDialogFragment()
            val args = Bundle()
            args.putInt(ARG_DIALOG_ID, dialogId)
            args.putString(ARG_TITLE, title)
            args.putString(ARG_MESSAGE, message)
            args.putString(ARG_POSITIVE_BUTTON, positiveButton)
            args.putString(ARG_NEGATIVE_BUTTON, negativeButton)
            args.putString(ARG_NEUTRAL_BUTTON, neutralButton)
            args.putBoolean(ARG_CANCELABLE, cancelable)
            args.putBundle(ARG_ARGUMENTS, arguments)
            fragment.arguments = args
            return fragment
        }
    }
}
