package com.lorbevex.pos.ui.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbevex.pos.R;

// Looked up by ButterKnife through its class name, so the name must stay as is.
public final class KdsStatusListViewAdapter$ViewHolder_ViewBinding implements Unbinder {
    private KdsStatusListViewAdapter.ViewHolder target;

    public KdsStatusListViewAdapter$ViewHolder_ViewBinding(KdsStatusListViewAdapter.ViewHolder target, View view) {
        this.target = target;
        target.frame = Utils.findRequiredViewAsType(view, R.id.kds_order_status_item, "field 'frame'", RelativeLayout.class);
        target.ordersText = Utils.findRequiredViewAsType(view, R.id.kds_order_status_orders_text, "field 'ordersText'", TextView.class);
        target.label = Utils.findRequiredViewAsType(view, R.id.kds_order_status_expedite_label, "field 'label'", TextView.class);
        target.status = Utils.findRequiredViewAsType(view, R.id.kds_order_status_text, "field 'status'", TextView.class);
        target.id = Utils.findRequiredViewAsType(view, R.id.kds_order_status_transaction_id, "field 'id'", TextView.class);
    }

    @Override
    public void unbind() {
        KdsStatusListViewAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.frame = null;
        target.ordersText = null;
        target.label = null;
        target.status = null;
        target.id = null;
    }
}
