/*
 * Binds the android.R.id.list list view to the target fragment's orderListView field at
 * construction. unbind nulls it and throws on a second call, because target is cleared first.
 */
package com.lorbevex.pos.ui.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class QsrOrderListFragment_ViewBinding implements Unbinder {
  private QsrOrderListFragment target;

  public QsrOrderListFragment_ViewBinding(QsrOrderListFragment target, View source) {
    this.target = target;

    target.orderListView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'orderListView'", ListView.class);
  }

  @Override
  public void unbind() {
    QsrOrderListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderListView = null;
  }
}
