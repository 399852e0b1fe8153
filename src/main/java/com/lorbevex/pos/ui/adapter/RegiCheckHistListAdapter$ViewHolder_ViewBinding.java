package com.lorbevex.pos.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbevex.pos.R;

// Looked up by ButterKnife through its class name, so the name must stay as is.
public final class RegiCheckHistListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private RegiCheckHistListAdapter.ViewHolder target;

    public RegiCheckHistListAdapter$ViewHolder_ViewBinding(RegiCheckHistListAdapter.ViewHolder target, View view) {
        this.target = target;
        target.regiCheckDate = Utils.findRequiredViewAsType(view, R.id.regi_check_hist_datetime, "field 'regiCheckDate'", TextView.class);
        target.realAmount = Utils.findRequiredViewAsType(view, R.id.regi_check_hist_real_amount, "field 'realAmount'", TextView.class);
        target.diffAmount = Utils.findRequiredViewAsType(view, R.id.regi_check_hist_diff_amount, "field 'diffAmount'", TextView.class);
    }

    @Override
    public void unbind() {
        RegiCheckHistListAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.regiCheckDate = null;
        target.realAmount = null;
        target.diffAmount = null;
    }
}
