/*
 * Binds the ixdevo_bind_complete_view layout: a RelativeLayout root holding one TextView. Both
 * inflate overloads end in bind, which does a single id lookup and then either wraps both views or
 * throws NullPointerException naming the missing id.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

/**
 * Binding for ixdevo_bind_complete_view with one required text view. bind either returns a
 * complete binding or throws.
 */
public final class IxdevoBindCompleteViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView ixdevoBindCompleteMessage;

  private IxdevoBindCompleteViewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView ixdevoBindCompleteMessage) {
    this.rootView = rootView;
    this.ixdevoBindCompleteMessage = ixdevoBindCompleteMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IxdevoBindCompleteViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IxdevoBindCompleteViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned View is the layout root, which bind needs.
    // Attaching happens below.
    View root = inflater.inflate(R.layout.ixdevo_bind_complete_view, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IxdevoBindCompleteViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.ixdevo_bind_complete_message;
      TextView ixdevoBindCompleteMessage = ViewBindings.findChildViewById(rootView, id);
      if (ixdevoBindCompleteMessage == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root element is not a RelativeLayout.
      return new IxdevoBindCompleteViewBinding((RelativeLayout) rootView, ixdevoBindCompleteMessage);
    }
    // Only one id is checked, so when this line runs id is always
    // R.id.ixdevo_bind_complete_message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
