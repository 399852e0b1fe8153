/*
 * Binds the activity_refund_payment layout to fifteen public view fields: fourteen children found
 * by id, plus the root itself exposed again as paymentRoot. inflate builds the tree and forwards
 * its root to bind. bind checks the children in alphabetical id order and only then casts the
 * root, so a missing child is reported before a root of the wrong type. The first absent view ends
 * binding with a NullPointerException carrying its resource name. Otherwise the private
 * constructor receives only non-null views, and each call of bind searches the tree afresh.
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

public final class ActivityRefundPaymentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A TextView, so the view under actionbar_back must be a TextView or a subclass such as Button,
   * or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextView actionbarBack;

  @NonNull
  public final RelativeLayout actionbarHeader;

  @NonNull
  public final RelativeLayout actionbarLayout;

  @NonNull
  public final TextView actionbarPaymentEdit;

  /**
   * actionbarPaymentSwitch and actionbarPaymentSwitchLabel are separate ids, a CheckBox and a
   * TextView; bind requires both.
   */
  @NonNull
  public final CheckBox actionbarPaymentSwitch;

  @NonNull
  public final TextView actionbarPaymentSwitchLabel;

  @NonNull
  public final TextView actionbarTextPaymentDetail;

  @NonNull
  public final TextView actionbarTextPaymentSum;

  @NonNull
  public final TextView actionbarTextPaymentType;

  @NonNull
  public final RelativeLayout footerLayout;

  @NonNull
  public final Button footerPaymentButton;

  @NonNull
  public final TextView paymentAmountNumber;

  @NonNull
  public final TextView paymentAmountTypeLabel;

  @NonNull
  public final FrameLayout paymentListFragmentContent;

  /**
   * Same object as rootView and the value getRoot returns; it is filled by casting the root, not
   * by a lookup.
   */
  @NonNull
  public final RelativeLayout paymentRoot;

  /**
   * Private and unchecked; bind is the only caller and has already ensured that none of these
   * arguments is null.
   */
  private ActivityRefundPaymentBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView actionbarBack, @NonNull RelativeLayout actionbarHeader,
      @NonNull RelativeLayout actionbarLayout, @NonNull TextView actionbarPaymentEdit,
      @NonNull CheckBox actionbarPaymentSwitch, @NonNull TextView actionbarPaymentSwitchLabel,
      @NonNull TextView actionbarTextPaymentDetail, @NonNull TextView actionbarTextPaymentSum,
      @NonNull TextView actionbarTextPaymentType, @NonNull RelativeLayout footerLayout,
      @NonNull Button footerPaymentButton, @NonNull TextView paymentAmountNumber,
      @NonNull TextView paymentAmountTypeLabel, @NonNull FrameLayout paymentListFragmentContent,
      @NonNull RelativeLayout paymentRoot) {
    this.rootView = rootView;
    this.actionbarBack = actionbarBack;
    this.actionbarHeader = actionbarHeader;
    this.actionbarLayout = actionbarLayout;
    this.actionbarPaymentEdit = actionbarPaymentEdit;
    this.actionbarPaymentSwitch = actionbarPaymentSwitch;
    this.actionbarPaymentSwitchLabel = actionbarPaymentSwitchLabel;
    this.actionbarTextPaymentDetail = actionbarTextPaymentDetail;
    this.actionbarTextPaymentSum = actionbarTextPaymentSum;
    this.actionbarTextPaymentType = actionbarTextPaymentType;
    this.footerLayout = footerLayout;
    this.footerPaymentButton = footerPaymentButton;
    this.paymentAmountNumber = paymentAmountNumber;
    this.paymentAmountTypeLabel = paymentAmountTypeLabel;
    this.paymentListFragmentContent = paymentListFragmentContent;
    this.paymentRoot = paymentRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRefundPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the root comes back detached and without layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRefundPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. A non-null parent only shapes the layout
    // parameters, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_refund_payment, parent, false);
    if (attachToParent) {
      // Requires a non-null parent; calling with true and null throws a NullPointerException here,
      // before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRefundPaymentBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.actionbar_back;
      // findChildViewById searches only below the root, so a root that is not a ViewGroup fails
      // this first lookup and the message names actionbar_back.
      TextView actionbarBack = ViewBindings.findChildViewById(rootView, id);
      if (actionbarBack == null) {
        break missingId;
      }

      id = R.id.actionbar_header;
      RelativeLayout actionbarHeader = ViewBindings.findChildViewById(rootView, id);
      if (actionbarHeader == null) {
        break missingId;
      }

      id = R.id.actionbar_layout;
      RelativeLayout actionbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionbarLayout == null) {
        break missingId;
      }

      id = R.id.actionbar_payment_edit;
      TextView actionbarPaymentEdit = ViewBindings.findChildViewById(rootView, id);
      if (actionbarPaymentEdit == null) {
        break missingId;
      }

      // Example: with actionbar_payment_switch and payment_amount_number both absent, this check
      // breaks first and only actionbar_payment_switch is reported.
      id = R.id.actionbar_payment_switch;
      CheckBox actionbarPaymentSwitch = ViewBindings.findChildViewById(rootView, id);
      if (actionbarPaymentSwitch == null) {
        break missingId;
      }

      id = R.id.actionbar_payment_switch_label;
      TextView actionbarPaymentSwitchLabel = ViewBindings.findChildViewById(rootView, id);
      if (actionbarPaymentSwitchLabel == null) {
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

      id = R.id.actionbar_text_payment_type;
      TextView actionbarTextPaymentType = ViewBindings.findChildViewById(rootView, id);
      if (actionbarTextPaymentType == null) {
        break missingId;
      }

      id = R.id.footer_layout;
      RelativeLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.footer_payment_button;
      Button footerPaymentButton = ViewBindings.findChildViewById(rootView, id);
      if (footerPaymentButton == null) {
        break missingId;
      }

      id = R.id.payment_amount_number;
      TextView paymentAmountNumber = ViewBindings.findChildViewById(rootView, id);
      if (paymentAmountNumber == null) {
        break missingId;
      }

      id = R.id.payment_amount_type_label;
      TextView paymentAmountTypeLabel = ViewBindings.findChildViewById(rootView, id);
      if (paymentAmountTypeLabel == null) {
        break missingId;
      }

      id = R.id.payment_list_fragment_content;
      FrameLayout paymentListFragmentContent = ViewBindings.findChildViewById(rootView, id);
      if (paymentListFragmentContent == null) {
        break missingId;
      }

      // Cast only after all fourteen lookups, so a root that is not a RelativeLayout fails here
      // with ClassCastException rather than the missing-view message. The cast at the constructor
      // call below then hands over the same object as rootView.
      RelativeLayout paymentRoot = (RelativeLayout) rootView;

      return new ActivityRefundPaymentBinding((RelativeLayout) rootView, actionbarBack,
          actionbarHeader, actionbarLayout, actionbarPaymentEdit, actionbarPaymentSwitch,
          actionbarPaymentSwitchLabel, actionbarTextPaymentDetail, actionbarTextPaymentSum,
          actionbarTextPaymentType, footerLayout, footerPaymentButton, paymentAmountNumber,
          paymentAmountTypeLabel, paymentListFragmentContent, paymentRoot);
    }
    // id holds the value set just before the failed lookup. getResourceName gives its
    // package:type/entry form, and may itself throw if the number is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
