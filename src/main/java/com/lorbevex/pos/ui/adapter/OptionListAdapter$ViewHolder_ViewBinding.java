package com.lorbevex.pos.ui.adapter;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbevex.pos.R;

// Looked up by ButterKnife through its class name, so the name must stay as is.
public final class OptionListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private OptionListAdapter.ViewHolder target;

    public OptionListAdapter$ViewHolder_ViewBinding(OptionListAdapter.ViewHolder target, View view) {
        this.target = target;
        target.titleView = Utils.findRequiredViewAsType(view, R.id.qsr_option_group_title, "field 'titleView'", LinearLayout.class);
        target.groupName = Utils.findRequiredViewAsType(view, R.id.qsr_option_group_name, "field 'groupName'", TextView.class);
        target.requireLabel = Utils.findRequiredViewAsType(view, R.id.qsr_required_option_text, "field 'requireLabel'", TextView.class);
        target.optionItems = Utils.findRequiredViewAsType(view, R.id.qsr_option_items, "field 'optionItems'", GridView.class);
    }

    @Override
    public void unbind() {
        OptionListAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.titleView = null;
        target.groupName = null;
        target.requireLabel = null;
        target.optionItems = null;
    }
}
