/*
 * Binds the deposit charge input layout: a LinearLayout root holding a CommaTextView amount field,
 * a ListView of payment methods and a label. bind resolves the three children by id, stopping at
 * the first absent one and reporting its resource name in a NullPointerException. The private
 * constructor stores the found views for direct field access.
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

/**
 * A view binding class for the deposit_charge_input_amount.xml layout file.
 *
 * <p> This class is used to bind the views in the deposit_charge_input_amount layout.
 */
public final class DepositChargeInputAmountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the app's CommaTextView. Because lookups cast on assignment, a view of another type
   * under charge_amount_edit fails in bind with ClassCastException.
   */
  @NonNull
  public final CommaTextView chargeAmountEdit;

  @NonNull
  public final ListView chargePaymentMethodList;

  @NonNull
  public final TextView depositChargeInputLabel;

  private DepositChargeInputAmountBinding(@NonNull LinearLayout rootView,
      @NonNull CommaTextView chargeAmountEdit, @NonNull ListView chargePaymentMethodList,
      @NonNull TextView depositChargeInputLabel) {
    this.rootView = rootView;
    this.chargeAmountEdit = chargeAmountEdit;
    this.chargePaymentMethodList = chargePaymentMethodList;
    this.depositChargeInputLabel = depositChargeInputLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DepositChargeInputAmountBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DepositChargeInputAmountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes the returned view the layout root that bind expects. If
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.deposit_charge_input_amount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DepositChargeInputAmountBinding bind(@NonNull View rootView) {
    // Each lookup that fails breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.charge_amount_edit;
      CommaTextView chargeAmountEdit = ViewBindings.findChildViewById(rootView, id);
      if (chargeAmountEdit == null) {
        break missingId;
      }

      id = R.id.charge_payment_method_list;
      ListView chargePaymentMethodList = ViewBindings.findChildViewById(rootView, id);
      if (chargePaymentMethodList == null) {
        break missingId;
      }

      id = R.id.deposit_charge_input_label;
      TextView depositChargeInputLabel = ViewBindings.findChildViewById(rootView, id);
      if (depositChargeInputLabel == null) {
        break missingId;
      }

      // All three lookups have returned non-null by this point. The remaining failure is a root
      // that is not a LinearLayout, which throws ClassCastException.
      return new DepositChargeInputAmountBinding((LinearLayout) rootView, chargeAmountEdit,
          chargePaymentMethodList, depositChargeInputLabel);
    }
    // Converts the id left over from the failed lookup into its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
