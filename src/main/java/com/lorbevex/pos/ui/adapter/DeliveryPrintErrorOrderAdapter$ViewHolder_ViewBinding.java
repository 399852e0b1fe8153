/*
 * Connects the label, SKU and quantity TextViews of an order-item row to
 * DeliveryPrintErrorOrderAdapter.ViewHolder. The constructor runs from ButterKnife.bind in the
 * holder's init block and assigns each view found by id. unbind clears the holder reference before
 * the fields, so calling it twice throws.
 */
package com.lorbevex.pos.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbevex.pos.R;

// Looked up by ButterKnife through its name, so it keeps the "$" form
public final class DeliveryPrintErrorOrderAdapter$ViewHolder_ViewBinding implements Unbinder {
    private DeliveryPrintErrorOrderAdapter.ViewHolder target;

    public DeliveryPrintErrorOrderAdapter$ViewHolder_ViewBinding(
            DeliveryPrintErrorOrderAdapter.ViewHolder target,
            View source) {
        this.target = target;
        // A missing id or a view that is not a TextView throws here, with the quoted field name in
        // the message.
        target.orderName = Utils.findRequiredViewAsType(source, R.id.item_order_list_label, "field 'orderName'", TextView.class);
        target.sku = Utils.findRequiredViewAsType(source, R.id.item_order_list_label_sku, "field 'sku'", TextView.class);
        target.quantity = Utils.findRequiredViewAsType(source, R.id.item_order_list_quantity, "field 'quantity'", TextView.class);
    }

    @Override
    public void unbind() {
        DeliveryPrintErrorOrderAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.orderName = null;
        target.sku = null;
        target.quantity = null;
    }
}
