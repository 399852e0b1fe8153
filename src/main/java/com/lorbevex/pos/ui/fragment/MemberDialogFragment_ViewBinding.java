/*
 * Wires the member dialog's layout to MemberDialogFragment. The constructor looks up each view in
 * the inflated source, stores it in the fragment's fields and attaches click and item-click
 * listeners that call back into the fragment; unbind later undoes all of it. Views found with
 * findOptionalViewAsType may stay null when the layout lacks them, while findRequiredView fails at
 * bind time when a view that needs a listener is absent. Each view that gets a listener is also
 * kept in a field of this class so unbind can detach that listener. Construction must come before
 * unbind, and unbind may run only once.
 */
package com.lorbevex.pos.ui.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbevex.pos.R;
import com.lorbevex.pos.ui.widget.SearchConditionEditText;

public final class MemberDialogFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled here; unbind sets this to null, which is how a second unbind
   * is detected.
   */
  private MemberDialogFragment target;

  /**
   * Kept only so unbind can remove this button's click listener; the other View fields below do
   * the same for the view bound alongside them.
   */
  private View view7f090699;

  private View view7f0906ad;

  private View view7f090661;

  private View view7f090450;

  private View view7f090260;

  private View view7f090161;

  private View view7f090163;

  private View view7f09045a;

  private View view7f090650;

  public MemberDialogFragment_ViewBinding(final MemberDialogFragment target, View source) {
    this.target = target;

    // Temporary that holds each required view between lookup, field assignment and listener setup.
    View view;
    // Optional lookups: each field is null when the layout has no view with that id, so the
    // fragment must null-check these before use.
    target.searchConditionLayout = Utils.findOptionalViewAsType(source, R.id.search_member_condition, "field 'searchConditionLayout'", LinearLayout.class);
    target.searchResultsLayout = Utils.findOptionalViewAsType(source, R.id.search_member_results, "field 'searchResultsLayout'", LinearLayout.class);
    target.searchMemberDetail = Utils.findOptionalViewAsType(source, R.id.search_member_detail, "field 'searchMemberDetail'", LinearLayout.class);
    target.searchCouponDetail = Utils.findOptionalViewAsType(source, R.id.search_coupon_detail, "field 'searchCouponDetail'", LinearLayout.class);
    target.searchMemberProgressBar = Utils.findOptionalViewAsType(source, R.id.search_member_progress_bar, "field 'searchMemberProgressBar'", ProgressBar.class);
    target.searchKeywordEdit = Utils.findOptionalViewAsType(source, R.id.member_search_keyword_edit, "field 'searchKeywordEdit'", SearchConditionEditText.class);
    // Required lookup: throws with the 'method memberSearchBtnClick' description if the layout
    // lacks this view, since a listener must be attached to it.
    view = Utils.findRequiredView(source, R.id.search_member_btn, "method 'memberSearchBtnClick'");
    // castView checks that the found view is a Button and fails with the field description
    // otherwise.
    target.searchMemberBtn = Utils.castView(view, R.id.search_member_btn, "field 'searchMemberBtn'", Button.class);
    view7f090699 = view;
    // DebouncingOnClickListener shares one enabled flag among all its instances, so after one
    // accepted click, further clicks on any such view are dropped until the main thread re-enables
    // it; doClick runs only for accepted clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.memberSearchBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.select_member, "method 'memberSelectClick'");
    target.selectMemberBtn = Utils.castView(view, R.id.select_member, "field 'selectMemberBtn'", Button.class);
    view7f0906ad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.memberSelectClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.research_member_link, "method 'memberSearchLinkClick'");
    target.researchMemberLink = Utils.castView(view, R.id.research_member_link, "field 'researchMemberLink'", TextView.class);
    view7f090661 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.memberSearchLinkClick();
      }
    });
    // Same pattern as above: required view, typed field, kept reference and a debounced click that
    // calls the fragment.
    view = Utils.findRequiredView(source, R.id.member_detail_integrate_online, "method 'integrateOnline'");
    target.integrateOnline = Utils.castView(view, R.id.member_detail_integrate_online, "field 'integrateOnline'", TextView.class);
    view7f090450 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.integrateOnline();
      }
    });
    view = Utils.findRequiredView(source, R.id.deposit_link, "method 'depositLinkClick'");
    target.depositLink = Utils.castView(view, R.id.deposit_link, "field 'depositLink'", TextView.class);
    view7f090260 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.depositLinkClick();
      }
    });
    target.memberRank = Utils.findOptionalViewAsType(source, R.id.member_rank, "field 'memberRank'", TextView.class);
    target.memberCardCodeText = Utils.findOptionalViewAsType(source, R.id.crm_member_card_code, "field 'memberCardCodeText'", TextView.class);
    target.memberName = Utils.findOptionalViewAsType(source, R.id.member_name, "field 'memberName'", TextView.class);
    target.memberPhoneNumber = Utils.findOptionalViewAsType(source, R.id.member_phone_number, "field 'memberPhoneNumber'", TextView.class);
    target.memberDepositAmount = Utils.findOptionalViewAsType(source, R.id.member_deposit_amount, "field 'memberDepositAmount'", TextView.class);
    target.errorMessage = Utils.findOptionalViewAsType(source, R.id.member_not_applicable_error, "field 'errorMessage'", TextView.class);
    target.depositAmountMessage = Utils.findOptionalViewAsType(source, R.id.member_deposit_amount_message, "field 'depositAmountMessage'", TextView.class);
    // Plain findViewById instead of a typed lookup, so there is no type check and the field is
    // null when the layout lacks the view.
    target.searchMemberResultsBorder = source.findViewById(R.id.search_member_results_border);
    view = Utils.findRequiredView(source, R.id.crm_result_coupon_list, "method 'onClickSelectCoupon'");
    target.selectMessage = Utils.castView(view, R.id.crm_result_coupon_list, "field 'selectMessage'", TextView.class);
    view7f090161 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelectCoupon();
      }
    });
    // List views get an item-click listener rather than a click listener, which is why the view is
    // cast to AdapterView.
    view = Utils.findRequiredView(source, R.id.crm_result_coupon_list_view, "method 'onClickCoupon'");
    target.couponList = Utils.castView(view, R.id.crm_result_coupon_list_view, "field 'couponList'", ListView.class);
    view7f090163 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the parent adapter view and the clicked position are passed on; the row view and
        // row id are dropped.
        target.onClickCoupon(p0, p2);
      }
    });
    target.memberSelectLayout = Utils.findOptionalViewAsType(source, R.id.member_select_layout, "field 'memberSelectLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.member_list_view, "method 'onClickMember'");
    target.memberList = Utils.castView(view, R.id.member_list_view, "field 'memberList'", ListView.class);
    view7f09045a = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onClickMember(p0, p2);
      }
    });
    target.memberSelectComment = Utils.findOptionalViewAsType(source, R.id.member_select_comment, "field 'memberSelectComment'", TextView.class);
    target.selectCouponMessage = Utils.findOptionalViewAsType(source, R.id.crm_result_coupon_select_text, "field 'selectCouponMessage'", LinearLayout.class);
    target.selectCouponIcon = Utils.findOptionalViewAsType(source, R.id.crm_result_coupon_list_icon, "field 'selectCouponIcon'", ImageView.class);
    target.searchHintText = Utils.findOptionalViewAsType(source, R.id.member_search_hint, "field 'searchHintText'", TextView.class);
    target.couponCode = Utils.findOptionalViewAsType(source, R.id.detail_coupon_code, "field 'couponCode'", TextView.class);
    target.couponName = Utils.findOptionalViewAsType(source, R.id.detail_coupon_name, "field 'couponName'", TextView.class);
    // Bound only for its listener: the fragment has no field for this view, so unbind clears
    // nothing on the fragment for it.
    view = Utils.findRequiredView(source, R.id.register_member, "method 'registerMemberClick'");
    view7f090650 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.registerMemberClick();
      }
    });
  }

  @Override
  public void unbind() {
    MemberDialogFragment target = this.target;
    // A repeat call finds target already cleared just below and fails instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the fragment's references to views that are being torn down.
    target.searchConditionLayout = null;
    target.searchResultsLayout = null;
    target.searchMemberDetail = null;
    target.searchCouponDetail = null;
    target.searchMemberProgressBar = null;
    target.searchKeywordEdit = null;
    target.searchMemberBtn = null;
    target.selectMemberBtn = null;
    target.researchMemberLink = null;
    target.integrateOnline = null;
    target.depositLink = null;
    target.memberRank = null;
    target.memberCardCodeText = null;
    target.memberName = null;
    target.memberPhoneNumber = null;
    target.memberDepositAmount = null;
    target.errorMessage = null;
    target.depositAmountMessage = null;
    target.searchMemberResultsBorder = null;
    target.selectMessage = null;
    target.couponList = null;
    target.memberSelectLayout = null;
    target.memberList = null;
    target.memberSelectComment = null;
    target.selectCouponMessage = null;
    target.selectCouponIcon = null;
    target.searchHintText = null;
    target.couponCode = null;
    target.couponName = null;

    // Each listener is removed before its reference is dropped so the views stop calling into the
    // fragment; the two AdapterView casts mirror the ones used when their item-click listeners
    // were set.
    view7f090699.setOnClickListener(null);
    view7f090699 = null;
    view7f0906ad.setOnClickListener(null);
    view7f0906ad = null;
    view7f090661.setOnClickListener(null);
    view7f090661 = null;
    view7f090450.setOnClickListener(null);
    view7f090450 = null;
    view7f090260.setOnClickListener(null);
    view7f090260 = null;
    view7f090161.setOnClickListener(null);
    view7f090161 = null;
    ((AdapterView<?>) view7f090163).setOnItemClickListener(null);
    view7f090163 = null;
    ((AdapterView<?>) view7f09045a).setOnItemClickListener(null);
    view7f09045a = null;
    view7f090650.setOnClickListener(null);
    view7f090650 = null;
  }
}
