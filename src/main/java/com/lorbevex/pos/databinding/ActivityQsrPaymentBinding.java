/*
 * Binds the activity_qsr_payment layout to thirteen typed view fields, grouped by name into an
 * action bar, a footer and a payment amount area. The inflate overloads build the view tree and
 * forward its root to bind. bind looks up each view by id in alphabetical id order and constructs
 * the instance only after all thirteen are found, so no field of a returned binding is null. The
 * first absent view aborts binding with a NullPointerException carrying that view's resource name.
 * Nothing is kept between calls, so every bind call searches the tree again.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class ActivityQsrPaymentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout actionbarLayout;

  /**
   * Typed as CheckBox, so the layout view under this id must be a CheckBox or a subclass, or bind
   * fails with ClassCastException.
   */
  @NonNull
  public final CheckBox actionbarPaymentSwitch;

  @NonNull
  public final TextView actionbarTextPaymentDetail;

  @NonNull
  public final TextView actionbarTextPaymentSum;

  @NonNull
  public final RelativeLayout footerLayout;

  @NonNull
  public final Button footerNumberButton;

  @NonNull
  public final Button footerPaymentButton;

  @NonNull
  public final TextView footerPrintInvoiceNotice;

  @NonNull
  public final CheckBox footerPrintInvoiceSwitch;

  @NonNull
  public final TextView footerPrintInvoiceText;

  @NonNull
  public final TextView paymentAmountLabel;

  @NonNull
  public final TextView paymentAmountNumber;

  /**
   * A FrameLayout bound by id like the others; bind only checks that it exists and has this type,
   * and checks nothing about its children.
   */
  @NonNull
  public final FrameLayout paymentListFragmentContent;

  /**
   * Private, so bind is the only way to create an instance; it stores its arguments as given,
   * without checks of its own.
   */
  private ActivityQsrPaymentBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout actionbarLayout, @NonNull CheckBox actionbarPaymentSwitch,
      @NonNull TextView actionbarTextPaymentDetail, @NonNull TextView actionbarTextPaymentSum,
      @NonNull RelativeLayout footerLayout, @NonNull Button footerNumberButton,
      @NonNull Button footerPaymentButton, @NonNull TextView footerPrintInvoiceNotice,
      @NonNull CheckBox footerPrintInvoiceSwitch, @NonNull TextView footerPrintInvoiceText,
      @NonNull TextView paymentAmountLabel, @NonNull TextView paymentAmountNumber,
      @NonNull FrameLayout paymentListFragmentContent) {
    this.rootView = rootView;
    this.actionbarLayout = actionbarLayout;
    this.actionbarPaymentSwitch = actionbarPaymentSwitch;
    this.actionbarTextPaymentDetail = actionbarTextPaymentDetail;
    this.actionbarTextPaymentSum = actionbarTextPaymentSum;
    this.footerLayout = footerLayout;
    this.footerNumberButton = footerNumberButton;
    this.footerPaymentButton = footerPaymentButton;
    this.footerPrintInvoiceNotice = footerPrintInvoiceNotice;
    this.footerPrintInvoiceSwitch = footerPrintInvoiceSwitch;
    this.footerPrintInvoiceText = footerPrintInvoiceText;
    this.paymentAmountLabel = paymentAmountLabel;
    this.paymentAmountNumber = paymentAmountNumber;
    this.paymentListFragmentContent = paymentListFragmentContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attach, so the root has no layout
   * parameters from a container.
   */
  @NonNull
  public static ActivityQsrPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQsrPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand below rather than passed to the inflater; a non-null
    // parent still shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.activity_qsr_payment, parent, false);
    if (attachToParent) {
      // Requires a non-null parent; true with null throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQsrPaymentBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.actionbar_layout;
      // findChildViewById searches only below the root, so an id placed on the root itself is not
      // found and is reported as missing. If the root is not a ViewGroup, this first lookup
      // already returns null and the error names actionbar_layout.
      RelativeLayout actionbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionbarLayout == null) {
        break missingId;
      }

      id = R.id.actionbar_payment_switch;
      CheckBox actionbarPaymentSwitch = ViewBindings.findChildViewById(rootView, id);
      if (actionbarPaymentSwitch == null) {
        break missingId;
      }

      id = R.id.actionbar_text_payment_detail;
      TextView actionbarTextPaymentDetail = ViewBindings.findChildViewById(rootView, id);
      if (actionbarTextPaymentDetail == null) {
        break missingId;
      }

      id = R.id.actionbar_text_payment_sum;
      TextView actionbarTextPaymentSum = ViewBindings.findChildViewById(rootView, id);
      if (actionbarTextPaymentSum == null) {
        break missingId;
      }

      id = R.id.footer_layout;
      RelativeLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.footer_number_button;
      Button footerNumberButton = ViewBindings.findChildViewById(rootView, id);
      if (footerNumberButton == null) {
        break missingId;
      }

      id = R.id.footer_payment_button;
      // Example of the ordering: if both footer_payment_button and payment_amount_number are
      // absent, this check breaks first and the message names footer_payment_button.
      Button footerPaymentButton = ViewBindings.findChildViewById(rootView, id);
      if (footerPaymentButton == null) {
        break missingId;
      }

      id = R.id.footer_print_invoice_notice;
      TextView footerPrintInvoiceNotice = ViewBindings.findChildViewById(rootView, id);
      if (footerPrintInvoiceNotice == null) {
        break missingId;
      }

      id = R.id.footer_print_invoice_switch;
      CheckBox footerPrintInvoiceSwitch = ViewBindings.findChildViewById(rootView, id);
      if (footerPrintInvoiceSwitch == null) {
        break missingId;
      }

      id = R.id.footer_print_invoice_text;
      TextView footerPrintInvoiceText = ViewBindings.findChildViewById(rootView, id);
      if (footerPrintInvoiceText == null) {
        break missingId;
      }

      id = R.id.payment_amount_label;
      TextView paymentAmountLabel = ViewBindings.findChildViewById(rootView, id);
      if (paymentAmountLabel == null) {
        break missingId;
      }

      id = R.id.payment_amount_number;
      TextView paymentAmountNumber = ViewBindings.findChildViewById(rootView, id);
      if (paymentAmountNumber == null) {
        break missingId;
      }

      id = R.id.payment_list_fragment_content;
      FrameLayout paymentListFragmentContent = ViewBindings.findChildViewById(rootView, id);
      if (paymentListFragmentContent == null) {
        break missingId;
      }

      // The cast of the root comes last, after all thirteen lookups, so a root that is not a
      // RelativeLayout fails here with ClassCastException.
      return new ActivityQsrPaymentBinding((RelativeLayout) rootView, actionbarLayout,
          actionbarPaymentSwitch, actionbarTextPaymentDetail, actionbarTextPaymentSum, footerLayout,
          footerNumberButton, footerPaymentButton, footerPrintInvoiceNotice, footerPrintInvoiceSwitch,
          footerPrintInvoiceText, paymentAmountLabel, paymentAmountNumber, paymentListFragmentContent);
    }
    // id still holds the value set just before the failed lookup; getResourceName renders it as
    // package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
