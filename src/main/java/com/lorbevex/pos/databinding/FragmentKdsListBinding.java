/*
 * Holds typed references to the views of the fragment_kds_list layout: a Button, an empty-state
 * LinearLayout and a RecyclerViewEmptySupport list under a RelativeLayout root. inflate builds the
 * view tree and hands it to bind, and bind can also be called alone on a tree inflated elsewhere.
 * bind either returns a binding with every field set or throws, so no field of a returned binding
 * is null.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;
import com.lorbevex.pos.ui.widget.RecyclerViewEmptySupport;

public final class FragmentKdsListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonRegister;

  @NonNull
  public final LinearLayout kdsEmpty;

  @NonNull
  public final RecyclerViewEmptySupport kdsList;

  private FragmentKdsListBinding(@NonNull RelativeLayout rootView, @NonNull Button buttonRegister,
      @NonNull LinearLayout kdsEmpty, @NonNull RecyclerViewEmptySupport kdsList) {
    this.rootView = rootView;
    this.buttonRegister = buttonRegister;
    this.kdsEmpty = kdsEmpty;
    this.kdsList = kdsList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKdsListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no parent-derived layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKdsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for the
    // parent's type without adding the view, and the view is then added explicitly below, so
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_kds_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKdsListBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.button_register;
      Button buttonRegister = ViewBindings.findChildViewById(rootView, id);
      if (buttonRegister == null) {
        break missingId;
      }

      id = R.id.kds_empty;
      LinearLayout kdsEmpty = ViewBindings.findChildViewById(rootView, id);
      if (kdsEmpty == null) {
        break missingId;
      }

      id = R.id.kds_list;
      RecyclerViewEmptySupport kdsList = ViewBindings.findChildViewById(rootView, id);
      if (kdsList == null) {
        break missingId;
      }

      return new FragmentKdsListBinding((RelativeLayout) rootView, buttonRegister, kdsEmpty,
          kdsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
