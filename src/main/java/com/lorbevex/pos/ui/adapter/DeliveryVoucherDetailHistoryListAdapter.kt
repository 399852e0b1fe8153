/*
 * Shows a list of delivery cancel and refund history entries from CancelDto, one row per entry.
 * onCreateViewHolder inflates the row layout, and ViewHolder binds its view fields through
 * ButterKnife. onBindViewHolder then fills the date and time from the entry's timestamp, picks
 * refund or cancel wording from isRefund, and switches between the whole-order and partial layouts
 * by type. The partial layout nests a second RecyclerView that lists the cancelled items. The list
 * is set once in init, and no code here replaces it or calls a notify method.
 */
package com.lorbevex.pos.ui.adapter

import android.content.Context
import android.text.format.DateFormat
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TableRow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.lorbevex.pos.R
import com.lorbevex.pos.io.dto.delivery.CancelDto
import com.lorbevex.pos.util.CurrencyUtil

/**
 * デリバリー伝票詳細の返金・キャンセル履歴表示用アダプタ
 */
class DeliveryVoucherDetailHistoryListAdapter(
    private val context: Context,
    historyList: List<CancelDto>) : RecyclerView.Adapter<DeliveryVoucherDetailHistoryListAdapter.ViewHolder>() {
    /**
     * Obtained from the context's layout inflater system service in the init block.
     */
    private val inflater: LayoutInflater
    /**
     * Rows are read from this list by adapter position, and getItemCount returns its size.
     */
    private var historyList: List<CancelDto>
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the row gets matching layout params.
        val view: View = inflater.inflate(R.layout.item_delivery_history_list, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val dto: CancelDto = historyList[position]
        val cancelDate: Long = dto.cancelDate
        // cancelDate is a millisecond timestamp. In the time pattern "kk" counts hours 1 to 24, so
        // midnight shows as "24:00", not "00:00".
        holder.date.setText(DateFormat.format("yyyy/MM/dd", cancelDate))
        holder.time.setText(DateFormat.format("kk:mm", cancelDate))
        // Both branches set visibility because holders are recycled, and a GONE left over from an
        // earlier entry would otherwise hide this entry's reason.
        if (dto.reason.isNullOrEmpty()) {
            // キャンセル・返金理由がない
            holder.cancelReasonRow.setVisibility(View.GONE)
        } else {
            holder.cancelReasonRow.setVisibility(View.VISIBLE)
        }
        // The text is set even when the reason is null or empty, which clears a recycled holder's
        // old reason; the row is hidden in that case anyway.
        holder.cancelReason.setText(dto.reason)
        val refund: Boolean = dto.isRefund
        if (refund) {
            holder.cancelReasonTitle.setText(context.getString(R.string.delivery_receipt_detail_refund_reason))
            holder.cancelAmountTitle.setText(context.getString(R.string.delivery_receipt_refund_price))
            holder.cancelAdjustTitle.setText(context.getString(R.string.delivery_refund_adjustment))
        } else if (refund == false) {
            holder.cancelReasonTitle.setText(context.getString(R.string.delivery_receipt_detail_cancel_reason))
            holder.cancelAmountTitle.setText(context.getString(R.string.delivery_receipt_cancel_price))
            holder.cancelAdjustTitle.setText(context.getString(R.string.delivery_cancel_adjustment))
        }
        // Only ALL takes the whole-order branch; every other RefundType value falls into the
        // partial branch.
        val type: CancelDto.RefundType = dto.type
        when (type) {
            CancelDto.RefundType.ALL -> {
                // All four layout rows are set in both branches, so a recycled holder never keeps
                // rows from the other mode.
                holder.cancelPartlyTitleLayout.setVisibility(View.GONE)
                holder.cancelPartlyMenuLayout.setVisibility(View.GONE)
                holder.cancelAllLayout.setVisibility(View.VISIBLE)
                holder.cancelAdjustmentAmountLayout.setVisibility(View.GONE)
                if (dto.isRefund) {
                    // 返金
                    holder.cancelType.setText(context.getString(R.string.delivery_receipt_detail_history_refund_all))
                    holder.cancelMenuAllTitle.setText(context.getString(R.string.delivery_receipt_refund_menu))
                } else {
                    // キャンセル
                    holder.cancelType.setText(context.getString(R.string.delivery_receipt_detail_history_cancel_all))
                    holder.cancelMenuAllTitle.setText(context.getString(R.string.delivery_receipt_cancel_menu))
                }
                // A whole-order entry shows a fixed label instead of a numeric amount,
                // left-aligned. The partial branch right-aligns its number, and both branches set
                // gravity because holders are recycled.
                holder.cancelAmount.setText(context.getString(R.string.delivery_receipt_all_price))
                holder.cancelAmount.setGravity(Gravity.START)
            }
            else -> {
                holder.cancelAllLayout.setVisibility(View.GONE)
                holder.cancelPartlyTitleLayout.setVisibility(View.VISIBLE)
                holder.cancelPartlyMenuLayout.setVisibility(View.VISIBLE)
                holder.cancelAdjustmentAmountLayout.setVisibility(View.VISIBLE)

                // 品目リストの設定
                var layoutManager: LinearLayoutManager? = LinearLayoutManager(
                    holder.cancelPartlyMenuList.getContext())
                holder.cancelPartlyMenuList.setLayoutManager(layoutManager)
                var adapter: DeliveryReceiptDetailMenuListAdapter? = DeliveryReceiptDetailMenuListAdapter(
                    holder.cancelPartlyMenuList.getContext(), dto.cancelList)
                holder.cancelPartlyMenuList.setAdapter(adapter)
                if (dto.isRefund) {
                    // 返金
                    holder.cancelType.setText(context.getString(R.string.delivery_receipt_detail_history_refund_partly))
                    holder.cancelMenuPartlyTitle.setText(context.getString(R.string.delivery_receipt_refund_menu))
                } else {
                    // キャンセル
                    holder.cancelType.setText(context.getString(R.string.delivery_receipt_detail_history_cancel_partly))
                    holder.cancelMenuPartlyTitle.setText(context.getString(R.string.delivery_receipt_cancel_menu))
                }
                // The adjustment is formatted as it is, while refundPrice first goes through
                // CurrencyUtil.convertPrice and is converted to Double before formatting.
                holder.adjustmentAmount.setText(CurrencyUtil.getAmountValueText(dto.adjustment))
                holder.cancelAmount.setText(
                    CurrencyUtil.getAmountValueText(
                        CurrencyUtil.convertPrice(
                            dto.refundPrice).toDouble()))
                holder.cancelAmount.setGravity(Gravity.END)
            }
        }
    }

    override fun getItemCount(): Int {
        return historyList.size
    }

    /**
     * Its fields are lateinit and are filled only by ButterKnife.bind in init, using the generated
     * binding class. Reading one before binding, or after unbind, throws.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @BindView(R.id.delivery_cancel_history_date)
        lateinit var date: TextView

        @BindView(R.id.delivery_cancel_history_time)
        lateinit var time: TextView

        @BindView(R.id.delivery_cancel_type)
        lateinit var cancelType: TextView

        @BindView(R.id.delivery_cancel_reason_row)
        lateinit var cancelReasonRow: TableRow

        @BindView(R.id.delivery_cancel_reason)
        lateinit var cancelReason: TextView

        @BindView(R.id.delivery_cancel_all_layout)
        lateinit var cancelAllLayout: TableRow

        @BindView(R.id.delivery_cancel_partly_title_layout)
        lateinit var cancelPartlyTitleLayout: TableRow

        @BindView(R.id.delivery_cancel_menu_partly_menu_layout)
        lateinit var cancelPartlyMenuLayout: TableRow

        @BindView(R.id.delivery_cancel_adjustment_amount_layout)
        lateinit var cancelAdjustmentAmountLayout: TableRow

        @BindView(R.id.delivery_cancel_menu_list)
        lateinit var cancelPartlyMenuList: RecyclerView

        @BindView(R.id.delivery_cancel_amount)
        lateinit var cancelAmount: TextView

        @BindView(R.id.delivery_cancel_adjustment_amount)
        lateinit var adjustmentAmount: TextView

        @BindView(R.id.delivery_cancel_reason_title)
        lateinit var cancelReasonTitle: TextView

        @BindView(R.id.delivery_cancel_all_menu_title)
        lateinit var cancelMenuAllTitle: TextView

        @BindView(R.id.delivery_cancel_partly_menu_title)
        lateinit var cancelMenuPartlyTitle: TextView

        @BindView(R.id.delivery_cancel_amount_title)
        lateinit var cancelAmountTitle: TextView

        @BindView(R.id.delivery_cancel_adjustment_amount_title)
        lateinit var cancelAdjustTitle: TextView
        init {
            // This runs inside init so that every field is set before onBindViewHolder first reads
            // the holder.
            ButterKnife.bind(this, view)
        }
    }

    /**
     * Assigns the two properties declared without initializers. The constructor parameter
     * historyList shadows the property, which is why the assignment uses this.historyList.
     */
    init {
        inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        this.historyList = historyList
    }
}
