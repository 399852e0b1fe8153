/*
 * Gives typed access to the view_order_category_list layout: a LinearLayout root with a ListView,
 * a nested LinearLayout named discount and a discountTitle text. inflate builds the tree and hands
 * the root to bind. bind resolves the three children by id in that order and throws with the
 * resource name of the first it cannot find. The binding is built only after all three are found,
 * so its fields are never null.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class ViewOrderCategoryListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView categoryList;

  @NonNull
  public final LinearLayout discount;

  @NonNull
  public final TextView discountTitle;

  private ViewOrderCategoryListBinding(@NonNull LinearLayout rootView,
      @NonNull ListView categoryList, @NonNull LinearLayout discount,
      @NonNull TextView discountTitle) {
    this.rootView = rootView;
    this.categoryList = categoryList;
    this.discount = discount;
    this.discountTitle = discountTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOrderCategoryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOrderCategoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_order_category_list, parent, false);
    // Attaching by hand after inflating keeps root as the layout root. A null parent here with
    // attachToParent true throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOrderCategoryListBinding bind(@NonNull View rootView) {
    // Any missing child breaks out so its id can be reported.
    int id;
    missingId: {
      id = R.id.category_list;
      ListView categoryList = ViewBindings.findChildViewById(rootView, id);
      if (categoryList == null) {
        break missingId;
      }

      id = R.id.discount;
      // discount is checked before discountTitle, so if both are missing the message names
      // discount.
      LinearLayout discount = ViewBindings.findChildViewById(rootView, id);
      if (discount == null) {
        break missingId;
      }

      id = R.id.discount_title;
      TextView discountTitle = ViewBindings.findChildViewById(rootView, id);
      if (discountTitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a LinearLayout.
      return new ViewOrderCategoryListBinding((LinearLayout) rootView, categoryList, discount,
          discountTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
