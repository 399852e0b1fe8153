/*
 * Specializes the number-entry dialog as a price pad with an upper bound, optional decimals and an
 * optional refusal of zero. newInstance packs every option into the argument bundle. onCreateView
 * reads the zero-refusal flag once the base view exists and forces the price input type. setValue
 * takes a candidate input string, normalizes it, clamps it to the maximum, updates mValue and
 * mValueStr, then enables or disables the 00, 000 and confirm keys from the result.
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

public class NumeralInputDialogFragment extends NumberInputDialogFragment
        implements DialogInterface.OnKeyListener {

    private static final String DEFAULT_PREFIX = "";
    private static final String DEFAULT_SUFFIX = "";
    private static final int DEFAULT_ZERO_COLOR = 0xFFCCCCCC;
    private static final int DEFAULT_NON_ZERO_COLOR = 0xFF555555;

    /**
     * This short form uses the default prefix, suffix and colors and no extra arguments bundle.
     * The listener is set on the instance rather than stored in the arguments.
     */
    public static NumeralInputDialogFragment newInstance(int what,  String title,  Number value,
             Number maxValue, boolean useDeci, boolean isDenialZero,Listener listener) {
        NumeralInputDialogFragment instance = newInstance(what, title, value, maxValue, DEFAULT_PREFIX,
                DEFAULT_SUFFIX, DEFAULT_ZERO_COLOR, DEFAULT_NON_ZERO_COLOR, useDeci,isDenialZero, null);
        instance.setListener(listener);
        return instance;
    }

    public static NumeralInputDialogFragment newInstance(int what,  String title,  Number value,
                                                         Number maxValue,  String prefix,  String suffix, int zeroColor,
                                                         int nonZeroColor,  boolean useDeci, boolean isDenialZero, Bundle arguments) {
        NumeralInputDialogFragment instance = new NumeralInputDialogFragment();
        Debug.log("arg maxValue = "+maxValue);
        Bundle dargs = new Bundle();
        dargs.putInt("ARG_DIALOG_ID", what);
        dargs.putString("ARG_TITLE", title);
        // A price pad: as a count pad the base class would turn a zero value into one.
        dargs.putBoolean("ARG_IS_INPUT_TYPE_COUNT", false);
        dargs.putBoolean("ARG_USE_DECI", useDeci);
        // With useDeci the value and maximum are stored as doubles; otherwise they are stored as
        // longs, which drops any fraction, so a maxValue of 99.9 becomes 99. Both must be
        // non-null, since they are unboxed here.
        if(useDeci){
            dargs.putDouble("ARG_VALUE", value.doubleValue());
            dargs.putDouble("ARG_MAX_VALUE", maxValue.doubleValue());
        }else{
            dargs.putLong("ARG_VALUE", value.longValue());
            dargs.putLong("ARG_MAX_VALUE", maxValue.longValue());
        }
        dargs.putString("ARG_PREFIX", prefix);
        dargs.putString("ARG_SUFFIX", suffix);
        dargs.putInt("ARG_ZERO_COLOR", zeroColor);
        dargs.putInt("ARG_NON_ZERO_COLOR", nonZeroColor);
        dargs.putBoolean("ARG_IS_DENIAL_ZERO",isDenialZero);
        dargs.putBundle("ARG_ARGUMENTS", arguments);
        instance.setArguments(dargs);
        return instance;
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        Debug.log("mMaxValue = "+mMaxValue);
        // The flag is read after super.onCreateView has built the view. With zero refused, the
        // dialog opens with confirm disabled until setValue accepts a non-zero value.
        isDenialZero = getArguments().getBoolean("ARG_IS_DENIAL_ZERO");
        if(isDenialZero){
            //値変更時点でOKボタン無効
            confirmButton.setBackgroundColor(getActivity().getResources().getColor(R.color.enter_button_desable_bg));
            confirmButton.setTextColor(getActivity().getResources().getColor(R.color.enter_button_desable_text));
            confirmButton.setEnabled(false);
        }
        mInputType = NumberInputDialogFragment.InputType.PRICE;
        return view;
    }

    @Override
    protected void setValue(String s) {
        Debug.log("setValue called:" + s);
        String deci = String.valueOf(AllMasterCache.getStoreBaseInfoData().getCurrencyDeciSeparator()); //小数点文字

        // Input with more than two digits after the separator, as counted by
        // lengthOfAfterDecimalPoint, is dropped and the current value kept.
        if (RegiTextUtil.lengthOfAfterDecimalPoint(deci, s) > 2) {
            return;
        }

        // Normalizes the start of the string: "005" becomes "05", and a lone separator such as "."
        // becomes "0.".
        if (s.startsWith("00")) {
            s = s.replaceFirst("00", "0");
        } else if (s.equals(deci)) {
            s = "0" + s;
        }
        BigDecimal value = CurrencyUtil.parseDouble(s);

        // With the non-zero flag, a zero result is raised to one and the 0 key is disabled.
        if (mNonZeroFlag) {
            if (value.compareTo(BigDecimal.ZERO)==0) {
                value = BigDecimal.ONE;
                mBtn0.setEnabled(false);
            } else {
                mBtn0.setEnabled(true);
            }
        }

        // Input from 0 to mMaxValue is accepted. If getDigitsOfAfterDecimalPoint gives 2, "1.234"
        // has its separator at index 1 and is cut to its first 4 characters, "1.23", then parsed
        // again.
        if (value.compareTo(BigDecimal.ZERO) >= 0 && value.compareTo(BigDecimal.valueOf(mMaxValue)) <= 0) {
            int deciSeparatorIndex = s.indexOf(deci);
            // 指定数以上は切り捨てる
            if (deciSeparatorIndex > 0) {
                s = s.substring(0, Math.min(deciSeparatorIndex + CurrencyUtil.getDigitsOfAfterDecimalPoint() + 1, s.length()));
                value = CurrencyUtil.parseDouble(s);
            }

            // Drops a leading zero once the value reaches one and the previous string began with
            // "0": a previous "0" and an input of "05" give "5".
            if (value.compareTo(BigDecimal.ONE) >= 0 && mValueStr.startsWith("0")) {
                s = s.substring(1);
            }
            mValueStr = s;
            mValue = value;
        } else if (value.compareTo(BigDecimal.valueOf(mMaxValue)) > 0) {
            mValueStr = RegiTextUtil.getCommaSeparatedValue(Double.valueOf(mMaxValue));
            if (!mUseDeci) {
                int decimalPoint = mValueStr.indexOf(".");
                if (decimalPoint > 0) {
                    mValueStr = mValueStr.substring(0, decimalPoint);
                }
            }
            mValue = BigDecimal.valueOf(mMaxValue);
        } else if(mValue ==null){
            mValueStr = "";
            mValue = BigDecimal.ZERO;
        }

        Debug.log("mValue:" + mValue.toString() + ", max:" + mMaxValue + ", str:" + mValueStr);

        // 0ボタンの表示切り替え
        int diffLength = String.valueOf((long)mMaxValue).length() - String.valueOf(mValue.longValue()).length();

            // diffLength is how many more integer digits the maximum has than the value. Max 99999
            // and value 123 give 2, which disables 000 but keeps 00; 1 or less disables both. Both
            // keys are re-enabled first so an earlier disable does not stick.
            mBtn000.setEnabled(true);
            mBtn00.setEnabled(true);
        if (diffLength <= 2) {
            mBtn000.setEnabled(false);
            if (diffLength <= 1) {
                mBtn00.setEnabled(false);
            }
        }

        if (mValueStr.contains(mDeciSeparator)) {
            mBtn00.setEnabled(false);
            mBtn000.setEnabled(false);
        }

        setText();
        mIsAllCleared = false;
        setConfirmButtonEnable();
    }

    /**
     * OKボタン制御
     */
    private void setConfirmButtonEnable(){
        // Confirm is disabled only when zero is refused and the value is zero or the string is
        // exactly "0."; any other state restores the enabled background and white text.
        if(isDenialZero&&(mValue.compareTo(BigDecimal.ZERO)==0||mValueStr.equals("0."))){
            //値変更時点でOKボタン無効
            confirmButton.setBackgroundColor(getActivity().getResources().getColor(R.color.enter_button_desable_bg));
            confirmButton.setTextColor(getActivity().getResources().getColor(R.color.enter_button_desable_text));
            confirmButton.setEnabled(false);
        }else{
            //値変更時点でOKボタン有効
            confirmButton.setBackgroundResource(R.drawable.btn_amount_plus);
            confirmButton.setTextColor(Color.WHITE);
            confirmButton.setEnabled(true);
        }
    }
}
