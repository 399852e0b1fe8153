package com.lorbevex.pos.ui.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbevex.pos.R;

/**
 * Binds the information list of the dialog.
 */
public final class InformationListDialogFragment_ViewBinding implements Unbinder {
  private InformationListDialogFragment target;

  public InformationListDialogFragment_ViewBinding(InformationListDialogFragment target,
      View source) {
    this.target = target;

    target.informationListView = Utils.findRequiredViewAsType(source, R.id.information_list, "field 'informationListView'", ListView.class);
  }

  @Override
  public void unbind() {
    InformationListDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.informationListView = null;
  }
}
