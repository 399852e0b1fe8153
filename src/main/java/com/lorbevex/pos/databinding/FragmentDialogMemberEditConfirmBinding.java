/*
 * Binds the member edit confirmation dialog layout, a LinearLayout root with six TextViews for
 * birthday, card number, name, phone number, rank and sex, to typed fields. Both inflate overloads
 * route through bind, which looks the six views up in that order and stops at the first one
 * absent. The instance exposes the views as final fields and the root through getRoot; setting
 * their text is left to the caller.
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

public final class FragmentDialogMemberEditConfirmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView confirmMemberBirthday;

  @NonNull
  public final TextView confirmMemberCardNumber;

  @NonNull
  public final TextView confirmMemberName;

  @NonNull
  public final TextView confirmMemberPhoneNumber;

  @NonNull
  public final TextView confirmMemberRank;

  @NonNull
  public final TextView confirmMemberSex;

  /**
   * Only bind calls this, after all six lookups succeeded; every parameter is a TextView, so the
   * argument order in bind's call is the only thing that matches each view to its field.
   */
  private FragmentDialogMemberEditConfirmBinding(@NonNull LinearLayout rootView,
      @NonNull TextView confirmMemberBirthday, @NonNull TextView confirmMemberCardNumber,
      @NonNull TextView confirmMemberName, @NonNull TextView confirmMemberPhoneNumber,
      @NonNull TextView confirmMemberRank, @NonNull TextView confirmMemberSex) {
    this.rootView = rootView;
    this.confirmMemberBirthday = confirmMemberBirthday;
    this.confirmMemberCardNumber = confirmMemberCardNumber;
    this.confirmMemberName = confirmMemberName;
    this.confirmMemberPhoneNumber = confirmMemberPhoneNumber;
    this.confirmMemberRank = confirmMemberRank;
    this.confirmMemberSex = confirmMemberSex;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogMemberEditConfirmBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogMemberEditConfirmBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root bind needs; attachToParent
    // true then requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_dialog_member_edit_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogMemberEditConfirmBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the id of the first view that is not found.
    int id;
    missingId: {
      // Example: with both the card number and the rank views missing, the chain breaks at the
      // card number, and that is the id reported.
      id = R.id.confirm_member_birthday;
      TextView confirmMemberBirthday = ViewBindings.findChildViewById(rootView, id);
      if (confirmMemberBirthday == null) {
        break missingId;
      }

      id = R.id.confirm_member_card_number;
      TextView confirmMemberCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (confirmMemberCardNumber == null) {
        break missingId;
      }

      id = R.id.confirm_member_name;
      TextView confirmMemberName = ViewBindings.findChildViewById(rootView, id);
      if (confirmMemberName == null) {
        break missingId;
      }

      id = R.id.confirm_member_phone_number;
      TextView confirmMemberPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (confirmMemberPhoneNumber == null) {
        break missingId;
      }

      id = R.id.confirm_member_rank;
      TextView confirmMemberRank = ViewBindings.findChildViewById(rootView, id);
      if (confirmMemberRank == null) {
        break missingId;
      }

      id = R.id.confirm_member_sex;
      TextView confirmMemberSex = ViewBindings.findChildViewById(rootView, id);
      if (confirmMemberSex == null) {
        break missingId;
      }

      // Reached only when all six were found; the cast needs a LinearLayout root.
      return new FragmentDialogMemberEditConfirmBinding((LinearLayout) rootView,
          confirmMemberBirthday, confirmMemberCardNumber, confirmMemberName,
          confirmMemberPhoneNumber, confirmMemberRank, confirmMemberSex);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
