/*
 * Lists failed delivery print jobs, one row per DeliveryPrintErrorData, and sends row actions to
 * the hosting DeliveryErrorDetail listener. errorList is the same MutableList handed to the
 * constructor and to ArrayAdapter; getCount and getItem read it directly, and updateList refills
 * it in place before notifying. getView reuses rows through a ViewHolder kept in the view's tag.
 * renderView fills the texts and attaches click handlers that pass the row position back to the
 * listener.
 */
package com.lorbevex.pos.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TableLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import butterknife.BindView
import butterknife.ButterKnife

import com.lorbevex.pos.R
import com.lorbevex.pos.io.data.DeliveryPrintErrorData

class DeliveryPrintErrorAdapter(context: Context, private val listener: DeliveryErrorDetail, val errorList : MutableList<DeliveryPrintErrorData>) : ArrayAdapter<DeliveryPrintErrorData>(context, 0, errorList) {

    private val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    /**
     * Replaces the contents rather than the reference, so the list given to the constructor, which
     * the caller may also hold, is emptied and refilled. notifyDataSetChanged then makes the list
     * view call getCount and getView again.
     */
    fun updateList(list: List<DeliveryPrintErrorData>) {
        errorList.clear()
        errorList.addAll(list)
        notifyDataSetChanged()
    }
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        val view: View
        val holder: ViewHolder

        if (convertView == null) {
            view = inflater.inflate(R.layout.item_print_error_list, parent, false)
            holder = ViewHolder(view)
            view.tag = holder
        } else {
            view = convertView
            holder = convertView.tag as ViewHolder
        }

        renderView(holder, position)

        return view
    }

    inner class ViewHolder(v: View) {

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

        @BindView(R.id.print_error_msg)
        lateinit var msg: TextView

        @BindView(R.id.print_error_printer)
        lateinit var printer: TextView

        @BindView(R.id.print_error_retry)
        lateinit var retry: ImageView

        @BindView(R.id.print_error_delete)
        lateinit var delete: ImageView

        init {
            ButterKnife.bind(this, v)
        }
    }

    private fun renderView (holder: ViewHolder, pos: Int) {
        val item = getItem(pos)

        val errorMsg = PrintErrorListAdapter.getErrorMsg(context, item.errorCode)
        // As an expression over the enum, this when must cover every DeliveryReceiptType, so a new
        // constant will not compile until it gets a label here.
        val type = when (item.type) {
            DeliveryPrintErrorData.DeliveryReceiptType.DELIVERY_ORDER -> context.getString(R.string.receipt_type_name_delivery_order)
            DeliveryPrintErrorData.DeliveryReceiptType.DELIVERY_TICKET -> context.getString(R.string.receipt_type_name_delivery_ticket)
            DeliveryPrintErrorData.DeliveryReceiptType.CANCEL_ORDER -> context.getString(R.string.receipt_type_name_delivery_cancel_order)
            DeliveryPrintErrorData.DeliveryReceiptType.CANCEL_TICKET -> context.getString(R.string.receipt_type_name_delivery_cancel_ticket)
            DeliveryPrintErrorData.DeliveryReceiptType.DELIVERY_LABEL -> context.getString(R.string.print_error_type_label)
        }

        holder.date.text = item.printDate
        holder.time.text = item.printTime
        holder.typeText.text = type

        holder.msg.text = errorMsg
        // For error code 80 the message is shown as a link to the printer settings
        if (item.errorCode == 80) {
            holder.msg.setTextColor(ContextCompat.getColor(context, R.color.text_color_pacific_blue))
            holder.msg.setOnClickListener {
                listener.goPrinterSettings()
            }
        } else {
            // Reset explicitly because rows are recycled: a view last bound to a code-80 error and
            // reused for any other code gets grey text and no handler instead of keeping the link.
            holder.msg.setTextColor(ContextCompat.getColor(context, R.color.regi_grey))
            holder.msg.setOnClickListener(null)
        }
        holder.printer.text = item.name

        // Handlers are replaced on every bind so each one captures the current pos; a recycled row
        // never reports the position it showed before.
        holder.retry.setOnClickListener{
            listener.showReprintDialog(pos)
        }

        holder.type.setOnClickListener {
            showDeliveryDetailDialog(pos, item)

        }

        holder.delete.setOnClickListener{
            listener.showDeleteDialog(pos)
        }

    }

    override fun getCount(): Int {
        return errorList.size
    }

    /**
     * Indexes errorList directly, so a position outside it throws IndexOutOfBoundsException, for
     * instance position 3 with three errors.
     */
    override fun getItem(position: Int): DeliveryPrintErrorData {
        return errorList[position]
    }

    private fun showDeliveryDetailDialog (position: Int, item: DeliveryPrintErrorData) {
        listener.showDeliveryDetail(position, item)

    }
    /**
     * Implemented by the screen hosting the list; the position arguments are row indexes into
     * errorList as it stood when the row was bound.
     */
    interface DeliveryErrorDetail {
        fun showDeliveryDetail(position: Int, item: DeliveryPrintErrorData)
        fun showReprintDialog (position: Int)
        fun showDeleteDialog (position: Int)
        fun goPrinterSettings()
    }

}
