/*
 * Connects the pager page holder's single grid field to the NoScrollGridView with id
 * menu_grid_view in the page root, and nulls it on unbind. Because the target is cleared first, a
 * second unbind throws.
 */
package com.lorbevex.pos.ui.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbevex.pos.R;
import com.lorbevex.pos.ui.widget.NoScrollGridView;

public final class MenuPlacementPagerAdapter$ViewHolder_ViewBinding implements Unbinder {
    private MenuPlacementPagerAdapter.ViewHolder target;

    public MenuPlacementPagerAdapter$ViewHolder_ViewBinding(MenuPlacementPagerAdapter.ViewHolder target, View source) {
        this.target = target;

        target.menuGrid = Utils.findRequiredViewAsType(source, R.id.menu_grid_view, "field 'menuGrid'", NoScrollGridView.class);
    }

    @Override
    public void unbind() {
        MenuPlacementPagerAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.menuGrid = null;
    }
}
