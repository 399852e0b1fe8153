/*
 * Binds MenuPagerAdapter.ViewHolder's menuGrid to the menu_grid_view in a page's view and clears
 * that field again on unbind.
 */
package com.lorbevex.pos.ui.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbevex.pos.R;
import com.lorbevex.pos.ui.widget.NoScrollGridView;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public final class MenuPagerAdapter$ViewHolder_ViewBinding implements Unbinder {

    private MenuPagerAdapter.ViewHolder target;

    public MenuPagerAdapter$ViewHolder_ViewBinding(MenuPagerAdapter.ViewHolder target, View view) {
        this.target = target;
        // Throws if the view has no view with that id or it is not a NoScrollGridView.
        target.menuGrid = Utils.findRequiredViewAsType(view, R.id.menu_grid_view, "field 'menuGrid'", NoScrollGridView.class);
    }

    @Override
    public void unbind() {
        MenuPagerAdapter.ViewHolder target = this.target;
        // unbind works once; a second call throws because the target has already been dropped.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.menuGrid = null;
    }
}
