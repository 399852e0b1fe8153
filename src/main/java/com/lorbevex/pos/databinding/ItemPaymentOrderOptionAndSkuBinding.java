/*
 * Binds one inflated item_payment_order_option_and_sku layout, rooted in a RelativeLayout, to
 * seven final fields: six TextViews and the nested sellByWeightLayout RelativeLayout. inflate
 * builds the tree and hands it to bind, which looks each child up by id in a fixed order and
 * creates the object only when all seven are present; otherwise it throws naming the first absent
 * id.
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

public final class ItemPaymentOrderOptionAndSkuBinding implements ViewBinding {
  /**
   * bind casts the bound view to RelativeLayout, so this layout's root must be that class or bind
   * fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView multipleSignTextView;

  @NonNull
  public final TextView optionSkuLeader;

  @NonNull
  public final TextView optionSkuName;

  @NonNull
  public final TextView optionSkuPrice;

  /**
   * The only child field not typed TextView; the view under id sellByWeightLayout must be a
   * RelativeLayout, or the typed assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final RelativeLayout sellByWeightLayout;

  @NonNull
  public final TextView sellByWeightPriceTextView;

  @NonNull
  public final TextView sellByWeightQuantityTextView;

  /**
   * Six of the seven child parameters are TextViews, so bind must pass them in this exact order;
   * swapping two would compile and put text in the wrong view.
   */
  private ItemPaymentOrderOptionAndSkuBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView multipleSignTextView, @NonNull TextView optionSkuLeader,
      @NonNull TextView optionSkuName, @NonNull TextView optionSkuPrice,
      @NonNull RelativeLayout sellByWeightLayout, @NonNull TextView sellByWeightPriceTextView,
      @NonNull TextView sellByWeightQuantityTextView) {
    this.rootView = rootView;
    this.multipleSignTextView = multipleSignTextView;
    this.optionSkuLeader = optionSkuLeader;
    this.optionSkuName = optionSkuName;
    this.optionSkuPrice = optionSkuPrice;
    this.sellByWeightLayout = sellByWeightLayout;
    this.sellByWeightPriceTextView = sellByWeightPriceTextView;
    this.sellByWeightQuantityTextView = sellByWeightQuantityTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPaymentOrderOptionAndSkuBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is created detached, and its layout attributes are not turned into
    // LayoutParams until a caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPaymentOrderOptionAndSkuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed here as the literal false so LayoutInflater returns the root
    // itself; attaching, if asked, is done next and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_payment_order_option_and_sku, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPaymentOrderOptionAndSkuBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id, which is reported below.
    int id;
    // The R.id names mix styles, such as multipleSignTextView and option_sku_leader, and each
    // lookup uses the id exactly as declared; if option_sku_name is missing, id stops at
    // R.id.option_sku_name and the later lookups are skipped.
    missingId: {
      id = R.id.multipleSignTextView;
      TextView multipleSignTextView = ViewBindings.findChildViewById(rootView, id);
      if (multipleSignTextView == null) {
        break missingId;
      }

      id = R.id.option_sku_leader;
      TextView optionSkuLeader = ViewBindings.findChildViewById(rootView, id);
      if (optionSkuLeader == null) {
        break missingId;
      }

      id = R.id.option_sku_name;
      TextView optionSkuName = ViewBindings.findChildViewById(rootView, id);
      if (optionSkuName == null) {
        break missingId;
      }

      id = R.id.option_sku_price;
      TextView optionSkuPrice = ViewBindings.findChildViewById(rootView, id);
      if (optionSkuPrice == null) {
        break missingId;
      }

      id = R.id.sellByWeightLayout;
      RelativeLayout sellByWeightLayout = ViewBindings.findChildViewById(rootView, id);
      if (sellByWeightLayout == null) {
        break missingId;
      }

      id = R.id.sellByWeightPriceTextView;
      TextView sellByWeightPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (sellByWeightPriceTextView == null) {
        break missingId;
      }

      id = R.id.sellByWeightQuantityTextView;
      TextView sellByWeightQuantityTextView = ViewBindings.findChildViewById(rootView, id);
      if (sellByWeightQuantityTextView == null) {
        break missingId;
      }

      return new ItemPaymentOrderOptionAndSkuBinding((RelativeLayout) rootView, multipleSignTextView,
          optionSkuLeader, optionSkuName, optionSkuPrice, sellByWeightLayout,
          sellByWeightPriceTextView, sellByWeightQuantityTextView);
    }
    // The message uses the resource name of whichever id was last assigned before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
