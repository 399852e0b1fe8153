/*
 * Gives typed access to the item_combo_item_option layout, which has a LinearLayout root. Each
 * inflate overload builds the tree and delegates to bind. bind resolves seven required children in
 * a fixed order and stops at the first one it cannot find. An instance therefore always holds
 * non-null references for every field.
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

public final class ItemComboItemOptionBinding implements ViewBinding {
  /**
   * The inflated top-level LinearLayout. Callers get it through getRoot, for example to add the
   * row to a list or container.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by the option id beneath the root, so it is a separate view from rootView despite
   * sharing the LinearLayout type.
   */
  @NonNull
  public final LinearLayout option;

  @NonNull
  public final ImageView optionCheck;

  @NonNull
  public final LinearLayout optionGroup;

  @NonNull
  public final TextView optionGroupName;

  /**
   * Required like the others: a layout without option_group_required_label fails bind even if
   * every other view is present.
   */
  @NonNull
  public final TextView optionGroupRequiredLabel;

  @NonNull
  public final TextView optionName;

  @NonNull
  public final TextView optionPrice;

  private ItemComboItemOptionBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout option,
      @NonNull ImageView optionCheck, @NonNull LinearLayout optionGroup,
      @NonNull TextView optionGroupName, @NonNull TextView optionGroupRequiredLabel,
      @NonNull TextView optionName, @NonNull TextView optionPrice) {
    this.rootView = rootView;
    this.option = option;
    this.optionCheck = optionCheck;
    this.optionGroup = optionGroup;
    this.optionGroupName = optionGroupName;
    this.optionGroupRequiredLabel = optionGroupRequiredLabel;
    this.optionName = optionName;
    this.optionPrice = optionPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemComboItemOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemComboItemOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false in this call, so parent only shapes the layout parameters.
    // The real attach, if requested, happens on the next lines.
    View root = inflater.inflate(R.layout.item_combo_item_option, parent, false);
    // When this is true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemComboItemOptionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Seven lookups, option through option_price, each followed by a break on null. For example,
    // if option_check is absent, the break happens there and option_check is the id reported.
    missingId: {
      id = R.id.option;
      LinearLayout option = ViewBindings.findChildViewById(rootView, id);
      if (option == null) {
        break missingId;
      }

      id = R.id.option_check;
      ImageView optionCheck = ViewBindings.findChildViewById(rootView, id);
      if (optionCheck == null) {
        break missingId;
      }

      id = R.id.option_group;
      LinearLayout optionGroup = ViewBindings.findChildViewById(rootView, id);
      if (optionGroup == null) {
        break missingId;
      }

      id = R.id.option_group_name;
      TextView optionGroupName = ViewBindings.findChildViewById(rootView, id);
      if (optionGroupName == null) {
        break missingId;
      }

      id = R.id.option_group_required_label;
      TextView optionGroupRequiredLabel = ViewBindings.findChildViewById(rootView, id);
      if (optionGroupRequiredLabel == null) {
        break missingId;
      }

      id = R.id.option_name;
      TextView optionName = ViewBindings.findChildViewById(rootView, id);
      if (optionName == null) {
        break missingId;
      }

      id = R.id.option_price;
      TextView optionPrice = ViewBindings.findChildViewById(rootView, id);
      if (optionPrice == null) {
        break missingId;
      }

      // The cast expects the root to be a LinearLayout; another root type throws
      // ClassCastException before any instance exists.
      return new ItemComboItemOptionBinding((LinearLayout) rootView, option, optionCheck,
          optionGroup, optionGroupName, optionGroupRequiredLabel, optionName, optionPrice);
    }
    // Converts the failing id into its resource name so the exception text identifies the view by
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
