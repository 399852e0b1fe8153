/*
 * Holds typed references to the views of the activity_deposit_charge layout, whose root is a
 * RelativeLayout. bind looks up eight children by id and then reuses the root itself as
 * paymentRoot, so that field and getRoot() refer to the same object. The inflate methods build the
 * layout and go through bind. A missing child makes bind throw with the id's name.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;
import com.lorbevex.pos.ui.widget.CommaTextView;

public final class ActivityDepositChargeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as the app's own text type, so the view at this id must be of that class or a
   * subclass.
   */
  @NonNull
  public final CommaTextView chargePresentEditText;

  @NonNull
  public final TextView chargePresentLabel;

  @NonNull
  public final TextView chargeSummaryAmount;

  @NonNull
  public final TextView chargeSummaryLabel;

  @NonNull
  public final Button footerChargeButton;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final TextView headerClose;

  @NonNull
  public final RelativeLayout headerLayout;

  /**
   * Not a separate child: bind assigns the root view here, so changes through this field affect
   * the root.
   */
  @NonNull
  public final RelativeLayout paymentRoot;

  /**
   * Private; only bind builds instances, after each child is found.
   */
  private ActivityDepositChargeBinding(@NonNull RelativeLayout rootView,
      @NonNull CommaTextView chargePresentEditText, @NonNull TextView chargePresentLabel,
      @NonNull TextView chargeSummaryAmount, @NonNull TextView chargeSummaryLabel,
      @NonNull Button footerChargeButton, @NonNull LinearLayout footerLayout,
      @NonNull TextView headerClose, @NonNull RelativeLayout headerLayout,
      @NonNull RelativeLayout paymentRoot) {
    this.rootView = rootView;
    this.chargePresentEditText = chargePresentEditText;
    this.chargePresentLabel = chargePresentLabel;
    this.chargeSummaryAmount = chargeSummaryAmount;
    this.chargeSummaryLabel = chargeSummaryLabel;
    this.footerChargeButton = footerChargeButton;
    this.footerLayout = footerLayout;
    this.headerClose = headerClose;
    this.headerLayout = headerLayout;
    this.paymentRoot = paymentRoot;
  }

  /**
   * Returns the root typed as RelativeLayout, the same object as paymentRoot.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDepositChargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null if attachToParent is true; it also supplies layout params during
   * inflation.
   */
  @NonNull
  public static ActivityDepositChargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so addView below is the only attach step.
    View root = inflater.inflate(R.layout.activity_deposit_charge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup casts to its field type, so a wrong-class view at a known id fails with
   * ClassCastException.
   */
  @NonNull
  public static ActivityDepositChargeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // Example: if header_close is absent, six lookups have succeeded, id holds R.id.header_close,
    // header_layout is not looked up, and the message names header_close.
    missingId: {
      id = R.id.charge_present_edit_text;
      CommaTextView chargePresentEditText = ViewBindings.findChildViewById(rootView, id);
      if (chargePresentEditText == null) {
        break missingId;
      }

      id = R.id.charge_present_label;
      TextView chargePresentLabel = ViewBindings.findChildViewById(rootView, id);
      if (chargePresentLabel == null) {
        break missingId;
      }

      id = R.id.charge_summary_amount;
      TextView chargeSummaryAmount = ViewBindings.findChildViewById(rootView, id);
      if (chargeSummaryAmount == null) {
        break missingId;
      }

      id = R.id.charge_summary_label;
      TextView chargeSummaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (chargeSummaryLabel == null) {
        break missingId;
      }

      id = R.id.footer_charge_button;
      Button footerChargeButton = ViewBindings.findChildViewById(rootView, id);
      if (footerChargeButton == null) {
        break missingId;
      }

      id = R.id.footer_layout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.header_close;
      TextView headerClose = ViewBindings.findChildViewById(rootView, id);
      if (headerClose == null) {
        break missingId;
      }

      id = R.id.header_layout;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      // No lookup is done for this field, so it can never cause the missing-view error. A root
      // that is not a RelativeLayout throws ClassCastException here, after all children were
      // found.
      RelativeLayout paymentRoot = (RelativeLayout) rootView;

      return new ActivityDepositChargeBinding((RelativeLayout) rootView, chargePresentEditText,
          chargePresentLabel, chargeSummaryAmount, chargeSummaryLabel, footerChargeButton,
          footerLayout, headerClose, headerLayout, paymentRoot);
    }
    // The id from the failed lookup becomes its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
