/*
 * Gives typed access to item_discount: a LinearLayout root that also serves as discountLayout,
 * plus an ImageView and a TextView found by id. inflate builds the tree and calls bind, which
 * throws if either child is absent.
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

public final class ItemDiscountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView discountIcon;

  /**
   * The same object as rootView; the root is reused here because findChildViewById cannot match
   * the view it starts from.
   */
  @NonNull
  public final LinearLayout discountLayout;

  @NonNull
  public final TextView discountTitle;

  private ItemDiscountBinding(@NonNull LinearLayout rootView, @NonNull ImageView discountIcon,
      @NonNull LinearLayout discountLayout, @NonNull TextView discountTitle) {
    this.rootView = rootView;
    this.discountIcon = discountIcon;
    this.discountLayout = discountLayout;
    this.discountTitle = discountTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiscountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, so bind receives the inflated root rather than the
    // parent.
    View root = inflater.inflate(R.layout.item_discount, parent, false);
    // Requires a non-null parent when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiscountBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.discount_icon;
      ImageView discountIcon = ViewBindings.findChildViewById(rootView, id);
      if (discountIcon == null) {
        break missingId;
      }

      // This cast sits between the two lookups: a missing icon is reported before a wrong root
      // type, while a root that is not a LinearLayout throws a ClassCastException before the title
      // is checked.
      LinearLayout discountLayout = (LinearLayout) rootView;

      id = R.id.discount_title;
      TextView discountTitle = ViewBindings.findChildViewById(rootView, id);
      if (discountTitle == null) {
        break missingId;
      }

      return new ItemDiscountBinding((LinearLayout) rootView, discountIcon, discountLayout,
          discountTitle);
    }
    // For example, a missing discount_title produces a message ending in id/discount_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
