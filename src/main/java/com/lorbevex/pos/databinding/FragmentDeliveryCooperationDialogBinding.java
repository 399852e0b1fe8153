/*
 * Gives typed access to the four required children of the fragment_delivery_cooperation_dialog
 * layout, whose root must be a LinearLayout. Both inflate overloads build the tree and hand its
 * root to bind, which checks the children in the order message, image, error text, update text and
 * throws on the first absent one. Since fields are final and set only from bind, each instance
 * reflects a fully resolved tree.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class FragmentDeliveryCooperationDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView deliveryCooperationDialogMessage;

  @NonNull
  public final ImageView deliveryCooperationDialogQr;

  @NonNull
  public final TextView deliveryCooperationDialogQrError;

  @NonNull
  public final TextView deliveryCooperationDialogUpdateQr;

  /**
   * Private constructor; every argument has already passed a null check in bind.
   */
  private FragmentDeliveryCooperationDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView deliveryCooperationDialogMessage,
      @NonNull ImageView deliveryCooperationDialogQr,
      @NonNull TextView deliveryCooperationDialogQrError,
      @NonNull TextView deliveryCooperationDialogUpdateQr) {
    this.rootView = rootView;
    this.deliveryCooperationDialogMessage = deliveryCooperationDialogMessage;
    this.deliveryCooperationDialogQr = deliveryCooperationDialogQr;
    this.deliveryCooperationDialogQrError = deliveryCooperationDialogQrError;
    this.deliveryCooperationDialogUpdateQr = deliveryCooperationDialogUpdateQr;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeliveryCooperationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so no parent-derived layout params are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeliveryCooperationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root bind needs; the add follows
    // only if requested.
    View root = inflater.inflate(R.layout.fragment_delivery_cooperation_dialog, parent, false);
    // A null parent with this flag true fails on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeliveryCooperationDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each break carries the last assigned id to the throw; if only
    // delivery_cooperation_dialog_update_qr is missing, three lookups succeed first and the
    // message names that fourth id.
    missingId: {
      id = R.id.delivery_cooperation_dialog_message;
      TextView deliveryCooperationDialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (deliveryCooperationDialogMessage == null) {
        break missingId;
      }

      id = R.id.delivery_cooperation_dialog_qr;
      ImageView deliveryCooperationDialogQr = ViewBindings.findChildViewById(rootView, id);
      if (deliveryCooperationDialogQr == null) {
        break missingId;
      }

      id = R.id.delivery_cooperation_dialog_qr_error;
      TextView deliveryCooperationDialogQrError = ViewBindings.findChildViewById(rootView, id);
      if (deliveryCooperationDialogQrError == null) {
        break missingId;
      }

      id = R.id.delivery_cooperation_dialog_update_qr;
      TextView deliveryCooperationDialogUpdateQr = ViewBindings.findChildViewById(rootView, id);
      if (deliveryCooperationDialogUpdateQr == null) {
        break missingId;
      }

      // Casting a non-LinearLayout root throws ClassCastException here even though all children
      // were found.
      return new FragmentDeliveryCooperationDialogBinding((LinearLayout) rootView,
          deliveryCooperationDialogMessage, deliveryCooperationDialogQr,
          deliveryCooperationDialogQrError, deliveryCooperationDialogUpdateQr);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
