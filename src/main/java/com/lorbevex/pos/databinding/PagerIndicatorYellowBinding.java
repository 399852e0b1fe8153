/*
 * Binds the pager_indicator_yellow layout, whose root is a single ImageView with no children to
 * look up. inflate builds the view, can add it to a parent, and passes it to bind, which only
 * checks for null and wraps the root.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorbevex.pos.R;

public final class PagerIndicatorYellowBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  private PagerIndicatorYellowBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerIndicatorYellowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerIndicatorYellowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pager_indicator_yellow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerIndicatorYellowBinding bind(@NonNull View rootView) {
    // The only check bind makes, because no child views are looked up; a null root fails with a
    // NullPointerException whose message is "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The whole layout is the ImageView, so the root must be an ImageView or this cast throws
    // ClassCastException.
    return new PagerIndicatorYellowBinding((ImageView) rootView);
  }
}
