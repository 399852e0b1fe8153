/*
 * Binds the fragment_voucher_list layout, whose root is a LinearLayout, to fourteen typed child
 * views, among them a ListView, an ImageView, a Button and a FrameLayout. Both inflate methods
 * funnel into bind. bind finds each child by id in the same order as the fields and passes the
 * results to the private constructor, or throws an exception naming the first id it could not
 * find. A returned binding therefore has every field set, and the root is reachable only through
 * getRoot.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

/**
 * Every field is a strong reference into the inflated hierarchy, so the binding keeps that
 * hierarchy alive for as long as it is held.
 */
public final class FragmentVoucherListBinding implements ViewBinding {
  /**
   * The view given to bind, cast to LinearLayout at construction rather than looked up among the
   * children.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field mirrors the resource id R.id.imageView exactly, since that id is already written in
   * camel case.
   */
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final Button nonVipLimitationNoticeButton;

  @NonNull
  public final TextView nonVipLimitationNoticeMessage;

  @NonNull
  public final TextView nonVipLimitationNoticeTitle;

  @NonNull
  public final LinearLayout vipNotice;

  @NonNull
  public final TextView voucherAveragePayment;

  @NonNull
  public final FrameLayout voucherAveragePaymentLayout;

  @NonNull
  public final TextView voucherCustomerCount;

  @NonNull
  public final LinearLayout voucherCustomerCountLayout;

  @NonNull
  public final TextView voucherListTitle;

  /**
   * Only the ListView itself is bound; nothing here sets an adapter, so it shows no rows until a
   * caller attaches one.
   */
  @NonNull
  public final ListView voucherListview;

  @NonNull
  public final RelativeLayout voucherMain;

  @NonNull
  public final TextView voucherTotal;

  @NonNull
  public final LinearLayout voucherTotalLayout;

  /**
   * Only bind calls this, after all fourteen lookups have returned views.
   */
  private FragmentVoucherListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageView, @NonNull Button nonVipLimitationNoticeButton,
      @NonNull TextView nonVipLimitationNoticeMessage,
      @NonNull TextView nonVipLimitationNoticeTitle, @NonNull LinearLayout vipNotice,
      @NonNull TextView voucherAveragePayment,
      @NonNull FrameLayout voucherAveragePaymentLayout, @NonNull TextView voucherCustomerCount,
      @NonNull LinearLayout voucherCustomerCountLayout, @NonNull TextView voucherListTitle,
      @NonNull ListView voucherListview, @NonNull RelativeLayout voucherMain,
      @NonNull TextView voucherTotal, @NonNull LinearLayout voucherTotalLayout) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.nonVipLimitationNoticeButton = nonVipLimitationNoticeButton;
    this.nonVipLimitationNoticeMessage = nonVipLimitationNoticeMessage;
    this.nonVipLimitationNoticeTitle = nonVipLimitationNoticeTitle;
    this.vipNotice = vipNotice;
    this.voucherAveragePayment = voucherAveragePayment;
    this.voucherAveragePaymentLayout = voucherAveragePaymentLayout;
    this.voucherCustomerCount = voucherCustomerCount;
    this.voucherCustomerCountLayout = voucherCustomerCountLayout;
    this.voucherListTitle = voucherListTitle;
    this.voucherListview = voucherListview;
    this.voucherMain = voucherMain;
    this.voucherTotal = voucherTotal;
    this.voucherTotalLayout = voucherTotalLayout;
  }

  /**
   * Returns the root typed as LinearLayout so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not applied and the caller must
   * place the root in a container.
   */
  @NonNull
  public static FragmentVoucherListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attachToRoot false, and the root is then added by hand if
   * requested. Passing true requires a non-null parent because addView is called on it directly.
   * bind runs after the add.
   */
  @NonNull
  public static FragmentVoucherListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_voucher_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast to LinearLayout only when the binding is built. A root of another type
   * therefore clears all lookups and then fails with ClassCastException.
   */
  @NonNull
  public static FragmentVoucherListBinding bind(@NonNull View rootView) {
    // Looks up each required child view; breaks out with the id of the first one missing.
    int id;
    // id always holds the id of the most recent lookup, so a break leaves it naming the missing
    // view. The return at the end of the block is the only success path.
    missingId: {
      id = R.id.imageView;
      // If this first view is absent, the block is left at once, and none of the remaining
      // thirteen ids are checked.
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.non_vip_limitation_notice_button;
      Button nonVipLimitationNoticeButton = ViewBindings.findChildViewById(rootView, id);
      if (nonVipLimitationNoticeButton == null) {
        break missingId;
      }

      id = R.id.non_vip_limitation_notice_message;
      TextView nonVipLimitationNoticeMessage = ViewBindings.findChildViewById(rootView, id);
      if (nonVipLimitationNoticeMessage == null) {
        break missingId;
      }

      id = R.id.non_vip_limitation_notice_title;
      TextView nonVipLimitationNoticeTitle = ViewBindings.findChildViewById(rootView, id);
      if (nonVipLimitationNoticeTitle == null) {
        break missingId;
      }

      id = R.id.vip_notice;
      LinearLayout vipNotice = ViewBindings.findChildViewById(rootView, id);
      if (vipNotice == null) {
        break missingId;
      }

      id = R.id.voucher_average_payment;
      TextView voucherAveragePayment = ViewBindings.findChildViewById(rootView, id);
      if (voucherAveragePayment == null) {
        break missingId;
      }

      id = R.id.voucher_average_payment_layout;
      // Declared as FrameLayout, so the view with this id must be a FrameLayout or a subclass; any
      // other class fails the assignment with ClassCastException.
      FrameLayout voucherAveragePaymentLayout = ViewBindings.findChildViewById(rootView, id);
      if (voucherAveragePaymentLayout == null) {
        break missingId;
      }

      id = R.id.voucher_customer_count;
      TextView voucherCustomerCount = ViewBindings.findChildViewById(rootView, id);
      if (voucherCustomerCount == null) {
        break missingId;
      }

      id = R.id.voucher_customer_count_layout;
      LinearLayout voucherCustomerCountLayout = ViewBindings.findChildViewById(rootView, id);
      if (voucherCustomerCountLayout == null) {
        break missingId;
      }

      id = R.id.voucher_list_title;
      TextView voucherListTitle = ViewBindings.findChildViewById(rootView, id);
      if (voucherListTitle == null) {
        break missingId;
      }

      id = R.id.voucher_listview;
      // findChildViewById returns null when no descendant of the root has this id, which leads to
      // the break below.
      ListView voucherListview = ViewBindings.findChildViewById(rootView, id);
      if (voucherListview == null) {
        break missingId;
      }

      id = R.id.voucher_main;
      RelativeLayout voucherMain = ViewBindings.findChildViewById(rootView, id);
      if (voucherMain == null) {
        break missingId;
      }

      id = R.id.voucher_total;
      TextView voucherTotal = ViewBindings.findChildViewById(rootView, id);
      if (voucherTotal == null) {
        break missingId;
      }

      id = R.id.voucher_total_layout;
      LinearLayout voucherTotalLayout = ViewBindings.findChildViewById(rootView, id);
      if (voucherTotalLayout == null) {
        break missingId;
      }

      // Every lookup succeeded, so all fourteen views plus the cast root go to the constructor.
      return new FragmentVoucherListBinding((LinearLayout) rootView, imageView,
          nonVipLimitationNoticeButton, nonVipLimitationNoticeMessage,
          nonVipLimitationNoticeTitle, vipNotice, voucherAveragePayment,
          voucherAveragePaymentLayout, voucherCustomerCount, voucherCustomerCountLayout,
          voucherListTitle, voucherListview, voucherMain, voucherTotal, voucherTotalLayout);
    }
    // Reached only after a break. Example: with voucher_total absent, the twelve lookups before it
    // succeed, id holds R.id.voucher_total, and the message ends with id/voucher_total.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so callers of bind and inflate need no throws clause. It names
    // only the first missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
