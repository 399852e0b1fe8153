/*
 * Wraps the item_search_menu layout, exposing its ConstraintLayout root, a color bar view, a
 * divider view and three text views for name, price and sell-out. inflate creates the tree and
 * bind looks each child up below the root in that order, failing on the first one absent. colorBar
 * and divider are typed as plain View, so their ids may belong to any view class, while the other
 * three must be TextView.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class ItemSearchMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View colorBar;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView sellOut;

  private ItemSearchMenuBinding(@NonNull ConstraintLayout rootView, @NonNull View colorBar,
      @NonNull View divider, @NonNull TextView name, @NonNull TextView price,
      @NonNull TextView sellOut) {
    this.rootView = rootView;
    this.colorBar = colorBar;
    this.divider = divider;
    this.name = name;
    this.price = price;
    this.sellOut = sellOut;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false; any attaching is done through parent.addView below, which
    // requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_search_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchMenuBinding bind(@NonNull View rootView) {
    // Resolve each required child view; on the first one missing, report its resource name.
    int id;
    // Each failed lookup breaks out with id still set; if name and price are both absent, only
    // name is reported because the search stops at the first failure.
    missingId: {
      id = R.id.color_bar;
      View colorBar = ViewBindings.findChildViewById(rootView, id);
      if (colorBar == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.sell_out;
      TextView sellOut = ViewBindings.findChildViewById(rootView, id);
      if (sellOut == null) {
        break missingId;
      }

      // Casting to ConstraintLayout fails with ClassCastException if the root is another layout
      // type.
      return new ItemSearchMenuBinding((ConstraintLayout) rootView, colorBar, divider, name, price,
          sellOut);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
