/*
 * Gives typed access to the register-check screen: a finish button, a flow icon, and two frame
 * containers for input and state content. inflate builds the layout and hands its root to bind.
 * bind requires all four children to be present and fails with the name of the first one missing.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class ActivityRegicheckBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnRcFinished;

  @NonNull
  public final ImageView rcIconFlow;

  @NonNull
  public final FrameLayout rcInput;

  @NonNull
  public final FrameLayout rcState;

  private ActivityRegicheckBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnRcFinished, @NonNull ImageView rcIconFlow, @NonNull FrameLayout rcInput,
      @NonNull FrameLayout rcState) {
    this.rootView = rootView;
    this.btnRcFinished = btnRcFinished;
    this.rcIconFlow = rcIconFlow;
    this.rcInput = rcInput;
    this.rcState = rcState;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegicheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegicheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout's RelativeLayout
    // root, which bind needs. parent only contributes layout params.
    View root = inflater.inflate(R.layout.activity_regicheck, parent, false);
    // parent must not be null when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegicheckBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Leaving this block by break skips the constructor and falls through to the error path, with
    // id still set to the view that failed the lookup.
    missingId: {
      id = R.id.btn_rc_finished;
      Button btnRcFinished = ViewBindings.findChildViewById(rootView, id);
      if (btnRcFinished == null) {
        break missingId;
      }

      id = R.id.rc_icon_flow;
      ImageView rcIconFlow = ViewBindings.findChildViewById(rootView, id);
      if (rcIconFlow == null) {
        break missingId;
      }

      id = R.id.rc_input;
      FrameLayout rcInput = ViewBindings.findChildViewById(rootView, id);
      if (rcInput == null) {
        break missingId;
      }

      id = R.id.rc_state;
      FrameLayout rcState = ViewBindings.findChildViewById(rootView, id);
      if (rcState == null) {
        break missingId;
      }

      // All four children were found. The cast assumes the root element is a RelativeLayout and
      // throws ClassCastException otherwise.
      return new ActivityRegicheckBinding((RelativeLayout) rootView, btnRcFinished, rcIconFlow,
          rcInput, rcState);
    }
    // getResourceName maps the id to its resource name for a readable message. The exception is a
    // NullPointerException carrying that name, not a null dereference.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
