/*
 * Gives typed access to the view_member_detail layout: a LinearLayout root holding two required
 * text views, memberDetailName and memberDetailTitle. inflate builds the view tree without letting
 * the inflater attach it, adds it to the parent only if asked, and hands the root to bind. bind
 * checks the two ids in order and throws naming the first one absent, so a binding it returns is
 * never partly filled.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class ViewMemberDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView memberDetailName;

  @NonNull
  public final TextView memberDetailTitle;

  private ViewMemberDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView memberDetailName, @NonNull TextView memberDetailTitle) {
    this.rootView = rootView;
    this.memberDetailName = memberDetailName;
    this.memberDetailTitle = memberDetailTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMemberDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMemberDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root, while parent
    // still supplies the layout params.
    View root = inflater.inflate(R.layout.view_member_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMemberDetailBinding bind(@NonNull View rootView) {
    // Any missing child breaks out so its id can be reported.
    int id;
    missingId: {
      id = R.id.member_detail_name;
      TextView memberDetailName = ViewBindings.findChildViewById(rootView, id);
      if (memberDetailName == null) {
        break missingId;
      }

      // Reached only when the name view was found, so if both are missing the message names
      // member_detail_name.
      id = R.id.member_detail_title;
      TextView memberDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (memberDetailTitle == null) {
        break missingId;
      }

      return new ViewMemberDetailBinding((LinearLayout) rootView, memberDetailName,
          memberDetailTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
