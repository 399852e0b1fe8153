/*
 * Finds the currentRegiText text view and the listView list view in the given root view and stores
 * them in the target fragment's fields. unbind clears both fields and may run only once.
 */
package com.lorbevex.pos.ui.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbevex.pos.R;

public final class PrinterBackupListDialogFragment_ViewBinding implements Unbinder {
  private PrinterBackupListDialogFragment target;

  public PrinterBackupListDialogFragment_ViewBinding(PrinterBackupListDialogFragment target,
      View source) {
    this.target = target;

    target.currentRegiText = Utils.findRequiredViewAsType(source, R.id.current_regi, "field 'currentRegiText'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.regi_list, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    PrinterBackupListDialogFragment target = this.target;
    // A second unbind finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.currentRegiText = null;
    target.listView = null;
  }
}
