/*
 * Binds the fragment_payment_edit layout, a LinearLayout root, to typed fields: three TextViews, a
 * Button, a ListView and a CheckBox. inflate builds the tree and hands its root to bind. bind
 * looks up the six children in a fixed order and throws a NullPointerException naming the first id
 * it cannot find, so every field of a returned instance is set.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class FragmentPaymentEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView allDcscLink;

  @NonNull
  public final TextView closePaymentEdit;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final ListView orderList;

  /**
   * Typed as CheckBox, so the view under split_switch must be a CheckBox or subclass, or the
   * lookup in bind throws ClassCastException.
   */
  @NonNull
  public final CheckBox splitSwitch;

  @NonNull
  public final TextView totalAmount;

  private FragmentPaymentEditBinding(@NonNull LinearLayout rootView,
      @NonNull TextView allDcscLink, @NonNull TextView closePaymentEdit,
      @NonNull Button confirmButton, @NonNull ListView orderList, @NonNull CheckBox splitSwitch,
      @NonNull TextView totalAmount) {
    this.rootView = rootView;
    this.allDcscLink = allDcscLink;
    this.closePaymentEdit = closePaymentEdit;
    this.confirmButton = confirmButton;
    this.orderList = orderList;
    this.splitSwitch = splitSwitch;
    this.totalAmount = totalAmount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentEditBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is left unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for the root's layout params; attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.fragment_payment_edit, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentEditBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // A null lookup breaks out to the throw, with id naming the missing view.
    missingId: {
      // The first lookup; if several views are missing, the one earliest in this order is the one
      // reported.
      id = R.id.all_dcsc_link;
      TextView allDcscLink = ViewBindings.findChildViewById(rootView, id);
      if (allDcscLink == null) {
        break missingId;
      }

      id = R.id.close_payment_edit;
      TextView closePaymentEdit = ViewBindings.findChildViewById(rootView, id);
      if (closePaymentEdit == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.order_list;
      ListView orderList = ViewBindings.findChildViewById(rootView, id);
      if (orderList == null) {
        break missingId;
      }

      id = R.id.split_switch;
      CheckBox splitSwitch = ViewBindings.findChildViewById(rootView, id);
      if (splitSwitch == null) {
        break missingId;
      }

      // If only total_amount is missing, the five lookups above succeed, this one returns null,
      // and the message names total_amount.
      id = R.id.total_amount;
      TextView totalAmount = ViewBindings.findChildViewById(rootView, id);
      if (totalAmount == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentPaymentEditBinding((LinearLayout) rootView, allDcscLink, closePaymentEdit,
          confirmButton, orderList, splitSwitch, totalAmount);
    }
    // getResourceName returns package:type/entry, for example package:id/confirm_button when the
    // button is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
