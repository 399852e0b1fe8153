/*
 * Wraps the activity_ixdevo layout: inflate builds the view tree from the layout resource, may add
 * it to a parent, and hands the root to bind. bind looks up nine child views by id and either
 * returns an instance holding them or throws, naming the first id it could not find. Callers reach
 * the root through getRoot and the children through public final fields, which the private
 * constructor sets once.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

/**
 * Holds references to the nine views of R.layout.activity_ixdevo and its root. bind creates an
 * instance only when all nine are found, so none is ever null.
 */
public final class ActivityIxdevoBinding implements ViewBinding {
  /**
   * The top view of the inflated tree; bind casts it to LinearLayout, so a layout with another
   * root type fails with ClassCastException, and only after all nine lookups succeed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tableName;

  @NonNull
  public final FrameLayout ixdevoBindBackBtn;

  @NonNull
  public final LinearLayout ixdevoBindConnectedCampaignLayout;

  @NonNull
  public final TextView ixdevoBindConnectedCampaignLink;

  @NonNull
  public final LinearLayout ixdevoBindLayout;

  @NonNull
  public final ImageView ixdevoBindQrCode;

  @NonNull
  public final Button ixdevoBindRefreshBtn;

  @NonNull
  public final LinearLayout ixdevoBindSuccessLayout;

  @NonNull
  public final TextView ixdevoUnbindLink;

  /**
   * Only bind calls this, after every lookup returned non-null, so each field is set once to a
   * view from the same tree.
   */
  private ActivityIxdevoBinding(@NonNull LinearLayout rootView, @NonNull TextView tableName,
      @NonNull FrameLayout ixdevoBindBackBtn,
      @NonNull LinearLayout ixdevoBindConnectedCampaignLayout,
      @NonNull TextView ixdevoBindConnectedCampaignLink, @NonNull LinearLayout ixdevoBindLayout,
      @NonNull ImageView ixdevoBindQrCode, @NonNull Button ixdevoBindRefreshBtn,
      @NonNull LinearLayout ixdevoBindSuccessLayout, @NonNull TextView ixdevoUnbindLink) {
    this.rootView = rootView;
    this.tableName = tableName;
    this.ixdevoBindBackBtn = ixdevoBindBackBtn;
    this.ixdevoBindConnectedCampaignLayout = ixdevoBindConnectedCampaignLayout;
    this.ixdevoBindConnectedCampaignLink = ixdevoBindConnectedCampaignLink;
    this.ixdevoBindLayout = ixdevoBindLayout;
    this.ixdevoBindQrCode = ixdevoBindQrCode;
    this.ixdevoBindRefreshBtn = ixdevoBindRefreshBtn;
    this.ixdevoBindSuccessLayout = ixdevoBindSuccessLayout;
    this.ixdevoUnbindLink = ixdevoUnbindLink;
  }

  /**
   * Narrows the View return type of ViewBinding to LinearLayout, so callers can use layout methods
   * without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent-based layout params and stays detached for
   * the caller to attach, for example through setContentView(getRoot()).
   */
  @NonNull
  public static ActivityIxdevoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIxdevoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned value the inflated root rather than the parent, which bind
    // needs; a given parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.activity_ixdevo, parent, false);
    // A true attachToParent needs a non-null parent; with null, addView is called on null and
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIxdevoBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Lookups run in field order. With several ids absent, table_name is reported before any
    // ixdevo_ id.
    missingId: {
      id = R.id.table_name;
      // findChildViewById is generic, so the result is cast to the declared TextView here; a view
      // of an unrelated type with this id raises ClassCastException instead of taking the
      // missing-view path.
      TextView tableName = ViewBindings.findChildViewById(rootView, id);
      if (tableName == null) {
        break missingId;
      }

      id = R.id.ixdevo_bind_back_btn;
      FrameLayout ixdevoBindBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (ixdevoBindBackBtn == null) {
        break missingId;
      }

      id = R.id.ixdevo_bind_connected_campaign_layout;
      LinearLayout ixdevoBindConnectedCampaignLayout = ViewBindings.findChildViewById(rootView, id);
      if (ixdevoBindConnectedCampaignLayout == null) {
        break missingId;
      }

      id = R.id.ixdevo_bind_connected_campaign_link;
      TextView ixdevoBindConnectedCampaignLink = ViewBindings.findChildViewById(rootView, id);
      if (ixdevoBindConnectedCampaignLink == null) {
        break missingId;
      }

      id = R.id.ixdevo_bind_layout;
      LinearLayout ixdevoBindLayout = ViewBindings.findChildViewById(rootView, id);
      if (ixdevoBindLayout == null) {
        break missingId;
      }

      id = R.id.ixdevo_bind_qr_code;
      ImageView ixdevoBindQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ixdevoBindQrCode == null) {
        break missingId;
      }

      id = R.id.ixdevo_bind_refresh_btn;
      Button ixdevoBindRefreshBtn = ViewBindings.findChildViewById(rootView, id);
      if (ixdevoBindRefreshBtn == null) {
        break missingId;
      }

      id = R.id.ixdevo_bind_success_layout;
      LinearLayout ixdevoBindSuccessLayout = ViewBindings.findChildViewById(rootView, id);
      if (ixdevoBindSuccessLayout == null) {
        break missingId;
      }

      id = R.id.ixdevo_unbind_link;
      TextView ixdevoUnbindLink = ViewBindings.findChildViewById(rootView, id);
      if (ixdevoUnbindLink == null) {
        break missingId;
      }

      return new ActivityIxdevoBinding((LinearLayout) rootView, tableName, ixdevoBindBackBtn,
          ixdevoBindConnectedCampaignLayout, ixdevoBindConnectedCampaignLink, ixdevoBindLayout,
          ixdevoBindQrCode, ixdevoBindRefreshBtn, ixdevoBindSuccessLayout, ixdevoUnbindLink);
    }
    // id is the first missing one; its full name, such as package:id/ixdevo_unbind_link, goes into
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing is returned on failure, so a partly bound instance never exists.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
