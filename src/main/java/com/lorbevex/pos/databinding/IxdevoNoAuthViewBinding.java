/*
 * Binds the ixdevo_no_auth_view layout: a LinearLayout root holding two TextViews. bind looks up
 * step2_unauthorized_text1 and then step2_unauthorized_text2, and builds the binding only when
 * both exist. Both inflate overloads end in bind.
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
 * Binding for ixdevo_no_auth_view with two required text views under a LinearLayout root.
 */
public final class IxdevoNoAuthViewBinding implements ViewBinding {
  /**
   * The same object that was passed to bind, kept with its LinearLayout type and returned by
   * getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView step2UnauthorizedText1;

  @NonNull
  public final TextView step2UnauthorizedText2;

  private IxdevoNoAuthViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView step2UnauthorizedText1, @NonNull TextView step2UnauthorizedText2) {
    this.rootView = rootView;
    this.step2UnauthorizedText1 = step2UnauthorizedText1;
    this.step2UnauthorizedText2 = step2UnauthorizedText2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IxdevoNoAuthViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IxdevoNoAuthViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned View is the layout root, not the parent.
    View root = inflater.inflate(R.layout.ixdevo_no_auth_view, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IxdevoNoAuthViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.step2_unauthorized_text1;
      // Checked first, so if both texts are missing the error names only step2_unauthorized_text1.
      TextView step2UnauthorizedText1 = ViewBindings.findChildViewById(rootView, id);
      if (step2UnauthorizedText1 == null) {
        break missingId;
      }

      id = R.id.step2_unauthorized_text2;
      TextView step2UnauthorizedText2 = ViewBindings.findChildViewById(rootView, id);
      if (step2UnauthorizedText2 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root element is not a LinearLayout.
      return new IxdevoNoAuthViewBinding((LinearLayout) rootView, step2UnauthorizedText1,
          step2UnauthorizedText2);
    }
    // getResourceName turns the failed int id into its package:id/entry name, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
