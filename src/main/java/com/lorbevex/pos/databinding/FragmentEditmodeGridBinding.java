/*
 * Wraps the fragment_editmode_grid layout, whose LinearLayout root has no bound child views, so
 * the binding exposes only that root through getRoot; both inflate overloads end in bind.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorbevex.pos.R;

public final class FragmentEditmodeGridBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FragmentEditmodeGridBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditmodeGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditmodeGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so attaching happens below only when asked; parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_editmode_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditmodeGridBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than LinearLayout fails this cast with ClassCastException.
    return new FragmentEditmodeGridBinding((LinearLayout) rootView);
  }
}
