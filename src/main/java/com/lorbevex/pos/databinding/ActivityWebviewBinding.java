/*
 * Binds the activity_webview layout, whose FrameLayout root doubles as the content field, plus one
 * TextView found by id beneath it. The inflate overloads create the tree and pass it to bind,
 * which constructs the binding only if that TextView exists.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class ActivityWebviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The same object as rootView, because bind assigns the cast root to both.
   */
  @NonNull
  public final FrameLayout content;

  @NonNull
  public final TextView passwordRequestMessage;

  private ActivityWebviewBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout content,
      @NonNull TextView passwordRequestMessage) {
    this.rootView = rootView;
    this.content = content;
    this.passwordRequestMessage = passwordRequestMessage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout root, not parent, is returned. A true attachToParent then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebviewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // The root is cast first, so a non-FrameLayout root raises ClassCastException before the
      // lookup runs.
      FrameLayout content = (FrameLayout) rootView;
      id = R.id.password_request_message;
      TextView passwordRequestMessage = ViewBindings.findChildViewById(rootView, id);
      if (passwordRequestMessage == null) {
        break missingId;
      }

      return new ActivityWebviewBinding((FrameLayout) rootView, content, passwordRequestMessage);
    }
    // Reached only when password_request_message is missing, and the message carries its resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
