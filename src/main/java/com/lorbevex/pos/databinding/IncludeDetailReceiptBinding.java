/*
 * Wraps the include_detail_receipt layout, a LinearLayout root over twenty-one child views:
 * eighteen TextViews, two TableRows and a LinearLayout. inflate builds the tree from the layout
 * resource and may add it to a parent before calling bind. bind looks up every child by id in turn
 * and builds an instance only when all are found. At the first absent id it stops and throws a
 * NullPointerException carrying that id's resource name, so callers never receive a partly filled
 * binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

/**
 * Each public field is final and set once by the private constructor; the label and value fields
 * come in matching sets, each label_receipt_detail id paired with a value_receipt_detail id of the
 * same suffix.
 */
public final class IncludeDetailReceiptBinding implements ViewBinding {
  /**
   * Private and reached through getRoot; bind casts the view it is given to LinearLayout, so a
   * layout with another root type fails, and only after all lookups succeed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView labelReceiptDetailCheckDate;

  @NonNull
  public final TextView labelReceiptDetailDeliveryId;

  @NonNull
  public final TextView labelReceiptDetailOperation;

  @NonNull
  public final TextView labelReceiptDetailPrice;

  @NonNull
  public final TextView labelReceiptDetailReceiptNo;

  @NonNull
  public final TextView labelReceiptDetailRefundDate;

  @NonNull
  public final TextView labelReceiptDetailRefundNum;

  @NonNull
  public final TextView labelReceiptDetailRefundReason;

  @NonNull
  public final TextView labelReceiptDetailVisStoreDate;

  /**
   * A TableRow rather than a TextView; the lookup casts to TableRow, so a view of another type
   * with id label_refund makes bind throw ClassCastException.
   */
  @NonNull
  public final TableRow labelRefund;

  /**
   * A LinearLayout below the root, found by its own id; it is distinct from rootView, which
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout receiptDetailBodyLayout;

  @NonNull
  public final TextView valueReceiptDetailCheckDate;

  @NonNull
  public final TextView valueReceiptDetailDeliveryId;

  @NonNull
  public final TextView valueReceiptDetailOperation;

  @NonNull
  public final TextView valueReceiptDetailPrice;

  @NonNull
  public final TextView valueReceiptDetailReceiptNo;

  @NonNull
  public final TextView valueReceiptDetailRefundDate;

  @NonNull
  public final TextView valueReceiptDetailRefundNum;

  @NonNull
  public final TextView valueReceiptDetailRefundReason;

  @NonNull
  public final TextView valueReceiptDetailVisStoreDate;

  /**
   * Typed TableRow like labelRefund; it is the last lookup in bind, so its absence is reported
   * only when the other twenty ids all exist.
   */
  @NonNull
  public final TableRow valueRefund;

  /**
   * Private and called only from bind with twenty-two non-null views, the root plus twenty-one
   * children, each stored in its final field.
   */
  private IncludeDetailReceiptBinding(@NonNull LinearLayout rootView,
      @NonNull TextView labelReceiptDetailCheckDate,
      @NonNull TextView labelReceiptDetailDeliveryId,
      @NonNull TextView labelReceiptDetailOperation, @NonNull TextView labelReceiptDetailPrice,
      @NonNull TextView labelReceiptDetailReceiptNo,
      @NonNull TextView labelReceiptDetailRefundDate, @NonNull TextView labelReceiptDetailRefundNum,
      @NonNull TextView labelReceiptDetailRefundReason,
      @NonNull TextView labelReceiptDetailVisStoreDate, @NonNull TableRow labelRefund,
      @NonNull LinearLayout receiptDetailBodyLayout,
      @NonNull TextView valueReceiptDetailCheckDate,
      @NonNull TextView valueReceiptDetailDeliveryId,
      @NonNull TextView valueReceiptDetailOperation, @NonNull TextView valueReceiptDetailPrice,
      @NonNull TextView valueReceiptDetailReceiptNo,
      @NonNull TextView valueReceiptDetailRefundDate, @NonNull TextView valueReceiptDetailRefundNum,
      @NonNull TextView valueReceiptDetailRefundReason,
      @NonNull TextView valueReceiptDetailVisStoreDate, @NonNull TableRow valueRefund) {
    this.rootView = rootView;
    this.labelReceiptDetailCheckDate = labelReceiptDetailCheckDate;
    this.labelReceiptDetailDeliveryId = labelReceiptDetailDeliveryId;
    this.labelReceiptDetailOperation = labelReceiptDetailOperation;
    this.labelReceiptDetailPrice = labelReceiptDetailPrice;
    this.labelReceiptDetailReceiptNo = labelReceiptDetailReceiptNo;
    this.labelReceiptDetailRefundDate = labelReceiptDetailRefundDate;
    this.labelReceiptDetailRefundNum = labelReceiptDetailRefundNum;
    this.labelReceiptDetailRefundReason = labelReceiptDetailRefundReason;
    this.labelReceiptDetailVisStoreDate = labelReceiptDetailVisStoreDate;
    this.labelRefund = labelRefund;
    this.receiptDetailBodyLayout = receiptDetailBodyLayout;
    this.valueReceiptDetailCheckDate = valueReceiptDetailCheckDate;
    this.valueReceiptDetailDeliveryId = valueReceiptDetailDeliveryId;
    this.valueReceiptDetailOperation = valueReceiptDetailOperation;
    this.valueReceiptDetailPrice = valueReceiptDetailPrice;
    this.valueReceiptDetailReceiptNo = valueReceiptDetailReceiptNo;
    this.valueReceiptDetailRefundDate = valueReceiptDetailRefundDate;
    this.valueReceiptDetailRefundNum = valueReceiptDetailRefundNum;
    this.valueReceiptDetailRefundReason = valueReceiptDetailRefundReason;
    this.valueReceiptDetailVisStoreDate = valueReceiptDetailVisStoreDate;
    this.valueRefund = valueRefund;
  }

  /**
   * Returns the LinearLayout that bind received, narrowing the View return type of ViewBinding for
   * callers.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and attachToParent false, so the root comes
   * back detached.
   */
  @NonNull
  public static IncludeDetailReceiptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeDetailReceiptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout's root itself rather than the
    // parent, which bind depends on; a given parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.include_detail_receipt, parent, false);
    // A true attachToParent needs a non-null parent; otherwise addView is called on null and
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose descendants carry all twenty-one ids, such as a root inflated
   * elsewhere, and repeats the lookups on each call rather than caching them.
   */
  @NonNull
  public static IncludeDetailReceiptBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Lookups follow the alphabetical order of the id names: the nine label_receipt_detail ids,
    // label_refund, receipt_detail_body_layout, then the value ids ending with value_refund. If
    // only label_receipt_detail_price and value_receipt_detail_price are missing, the label id is
    // the one reported.
    missingId: {
      id = R.id.label_receipt_detail_check_date;
      // The generic findChildViewById casts to the declared TextView at this assignment, so an id
      // held by a view of another type gives ClassCastException instead of the missing-view error.
      TextView labelReceiptDetailCheckDate = ViewBindings.findChildViewById(rootView, id);
      if (labelReceiptDetailCheckDate == null) {
        break missingId;
      }

      id = R.id.label_receipt_detail_delivery_id;
      TextView labelReceiptDetailDeliveryId = ViewBindings.findChildViewById(rootView, id);
      if (labelReceiptDetailDeliveryId == null) {
        break missingId;
      }

      id = R.id.label_receipt_detail_operation;
      TextView labelReceiptDetailOperation = ViewBindings.findChildViewById(rootView, id);
      if (labelReceiptDetailOperation == null) {
        break missingId;
      }

      id = R.id.label_receipt_detail_price;
      TextView labelReceiptDetailPrice = ViewBindings.findChildViewById(rootView, id);
      if (labelReceiptDetailPrice == null) {
        break missingId;
      }

      id = R.id.label_receipt_detail_receipt_no;
      TextView labelReceiptDetailReceiptNo = ViewBindings.findChildViewById(rootView, id);
      if (labelReceiptDetailReceiptNo == null) {
        break missingId;
      }

      id = R.id.label_receipt_detail_refund_date;
      TextView labelReceiptDetailRefundDate = ViewBindings.findChildViewById(rootView, id);
      if (labelReceiptDetailRefundDate == null) {
        break missingId;
      }

      id = R.id.label_receipt_detail_refund_num;
      TextView labelReceiptDetailRefundNum = ViewBindings.findChildViewById(rootView, id);
      if (labelReceiptDetailRefundNum == null) {
        break missingId;
      }

      id = R.id.label_receipt_detail_refund_reason;
      TextView labelReceiptDetailRefundReason = ViewBindings.findChildViewById(rootView, id);
      if (labelReceiptDetailRefundReason == null) {
        break missingId;
      }

      id = R.id.label_receipt_detail_vis_store_date;
      TextView labelReceiptDetailVisStoreDate = ViewBindings.findChildViewById(rootView, id);
      if (labelReceiptDetailVisStoreDate == null) {
        break missingId;
      }

      id = R.id.label_refund;
      TableRow labelRefund = ViewBindings.findChildViewById(rootView, id);
      if (labelRefund == null) {
        break missingId;
      }

      id = R.id.receipt_detail_body_layout;
      LinearLayout receiptDetailBodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (receiptDetailBodyLayout == null) {
        break missingId;
      }

      id = R.id.value_receipt_detail_check_date;
      TextView valueReceiptDetailCheckDate = ViewBindings.findChildViewById(rootView, id);
      if (valueReceiptDetailCheckDate == null) {
        break missingId;
      }

      id = R.id.value_receipt_detail_delivery_id;
      TextView valueReceiptDetailDeliveryId = ViewBindings.findChildViewById(rootView, id);
      if (valueReceiptDetailDeliveryId == null) {
        break missingId;
      }

      id = R.id.value_receipt_detail_operation;
      TextView valueReceiptDetailOperation = ViewBindings.findChildViewById(rootView, id);
      if (valueReceiptDetailOperation == null) {
        break missingId;
      }

      id = R.id.value_receipt_detail_price;
      TextView valueReceiptDetailPrice = ViewBindings.findChildViewById(rootView, id);
      if (valueReceiptDetailPrice == null) {
        break missingId;
      }

      id = R.id.value_receipt_detail_receipt_no;
      TextView valueReceiptDetailReceiptNo = ViewBindings.findChildViewById(rootView, id);
      if (valueReceiptDetailReceiptNo == null) {
        break missingId;
      }

      id = R.id.value_receipt_detail_refund_date;
      TextView valueReceiptDetailRefundDate = ViewBindings.findChildViewById(rootView, id);
      if (valueReceiptDetailRefundDate == null) {
        break missingId;
      }

      id = R.id.value_receipt_detail_refund_num;
      TextView valueReceiptDetailRefundNum = ViewBindings.findChildViewById(rootView, id);
      if (valueReceiptDetailRefundNum == null) {
        break missingId;
      }

      id = R.id.value_receipt_detail_refund_reason;
      TextView valueReceiptDetailRefundReason = ViewBindings.findChildViewById(rootView, id);
      if (valueReceiptDetailRefundReason == null) {
        break missingId;
      }

      id = R.id.value_receipt_detail_vis_store_date;
      TextView valueReceiptDetailVisStoreDate = ViewBindings.findChildViewById(rootView, id);
      if (valueReceiptDetailVisStoreDate == null) {
        break missingId;
      }

      id = R.id.value_refund;
      TableRow valueRefund = ViewBindings.findChildViewById(rootView, id);
      if (valueRefund == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null; the cast of the root runs here, after
      // all searches.
      return new IncludeDetailReceiptBinding((LinearLayout) rootView, labelReceiptDetailCheckDate,
          labelReceiptDetailDeliveryId, labelReceiptDetailOperation, labelReceiptDetailPrice,
          labelReceiptDetailReceiptNo, labelReceiptDetailRefundDate, labelReceiptDetailRefundNum,
          labelReceiptDetailRefundReason, labelReceiptDetailVisStoreDate, labelRefund,
          receiptDetailBodyLayout, valueReceiptDetailCheckDate, valueReceiptDetailDeliveryId,
          valueReceiptDetailOperation, valueReceiptDetailPrice, valueReceiptDetailReceiptNo,
          valueReceiptDetailRefundDate, valueReceiptDetailRefundNum, valueReceiptDetailRefundReason,
          valueReceiptDetailVisStoreDate, valueRefund);
    }
    // getResourceName yields the full package:id/name string, so a missing value_refund produces a
    // message ending in id/value_refund.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
