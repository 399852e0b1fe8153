/*
 * Binds the six input and label views of an EditReceiptDialogFragment's layout into that
 * fragment's fields, and clears them again on unbind. The constructor looks up each view by id
 * under source and stores it in the target. unbind nulls the same fields and drops the target
 * reference, so it can succeed only once.
 */
package com.lorbevex.pos.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbevex.pos.R;

public final class EditReceiptDialogFragment_ViewBinding implements Unbinder {
  private EditReceiptDialogFragment target;

  public EditReceiptDialogFragment_ViewBinding(EditReceiptDialogFragment target, View source) {
    this.target = target;

    // Each lookup throws if source has no view with that id or the view is not of the given class;
    // the quoted string names the field in that error.
    target.cashierSpinner = Utils.findRequiredViewAsType(source, R.id.edit_receipt_spn_select_cashier, "field 'cashierSpinner'", Spinner.class);
    target.symbolSpinner = Utils.findRequiredViewAsType(source, R.id.edit_receipt_spn_plus_minus, "field 'symbolSpinner'", Spinner.class);
    target.editValue = Utils.findRequiredViewAsType(source, R.id.edit_receipt_value, "field 'editValue'", EditText.class);
    target.inputPassword = Utils.findRequiredViewAsType(source, R.id.edit_receipt_password, "field 'inputPassword'", EditText.class);
    target.inputNote = Utils.findRequiredViewAsType(source, R.id.detail_receipt_edit_note, "field 'inputNote'", EditText.class);
    target.noteCnt = Utils.findRequiredViewAsType(source, R.id.edit_receipt_edit_note_cnt, "field 'noteCnt'", TextView.class);
  }

  @Override
  public void unbind() {
    EditReceiptDialogFragment target = this.target;
    // A second call fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cashierSpinner = null;
    target.symbolSpinner = null;
    target.editValue = null;
    target.inputPassword = null;
    target.inputNote = null;
    target.noteCnt = null;
  }
}
