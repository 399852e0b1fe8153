/*
 * Binds check history rows into a list and highlights the row whose position matches the stored
 * selected index. Each bind formats the check time and builds a title from the table name, order
 * number, transaction number and order type. The amount shown is the order amount, or the
 * corrected amount with a refund icon when the check has a refund id. A missing table name is read
 * from the table master through a DAO.
 */
package com.lorbevex.pos.ui.adapter

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.lorbevex.pos.R
import com.lorbevex.pos.db.DaoFactory
import com.lorbevex.pos.db.dao.TblDao
import com.lorbevex.pos.io.data.VisStoreData
import com.lorbevex.pos.io.dto.CheckHistData
import com.lorbevex.pos.printer.PrinterUtil
import com.lorbevex.pos.util.RegiTextUtil

// 伝票一覧の表示処理
class TodaysSalesListAdapter(context: Context, list: List<CheckHistData>) : ArrayAdapter<CheckHistData>(context, 0, list) {
    private val inflater: LayoutInflater
    private var mSelectedPosition: Int = 0

    init {
        inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // -1 matches no position, so no row is highlighted until setSelectedPosition is called.
        mSelectedPosition = -1
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view = convertView
        if (view == null) {
            // Inflated against the parent without attaching, and newView keeps the holder in the
            // tag so recycled rows skip the lookups.
            view = inflater.inflate(R.layout.item_voucher_list, parent, false)
            view.tag = newView(view)
        }
        val holder = view!!.tag as ViewHolder
        // mItemBodyの色処理(選択しているindexと等しい場合)
        holder.mItemBody!!.setBackgroundColor(
                if (position == mSelectedPosition)
                    ContextCompat.getColor(context, R.color.list_view_item_selected)
                else
                    Color.TRANSPARENT
        )
        // The background is set before this check, so it is updated even when the position has no
        // item.
        val item = getItem(position) ?: return view
        holder.mTime!!.text = RegiTextUtil.getDisplayHmStringFromUtcTimeStamp(item.checkDate)
        // 伝票タイトルを取得
        val title = PrinterUtil.getTitle(getTableName(item.tableId, item.tableName), null, item.orderNo, item.transactionNo, item.orderType)

        // refundIconを決めたり、全部のTextViewのtextにいれる処理
        // 払い戻しがあった場合は払い戻し額の表示
        if (TextUtils.isEmpty(item.refundId)) {
            // TextUtils.isEmpty treats both null and "" as no refund.
            holder.mRefundIcon!!.visibility = View.GONE
            holder.mTotal!!.text = RegiTextUtil.getCommaSeparatedValue(item.orderAmount) // 注文トータル金額
        } else {
            holder.mRefundIcon!!.visibility = View.VISIBLE
            holder.mTotal!!.text = RegiTextUtil.getCommaSeparatedValue(item.correctionAmount) // 払い戻し（調整後）トータル金額
        }
        holder.mTableName!!.text = title
        // Mini-program orders show their order number in the receipt column, and all other order
        // types show receiptNo.
        holder.mReceiptNo!!.text = if (item.orderType == VisStoreData.OrderType.MINI_PROGRAM.value) item.orderNo else item.receiptNo

        return view
    }

    private fun newView(view: View): ViewHolder {
        val holder = ViewHolder()
        holder.mItemBody = view.findViewById(R.id.voucher_item_body)
        holder.mTime = view.findViewById<View>(R.id.voucher_list_time) as TextView
        holder.mReceiptNo = view.findViewById<View>(R.id.voucher_list_receipt_no) as TextView
        holder.mRefundIcon = view.findViewById(R.id.voucher_list_refund_icon)
        holder.mTableName = view.findViewById<View>(R.id.voucher_list_table_name) as TextView
        holder.mTotal = view.findViewById<View>(R.id.voucher_list_payment) as TextView
        view.tag = holder
        return holder
    }

    /**
     * Only stores the index, so a row shows the change the next time it is bound.
     */
    fun setSelectedPosition(position: Int) {
        mSelectedPosition = position
    }

    /**
     * Queries the table master only when tableId is set and tableName is null, once per bind of
     * such a row. A non-null tableName, even an empty one, is returned as is, and two nulls give
     * null.
     */
    private fun getTableName(tableId: String?, tableName: String?): String? {
        // テーブル名が未設定の場合はTableマスタから取得
        return if (tableId != null && tableName == null) DaoFactory.getDao(TblDao::class.java).getTblName(tableId) else tableName
    }

    // 伝票一覧の行ビュー保持
    class ViewHolder {
        var mTime: TextView? = null
        var mReceiptNo: TextView? = null
        var mTableName: TextView? = null
        var mRefundIcon: View? = null
        var mTotal: TextView? = null
        var mItemBody: View? = null
    }
}
