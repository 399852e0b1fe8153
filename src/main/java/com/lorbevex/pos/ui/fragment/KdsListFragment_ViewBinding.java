package com.lorbevex.pos.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbevex.pos.R;
import com.lorbevex.pos.ui.widget.RecyclerViewEmptySupport;

/**
 * Binds the KDS list and its empty view, and connects the add button to onClickRegister.
 */
public final class KdsListFragment_ViewBinding implements Unbinder {
  private KdsListFragment target;

  private View addClickView;

  public KdsListFragment_ViewBinding(final KdsListFragment target, View source) {
    this.target = target;

    target.kdsListView = Utils.findRequiredViewAsType(source, R.id.kds_list, "field 'kdsListView'", RecyclerViewEmptySupport.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.kds_empty, "field 'emptyView'", LinearLayout.class);
    View view = Utils.findRequiredView(source, R.id.kds_add_button, "method 'onClickRegister'");
    addClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRegister();
      }
    });
  }

  @Override
  public void unbind() {
    KdsListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.kdsListView = null;
    target.emptyView = null;

    addClickView.setOnClickListener(null);
    addClickView = null;
  }
}
