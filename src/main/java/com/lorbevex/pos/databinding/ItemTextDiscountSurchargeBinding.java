/*
 * Wraps the item_text_discount_surcharge layout, exposing its LinearLayout root and three text
 * views for a default value, a title and a type. bind finds each below the root, and the private
 * constructor stores them only after all three are found, so none is null in a built instance.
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

public final class ItemTextDiscountSurchargeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemTextDiscountDefault;

  @NonNull
  public final TextView itemTextDiscountTitle;

  @NonNull
  public final TextView itemTextDiscountType;

  private ItemTextDiscountSurchargeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemTextDiscountDefault, @NonNull TextView itemTextDiscountTitle,
      @NonNull TextView itemTextDiscountType) {
    this.rootView = rootView;
    this.itemTextDiscountDefault = itemTextDiscountDefault;
    this.itemTextDiscountTitle = itemTextDiscountTitle;
    this.itemTextDiscountType = itemTextDiscountType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTextDiscountSurchargeBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached view; pass the intended parent to the other overload so the root's layout
    // parameters come from that container type.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTextDiscountSurchargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_text_discount_surcharge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTextDiscountSurchargeBinding bind(@NonNull View rootView) {
    // Resolve each required child view; on the first one missing, report its resource name.
    int id;
    // Lookups run default, title, type; a break carries the failing id out, so a missing
    // item_text_discount_type with the other two present yields a message naming
    // item_text_discount_type.
    missingId: {
      id = R.id.item_text_discount_default;
      TextView itemTextDiscountDefault = ViewBindings.findChildViewById(rootView, id);
      if (itemTextDiscountDefault == null) {
        break missingId;
      }

      id = R.id.item_text_discount_title;
      TextView itemTextDiscountTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTextDiscountTitle == null) {
        break missingId;
      }

      id = R.id.item_text_discount_type;
      TextView itemTextDiscountType = ViewBindings.findChildViewById(rootView, id);
      if (itemTextDiscountType == null) {
        break missingId;
      }

      // The cast throws ClassCastException, not the missing-view error, when the root is not a
      // LinearLayout.
      return new ItemTextDiscountSurchargeBinding((LinearLayout) rootView, itemTextDiscountDefault,
          itemTextDiscountTitle, itemTextDiscountType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
