/*
 * Binds the activity_password_request_setting layout, whose root must be a LinearLayout and which
 * has no child views bound, so the binding holds only the root; both inflate overloads funnel into
 * bind.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.lorbevex.pos.R;

public final class ActivityPasswordRequestSettingBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final LinearLayout rootView;

  private ActivityPasswordRequestSettingBinding(@androidx.annotation.NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @androidx.annotation.NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static ActivityPasswordRequestSettingBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static ActivityPasswordRequestSettingBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachToRoot false so the call returns the new root; when attachToParent is
    // true the root is then added to parent, which must be non-null in that case.
    View root = inflater.inflate(R.layout.activity_password_request_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static ActivityPasswordRequestSettingBinding bind(@androidx.annotation.NonNull View rootView) {
    // Without this check a null would pass the cast and be stored, since casting null never fails
    // in Java.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityPasswordRequestSettingBinding((LinearLayout) rootView);
  }
}
