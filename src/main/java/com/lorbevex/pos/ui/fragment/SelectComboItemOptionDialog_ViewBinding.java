/*
 * Butter Knife view binding for SelectComboItemOptionDialog. The constructor looks up the menu
 * name TextView and the OK and deselect views, and wires debounced click listeners to the target's
 * onClickOkButton and onClickDeselect. unbind clears the field and both listeners.
 */
package com.lorbevex.pos.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbevex.pos.R;

public final class SelectComboItemOptionDialog_ViewBinding implements Unbinder {
  private SelectComboItemOptionDialog target;

  private View view7f090139;

  private View view7f090267;

  public SelectComboItemOptionDialog_ViewBinding(SelectComboItemOptionDialog target) {
    // Binds against the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SelectComboItemOptionDialog_ViewBinding(final SelectComboItemOptionDialog target,
      View source) {
    this.target = target;

    View view;
    target.menuName = Utils.findRequiredViewAsType(source, R.id.combo_menu_name, "field 'menuName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.combo_menu_option_ok, "method 'onClickOkButton'");
    view7f090139 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOkButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.deselect_combo_item, "method 'onClickDeselect'");
    view7f090267 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDeselect();
      }
    });
  }

  @Override
  public void unbind() {
    SelectComboItemOptionDialog target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menuName = null;

    view7f090139.setOnClickListener(null);
    view7f090139 = null;
    view7f090267.setOnClickListener(null);
    view7f090267 = null;
  }
}
