/*
 * Connects the menu placement row holder's view fields to child views, found by id in the given
 * root, and clears them again on unbind. The constructor fills all seven fields. unbind nulls them
 * and can succeed only once.
 */
package com.lorbevex.pos.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbevex.pos.R;

public final class MenuPlacementAdapter$ViewHolder_ViewBinding implements Unbinder {
    private MenuPlacementAdapter.ViewHolder target;

    /**
     * Each lookup throws, naming the field, if the id is missing from the layout or the view has
     * the wrong class. A layout without one of these ids therefore fails at bind time.
     * categoryColor is looked up as a plain View, so its class is not checked.
     */
    public MenuPlacementAdapter$ViewHolder_ViewBinding(MenuPlacementAdapter.ViewHolder target, View source) {
        this.target = target;

        target.categoryColor = Utils.findRequiredView(source, R.id.category_color_view, "field 'categoryColor'");
        target.menuName = Utils.findRequiredViewAsType(source, R.id.menu_name_text, "field 'menuName'", TextView.class);
        target.menuInfo = Utils.findRequiredViewAsType(source, R.id.menu_info, "field 'menuInfo'", LinearLayout.class);
        target.unplacedMenu = Utils.findRequiredViewAsType(source, R.id.grid_unplaced_menu, "field 'unplacedMenu'", RelativeLayout.class);
        target.gridMenu = Utils.findRequiredViewAsType(source, R.id.grid_menu_info, "field 'gridMenu'", LinearLayout.class);
        target.mark = Utils.findRequiredViewAsType(source, R.id.menu_selected_mark, "field 'mark'", ImageView.class);
        target.description = Utils.findRequiredViewAsType(source, R.id.menu_move_description, "field 'description'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is cleared before the fields, so a second unbind sees null and throws instead
        // of doing nothing.
        MenuPlacementAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.categoryColor = null;
        target.menuName = null;
        target.menuInfo = null;
        target.unplacedMenu = null;
        target.gridMenu = null;
        target.mark = null;
        target.description = null;
    }
}
