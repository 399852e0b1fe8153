/*
 * Binds the activity_oes_login_url_display layout: a RelativeLayout root holding an ImageView, a
 * FrameLayout, a Button and three TextViews. Either inflate overload creates the tree and calls
 * bind, which resolves all six children in a fixed order and throws on the first missing one. The
 * binding only holds references; which of these views is shown at a given time is left to the code
 * that uses it.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

/**
 * Its six public fields are final, so they cannot be swapped after bind; changing what a view
 * shows goes through the view objects themselves.
 */
public final class ActivityOesLoginUrlDisplayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView oesLoginQrCode;

  @NonNull
  public final FrameLayout oesLoginQrCodeDisplay;

  @NonNull
  public final Button oesLoginQrCodeRetry;

  @NonNull
  public final TextView oesLoginQrFailureText;

  @NonNull
  public final TextView oesLoginQrGettingStoreKeyText;

  @NonNull
  public final TextView oesLoginUrlDescriptionText;

  private ActivityOesLoginUrlDisplayBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView oesLoginQrCode, @NonNull FrameLayout oesLoginQrCodeDisplay,
      @NonNull Button oesLoginQrCodeRetry, @NonNull TextView oesLoginQrFailureText,
      @NonNull TextView oesLoginQrGettingStoreKeyText,
      @NonNull TextView oesLoginUrlDescriptionText) {
    this.rootView = rootView;
    this.oesLoginQrCode = oesLoginQrCode;
    this.oesLoginQrCodeDisplay = oesLoginQrCodeDisplay;
    this.oesLoginQrCodeRetry = oesLoginQrCodeRetry;
    this.oesLoginQrFailureText = oesLoginQrFailureText;
    this.oesLoginQrGettingStoreKeyText = oesLoginQrGettingStoreKeyText;
    this.oesLoginUrlDescriptionText = oesLoginUrlDescriptionText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOesLoginUrlDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOesLoginUrlDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // bind expects every one of the six ids below in the tree inflated here, so a variant of this
    // layout that lacks one of them throws on bind.
    View root = inflater.inflate(R.layout.activity_oes_login_url_display, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOesLoginUrlDisplayBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // The lookup order decides the report: oes_login_qr_code is checked first and
    // oes_login_url_description_text last, so with both missing only the first is named.
    missingId: {
      id = R.id.oes_login_qr_code;
      // findChildViewById searches the root's descendants, so these views may sit at any depth
      // under the RelativeLayout, not only as its direct children.
      ImageView oesLoginQrCode = ViewBindings.findChildViewById(rootView, id);
      if (oesLoginQrCode == null) {
        break missingId;
      }

      id = R.id.oes_login_qr_code_display;
      FrameLayout oesLoginQrCodeDisplay = ViewBindings.findChildViewById(rootView, id);
      if (oesLoginQrCodeDisplay == null) {
        break missingId;
      }

      id = R.id.oes_login_qr_code_retry;
      Button oesLoginQrCodeRetry = ViewBindings.findChildViewById(rootView, id);
      if (oesLoginQrCodeRetry == null) {
        break missingId;
      }

      id = R.id.oes_login_qr_failure_text;
      TextView oesLoginQrFailureText = ViewBindings.findChildViewById(rootView, id);
      if (oesLoginQrFailureText == null) {
        break missingId;
      }

      id = R.id.oes_login_qr_getting_store_key_text;
      TextView oesLoginQrGettingStoreKeyText = ViewBindings.findChildViewById(rootView, id);
      if (oesLoginQrGettingStoreKeyText == null) {
        break missingId;
      }

      id = R.id.oes_login_url_description_text;
      TextView oesLoginUrlDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (oesLoginUrlDescriptionText == null) {
        break missingId;
      }

      // Reached only with all six views non-null; the root is cast here to RelativeLayout, the
      // type getRoot returns.
      return new ActivityOesLoginUrlDisplayBinding((RelativeLayout) rootView, oesLoginQrCode,
          oesLoginQrCodeDisplay, oesLoginQrCodeRetry, oesLoginQrFailureText,
          oesLoginQrGettingStoreKeyText, oesLoginUrlDescriptionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
