/*
 * Binds a layout made of a single TextView. The root is cast and stored twice, as the private root
 * and as passwordRequestMessage, so both names point to one view. Inflate creates the view
 * detached, adds it to the parent only if asked, and then calls bind.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorbevex.pos.R;

public final class FragmentDialogAbstractAlertMessageBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView passwordRequestMessage;

  private FragmentDialogAbstractAlertMessageBinding(@NonNull TextView rootView,
      @NonNull TextView passwordRequestMessage) {
    this.rootView = rootView;
    this.passwordRequestMessage = passwordRequestMessage;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogAbstractAlertMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogAbstractAlertMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the TextView. The manual addView below needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_dialog_abstract_alert_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogAbstractAlertMessageBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the cast and produce a binding whose fields are
    // null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This is not a child lookup. The root itself is the message view, and a non-TextView root
    // throws ClassCastException.
    TextView passwordRequestMessage = (TextView) rootView;

    return new FragmentDialogAbstractAlertMessageBinding((TextView) rootView,
        passwordRequestMessage);
  }
}
