/*
 * Binds the dialog_lending_setting layout to typed references: a root RelativeLayout, a close
 * Button and an ImageView for a QR image. inflate creates the tree and passes it to bind, which
 * looks up both children and builds the binding only if each is found. A missing child ends the
 * call with an exception naming its resource ID.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

/**
 * Constructed only through bind, so dialogLendingClose and dialogLendingSettingQr are non-null
 * whenever an instance exists.
 */
public final class DialogLendingSettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button dialogLendingClose;

  @NonNull
  public final ImageView dialogLendingSettingQr;

  private DialogLendingSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull Button dialogLendingClose, @NonNull ImageView dialogLendingSettingQr) {
    this.rootView = rootView;
    this.dialogLendingClose = dialogLendingClose;
    this.dialogLendingSettingQr = dialogLendingSettingQr;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLendingSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated root has no container layout parameters and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLendingSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater; only parent's layout parameters are used here. The
    // view is added by hand below when attachToParent is true, which requires a non-null parent or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_lending_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLendingSettingBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // The close button is searched first. If it is missing, id still equals
    // R.id.dialog_lending_close when control breaks, so the QR view is not searched and the error
    // names the button.
    missingId: {
      id = R.id.dialog_lending_close;
      Button dialogLendingClose = ViewBindings.findChildViewById(rootView, id);
      if (dialogLendingClose == null) {
        break missingId;
      }

      id = R.id.dialog_lending_setting_qr;
      ImageView dialogLendingSettingQr = ViewBindings.findChildViewById(rootView, id);
      if (dialogLendingSettingQr == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout makes this cast throw ClassCastException.
      return new DialogLendingSettingBinding((RelativeLayout) rootView, dialogLendingClose,
          dialogLendingSettingQr);
    }
    // The lookup turns the numeric ID into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
