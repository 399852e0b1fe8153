/*
 * Binds the fragment_ob_cooperation layout to typed fields: a title TextView and two included
 * sections, each exposed as its own binding. inflate builds the view tree and hands its root to
 * bind. bind looks up every required child in a fixed order and throws a NullPointerException
 * naming the first one it cannot find, so any instance it returns has all fields set.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class FragmentObCooperationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding, not a View: the section's root comes from its getRoot and its inner views
   * from its own fields.
   */
  @NonNull
  public final ViewObDeliveryCooperationBinding deliveryCooperationLayout;

  @NonNull
  public final TextView onBoardingCooperationTitle;

  @NonNull
  public final ViewObPaymentCooperationBinding paymentCooperationLayout;

  private FragmentObCooperationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewObDeliveryCooperationBinding deliveryCooperationLayout,
      @NonNull TextView onBoardingCooperationTitle,
      @NonNull ViewObPaymentCooperationBinding paymentCooperationLayout) {
    this.rootView = rootView;
    this.deliveryCooperationLayout = deliveryCooperationLayout;
    this.onBoardingCooperationTitle = onBoardingCooperationTitle;
    this.paymentCooperationLayout = paymentCooperationLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentObCooperationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentObCooperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // left to the step below, so it happens at most once.
    View root = inflater.inflate(R.layout.fragment_ob_cooperation, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentObCooperationBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each failed lookup breaks out of this block straight to the throw, with id still set to the
    // view that was missing.
    missingId: {
      id = R.id.delivery_cooperation_layout;
      View deliveryCooperationLayout = ViewBindings.findChildViewById(rootView, id);
      if (deliveryCooperationLayout == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so a view missing inside the delivery
      // section throws from there and the title and payment ids are never checked here.
      ViewObDeliveryCooperationBinding binding_deliveryCooperationLayout = ViewObDeliveryCooperationBinding.bind(deliveryCooperationLayout);

      id = R.id.on_boarding_cooperation_title;
      TextView onBoardingCooperationTitle = ViewBindings.findChildViewById(rootView, id);
      if (onBoardingCooperationTitle == null) {
        break missingId;
      }

      id = R.id.payment_cooperation_layout;
      View paymentCooperationLayout = ViewBindings.findChildViewById(rootView, id);
      if (paymentCooperationLayout == null) {
        break missingId;
      }
      ViewObPaymentCooperationBinding binding_paymentCooperationLayout = ViewObPaymentCooperationBinding.bind(paymentCooperationLayout);

      // The cast throws ClassCastException if rootView is not a ConstraintLayout.
      return new FragmentObCooperationBinding((ConstraintLayout) rootView,
          binding_deliveryCooperationLayout, onBoardingCooperationTitle,
          binding_paymentCooperationLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
