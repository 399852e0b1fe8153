/*
 * Shows the full detail of one delivery order and offers the actions allowed for its current
 * status. newInstance stores the order DTO in the fragment arguments; onViewCreated reads it,
 * creates the presenter and calls updateView, which fills the shared sections and then picks a
 * status-specific set of headers and buttons. Button clicks either call the presenter directly or
 * open a DialogUtil dialog, whose positive answer comes back through getListener and one of the
 * inner listener classes to the presenter. The presenter reports back through the
 * DeliveryReceiptDetailView methods, and most of these forward to the host activity. When a reload
 * returns a new status, updateOrderDetail swaps in the new DTO, removes the order detail child and
 * redraws.
 */
package com.lorbevex.pos.ui.fragment

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.RelativeLayout
import android.widget.TableRow
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder

import com.lorbevex.pos.R
import com.lorbevex.pos.io.dto.OrderData
import com.lorbevex.pos.io.dto.OrderMenuOptionData
import com.lorbevex.pos.io.dto.delivery.CancelDto
import com.lorbevex.pos.io.dto.delivery.DeliveryDeliverDto
import com.lorbevex.pos.io.dto.delivery.DeliveryMenuDto
import com.lorbevex.pos.io.dto.delivery.DeliveryOrderDetailDto
import com.lorbevex.pos.io.dto.delivery.DeliveryRecipientDto
import com.lorbevex.pos.model.DeliveryPlatform
import com.lorbevex.pos.model.DeliveryReceiptModel
import com.lorbevex.pos.model.PrintOrderModel
import com.lorbevex.pos.model.PrinterSetting
import com.lorbevex.pos.model.PrinterSettingModel
import com.lorbevex.pos.presenter.DeliveryReceiptDetailFragmentPresenter
import com.lorbevex.pos.ui.activity.DeliveryVoucherView
import com.lorbevex.pos.ui.adapter.DeliveryReceiptDetailMenuListAdapter
import com.lorbevex.pos.ui.adapter.DeliveryVoucherDetailHistoryListAdapter
import com.lorbevex.pos.util.CurrencyUtil
import com.lorbevex.pos.util.DateUtil
import com.lorbevex.pos.util.Debug
import com.lorbevex.pos.util.DialogUtil
import com.lorbevex.pos.util.RegiTextUtil

/**
 * Acts as the presenter's view and as the callback that supplies result listeners to alert dialogs
 * shown with this fragment as owner. All bound views are valid only between onCreateView and
 * onDestroyView.
 */
class DeliveryReceiptDetailFragment : Fragment(), DeliveryReceiptDetailView, AbstractAlertDialogFragment.Callback {
    // basic view
    @BindView(R.id.delivery_detail_order_basic_info_amount_text) lateinit var orderBasicInfoAmount: TextView
    @BindView(R.id.delivery_detail_order_basic_info_orderId_text) lateinit var orderBasicInfoOrderId: TextView
    @BindView(R.id.delivery_detail_order_basic_info_createAt_text) lateinit var orderBasicInfoCreateAt: TextView
    @BindView(R.id.delivery_detail_order_info_status) lateinit var statusLabel: TextView
    @BindView(R.id.delivery_detail_order_info_serial) lateinit var serialNumber: TextView

    // delivery view
    @BindView(R.id.delivery_detail_delivery_time_text) lateinit var deliveryTime: TextView
    @BindView(R.id.delivery_detail_delivery_address_text) lateinit var deliveryAddress: TextView
    @BindView(R.id.delivery_detail_delivery_name_text) lateinit var deliveryName: TextView
    @BindView(R.id.delivery_detail_delivery_phone_text) lateinit var deliveryPhone: TextView
    @BindView(R.id.delivery_detail_delivery_memo_text) lateinit var deliveryMemo: TextView
    @BindView(R.id.delivery_detail_delivery_memo_title) lateinit var deliveryMemoTitle: TextView
    @BindView(R.id.delivery_detail_delivery_id_text) lateinit var deliveryId: TextView

    // invoice view
    @BindView(R.id.delivery_detail_order_info_req_invoice) lateinit var invoiceView: TableRow
    /**
     * The invoiceView row above and this invoiceLayout are toggled separately, by
     * setCommonPaymentView and setCommonInvoiceView, and both follow orderData.invoice.isNeed.
     */
    @BindView(R.id.delivery_detail_invoice_layout) lateinit var invoiceLayout: LinearLayout
    @BindView(R.id.delivery_receipt_detail_invoive_title) lateinit var invoiceTitle: TextView
    @BindView(R.id.delivery_receipt_detail_invoice_taxpayer) lateinit var invoiceTaxpayer: TextView

    // order detail view
    private lateinit var orderDetailFragment: Fragment

    // order US view
    @BindView(R.id.delivery_detail_order_receive_layout) lateinit var orderHeaderLayout: RelativeLayout

    // delivery US view
    @BindView(R.id.delivery_detail_request_delivery_layout) lateinit var requestDeliveryHeaderLayout: RelativeLayout

    // cancel US view
    @BindView(R.id.delivery_detail_cancelling_layout) lateinit var cancelingHeaderLayout: RelativeLayout
    /**
     * setCancelingView fills this text and the four titles below with either cancel or refund
     * wording, depending on its flag.
     */
    @BindView(R.id.delivery_detail_cancelling_text) lateinit var cancelingRequestText: TextView
    @BindView(R.id.delivery_detail_cancelling_info_reason_title) lateinit var cancelingInfoReasonTitle: TextView
    @BindView(R.id.delivery_detail_cancelling_info_price_title) lateinit var cancelingInfoPriceTitle: TextView
    @BindView(R.id.delivery_detail_cancelling_info_all_menu_title) lateinit var cancelingInfoAllMenuTitle: TextView
    @BindView(R.id.delivery_detail_cancelling_info_part_menu_title) lateinit var cancelingInfoPartMenuTitle: TextView
    @BindView(R.id.delivery_detail_cancelling_info_reason) lateinit var cancellingReasonText: TextView

    // menu detail (cancel part) view
    @BindView(R.id.delivery_cancel_menu_all_layout) lateinit var cancelAllLayout: TableRow
    /**
     * The part-cancel rows are shown only for a PART cancel and hidden for ALL, while
     * cancelAllLayout does the reverse.
     */
    @BindView(R.id.delivery_cancel_menu_parts_title) lateinit var cancelPartsTitleLayout: TableRow
    @BindView(R.id.delivery_cancel_menu_parts_layout) lateinit var cancelPartsLayout: TableRow
    @BindView(R.id.delivery_cancel_menu_list) lateinit var cancelMenuLayout : RecyclerView
    @BindView(R.id.delivery_cancel_adjustment_amount_layout) lateinit var adjustmentAmountLayout: TableRow
    @BindView(R.id.delivery_cancel_adjustment_amount) lateinit var adjustmentAmount: TextView
    /**
     * For an ALL cancel this holds a fixed label aligned to the start; for a PART cancel it holds
     * the refund amount aligned to the end.
     */
    @BindView(R.id.delivery_cancel_total_price) lateinit var cancelTotalPrice: TextView

    // history view
    @BindView(R.id.delivery_detail_history_layout) lateinit var historyLayout: LinearLayout
    /**
     * Filled from orderData.cancelHistory, with a new adapter created on every updateView.
     */
    @BindView(R.id.delivery_detail_history_list) lateinit var historyList : RecyclerView

    // pre-order view
    @BindView(R.id.delivery_detail_pre_order_layout) lateinit var preOrderHeaderLayout: RelativeLayout
    /**
     * Shows the scheduled delivery time without seconds, set only by setPreOrderView.
     */
    @BindView(R.id.delivery_detail_pre_order_time) lateinit var preOrderDeliveryTime: TextView

    // delivery failed view
    @BindView(R.id.delivery_detail_delivery_failed_layout) lateinit var deliveryFailedLayout: RelativeLayout
    /**
     * Made visible together with deliveryFailedLayout. Its click opens the same dialog as the
     * cancel button.
     */
    @BindView(R.id.delivery_detail_delivery_failed_button) lateinit var deliveryFailedButton: Button

    // common view
    @BindView(R.id.delivery_detail_cancel_button) lateinit var cancelButton: Button
    /**
     * Opens the reprint popup menu in onClickPrint. It is hidden only in the ordered and pre-order
     * states.
     */
    @BindView(R.id.delivery_detail_reprint_button) lateinit var reprintButton: Button
    @BindView(R.id.delivery_detail_self_delivery_button) lateinit var selfDeliveryButton: Button
    @BindView(R.id.delivery_detail_no_more_delivery_button) lateinit var noMoreDeliveryButton: Button

    // status bg
    private var alertLabelBgColor = R.drawable.bg_delivery_label_alert
    /**
     * Holds a drawable resource, not a color. It becomes the status label background when the
     * status needs no confirmation.
     */
    private var normalLabelColor = R.drawable.bg_delivery_label_normal

    /**
     * Color resource ids, resolved through ContextCompat.getColor each time the status label is
     * styled.
     */
    private var alertLabelTextColor = R.color.text_color_bittersweet
    private var normalLabelTextColor = R.color.text_color_dark_grey

    // presenter
    private lateinit var presenter: DeliveryReceiptDetailFragmentPresenter
    /**
     * Set in onCreateView and released in onDestroyView, so the view bindings are dropped when the
     * view is destroyed.
     */
    private lateinit var unbinder: Unbinder
    /**
     * Replaced only by updateOrderDetail when the status changes. Every set* method reads from
     * this current value.
     */
    private lateinit var orderData: DeliveryOrderDetailDto
    /**
     * Stays null if the host does not implement DeliveryVoucherView. In that case every forwarding
     * call below silently does nothing.
     */
    private var deliveryVoucherView: DeliveryVoucherView? = null

    /**
     * Captures the host activity as the sink for dialogs, loading state and print progress.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        try {
            // A host that does not implement the interface throws ClassCastException here. The
            // exception is logged rather than rethrown.
            deliveryVoucherView = context as DeliveryVoucherView
        } catch (exception: Exception) {
            Debug.log(RegiTextUtil.getLogMessageFromException(exception))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_delivery_receipt_detail, container, false)
        // The fields above are lateinit, so touching any of them before this bind throws
        // UninitializedPropertyAccessException.
        unbinder = ButterKnife.bind(this, rootView)

        return rootView
    }

    /**
     * The presenter is created here, not in onCreate, so it exists only after the view does.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // requireArguments throws if the fragment was not created through newInstance. A missing
        // or mistyped entry makes the cast fail.
        requireArguments().getSerializable(ARG_DELIVERY_ORDER_DATA).run {
            orderData = this as DeliveryOrderDetailDto
        }

        // The presenter starts with the same DTO instance. updateOrderDetail has to keep both in
        // step.
        presenter = DeliveryReceiptDetailFragmentPresenter(orderData, this)

        // Must run after orderData is assigned, because every section reads from it.
        updateView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the ButterKnife bindings made in onCreateView.
        unbinder.unbind()
    }

    /**
     * Presenter callback for a failed request. The error code and message fill the format string
     * in that order.
     */
    override fun showRequestErrorDialog(errorCode: Int, errorMessage: String?) {
        Debug.v("show error dialog, $errorCode, $errorMessage")

        val dialogMessage = String.format(
            getString(R.string.delivery_network_error_dialog_message),
            errorCode,
            errorMessage
        )

        // Shown with this fragment as owner, so any button result is looked up through
        // getListener.
        DialogUtil.showWithCustomMessage(this, DialogUtil.DIALOG_ID_DELIVERY_ERROR, dialogMessage)
    }


    /**
     * Presenter callback with freshly fetched order data. A new status triggers a full redraw and
     * a list reload in the host. The same status only shows a not-synchronised warning, and the
     * new DTO is dropped.
     */
    override fun updateOrderDetail(orderData: DeliveryOrderDetailDto) {
        Debug.v("updateOrderDetail, $orderData")

        if (this.orderData.status != orderData.status) {
            // order state is changed, reload buttons and fragments
            this.orderData = orderData

            // Keeps the presenter working on the same DTO as the fragment, so later requests use
            // the new data.
            presenter.updateOrderData(orderData)

            // The order detail child holds the old order data, so it is removed here and
            // rebuilt with the new data by updateView.
            childFragmentManager.findFragmentByTag(DeliveryReceiptOrderDetailFragment.OWNER_TAG)?.let {
                // commitNow removes the child synchronously. The findFragmentByTag inside
                // setCommonOrderDetailView then finds nothing and builds a fresh child from the
                // new orderData. An asynchronous commit would let the old child be found and
                // reused.
                childFragmentManager.beginTransaction().remove(it).commitNow()
            }

            updateView()

            // Asks the host to refresh its order list, identifying the order by its payment order
            // id.
            deliveryVoucherView?.reloadList(orderData.payment.orderId)

        } else {
            // is same state, show not changed message
            showDialog(DialogUtil.DIALOG_ID_WARNING_DELIVERY_DATA_NOT_SYNCH)
        }
    }

    /**
     * Dialogs requested by the presenter are shown by the host, not by this fragment.
     */
    override fun showDialog(id: Int) {
        deliveryVoucherView?.showAlertDialog(id)
    }

    override fun setLoading(value: Boolean) {
        deliveryVoucherView?.setLoading(value)
    }

    override fun showPrintProgress(tag: String, message: String) {
        deliveryVoucherView?.showPrintProgress(tag, message)
    }

    override fun hidePrintProgress(tag: String) {
        deliveryVoucherView?.hidePrintProgress(tag)
    }

    override fun showPrintError(printerSetting: PrinterSetting, errorCode: Int) {
        deliveryVoucherView?.showPrintError(printerSetting, errorCode)
    }

    /**
     * Both order print error callbacks go to the same host method. The last flag is false for the
     * receipt and true for the label.
     */
    override fun showOrderPrintError(printerSetting: PrinterSetting, errorCode: Int, orderData: DeliveryOrderDetailDto) {
        deliveryVoucherView?.showOrderPrintError(printerSetting, errorCode, orderData, false)
    }

    override fun showOrderLabelPrintError(printerSetting: PrinterSetting, errorCode: Int, orderData: DeliveryOrderDetailDto) {
        deliveryVoucherView?.showOrderPrintError(printerSetting, errorCode, orderData, true)
    }

    /**
     * Maps each dialog id shown by this fragment to the action taken on its positive button.
     * Unknown ids return null, so those dialogs have no listener here.
     */
    override fun getListener(fragment: DialogFragment, dialogId: Int, arguments: Bundle?): AbstractAlertDialogFragment.Listener? {
        when (dialogId) {
            DialogUtil.DIALOG_ID_CONFIRM_DELIVERY_ORDER_REJECT -> {
                return RejectDeliveryOrderDialogListener()
            }

            DialogUtil.DIALOG_ID_CONFIRM_DELIVERY_CANCEL -> {
                return DeliveryCancelRejectDialogListener()
            }

            // The order cancel dialog shares the reject listener. Confirming it from the cancel
            // button or the delivery failed button therefore ends in presenter.requestRejectOrder.
            DialogUtil.DIALOG_ID_DELIVERY_CANCEL_ORDER -> {
                return RejectDeliveryOrderDialogListener()
            }

            DialogUtil.DIALOG_ID_SELECT_ORDERS -> {
                return DeliverySelectOrderDialogListener()
            }

            else -> {
                return null
            }
        }
    }

    /**
     * Public entry point that asks the presenter to reload the order. It throws
     * UninitializedPropertyAccessException if called before onViewCreated has created the
     * presenter.
     */
    fun requestUpdateOrder() {
        presenter.requestUpdateOrder()
    }

    fun reprintDeliveryTicket() {
        // Passes the application context, so the print job does not hold onto the fragment's
        // activity.
        presenter.reprintDeliveryTicket(requireContext().applicationContext)
    }

    /**
     * Reprints a single order on a given printer. isLabel true selects the label print and false
     * the receipt print.
     */
    fun reprintOrderDeliveryTicket(
        orderDetail: DeliveryOrderDetailDto,
        printerId: String,
        isLabel: Boolean
    ) {
        if (isLabel) {
            presenter.printDeliveryOrderLabel(requireContext().applicationContext, printerId, orderDetail)
        } else {
            presenter.printDeliveryOrderReceipt(requireContext().applicationContext, printerId, orderDetail)
        }
    }


    /** clicking methods */
    @OnClick(R.id.delivery_detail_order_receive_accept_btn)
    fun onClickOrderReceive() {
        Debug.v("onClickOrderReceive")

        // Shared with the pre-order accept button, so both ordered and pre-order states confirm
        // the same way.
        presenter.requestConfirmOrder()
    }

    @OnClick(R.id.delivery_detail_order_receive_reject_btn)
    fun onClickOrderReject() {
        Debug.v("onClickOrderReject")

        // The same reject confirmation dialog is used by the pre-order reject button. Its result
        // reaches RejectDeliveryOrderDialogListener.
        DialogUtil.showWithCustomMessage(this, DialogUtil.DIALOG_ID_CONFIRM_DELIVERY_ORDER_REJECT, null)
    }

    @OnClick(R.id.delivery_detail_request_delivery_btn)
    fun onClickDeliveryRequest() {
        Debug.v("onClickDeliveryRequest")

        // Sends the platform-side order id and the platform name string taken from the current
        // orderData.
        presenter.requestDelivery(orderData.payment.platformId, orderData.platform)
    }

    @OnClick(R.id.delivery_detail_cancel_reject_btn)
    fun onClickCancelRequestReject() {
        Debug.v("onClickCancelRequestReject")

        // The rejection reason is collected by the dialog and read back in
        // DeliveryCancelRejectDialogListener.
        DialogUtil.showWithCustomMessage(this, DialogUtil.DIALOG_ID_CONFIRM_DELIVERY_CANCEL, null)
    }

    @OnClick(R.id.delivery_detail_cancel_accept_btn)
    fun onClickCancelRequestAgree() {
        Debug.v("onClickCancelRequestAgree")

        // Agrees to the pending cancel or refund at once, without a confirmation dialog.
        presenter.requestRefundAgree()
    }

    @OnClick(R.id.delivery_detail_cancel_button)
    fun onClickOrderCancel() {
        Debug.v("onClickOrderCancel")

        DialogUtil.showWithCustomMessage(this, DialogUtil.DIALOG_ID_DELIVERY_CANCEL_ORDER, null)
    }

    @OnClick(R.id.delivery_detail_pre_order_reject_btn)
    fun onClickRejectPreOrder() {
        Debug.v("onClickRejectPreOrder")

        DialogUtil.showWithCustomMessage(this, DialogUtil.DIALOG_ID_CONFIRM_DELIVERY_ORDER_REJECT, null)
    }

    @OnClick(R.id.delivery_detail_pre_order_accept_btn)
    fun onClickAcceptPreOrder() {
        Debug.v("onClickAcceptPreOrder")

        presenter.requestConfirmOrder()
    }

    @OnClick(R.id.delivery_detail_delivery_failed_button)
    fun onClickDeliveryFailed() {
        Debug.v("onClickDeliveryFailed")

        DialogUtil.showWithCustomMessage(this, DialogUtil.DIALOG_ID_DELIVERY_CANCEL_ORDER, null)
    }

    @OnClick(R.id.delivery_detail_reprint_button)
    fun onClickPrint(view: View) {
        // このメソッドはreprintButtonに紐づけられている
        val popup = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            // The five-argument PopupMenu constructor, which takes a style resource, exists from
            // API 22. Older devices fall back to the default style.
            PopupMenu(context, view, 0, 0, R.style.PrintPopupStyle)
        } else {
            PopupMenu(context, view)
        }

        popup.menuInflater.inflate(R.menu.reprint_receipt_item, popup.menu)
        // Returning true marks the item as handled. Unknown item ids return false.
        popup.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.reprint_receipt -> {
                    presenter.reprintDeliveryTicket(requireContext().applicationContext)

                    true
                }

                R.id.reprint_order_receipt -> {
                    // Unlike the first item, this one checks printer settings first and lets the
                    // user choose which orders to print.
                    showSelectOrderToPrintDialog()

                    true
                }

                else -> {
                    false
                }
            }
        }
        popup.show()
    }

    @OnClick(R.id.delivery_detail_self_delivery_button)
    fun onClickSelfDelivery() {
        Debug.v("onClickSelfDelivery")
        // Handed straight to the presenter, with no confirmation dialog.
        presenter.requestSelfDelivery()
    }

    @OnClick(R.id.delivery_detail_no_more_delivery_button)
    fun onClickNoMoreDelivery() {
        Debug.v("onClickNoMoreDelivery")
        presenter.requestNoMoreDelivery()
    }


    /**
     * Redraws the whole screen from orderData. The common sections come first, then exactly one
     * status method sets the header layouts and buttons. Every status method except
     * setCancelingView sets all five headers. setCancelingView changes nothing when cancel is null
     * or its type is neither ALL nor PART, so earlier visibility stays.
     */
    private fun updateView() {
        /** first is common view */
        setCommonPaymentView()

        setCommonDeliveryView()

        setCommonOrderDetailView()

        setCommonInvoiceView()

        setCommonHistoryView()

        /** second is state view */
        val statusCode = orderData.status

        // An ORDERED order with deliveryDate 0 has no scheduled time and gets the ordered view.
        // Any non-zero deliveryDate gets the pre-order view showing that time.
        if (statusCode == DeliveryReceiptModel.Companion.StatusCode.ORDERED.code) {
            // pre-order and normal order UI
            val deliveryDate = orderData.deliver.deliveryDate

            if (deliveryDate == 0L) {
                setOrderedView()
            } else {
                setPreOrderView(deliveryDate)
            }
        } else if (statusCode == DeliveryReceiptModel.Companion.StatusCode.CONFIRMED.code) {
            setConfirmedView()
        } else if (statusCode == DeliveryReceiptModel.Companion.StatusCode.DELIVER_PREPARING.code) {
            setDeliveryPreparingView()
        } else if (statusCode == DeliveryReceiptModel.Companion.StatusCode.CANCEL_APPLIED.code) {
            // true selects the cancel wording and false the refund wording. Both then lay out by
            // cancel type in the same way.
            setCancelingView(true)
        } else if (statusCode == DeliveryReceiptModel.Companion.StatusCode.REFUND_APPLIED.code) {
            setCancelingView(false)
        } else if (statusCode == DeliveryReceiptModel.Companion.StatusCode.CANCEL_SUCCESS.code
            || statusCode == DeliveryReceiptModel.Companion.StatusCode.REFUND_SUCCESS.code) {
            // Successful cancels and refunds share one final view, with reprint available and no
            // action headers.
            setCanceledView()
        } else if (statusCode == DeliveryReceiptModel.Companion.StatusCode.DELIVER_FAILED.code) {
            setDeliveryFailedView()
        } else {
            // normal UI
            setNormalView()
        }
    }


    /**
     * 10. common payment view
     */
    private fun setCommonPaymentView() {
        // 10-1. set delivery platform logo and serial number
        setPlatformLogoAndSerial()

        // Used for the status text. The color lookups below call requireContext again.
        val context = requireContext()

        // 10-2. set status
        statusLabel.text = DeliveryReceiptModel.getStatusValue(context, orderData.status)

        // Statuses that need the operator's confirmation get the alert text color and background.
        // All others get the normal pair.
        if (DeliveryReceiptModel.isNeedConfirmStatus(orderData.status)) {
            statusLabel.setTextColor(
                ContextCompat.getColor(requireContext(), alertLabelTextColor)
            )
            statusLabel.setBackgroundResource(alertLabelBgColor)
        } else {
            statusLabel.setTextColor(ContextCompat.getColor(requireContext(), normalLabelTextColor))
            statusLabel.setBackgroundResource(normalLabelColor)
        }

        // 10-3. set amount
        orderBasicInfoAmount.text = CurrencyUtil.getAmountValueText(orderData.payment.totalPrice)

        // 10-4. set order id
        orderBasicInfoOrderId.text = orderData.payment.orderId

        // 10-5. set time
        orderBasicInfoCreateAt.text = RegiTextUtil.getYmdHmString(DateUtil.applyOffset(orderData.payment.createdDate))

        // This row in the basic info block follows the same flag as the invoice details section.
        if (orderData.invoice.isNeed) {
            invoiceView.visibility = View.VISIBLE
        } else {
            invoiceView.visibility = View.GONE
        }
    }

    /**
     * Prefixes the serial number with '#', so serial 12 shows as #12. It then picks a logo by
     * comparing the platform string with each enum name. Any other platform gives 0, which puts no
     * drawable at all.
     */
    private fun setPlatformLogoAndSerial() {
        serialNumber.text = StringBuilder().append('#').append(orderData.payment.serialNumber).toString()

        val logoId = when (orderData.platform) {
            DeliveryPlatform.ELEME.name -> {
                R.drawable.delivery_platform_logo_eleme
            }

            DeliveryPlatform.ZHICHI.name -> {
                R.drawable.delivery_platform_logo_zhichi
            }

            DeliveryPlatform.MEITUAN.name -> {
                R.drawable.delivery_platform_logo_meituan
            }

            DeliveryPlatform.JD.name -> {
                R.drawable.delivery_platform_logo_jd
            }

            else -> 0
        }

        // Relative placement puts the logo at the start edge, which is the left in left-to-right
        // layouts and the right in right-to-left ones.
        serialNumber.setCompoundDrawablesRelativeWithIntrinsicBounds(logoId, 0, 0, 0)
    }

    /**
     * 20. common delivery view
     */
    private fun setCommonDeliveryView() {
        // Needed by getDeliveryDisplayDate to format the delivery time.
        val context = requireContext()

        // 20-1. set time
        deliveryTime.text = DeliveryDeliverDto.getDeliveryDisplayDate(context, orderData.deliver.deliveryDate)

        // 20-2. set address
        if (orderData.deliver.deliveryType == DeliveryDeliverDto.DeliveryType.ON_PICKUP) {
            // pickup
            deliveryAddress.text = getString(R.string.delivery_pickup)
        } else {
            // For any delivery type other than ON_PICKUP, the recipient's address is shown.
            deliveryAddress.text = orderData.recipient.address
        }

        // 20-3. set name
        deliveryName.text = orderData.recipient.name

        // 20-4. set phone
        deliveryPhone.text = DeliveryRecipientDto.getDeliveryDisplayPhonesText(orderData.recipient.phones)

        // 20-5. set memo, empty memo hides the memo row
        setDeliveryMemoRow(orderData.payment.description, deliveryMemoTitle, deliveryMemo)

        // 20-6. set delivery id
        deliveryId.text = orderData.payment.platformId
    }

    /**
     * 30. common invoice view
     */
    private fun setCommonInvoiceView() {
        // With isNeed false the whole block is hidden and the title and taxpayer texts are left
        // unchanged.
        if (orderData.invoice.isNeed) {
            invoiceLayout.visibility = View.VISIBLE

            // 30-1. set title
            invoiceTitle.text = orderData.invoice.title

            // 30-2. set taxpayer id, empty taxpayer will set the individual label
            invoiceTaxpayer.text = if (TextUtils.isEmpty(orderData.invoice.taxpayerId)) {
                // TextUtils.isEmpty is true for both null and an empty id, so either one shows the
                // individual label.
                getString(R.string.delivery_receipt_detail_invoice_taxpayer_people)
            } else {
                orderData.invoice.taxpayerId
            }
        } else {
            invoiceLayout.visibility = View.GONE
        }
    }

    /**
     * 40. common order detail view
     */
    private fun setCommonOrderDetailView() {
        // The transaction is opened first and then filled with either the existing child or a new
        // one.
        val transaction = childFragmentManager.beginTransaction()

        // A child already registered under OWNER_TAG is reused as is. newInstance(orderData) only
        // runs when none exists; updateOrderDetail removes the child before a status-change
        // updateView, so the new orderData is used. The commit is asynchronous, not immediate.
        orderDetailFragment =
            childFragmentManager.findFragmentByTag(DeliveryReceiptOrderDetailFragment.OWNER_TAG)
                ?: DeliveryReceiptOrderDetailFragment.newInstance(orderData)

        // Replacing under OWNER_TAG is what lets later findFragmentByTag calls locate this child.
        transaction.replace(
            R.id.delivery_detail_order_detail_layout,
            orderDetailFragment,
            DeliveryReceiptOrderDetailFragment.OWNER_TAG
        )

        // A plain commit throws IllegalStateException if it is called after the fragment's state
        // has been saved.
        transaction.commit()
    }

    /**
     * 50. common history view
     */
    private fun setCommonHistoryView() {
        val cancelHistory = orderData.cancelHistory

        // A null or empty history hides the section entirely.
        if (cancelHistory != null && cancelHistory.isNotEmpty()) {
            historyLayout.visibility = View.VISIBLE

            historyList.run {
                // Inside run the receiver is the RecyclerView, so this context is the view's
                // context, not the fragment's.
                this.layoutManager = LinearLayoutManager(context)
                this.adapter = DeliveryVoucherDetailHistoryListAdapter(context, cancelHistory)
            }
        } else {
            historyLayout.visibility = View.GONE
        }
    }

    /**
     * normal state view
     */
    private fun setNormalView() {
        // first is setting US view
        orderHeaderLayout.visibility = View.GONE
        requestDeliveryHeaderLayout.visibility = View.GONE
        cancelingHeaderLayout.visibility = View.GONE
        preOrderHeaderLayout.visibility = View.GONE
        deliveryFailedLayout.visibility = View.GONE

        // second is setting common view
        cancelButton.visibility = View.GONE
        // Fallback for any status not matched in updateView. All action headers are hidden, and
        // only reprint stays.
        reprintButton.visibility = View.VISIBLE
    }

    /**
     * The accept and reject buttons sit in orderHeaderLayout. Cancel and reprint stay hidden until
     * the order is confirmed.
     */
    private fun setOrderedView() {
        // first is setting US view, order view will show
        orderHeaderLayout.visibility = View.VISIBLE
        requestDeliveryHeaderLayout.visibility = View.GONE
        cancelingHeaderLayout.visibility = View.GONE
        preOrderHeaderLayout.visibility = View.GONE
        deliveryFailedLayout.visibility = View.GONE

        // second is setting common view
        cancelButton.visibility = View.GONE
        reprintButton.visibility = View.GONE
    }

    /**
     * Used for ORDERED orders with a non-zero deliveryDate. The pre-order header shows the time
     * after DateUtil.applyOffset has been applied.
     */
    private fun setPreOrderView(deliveryDate: Long) {
        // first is setting US view, pre-order view will show
        val deliveryDateStr = RegiTextUtil.getReceiptYmdHmsString(DateUtil.applyOffset(deliveryDate))
        // Removes the last three characters, so a string ending in 09:30:15 ends in 09:30.
        preOrderDeliveryTime.text = deliveryDateStr.dropLast(3)    // delete second
        orderHeaderLayout.visibility = View.GONE
        requestDeliveryHeaderLayout.visibility = View.GONE
        cancelingHeaderLayout.visibility = View.GONE
        preOrderHeaderLayout.visibility = View.VISIBLE
        deliveryFailedLayout.visibility = View.GONE

        // second is setting common view
        cancelButton.visibility = View.GONE
        reprintButton.visibility = View.GONE
    }

    /**
     * The request-delivery header shows only when isShowRequestDeliveryLayout allows it. ZHICHI
     * orders get no cancel button.
     */
    private fun setConfirmedView() {
        // first is setting US view, delivery view will show in platform Meituan
        orderHeaderLayout.visibility = View.GONE
        requestDeliveryHeaderLayout.visibility = if (isShowRequestDeliveryLayout())
                                                    View.VISIBLE
                                                 else
                                                     View.GONE
        cancelingHeaderLayout.visibility = View.GONE
        preOrderHeaderLayout.visibility = View.GONE
        deliveryFailedLayout.visibility = View.GONE

        // second is setting common view
        cancelButton.visibility =
            if (orderData.platform == DeliveryPlatform.ZHICHI.name) View.GONE else View.VISIBLE
        reprintButton.visibility = View.VISIBLE
    }

    /**
     * All three conditions must hold. For example, a MEITUAN order with a non-zero deliveryDate
     * and type other than ON_PICKUP returns true. A pickup order on the same platform returns
     * false.
     */
    private fun isShowRequestDeliveryLayout(): Boolean {
        var isShow = orderData.platform == DeliveryPlatform.MEITUAN.name

        // 美団の場合only指定時刻配達の注文が「配達依頼」ボタン出す
        isShow = isShow && (orderData.deliver.deliveryDate != 0L)

        // みんな配達する前提条件がcheck
        isShow = isShow && (orderData.deliver.deliveryType != DeliveryDeliverDto.DeliveryType.ON_PICKUP)

        return isShow
    }

    /**
     * Same buttons as the confirmed view, but the request-delivery header is always hidden.
     */
    private fun setDeliveryPreparingView() {
        // first is setting US view, common view will show
        orderHeaderLayout.visibility = View.GONE
        requestDeliveryHeaderLayout.visibility = View.GONE
        cancelingHeaderLayout.visibility = View.GONE
        preOrderHeaderLayout.visibility = View.GONE
        deliveryFailedLayout.visibility = View.GONE

        // second is setting common view
        cancelButton.visibility =
            if (orderData.platform == DeliveryPlatform.ZHICHI.name) View.GONE else View.VISIBLE
        reprintButton.visibility = View.VISIBLE
    }

    /**
     * Draws a pending cancel or refund request. With cancel null, no text or visibility is
     * changed.
     */
    private fun setCancelingView(isCancel: Boolean) {
        orderData.cancel?.let { cancelInfo ->
            if (isCancel) {
                cancelingRequestText.text = getString(R.string.delivery_receipt_detail_is_cancel_accept)
                cancelingInfoReasonTitle.text = getString(R.string.delivery_receipt_detail_cancel_reason)
                cancelingInfoPriceTitle.text = getString(R.string.delivery_receipt_cancel_price)
                cancelingInfoAllMenuTitle.text = getString(R.string.delivery_receipt_cancel_menu)
                cancelingInfoPartMenuTitle.text = getString(R.string.delivery_receipt_cancel_menu)
            } else {
                cancelingRequestText.text = getString(R.string.delivery_receipt_detail_is_refund_accept)
                cancelingInfoReasonTitle.text = getString(R.string.delivery_receipt_detail_refund_reason)
                cancelingInfoPriceTitle.text = getString(R.string.delivery_receipt_refund_price)
                cancelingInfoAllMenuTitle.text = getString(R.string.delivery_receipt_refund_menu)
                cancelingInfoPartMenuTitle.text = getString(R.string.delivery_receipt_refund_menu)
            }

            // first is setting US view, cancel view will show
            if (cancelInfo.type == CancelDto.RefundType.ALL) {
                orderHeaderLayout.visibility = View.GONE
                requestDeliveryHeaderLayout.visibility = View.GONE
                cancelingHeaderLayout.visibility = View.VISIBLE

                val reason = cancelInfo.reason

                // isNullOrEmpty covers both null and empty, and either one shows the empty-reason
                // text.
                if (!reason.isNullOrEmpty()) {
                    cancellingReasonText.text = reason
                } else {
                    cancellingReasonText.text = getString(R.string.delivery_receipt_detail_reason_empty)
                }

                preOrderHeaderLayout.visibility = View.GONE
                deliveryFailedLayout.visibility = View.GONE

                // second is setting common view
                cancelButton.visibility = View.GONE
                reprintButton.visibility = View.VISIBLE

                // third is setting content layout, total price will set default value
                cancelAllLayout.visibility = View.VISIBLE
                cancelPartsTitleLayout.visibility = View.GONE
                cancelPartsLayout.visibility = View.GONE
                adjustmentAmountLayout.visibility = View.GONE

                cancelTotalPrice.text = getString(R.string.delivery_receipt_all_price)
                cancelTotalPrice.gravity = Gravity.START
            } else if (cancelInfo.type == CancelDto.RefundType.PART) {
                orderHeaderLayout.visibility = View.GONE
                requestDeliveryHeaderLayout.visibility = View.GONE
                cancelingHeaderLayout.visibility = View.VISIBLE

                val reason = cancelInfo.reason

                if (!reason.isNullOrEmpty()) {
                    cancellingReasonText.text = reason
                } else {
                    cancellingReasonText.text = getString(R.string.delivery_receipt_detail_reason_empty)
                }

                preOrderHeaderLayout.visibility = View.GONE
                deliveryFailedLayout.visibility = View.GONE

                // second is setting common view
                cancelButton.visibility = View.GONE
                reprintButton.visibility = View.VISIBLE

                // third is setting content layout, menu recyclerview will set
                cancelAllLayout.visibility = View.GONE
                cancelPartsTitleLayout.visibility = View.VISIBLE
                cancelPartsLayout.visibility = View.VISIBLE
                adjustmentAmountLayout.visibility = View.VISIBLE

                val context = requireContext()
                val menuList = cancelInfo.cancelList

                // The adapter is rebuilt from cancelList on each redraw. The previous one is
                // replaced.
                val adapter = DeliveryReceiptDetailMenuListAdapter(context, menuList)
                val layoutManager = LinearLayoutManager(context)

                cancelMenuLayout.layoutManager = layoutManager
                cancelMenuLayout.adapter = adapter

                // Both amounts go through CurrencyUtil.getAmountValueText, the formatter also used
                // for the order total.
                adjustmentAmount.text = CurrencyUtil.getAmountValueText(cancelInfo.adjustment)
                cancelTotalPrice.text = CurrencyUtil.getAmountValueText(cancelInfo.refundPrice)
                cancelTotalPrice.gravity = Gravity.END
            }
        }
    }

    /**
     * The cancelled view has reprint only, and every action header is hidden.
     */
    private fun setCanceledView() {
        // first is setting US view
        orderHeaderLayout.visibility = View.GONE
        requestDeliveryHeaderLayout.visibility = View.GONE
        cancelingHeaderLayout.visibility = View.GONE
        preOrderHeaderLayout.visibility = View.GONE
        deliveryFailedLayout.visibility = View.GONE

        // second is setting common view
        cancelButton.visibility = View.GONE
        reprintButton.visibility = View.VISIBLE
    }

    /**
     * The failed button opens the order cancel dialog, and reprint remains available.
     */
    private fun setDeliveryFailedView() {
        // first is setting US view
        orderHeaderLayout.visibility = View.GONE
        requestDeliveryHeaderLayout.visibility = View.GONE
        cancelingHeaderLayout.visibility = View.GONE
        preOrderHeaderLayout.visibility = View.GONE
        deliveryFailedLayout.visibility = View.VISIBLE
        deliveryFailedButton.visibility = View.VISIBLE

        // second is setting common view
        cancelButton.visibility = View.GONE
        reprintButton.visibility = View.VISIBLE
    }

    /**
     * Shows the title and value rows together or hides them together. A null or empty memo hides
     * both, and the old text is left unchanged.
     */
    private fun setDeliveryMemoRow(
        memoValues: String?,
        titleView: TextView,
        deliveryMemo: TextView
    ) {
        if (TextUtils.isEmpty(memoValues)) {
            titleView.visibility = View.GONE
            deliveryMemo.visibility = View.GONE
        } else {
            titleView.visibility = View.VISIBLE
            deliveryMemo.visibility = View.VISIBLE

            deliveryMemo.text = memoValues
        }
    }


    /** result dialog listener */
    private inner class RejectDeliveryOrderDialogListener : AbstractAlertDialogFragment.BaseListener() {
        /**
         * Reads the reject category and reason placed in the result bundle by the dialog. A
         * missing bundle or key becomes an empty string before it reaches the presenter.
         */
        override fun onPositiveButtonClick(
            fragment: DialogFragment,
            dialogId: Int,
            arguments: Bundle?
        ) {
            val rejectCategory = arguments?.getString("REJECT_CATEGORY") ?: ""
            val rejectMessage = arguments?.getString("REJECT_REASON") ?: ""

            presenter.requestRejectOrder(rejectCategory, rejectMessage)
        }
    }

    private inner class DeliveryCancelRejectDialogListener : AbstractAlertDialogFragment.BaseListener() {
        override fun onPositiveButtonClick(
            fragment: DialogFragment,
            dialogId: Int,
            arguments: Bundle?
        ) {
            // Only the reason is read here. A missing one is sent as an empty string.
            val rejectMessage = arguments?.getString("REJECT_REASON") ?: ""

            presenter.requestRefundReject(rejectMessage)
        }
    }

    private inner class DeliverySelectOrderDialogListener : AbstractAlertDialogFragment.BaseListener() {
        override fun onPositiveButtonClick(
            fragment: DialogFragment,
            dialogId: Int,
            arguments: Bundle?
        ) {
            // Fails with a NullPointerException if the dialog returns no bundle. Entries that are
            // not OrderData are skipped by the loop below.
            val checkedList = arguments!!.getSerializable("ARG_SELECTED_ORDERS") as Array<*>
            val orderList = ArrayList<OrderData>()

            checkedList.forEach {
                if (it is OrderData) {
                    orderList.add(it)
                }
            }

            // With nothing selected, no print request is sent.
            if (orderList.isEmpty()) {
                return
            }

            presenter.printDeliverySelectedOrderTicket(requireContext().applicationContext, orderList)
        }
    }

    /**
     * Builds the list of orders the user can pick for order-ticket printing. At least one of the
     * receipt or label printer ids must be 0 or higher, otherwise only a printer-not-set warning
     * is shown.
     */
    private fun showSelectOrderToPrintDialog() {
        val orderReceiptId = PrinterSettingModel.getDeliveryOrderTicketPrinterId()
        val orderLabelId = PrinterSettingModel.getDeliveryOrderTicketLabelPrinterId()

        if (orderReceiptId < 0 && orderLabelId < 0) {
            showDialog(DialogUtil.DIALOG_ID_DELIVERY_TICKET_PRINTER_NOT_SET)
            return
        }

        val printOrderModel = PrintOrderModel()
        // The DTO menu list is first turned into OrderData. The dialog items are the output of
        // splitOrdersOneByOne, not the original menu lines.
        val orderList = printOrderModel.splitOrdersOneByOne(convertOrderData(orderData.menuList))
        val orderItemList = mutableListOf<SelectOrderToPrintDialog.ListItem>()

        // This lambda parameter shadows the orderData property. Inside the loop, orderData is each
        // split OrderData, not the DTO.
        orderList.forEach { orderData ->
            var orderMenuOptionName: String? = null

            // An order without options passes null as its option name.
            if (orderData.orderMenuOptionDataList.isNotEmpty()) {
                orderMenuOptionName = printOrderModel.getDeliveryOrderOptionName(orderData.orderMenuOptionDataList)
            }

            val orderListItem = SelectOrderToPrintDialog.ListItem(
                orderData,
                orderData.menuName,
                printOrderModel.getOrderQuantity(orderData),
                orderMenuOptionName
            )

            orderItemList.add(orderListItem)
        }

        val orderListForDialog = orderItemList.toTypedArray()

        // The chosen items come back to DeliverySelectOrderDialogListener under
        // ARG_SELECTED_ORDERS.
        DialogUtil.showWithCustomItems(this, DialogUtil.DIALOG_ID_SELECT_ORDERS, orderListForDialog)
    }

    /**
     * Maps each delivery menu to one OrderData, keeping the same count and order. Name, converted
     * price and quantity are copied. Each attribute entry becomes one option named by
     * mergeDeliveryOptionName from its key and value.
     */
    private fun convertOrderData(orderMenuList: List<DeliveryMenuDto>): List<OrderData> {
        val orderList = mutableListOf<OrderData>()

        orderMenuList.forEach { menu ->
            val orderData = OrderData()

            orderData.menuName = menu.name
            orderData.price = CurrencyUtil.convertPrice(menu.price)
            orderData.orderNum = menu.quantity

            // With null attributes, orderMenuOptionDataList keeps the value OrderData was
            // constructed with.
            if (menu.attributes != null) {
                val optionList = mutableListOf<OrderMenuOptionData>()

                menu.attributes?.forEach {
                    val optionData = OrderMenuOptionData()

                    optionData.menuOptionName = PrintOrderModel.mergeDeliveryOptionName(it.key, it.value)

                    optionList.add(optionData)
                }

                orderData.orderMenuOptionDataList = optionList
            }

            orderList.add(orderData)
        }

        return orderList
    }


    companion object {
        private const val ARG_DELIVERY_ORDER_DATA = "ARG_DELIVERY_ORDER_DATA"

        val OWNER_TAG = "DeliveryReceiptDetailFragment"

        @JvmStatic
        fun newInstance(deliveryOrderData: DeliveryOrderDetailDto): DeliveryReceiptDetailFragment =
            DeliveryReceiptDetailFragment().apply {
                val args = Bundle()
                args.putSerializable(ARG_DELIVERY_ORDER_DATA, deliveryOrderData)

                arguments = args
            }
    }
}
