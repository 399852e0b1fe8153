/*
 * Gives typed access to the views of the view_balloon_hint layout. Either inflate method builds
 * the view tree and passes its root to bind. bind looks up each required child by id in a fixed
 * order and either builds the binding or throws, naming the first id it could not find. All fields
 * are final and set once by the private constructor, so every reference a caller gets belongs to
 * the one tree that bind checked.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class ViewBalloonHintBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bottomTriangle;

  @NonNull
  public final TextView extraSettingLink;

  @NonNull
  public final ImageView leftTriangle;

  @NonNull
  public final LinearLayout llMenuConfigHint;

  @NonNull
  public final TextView tvMenuConfigHint;

  @NonNull
  public final TextView tvMenuConfigHintAffirm;

  @NonNull
  public final View viewMenuConfigHintDivider;

  private ViewBalloonHintBinding(@NonNull LinearLayout rootView, @NonNull ImageView bottomTriangle,
      @NonNull TextView extraSettingLink, @NonNull ImageView leftTriangle,
      @NonNull LinearLayout llMenuConfigHint, @NonNull TextView tvMenuConfigHint,
      @NonNull TextView tvMenuConfigHintAffirm, @NonNull View viewMenuConfigHintDivider) {
    this.rootView = rootView;
    this.bottomTriangle = bottomTriangle;
    this.extraSettingLink = extraSettingLink;
    this.leftTriangle = leftTriangle;
    this.llMenuConfigHint = llMenuConfigHint;
    this.tvMenuConfigHint = tvMenuConfigHint;
    this.tvMenuConfigHintAffirm = tvMenuConfigHintAffirm;
    this.viewMenuConfigHintDivider = viewMenuConfigHintDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBalloonHintBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the root gets no layout params from a parent and the
    // caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBalloonHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that fit it. Attachment is
    // done by hand below so that bind gets the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.view_balloon_hint, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, since it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBalloonHintBinding bind(@NonNull View rootView) {
    // Any missing child breaks out so its id can be reported.
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it still holds the id that was not
      // found. When two children are missing, only the first in this order is reported.
      id = R.id.bottom_triangle;
      ImageView bottomTriangle = ViewBindings.findChildViewById(rootView, id);
      if (bottomTriangle == null) {
        break missingId;
      }

      id = R.id.extra_setting_link;
      TextView extraSettingLink = ViewBindings.findChildViewById(rootView, id);
      if (extraSettingLink == null) {
        break missingId;
      }

      id = R.id.left_triangle;
      ImageView leftTriangle = ViewBindings.findChildViewById(rootView, id);
      if (leftTriangle == null) {
        break missingId;
      }

      // llMenuConfigHint is not looked up: it is the root itself, cast, so it and getRoot() return
      // the same LinearLayout and no id check covers it.
      LinearLayout llMenuConfigHint = (LinearLayout) rootView;

      id = R.id.tv_menu_config_hint;
      TextView tvMenuConfigHint = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuConfigHint == null) {
        break missingId;
      }

      id = R.id.tv_menu_config_hint_affirm;
      TextView tvMenuConfigHintAffirm = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuConfigHintAffirm == null) {
        break missingId;
      }

      id = R.id.view_menu_config_hint_divider;
      View viewMenuConfigHintDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewMenuConfigHintDivider == null) {
        break missingId;
      }

      return new ViewBalloonHintBinding((LinearLayout) rootView, bottomTriangle, extraSettingLink,
          leftTriangle, llMenuConfigHint, tvMenuConfigHint, tvMenuConfigHintAffirm,
          viewMenuConfigHintDivider);
    }
    // Turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
