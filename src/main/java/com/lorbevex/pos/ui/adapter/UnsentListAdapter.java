/*
 * Lists records that have not yet been sent, one row each, showing a time, a type label and,
 * depending on the type, a receipt number, a table title and an amount. getView switches on the
 * item's integer type code and casts the item to the record class for that code: 0 is checkout, 1
 * is deposit or withdrawal, 2 is register check and 4 is refund. The adapter also holds one
 * highlighted position, set from outside through setSelectedPosition.
 */
package com.lorbevex.pos.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lorbevex.pos.R;
import com.lorbevex.pos.db.task.VisStoreTask;
import com.lorbevex.pos.io.data.renewal.SendTargetData;
import com.lorbevex.pos.io.dto.RegiOpHistData;
import com.lorbevex.pos.io.dto.UnsentCheckHistData;
import com.lorbevex.pos.io.dto.UnsentRefundHistData;
import com.lorbevex.pos.printer.PrinterUtil;
import com.lorbevex.pos.util.RegiTextUtil;

import java.math.BigDecimal;
import java.util.List;

public class UnsentListAdapter extends ArrayAdapter<SendTargetData> {
    private final LayoutInflater mInflater;
    /**
     * A value of -1 matches no position, so no row is highlighted until setSelectedPosition is
     * called.
     */
    private int mSelectedPosition = -1;

    public UnsentListAdapter(Context context, List<SendTargetData> targetList) {
        super(context, 0, targetList);

        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null){
            convertView = mInflater.inflate(R.layout.item_unsent_list, null);
            viewHolder = new ViewHolder();
            viewHolder.mTime = (TextView) convertView.findViewById(R.id.unsent_item_time);
            viewHolder.mType = (TextView) convertView.findViewById(R.id.unsent_item_type);
            viewHolder.mTableName = (TextView) convertView.findViewById(R.id.unsent_item_table);
            viewHolder.mAmount = (TextView) convertView.findViewById(R.id.unsent_item_amount);
            viewHolder.mReceiptNo = (TextView) convertView.findViewById(R.id.unsent_item_receipt);

            // The holder caches the five text views on the row's tag, so recycled rows skip the
            // findViewById lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The background is set in both branches because a recycled view keeps whatever color its
        // previous row had.
        if (position == mSelectedPosition) {
            convertView.setBackgroundColor(getContext().getResources().getColor(R.color.list_view_item_selected));
        } else {
            convertView.setBackgroundColor(Color.TRANSPARENT);
        }

        SendTargetData unsent = getItem(position);
        // The operation time is a UTC timestamp, shown as hours and minutes through RegiTextUtil.
        viewHolder.mTime.setText(RegiTextUtil.getDisplayHmStringFromUtcTimeStamp(unsent.getOperationDate()));

        // A type code with no case, such as 3, leaves the label empty and leaves the receipt,
        // table and amount views exactly as the recycled view had them.
        String type = "";
        switch (unsent.getType()) {
            case 0: // 会計
                // Items of type 0 must be UnsentCheckHistData, or this cast throws
                // ClassCastException; the same holds for cases 1 and 4 with their own record
                // classes.
                UnsentCheckHistData unsentCheck = (UnsentCheckHistData)unsent;
                type = getContext().getString(R.string.unsent_type_payment);
                // レシート番号
                viewHolder.mReceiptNo.setVisibility(View.VISIBLE);
                viewHolder.mReceiptNo.setText(unsentCheck.getReceiptNo());
                // テーブル名
                viewHolder.mTableName.setVisibility(View.VISIBLE);
                // The table column shows a title that PrinterUtil builds from the table name,
                // table id, order number and transaction number.
                viewHolder.mTableName.setText(
                        PrinterUtil.getTitle(
                                unsentCheck.getTableName(), unsentCheck.getTableId(),
                                unsentCheck.getOrderNo(), unsentCheck.getTransactionNo()
                        )
                );
                // 金額
                viewHolder.mAmount.setVisibility(View.VISIBLE);
                // The total is wrapped in a BigDecimal and shown with comma grouping.
                viewHolder.mAmount.setText(RegiTextUtil.getCommaSeparatedValue(BigDecimal.valueOf(unsentCheck.getTotal())));
                break;

            case 1: // 入出金
                // Deposit and withdrawal rows hide the receipt and table views and show only the
                // moved amount.
                RegiOpHistData unsentDw = (RegiOpHistData)unsent;
                type = getContext().getString(R.string.unsent_type_deposit_and_withdrawal);
                // レシート番号
                viewHolder.mReceiptNo.setVisibility(View.GONE);
                // テーブル名
                viewHolder.mTableName.setVisibility(View.GONE);
                // 金額
                viewHolder.mAmount.setVisibility(View.VISIBLE);
                viewHolder.mAmount.setText(RegiTextUtil.getCommaSeparatedValue(BigDecimal.valueOf(unsentDw.getMoneyAmount())));
                break;

            case 2: // レジチェック
                // Register-check rows show only the time and the type label.
                type = getContext().getString(R.string.unsent_type_regi_check);
                // レシート番号
                viewHolder.mReceiptNo.setVisibility(View.GONE);
                // テーブル名
                viewHolder.mTableName.setVisibility(View.GONE);
                // 金額
                viewHolder.mAmount.setVisibility(View.GONE);
                break;

            case 4: // 払い戻し
                UnsentRefundHistData unsentRefund = (UnsentRefundHistData)unsent;
                type = getContext().getString(R.string.unsent_type_refund);
                // レシート番号
                viewHolder.mReceiptNo.setVisibility(View.VISIBLE);
                viewHolder.mReceiptNo.setText(unsentRefund.getReceiptNo());
                // テーブル名
                viewHolder.mTableName.setVisibility(View.VISIBLE);
                // For refunds, the table column shows the voucher_refund_count text filled with
                // the count that VisStoreTask returns for the refund id. That lookup runs on every
                // draw of the row.
                viewHolder.mTableName.setText(
                        getContext().getString(
                            R.string.voucher_refund_count,
                            VisStoreTask.getRefundCount(unsentRefund.getRefundId())
                        )
                );
                // 金額
                viewHolder.mAmount.setVisibility(View.VISIBLE);
                viewHolder.mAmount.setText(RegiTextUtil.getCommaSeparatedValue(BigDecimal.valueOf(unsentRefund.getTotal())));
                break;
        }
        viewHolder.mType.setText(type);

        return convertView;
    }

    /**
     * Only the field changes here; the highlight appears when rows are next drawn, for example
     * after the caller calls notifyDataSetChanged.
     */
    public void setSelectedPosition(int position) {
        mSelectedPosition = position;
    }

    static class ViewHolder {
        private TextView mTime;
        private TextView mType;
        private TextView mTableName;
        private TextView mAmount;
        private TextView mReceiptNo;
    }
}
