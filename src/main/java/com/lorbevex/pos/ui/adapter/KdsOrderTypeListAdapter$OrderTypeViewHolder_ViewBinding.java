package com.lorbevex.pos.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbevex.pos.R;

// Looked up by ButterKnife through its class name, so the name must stay as is.
public final class KdsOrderTypeListAdapter$OrderTypeViewHolder_ViewBinding implements Unbinder {
    private KdsOrderTypeListAdapter.OrderTypeViewHolder target;

    public KdsOrderTypeListAdapter$OrderTypeViewHolder_ViewBinding(KdsOrderTypeListAdapter.OrderTypeViewHolder target, View view) {
        this.target = target;
        target.typeItem = Utils.findRequiredViewAsType(view, R.id.order_type_item, "field 'typeItem'", LinearLayout.class);
        target.typeIcon = Utils.findRequiredViewAsType(view, R.id.type_icon, "field 'typeIcon'", ImageView.class);
        target.typeTitle = Utils.findRequiredViewAsType(view, R.id.type_title, "field 'typeTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        KdsOrderTypeListAdapter.OrderTypeViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.typeItem = null;
        target.typeIcon = null;
        target.typeTitle = null;
    }
}
