/*
 * Binds the cancel-payment confirmation dialog layout: a LinearLayout root holding a message
 * TextView and an option list of the app's RoundRectListView type. bind looks up message, then
 * option_list. It passes both to the private constructor only if neither lookup returned null.
 * Otherwise the first absent id's resource name goes into a NullPointerException.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;
import com.lorbevex.pos.ui.widget.RoundRectListView;

/**
 * A view binding class for the dialog_confirm_cancel_payment.xml layout file.
 *
 * <p> This class is used to bind the views in the dialog_confirm_cancel_payment layout.
 */
public final class DialogConfirmCancelPaymentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView message;

  /**
   * The lookup result is cast to RoundRectListView on assignment, so a view of another type under
   * option_list throws ClassCastException in bind.
   */
  @NonNull
  public final RoundRectListView optionList;

  private DialogConfirmCancelPaymentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView message, @NonNull RoundRectListView optionList) {
    this.rootView = rootView;
    this.message = message;
    this.optionList = optionList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmCancelPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root without container layout params and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmCancelPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives this layout's root. The manual attach then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_confirm_cancel_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmCancelPaymentBinding bind(@NonNull View rootView) {
    // Each lookup that fails breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.option_list;
      RoundRectListView optionList = ViewBindings.findChildViewById(rootView, id);
      if (optionList == null) {
        break missingId;
      }

      return new DialogConfirmCancelPaymentBinding((LinearLayout) rootView, message, optionList);
    }
    // id holds whichever of the two ids failed, so the message names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
