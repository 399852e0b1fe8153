/*
 * Builds a read-only dialog that shows the details behind a failed delivery print, either a full
 * order receipt or a single label item. newInstance packs the failure data into the fragment
 * arguments, and onCreateDialog reads it back, binds the views and picks one of two fill paths by
 * receipt type. Both paths fill a shared set of bound views, load a list adapter and may hide the
 * recipient, platform, reception and price rows. The view binding must run before either fill
 * method, because both write straight into the bound fields.
 */
package com.lorbevex.pos.ui.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.lorbevex.pos.R
import com.lorbevex.pos.io.data.DeliveryPrintErrorData
import com.lorbevex.pos.io.data.LabelPrintData
import com.lorbevex.pos.io.dto.delivery.DeliveryMenuDto
import com.lorbevex.pos.io.dto.delivery.DeliveryOrderDetailDto
import com.lorbevex.pos.io.dto.delivery.DeliveryRecipientDto
import com.lorbevex.pos.model.DeliveryPlatform
import com.lorbevex.pos.ui.adapter.DeliveryPrintErrorOrderAdapter
import com.lorbevex.pos.util.CurrencyUtil
import com.lorbevex.pos.util.DateUtil
import com.lorbevex.pos.util.RegiTextUtil
import java.math.BigDecimal

/**
 * Dialog fragment with no state beyond its bound views and adapter; everything it shows comes from
 * the arguments set in newInstance.
 */
class DeliveryPrintErrorDetailFragment : AlertDialogFragment() {
    companion object {
        const val OWNER_TAG: String = "DeliveryPrintErrorDetailFragment"
        /**
         * Number of trailing characters cut from each formatted time string before display.
         */
        private const val USELESS_LEN: Int = 3

        /**
         * The argument keys written here are the same strings onCreateDialog reads, so renaming
         * one side alone loses the data; the failure data travels as a Serializable.
         */
        fun newInstance(dialogId: Int, data: DeliveryPrintErrorData): DeliveryPrintErrorDetailFragment {
            val args = Bundle()
            args.putInt("ARG_DIALOG_ID", dialogId)
            args.putSerializable("ARG_ITEMS", data)
            args.putBoolean("ARG_CANCELABLE", true)
            val fragment = DeliveryPrintErrorDetailFragment()
            fragment.arguments = args
            return fragment
        }
    }

    @BindView(R.id.delivery_detail_dialog_sequence)
    lateinit var sequence: TextView

    @BindView(R.id.delivery_detail_dialog_order_id)
    lateinit var orderId: TextView

    @BindView(R.id.delivery_detail_dialog_orders)
    lateinit var orders: RecyclerView

    @BindView(R.id.delivery_detail_dialog_platform)
    lateinit var platform: TextView

    @BindView(R.id.delivery_detail_dialog_platform_layout)
    lateinit var platformView: LinearLayout

    @BindView(R.id.delivery_detail_dialog_platform_id)
    lateinit var platformId: TextView

    @BindView(R.id.delivery_detail_dialog_platform_id_layout)
    lateinit var platformIdView: LinearLayout

    @BindView(R.id.delivery_detail_dialog_recipient_address)
    lateinit var address: TextView

    @BindView(R.id.delivery_detail_dialog_recipient_address_layout)
    lateinit var addressView: LinearLayout

    @BindView(R.id.delivery_detail_dialog_recipient_name)
    lateinit var name: TextView

    @BindView(R.id.delivery_detail_dialog_recipient_name_layout)
    lateinit var nameView: LinearLayout

    @BindView(R.id.delivery_detail_dialog_phones)
    lateinit var phones: TextView

    @BindView(R.id.delivery_detail_dialog_phones_layout)
    lateinit var phonesView: LinearLayout

    @BindView(R.id.delivery_detail_dialog_estimated)
    lateinit var estimated: TextView

    @BindView(R.id.delivery_detail_dialog_reception)
    lateinit var reception: TextView

    @BindView(R.id.delivery_detail_dialog_reception_layout)
    lateinit var receptionView: LinearLayout

    @BindView(R.id.delivery_detail_dialog_price_layout)
    lateinit var priceView: LinearLayout

    @BindView(R.id.delivery_detail_dialog_price)
    lateinit var price: TextView

    @BindView(R.id.delivery_detail_dialog_description)
    lateinit var description: TextView

    @BindView(R.id.delivery_detail_dialog_scroll_view)
    lateinit var scroll: ScrollView

    private lateinit var orderAdapter: DeliveryPrintErrorOrderAdapter

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The double-bang assertion throws if the fragment is not attached to an activity when the
        // dialog is built.
        val inflater: LayoutInflater = activity!!.layoutInflater
        val baseView: View = inflater.inflate(R.layout.fragment_dialog_print_error_order_data, null)
        setBaseView(baseView)

        val dialogView: View = inflater.inflate(R.layout.fragment_dialog_delivery_print_error, null)
        // Binds every @BindView field to dialogView, not baseView, so it must run before
        // setLabelDetails or setDetails touches any of them.
        ButterKnife.bind(this, dialogView)

        // Falls back to cancelable when the flag is missing.
        val cancelable: Boolean = arguments!!.getBoolean("ARG_CANCELABLE", true)
        val deliveryPrintErrorData: DeliveryPrintErrorData = arguments!!.getSerializable("ARG_ITEMS") as DeliveryPrintErrorData
        if (deliveryPrintErrorData.type == DeliveryPrintErrorData.DeliveryReceiptType.DELIVERY_LABEL) {
            setLabelDetails(deliveryPrintErrorData)
        } else {
            setDetails(deliveryPrintErrorData)
        }

        // Posting defers the scroll until after layout, so the content opens at its top instead of
        // wherever the filled views left it.
        scroll.post {
            scroll.fullScroll(View.FOCUS_UP)
        }

        setView(dialogView)
        setTitle(getString(R.string.delivery_detail_dialog_title))
        setNeutralButton(getString(R.string.close))
        return createDialog(cancelable)
    }

    private fun setDetails(deliveryPrintErrorData: DeliveryPrintErrorData) {
        // With no order detail the method returns at once, leaving every view as inflated.
        val deliveryOrderDetailDto: DeliveryOrderDetailDto = deliveryPrintErrorData.orderDetail ?: return

        orderId.text = deliveryPrintErrorData.orderId

        // substring(1, 4) keeps the characters at indexes 1 to 3, so an order id "A1234" shows
        // "123"; an id shorter than four characters makes substring throw.
        sequence.text = getString(R.string.delivery_detail_dialog_sequence_format,
                deliveryOrderDetailDto.payment?.orderId?.substring(1, 4))

        val platformText: String =
                if (deliveryPrintErrorData.platform == DeliveryPlatform.MEITUAN.name) {
                    getString(R.string.delivery_platform_meituan)
                } else if (deliveryPrintErrorData.platform == DeliveryPlatform.JD.name) {
                    getString(R.string.delivery_platform_jd)
                } else if (deliveryPrintErrorData.platform == DeliveryPlatform.ZHICHI.name) {
                    getString(R.string.delivery_platform_zhichi)
                } else {
                    getString(R.string.delivery_platform_eleme)
                }
        platform.text = platformText
        platformId.text = deliveryPrintErrorData.platformId

        address.text = deliveryOrderDetailDto.recipient.address

        name.text = deliveryOrderDetailDto.recipient.name

        phones.text = DeliveryRecipientDto.getDeliveryDisplayPhonesText(deliveryOrderDetailDto.recipient.phones)

        // A delivery date of zero means no scheduled time, so the immediate-delivery text is shown
        // instead.
        if (deliveryOrderDetailDto.deliver.deliveryDate != 0L) {
            val estimatedText: String = RegiTextUtil.getReceiptYmdHmsString(deliveryOrderDetailDto.deliver.deliveryDate)
            // Drops the last USELESS_LEN characters of the formatted string, so text ending in
            // ":56" loses those three characters.
            estimated.text = estimatedText.dropLast(USELESS_LEN)
        } else {
            estimated.text = getString(R.string.delivery_immediate)
        }

        // Unlike the delivery date, the creation date goes through DateUtil.applyOffset before
        // formatting.
        val receptionText: String = RegiTextUtil.getReceiptYmdHmsString(DateUtil.applyOffset(deliveryOrderDetailDto.payment.createdDate))
        reception.text = receptionText.dropLast(USELESS_LEN)

        val totalPrice: BigDecimal = CurrencyUtil.convertPrice(deliveryOrderDetailDto.payment.totalPrice)
        // toPlainString keeps the converted price out of exponent notation.
        val totalPriceText = totalPrice.toPlainString()
        price.text = totalPriceText

        description.text = deliveryOrderDetailDto.payment.description

        // A cancelled order lists its cancelled items instead of its menu.
        if (deliveryOrderDetailDto.cancel == null) {
            setAdapter(deliveryOrderDetailDto.menuList)
        } else {
            setAdapter(deliveryOrderDetailDto.cancel!!.cancelList)
        }


        // Only order and cancel receipts hide the extra rows; any other non-label type keeps them
        // visible.
        if (deliveryPrintErrorData.type == DeliveryPrintErrorData.DeliveryReceiptType.DELIVERY_ORDER
                || deliveryPrintErrorData.type == DeliveryPrintErrorData.DeliveryReceiptType.CANCEL_ORDER) {
            hideNoNeedView()
        }
    }

    private fun setLabelDetails(deliveryPrintErrorData: DeliveryPrintErrorData) {
        // Without label data the method returns and the dialog stays unfilled.
        val labelPrintData: LabelPrintData = deliveryPrintErrorData.labelPrintData ?: return

        // Option names are "key：value" pairs separated by a full-width colon
        val optionMaps = LinkedHashMap<String, String>()
        // LinkedHashMap keeps options in list order; a repeated key keeps only its last value.
        labelPrintData.orderMenuOptionDataList?.let { orderMenuOptionDataList ->
            orderMenuOptionDataList.forEach {
                // Each option name must contain the full-width colon, or index 1 of the split does
                // not exist and the lookup throws; text after a second colon is dropped.
                val key: String = it.menuOptionName.split("\uff1a")[0]
                val value: String = it.menuOptionName.split("\uff1a")[1]
                optionMaps[key] = value
            }
        }

        // Wraps the label's single item in a menu DTO so the shared order adapter can display it
        // as a one-row list.
        val deliveryMenuDto = DeliveryMenuDto(labelPrintData.menuName, -1, 1, optionMaps)

        orderId.text = labelPrintData.receiptId

        // Same index 1 to 3 slice as the order path, taken from the receipt id.
        sequence.text = getString(R.string.delivery_detail_dialog_sequence_format,
                labelPrintData.receiptId.substring(1, 4))

        setAdapter(listOf(deliveryMenuDto))

        hideNoNeedView()
    }


    /**
     * Builds a new adapter and layout manager on each call; each fill path calls this once.
     */
    private fun setAdapter(orderList: List<DeliveryMenuDto>) {
        val layoutManager = LinearLayoutManager(context)
        orderAdapter = DeliveryPrintErrorOrderAdapter(requireContext(), orderList)
        orders.layoutManager = layoutManager
        orders.adapter = orderAdapter
    }

    /**
     * Hides seven rows; sequence, order id, item list, estimated time and description stay
     * visible.
     */
    private fun hideNoNeedView() {
        platformView.visibility = View.GONE
        platformIdView.visibility = View.GONE
        addressView.visibility = View.GONE
        nameView.visibility = View.GONE
        phonesView.visibility = View.GONE
        receptionView.visibility = View.GONE
        priceView.visibility = View.GONE
    }
}
