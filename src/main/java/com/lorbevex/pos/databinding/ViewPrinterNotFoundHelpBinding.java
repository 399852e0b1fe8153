/*
 * Gives typed access to the view_printer_not_found_help layout, binding only its LinearLayout root
 * and no children by id. inflate builds the tree and passes it to bind, which checks only for a
 * null root before casting.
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

public final class ViewPrinterNotFoundHelpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewPrinterNotFoundHelpBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPrinterNotFoundHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPrinterNotFoundHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_printer_not_found_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPrinterNotFoundHelpBinding bind(@NonNull View rootView) {
    // With no child ids to look up, a null root is the only missing-view case, and it is reported
    // as "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another type throws ClassCastException here.
    return new ViewPrinterNotFoundHelpBinding((LinearLayout) rootView);
  }
}
