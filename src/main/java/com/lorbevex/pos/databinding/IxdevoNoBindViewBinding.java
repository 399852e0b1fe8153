/*
 * Binds the ixdevo_no_bind_view layout under a RelativeLayout root, exposing a Button, a
 * LinearLayout, a TextView and a nested QrCodeViewLayoutBinding. inflate builds the tree and
 * passes it to bind. bind looks up the button, the description layout, the message and the
 * included QR layout in that order. Only after the last lookup succeeds does it wrap the included
 * view with QrCodeViewLayoutBinding.bind and construct the binding; the first missing id is thrown
 * as a NullPointerException.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

/**
 * Binding for ixdevo_no_bind_view: a button, a description layout, a message and a nested
 * QrCodeViewLayoutBinding under a RelativeLayout root.
 */
public final class IxdevoNoBindViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button bindCheckButton;

  @NonNull
  public final LinearLayout ixdevoBindStatusDescriptionLayout;

  @NonNull
  public final TextView ixdevoNoBindMessage;

  /**
   * Wraps the included layout found under R.id.ixdevo_qr_code_view_layout, and the views inside it
   * are reached through this object.
   */
  @NonNull
  public final QrCodeViewLayoutBinding ixdevoQrCodeViewLayout;

  private IxdevoNoBindViewBinding(@NonNull RelativeLayout rootView,
      @NonNull Button bindCheckButton, @NonNull LinearLayout ixdevoBindStatusDescriptionLayout,
      @NonNull TextView ixdevoNoBindMessage,
      @NonNull QrCodeViewLayoutBinding ixdevoQrCodeViewLayout) {
    this.rootView = rootView;
    this.bindCheckButton = bindCheckButton;
    this.ixdevoBindStatusDescriptionLayout = ixdevoBindStatusDescriptionLayout;
    this.ixdevoNoBindMessage = ixdevoNoBindMessage;
    this.ixdevoQrCodeViewLayout = ixdevoQrCodeViewLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IxdevoNoBindViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IxdevoNoBindViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root, which bind expects.
    View root = inflater.inflate(R.layout.ixdevo_no_bind_view, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IxdevoNoBindViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.bind_check_button;
      Button bindCheckButton = ViewBindings.findChildViewById(rootView, id);
      if (bindCheckButton == null) {
        break missingId;
      }

      id = R.id.ixdevo_bind_status_description_layout;
      // A LinearLayout is required for this id. A view of another class throws ClassCastException
      // at this assignment instead of breaking out.
      LinearLayout ixdevoBindStatusDescriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (ixdevoBindStatusDescriptionLayout == null) {
        break missingId;
      }

      id = R.id.ixdevo_no_bind_message;
      TextView ixdevoNoBindMessage = ViewBindings.findChildViewById(rootView, id);
      if (ixdevoNoBindMessage == null) {
        break missingId;
      }

      id = R.id.ixdevo_qr_code_view_layout;
      // Held as a plain View because only the include's root is needed for the nested bind.
      View ixdevoQrCodeViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (ixdevoQrCodeViewLayout == null) {
        break missingId;
      }
      // Runs only after the other three views were found, so the nested binding is never built in
      // a call that fails earlier.
      QrCodeViewLayoutBinding binding_ixdevoQrCodeViewLayout = QrCodeViewLayoutBinding.bind(ixdevoQrCodeViewLayout);

      // The cast throws ClassCastException if the layout's root element is not a RelativeLayout.
      return new IxdevoNoBindViewBinding((RelativeLayout) rootView, bindCheckButton,
          ixdevoBindStatusDescriptionLayout, ixdevoNoBindMessage, binding_ixdevoQrCodeViewLayout);
    }
    // For example, with the message missing, id is R.id.ixdevo_no_bind_message and the included QR
    // layout is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
