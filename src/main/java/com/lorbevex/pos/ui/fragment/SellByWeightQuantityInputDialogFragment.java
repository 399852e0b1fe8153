/*
 * Number pad dialog for a quantity sold by weight, with decimals always allowed. newInstance packs
 * the limits into arguments, and onCreateView reads them back before it pushes the start value
 * through setValue. Each keypad edit arrives at setValue. That method normalises the text, clamps
 * it to the range zero to max, and limits the fraction digits. It then updates mValueStr and
 * mValue, turns the 00/000 keys on or off by the integer digits still allowed, redraws the value
 * with setText, and enables or disables confirm.
 */
package com.lorbevex.pos.ui.fragment;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorbevex.pos.R;
import com.lorbevex.pos.model.AllMasterCache;
import com.lorbevex.pos.util.CurrencyUtil;
import com.lorbevex.pos.util.Debug;
import com.lorbevex.pos.util.RegiTextUtil;

import java.math.BigDecimal;

/**
 * 数値入力のダイアログ
 */
@SuppressWarnings("unused")
public class SellByWeightQuantityInputDialogFragment extends NumberInputDialogFragment
                                                     implements DialogInterface.OnKeyListener{

    /**
     * The empty public constructor lets the framework recreate the fragment. All state comes from
     * the arguments.
     */
    public SellByWeightQuantityInputDialogFragment() {}
    public static SellByWeightQuantityInputDialogFragment newInstance(int dialogId,
                                         String title,
                                         Number value,
                                         Number maxValue,
                                         int zeroColor,
                                         int nonZeroColor,
                                         boolean isDenialZero,
                                         Bundle arguments) {
        SellByWeightQuantityInputDialogFragment fragment = new SellByWeightQuantityInputDialogFragment();
        Debug.log("arg maxValue = " + maxValue);
        Bundle args = new Bundle();
        args.putInt(ARG_DIALOG_ID, dialogId);
        args.putString(ARG_TITLE, title);
        // value and maxValue must not be null, since doubleValue is called on both.
        args.putDouble(ARG_VALUE, value.doubleValue());
        args.putDouble(ARG_MAX_VALUE, maxValue.doubleValue());
        // Decimal input is always switched on for weight quantities.
        args.putBoolean(ARG_USE_DECI, true);
        args.putInt(ARG_ZERO_COLOR, zeroColor);
        args.putInt(ARG_NON_ZERO_COLOR, nonZeroColor);
        args.putBoolean(ARG_IS_DENIAL_ZERO, isDenialZero);
        args.putBundle(ARG_ARGUMENTS, arguments);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass builds the view first, so confirmButton and the keypad buttons exist
        // before they are used below.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        Debug.log("mMaxValue = " + mMaxValue);
        Bundle args = getArguments();
        // When zero is denied, confirm starts disabled. setValue turns it back on once a non-zero
        // value is entered.
        isDenialZero = args.getBoolean(ARG_IS_DENIAL_ZERO);
        if (isDenialZero) {
            confirmButton.setBackgroundColor(getActivity().getResources().getColor(R.color.enter_button_desable_bg));
            confirmButton.setTextColor(getActivity().getResources().getColor(R.color.enter_button_desable_text));
            confirmButton.setEnabled(false);
        }

        // With no max in the arguments, the limit falls back to Long.MAX_VALUE.
        mMaxValue = args.getDouble(ARG_MAX_VALUE, Long.MAX_VALUE);
        double value = args.getDouble(ARG_VALUE, 0D);
        // A zero start value is shown as "0". Any other value is formatted by RegiTextUtil before
        // it is parsed again in setValue.
        mValueStr = value == 0D ? "0" : RegiTextUtil.getCommaSeparatedValue(Double.valueOf(value));
        setValue(mValueStr);
        return view;
    }

    @Override
    protected void setValue(String value) {
        Debug.log("setValue called:" + value);
        // The store's decimal separator drives the checks below, but the fraction-length check and
        // split work on a literal ".".
        String decimalSeparator =  String.valueOf(AllMasterCache.getStoreBaseInfoData().getCurrencyDeciSeparator());
        // Leading zeros collapse one step at a time, for example "005" becomes "05".
        if (value.startsWith("00")) {
            value = value.replaceFirst("00", "0");
        } else if (value.equals(decimalSeparator)) {
            // A lone separator becomes "0.", so typing the separator first still starts a number.
            value = "0" + value;
        } else if (isAfterDecimalPointLengthOver(value)) {
            // Two or more fraction digits are cut to exactly two, for example "1.234" becomes
            // "1.23".
            String[] parts = value.split("\\.");
            value = parts[0] + "." + parts[1].substring(0, 2);
        }

        BigDecimal decimalValue = CurrencyUtil.parseDouble(value);
        // Values from zero to max inclusive are accepted. Larger values are clamped to max. A
        // negative value keeps the previous value, unless none exists yet.
        if (decimalValue.compareTo(BigDecimal.ZERO) >= 0 && decimalValue.compareTo(BigDecimal.valueOf(mMaxValue)) <= 0) {
            // 存在する小数点
            int decimalPos = value.indexOf(decimalSeparator);

            // 設定した小数点の位置以降切り捨て (小数点表記自身の分も+1)
            if(decimalPos > 0) {
                int offset = CurrencyUtil.getDigitsOfAfterDecimalPoint();
                // The +1 keeps the separator itself. For example, with one allowed fraction digit,
                // "12.34" has its separator at index 2, and the cut at index 4 gives "12.3".
                int decimalTruncatePos = decimalPos + offset + 1;
                // The cut is capped at the string length, so "12." with two allowed digits stays
                // "12.".
                decimalTruncatePos = Math.min(decimalTruncatePos, value.length());
                value = value.substring(0, decimalTruncatePos);
                decimalValue = CurrencyUtil.parseDouble(value);
            }

            // This checks the previous mValueStr, not the new text. If the old text was "0" and
            // the new text "05" gives 5, the leading "0" is dropped and "5" remains.
            if(decimalValue.compareTo(BigDecimal.ONE) >= 0 && mValueStr.startsWith("0")){
                // 最初の桁が“0”の場合、削除する
                value = value.substring(1);
            }
            mValueStr = value;
            mValue = decimalValue;
        } else if (decimalValue.compareTo(BigDecimal.valueOf(mMaxValue)) > 0) {
            // When over the limit, the shown text is max without trailing zeros, for example 99.50
            // becomes "99.5".
            mValue = BigDecimal.valueOf(mMaxValue);
            mValueStr = BigDecimal.valueOf(mMaxValue).stripTrailingZeros().toPlainString();
        } else if (mValue == null) {
            // This happens only when input is rejected before any value exists, which leaves an
            // empty display and a value of zero.
            mValueStr = "";
            mValue = BigDecimal.ZERO;
        }
        Debug.log("mValue:" + mValue.toString() + ", max:" + mMaxValue + ", str:" + mValueStr);
        // diff is how many more integer digits max allows than the current value has. For example,
        // max 9999 and value 12 give diff 2, which disables 000 but keeps 00. Value 123 gives diff
        // 1 and disables both.
        int diff = String.valueOf((long) mMaxValue).length() - String.valueOf(mValue.longValue()).length();
        mBtn000.setEnabled(true);
        mBtn00.setEnabled(true);
        if (diff <= 2) {
            mBtn000.setEnabled(false);
            if (diff <= 1) {
                mBtn00.setEnabled(false);
            }
        }
        // Once a separator is typed, 00 and 000 are off whatever the digit room.
        if (mValueStr.contains(mDeciSeparator)) {
            // 小数点があれば00 000は無効
            mBtn00.setEnabled(false);
            mBtn000.setEnabled(false);
        }
        setText();
        // Marks the pad as holding input again after any all-clear.
        mIsAllCleared = false;

        setConfirmButtonEnable();
    }

    @Override
    protected void setText() {
        // The colour switches on the numeric value, so "0." still shows in the zero colour.
        if (mValue.compareTo(BigDecimal.ZERO) == 0) {
            valueTextView.setTextColor(mZeroColor);
        } else {
            valueTextView.setTextColor(mNonZeroColor);
        }
        // 値の数量部分の桁区切り
        StringBuilder buff = new StringBuilder(
                RegiTextUtil.getCommaSeparatedValue(Long.valueOf(mValue.longValue())));

        // 小数点以下
        if (mValueStr.contains(mDeciSeparator)) {
            // Fraction digits are copied from the typed text, not from mValue, so a trailing
            // separator ("12.") or trailing zeros stay visible.
            buff.append(mValueStr.substring(mValueStr.indexOf(mDeciSeparator)));
        }
        // The text shown is the integer part of mValue as formatted by RegiTextUtil, followed by
        // the separator and fraction as typed.
        valueTextView.setText(buff.toString());
    }

    private void setConfirmButtonEnable() {
        // "0." is treated as zero too, so confirm stays off while only the separator has been
        // added.
        if (isDenialZero && (mValue.compareTo(BigDecimal.ZERO) == 0 || mValueStr.equals("0."))) {
            confirmButton.setBackgroundColor(getActivity().getResources().getColor(R.color.enter_button_desable_bg));
            confirmButton.setTextColor(getActivity().getResources().getColor(R.color.enter_button_desable_text));
            confirmButton.setEnabled(false);
        } else {
            // The enabled look is set here each time, replacing the disabled colours set above or
            // in onCreateView.
            confirmButton.setBackgroundResource(R.drawable.btn_amount_plus);
            confirmButton.setTextColor(Color.WHITE);
            confirmButton.setEnabled(true);
        }
    }

    /**
     * 小数点以下の桁数が2以上？
     */
    private boolean isAfterDecimalPointLengthOver(String value){
        //小数点以下ない場合
        if(!value.contains(".")){
            // Text with no "." has no fraction to measure.
            return false;
        }
        //小数点前の数値だけ？
        if(value.split("\\.").length <2){
            // For "5.", split drops the empty trailing part and returns one element, so the check
            // is false. For ".5", there are two parts but only one fraction digit.
            return false;
        }

        //小数点以下の桁数
        return value.split("\\.")[1].length() >=2;
    }
}
