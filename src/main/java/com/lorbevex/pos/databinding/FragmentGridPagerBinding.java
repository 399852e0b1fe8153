/*
 * Binds the fragment_grid_pager layout: a LinearLayout root holding a PageIndicatorView, a
 * ViewPager and left and right ImageButtons. Either inflate path ends in bind, which resolves the
 * four children in a fixed order and builds the binding only once all are found. The first missing
 * child aborts binding with a NullPointerException naming its ID.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.lorbevex.pos.R;
import com.lorbevex.pos.ui.widget.PageIndicatorView;

public final class FragmentGridPagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PageIndicatorView indicator;

  @NonNull
  public final ImageButton leftArrow;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final ImageButton rightArrow;

  private FragmentGridPagerBinding(@NonNull LinearLayout rootView,
      @NonNull PageIndicatorView indicator, @NonNull ImageButton leftArrow, @NonNull ViewPager pager,
      @NonNull ImageButton rightArrow) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.leftArrow = leftArrow;
    this.pager = pager;
    this.rightArrow = rightArrow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGridPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGridPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the optional addView below controls attachment; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_grid_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGridPagerBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Because id is assigned just before each lookup, the value left after a break identifies the
    // failure: if indicator and left_arrow resolve but the pager does not, id is R.id.pager and
    // the message carries its resource name.
    missingId: {
      id = R.id.indicator;
      PageIndicatorView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.left_arrow;
      ImageButton leftArrow = ViewBindings.findChildViewById(rootView, id);
      if (leftArrow == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.right_arrow;
      ImageButton rightArrow = ViewBindings.findChildViewById(rootView, id);
      if (rightArrow == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null; the root cast requires the layout's
      // top view to be a LinearLayout.
      return new FragmentGridPagerBinding((LinearLayout) rootView, indicator, leftArrow, pager,
          rightArrow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
