/*
 * Copies the four views of a combo menu row into the matching fields of its holder, and clears
 * them again on unbind. ButterKnife.bind, called in the holder's init block, finds this class by
 * the holder's class name and calls its constructor.
 */
package com.lorbevex.pos.ui.adapter;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbevex.pos.R;

public final class ComboMenuListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ComboMenuListAdapter.ViewHolder target;

    public ComboMenuListAdapter$ViewHolder_ViewBinding(ComboMenuListAdapter.ViewHolder target, View source) {
        this.target = target;
        // Each lookup throws if the row layout lacks the id or holds a view of another type there,
        // so the layout and these fields must stay in step.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.combo_group_title, "field 'titleView'", LinearLayout.class);
        target.groupName = Utils.findRequiredViewAsType(source, R.id.combo_group_name, "field 'groupName'", TextView.class);
        target.requiredLabel = Utils.findRequiredViewAsType(source, R.id.required_group_text, "field 'requiredLabel'", TextView.class);
        target.comboItems = Utils.findRequiredViewAsType(source, R.id.combo_items, "field 'comboItems'", GridView.class);
    }

    @Override
    public void unbind() {
        ComboMenuListAdapter.ViewHolder target = this.target;
        // A second unbind throws, because the first one has already set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.titleView = null;
        target.groupName = null;
        target.requiredLabel = null;
        target.comboItems = null;
    }
}
