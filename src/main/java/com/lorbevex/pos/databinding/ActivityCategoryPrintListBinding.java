/*
 * Gives typed access to the activity_category_print_list layout, whose root must be a
 * RelativeLayout. inflate builds the tree and passes it to bind. bind requires one child,
 * category_list_content, and throws a NullPointerException naming that ID when it is absent.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class ActivityCategoryPrintListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the same object as rootView, because bind casts the root itself instead of looking up
   * a child.
   */
  @NonNull
  public final RelativeLayout Rellayout;

  @NonNull
  public final FrameLayout categoryListContent;

  private ActivityCategoryPrintListBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout Rellayout, @NonNull FrameLayout categoryListContent) {
    this.rootView = rootView;
    this.Rellayout = Rellayout;
    this.categoryListContent = categoryListContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCategoryPrintListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCategoryPrintListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_category_print_list, parent, false);
    // When attachToParent is true, parent must be non-null, since it is used directly here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCategoryPrintListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID so the exception can name it.
    int id;
    missingId: {
      // This step does no lookup, so it cannot break out of the block. If the root is of another
      // type, it throws ClassCastException here instead.
      RelativeLayout Rellayout = (RelativeLayout) rootView;

      // This is the only ID checked, so any NullPointerException from this bind names
      // category_list_content.
      id = R.id.category_list_content;
      FrameLayout categoryListContent = ViewBindings.findChildViewById(rootView, id);
      if (categoryListContent == null) {
        break missingId;
      }

      return new ActivityCategoryPrintListBinding((RelativeLayout) rootView, Rellayout,
          categoryListContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
