/*
 * Binds the seven view fields of ComboGridAdapter.ViewHolder by looking up each ID inside the
 * given item view, and nulls them all again on unbind. The constructor is reached through
 * ButterKnife.bind in the holder's init, so the fields are filled before any adapter code reads
 * them.
 */
package com.lorbevex.pos.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbevex.pos.R;

public final class ComboGridAdapter$ViewHolder_ViewBinding implements Unbinder
{
    private ComboGridAdapter.ViewHolder target;

    public ComboGridAdapter$ViewHolder_ViewBinding(ComboGridAdapter.ViewHolder target, View view)
    {
        this.target = target;

        // findRequiredViewAsType throws if the ID is absent or the view has another type, and the
        // quoted field text appears in that error; repertoryView only has to exist because its
        // field is a plain View.
        target.itemView = Utils.findRequiredViewAsType(view, R.id.combo_item, "field 'itemView'", RelativeLayout.class);
        target.itemName = Utils.findRequiredViewAsType(view, R.id.combo_item_name, "field 'itemName'", TextView.class);
        target.itemPrice = Utils.findRequiredViewAsType(view, R.id.combo_item_price, "field 'itemPrice'", TextView.class);
        target.hasOption = Utils.findRequiredViewAsType(view, R.id.combo_has_option_label, "field 'hasOption'", ImageView.class);

        target.repertoryView = Utils.findRequiredView(view, R.id.repertory_layout, "field 'repertoryView'");
        target.repertoryItemName = Utils.findRequiredViewAsType(view, R.id.repertory_combo_item_name, "field 'repertoryItemName'", TextView.class);
        target.repertoryItemPrice = Utils.findRequiredViewAsType(view, R.id.repertory_combo_item_price, "field 'repertoryItemPrice'", TextView.class);
    }

    @Override
    public void unbind()
    {
        ComboGridAdapter.ViewHolder target = this.target;
        // A null target means unbind already ran, so a second call fails loudly instead of doing
        // nothing.
        if(target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // The holder reference is dropped along with its view fields, so this binding keeps none
        // of those views reachable after unbind.
        this.target = null;

        target.itemView = null;
        target.itemName = null;
        target.itemPrice = null;
        target.hasOption = null;

        target.repertoryView = null;
        target.repertoryItemName = null;
        target.repertoryItemPrice = null;
    }
}
