/*
 * Wraps a layout from which no child views are bound, so the binding holds only its LinearLayout
 * root. inflate creates R.layout.include_regi_check_list_label and bind checks and casts that
 * root.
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

public final class IncludeRegiCheckListLabelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private IncludeRegiCheckListLabelBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeRegiCheckListLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeRegiCheckListLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_regi_check_list_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeRegiCheckListLabelBinding bind(@NonNull View rootView) {
    // With no id lookups there is no missing-view path; this null test and the cast below, which
    // throws ClassCastException for a root that is not a LinearLayout, are the only checks.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new IncludeRegiCheckListLabelBinding((LinearLayout) rootView);
  }
}
