/*
 * Binds one row of the voucher list from item_voucher_list: a LinearLayout root with payment,
 * receipt number, table name and time TextViews and a refund ImageView. inflate creates the row
 * and passes it to bind, which looks up the five children by id and throws on the first one
 * missing. Unlike the children, voucherItemBody is not looked up: bind takes it from the root
 * itself. A finished binding holds every view non-null.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class ItemVoucherListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Set from rootView by a cast rather than by id, so this field and getRoot() refer to the same
   * LinearLayout object.
   */
  @NonNull
  public final LinearLayout voucherItemBody;

  @NonNull
  public final TextView voucherListPayment;

  @NonNull
  public final TextView voucherListReceiptNo;

  /**
   * The only ImageView in the row; the other looked-up children are TextViews.
   */
  @NonNull
  public final ImageView voucherListRefundIcon;

  @NonNull
  public final TextView voucherListTableName;

  @NonNull
  public final TextView voucherListTime;

  private ItemVoucherListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout voucherItemBody, @NonNull TextView voucherListPayment,
      @NonNull TextView voucherListReceiptNo, @NonNull ImageView voucherListRefundIcon,
      @NonNull TextView voucherListTableName, @NonNull TextView voucherListTime) {
    this.rootView = rootView;
    this.voucherItemBody = voucherItemBody;
    this.voucherListPayment = voucherListPayment;
    this.voucherListReceiptNo = voucherListReceiptNo;
    this.voucherListRefundIcon = voucherListRefundIcon;
    this.voucherListTableName = voucherListTableName;
    this.voucherListTime = voucherListTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVoucherListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVoucherListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent stays false in the inflate call, so the row root returned here can be cast to
    // LinearLayout in bind; addView attaches it afterwards if requested.
    View root = inflater.inflate(R.layout.item_voucher_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast to LinearLayout before any child lookup, so a root of another type fails with
   * ClassCastException before any missing-view check runs.
   */
  @NonNull
  public static ItemVoucherListBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its resource name.
    LinearLayout voucherItemBody = (LinearLayout) rootView;
    int id;
    missingId: {
      id = R.id.voucher_list_payment;
      TextView voucherListPayment = ViewBindings.findChildViewById(rootView, id);
      if (voucherListPayment == null) {
        break missingId;
      }

      id = R.id.voucher_list_receipt_no;
      TextView voucherListReceiptNo = ViewBindings.findChildViewById(rootView, id);
      if (voucherListReceiptNo == null) {
        break missingId;
      }

      id = R.id.voucher_list_refund_icon;
      // The lookup's result type follows the variable it is assigned to, so a view with this id
      // that is not an ImageView fails here with ClassCastException.
      ImageView voucherListRefundIcon = ViewBindings.findChildViewById(rootView, id);
      if (voucherListRefundIcon == null) {
        break missingId;
      }

      id = R.id.voucher_list_table_name;
      TextView voucherListTableName = ViewBindings.findChildViewById(rootView, id);
      if (voucherListTableName == null) {
        break missingId;
      }

      id = R.id.voucher_list_time;
      TextView voucherListTime = ViewBindings.findChildViewById(rootView, id);
      if (voucherListTime == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as voucherItemBody, matching the
      // earlier cast.
      return new ItemVoucherListBinding((LinearLayout) rootView, voucherItemBody,
          voucherListPayment, voucherListReceiptNo, voucherListRefundIcon, voucherListTableName,
          voucherListTime);
    }
    // Reached only through a break, so id is the last one tried, which is the one whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
