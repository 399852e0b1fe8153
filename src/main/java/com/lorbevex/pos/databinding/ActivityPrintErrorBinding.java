/*
 * Binds the activity_print_error layout, whose root must be a NestedScrollView, and holds thirteen
 * views found beneath it in final fields. These include two NoScrollListView instances, two
 * TableLayouts and two Buttons. The inflate overloads inflate the layout and then hand the root to
 * bind, which checks the thirteen ids in a fixed order. It constructs the binding only when every
 * id resolves. A missing view stops binding at once with a NullPointerException that names that
 * view's resource.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;
import com.lorbevex.pos.ui.widget.NoScrollListView;

public final class ActivityPrintErrorBinding implements ViewBinding {
  /**
   * Root of the tree, typed NestedScrollView because bind casts to that type; getRoot returns this
   * same object.
   */
  @androidx.annotation.NonNull
  private final NestedScrollView rootView;

  @androidx.annotation.NonNull
  public final LinearLayout dataExistLayout;

  @androidx.annotation.NonNull
  public final LinearLayout deliveryList;

  @androidx.annotation.NonNull
  public final NoScrollListView deliveryPrintErrorList;

  @androidx.annotation.NonNull
  public final TableLayout deliveryPrintHeaderLayout;

  @androidx.annotation.NonNull
  public final TextView deliveryPrintTitle;

  @androidx.annotation.NonNull
  public final Button loadDeliveryPrintError;

  @androidx.annotation.NonNull
  public final LinearLayout localList;

  @androidx.annotation.NonNull
  public final RelativeLayout noDataLayout;

  @androidx.annotation.NonNull
  public final TextView noDataMsg;

  @androidx.annotation.NonNull
  public final TableLayout printErrorHeaderLayout;

  @androidx.annotation.NonNull
  public final LinearLayout printErrorLayout;

  @androidx.annotation.NonNull
  public final NoScrollListView printErrorList;

  @androidx.annotation.NonNull
  public final Button updateDeliveryPrintError;

  /**
   * Private; bind passes the thirteen views in declaration order after all are found, so every
   * public field is non-null.
   */
  private ActivityPrintErrorBinding(@androidx.annotation.NonNull NestedScrollView rootView,
      @androidx.annotation.NonNull LinearLayout dataExistLayout, @androidx.annotation.NonNull LinearLayout deliveryList,
      @androidx.annotation.NonNull NoScrollListView deliveryPrintErrorList,
      @androidx.annotation.NonNull TableLayout deliveryPrintHeaderLayout,
      @androidx.annotation.NonNull TextView deliveryPrintTitle,
      @androidx.annotation.NonNull Button loadDeliveryPrintError, @androidx.annotation.NonNull LinearLayout localList,
      @androidx.annotation.NonNull RelativeLayout noDataLayout, @androidx.annotation.NonNull TextView noDataMsg,
      @androidx.annotation.NonNull TableLayout printErrorHeaderLayout,
      @androidx.annotation.NonNull LinearLayout printErrorLayout,
      @androidx.annotation.NonNull NoScrollListView printErrorList,
      @androidx.annotation.NonNull Button updateDeliveryPrintError) {
    this.rootView = rootView;
    this.dataExistLayout = dataExistLayout;
    this.deliveryList = deliveryList;
    this.deliveryPrintErrorList = deliveryPrintErrorList;
    this.deliveryPrintHeaderLayout = deliveryPrintHeaderLayout;
    this.deliveryPrintTitle = deliveryPrintTitle;
    this.loadDeliveryPrintError = loadDeliveryPrintError;
    this.localList = localList;
    this.noDataLayout = noDataLayout;
    this.noDataMsg = noDataMsg;
    this.printErrorHeaderLayout = printErrorHeaderLayout;
    this.printErrorLayout = printErrorLayout;
    this.printErrorList = printErrorList;
    this.updateDeliveryPrintError = updateDeliveryPrintError;
  }

  /**
   * Narrows the ViewBinding return type, so callers get the NestedScrollView without a cast.
   */
  @Override
  @androidx.annotation.NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static ActivityPrintErrorBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static ActivityPrintErrorBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the NestedScrollView root rather than
    // parent, which bind needs for its cast; parent, when given, still supplies layout params.
    View root = inflater.inflate(R.layout.activity_print_error, parent, false);
    // parent must be non-null here, otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static ActivityPrintErrorBinding bind(@androidx.annotation.NonNull View rootView) {
    // All thirteen lookups follow the same pattern: write id, look up, break on null, so id always
    // ends on the first missing view. Example: a layout lacking no_data_msg and
    // update_delivery_print_error passes the first eight lookups, breaks at the ninth, and reports
    // only no_data_msg.
    int id;
    missingId: {
      id = R.id.data_exist_layout;
      LinearLayout dataExistLayout = ViewBindings.findChildViewById(rootView, id);
      if (dataExistLayout == null) {
        break missingId;
      }

      id = R.id.delivery_list;
      LinearLayout deliveryList = ViewBindings.findChildViewById(rootView, id);
      if (deliveryList == null) {
        break missingId;
      }

      id = R.id.delivery_print_error_list;
      // The typed lookup also casts on assignment: a view with this id that is not a
      // NoScrollListView throws ClassCastException here instead of yielding null.
      NoScrollListView deliveryPrintErrorList = ViewBindings.findChildViewById(rootView, id);
      if (deliveryPrintErrorList == null) {
        break missingId;
      }

      id = R.id.delivery_print_header_layout;
      TableLayout deliveryPrintHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (deliveryPrintHeaderLayout == null) {
        break missingId;
      }

      id = R.id.delivery_print_title;
      TextView deliveryPrintTitle = ViewBindings.findChildViewById(rootView, id);
      if (deliveryPrintTitle == null) {
        break missingId;
      }

      id = R.id.load_delivery_print_error;
      Button loadDeliveryPrintError = ViewBindings.findChildViewById(rootView, id);
      if (loadDeliveryPrintError == null) {
        break missingId;
      }

      id = R.id.local_list;
      LinearLayout localList = ViewBindings.findChildViewById(rootView, id);
      if (localList == null) {
        break missingId;
      }

      id = R.id.no_data_layout;
      RelativeLayout noDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (noDataLayout == null) {
        break missingId;
      }

      id = R.id.no_data_msg;
      TextView noDataMsg = ViewBindings.findChildViewById(rootView, id);
      if (noDataMsg == null) {
        break missingId;
      }

      id = R.id.print_error_header_layout;
      TableLayout printErrorHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (printErrorHeaderLayout == null) {
        break missingId;
      }

      id = R.id.print_error_layout;
      LinearLayout printErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (printErrorLayout == null) {
        break missingId;
      }

      id = R.id.print_error_list;
      NoScrollListView printErrorList = ViewBindings.findChildViewById(rootView, id);
      if (printErrorList == null) {
        break missingId;
      }

      id = R.id.update_delivery_print_error;
      Button updateDeliveryPrintError = ViewBindings.findChildViewById(rootView, id);
      if (updateDeliveryPrintError == null) {
        break missingId;
      }

      // Reached only when all thirteen views were found; the cast fails with ClassCastException if
      // the root is not a NestedScrollView.
      return new ActivityPrintErrorBinding((NestedScrollView) rootView, dataExistLayout,
          deliveryList, deliveryPrintErrorList, deliveryPrintHeaderLayout, deliveryPrintTitle,
          loadDeliveryPrintError, localList, noDataLayout, noDataMsg, printErrorHeaderLayout,
          printErrorLayout, printErrorList, updateDeliveryPrintError);
    }
    // Resolves the id to its resource name so the message points at the exact view; later missing
    // views go unreported until this one exists.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
