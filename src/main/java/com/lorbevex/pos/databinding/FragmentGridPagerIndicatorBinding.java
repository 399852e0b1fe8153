/*
 * Wraps the fragment_grid_pager_indicator layout, whose root is itself an ImageView, so the
 * binding holds no child fields and getRoot returns that view typed as an ImageView.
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

public final class FragmentGridPagerIndicatorBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  private FragmentGridPagerIndicatorBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGridPagerIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGridPagerIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens below, not in the inflater; parent must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.fragment_grid_pager_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGridPagerIndicatorBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout's root must be an ImageView; any other view type fails this cast with
    // ClassCastException.
    return new FragmentGridPagerIndicatorBinding((ImageView) rootView);
  }
}
