/*
 * Connects the row layout and the name, unit price, quantity and total price views of a menu row's
 * ViewHolder to views in its row layout, and clears them on unbind.
 */
package com.lorbevex.pos.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbevex.pos.R;

public final class DeliveryReceiptDetailMenuListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private DeliveryReceiptDetailMenuListAdapter.ViewHolder target;

    /**
     * Each lookup needs a view with that id and type under source, or it fails with an error
     * naming the field, so the row layout must contain all five views.
     */
    public DeliveryReceiptDetailMenuListAdapter$ViewHolder_ViewBinding(DeliveryReceiptDetailMenuListAdapter.ViewHolder target, View source) {
        this.target = target;
        target.itemLayout = Utils.findRequiredViewAsType(source, R.id.delivery_menu_item_layout, "field 'itemLayout'", LinearLayout.class);
        target.menuName = Utils.findRequiredViewAsType(source, R.id.delivery_menu_name, "field 'menuName'", TextView.class);
        target.menuOriginalPrice = Utils.findRequiredViewAsType(source, R.id.delivery_menu_original_price, "field 'menuOriginalPrice'", TextView.class);
        target.menuNum = Utils.findRequiredViewAsType(source, R.id.delivery_menu_number, "field 'menuNum'", TextView.class);
        target.menuTotalPrice = Utils.findRequiredViewAsType(source, R.id.delivery_menu_total_price, "field 'menuTotalPrice'", TextView.class);
    }

    @Override
    public void unbind() {
        // Unbinding twice throws because the first call nulls target, and the fields are cleared
        // so the holder no longer keeps the views.
        DeliveryReceiptDetailMenuListAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.itemLayout = null;
        target.menuName = null;
        target.menuOriginalPrice = null;
        target.menuNum = null;
        target.menuTotalPrice = null;
    }
}
