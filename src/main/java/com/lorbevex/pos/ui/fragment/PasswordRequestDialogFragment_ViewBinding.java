/*
 * Binds the password dialog's error message, prompt text and edit field into the fragment and
 * attaches a TextWatcher that calls onPasswordEditTextChanged on every text change. unbind clears
 * those fields and detaches the same watcher, so the fragment's handler is no longer reached once
 * its view is gone.
 */
package com.lorbevex.pos.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbevex.pos.R;

public class PasswordRequestDialogFragment_ViewBinding implements Unbinder {
  private PasswordRequestDialogFragment target;

  /**
   * Kept here because the fragment's field is nulled in unbind before the watcher is removed from
   * this view.
   */
  private View editTextView;
  private TextWatcher editTextWatcher;

  public PasswordRequestDialogFragment_ViewBinding(final PasswordRequestDialogFragment target, View source) {
    this.target = target;

    target.errorMessage = Utils.findRequiredViewAsType(source, R.id.password_input_error_message, "field 'errorMessage'", TextView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.password_request_message, "field 'text'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.password_edit_text, "field 'editText' and method 'onPasswordEditTextChanged'");
    target.editText = Utils.castView(view, R.id.password_edit_text, "field 'editText'", EditText.class);
    editTextView = view;
    // Only onTextChanged forwards to the fragment; the before and after callbacks do nothing.
    editTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onPasswordEditTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(editTextWatcher);
  }

  @Override
  public void unbind() {
    PasswordRequestDialogFragment target = this.target;
    // A repeated unbind throws, since target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.errorMessage = null;
    target.text = null;
    target.editText = null;

    ((TextView) editTextView).removeTextChangedListener(editTextWatcher);
    editTextWatcher = null;
    editTextView = null;
  }
}
