/*
 * Binds the item_order_header_with_takeout layout: a LinearLayout root holding memo, pending and
 * search-label text views, a RadioGroup and eat-in and takeout RadioButtons. bind checks six
 * children in a fixed order and takes orderHeaderLayout from the root by cast. It builds the
 * instance only after all six are found; the first missing child stops it with a
 * NullPointerException.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class ItemOrderHeaderWithTakeoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton eatInButton;

  @NonNull
  public final TextView itemOrderHeaderMemo;

  @NonNull
  public final TextView itemOrderHeaderPending;

  @NonNull
  public final TextView itemOrderHeaderSearchLabel;

  /**
   * Not a child view: bind fills it with the root itself.
   */
  @NonNull
  public final LinearLayout orderHeaderLayout;

  @NonNull
  public final RadioButton takeoutButton;

  @NonNull
  public final RadioGroup takeoutTypeGroup;

  private ItemOrderHeaderWithTakeoutBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton eatInButton, @NonNull TextView itemOrderHeaderMemo,
      @NonNull TextView itemOrderHeaderPending, @NonNull TextView itemOrderHeaderSearchLabel,
      @NonNull LinearLayout orderHeaderLayout, @NonNull RadioButton takeoutButton,
      @NonNull RadioGroup takeoutTypeGroup) {
    this.rootView = rootView;
    this.eatInButton = eatInButton;
    this.itemOrderHeaderMemo = itemOrderHeaderMemo;
    this.itemOrderHeaderPending = itemOrderHeaderPending;
    this.itemOrderHeaderSearchLabel = itemOrderHeaderSearchLabel;
    this.orderHeaderLayout = orderHeaderLayout;
    this.takeoutButton = takeoutButton;
    this.takeoutTypeGroup = takeoutTypeGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderHeaderWithTakeoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached; no parent is used for layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderHeaderWithTakeoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied here by addView rather than by the inflater, so bind sees the row
    // root either way. Passing true with a null parent throws.
    View root = inflater.inflate(R.layout.item_order_header_with_takeout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderHeaderWithTakeoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; leaves the block with the id of the first missing one.
    int id;
    missingId: {
      id = R.id.eat_in_button;
      // Checked first, so a layout without eat_in_button reports that id even if other children
      // are also absent.
      RadioButton eatInButton = ViewBindings.findChildViewById(rootView, id);
      if (eatInButton == null) {
        break missingId;
      }

      id = R.id.item_order_header_memo;
      TextView itemOrderHeaderMemo = ViewBindings.findChildViewById(rootView, id);
      if (itemOrderHeaderMemo == null) {
        break missingId;
      }

      id = R.id.item_order_header_pending;
      TextView itemOrderHeaderPending = ViewBindings.findChildViewById(rootView, id);
      if (itemOrderHeaderPending == null) {
        break missingId;
      }

      id = R.id.item_order_header_search_label;
      TextView itemOrderHeaderSearchLabel = ViewBindings.findChildViewById(rootView, id);
      if (itemOrderHeaderSearchLabel == null) {
        break missingId;
      }

      // A cast of the root placed between lookups. It never breaks, so a missing takeout button is
      // still reported by its own id.
      LinearLayout orderHeaderLayout = (LinearLayout) rootView;

      id = R.id.takeout_button;
      RadioButton takeoutButton = ViewBindings.findChildViewById(rootView, id);
      if (takeoutButton == null) {
        break missingId;
      }

      id = R.id.takeout_type_group;
      // The RadioGroup is looked up by its own id, independently of the two RadioButton lookups.
      RadioGroup takeoutTypeGroup = ViewBindings.findChildViewById(rootView, id);
      if (takeoutTypeGroup == null) {
        break missingId;
      }

      return new ItemOrderHeaderWithTakeoutBinding((LinearLayout) rootView, eatInButton,
          itemOrderHeaderMemo, itemOrderHeaderPending, itemOrderHeaderSearchLabel,
          orderHeaderLayout, takeoutButton, takeoutTypeGroup);
    }
    // For example, with every view but takeout_type_group present, id is takeout_type_group and
    // the message names it; the earlier lookups have already succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
