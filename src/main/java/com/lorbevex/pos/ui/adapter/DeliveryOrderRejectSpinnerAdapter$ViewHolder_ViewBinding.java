/*
 * Connects the reject-reason row's TextView to DeliveryOrderRejectSpinnerAdapter.ViewHolder and
 * lets it be released again. The constructor runs from ButterKnife.bind in the holder's init block
 * and looks the view up by id in the inflated row. unbind drops it.
 */
package com.lorbevex.pos.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbevex.pos.R;

// Looked up by ButterKnife through its name, so it keeps the "$" form
public final class DeliveryOrderRejectSpinnerAdapter$ViewHolder_ViewBinding implements Unbinder {
    private DeliveryOrderRejectSpinnerAdapter.ViewHolder target;

    public DeliveryOrderRejectSpinnerAdapter$ViewHolder_ViewBinding(
            DeliveryOrderRejectSpinnerAdapter.ViewHolder target,
            View source) {
        this.target = target;
        // Throws if the row layout lacks this id or holds another view type; the quoted text names
        // the field in that error.
        target.deliveryOrderRejectTextView = Utils.findRequiredViewAsType(source, R.id.delivery_order_reject_list_text_view, "field 'deliveryOrderRejectTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        DeliveryOrderRejectSpinnerAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.deliveryOrderRejectTextView = null;
    }
}
