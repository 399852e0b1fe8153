/*
 * Shows a voucher history list and its detail side by side in two fragments, and keeps the
 * selected entry across recreation. onCreate attaches new fragments or reuses saved ones.
 * onSaveInstanceState stores both fragment references and the selected entry.
 * onRestoreInstanceState replays that entry through requestShowDetail. Back first hides an open
 * detail pane and clears the list selection, then leaves the activity.
 */
package com.lorbevex.pos.ui;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lorbevex.pos.R;
import com.lorbevex.pos.analytics.FirebaseMonitoring;
import com.lorbevex.pos.analytics.Page;
import com.lorbevex.pos.io.dto.CheckHistData;
import com.lorbevex.pos.ui.fragment.AbstractAlertDialogFragment;
import com.lorbevex.pos.ui.fragment.VoucherDetailFragment;
import com.lorbevex.pos.ui.fragment.VoucherListFragment;

public class VoucherListActivity extends VersionCheckActivity implements AbstractAlertDialogFragment.Callback {

    private static final String STATE_SELECTED_ITEM = "STATE_SELECTED_ITEM";
    /**
     * These two names serve both as fragment tags and as the bundle keys for the saved fragment
     * references.
     */
    private static final String KEY_LIST_FRAGMENT = "VoucherListFragment";
    private static final String KEY_DETAIL_FRAGMENT = "VoucherDetailFragment";

    private VoucherListFragment mVoucherListFragment;
    private VoucherDetailFragment mVoucherDetailFragment;
    /**
     * The selected history entry shown in the detail pane; it is cleared when back hides the pane,
     * so it is not saved after that.
     */
    private CheckHistData mItem;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voucher_list);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // On a fresh start both fragments are created; replace leaves exactly one fragment in each
        // container.
        if (savedInstanceState == null) {
            transaction.replace(R.id.voucher_list_content, mVoucherListFragment = new VoucherListFragment(), KEY_LIST_FRAGMENT);
            transaction.replace(R.id.voucher_detail_content, mVoucherDetailFragment = new VoucherDetailFragment(), KEY_DETAIL_FRAGMENT);
        } else {
            FragmentManager fm = getSupportFragmentManager();
            // After recreation, getFragment resolves the references stored in onSaveInstanceState;
            // either one that comes back null is created again.
            mVoucherListFragment = (VoucherListFragment) fm.getFragment(savedInstanceState, KEY_LIST_FRAGMENT);
            mVoucherDetailFragment = (VoucherDetailFragment) fm.getFragment(savedInstanceState, KEY_DETAIL_FRAGMENT);
            if (mVoucherListFragment == null)
                transaction.replace(R.id.voucher_list_content, mVoucherListFragment = new VoucherListFragment(), KEY_LIST_FRAGMENT);
            if (mVoucherDetailFragment == null)
                transaction.replace(R.id.voucher_detail_content, mVoucherDetailFragment = new VoucherDetailFragment(), KEY_DETAIL_FRAGMENT);
        }
        // A single commit covers every replace queued in either branch.
        transaction.commit();
        setupActionBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A page-view event is tracked on every resume, including a return from another screen.
        new FirebaseMonitoring(Page.VOUCHER_LIST).track();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // ActivityやViewが破棄された場合でもデータを復帰
        if (mItem != null) outState.putSerializable(STATE_SELECTED_ITEM, mItem);
        // putFragment records a reference to the attached instance, so onCreate can recover that
        // same fragment instead of building a new one.
        if (mVoucherListFragment != null) getSupportFragmentManager().putFragment(outState, KEY_LIST_FRAGMENT, mVoucherListFragment);
        if (mVoucherDetailFragment != null) getSupportFragmentManager().putFragment(outState, KEY_DETAIL_FRAGMENT, mVoucherDetailFragment);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // 選択アイテムを復帰
        if (savedInstanceState.containsKey(STATE_SELECTED_ITEM)) {
            CheckHistData item = (CheckHistData)savedInstanceState.getSerializable(STATE_SELECTED_ITEM);
            // This runs after onCreate, so the detail fragment is already registered under its tag
            // when requestShowDetail looks it up.
            this.requestShowDetail(item);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes a visible detail pane first, and only a second press reaches the default
        // handling.
        if (!mVoucherDetailFragment.isViewVisible()) {
            super.onBackPressed();
        } else {
            mVoucherDetailFragment.setViewVisibility(View.GONE);
            mItem = null;
            mVoucherListFragment.setNotSelected();
        }
    }

    public void requestShowDetail(CheckHistData item) {
        mItem = item;
        // The field is refreshed from the tag lookup; if no fragment has that tag, the item is
        // kept in mItem but no detail request is made.
        mVoucherDetailFragment = (VoucherDetailFragment)this.getSupportFragmentManager().findFragmentByTag(KEY_DETAIL_FRAGMENT);
        if (mVoucherDetailFragment != null) mVoucherDetailFragment.request(mItem);
    }

    public void setupActionBar() {
        ActionBar actionBar = this.getActionBar();
        // Without an action bar (for example under a theme that has none), the custom title is not
        // set up.
        if (actionBar == null) return;
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        // The view is inflated without a parent, so its size comes from the MATCH_PARENT layout
        // params passed to setCustomView below.
        ViewGroup customNav = (ViewGroup) this.getLayoutInflater().inflate(R.layout.actionbar_tablet, null, false);
        ((TextView) customNav.findViewById(R.id.title_text)).setText(R.string.drawer_vouchers_tablet);
        actionBar.setCustomView(customNav, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }
}
