/*
 * Binds the display_debug_customer layout to typed references: a root LinearLayout with one
 * displayMessage TextView. inflate creates the tree and passes it to bind. bind finds the TextView
 * and returns a binding holding it, or throws an exception naming the ID when it is absent.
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

/**
 * Only bind creates instances, after confirming the child exists, so displayMessage is non-null.
 */
public final class DisplayDebugCustomerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView displayMessage;

  private DisplayDebugCustomerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView displayMessage) {
    this.rootView = rootView;
    this.displayMessage = displayMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DisplayDebugCustomerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DisplayDebugCustomerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is handled after inflation rather than by the inflater. This keeps the returned
    // root as the layout's own root, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.display_debug_customer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DisplayDebugCustomerBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // With a single child, the only ID that can be reported is R.id.display_message.
    missingId: {
      id = R.id.display_message;
      TextView displayMessage = ViewBindings.findChildViewById(rootView, id);
      if (displayMessage == null) {
        break missingId;
      }

      // Throws ClassCastException here if the layout root is not a LinearLayout.
      return new DisplayDebugCustomerBinding((LinearLayout) rootView, displayMessage);
    }
    // Turns the numeric ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
