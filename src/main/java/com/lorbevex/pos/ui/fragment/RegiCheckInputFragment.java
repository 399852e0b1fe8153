/*
 * Drives the input half of the register check screen: it shows the expected cash in the register,
 * lets the user enter the counted amount through a number dialog, pick a staff member and write a
 * reason, and keeps the over/short figure in step. Every input is copied into one
 * RegiCheckHistData held in mRegiCheckHist, which refresh replaces with a fresh record and which
 * the activity reads through getRegiCheckHistDto. After most changes the hosting RegiCheckActivity
 * is asked to update its finish button. refresh must run after the views are found, since it
 * writes to them and recomputes the expected amount from the new record.
 */
package com.lorbevex.pos.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lorbevex.pos.R;
import com.lorbevex.pos.db.task.RegiCheckTask;
import com.lorbevex.pos.io.dto.RegiCheckHistData;
import com.lorbevex.pos.model.RegiPersonDisp;
import com.lorbevex.pos.preference.dao.LastRegiCheckDao;
import com.lorbevex.pos.presenter.RegiCheckInputPresenter;
import com.lorbevex.pos.ui.RegiCheckActivity;
import com.lorbevex.pos.ui.widget.CommaTextView;
import com.lorbevex.pos.util.CurrencyUtil;
import com.lorbevex.pos.util.DialogUtil;
import com.lorbevex.pos.util.RegiTextUtil;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

/**
 * 点検画面の入力部分
 */
public class RegiCheckInputFragment extends Fragment implements NumberInputDialogFragment.Listener {

	private TextView mTvExpected;
	/**
	 * Shows the counted amount; it is not typed into directly but filled from the number dialog's
	 * result in onConfirm.
	 */
	private CommaTextView mEdAmount;

	private TextView mTvOverShort;
	private Spinner mSpStaff;
	private EditText mEdReason;

	/**
	 * Record being built for this check; refresh replaces it, so listeners always write through
	 * this field to the current instance.
	 */
	private RegiCheckHistData mRegiCheckHist;
	private RegiCheckInputPresenter presenter;

	/**
	 * {@inheritDoc}
	 * @see androidx.fragment.app.Fragment#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		presenter = new RegiCheckInputPresenter();
	}

	/**
	 * {@inheritDoc}
	 * @see androidx.fragment.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View viewRoot = inflater.inflate(R.layout.fragment_regi_check_input, null);

		mTvExpected = (TextView) viewRoot.findViewById(R.id.rc_expected_value);

		mEdAmount = (CommaTextView) viewRoot.findViewById(R.id.rc_amount_value);

		//小数点の有無を指定
		mEdAmount.setUseDeciPoint(CurrencyUtil.getDigitsOfAfterDecimalPoint() > 0);

		// Opens the price input dialog seeded with the current value, limit, prefix, suffix and
		// colors; the result comes back to onConfirm because this fragment is passed as the
		// listener.
		mEdAmount.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle options = new Bundle(1);
				DialogUtil.showPriceInputDialog(RegiCheckInputFragment.this,
						DialogUtil.DIALOG_ID_INPUT_NUMBER, getString(R.string.regi_check_amount),
						mEdAmount.getNumericValue(), mEdAmount.getMaxValue(),
						mEdAmount.getPrefix(), mEdAmount.getSuffix(),
						mEdAmount.getZeroColor(), mEdAmount.getNonZeroColor(), options);
			}
		});

		mTvOverShort = (TextView) viewRoot.findViewById(R.id.rc_overshort_value);

		mSpStaff = (Spinner) viewRoot.findViewById(R.id.spn_select_rc_staff);
		mSpStaff.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView,
					View view, int position, long l) {
				// Copies the chosen person's id and name into the record; the activity may already
				// be gone when the callback arrives, hence the null check.
				RegiPersonDisp regiPerson = (RegiPersonDisp) mSpStaff.getAdapter().getItem(position);
				mRegiCheckHist.setRegiPersonId(regiPerson.regiPersonId);
				mRegiCheckHist.setRegiPersonName(regiPerson.regiPersonName);
				FragmentActivity activity = getActivity();
				if(activity != null){
					((RegiCheckActivity)activity).updateFinishBtnEnabled();
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {
			}
		});
		//スピナーをフォーカス可能にする
		mSpStaff.setFocusable(true);

		// Clicks on the surrounding base layout open the spinner's drop-down, so the whole row
		// acts as the tap target.
		viewRoot.findViewById(R.id.spn_select_rc_staff_base).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mSpStaff.performClick();
			}
		});

		// The reason filters run in order: forbidden characters are removed first, then the result
		// is capped at 250 characters.
		mEdReason = (EditText) viewRoot.findViewById(R.id.rc_reason_value);
		//禁止文字 \ のチェック
		mEdReason.setFilters(new InputFilter[] {
				new CommentInputFilter(),
				new InputFilter.LengthFilter(250)
		});
		mEdReason.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
				// Stores the full current text on every change, so the record's comment always
				// matches the field, including the empty string that refresh sets.
				mRegiCheckHist.setComment(charSequence.toString());
				FragmentActivity activity = getActivity();
				if(activity != null){
					((RegiCheckActivity)activity).updateFinishBtnEnabled();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable editable) {
			}
		});

		// Fills the views and creates the first record before the view is returned.
		refresh();
		return viewRoot;
	}

	/**
	 * {@inheritDoc}
	 * @see NumberInputDialogFragment.Listener#onCancel(NumberInputDialogFragment, int, Bundle)
	 */
	@Override
	public void onCancel(NumberInputDialogFragment dialog, int which, Bundle options) {
		//Do nothing.
	}

	/**
	 * {@inheritDoc}
	 * @see NumberInputDialogFragment.Listener#onConfirm(NumberInputDialogFragment, int, Bundle, BigDecimal)
	 */
	@Override
	public void onConfirm(NumberInputDialogFragment dialog, int which, Bundle options, BigDecimal output) {
		RegiCheckActivity activity = (RegiCheckActivity) getActivity();
		//各種枠の描画
		mEdAmount.setNumericValue(output);
		// Over/short is the counted amount minus the expected amount; e.g. expected 10000 and
		// entered 9800 show -200.
		mTvOverShort.setText(RegiTextUtil.getCommaSeparatedValue(output.subtract(getExpectedAmount())));
		// The record keeps the amount as a double, while the activity receives the exact
		// BigDecimal.
		mRegiCheckHist.setAmountInRegi(output.doubleValue());
		activity.setAmountInRegister(output);
		// The finish button is only re-evaluated here when a reason has already been entered.
		if(mEdReason.length() > 0){
			activity.updateFinishBtnEnabled();
		}
	}

	/**
	 * 画面を強制的に初期化
	 */
	public void refresh() {
		// The new record comes first because getExpectedAmount below reads its totals.
		mRegiCheckHist = RegiCheckTask.createRegiCheckHist();

		//各種枠の描画
		mTvExpected.setText(RegiTextUtil.getCommaSeparatedValue(getExpectedAmount()));
		mEdAmount.setNumericValue(0);
		// Clears the shown text after zeroing the value, leaving the field blank rather than
		// showing 0.
		mEdAmount.setText("");
		mTvOverShort.setText(RegiTextUtil.getCommaSeparatedValue(Double.valueOf(0.0)));
		updateStaffs();
		// Clearing the reason fires the TextWatcher, which writes an empty comment into the new
		// record.
		mEdReason.setText("");
	}

	/**
	 * 点検時記録情報を取得
	 * @return 点検記録情報DTO
	 */
	public RegiCheckHistData getRegiCheckHistDto(){
		return mRegiCheckHist;
	}

	/**
	 * レジ内の理論金額を取得
	 * @return 理論金額
	 */
	private BigDecimal getExpectedAmount() {
		BigDecimal lastAmountInRegi = BigDecimal.valueOf(
				LastRegiCheckDao.getLastAmountInRegi());
		BigDecimal cashTotal = BigDecimal.valueOf(mRegiCheckHist.getCashTotal());
		BigDecimal depositTotal = BigDecimal.valueOf(mRegiCheckHist.getDepositTotal());
		BigDecimal withdrawTotal = BigDecimal.valueOf(mRegiCheckHist.getWithdrawalTotal());
		BigDecimal depositChargeTotal = RegiCheckTask.getDepositChargeTotalCash();
		// Sums the amount recorded at the previous check, the record's cash, deposit and
		// withdrawal totals and the cash deposit-charge total, each added as returned.
		BigDecimal ret = lastAmountInRegi.add(cashTotal).add(depositTotal).add(withdrawTotal).add(depositChargeTotal);
		// Truncates toward zero to the currency's decimal digits; with 0 digits, 1234.9 becomes
		// 1234 and -1234.9 becomes -1234.
		return ret.setScale(CurrencyUtil.getDigitsOfAfterDecimalPoint(), BigDecimal.ROUND_DOWN);
	}

	/**
	 * レジ担当者を更新
	 */
	private void updateStaffs() {
		FragmentActivity parentActivity = getActivity();

		// Without an activity there is no context for the adapter, so the spinner is left
		// unchanged.
		if (parentActivity == null)
			return;

		RegiPersonDisp regiPerson = presenter.getRegiPersonDisp();
		// A null or empty id from the presenter becomes "" so the loop below can compare against
		// it.
		String selectedRegiPersonId = TextUtils.isEmpty(regiPerson.regiPersonId) ? "" : regiPerson.regiPersonId;

		List<RegiPersonDisp> regiPersonList = RegiCheckTask.getRegiPersonDispList();

		int selectedPosition = 0;
		// Picks the first entry whose id matches; an entry with an empty id matches only when no
		// id is selected. If nothing matches, position 0 stays, so a selected id missing from the
		// list selects the first entry.
		for(int i = 0; i < regiPersonList.size() ; i++){
			RegiPersonDisp regiPersonDisp = regiPersonList.get(i);
			if ((TextUtils.isEmpty(regiPersonDisp.regiPersonId) ?
					TextUtils.isEmpty(selectedRegiPersonId) :
					regiPersonDisp.regiPersonId.equals(selectedRegiPersonId))) {
				selectedPosition = i;
				break;
			}
		}

		ArrayAdapter<RegiPersonDisp> regiPersonAdapter = new StaffArrayAdapter(parentActivity);
		regiPersonAdapter.addAll(regiPersonList);
		regiPersonAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mSpStaff.setAdapter(regiPersonAdapter);
		mSpStaff.setSelection(selectedPosition);

	}

	/**
	 * レジ点検画面の備考に記録してはいけない文字入力を拒否する
	 */
	private static final class CommentInputFilter implements InputFilter {

		/**
		 * Characters stripped from reason input; the list holds only the backslash.
		 */
		private static final List<Character> INVALID_CHARS = Arrays.asList('\\');

		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			// Copies the characters from start to end with the listed characters removed.
			StringBuilder builder = new StringBuilder(end - start);
			// Keeps every character not in the list; e.g. typing a, backslash, b yields ab.
			for (int i = start; i < end; i++) {
				char c = source.charAt(i);
				if (!INVALID_CHARS.contains(c)) {
					builder.append(c);
				}
			}
			String filteredStringAsString = builder.toString();

			// Realize SpannableString case; spans are kept only when nothing was removed.
			if (source instanceof Spanned && filteredStringAsString.length() == end - start) {
				// Spans are copied only when the lengths match, since after a removal the source
				// offsets no longer line up with the result.
				SpannableString result = new SpannableString(filteredStringAsString);
				TextUtils.copySpansFrom((Spanned) source, start, end,
						null, result, 0);
				return result;
			}
			// After a removal a plain string is returned and spans are dropped; a new value is
			// returned even when nothing changed.
			return filteredStringAsString;
		}
	}

	/**
	 * スタッフ一覧のアダプター
	 */
	private static final class StaffArrayAdapter extends ArrayAdapter<RegiPersonDisp> {
		private LayoutInflater inflater;
		/**
		 * item_staff serves both as the base adapter's resource and as the row layout inflated in
		 * getView.
		 */
		private StaffArrayAdapter(Context context) {
			super(context, R.layout.item_staff);
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
			// Drop-down rows reuse getView, so the open list and the closed spinner look the same.
			return getView(position, convertView, parent);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			RegiPersonDisp regiPerson = getItem(position);

			// The root of item_staff is cast to TextView, so that layout must be a single
			// TextView; its holder is kept in the view's tag for reuse.
			if (convertView == null) {
				TextView tvName = (TextView) inflater.inflate(R.layout.item_staff, null);
				viewHolder = new ViewHolder();
				viewHolder.tvName = tvName;
				convertView = tvName;
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			viewHolder.tvName.setText(regiPerson.regiPersonName);
			// The color is set on every bind, so recycled rows always get the default text color.
			viewHolder.tvName.setTextColor(getContext().getResources().getColor(R.color.default_text_color));
			return convertView;
		}

		private static class ViewHolder {
			private TextView tvName;
		}
	}
}
