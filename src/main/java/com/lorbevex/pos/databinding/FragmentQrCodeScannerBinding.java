/*
 * Holds typed references to the eight required child views of the fragment_qr_code_scanner layout
 * together with its RelativeLayout root. Instances come only from the static methods: inflate
 * creates the view tree and hands it to bind, and bind can also be called on a tree that already
 * exists. bind resolves every id before the private constructor runs, so a returned binding never
 * has a null field and keeps no other state.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;
import com.journeyapps.barcodescanner.CompoundBarcodeView;

/** Binding class for qr_code_scanner UI. */
public final class FragmentQrCodeScannerBinding implements ViewBinding {
  /**
   * Private; callers get it through getRoot, which narrows the return type from View to
   * RelativeLayout.
   */
  @NonNull private final RelativeLayout rootView;

  @NonNull public final EditText inputPaymentCode;

  @NonNull public final LinearLayout inputPaymentCodeLayout;

  @NonNull public final ImageView ivSan;

  @NonNull public final CompoundBarcodeView scanCameraView;

  @NonNull public final LinearLayout scanQrCodeLayout;

  @NonNull public final Button scanSubstituteButton;

  @NonNull public final TextView scanSubstituteMsg;

  @NonNull public final TextView tvQrcodeScan;

  /**
   * Private so that every instance passes through bind's null checks first.
   */
  private FragmentQrCodeScannerBinding(
      @NonNull RelativeLayout rootView,
      @NonNull EditText inputPaymentCode,
      @NonNull LinearLayout inputPaymentCodeLayout,
      @NonNull ImageView ivSan,
      @NonNull CompoundBarcodeView scanCameraView,
      @NonNull LinearLayout scanQrCodeLayout,
      @NonNull Button scanSubstituteButton,
      @NonNull TextView scanSubstituteMsg,
      @NonNull TextView tvQrcodeScan) {
    this.rootView = rootView;
    this.inputPaymentCode = inputPaymentCode;
    this.inputPaymentCodeLayout = inputPaymentCodeLayout;
    this.ivSan = ivSan;
    this.scanCameraView = scanCameraView;
    this.scanQrCodeLayout = scanQrCodeLayout;
    this.scanSubstituteButton = scanSubstituteButton;
    this.scanSubstituteMsg = scanSubstituteMsg;
    this.tvQrcodeScan = tvQrcodeScan;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQrCodeScannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQrCodeScannerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // the parent. The parent still supplies the root's layout params, and attaching is done by
    // hand below.
    View root = inflater.inflate(R.layout.fragment_qr_code_scanner, parent, false);
    // A true flag needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQrCodeScannerBinding bind(@NonNull View rootView) {
    // Breaks out with id holding the first required view that is missing.
    int id;
    // Ids are checked in field order and the first null ends the search, so only one missing view
    // is reported. For example, if input_payment_code and input_payment_code_layout are found but
    // iv_san is absent, id still holds R.id.iv_san when the block exits.
    missingId: {
      id = R.id.input_payment_code;
      EditText inputPaymentCode = ViewBindings.findChildViewById(rootView, id);
      if (inputPaymentCode == null) {
        break missingId;
      }

      id = R.id.input_payment_code_layout;
      LinearLayout inputPaymentCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputPaymentCodeLayout == null) {
        break missingId;
      }

      id = R.id.iv_san;
      ImageView ivSan = ViewBindings.findChildViewById(rootView, id);
      if (ivSan == null) {
        break missingId;
      }

      id = R.id.scan_camera_view;
      CompoundBarcodeView scanCameraView = ViewBindings.findChildViewById(rootView, id);
      if (scanCameraView == null) {
        break missingId;
      }

      id = R.id.scan_qr_code_layout;
      LinearLayout scanQrCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (scanQrCodeLayout == null) {
        break missingId;
      }

      id = R.id.scan_substitute_button;
      Button scanSubstituteButton = ViewBindings.findChildViewById(rootView, id);
      if (scanSubstituteButton == null) {
        break missingId;
      }

      id = R.id.scan_substitute_msg;
      TextView scanSubstituteMsg = ViewBindings.findChildViewById(rootView, id);
      if (scanSubstituteMsg == null) {
        break missingId;
      }

      id = R.id.tv_qrcode_scan;
      TextView tvQrcodeScan = ViewBindings.findChildViewById(rootView, id);
      if (tvQrcodeScan == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; the cast throws ClassCastException if the
      // layout's root is not a RelativeLayout.
      return new FragmentQrCodeScannerBinding(
          (RelativeLayout) rootView,
          inputPaymentCode,
          inputPaymentCodeLayout,
          ivSan,
          scanCameraView,
          scanQrCodeLayout,
          scanSubstituteButton,
          scanSubstituteMsg,
          tvQrcodeScan);
    }
    // Turns the numeric id into its package:type/entry resource name so the message names the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
