/*
 * Fills the view fields of DeliveryPrintErrorDetailFragment from its layout by id. It binds a
 * scroll view, eleven text views for order, platform, recipient, timing, price and description
 * values, a RecyclerView of orders and seven LinearLayout containers. The constructor must run
 * before the fragment uses these fields. unbind sets each one back to null so the fragment holds
 * no views afterwards, and it may run only once.
 */
package com.lorbevex.pos.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbevex.pos.R;

public final class DeliveryPrintErrorDetailFragment_ViewBinding implements Unbinder {

    /**
     * The fragment whose fields are written. unbind nulls it to mark that the bindings are gone.
     */
    private DeliveryPrintErrorDetailFragment target;

    public DeliveryPrintErrorDetailFragment_ViewBinding(
            DeliveryPrintErrorDetailFragment target, View source) {
        this.target = target;

        // A failed lookup throws with the quoted field name, so every id below must exist in
        // source with the stated type.
        target.scroll = Utils.findRequiredViewAsType(source,
                R.id.delivery_detail_dialog_scroll_view, "field 'scroll'", ScrollView.class);
        // orderId and sequence are plain TextViews; their text is set by the fragment, not here.
        target.orderId = Utils.findRequiredViewAsType(source,
                R.id.delivery_detail_dialog_order_id, "field 'orderId'", TextView.class);
        target.sequence = Utils.findRequiredViewAsType(source,
                R.id.delivery_detail_dialog_sequence, "field 'sequence'", TextView.class);
        target.platform = Utils.findRequiredViewAsType(source,
                R.id.delivery_detail_dialog_platform, "field 'platform'", TextView.class);
        target.platformId = Utils.findRequiredViewAsType(source,
                R.id.delivery_detail_dialog_platform_id, "field 'platformId'", TextView.class);
        target.address = Utils.findRequiredViewAsType(source,
                R.id.delivery_detail_dialog_recipient_address, "field 'address'", TextView.class);
        target.name = Utils.findRequiredViewAsType(source,
                R.id.delivery_detail_dialog_recipient_name, "field 'name'", TextView.class);
        target.phones = Utils.findRequiredViewAsType(source,
                R.id.delivery_detail_dialog_phones, "field 'phones'", TextView.class);
        target.estimated = Utils.findRequiredViewAsType(source,
                R.id.delivery_detail_dialog_estimated, "field 'estimated'", TextView.class);
        target.reception = Utils.findRequiredViewAsType(source,
                R.id.delivery_detail_dialog_reception, "field 'reception'", TextView.class);
        target.price = Utils.findRequiredViewAsType(source,
                R.id.delivery_detail_dialog_price, "field 'price'", TextView.class);
        target.description = Utils.findRequiredViewAsType(source,
                R.id.delivery_detail_dialog_description, "field 'description'", TextView.class);
        // orders is bound only as a RecyclerView; its adapter and layout manager are not set here.
        target.orders = Utils.findRequiredViewAsType(source,
                R.id.delivery_detail_dialog_orders, "field 'orders'", RecyclerView.class);

        // The containers pair by id with the text fields above, for example
        // delivery_detail_dialog_platform_layout with platform. orderId, sequence, estimated and
        // description have no such container.
        target.platformView = Utils.findRequiredViewAsType(source,
                R.id.delivery_detail_dialog_platform_layout, "field 'platformView'", LinearLayout.class);
        target.platformIdView = Utils.findRequiredViewAsType(source,
                R.id.delivery_detail_dialog_platform_id_layout, "field 'platformIdView'", LinearLayout.class);
        target.addressView = Utils.findRequiredViewAsType(source,
                R.id.delivery_detail_dialog_recipient_address_layout, "field 'addressView'", LinearLayout.class);
        target.nameView = Utils.findRequiredViewAsType(source,
                R.id.delivery_detail_dialog_recipient_name_layout, "field 'nameView'", LinearLayout.class);
        target.phonesView = Utils.findRequiredViewAsType(source,
                R.id.delivery_detail_dialog_phones_layout, "field 'phonesView'", LinearLayout.class);
        target.receptionView = Utils.findRequiredViewAsType(source,
                R.id.delivery_detail_dialog_reception_layout, "field 'receptionView'", LinearLayout.class);
        target.priceView = Utils.findRequiredViewAsType(source,
                R.id.delivery_detail_dialog_price_layout, "field 'priceView'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        DeliveryPrintErrorDetailFragment target = this.target;
        // Checked before any field is cleared, so a second unbind throws and leaves the fragment
        // unchanged.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is cleared here, including the containers below. A
        // field added above needs a matching line here.
        target.scroll = null;
        target.orderId = null;
        target.sequence = null;
        target.platform = null;
        target.platformId = null;
        target.address = null;
        target.name = null;
        target.phones = null;
        target.estimated = null;
        target.reception = null;
        target.price = null;
        target.description = null;
        target.orders = null;

        target.platformView = null;
        target.platformIdView = null;
        target.addressView = null;
        target.nameView = null;
        target.phonesView = null;
        target.receptionView = null;
        target.priceView = null;
    }
}
