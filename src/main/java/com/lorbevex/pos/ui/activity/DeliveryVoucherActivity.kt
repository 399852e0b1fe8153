/*
 * Shows a searchable list of delivery vouchers beside a detail pane, acting as the view half of
 * DeliveryVoucherActivityPresenter. Widget events (date pickers, status spinner, need-confirm
 * toggle, voucher-id text, search, swipe and load-more) either write filter values into the
 * presenter or ask it to load. The presenter answers through the DeliveryVoucherView methods to
 * fill the list, show progress and dialogs, and update the store-status action bar. Choosing a
 * row, or loading a list with a valid selected position, replaces the detail fragment. Dialog
 * listeners later send retry and reprint choices back to the presenter or to that fragment.
 */
package com.lorbevex.pos.ui.activity

import android.app.ActionBar
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import android.widget.ToggleButton
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.lorbevex.pos.R
import com.lorbevex.pos.analytics.FirebaseMonitoring
import com.lorbevex.pos.analytics.Page
import com.lorbevex.pos.io.data.DeliveryReceiptStatusData
import com.lorbevex.pos.io.dto.delivery.DeliveryOrderDetailDto
import com.lorbevex.pos.io.dto.delivery.DeliveryStoreStatusDto
import com.lorbevex.pos.io.dto.delivery.DeliveryStoreStatusDto.Companion.DeliveryStoreStatus.CLOSED
import com.lorbevex.pos.io.retrofit.throwable.DeliveryException
import com.lorbevex.pos.model.DeliveryReceiptModel
import com.lorbevex.pos.model.HttpResponseModel
import com.lorbevex.pos.model.PrinterSetting
import com.lorbevex.pos.model.PrinterSettingModel
import com.lorbevex.pos.presenter.DeliveryVoucherActivityPresenter
import com.lorbevex.pos.qsr.ui.adapter.DeliveryReceiptStatusSpinnerAdapter
import com.lorbevex.pos.ui.BaseFragmentActivity
import com.lorbevex.pos.ui.VersionCheckActivity
import com.lorbevex.pos.ui.adapter.DeliveryVoucherListAdapter
import com.lorbevex.pos.ui.fragment.AbstractAlertDialogFragment
import com.lorbevex.pos.ui.fragment.DeliveryReceiptDetailFragment
import com.lorbevex.pos.ui.fragment.ProgressDialogFragment
import com.lorbevex.pos.ui.widget.LoadMoreListView
import com.lorbevex.pos.util.DialogUtil
import java.util.ArrayList

/**
 * Implements LoadMoreListener itself, and onResume also registers an anonymous listener on the
 * list. Both forward to presenter.loadMore.
 */
class DeliveryVoucherActivity : VersionCheckActivity(), LoadMoreListView.LoadMoreListener,
    DeliveryVoucherView {

    @BindView(R.id.voucher_id)
    lateinit var voucherIdView: EditText

    @BindView(R.id.spn_select_voucher_status)
    lateinit var selectStatus: Spinner

    @BindView(R.id.only_show_voucher_need_confirm)
    lateinit var needConfirmToggleButton: ToggleButton

    @BindView(R.id.date_picker_from)
    lateinit var dateFromEditText: EditText

    @BindView(R.id.date_picker_to)
    lateinit var dateToEditText: EditText

    @BindView(R.id.delivery_voucher_list)
    lateinit var voucherListView: LoadMoreListView

    @BindView(R.id.swipe)
    lateinit var swipeRefreshLayout: SwipeRefreshLayout

    @BindView(R.id.empty_text_view)
    lateinit var emptyTextView: TextView

    private lateinit var listAdapter: DeliveryVoucherListAdapter
    private lateinit var presenter: DeliveryVoucherActivityPresenter

    /**
     * Assigned only by setDeliveryReceiptDetailFragment. The dialog listeners cast it to
     * DeliveryReceiptDetailFragment, so a row must have been selected or loaded before their
     * positive buttons are pressed.
     */
    private lateinit var detailFragment: Fragment

    /**
     * Kept so onResume can remove the previous watcher before adding a new one. Without that, each
     * resume would stack another watcher on the same EditText.
     */
    private var voucherIdWatcher: TextWatcher? = null

    @OnClick(R.id.date_picker_from)
    fun onClickFrom() {
        // The picker is bounded by the presenter's from-date limits, passed as max then min. The
        // chosen day goes only to the presenter; the text field changes later through setDateFrom.
        DialogUtil.showDatePickDialog(
            this,
            DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
                presenter.setDateFrom(
                    year,
                    monthOfYear,
                    dayOfMonth
                )
            },
            presenter.getDateFromMaxDate(),
            presenter.getDateFromMinDate()
        )
    }

    @OnClick(R.id.date_picker_to)
    fun onClickTo() {
        // Mirrors onClickFrom for the upper bound. monthOfYear arrives zero-based from
        // DatePickerDialog and reaches the presenter unchanged.
        DialogUtil.showDatePickDialog(
            this,
            DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
                presenter.setDateTo(
                    year,
                    monthOfYear,
                    dayOfMonth
                )
            },
            presenter.getDateToMaxDate(),
            presenter.getDateToMinDate()
        )
    }

    @OnClick(R.id.btn_search)
    fun onClickSearch() {
        // Searches with whatever filters the listeners have already pushed into the presenter; no
        // view is read here.
        presenter.loadList()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_delivery_voucher)

        // Must run after setContentView and before any @BindView field below is used.
        ButterKnife.bind(this)

        // With a string resource this resolves to an inherited overload, not the private
        // setupActionBar below that takes a store status.
        setupActionBar(R.string.delivery_voucher_list_title)

        selectStatus.adapter =
            DeliveryReceiptStatusSpinnerAdapter(this, DeliveryReceiptModel.getStatusList(this))

        // Starts empty; setVouchers and addVouchers fill it later.
        listAdapter = DeliveryVoucherListAdapter(this, ArrayList())
        voucherListView.adapter = listAdapter
        voucherListView.setEmptyView(emptyTextView)

        // Must exist before onResume, which wires every listener to it.
        presenter = DeliveryVoucherActivityPresenter(this)

        // A launch from getStartIntent(context, true) sets the toggle and the presenter flag
        // directly, because the toggle's change listener is only attached in onResume.
        if (intent.getBooleanExtra(EXTRA_KEY_NEED_CONFIRM, false)) {
            needConfirmToggleButton.isChecked = true
            presenter.needConfirmFlag = true
        }

    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Acts only when the extra is true. Filters are cleared first; the toggle listener from an
        // earlier onResume is still attached and also reacts to the check.
        if (intent?.getBooleanExtra(EXTRA_KEY_NEED_CONFIRM, false) == true) {
            presenter.resetSearchCondition()
            needConfirmToggleButton.isChecked = true
            presenter.needConfirmFlag = true
        }
    }

    override fun onResume() {
        super.onResume()

        // Checking the toggle sets the presenter flag and moves the spinner to position 0. In
        // turn, the spinner listener below unchecks the toggle for any status code other than ALL.
        needConfirmToggleButton.setOnCheckedChangeListener { _, isChecked ->
            presenter.needConfirmFlag = isChecked
            if (isChecked) {
                selectStatus.setSelection(0)
            }
        }

        selectStatus.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
                presenter.voucherStatus = ""
            }

            override fun onItemSelected(parent: AdapterView<*>?, v: View?, position: Int, id: Long) {
                // Takes the code from the selected DeliveryReceiptStatusData, not from the
                // position. The cast throws if the adapter holds another type.
                presenter.voucherStatus =
                    (parent?.selectedItem as DeliveryReceiptStatusData).code
                if (presenter.voucherStatus != "ALL") {
                    needConfirmToggleButton.isChecked = false
                }
            }
        }

        voucherIdWatcher?.let { voucherIdView.removeTextChangedListener(it) }
        voucherIdWatcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Each edit pushes the whole text. On a null Editable, Kotlin's toString yields
                // the string null.
                presenter.voucherIdInput = s.toString()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        }
        voucherIdView.addTextChangedListener(voucherIdWatcher)

        // Marks the tapped row as selected and redraws it. setDeliveryReceiptDetailFragment then
        // stores its order id in presenter.voucherIdSelected and swaps in its detail.
        voucherListView.setOnItemClickListener { parent, view, position, id ->
            listAdapter.selectedPosition = position
            listAdapter.notifyDataSetChanged()
            val item = parent.getItemAtPosition(position) as DeliveryOrderDetailDto
            setDeliveryReceiptDetailFragment(item)
        }

        voucherListView.setLoadMoreListener(object : LoadMoreListView.LoadMoreListener {
            override fun onLoadMore() {
                presenter.loadMore()
            }
        })

        // Pull-to-refresh passes false, whereas reloadList passes true after storing the selected
        // id.
        swipeRefreshLayout.setOnRefreshListener { presenter.refresh(false) }

        // Runs on every resume, so coming back to the screen fetches both the list and the store
        // status again.
        presenter.requestVoucherListAndDeliveryStoreStatus()

        // Installs the custom bar with a null status, which hides the closed-store notice until
        // showDeliveryStoreStatus supplies a value.
        setupActionBar(null)

        FirebaseMonitoring(Page.DELIVERY_VOUCHER).track()
    }

    /**
     * Chooses a button handler by dialog id. Printer-error ids are matched through
     * DialogUtil.isPrinterErrorDialogId, and any other id falls back to the base activity.
     */
    override fun getListener(
        fragment: DialogFragment,
        dialogId: Int,
        arguments: Bundle?
    ): AbstractAlertDialogFragment.Listener? =
        when {
            dialogId == DialogUtil.DIALOG_ID_WARNING_DELIVERY_DATA_NOT_SYNCH -> DeliveryWarningDataNotSynchListener()
            dialogId == DialogUtil.DIALOG_ID_DELIVERY_ERROR_NEED_RETRY -> LoadVoucherErrorDialogListener()
            DialogUtil.isPrinterErrorDialogId(dialogId) -> PrinterErrorDialogListener()
            else -> super.getListener(fragment, dialogId, arguments)
        }

    /**
     * Reuses an existing dialog with the same tag by updating its message, so repeated calls for
     * one tag do not stack dialogs. The cast requires any fragment under that tag to be a
     * ProgressDialogFragment.
     */
    override fun showPrintProgress(tag: String, message: String) {
        val fragment = supportFragmentManager.findFragmentByTag(tag)
        if (fragment == null) {
            DialogUtil.showWithCustomMessage(
                this,
                DialogUtil.DIALOG_ID_PROGRESS,
                message,
                tag
            )
        } else {
            (fragment as ProgressDialogFragment).setMessage(message)
        }

    }

    override fun hidePrintProgress(tag: String) {
        DialogUtil.dismiss(supportFragmentManager, tag)
    }

    /**
     * Only the printer setting goes into the arguments, so PrinterErrorDialogListener finds no
     * order and reprints the delivery ticket.
     */
    override fun showPrintError(printerSetting: PrinterSetting, errorCode: Int) {
        val arguments = Bundle(1)
        arguments.putSerializable("error_printer_setting", printerSetting)
        DialogUtil.showPrinterError(this, printerSetting, errorCode, false, arguments)
    }

    /**
     * Adds the order and label flag to the setting. PrinterErrorDialogListener reads these same
     * keys back, so key names must match on both sides.
     */
    override fun showOrderPrintError(printerSetting: PrinterSetting, errorCode: Int, orderDto: DeliveryOrderDetailDto, isLabel: Boolean) {
        val arguments = Bundle(3)
        arguments.putSerializable(
            "error_printer_setting",
            printerSetting
        )
        arguments.putSerializable(
            "ERROR_ORDER_PRINTER_SELECT_ITEM",
            orderDto
        )
        arguments.putBoolean(
            "ERROR_ORDER_PRINTER_LABEL_FLAG",
            isLabel
        )
        DialogUtil.showPrinterError(this, printerSetting, errorCode, false, arguments)
    }

    override fun showAlertDialog(id: Int) {
        DialogUtil.show(this, id)
    }

    private fun setDeliveryReceiptDetailFragment(data: DeliveryOrderDetailDto) {
        presenter.voucherIdSelected = data.payment.orderId
        val fmTransaction = supportFragmentManager.beginTransaction()
        detailFragment = DeliveryReceiptDetailFragment.newInstance(data)
        // replace removes any earlier detail fragment from the container, so one detail is shown
        // at a time under OWNER_TAG.
        fmTransaction.replace(
            R.id.delivery_voucher_detail_fragment,
            detailFragment,
            DeliveryReceiptDetailFragment.OWNER_TAG
        )
        // commit is asynchronous, so the fragment attaches on a later main-thread pass, not before
        // this method returns.
        fmTransaction.commit()
    }

    override fun onLoadMore() {
        presenter.loadMore()
    }

    override fun setLoading(value: Boolean) {
        if (value) {
            changeState(BaseFragmentActivity.State.LOADING)
        } else {
            changeState(BaseFragmentActivity.State.DEFAULT)
        }
    }

    override fun setRefreshing(value: Boolean) {
        if (value) {
            swipeRefreshLayout.isRefreshing = true
        } else {
            swipeRefreshLayout.isRefreshing = false
        }
    }

    /**
     * Replaces all rows. The detail changes only when the index lies inside the new list: with 5
     * vouchers, positions 0 to 4 open a detail, while -1 or 5 only set selectedPosition and leave
     * the old detail. The load-more state is reset so paging can resume.
     */
    override fun setVouchers(value: List<DeliveryOrderDetailDto>, selectedVoucherPosition: Int) {
        listAdapter.clear()
        listAdapter.addAll(value)
        listAdapter.selectedPosition = selectedVoucherPosition
        if (selectedVoucherPosition in 0 until value.size) {
            setDeliveryReceiptDetailFragment(value[selectedVoucherPosition])
        }
        listAdapter.notifyDataSetChanged()
        voucherListView.setLoadMoreComplete()
    }

    /**
     * Appends a page without touching the detail pane or the load-more state.
     */
    override fun addVouchers(value: List<DeliveryOrderDetailDto>, selectedVoucherPosition: Int) {
        listAdapter.addAll(value)
        listAdapter.selectedPosition = selectedVoucherPosition
        listAdapter.notifyDataSetChanged()
    }

    override fun setDateFrom(value: String) {
        dateFromEditText.setText(value)
    }

    /**
     * Unlike the from date, the to date can also be read back, straight from its text field.
     */
    override var dateTo: String
        get() {
            return dateToEditText.text.toString()
        }
        set(value) {
            dateToEditText.setText(value)
        }

    override fun loadMoreError(value: String) {
        voucherListView.setLoadMoreError(value)
    }

    override fun loadMoreNoMoreData() {
        voucherListView.setLoadMoreNoMoreData()
    }

    override fun loadMoreSuccess() {
        voucherListView.setLoadMoreComplete()
    }

    override fun refreshError() {
        Toast.makeText(this, R.string.delivery_voucher_refresh_error, Toast.LENGTH_SHORT)
            .show()
    }

    override fun loadVoucherError(value: DeliveryException, args: Bundle) {
        // Codes 404, 408 and 1001 open the retry dialog, handled by
        // LoadVoucherErrorDialogListener; any other code opens the plain error dialog. args
        // travels with the dialog so the retry can tell which request failed.
        when (value.code) {
            404,
            408,
            1001 -> {
                DialogUtil.showWithCustomMessage(
                    this,
                    DialogUtil.DIALOG_ID_DELIVERY_ERROR_NEED_RETRY,
                    HttpResponseModel.getErrorMessage(value),
                    args
                )
            }
            else -> {
                DialogUtil.showWithCustomMessage(
                    this,
                    DialogUtil.DIALOG_ID_DELIVERY_ERROR,
                    HttpResponseModel.getErrorMessage(value),
                    args
                )
            }
        }
    }

    /**
     * Stores the id as the selected voucher, then refreshes with true, unlike pull-to-refresh.
     */
    override fun reloadList(id: String) {
        presenter.voucherIdSelected = id
        presenter.refresh(true)
    }

    override fun showUpdateSuccessToast() {
        val toast = Toast(this)
        val view = layoutInflater.inflate(R.layout.toast_complete, null)
        val textView = view.findViewById<TextView>(R.id.complete_toast_text)
        textView.text = getString(R.string.complete)
        toast.view = view
        toast.setGravity(8, 0, 0)
        toast.duration = Toast.LENGTH_SHORT
        toast.show()
    }

    /**
     * Clearing the widgets can trigger their listeners. Clearing the id field fires the watcher,
     * which writes an empty string to voucherIdInput.
     */
    override fun resetSearchCondition() {
        needConfirmToggleButton.isChecked = false
        selectStatus.setSelection(0)
        dateFromEditText.setText(null)
        dateToEditText.setText(null)
        voucherIdView.setText(null)
    }

    override fun showDeliveryStoreStatus(value: DeliveryStoreStatusDto) {
        setupActionBar(value)
    }

    /**
     * Returns at once when there is no framework action bar. Otherwise it inflates a new custom
     * view on each call and replaces the previous one.
     */
    private fun setupActionBar(value: DeliveryStoreStatusDto?) {
        actionBar?:return
        actionBar?.setDisplayShowCustomEnabled(true)
        actionBar?.setDisplayShowTitleEnabled(false)
        actionBar?.setDisplayShowHomeEnabled(false)

        val view = layoutInflater.inflate(R.layout.actionbar_delivery_voucher, null, false) as ViewGroup
        val storeClosedLayout = view.findViewById<RelativeLayout>(R.id.actionbar_closed_notify)
        val meituanLabel = view.findViewById<TextView>(R.id.delivery_meituan_label)
        val elemeLabel = view.findViewById<TextView>(R.id.delivery_eleme_label)
        // The closed notice shows when either status is CLOSED, and each label becomes a visible
        // link only for its own closed status. For example, meituanStatus CLOSED with elemeStatus
        // not CLOSED shows the notice with only meituanLabel.
        if (value == null || isNotStoreClosed(value)) {
            storeClosedLayout.visibility = View.GONE
        } else {
            storeClosedLayout.visibility = View.VISIBLE

            if (value.meituanStatus == CLOSED) {
                meituanLabel.visibility = View.VISIBLE
                // Assigning flags replaces every existing paint flag with the underline flag
                // alone.
                meituanLabel.paint.flags = Paint.UNDERLINE_TEXT_FLAG
                meituanLabel.setOnClickListener {
                    goLink("http://e.waimai.meituan.com/logon")
                }
            } else {
                meituanLabel.visibility = View.GONE
                meituanLabel.setOnClickListener(null)
            }

            if (value.elemeStatus == CLOSED) {
                elemeLabel.visibility = View.VISIBLE
                elemeLabel.paint.flags = Paint.UNDERLINE_TEXT_FLAG
                elemeLabel.setOnClickListener {
                    goLink("https://melody.shop.ele.me/app/")
                }
            } else {
                elemeLabel.visibility = View.GONE
                elemeLabel.setOnClickListener(null)
            }
        }

        val layoutParams = ActionBar.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
            Gravity.CENTER
        )

        actionBar?.setCustomView(view, layoutParams)
    }

    private fun isNotStoreClosed(value: DeliveryStoreStatusDto): Boolean {
        return value.meituanStatus != CLOSED && value.elemeStatus != CLOSED
    }

    /**
     * startActivity throws ActivityNotFoundException when no app handles the VIEW intent for this
     * URI.
     */
    private fun goLink(link: String) {
        val intent = Intent().apply {
            action = "android.intent.action.VIEW"
            data = Uri.parse(link)
        }
        startActivity(intent)
    }

    private inner class LoadVoucherErrorDialogListener : AbstractAlertDialogFragment.BaseListener() {

        override fun onPositiveButtonClick(fragment: DialogFragment, dialogId: Int, arguments: Bundle?) {
            // REQUEST_TYPE, carried in the args given to loadVoucherError, decides what to retry.
            // VOUCHER_AND_STATUS repeats the combined list-and-status request; a null bundle or
            // any other value runs loadList.
            if (arguments != null && "VOUCHER_AND_STATUS" == arguments.getString("REQUEST_TYPE")) {
                presenter.requestVoucherListAndDeliveryStoreStatus()
            } else {
                presenter.loadList()
            }
        }
    }

    private inner class DeliveryWarningDataNotSynchListener : AbstractAlertDialogFragment.BaseListener() {

        override fun onPositiveButtonClick(fragment: DialogFragment, dialogId: Int, arguments: Bundle?) {
            (detailFragment as DeliveryReceiptDetailFragment).requestUpdateOrder()
        }
    }

    private inner class PrinterErrorDialogListener : AbstractAlertDialogFragment.BaseListener() {

        override fun onPositiveButtonClick(fragment: DialogFragment, dialogId: Int, arguments: Bundle?) {
            // Throws IllegalArgumentException when the dialog has no arguments. Both print-error
            // methods above always attach a bundle.
            requireNotNull(arguments) { "arguments is null" }
            val orderData =
                arguments.getSerializable("ERROR_ORDER_PRINTER_SELECT_ITEM") as DeliveryOrderDetailDto?
            val isLabel =
                arguments.getBoolean("ERROR_ORDER_PRINTER_LABEL_FLAG")
            // No order means the error came from showPrintError, so the delivery ticket is
            // reprinted. Otherwise the saved order is reprinted on the delivery order ticket
            // printer with its label flag, which reads as false if absent.
            if (orderData == null) {
                (detailFragment as DeliveryReceiptDetailFragment).reprintDeliveryTicket()
            } else {
                val printerId =
                    PrinterSettingModel.getDeliveryOrderTicketPrinterId().toString()
                (detailFragment as DeliveryReceiptDetailFragment).reprintOrderDeliveryTicket(
                    orderData,
                    printerId,
                    isLabel
                )
            }
        }
    }

    companion object {
        private const val EXTRA_KEY_NEED_CONFIRM = "EXTRA_KEY_NEED_CONFIRM"

        @JvmStatic
        @JvmOverloads
        // also support java
        fun getStartIntent(context: Context, needConfirm: Boolean = false): Intent {
            return Intent(context, DeliveryVoucherActivity::class.java)
                .putExtra(EXTRA_KEY_NEED_CONFIRM, needConfirm)
        }
    }
}
