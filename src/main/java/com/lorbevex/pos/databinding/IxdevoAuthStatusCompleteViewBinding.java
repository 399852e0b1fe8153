/*
 * Inflates or binds the ixdevo_auth_status_complete_view layout and exposes its LinearLayout root
 * and two TextViews as final fields. Both inflate overloads end in bind, which looks up the link
 * id and then the text id, and builds the binding only after both lookups succeed.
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

/**
 * Binding for ixdevo_auth_status_complete_view. Once bind returns, every field is non-null,
 * because any failed lookup throws instead.
 */
public final class IxdevoAuthStatusCompleteViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ixdevoBindConnectedCampaignLink;

  @NonNull
  public final TextView ixdevoBindConnectedCampaignText;

  /**
   * Private, so an instance comes only from bind, and bind calls it only after every lookup has
   * succeeded.
   */
  private IxdevoAuthStatusCompleteViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView ixdevoBindConnectedCampaignLink,
      @NonNull TextView ixdevoBindConnectedCampaignText) {
    this.rootView = rootView;
    this.ixdevoBindConnectedCampaignLink = ixdevoBindConnectedCampaignLink;
    this.ixdevoBindConnectedCampaignText = ixdevoBindConnectedCampaignText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IxdevoAuthStatusCompleteViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached, so the
    // null parent is never dereferenced.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IxdevoAuthStatusCompleteViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because inflate would otherwise return the parent rather
    // than the layout root. A non-null parent still supplies the layout params, and attaching is
    // done by hand below.
    View root = inflater.inflate(R.layout.ixdevo_auth_status_complete_view, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so a caller passing true with a null parent gets
      // a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IxdevoAuthStatusCompleteViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.ixdevo_bind_connected_campaign_link;
      TextView ixdevoBindConnectedCampaignLink = ViewBindings.findChildViewById(rootView, id);
      if (ixdevoBindConnectedCampaignLink == null) {
        break missingId;
      }

      id = R.id.ixdevo_bind_connected_campaign_text;
      TextView ixdevoBindConnectedCampaignText = ViewBindings.findChildViewById(rootView, id);
      if (ixdevoBindConnectedCampaignText == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout; any other root type
      // throws ClassCastException here instead.
      return new IxdevoAuthStatusCompleteViewBinding((LinearLayout) rootView,
          ixdevoBindConnectedCampaignLink, ixdevoBindConnectedCampaignText);
    }
    // id still holds the lookup that failed. For example, if only the text view is missing, id is
    // R.id.ixdevo_bind_connected_campaign_text and getResourceName returns its full name in
    // package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
