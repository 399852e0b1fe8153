/*
 * Looks up the print-failure list, message text, order-or-cancel label and failure-possibility
 * note in the dialog's layout and assigns them to a PrintErrorOrderDataDialogFragment; unbind
 * clears all four.
 */
package com.lorbevex.pos.ui.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbevex.pos.R;

public final class PrintErrorOrderDataDialogFragment_ViewBinding implements Unbinder {
  private PrintErrorOrderDataDialogFragment target;

  public PrintErrorOrderDataDialogFragment_ViewBinding(PrintErrorOrderDataDialogFragment target,
      View source) {
    this.target = target;

    // Each required lookup throws, naming the field, when its id is absent from source or the view
    // has another type, so a layout lacking any of the four ids fails at bind time.
    target.listView = Utils.findRequiredViewAsType(source, R.id.print_failure_list, "field 'listView'", ListView.class);
    target.messageView = Utils.findRequiredViewAsType(source, R.id.print_failure_message, "field 'messageView'", TextView.class);
    target.orderOrCancelItemTextView = Utils.findRequiredViewAsType(source, R.id.print_failure_order_message, "field 'orderOrCancelItemTextView'", TextView.class);
    target.possibilityOfPrintFailureMessageView = Utils.findRequiredViewAsType(source, R.id.print_failure_possibility_of_print_failure_message, "field 'possibilityOfPrintFailureMessageView'", TextView.class);
  }

  @Override
  public void unbind() {
    PrintErrorOrderDataDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target makes a repeated unbind throw instead of clearing twice.
    this.target = null;

    target.listView = null;
    target.messageView = null;
    target.orderOrCancelItemTextView = null;
    target.possibilityOfPrintFailureMessageView = null;
  }
}
