/*
 * Binds the widget_msgtab_indicator layout, exposing its RelativeLayout root and the tab_num and
 * tab_title TextViews. Both inflate overloads end in bind, which checks the two ids in order.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

/**
 * Fields are final and set once, by the private constructor that only bind calls.
 */
public final class WidgetMsgtabIndicatorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tabNum;

  @NonNull
  public final TextView tabTitle;

  private WidgetMsgtabIndicatorBinding(@NonNull RelativeLayout rootView, @NonNull TextView tabNum,
      @NonNull TextView tabTitle) {
    this.rootView = rootView;
    this.tabNum = tabNum;
    this.tabTitle = tabTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetMsgtabIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the returned root is detached and has no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetMsgtabIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root rather than the parent.
    View root = inflater.inflate(R.layout.widget_msgtab_indicator, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetMsgtabIndicatorBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.tab_num;
      // Checked before tab_title, so when both are missing the error names tab_num.
      TextView tabNum = ViewBindings.findChildViewById(rootView, id);
      if (tabNum == null) {
        break missingId;
      }

      id = R.id.tab_title;
      TextView tabTitle = ViewBindings.findChildViewById(rootView, id);
      if (tabTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root element is not a RelativeLayout.
      return new WidgetMsgtabIndicatorBinding((RelativeLayout) rootView, tabNum, tabTitle);
    }
    // id names whichever of the two lookups returned null, in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
