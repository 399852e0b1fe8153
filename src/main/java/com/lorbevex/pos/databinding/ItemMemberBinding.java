/*
 * Turns the item_member layout into an object holding its LinearLayout root and four required text
 * views. Both inflate overloads end in bind, and bind is the only caller of the private
 * constructor, so every instance has all four views. A view absent from the layout stops binding
 * with a NullPointerException naming its id.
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

public final class ItemMemberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView memberDepositAmount;

  @NonNull
  public final TextView memberId;

  @NonNull
  public final TextView memberName;

  @NonNull
  public final TextView memberPhoneNumber;

  private ItemMemberBinding(@NonNull LinearLayout rootView,
      @NonNull TextView memberDepositAmount, @NonNull TextView memberId,
      @NonNull TextView memberName, @NonNull TextView memberPhoneNumber) {
    this.rootView = rootView;
    this.memberDepositAmount = memberDepositAmount;
    this.memberId = memberId;
    this.memberName = memberName;
    this.memberPhoneNumber = memberPhoneNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row is left unattached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params, and attaching is done below. A true
    // attachToParent therefore needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.item_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMemberBinding bind(@NonNull View rootView) {
    // Looks up each required child; leaves the block with the id of the first missing one.
    int id;
    missingId: {
      id = R.id.member_deposit_amount;
      TextView memberDepositAmount = ViewBindings.findChildViewById(rootView, id);
      if (memberDepositAmount == null) {
        break missingId;
      }

      id = R.id.member_id;
      TextView memberId = ViewBindings.findChildViewById(rootView, id);
      if (memberId == null) {
        break missingId;
      }

      id = R.id.member_name;
      TextView memberName = ViewBindings.findChildViewById(rootView, id);
      if (memberName == null) {
        break missingId;
      }

      id = R.id.member_phone_number;
      TextView memberPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (memberPhoneNumber == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; another root type throws ClassCastException here instead.
      return new ItemMemberBinding((LinearLayout) rootView, memberDepositAmount, memberId,
          memberName, memberPhoneNumber);
    }
    // Only a break reaches here, so id holds the first absent view. For example, with
    // member_deposit_amount found but member_id missing, the message names id/member_id and the
    // later views are not searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
