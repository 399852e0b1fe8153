/*
 * Binds the item_error_order_list layout, a LinearLayout holding three TextViews, to typed fields.
 * The inflate overloads build the view tree from the layout resource and pass its root to bind.
 * bind looks up each child by id and either returns a holder with every field set or throws,
 * naming the first id it could not find. The fields are final, so a holder keeps the same views
 * for its whole life.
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

public final class ItemErrorOrderListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemOrderListLabel;

  @NonNull
  public final TextView itemOrderListLabelSku;

  @NonNull
  public final TextView itemOrderListQuantity;

  private ItemErrorOrderListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemOrderListLabel, @NonNull TextView itemOrderListLabelSku,
      @NonNull TextView itemOrderListQuantity) {
    this.rootView = rootView;
    this.itemOrderListLabel = itemOrderListLabel;
    this.itemOrderListLabelSku = itemOrderListLabelSku;
    this.itemOrderListQuantity = itemOrderListQuantity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemErrorOrderListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemErrorOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only supplies layout parameters and
    // attaching is left to addView below. Because of that call, parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_error_order_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemErrorOrderListBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it still holds the id that failed. For
    // example, if the label is found but the SKU view is not, the message names
    // item_order_list_label_sku and the quantity view is never searched for.
    missingId: {
      id = R.id.item_order_list_label;
      TextView itemOrderListLabel = ViewBindings.findChildViewById(rootView, id);
      if (itemOrderListLabel == null) {
        break missingId;
      }

      id = R.id.item_order_list_label_sku;
      TextView itemOrderListLabelSku = ViewBindings.findChildViewById(rootView, id);
      if (itemOrderListLabelSku == null) {
        break missingId;
      }

      id = R.id.item_order_list_quantity;
      TextView itemOrderListQuantity = ViewBindings.findChildViewById(rootView, id);
      if (itemOrderListQuantity == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of the bound view is not a LinearLayout.
      return new ItemErrorOrderListBinding((LinearLayout) rootView, itemOrderListLabel,
          itemOrderListLabelSku, itemOrderListQuantity);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
