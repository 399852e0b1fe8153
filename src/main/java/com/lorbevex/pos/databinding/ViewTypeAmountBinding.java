/*
 * Gives typed access to the view_type_amount layout: a LinearLayout root holding four text views
 * (amount, payment method label, present amount, type) and a plain View, bottomBorder. inflate
 * creates the tree and passes it to bind. bind resolves the five children by id in the order
 * amount_text, bottom_border, payment_method_label, present_amount_text, type_text, and throws a
 * NullPointerException naming the first it cannot find. The binding is constructed only after all
 * five are found, so every field is set.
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

public final class ViewTypeAmountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final View bottomBorder;

  @NonNull
  public final TextView paymentMethodLabel;

  @NonNull
  public final TextView presentAmountText;

  @NonNull
  public final TextView typeText;

  private ViewTypeAmountBinding(@NonNull LinearLayout rootView, @NonNull TextView amountText,
      @NonNull View bottomBorder, @NonNull TextView paymentMethodLabel,
      @NonNull TextView presentAmountText, @NonNull TextView typeText) {
    this.rootView = rootView;
    this.amountText = amountText;
    this.bottomBorder = bottomBorder;
    this.paymentMethodLabel = paymentMethodLabel;
    this.presentAmountText = presentAmountText;
    this.typeText = typeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTypeAmountBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces an unattached root without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTypeAmountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind needs. Attachment
    // follows below.
    View root = inflater.inflate(R.layout.view_type_amount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTypeAmountBinding bind(@NonNull View rootView) {
    // Any missing child breaks out so its id can be reported.
    int id;
    missingId: {
      id = R.id.amount_text;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.bottom_border;
      // bottomBorder is bound as a plain View, so any view type with this id is accepted.
      View bottomBorder = ViewBindings.findChildViewById(rootView, id);
      if (bottomBorder == null) {
        break missingId;
      }

      id = R.id.payment_method_label;
      TextView paymentMethodLabel = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodLabel == null) {
        break missingId;
      }

      id = R.id.present_amount_text;
      TextView presentAmountText = ViewBindings.findChildViewById(rootView, id);
      if (presentAmountText == null) {
        break missingId;
      }

      id = R.id.type_text;
      // Last check: a missing type_text is reported only when the four ids before it were all
      // found.
      TextView typeText = ViewBindings.findChildViewById(rootView, id);
      if (typeText == null) {
        break missingId;
      }

      return new ViewTypeAmountBinding((LinearLayout) rootView, amountText, bottomBorder,
          paymentMethodLabel, presentAmountText, typeText);
    }
    // getResourceName turns the numeric id into its name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
