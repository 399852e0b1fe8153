/*
 * Binds the activity_wechat_link layout: a RelativeLayout root with a Button, an ImageView and a
 * TextView found by id. The inflate overloads create the tree and call bind. bind checks the three
 * ids in order and builds the final-field binding only when all are found.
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

public final class ActivityWechatLinkBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Non-null on any built instance, since bind throws before construction if this lookup fails.
   */
  @NonNull
  public final Button btNext;

  @NonNull
  public final ImageView imgWechatConnect;

  @NonNull
  public final TextView wechatLinkTitle;

  private ActivityWechatLinkBinding(@NonNull RelativeLayout rootView, @NonNull Button btNext,
      @NonNull ImageView imgWechatConnect, @NonNull TextView wechatLinkTitle) {
    this.rootView = rootView;
    this.btNext = btNext;
    this.imgWechatConnect = imgWechatConnect;
    this.wechatLinkTitle = wechatLinkTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWechatLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWechatLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root. parent only supplies layout
    // params unless attachToParent asks for addView.
    View root = inflater.inflate(R.layout.activity_wechat_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWechatLinkBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Example: with bt_next found and img_wechat_connect missing, id holds R.id.img_wechat_connect
    // at the break, wechat_link_title is never looked up, and the exception names
    // img_wechat_connect.
    missingId: {
      id = R.id.bt_next;
      Button btNext = ViewBindings.findChildViewById(rootView, id);
      if (btNext == null) {
        break missingId;
      }

      id = R.id.img_wechat_connect;
      ImageView imgWechatConnect = ViewBindings.findChildViewById(rootView, id);
      if (imgWechatConnect == null) {
        break missingId;
      }

      id = R.id.wechat_link_title;
      TextView wechatLinkTitle = ViewBindings.findChildViewById(rootView, id);
      if (wechatLinkTitle == null) {
        break missingId;
      }

      // The RelativeLayout cast runs after the three lookups, so a wrong root type fails only once
      // every child was found.
      return new ActivityWechatLinkBinding((RelativeLayout) rootView, btNext, imgWechatConnect,
          wechatLinkTitle);
    }
    // Reached only through a break, with id naming the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
