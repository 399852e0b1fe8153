/*
 * Wraps the change-table dialog header margin layout, binding nothing but its LinearLayout root.
 * inflate creates the view, and bind only null-checks and casts it before calling the private
 * constructor.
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

/**
 * A view binding class for the change_table_dialog_header_margin.xml layout file.
 *
 * <p> This class is used to bind the views in the change_table_dialog_header_margin layout.
 */
public final class ChangeTableDialogHeaderMarginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ChangeTableDialogHeaderMarginBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangeTableDialogHeaderMarginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangeTableDialogHeaderMarginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, which bind needs. The
    // optional addView then attaches it, and it requires a non-null parent whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.change_table_dialog_header_margin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangeTableDialogHeaderMarginBinding bind(@NonNull View rootView) {
    // Null is rejected here before the cast. A root of another type then throws ClassCastException
    // at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ChangeTableDialogHeaderMarginBinding((LinearLayout) rootView);
  }
}
