/*
 * Wires three views of DeliveryOrderRejectAlertDialogFragment into its fields by id: a category
 * layout, a category spinner and a reason text field. unbind clears them again.
 */
package com.lorbevex.pos.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbevex.pos.R;

public final class DeliveryOrderRejectAlertDialogFragment_ViewBinding implements Unbinder {
    private DeliveryOrderRejectAlertDialogFragment target;

    public DeliveryOrderRejectAlertDialogFragment_ViewBinding(
            DeliveryOrderRejectAlertDialogFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or the view is not of the named
        // type. The quoted text names the field in that error.
        target.categoryLayout = Utils.findRequiredViewAsType(source,
                R.id.delivery_order_reject_category_layout, "field 'categoryLayout'", LinearLayout.class);
        target.rejectCategory = Utils.findRequiredViewAsType(source,
                R.id.delivery_order_reject_category, "field 'rejectCategory'", Spinner.class);
        target.rejectReason = Utils.findRequiredViewAsType(source,
                R.id.delivery_order_reject_reason, "field 'rejectReason'", EditText.class);
    }

    @Override
    public void unbind() {
        DeliveryOrderRejectAlertDialogFragment target = this.target;
        // Unbinding twice throws, since the first call drops target.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.categoryLayout = null;
        target.rejectCategory = null;
        target.rejectReason = null;
    }
}
