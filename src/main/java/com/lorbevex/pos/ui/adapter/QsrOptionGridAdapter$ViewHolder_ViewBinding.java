package com.lorbevex.pos.ui.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbevex.pos.R;

// Looked up by ButterKnife through its class name, so the name must stay as is.
public final class QsrOptionGridAdapter$ViewHolder_ViewBinding implements Unbinder {
    private QsrOptionGridAdapter.ViewHolder target;

    public QsrOptionGridAdapter$ViewHolder_ViewBinding(QsrOptionGridAdapter.ViewHolder target, View view) {
        this.target = target;
        target.itemName = Utils.findRequiredViewAsType(view, R.id.qsr_option_item_name, "field 'itemName'", TextView.class);
        target.itemPrice = Utils.findRequiredViewAsType(view, R.id.qsr_option_item_price, "field 'itemPrice'", TextView.class);
        target.itemView = Utils.findRequiredViewAsType(view, R.id.qsr_option_item, "field 'itemView'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        QsrOptionGridAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.itemName = null;
        target.itemPrice = null;
        target.itemView = null;
    }
}
