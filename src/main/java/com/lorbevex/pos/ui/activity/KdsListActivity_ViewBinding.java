/*
 * Sends clicks on the kds_list_button_add and kds_list_button_release views to KdsListActivity's
 * onClickRegister and onClickReset. No view is stored on the activity, so unbind only checks that
 * it has not run before, clears target and removes the two listeners.
 */
package com.lorbevex.pos.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbevex.pos.R;

public final class KdsListActivity_ViewBinding implements Unbinder {
  private KdsListActivity target;

  private View view7f0900c6;

  private View view7f0900c7;

  /**
   * This searches the window's decor view, which must already hold the activity's layout.
   */
  public KdsListActivity_ViewBinding(KdsListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public KdsListActivity_ViewBinding(final KdsListActivity target, View source) {
    this.target = target;

    View view;
    // The description names only the method because this view is not assigned to a field. A
    // missing id still throws IllegalStateException.
    view = Utils.findRequiredView(source, R.id.kds_list_button_add, "method 'onClickRegister'");
    view7f0900c6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRegister();
      }
    });
    view = Utils.findRequiredView(source, R.id.kds_list_button_release, "method 'onClickReset'");
    view7f0900c7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReset();
      }
    });
  }

  @Override
  public void unbind() {
    // A second call to unbind throws here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    // The listeners hold the activity, so removing them keeps these views from holding it after
    // unbind.
    view7f0900c6.setOnClickListener(null);
    view7f0900c6 = null;
    view7f0900c7.setOnClickListener(null);
    view7f0900c7 = null;
  }
}
