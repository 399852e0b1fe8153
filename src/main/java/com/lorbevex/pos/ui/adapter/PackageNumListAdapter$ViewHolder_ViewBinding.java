package com.lorbevex.pos.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbevex.pos.R;

// Looked up by ButterKnife through its class name, so the name must stay as is.
public final class PackageNumListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private PackageNumListAdapter.ViewHolder target;

    public PackageNumListAdapter$ViewHolder_ViewBinding(PackageNumListAdapter.ViewHolder target, View view) {
        this.target = target;
        target.numRadio = Utils.findRequiredViewAsType(view, R.id.package_num_radio, "field 'numRadio'", RadioButton.class);
        target.numText = Utils.findRequiredViewAsType(view, R.id.package_num_text, "field 'numText'", TextView.class);
        target.numItem = Utils.findRequiredViewAsType(view, R.id.package_num_item, "field 'numItem'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        PackageNumListAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.numRadio = null;
        target.numText = null;
        target.numItem = null;
    }
}
