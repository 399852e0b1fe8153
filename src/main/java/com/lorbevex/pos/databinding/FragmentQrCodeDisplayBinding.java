/*
 * Binds the fragment_qr_code_display layout, a LinearLayout root, to a RelativeLayout and an
 * ImageView. inflate builds the tree and hands its root to bind. bind finds the two views in order
 * and throws a NullPointerException naming the first absent id.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class FragmentQrCodeDisplayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as RelativeLayout, so the view under ixdevo_payment_processing_layout must be one, or
   * bind throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout ixdevoPaymentProcessingLayout;

  @NonNull
  public final ImageView ixdevoPaymentQrCode;

  private FragmentQrCodeDisplayBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout ixdevoPaymentProcessingLayout,
      @NonNull ImageView ixdevoPaymentQrCode) {
    this.rootView = rootView;
    this.ixdevoPaymentProcessingLayout = ixdevoPaymentProcessingLayout;
    this.ixdevoPaymentQrCode = ixdevoPaymentQrCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQrCodeDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQrCodeDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params; attaching happens below, if asked for.
    View root = inflater.inflate(R.layout.fragment_qr_code_display, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQrCodeDisplayBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // A failed lookup breaks to the throw below, leaving id on the missing view.
    missingId: {
      id = R.id.ixdevo_payment_processing_layout;
      RelativeLayout ixdevoPaymentProcessingLayout = ViewBindings.findChildViewById(rootView, id);
      if (ixdevoPaymentProcessingLayout == null) {
        break missingId;
      }

      // If both views are missing, only the processing layout checked above is named.
      id = R.id.ixdevo_payment_qr_code;
      ImageView ixdevoPaymentQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ixdevoPaymentQrCode == null) {
        break missingId;
      }

      // Throws ClassCastException unless rootView is a LinearLayout.
      return new FragmentQrCodeDisplayBinding((LinearLayout) rootView, ixdevoPaymentProcessingLayout,
          ixdevoPaymentQrCode);
    }
    // A missing image view, for example, gives a message ending in
    // package:id/ixdevo_payment_qr_code.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
