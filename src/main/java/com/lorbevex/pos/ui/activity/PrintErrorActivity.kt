/*
 * Shows print jobs that failed and lets the user reprint them, delete them one by one or all at
 * once, or open the printer settings. There are two sources: local failed-print records, which the
 * presenter reads from the print database, and delivery-order print errors, which the presenter
 * fetches over the network. The presenter is given this activity and reports back through the
 * DeliveryErrorPrint overrides (setErrorData, updateDeliveryView, communicationError,
 * requestError). The delivery adapter calls back through the DeliveryErrorDetail overrides
 * (showDeliveryDetail, showReprintDialog, showDeleteDialog). Confirmations go through DialogUtil
 * by dialog id, and getListener maps each id to an inner listener that does the work on a positive
 * click. A row id of -1 in the dialog arguments marks a delivery item, while a non-negative row id
 * addresses a local record.
 */
package com.lorbevex.pos.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.fragment.app.DialogFragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Optional

import com.lorbevex.oes.service.HttpMenuInputTask
import com.lorbevex.pos.R
import com.lorbevex.pos.analytics.FirebaseMonitoring
import com.lorbevex.pos.analytics.Page
import com.lorbevex.pos.app.AirRegiApplication
import com.lorbevex.pos.dao.OrderMemoDao
import com.lorbevex.pos.dao.preference.PrinterFailedCountDao
import com.lorbevex.pos.dao.preference.ShuzuInvoicePreference
import com.lorbevex.pos.db.DaoFactory
import com.lorbevex.pos.db.dao.CheckHistDao
import com.lorbevex.pos.db.dao.DiscExHistDao
import com.lorbevex.pos.db.dao.PaymentMethodHistDao
import com.lorbevex.pos.io.data.DeliveryPrintErrorData
import com.lorbevex.pos.io.data.PrintData
import com.lorbevex.pos.io.dto.CheckHistData
import com.lorbevex.pos.io.dto.CreateInvoiceDto
import com.lorbevex.pos.io.dto.DiscExHistData
import com.lorbevex.pos.io.dto.PaymentMethodHistData
import com.lorbevex.pos.io.dto.PutUpdateSerialNumberDto
import com.lorbevex.pos.io.dto.ShuzuInvoiceDto
import com.lorbevex.pos.io.dto.delivery.DeliveryOrderDetailDto
import com.lorbevex.pos.io.dto.delivery.DeliveryPrintStatusDto
import com.lorbevex.pos.io.retrofit.RetrofitManager
import com.lorbevex.pos.io.retrofit.observer.SimpleObserver
import com.lorbevex.pos.io.retrofit.throwable.DeliveryException
import com.lorbevex.pos.model.AllMasterCache
import com.lorbevex.pos.presenter.PrintErrorActivityPresenter
import com.lorbevex.pos.printdb.PrintDbDaoFactory
import com.lorbevex.pos.printdb.dao.PrintFailedDataDao
import com.lorbevex.pos.printer.PrintPaymentReceipt
import com.lorbevex.pos.printer.PrintRefundReceipt
import com.lorbevex.pos.ui.BaseFragmentActivity
import com.lorbevex.pos.ui.MultiPrinterSettingActivity
import com.lorbevex.pos.ui.VersionCheckActivity
import com.lorbevex.pos.ui.adapter.DeliveryPrintErrorAdapter
import com.lorbevex.pos.ui.adapter.PrintErrorListAdapter
import com.lorbevex.pos.ui.fragment.AbstractAlertDialogFragment
import com.lorbevex.pos.ui.fragment.DeliveryPrintErrorDetailFragment
import com.lorbevex.pos.ui.widget.NoScrollListView
import com.lorbevex.pos.util.Debug
import com.lorbevex.pos.util.DialogUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 印刷時にエラーが発生した場合のエラー情報を表示できる画面です。
 * 以下のことを実行することができます。
 * 1. 各プリンタに対しての印刷設定の編集、追加
 * 2. 注文の再印刷
 */
class PrintErrorActivity : VersionCheckActivity(),
    PrintErrorActivityPresenter.DeliveryErrorPrint, DeliveryPrintErrorAdapter.DeliveryErrorDetail {

    /**
     * Holds the intent factory and the bundle keys that are written when a dialog is shown and
     * read back by the listeners.
     */
    companion object {
        /**
         * この画面を起動するためのIntentを生成します.
         *
         * @param context 呼び出し元のContextオブジェクト
         * @return Intent 印刷エラー画面を起動するためのIntentオブジェクト
         */
        @JvmStatic
        fun getStartIntent(context: Context): Intent {
            // With FLAG_ACTIVITY_SINGLE_TOP, launching while this screen is already on top of its
            // task reuses that instance instead of stacking a second copy.
            return Intent(context, PrintErrorActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }
        /**
         * Key for the delivery list position given to the retry dialogs;
         * RetryCommunicationListener reloads the whole list when the value is negative and
         * re-fetches that item's detail otherwise.
         */
        private const val DIALOG_ARGS_KEY_POSITION = "DIALOG_ARGS_KEY_POSITION"
        /**
         * Key for the serialized DeliveryPrintErrorData in the reprint and delete dialog
         * arguments; the listeners read it only when the row id is negative.
         */
        private const val ARG_DELIVERY_PRINT_ERROR_DATA = "ARG_DELIVERY_PRINT_ERROR_DATA"
    }

    /**
     * All views below are bound by ButterKnife.bind in onCreate; they are lateinit, so touching
     * them earlier throws.
     */
    @BindView(R.id.no_data_layout) lateinit var noDataLayout: RelativeLayout
    @BindView(R.id.print_error_layout) lateinit var dataExistLayout: LinearLayout
    @BindView(R.id.print_error_list) lateinit var localErrorList: NoScrollListView
    @BindView(R.id.local_list) lateinit var localDataLayout: LinearLayout
    @BindView(R.id.delivery_print_error_list) lateinit var deliveryErrorList: NoScrollListView
    @BindView(R.id.delivery_list) lateinit var deliveryDataLayout: LinearLayout
    /**
     * Both buttons only call loadDeliveryData; onCreate hides them when delivery is disabled.
     */
    @BindView(R.id.update_delivery_print_error) lateinit var updateDeliveryData: Button
    @BindView(R.id.load_delivery_print_error) lateinit var loadDeliveryData: Button
    /**
     * Created in onCreate; its localPrintErrorList is the source for the local list and for
     * updateNoDataView.
     */
    private lateinit var presenter: PrintErrorActivityPresenter

    private lateinit var localListAdapter: PrintErrorListAdapter
    /**
     * Initialized only when delivery is enabled, which is why hasErrorData and the bulk-delete
     * listener check isInitialized first; the other delivery callbacks use it directly.
     */
    private lateinit var deliveryListAdapter: DeliveryPrintErrorAdapter
    /**
     * Latest delivery errors built by the presenter. It starts empty so updateNoDataView works
     * before the first fetch, and setErrorDetail fills in details on its items in place.
     */
    private var deliveryList: List<DeliveryPrintErrorData> = emptyList()

    /**
     * ButterKnife must bind before any view is touched; the local adapter starts with an empty
     * list and gets its data in onResume through updateData.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_print_error)
        ButterKnife.bind(this)

        presenter = PrintErrorActivityPresenter()

        localListAdapter = PrintErrorListAdapter(this, arrayListOf())
        localErrorList.adapter = localListAdapter
        setupActionBar(R.string.title_print_error)
        // Both lists are empty at this point (the local adapter has no rows and the delivery
        // adapter is not built yet), so this passes false.
        setBulkDeleteButton(hasErrorData())
        // When delivery is disabled, deliveryListAdapter is never initialized and all delivery
        // views stay hidden.
        if (presenter.isDeliveryDisabled) {
            deliveryDataLayout.visibility = View.GONE
            updateDeliveryData.visibility = View.GONE
            loadDeliveryData.visibility = View.GONE
        } else {
            deliveryListAdapter = DeliveryPrintErrorAdapter(this, this, arrayListOf())
            deliveryErrorList.adapter = deliveryListAdapter
            updateDeliveryData.visibility = View.VISIBLE
            loadDeliveryData.visibility = View.VISIBLE
            // Starts the asynchronous fetch; the rows arrive later through setErrorData and
            // updateDeliveryView.
            loadDeliveryData()
            // Runs before the fetch result arrives, so it reflects only what the adapters hold
            // now; updateDeliveryView sets it again later.
            setShowBulkDeleteButton(hasErrorData())
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads the local records each time the screen comes back, for example on returning from
        // the printer settings.
        updateData()
        FirebaseMonitoring(Page.PRINT_ERROR).track()
    }

    /**
     * Maps a dialog id to the listener that handles its buttons; ids not listed here go to the
     * base class.
     */
    override fun getListener(fragment: DialogFragment, dialogId: Int, arguments: Bundle?): AbstractAlertDialogFragment.Listener? =
        when (dialogId) {
            DialogUtil.DIALOG_ID_PRINT_FAILED_ALERT -> {
                // 印刷データ更新のダイアログ
                UpdatePrintDataDialogListener()
            }
            DialogUtil.DIALOG_ID_DELETE_PRINT_FAILED_DATA -> {
                // 印刷データ削除のダイアログ
                DeletePrintDataDialogListener()
            }
            DialogUtil.DIALOG_ID_REPRINT_PRINT_FAILED_DATA -> {
                // 再印刷ダイアログ
                ReprintPrintDataDialogListener()
            }
            // Timeout and connection error both use the retry listener, which takes the position
            // stored by communicationError.
            DialogUtil.DIALOG_ID_MEMBER_SYSTEM_CONNECTION_TIMEOUT,DialogUtil.DIALOG_ID_MEMBER_SYSTEM_CONNECTION_ERROR -> {
                RetryCommunicationListener()
            }
            DialogUtil.DIALOG_ID_DELETE_PRINT_FAILED_ALL_DATA -> {
                DeletePrintAllDataDialogListener()
            }
            else -> {
                super.getListener(fragment, dialogId, arguments)
            }
        }

    /**
     * The order matters: refresh the presenter, push its list to the adapter, then update the
     * views, because hasErrorData reads the adapter counts.
     */
    private fun updateData() {
        presenter.refreshLocalData()
        localListAdapter.updateList(presenter.localPrintErrorList)
        updateNoDataView()
        setShowBulkDeleteButton(hasErrorData())
    }

    /**
     * True if either adapter has rows, and an adapter that is not initialized counts as empty.
     * Example: delivery disabled and 2 local rows gives true; 0 local rows gives false.
     */
    private fun hasErrorData() : Boolean {
        if (this::localListAdapter.isInitialized) {
            if (localListAdapter.count > 0) return true
        }
        if (this::deliveryListAdapter.isInitialized) {
            if (deliveryListAdapter.count > 0) return true
        }
        return false
    }

    /**
     * Stores the built list and saves its size as the delivery failure count. It does not touch
     * the adapter; updateDeliveryView does that.
     */
    override fun setErrorData(errorList: List<DeliveryPrintStatusDto>) {
        deliveryList = presenter.createDeliveryPrintErrorList(errorList)
        PrinterFailedCountDao.setDeliveryPrinterFailedCount(deliveryList.size)
    }

    /**
     * Applies the fetched detail to every delivery item with the same platform and platformId,
     * since more than one item can share that pair. It then refreshes the adapter.
     */
    override fun setErrorDetail(platform: String, platformId: String, detail: DeliveryOrderDetailDto) {
        val targetList = mutableListOf<DeliveryPrintErrorData>()
        deliveryList.forEach {
            if (it.platform == platform && it.platformId == platformId)
                targetList.add(it)
        }
        targetList.forEach {
            it.orderId = detail.payment.orderId
            it.orderDetail = detail
        }
        deliveryListAdapter.updateList(deliveryList)
        setShowBulkDeleteButton(hasErrorData())
    }

    /**
     * Runs once a detail fetch finishes; position is the one showDeliveryDetail passed to
     * getDeliveryPrintErrorDetail, and it indexes the adapter's rows.
     */
    override fun showDetailDialog(position: Int) {
        changeState(BaseFragmentActivity.State.DEFAULT)
        Debug.showShortToast(this, "show Detail Dialog")
        val item = deliveryListAdapter.getItem(position)
        showDeliveryDetailDialog(item)
    }

    override fun updateDeliveryView() {
        changeState(BaseFragmentActivity.State.DEFAULT)
        deliveryListAdapter.updateList(deliveryList)
        updateNoDataView()
        setShowBulkDeleteButton(hasErrorData())
        Debug.showShortToast(this, "update Delivery List")
    }

    /**
     * Forwards position into the dialog arguments so a retry can fetch the same item again.
     */
    override fun communicationError(error: DeliveryException?, position: Int) {
        changeState(BaseFragmentActivity.State.DEFAULT)
        Debug.showShortToast(this, "communication Error")
        Debug.log("communication error!, position: $position", error)
        val args = Bundle().apply {
            putInt(DIALOG_ARGS_KEY_POSITION, position)
        }
        // Codes 408 and 1001 get retry dialogs that carry the position. A null error or any other
        // code gets the system error dialog without arguments, so no retry is offered.
        when (error?.code) {
            408 -> DialogUtil.show(this, DialogUtil.DIALOG_ID_MEMBER_SYSTEM_CONNECTION_TIMEOUT, args)
            1001 -> DialogUtil.show(this, DialogUtil.DIALOG_ID_MEMBER_SYSTEM_CONNECTION_ERROR, args)
            else -> DialogUtil.show(this, DialogUtil.DIALOG_ID_SYSTEM_ERROR)
        }
    }

    /**
     * Fetches the detail only when it is missing and the item is not a delivery label. Otherwise
     * the dialog opens right away with the item as it is, so a second tap after a fetch skips the
     * network.
     */
    override fun showDeliveryDetail(position: Int, item: DeliveryPrintErrorData) {
        if (item.orderDetail == null && item.type != DeliveryPrintErrorData.DeliveryReceiptType.DELIVERY_LABEL) {
            Debug.showShortToast(this, "get detail data")
            changeState(BaseFragmentActivity.State.LOADING)
            presenter.getDeliveryPrintErrorDetail(this, item.platform, item.platformId, item.printerId, item.type, position)
        } else {
            showDeliveryDetailDialog(item)
        }
    }

    /**
     * Row id -1 sends ReprintPrintDataDialogListener down its delivery branch instead of the print
     * database.
     */
    override fun showReprintDialog(position: Int) {
        val item = deliveryListAdapter.getItem(position)
        val args = Bundle().apply {
            putSerializable(ARG_DELIVERY_PRINT_ERROR_DATA, item)
            // This literal key must match the one the delete and reprint listeners read with
            // getLong.
            putLong("ARG_ROW_ID_KEY_VALUE", -1)
        }
        DialogUtil.show(this, DialogUtil.DIALOG_ID_REPRINT_PRINT_FAILED_DATA, args)
    }

    /**
     * Same argument layout as showReprintDialog; DeletePrintDataDialogListener takes the delivery
     * branch because of the -1.
     */
    override fun showDeleteDialog(position: Int) {
        val item = deliveryListAdapter.getItem(position)
        val args = Bundle().apply {
            putSerializable(ARG_DELIVERY_PRINT_ERROR_DATA, item)
            putLong("ARG_ROW_ID_KEY_VALUE", -1)
        }
        DialogUtil.show(this, DialogUtil.DIALOG_ID_DELETE_PRINT_FAILED_DATA, args)
    }

    override fun goPrinterSettings() {
        startActivity(MultiPrinterSettingActivity.createIntent(applicationContext, false))
    }

    /**
     * The screen stays in LOADING until a presenter callback sets DEFAULT again.
     */
    override fun loadDeliveryData() {
        changeState(BaseFragmentActivity.State.LOADING)
        presenter.getDeliveryPrintErrorList(this)
    }

    /**
     * Handles reprint and delete failures. Unlike communicationError, it shows connection dialogs
     * without arguments, and their listeners come from the base class, so these are not routed to
     * RetryCommunicationListener.
     */
    override fun requestError(error: DeliveryException?) {
        changeState(BaseFragmentActivity.State.DEFAULT)
        Debug.showShortToast(this, "reprint/delete error")
        Debug.log("reprint/delete error!", error)
        when (error?.code) {
            408 -> DialogUtil.show(this, DialogUtil.DIALOG_ID_CONNECTION_TIMEOUT)
            1001 -> DialogUtil.show(this, DialogUtil.DIALOG_ID_CONNECTION_ERROR)
            else -> DialogUtil.show(this, DialogUtil.DIALOG_ID_SYSTEM_ERROR)
        }
    }

    /**
     * If both lists are empty, only the no-data layout shows; otherwise each section shows only
     * when its own list has rows. Example: no delivery errors and 3 local rows shows the local
     * section only. The delivery check reads deliveryList, not the adapter.
     */
    private fun updateNoDataView() {
        if (deliveryList.isEmpty() && presenter.localPrintErrorList.isEmpty()) {
            noDataLayout.visibility = View.VISIBLE
            dataExistLayout.visibility = View.GONE
        } else {
            noDataLayout.visibility = View.GONE
            dataExistLayout.visibility = View.VISIBLE
            deliveryDataLayout.visibility = if(deliveryList.isEmpty()) View.GONE else View.VISIBLE
            localDataLayout.visibility = if(presenter.localPrintErrorList.isEmpty()) View.GONE else View.VISIBLE
        }
    }

    private fun showDeliveryDetailDialog(item: DeliveryPrintErrorData) {
        val fragmentTransaction = this.supportFragmentManager.beginTransaction()
        fragmentTransaction.add(
            DeliveryPrintErrorDetailFragment.newInstance(
                369,
                item
            ), "DeliveryPrintErrorDetailFragment"
        )
        // commitAllowingStateLoss still adds the dialog when a callback arrives after the activity
        // state is saved, but the dialog can be lost if that state is restored.
        fragmentTransaction.commitAllowingStateLoss()
    }

    @OnClick(R.id.update_delivery_print_error)
    fun onClickRefresh() {
        loadDeliveryData()
    }

    @Optional
    @OnClick(R.id.load_delivery_print_error)
    fun onClickReload() {
        loadDeliveryData()
    }

    /**
     * A positive click only reloads the local list.
     */
    private inner class UpdatePrintDataDialogListener : AbstractAlertDialogFragment.BaseListener() {
        override fun onPositiveButtonClick(fragment: DialogFragment, dialogId: Int, arguments: Bundle?) {
            updateData()
        }
    }

    private inner class DeletePrintDataDialogListener : AbstractAlertDialogFragment.BaseListener() {
        /**
         * A negative row id deletes the delivery item through the presenter, and the result comes
         * back asynchronously. Otherwise the local row is deleted at once and the list reloaded.
         */
        override fun onPositiveButtonClick(fragment: DialogFragment, dialogId: Int, arguments: Bundle?) {
            // Throws IllegalArgumentException when the dialog carries no arguments.
            requireNotNull(arguments) { "arguments is null" }
            // getLong returns 0 for a missing key, which would take the local branch.
            val deleteRowId = arguments.getLong("ARG_ROW_ID_KEY_VALUE")
            if (deleteRowId < 0) {
                val deleteData = arguments.getSerializable(ARG_DELIVERY_PRINT_ERROR_DATA) as DeliveryPrintErrorData
                deleteDelivery(deleteData)
            } else {
                val printFailedDataDao = PrintDbDaoFactory.getDao(PrintFailedDataDao::class.java)
                printFailedDataDao.deletePrintFailedDataByRowId(deleteRowId)
                updateData()
            }
        }
    }

    private inner class ReprintPrintDataDialogListener : AbstractAlertDialogFragment.BaseListener() {
        /**
         * Same branching as the delete listener: a negative row id means a delivery reprint
         * through the presenter; otherwise the stored local record is printed again.
         */
        override fun onPositiveButtonClick(fragment: DialogFragment, dialogId: Int, arguments: Bundle?) {
            requireNotNull(arguments) { "arguments is null" }
            val reprintRowId = arguments.getLong("ARG_ROW_ID_KEY_VALUE")
            if (reprintRowId < 0) {
                val reprintData = arguments.getSerializable(ARG_DELIVERY_PRINT_ERROR_DATA) as DeliveryPrintErrorData
                reprintDelivery(reprintData)
            } else {
                val printData = PrintDbDaoFactory.getDao(PrintFailedDataDao::class.java).getPrintFailedData(reprintRowId)
                // A null result means the row no longer exists, so the code just refreshes the
                // list.
                if (printData != null) {
                    // Marks the data as a reprint before it is sent to the printer.
                    printData.reprintFlag = PrintData.REPRINT_FLG_REPRINT
                    requestPrintOrder(printData)
                    // The record is removed as soon as requestPrintOrder returns, so updateData no
                    // longer lists it.
                    PrintDbDaoFactory.getDao(PrintFailedDataDao::class.java).deletePrintFailedDataByRowId(printData.rowId)
                }
                updateData()
            }
        }
    }

    private inner class RetryCommunicationListener: AbstractAlertDialogFragment.BaseListener() {
        /**
         * Does nothing without arguments; otherwise it enters LOADING, and the presenter callbacks
         * clear that state.
         */
        override fun onPositiveButtonClick(fragment: DialogFragment, dialogId: Int, arguments: Bundle?) {
            if (arguments == null) {
                return
            }
            changeState(BaseFragmentActivity.State.LOADING)
            val position = arguments.getInt(DIALOG_ARGS_KEY_POSITION)
            if (position < 0) {
                presenter.getDeliveryPrintErrorList(this@PrintErrorActivity)
            } else {
                val item = deliveryListAdapter.getItem(position)
                presenter.getDeliveryPrintErrorDetail(this@PrintErrorActivity, item.platform, item.platformId, item.printerId, item.type, position)
            }
        }
    }

    /**
     * Deletes the delivery rows shown in the adapter asynchronously through the presenter, and
     * every local record at once.
     */
    private inner class DeletePrintAllDataDialogListener : AbstractAlertDialogFragment.BaseListener() {
        override fun onPositiveButtonClick(fragment: DialogFragment, dialogId: Int, arguments: Bundle?) {
            if (this@PrintErrorActivity::deliveryListAdapter.isInitialized) {
                // Skips the network call when the adapter holds no delivery rows.
                if (deliveryListAdapter.errorList.size > 0) {
                    deleteDeliveryList(deliveryListAdapter.errorList)
                }
            }
            val dao = PrintDbDaoFactory.getDao(PrintFailedDataDao::class.java)
            dao.deleteAll()
            updateData()
            setShowBulkDeleteButton(hasErrorData())
        }
    }

    /**
     * The helpers below set LOADING before calling the presenter; the outcome comes back through
     * updateDeliveryView or requestError.
     */
    private fun reprintDelivery(item: DeliveryPrintErrorData) {
        changeState(BaseFragmentActivity.State.LOADING)
        presenter.reprintDelivery(this, item)
    }

    private fun deleteDelivery(item: DeliveryPrintErrorData) {
        changeState(BaseFragmentActivity.State.LOADING)
        presenter.deleteDelivery(this, item)
    }

    private fun deleteDeliveryList(itemList: List<DeliveryPrintErrorData>) {
        changeState(BaseFragmentActivity.State.LOADING)
        presenter.deleteDeliveryList(this, itemList)
    }

    /**
     * Chooses how to print by printDataType. A payment rebuilds the receipt from the check,
     * discount, payment-method and memo histories found by visStoreId; a refund prints by
     * refundId; anything else goes to HttpMenuInputTask as order data.
     */
    private fun requestPrintOrder(printData: PrintData) {
        // 印刷処理
        when (printData.printDataType) {
            PrintData.PRINT_DATA_TYPE_PAYMENT -> {
                val dao = DaoFactory.getDao(CheckHistDao::class.java)
                val paymentData = dao.findByVisStoreId(printData.visStoreId)
                val discountDao = DaoFactory.getDao(DiscExHistDao::class.java)
                val discountDataList = discountDao.getDiscExHistListByVisStoreId(printData.visStoreId)
                val paymentMethodDao = DaoFactory.getDao(PaymentMethodHistDao::class.java)
                val paymentMethodDataList = paymentMethodDao.getPaymentMethodHistListByVisStoreId(printData.visStoreId, null)
                val memoDao = DaoFactory.getDao(OrderMemoDao::class.java)
                val memoText = memoDao.getMemoByVisStoreId(printData.visStoreId)?.memo
                // The flag is stored as "not open", so it is negated here.
                val isOpen = !ShuzuInvoicePreference.getIsNotOpen()
                // The invoice URL is passed only when it is non-empty and isOpen is true;
                // otherwise printReceipt falls back to its default "".
                if (paymentData.invoiceUrl.isNullOrEmpty() || !isOpen) {
                    printReceipt(printData, paymentData, discountDataList, paymentMethodDataList, memoText)
                } else {
                    printReceipt(
                        printData,
                        paymentData,
                        discountDataList,
                        paymentMethodDataList,
                        memoText,
                        paymentData.invoiceUrl
                    )
                }
            }
            PrintData.PRINT_DATA_TYPE_REFUND -> {
                // The !! throws a NullPointerException if a refund record has no refundId.
                val printRefundReceipt = PrintRefundReceipt(printData.refundId!!, printData.visStoreId)
                printRefundReceipt.printExecuteByPrinterId(printData.printerId)
            }
            else -> {
                // The single record is sent as a one-element list, with no third argument.
                HttpMenuInputTask.getInstance(applicationContext).printOrderDataList(
                    listOf(printData),
                    printData.visStoreId,
                    null
                )
            }
        }
    }

    /**
     * shuzuInvoiceUrl defaults to "", so the shorter call in requestPrintOrder prints without an
     * invoice URL.
     */
    private fun printReceipt(printData: PrintData, checkHistData: CheckHistData, discExHistDataList: List<DiscExHistData>, paymentMethodHistDataList: List<PaymentMethodHistData>, memoText: String?, shuzuInvoiceUrl: String = "") {
        val paymentReceipt = PrintPaymentReceipt(printData.orders, checkHistData, discExHistDataList, paymentMethodHistDataList, null, shuzuInvoiceUrl, memoText, false)
        paymentReceipt.printExecuteByPrinterId(printData.printerId)
    }

    /**
     * Builds the invoice request from the register id and the check's receipt number and order
     * amount. The call runs on the io scheduler and the observer gets the result on the main
     * thread.
     */
    private fun issueInvoice(observer: SimpleObserver<ShuzuInvoiceDto>, checkHistData: CheckHistData) {
        // The !! throws if AllMasterCache has no register id.
        val regiId: String = AllMasterCache.getRegiId()!!
        val receiptNo = checkHistData.receiptNo
        val totalAmount = checkHistData.orderAmount
        RetrofitManager.createInvoice(CreateInvoiceDto(regiId, receiptNo, totalAmount))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    /**
     * Subscribes with no callbacks, so the result of the update is not used anywhere here.
     */
    private fun updateSerialNumber(visStoreId: String, serialNumber: String) {
        RetrofitManager.updateSerialNumber(PutUpdateSerialNumberDto(visStoreId, serialNumber))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
    }

    /**
     * Shuzuのaccount有効期限切れをBroadcastします。
     */
    private fun broadcastInvoiceAccountExpired() {
        // LocalBroadcastManager delivers the alert only inside this app's process, to receivers
        // registered for the ALERT_BROADCAST_INTENT_FILTER action.
        val manager = LocalBroadcastManager.getInstance(AirRegiApplication.getInstance())
        val intent = Intent("ALERT_BROADCAST_INTENT_FILTER")
        intent.putExtra("ALERT_TYPE", "ALERT_TYPE_INVOICE_ACCOUNT_EXPIRED")
        manager.sendBroadcast(intent)
    }

    /**
     * Shuzu発行エラーをBroadcastします。
     */
    private fun broadcastInvoiceIssuanceError() {
        // Same broadcast as the expiry alert; only the ALERT_TYPE value is different.
        val manager = LocalBroadcastManager.getInstance(AirRegiApplication.getInstance())
        val intent = Intent("ALERT_BROADCAST_INTENT_FILTER")
        intent.putExtra("ALERT_TYPE", "ALERT_TYPE_INVOICE_ISSUANCE_ERROR")
        manager.sendBroadcast(intent)
    }
}
