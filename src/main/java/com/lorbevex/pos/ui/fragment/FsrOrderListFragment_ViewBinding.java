/*
 * Attaches an FsrOrderListFragment's orderListView field to the framework list id
 * android.R.id.list under source, and nulls it on unbind, which may be called only once.
 */
package com.lorbevex.pos.ui.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class FsrOrderListFragment_ViewBinding implements Unbinder {
  private FsrOrderListFragment target;

  public FsrOrderListFragment_ViewBinding(FsrOrderListFragment target, View source) {
    this.target = target;

    // Fails with an exception if source holds no ListView with that id.
    target.orderListView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'orderListView'", ListView.class);
  }

  @Override
  public void unbind() {
    FsrOrderListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderListView = null;
  }
}
