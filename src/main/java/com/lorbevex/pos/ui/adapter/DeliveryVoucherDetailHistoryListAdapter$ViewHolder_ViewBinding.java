/*
 * Attaches each view field of the delivery history row holder to a child view looked up by id in
 * the row, and detaches them again on unbind. The constructor resolves every field with
 * findRequiredViewAsType, so a missing id or a view of another widget type fails when the holder
 * is built, not later when rows are filled. unbind clears the holder reference first and then each
 * field, and a second unbind call is rejected.
 */
package com.lorbevex.pos.ui.adapter;

import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbevex.pos.R;

/**
 * ButterKnife view binding for {@link DeliveryVoucherDetailHistoryListAdapter.ViewHolder}.
 */
public final class DeliveryVoucherDetailHistoryListAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields this binding fills; unbind sets it to null, which is how a repeated
     * unbind is detected.
     */
    private DeliveryVoucherDetailHistoryListAdapter.ViewHolder target;

    /**
     * The quoted string in each lookup names the field in the error ButterKnife raises when the id
     * is absent from source or the view found has a different type.
     */
    public DeliveryVoucherDetailHistoryListAdapter$ViewHolder_ViewBinding(DeliveryVoucherDetailHistoryListAdapter.ViewHolder target,
            View source) {
        this.target = target;
        // Lookups are independent of one another, so their order here need not match the field
        // order in the holder.
        target.date = Utils.findRequiredViewAsType(source, R.id.delivery_cancel_history_date, "field 'date'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.delivery_cancel_history_time, "field 'time'", TextView.class);
        target.cancelType = Utils.findRequiredViewAsType(source, R.id.delivery_cancel_type, "field 'cancelType'", TextView.class);
        target.cancelReason = Utils.findRequiredViewAsType(source, R.id.delivery_cancel_reason, "field 'cancelReason'", TextView.class);
        target.cancelAllLayout = Utils.findRequiredViewAsType(source, R.id.delivery_cancel_all_layout, "field 'cancelAllLayout'", TableRow.class);
        target.cancelPartlyTitleLayout = Utils.findRequiredViewAsType(source, R.id.delivery_cancel_partly_title_layout, "field 'cancelPartlyTitleLayout'", TableRow.class);
        target.cancelPartlyMenuLayout = Utils.findRequiredViewAsType(source, R.id.delivery_cancel_menu_partly_menu_layout, "field 'cancelPartlyMenuLayout'", TableRow.class);
        target.cancelAdjustmentAmountLayout = Utils.findRequiredViewAsType(source, R.id.delivery_cancel_adjustment_amount_layout, "field 'cancelAdjustmentAmountLayout'", TableRow.class);
        target.cancelPartlyMenuList = Utils.findRequiredViewAsType(source, R.id.delivery_cancel_menu_list, "field 'cancelPartlyMenuList'", RecyclerView.class);
        target.cancelAmount = Utils.findRequiredViewAsType(source, R.id.delivery_cancel_amount, "field 'cancelAmount'", TextView.class);
        target.adjustmentAmount = Utils.findRequiredViewAsType(source, R.id.delivery_cancel_adjustment_amount, "field 'adjustmentAmount'", TextView.class);
        target.cancelReasonTitle = Utils.findRequiredViewAsType(source, R.id.delivery_cancel_reason_title, "field 'cancelReasonTitle'", TextView.class);
        target.cancelMenuAllTitle = Utils.findRequiredViewAsType(source, R.id.delivery_cancel_all_menu_title, "field 'cancelMenuAllTitle'", TextView.class);
        target.cancelMenuPartlyTitle = Utils.findRequiredViewAsType(source, R.id.delivery_cancel_partly_menu_title, "field 'cancelMenuPartlyTitle'", TextView.class);
        target.cancelAmountTitle = Utils.findRequiredViewAsType(source, R.id.delivery_cancel_amount_title, "field 'cancelAmountTitle'", TextView.class);
        target.cancelAdjustTitle = Utils.findRequiredViewAsType(source, R.id.delivery_cancel_adjustment_amount_title, "field 'cancelAdjustTitle'", TextView.class);
        target.cancelReasonRow = Utils.findRequiredViewAsType(source, R.id.delivery_cancel_reason_row, "field 'cancelReasonRow'", TableRow.class);
    }

    @Override
    public void unbind() {
        // Kept in a local so the fields can still be cleared after this.target is nulled.
        DeliveryVoucherDetailHistoryListAdapter.ViewHolder target = this.target;
        if (target == null) {
            // Thrown on a second unbind, because the first one already set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // After this, reading any of these Kotlin lateinit properties throws, because a lateinit
        // property that holds null counts as uninitialised.
        target.date = null;
        target.time = null;
        target.cancelType = null;
        target.cancelReason = null;
        target.cancelAllLayout = null;
        target.cancelPartlyTitleLayout = null;
        target.cancelPartlyMenuLayout = null;
        target.cancelAdjustmentAmountLayout = null;
        target.cancelPartlyMenuList = null;
        target.cancelAmount = null;
        target.adjustmentAmount = null;
        target.cancelReasonTitle = null;
        target.cancelMenuAllTitle = null;
        target.cancelMenuPartlyTitle = null;
        target.cancelAmountTitle = null;
        target.cancelAdjustTitle = null;
        target.cancelReasonRow = null;
    }
}
