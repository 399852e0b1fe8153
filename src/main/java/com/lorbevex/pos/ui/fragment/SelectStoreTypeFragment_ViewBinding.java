/*
 * Binds two clickable panes and two checkboxes from the source view into the fragment. A click on
 * each pane goes to onClickLeftPane or onClickRightPane through ButterKnife's debouncing listener.
 * The pane views are also kept in this binding, so unbind can null the fragment fields and then
 * detach both click listeners.
 */
package com.lorbevex.pos.ui.fragment;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbevex.pos.R;

public final class SelectStoreTypeFragment_ViewBinding implements Unbinder {
  private SelectStoreTypeFragment target;

  private View view7f0903f9;

  private View view7f090673;

  public SelectStoreTypeFragment_ViewBinding(final SelectStoreTypeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if left_pane is missing. The same view becomes the leftPane field
    // and the click source.
    view = Utils.findRequiredView(source, R.id.left_pane, "field 'leftPane' and method 'onClickLeftPane'");
    target.leftPane = view;
    view7f0903f9 = view;
    // DebouncingOnClickListener drops a click that arrives before a previous debounced click has
    // been released, so a fast double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLeftPane();
      }
    });
    view = Utils.findRequiredView(source, R.id.right_pane, "field 'rightPane' and method 'onClickRightPane'");
    target.rightPane = view;
    view7f090673 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRightPane();
      }
    });
    // The checkboxes get no listener here, so unbind only has to null them.
    target.leftCbx = Utils.findRequiredViewAsType(source, R.id.left_cbx, "field 'leftCbx'", CheckBox.class);
    target.rightCbx = Utils.findRequiredViewAsType(source, R.id.right_cbx, "field 'rightCbx'", CheckBox.class);
  }

  @Override
  public void unbind() {
    SelectStoreTypeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null first means a second unbind throws instead of clearing the fields
    // twice.
    this.target = null;

    target.leftPane = null;
    target.rightPane = null;
    target.leftCbx = null;
    target.rightCbx = null;

    view7f0903f9.setOnClickListener(null);
    view7f0903f9 = null;
    view7f090673.setOnClickListener(null);
    view7f090673 = null;
  }
}
