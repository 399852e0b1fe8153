/*
 * Binds the activity_message layout, a FrameLayout root holding a FragmentTabHost setup. Three of
 * its four child ids are framework ids from android.R rather than the app's R. bind looks those up
 * the same way as the app-defined one, failing on the first that is absent.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TabWidget;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTabHost;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class ActivityMessageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout tabShopMessage;

  @NonNull
  public final FrameLayout tabcontent;

  /**
   * Typed as FragmentTabHost, so the layout must declare that class under android.R.id.tabhost;
   * any other class there fails the typed assignment in bind.
   */
  @NonNull
  public final FragmentTabHost tabhost;

  @NonNull
  public final TabWidget tabs;

  private ActivityMessageBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout tabShopMessage, @NonNull FrameLayout tabcontent,
      @NonNull FragmentTabHost tabhost, @NonNull TabWidget tabs) {
    this.rootView = rootView;
    this.tabShopMessage = tabShopMessage;
    this.tabcontent = tabcontent;
    this.tabhost = tabhost;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.tab_shop_message;
      FrameLayout tabShopMessage = ViewBindings.findChildViewById(rootView, id);
      if (tabShopMessage == null) {
        break missingId;
      }

      // TabHost setup locates its content frame and tab widget by android.R.id.tabcontent and
      // android.R.id.tabs, which is why these lookups use framework ids.
      id = android.R.id.tabcontent;
      FrameLayout tabcontent = ViewBindings.findChildViewById(rootView, id);
      if (tabcontent == null) {
        break missingId;
      }

      id = android.R.id.tabhost;
      FragmentTabHost tabhost = ViewBindings.findChildViewById(rootView, id);
      if (tabhost == null) {
        break missingId;
      }

      id = android.R.id.tabs;
      TabWidget tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, the type getRoot returns.
      return new ActivityMessageBinding((FrameLayout) rootView, tabShopMessage, tabcontent, tabhost,
          tabs);
    }
    // getResourceName also resolves framework ids, so a missing tabs view is reported under its
    // android package name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
