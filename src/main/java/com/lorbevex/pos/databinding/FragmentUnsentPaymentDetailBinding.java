/*
 * Binds the views of fragment_unsent_payment_detail, whose root is a RelativeLayout, to eleven
 * typed public fields: three TextViews, seven LinearLayouts and a ScrollView. Both inflate
 * overloads create the view tree and hand it to bind, and bind can also be called directly on a
 * tree inflated elsewhere. bind checks the eleven ids one after another. It builds the object only
 * when all of them are present; otherwise it throws, naming the first absent id.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class FragmentUnsentPaymentDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as RelativeLayout rather
   * than plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView orderHistoryTitle;

  @NonNull
  public final LinearLayout orderLayout;

  @NonNull
  public final LinearLayout returnedOrderLayout;

  @NonNull
  public final LinearLayout unsentDetailAccountInfo;

  @NonNull
  public final TextView unsentDetailHeaderTitle;

  @NonNull
  public final LinearLayout unsentDetailOrderHistory;

  @NonNull
  public final LinearLayout unsentDetailRegiPersonName;

  @NonNull
  public final LinearLayout unsentDetailReturnedOrderInfo;

  @NonNull
  public final ScrollView unsentDetailScroll;

  @NonNull
  public final TextView unsentDetailTitle;

  @NonNull
  public final LinearLayout unsentDetailVisitor;

  /**
   * Private, so instances come only from bind, after every argument has been checked to be
   * non-null.
   */
  private FragmentUnsentPaymentDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView orderHistoryTitle, @NonNull LinearLayout orderLayout,
      @NonNull LinearLayout returnedOrderLayout, @NonNull LinearLayout unsentDetailAccountInfo,
      @NonNull TextView unsentDetailHeaderTitle, @NonNull LinearLayout unsentDetailOrderHistory,
      @NonNull LinearLayout unsentDetailRegiPersonName,
      @NonNull LinearLayout unsentDetailReturnedOrderInfo, @NonNull ScrollView unsentDetailScroll,
      @NonNull TextView unsentDetailTitle, @NonNull LinearLayout unsentDetailVisitor) {
    this.rootView = rootView;
    this.orderHistoryTitle = orderHistoryTitle;
    this.orderLayout = orderLayout;
    this.returnedOrderLayout = returnedOrderLayout;
    this.unsentDetailAccountInfo = unsentDetailAccountInfo;
    this.unsentDetailHeaderTitle = unsentDetailHeaderTitle;
    this.unsentDetailOrderHistory = unsentDetailOrderHistory;
    this.unsentDetailRegiPersonName = unsentDetailRegiPersonName;
    this.unsentDetailReturnedOrderInfo = unsentDetailReturnedOrderInfo;
    this.unsentDetailScroll = unsentDetailScroll;
    this.unsentDetailTitle = unsentDetailTitle;
    this.unsentDetailVisitor = unsentDetailVisitor;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUnsentPaymentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent nothing is attached, and the root's layout_ attributes are not applied as
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUnsentPaymentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed on purpose: the parent, if given, only supplies layout parameters, and
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_unsent_payment_detail, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so parent must be non-null here or this call
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUnsentPaymentDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Leaving this labeled block early skips construction and falls through to the exception
    // below. id keeps the id of the lookup that failed.
    missingId: {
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

      id = R.id.unsent_detail_account_info;
      LinearLayout unsentDetailAccountInfo = ViewBindings.findChildViewById(rootView, id);
      if (unsentDetailAccountInfo == null) {
        break missingId;
      }

      // Worked case: if unsent_detail_header_title is absent, the six lookups after it are never
      // run. The exception then names this id even if some of those later views are missing too.
      id = R.id.unsent_detail_header_title;
      TextView unsentDetailHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (unsentDetailHeaderTitle == null) {
        break missingId;
      }

      id = R.id.unsent_detail_order_history;
      LinearLayout unsentDetailOrderHistory = ViewBindings.findChildViewById(rootView, id);
      if (unsentDetailOrderHistory == null) {
        break missingId;
      }

      id = R.id.unsent_detail_regi_person_name;
      LinearLayout unsentDetailRegiPersonName = ViewBindings.findChildViewById(rootView, id);
      if (unsentDetailRegiPersonName == null) {
        break missingId;
      }

      id = R.id.unsent_detail_returned_order_info;
      LinearLayout unsentDetailReturnedOrderInfo = ViewBindings.findChildViewById(rootView, id);
      if (unsentDetailReturnedOrderInfo == null) {
        break missingId;
      }

      id = R.id.unsent_detail_scroll;
      ScrollView unsentDetailScroll = ViewBindings.findChildViewById(rootView, id);
      if (unsentDetailScroll == null) {
        break missingId;
      }

      id = R.id.unsent_detail_title;
      TextView unsentDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (unsentDetailTitle == null) {
        break missingId;
      }

      id = R.id.unsent_detail_visitor;
      LinearLayout unsentDetailVisitor = ViewBindings.findChildViewById(rootView, id);
      if (unsentDetailVisitor == null) {
        break missingId;
      }

      // rootView must be the RelativeLayout root of this layout; a root of any other class makes
      // this cast throw ClassCastException.
      return new FragmentUnsentPaymentDetailBinding((RelativeLayout) rootView, orderHistoryTitle,
          orderLayout, returnedOrderLayout, unsentDetailAccountInfo, unsentDetailHeaderTitle,
          unsentDetailOrderHistory, unsentDetailRegiPersonName, unsentDetailReturnedOrderInfo,
          unsentDetailScroll, unsentDetailTitle, unsentDetailVisitor);
    }
    // getResourceName turns the numeric id left by the failed lookup into its resource name, so
    // the message shows a readable id instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
