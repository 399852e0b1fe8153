/*
 * Binds the fragment_category_list layout to typed references: a root LinearLayout, a discount
 * FrameLayout and a ListView. inflate builds the tree and hands it to bind. bind finds both
 * children, taking the list under the platform's android.R.id.list rather than an app ID, and
 * throws an exception naming whichever one is missing first.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

/**
 * bind is the only source of instances, so discount and list are non-null once constructed.
 */
public final class FragmentCategoryListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout discount;

  @NonNull
  public final ListView list;

  private FragmentCategoryListBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout discount, @NonNull ListView list) {
    this.rootView = rootView;
    this.discount = discount;
    this.list = list;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCategoryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCategoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached by the explicit addView below, not by the inflater, so parent only sets
    // layout parameters. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_category_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCategoryListBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      // discount is searched before the list. If both are missing, only R.id.discount is reported.
      id = R.id.discount;
      FrameLayout discount = ViewBindings.findChildViewById(rootView, id);
      if (discount == null) {
        break missingId;
      }

      // The list uses the framework ID, so the layout must declare it as @android:id/list. If it
      // is missing, the message names it in the android package, as "android:id/list".
      id = android.R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout, otherwise this cast throws ClassCastException.
      return new FragmentCategoryListBinding((LinearLayout) rootView, discount, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
