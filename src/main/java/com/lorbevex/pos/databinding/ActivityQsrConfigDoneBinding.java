/*
 * Binds the activity_qsr_config_done layout, whose root is a RelativeLayout, to four typed child
 * views. inflate creates the view tree and passes the root to bind. bind finds each child by id,
 * throws a NullPointerException naming the first one absent, and otherwise builds an instance
 * whose fields are all non-null.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class ActivityQsrConfigDoneBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bottomPanel;

  @NonNull
  public final Button qsrConfigDoneBtnClose;

  @NonNull
  public final TextView qsrConfigDoneBtnWechatFollow;

  @NonNull
  public final LinearLayout topTitle;

  private ActivityQsrConfigDoneBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottomPanel, @NonNull Button qsrConfigDoneBtnClose,
      @NonNull TextView qsrConfigDoneBtnWechatFollow, @NonNull LinearLayout topTitle) {
    this.rootView = rootView;
    this.bottomPanel = bottomPanel;
    this.qsrConfigDoneBtnClose = qsrConfigDoneBtnClose;
    this.qsrConfigDoneBtnWechatFollow = qsrConfigDoneBtnWechatFollow;
    this.topTitle = topTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQsrConfigDoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQsrConfigDoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout parameters here. The root is attached below only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_qsr_config_done, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQsrConfigDoneBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      // Lookups go in alphabetical id order, so when several views are absent the message names
      // the earliest, for example bottom_panel before top_title.
      id = R.id.bottom_panel;
      RelativeLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = R.id.qsr_config_done_btn_close;
      // The lookup returns whatever view holds the id and the assignment casts it, so a layout
      // that puts a non-Button under this id fails with ClassCastException.
      Button qsrConfigDoneBtnClose = ViewBindings.findChildViewById(rootView, id);
      if (qsrConfigDoneBtnClose == null) {
        break missingId;
      }

      id = R.id.qsr_config_done_btn_wechat_follow;
      TextView qsrConfigDoneBtnWechatFollow = ViewBindings.findChildViewById(rootView, id);
      if (qsrConfigDoneBtnWechatFollow == null) {
        break missingId;
      }

      id = R.id.top_title;
      LinearLayout topTitle = ViewBindings.findChildViewById(rootView, id);
      if (topTitle == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed, so a root that is not a
      // RelativeLayout fails here with ClassCastException.
      return new ActivityQsrConfigDoneBinding((RelativeLayout) rootView, bottomPanel,
          qsrConfigDoneBtnClose, qsrConfigDoneBtnWechatFollow, topTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
