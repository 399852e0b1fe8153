/*
 * Wraps the item_order_discount_spinner_dropdown layout, whose whole content is a single
 * CheckedTextView used as the root. There are no children to find, so bind only checks the view
 * for null and casts it.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorbevex.pos.R;

public final class ItemOrderDiscountSpinnerDropdownBinding implements ViewBinding {
  @NonNull
  private final CheckedTextView rootView;

  private ItemOrderDiscountSpinnerDropdownBinding(@NonNull CheckedTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CheckedTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderDiscountSpinnerDropdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderDiscountSpinnerDropdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_order_discount_spinner_dropdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderDiscountSpinnerDropdownBinding bind(@NonNull View rootView) {
    // With no child lookups, this explicit check is the only guard against a null view before the
    // cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    return new ItemOrderDiscountSpinnerDropdownBinding((CheckedTextView) rootView);
  }
}
