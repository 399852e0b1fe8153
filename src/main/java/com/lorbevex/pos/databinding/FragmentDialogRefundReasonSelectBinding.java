/*
 * Inflates the fragment_dialog_refund_reason_select layout and keeps typed references to its
 * views, so callers need no findViewById calls. Both inflate overloads end in bind. bind looks up
 * nine child views by ID and takes the root itself as refundDialog. Only then does it call the
 * private constructor, so every public field of a returned instance is non-null. If any lookup
 * fails, bind stops at that view and throws with its resource name.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class FragmentDialogRefundReasonSelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout refundCashier;

  @NonNull
  public final RelativeLayout refundDialog;

  @NonNull
  public final TextView refundDialogCashier;

  @NonNull
  public final Spinner refundDialogCashierSpinner;

  @NonNull
  public final EditText refundDialogInputPassword;

  @NonNull
  public final TextView refundDialogPassword;

  @NonNull
  public final TextView refundDialogReason;

  @NonNull
  public final Spinner refundDialogReasonSpinner;

  @NonNull
  public final LinearLayout refundDialogSelectData;

  @NonNull
  public final LinearLayout refundPassword;

  private FragmentDialogRefundReasonSelectBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout refundCashier, @NonNull RelativeLayout refundDialog,
      @NonNull TextView refundDialogCashier, @NonNull Spinner refundDialogCashierSpinner,
      @NonNull EditText refundDialogInputPassword, @NonNull TextView refundDialogPassword,
      @NonNull TextView refundDialogReason, @NonNull Spinner refundDialogReasonSpinner,
      @NonNull LinearLayout refundDialogSelectData, @NonNull LinearLayout refundPassword) {
    this.rootView = rootView;
    this.refundCashier = refundCashier;
    this.refundDialog = refundDialog;
    this.refundDialogCashier = refundDialogCashier;
    this.refundDialogCashierSpinner = refundDialogCashierSpinner;
    this.refundDialogInputPassword = refundDialogInputPassword;
    this.refundDialogPassword = refundDialogPassword;
    this.refundDialogReason = refundDialogReason;
    this.refundDialogReasonSpinner = refundDialogReasonSpinner;
    this.refundDialogSelectData = refundDialogSelectData;
    this.refundPassword = refundPassword;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogRefundReasonSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogRefundReasonSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only for its layout parameters and always passes false for attaching. With
    // true, the inflater would return parent instead of the layout root, and bind would then cast
    // and search the wrong view.
    View root = inflater.inflate(R.layout.fragment_dialog_refund_reason_select, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each child is searched for below rootView, not at it. The root must be a RelativeLayout, or
   * the casts throw ClassCastException.
   */
  @NonNull
  public static FragmentDialogRefundReasonSelectBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID kept for the error message.
    int id;
    // Every failed check leaves id at the ID just tried. For example, if refund_cashier is found
    // but refund_dialog_cashier is not, the break happens with id set to
    // R.id.refund_dialog_cashier. The later seven IDs are never tried, and the message names that
    // view.
    missingId: {
      id = R.id.refund_cashier;
      LinearLayout refundCashier = ViewBindings.findChildViewById(rootView, id);
      if (refundCashier == null) {
        break missingId;
      }

      // refundDialog is the root view itself, so it is taken by a cast rather than by a lookup,
      // which searches only below the root.
      RelativeLayout refundDialog = (RelativeLayout) rootView;

      id = R.id.refund_dialog_cashier;
      TextView refundDialogCashier = ViewBindings.findChildViewById(rootView, id);
      if (refundDialogCashier == null) {
        break missingId;
      }

      id = R.id.refund_dialog_cashier_spinner;
      Spinner refundDialogCashierSpinner = ViewBindings.findChildViewById(rootView, id);
      if (refundDialogCashierSpinner == null) {
        break missingId;
      }

      id = R.id.refund_dialog_input_password;
      EditText refundDialogInputPassword = ViewBindings.findChildViewById(rootView, id);
      if (refundDialogInputPassword == null) {
        break missingId;
      }

      id = R.id.refund_dialog_password;
      TextView refundDialogPassword = ViewBindings.findChildViewById(rootView, id);
      if (refundDialogPassword == null) {
        break missingId;
      }

      id = R.id.refund_dialog_reason;
      TextView refundDialogReason = ViewBindings.findChildViewById(rootView, id);
      if (refundDialogReason == null) {
        break missingId;
      }

      id = R.id.refund_dialog_reason_spinner;
      Spinner refundDialogReasonSpinner = ViewBindings.findChildViewById(rootView, id);
      if (refundDialogReasonSpinner == null) {
        break missingId;
      }

      id = R.id.refund_dialog_select_data;
      LinearLayout refundDialogSelectData = ViewBindings.findChildViewById(rootView, id);
      if (refundDialogSelectData == null) {
        break missingId;
      }

      id = R.id.refund_password;
      LinearLayout refundPassword = ViewBindings.findChildViewById(rootView, id);
      if (refundPassword == null) {
        break missingId;
      }

      return new FragmentDialogRefundReasonSelectBinding((RelativeLayout) rootView, refundCashier,
          refundDialog, refundDialogCashier, refundDialogCashierSpinner, refundDialogInputPassword,
          refundDialogPassword, refundDialogReason, refundDialogReasonSpinner,
          refundDialogSelectData, refundPassword);
    }
    // Reached only through a break. Turns the numeric ID into its full resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
