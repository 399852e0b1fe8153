/*
 * Binds the completion text and the two image views of qr_code_view_layout to typed fields. bind
 * resolves qr_code_complete_view, qr_code_image and qr_code_logo_image below the root in that
 * order, and throws on the first that is missing. inflate builds the view tree and then defers to
 * bind.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class QrCodeViewLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root to RelativeLayout before storing it here.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView qrCodeCompleteView;

  @NonNull
  public final ImageView qrCodeImage;

  @NonNull
  public final ImageView qrCodeLogoImage;

  private QrCodeViewLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView qrCodeCompleteView, @NonNull ImageView qrCodeImage,
      @NonNull ImageView qrCodeLogoImage) {
    this.rootView = rootView;
    this.qrCodeCompleteView = qrCodeCompleteView;
    this.qrCodeImage = qrCodeImage;
    this.qrCodeLogoImage = qrCodeLogoImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QrCodeViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached, then attaches with addView only when attachToParent is true. A null parent
   * with attachToParent true fails at addView.
   */
  @NonNull
  public static QrCodeViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qr_code_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Stops at the first missing view. For example, if qr_code_image is absent, qr_code_logo_image
   * is never searched and the exception names qr_code_image.
   */
  @NonNull
  public static QrCodeViewLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.qr_code_complete_view;
      TextView qrCodeCompleteView = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeCompleteView == null) {
        break missingId;
      }

      id = R.id.qr_code_image;
      ImageView qrCodeImage = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeImage == null) {
        break missingId;
      }

      id = R.id.qr_code_logo_image;
      ImageView qrCodeLogoImage = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeLogoImage == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a RelativeLayout, even after all
      // three lookups succeed.
      return new QrCodeViewLayoutBinding((RelativeLayout) rootView, qrCodeCompleteView, qrCodeImage,
          qrCodeLogoImage);
    }
    // id still holds the ID of the failed lookup, and getResourceName turns it into a readable
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
