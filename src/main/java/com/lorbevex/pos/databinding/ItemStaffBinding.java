/*
 * Wraps the item_staff layout, whose whole tree is one TextView reachable only through getRoot,
 * since the binding has no child fields.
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

public final class ItemStaffBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemStaffBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStaffBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached view whose root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStaffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_staff, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStaffBinding bind(@NonNull View rootView) {
    // Since no child lookup touches rootView, this check is what keeps a null argument from being
    // stored as the root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemStaffBinding((TextView) rootView);
  }
}
