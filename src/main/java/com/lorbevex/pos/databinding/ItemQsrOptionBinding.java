/*
 * Binds the item_qsr_option layout: a RelativeLayout root with a container and two TextViews
 * beneath it, found by id in a fixed order. inflate builds the view tree and delegates to bind.
 * bind returns a binding only when all three views exist; otherwise it throws naming the first one
 * missing.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class ItemQsrOptionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found beneath the root by qsr_option_item, so it is a descendant view and never the root
   * itself.
   */
  @NonNull
  public final RelativeLayout qsrOptionItem;

  @NonNull
  public final TextView qsrOptionItemName;

  @NonNull
  public final TextView qsrOptionItemPrice;

  private ItemQsrOptionBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout qsrOptionItem, @NonNull TextView qsrOptionItemName,
      @NonNull TextView qsrOptionItemPrice) {
    this.rootView = rootView;
    this.qsrOptionItem = qsrOptionItem;
    this.qsrOptionItemName = qsrOptionItemName;
    this.qsrOptionItemPrice = qsrOptionItemPrice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQsrOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQsrOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_qsr_option, parent, false);
    // With attachToParent true a null parent fails here; inflate(inflater) avoids this by passing
    // false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQsrOptionBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.qsr_option_item;
      // Checked before the name and price views, so if several are missing the error reports this
      // one.
      RelativeLayout qsrOptionItem = ViewBindings.findChildViewById(rootView, id);
      if (qsrOptionItem == null) {
        break missingId;
      }

      id = R.id.qsr_option_item_name;
      TextView qsrOptionItemName = ViewBindings.findChildViewById(rootView, id);
      if (qsrOptionItemName == null) {
        break missingId;
      }

      id = R.id.qsr_option_item_price;
      TextView qsrOptionItemPrice = ViewBindings.findChildViewById(rootView, id);
      if (qsrOptionItemPrice == null) {
        break missingId;
      }

      // rootView is cast to RelativeLayout only now, after every lookup; a root of another class
      // fails here with ClassCastException.
      return new ItemQsrOptionBinding((RelativeLayout) rootView, qsrOptionItem, qsrOptionItemName,
          qsrOptionItemPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
