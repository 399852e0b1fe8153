/*
 * Lists the sales records of the current business period with a header of total sales, customer
 * count and average payment. Clicking a row highlights it and asks the host VoucherListActivity to
 * show that record's detail. onCreateView builds the header and the non-VIP notice. onViewCreated
 * captures the activity and loads the data synchronously through VoucherListTask. The chosen row
 * lives in selectedPosition, which is pushed to the adapter on click, on restore and on clear, and
 * saved across recreation.
 */
package com.lorbevex.pos.ui.fragment;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lorbevex.pos.R;
import com.lorbevex.pos.analytics.Action;
import com.lorbevex.pos.analytics.FirebaseMonitoring;
import com.lorbevex.pos.dao.preference.IncreasedServiceMenuBadgePreference;
import com.lorbevex.pos.db.task.VoucherListTask;
import com.lorbevex.pos.io.dto.CheckHistData;
import com.lorbevex.pos.model.AllMasterCache;
import com.lorbevex.pos.preference.dao.SessionCookieDao;
import com.lorbevex.pos.ui.VoucherListActivity;
import com.lorbevex.pos.ui.adapter.TodaysSalesListAdapter;
import com.lorbevex.pos.util.CurrencyUtil;
import com.lorbevex.pos.util.CustomerDisplayManager;
import com.lorbevex.pos.util.DateUtil;
import com.lorbevex.pos.util.RegiTextUtil;
import com.lorbevex.pos.util.TimeUtil;
import com.lorbevex.pos.util.UriUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class VoucherListFragment extends Fragment implements AdapterView.OnItemClickListener {
    private static final String KEY_SELECTED_POSITION = "KEY_SELECTED_POSITION";
    /**
     * Set in onViewCreated by casting the activity, so the host must be a VoucherListActivity or a
     * ClassCastException is thrown.
     */
    private VoucherListActivity mParent;
    private TextView mTvTotal;
    private TextView mTvNumCustomer;
    private TextView mTvAveragePayment;
    private ListView mListView;
    private ViewGroup mMain;
    /**
     * -1 means no row is selected, and that value is passed to the adapter unchanged.
     */
    private int selectedPosition = -1;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_voucher_list, container, false);

        mMain = view.findViewById(R.id.voucher_main);
        TextView tvTitle = view.findViewById(R.id.voucher_list_title);
        // The title marks the start of the open period: the most recent closing time before the
        // current UTC time, offset for display, followed by " ~".
        long recentClosingTime = DateUtil.getRecentClosingTime(TimeUtil.getUTC());
        String title = RegiTextUtil.getDisplayStringForRecentClosingTime(DateUtil.applyOffset(recentClosingTime)) + " ~";
        tvTitle.setText(title);
        mTvTotal = view.findViewById(R.id.voucher_total);
        mTvNumCustomer = view.findViewById(R.id.voucher_customer_count);
        mTvAveragePayment = view.findViewById(R.id.voucher_average_payment);
        mListView = view.findViewById(R.id.voucher_listview);
        mListView.setOnItemClickListener(this);

        int salesDelayHours = AllMasterCache.getStoreBaseInfoData().getSalesDelayHours();
        String limitationNoticeMessage = getString(R.string.non_vip_limitation_notice_message);
        TextView messageTextView = view.findViewById(R.id.non_vip_limitation_notice_message);
        messageTextView.setText(limitationNoticeMessage);
        Button buttonToVipLandingPage = view.findViewById(R.id.non_vip_limitation_notice_button);
        // The button is wired even when the notice stays hidden.
        buttonToVipLandingPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goVipLandingPage();
            }
        });
        // The notice is made visible only for a positive sales delay; otherwise it keeps the
        // visibility the layout gives it.
        if (salesDelayHours > 0) {
            LinearLayout linearLayout = view.findViewById(R.id.vip_notice);
            linearLayout.setVisibility(View.VISIBLE);
        }

        return view;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mParent = (VoucherListActivity) getActivity();
        // Loading waits until here because requestVoucherList writes into the views found in
        // onCreateView.
        requestUpdateVoucherList();
    }

    @Override
    public void onItemClick(AdapterView<?> pAdapterView, View pView, int pPosition, long pId) {
        // Only rows currently laid out are children, so off-screen rows are not touched here; the
        // adapter also gets the position below.
        int childCount = pAdapterView.getChildCount();
        for (int position = 0; position < childCount; position++) {
            View childAt = pAdapterView.getChildAt(position);
            childAt.findViewById(R.id.voucher_item_body).setBackgroundColor(Color.TRANSPARENT);
        }

        pView.findViewById(R.id.voucher_item_body)
                .setBackgroundColor(getResources().getColor(R.color.list_view_item_selected));
        selectedPosition = pPosition;
        TodaysSalesListAdapter adapter = (TodaysSalesListAdapter) mListView.getAdapter();
        adapter.setSelectedPosition(selectedPosition);
        // The cast holds because the adapter is built from getTodaysSalesList, a list of
        // CheckHistData.
        mParent.requestShowDetail((CheckHistData) pAdapterView.getItemAtPosition(pPosition));
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // onViewStateRestored runs after onViewCreated has set the adapter, so getAdapter is
        // non-null here.
        if (savedInstanceState != null) {
            selectedPosition = savedInstanceState.getInt(KEY_SELECTED_POSITION);
            TodaysSalesListAdapter adapter = (TodaysSalesListAdapter) mListView.getAdapter();
            adapter.setSelectedPosition(selectedPosition);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_SELECTED_POSITION, selectedPosition);
    }

    public void requestUpdateVoucherList() {
        // Does nothing while the fragment is detached.
        if (getActivity() == null) {
            return;
        }
        requestVoucherList();
    }

    public void setNotSelected() {
        selectedPosition = -1;
        TodaysSalesListAdapter adapter = (TodaysSalesListAdapter) mListView.getAdapter();
        adapter.setSelectedPosition(-1);
        // Redraws the rows so an existing highlight disappears.
        adapter.notifyDataSetChanged();
    }

    private void requestVoucherList() {
        final BigDecimal[] voucherTotals = getVoucherTotals();
        // Index 0 holds the customer count and index 1 the total amount; longValue drops any
        // fraction of the count.
        long customerCount = voucherTotals[0].longValue();
        int rate = CurrencyUtil.getCurrencyScale();
        final BigDecimal averagePayment;
        // Rounds down to the currency scale. For example, a total of 1000 over 3 customers at
        // scale 0 gives 333. With no customers, dividing by one only sets the scale, so a total of
        // 0 shows 0.
        if (customerCount > 0) {
            averagePayment = voucherTotals[1].divide(BigDecimal.valueOf(customerCount), rate, RoundingMode.DOWN);
        } else {
            averagePayment = voucherTotals[1].divide(BigDecimal.ONE, rate, RoundingMode.DOWN);
        }

        mTvTotal.setText(RegiTextUtil.getAmountTextValue(voucherTotals[1]));
        mTvNumCustomer.setText(RegiTextUtil.getHeadCountText(customerCount));
        mTvAveragePayment.setText(RegiTextUtil.getAmountTextValue(averagePayment));
        // Each load replaces the adapter, and selectedPosition is not passed to the new one here.
        mListView.setAdapter(new TodaysSalesListAdapter(getContext(), getTodaysSalesList()));
        // The main area becomes visible only after the totals and list are filled.
        mMain.setVisibility(View.VISIBLE);
    }

    private List<CheckHistData> getTodaysSalesList() {
        return VoucherListTask.getTodaysSalesList();
    }

    private BigDecimal[] getVoucherTotals() {
        return VoucherListTask.getVoucherTotals();
    }
    private void goVipLandingPage() {
        // Records the analytics event and the tap history before the browser opens.
        new FirebaseMonitoring(Action.VIP_LANDING_PAGE_BUTTON).track();
        IncreasedServiceMenuBadgePreference.setTapHist("LS");
        // The back-office URL is built with the session access token.
        launchBrowser(Uri.parse(UriUtil.buildBackOfficeUrl("CLP/view/v2/PremiumMembership/landing", SessionCookieDao.getAccessToken())));
    }
    private void launchBrowser(Uri uri) {
        boolean launchedSuccessfully = mParent.launchBrowser(uri);
        // The customer display returns to idle only when the activity reports that the browser
        // opened.
        if (launchedSuccessfully) {
            CustomerDisplayManager.Companion.getInstance().show(CustomerDisplayManager.ScreenType.IDLE);
        }
    }
}
