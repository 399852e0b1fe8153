/*
 * Binds a ViewPager and a TabLayout to fields of KdsStatusActivity and sends clicks on the
 * action-bar back and update views to onClickActionbarBack and onClickActionbarUpdate. The
 * constructor finds the views and attaches the listeners. unbind, which is allowed once, nulls
 * both fields and removes both listeners.
 */
package com.lorbevex.pos.ui.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbevex.pos.R;
import com.google.android.material.tabs.TabLayout;

public final class KdsStatusActivity_ViewBinding implements Unbinder {
  private KdsStatusActivity target;

  private View view7f0903d0;

  private View view7f0903d1;

  /**
   * The decor view is the search root, so setContentView must have run before this constructor.
   */
  public KdsStatusActivity_ViewBinding(KdsStatusActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public KdsStatusActivity_ViewBinding(final KdsStatusActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view that is not a ViewPager or TabLayout makes the lookup throw
    // IllegalStateException, naming the field.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.kds_status_view_pager, "field 'viewPager'", ViewPager.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.kds_status_tabs, "field 'tabs'", TabLayout.class);
    // The action-bar views are not fields of the activity; this binding keeps the only reference,
    // which it needs to remove the listener.
    view = Utils.findRequiredView(source, R.id.kds_status_actionbar_back, "method 'onClickActionbarBack'");
    view7f0903d0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickActionbarBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.kds_status_actionbar_update, "method 'onClickActionbarUpdate'");
    view7f0903d1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickActionbarUpdate();
      }
    });
  }

  @Override
  public void unbind() {
    KdsStatusActivity target = this.target;
    // This guard makes a second unbind fail instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabs = null;

    // The listeners capture the activity, so they are removed to keep the views from holding it.
    view7f0903d0.setOnClickListener(null);
    view7f0903d0 = null;
    view7f0903d1.setOnClickListener(null);
    view7f0903d1 = null;
  }
}
