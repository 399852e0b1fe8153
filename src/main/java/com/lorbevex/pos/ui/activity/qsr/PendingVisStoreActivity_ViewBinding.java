/*
 * Gives a PendingVisStoreActivity its gridView field and sends clicks on back_btn to onCloseClick.
 * unbind nulls gridView and removes the back button's listener, and may be called only once.
 */
package com.lorbevex.pos.ui.activity.qsr;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbevex.pos.R;

public final class PendingVisStoreActivity_ViewBinding implements Unbinder {
  private PendingVisStoreActivity target;

  private View view7f090591;

  /**
   * Resolves views from the decor view, so the layout must already be inflated.
   */
  public PendingVisStoreActivity_ViewBinding(PendingVisStoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PendingVisStoreActivity_ViewBinding(final PendingVisStoreActivity target, View source) {
    this.target = target;

    View view;
    // Throws if pending_grid is missing or is not a GridView.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.pending_grid, "field 'gridView'", GridView.class);
    // The back button is not stored on the activity; this binding keeps it only to clear the
    // listener later.
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onCloseClick'");
    view7f090591 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
  }

  @Override
  public void unbind() {
    PendingVisStoreActivity target = this.target;
    // Clearing target first makes any repeat unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;

    view7f090591.setOnClickListener(null);
    view7f090591 = null;
  }
}
