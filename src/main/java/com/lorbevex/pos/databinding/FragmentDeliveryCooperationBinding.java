/*
 * Binds the fragment_delivery_cooperation layout to typed fields for its three required children
 * under a LinearLayout root. The inflate overloads produce the view tree and pass it to bind,
 * which looks up each child in order and throws on the first one missing, so a built instance
 * never holds a null view.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class FragmentDeliveryCooperationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backOfficeQr;

  @NonNull
  public final TextView backOfficeQrError;

  @NonNull
  public final TextView updateQr;

  /**
   * Private; bind is the only caller, after all three lookups pass.
   */
  private FragmentDeliveryCooperationBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backOfficeQr, @NonNull TextView backOfficeQrError,
      @NonNull TextView updateQr) {
    this.rootView = rootView;
    this.backOfficeQr = backOfficeQr;
    this.backOfficeQrError = backOfficeQrError;
    this.updateQr = updateQr;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeliveryCooperationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeliveryCooperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached means root is the layout's top view, not the parent, before the
    // optional add.
    View root = inflater.inflate(R.layout.fragment_delivery_cooperation, parent, false);
    // attachToParent true with a null parent fails on the addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeliveryCooperationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // With back_office_qr found but back_office_qr_error missing, the break leaves id at
    // R.id.back_office_qr_error and update_qr is skipped.
    missingId: {
      id = R.id.back_office_qr;
      ImageView backOfficeQr = ViewBindings.findChildViewById(rootView, id);
      if (backOfficeQr == null) {
        break missingId;
      }

      id = R.id.back_office_qr_error;
      TextView backOfficeQrError = ViewBindings.findChildViewById(rootView, id);
      if (backOfficeQrError == null) {
        break missingId;
      }

      id = R.id.update_qr;
      TextView updateQr = ViewBindings.findChildViewById(rootView, id);
      if (updateQr == null) {
        break missingId;
      }

      // The LinearLayout cast throws ClassCastException for a root of any other type.
      return new FragmentDeliveryCooperationBinding((LinearLayout) rootView, backOfficeQr,
          backOfficeQrError, updateQr);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
