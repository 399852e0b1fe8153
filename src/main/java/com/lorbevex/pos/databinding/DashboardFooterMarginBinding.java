/*
 * Wraps the dashboard footer margin layout, which binds only its LinearLayout root. inflate
 * creates the view and bind null-checks and casts it, with no child lookups.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorbevex.pos.R;

/**
 * A view binding class for the dashboard_footer_margin.xml layout file.
 *
 * <p> This class is used to bind the views in the dashboard_footer_margin layout.
 */
public final class DashboardFooterMarginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private DashboardFooterMarginBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardFooterMarginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardFooterMarginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params, and attaching is done separately. A true
    // attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.dashboard_footer_margin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardFooterMarginBinding bind(@NonNull View rootView) {
    // Rejects a null root by name. A non-null root that is not a LinearLayout fails the following
    // cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DashboardFooterMarginBinding((LinearLayout) rootView);
  }
}
