/*
 * Binds the pager_indicator_red layout: a LinearLayout root with two ImageViews, attentionIcon and
 * indicator. inflate creates the tree, can add it to a parent, and hands it to bind. bind looks up
 * both images and throws NullPointerException naming the first id not found, so every instance
 * holds both.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class PagerIndicatorRedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView attentionIcon;

  @NonNull
  public final ImageView indicator;

  private PagerIndicatorRedBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView attentionIcon, @NonNull ImageView indicator) {
    this.rootView = rootView;
    this.attentionIcon = attentionIcon;
    this.indicator = indicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerIndicatorRedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerIndicatorRedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout root itself, which bind needs; the
    // optional addView attaches it afterwards.
    View root = inflater.inflate(R.layout.pager_indicator_red, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerIndicatorRedBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its resource name.
    int id;
    // attention_icon is checked before indicator, so when both are missing the error names
    // attention_icon.
    missingId: {
      id = R.id.attention_icon;
      ImageView attentionIcon = ViewBindings.findChildViewById(rootView, id);
      if (attentionIcon == null) {
        break missingId;
      }

      id = R.id.indicator;
      ImageView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      // Reached with both images non-null; the root must be a LinearLayout or the cast throws
      // ClassCastException.
      return new PagerIndicatorRedBinding((LinearLayout) rootView, attentionIcon, indicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
