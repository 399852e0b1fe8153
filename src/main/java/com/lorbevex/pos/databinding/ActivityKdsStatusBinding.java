/*
 * Binds the KDS status layout to typed fields. inflate builds the views and passes the root to
 * bind. bind finds the app bar, tab strip and pager in that order, then builds the holder. If any
 * of them is absent, bind throws a NullPointerException naming the first missing id.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.lorbevex.pos.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public final class ActivityKdsStatusBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed with the material library's AppBarLayout, so the view under kds_app_bar must be that
   * class or a subclass.
   */
  @NonNull
  public final AppBarLayout kdsAppBar;

  @NonNull
  public final TabLayout kdsStatusTabs;

  /**
   * Uses the androidx ViewPager class, so a view of another pager class under this id would fail
   * the cast in bind.
   */
  @NonNull
  public final ViewPager kdsStatusViewPager;

  private ActivityKdsStatusBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout kdsAppBar, @NonNull TabLayout kdsStatusTabs,
      @NonNull ViewPager kdsStatusViewPager) {
    this.rootView = rootView;
    this.kdsAppBar = kdsAppBar;
    this.kdsStatusTabs = kdsStatusTabs;
    this.kdsStatusViewPager = kdsStatusViewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKdsStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKdsStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's root for bind. A true
    // attachToParent requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_kds_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKdsStatusBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with that view's id left in id.
    int id;
    // The lookup order fixes which id is reported. For example, if both kds_status_tabs and
    // kds_status_view_pager are missing, only kds_status_tabs is named, because the search stops
    // at it.
    missingId: {
      id = R.id.kds_app_bar;
      AppBarLayout kdsAppBar = ViewBindings.findChildViewById(rootView, id);
      if (kdsAppBar == null) {
        break missingId;
      }

      id = R.id.kds_status_tabs;
      TabLayout kdsStatusTabs = ViewBindings.findChildViewById(rootView, id);
      if (kdsStatusTabs == null) {
        break missingId;
      }

      id = R.id.kds_status_view_pager;
      ViewPager kdsStatusViewPager = ViewBindings.findChildViewById(rootView, id);
      if (kdsStatusViewPager == null) {
        break missingId;
      }

      // The root cast runs only after all three children were found, so a missing child is
      // reported before a root that is not a RelativeLayout.
      return new ActivityKdsStatusBinding((RelativeLayout) rootView, kdsAppBar, kdsStatusTabs,
          kdsStatusViewPager);
    }
    // getResourceName gives the id's full package:type/entry name, which is appended to the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
