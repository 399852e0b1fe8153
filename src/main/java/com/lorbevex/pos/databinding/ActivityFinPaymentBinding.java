/*
 * Holds typed references to the six required children of the activity_fin_payment layout and to
 * its LinearLayout root. The inflate methods build the layout and delegate to bind. bind checks
 * each id in turn and calls the private constructor only when all six are found, throwing
 * otherwise. The fields are final, so a binding belongs to one view tree.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class ActivityFinPaymentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView finPaymentBackToDashboard;

  @NonNull
  public final Button finPaymentButtonBack;

  @NonNull
  public final LinearLayout finPaymentContent;

  @NonNull
  public final TextView finPaymentContinue;

  @NonNull
  public final LinearLayout finSplitPaymentButtons;

  @NonNull
  public final TextView paymentCompleteTitle;

  /**
   * Private; bind is the only caller, and it passes views it has already found.
   */
  private ActivityFinPaymentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView finPaymentBackToDashboard, @NonNull Button finPaymentButtonBack,
      @NonNull LinearLayout finPaymentContent, @NonNull TextView finPaymentContinue,
      @NonNull LinearLayout finSplitPaymentButtons, @NonNull TextView paymentCompleteTitle) {
    this.rootView = rootView;
    this.finPaymentBackToDashboard = finPaymentBackToDashboard;
    this.finPaymentButtonBack = finPaymentButtonBack;
    this.finPaymentContent = finPaymentContent;
    this.finPaymentContinue = finPaymentContinue;
    this.finSplitPaymentButtons = finSplitPaymentButtons;
    this.paymentCompleteTitle = paymentCompleteTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no container layout params apply and nothing is attached.
   */
  @NonNull
  public static ActivityFinPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent, since addView is called on it.
   */
  @NonNull
  public static ActivityFinPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so that the root is added by addView below and is bound the same way
    // either way.
    View root = inflater.inflate(R.layout.activity_fin_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Views found under these ids must match their field types, or the assignment throws
   * ClassCastException.
   */
  @NonNull
  public static ActivityFinPaymentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // Example: if fin_payment_content is absent, two lookups have succeeded, id holds
    // R.id.fin_payment_content, the last three are never tried, and the message names
    // fin_payment_content.
    missingId: {
      id = R.id.fin_payment_back_to_dashboard;
      TextView finPaymentBackToDashboard = ViewBindings.findChildViewById(rootView, id);
      if (finPaymentBackToDashboard == null) {
        break missingId;
      }

      id = R.id.fin_payment_button_back;
      Button finPaymentButtonBack = ViewBindings.findChildViewById(rootView, id);
      if (finPaymentButtonBack == null) {
        break missingId;
      }

      id = R.id.fin_payment_content;
      LinearLayout finPaymentContent = ViewBindings.findChildViewById(rootView, id);
      if (finPaymentContent == null) {
        break missingId;
      }

      id = R.id.fin_payment_continue;
      TextView finPaymentContinue = ViewBindings.findChildViewById(rootView, id);
      if (finPaymentContinue == null) {
        break missingId;
      }

      id = R.id.fin_split_payment_buttons;
      LinearLayout finSplitPaymentButtons = ViewBindings.findChildViewById(rootView, id);
      if (finSplitPaymentButtons == null) {
        break missingId;
      }

      id = R.id.payment_complete_title;
      TextView paymentCompleteTitle = ViewBindings.findChildViewById(rootView, id);
      if (paymentCompleteTitle == null) {
        break missingId;
      }

      // Reached only when all six children exist; the root is cast to LinearLayout here, so a root
      // of another type throws ClassCastException.
      return new ActivityFinPaymentBinding((LinearLayout) rootView, finPaymentBackToDashboard,
          finPaymentButtonBack, finPaymentContent, finPaymentContinue, finSplitPaymentButtons,
          paymentCompleteTitle);
    }
    // getResourceName turns the failed id into its package:type/entry name so the exception text
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
