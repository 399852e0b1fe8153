package com.lorbevex.pos.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbevex.pos.R;

// Looked up by ButterKnife through its class name, so the name must stay as is.
public final class ReceiptListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ReceiptListAdapter.ViewHolder target;

    public ReceiptListAdapter$ViewHolder_ViewBinding(ReceiptListAdapter.ViewHolder target, View view) {
        this.target = target;
        target.receiptDateTime = Utils.findRequiredViewAsType(view, R.id.receipt_datetime, "field 'receiptDateTime'", TextView.class);
        target.receiptPlatform = Utils.findRequiredViewAsType(view, R.id.receipt_platform, "field 'receiptPlatform'", TextView.class);
        target.receiptNo = Utils.findRequiredViewAsType(view, R.id.receipt_no, "field 'receiptNo'", TextView.class);
        target.receiptPrice = Utils.findRequiredViewAsType(view, R.id.receipt_price, "field 'receiptPrice'", TextView.class);
    }

    @Override
    public void unbind() {
        ReceiptListAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.receiptDateTime = null;
        target.receiptPlatform = null;
        target.receiptNo = null;
        target.receiptPrice = null;
    }
}
