/*
 * Gives typed access to a screen for setting a login password: a header bar with title, two
 * text-input layouts with their two edit fields, two labels and a submit button. inflate creates
 * the layout and passes its root to bind. bind can also wrap an already inflated view. bind finds
 * each of the nine children by id in declaration order and stops at the first one missing,
 * throwing with that id's resource name. A successful bind leaves every public field non-null, so
 * callers read the fields without null checks.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivitySetupLoginPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout actionbarHeader;

  @NonNull
  public final TextView actionbarTitleName;

  @NonNull
  public final TextInputLayout layoutPassword1;

  @NonNull
  public final TextInputLayout layoutPassword2;

  @NonNull
  public final TextInputEditText loginPassword1;

  @NonNull
  public final TextInputEditText loginPassword2;

  @NonNull
  public final Button setupLoginPasswordBtn;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  private ActivitySetupLoginPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout actionbarHeader, @NonNull TextView actionbarTitleName,
      @NonNull TextInputLayout layoutPassword1, @NonNull TextInputLayout layoutPassword2,
      @NonNull TextInputEditText loginPassword1, @NonNull TextInputEditText loginPassword2,
      @NonNull Button setupLoginPasswordBtn, @NonNull TextView text1, @NonNull TextView text2) {
    this.rootView = rootView;
    this.actionbarHeader = actionbarHeader;
    this.actionbarTitleName = actionbarTitleName;
    this.layoutPassword1 = layoutPassword1;
    this.layoutPassword2 = layoutPassword2;
    this.loginPassword1 = loginPassword1;
    this.loginPassword2 = loginPassword2;
    this.setupLoginPasswordBtn = setupLoginPasswordBtn;
    this.text1 = text1;
    this.text2 = text2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetupLoginPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetupLoginPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the LinearLayout root itself. Passing true would
    // return parent instead, and the cast in bind would then apply to the wrong view.
    View root = inflater.inflate(R.layout.activity_setup_login_password, parent, false);
    // addView is called directly on parent, so a null parent combined with attachToParent true
    // throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetupLoginPasswordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup below stores its id first. Any break therefore leaves id pointing at the first
    // missing child. With layout_password2 and text2 both absent, the message names
    // layout_password2 because it is checked earlier.
    missingId: {
      id = R.id.actionbar_header;
      RelativeLayout actionbarHeader = ViewBindings.findChildViewById(rootView, id);
      if (actionbarHeader == null) {
        break missingId;
      }

      id = R.id.actionbar_title_name;
      TextView actionbarTitleName = ViewBindings.findChildViewById(rootView, id);
      if (actionbarTitleName == null) {
        break missingId;
      }

      id = R.id.layout_password1;
      TextInputLayout layoutPassword1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutPassword1 == null) {
        break missingId;
      }

      id = R.id.layout_password2;
      TextInputLayout layoutPassword2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutPassword2 == null) {
        break missingId;
      }

      // The edit fields are looked up separately from their TextInputLayout wrappers. A layout
      // containing the wrappers but not these ids still fails at this step.
      id = R.id.login_password1;
      TextInputEditText loginPassword1 = ViewBindings.findChildViewById(rootView, id);
      if (loginPassword1 == null) {
        break missingId;
      }

      id = R.id.login_password2;
      TextInputEditText loginPassword2 = ViewBindings.findChildViewById(rootView, id);
      if (loginPassword2 == null) {
        break missingId;
      }

      id = R.id.setup_login_password_btn;
      Button setupLoginPasswordBtn = ViewBindings.findChildViewById(rootView, id);
      if (setupLoginPasswordBtn == null) {
        break missingId;
      }

      // R here is the app's own R class, so text1 and text2 resolve to this app's resource ids
      // rather than android.R.id.text1.
      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed. The root must be a LinearLayout or this cast
      // throws ClassCastException.
      return new ActivitySetupLoginPasswordBinding((LinearLayout) rootView, actionbarHeader,
          actionbarTitleName, layoutPassword1, layoutPassword2, loginPassword1, loginPassword2,
          setupLoginPasswordBtn, text1, text2);
    }
    // getResourceName gives a readable name for the failing id, and the NullPointerException
    // carries it in its message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
