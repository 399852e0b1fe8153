/*
 * Binds the two image views of the presentation_customer_display_idle layout to typed fields.
 * inflate builds the view tree and then delegates to bind. bind looks up idle_image_1 and then
 * idle_image_2 below the root, and throws naming the first one it cannot find.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class PresentationCustomerDisplayIdleBinding implements ViewBinding {
  /**
   * Exposed through getRoot. bind casts the root to RelativeLayout, so the layout's root must be
   * one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView idleImage1;

  @NonNull
  public final ImageView idleImage2;

  private PresentationCustomerDisplayIdleBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView idleImage1, @NonNull ImageView idleImage2) {
    this.rootView = rootView;
    this.idleImage1 = idleImage1;
    this.idleImage2 = idleImage2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the returned root is detached and has no container layout params.
   */
  @NonNull
  public static PresentationCustomerDisplayIdleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching and then calls addView only when attachToParent is true, which
   * requires a non-null parent.
   */
  @NonNull
  public static PresentationCustomerDisplayIdleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.presentation_customer_display_idle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * If idle_image_1 is missing, the second lookup never runs, so the exception names idle_image_1
   * even when both views are absent.
   */
  @NonNull
  public static PresentationCustomerDisplayIdleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.idle_image_1;
      ImageView idleImage1 = ViewBindings.findChildViewById(rootView, id);
      if (idleImage1 == null) {
        break missingId;
      }

      id = R.id.idle_image_2;
      ImageView idleImage2 = ViewBindings.findChildViewById(rootView, id);
      if (idleImage2 == null) {
        break missingId;
      }

      return new PresentationCustomerDisplayIdleBinding((RelativeLayout) rootView, idleImage1,
          idleImage2);
    }
    // id still holds the ID whose lookup returned null when control falls out of the labelled
    // block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
