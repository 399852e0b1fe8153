/*
 * Binds the password-setup button, two password inputs and the two TextInputLayout views around
 * them to fields of SetupLoginPasswordActivity, and sends button clicks to clickSetUpPassword. The
 * constructor finds the views and attaches the listener. unbind, which is allowed once, nulls the
 * five fields and removes the listener.
 */
package com.lorbevex.pos.ui.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbevex.pos.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class SetupLoginPasswordActivity_ViewBinding implements Unbinder {
  private SetupLoginPasswordActivity target;

  private View view7f0906c3;

  /**
   * This searches the decor view, so the activity's layout must already be set.
   */
  public SetupLoginPasswordActivity_ViewBinding(SetupLoginPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetupLoginPasswordActivity_ViewBinding(final SetupLoginPasswordActivity target,
      View source) {
    this.target = target;

    View view;
    // The button is found once and cast for the field, and the uncast View is kept so unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.setup_login_password_btn, "field 'setupButton' and method 'clickSetUpPassword'");
    target.setupButton = Utils.castView(view, R.id.setup_login_password_btn, "field 'setupButton'", Button.class);
    view7f0906c3 = view;
    // A rapid second tap is dropped until click handling is re-enabled on the main thread, so
    // clickSetUpPassword runs once per double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSetUpPassword();
      }
    });
    // The inputs and their layouts are bound separately, and each lookup throws
    // IllegalStateException if the view under the id is not of the requested type.
    target.loginPassword1 = Utils.findRequiredViewAsType(source, R.id.login_password1, "field 'loginPassword1'", TextInputEditText.class);
    target.loginPassword2 = Utils.findRequiredViewAsType(source, R.id.login_password2, "field 'loginPassword2'", TextInputEditText.class);
    target.layoutPassword1 = Utils.findRequiredViewAsType(source, R.id.layout_password1, "field 'layoutPassword1'", TextInputLayout.class);
    target.layoutPassword2 = Utils.findRequiredViewAsType(source, R.id.layout_password2, "field 'layoutPassword2'", TextInputLayout.class);
  }

  @Override
  public void unbind() {
    SetupLoginPasswordActivity target = this.target;
    // A second unbind fails here because this.target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.setupButton = null;
    target.loginPassword1 = null;
    target.loginPassword2 = null;
    target.layoutPassword1 = null;
    target.layoutPassword2 = null;

    // The listener refers to the activity, so it is removed before the reference is dropped.
    view7f0906c3.setOnClickListener(null);
    view7f0906c3 = null;
  }
}
