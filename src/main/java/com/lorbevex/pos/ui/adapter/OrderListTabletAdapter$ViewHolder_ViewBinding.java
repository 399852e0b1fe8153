/*
 * Fills the view fields of an order-row ViewHolder by finding each view by its id inside the given
 * row and casting it to the field's type, and clears them again on unbind. Each lookup is
 * required, so a row layout without one of these ids, or with a view of another type, fails in the
 * constructor instead of leaving a null field. The views are held only through the target's
 * fields. After unbind the binding object cannot be used again.
 */
package com.lorbevex.pos.ui.adapter;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbevex.pos.R;
import com.lorbevex.pos.ui.widget.CommaTextView;

public class OrderListTabletAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder being filled; it is set to null on unbind, which is also how a second unbind is
     * detected.
     */
    private OrderListTabletAdapter.ViewHolder target;

    /**
     * The source should be the inflated row view that holds every id below. The text given with
     * each lookup is the field name used in the error message if that view is missing.
     */
    public OrderListTabletAdapter$ViewHolder_ViewBinding(OrderListTabletAdapter.ViewHolder target, View source) {
        this.target = target;

        // The three discount-history views come first; the adapter shows them only for rows that
        // hold a DiscExHistData.
        target.discountInfo = Utils.findRequiredViewAsType(source, R.id.payment_item_discount_info_area, "field 'discountInfo'", LinearLayout.class);
        target.deleteDiscountButton = Utils.findRequiredViewAsType(source, R.id.payment_item_delete_discount, "field 'deleteDiscountButton'", LinearLayout.class);
        target.discountName = Utils.findRequiredViewAsType(source, R.id.payment_item_discount_name, "field 'discountName'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.payment_item_order_time, "field 'time'", TextView.class);
        target.tapToOrderDiscount = Utils.findRequiredViewAsType(source, R.id.payment_item_order_info_area, "field 'tapToOrderDiscount'", LinearLayout.class);
        target.triangle = Utils.findRequiredViewAsType(source, R.id.payment_item_triangle_button, "field 'triangle'", ImageView.class);
        target.orderName = Utils.findRequiredViewAsType(source, R.id.payment_item_order_name, "field 'orderName'", TextView.class);
        target.countAndPrice = Utils.findRequiredViewAsType(source, R.id.payment_item_order_price_information, "field 'countAndPrice'", RelativeLayout.class);
        target.count = Utils.findRequiredViewAsType(source, R.id.payment_item_order_count, "field 'count'", TextView.class);
        target.price = Utils.findRequiredViewAsType(source, R.id.payment_item_order_price, "field 'price'", TextView.class);
        target.multipleSignTextView = Utils.findRequiredViewAsType(source, R.id.payment_item_order_multiple_sign, "field 'multipleSignTextView'", TextView.class);
        target.subTotal = Utils.findRequiredViewAsType(source, R.id.payment_item_order_subtotal, "field 'subTotal'", TextView.class);
        target.orderDiscountArea = Utils.findRequiredViewAsType(source, R.id.payment_item_order_discount_info_area, "field 'orderDiscountArea'", RelativeLayout.class);
        // The discount value and count fields must be CommaTextView, because the adapter calls its
        // numeric setters and reads its prefix, suffix and colours.
        target.orderDiscountValue = Utils.findRequiredViewAsType(source, R.id.payment_item_order_discount_value, "field 'orderDiscountValue'", CommaTextView.class);
        target.orderDiscountTotal = Utils.findRequiredViewAsType(source, R.id.payment_item_order_discount_total, "field 'orderDiscountTotal'", TextView.class);
        target.orderDiscountCount = Utils.findRequiredViewAsType(source, R.id.payment_item_order_discount_count, "field 'orderDiscountCount'", CommaTextView.class);
        target.percentSpinner = Utils.findRequiredViewAsType(source, R.id.payment_item_order_discount_percent_or_amount_spinner, "field 'percentSpinner'", Spinner.class);
        target.settingSpinner = Utils.findRequiredViewAsType(source, R.id.payment_item_order_discount_setting_spinner, "field 'settingSpinner'", Spinner.class);
        target.orderArea = Utils.findRequiredViewAsType(source, R.id.payment_order_item, "field 'orderArea'", LinearLayout.class);
        target.optionSku = Utils.findRequiredViewAsType(source, R.id.payment_item_order_options, "field 'optionSku'", GridView.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local first, so the field can be cleared before the views are
        // released.
        OrderListTabletAdapter.ViewHolder target = this.target;
        // A second unbind on the same object throws here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set above is set back to null so the holder no longer keeps the row's views
        // alive.
        target.discountInfo = null;
        target.deleteDiscountButton = null;
        target.discountName = null;
        target.time = null;
        target.tapToOrderDiscount = null;
        target.triangle = null;
        target.orderName = null;
        target.countAndPrice = null;
        target.count = null;
        target.price = null;
        target.multipleSignTextView = null;
        target.subTotal = null;
        target.orderDiscountArea = null;
        target.orderDiscountValue = null;
        target.orderDiscountTotal = null;
        target.orderDiscountCount = null;
        target.percentSpinner = null;
        target.settingSpinner = null;
        target.orderArea = null;
        target.optionSku = null;
    }
}
