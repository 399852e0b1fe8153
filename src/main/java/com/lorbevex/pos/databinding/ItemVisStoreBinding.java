/*
 * Binds the item_vis_store layout, a RelativeLayout-rooted item with seventeen required child
 * views: text views, image views, linear and relative layouts, and one plain View. Callers get a
 * binding from either inflate method, both of which end in bind, or from bind on a view inflated
 * elsewhere. bind resolves every child once, in a fixed order, and constructs the binding only
 * when all are found, so each public field is non-null for the binding's lifetime. The fields hold
 * the live views, so changing one changes what the item shows.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class ItemVisStoreBinding implements ViewBinding {
  /**
   * Root of the inflated item, returned by getRoot. It is the view that must be added to a
   * container for the item to appear.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout dashboardAddTempVisStore;

  @NonNull
  public final TextView dashboardAmount;

  @NonNull
  public final LinearLayout dashboardButtonLayout;

  @NonNull
  public final RelativeLayout dashboardCombinedLayout;

  @NonNull
  public final TextView dashboardCombinedTable;

  @NonNull
  public final ImageView dashboardCombinedTableIcon;

  @NonNull
  public final TextView dashboardElapsedTime;

  @NonNull
  public final ImageView dashboardMoreButton;

  @NonNull
  public final TextView dashboardNumberOfCustomers;

  @NonNull
  public final TextView dashboardOrderButton;

  @NonNull
  public final TextView dashboardPayButton;

  @NonNull
  public final TextView dashboardTableName;

  @NonNull
  public final RelativeLayout dashboardVacancyLayout;

  @NonNull
  public final RelativeLayout dashboardVisStore;

  /**
   * Typed only as View because bind fetches it as a plain View, so widget-specific methods need a
   * cast.
   */
  @NonNull
  public final View dashboardVisStoreHDivider;

  @NonNull
  public final RelativeLayout dashboardVisStoreLayout;

  @NonNull
  public final ImageView tableImage;

  /**
   * Private so that instances come only from bind, which has confirmed every argument was found.
   */
  private ItemVisStoreBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout dashboardAddTempVisStore, @NonNull TextView dashboardAmount,
      @NonNull LinearLayout dashboardButtonLayout,
      @NonNull RelativeLayout dashboardCombinedLayout, @NonNull TextView dashboardCombinedTable,
      @NonNull ImageView dashboardCombinedTableIcon, @NonNull TextView dashboardElapsedTime,
      @NonNull ImageView dashboardMoreButton, @NonNull TextView dashboardNumberOfCustomers,
      @NonNull TextView dashboardOrderButton, @NonNull TextView dashboardPayButton,
      @NonNull TextView dashboardTableName, @NonNull RelativeLayout dashboardVacancyLayout,
      @NonNull RelativeLayout dashboardVisStore, @NonNull View dashboardVisStoreHDivider,
      @NonNull RelativeLayout dashboardVisStoreLayout, @NonNull ImageView tableImage) {
    this.rootView = rootView;
    this.dashboardAddTempVisStore = dashboardAddTempVisStore;
    this.dashboardAmount = dashboardAmount;
    this.dashboardButtonLayout = dashboardButtonLayout;
    this.dashboardCombinedLayout = dashboardCombinedLayout;
    this.dashboardCombinedTable = dashboardCombinedTable;
    this.dashboardCombinedTableIcon = dashboardCombinedTableIcon;
    this.dashboardElapsedTime = dashboardElapsedTime;
    this.dashboardMoreButton = dashboardMoreButton;
    this.dashboardNumberOfCustomers = dashboardNumberOfCustomers;
    this.dashboardOrderButton = dashboardOrderButton;
    this.dashboardPayButton = dashboardPayButton;
    this.dashboardTableName = dashboardTableName;
    this.dashboardVacancyLayout = dashboardVacancyLayout;
    this.dashboardVisStore = dashboardVisStore;
    this.dashboardVisStoreHDivider = dashboardVisStoreHDivider;
    this.dashboardVisStoreLayout = dashboardVisStoreLayout;
    this.tableImage = tableImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVisStoreBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater builds no layout params for the root and nothing is
    // attached. The caller adds getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVisStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets it supply layout params without attaching. Attachment is left
    // to the explicit step below.
    View root = inflater.inflate(R.layout.item_vis_store, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which therefore requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVisStoreBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still names the view that was
    // not found.
    int id;
    // Every lookup below breaks out of this labeled block on a miss, skipping the return and
    // falling through to the exception. The first missing view in lookup order ends the search, so
    // later missing ones are not reported.
    missingId: {
      id = R.id.dashboard_add_temp_vis_store;
      // findChildViewById searches beneath the root and is generic, so the cast to LinearLayout
      // happens on assignment. A view of another type under this id throws ClassCastException, not
      // the missing-view error.
      LinearLayout dashboardAddTempVisStore = ViewBindings.findChildViewById(rootView, id);
      if (dashboardAddTempVisStore == null) {
        break missingId;
      }

      id = R.id.dashboard_amount;
      TextView dashboardAmount = ViewBindings.findChildViewById(rootView, id);
      if (dashboardAmount == null) {
        break missingId;
      }

      id = R.id.dashboard_button_layout;
      LinearLayout dashboardButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (dashboardButtonLayout == null) {
        break missingId;
      }

      id = R.id.dashboard_combined_layout;
      RelativeLayout dashboardCombinedLayout = ViewBindings.findChildViewById(rootView, id);
      if (dashboardCombinedLayout == null) {
        break missingId;
      }

      id = R.id.dashboard_combined_table;
      TextView dashboardCombinedTable = ViewBindings.findChildViewById(rootView, id);
      if (dashboardCombinedTable == null) {
        break missingId;
      }

      id = R.id.dashboard_combined_table_icon;
      ImageView dashboardCombinedTableIcon = ViewBindings.findChildViewById(rootView, id);
      if (dashboardCombinedTableIcon == null) {
        break missingId;
      }

      id = R.id.dashboard_elapsed_time;
      TextView dashboardElapsedTime = ViewBindings.findChildViewById(rootView, id);
      if (dashboardElapsedTime == null) {
        break missingId;
      }

      id = R.id.dashboard_more_button;
      ImageView dashboardMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (dashboardMoreButton == null) {
        break missingId;
      }

      id = R.id.dashboard_number_of_customers;
      TextView dashboardNumberOfCustomers = ViewBindings.findChildViewById(rootView, id);
      if (dashboardNumberOfCustomers == null) {
        break missingId;
      }

      id = R.id.dashboard_order_button;
      TextView dashboardOrderButton = ViewBindings.findChildViewById(rootView, id);
      if (dashboardOrderButton == null) {
        break missingId;
      }

      id = R.id.dashboard_pay_button;
      TextView dashboardPayButton = ViewBindings.findChildViewById(rootView, id);
      if (dashboardPayButton == null) {
        break missingId;
      }

      id = R.id.dashboard_table_name;
      TextView dashboardTableName = ViewBindings.findChildViewById(rootView, id);
      if (dashboardTableName == null) {
        break missingId;
      }

      id = R.id.dashboard_vacancy_layout;
      RelativeLayout dashboardVacancyLayout = ViewBindings.findChildViewById(rootView, id);
      if (dashboardVacancyLayout == null) {
        break missingId;
      }

      id = R.id.dashboard_vis_store;
      RelativeLayout dashboardVisStore = ViewBindings.findChildViewById(rootView, id);
      if (dashboardVisStore == null) {
        break missingId;
      }

      id = R.id.dashboard_vis_store_h_divider;
      // Fetched as a plain View, so any view type under this id is accepted.
      View dashboardVisStoreHDivider = ViewBindings.findChildViewById(rootView, id);
      if (dashboardVisStoreHDivider == null) {
        break missingId;
      }

      id = R.id.dashboard_vis_store_layout;
      RelativeLayout dashboardVisStoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (dashboardVisStoreLayout == null) {
        break missingId;
      }

      id = R.id.table_image;
      ImageView tableImage = ViewBindings.findChildViewById(rootView, id);
      if (tableImage == null) {
        break missingId;
      }

      // The root itself is cast to RelativeLayout, so bind on a view with another root type throws
      // ClassCastException even after all children are found.
      return new ItemVisStoreBinding((RelativeLayout) rootView, dashboardAddTempVisStore,
          dashboardAmount, dashboardButtonLayout, dashboardCombinedLayout, dashboardCombinedTable,
          dashboardCombinedTableIcon, dashboardElapsedTime, dashboardMoreButton,
          dashboardNumberOfCustomers, dashboardOrderButton, dashboardPayButton, dashboardTableName,
          dashboardVacancyLayout, dashboardVisStore, dashboardVisStoreHDivider,
          dashboardVisStoreLayout, tableImage);
    }
    // getResourceName expands the failed id to its full package:type/entry name, so the message
    // identifies the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means no caller ever receives a partly bound item.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
