/*
 * Binds the ixdevo_customer_view layout, exposing its RelativeLayout root and seven descendants:
 * two TextViews, a ProgressBar, an ImageView, two RelativeLayouts and a LinearLayout. Both inflate
 * overloads hand the new tree to bind. bind looks up the ids in a fixed order and constructs the
 * binding only after all seven are found. The shared id variable records the current lookup, so
 * the failure path can name it.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

/**
 * Binding for ixdevo_customer_view: seven required descendants under a RelativeLayout root. Any
 * missing view makes bind throw.
 */
public final class IxdevoCustomerViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView headerMessage;

  @NonNull
  public final ProgressBar progressQrCode;

  @NonNull
  public final RelativeLayout qrCodeLayout;

  @NonNull
  public final ImageView qrCodeView;

  @NonNull
  public final LinearLayout scanLayout;

  @NonNull
  public final RelativeLayout ixdevoPaymentContents;

  private IxdevoCustomerViewBinding(@NonNull RelativeLayout rootView, @NonNull TextView amountText,
      @NonNull TextView headerMessage, @NonNull ProgressBar progressQrCode,
      @NonNull RelativeLayout qrCodeLayout, @NonNull ImageView qrCodeView,
      @NonNull LinearLayout scanLayout, @NonNull RelativeLayout ixdevoPaymentContents) {
    this.rootView = rootView;
    this.amountText = amountText;
    this.headerMessage = headerMessage;
    this.progressQrCode = progressQrCode;
    this.qrCodeLayout = qrCodeLayout;
    this.qrCodeView = qrCodeView;
    this.scanLayout = scanLayout;
    this.ixdevoPaymentContents = ixdevoPaymentContents;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IxdevoCustomerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root stays detached and has no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IxdevoCustomerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root itself rather than the parent.
    View root = inflater.inflate(R.layout.ixdevo_customer_view, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IxdevoCustomerViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.amount_text;
      // Each result is assigned to its declared widget type. A view with the right id but an
      // unrelated class therefore throws ClassCastException at that assignment rather than
      // breaking out.
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.header_message;
      TextView headerMessage = ViewBindings.findChildViewById(rootView, id);
      if (headerMessage == null) {
        break missingId;
      }

      id = R.id.progress_qr_code;
      ProgressBar progressQrCode = ViewBindings.findChildViewById(rootView, id);
      if (progressQrCode == null) {
        break missingId;
      }

      id = R.id.qr_code_layout;
      // qrCodeLayout and ixdevoPaymentContents are both RelativeLayouts, so only their distinct
      // ids keep them apart.
      RelativeLayout qrCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeLayout == null) {
        break missingId;
      }

      id = R.id.qr_code_view;
      ImageView qrCodeView = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeView == null) {
        break missingId;
      }

      id = R.id.scan_layout;
      LinearLayout scanLayout = ViewBindings.findChildViewById(rootView, id);
      if (scanLayout == null) {
        break missingId;
      }

      id = R.id.ixdevo_payment_contents;
      RelativeLayout ixdevoPaymentContents = ViewBindings.findChildViewById(rootView, id);
      if (ixdevoPaymentContents == null) {
        break missingId;
      }

      // Reached only when all seven lookups found a view. The cast also requires the layout's root
      // to be a RelativeLayout.
      return new IxdevoCustomerViewBinding((RelativeLayout) rootView, amountText, headerMessage,
          progressQrCode, qrCodeLayout, qrCodeView, scanLayout, ixdevoPaymentContents);
    }
    // Lookups stop at the first gap. For example, if qr_code_layout and scan_layout are both
    // missing, the first three lookups succeed, id ends as R.id.qr_code_layout and only that name
    // is reported, because scan_layout is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
