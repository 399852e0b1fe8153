/*
 * Gives typed, non-null access to the seven child views of the actionbar_tablet layout under a
 * RelativeLayout root. The flow is inflate, then bind. bind walks a fixed list of IDs: if every
 * lookup succeeds, the private constructor stores the views; if one misses, the walk ends and a
 * NullPointerException names that ID. Several field names match ActionbarCustomDashboardBinding,
 * but the two classes bind different layout files and are separate types.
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

public final class ActionbarTabletBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, typed as RelativeLayout.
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
  public final ImageView actionbarShadow;

  @NonNull
  public final ImageView airregiLogo;

  @NonNull
  public final TextView modeText;

  @NonNull
  public final TextView titleText;

  /**
   * All eight references are final, so the binding shows the hierarchy as it was found at bind
   * time.
   */
  private ActionbarTabletBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView actionbarContentsMenuBadgeLayout,
      @NonNull RelativeLayout actionbarContentsMenuBtnLayout,
      @NonNull FrameLayout actionbarMenuBtn, @NonNull ImageView actionbarShadow,
      @NonNull ImageView airregiLogo, @NonNull TextView modeText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.actionbarContentsMenuBadgeLayout = actionbarContentsMenuBadgeLayout;
    this.actionbarContentsMenuBtnLayout = actionbarContentsMenuBtnLayout;
    this.actionbarMenuBtn = actionbarMenuBtn;
    this.actionbarShadow = actionbarShadow;
    this.airregiLogo = airregiLogo;
    this.modeText = modeText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionbarTabletBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root's XML layout parameters are
    // ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionbarTabletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the layout root for bind. Attaching, when
    // requested, happens through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.actionbar_tablet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionbarTabletBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any null lookup breaks to the error path with id set to the ID that failed, and views found
    // before it are discarded. For example, a missing airregi_logo is reported after the first
    // four lookups pass.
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

      id = R.id.actionbar_shadow;
      ImageView actionbarShadow = ViewBindings.findChildViewById(rootView, id);
      if (actionbarShadow == null) {
        break missingId;
      }

      id = R.id.airregi_logo;
      ImageView airregiLogo = ViewBindings.findChildViewById(rootView, id);
      if (airregiLogo == null) {
        break missingId;
      }

      id = R.id.mode_text;
      TextView modeText = ViewBindings.findChildViewById(rootView, id);
      if (modeText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned views. The cast fails with ClassCastException
      // if the root is not a RelativeLayout.
      return new ActionbarTabletBinding((RelativeLayout) rootView,
          actionbarContentsMenuBadgeLayout, actionbarContentsMenuBtnLayout, actionbarMenuBtn,
          actionbarShadow, airregiLogo, modeText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
