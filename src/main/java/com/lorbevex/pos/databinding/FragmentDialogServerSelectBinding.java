/*
 * Inflates the fragment_dialog_server_select layout and binds a LinearLayout, an EditText, a
 * Spinner and two TextViews under a RelativeLayout root. bind checks the five IDs in field order
 * and only then calls the private constructor, so every public field of a returned binding is
 * non-null. The first missing view ends binding with a NullPointerException carrying its resource
 * name.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class FragmentDialogServerSelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout clpLayout;

  @NonNull
  public final EditText clpLocalAddress;

  @NonNull
  public final Spinner clpServerSpinner;

  @NonNull
  public final TextView serverSelectOk;

  @NonNull
  public final TextView serverSelectTitle;

  /**
   * Private, so bind, with its checks, is the only way to build an instance.
   */
  private FragmentDialogServerSelectBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout clpLayout, @NonNull EditText clpLocalAddress,
      @NonNull Spinner clpServerSpinner, @NonNull TextView serverSelectOk,
      @NonNull TextView serverSelectTitle) {
    this.rootView = rootView;
    this.clpLayout = clpLayout;
    this.clpLocalAddress = clpLocalAddress;
    this.clpServerSpinner = clpServerSpinner;
    this.serverSelectOk = serverSelectOk;
    this.serverSelectTitle = serverSelectTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogServerSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogServerSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only. attachToRoot is false so the returned view is the
    // RelativeLayout root that bind expects, not parent.
    View root = inflater.inflate(R.layout.fragment_dialog_server_select, parent, false);
    // Needs parent to be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogServerSelectBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID kept for the error message.
    int id;
    // Each view is searched for at any depth below rootView, so clp_local_address and
    // clp_server_spinner are found whether or not they sit inside clp_layout. If, say,
    // server_select_ok is missing, id holds R.id.server_select_ok at the break, and
    // server_select_title is not tried.
    missingId: {
      id = R.id.clp_layout;
      LinearLayout clpLayout = ViewBindings.findChildViewById(rootView, id);
      if (clpLayout == null) {
        break missingId;
      }

      id = R.id.clp_local_address;
      EditText clpLocalAddress = ViewBindings.findChildViewById(rootView, id);
      if (clpLocalAddress == null) {
        break missingId;
      }

      id = R.id.clp_server_spinner;
      Spinner clpServerSpinner = ViewBindings.findChildViewById(rootView, id);
      if (clpServerSpinner == null) {
        break missingId;
      }

      id = R.id.server_select_ok;
      TextView serverSelectOk = ViewBindings.findChildViewById(rootView, id);
      if (serverSelectOk == null) {
        break missingId;
      }

      id = R.id.server_select_title;
      TextView serverSelectTitle = ViewBindings.findChildViewById(rootView, id);
      if (serverSelectTitle == null) {
        break missingId;
      }

      return new FragmentDialogServerSelectBinding((RelativeLayout) rootView, clpLayout,
          clpLocalAddress, clpServerSpinner, serverSelectOk, serverSelectTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
