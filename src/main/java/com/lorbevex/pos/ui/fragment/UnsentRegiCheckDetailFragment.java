/*
 * Shows one register check record: expected amount, amount counted in the register, the over/short
 * difference, the cashier and the reason. onCreateView inflates the layout and caches the views.
 * request then fills them from a RegiCheckHistData. The fills sit between a hide and a show
 * transaction on the parent fragment manager. request needs onCreateView to have run, because only
 * the scroll view is null-checked.
 */
package com.lorbevex.pos.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lorbevex.pos.R;
import com.lorbevex.pos.io.dto.RegiCheckHistData;
import com.lorbevex.pos.util.RegiTextUtil;

public class UnsentRegiCheckDetailFragment extends Fragment {
    public static final String TAG = "UnsentRegiCheckDetailFragment";

    private ScrollView mScrollView;
    private TextView mTvExpectedAmount;
    private TextView mTvAmountInRegi;
    private TextView mTvOverShort;
    private TextView mTvCashier;
    private TextView mTvReason;

    public static UnsentRegiCheckDetailFragment newInstance() {
        return new UnsentRegiCheckDetailFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.fragment_unsent_regicheck_detail, container, false);
        mScrollView = layout.findViewById(R.id.unsent_detail_check_scroll);
        mTvExpectedAmount = layout.findViewById(R.id.unsent_detail_check_expected_amount);
        mTvAmountInRegi = layout.findViewById(R.id.unsent_detail_check_amount_in_register);
        mTvOverShort = layout.findViewById(R.id.unsent_detail_check_os);
        mTvCashier = layout.findViewById(R.id.unsent_detail_check_person_name);
        mTvReason = layout.findViewById(R.id.unsent_detail_check_reason);

        return layout;
    }

    public void request(final RegiCheckHistData pRegiCheckHistData) {
        // getParentFragmentManager throws when the fragment has no manager, so detached fragments
        // return before it is reached.
        if (getActivity() == null) return;
        // commit only schedules the transaction, so the hide and the later show both run
        // afterwards, in order, on the main thread.
        getParentFragmentManager().beginTransaction().hide(this).commit();

        // Scrolls back to the top so a newly shown record does not open at the previous record's
        // scroll offset.
        if (mScrollView != null) {
            mScrollView.scrollTo(0, 0);
        }
        mTvExpectedAmount.setText(RegiTextUtil.getCommaSeparatedValue(pRegiCheckHistData.getExpectedAmount()));
        mTvAmountInRegi.setText(RegiTextUtil.getCommaSeparatedValue(Double.valueOf(pRegiCheckHistData.getAmountInRegi())));
        // The over/short value is computed by the record itself rather than from the two displayed
        // amounts.
        mTvOverShort.setText(RegiTextUtil.getCommaSeparatedValue(pRegiCheckHistData.calcDiffAmount()));

        // The person's name is followed by the resource-formatted id string, giving a single
        // cashier line.
        String name =
                pRegiCheckHistData.getRegiPersonName() + getString(R.string.voucher_detail_regi_person_id, pRegiCheckHistData.getRegiPersonId());
        mTvCashier.setText(name);
        mTvReason.setText(pRegiCheckHistData.getComment());
        getParentFragmentManager().beginTransaction().show(this).commit();
    }

}
