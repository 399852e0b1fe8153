/*
 * Binds the dialog_input_text layout to typed references: a root LinearLayout, an EditText and two
 * TextViews. Callers either call inflate, which builds the view tree and passes it to bind, or
 * call bind on a tree they already hold. bind resolves every child once, so later code reads
 * fields instead of searching the tree. If a required child cannot be found, construction stops
 * with an exception that names its resource ID.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

/**
 * The only way to get an instance is bind, through the private constructor, so every public field
 * is non-null once an object exists.
 */
public final class DialogInputTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText dialogEditText;

  @NonNull
  public final TextView dialogErrorMessageTextView;

  @NonNull
  public final TextView printerIpListTitle;

  private DialogInputTextBinding(@NonNull LinearLayout rootView, @NonNull EditText dialogEditText,
      @NonNull TextView dialogErrorMessageTextView, @NonNull TextView printerIpListTitle) {
    this.rootView = rootView;
    this.dialogEditText = dialogEditText;
    this.dialogErrorMessageTextView = dialogErrorMessageTextView;
    this.printerIpListTitle = printerIpListTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInputTextBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false give the root no layout parameters from a container and leave it
    // detached, as a dialog body expects.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInputTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout parameters.
    // Attaching is done by hand below, so bind always receives the layout's own root. If
    // attachToParent is true with a null parent, parent.addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_input_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInputTextBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // id always holds the last ID tried. When a lookup fails and control breaks out of the block,
    // the code after it reports exactly that ID.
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

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new DialogInputTextBinding((LinearLayout) rootView, dialogEditText,
          dialogErrorMessageTextView, printerIpListTitle);
    }
    // getResourceName returns package:type/entry form. For example, a missing edit text gives
    // "Missing required view with ID: com.lorbevex.pos:id/dialog_edit_text".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
