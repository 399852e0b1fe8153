/*
 * Binds a category list item with an icon: a color view, an ImageView, a name text view, and
 * categoryLayout, which is the LinearLayout root itself. inflate builds
 * R.layout.item_category_list_with_icon and bind finds the three children by id in field order,
 * throwing on the first one missing, so returned bindings have all fields set.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class ItemCategoryListWithIconBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View categoryColor;

  @NonNull
  public final ImageView categoryIcon;

  /**
   * Refers to the root, the same object getRoot() returns.
   */
  @NonNull
  public final LinearLayout categoryLayout;

  @NonNull
  public final TextView categoryName;

  private ItemCategoryListWithIconBinding(@NonNull LinearLayout rootView,
      @NonNull View categoryColor, @NonNull ImageView categoryIcon,
      @NonNull LinearLayout categoryLayout, @NonNull TextView categoryName) {
    this.rootView = rootView;
    this.categoryColor = categoryColor;
    this.categoryIcon = categoryIcon;
    this.categoryLayout = categoryLayout;
    this.categoryName = categoryName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoryListWithIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategoryListWithIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; addView below attaches on request and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_category_list_with_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryListWithIconBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.category_color;
      View categoryColor = ViewBindings.findChildViewById(rootView, id);
      if (categoryColor == null) {
        break missingId;
      }

      id = R.id.category_icon;
      // The view found here must be an ImageView; any other type makes this assignment throw
      // ClassCastException.
      ImageView categoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (categoryIcon == null) {
        break missingId;
      }

      // categoryLayout is the root, taken without a lookup, so id is not updated and this step
      // never reports a missing view.
      LinearLayout categoryLayout = (LinearLayout) rootView;

      id = R.id.category_name;
      TextView categoryName = ViewBindings.findChildViewById(rootView, id);
      if (categoryName == null) {
        break missingId;
      }

      return new ItemCategoryListWithIconBinding((LinearLayout) rootView, categoryColor,
          categoryIcon, categoryLayout, categoryName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
