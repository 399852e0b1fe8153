/*
 * Binds the list view with the platform id android.R.id.list to the target fragment's
 * categoryListView field, failing when the root view lacks it. unbind clears the field and throws
 * if it runs twice.
 */
package com.lorbevex.pos.ui.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class QsrCategoryListForMenuPlacementFragment_ViewBinding implements Unbinder {
  private QsrCategoryListForMenuPlacementFragment target;

  public QsrCategoryListForMenuPlacementFragment_ViewBinding(
      QsrCategoryListForMenuPlacementFragment target, View source) {
    this.target = target;

    target.categoryListView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'categoryListView'", ListView.class);
  }

  @Override
  public void unbind() {
    QsrCategoryListForMenuPlacementFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryListView = null;
  }
}
