/*
 * Shows the register check summary: the reserve from the last check, cash sales, deposits,
 * withdrawals and the expected register amount, plus deposit charges when the member system or CRM
 * is active. Views are bound with ButterKnife in onCreateView and released in onDestroyView.
 * refresh reads every figure from RegiCheckTask and LastRegiCheckDao and can be called again to
 * redraw. A second block lists non-cash payment totals and non-cash deposit charges, built row by
 * row from inflated item layouts.
 */
package com.lorbevex.pos.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorbevex.pos.R;
import com.lorbevex.pos.db.task.RegiCheckTask;
import com.lorbevex.pos.io.dto.DepositData;
import com.lorbevex.pos.model.AllMasterCache;
import com.lorbevex.pos.preference.dao.LastRegiCheckDao;
import com.lorbevex.pos.util.ArrayDataUtil;
import com.lorbevex.pos.util.RegiTextUtil;

import java.util.List;
import java.util.Map;

/**
 * レジ点検の状態表示フラグメント
 */
public class RegiCheckStateFragment extends Fragment {

	@BindView(R.id.regi_check_expected_value)
	TextView regiCheckExpectedView;

	@BindView(R.id.rc_cash_reserve_value)
	TextView cashReserveView;

	@BindView(R.id.rc_cashsales_value)
	TextView cashSalesView;

	@BindView(R.id.rc_receive_value)
	TextView receiveView;

	@BindView(R.id.rc_withdrawal_value)
	TextView withdrawalView;

	@BindView(R.id.deposit_charge_cash_value)
	TextView depositChargeCashView;

	@BindView(R.id.deposit_charge_cash_layout)
	RelativeLayout depositChargeCashLayoutView;

	@BindView(R.id.regi_check_other_title)
	TextView otherTitleView;

	@BindView(R.id.rc_other_totals)
	LinearLayout otherLayoutView;

	private Unbinder unbinder;

	/**
	 * {@inheritDoc}
	 * @see androidx.fragment.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View root = inflater.inflate(R.layout.fragment_regi_check_state, null);
		// Binding has to happen before refresh, which writes to the bound fields.
		unbinder = ButterKnife.bind(this, root);
		refresh();
		return root;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Sets the bound fields back to null; a second call throws IllegalStateException.
		unbinder.unbind();
	}

	/**
	 * 表示情報を強制更新
	 */
	public void refresh() {
		cashReserveView.setText(RegiTextUtil.getCommaSeparatedValue(LastRegiCheckDao.getLastAmountInRegi()));
		cashSalesView.setText(RegiTextUtil.getCommaSeparatedValue(RegiCheckTask.getCashPaymentTotal()));
		receiveView.setText(RegiTextUtil.getCommaSeparatedValue(RegiCheckTask.getDepositTotal()));
		withdrawalView.setText(RegiTextUtil.getCommaSeparatedValue(RegiCheckTask.getWithdrawalTotal()));
		regiCheckExpectedView.setText(RegiTextUtil.getCommaSeparatedValue(RegiCheckTask.getRegiExpectedAmount()));

		// The deposit-charge row is only made visible and filled here; this method never hides it
		// again.
		if (AllMasterCache.isMemberSystemValid() || AllMasterCache.isCrmValid()) {
			depositChargeCashLayoutView.setVisibility(View.VISIBLE);
			depositChargeCashView.setText(RegiTextUtil.getCommaSeparatedValue(RegiCheckTask.getDepositChargeTotalCash()));
		}

		// Emptied first, so repeated refreshes do not stack duplicate rows.
		otherLayoutView.removeAllViews();
		boolean isData = false;
		for (RegiCheckTask.RegiCheckValue value : RegiCheckTask.getPaymentTotalWithoutCash().values()) {
			// Only methods with a positive amount get a row, and the subtitle is added once,
			// before the first such row; e.g. totals of 500 and 0 give one subtitle and one 500
			// row.
			if (Double.compare(value.getAmount(), 0) > 0) {
				if (!isData)
					otherLayoutView.addView(createSubtitleView(getString(R.string.regi_check_noncash)));
				otherLayoutView.addView(createTotalView(value.getPaymentMethodName(), value.getAmount()));

				isData = true;
			}
		}

		if (AllMasterCache.isMemberSystemValid() || AllMasterCache.isCrmValid()) {
			List<DepositData.ChargeData> chargeNotCashDataList = RegiCheckTask.getLatestDepositChargeNotCashList();
			Map<String, String> sumTotal = RegiCheckTask.getSumDepositChargeMap();
			// The non-cash deposit-charge section: a border separates it from any rows above, a
			// subtitle heads it, and a closing border follows its rows.
			if (!ArrayDataUtil.isEmpty(chargeNotCashDataList)) {
				if (isData) {
					otherLayoutView.addView(createBorderView());
				}
				otherLayoutView.addView(createSubtitleView(getString(R.string.regi_check_deposit_noncash)));
				for (DepositData.ChargeData charge : chargeNotCashDataList) {
					// The row amount comes from the summed map keyed by payment method id and is
					// parsed from its string form.
					String amount = sumTotal.get(charge.getPaymentMethodId());
					otherLayoutView.addView(createTotalView(charge.getPaymentMethodName(), Double.parseDouble(amount)));
				}
				otherLayoutView.addView(createBorderView());
				isData = true;
			}
		}

		// The block title shows only when at least one row was added.
		if (isData) {
			otherTitleView.setVisibility(View.VISIBLE);
		} else {
			otherTitleView.setVisibility(View.GONE);
		}
	}

	/**
	 * Builds a label and value row with the value comma-formatted; it needs an attached activity
	 * for its inflater.
	 */
	private View createTotalView(String label, double text) {
		View view = getActivity().getLayoutInflater().inflate(R.layout.item_regicheck_other, null);
		TextView labelView = (TextView) view.findViewById(R.id.regi_check_label);
		labelView.setText(label);
		TextView valueView = (TextView) view.findViewById(R.id.regi_check_text);
		valueView.setText(RegiTextUtil.getCommaSeparatedValue(text));

		return view;
	}

	/**
	 * A full-width divider line, divider_height tall, with top and bottom margins taken from
	 * dimension resources.
	 */
	private View createBorderView() {
		View border = new View(getActivity());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				getActivity().getResources().getDimensionPixelSize(R.dimen.divider_height));
		params.setMargins(0,
				getResources().getDimensionPixelSize(R.dimen.regi_check_other_border_margin_top),
				0,
				getResources().getDimensionPixelSize(R.dimen.regi_check_text_margin_m));
		border.setLayoutParams(params);
		border.setBackgroundColor(getActivity().getResources().getColor(R.color.regi_border_medium));

		return border;
	}

	private TextView createSubtitleView(String title) {
		TextView view = (TextView) getActivity().getLayoutInflater().inflate(R.layout.item_regicheck_other_title, null);
		view.setText(title);
		return view;
	}

}
