/*
 * Shows stored print failures as list rows and turns each failure's error code into a message for
 * the user. The ListView calls getView, which inflates or reuses a row, then renderView fills it
 * from errorList, using getErrorMsg for the message text. The same errorList instance is handed to
 * ArrayAdapter, and updateList refills it in place. The row's type cell, retry button and delete
 * button open dialogs, which cast the adapter's context to FragmentActivity, so the adapter must
 * be built with a FragmentActivity context for those taps to work.
 */
package com.lorbevex.pos.ui.adapter

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TableLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import butterknife.BindView
import butterknife.ButterKnife
import com.lorbevex.pos.R
import com.lorbevex.pos.io.data.PrintData
import com.lorbevex.pos.preference.dao.NetworkInfoDao
import com.lorbevex.pos.printer.PrintErrorCode
import com.lorbevex.pos.ui.fragment.PrintErrorOrderDataDialogFragment
import com.lorbevex.pos.util.ArrayDataUtil
import com.lorbevex.pos.util.DateUtil
import com.lorbevex.pos.util.Debug
import com.lorbevex.pos.util.DialogUtil
import com.lorbevex.pos.util.RegiTextUtil
import com.lorbevex.pos.util.ixdevo108.Ixdevo108Util

/**
 * 印刷失敗一覧用Adapter
 */
class PrintErrorListAdapter
/**
 * errorList is the list passed to ArrayAdapter as well, so both read one instance, and getItem and
 * getCount read it directly.
 */
constructor(context: Context, private var errorList: ArrayList<PrintData>):
        ArrayAdapter<PrintData>(context, 0 ,errorList) {

    // Obtained once from the context and reused for every row inflation.
    private val inflater: LayoutInflater
            = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    // Clears and refills the existing list rather than replacing the reference, so the
    // ArrayAdapter keeps seeing the same instance; notifyDataSetChanged then makes the ListView
    // call getView again for the visible rows.
    fun updateList(list: List<PrintData>) {
        errorList.clear()
        errorList.addAll(list)
        notifyDataSetChanged()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val holder: ViewHolder
        // A new row stores its ViewHolder in the view tag so that a recycled convertView can get
        // its bindings back without another inflate or bind; holder is assigned in both branches.
        val view = if (convertView == null) {
            val view = inflater.inflate(R.layout.item_print_error_list, parent, false)
            holder = ViewHolder(view)
            view.tag = holder
            view
        } else {
            holder = convertView.tag as ViewHolder
            convertView
        }
        renderView(holder, position)
        return view
    }

    // Every field and listener is set on each call, because a recycled row still holds the text,
    // visibility and click handlers from the position it showed before.
    private fun renderView(holder: ViewHolder, position: Int) {

        val data = errorList[position]

        // Date and time come from the first order's entry date. They are cleared when orders
        // is empty.
        if(!ArrayDataUtil.isEmpty(data.orders)) {
            holder.date.text = RegiTextUtil.getYmdString(DateUtil.applyOffset(data.orders!![0].ordersEntryDate))
            holder.time.text = RegiTextUtil.getDisplayHmStringFromUtcTimeStamp(data.orders!![0].ordersEntryDate)
        } else {
            holder.date.text = ""
            holder.time.text = ""
        }
        // A null errorCode becomes DEFAULT_ERROR_CODE (-1), and getErrorMsg resolves it like any
        // other code; a code that matches none of its branches gets print_error_msg_default.
        holder.msg.text = getErrorMsg(context, data.errorCode?.toInt()?:DEFAULT_ERROR_CODE)
        holder.printer.text = data.printerName

        // Types 1, 4, 5, 6, 7 and 8 show a blue label with a visible image and open the detail
        // dialog on tap. Type 2 shows a grey label, hides the image and clears the listener, so a
        // recycled row doesn't keep a tap handler from an earlier position.
        when (data.printDataType) {
            1, 4 -> {
                holder.typeText.text = context.getString(R.string.print_error_item_type_orders)
                holder.typeText.setTextColor(context.resources.getColor(R.color.text_color_pacific_blue))
                holder.typeImage.visibility = View.VISIBLE
                // The lambda captures this position's data, and rebinding a recycled row replaces
                // it, so a tap always opens the record currently shown.
                holder.type.setOnClickListener{
                    val subTitle = context.getString(R.string.print_error_order_data_title)
                    showPrintFailureDialog(data, subTitle)
                }
            }
            2 -> {
                holder.typeText.text = context.getString(R.string.print_error_item_type_receipt)
                holder.typeText.setTextColor(context.resources.getColor(R.color.regi_grey))
                holder.typeImage.visibility = View.GONE
                holder.type.setOnClickListener(null)
            }
            5 -> {
                // Type 5 is the only clickable type that uses print_error_cancel_data_title as its
                // dialog subtitle; the others use print_error_order_data_title.
                holder.typeText.text = context.getString(R.string.print_error_item_type_cancel)
                holder.typeText.setTextColor(context.resources.getColor(R.color.text_color_pacific_blue))
                holder.typeImage.visibility = View.VISIBLE
                holder.type.setOnClickListener{
                    val subTitle = context.getString(R.string.print_error_cancel_data_title)
                    showPrintFailureDialog(data, subTitle)
                }
            }
            6 -> {
                holder.typeText.text = context.getString(R.string.print_error_type_label)
                holder.typeText.setTextColor(context.resources.getColor(R.color.text_color_pacific_blue))
                holder.typeImage.visibility = View.VISIBLE
                holder.type.setOnClickListener{
                    val subTitle = context.getString(R.string.print_error_order_data_title)
                    showPrintFailureDialog(data, subTitle)
                }
            }
            7, 8 -> {
                holder.typeText.text = context.getString(R.string.print_error_type_payment)
                holder.typeText.setTextColor(context.resources.getColor(R.color.text_color_pacific_blue))
                holder.typeImage.visibility = View.VISIBLE
                holder.type.setOnClickListener{
                    val subTitle = context.getString(R.string.print_error_order_data_title)
                    showPrintFailureDialog(data, subTitle)
                }
            }
            else -> {
                // For any other type only a warning with the value is logged; this branch sets no
                // label, image or listener.
                Debug.w("type: " + data.printDataType)
            }
        }
        // 再印刷
        holder.retry.setOnClickListener{
            val args = Bundle()
            // Only the rowId goes to the dialog, under ARG_ROW_ID_KEY_VALUE, so whatever handles
            // the dialog reads the record by that id rather than from this adapter.
            args.putLong(ARG_ROW_ID_KEY_VALUE, data.rowId)
            // The cast throws ClassCastException when the tap happens if the adapter was built
            // with a context that isn't a FragmentActivity.
            DialogUtil.show(context as FragmentActivity, DialogUtil.DIALOG_ID_REPRINT_PRINT_FAILED_DATA, args)
        }
        // 削除
        holder.delete.setOnClickListener{
            val args = Bundle()
            args.putLong(ARG_ROW_ID_KEY_VALUE, data.rowId)
            DialogUtil.show(context as FragmentActivity, DialogUtil.DIALOG_ID_DELETE_PRINT_FAILED_DATA, args)
        }
    }

    // Reads errorList directly; an index outside 0 until getCount throws
    // IndexOutOfBoundsException.
    override fun getItem(position: Int): PrintData = errorList[position]

    override fun getCount(): Int = errorList.size

    // Inner class, so each holder keeps a reference to the adapter. Each @BindView field is filled
    // by ButterKnife.bind in init; a required ID missing from item_print_error_list makes the bind
    // throw.
    inner class ViewHolder(view: View) {

        @BindView(R.id.print_error_layout)
        lateinit var row: TableLayout
        @BindView(R.id.print_error_date)
        lateinit var date: TextView
        @BindView(R.id.print_error_time)
        lateinit var time: TextView
        @BindView(R.id.print_error_type)
        lateinit var type: LinearLayout
        @BindView(R.id.print_error_type_text)
        lateinit var typeText: TextView
        @BindView(R.id.print_error_type_image)
        lateinit var typeImage: ImageView
        @BindView(R.id.print_error_msg)
        lateinit var msg: TextView
        @BindView(R.id.print_error_printer)
        lateinit var printer: TextView
        @BindView(R.id.print_error_retry)
        lateinit var retry: ImageView
        @BindView(R.id.print_error_delete)
        lateinit var delete: ImageView

        init {
            ButterKnife.bind(this, view)
        }
    }

    // Builds the detail dialog from the whole PrintData record plus the subtitle picked by type,
    // and adds it with no container view.
    private fun showPrintFailureDialog(data: PrintData, subTitle: String) {
        val fragmentManager = (context as FragmentActivity).supportFragmentManager
        val transaction = fragmentManager.beginTransaction()

        val fragment =
                PrintErrorOrderDataDialogFragment.newInstance(272, data, subTitle, null)
        transaction.add(fragment, PrintErrorOrderDataDialogFragment.OWNER_TAG)
        // commitAllowingStateLoss lets the add go through even after the activity has saved its
        // state, where commit would throw IllegalStateException; the dialog may then not come back
        // if the activity is restored.
        transaction.commitAllowingStateLoss()
    }

    companion object {
        /**
         * Used in renderView when a PrintData has no errorCode.
         */
        const val DEFAULT_ERROR_CODE = -1
        const val ARG_ROW_ID_KEY_VALUE = "ARG_ROW_ID_KEY_VALUE"

        /**
         * Lives in the companion so it can be called without an adapter. The code is first mapped
         * by PrintErrorCode.getDetail, and some branches also check whether the device has a
         * built-in printer and whether the network goes over LAN or Wi-Fi.
         */
        fun getErrorMsg(context: Context, errorCode: Int):String {

            val printError = PrintErrorCode.getDetail(errorCode)
            var errorMessage: String
            when(printError) {
                PrintErrorCode.COVER_IS_OPEN -> {
                    errorMessage = context.getString(R.string.print_error_msg_30)
                }
                PrintErrorCode.CANT_FIND_SPECIFIC_MAC_ADDRESS -> {
                    errorMessage = context.getString(R.string.print_error_msg_check_usb)
                }
                PrintErrorCode.CONNECTION_FAILED,
                PrintErrorCode.TIMEOUT_OCCURRED -> {
                    // The raw errorCode decides USB first, then a built-in printer, then LAN or
                    // Wi-Fi. Example: a connection failure that isn't a USB error, on a device
                    // with no built-in printer and on LAN, gives print_error_msg_01 with
                    // print_error_msg_check_lan1 inserted.
                    errorMessage = if(PrintErrorCode.isUsbError(errorCode)) { // USB未接続
                        context.getString(R.string.print_error_msg_check_usb)
                    }else{
                        if(Ixdevo108Util.hasBuiltInPrinter()){ // 本体に内蔵プリンタを所有する場合
                            context.getString(R.string.print_error_msg_52)
                        }else{ // 内蔵プリンタがない場合はLAN接続かWifi接続かで切り替え
                            val detailMsg =
                                    if(NetworkInfoDao.isNetworkAccessByLan()) {
                                        context.getString(R.string.print_error_msg_check_lan1)
                                    } else {
                                        context.getString(R.string.print_error_msg_check_wifi1)
                                    }
                            // getString with a format argument puts detailMsg into the placeholder
                            // of print_error_msg_01.
                            context.getString(R.string.print_error_msg_01, detailMsg)
                        }
                    }
                }
                // Both paper faults share one message, chosen only by whether the device has a
                // built-in printer: msg_51 with one, msg_35 without.
                PrintErrorCode.NO_PAPER,
                PrintErrorCode.PAPER_POSITION_ERROR -> {
                    errorMessage =
                            if(Ixdevo108Util.hasBuiltInPrinter()) {
                                context.getString(R.string.print_error_msg_51)
                            } else {
                                context.getString(R.string.print_error_msg_35)
                            }
                }
                PrintErrorCode.CUTTER_ERROR -> {
                    errorMessage = context.getString(R.string.print_error_msg_31)
                }
                PrintErrorCode.HEAD_THERMISTOR_ERROR -> {
                    errorMessage = context.getString(R.string.print_error_msg_32)
                }
                PrintErrorCode.STOPPED_DUE_TO_HEAD_HIGH_HEAT -> {
                    errorMessage = context.getString(R.string.print_error_msg_33)
                }
                PrintErrorCode.PAPER_JAMMING -> {
                    errorMessage = context.getString(R.string.print_error_msg_34)
                }
                PrintErrorCode.BUFFER_OVERFLOW -> {
                    errorMessage = context.getString(R.string.print_error_msg_36)
                }
                PrintErrorCode.BROKEN -> {
                    errorMessage = context.getString(R.string.print_error_msg_37)
                }
                PrintErrorCode.VOLTAGE_ERROR -> {
                    errorMessage = context.getString(R.string.print_error_msg_54)
                }
                PrintErrorCode.EXCEPTION_WAS_THROWN -> {
                    errorMessage = context.getString(R.string.print_error_msg_39)
                }
                PrintErrorCode.OTHER_ERROR -> {
                    errorMessage = context.getString(R.string.print_error_msg_50)
                }
                PrintErrorCode.DELIVERY_PRINT_DATA_HAS_NO_PRINTER_ID -> {
                    errorMessage = context.getString(R.string.print_error_msg_999)
                }
                // These codes skip the USB and built-in-printer checks and always get a network
                // hint; they use the check_lan2 and check_wifi2 strings, not the check_lan1 and
                // check_wifi1 ones used for connection failures.
                PrintErrorCode.COMMUNICATION_FAILED,
                PrintErrorCode.OFFLINE -> {
                    val detailMsg =
                            if(NetworkInfoDao.isNetworkAccessByLan()) {
                                context.getString(R.string.print_error_msg_check_lan2)
                            } else {
                                context.getString(R.string.print_error_msg_check_wifi2)
                            }
                    errorMessage = context.getString(R.string.print_error_msg_38, detailMsg)
                }
                else -> {
                    // Any result of getDetail not listed above, including one for an unknown code,
                    // gets the generic message.
                    errorMessage = context.getString(R.string.print_error_msg_default)
                }
            }
            return errorMessage
        }
    }
}
