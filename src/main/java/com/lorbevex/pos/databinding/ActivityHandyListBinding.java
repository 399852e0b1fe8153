/*
 * Binds the handy list layout to typed fields. inflate builds the views and hands the root to
 * bind. bind checks for one required child, the handy_list_content container, then builds the
 * holder. If that child is absent, bind throws a NullPointerException naming its id.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class ActivityHandyListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Aliases the root view: bind fills it from a cast of rootView, not from an id lookup.
   */
  @NonNull
  public final RelativeLayout Rellayout;

  @NonNull
  public final FrameLayout handyListContent;

  private ActivityHandyListBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout Rellayout, @NonNull FrameLayout handyListContent) {
    this.rootView = rootView;
    this.Rellayout = Rellayout;
    this.handyListContent = handyListContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHandyListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHandyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so that inflate returns the layout's root, not the parent. If
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_handy_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHandyListBinding bind(@NonNull View rootView) {
    // This cast comes before the lookup. A root that is not a RelativeLayout therefore throws
    // ClassCastException even when handy_list_content is also missing.
    RelativeLayout Rellayout = (RelativeLayout) rootView;

    // On a missing view, breaks out with that view's id left in id.
    int id;
    missingId: {
      id = R.id.handy_list_content;
      FrameLayout handyListContent = ViewBindings.findChildViewById(rootView, id);
      if (handyListContent == null) {
        break missingId;
      }

      return new ActivityHandyListBinding((RelativeLayout) rootView, Rellayout, handyListContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
