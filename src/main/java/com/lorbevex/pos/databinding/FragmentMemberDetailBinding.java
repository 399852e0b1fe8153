/*
 * Binds the member detail layout, a LinearLayout root whose seventeen children (ten TextViews, two
 * ImageViews, four LinearLayouts and a ScrollView) become final typed fields. inflate creates the
 * tree from fragment_member_detail and delegates to bind. bind resolves the children one by one in
 * a fixed order and either builds the binding with all of them or throws, naming the first absent
 * ID. The constructor is private, so a binding can only be obtained through these factory methods.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;

public final class FragmentMemberDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView depositBalance;

  @NonNull
  public final TextView depositCharge;

  @NonNull
  public final TextView depositHistoryMore;

  @NonNull
  public final TextView detailHeaderDeposit;

  @NonNull
  public final TextView detailHeaderStamp;

  @NonNull
  public final ImageView editMember;

  @NonNull
  public final TextView editStamp;

  @NonNull
  public final LinearLayout memberBaseInfo;

  @NonNull
  public final LinearLayout memberDepositHistory;

  @NonNull
  public final TextView memberDetailHeaderName;

  @NonNull
  public final TextView memberDetailIntegrateOnline;

  /**
   * A ScrollView under the root, not the root itself; bind finds every view by ID from the root
   * regardless of how deeply it is nested.
   */
  @NonNull
  public final ScrollView memberDetailLayout;

  @NonNull
  public final LinearLayout memberPaymentHistory;

  @NonNull
  public final LinearLayout memberPaymentInfo;

  @NonNull
  public final ImageView memberProfileIcon;

  @NonNull
  public final TextView paymentHistoryMore;

  @NonNull
  public final TextView stampCount;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null.
   */
  private FragmentMemberDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView depositBalance, @NonNull TextView depositCharge,
      @NonNull TextView depositHistoryMore, @NonNull TextView detailHeaderDeposit,
      @NonNull TextView detailHeaderStamp, @NonNull ImageView editMember,
      @NonNull TextView editStamp, @NonNull LinearLayout memberBaseInfo,
      @NonNull LinearLayout memberDepositHistory, @NonNull TextView memberDetailHeaderName,
      @NonNull TextView memberDetailIntegrateOnline, @NonNull ScrollView memberDetailLayout,
      @NonNull LinearLayout memberPaymentHistory, @NonNull LinearLayout memberPaymentInfo,
      @NonNull ImageView memberProfileIcon, @NonNull TextView paymentHistoryMore,
      @NonNull TextView stampCount) {
    // Assignments only; nothing is checked here, so the non-null guarantee on these fields depends
    // on bind.
    this.rootView = rootView;
    this.depositBalance = depositBalance;
    this.depositCharge = depositCharge;
    this.depositHistoryMore = depositHistoryMore;
    this.detailHeaderDeposit = detailHeaderDeposit;
    this.detailHeaderStamp = detailHeaderStamp;
    this.editMember = editMember;
    this.editStamp = editStamp;
    this.memberBaseInfo = memberBaseInfo;
    this.memberDepositHistory = memberDepositHistory;
    this.memberDetailHeaderName = memberDetailHeaderName;
    this.memberDetailIntegrateOnline = memberDetailIntegrateOnline;
    this.memberDetailLayout = memberDetailLayout;
    this.memberPaymentHistory = memberPaymentHistory;
    this.memberPaymentInfo = memberPaymentInfo;
    this.memberProfileIcon = memberProfileIcon;
    this.paymentHistoryMore = paymentHistoryMore;
    this.stampCount = stampCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMemberDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attachment, the caller must add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMemberDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false even when attaching is requested, because the inflater then
    // returns the inflated root instead of the parent, and bind needs that root; the parent still
    // supplies the layout params.
    View root = inflater.inflate(R.layout.fragment_member_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMemberDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    missingId: {
      // Lookup order is the order of these blocks: if both deposit_balance and stamp_count are
      // absent, id still holds deposit_balance when the block breaks, so only that name is
      // reported.
      id = R.id.deposit_balance;
      TextView depositBalance = ViewBindings.findChildViewById(rootView, id);
      if (depositBalance == null) {
        break missingId;
      }

      id = R.id.deposit_charge;
      TextView depositCharge = ViewBindings.findChildViewById(rootView, id);
      if (depositCharge == null) {
        break missingId;
      }

      id = R.id.deposit_history_more;
      TextView depositHistoryMore = ViewBindings.findChildViewById(rootView, id);
      if (depositHistoryMore == null) {
        break missingId;
      }

      id = R.id.detail_header_deposit;
      TextView detailHeaderDeposit = ViewBindings.findChildViewById(rootView, id);
      if (detailHeaderDeposit == null) {
        break missingId;
      }

      id = R.id.detail_header_stamp;
      TextView detailHeaderStamp = ViewBindings.findChildViewById(rootView, id);
      if (detailHeaderStamp == null) {
        break missingId;
      }

      id = R.id.edit_member;
      ImageView editMember = ViewBindings.findChildViewById(rootView, id);
      if (editMember == null) {
        break missingId;
      }

      id = R.id.edit_stamp;
      TextView editStamp = ViewBindings.findChildViewById(rootView, id);
      if (editStamp == null) {
        break missingId;
      }

      id = R.id.member_base_info;
      LinearLayout memberBaseInfo = ViewBindings.findChildViewById(rootView, id);
      if (memberBaseInfo == null) {
        break missingId;
      }

      id = R.id.member_deposit_history;
      LinearLayout memberDepositHistory = ViewBindings.findChildViewById(rootView, id);
      if (memberDepositHistory == null) {
        break missingId;
      }

      id = R.id.member_detail_header_name;
      TextView memberDetailHeaderName = ViewBindings.findChildViewById(rootView, id);
      if (memberDetailHeaderName == null) {
        break missingId;
      }

      id = R.id.member_detail_integrate_online;
      TextView memberDetailIntegrateOnline = ViewBindings.findChildViewById(rootView, id);
      if (memberDetailIntegrateOnline == null) {
        break missingId;
      }

      id = R.id.member_detail_layout;
      ScrollView memberDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (memberDetailLayout == null) {
        break missingId;
      }

      id = R.id.member_payment_history;
      LinearLayout memberPaymentHistory = ViewBindings.findChildViewById(rootView, id);
      if (memberPaymentHistory == null) {
        break missingId;
      }

      id = R.id.member_payment_info;
      LinearLayout memberPaymentInfo = ViewBindings.findChildViewById(rootView, id);
      if (memberPaymentInfo == null) {
        break missingId;
      }

      id = R.id.member_profile_icon;
      ImageView memberProfileIcon = ViewBindings.findChildViewById(rootView, id);
      if (memberProfileIcon == null) {
        break missingId;
      }

      id = R.id.payment_history_more;
      TextView paymentHistoryMore = ViewBindings.findChildViewById(rootView, id);
      if (paymentHistoryMore == null) {
        break missingId;
      }

      id = R.id.stamp_count;
      TextView stampCount = ViewBindings.findChildViewById(rootView, id);
      if (stampCount == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeed; the cast throws ClassCastException if
      // the root of the tree is not a LinearLayout.
      return new FragmentMemberDetailBinding((LinearLayout) rootView, depositBalance, depositCharge,
          depositHistoryMore, detailHeaderDeposit, detailHeaderStamp, editMember, editStamp,
          memberBaseInfo, memberDepositHistory, memberDetailHeaderName, memberDetailIntegrateOnline,
          memberDetailLayout, memberPaymentHistory, memberPaymentInfo, memberProfileIcon,
          paymentHistoryMore, stampCount);
    }
    // id holds the lookup that failed; getResourceName turns it into the package:type/entry form,
    // so an absent edit_stamp yields a message ending in id/edit_stamp.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning a binding with a null field, makes the failure appear at
    // bind time rather than at a later use of that field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
