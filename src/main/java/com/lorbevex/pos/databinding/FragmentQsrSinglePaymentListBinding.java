/*
 * Gives typed access to the three required views of fragment_qsr_single_payment_list (a TextView,
 * a ListView and a CommaTextView) under a LinearLayout root. inflate builds the tree and passes it
 * to bind; bind looks up each id in turn and only then calls the private constructor, so no field
 * of a returned binding is null.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;
import com.lorbevex.pos.ui.widget.CommaTextView;

/** Binding class for qsr_single_payment_list UI. */
public final class FragmentQsrSinglePaymentListBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final TextView paymentNumber;

  @NonNull public final ListView singlePaymentList;

  /**
   * findChildViewById is generic, so a view of another class under this id fails with
   * ClassCastException at the assignment in bind rather than returning null.
   */
  @NonNull public final CommaTextView singlePaymentMethodEdit;

  private FragmentQsrSinglePaymentListBinding(
      @NonNull LinearLayout rootView,
      @NonNull TextView paymentNumber,
      @NonNull ListView singlePaymentList,
      @NonNull CommaTextView singlePaymentMethodEdit) {
    this.rootView = rootView;
    this.paymentNumber = paymentNumber;
    this.singlePaymentList = singlePaymentList;
    this.singlePaymentMethodEdit = singlePaymentMethodEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQsrSinglePaymentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQsrSinglePaymentListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root even when attaching; the parent is
    // used only for layout params until addView runs.
    View root = inflater.inflate(R.layout.fragment_qsr_single_payment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQsrSinglePaymentListBinding bind(@NonNull View rootView) {
    // Breaks out with id holding the first required view that is missing.
    int id;
    // Checked in the order payment_number, single_payment_list, single_payment_method_edit; with
    // the first two present and the last absent, the message names single_payment_method_edit.
    missingId: {
      id = R.id.payment_number;
      TextView paymentNumber = ViewBindings.findChildViewById(rootView, id);
      if (paymentNumber == null) {
        break missingId;
      }

      id = R.id.single_payment_list;
      ListView singlePaymentList = ViewBindings.findChildViewById(rootView, id);
      if (singlePaymentList == null) {
        break missingId;
      }

      id = R.id.single_payment_method_edit;
      CommaTextView singlePaymentMethodEdit = ViewBindings.findChildViewById(rootView, id);
      if (singlePaymentMethodEdit == null) {
        break missingId;
      }

      // The root cast requires the layout's top view to be a LinearLayout.
      return new FragmentQsrSinglePaymentListBinding(
          (LinearLayout) rootView, paymentNumber, singlePaymentList, singlePaymentMethodEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
