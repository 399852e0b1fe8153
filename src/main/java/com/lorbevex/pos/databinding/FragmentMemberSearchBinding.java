/*
 * Finds and holds typed references to the member search screen's views, so callers can reach each
 * widget without repeated lookups. An instance comes from either inflate overload, which inflates
 * the layout and hands its root to bind, or from bind directly on a root that was inflated
 * elsewhere. bind resolves the 32 child views in a fixed order. It either builds the instance
 * through the private constructor or throws on the first ID it cannot find, so a returned binding
 * never holds a null view. getRoot gives back the top-level LinearLayout under which all of them
 * were found.
 */
package com.lorbevex.pos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbevex.pos.R;
import com.lorbevex.pos.ui.widget.SearchConditionEditText;

public final class FragmentMemberSearchBinding implements ViewBinding {
    /**
     * Top-level view of the layout, returned by getRoot. bind casts the view it receives to
     * LinearLayout, so a layout whose root is another type fails there with a ClassCastException
     * rather than producing a binding.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView crmMemberCardCode;

    @NonNull
    public final TextView crmResultCouponList;

    @NonNull
    public final ImageView crmResultCouponListIcon;

    @NonNull
    public final ListView crmResultCouponListView;

    @NonNull
    public final LinearLayout crmResultCouponSelectText;

    @NonNull
    public final TextView depositLeftParenthesis;

    @NonNull
    public final TextView depositLink;

    @NonNull
    public final TextView depositRightParenthesis;

    @NonNull
    public final TextView memberDepositAmount;

    @NonNull
    public final TextView memberDepositAmountMessage;

    @NonNull
    public final TextView memberDetailIntegrateOnline;

    @NonNull
    public final ListView memberListView;

    @NonNull
    public final TextView memberName;

    @NonNull
    public final TextView memberNotApplicableError;

    @NonNull
    public final TextView memberPhoneNumber;

    @NonNull
    public final TextView memberRank;

    @NonNull
    public final TextView memberSearchHint;

    /**
     * Declared with the app's own SearchConditionEditText type, so the view under this ID in the
     * layout must be that class or a subclass; a plain EditText would fail the cast when bind
     * assigns it.
     */
    @NonNull
    public final SearchConditionEditText memberSearchKeywordEdit;

    @NonNull
    public final TextView memberSelectComment;

    @NonNull
    public final TextView memberSelectComment2;

    @NonNull
    public final LinearLayout memberSelectLayout;

    @NonNull
    public final TextView registerMember;

    @NonNull
    public final TextView researchMemberLink;

    @NonNull
    public final TextView scannerHint;

    @NonNull
    public final LinearLayout searchCouponDetail;

    @NonNull
    public final Button searchMemberBtn;

    @NonNull
    public final LinearLayout searchMemberCondition;

    @NonNull
    public final LinearLayout searchMemberDetail;

    @NonNull
    public final ProgressBar searchMemberProgressBar;

    @NonNull
    public final LinearLayout searchMemberResults;

    /**
     * Typed as a plain View, so any widget class under this ID is accepted without a cast failure;
     * callers get only the base View methods.
     */
    @NonNull
    public final View searchMemberResultsBorder;

    @NonNull
    public final Button selectMember;

    private FragmentMemberSearchBinding(@NonNull LinearLayout rootView, @NonNull TextView crmMemberCardCode,
            @NonNull TextView crmResultCouponList, @NonNull ImageView crmResultCouponListIcon,
            @NonNull ListView crmResultCouponListView, @NonNull LinearLayout crmResultCouponSelectText,
            @NonNull TextView depositLeftParenthesis, @NonNull TextView depositLink,
            @NonNull TextView depositRightParenthesis, @NonNull TextView memberDepositAmount,
            @NonNull TextView memberDepositAmountMessage, @NonNull TextView memberDetailIntegrateOnline,
            @NonNull ListView memberListView, @NonNull TextView memberName, @NonNull TextView memberNotApplicableError,
            @NonNull TextView memberPhoneNumber, @NonNull TextView memberRank, @NonNull TextView memberSearchHint,
            @NonNull SearchConditionEditText memberSearchKeywordEdit, @NonNull TextView memberSelectComment,
            @NonNull TextView memberSelectComment2, @NonNull LinearLayout memberSelectLayout,
            @NonNull TextView registerMember, @NonNull TextView researchMemberLink, @NonNull TextView scannerHint,
            @NonNull LinearLayout searchCouponDetail, @NonNull Button searchMemberBtn,
            @NonNull LinearLayout searchMemberCondition, @NonNull LinearLayout searchMemberDetail,
            @NonNull ProgressBar searchMemberProgressBar, @NonNull LinearLayout searchMemberResults,
            @NonNull View searchMemberResultsBorder, @NonNull Button selectMember) {
        this.rootView = rootView;
        this.crmMemberCardCode = crmMemberCardCode;
        this.crmResultCouponList = crmResultCouponList;
        this.crmResultCouponListIcon = crmResultCouponListIcon;
        this.crmResultCouponListView = crmResultCouponListView;
        this.crmResultCouponSelectText = crmResultCouponSelectText;
        this.depositLeftParenthesis = depositLeftParenthesis;
        this.depositLink = depositLink;
        this.depositRightParenthesis = depositRightParenthesis;
        this.memberDepositAmount = memberDepositAmount;
        this.memberDepositAmountMessage = memberDepositAmountMessage;
        this.memberDetailIntegrateOnline = memberDetailIntegrateOnline;
        this.memberListView = memberListView;
        this.memberName = memberName;
        this.memberNotApplicableError = memberNotApplicableError;
        this.memberPhoneNumber = memberPhoneNumber;
        this.memberRank = memberRank;
        this.memberSearchHint = memberSearchHint;
        this.memberSearchKeywordEdit = memberSearchKeywordEdit;
        this.memberSelectComment = memberSelectComment;
        this.memberSelectComment2 = memberSelectComment2;
        this.memberSelectLayout = memberSelectLayout;
        this.registerMember = registerMember;
        this.researchMemberLink = researchMemberLink;
        this.scannerHint = scannerHint;
        this.searchCouponDetail = searchCouponDetail;
        this.searchMemberBtn = searchMemberBtn;
        this.searchMemberCondition = searchMemberCondition;
        this.searchMemberDetail = searchMemberDetail;
        this.searchMemberProgressBar = searchMemberProgressBar;
        this.searchMemberResults = searchMemberResults;
        this.searchMemberResultsBorder = searchMemberResultsBorder;
        this.selectMember = selectMember;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        // Returns the same root view the binding was built from; adding it to a hierarchy is the
        // caller's job unless the three-argument inflate was asked to attach it.
        return rootView;
    }

    @NonNull
    public static FragmentMemberSearchBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching. The root therefore gets no layout parameters
        // from a parent and stays detached until the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMemberSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater is always told not to attach, even when attachToParent is true. The parent
        // is still passed so the root's layout parameters are built for that container. Attaching
        // is then done separately on the next lines, so the value inflate returns is always the
        // layout's own root rather than the parent.
        View root = inflater.inflate(R.layout.fragment_member_search, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind does all view lookups, so a layout missing any required ID throws here, after the
        // root may already have been added to parent.
        return bind(root);
    }

    @NonNull
    public static FragmentMemberSearchBinding bind(@NonNull View rootView) {
        // Holds the ID currently being looked up. Because it is assigned before each lookup, it
        // still names the failed view when control breaks out of the block.
        int id;
        // Labeled block used as a single exit for every missing view: any break skips the return
        // and falls through to the error below. Reaching the end of the block without a break is
        // impossible, since it ends in a return.
        missingId: {
            // Each lookup searches the views below rootView, not rootView itself. The generic
            // result is cast to the declared local type at assignment, so a view of the wrong
            // class throws ClassCastException instead of returning null.
            id = R.id.crm_member_card_code;
            TextView crmMemberCardCode = ViewBindings.findChildViewById(rootView, id);
            if (crmMemberCardCode == null) {
                break missingId;
            }

            id = R.id.crm_result_coupon_list;
            TextView crmResultCouponList = ViewBindings.findChildViewById(rootView, id);
            if (crmResultCouponList == null) {
                break missingId;
            }

            id = R.id.crm_result_coupon_list_icon;
            ImageView crmResultCouponListIcon = ViewBindings.findChildViewById(rootView, id);
            if (crmResultCouponListIcon == null) {
                break missingId;
            }

            id = R.id.crm_result_coupon_list_view;
            ListView crmResultCouponListView = ViewBindings.findChildViewById(rootView, id);
            if (crmResultCouponListView == null) {
                break missingId;
            }

            id = R.id.crm_result_coupon_select_text;
            LinearLayout crmResultCouponSelectText = ViewBindings.findChildViewById(rootView, id);
            if (crmResultCouponSelectText == null) {
                break missingId;
            }

            id = R.id.deposit_left_parenthesis;
            TextView depositLeftParenthesis = ViewBindings.findChildViewById(rootView, id);
            if (depositLeftParenthesis == null) {
                break missingId;
            }

            id = R.id.deposit_link;
            TextView depositLink = ViewBindings.findChildViewById(rootView, id);
            if (depositLink == null) {
                break missingId;
            }

            id = R.id.deposit_right_parenthesis;
            TextView depositRightParenthesis = ViewBindings.findChildViewById(rootView, id);
            if (depositRightParenthesis == null) {
                break missingId;
            }

            id = R.id.member_deposit_amount;
            TextView memberDepositAmount = ViewBindings.findChildViewById(rootView, id);
            if (memberDepositAmount == null) {
                break missingId;
            }

            id = R.id.member_deposit_amount_message;
            TextView memberDepositAmountMessage = ViewBindings.findChildViewById(rootView, id);
            if (memberDepositAmountMessage == null) {
                break missingId;
            }

            id = R.id.member_detail_integrate_online;
            TextView memberDetailIntegrateOnline = ViewBindings.findChildViewById(rootView, id);
            if (memberDetailIntegrateOnline == null) {
                break missingId;
            }

            id = R.id.member_list_view;
            ListView memberListView = ViewBindings.findChildViewById(rootView, id);
            if (memberListView == null) {
                break missingId;
            }

            id = R.id.member_name;
            TextView memberName = ViewBindings.findChildViewById(rootView, id);
            if (memberName == null) {
                break missingId;
            }

            id = R.id.member_not_applicable_error;
            TextView memberNotApplicableError = ViewBindings.findChildViewById(rootView, id);
            if (memberNotApplicableError == null) {
                break missingId;
            }

            id = R.id.member_phone_number;
            TextView memberPhoneNumber = ViewBindings.findChildViewById(rootView, id);
            if (memberPhoneNumber == null) {
                break missingId;
            }

            id = R.id.member_rank;
            TextView memberRank = ViewBindings.findChildViewById(rootView, id);
            if (memberRank == null) {
                break missingId;
            }

            id = R.id.member_search_hint;
            TextView memberSearchHint = ViewBindings.findChildViewById(rootView, id);
            if (memberSearchHint == null) {
                break missingId;
            }

            id = R.id.member_search_keyword_edit;
            // Same pattern as the other lookups, but here the cast is to the app's custom edit
            // text class, so the layout must use that class for this ID.
            SearchConditionEditText memberSearchKeywordEdit = ViewBindings.findChildViewById(rootView, id);
            if (memberSearchKeywordEdit == null) {
                break missingId;
            }

            id = R.id.member_select_comment;
            TextView memberSelectComment = ViewBindings.findChildViewById(rootView, id);
            if (memberSelectComment == null) {
                break missingId;
            }

            id = R.id.member_select_comment2;
            TextView memberSelectComment2 = ViewBindings.findChildViewById(rootView, id);
            if (memberSelectComment2 == null) {
                break missingId;
            }

            id = R.id.member_select_layout;
            LinearLayout memberSelectLayout = ViewBindings.findChildViewById(rootView, id);
            if (memberSelectLayout == null) {
                break missingId;
            }

            id = R.id.register_member;
            TextView registerMember = ViewBindings.findChildViewById(rootView, id);
            if (registerMember == null) {
                break missingId;
            }

            id = R.id.research_member_link;
            TextView researchMemberLink = ViewBindings.findChildViewById(rootView, id);
            if (researchMemberLink == null) {
                break missingId;
            }

            id = R.id.scanner_hint;
            TextView scannerHint = ViewBindings.findChildViewById(rootView, id);
            if (scannerHint == null) {
                break missingId;
            }

            id = R.id.search_coupon_detail;
            LinearLayout searchCouponDetail = ViewBindings.findChildViewById(rootView, id);
            if (searchCouponDetail == null) {
                break missingId;
            }

            id = R.id.search_member_btn;
            Button searchMemberBtn = ViewBindings.findChildViewById(rootView, id);
            if (searchMemberBtn == null) {
                break missingId;
            }

            id = R.id.search_member_condition;
            LinearLayout searchMemberCondition = ViewBindings.findChildViewById(rootView, id);
            if (searchMemberCondition == null) {
                break missingId;
            }

            id = R.id.search_member_detail;
            LinearLayout searchMemberDetail = ViewBindings.findChildViewById(rootView, id);
            if (searchMemberDetail == null) {
                break missingId;
            }

            id = R.id.search_member_progress_bar;
            ProgressBar searchMemberProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (searchMemberProgressBar == null) {
                break missingId;
            }

            id = R.id.search_member_results;
            LinearLayout searchMemberResults = ViewBindings.findChildViewById(rootView, id);
            if (searchMemberResults == null) {
                break missingId;
            }

            id = R.id.search_member_results_border;
            View searchMemberResultsBorder = ViewBindings.findChildViewById(rootView, id);
            if (searchMemberResultsBorder == null) {
                break missingId;
            }

            // Last of the lookups. The order is the order of the fields, so when several views are
            // missing only the first one in this order is reported. For example, with both
            // member_name and select_member absent, the message names member_name.
            id = R.id.select_member;
            Button selectMember = ViewBindings.findChildViewById(rootView, id);
            if (selectMember == null) {
                break missingId;
            }

            // Reached only when all 32 lookups succeeded. The cast of rootView is the point where
            // a non-LinearLayout root fails.
            return new FragmentMemberSearchBinding((LinearLayout) rootView, crmMemberCardCode, crmResultCouponList,
                    crmResultCouponListIcon, crmResultCouponListView, crmResultCouponSelectText,
                    depositLeftParenthesis, depositLink, depositRightParenthesis, memberDepositAmount,
                    memberDepositAmountMessage, memberDetailIntegrateOnline, memberListView, memberName,
                    memberNotApplicableError, memberPhoneNumber, memberRank, memberSearchHint,
                    memberSearchKeywordEdit, memberSelectComment, memberSelectComment2, memberSelectLayout,
                    registerMember, researchMemberLink, scannerHint, searchCouponDetail, searchMemberBtn,
                    searchMemberCondition, searchMemberDetail, searchMemberProgressBar, searchMemberResults,
                    searchMemberResultsBorder, selectMember);
        }
        // Turns the numeric ID left in id into its full resource name, such as a package:id/name
        // form, so the error names the missing view readably.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as NullPointerException with the resource name appended; callers of bind or
        // inflate see this exception, not a null binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
