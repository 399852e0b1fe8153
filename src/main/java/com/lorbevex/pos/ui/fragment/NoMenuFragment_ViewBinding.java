/*
 * Binds the no-menu screen's sync and add-menu buttons to NoMenuFragment with ButterKnife. The
 * constructor looks up both buttons in the source view and forwards their debounced clicks to
 * onSyncBtnClick and onAddMenuBtnClick. It keeps each view so unbind can detach its listener.
 */
package com.lorbevex.pos.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbevex.pos.R;

public final class NoMenuFragment_ViewBinding implements Unbinder {
  private NoMenuFragment target;

  private View syncBtnView;

  private View addMenuBtnView;

  public NoMenuFragment_ViewBinding(final NoMenuFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, so both buttons must be in the
    // inflated layout.
    view = Utils.findRequiredView(source, R.id.no_menu_sync_btn, "method 'onSyncBtnClick'");
    syncBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSyncBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.no_menu_add_btn, "method 'onAddMenuBtnClick'");
    addMenuBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddMenuBtnClick();
      }
    });
  }

  @Override
  public void unbind() {
    // unbind may run only once: a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    syncBtnView.setOnClickListener(null);
    syncBtnView = null;
    addMenuBtnView.setOnClickListener(null);
    addMenuBtnView = null;
  }
}
