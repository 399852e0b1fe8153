/*
 * Binds the actionbar_printer_setting layout: a RelativeLayout root holding an ImageView, two
 * Buttons and two TextViews. Callers either inflate the layout or pass an existing view to bind.
 * In both cases each of the five IDs is looked up once, and the binding is returned only when all
 * are present, so the public fields need no null checks.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class ActionbarPrinterSettingBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind requires it to be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView actionbarShadow;

  @NonNull
  public final Button backButton;

  @NonNull
  public final Button hintToLink;

  @NonNull
  public final TextView sync;

  @NonNull
  public final TextView titleText;

  private ActionbarPrinterSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView actionbarShadow, @NonNull Button backButton, @NonNull Button hintToLink,
      @NonNull TextView sync, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.actionbarShadow = actionbarShadow;
    this.backButton = backButton;
    this.hintToLink = hintToLink;
    this.sync = sync;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionbarPrinterSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so nothing is attached and the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionbarPrinterSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only supplies layout parameters here. The root joins it through
    // addView below only when attachToParent is true, and a null parent then fails.
    View root = inflater.inflate(R.layout.actionbar_printer_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionbarPrinterSettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The checks run actionbar_shadow, back_button, hint_to_link, sync, then title_text. The first
    // null breaks out with id still holding that ID and skips the rest.
    missingId: {
      id = R.id.actionbar_shadow;
      ImageView actionbarShadow = ViewBindings.findChildViewById(rootView, id);
      if (actionbarShadow == null) {
        break missingId;
      }

      id = R.id.back_button;
      Button backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.hint_to_link;
      Button hintToLink = ViewBindings.findChildViewById(rootView, id);
      if (hintToLink == null) {
        break missingId;
      }

      id = R.id.sync;
      TextView sync = ViewBindings.findChildViewById(rootView, id);
      if (sync == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ActionbarPrinterSettingBinding((RelativeLayout) rootView, actionbarShadow,
          backButton, hintToLink, sync, titleText);
    }
    // Builds the error from the ID left in id. For example, a missing hint_to_link gives a message
    // ending in id/hint_to_link.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
