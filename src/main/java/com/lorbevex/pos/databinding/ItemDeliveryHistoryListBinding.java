/*
 * Gives typed access to the item_delivery_history_list layout: a LinearLayout root and seventeen
 * required child views, a mix of TextViews, TableRows and one RecyclerView. Either inflate
 * overload builds the view tree and hands its root to bind. bind looks up every child by id and
 * constructs the binding only when all seventeen are found; otherwise it throws. A caller that
 * already holds an inflated view can call bind directly.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

/**
 * The constructor is private, so instances come only from inflate or bind, and bind checks that
 * every field it passes in is non-null.
 */
public final class ItemDeliveryHistoryListBinding implements ViewBinding {
  /**
   * The view given to bind, cast to LinearLayout rather than looked up by id; getRoot returns this
   * same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView deliveryCancelAdjustmentAmount;

  @NonNull
  public final TableRow deliveryCancelAdjustmentAmountLayout;

  @NonNull
  public final TextView deliveryCancelAdjustmentAmountTitle;

  @NonNull
  public final TableRow deliveryCancelAllLayout;

  @NonNull
  public final TextView deliveryCancelAllMenuTitle;

  @NonNull
  public final TextView deliveryCancelAmount;

  @NonNull
  public final TextView deliveryCancelAmountTitle;

  @NonNull
  public final TextView deliveryCancelHistoryDate;

  @NonNull
  public final TextView deliveryCancelHistoryTime;

  /**
   * Found by id like the other views; the binding attaches no adapter or layout manager itself, so
   * the caller must set them up.
   */
  @NonNull
  public final RecyclerView deliveryCancelMenuList;

  @NonNull
  public final TableRow deliveryCancelMenuPartlyMenuLayout;

  @NonNull
  public final TextView deliveryCancelPartlyMenuTitle;

  @NonNull
  public final TableRow deliveryCancelPartlyTitleLayout;

  @NonNull
  public final TextView deliveryCancelReason;

  @NonNull
  public final TableRow deliveryCancelReasonRow;

  @NonNull
  public final TextView deliveryCancelReasonTitle;

  @NonNull
  public final TextView deliveryCancelType;

  /**
   * Stores the views exactly as bind resolved them, with no checks of its own; it relies on bind
   * having rejected any missing view before reaching this call.
   */
  private ItemDeliveryHistoryListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView deliveryCancelAdjustmentAmount,
      @NonNull TableRow deliveryCancelAdjustmentAmountLayout,
      @NonNull TextView deliveryCancelAdjustmentAmountTitle,
      @NonNull TableRow deliveryCancelAllLayout, @NonNull TextView deliveryCancelAllMenuTitle,
      @NonNull TextView deliveryCancelAmount, @NonNull TextView deliveryCancelAmountTitle,
      @NonNull TextView deliveryCancelHistoryDate, @NonNull TextView deliveryCancelHistoryTime,
      @NonNull RecyclerView deliveryCancelMenuList,
      @NonNull TableRow deliveryCancelMenuPartlyMenuLayout,
      @NonNull TextView deliveryCancelPartlyMenuTitle,
      @NonNull TableRow deliveryCancelPartlyTitleLayout, @NonNull TextView deliveryCancelReason,
      @NonNull TableRow deliveryCancelReasonRow, @NonNull TextView deliveryCancelReasonTitle,
      @NonNull TextView deliveryCancelType) {
    this.rootView = rootView;
    this.deliveryCancelAdjustmentAmount = deliveryCancelAdjustmentAmount;
    this.deliveryCancelAdjustmentAmountLayout = deliveryCancelAdjustmentAmountLayout;
    this.deliveryCancelAdjustmentAmountTitle = deliveryCancelAdjustmentAmountTitle;
    this.deliveryCancelAllLayout = deliveryCancelAllLayout;
    this.deliveryCancelAllMenuTitle = deliveryCancelAllMenuTitle;
    this.deliveryCancelAmount = deliveryCancelAmount;
    this.deliveryCancelAmountTitle = deliveryCancelAmountTitle;
    this.deliveryCancelHistoryDate = deliveryCancelHistoryDate;
    this.deliveryCancelHistoryTime = deliveryCancelHistoryTime;
    this.deliveryCancelMenuList = deliveryCancelMenuList;
    this.deliveryCancelMenuPartlyMenuLayout = deliveryCancelMenuPartlyMenuLayout;
    this.deliveryCancelPartlyMenuTitle = deliveryCancelPartlyMenuTitle;
    this.deliveryCancelPartlyTitleLayout = deliveryCancelPartlyTitleLayout;
    this.deliveryCancelReason = deliveryCancelReason;
    this.deliveryCancelReasonRow = deliveryCancelReasonRow;
    this.deliveryCancelReasonTitle = deliveryCancelReasonTitle;
    this.deliveryCancelType = deliveryCancelType;
  }

  /**
   * Returns the LinearLayout passed to bind; if inflate ran with attachToParent false, the caller
   * must add this view to a parent itself.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, LayoutInflater ignores the root's layout_* attributes, so this overload
   * suits a view whose layout params are set later or by its eventual container.
   */
  @NonNull
  public static ItemDeliveryHistoryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeliveryHistoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so it can generate the root's layout params, but attachment is always
    // false. With true, LayoutInflater would return the parent instead of the inflated root, and
    // bind would then search the wrong view.
    View root = inflater.inflate(R.layout.item_delivery_history_list, parent, false);
    // When attachToParent is true, parent must be non-null, or this addView call throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the ids in a fixed order and stops at the first one not found, so only that id is
   * reported even when several are missing. A root that is not a LinearLayout fails later, with a
   * ClassCastException.
   */
  @NonNull
  public static ItemDeliveryHistoryListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break leaves this block with id still holding the lookup that failed; the return at its
    // end is the only way out when every view is found.
    missingId: {
      id = R.id.delivery_cancel_adjustment_amount;
      // findChildViewById searches only the descendants of rootView and skips rootView itself, so
      // none of these ids can be matched by the root.
      TextView deliveryCancelAdjustmentAmount = ViewBindings.findChildViewById(rootView, id);
      if (deliveryCancelAdjustmentAmount == null) {
        break missingId;
      }

      id = R.id.delivery_cancel_adjustment_amount_layout;
      TableRow deliveryCancelAdjustmentAmountLayout = ViewBindings.findChildViewById(rootView, id);
      if (deliveryCancelAdjustmentAmountLayout == null) {
        break missingId;
      }

      id = R.id.delivery_cancel_adjustment_amount_title;
      TextView deliveryCancelAdjustmentAmountTitle = ViewBindings.findChildViewById(rootView, id);
      if (deliveryCancelAdjustmentAmountTitle == null) {
        break missingId;
      }

      id = R.id.delivery_cancel_all_layout;
      TableRow deliveryCancelAllLayout = ViewBindings.findChildViewById(rootView, id);
      if (deliveryCancelAllLayout == null) {
        break missingId;
      }

      id = R.id.delivery_cancel_all_menu_title;
      TextView deliveryCancelAllMenuTitle = ViewBindings.findChildViewById(rootView, id);
      if (deliveryCancelAllMenuTitle == null) {
        break missingId;
      }

      id = R.id.delivery_cancel_amount;
      TextView deliveryCancelAmount = ViewBindings.findChildViewById(rootView, id);
      if (deliveryCancelAmount == null) {
        break missingId;
      }

      id = R.id.delivery_cancel_amount_title;
      TextView deliveryCancelAmountTitle = ViewBindings.findChildViewById(rootView, id);
      if (deliveryCancelAmountTitle == null) {
        break missingId;
      }

      id = R.id.delivery_cancel_history_date;
      TextView deliveryCancelHistoryDate = ViewBindings.findChildViewById(rootView, id);
      if (deliveryCancelHistoryDate == null) {
        break missingId;
      }

      id = R.id.delivery_cancel_history_time;
      TextView deliveryCancelHistoryTime = ViewBindings.findChildViewById(rootView, id);
      if (deliveryCancelHistoryTime == null) {
        break missingId;
      }

      id = R.id.delivery_cancel_menu_list;
      RecyclerView deliveryCancelMenuList = ViewBindings.findChildViewById(rootView, id);
      if (deliveryCancelMenuList == null) {
        break missingId;
      }

      id = R.id.delivery_cancel_menu_partly_menu_layout;
      TableRow deliveryCancelMenuPartlyMenuLayout = ViewBindings.findChildViewById(rootView, id);
      if (deliveryCancelMenuPartlyMenuLayout == null) {
        break missingId;
      }

      id = R.id.delivery_cancel_partly_menu_title;
      TextView deliveryCancelPartlyMenuTitle = ViewBindings.findChildViewById(rootView, id);
      if (deliveryCancelPartlyMenuTitle == null) {
        break missingId;
      }

      id = R.id.delivery_cancel_partly_title_layout;
      TableRow deliveryCancelPartlyTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (deliveryCancelPartlyTitleLayout == null) {
        break missingId;
      }

      id = R.id.delivery_cancel_reason;
      TextView deliveryCancelReason = ViewBindings.findChildViewById(rootView, id);
      if (deliveryCancelReason == null) {
        break missingId;
      }

      id = R.id.delivery_cancel_reason_row;
      TableRow deliveryCancelReasonRow = ViewBindings.findChildViewById(rootView, id);
      if (deliveryCancelReasonRow == null) {
        break missingId;
      }

      id = R.id.delivery_cancel_reason_title;
      TextView deliveryCancelReasonTitle = ViewBindings.findChildViewById(rootView, id);
      if (deliveryCancelReasonTitle == null) {
        break missingId;
      }

      id = R.id.delivery_cancel_type;
      TextView deliveryCancelType = ViewBindings.findChildViewById(rootView, id);
      if (deliveryCancelType == null) {
        break missingId;
      }

      // The root is cast only after all seventeen lookups succeed, so a missing view is reported
      // before a wrong root type would be.
      return new ItemDeliveryHistoryListBinding((LinearLayout) rootView,
          deliveryCancelAdjustmentAmount, deliveryCancelAdjustmentAmountLayout,
          deliveryCancelAdjustmentAmountTitle, deliveryCancelAllLayout,
          deliveryCancelAllMenuTitle, deliveryCancelAmount, deliveryCancelAmountTitle,
          deliveryCancelHistoryDate, deliveryCancelHistoryTime, deliveryCancelMenuList,
          deliveryCancelMenuPartlyMenuLayout, deliveryCancelPartlyMenuTitle,
          deliveryCancelPartlyTitleLayout, deliveryCancelReason, deliveryCancelReasonRow,
          deliveryCancelReasonTitle, deliveryCancelType);
    }
    // Converts the failed numeric id into its full resource name in package:type/entry form; for
    // example, a missing delivery_cancel_type yields a name ending in id/delivery_cancel_type.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException whose message carries the resource name, so the message
    // shows which required view the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
