/*
 * Inflates the fragment_dialog_table_select layout and binds its FrameLayout and TextView under a
 * LinearLayout root. bind builds the binding only when both IDs are found and otherwise throws,
 * naming the missing one.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class FragmentDialogTableSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout grid;

  @NonNull
  public final TextView ok;

  /**
   * Called only from bind, once both lookups succeed.
   */
  private FragmentDialogTableSelectBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout grid, @NonNull TextView ok) {
    this.rootView = rootView;
    this.grid = grid;
    this.ok = ok;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogTableSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogTableSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns the LinearLayout root for bind. A true
    // attachToParent is honored by addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_dialog_table_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogTableSelectBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID kept for the error message.
    int id;
    // grid is checked before ok, so when both are missing the message names grid.
    missingId: {
      id = R.id.grid;
      FrameLayout grid = ViewBindings.findChildViewById(rootView, id);
      if (grid == null) {
        break missingId;
      }

      id = R.id.ok;
      TextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; otherwise it throws
      // ClassCastException.
      return new FragmentDialogTableSelectBinding((LinearLayout) rootView, grid, ok);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
