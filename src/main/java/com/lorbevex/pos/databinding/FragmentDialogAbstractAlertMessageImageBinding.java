/*
 * Binds a layout with a LinearLayout root holding an ImageView and a TextView, each found by id.
 * Both inflate overloads produce a detached view, attach it only on request, and hand it to bind.
 * Bind checks the two children in turn, reports the first one missing through a
 * NullPointerException that names its resource, and otherwise builds the binding.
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

public final class FragmentDialogAbstractAlertMessageImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView message;

  private FragmentDialogAbstractAlertMessageImageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView image, @NonNull TextView message) {
    this.rootView = rootView;
    this.image = image;
    this.message = message;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogAbstractAlertMessageImageBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Gives a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogAbstractAlertMessageImageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns the inflated LinearLayout; attaching
    // happens by hand just below and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_dialog_abstract_alert_message_image, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogAbstractAlertMessageImageBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id for the error message.
    int id;
    // image is checked before message, so if both are absent the error names image.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // The root cast comes last, so a wrong root type only shows up as a ClassCastException once
      // both children exist.
      return new FragmentDialogAbstractAlertMessageImageBinding((LinearLayout) rootView, image,
          message);
    }
    // The message uses the id of the lookup that failed, written as its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
