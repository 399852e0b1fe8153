/*
 * Binds the item_qsr_menu_grid_view layout, whose LinearLayout root holds one NoScrollGridView
 * found by id. Both inflate overloads end in bind, which returns a binding holding that grid or
 * throws naming the missing id.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;
import com.lorbevex.pos.ui.widget.NoScrollGridView;

public final class ItemQsrMenuGridViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NoScrollGridView menuGridView;

  private ItemQsrMenuGridViewBinding(@NonNull LinearLayout rootView,
      @NonNull NoScrollGridView menuGridView) {
    this.rootView = rootView;
    this.menuGridView = menuGridView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQsrMenuGridViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQsrMenuGridViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching is done separately below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_qsr_menu_grid_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQsrMenuGridViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.menu_grid_view;
      // Only the root's descendants are searched; a view with this id but another class fails with
      // ClassCastException here rather than breaking out.
      NoScrollGridView menuGridView = ViewBindings.findChildViewById(rootView, id);
      if (menuGridView == null) {
        break missingId;
      }

      return new ItemQsrMenuGridViewBinding((LinearLayout) rootView, menuGridView);
    }
    // Reached only when the grid lookup returned null, so id is always menu_grid_view here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
