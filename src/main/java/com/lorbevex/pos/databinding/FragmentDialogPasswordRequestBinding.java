/*
 * Holds typed references into the password request layout: an EditText for input and two TextViews
 * for the request message and an input error message. Callers inflate or bind, and bind finds the
 * three children in order. If any one is absent, construction stops with a NullPointerException
 * that names its resource id.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class FragmentDialogPasswordRequestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText passwordEditText;

  @NonNull
  public final TextView passwordInputErrorMessage;

  @NonNull
  public final TextView passwordRequestMessage;

  private FragmentDialogPasswordRequestBinding(@NonNull LinearLayout rootView,
      @NonNull EditText passwordEditText, @NonNull TextView passwordInputErrorMessage,
      @NonNull TextView passwordRequestMessage) {
    this.rootView = rootView;
    this.passwordEditText = passwordEditText;
    this.passwordInputErrorMessage = passwordInputErrorMessage;
    this.passwordRequestMessage = passwordRequestMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * This form inflates without a parent, so the root gets no parent-derived layout params and is
   * not attached anywhere. Callers must add getRoot() to a container themselves.
   */
  @NonNull
  public static FragmentDialogPasswordRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogPasswordRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the new root rather than the parent.
    // Attaching happens afterwards through addView, which needs a non-null parent when the flag is
    // true.
    View root = inflater.inflate(R.layout.fragment_dialog_password_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogPasswordRequestBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in the order edit text, error message, request message. The first null breaks
    // out, so only one missing id is reported even if several are absent.
    missingId: {
      id = R.id.password_edit_text;
      EditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.password_input_error_message;
      TextView passwordInputErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (passwordInputErrorMessage == null) {
        break missingId;
      }

      id = R.id.password_request_message;
      TextView passwordRequestMessage = ViewBindings.findChildViewById(rootView, id);
      if (passwordRequestMessage == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here, after all children were found.
      return new FragmentDialogPasswordRequestBinding((LinearLayout) rootView, passwordEditText,
          passwordInputErrorMessage, passwordRequestMessage);
    }
    // Reached only by a break, so id holds the last id assigned, which is the one whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
