/*
 * Shows one receipt as a vertical list of rows and starts reprint, order-slip print, invoice
 * print, edit and refund from it. The arguments carry one display source: a register receipt
 * (optionally with its refund receipt), a delivery order or a mini-program order. onViewCreated
 * copies that source into fields through parseData or parseRefundData, then setView or
 * setRefundView appends rows to receiptBodyLayout in a fixed order. User actions open dialogs
 * through DialogUtil, and getListener maps each dialog id back to an inner listener that runs the
 * follow-up print or network call. The host activity should implement VoucherSearchView, and
 * setPresenter must be called before refund checks or default-type titles run.
 */
package com.lorbevex.pos.ui.fragment

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.TextView
import androidx.collection.LongSparseArray
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.lorbevex.pos.R
import com.lorbevex.pos.analytics.Action
import com.lorbevex.pos.analytics.FirebaseMonitoring
import com.lorbevex.pos.app.AirRegiApplication
import com.lorbevex.pos.dao.preference.ShuzuInvoicePreference
import com.lorbevex.pos.db.DaoFactory
import com.lorbevex.pos.db.dao.CheckHistDao
import com.lorbevex.pos.io.data.SecondPrivilegeDiscountData
import com.lorbevex.pos.io.data.TakeoutData
import com.lorbevex.pos.io.data.VisStoreData
import com.lorbevex.pos.io.dto.CheckHistData
import com.lorbevex.pos.io.dto.CreateInvoiceDto
import com.lorbevex.pos.io.dto.GetDeliveryDataResponseDto
import com.lorbevex.pos.io.dto.GetMiniProgramDataResponseDto
import com.lorbevex.pos.io.dto.OrderData
import com.lorbevex.pos.io.dto.PutUpdateSerialNumberDto
import com.lorbevex.pos.io.dto.RefundRequestDto
import com.lorbevex.pos.io.dto.RegiPersonData
import com.lorbevex.pos.io.dto.ShuzuInvoiceDto
import com.lorbevex.pos.io.dto.renewal.DiscExHistDto
import com.lorbevex.pos.io.dto.renewal.OrderDiscExHistDto
import com.lorbevex.pos.io.dto.renewal.OrderHistDto
import com.lorbevex.pos.io.dto.renewal.OrderOptionHistDto
import com.lorbevex.pos.io.dto.renewal.OrderSecondDiscountHistDto
import com.lorbevex.pos.io.dto.renewal.PaymentMethodHistDto
import com.lorbevex.pos.io.dto.renewal.ReceiptDataDto
import com.lorbevex.pos.io.dto.renewal.ReceiptDataResponseDto
import com.lorbevex.pos.io.dto.renewal.ReceiptEditHistDto
import com.lorbevex.pos.io.dto.renewal.regiOperationHistApi.RegiOperationHistRequestDto
import com.lorbevex.pos.io.retrofit.RetrofitManager
import com.lorbevex.pos.io.retrofit.constant.OrderMode
import com.lorbevex.pos.io.retrofit.constant.QsrTakeoutType
import com.lorbevex.pos.io.retrofit.observer.SimpleObserver
import com.lorbevex.pos.io.retrofit.throwable.ClpException
import com.lorbevex.pos.io.wapper.OrderWrapper
import com.lorbevex.pos.io.wapper.ReceiptDataWrapper
import com.lorbevex.pos.model.AllMasterCache
import com.lorbevex.pos.model.HttpResponseModel
import com.lorbevex.pos.model.PrintOrderModel
import com.lorbevex.pos.model.PrinterSetting
import com.lorbevex.pos.model.PrinterSettingModel
import com.lorbevex.pos.presenter.VoucherActivityPresenter
import com.lorbevex.pos.printer.OrderPrinterAsyncTaskListener
import com.lorbevex.pos.printer.PrintPaymentReceipt
import com.lorbevex.pos.printer.PrintRefundReceipt
import com.lorbevex.pos.printer.PrintTaskOperatingModel
import com.lorbevex.pos.printer.PrinterAsyncTask
import com.lorbevex.pos.printer.PrinterResult
import com.lorbevex.pos.ui.activity.VoucherSearchView
import com.lorbevex.pos.util.ArrayDataUtil
import com.lorbevex.pos.util.CurrencyUtil
import com.lorbevex.pos.util.Debug
import com.lorbevex.pos.util.DecimalPointUtil
import com.lorbevex.pos.util.DialogUtil
import com.lorbevex.pos.util.DisplayUtil
import com.lorbevex.pos.util.RefundDataDisplayUtil
import com.lorbevex.pos.util.RegiTextUtil
import com.lorbevex.pos.util.RegiUtil
import com.lorbevex.pos.util.TimeUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal
import java.math.BigDecimal.ZERO

/**
 * Implements AbstractAlertDialogFragment.Callback so that dialogs shown with this fragment as
 * owner get their button handlers from getListener.
 */
class ReceiptDetailFragment : Fragment(), AbstractAlertDialogFragment.Callback {
    private var unbinder: Unbinder? = null

    /**
     * Register receipt; non-null only when built by the first newInstance. The refund layout still
     * reads it for the refund header, the refund order and discount maps and the original payment
     * total, so refund display needs both this and detailRefundReceiptData.
     */
    private var detailReceiptData: ReceiptDataResponseDto? = null
    /**
     * Delivery order source; when non-null the print button is hidden and the delivery header,
     * fees and totals are drawn from this object.
     */
    private var deliveryReceiptData: GetDeliveryDataResponseDto? = null
    /**
     * Mini-program order source; printing falls back to it through
     * ReceiptDataWrapper.convertToReceiptDetail when no register receipt is present.
     */
    private var miniProgramReceiptData: GetMiniProgramDataResponseDto? = null
    /**
     * When non-null the fragment switches to the refund layout and parseRefundData takes totals,
     * fees and tax from its nested refundReceiptData.
     */
    private var detailRefundReceiptData: ReceiptDataResponseDto? = null

    /**
     * Epoch-millisecond values that getTimeString formats for the headers; they are filled by
     * whichever parse method runs.
     */
    private var visStoreDate: Long = 0
    private var checkDate: Long = 0
    /**
     * Shown in the header through RegiTextUtil.getAmountTextValueMinusInclude; in refund mode it
     * holds the refund total, not the original total.
     */
    private var totalPrice: BigDecimal = BigDecimal.ZERO
    private var receiptNo: String? = null
    private var storeMemo: String? = null
    private var deliveryId: String? = null
    private var orderTotalPrice: BigDecimal = BigDecimal.ZERO
    /**
     * Payment fields are filled by the parse methods; in refund mode paymentTotal and changePrice
     * hold sums of the outer and nested refund values.
     */
    private var paymentList: List<PaymentMethodHistDto>? = null
    private var paymentTotal: BigDecimal = BigDecimal.ZERO
    private var changePrice: BigDecimal = BigDecimal.ZERO
    /**
     * Both refund maps are keyed by "original", "add" and "return"; the readers use getValue,
     * which throws NoSuchElementException for a missing key, so every map must carry all three
     * keys.
     */
    private var refundOrderMap: Map<String, List<OrderHistDto>>? = null
    private var refundDiscExMap: Map<String, List<DiscExHistDto>>? = null
    /**
     * Service fee and tax default to zero so their rows stay hidden unless a parse method sets
     * positive values for both rate and amount.
     */
    private var serviceFeeAmount: BigDecimal = BigDecimal.ZERO
    private var serviceFeeRate: BigDecimal = BigDecimal.ZERO
    private var taxAmount: BigDecimal = BigDecimal.ZERO
    private var taxRate: BigDecimal = BigDecimal.ZERO

    /**
     * ButterKnife-bound buttons; their visibility decides in onViewCreated whether the whole menu
     * bar is shown.
     */
    @BindView(R.id.edit_receipt_menu_print)
    lateinit var printButton: Button

    @BindView(R.id.edit_receipt_menu_edit)
    lateinit var editButton: Button

    @BindView(R.id.receipt_detail_body_layout)
    lateinit var receiptBodyLayout: LinearLayout

    /**
     * Assigned in onViewCreated from the system service; every create*View helper uses it, so no
     * row can be built before that assignment.
     */
    private lateinit var inflater: LayoutInflater
    /**
     * Null when the receipt has no takeoutType, in which case layoutPackageFee and
     * layoutDeliveryFee add nothing.
     */
    private var takeoutData: TakeoutData? = null

    /**
     * operationCode picks the delivery or register header in setView and the platform logo in
     * setDeliveryHeader; a missing argument becomes an empty string.
     */
    private var operationCode: String = ""
    private var operationName: String = ""
    /**
     * Sent as part of the operation-history request from sendOperationHist; filled by the parse
     * methods only for register and refund receipts.
     */
    private var visStoreId: String? = null

    /**
     * Stays null when the host does not implement VoucherSearchView; every use goes through ?., so
     * loading, error and refund hand-off then do nothing.
     */
    private var voucherSearchView: VoucherSearchView? = null
    private lateinit var presenter: VoucherActivityPresenter

    /**
     * Created anew in showSelectOrderToPrintDialog; printOrderReceipt and
     * SelectOrderToPrintDialogListener read it, so the select dialog must have been opened first
     * in this fragment instance.
     */
    private lateinit var printOrderModel: PrintOrderModel
    /**
     * Replaced for each printOrderReceipt batch and incremented once per submitted job; the public
     * printExecuteOrderReceipt overload reuses the current one, so it needs a batch to have run
     * before it.
     */
    private lateinit var orderPrintListener: OrderPrinterAsyncTaskListener

    override fun onAttach(context: Context) {
        super.onAttach(context)

        try {
            // A host that does not implement VoucherSearchView makes this cast throw
            // ClassCastException, which is caught and logged, leaving voucherSearchView null.
            voucherSearchView = context as VoucherSearchView
        } catch (e: Exception) {
            Debug.log(RegiTextUtil.getLogMessageFromException(e))
        }
    }

    /**
     * Must be called before startRefund, isRefundable or setTitle's default-order branch; reading
     * the lateinit presenter earlier throws UninitializedPropertyAccessException.
     */
    fun setPresenter(presenter: VoucherActivityPresenter) {
        this.presenter = presenter
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_receipt_detail,
            container, false)
        // Binds the @BindView fields and the @OnClick handlers to the freshly inflated view.
        unbinder = ButterKnife.bind(this, view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each source is read from Serializable arguments; a key the factory did not put returns
        // null, so only the sources that newInstance stored are non-null.
        detailReceiptData = requireArguments().getSerializable(ARG_RECEIPT_DATA) as ReceiptDataResponseDto?
        deliveryReceiptData = requireArguments().getSerializable(ARG_DELIVERY_DATA) as GetDeliveryDataResponseDto?
        miniProgramReceiptData = requireArguments().getSerializable(ARG_MINI_PROGRAM_DATA) as GetMiniProgramDataResponseDto?
        detailRefundReceiptData = requireArguments().getSerializable(ARG_REFUND_RECEIPT_DATA) as ReceiptDataResponseDto?

        if (deliveryReceiptData != null) {
            // Delivery orders have no print action here; register and mini-program receipts keep
            // the print button.
            printButton.visibility = View.GONE
        } else {
            printButton.visibility = View.VISIBLE
        }

        // Edit and refund actions exist only for register receipts. A non-empty journal hides
        // refund but keeps edit; an empty journal with a refund receipt hides edit but keeps
        // refund. Example: a receipt with one journal entry and no refund shows edit and hides
        // refund.
        if (detailReceiptData != null) {
            editButton.visibility = View.VISIBLE
            view.findViewById<View>(R.id.edit_receipt_refund).visibility = View.VISIBLE
            if(!ArrayDataUtil.isEmpty(detailReceiptData!!.journal)) {
                view.findViewById<View>(R.id.edit_receipt_refund).visibility = View.GONE
            }
            else if (detailRefundReceiptData != null) {
                editButton.visibility = View.GONE
            }
        } else {
            editButton.visibility = View.GONE
            view.findViewById<View>(R.id.edit_receipt_refund).visibility = View.GONE
        }

        // When all three actions end up hidden, the menu bar and its divider are hidden too.
        // Example: a delivery order hides print, edit and refund, so the whole bar disappears.
        if (printButton.visibility == View.GONE
            && editButton.visibility == View.GONE
            && view.findViewById<View>(R.id.edit_receipt_refund).visibility == View.GONE) {
            view.findViewById<View>(R.id.receipt_detail_menu_layout).visibility = View.GONE
            view.findViewById<View>(R.id.receipt_detail_menu_boarder).visibility = View.GONE
        } else {
            view.findViewById<View>(R.id.receipt_detail_menu_layout).visibility = View.VISIBLE
            view.findViewById<View>(R.id.receipt_detail_menu_boarder).visibility = View.VISIBLE
        }

        operationCode = requireArguments().getString(ARG_OPERATION_CODE) ?: ""
        operationName = requireArguments().getString(ARG_OPERATION_NAME) ?: ""

        // The fragment is attached during onViewCreated, so context is present; a null context
        // would fail this non-null cast.
        inflater = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        // The parse method must run before its layout method because every layout helper reads the
        // fields that parsing fills.
        if (detailRefundReceiptData == null) {
            parseData()
            setView()
        } else {
            parseRefundData()
            setRefundView()
        }
    }

    override fun onStart() {
        super.onStart()
        // The refund click listener lives only between onStart and onStop, so a refund can only
        // begin while the fragment is started.
        view!!.findViewById<View>(R.id.edit_receipt_refund).setOnClickListener { v: View? -> startRefund() }
    }

    override fun onStop() {
        super.onStop()
        view!!.findViewById<View>(R.id.edit_receipt_refund).setOnClickListener(null)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        if (unbinder != null) {
            // After unbind the ButterKnife-bound views must not be touched.
            unbinder!!.unbind()
        }
    }

    /**
     * A refund proceeds only when a local check history exists for the receipt's visStoreId and
     * isRefundable accepts that history's own visStoreId; otherwise the not-refundable dialog is
     * shown. The id passed to the reason dialog is the history's id, not the receipt's.
     */
    private fun startRefund() {
        FirebaseMonitoring(Action.REFUND_BUTTON).track()
        // Delivery and mini-program screens have no register receipt, so the refund request stops
        // here after the tracking call.
        val receiptData = detailReceiptData ?: return
        val checkDate = receiptData.receiptData.checkDate
        val visStoreId = receiptData.receiptData.visStoreId
        val localCheckHist = presenter.searchLocalCheckHist(visStoreId)
        val replaceVisStoreId = localCheckHist?.visStoreId
        if (!(replaceVisStoreId != null && isRefundable(checkDate, replaceVisStoreId))) {
            DialogUtil.show(this@ReceiptDetailFragment, DialogUtil.DIALOG_ID_NOT_REFUNDABLE)
            return
        } else {
            showRefundReasonSelectDialog(replaceVisStoreId)
        }
    }

    private fun showRefundReasonSelectDialog(visStoreId: String) {
        val args = Bundle()
        // Read back under the same key by RefundReasonSelectDialogListener when the user confirms
        // a reason.
        args.putString("ARG_VIS_STORE_ID", visStoreId)
        DialogUtil.show(this, DialogUtil.DIALOG_ID_REFUND_REASON, args)
    }

    /**
     * The time since checkDate must be below REFUNDABLE_PERIOD (21,600,000 ms). Example: a check
     * five hours old gives 18,000,000 ms and passes on to the presenter checks; one exactly six
     * hours old fails because the test is >=.
     */
    private fun isRefundable(checkDate: Long, visStoreId: String): Boolean {
        val delta = TimeUtil.getUTC() - checkDate
        if (delta >= REFUNDABLE_PERIOD) {
            return false
        }

        // Both presenter conditions must hold: isCashierNotChecked for this store id and
        // noUnsentData; either false makes the receipt non-refundable.
        val debt = presenter.isCashierNotChecked(visStoreId)
        return (debt && presenter.noUnsentData())
    }

    /**
     * Callback hook used by dialogs shown with this fragment; each known dialog id gets a new
     * listener instance and any other id gets null.
     */
    override fun getListener(fragment: DialogFragment, dialogId: Int, data: Bundle?): AbstractAlertDialogFragment.Listener? {
        return when (dialogId) {
            DialogUtil.DIALOG_ID_RECEIPT_EDIT -> EditReceiptDialogListener()
            DialogUtil.DIALOG_ID_SELECT_ORDERS -> SelectOrderToPrintDialogListener()
            DialogUtil.DIALOG_ID_UNSET_PRINTERS_SELECTED -> UnsetPrintersSelectedDialogListener()
            DialogUtil.DIALOG_ID_REFUND_REASON -> RefundReasonSelectDialogListener()
            DialogUtil.DIALOG_ID_SELECT_PRINT_INVOICE -> PrintInvoiceDialogListener()
            else -> null
        }
    }

    /**
     * Takes the chosen orders through the model: store data, order-receipt printer ids, a
     * per-printer order map, then printer settings and per-printer payloads. Each payload is saved
     * to get a row id and then sent. Needs detailReceiptData and printOrderModel to be set.
     */
    private fun printOrderReceipt(orders: List<OrderData>) {
        val receiptData = detailReceiptData!!.receiptData

        val visStoreData = printOrderModel.getVisStoreData(receiptData.visStoreId, receiptData)
        val orderReceiptPrinterIds = printOrderModel.getOrderReceiptPrinterIds(visStoreData)

        val orderListMap = printOrderModel.createPrinterMap(orders, orderReceiptPrinterIds, visStoreData.orderType)
        val printData = printOrderModel.createOrderReceiptData(orderListMap, visStoreData)
        val printerSettingList = printData.first
        val dataMap = printData.second

        // Returning before the loading state is set means nothing is left spinning when no printer
        // or payload results.
        if (printerSettingList.isEmpty() || dataMap.isEmpty) {
            return
        }

        voucherSearchView?.getProcessingView()?.setLoading(true)
        // A new listener per batch holds the processing view; inc is called before each send so
        // the listener knows how many jobs are outstanding.
        orderPrintListener = OrderPrinterAsyncTaskListener(voucherSearchView?.getProcessingView())

        printerSettingList.forEach {
            val printDataList = dataMap[it.id]
            // Payloads are looked up by printer id; a printer with no entry in dataMap submits
            // nothing.
            printDataList?.forEach { data ->
                val rowId = printOrderModel.savePrintData(data, it)
                orderPrintListener.inc()
                printExecuteOrderReceipt(it, data.receiptData, rowId)
            }
        }
    }

    private fun printExecuteOrderReceipt(printerSetting: PrinterSetting, receiptData: String?, rowId: Long) {
        PrintTaskOperatingModel.sendPrintTask(orderPrintListener, activity, printerSetting, receiptData, rowId)
    }

    /**
     * Resends one saved job by row id; it returns silently when the row is gone. It adds one to
     * the current batch listener rather than creating a new one.
     */
    fun printExecuteOrderReceipt(printerSetting: PrinterSetting, rowId: Long) {
        val printData = PrintOrderModel.readPrintData(rowId) ?: return
        voucherSearchView?.getProcessingView()?.setLoading(true)
        orderPrintListener.inc()
        printExecuteOrderReceipt(printerSetting, printData.receiptData, rowId)
    }

    /**
     * Posts an operation-history record built from the cashier, fixed value, note, current time,
     * PIN and the visStoreId and receiptNo fields that parsing set. Success asks the host to
     * refresh the detail; failure shows the server error text. Loading is cleared on both paths.
     */
    private fun sendOperationHist(cashier: RegiPersonData, fixValue: BigDecimal, pin: String?, note: String?) {
        voucherSearchView?.setLoading(true)

        // Uses the device clock in milliseconds, unlike isRefundable, which uses TimeUtil.getUTC.
        val nowTime = System.currentTimeMillis()
        val cashierId = cashier.regiPersonId
        val cashierName = cashier.regiPersonName
        val requestDto = RegiOperationHistRequestDto("04", fixValue, note, nowTime, cashierId, cashierName, visStoreId, receiptNo, pin)
        RetrofitManager.sendRegiOperationHist(requestDto)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                voucherSearchView?.setLoading(false)
                voucherSearchView?.updateDetail()
            }) { throwable: Throwable ->
                voucherSearchView?.setLoading(false)
                val clpException: ClpException = HttpResponseModel.getClpException(throwable)
                voucherSearchView?.showErrorMessage(
                    DialogUtil.DIALOG_ID_CLP_HTTP_ERROR, HttpResponseModel.getErrorMessage(clpException)
                )
            }
    }

    /**
     * Opens a popup with a receipt reprint and an order-slip print. The five-argument PopupMenu
     * constructor that takes a style exists only from API 22, so older devices get the default
     * style.
     */
    @OnClick(R.id.edit_receipt_menu_print)
    fun onClickPrint(view: View) {
        val popupMenu: PopupMenu
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            popupMenu = PopupMenu(context, view, 0, 0, R.style.PrintPopupStyle)
        } else {
            popupMenu = PopupMenu(context, view)
        }

        popupMenu.menuInflater.inflate(R.menu.reprint_receipt_item, popupMenu.menu)
        popupMenu.setOnMenuItemClickListener { item: MenuItem ->
            when (item.itemId) {
                R.id.reprint_receipt -> {
                    FirebaseMonitoring(Action.PRINT_RECEIPT).track()
                    printReceipt()
                    return@setOnMenuItemClickListener true
                }
                R.id.reprint_order_receipt -> {
                    FirebaseMonitoring(Action.PRINT_ORDER_RECEIPT).track()
                    showSelectOrderToPrintDialog()
                    return@setOnMenuItemClickListener true
                }
            }
            // Any other menu id is reported as not handled.
            false
        }
        popupMenu.show()
    }

    /**
     * Refund receipts print their refund layout. Otherwise a closed invoice preference prints the
     * plain payment receipt, and an open one first asks whether to print the invoice QR.
     */
    fun printReceipt() {
        if (detailRefundReceiptData != null) {
            printRefundReceipt()
        } else {
            if (ShuzuInvoicePreference.getIsNotOpen()) {
                printPaymentReceipt()
            } else {
                showPrintInvoiceDialog()
            }
        }
    }

    /**
     * Needs a register receipt or a converted mini-program order; with neither, as for delivery,
     * no dialog opens. The local check history decides the preselected choice, and its invoice
     * URL, possibly null, is handed to PrintInvoiceDialogListener through the bundle.
     */
    private fun showPrintInvoiceDialog() {
        val receiptData = detailReceiptData
            ?: miniProgramReceiptData?.let {
                ReceiptDataWrapper.convertToReceiptDetail(it)
            } ?: return

        val selections = resources
            .getStringArray(R.array.print_or_not_invoice_qr)
            .map { RadioButtonDialogFragment.ItemToDisplay(it) }
        val cs = DaoFactory.getDao(CheckHistDao::class.java).findByVisStoreId(receiptData.receiptData.visStoreId)
        // Example: a stored non-empty invoice URL preselects index 0 (print the invoice); no
        // history or an empty URL preselects index 1.
        selections[if (!hasInvoiceUrl(cs)) 1 else 0].checked = true
        val bundle = Bundle().apply {
            putString(ARG_INVOICE_URL, cs?.invoiceUrl)
        }
        DialogUtil.showWithCustomItems(this, DialogUtil.DIALOG_ID_SELECT_PRINT_INVOICE, selections.toTypedArray(), bundle)
    }

    /**
     * With the defaults it prints the plain payment receipt. With printInvoice true and no URL it
     * issues a new invoice over the network and prints later from the observer; with a URL it
     * prints at once with that URL embedded.
     */
    private fun printPaymentReceipt(printInvoice: Boolean = false, invoiceUrl: String? = null) {
        val receiptData = detailReceiptData
            ?: miniProgramReceiptData?.let {
                ReceiptDataWrapper.convertToReceiptDetail(it)
            } ?: return

        var payment = PrintPaymentReceipt(receiptData)

        // The printer check comes before any invoice request, so no invoice is issued when no
        // printer is set.
        if (!payment.isEnablePrinter) {
            DialogUtil.show(this, DialogUtil.DIALOG_ID_RECEIPT_NOT_PRINTER_SETTINGS)
            return
        }

        if (printInvoice) {
            if (invoiceUrl.isNullOrEmpty()) {
                val observer = createInvoiceObserver(receiptData)
                // This path returns before printing; the actual print happens in
                // createInvoiceObserver's onNext once the server returns the invoice.
                issueInvoice(observer, receiptData.checkHistData.receiptNo, receiptData.receiptData.total)
                return
            }
            payment = PrintPaymentReceipt(receiptData, invoiceUrl)
        }
        // The printer setting list is asserted non-null here; each setting then gets its own
        // payload from receiptDataArray.
        initializePrintExecute(payment.getPrinterSettingList()!!, payment.receiptDataArray)
    }

    /**
     * Null history, a null URL and an empty URL all count as no invoice URL.
     */
    private fun hasInvoiceUrl(checkHistData: CheckHistData?): Boolean {
        return !checkHistData?.invoiceUrl.isNullOrEmpty()
    }

    /**
     * Called only from printReceipt when detailRefundReceiptData is non-null, which the !! relies
     * on.
     */
    private fun printRefundReceipt() {
        val printRefundReceipt = PrintRefundReceipt(detailRefundReceiptData!!)

        if (!printRefundReceipt.isEnablePrinter()) {
            DialogUtil.show(this, DialogUtil.DIALOG_ID_RECEIPT_NOT_PRINTER_SETTINGS)
            return
        }

        initializePrintExecute(printRefundReceipt.printerSettingList, printRefundReceipt.receiptDataArray)
    }

    /**
     * Recreates printOrderModel on each call and needs at least one order-receipt or label
     * printer. Orders are filled in and split one per entry, and each list item carries its
     * OrderData, which comes back through ARG_SELECTED_ORDERS when the dialog is confirmed.
     */
    private fun showSelectOrderToPrintDialog() {
        printOrderModel = PrintOrderModel()
        val printerSettingList = PrinterSettingModel.getPrinterSettingList()
        val orderReceiptPrinterSettings = printOrderModel.getOrderReceiptPrinterSettings(printerSettingList)
        val labelPrinterSettings = printOrderModel.getLabelPrinterSettings(printerSettingList)

        if (orderReceiptPrinterSettings.isEmpty() && labelPrinterSettings.isEmpty()) {
            DialogUtil.show(this, DialogUtil.DIALOG_ID_RECEIPT_NOT_PRINTER_SETTINGS)
            return
        }

        val orderDataList = getOrders()
        printOrderModel.setMissingValues(orderDataList)
        val orderSplitList = printOrderModel.splitOrdersOneByOne(orderDataList)

        val items = orderSplitList.map {
            val optionList = it.orderMenuOptionDataList
            // The option name is computed only when the order has options; otherwise the list item
            // gets null.
            val optionName = if (optionList.isNotEmpty())
                printOrderModel.getOrderOptionName(optionList)
            else null

            SelectOrderToPrintDialog.ListItem(
                it,
                it.menuName,
                printOrderModel.getOrderQuantity(it),
                optionName
            )
        }.toTypedArray()

        DialogUtil.showWithCustomItems(this, DialogUtil.DIALOG_ID_SELECT_ORDERS, items)
    }

    /**
     * Without a refund this is every order of the receipt. With a refund it combines the refund
     * receipt's orders with its nested refund orders through getNotReturnedOrders; the nested list
     * is converted with the register receipt's visStoreId, so both arguments must be present.
     */
    private fun getOrders(): List<OrderData> {
        return if (detailRefundReceiptData == null) {
            OrderWrapper.toOrderDataList(detailReceiptData!!.receiptData.orderHist)
        } else {
            OrderWrapper.toOrderDataList(detailRefundReceiptData!!.receiptData.orderHist).let {
                val refundOrderList = detailRefundReceiptData!!.receiptData.refundReceiptData!!.orderHist ?: emptyList()
                getNotReturnedOrders(it, OrderWrapper.toOrderDataList(refundOrderList, detailReceiptData!!.receiptData.visStoreId))
            }
        }
    }

    /**
     * Builds the list of refund entries whose orderNum is above zero, followed by every original
     * whose orderId has no refund entry. Example: originals A, B, C and refunds A(1), B(0) give
     * [A(1), C]; B is dropped because its refund entry has zero quantity.
     */
    private fun getNotReturnedOrders(originals: List<OrderData>, refunds: List<OrderData>): List<OrderData> {
        val returnedOrders = mutableListOf<OrderData>()

        refunds.forEach {
            if (it.orderNum > 0) {
                returnedOrders.add(it)
            }
        }

        // Originals that appear in refunds are never added here, even when their refund quantity
        // was zero.
        originals.forEach { original ->
            if(refunds.none { it.orderId == original.orderId }) {
                returnedOrders.add(original)
            }
        }

        return returnedOrders
    }

    @OnClick(R.id.edit_receipt_menu_edit)
    fun onClickEdit() {
        // The confirmed edit comes back through EditReceiptDialogListener, which sends the
        // operation history.
        DialogUtil.show(this@ReceiptDetailFragment, DialogUtil.DIALOG_ID_RECEIPT_EDIT)
    }

    /**
     * Sends one print task per printer setting, taking the payload keyed by that setting's id;
     * LongSparseArray.get returns null for an id with no entry, so that task receives a null
     * payload.
     */
    internal fun initializePrintExecute(printerSettingList: List<PrinterSetting>, receiptDataArray: LongSparseArray<String>) {
        for (printerSetting in printerSettingList) {
            printExecute(printerSetting, receiptDataArray[printerSetting.id])
        }
    }

    /**
     * Shared by receipt, refund and invoice prints; each success or failure clears the loading
     * state on its own, and failures also report the printer's error number to the host.
     */
    private val printListener = object : PrinterAsyncTask.PrinterAsyncTaskListener {
        override fun onSuccess(setting: PrinterSetting, value: PrinterResult) {
            voucherSearchView?.setLoading(false)
        }

        override fun onFailed(printerSetting: PrinterSetting, result: PrinterResult) {
            voucherSearchView?.setLoading(false)
            voucherSearchView?.showPrintError(printerSetting, result.errorNo)
        }

        // No monitoring parameters are supplied for these print tasks.
        override fun getMonitoringStartParam(setting: PrinterSetting): Bundle? {
            return null
        }

        override fun onProgress(setting: PrinterSetting, message: String) {}
    }

    /**
     * Loading is switched on before every task, so with several printers it is set once per
     * printer.
     */
    private fun printExecute(printerSetting: PrinterSetting, receiptData: String?) {
        voucherSearchView?.setLoading(true)
        PrintTaskOperatingModel.sendPrintTask(printListener, activity, printerSetting, receiptData)
    }

    /**
     * Copies display fields from each non-null source in turn, so a later non-null source would
     * overwrite an earlier one. Delivery and mini-program data must have a non-null subTotalAmount
     * because of the !! assertions. Only delivery sets deliveryId, so it stays null for
     * mini-program orders.
     */
    private fun parseData() {
        if (detailReceiptData != null) {
            visStoreDate = detailReceiptData!!.checkHistData.visStoreDate
            checkDate = detailReceiptData!!.receiptData.checkDate
            totalPrice = detailReceiptData!!.receiptData.total
            receiptNo = detailReceiptData!!.receiptData.receiptNo
            orderTotalPrice = detailReceiptData!!.receiptData.orderTotal
            paymentList = detailReceiptData!!.receiptData.paymentMethodHist
            paymentTotal = detailReceiptData!!.receiptData.paymentTotal
            changePrice = detailReceiptData!!.receiptData.change
            visStoreId = detailReceiptData!!.receiptData.visStoreId
            storeMemo = detailReceiptData!!.receiptData.latestStoreMemo
            // takeoutData is built only when the receipt has a takeoutType, bundling the package
            // fee total and delivery fee for the fee rows.
            takeoutData = detailReceiptData!!.receiptData.takeoutType?.let {
                TakeoutData(
                    it,
                    detailReceiptData!!.receiptData.packageFeeTotal,
                    detailReceiptData!!.receiptData.deliveryFee
                )
            }
            // Null rates and amounts become zero so layoutServiceFee and layoutTax skip their
            // rows.
            serviceFeeRate = detailReceiptData!!.receiptData.serviceFeeRate ?: ZERO
            serviceFeeAmount = detailReceiptData!!.receiptData.serviceFeeAmount ?: ZERO
            taxRate = detailReceiptData!!.receiptData.taxRate ?: ZERO
            taxAmount = detailReceiptData!!.receiptData.taxAmount ?: ZERO
        }

        if (deliveryReceiptData != null) {
            visStoreDate = deliveryReceiptData!!.createdAt
            checkDate = deliveryReceiptData!!.deliveryAt
            totalPrice = deliveryReceiptData!!.totalPrice
            receiptNo = deliveryReceiptData!!.orderId
            orderTotalPrice = deliveryReceiptData!!.subTotalAmount!!
            deliveryId = deliveryReceiptData!!.platformId
        }

        if (miniProgramReceiptData != null) {
            visStoreDate = miniProgramReceiptData!!.createdAt
            checkDate = miniProgramReceiptData!!.deliveryAt
            totalPrice = miniProgramReceiptData!!.totalPrice
            receiptNo = miniProgramReceiptData!!.orderId
            orderTotalPrice = miniProgramReceiptData!!.subTotalAmount!!
        }
    }

    /**
     * Totals, fees and tax come from the nested refundReceiptData; paymentTotal and changePrice
     * add the outer and nested values. Example: outer paymentTotal 1000 and nested 300 give 1300.
     */
    private fun parseRefundData() {
        if (detailRefundReceiptData != null) {
            visStoreDate = detailRefundReceiptData!!.checkHistData.visStoreDate
            checkDate = detailRefundReceiptData!!.receiptData.checkDate
            totalPrice = detailRefundReceiptData!!.receiptData.refundReceiptData!!.total
            receiptNo = detailRefundReceiptData!!.receiptData.receiptNo
            orderTotalPrice = detailRefundReceiptData!!.receiptData.refundReceiptData!!.orderTotal
            paymentList = detailRefundReceiptData!!.receiptData.paymentMethodHist
            paymentTotal = detailRefundReceiptData!!.receiptData.paymentTotal + detailRefundReceiptData!!.receiptData.refundReceiptData!!.paymentTotal
            changePrice = detailRefundReceiptData!!.receiptData.change + detailRefundReceiptData!!.receiptData.refundReceiptData!!.change
            visStoreId = detailRefundReceiptData!!.receiptData.visStoreId
            // The refund maps are derived from detailReceiptData, not from the refund receipt, so
            // this method also needs the register receipt argument.
            refundOrderMap = RefundDataDisplayUtil.getRefundOrderHistoryData(detailReceiptData!!.receiptData)
            refundDiscExMap = RefundDataDisplayUtil.getRefundDiscExHistoryData(detailReceiptData!!.receiptData)
            storeMemo = detailRefundReceiptData!!.receiptData.latestStoreMemo
            takeoutData = detailRefundReceiptData!!.receiptData.takeoutType?.let {
                TakeoutData(
                        it,
                        detailRefundReceiptData!!.receiptData.refundReceiptData!!.packageFeeTotal,
                        detailRefundReceiptData!!.receiptData.deliveryFee
                )
            }

            serviceFeeRate = detailRefundReceiptData!!.receiptData.refundReceiptData!!.serviceFeeRate ?: ZERO
            serviceFeeAmount = detailRefundReceiptData!!.receiptData.refundReceiptData!!.serviceFeeAmount ?: ZERO
            taxRate = detailRefundReceiptData!!.receiptData.refundReceiptData!!.taxRate ?: ZERO
            taxAmount = detailRefundReceiptData!!.receiptData.refundReceiptData!!.taxAmount ?: ZERO
        }
    }

    /**
     * Rows are appended in call order: title, header, orders, delivery-only fee rows, subtotal,
     * package fee, delivery fee, discounts, service fee, tax, total, payments, payment total,
     * change, then journal or refund rows. Reordering these calls reorders the receipt on screen.
     */
    private fun setView() {
        setTitle()

        // The three listed codes get the delivery header; any other code, including an empty one,
        // gets the register header.
        when (operationCode) {
            // delivery platform orders
            "100", "200", "300" -> {
                setDeliveryHeader()
            }
            else -> {
                setRegiReceiptHeader()
            }
        }
        setOrders()

        // Delivery fees are drawn from the delivery object here because takeoutData is never built
        // for delivery orders.
        if (deliveryReceiptData != null) {
            receiptBodyLayout.addView(createNameAndPriceView(getString(R.string.detail_receipt_label_package_fee),
                CurrencyUtil.format(deliveryReceiptData!!.packageFee)))
            receiptBodyLayout.addView(createNameAndPriceView(getString(R.string.detail_receipt_label_delivery_fee),
                CurrencyUtil.format(deliveryReceiptData!!.deliveryFee)))
        }

        layoutSubTotal()
        layoutPackageFee()
        layoutDeliveryFee()
        layoutDiscList()
        layoutServiceFee()
        layoutTax()
        layoutTotal()
        layoutPaymentList()
        layoutPaymentTotal()
        layoutChange()
        layoutRefund()
    }

    /**
     * Uses the parseRefundData fields for subtotal, total, payment total and change instead of the
     * DTOs. The refund order section appears only when original or added orders exist, and the
     * returned-items section is appended last.
     */
    private fun setRefundView() {
        setTitle()
        setRefundHeader()
        if (existsRefundOrder()) {
            setRefundOrders()
        }
        receiptBodyLayout.addView(createNameAndPriceView(getString(R.string.detail_receipt_label_subtotal),
            CurrencyUtil.format(orderTotalPrice)))
        layoutPackageFee()
        layoutDeliveryFee()
        layoutRefundDiscList()
        layoutServiceFee()
        layoutTax()
        receiptBodyLayout.addView(createNameAndPriceView(getString(R.string.detail_receipt_label_total),
            CurrencyUtil.format(totalPrice)))
        layoutRefundPaymentList()
        receiptBodyLayout.addView(createNameAndPriceView(getString(R.string.detail_receipt_label_payment_total),
            CurrencyUtil.format(paymentTotal)))
        receiptBodyLayout.addView(createNameAndPriceView(getString(R.string.detail_receipt_label_change),
            CurrencyUtil.format(changePrice)))
        if (existsReturnedItem()) {
            setReturnedOrders()
        }
    }

    /**
     * Return whether the current receipt has no takeoutType field.
     * If returns `true`, no title is shown.
     * @param receiptData struct from ReceiptDetailResponse
     * @return flag
     */
    private fun isReceiptWithoutTakeoutType(receiptData: ReceiptDataDto) =
        receiptData.takeoutType == null

    /**
     * Prefers the register receipt over the refund receipt; for delivery and mini-program screens
     * both are null and the title view keeps its layout default.
     */
    private fun setTitle() {
        val receiptData = detailReceiptData ?: detailRefundReceiptData
        receiptData?.let {
            // This return leaves setTitle entirely when the DTO has no receiptData.
            val receiptDataDto = it.receiptData ?: return

            var title = ""
            // A receipt without takeoutType keeps an empty title, which hides the title view
            // below.
            if (!isReceiptWithoutTakeoutType(receiptDataDto)) {
                when (receiptDataDto.orderType) {
                    // QR lite orders get the QR prefix plus one of four takeout labels; any other
                    // takeout code leaves the title empty and hidden.
                    VisStoreData.OrderType.QSR_LITE_SOLUTION.value -> {

                        val prefix = "${getString(R.string.qr_order)}："
                        when (receiptDataDto.takeoutType) {
                            QsrTakeoutType.EAT_IN.code -> {
                                title = prefix + getString(R.string.takeout_type_eat_in)
                            }
                            QsrTakeoutType.TAKEOUT.code -> {
                                title = prefix + getString(R.string.takeout_type_takeout)
                            }
                            QsrTakeoutType.PICKUP.code -> {
                                title = prefix + getString(R.string.takeout_type_pickup)
                            }
                            QsrTakeoutType.DELIVERY.code -> {
                                title = prefix + getString(R.string.takeout_type_delivery)
                            }
                        }
                    }
                    VisStoreData.OrderType.FSR_LITE_SOLUTION.value -> {
                        title = getString(R.string.qr_order)
                    }
                    // Default orders look up the local check history: FSR mode gets the plain
                    // register title, otherwise the prefix plus eat-in or takeout only, so pickup
                    // and delivery codes give no title.
                    VisStoreData.OrderType.DEFAULT.value -> {
                        val checkHist = presenter.searchLocalCheckHist(receiptDataDto.visStoreId)
                        // Identity comparison against OrderMode.FSR; a missing history falls into
                        // the else branch.
                        if (checkHist?.orderMode === OrderMode.FSR) {
                            title = getString(R.string.regi_order)
                        } else {
                            val prefix = "${getString(R.string.regi_order)}："
                            when (receiptDataDto.takeoutType) {
                                QsrTakeoutType.EAT_IN.code -> {
                                    title = prefix + getString(R.string.takeout_type_eat_in)
                                }
                                QsrTakeoutType.TAKEOUT.code -> {
                                    title = prefix + getString(R.string.takeout_type_takeout)
                                }
                            }

                        }
                    }
                }
            }

            // An empty title hides the title view instead of showing a blank line.
            if (title.isNotEmpty()) {
                requireView().findViewById<TextView>(R.id.receipt_detail_title).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.receipt_detail_title).text = title
            } else {
                requireView().findViewById<TextView>(R.id.receipt_detail_title).visibility = View.GONE
            }
        }
    }

    /**
     * The visit-date row is visible for FSR lite orders and for default orders when
     * RegiUtil.isFsr() holds; otherwise it becomes INVISIBLE, which keeps its space in the layout.
     * Values come from fields set by the parse methods.
     */
    private fun setRegiReceiptHeader() {
        requireView().findViewById<View>(R.id.receipt_detail_receipt_header).visibility = View.VISIBLE
        // With neither register nor refund data the header is shown but left unfilled.
        val receiptData: ReceiptDataResponseDto = detailReceiptData ?: detailRefundReceiptData ?: return
        when {
            ((receiptData.receiptData.orderType == VisStoreData.OrderType.FSR_LITE_SOLUTION.value)
                    || (receiptData.receiptData.orderType == VisStoreData.OrderType.DEFAULT.value
                    && RegiUtil.isFsr()))-> {
                requireView().findViewById<LinearLayout>(R.id.receipt_detail_vis_store_date_layout).visibility = View.VISIBLE
            }
            else -> {
                requireView().findViewById<LinearLayout>(R.id.receipt_detail_vis_store_date_layout).visibility = View.INVISIBLE
            }
        }

        requireView().findViewById<TextView>(R.id.value_receipt_detail_check_date).text = getTimeString(checkDate)
        requireView().findViewById<TextView>(R.id.value_receipt_detail_price).text = RegiTextUtil.getAmountTextValueMinusInclude(totalPrice)
        requireView().findViewById<TextView>(R.id.value_receipt_detail_vis_store_date).text = getTimeString(visStoreDate)
        requireView().findViewById<TextView>(R.id.value_receipt_detail_receipt_no).text = receiptNo

        // show or hide memo
        if (storeMemo != null) {
            requireView().findViewById<LinearLayout>(R.id.store_memo_row).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.value_receipt_detail_store_memo).text = storeMemo
        } else {
            requireView().findViewById<LinearLayout>(R.id.store_memo_row).visibility = View.GONE
        }
    }

    /**
     * Fills the delivery header from parsed fields; the platform logo is chosen by operationCode,
     * and deliveryId is null for mini-program orders, which leaves that row's text empty.
     */
    private fun setDeliveryHeader() {
        requireView().findViewById<View>(R.id.receipt_detail_delivery_header).visibility = View.VISIBLE

        requireView().findViewById<TextView>(R.id.value_delivery_detail_check_date).text = getTimeString(checkDate)
        requireView().findViewById<TextView>(R.id.value_delivery_detail_platform).setCompoundDrawablesRelativeWithIntrinsicBounds(ReceiptDataWrapper.getLogoResource(operationCode), 0, 0, 0)
        requireView().findViewById<TextView>(R.id.value_delivery_detail_price).text = RegiTextUtil.getAmountTextValueMinusInclude(totalPrice)
        requireView().findViewById<TextView>(R.id.value_delivery_detail_vis_store_date).text = getTimeString(visStoreDate)
        requireView().findViewById<TextView>(R.id.value_delivery_detail_receipt_no).text = receiptNo
        requireView().findViewById<TextView>(R.id.value_delivery_detail_delivery_id).text = deliveryId
    }

    /**
     * Shows the refund date, reason and count from the register receipt's nested refund data, then
     * fills the shared register header, so both headers are visible in refund mode.
     */
    private fun setRefundHeader() {
        requireView().findViewById<View>(R.id.receipt_detail_refund_receipt_header).visibility = View.VISIBLE

        val refundReceiptData = detailReceiptData!!.receiptData.refundReceiptData
        requireView().findViewById<TextView>(R.id.value_refund_date).text = getTimeString(refundReceiptData!!.date)
        requireView().findViewById<TextView>(R.id.value_refund_reason).text = refundReceiptData.reason
        requireView().findViewById<TextView>(R.id.value_refund_count).text = refundReceiptData.count.toString()
        setRegiReceiptHeader()
    }

    /**
     * A column header and divider come first. Register orders go through setOrderView with options
     * and discounts, while delivery and mini-program orders get a plain row, an optional option
     * line and a divider each.
     */
    private fun setOrders() {
        val orderHeaderView = createOrderView(
            getString(R.string.detail_receipt_label_item_name),
            getString(R.string.detail_receipt_label_unit_price),
            getString(R.string.detail_receipt_label_quantity),
            getString(R.string.detail_receipt_label_total_price)
        )
        receiptBodyLayout.addView(orderHeaderView)
        receiptBodyLayout.addView(createDividerView())
        detailReceiptData?.let {
            for (orderHistData in it.receiptData.orderHist) {
                setOrderView(orderHistData)
            }
        }

        deliveryReceiptData?.let {
            for (value in it.orderHist) {
                val orderView = createOrderView(
                    value.skuName,
                    CurrencyUtil.format(value.price),
                    value.quantity.toString(),
                    CurrencyUtil.format(value.menuTotal)
                )
                receiptBodyLayout.addView(orderView)
                if (value.menuOption != null) {
                    val optionView = createOrderView(value.menuOption, null, null, null)
                    receiptBodyLayout.addView(optionView)
                }
                receiptBodyLayout.addView(createDividerView())
            }
        }

        miniProgramReceiptData?.let {
            for (value in it.orderHist) {
                val orderView = createOrderView(
                    value.skuName,
                    CurrencyUtil.format(value.price),
                    value.quantity.toString(),
                    CurrencyUtil.format(value.menuTotal)
                )
                receiptBodyLayout.addView(orderView)
                if (value.menuOption != null) {
                    val optionView = createOrderView(value.menuOption, null, null, null)
                    receiptBodyLayout.addView(optionView)
                }
                receiptBodyLayout.addView(createDividerView())
            }
        }
    }

    /**
     * True when the original or added refund orders are non-empty; a null map yields false because
     * the null result counts as empty.
     */
    private fun existsRefundOrder(): Boolean {
        return !refundOrderMap?.getValue("original").isNullOrEmpty() || !refundOrderMap?.getValue("add").isNullOrEmpty()
    }

    /**
     * Original orders are drawn as they are, while added orders get the add prefix before their
     * menu name.
     */
    private fun setRefundOrders() {
        val orderHeaderView = createOrderView(
            getString(R.string.detail_receipt_label_item_name),
            getString(R.string.detail_receipt_label_unit_price),
            getString(R.string.detail_receipt_label_quantity),
            getString(R.string.detail_receipt_label_total_price)
        )
        receiptBodyLayout.addView(orderHeaderView)
        receiptBodyLayout.addView(createDividerView())

        for (value in refundOrderMap!!.getValue("original")) {
            setOrderView(value)
        }

        val orderAddDto = refundOrderMap!!.getValue("add")
        for (value in orderAddDto) {
            val namePrefix = this@ReceiptDetailFragment.getString(R.string.detail_receipt_refund_add_prefix)
            setOrderView(value, namePrefix)
        }
    }

    /**
     * True when either returned orders or returned discounts exist; a null map on both sides
     * yields false.
     */
    private fun existsReturnedItem(): Boolean {
        return !refundOrderMap?.getValue("return").isNullOrEmpty()
                || !refundDiscExMap?.getValue("return").isNullOrEmpty()
    }

    /**
     * Reuses an order row as a section title by hiding its three price columns and adding vertical
     * spacing, then draws the returned orders and returned discounts under their own column
     * header.
     */
    private fun setReturnedOrders() {
        val view = inflater.inflate(R.layout.receipt_order_list, null)
        val nameView = view.findViewById<TextView>(R.id.receipt_order_name)
        view.findViewById<View>(R.id.receipt_order_unit_price).visibility = View.GONE
        view.findViewById<View>(R.id.receipt_order_quantity).visibility = View.GONE
        view.findViewById<View>(R.id.receipt_order_price).visibility = View.GONE

        // マージン設定
        val lp = nameView.layoutParams as ViewGroup.MarginLayoutParams
        // Keeps the horizontal margins and sets 32 dp above and 16 dp below the title.
        lp.setMargins(lp.leftMargin, DisplayUtil.dipToPx(context, 32), lp.rightMargin, DisplayUtil.dipToPx(context, 16))

        nameView.text = getString(R.string.detail_receipt_label_refund_section_title)
        nameView.layoutParams = lp

        receiptBodyLayout.addView(view)

        val orderHeaderView = createOrderView(
            getString(R.string.detail_receipt_label_item_name),
            getString(R.string.detail_receipt_label_unit_price),
            getString(R.string.detail_receipt_label_quantity),
            getString(R.string.detail_receipt_label_total_price)
        )
        receiptBodyLayout.addView(orderHeaderView)
        receiptBodyLayout.addView(createDividerView())
        for (value in refundOrderMap!!.getValue("return")) {
            setOrderView(value)
        }
        val discExReturnDto = refundDiscExMap!!.getValue("return")
        for (value in discExReturnDto) {
            val discExView = createNameAndPriceView(value.discExName, CurrencyUtil.format(value.discExPrice))
            receiptBodyLayout.addView(discExView)
        }
    }

    /**
     * Sell-by-weight orders (flag "1") show the weighed quantity instead of the count. Option rows
     * follow the order row, then per-order discounts, and the second discount only when no
     * per-order discount row was added. Example: an order with one per-order discount never shows
     * its second discount.
     */
    private fun setOrderView(data: OrderHistDto, namePrefix: String = "") {
        val quantity = if (data.sellByWeightFlg == "1")
            data.sellByWeightQuantity.toString()
        else
            data.orderNum.toString()

        val orderView = createOrderView(
            namePrefix + data.menuName,
            CurrencyUtil.format(data.price),
            quantity,
            CurrencyUtil.format(data.orderPrice)
        )

        receiptBodyLayout.addView(orderView)

        addOptionOrder(data.orderOptionHist)
        if (!addOrderDisc(data.orderDiscExHist)) {
            addSecondDiscount(data.orderSecondDiscountHist)
        }

        receiptBodyLayout.addView(createDividerView())
    }

    /**
     * One option row per entry; a null list adds nothing, and the formatted total is asserted
     * non-null.
     */
    private fun addOptionOrder(dtoList: List<OrderOptionHistDto>?) {
        dtoList?.let {
            for (orderOptionHistDto in it) {
                val optionName = orderOptionHistDto.menuOptionName
                val optionPrice = CurrencyUtil.format(orderOptionHistDto.menuOptionPrice)
                val optionQuantity = orderOptionHistDto.menuOptionNum.toString()
                val optionTotal = CurrencyUtil.format(orderOptionHistDto.menuOptionTotalPrice)
                val optionOrderView = createOptionOrderView(optionName,
                    optionPrice, optionQuantity, optionTotal!!)
                receiptBodyLayout.addView(optionOrderView)
            }
        }
    }

    /**
     * A positive discExVal is labelled a surcharge, and zero or negative a discount.
     * moneyPercentType "0" shows an amount, any other type a percentage. Returns true once any row
     * is added; a null or empty list returns false. Example: -100 with type "0" gives a discount
     * row with a minus amount.
     */
    private fun addOrderDisc(dtoList: List<OrderDiscExHistDto>?): Boolean {
        var exists = false
        dtoList?.let {
            for (orderDiscExHistDto in it) {
                val optionName: String = if (orderDiscExHistDto.discExVal.compareTo(ZERO) > 0) {
                    getString(R.string.detail_receipt_label_disc_type_surcharge)
                } else {
                    getString(R.string.detail_receipt_label_disc_type_discount)
                }
                val optionPrice = if (orderDiscExHistDto.moneyPercentType == "0") {
                    RegiTextUtil.getAmountTextValueMinusInclude(orderDiscExHistDto.discExVal)
                } else {
                    RegiTextUtil.getPercentString(orderDiscExHistDto.discExVal)
                }
                val optionQuantity = orderDiscExHistDto.discExNum.toString()
                val optionTotal = CurrencyUtil.format(orderDiscExHistDto.discExTotalPrice)
                val optionOrderView = createOptionOrderView(optionName,
                    optionPrice, optionQuantity, optionTotal!!)
                receiptBodyLayout.addView(optionOrderView)
                exists = true
            }
        }
        return exists
    }

    /**
     * A null second discount adds nothing. Its value and total are strings turned into BigDecimal,
     * so a non-numeric string throws NumberFormatException. The MONEY type shows an amount and
     * other types a percentage.
     */
    private fun addSecondDiscount(second: OrderSecondDiscountHistDto?) {
        second ?: return
        val optionName = second.discountName
        val optionPrice = if (SecondPrivilegeDiscountData.SecondPrivilegeDiscountType.get(second.moneyPercentType) == SecondPrivilegeDiscountData.SecondPrivilegeDiscountType.MONEY) {
            RegiTextUtil.getAmountTextValueMinusInclude(BigDecimal(second.discountValue))
        } else {
            RegiTextUtil.getPercentString(BigDecimal(second.discountValue))
        }
        val optionQuantity = second.discountNum
        val optionTotal = CurrencyUtil.format(BigDecimal(second.discountTotal))
        val optionOrderView = createOptionOrderView(optionName,
            optionPrice, optionQuantity, optionTotal!!)
        receiptBodyLayout.addView(optionOrderView)

    }

    /**
     * Register receipts list receipt-level discounts before menu-level ones, and both lists are
     * asserted non-null. Delivery and mini-program discounts show only the restaurantPart amount.
     */
    private fun layoutDiscList() {
        if (detailReceiptData != null) {
            for (discExHistDto in detailReceiptData!!.receiptData.discExHist!!) {
                receiptBodyLayout.addView(createNameAndPriceView(discExHistDto.discExName, CurrencyUtil.format(discExHistDto.discExPrice)))
            }

            for (discExForMenuHistDto in detailReceiptData!!.receiptData.discExForMenuHist!!) {
                receiptBodyLayout.addView(createNameAndPriceView(discExForMenuHistDto.discExName, CurrencyUtil.format(discExForMenuHistDto.discExPrice)))
            }
        }

        if (deliveryReceiptData != null) {
            for (discExHist in deliveryReceiptData!!.discExHist!!) {
                receiptBodyLayout.addView(createNameAndPriceView(discExHist.discExName, CurrencyUtil.format(discExHist.restaurantPart)))
            }
        }

        if (miniProgramReceiptData != null) {
            for (discExHist in miniProgramReceiptData!!.discExHist!!) {
                receiptBodyLayout.addView(createNameAndPriceView(discExHist.discExName, CurrencyUtil.format(discExHist.restaurantPart)))
            }
        }
    }

    /**
     * Needs "original" and "add" keys in refundDiscExMap; added discounts get the same add prefix
     * as added orders.
     */
    private fun layoutRefundDiscList() {
        for (value in refundDiscExMap!!.getValue("original")) {
            receiptBodyLayout.addView(createNameAndPriceView(value.discExName, CurrencyUtil.format(value.discExPrice)))
        }

        for (value in refundDiscExMap!!.getValue("add")) {
            val prefix = getString(R.string.detail_receipt_refund_add_prefix)
            receiptBodyLayout.addView(createNameAndPriceView(prefix + value.discExName, CurrencyUtil.format(value.discExPrice)))
        }
    }

    /**
     * Each non-null source adds its own subtotal row, so only one row appears when one source is
     * set.
     */
    private fun layoutSubTotal() {
        if (detailReceiptData != null) {
            receiptBodyLayout.addView(createNameAndPriceView(getString(R.string.detail_receipt_label_subtotal), CurrencyUtil.format(detailReceiptData!!.receiptData.orderTotal)))
        }

        if (deliveryReceiptData != null) {
            receiptBodyLayout.addView(createNameAndPriceView(getString(R.string.detail_receipt_label_subtotal), CurrencyUtil.format(deliveryReceiptData!!.subTotalAmount)))
        }

        if (miniProgramReceiptData != null) {
            receiptBodyLayout.addView(createNameAndPriceView(getString(R.string.detail_receipt_label_subtotal), CurrencyUtil.format(miniProgramReceiptData!!.subTotalAmount)))
        }
    }

    /**
     * A package fee row appears only for takeout types other than eat-in with a fee above zero; a
     * null fee counts as zero. Example: takeout with fee 0 adds nothing.
     */
    private fun layoutPackageFee() {
        if (takeoutData != null) {
            if (QsrTakeoutType.EAT_IN.code != takeoutData!!.takeoutType) {
                if ((takeoutData!!.packageFeeTotal ?: ZERO).compareTo(ZERO) > 0) {
                    receiptBodyLayout.addView(createNameAndPriceView(getString(R.string.packageFeeTotal), CurrencyUtil.format(takeoutData!!.packageFeeTotal)))
                }
            }
        }
    }

    /**
     * A delivery fee row appears only for the delivery takeout type with a fee above zero.
     */
    private fun layoutDeliveryFee() {
        if (takeoutData != null) {
            if (QsrTakeoutType.DELIVERY.code == takeoutData!!.takeoutType) {
                if ((takeoutData!!.deliveryFee ?: ZERO).compareTo(ZERO) > 0) {
                    receiptBodyLayout.addView(createNameAndPriceView(getString(R.string.deliveryFee), CurrencyUtil.format(takeoutData!!.deliveryFee)))
                }
            }
        }
    }

    /**
     * Delivery and mini-program totals get a divider first; the register total does not.
     */
    private fun layoutTotal() {
        if (detailReceiptData != null) {
            receiptBodyLayout.addView(createNameAndPriceView(getString(R.string.detail_receipt_label_total), CurrencyUtil.format(detailReceiptData!!.receiptData.total)))
        }
        if (deliveryReceiptData != null) {
            receiptBodyLayout.addView(createDividerView())
            receiptBodyLayout.addView(createNameAndPriceView(getString(R.string.detail_receipt_label_total), CurrencyUtil.format(deliveryReceiptData!!.totalPrice)))
        }
        if (miniProgramReceiptData != null) {
            receiptBodyLayout.addView(createDividerView())
            receiptBodyLayout.addView(createNameAndPriceView(getString(R.string.detail_receipt_label_total), CurrencyUtil.format(miniProgramReceiptData!!.totalPrice)))
        }
    }

    /**
     * Both rate and amount must be above zero. Example: rate 10 with amount 0 adds no row. The
     * rate is passed through removeZeroAfterDecimalPoint before being placed in the title format.
     */
    private fun layoutServiceFee() {
        if (serviceFeeAmount.compareTo(ZERO) > 0 && serviceFeeRate.compareTo(ZERO) > 0) {
            val title = getString(
                R.string.detail_receipt_service_fee_format,
                DecimalPointUtil.removeZeroAfterDecimalPoint(serviceFeeRate)
            )
            receiptBodyLayout.addView(
                createNameAndPriceView(
                    title,
                    CurrencyUtil.format(serviceFeeAmount)
                )
            )
        }
    }

    /**
     * Same rule as the service fee: a tax row needs both a positive rate and a positive amount.
     */
    private fun layoutTax() {
        if (taxRate.compareTo(ZERO) > 0 && taxAmount.compareTo(ZERO) > 0) {
            val title = getString(
                R.string.detail_receipt_tax_format,
                DecimalPointUtil.removeZeroAfterDecimalPoint(taxRate)
            )
            receiptBodyLayout.addView(createNameAndPriceView(title, CurrencyUtil.format(taxAmount)))
        }
    }

    /**
     * Register payments add a forced-confirmation suffix when forcedSuccess is set. Delivery and
     * mini-program orders get a single row with their display payment method and no price.
     */
    private fun layoutPaymentList() {
        if (detailReceiptData != null) {
            for (payment in detailReceiptData!!.receiptData.paymentMethodHist) {
                // BigDecimal equality also compares scale, so an amount of 0 is skipped but 0.00
                // still gets a row.
                if (payment.moneyAmount != ZERO) {
                    receiptBodyLayout.addView(
                        createNameAndPriceView(
                            payment.paymentMethodName +
                                    if (payment.forcedSuccess) getString(R.string.ixdevo_payment_forced_confirmed) else "",
                            CurrencyUtil.format(payment.moneyAmount)
                        )
                    )
                }
            }
        }

        if (deliveryReceiptData != null) {
            receiptBodyLayout.addView(createNameAndPriceView(deliveryReceiptData!!.dispPaymentMethod, null))
        }

        if (miniProgramReceiptData != null) {
            receiptBodyLayout.addView(createNameAndPriceView(miniProgramReceiptData!!.dispPaymentMethod, null))
        }
    }

    /**
     * Shows the original receipt's payment total first, then each nonzero payment of the nested
     * refund data; both come from detailReceiptData.
     */
    private fun layoutRefundPaymentList() {
        receiptBodyLayout.addView(createNameAndPriceView(getString(R.string.detail_receipt_label_refund_original_payment_total), CurrencyUtil.format(detailReceiptData!!.receiptData.paymentTotal)))

        val refundReceiptData = detailReceiptData!!.receiptData.refundReceiptData
        for (payment in refundReceiptData!!.paymentMethodHist) {
            if (payment.moneyAmount != ZERO) {
                val view = createNameAndPriceView(payment.paymentMethodName, CurrencyUtil.format(payment.moneyAmount))
                receiptBodyLayout.addView(view)
            }
        }
    }

    /**
     * Payment total and change rows exist only for register receipts.
     */
    private fun layoutPaymentTotal() {
        if (detailReceiptData != null) {
            receiptBodyLayout.addView(createNameAndPriceView(getString(R.string.detail_receipt_label_payment_total), CurrencyUtil.format(detailReceiptData!!.receiptData.paymentTotal)))
        }
    }

    private fun layoutChange() {
        if (detailReceiptData != null) {
            receiptBodyLayout.addView(createNameAndPriceView(getString(R.string.detail_receipt_label_change), CurrencyUtil.format(detailReceiptData!!.receiptData.change)))
        }
    }

    /**
     * Register receipts show journal rows; delivery and mini-program orders show refund and
     * revised totals only when refundPrice is non-null.
     */
    private fun layoutRefund() {
        if (detailReceiptData != null) {
            layoutJournal(detailReceiptData!!.journal, detailReceiptData!!.receiptData.total)
        }

        if (deliveryReceiptData != null) {
            if (deliveryReceiptData!!.refundPrice != null) {
                receiptBodyLayout.addView(createDividerView())
                receiptBodyLayout.addView(createNameAndPriceView(getString(R.string.detail_receipt_label_refund_price), CurrencyUtil.format(deliveryReceiptData!!.refundPrice)))
                receiptBodyLayout.addView(createNameAndPriceView(getString(R.string.detail_receipt_label_refund_total), CurrencyUtil.format(deliveryReceiptData!!.revisedPrice)))
            }
        }

        if (miniProgramReceiptData != null) {
            if (miniProgramReceiptData!!.refundPrice != null) {
                receiptBodyLayout.addView(createDividerView())
                receiptBodyLayout.addView(createNameAndPriceView(getString(R.string.detail_receipt_label_refund_price), CurrencyUtil.format(miniProgramReceiptData!!.refundPrice)))
                receiptBodyLayout.addView(createNameAndPriceView(getString(R.string.detail_receipt_label_refund_total), CurrencyUtil.format(miniProgramReceiptData!!.revisedPrice)))
            }
        }
    }

    /**
     * Starts from the receipt total and adds each journal amount. Example: total 1000 with entries
     * -200 and 50 shows two rows and a journal total of 850. An empty journal adds nothing, not
     * even the divider.
     */
    private fun layoutJournal(journal: List<ReceiptEditHistDto>, total: BigDecimal) {
        if (journal.isEmpty()) {
            return
        }

        receiptBodyLayout.addView(createDividerView())
        var journalTotal = total
        for (item in journal) {
            receiptBodyLayout.addView(createNameAndPriceView(getString(R.string.detail_receipt_label_journal_price), CurrencyUtil.format(item.moneyAmount)))
            journalTotal = journalTotal.add(item.moneyAmount)
        }
        receiptBodyLayout.addView(createNameAndPriceView(getString(R.string.detail_receipt_label_journal_total), CurrencyUtil.format(journalTotal)))
    }

    /**
     * A full-width separator whose height comes from the divider_height dimension.
     */
    private fun createDividerView(): View {
        val orderDividerView = View(context)
        val layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, resources.getDimensionPixelSize(R.dimen.divider_height))
        orderDividerView.layoutParams = layoutParams
        orderDividerView.setBackgroundResource(R.color.order_divider_color)
        return orderDividerView
    }

    /**
     * Each null argument hides its column with GONE, which lets one layout serve header rows,
     * order rows and name-price rows.
     */
    private fun createOrderView(name: String?, unitPrice: String?, quantity: String?, totalPrice: String?): View {
        val view = inflater.inflate(R.layout.receipt_order_list, null)
        val nameView = view.findViewById<TextView>(R.id.receipt_order_name)
        if (name != null) {
            nameView.text = name
            nameView.visibility = View.VISIBLE
        } else {
            nameView.visibility = View.GONE
        }
        val unitPriceView = view.findViewById<TextView>(R.id.receipt_order_unit_price)
        if (unitPrice != null) {
            unitPriceView.text = unitPrice
            unitPriceView.visibility = View.VISIBLE
        } else {
            unitPriceView.visibility = View.GONE
        }
        val quantityView = view.findViewById<TextView>(R.id.receipt_order_quantity)
        if (quantity != null) {
            quantityView.text = quantity
            quantityView.visibility = View.VISIBLE
        } else {
            quantityView.visibility = View.GONE
        }
        val priceView = view.findViewById<TextView>(R.id.receipt_order_price)
        if (totalPrice != null) {
            priceView.text = totalPrice
            priceView.visibility = View.VISIBLE
        } else {
            priceView.visibility = View.GONE
        }
        return view
    }

    /**
     * Option rows always show all four columns, so every argument must be non-null.
     */
    private fun createOptionOrderView(name: String, unitPrice: String, quantity: String, totalPrice: String): View {
        val view = inflater.inflate(R.layout.receipt_option_order_list, null)
        view.findViewById<TextView>(R.id.receipt_option_order_name).text = name
        view.findViewById<TextView>(R.id.receipt_option_order_unit_price).text = unitPrice
        view.findViewById<TextView>(R.id.receipt_option_order_quantity).text = quantity
        view.findViewById<TextView>(R.id.receipt_option_order_price).text = totalPrice
        return view
    }

    /**
     * Only the name and the right-hand price columns are shown.
     */
    private fun createNameAndPriceView(name: String?, price: String?): View {
        return createOrderView(name, null, null, price)
    }

    /**
     * Formats epoch milliseconds with FORMAT_DATE in the device's default time zone.
     */
    private fun getTimeString(date: Long): CharSequence {
        return DateFormat.format(FORMAT_DATE, date)
    }

    /**
     * Fire-and-forget request whose result is not used; both arguments are asserted non-null, so a
     * null throws before any request is made.
     */
    internal fun updateSerialNumber(visStoreId: String?, serialNumber: String?) {
        val data = PutUpdateSerialNumberDto(visStoreId!!, serialNumber!!)
        RetrofitManager.updateSerialNumber(data)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
    }

    /**
     * On success it stores the returned serial number and then prints the receipt with the new
     * invoice URL; on failure it only broadcasts the issuance-error alert.
     */
    private fun createInvoiceObserver(receiptData: ReceiptDataResponseDto): SimpleObserver<ShuzuInvoiceDto> {
        return object : SimpleObserver<ShuzuInvoiceDto>() {
            override fun onNext(t: ShuzuInvoiceDto) {
                updateSerialNumber(receiptData.receiptData.visStoreId, t.serialNumber)
                val payment = PrintPaymentReceipt(receiptData, t.url)
                initializePrintExecute(payment.getPrinterSettingList()!!, payment.receiptDataArray)
            }

            override fun onError(e: Throwable) {
                broadcastInvoiceIssuanceError()
            }
        }
    }

    /**
     * The register id, receipt number and amount are asserted non-null, so a missing value throws
     * synchronously instead of reaching the observer.
     */
    private fun issueInvoice(observer: SimpleObserver<ShuzuInvoiceDto>, receiptNo: String?, orderAmount: BigDecimal?) {
        val regiId = AllMasterCache.getRegiId()!!
        val createInvoiceDto = CreateInvoiceDto(regiId, receiptNo!!, orderAmount!!)
        RetrofitManager.createInvoice(createInvoiceDto)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    /**
     * Both alerts use the same action on the application-wide LocalBroadcastManager and differ
     * only in the ALERT_TYPE extra.
     */
    internal fun broadcastInvoiceAccountExpired() {
        val alertBroadcast = LocalBroadcastManager.getInstance(AirRegiApplication.getInstance())
        val intent = Intent("ALERT_BROADCAST_INTENT_FILTER")
        intent.putExtra("ALERT_TYPE", "ALERT_TYPE_INVOICE_ACCOUNT_EXPIRED")
        alertBroadcast.sendBroadcast(intent)
    }

    internal fun broadcastInvoiceIssuanceError() {
        val alertBroadcast = LocalBroadcastManager.getInstance(AirRegiApplication.getInstance())
        val intent = Intent("ALERT_BROADCAST_INTENT_FILTER")
        intent.putExtra("ALERT_TYPE", "ALERT_TYPE_INVOICE_ISSUANCE_ERROR")
        alertBroadcast.sendBroadcast(intent)
    }

    /**
     * Acts only for the edit dialog with arguments. The cashier and fix value are cast to non-null
     * types, so a missing key throws; the password and note may be null.
     */
    private inner class EditReceiptDialogListener: AbstractAlertDialogFragment.BaseListener() {
        override fun onPositiveButtonClick(fragment: DialogFragment, dialogId: Int, arguments: Bundle?) {
            if (dialogId != DialogUtil.DIALOG_ID_RECEIPT_EDIT || arguments == null) {
                return
            }
            fun editReceipt() {
                val cashier = arguments.getSerializable("ARGS_CASHIER") as RegiPersonData
                val fixValue = arguments.getSerializable("ARGS_FIX_VALUE") as BigDecimal
                sendOperationHist(
                    cashier, fixValue, arguments.getString("ARGS_PASSWORD"), arguments.getString("ARGS_NOTE")
                )
            }
            editReceipt()
        }
    }

    /**
     * On confirm it reads the store id, cashier, reason and PIN, asks the server for refund data
     * and hands the refund sources to the host. A failure shows the server error text, and loading
     * is cleared on both paths.
     */
    private inner class RefundReasonSelectDialogListener: AbstractAlertDialogFragment.BaseListener() {
        override fun onPositiveButtonClick(fragment: DialogFragment, dialogId: Int, arguments: Bundle?) {
            FirebaseMonitoring(Action.REFUND_REASON_OK).track()
            arguments ?: return
            voucherSearchView?.setLoading(true)
            val visStoreId = arguments.getString("ARG_VIS_STORE_ID")!!
            val cashier = arguments.getSerializable("ARG_SELECTED_CASHIER") as RegiPersonData
            val reason = arguments.getString("ARG_SELECTED_REASON")!!
            val pin = arguments.getString("ARG_PASSWORD")!!

            val requestDto: RefundRequestDto = RefundRequestDto(pin, cashier.regiPersonId)
            val localCheckHistDao = DaoFactory.getDao(CheckHistDao::class.java)
            val checkHist = localCheckHistDao.get(visStoreId)
            // When the local check history has an lsVisStoreId, that id replaces the dialog's
            // store id in the refund request.
            val replaceVisStoreId = checkHist?.lsVisStoreId
            RetrofitManager.getRefundData(replaceVisStoreId?: visStoreId, requestDto)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        voucherSearchView?.setLoading(false)
                        voucherSearchView?.startRefund(cashier, reason, it.refundSources)
                    },
                    {
                        voucherSearchView?.setLoading(false)
                        voucherSearchView?.showErrorMessage(
                            DialogUtil.DIALOG_ID_CLP_HTTP_ERROR,
                            HttpResponseModel.getErrorMessage(HttpResponseModel.getClpException(it))
                        )
                    }
                )
        }

        /**
         * Cancelling only records the tracking event.
         */
        override fun onNegativeButtonClick(fragment: DialogFragment, dialogId: Int, arguments: Bundle?) {
            FirebaseMonitoring(Action.REFUND_REASON_CANCEL).track()
        }
    }

    /**
     * Keeps only OrderData entries from the returned array; an empty selection does nothing.
     */
    private inner class SelectOrderToPrintDialogListener: AbstractAlertDialogFragment.BaseListener() {
        override fun onPositiveButtonClick(fragment: DialogFragment, dialogId: Int, arguments: Bundle?) {
            val selectedOrders = (arguments!!.getSerializable("ARG_SELECTED_ORDERS") as Array<*>)
                .filterIsInstance<OrderData>()
            if (selectedOrders.isEmpty()) { return }

            // If some selected order would not reach any printer, a confirmation dialog carrying
            // the same orders is shown; otherwise the orders print at once.
            if (printOrderModel.hasOrderWillNotPrint(selectedOrders)) {
                val args = Bundle().apply {
                    putSerializable("ARG_SELECTED_ORDERS", selectedOrders.toTypedArray())
                }
                DialogUtil.show(
                    this@ReceiptDetailFragment,
                    DialogUtil.DIALOG_ID_UNSET_PRINTERS_SELECTED,
                    args
                )
            } else {
                printOrderReceipt(selectedOrders)
            }
        }
    }

    /**
     * Confirming the warning prints all selected orders anyway.
     */
    private inner class UnsetPrintersSelectedDialogListener: AbstractAlertDialogFragment.BaseListener() {
        override fun onPositiveButtonClick(fragment: DialogFragment, dialogId: Int, arguments: Bundle?) {
            val selectedOrders = (arguments!!.getSerializable("ARG_SELECTED_ORDERS") as Array<*>)
                .filterIsInstance<OrderData>()

            printOrderReceipt(selectedOrders)
        }
    }

    /**
     * Position 0 prints with the invoice, passing the stored URL; any other position, including
     * the -1 default for a missing key, prints the plain receipt.
     */
    private inner class PrintInvoiceDialogListener: AbstractAlertDialogFragment.BaseListener() {
        override fun onPositiveButtonClick(fragment: DialogFragment, dialogId: Int, arguments: Bundle?) {
            arguments ?: return

            if (arguments.getInt("SELECTED_POSITION", -1) == 0) {
                val invoiceUrl = arguments.getString(ARG_INVOICE_URL, null)
                printPaymentReceipt(printInvoice = true, invoiceUrl)
            } else {
                printPaymentReceipt()
            }
        }
    }

    companion object {
        val OWNER_TAG = "ReceiptDetailFragment"
        private const val ARG_RECEIPT_DATA = "ARG_RECEIPT_DATA"
        private const val ARG_DELIVERY_DATA = "ARG_DELIVERY_DATA"
        private const val ARG_MINI_PROGRAM_DATA = "ARG_MINI_PROGRAM_DATA"
        private const val ARG_OPERATION_CODE = "ARG_OPERATION_CODE"
        private const val ARG_OPERATION_NAME = "ARG_OPERATION_NAME"
        private const val ARG_REFUND_RECEIPT_DATA = "ARG_REFUND_RECEIPT_DATA"
        private const val ARG_INVOICE_URL = "ARG_INVOICE_URL"
        /**
         * Refund window in milliseconds: 6 × 60 × 60 × 1000 = 21,600,000, which is six hours.
         */
        private const val REFUNDABLE_PERIOD = 6L*60*60*1000

        @JvmStatic
        fun newInstance(detailReceiptData: ReceiptDataResponseDto, operationCode: String, operationName: String, refundReceiptDto: ReceiptDataResponseDto?): ReceiptDetailFragment {
            val fragment = ReceiptDetailFragment()
            val args = Bundle()
            args.putSerializable(ARG_RECEIPT_DATA, detailReceiptData)
            args.putString(ARG_OPERATION_CODE, operationCode)
            args.putString(ARG_OPERATION_NAME, operationName)
            args.putSerializable(ARG_REFUND_RECEIPT_DATA, refundReceiptDto)
            fragment.arguments = args
            return fragment
        }

        @JvmStatic
        fun newInstance(deliveryDetailReceiptData: GetDeliveryDataResponseDto, operationCode: String, operationName: String): ReceiptDetailFragment {
            val fragment = ReceiptDetailFragment()
            val args = Bundle()
            args.putSerializable(ARG_DELIVERY_DATA, deliveryDetailReceiptData)
            args.putString(ARG_OPERATION_CODE, operationCode)
            args.putString(ARG_OPERATION_NAME, operationName)
            fragment.arguments = args
            return fragment
        }

        @JvmStatic
        fun newInstance(miniProgramDetailReceiptData: GetMiniProgramDataResponseDto, operationCode: String, operationName: String): ReceiptDetailFragment {
            val fragment = ReceiptDetailFragment()
            val args = Bundle()
            args.putSerializable(ARG_MINI_PROGRAM_DATA, miniProgramDetailReceiptData)
            args.putString(ARG_OPERATION_CODE, operationCode)
            args.putString(ARG_OPERATION_NAME, operationName)
            fragment.arguments = args
            return fragment
        }

        /**
         * Month/day and 24-hour time with seconds; no year is shown.
         */
        const val FORMAT_DATE = "MM/dd HH:mm:ss"
    }
}
