/*
 * Connects the two TextViews of a discount row's ViewHolder to views in its row layout, and clears
 * them again on unbind.
 */
package com.lorbevex.pos.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbevex.pos.R;

public final class DeliveryReceiptDetailDiscountListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private DeliveryReceiptDetailDiscountListAdapter.ViewHolder target;

    /**
     * Looks up each view by id under source; a missing view or one of the wrong type fails here
     * with an error that names the field.
     */
    public DeliveryReceiptDetailDiscountListAdapter$ViewHolder_ViewBinding(DeliveryReceiptDetailDiscountListAdapter.ViewHolder target, View source) {
        this.target = target;
        target.discountName = Utils.findRequiredViewAsType(source, R.id.delivery_discount_name, "field 'discountName'", TextView.class);
        target.discountPrice = Utils.findRequiredViewAsType(source, R.id.delivery_discount_price, "field 'discountPrice'", TextView.class);
    }

    @Override
    public void unbind() {
        // A second unbind call throws, since the first one nulls target.
        DeliveryReceiptDetailDiscountListAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.discountName = null;
        target.discountPrice = null;
    }
}
