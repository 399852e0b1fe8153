/*
 * Binds the change-table dialog layout: a LinearLayout root with an OK text view and a
 * RecyclerView of tables. bind looks up button_ok and then view_tables. It either builds the
 * binding from both or throws a NullPointerException naming the first id not found.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

/**
 * A view binding class for the dialog_change_table.xml layout file.
 *
 * <p> This class is used to bind the views in the dialog_change_table layout.
 */
public final class DialogChangeTableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView buttonOk;

  /**
   * Bound as a plain reference. No adapter or layout manager is set here, so the caller must
   * supply both before the list shows anything.
   */
  @NonNull
  public final RecyclerView viewTables;

  private DialogChangeTableBinding(@NonNull LinearLayout rootView, @NonNull TextView buttonOk,
      @NonNull RecyclerView viewTables) {
    this.rootView = rootView;
    this.buttonOk = buttonOk;
    this.viewTables = viewTables;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChangeTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChangeTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params, so bind gets the layout's root. The explicit attach
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_change_table, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChangeTableBinding bind(@NonNull View rootView) {
    // Each lookup that fails breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.button_ok;
      TextView buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      id = R.id.view_tables;
      RecyclerView viewTables = ViewBindings.findChildViewById(rootView, id);
      if (viewTables == null) {
        break missingId;
      }

      return new DialogChangeTableBinding((LinearLayout) rootView, buttonOk, viewTables);
    }
    // Example: if view_tables is absent, button_ok was found, id equals R.id.view_tables, and its
    // name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
