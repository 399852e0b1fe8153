/*
 * Binds the activity_on_boarding layout, a LinearLayout root with one FrameLayout and one Button,
 * and builds the binding only when both are found.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class ActivityOnBoardingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout contents;

  @NonNull
  public final Button onBoardingButton;

  private ActivityOnBoardingBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout contents, @NonNull Button onBoardingButton) {
    this.rootView = rootView;
    this.contents = contents;
    this.onBoardingButton = onBoardingButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnBoardingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the returned root carries no container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnBoardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_on_boarding, parent, false);
    // The root is added only after inflation so that root stays the layout's own LinearLayout,
    // which bind then casts.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnBoardingBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      // contents is checked before on_boarding_button, so if both are absent the error names
      // contents.
      id = R.id.contents;
      FrameLayout contents = ViewBindings.findChildViewById(rootView, id);
      if (contents == null) {
        break missingId;
      }

      id = R.id.on_boarding_button;
      Button onBoardingButton = ViewBindings.findChildViewById(rootView, id);
      if (onBoardingButton == null) {
        break missingId;
      }

      return new ActivityOnBoardingBinding((LinearLayout) rootView, contents, onBoardingButton);
    }
    // id still holds the value from the lookup that failed, since the break skips every later
    // assignment; getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
