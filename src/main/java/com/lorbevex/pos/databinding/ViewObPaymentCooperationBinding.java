/*
 * Gives typed access to the view_ob_payment_cooperation layout: a ConstraintLayout root with one
 * image, five text views and one button. inflate builds the tree and passes the root to bind,
 * which resolves the seven children by id in a fixed sequence. The first id that resolves to null
 * ends the search and is reported by resource name in a NullPointerException. Only when all seven
 * are found does the private constructor store them, each in a final public field.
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

public final class ViewObPaymentCooperationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView obPaymentCooperationImage;

  @NonNull
  public final TextView obPaymentCooperationTitle;

  /**
   * Filled from on_boarding_cooperation_title, an id that ViewObDeliveryCooperationBinding also
   * reads from its own layout.
   */
  @NonNull
  public final TextView onBoardingCooperationTitle;

  @NonNull
  public final TextView onBoardingPaymentAuthComplete;

  @NonNull
  public final Button onBoardingPaymentCooperationButton;

  @NonNull
  public final TextView onBoardingPaymentMessage;

  @NonNull
  public final TextView onBoardingPaymentNote;

  private ViewObPaymentCooperationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView obPaymentCooperationImage, @NonNull TextView obPaymentCooperationTitle,
      @NonNull TextView onBoardingCooperationTitle,
      @NonNull TextView onBoardingPaymentAuthComplete,
      @NonNull Button onBoardingPaymentCooperationButton,
      @NonNull TextView onBoardingPaymentMessage, @NonNull TextView onBoardingPaymentNote) {
    this.rootView = rootView;
    this.obPaymentCooperationImage = obPaymentCooperationImage;
    this.obPaymentCooperationTitle = obPaymentCooperationTitle;
    this.onBoardingCooperationTitle = onBoardingCooperationTitle;
    this.onBoardingPaymentAuthComplete = onBoardingPaymentAuthComplete;
    this.onBoardingPaymentCooperationButton = onBoardingPaymentCooperationButton;
    this.onBoardingPaymentMessage = onBoardingPaymentMessage;
    this.onBoardingPaymentNote = onBoardingPaymentNote;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewObPaymentCooperationBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): nothing is attached and no parent shapes the root's
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewObPaymentCooperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only informs the root's layout params here. Adding the root to it
    // happens below, so the returned root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.view_ob_payment_cooperation, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewObPaymentCooperationBinding bind(@NonNull View rootView) {
    // Any missing child breaks out so its id can be reported.
    int id;
    missingId: {
      // Setting id ahead of each lookup lets the message after the block name whichever child was
      // missing. For example, if both the image and the note are missing,
      // ob_payment_cooperation_image is reported.
      id = R.id.ob_payment_cooperation_image;
      ImageView obPaymentCooperationImage = ViewBindings.findChildViewById(rootView, id);
      if (obPaymentCooperationImage == null) {
        break missingId;
      }

      id = R.id.ob_payment_cooperation_title;
      TextView obPaymentCooperationTitle = ViewBindings.findChildViewById(rootView, id);
      if (obPaymentCooperationTitle == null) {
        break missingId;
      }

      id = R.id.on_boarding_cooperation_title;
      TextView onBoardingCooperationTitle = ViewBindings.findChildViewById(rootView, id);
      if (onBoardingCooperationTitle == null) {
        break missingId;
      }

      id = R.id.on_boarding_payment_auth_complete;
      TextView onBoardingPaymentAuthComplete = ViewBindings.findChildViewById(rootView, id);
      if (onBoardingPaymentAuthComplete == null) {
        break missingId;
      }

      id = R.id.on_boarding_payment_cooperation_button;
      // The Button type is enforced by the assignment, so a non-Button view with this id throws
      // ClassCastException rather than the missing-view exception.
      Button onBoardingPaymentCooperationButton = ViewBindings.findChildViewById(rootView, id);
      if (onBoardingPaymentCooperationButton == null) {
        break missingId;
      }

      id = R.id.on_boarding_payment_message;
      TextView onBoardingPaymentMessage = ViewBindings.findChildViewById(rootView, id);
      if (onBoardingPaymentMessage == null) {
        break missingId;
      }

      id = R.id.on_boarding_payment_note;
      TextView onBoardingPaymentNote = ViewBindings.findChildViewById(rootView, id);
      if (onBoardingPaymentNote == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails at this cast, after all lookups have passed.
      return new ViewObPaymentCooperationBinding((ConstraintLayout) rootView,
          obPaymentCooperationImage, obPaymentCooperationTitle, onBoardingCooperationTitle,
          onBoardingPaymentAuthComplete, onBoardingPaymentCooperationButton,
          onBoardingPaymentMessage, onBoardingPaymentNote);
    }
    // The message carries the resource name, not the number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
