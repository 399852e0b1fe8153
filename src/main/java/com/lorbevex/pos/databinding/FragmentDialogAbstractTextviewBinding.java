/*
 * Binds a layout that is a single EditText. The root is cast once and held both as the private
 * root and as passwordEditText, so both refer to the same field. Inflation and optional attachment
 * follow the same inflate-then-bind path as the other bindings.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorbevex.pos.R;

public final class FragmentDialogAbstractTextviewBinding implements ViewBinding {
  @NonNull
  private final EditText rootView;

  @NonNull
  public final EditText passwordEditText;

  private FragmentDialogAbstractTextviewBinding(@NonNull EditText rootView,
      @NonNull EditText passwordEditText) {
    this.rootView = rootView;
    this.passwordEditText = passwordEditText;
  }

  @Override
  @NonNull
  public EditText getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogAbstractTextviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogAbstractTextviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the EditText itself; addView below then attaches it, and
    // needs a parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_dialog_abstract_textview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogAbstractTextviewBinding bind(@NonNull View rootView) {
    // Stops a null root from slipping through the cast and leaving both fields null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than EditText fails here with ClassCastException.
    EditText passwordEditText = (EditText) rootView;

    return new FragmentDialogAbstractTextviewBinding((EditText) rootView, passwordEditText);
  }
}
