/*
 * Binds the five TextView fields of a DeliveryVoucherListAdapter.ViewHolder to views in a row
 * layout, and later clears them again. The constructor looks up each view by id inside the given
 * source view and writes it straight into the holder. unbind sets those fields to null and then
 * drops its own reference to the holder, so it can succeed only once.
 */
package com.lorbevex.pos.ui.adapter;

import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.lorbevex.pos.R;

public final class DeliveryVoucherListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private DeliveryVoucherListAdapter.ViewHolder target;

    public DeliveryVoucherListAdapter$ViewHolder_ViewBinding(DeliveryVoucherListAdapter.ViewHolder target, View source) {
        this.target = target;

        // Throws if the id is absent from source or is not a TextView; the quoted field name goes
        // into that error message.
        target.voucherDateTime = Utils.findRequiredViewAsType(source, R.id.delivery_voucher_datetime, "field 'voucherDateTime'", TextView.class);
        target.voucherStatus = Utils.findRequiredViewAsType(source, R.id.delivery_voucher_status, "field 'voucherStatus'", TextView.class);
        target.voucherPlatform = Utils.findRequiredViewAsType(source, R.id.delivery_voucher_platform, "field 'voucherPlatform'", TextView.class);
        target.voucherId = Utils.findRequiredViewAsType(source, R.id.delivery_voucher_id, "field 'voucherId'", TextView.class);
        target.voucherPrice = Utils.findRequiredViewAsType(source, R.id.delivery_voucher_price, "field 'voucherPrice'", TextView.class);
    }

    @Override
    public void unbind() {
        DeliveryVoucherListAdapter.ViewHolder target = this.target;
        // A second unbind call ends here, because the first call sets target to null as its last
        // step.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.voucherDateTime = null;
        target.voucherStatus = null;
        target.voucherPlatform = null;
        target.voucherId = null;
        target.voucherPrice = null;

        this.target = null;
    }
}
