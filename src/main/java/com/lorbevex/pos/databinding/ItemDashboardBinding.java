/*
 * Gives typed access to the item_dashboard layout, whose root is the project's DashboardItemView
 * widget. The inflate overloads create the tree and hand it to bind. bind resolves ten required
 * children in a fixed order, from dashboard_cell to dashboard_time_text_r. The private constructor
 * runs only after all ten are found. Otherwise the first missing id is turned into a resource name
 * and thrown as a NullPointerException.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;
import com.lorbevex.pos.ui.widget.DashboardItemView;

public final class ItemDashboardBinding implements ViewBinding {
  /**
   * The root is the custom DashboardItemView, and getRoot returns it with that type, so callers
   * can use its own methods without casting.
   */
  @NonNull
  private final DashboardItemView rootView;

  /**
   * dashboardCell is found by id beneath the root, so it is a separate view from the
   * DashboardItemView root.
   */
  @NonNull
  public final LinearLayout dashboardCell;

  @NonNull
  public final TextView dashboardCombinedSuffix;

  @NonNull
  public final TextView dashboardCombinedTableName;

  /**
   * Exposed as an ImageButton; the layout must declare an ImageButton, or a subclass of it, under
   * dashboard_delete_item_btn.
   */
  @NonNull
  public final ImageButton dashboardDeleteItemBtn;

  @NonNull
  public final TextView dashboardPeopleText;

  @NonNull
  public final TextView dashboardPriceText;

  @NonNull
  public final TextView dashboardTableName;

  @NonNull
  public final TextView dashboardTimeText;

  /**
   * The container for the time text views. The layout must also provide both dashboard_time_text
   * and dashboard_time_text_r, or bind fails.
   */
  @NonNull
  public final RelativeLayout dashboardTimeTextLayout;

  @NonNull
  public final TextView dashboardTimeTextR;

  private ItemDashboardBinding(@NonNull DashboardItemView rootView,
      @NonNull LinearLayout dashboardCell, @NonNull TextView dashboardCombinedSuffix,
      @NonNull TextView dashboardCombinedTableName, @NonNull ImageButton dashboardDeleteItemBtn,
      @NonNull TextView dashboardPeopleText, @NonNull TextView dashboardPriceText,
      @NonNull TextView dashboardTableName, @NonNull TextView dashboardTimeText,
      @NonNull RelativeLayout dashboardTimeTextLayout, @NonNull TextView dashboardTimeTextR) {
    this.rootView = rootView;
    this.dashboardCell = dashboardCell;
    this.dashboardCombinedSuffix = dashboardCombinedSuffix;
    this.dashboardCombinedTableName = dashboardCombinedTableName;
    this.dashboardDeleteItemBtn = dashboardDeleteItemBtn;
    this.dashboardPeopleText = dashboardPeopleText;
    this.dashboardPriceText = dashboardPriceText;
    this.dashboardTableName = dashboardTableName;
    this.dashboardTimeText = dashboardTimeText;
    this.dashboardTimeTextLayout = dashboardTimeTextLayout;
    this.dashboardTimeTextR = dashboardTimeTextR;
  }

  @Override
  @NonNull
  public DashboardItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the row detached, letting the caller attach it later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so parent only contributes layout parameters. Attaching is
    // decided by the flag below.
    View root = inflater.inflate(R.layout.item_dashboard, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and parent must then be non-null because addView
      // is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDashboardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each of the ten lookups is followed by a null check that leaves this block. The checks stop
    // at the first absence: if both the price and table name views were missing, only
    // dashboard_price_text would be reported.
    missingId: {
      id = R.id.dashboard_cell;
      LinearLayout dashboardCell = ViewBindings.findChildViewById(rootView, id);
      if (dashboardCell == null) {
        break missingId;
      }

      id = R.id.dashboard_combined_suffix;
      TextView dashboardCombinedSuffix = ViewBindings.findChildViewById(rootView, id);
      if (dashboardCombinedSuffix == null) {
        break missingId;
      }

      id = R.id.dashboard_combined_table_name;
      TextView dashboardCombinedTableName = ViewBindings.findChildViewById(rootView, id);
      if (dashboardCombinedTableName == null) {
        break missingId;
      }

      id = R.id.dashboard_delete_item_btn;
      // The generic lookup casts to ImageButton on assignment. A different view class under this
      // id throws ClassCastException instead of reaching the missing-view path.
      ImageButton dashboardDeleteItemBtn = ViewBindings.findChildViewById(rootView, id);
      if (dashboardDeleteItemBtn == null) {
        break missingId;
      }

      id = R.id.dashboard_people_text;
      TextView dashboardPeopleText = ViewBindings.findChildViewById(rootView, id);
      if (dashboardPeopleText == null) {
        break missingId;
      }

      id = R.id.dashboard_price_text;
      TextView dashboardPriceText = ViewBindings.findChildViewById(rootView, id);
      if (dashboardPriceText == null) {
        break missingId;
      }

      id = R.id.dashboard_table_name;
      TextView dashboardTableName = ViewBindings.findChildViewById(rootView, id);
      if (dashboardTableName == null) {
        break missingId;
      }

      id = R.id.dashboard_time_text;
      TextView dashboardTimeText = ViewBindings.findChildViewById(rootView, id);
      if (dashboardTimeText == null) {
        break missingId;
      }

      id = R.id.dashboard_time_text_layout;
      RelativeLayout dashboardTimeTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (dashboardTimeTextLayout == null) {
        break missingId;
      }

      id = R.id.dashboard_time_text_r;
      TextView dashboardTimeTextR = ViewBindings.findChildViewById(rootView, id);
      if (dashboardTimeTextR == null) {
        break missingId;
      }

      // This cast needs the inflated root to be a DashboardItemView; a plain layout root throws
      // ClassCastException here.
      return new ItemDashboardBinding((DashboardItemView) rootView, dashboardCell,
          dashboardCombinedSuffix, dashboardCombinedTableName, dashboardDeleteItemBtn,
          dashboardPeopleText, dashboardPriceText, dashboardTableName, dashboardTimeText,
          dashboardTimeTextLayout, dashboardTimeTextR);
    }
    // Only the break statements above lead here, so id is always the first child that was not
    // found. getResourceName renders it as a readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
