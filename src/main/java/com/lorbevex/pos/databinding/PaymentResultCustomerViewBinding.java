/*
 * Binds the twelve views of the payment_result_customer_view layout to typed fields, so callers
 * need no further lookups by ID. A binding comes either from inflate, which builds the view tree
 * and hands its root to bind, or straight from bind for a tree that already exists. bind resolves
 * every view and then either returns a complete binding or throws. The binding holds nothing but
 * these final references, so it stays valid for as long as the view tree it was bound to.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;
import com.airbnb.lottie.LottieAnimationView;

public final class PaymentResultCustomerViewBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot. bind casts it to RelativeLayout, so the root of
   * the layout must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final LinearLayout completeText;

  @NonNull
  public final TextView headerMessage;

  @NonNull
  public final RelativeLayout iconCompletePayment;

  @NonNull
  public final TextView labelCompletePayment;

  @NonNull
  public final TextView resultChangeAmountText;

  @NonNull
  public final TextView resultChangeLabel;

  @NonNull
  public final RelativeLayout resultContents;

  @NonNull
  public final LinearLayout resultDetailLayout;

  @NonNull
  public final TextView resultPaymentAmountText;

  @NonNull
  public final TextView resultPaymentLabel;

  @NonNull
  public final TextView totalAmountText;

  /**
   * Private, so every instance comes through bind, which passes only views it has already found.
   */
  private PaymentResultCustomerViewBinding(@NonNull RelativeLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull LinearLayout completeText,
      @NonNull TextView headerMessage, @NonNull RelativeLayout iconCompletePayment,
      @NonNull TextView labelCompletePayment, @NonNull TextView resultChangeAmountText,
      @NonNull TextView resultChangeLabel, @NonNull RelativeLayout resultContents,
      @NonNull LinearLayout resultDetailLayout, @NonNull TextView resultPaymentAmountText,
      @NonNull TextView resultPaymentLabel, @NonNull TextView totalAmountText) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.completeText = completeText;
    this.headerMessage = headerMessage;
    this.iconCompletePayment = iconCompletePayment;
    this.labelCompletePayment = labelCompletePayment;
    this.resultChangeAmountText = resultChangeAmountText;
    this.resultChangeLabel = resultChangeLabel;
    this.resultContents = resultContents;
    this.resultDetailLayout = resultDetailLayout;
    this.resultPaymentAmountText = resultPaymentAmountText;
    this.resultPaymentLabel = resultPaymentLabel;
    this.totalAmountText = totalAmountText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached; the caller must add it to a hierarchy.
   */
  @NonNull
  public static PaymentResultCustomerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to LayoutInflater only so the root gets layout params of the parent's type.
   * Attaching is done separately by addView, and only when attachToParent is true, in which case
   * parent must not be null.
   */
  @NonNull
  public static PaymentResultCustomerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.payment_result_customer_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the children in a fixed order, and id always holds the ID of the lookup in progress,
   * so a null result breaks out of the labelled block with that ID still set. For example, if
   * animation_view and complete_text are found but header_message is not, id is
   * R.id.header_message, the exception names it, and the later views are never searched.
   */
  @NonNull
  public static PaymentResultCustomerViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.animation_view;
      // findChildViewById returns a value of whatever type the assignment asks for. A view with
      // this ID but of another type therefore fails here with ClassCastException rather than at
      // the null check.
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.complete_text;
      LinearLayout completeText = ViewBindings.findChildViewById(rootView, id);
      if (completeText == null) {
        break missingId;
      }

      id = R.id.header_message;
      TextView headerMessage = ViewBindings.findChildViewById(rootView, id);
      if (headerMessage == null) {
        break missingId;
      }

      id = R.id.icon_complete_payment;
      RelativeLayout iconCompletePayment = ViewBindings.findChildViewById(rootView, id);
      if (iconCompletePayment == null) {
        break missingId;
      }

      id = R.id.label_complete_payment;
      TextView labelCompletePayment = ViewBindings.findChildViewById(rootView, id);
      if (labelCompletePayment == null) {
        break missingId;
      }

      id = R.id.result_change_amount_text;
      TextView resultChangeAmountText = ViewBindings.findChildViewById(rootView, id);
      if (resultChangeAmountText == null) {
        break missingId;
      }

      id = R.id.result_change_label;
      TextView resultChangeLabel = ViewBindings.findChildViewById(rootView, id);
      if (resultChangeLabel == null) {
        break missingId;
      }

      id = R.id.result_contents;
      RelativeLayout resultContents = ViewBindings.findChildViewById(rootView, id);
      if (resultContents == null) {
        break missingId;
      }

      id = R.id.result_detail_layout;
      LinearLayout resultDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (resultDetailLayout == null) {
        break missingId;
      }

      id = R.id.result_payment_amount_text;
      TextView resultPaymentAmountText = ViewBindings.findChildViewById(rootView, id);
      if (resultPaymentAmountText == null) {
        break missingId;
      }

      id = R.id.result_payment_label;
      TextView resultPaymentLabel = ViewBindings.findChildViewById(rootView, id);
      if (resultPaymentLabel == null) {
        break missingId;
      }

      id = R.id.total_amount_text;
      TextView totalAmountText = ViewBindings.findChildViewById(rootView, id);
      if (totalAmountText == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed. The cast throws ClassCastException if
      // rootView is not a RelativeLayout.
      return new PaymentResultCustomerViewBinding((RelativeLayout) rootView, animationView,
          completeText, headerMessage, iconCompletePayment, labelCompletePayment,
          resultChangeAmountText, resultChangeLabel, resultContents, resultDetailLayout,
          resultPaymentAmountText, resultPaymentLabel, totalAmountText);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the crash message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
