/*
 * Binds the fragment_voucher_detail layout, whose root is a LinearLayout, to thirteen typed child
 * views plus the root. Both inflate methods inflate the layout and pass its root to bind. bind
 * looks up the children by id in the same order as the fields, then either builds the binding
 * through the private constructor or throws an exception naming the first absent id. Because
 * construction happens only after every lookup succeeds, each public field is non-null for as long
 * as the binding exists.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

/**
 * Each field points into the inflated hierarchy, so holding this binding keeps the whole layout
 * reachable.
 */
public final class FragmentVoucherDetailBinding implements ViewBinding {
  /**
   * Not looked up among the children: it is the view passed to bind, cast to LinearLayout when the
   * binding is built.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnVoucherDetailReissue;

  @NonNull
  public final TextView gotoPaymentHistLink;

  @NonNull
  public final TextView orderHistoryTitle;

  @NonNull
  public final LinearLayout orderLayout;

  @NonNull
  public final LinearLayout returnedOrderLayout;

  @NonNull
  public final LinearLayout voucherDetailAccountInfo;

  @NonNull
  public final LinearLayout voucherDetailButtons;

  @NonNull
  public final LinearLayout voucherDetailOrderHistory;

  @NonNull
  public final LinearLayout voucherDetailRegiPersonName;

  @NonNull
  public final LinearLayout voucherDetailReturnedOrder;

  @NonNull
  public final ScrollView voucherDetailScroll;

  @NonNull
  public final TextView voucherDetailTitle;

  @NonNull
  public final LinearLayout voucherDetailVisitor;

  /**
   * Called only from bind, once all thirteen lookups have returned views.
   */
  private FragmentVoucherDetailBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnVoucherDetailReissue, @NonNull TextView gotoPaymentHistLink,
      @NonNull TextView orderHistoryTitle, @NonNull LinearLayout orderLayout,
      @NonNull LinearLayout returnedOrderLayout, @NonNull LinearLayout voucherDetailAccountInfo,
      @NonNull LinearLayout voucherDetailButtons, @NonNull LinearLayout voucherDetailOrderHistory,
      @NonNull LinearLayout voucherDetailRegiPersonName,
      @NonNull LinearLayout voucherDetailReturnedOrder, @NonNull ScrollView voucherDetailScroll,
      @NonNull TextView voucherDetailTitle, @NonNull LinearLayout voucherDetailVisitor) {
    this.rootView = rootView;
    this.btnVoucherDetailReissue = btnVoucherDetailReissue;
    this.gotoPaymentHistLink = gotoPaymentHistLink;
    this.orderHistoryTitle = orderHistoryTitle;
    this.orderLayout = orderLayout;
    this.returnedOrderLayout = returnedOrderLayout;
    this.voucherDetailAccountInfo = voucherDetailAccountInfo;
    this.voucherDetailButtons = voucherDetailButtons;
    this.voucherDetailOrderHistory = voucherDetailOrderHistory;
    this.voucherDetailRegiPersonName = voucherDetailRegiPersonName;
    this.voucherDetailReturnedOrder = voucherDetailReturnedOrder;
    this.voucherDetailScroll = voucherDetailScroll;
    this.voucherDetailTitle = voucherDetailTitle;
    this.voucherDetailVisitor = voucherDetailVisitor;
  }

  /**
   * Returns the root typed as LinearLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent the root's layout_ attributes are not applied, and the caller must add the
   * returned root to a container.
   */
  @NonNull
  public static FragmentVoucherDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated unattached and then added by hand when attachToParent is true. A
   * true value needs a non-null parent, since addView is called on it directly. Any missing child
   * is reported only after that add.
   */
  @NonNull
  public static FragmentVoucherDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_voucher_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast only when the binding is built. A root that is not a LinearLayout therefore
   * passes every lookup and then fails with ClassCastException.
   */
  @NonNull
  public static FragmentVoucherDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child view; breaks out with the id of the first one missing.
    int id;
    // id is overwritten before each lookup, so after a break it names the view that was missing.
    // The only way out on success is the return inside the block.
    missingId: {
      id = R.id.btn_voucher_detail_reissue;
      // A null result means no descendant carries this id. A view with the id that is not a Button
      // fails this assignment with ClassCastException.
      Button btnVoucherDetailReissue = ViewBindings.findChildViewById(rootView, id);
      if (btnVoucherDetailReissue == null) {
        break missingId;
      }

      id = R.id.goto_payment_hist_link;
      TextView gotoPaymentHistLink = ViewBindings.findChildViewById(rootView, id);
      if (gotoPaymentHistLink == null) {
        break missingId;
      }

      id = R.id.order_history_title;
      TextView orderHistoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (orderHistoryTitle == null) {
        break missingId;
      }

      id = R.id.order_layout;
      LinearLayout orderLayout = ViewBindings.findChildViewById(rootView, id);
      if (orderLayout == null) {
        break missingId;
      }

      id = R.id.returned_order_layout;
      LinearLayout returnedOrderLayout = ViewBindings.findChildViewById(rootView, id);
      if (returnedOrderLayout == null) {
        break missingId;
      }

      id = R.id.voucher_detail_account_info;
      LinearLayout voucherDetailAccountInfo = ViewBindings.findChildViewById(rootView, id);
      if (voucherDetailAccountInfo == null) {
        break missingId;
      }

      id = R.id.voucher_detail_buttons;
      LinearLayout voucherDetailButtons = ViewBindings.findChildViewById(rootView, id);
      if (voucherDetailButtons == null) {
        break missingId;
      }

      id = R.id.voucher_detail_order_history;
      LinearLayout voucherDetailOrderHistory = ViewBindings.findChildViewById(rootView, id);
      if (voucherDetailOrderHistory == null) {
        break missingId;
      }

      id = R.id.voucher_detail_regi_person_name;
      LinearLayout voucherDetailRegiPersonName = ViewBindings.findChildViewById(rootView, id);
      if (voucherDetailRegiPersonName == null) {
        break missingId;
      }

      id = R.id.voucher_detail_returned_order;
      LinearLayout voucherDetailReturnedOrder = ViewBindings.findChildViewById(rootView, id);
      if (voucherDetailReturnedOrder == null) {
        break missingId;
      }

      id = R.id.voucher_detail_scroll;
      // Typed as ScrollView, so the view found under this id must be a ScrollView or a subclass of
      // it.
      ScrollView voucherDetailScroll = ViewBindings.findChildViewById(rootView, id);
      if (voucherDetailScroll == null) {
        break missingId;
      }

      id = R.id.voucher_detail_title;
      TextView voucherDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (voucherDetailTitle == null) {
        break missingId;
      }

      id = R.id.voucher_detail_visitor;
      LinearLayout voucherDetailVisitor = ViewBindings.findChildViewById(rootView, id);
      if (voucherDetailVisitor == null) {
        break missingId;
      }

      // All lookups succeeded, so the constructor receives only non-null views.
      return new FragmentVoucherDetailBinding((LinearLayout) rootView, btnVoucherDetailReissue,
          gotoPaymentHistLink, orderHistoryTitle, orderLayout, returnedOrderLayout,
          voucherDetailAccountInfo, voucherDetailButtons, voucherDetailOrderHistory,
          voucherDetailRegiPersonName, voucherDetailReturnedOrder, voucherDetailScroll,
          voucherDetailTitle, voucherDetailVisitor);
    }
    // Reached only after a break. Example: if order_layout is absent, the first three lookups
    // succeed, id holds R.id.order_layout, and the message ends with the resource name
    // id/order_layout.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so inflate and bind declare nothing. Only the first missing id is reported, even
    // if later views are also absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
