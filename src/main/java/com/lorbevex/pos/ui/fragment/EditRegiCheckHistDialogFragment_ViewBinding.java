/*
 * Connects an EditRegiCheckHistDialogFragment to the reason input and its counter label in its
 * layout, and disconnects them again. The constructor fills both fields from source, and unbind
 * nulls them and can run only once.
 */
package com.lorbevex.pos.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbevex.pos.R;

public final class EditRegiCheckHistDialogFragment_ViewBinding implements Unbinder {
  private EditRegiCheckHistDialogFragment target;

  public EditRegiCheckHistDialogFragment_ViewBinding(EditRegiCheckHistDialogFragment target,
      View source) {
    this.target = target;

    // Throws if the id is missing under source or the view has another type.
    target.inputReason = Utils.findRequiredViewAsType(source, R.id.edit_regi_check_hist_reason, "field 'inputReason'", EditText.class);
    target.reasonCnt = Utils.findRequiredViewAsType(source, R.id.edit_regi_check_hist_reason_cnt, "field 'reasonCnt'", TextView.class);
  }

  @Override
  public void unbind() {
    EditRegiCheckHistDialogFragment target = this.target;
    // A repeated unbind throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputReason = null;
    target.reasonCnt = null;
  }
}
