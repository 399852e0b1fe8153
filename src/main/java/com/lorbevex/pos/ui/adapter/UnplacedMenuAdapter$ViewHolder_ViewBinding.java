/*
 * Binds the name text view of an UnplacedMenuAdapter.ViewHolder and clears it on unbind. The
 * lookup uses Utils.findRequiredViewAsType, which throws if the view is missing. unbind works only
 * once per binding.
 */
package com.lorbevex.pos.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbevex.pos.R;

public final class UnplacedMenuAdapter$ViewHolder_ViewBinding implements Unbinder {
    private UnplacedMenuAdapter.ViewHolder target;

    public UnplacedMenuAdapter$ViewHolder_ViewBinding(UnplacedMenuAdapter.ViewHolder target, View source) {
        this.target = target;

        target.categoryText = Utils.findRequiredViewAsType(source, R.id.name, "field 'categoryText'",
                TextView.class);
    }

    @Override
    public void unbind() {
        UnplacedMenuAdapter.ViewHolder target = this.target;
        // A second unbind finds the target already cleared and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.categoryText = null;
    }
}
