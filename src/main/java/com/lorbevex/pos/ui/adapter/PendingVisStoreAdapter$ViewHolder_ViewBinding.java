/*
 * Fills the nine view fields of a pending-list row holder from the row view, then clears them
 * again on unbind. The constructor looks up each id inside the given row view and casts it to the
 * widget type the field declares. Unbind nulls every field and drops its own reference to the
 * holder, so this binding can be released only once.
 */
package com.lorbevex.pos.ui.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbevex.pos.R;

public final class PendingVisStoreAdapter$ViewHolder_ViewBinding implements Unbinder {
    private PendingVisStoreAdapter.ViewHolder target;

    public PendingVisStoreAdapter$ViewHolder_ViewBinding(PendingVisStoreAdapter.ViewHolder target, View view) {
        this.target = target;
        // Each lookup throws, with the quoted field name in the message, if the id is missing from
        // the row layout or the view has another type, so a layout change fails at bind time
        // rather than at first use.
        target.pendingData = Utils.findRequiredViewAsType(view, R.id.pending_data, "field 'pendingData'", RelativeLayout.class);
        target.pendingTime = Utils.findRequiredViewAsType(view, R.id.pending_time, "field 'pendingTime'", TextView.class);
        target.pendingDate = Utils.findRequiredViewAsType(view, R.id.pending_date, "field 'pendingDate'", TextView.class);
        target.menu1 = Utils.findRequiredViewAsType(view, R.id.menu1, "field 'menu1'", TextView.class);
        target.menu2 = Utils.findRequiredViewAsType(view, R.id.menu2, "field 'menu2'", TextView.class);
        target.menu3 = Utils.findRequiredViewAsType(view, R.id.menu3, "field 'menu3'", TextView.class);
        target.menuOther = Utils.findRequiredViewAsType(view, R.id.menu_other, "field 'menuOther'", TextView.class);
        target.items = Utils.findRequiredViewAsType(view, R.id.items, "field 'items'", TextView.class);
        target.delete = Utils.findRequiredViewAsType(view, R.id.delete, "field 'delete'", TextView.class);
    }

    @Override
    public void unbind() {
        // A null target means unbind already ran on this binding; a second call throws instead of
        // silently doing nothing.
        PendingVisStoreAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // The holder reference is dropped before its fields are nulled, so nothing keeps the
        // holder or its views reachable from here afterwards.
        this.target = null;

        target.pendingData = null;
        target.pendingTime = null;
        target.pendingDate = null;
        target.menu1 = null;
        target.menu2 = null;
        target.menu3 = null;
        target.menuOther = null;
        target.items = null;
        target.delete = null;
    }
}
