/*
 * Wraps the fragment_grid_pager_page layout, whose root is an AutoResizeGridLayout; no child views
 * are bound, so the binding only exposes that root with its own type through getRoot.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorbevex.pos.R;
import com.lorbevex.pos.ui.widget.AutoResizeGridLayout;

public final class FragmentGridPagerPageBinding implements ViewBinding {
  @NonNull
  private final AutoResizeGridLayout rootView;

  private FragmentGridPagerPageBinding(@NonNull AutoResizeGridLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AutoResizeGridLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGridPagerPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGridPagerPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, shapes the layout params but is attached only by the addView below,
    // which needs it non-null.
    View root = inflater.inflate(R.layout.fragment_grid_pager_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGridPagerPageBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not an AutoResizeGridLayout fails this cast with ClassCastException.
    return new FragmentGridPagerPageBinding((AutoResizeGridLayout) rootView);
  }
}
