/*
 * Binds the views of one combo menu option row into the holder's fields by resource id, and clears
 * those fields again on unbind. The constructor performs every lookup at once, and each lookup
 * throws when its id is missing from the row or has another view type.
 */
package com.lorbevex.pos.qsr.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbevex.pos.R;

// Looked up by ButterKnife through its class name, so the name must stay as is.
public final class ComboMenuItemOptionListAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Kept so that unbind can reach the holder; it becomes null after the first unbind and so
     * marks the bindings as cleared.
     */
    private ComboMenuItemOptionListAdapter.ViewHolder target;

    public ComboMenuItemOptionListAdapter$ViewHolder_ViewBinding(ComboMenuItemOptionListAdapter.ViewHolder target, View view) {
        this.target = target;
        // The quoted field name appears in the exception thrown when this view cannot be found.
        target.option = Utils.findRequiredViewAsType(view, R.id.option, "field 'option'", LinearLayout.class);
        target.optionCheck = Utils.findRequiredViewAsType(view, R.id.option_check, "field 'optionCheck'", ImageView.class);
        target.optionName = Utils.findRequiredViewAsType(view, R.id.option_name, "field 'optionName'", TextView.class);
        target.optionPrice = Utils.findRequiredViewAsType(view, R.id.option_price, "field 'optionPrice'", TextView.class);
        target.optionGroup = Utils.findRequiredViewAsType(view, R.id.option_group, "field 'optionGroup'", LinearLayout.class);
        target.optionGroupName = Utils.findRequiredViewAsType(view, R.id.option_group_name, "field 'optionGroupName'", TextView.class);
        target.optionGroupRequire = Utils.findRequiredViewAsType(view, R.id.option_group_required_label, "field 'optionGroupRequire'", TextView.class);
    }

    @Override
    public void unbind() {
        ComboMenuItemOptionListAdapter.ViewHolder target = this.target;
        // A second unbind throws instead of doing nothing, which exposes a duplicate teardown.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Nulling each field drops the holder's references to the row's views.
        target.option = null;
        target.optionCheck = null;
        target.optionName = null;
        target.optionPrice = null;
        target.optionGroup = null;
        target.optionGroupName = null;
        target.optionGroupRequire = null;
    }
}
