/*
 * Binds the dialog_input_text_ip layout to typed references: a root LinearLayout, an EditText, two
 * title TextViews, a printerType TextView and a printerVendor Spinner. inflate builds the tree and
 * hands it to bind; bind can also be called on a tree that already exists. bind finds the five
 * children in a fixed order and builds the object only if all are present. Otherwise it throws an
 * exception that names the first ID it could not find, so callers never see a partly filled
 * binding.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

/**
 * Instances come only from bind, so all five child fields are guaranteed non-null for the life of
 * the object.
 */
public final class DialogInputTextIpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText dialogEditText;

  @NonNull
  public final TextView dialogErrorMessageTextView;

  @NonNull
  public final TextView printerIpListTitle;

  @NonNull
  public final TextView printerType;

  @NonNull
  public final Spinner printerVendor;

  private DialogInputTextIpBinding(@NonNull LinearLayout rootView,
      @NonNull EditText dialogEditText, @NonNull TextView dialogErrorMessageTextView,
      @NonNull TextView printerIpListTitle, @NonNull TextView printerType,
      @NonNull Spinner printerVendor) {
    this.rootView = rootView;
    this.dialogEditText = dialogEditText;
    this.dialogErrorMessageTextView = dialogErrorMessageTextView;
    this.printerIpListTitle = printerIpListTitle;
    this.printerType = printerType;
    this.printerVendor = printerVendor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInputTextIpBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the caller decides later where the returned
    // root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInputTextIpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater while still passing parent lets the parent's layout parameters
    // apply without adding the view. The manual addView below then attaches it only on request. A
    // null parent together with attachToParent set to true fails with NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.dialog_input_text_ip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInputTextIpBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // Lookups run in declaration order and stop at the first failure. For example, if printer_type
    // is absent, the first three succeed, id is left at R.id.printer_type, control breaks, and
    // printer_vendor is never searched.
    missingId: {
      id = R.id.dialog_edit_text;
      EditText dialogEditText = ViewBindings.findChildViewById(rootView, id);
      if (dialogEditText == null) {
        break missingId;
      }

      id = R.id.dialog_error_message_text_view;
      TextView dialogErrorMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (dialogErrorMessageTextView == null) {
        break missingId;
      }

      id = R.id.printer_ip_list_title;
      TextView printerIpListTitle = ViewBindings.findChildViewById(rootView, id);
      if (printerIpListTitle == null) {
        break missingId;
      }

      id = R.id.printer_type;
      TextView printerType = ViewBindings.findChildViewById(rootView, id);
      if (printerType == null) {
        break missingId;
      }

      id = R.id.printer_vendor;
      // The found view is cast to Spinner on assignment, so a view with this ID of another class
      // throws ClassCastException rather than being reported as missing.
      Spinner printerVendor = ViewBindings.findChildViewById(rootView, id);
      if (printerVendor == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
      return new DialogInputTextIpBinding((LinearLayout) rootView, dialogEditText,
          dialogErrorMessageTextView, printerIpListTitle, printerType, printerVendor);
    }
    // The message carries the full resource name of the failed ID, such as
    // "com.lorbevex.pos:id/printer_type".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
