/*
 * Looks up the four views of a search-result row by id and stores them in the fields of the given
 * SearchMenuAdapter.ViewHolder. Each lookup fails with its quoted field description if the id is
 * absent from the row. unbind clears those fields and the stored target, and can succeed only once
 * per binding.
 */
package com.lorbevex.pos.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbevex.pos.R;

public final class SearchMenuAdapter$ViewHolder_ViewBinding implements Unbinder {

    private SearchMenuAdapter.ViewHolder target;

    public SearchMenuAdapter$ViewHolder_ViewBinding(SearchMenuAdapter.ViewHolder target, View view) {
        this.target = target;

        target.colorBar = Utils.findRequiredView(view, R.id.color_bar, "field 'colorBar'");
        target.name = Utils.findRequiredViewAsType(view, R.id.name, "field 'name'", TextView.class);
        target.price = Utils.findRequiredViewAsType(view, R.id.price, "field 'price'", TextView.class);
        target.sellOut = Utils.findRequiredViewAsType(view, R.id.sell_out, "field 'sellOut'", TextView.class);
    }

    @Override
    public void unbind() {
        SearchMenuAdapter.ViewHolder target = this.target;
        // A null target means unbind already ran, so a second call fails here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.colorBar = null;
        target.name = null;
        target.price = null;
        target.sellOut = null;
    }
}
