/*
 * Wraps a layout whose RelativeLayout root has no children exposed by id, so the binding offers
 * only getRoot. inflate builds the layout and bind wraps the root, with a single null check as its
 * only validation.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorbevex.pos.R;

public final class ActivityReprintFailedOrderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ActivityReprintFailedOrderBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReprintFailedOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReprintFailedOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_reprint_failed_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReprintFailedOrderBinding bind(@NonNull View rootView) {
    // No child lookups happen, so a null root is the only failure bind checks. The message is just
    // the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast fails with ClassCastException if the view passed in is not a RelativeLayout.
    return new ActivityReprintFailedOrderBinding((RelativeLayout) rootView);
  }
}
