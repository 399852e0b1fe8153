/*
 * Holds direct references to the seven child views of the actionbar_custom_dashboard layout, so
 * callers avoid repeated lookups. Both inflate overloads inflate the layout and pass its root to
 * bind. bind finds every child by its ID and throws if any one is absent, so a returned binding
 * has all of its fields set. The views are found once, at bind time, and because the fields are
 * final they do not follow later changes to the hierarchy.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class ActionbarCustomDashboardBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. bind casts it to RelativeLayout, so a layout
   * with another root type fails there.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView actionbarContentsMenuBadgeLayout;

  @NonNull
  public final RelativeLayout actionbarContentsMenuBtnLayout;

  @NonNull
  public final FrameLayout actionbarMenuBtn;

  @NonNull
  public final ImageView dashboardHamburger;

  @NonNull
  public final TextView dashboardTitleText;

  @NonNull
  public final TextView modeText;

  @NonNull
  public final ImageView zzgLogo;

  /**
   * Private, so bind is the only way to get an instance, and every instance holds views that were
   * actually found.
   */
  private ActionbarCustomDashboardBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView actionbarContentsMenuBadgeLayout,
      @NonNull RelativeLayout actionbarContentsMenuBtnLayout,
      @NonNull FrameLayout actionbarMenuBtn, @NonNull ImageView dashboardHamburger,
      @NonNull TextView dashboardTitleText, @NonNull TextView modeText,
      @NonNull ImageView zzgLogo) {
    this.rootView = rootView;
    this.actionbarContentsMenuBadgeLayout = actionbarContentsMenuBadgeLayout;
    this.actionbarContentsMenuBtnLayout = actionbarContentsMenuBtnLayout;
    this.actionbarMenuBtn = actionbarMenuBtn;
    this.dashboardHamburger = dashboardHamburger;
    this.dashboardTitleText = dashboardTitleText;
    this.modeText = modeText;
    this.zzgLogo = zzgLogo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionbarCustomDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false. The root's XML layout parameters are therefore ignored, and the
    // caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionbarCustomDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout parameters and the
    // returned view is the layout root. Attaching happens through the addView below, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.actionbar_custom_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionbarCustomDashboardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id first, and a failed lookup breaks out of this labeled block,
    // so id still names the missing view when the exception below is built. When several views are
    // absent, the first one in this order is reported.
    missingId: {
      id = R.id.actionbar_contents_menu_badge_layout;
      ImageView actionbarContentsMenuBadgeLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionbarContentsMenuBadgeLayout == null) {
        break missingId;
      }

      id = R.id.actionbar_contents_menu_btn_layout;
      RelativeLayout actionbarContentsMenuBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionbarContentsMenuBtnLayout == null) {
        break missingId;
      }

      id = R.id.actionbar_menu_btn;
      FrameLayout actionbarMenuBtn = ViewBindings.findChildViewById(rootView, id);
      if (actionbarMenuBtn == null) {
        break missingId;
      }

      id = R.id.dashboard_hamburger;
      ImageView dashboardHamburger = ViewBindings.findChildViewById(rootView, id);
      if (dashboardHamburger == null) {
        break missingId;
      }

      id = R.id.dashboard_title_text;
      TextView dashboardTitleText = ViewBindings.findChildViewById(rootView, id);
      if (dashboardTitleText == null) {
        break missingId;
      }

      id = R.id.mode_text;
      TextView modeText = ViewBindings.findChildViewById(rootView, id);
      if (modeText == null) {
        break missingId;
      }

      id = R.id.zzg_logo;
      ImageView zzgLogo = ViewBindings.findChildViewById(rootView, id);
      if (zzgLogo == null) {
        break missingId;
      }

      return new ActionbarCustomDashboardBinding((RelativeLayout) rootView,
          actionbarContentsMenuBadgeLayout, actionbarContentsMenuBtnLayout, actionbarMenuBtn,
          dashboardHamburger, dashboardTitleText, modeText, zzgLogo);
    }
    // getResourceName gives the full name in package:type/entry form, so a missing
    // dashboard_title_text produces a message ending in id/dashboard_title_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
