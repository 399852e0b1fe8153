/*
 * Looks up the menu name text, menu option text and package number list in an inflated layout and
 * stores them in a PackageNumSelectDialogFragment's fields, then clears those fields again on
 * unbind.
 */
package com.lorbevex.pos.ui.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbevex.pos.R;

public final class PackageNumSelectDialogFragment_ViewBinding implements Unbinder {
  private PackageNumSelectDialogFragment target;

  /**
   * Each required lookup throws, naming the field, when the id is absent from source or the view
   * has another type, so the layout must contain all three ids.
   */
  public PackageNumSelectDialogFragment_ViewBinding(PackageNumSelectDialogFragment target,
      View source) {
    this.target = target;

    target.menuNameText = Utils.findRequiredViewAsType(source, R.id.menu_name, "field 'menuNameText'", TextView.class);
    target.menuOptionText = Utils.findRequiredViewAsType(source, R.id.menu_option, "field 'menuOptionText'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.package_num_list, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    PackageNumSelectDialogFragment target = this.target;
    // A second unbind throws instead of passing silently, because target was nulled on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menuNameText = null;
    target.menuOptionText = null;
    target.listView = null;
  }
}
