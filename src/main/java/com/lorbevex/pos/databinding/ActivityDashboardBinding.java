/*
 * Gives typed access to the activity_dashboard layout through final fields. inflate builds the
 * tree from the layout and passes it to bind. bind looks up twenty-nine IDs beneath a
 * RelativeLayout root and builds the instance only when every one is found; otherwise it throws a
 * NullPointerException naming the first ID missing. dashboard_actionbar is handled differently
 * from the other IDs. Its view is found the same way, then wrapped by
 * ActionbarCustomDashboardBinding.bind, and that wrapper is what the field stores.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;
import com.lorbevex.pos.ui.widget.RecyclerViewEmptySupport;

public final class ActivityDashboardBinding implements ViewBinding {
  /**
   * The inflated layout root that getRoot returns. It is distinct from the Rellayout field, which
   * is a child found by its own ID.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Unlike the category print list binding, this is looked up as a child by the Rellayout ID
   * rather than taken from the root. It is therefore a different view from rootView.
   */
  @NonNull
  public final RelativeLayout Rellayout;

  /**
   * Typed as plain View, like btnAreaSeparator, so only View methods are available on it without a
   * cast.
   */
  @NonNull
  public final View actionBarBorder;

  @NonNull
  public final View btnAreaSeparator;

  @NonNull
  public final FrameLayout categoryFragment;

  @NonNull
  public final TextView confirmOrderButton;

  /**
   * Holds the binding built from the included view found under dashboard_actionbar, not that View
   * itself.
   */
  @NonNull
  public final ActionbarCustomDashboardBinding dashboardActionbar;

  @NonNull
  public final LinearLayout dashboardNoTable;

  @NonNull
  public final RelativeLayout dashboardRoot;

  @NonNull
  public final FrameLayout dashboardVisStoreDetailView;

  /**
   * The type is the app's own RecyclerViewEmptySupport. If the view under this ID is of another
   * class, the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RecyclerViewEmptySupport dashboardVisStoreView;

  @NonNull
  public final TextView itemCount;

  @NonNull
  public final FrameLayout itemFragment;

  @NonNull
  public final ImageView orderActivityMenuBadge;

  @NonNull
  public final FrameLayout orderActivityMenuBtn;

  @NonNull
  public final RelativeLayout orderActivityTitleBar;

  @NonNull
  public final RelativeLayout orderListLayout;

  @NonNull
  public final LinearLayout orderRoot;

  @NonNull
  public final TextView paymentAmount;

  @NonNull
  public final RelativeLayout paymentButton;

  @NonNull
  public final TextView paymentButtonLabel;

  @NonNull
  public final LinearLayout paymentButtonLayout;

  @NonNull
  public final TextView reprintOrder;

  @NonNull
  public final TextView tableName;

  /**
   * This is the one text field typed as AppCompatTextView rather than TextView. The view under
   * total_amount must be that class or a subclass of it.
   */
  @NonNull
  public final AppCompatTextView totalAmount;

  @NonNull
  public final LinearLayout totalOrderLayout;

  @NonNull
  public final RelativeLayout totalPriceBtn;

  @NonNull
  public final TextView totalPriceLabel;

  @NonNull
  public final TextView totalQuantity;

  @NonNull
  public final RelativeLayout visStoreDetailViewFilter;

  /**
   * Private, so instances come only from bind, which passes a value here only after it has been
   * checked for null.
   */
  private ActivityDashboardBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout Rellayout, @NonNull View actionBarBorder,
      @NonNull View btnAreaSeparator, @NonNull FrameLayout categoryFragment,
      @NonNull TextView confirmOrderButton,
      @NonNull ActionbarCustomDashboardBinding dashboardActionbar,
      @NonNull LinearLayout dashboardNoTable, @NonNull RelativeLayout dashboardRoot,
      @NonNull FrameLayout dashboardVisStoreDetailView,
      @NonNull RecyclerViewEmptySupport dashboardVisStoreView, @NonNull TextView itemCount,
      @NonNull FrameLayout itemFragment, @NonNull ImageView orderActivityMenuBadge,
      @NonNull FrameLayout orderActivityMenuBtn, @NonNull RelativeLayout orderActivityTitleBar,
      @NonNull RelativeLayout orderListLayout, @NonNull LinearLayout orderRoot,
      @NonNull TextView paymentAmount, @NonNull RelativeLayout paymentButton,
      @NonNull TextView paymentButtonLabel, @NonNull LinearLayout paymentButtonLayout,
      @NonNull TextView reprintOrder, @NonNull TextView tableName,
      @NonNull AppCompatTextView totalAmount, @NonNull LinearLayout totalOrderLayout,
      @NonNull RelativeLayout totalPriceBtn, @NonNull TextView totalPriceLabel,
      @NonNull TextView totalQuantity, @NonNull RelativeLayout visStoreDetailViewFilter) {
    this.rootView = rootView;
    this.Rellayout = Rellayout;
    this.actionBarBorder = actionBarBorder;
    this.btnAreaSeparator = btnAreaSeparator;
    this.categoryFragment = categoryFragment;
    this.confirmOrderButton = confirmOrderButton;
    this.dashboardActionbar = dashboardActionbar;
    this.dashboardNoTable = dashboardNoTable;
    this.dashboardRoot = dashboardRoot;
    this.dashboardVisStoreDetailView = dashboardVisStoreDetailView;
    this.dashboardVisStoreView = dashboardVisStoreView;
    this.itemCount = itemCount;
    this.itemFragment = itemFragment;
    this.orderActivityMenuBadge = orderActivityMenuBadge;
    this.orderActivityMenuBtn = orderActivityMenuBtn;
    this.orderActivityTitleBar = orderActivityTitleBar;
    this.orderListLayout = orderListLayout;
    this.orderRoot = orderRoot;
    this.paymentAmount = paymentAmount;
    this.paymentButton = paymentButton;
    this.paymentButtonLabel = paymentButtonLabel;
    this.paymentButtonLayout = paymentButtonLayout;
    this.reprintOrder = reprintOrder;
    this.tableName = tableName;
    this.totalAmount = totalAmount;
    this.totalOrderLayout = totalOrderLayout;
    this.totalPriceBtn = totalPriceBtn;
    this.totalPriceLabel = totalPriceLabel;
    this.totalQuantity = totalQuantity;
    this.visStoreDetailViewFilter = visStoreDetailViewFilter;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root takes no LayoutParams from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout root, never the parent.
    // Attaching, when requested, happens in the next step.
    View root = inflater.inflate(R.layout.activity_dashboard, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing view throws only after the root has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityDashboardBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID so the exception can name it.
    int id;
    // The return at the end of this block is the only successful exit; every break falls through
    // to the throw.
    missingId: {
      // Checks run in this fixed order, and the first null ends the search. For example, if
      // item_count and total_amount are both absent, only item_count is reported, because it is
      // checked earlier.
      id = R.id.Rellayout;
      RelativeLayout Rellayout = ViewBindings.findChildViewById(rootView, id);
      if (Rellayout == null) {
        break missingId;
      }

      id = R.id.action_bar_border;
      View actionBarBorder = ViewBindings.findChildViewById(rootView, id);
      if (actionBarBorder == null) {
        break missingId;
      }

      id = R.id.btn_area_separator;
      View btnAreaSeparator = ViewBindings.findChildViewById(rootView, id);
      if (btnAreaSeparator == null) {
        break missingId;
      }

      id = R.id.category_fragment;
      FrameLayout categoryFragment = ViewBindings.findChildViewById(rootView, id);
      if (categoryFragment == null) {
        break missingId;
      }

      id = R.id.confirm_order_button;
      TextView confirmOrderButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmOrderButton == null) {
        break missingId;
      }

      id = R.id.dashboard_actionbar;
      // This is found as a plain View because it is the root of an included layout; the typed
      // wrapper is made from it next.
      View dashboardActionbar = ViewBindings.findChildViewById(rootView, id);
      if (dashboardActionbar == null) {
        break missingId;
      }
      // This call runs before the remaining lookups. Any exception it throws therefore propagates
      // out of this bind before IDs from dashboard_no_table onward are checked, and those later
      // IDs are never reported.
      ActionbarCustomDashboardBinding binding_dashboardActionbar = ActionbarCustomDashboardBinding.bind(dashboardActionbar);

      id = R.id.dashboard_no_table;
      LinearLayout dashboardNoTable = ViewBindings.findChildViewById(rootView, id);
      if (dashboardNoTable == null) {
        break missingId;
      }

      id = R.id.dashboard_root;
      RelativeLayout dashboardRoot = ViewBindings.findChildViewById(rootView, id);
      if (dashboardRoot == null) {
        break missingId;
      }

      id = R.id.dashboard_vis_store_detail_view;
      FrameLayout dashboardVisStoreDetailView = ViewBindings.findChildViewById(rootView, id);
      if (dashboardVisStoreDetailView == null) {
        break missingId;
      }

      id = R.id.dashboard_vis_store_view;
      // The generic lookup adapts to the declared type, so a view of another class under this ID
      // fails here with ClassCastException rather than at the null check.
      RecyclerViewEmptySupport dashboardVisStoreView = ViewBindings.findChildViewById(rootView, id);
      if (dashboardVisStoreView == null) {
        break missingId;
      }

      id = R.id.item_count;
      TextView itemCount = ViewBindings.findChildViewById(rootView, id);
      if (itemCount == null) {
        break missingId;
      }

      id = R.id.item_fragment;
      FrameLayout itemFragment = ViewBindings.findChildViewById(rootView, id);
      if (itemFragment == null) {
        break missingId;
      }

      id = R.id.order_activity_menu_badge;
      ImageView orderActivityMenuBadge = ViewBindings.findChildViewById(rootView, id);
      if (orderActivityMenuBadge == null) {
        break missingId;
      }

      id = R.id.order_activity_menu_btn;
      FrameLayout orderActivityMenuBtn = ViewBindings.findChildViewById(rootView, id);
      if (orderActivityMenuBtn == null) {
        break missingId;
      }

      id = R.id.order_activity_title_bar;
      RelativeLayout orderActivityTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (orderActivityTitleBar == null) {
        break missingId;
      }

      id = R.id.order_list_layout;
      RelativeLayout orderListLayout = ViewBindings.findChildViewById(rootView, id);
      if (orderListLayout == null) {
        break missingId;
      }

      id = R.id.order_root;
      LinearLayout orderRoot = ViewBindings.findChildViewById(rootView, id);
      if (orderRoot == null) {
        break missingId;
      }

      id = R.id.payment_amount;
      TextView paymentAmount = ViewBindings.findChildViewById(rootView, id);
      if (paymentAmount == null) {
        break missingId;
      }

      id = R.id.payment_button;
      RelativeLayout paymentButton = ViewBindings.findChildViewById(rootView, id);
      if (paymentButton == null) {
        break missingId;
      }

      id = R.id.payment_button_label;
      TextView paymentButtonLabel = ViewBindings.findChildViewById(rootView, id);
      if (paymentButtonLabel == null) {
        break missingId;
      }

      id = R.id.payment_button_layout;
      LinearLayout paymentButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (paymentButtonLayout == null) {
        break missingId;
      }

      id = R.id.reprint_order;
      TextView reprintOrder = ViewBindings.findChildViewById(rootView, id);
      if (reprintOrder == null) {
        break missingId;
      }

      id = R.id.table_name;
      TextView tableName = ViewBindings.findChildViewById(rootView, id);
      if (tableName == null) {
        break missingId;
      }

      id = R.id.total_amount;
      // As with the other lookups, null means the ID was not found beneath rootView, not that the
      // view has the wrong type.
      AppCompatTextView totalAmount = ViewBindings.findChildViewById(rootView, id);
      if (totalAmount == null) {
        break missingId;
      }

      id = R.id.total_order_layout;
      LinearLayout totalOrderLayout = ViewBindings.findChildViewById(rootView, id);
      if (totalOrderLayout == null) {
        break missingId;
      }

      id = R.id.total_price_btn;
      RelativeLayout totalPriceBtn = ViewBindings.findChildViewById(rootView, id);
      if (totalPriceBtn == null) {
        break missingId;
      }

      id = R.id.total_price_label;
      TextView totalPriceLabel = ViewBindings.findChildViewById(rootView, id);
      if (totalPriceLabel == null) {
        break missingId;
      }

      id = R.id.total_quantity;
      TextView totalQuantity = ViewBindings.findChildViewById(rootView, id);
      if (totalQuantity == null) {
        break missingId;
      }

      id = R.id.vis_store_detail_view_filter;
      // This is the last check. Passing it means all twenty-nine views were found and the
      // constructor receives no nulls.
      RelativeLayout visStoreDetailViewFilter = ViewBindings.findChildViewById(rootView, id);
      if (visStoreDetailViewFilter == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout here. The dashboardActionbar field is filled with
      // binding_dashboardActionbar, not the raw view found earlier.
      return new ActivityDashboardBinding((RelativeLayout) rootView, Rellayout, actionBarBorder,
          btnAreaSeparator, categoryFragment, confirmOrderButton, binding_dashboardActionbar, dashboardNoTable,
          dashboardRoot, dashboardVisStoreDetailView, dashboardVisStoreView, itemCount, itemFragment,
          orderActivityMenuBadge, orderActivityMenuBtn, orderActivityTitleBar, orderListLayout,
          orderRoot, paymentAmount, paymentButton, paymentButtonLabel, paymentButtonLayout,
          reprintOrder, tableName, totalAmount, totalOrderLayout, totalPriceBtn, totalPriceLabel,
          totalQuantity, visStoreDetailViewFilter);
    }
    // At this point id still holds the ID that failed, since each step assigns id before
    // searching. For a missing table_name, the name ends in id/table_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
