/*
 * Gives typed access to the view_ob_delivery_cooperation layout, whose root is a ConstraintLayout
 * holding an image, five text views and a button. Either inflate method creates the tree and
 * passes its root to bind, which looks up the seven children one by one and stops at the first
 * absent id. bind then throws with that id's resource name, so a partly bound object is never
 * built. When every child is found, the private constructor stores them in final fields.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class ViewObDeliveryCooperationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView obDeliveryCooperationImage;

  @NonNull
  public final TextView obDeliveryCooperationTitle;

  /**
   * Read from on_boarding_cooperation_title, an id that ViewObPaymentCooperationBinding also reads
   * from its own layout.
   */
  @NonNull
  public final TextView onBoardingCooperationTitle;

  @NonNull
  public final TextView onBoardingDeliveryAuthComplete;

  @NonNull
  public final Button onBoardingDeliveryCooperationButton;

  @NonNull
  public final TextView onBoardingDeliveryMessage;

  @NonNull
  public final TextView onBoardingDeliveryNote;

  private ViewObDeliveryCooperationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView obDeliveryCooperationImage, @NonNull TextView obDeliveryCooperationTitle,
      @NonNull TextView onBoardingCooperationTitle,
      @NonNull TextView onBoardingDeliveryAuthComplete,
      @NonNull Button onBoardingDeliveryCooperationButton,
      @NonNull TextView onBoardingDeliveryMessage, @NonNull TextView onBoardingDeliveryNote) {
    this.rootView = rootView;
    this.obDeliveryCooperationImage = obDeliveryCooperationImage;
    this.obDeliveryCooperationTitle = obDeliveryCooperationTitle;
    this.onBoardingCooperationTitle = onBoardingCooperationTitle;
    this.onBoardingDeliveryAuthComplete = onBoardingDeliveryAuthComplete;
    this.onBoardingDeliveryCooperationButton = onBoardingDeliveryCooperationButton;
    this.onBoardingDeliveryMessage = onBoardingDeliveryMessage;
    this.onBoardingDeliveryNote = onBoardingDeliveryNote;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewObDeliveryCooperationBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without parent-derived layout params, so the caller places
    // getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewObDeliveryCooperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the inflater returns the layout root, which bind needs. With
    // true it would return the parent instead.
    View root = inflater.inflate(R.layout.view_ob_delivery_cooperation, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewObDeliveryCooperationBinding bind(@NonNull View rootView) {
    // Any missing child breaks out so its id can be reported.
    int id;
    missingId: {
      // Each id is assigned before its lookup so the code after the block can report it. The order
      // here decides which id is named when several are missing.
      id = R.id.ob_delivery_cooperation_image;
      ImageView obDeliveryCooperationImage = ViewBindings.findChildViewById(rootView, id);
      if (obDeliveryCooperationImage == null) {
        break missingId;
      }

      id = R.id.ob_delivery_cooperation_title;
      TextView obDeliveryCooperationTitle = ViewBindings.findChildViewById(rootView, id);
      if (obDeliveryCooperationTitle == null) {
        break missingId;
      }

      id = R.id.on_boarding_cooperation_title;
      TextView onBoardingCooperationTitle = ViewBindings.findChildViewById(rootView, id);
      if (onBoardingCooperationTitle == null) {
        break missingId;
      }

      id = R.id.on_boarding_delivery_auth_complete;
      TextView onBoardingDeliveryAuthComplete = ViewBindings.findChildViewById(rootView, id);
      if (onBoardingDeliveryAuthComplete == null) {
        break missingId;
      }

      id = R.id.on_boarding_delivery_cooperation_button;
      // Typed as Button, so a view with this id that is not a Button fails with ClassCastException
      // here rather than with the missing-view message.
      Button onBoardingDeliveryCooperationButton = ViewBindings.findChildViewById(rootView, id);
      if (onBoardingDeliveryCooperationButton == null) {
        break missingId;
      }

      id = R.id.on_boarding_delivery_message;
      TextView onBoardingDeliveryMessage = ViewBindings.findChildViewById(rootView, id);
      if (onBoardingDeliveryMessage == null) {
        break missingId;
      }

      id = R.id.on_boarding_delivery_note;
      TextView onBoardingDeliveryNote = ViewBindings.findChildViewById(rootView, id);
      if (onBoardingDeliveryNote == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all seven lookups succeed.
      return new ViewObDeliveryCooperationBinding((ConstraintLayout) rootView,
          obDeliveryCooperationImage, obDeliveryCooperationTitle, onBoardingCooperationTitle,
          onBoardingDeliveryAuthComplete, onBoardingDeliveryCooperationButton,
          onBoardingDeliveryMessage, onBoardingDeliveryNote);
    }
    // Converts the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
