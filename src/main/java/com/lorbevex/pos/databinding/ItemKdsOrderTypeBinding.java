/*
 * Binds the item_kds_order_type layout, whose root is a CardView holding a LinearLayout with an
 * icon ImageView and a title TextView. inflate builds the views from the resource and hands the
 * root to bind. bind finds the three children by id in a fixed order, then returns a holder or
 * throws with the name of the first absent id.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class ItemKdsOrderTypeBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Unlike rootView, this LinearLayout is a child found by the id order_type_item, not the root
   * cast to another type.
   */
  @NonNull
  public final LinearLayout orderTypeItem;

  @NonNull
  public final ImageView typeIcon;

  @NonNull
  public final TextView typeTitle;

  private ItemKdsOrderTypeBinding(@NonNull CardView rootView, @NonNull LinearLayout orderTypeItem,
      @NonNull ImageView typeIcon, @NonNull TextView typeTitle) {
    this.rootView = rootView;
    this.orderTypeItem = orderTypeItem;
    this.typeIcon = typeIcon;
    this.typeTitle = typeTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKdsOrderTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKdsOrderTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only shapes layout parameters. Attaching is done once,
    // by addView, and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_kds_order_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKdsOrderTypeBinding bind(@NonNull View rootView) {
    int id;
    // The LinearLayout is looked up first, then the icon, then the title. If the LinearLayout is
    // missing, the message names order_type_item even when the other two are also absent.
    missingId: {
      id = R.id.order_type_item;
      LinearLayout orderTypeItem = ViewBindings.findChildViewById(rootView, id);
      if (orderTypeItem == null) {
        break missingId;
      }

      id = R.id.type_icon;
      ImageView typeIcon = ViewBindings.findChildViewById(rootView, id);
      if (typeIcon == null) {
        break missingId;
      }

      id = R.id.type_title;
      TextView typeTitle = ViewBindings.findChildViewById(rootView, id);
      if (typeTitle == null) {
        break missingId;
      }

      // The CardView cast is only reached after all three lookups succeed. A different root type
      // then throws ClassCastException.
      return new ItemKdsOrderTypeBinding((CardView) rootView, orderTypeItem, typeIcon, typeTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
