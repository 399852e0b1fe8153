/*
 * Binds the display_member_integration_customer layout to typed references: a root
 * ConstraintLayout, two ImageViews (container and qrCodeImage) and three TextViews
 * (expiredTimeText, guideText, title). inflate creates the tree and hands it to bind. bind looks
 * up the five children one after another and builds the binding only if every lookup succeeds. The
 * first child it cannot find is named in the exception it throws, and the remaining lookups are
 * skipped.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

/**
 * Every instance comes from bind, so all five child references are non-null for as long as the
 * binding is held.
 */
public final class DisplayMemberIntegrationCustomerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView container;

  @NonNull
  public final TextView expiredTimeText;

  @NonNull
  public final TextView guideText;

  @NonNull
  public final ImageView qrCodeImage;

  @NonNull
  public final TextView title;

  private DisplayMemberIntegrationCustomerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView container, @NonNull TextView expiredTimeText,
      @NonNull TextView guideText, @NonNull ImageView qrCodeImage, @NonNull TextView title) {
    this.rootView = rootView;
    this.container = container;
    this.expiredTimeText = expiredTimeText;
    this.guideText = guideText;
    this.qrCodeImage = qrCodeImage;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DisplayMemberIntegrationCustomerBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the inflated root detached and without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DisplayMemberIntegrationCustomerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach. parent, when non-null, only supplies layout
    // parameters, and the manual addView below attaches on request. attachToParent set to true
    // with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.display_member_integration_customer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DisplayMemberIntegrationCustomerBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // The lookup order is container, expired_time_text, guide_text, qr_code_image, title. For
    // example, if guide_text and title are both missing, the break happens at guide_text with id
    // still set to it, so only guide_text is reported.
    missingId: {
      id = R.id.container;
      // container is assigned as an ImageView, so a view with this ID of another class throws
      // ClassCastException rather than reaching the missing-view path.
      ImageView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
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

      id = R.id.qr_code_image;
      ImageView qrCodeImage = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeImage == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout or this cast throws ClassCastException.
      return new DisplayMemberIntegrationCustomerBinding((ConstraintLayout) rootView, container,
          expiredTimeText, guideText, qrCodeImage, title);
    }
    // Builds a name such as "com.lorbevex.pos:id/qr_code_image" for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
