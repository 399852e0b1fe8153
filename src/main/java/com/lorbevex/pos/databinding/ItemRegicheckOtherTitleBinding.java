/*
 * Wraps the item_regicheck_other_title layout, whose whole tree is one TextView, so the binding
 * has no child fields and getRoot returns that view.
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

public final class ItemRegicheckOtherTitleBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemRegicheckOtherTitleBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRegicheckOtherTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRegicheckOtherTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_regicheck_other_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRegicheckOtherTitleBinding bind(@NonNull View rootView) {
    // With no child lookups nothing else touches rootView, so without this check a null argument
    // would pass through the cast and be stored as the root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout's root is anything other than a TextView.
    return new ItemRegicheckOtherTitleBinding((TextView) rootView);
  }
}
