/*
 * Binds the receipt body layout and the print and edit buttons into the target fragment, routing
 * debounced button clicks to onClickPrint and onClickEdit. The button views are also held here so
 * unbind can detach their click listeners after clearing the fragment's fields. unbind may run
 * only once.
 */
package com.lorbevex.pos.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbevex.pos.R;

public final class ReceiptDetailFragment_ViewBinding implements Unbinder {
  private ReceiptDetailFragment target;

  private View printButtonView;
  private View editButtonView;

  public ReceiptDetailFragment_ViewBinding(final ReceiptDetailFragment target, View source) {
    this.target = target;

    View view;
    target.receiptBodyLayout = Utils.findRequiredViewAsType(source, R.id.receipt_detail_body_layout, "field 'receiptBodyLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.edit_receipt_menu_print, "field 'printButton' and method 'onClickPrint'");
    target.printButton = Utils.castView(view, R.id.edit_receipt_menu_print, "field 'printButton'", Button.class);
    printButtonView = view;
    // Repeat clicks that arrive before the debouncing listener re-enables itself are ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Print passes the clicked view through to the fragment; edit takes no arguments.
        target.onClickPrint(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_receipt_menu_edit, "field 'editButton' and method 'onClickEdit'");
    target.editButton = Utils.castView(view, R.id.edit_receipt_menu_edit, "field 'editButton'", Button.class);
    editButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEdit();
      }
    });
  }

  @Override
  public void unbind() {
    ReceiptDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.receiptBodyLayout = null;
    target.printButton = null;
    target.editButton = null;

    // Detaching the listeners drops their references to the fragment, so the buttons no longer
    // call into it after unbind.
    printButtonView.setOnClickListener(null);
    printButtonView = null;
    editButtonView.setOnClickListener(null);
    editButtonView = null;
  }
}
