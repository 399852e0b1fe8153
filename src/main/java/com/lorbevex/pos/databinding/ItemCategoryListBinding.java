/*
 * Binds a category list item: a color view, a name text view, and categoryLayout, which is the
 * LinearLayout root itself rather than a child. inflate builds R.layout.item_category_list and
 * bind finds the two children by id, throwing a NullPointerException with the missing id's
 * resource name if either is absent.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class ItemCategoryListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View categoryColor;

  /**
   * Same object as rootView, so getRoot() and this field can be used interchangeably.
   */
  @NonNull
  public final LinearLayout categoryLayout;

  @NonNull
  public final TextView categoryName;

  private ItemCategoryListBinding(@NonNull LinearLayout rootView, @NonNull View categoryColor,
      @NonNull LinearLayout categoryLayout, @NonNull TextView categoryName) {
    this.rootView = rootView;
    this.categoryColor = categoryColor;
    this.categoryLayout = categoryLayout;
    this.categoryName = categoryName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_category_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.category_color;
      // Typed only as View, so any kind of view with this id is accepted.
      View categoryColor = ViewBindings.findChildViewById(rootView, id);
      if (categoryColor == null) {
        break missingId;
      }

      // No lookup here and id is not changed, so this step cannot fail with a missing id; it
      // throws ClassCastException instead if the root is not a LinearLayout.
      LinearLayout categoryLayout = (LinearLayout) rootView;

      id = R.id.category_name;
      TextView categoryName = ViewBindings.findChildViewById(rootView, id);
      if (categoryName == null) {
        break missingId;
      }

      return new ItemCategoryListBinding((LinearLayout) rootView, categoryColor, categoryLayout,
          categoryName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
