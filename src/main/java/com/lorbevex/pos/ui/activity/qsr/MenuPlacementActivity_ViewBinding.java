/*
 * Routes clicks on the complete_to_set_position view to MenuPlacementActivity.onClickExit, and
 * unbind removes that listener. The view itself is held only by this binding, not by the activity.
 */
package com.lorbevex.pos.ui.activity.qsr;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbevex.pos.R;

public final class MenuPlacementActivity_ViewBinding implements Unbinder {
  private MenuPlacementActivity target;

  private View view7f09067a;

  public MenuPlacementActivity_ViewBinding(MenuPlacementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MenuPlacementActivity_ViewBinding(final MenuPlacementActivity target, View source) {
    this.target = target;

    View view;
    // Although no activity field is assigned, findRequiredView still throws if the id is absent,
    // so the layout must contain this view.
    view = Utils.findRequiredView(source, R.id.complete_to_set_position, "method 'onClickExit'");
    view7f09067a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickExit();
      }
    });
  }

  @Override
  public void unbind() {
    MenuPlacementActivity target = this.target;
    // unbind may run only once. With no activity fields to clear, it only detaches the listener.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    view7f09067a.setOnClickListener(null);
    view7f09067a = null;
  }
}
