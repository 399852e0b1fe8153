/*
 * Binds the fragment_member_integration layout, a ConstraintLayout root with four TextViews, a
 * ProgressBar and an ImageView, into final typed fields. inflate creates the tree and calls bind.
 * bind resolves the six children in declaration order and either returns a complete binding or
 * throws with the resource name of the first child it cannot find. getRoot returns the root
 * already typed, without a cast.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class FragmentMemberIntegrationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView customerDisplaying;

  @NonNull
  public final TextView expiredTimeText;

  @NonNull
  public final TextView guideText;

  @NonNull
  public final TextView printQrCode;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView qrCodeImage;

  private FragmentMemberIntegrationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView customerDisplaying, @NonNull TextView expiredTimeText,
      @NonNull TextView guideText, @NonNull TextView printQrCode, @NonNull ProgressBar progressBar,
      @NonNull ImageView qrCodeImage) {
    this.rootView = rootView;
    this.customerDisplaying = customerDisplaying;
    this.expiredTimeText = expiredTimeText;
    this.guideText = guideText;
    this.printQrCode = printQrCode;
    this.progressBar = progressBar;
    this.qrCodeImage = qrCodeImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMemberIntegrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMemberIntegrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Callers that request attaching must supply a parent, since addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_member_integration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMemberIntegrationBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    missingId: {
      // Checking stops at the first failure: if customer_displaying is found but expired_time_text
      // is not, the four later IDs are never looked up and the message names expired_time_text.
      id = R.id.customer_displaying;
      TextView customerDisplaying = ViewBindings.findChildViewById(rootView, id);
      if (customerDisplaying == null) {
        break missingId;
      }

      id = R.id.expired_time_text;
      TextView expiredTimeText = ViewBindings.findChildViewById(rootView, id);
      if (expiredTimeText == null) {
        break missingId;
      }

      id = R.id.guide_text;
      TextView guideText = ViewBindings.findChildViewById(rootView, id);
      if (guideText == null) {
        break missingId;
      }

      id = R.id.print_qr_code;
      TextView printQrCode = ViewBindings.findChildViewById(rootView, id);
      if (printQrCode == null) {
        break missingId;
      }

      // progress_bar is the same ID constant the lazy-loading layout uses; the lookup searches
      // only beneath this rootView, so a progress bar elsewhere in the window is not picked up.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.qr_code_image;
      ImageView qrCodeImage = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeImage == null) {
        break missingId;
      }

      // All six views are known to be non-null here, which matches the @NonNull fields; the cast
      // requires the root of the tree to be a ConstraintLayout.
      return new FragmentMemberIntegrationBinding((ConstraintLayout) rootView, customerDisplaying,
          expiredTimeText, guideText, printQrCode, progressBar, qrCodeImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
