/*
 * Shows a searchable list of receipts filtered by receipt number, search type and date range, with
 * the selected entry's detail in a fragment beside the list. User input goes to
 * VoucherActivityPresenter. The presenter answers through the VoucherSearchView callbacks here,
 * such as addList, clearList and the set...Detail methods. onCreate sets a default seven-day
 * period, and onResume wires the listeners and can run a first search from an intent extra.
 * detailFragment and the adapter's selectedPosition are shared across these callbacks, and the
 * printer-error dialog listener uses them to reprint from whatever detail is on screen.
 */
package com.lorbevex.pos.ui.activity

import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.lorbevex.pos.R
import com.lorbevex.pos.analytics.FirebaseMonitoring
import com.lorbevex.pos.analytics.Page
import com.lorbevex.pos.app.AirRegiApplication
import com.lorbevex.pos.io.data.VoucherSearchTypeData
import com.lorbevex.pos.io.dto.GetDeliveryDataResponseDto
import com.lorbevex.pos.io.dto.GetMiniProgramDataResponseDto
import com.lorbevex.pos.io.dto.GetRegiOperationHistResponseDto
import com.lorbevex.pos.io.dto.ReceiptDataListResponseDto
import com.lorbevex.pos.io.dto.RefundSourcesDto
import com.lorbevex.pos.io.dto.RegiPersonData
import com.lorbevex.pos.io.dto.renewal.ReceiptDataResponseDto
import com.lorbevex.pos.model.PrinterSetting
import com.lorbevex.pos.presenter.VoucherActivityPresenter
import com.lorbevex.pos.printer.OrderPrinterAsyncTaskListener
import com.lorbevex.pos.printer.PrinterResult
import com.lorbevex.pos.refund.ui.activity.RefundOrderActivity
import com.lorbevex.pos.ui.BaseFragmentActivity
import com.lorbevex.pos.ui.DashboardActivity
import com.lorbevex.pos.ui.VersionCheckActivity
import com.lorbevex.pos.ui.activity.qsr.QsrOrderActivity
import com.lorbevex.pos.ui.adapter.ReceiptListAdapter
import com.lorbevex.pos.ui.adapter.VoucherSearchTypeSpinnerAdapter
import com.lorbevex.pos.ui.fragment.AbstractAlertDialogFragment
import com.lorbevex.pos.ui.fragment.OperationDetailFragment
import com.lorbevex.pos.ui.fragment.ReceiptDetailFragment
import com.lorbevex.pos.ui.widget.LoadMoreListView
import com.lorbevex.pos.util.DialogUtil
import com.lorbevex.pos.util.RegiUtil
import java.util.Calendar
import java.util.Date
import kotlin.jvm.JvmStatic

class VoucherActivity
    : VersionCheckActivity()
    , VoucherSearchView
{
    // Lazy, so the presenter is built on first use, in onCreate after the views are bound, with
    // this activity as its view.
    private val presenter by lazy { VoucherActivityPresenter(this) }

    @BindView(R.id.receipt_id)
    lateinit var voucherIdView: EditText
    @BindView(R.id.spn_select_voucher_status)
    lateinit var selectStatus: Spinner
    @BindView(R.id.date_picker_from)
    lateinit var dateFromEditText: EditText
    @BindView(R.id.date_picker_to)
    lateinit var dateToEditText: EditText
    @BindView(R.id.search)
    lateinit var searchButton: Button
    @BindView(R.id.empty_text_view)
    lateinit var emptyTextView: TextView
    @BindView(R.id.receipt_list)
    lateinit var receiptListView: LoadMoreListView
    @BindView(R.id.swipe)
    lateinit var swipeRefreshLayout: SwipeRefreshLayout

    // Starts empty and is filled only through addList. selectedPosition is -1 while nothing is
    // selected.
    private lateinit var receiptListAdapter: ReceiptListAdapter
    // The fragment currently in the receipt_detail_fragment container: a ReceiptDetailFragment or
    // an OperationDetailFragment, or null after clearDetail. Reprinting only works while it is a
    // ReceiptDetailFragment.
    private var detailFragment: Fragment? = null
    private var initSearchReceiptId: String? = null
    // Set once the initial search has started, so that the first batch given to addList selects
    // its first row. It is reset after that batch, even an empty one.
    private var initSearchFlg = false
    private var returnToCaller = false
    // Not saved in the bundle, so a recreated activity attaches exactly one watcher to its new
    // EditText. Without this guard every onResume would add another watcher.
    private var receiptNoWatcherAdded = false

    // Returned from getProcessingView so that order-print progress and errors come back to this
    // activity.
    private val processingView = OrderPrintProcessingView()
    override fun getProcessingView(): OrderPrinterAsyncTaskListener.ProcessingView = processingView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_voucher)
        ButterKnife.bind(this)
        setupActionBar(R.string.voucher_list_title)
        // The extra is read only on a fresh launch, so a recreated activity does not repeat the
        // initial search.
        initSearchReceiptId = if (savedInstanceState == null) intent.getStringExtra(KEY_INIT_SEARCH_RECEIPT_ID) else null
        // Saved state wins over the intent, so the back behaviour survives recreation.
        returnToCaller = if (savedInstanceState != null) {
            savedInstanceState.getBoolean(RETURN_TO_CALLER, false)
        } else {
            intent.getBooleanExtra(RETURN_TO_CALLER, false)
        }

        // Each spinner item's code becomes presenter.searchType through the selection listener set
        // in onResume.
        val statusAdapter = VoucherSearchTypeSpinnerAdapter(this, presenter.getVoucherSearchTypeDataList())
        selectStatus.adapter = statusAdapter

        receiptListAdapter = ReceiptListAdapter(this, ArrayList())
        receiptListView.adapter = receiptListAdapter
        receiptListView.emptyView = emptyTextView
        
        // Default period: "to" is today and "from" is seven days earlier. For example, the 3rd of
        // a month after a 28-day month gives a "from" of the 24th. Calendar.MONTH is zero-based,
        // as is the DatePicker's monthOfYear, so both paths pass the same convention.
        val cal = Calendar.getInstance()
        cal.time = Date(System.currentTimeMillis())
        presenter.setDateTo(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE))
        cal.add(Calendar.DAY_OF_MONTH, -7)
        presenter.setDateFrom(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE))
    }

    override fun onResume() {
        super.onResume()

        if (!receiptNoWatcherAdded) {
            receiptNoWatcherAdded = true
            // After a recreation the field holds its restored text, which the new presenter has
            // not seen yet.
            presenter.receiptNo = voucherIdView.text.toString()
            voucherIdView.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    presenter.receiptNo = s.toString()
                }
            })
        }

        // Assigned again on every resume, which simply replaces the listener. The cast expects
        // every adapter item to be a VoucherSearchTypeData, and having no selection leaves
        // searchType as an empty string.
        selectStatus.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                presenter.searchType = (parent?.selectedItem as VoucherSearchTypeData).code
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                presenter.searchType = ""
            }
        }

        // Only tapping a different row fetches its detail. Tapping the row that is already
        // selected does nothing.
        receiptListView.setOnItemClickListener { parent, view, position, id ->
            if (receiptListAdapter.selectedPosition != position) {
                receiptListAdapter.selectedPosition = position
                receiptListAdapter.notifyDataSetChanged()
                presenter.getDetail(receiptListAdapter.getItem(position))
            }
        }

        // The presenter reports the outcome through loadMoreSuccess, loadMoreError or
        // loadMoreNoMoreData, which reset the list footer.
        receiptListView.setLoadMoreListener(object : LoadMoreListView.LoadMoreListener {
            override fun onLoadMore() {
                presenter.loadMore()
            }
        })

        swipeRefreshLayout.setOnRefreshListener ({
            presenter.refresh(false)
        })

        // The button is enabled only while the presenter reports a complete period. The date
        // pickers check this again after each change.
        setEnabledSearchButton(presenter.isSetPeriod())

        // The watcher is attached earlier in this method, so setText already updates
        // presenter.receiptNo before the search runs. The search type is forced to the first entry
        // of the list.
        if (initSearchReceiptId != null) {
            voucherIdView.setText(initSearchReceiptId)
            presenter.searchType = presenter.getVoucherSearchTypeDataList()[0].code
            onClickSearch()
            initSearchFlg = true
            initSearchReceiptId = null
        }
    }

    // Only returnToCaller is kept. The initial receipt id is deliberately not saved.
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(RETURN_TO_CALLER, returnToCaller)
    }

    // With returnToCaller the default back simply returns to the caller. Otherwise it opens the
    // dashboard (FSR) or the QSR order screen, then finishes so this screen does not stay on the
    // back stack.
    override fun onBackPressed() {
        if (returnToCaller) {
            super.onBackPressed()
        } else {
            val intent: Intent

            intent = if (RegiUtil.isFsr()) {
                DashboardActivity.getStartIntent(this, false, false, true)
            } else {
                QsrOrderActivity.getStartIntent(this, null, false, false, true, false)
            }

            startActivity(intent)
            finish()
        }
    }

    @OnClick(R.id.date_picker_from)
    fun onClickFrom() {
        // The picker is bounded by the presenter's minimum and maximum "from" dates.
        DialogUtil.showDatePickDialog(this, DatePickerDialog.OnDateSetListener { datePicker, year, monthOfYear, dayOfMonth ->
            presenter.setDateFrom(year, monthOfYear, dayOfMonth)
            setEnabledSearchButton(presenter.isSetPeriod())
        }, presenter.getDateFromMaxDate(), presenter.getDateFromMinDate())
    }

    @OnClick(R.id.date_picker_to)
    fun onClickTo() {
        // Same flow as onClickFrom, for the end of the period.
        DialogUtil.showDatePickDialog(this, DatePickerDialog.OnDateSetListener { datePicker, year, monthOfYear, dayOfMonth ->
            presenter.setDateTo(year, monthOfYear, dayOfMonth)
            setEnabledSearchButton(presenter.isSetPeriod())
        }, presenter.getDateToMaxDate(), presenter.getDateToMinDate())
    }

    // The shown detail is removed because a new search replaces the list it belonged to.
    @OnClick(R.id.search)
    fun onClickSearch() {
        presenter.loadList()
        clearDetail()
    }

    override fun setLoading(value: Boolean) {
        if (value) {
            changeState(BaseFragmentActivity.State.LOADING)
        } else {
            changeState(BaseFragmentActivity.State.DEFAULT)
        }
    }

    override fun setRefreshing(value: Boolean) {
        swipeRefreshLayout.isRefreshing = value
    }
    override fun setDateFrom(value: String) {
        dateFromEditText.setText(value)
    }

    override fun setDateTo(value: String) {
        dateToEditText.setText(value)
    }

    // Results are appended. Only for the initial search is the first row selected and its detail
    // fetched.
    override fun addList(list: List<ReceiptDataListResponseDto>) {
        receiptListAdapter.addAll(list)
        if (initSearchFlg) {
            if (!list.isEmpty()) {
                receiptListAdapter.selectedPosition = 0
                receiptListAdapter.notifyDataSetChanged()
                presenter.getDetail(list[0])
            }
            initSearchFlg = false
        }
    }

    // Resets the selection, removes the detail and clears any load-more footer state, so the next
    // search starts fresh.
    override fun clearList() {
        receiptListAdapter.selectedPosition = -1
        receiptListAdapter.clear()
        clearDetail()
        receiptListView.setLoadMoreComplete()
    }

    // commit only schedules the replace. The presenter is handed to the new instance directly
    // right after, and the OWNER_TAG tag lets the fragment be found again by tag.
    override fun setReceiptDetail(value: ReceiptDataResponseDto, operationCode: String, operationName: String, refundReceiptDto: ReceiptDataResponseDto?) {
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        this.detailFragment = ReceiptDetailFragment.newInstance(value, operationCode, operationName, refundReceiptDto)
        transaction.replace(R.id.receipt_detail_fragment, detailFragment as ReceiptDetailFragment, ReceiptDetailFragment.OWNER_TAG)
        transaction.commit()

        (detailFragment as ReceiptDetailFragment?)?.setPresenter(presenter)
    }

    override fun setDeliveryReceiptDetail(value: GetDeliveryDataResponseDto, operationCode: String, operationName: String) {
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        this.detailFragment = ReceiptDetailFragment.newInstance(value, operationCode, operationName)
        transaction.replace(R.id.receipt_detail_fragment, detailFragment as ReceiptDetailFragment, ReceiptDetailFragment.OWNER_TAG)
        transaction.commit()
    }

    override fun setMiniProgramReceiptDetail(value: GetMiniProgramDataResponseDto, operationCode: String, operationName: String) {
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        this.detailFragment = ReceiptDetailFragment.newInstance(value, operationCode, operationName)
        transaction.replace(R.id.receipt_detail_fragment, detailFragment as ReceiptDetailFragment, ReceiptDetailFragment.OWNER_TAG)
        transaction.commit()
    }

    // The operation-history detail uses the same container and tag. The printer-error listener
    // ignores it because it is not a ReceiptDetailFragment.
    override fun setRegiOperationHistDetail(value: GetRegiOperationHistResponseDto) {
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        detailFragment = OperationDetailFragment.newInstance(value)
        transaction.replace(R.id.receipt_detail_fragment, detailFragment as OperationDetailFragment, ReceiptDetailFragment.OWNER_TAG)
        transaction.commit()
    }

    override fun loadMoreSuccess() {
        receiptListView.setLoadMoreComplete()
    }

    override fun loadMoreError(message: String) {
        receiptListView.setLoadMoreError(message)
    }

    override fun loadMoreNoMoreData() {
        receiptListView.setLoadMoreNoMoreData()
    }

    // Re-fetches the detail of the selected row, so a row must be selected (selectedPosition not
    // -1) when the presenter calls this.
    override fun updateDetail() {
        presenter.getDetail(receiptListAdapter.getItem(receiptListAdapter.selectedPosition))
    }

    override fun showErrorMessage(id: Int, message: String) {
        DialogUtil.showWithCustomMessage(this, id, message)
    }

    override fun showPrintError(printerSetting: PrinterSetting, errorNo: Int) {
        DialogUtil.showPrinterError(this, printerSetting, errorNo, false, null)
    }

    // The refund sources are passed through the application object, and only ids go in the intent.
    // This screen finishes so the refund flow replaces it.
    override fun startRefund(cashier: RegiPersonData, reason: String, refundSources: RefundSourcesDto) {
        val application = AirRegiApplication.getInstance()
        application.refundSources = refundSources

        val intent = RefundOrderActivity.getStartIntent(
            this,
            refundSources.visStoreId,
            refundSources.refundId,
            cashier,
            reason)
        startActivity(intent)
        finish()
    }

    // Only printer-error dialogs that offer a reprint get the local listener. All other dialogs
    // use the base handling.
    override fun getListener(fragment: DialogFragment, dialogId: Int, arguments: Bundle?): AbstractAlertDialogFragment.Listener? {
        if (DialogUtil.isPrinterErrorDialogId(dialogId) && DialogUtil.isPrinterErrorDialogWithReprint(dialogId)) {
            return PrinterErrorDialogListener()
        }
        return super.getListener(fragment, dialogId, arguments)
    }

    // The null check makes repeated calls do nothing, and clearing the field keeps it in step with
    // the container.
    private fun clearDetail() {
        if (detailFragment != null) {
            val fragmentManager = supportFragmentManager
            val transaction = fragmentManager.beginTransaction()
            transaction.remove(detailFragment!!)
            transaction.commit()
            detailFragment = null
        }
    }

    private fun setEnabledSearchButton(enabled: Boolean) {
        searchButton.isEnabled = enabled
    }

    // Routes order-printer callbacks to the activity. showOrderPrintError packs the printer
    // setting and print DB row id into the dialog arguments, with ARG_ORDER_PRINT set, so
    // PrinterErrorDialogListener can retry that exact order print, and it records a monitoring
    // event.
    inner class OrderPrintProcessingView : OrderPrinterAsyncTaskListener.ProcessingView {
        override fun setLoading(value: Boolean) {
            this@VoucherActivity.setLoading(value)
        }

        override fun showOrderPrintError(printerSetting: PrinterSetting, result: PrinterResult) {
            val arguments = Bundle()
            arguments.putBoolean("ARG_ORDER_PRINT", true)
            arguments.putSerializable("ARG_PRINTER_SETTING", printerSetting)
            arguments.putLong("ARG_PRINT_DB_ROW_ID", result.printDbRowId)

            DialogUtil.showPrinterError(this@VoucherActivity, printerSetting, result.errorNo, false, arguments)
            FirebaseMonitoring(Page.PRINT_ERROR_DIALOG).track()
        }
    }

    // Positive retries the print through the current ReceiptDetailFragment: the order print if the
    // arguments are marked ARG_ORDER_PRINT, otherwise the receipt. If no receipt detail is shown,
    // nothing happens.
    private inner class PrinterErrorDialogListener : AbstractAlertDialogFragment.BaseListener() {
        override fun onPositiveButtonClick(fragment: DialogFragment, dialogId: Int, arguments: Bundle?) {
            if (detailFragment is ReceiptDetailFragment) {
                if (arguments != null && arguments.getBoolean("ARG_ORDER_PRINT", false)) {
                    val printerSetting = arguments.getSerializable("ARG_PRINTER_SETTING") as PrinterSetting
                    val printDbRowId = arguments.getLong("ARG_PRINT_DB_ROW_ID")
                    (detailFragment as ReceiptDetailFragment).printExecuteOrderReceipt(printerSetting, printDbRowId)
                } else {
                    (detailFragment as ReceiptDetailFragment).printReceipt()
                }
            }
        }

        /**
         * Negative discards the pending print row. Dialogs from showPrintError carry null
         * arguments, so nothing is deleted for them.
         */
        override fun onNegativeButtonClick(fragment: DialogFragment, dialogId: Int, arguments: Bundle?) {
            if (arguments != null) {
                val printDbRowId = arguments.getLong("ARG_PRINT_DB_ROW_ID")
                presenter.deletePrintOrder(printDbRowId)
            }
        }
    }

    // These names serve both as intent extra keys and as saved-state keys.
    companion object {
        private val KEY_INIT_SEARCH_RECEIPT_ID = "KEY_INIT_SEARCH_RECEIPT_ID"
        private val RETURN_TO_CALLER = "RETURN_TO_CALLER"

        @JvmStatic
        @JvmOverloads
        fun getStartIntent(context: Context, searchReceiptId: String? = null, returnToCaller: Boolean = false): Intent {
            val intent = Intent(context, VoucherActivity::class.java)
            if (searchReceiptId != null) {
                intent.putExtra(KEY_INIT_SEARCH_RECEIPT_ID, searchReceiptId)
            }
            intent.putExtra(RETURN_TO_CALLER, returnToCaller)
            return intent
        }
    }
}
