/*
 * After a register check, shows a dialog that proposes a deposit or withdrawal to bring the drawer
 * to the target reserve fund. The current amount and the register person's id and name arrive
 * through the arguments. The editable fund starts at the cached register reserve fund, and the
 * requested amount is that fund minus the current amount. The requested amount is recomputed each
 * time the number-input dialog confirms a new fund. The request button hands the amount and the
 * person to the hosting RegiCheckActivity, fires the positive listener and dismisses the dialog;
 * the other button fires the negative listener and dismisses it.
 */
package com.lorbevex.pos.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lorbevex.pos.R;
import com.lorbevex.pos.model.AllMasterCache;
import com.lorbevex.pos.ui.RegiCheckActivity;
import com.lorbevex.pos.ui.widget.CommaTextView;
import com.lorbevex.pos.util.CurrencyUtil;
import com.lorbevex.pos.util.DialogUtil;
import com.lorbevex.pos.util.RegiTextUtil;

import java.math.BigDecimal;

public class AfterRegiCheckDialogFragment extends AlertDialogFragment implements NumberInputDialogFragment.Listener  {
    public static final String CURRENT_VALUE = "current_value";                 // 現在の金額
    public static final String REGI_PERSON_ID = "regi_person_id";               // レジ担当者ID
    public static final String REGI_PERSON_NAME = "regi_person_name";           // レジ担当者名

    private Button mBtnReqDw;
    private BigDecimal mCurrentValue;
    private String mRegiPersonId;
    private String mRegiPersonName;
    private CommaTextView mEdFund;
    private TextView mTvDw;
    /**
     * The value is signed. For example, a fund of 30000 with a current amount of 25000 gives 5000,
     * while a current amount of 32000 gives -2000.
     */
    private BigDecimal mReqRegiOpValue;             ///< 入出金リクエストの金額

    public static AfterRegiCheckDialogFragment newInstance(int targetId, Bundle args) {
        AfterRegiCheckDialogFragment fragment = new AfterRegiCheckDialogFragment();

        Bundle bundle = new Bundle(2);
        bundle.putInt("ARG_DIALOG_ID", targetId);
        // Keys missing from the caller's bundle are copied as 0.0 and null.
        bundle.putDouble(CURRENT_VALUE, args.getDouble(CURRENT_VALUE));
        bundle.putString(REGI_PERSON_ID, args.getString(REGI_PERSON_ID));
        bundle.putString(REGI_PERSON_NAME, args.getString(REGI_PERSON_NAME));
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // 現在の値を取得しておく
        final Bundle args = getArguments();
        // onConfirm depends on this field, so onCreateDialog must run before any input result
        // arrives.
        mCurrentValue = BigDecimal.valueOf(args.getDouble(CURRENT_VALUE));
        mRegiPersonId = args.getString(REGI_PERSON_ID);
        mRegiPersonName = args.getString(REGI_PERSON_NAME);

        setTitle(getString(R.string.regi_check_dw_dialot_title));

        LayoutInflater inflater = getActivity().getLayoutInflater();
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.fragment_dialog_after_regicheck, null);

        // 適正在高に編集用金額
        mEdFund = (CommaTextView)view.findViewById(R.id.rc_fund_value);
        // Decimal input is allowed only when the currency has digits after the decimal point.
        mEdFund.setUseDeciPoint( CurrencyUtil.getDigitsOfAfterDecimalPoint()>0 );

        mEdFund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle args = new Bundle(1);
                // Opens the price input dialog with this fragment as its target, seeded with the
                // field's current value, maximum, prefix, suffix and colors. The entered value
                // comes back through onConfirm below.
                DialogUtil.showPriceInputDialog(AfterRegiCheckDialogFragment.this, DialogUtil.DIALOG_ID_INPUT_NUMBER, getString(R.string.receiving_payment), mEdFund.getNumericValue(), mEdFund.getMaxValue(), mEdFund.getPrefix(), mEdFund.getSuffix(), mEdFund.getZeroColor(), mEdFund.getNonZeroColor(), args);
            }
        });

        // 適正在高を取得
        BigDecimal reserveFund = AllMasterCache.getRegisterData().getReserveFund();
        mEdFund.setNumericValue(reserveFund);

        // 入出金する金額
        mReqRegiOpValue = reserveFund.subtract(mCurrentValue);

        // 入出金額
        mTvDw = (TextView) view.findViewById(R.id.rc_dw_value);
        mTvDw.setText(RegiTextUtil.getAmountTextValue(mReqRegiOpValue));

        // リクエスト
        mBtnReqDw =(Button) view.findViewById(R.id.rc_request_dw);
        mBtnReqDw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 入出金を要求
                RegiCheckActivity activity = (RegiCheckActivity)getActivity();
                // The host must be a RegiCheckActivity, or this cast throws ClassCastException.
                activity.requestRegiOpHist(mReqRegiOpValue, mRegiPersonId, mRegiPersonName);

                // The listener fires before the dialog is dismissed.
                invokeOnPositiveButtonClickListener();
                getDialog().dismiss();
            }
        });

        // リクエストしない
        Button btnNonReqDw =(Button) view.findViewById(R.id.rc_not_request_dw);
        btnNonReqDw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                invokeOnNegativeButtonClickListener();
                getDialog().dismiss();
            }
        });

        setView(view);
        // Passes false as the flag that AlertDialogFragment fills from ARG_CANCELABLE.
        return createDialog(false);
    }

    @Override
    public void onConfirm(NumberInputDialogFragment dialog, int requestCode, Bundle args, final BigDecimal result) {
        // Applies the same formula as the initial setup. For example, an entry of 20000 against a
        // current amount of 25000 shows -5000.
        mEdFund.setNumericValue(result);
        mReqRegiOpValue = result.subtract(mCurrentValue);
        mTvDw.setText(RegiTextUtil.getAmountTextValue(mReqRegiOpValue));
    }

    @Override
    public void onCancel(NumberInputDialogFragment dialog, int requestCode, Bundle args) {
    }
}
