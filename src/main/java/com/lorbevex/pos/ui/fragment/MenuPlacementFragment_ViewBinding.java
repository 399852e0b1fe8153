/*
 * Binds MenuPlacementFragment's menu pager and page control from the inflated layout and clears
 * both on unbind.
 */
package com.lorbevex.pos.ui.fragment;

import android.view.View;
import android.widget.GridView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbevex.pos.R;

public final class MenuPlacementFragment_ViewBinding implements Unbinder {
  private MenuPlacementFragment target;

  public MenuPlacementFragment_ViewBinding(MenuPlacementFragment target, View source) {
    this.target = target;

    // Both lookups are required, so binding fails if either view is missing or has another type.
    target.menuPager = Utils.findRequiredViewAsType(source, R.id.menu_pager, "field 'menuPager'", ViewPager.class);
    target.menuPageControl = Utils.findRequiredViewAsType(source, R.id.page_control_menu, "field 'menuPageControl'", GridView.class);
  }

  @Override
  public void unbind() {
    MenuPlacementFragment target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menuPager = null;
    target.menuPageControl = null;
  }
}
