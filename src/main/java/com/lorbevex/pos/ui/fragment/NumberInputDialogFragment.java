/*
 * A numeric keypad dialog with two modes. In the general mode, built by the multi-argument
 * newInstance, it edits one number whose limit, colors, prefix and suffix come from the arguments
 * Bundle, and it reports the result or a cancel through a Listener found by getListener. In the
 * amount-direct mode, built from a store id, it edits a price and a count in two tappable fields,
 * and on confirm it hands a new OrderData to the host activity. Each key press goes through
 * onButtonClick into append, del or ac, which call setValue to check, limit and store the typed
 * text in mValueStr and mValue, and then setText to draw it. setButtonEnable then decides whether
 * the 00 and 000 keys stay usable.
 */
package com.lorbevex.pos.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Setter;
import butterknife.Unbinder;
import butterknife.ViewCollections;

import com.lorbevex.pos.R;
import com.lorbevex.pos.app.AirRegiApplication;
import com.lorbevex.pos.io.dto.OrderData;
import com.lorbevex.pos.model.AllMasterCache;
import com.lorbevex.pos.util.CurrencyUtil;
import com.lorbevex.pos.util.RegiTextUtil;
import com.lorbevex.pos.util.TimeUtil;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.List;

public class NumberInputDialogFragment extends DialogFragment implements DialogInterface.OnKeyListener {

    /**
     * Key in the extra arguments Bundle. When its boolean is true, the value may not be zero:
     * setValue turns zero into one, and the 0 and 00 keys start disabled.
     */
    public static final String DIALOG_ARG_ZERO_NON_INPUT = "DIALOG_ARG_ZERO_INPUT_NUM";
    /**
     * Sentinel held by mPriceValue and mCountValue until initializeValue gives them their starting
     * values.
     */
    private static final int NOT_INITIALIZE_VALUE = -1;
    private static final String ARGS_VIS_STORE_ID = "vis_store_id";
    /**
     * Lowest starting values in amount-direct mode: a price starts at 0 and a count at 1.
     */
    private static final int MIN_PRICE = 0;
    private static final int MIN_COUNT = 1;

    protected static final String ARG_DIALOG_ID = "ARG_DIALOG_ID";
    protected static final String ARG_ARGUMENTS = "ARG_ARGUMENTS";
    protected static final String ARG_TITLE = "ARG_TITLE";
    protected static final String ARG_IS_INPUT_TYPE_COUNT = "ARG_IS_INPUT_TYPE_COUNT";
    protected static final String ARG_USE_DECI = "ARG_USE_DECI";
    protected static final String ARG_VALUE = "ARG_VALUE";
    protected static final String ARG_PREFIX = "ARG_PREFIX";
    protected static final String ARG_SUFFIX = "ARG_SUFFIX";
    protected static final String ARG_NON_ZERO_COLOR = "ARG_NON_ZERO_COLOR";
    protected static final String ARG_ZERO_COLOR = "ARG_ZERO_COLOR";
    protected static final String ARG_MAX_VALUE = "ARG_MAX_VALUE";
    protected static final String DIALOG_ARG_BTN_TYPE = "DIALOG_ARG_BTN_TYPE";
    protected static final String ARG_IS_DENIAL_ZERO = "ARG_IS_DENIAL_ZERO";
    private static final int NOTHING_STRING_ID = 0; // if nothing string id, pass this.

    /**
     * Per-field limits and labels for the amount-direct mode. The constants are enum singletons,
     * so prefix, suffix and isClear are shared by every dialog instance in the process. maxValue
     * is read from AirRegiApplication once, when the enum is first loaded.
     */
    protected enum InputType {
        PRICE(AirRegiApplication.getMaxPrice(), MIN_PRICE, NOTHING_STRING_ID, NOTHING_STRING_ID),
        COUNT(AirRegiApplication.getMaxCount(), MIN_COUNT, NOTHING_STRING_ID, NOTHING_STRING_ID);

        private int maxValue;
        private int minValue;
        private int prefixId;
        private int suffixId;
        protected String prefix;
        protected String suffix;
        /**
         * When true in amount-direct mode, the next key replaces the field's value instead of
         * extending it. ac and changeTextViewSettings set it, and append clears it.
         */
        protected boolean isClear = false;

        InputType(int maxValue, int minValue, int prefixId, int suffixId) {
            this.maxValue = maxValue;
            this.minValue = minValue;
            this.prefixId = prefixId;
            this.suffixId = suffixId;
            this.prefix = "";
            this.suffix = "";
        }

        /**
         * 初期化
         *
         * @param context context.
         */
        public static void initialize(Context context) {
            // Only ids other than NOTHING_STRING_ID are resolved, so a type without a resource
            // keeps the empty string set in the constructor.
            for (InputType type : InputType.values()) {
                if (type.prefixId != NOTHING_STRING_ID) {
                    type.prefix = context.getString(type.prefixId);
                }
                if (type.suffixId != NOTHING_STRING_ID) {
                    type.suffix = context.getString(type.suffixId);
                }
            }
        }
    }

    /**
     * The host activity implements this to receive the order built in amount-direct mode. confirm
     * skips the call when the activity does not implement it.
     */
    public interface AmountDirectInputFragmentListener {
        /**
         * 金額・個数直接入力の完了ハンドラ
         *
         * @param orderData 注文オブジェクト
         */
        void onClickConfirm(OrderData orderData);
    }

    /**
     * Callbacks for the general mode, resolved by getListener. id and arguments are the values
     * given to newInstance, so one listener can tell several dialogs apart.
     */
    public interface Listener {
        /**
         * 値決定時のコールバック。
         *
         * @param f         呼び出し元フラグメント。
         * @param id        ダイアログ ID。
         * @param arguments 引数 Bundle。
         * @param value     設定された値。
         */
        void onConfirm(NumberInputDialogFragment f, int id, Bundle arguments, BigDecimal value);

        /**
         * キャンセル時のコールバック。
         *
         * @param f         呼び出し元フラグメント。
         * @param id        ダイアログ ID。
         * @param arguments 引数 Bundle。
         */
        void onCancel(NumberInputDialogFragment f, int id, Bundle arguments);
    }


    private Unbinder unbinder;
    @BindView(R.id.tv_dialog_input_number_value)
    TextView valueTextView;
    @BindView(R.id.amount_direct_price_value)
    TextView mPriceValueText;

    @BindView(R.id.amount_direct_count_value)
    TextView mCountValueText;

    @BindView(R.id.btn_dialog_input_number_dot)
    Button mBtnDot;

    @BindView(R.id.btn_dialog_input_number_00)
    Button mBtn00;

    @BindView(R.id.btn_dialog_input_number_000)
    Button mBtn000;

    @BindView(R.id.btn_dialog_input_number_0)
    Button mBtn0;

    /**
     * The 00 and 000 keys as one group, so setValue can switch both at once through the ENABLED
     * setter.
     */
    @BindViews({R.id.btn_dialog_input_number_00, R.id.btn_dialog_input_number_000})
    List<Button> btn0s;

    @BindView(R.id.btn_dialog_input_number_confirm)
    Button confirmButton;


    protected String mPrefix;
    protected String mSuffix;
    protected int mNonZeroColor;
    protected int mZeroColor;
    /**
     * The raw typed text, which may contain the decimal separator. mValue is its parsed and
     * limited number, and setValue keeps the two in step.
     */
    protected String mValueStr;
    protected BigDecimal mValue;
    protected boolean mUseDeci;
    protected String mDeciSeparator;
    /**
     * Upper bound for the general mode; setValue keeps values strictly below it. It is never set
     * in amount-direct mode, which limits through InputType.maxValue.
     */
    protected double mMaxValue;
    /**
     * The last price and count in amount-direct mode, copied from mValue by setText. The two
     * strings are the texts drawn in the fields.
     */
    protected BigDecimal mPriceValue = BigDecimal.valueOf(NOT_INITIALIZE_VALUE);
    protected BigDecimal mCountValue = BigDecimal.valueOf(NOT_INITIALIZE_VALUE);
    protected String mPriceValueStr = "0";
    protected String mCountValueStr = "0";

    protected boolean isDenialZero;
    protected boolean mNonZeroFlag;
    /**
     * True while a positive starting value is shown untouched. The first append then replaces that
     * value instead of extending it.
     */
    protected boolean mNotEdited;

    private boolean isAmountDirectInputDialog = false;
    private Listener listener;
    protected InputType mInputType = InputType.COUNT;
    /**
     * Set once the dialog reports dismissal. After that, confirm and cancel no longer call the
     * Listener.
     */
    private boolean mDismissed;
    /**
     * Set by ac in the general mode so that the next setValue disables 00 and 000. setValue resets
     * it at the end of that pass.
     */
    public boolean mIsAllCleared;

    /**
     * ダイアログを生成する。
     *
     * @param id           コールバック時に区別するための ID。
     * @param title        入力値のタイトル。
     * @param isCount      入力種別。true の場合は個数、false の場合は価格として扱う。
     * @param value        初期値。この値が Double の場合は小数点入力が可能となる。
     * @param maxValue     最大値 minは0固定。
     * @param prefix       オプションのプレフィクス。
     * @param suffix       オプションのサフィックス。
     * @param zeroColor    ゼロ値表示色。
     * @param nonZeroColor 非ゼロ値表示色。
     * @param arguments    オプションの追加データ。
     * @return DialogFragment.
     */
    public static NumberInputDialogFragment newInstance(int id, String title, boolean isCount,
                                                        Number value, Number maxValue,
                                                        String prefix, String suffix,
                                                        int zeroColor,
                                                        int nonZeroColor,
                                                        Bundle arguments) {
        NumberInputDialogFragment f = new NumberInputDialogFragment();
        // Decimal input follows the boxed type of value. A Double such as 1.5 stores value and max
        // as doubles and shows the dot key. An Integer or Long such as 100 stores both as longs
        // and hides the dot key.
        boolean useDeci = value instanceof Double;
        Bundle args = new Bundle(10);
        args.putInt(ARG_DIALOG_ID, id);
        args.putString(ARG_TITLE, title);
        args.putBoolean(ARG_IS_INPUT_TYPE_COUNT, isCount);
        args.putBoolean(ARG_USE_DECI, useDeci);
        if (useDeci) {
            args.putDouble(ARG_VALUE, value.doubleValue());
            args.putDouble(ARG_MAX_VALUE, maxValue.doubleValue());
        } else {
            args.putLong(ARG_VALUE, value.longValue());
            args.putLong(ARG_MAX_VALUE, maxValue.longValue());
        }
        args.putString(ARG_PREFIX, prefix);
        args.putString(ARG_SUFFIX, suffix);
        args.putInt(ARG_ZERO_COLOR, zeroColor);
        args.putInt(ARG_NON_ZERO_COLOR, nonZeroColor);
        // Handed back unchanged in the Listener callbacks. It may also carry
        // DIALOG_ARG_ZERO_NON_INPUT or DIALOG_ARG_BTN_TYPE, which this class reads.
        args.putBundle(ARG_ARGUMENTS, arguments);

        f.setArguments(args);

        return f;
    }

    /**
     * アマウントダイレクトの入力画面を生成する。
     *
     * @param visStoreId 店舗UID
     * @return DialogFragment.
     */
    public static NumberInputDialogFragment newInstance(String visStoreId) {
        NumberInputDialogFragment f = new NumberInputDialogFragment();
        Bundle args = new Bundle();
        // createOrderData reads this id back when it builds the order.
        args.putString(ARGS_VIS_STORE_ID, visStoreId);
        f.setArguments(args);
        // This flag is set on the instance here and restored from the store id in the arguments
        // Bundle when the view is created.
        f.isAmountDirectInputDialog = true;
        return f;
    }

    @OnClick({
            R.id.btn_dialog_input_number_del, R.id.btn_dialog_input_number_ac,
            R.id.btn_dialog_input_number_dot, R.id.btn_dialog_input_number_00,
            R.id.btn_dialog_input_number_000,
            R.id.btn_dialog_input_number_0, R.id.btn_dialog_input_number_1,
            R.id.btn_dialog_input_number_2, R.id.btn_dialog_input_number_3,
            R.id.btn_dialog_input_number_4, R.id.btn_dialog_input_number_5,
            R.id.btn_dialog_input_number_6, R.id.btn_dialog_input_number_7,
            R.id.btn_dialog_input_number_8, R.id.btn_dialog_input_number_9,
            R.id.btn_dialog_input_number_confirm, R.id.btn_dialog_input_number_cancel,
            R.id.amount_direct_price_value, R.id.amount_direct_count_value,
    })
    public void onButtonClick(View view) {
        // When the extra arguments hold DIALOG_ARG_BTN_TYPE, both colors are overwritten on every
        // click. The value is then drawn in the payment label color whether or not it is zero.
        Bundle arguments = getArguments().getBundle(ARG_ARGUMENTS);
        if (null != arguments && null != arguments.getSerializable(DIALOG_ARG_BTN_TYPE)) {
            mNonZeroColor = mZeroColor = getResources().getColor(R.color.payment_method_label_color);
        }
        switch (view.getId()) {
            case R.id.btn_dialog_input_number_del:
                del();
                setButtonEnable(getDiffLength());
                break;
            case R.id.btn_dialog_input_number_ac:
                ac();
                break;
            case R.id.btn_dialog_input_number_dot:
                // Only one separator is accepted, and only when decimals are enabled. Once it is
                // typed, 00 and 000 are disabled, because setValue caps fraction digits at two.
                if (mUseDeci && !(mValueStr.contains(mDeciSeparator))) {
                    append(mDeciSeparator);
                    mBtn00.setEnabled(false);
                    mBtn000.setEnabled(false);
                }
                break;
            case R.id.btn_dialog_input_number_00:
                // Right after a clear or a field switch in amount-direct mode, 00 and 000 enter a
                // single 0, which replaces the field's value.
                if (isAmountDirectInputDialog && mInputType.isClear) {
                    append("0");
                } else {
                    append("00");
                }
                break;
            case R.id.btn_dialog_input_number_000:
                if (isAmountDirectInputDialog && mInputType.isClear) {
                    append("0");
                } else {
                    append("000");
                }
                break;
            case R.id.btn_dialog_input_number_0:
                // In the same state the 0 key does nothing. The cleared default (0 for price, 1
                // for count) stays, and isClear remains set.
                if (isAmountDirectInputDialog && mInputType.isClear) {
                    break;
                }
                append(String.valueOf(0));
                break;
            case R.id.btn_dialog_input_number_1:
                append(String.valueOf(1));
                break;
            case R.id.btn_dialog_input_number_2:
                append(String.valueOf(2));
                break;
            case R.id.btn_dialog_input_number_3:
                append(String.valueOf(3));
                break;
            case R.id.btn_dialog_input_number_4:
                append(String.valueOf(4));
                break;
            case R.id.btn_dialog_input_number_5:
                append(String.valueOf(5));
                break;
            case R.id.btn_dialog_input_number_6:
                append(String.valueOf(6));
                break;
            case R.id.btn_dialog_input_number_7:
                append(String.valueOf(7));
                break;
            case R.id.btn_dialog_input_number_8:
                append(String.valueOf(8));
                break;
            case R.id.btn_dialog_input_number_9:
                append(String.valueOf(9));
                break;
            case R.id.btn_dialog_input_number_confirm:
                confirm();
                break;
            case R.id.btn_dialog_input_number_cancel:
                cancel();
                break;
            // Tapping the price or the count field switches which of the two values the keypad
            // edits.
            case R.id.amount_direct_price_value:
                setInputTypePrice();
                break;
            case R.id.amount_direct_count_value:
                setInputTypeCount();
                break;
            default:
                break;
        }
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Set here because onCreateDialog runs before onCreateView, where setValue and
        // setButtonEnable already compare text against the separator.
        mDeciSeparator = String.valueOf(CurrencyUtil.getDeciSeparator());
        Dialog dialog = new Dialog(getActivity(), R.style.NoTitleDialog);
        dialog.setOnKeyListener(this);
        setCancelable(true);
        // Back and touches outside the dialog cancel it, which reaches cancel() through onCancel.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_dialog_input_number, null, false);
        unbinder = ButterKnife.bind(this, rootView);

        if (getArguments() != null && getArguments().containsKey(ARGS_VIS_STORE_ID)) {
            isAmountDirectInputDialog = true;
        }
        if (isAmountDirectInputDialog) {
            // Amount-direct mode shows the two-field layout and hides the single-value one.
            rootView.findViewById(R.id.layout_input_number_area).setVisibility(View.GONE);
            rootView.findViewById(R.id.layout_input_number_and_count_area).setVisibility(View.VISIBLE);
            // 初期表示 価格が選択
            mBtnDot.setText(String.valueOf(AllMasterCache.getStoreBaseInfoData().getCurrencyDeciSeparator()));
            // The prefix and suffix strings are loaded before initializeValue draws the fields
            // with them.
            InputType.initialize(getActivity());
            initializeValue();
        } else {
            Bundle arguments = getArguments();
            // A missing flag counts as COUNT. The type steers getDiffLength, and setButtonEnable
            // forces a zero count to one.
            mInputType = arguments.getBoolean(ARG_IS_INPUT_TYPE_COUNT, true) ? InputType.COUNT : InputType.PRICE;
            mPrefix = arguments.getString(ARG_PREFIX, "");
            mSuffix = arguments.getString(ARG_SUFFIX, "");
            mNonZeroColor = arguments.getInt(ARG_NON_ZERO_COLOR, Color.BLUE);
            mZeroColor = arguments.getInt(ARG_ZERO_COLOR, Color.BLACK);

            TextView tv = (TextView) rootView.findViewById(R.id.tv_dialog_input_number_title);
            tv.setText(arguments.getString(ARG_TITLE, ""));
            mUseDeci = arguments.getBoolean(ARG_USE_DECI, false);
            mBtnDot.setVisibility(mUseDeci ? View.VISIBLE : View.GONE);
            if (mUseDeci) {
                // A missing maximum falls back to Long.MAX_VALUE.
                mMaxValue = arguments.getDouble(ARG_MAX_VALUE, Long.MAX_VALUE);
                mBtnDot.setText(String.valueOf(AllMasterCache.getStoreBaseInfoData().getCurrencyDeciSeparator()));
                double value = arguments.getDouble(ARG_VALUE, 0.0);
                // A zero start is shown as plain "0" instead of being formatted.
                mValueStr = value == 0.0 ? "0" : RegiTextUtil.getCommaSeparatedValue(value);
            } else {
                mMaxValue = arguments.getLong(ARG_MAX_VALUE, Long.MAX_VALUE);
                long value = arguments.getLong(ARG_VALUE, 0L);
                mValueStr = RegiTextUtil.getCommaSeparatedValue(value);
            }

            Bundle dialogArgs = getArguments().getBundle(ARG_ARGUMENTS);
            if (null != dialogArgs) {
                mNonZeroFlag = dialogArgs.getBoolean(DIALOG_ARG_ZERO_NON_INPUT, false);
            }
            //キー入力前から０以外ならば入力前の値を残しておく
            setValue(mValueStr);
            // Only positive starting values are kept for replacement. A zero start is simply
            // extended: "0" followed by 5 becomes "5" through setValue's leading-zero rule.
            if (mValue.compareTo(BigDecimal.ZERO) > 0) {
                mNotEdited = true;
            }
            int diffLength = getDiffLength();
            setButtonEnable(diffLength);
            // The 0 and 00 keys are disabled after setButtonEnable, so that call cannot re-enable
            // them.
            if (mNonZeroFlag) {
                mBtn0.setEnabled(false);
                mBtn00.setEnabled(false);
            }
        }
        return rootView;
    }

    /**
     * 各種、浮動小数点の初期化を行う。
     */
    private void initializeValue() {
        // The dot key and decimal parsing depend on the currency having fractional digits, not on
        // any argument.
        mUseDeci = CurrencyUtil.getDigitsOfAfterDecimalPoint() > 0;
        mDeciSeparator = String.valueOf(CurrencyUtil.getDeciSeparator());
        mValueStr = "0";
        mInputType = InputType.PRICE;
        mBtnDot.setVisibility(mUseDeci ? View.VISIBLE : View.GONE);
        changeTextViewSettings(mInputType);
        // Only a sentinel is replaced, so values already entered survive when the view is created
        // again for the same fragment instance.
        if (mPriceValue.compareTo(BigDecimal.valueOf(NOT_INITIALIZE_VALUE)) == 0) {
            mPriceValue = BigDecimal.valueOf(InputType.PRICE.minValue);
            mPriceValueStr = String.valueOf(0);
        }
        if (mCountValue.compareTo(BigDecimal.valueOf(NOT_INITIALIZE_VALUE)) == 0) {
            mCountValue = BigDecimal.valueOf(InputType.COUNT.minValue);
            mCountValueStr = String.valueOf(1);
        }
        // setText redraws both fields: the price from this value and the count from mCountValue.
        setValue(mPriceValueStr);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        mDismissed = true;
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        // Outside touches and the dialog's own back handling arrive here, so the listener gets the
        // same onCancel as from the cancel key.
        cancel();
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    cancel();
                }
                break;
            default:
                break;
        }
        // Returning false leaves the back key to the dialog's default handling after cancel() has
        // run.
        return false;
    }

    protected void confirm() {
        if (isAmountDirectInputDialog) {
            // In amount-direct mode only the activity can receive the result. If it does not
            // implement the interface, the dialog still closes without reporting.
            if (getActivity() instanceof AmountDirectInputFragmentListener) {
                OrderData orderData = createOrderData(mPriceValue, mCountValue);
                ((AmountDirectInputFragmentListener) getActivity()).onClickConfirm(orderData);
            }
        } else {
            Listener listener = getListener();
            // The value sent is mValue, the parsed and limited number, not the displayed text.
            if (!mDismissed && null != listener) {
                listener.onConfirm(this, getArguments().getInt(ARG_DIALOG_ID),
                        getArguments().getBundle(ARG_ARGUMENTS), mValue);
            }
        }
        dismiss();
    }

    protected void cancel() {
        if (!isAmountDirectInputDialog) {
            Listener listener = getListener();
            if (!mDismissed && null != listener) {
                listener.onCancel(this, getArguments().getInt(ARG_DIALOG_ID),
                        getArguments().getBundle(ARG_ARGUMENTS));
            }
        }
        dismiss();
    }

    /**
     * Example with mNotEdited: the start value is 500 and the key is 3. mValueStr is reset to "0",
     * then setValue("03") parses 3, which is at least 1, and because the old text starts with "0"
     * the stored text becomes "3".
     */
    private void append(String str) {
        if (mNotEdited) {
            mNotEdited = false;
            mValueStr = "0";
            mValue = BigDecimal.ZERO;
        }
        // After a clear or a field switch the key replaces the value. isClear is then dropped so
        // that later keys append.
        if (isAmountDirectInputDialog && mInputType.isClear) {
            setValue(str);
            mInputType.isClear = false;
        } else {
            setValue(mValueStr + str);
        }
        setButtonEnable(getDiffLength());
    }

    /**
     * Drops the last character. Emptying the text gives "0", or "1" with the non-zero flag, so
     * "12" becomes "1" and then "0". mNotEdited is cleared so that later keys extend the shortened
     * text.
     */
    private void del() {
        if (mNotEdited) {
            mNotEdited = false;
        }
        if (!TextUtils.isEmpty(mValueStr)) {
            String temp;
            temp = mValueStr.substring(0, mValueStr.length() - 1);
            if (TextUtils.isEmpty(temp)) {
                if (mNonZeroFlag) {
                    temp = "1";
                } else {
                    temp = "0";
                }
            }
            setValue(temp);
        }
    }

    /**
     * In amount-direct mode, resets the active field and arms isClear. In the general mode, sets
     * mIsAllCleared so that setValue disables 00 and 000 for this redraw.
     */
    private void ac() {
        if (isAmountDirectInputDialog) {
            mInputType.isClear = true;
            // クリア時の初期値(価格：0 / 個数：1)
            if (mInputType == InputType.PRICE) {
                setValue("0");
            } else {
                setValue("1");
            }
            setButtonEnable(getDiffLength());
        } else {
            mIsAllCleared = true;
            setValue("0");
        }
    }

    /**
     * The central update for every edit. It checks the text, trims leading zeros, parses it,
     * applies the non-zero rule and the maximum, stores mValueStr and mValue, sets the 00 and 000
     * keys and redraws through setText. Input that fails the fraction check is dropped without any
     * change.
     */
    protected void setValue(String value) {
        String decimalSeparator = String.valueOf(AllMasterCache.getStoreBaseInfoData().getCurrencyDeciSeparator());
        // More than two digits after the store's decimal separator rejects the whole edit, so
        // typing 4 after "1.23" is ignored.
        if (RegiTextUtil.lengthOfAfterDecimalPoint(decimalSeparator, value) > 2) {
            return;
        }
        // 先頭の 00 を 0 にする
        if (value.startsWith("00")) {
            value = value.replaceFirst("00", "0");
        } else if (value.equals(decimalSeparator)) {
            value = "0" + value;
        }

        BigDecimal taxValue;
        if (isAmountDirectInputDialog) {
            // 単価（税込）の場合
            if (mInputType == InputType.PRICE) {
                taxValue = CurrencyUtil.parseDouble(value);
            } else {
                // 個数の場合
                try {
                    // Counts are parsed as whole numbers, and text that fails to parse counts as
                    // zero.
                    taxValue = BigDecimal.valueOf(CurrencyUtil.parseLong(value));
                } catch (ParseException e) {
                    taxValue = BigDecimal.ZERO;
                }
            }
        } else {
             taxValue = CurrencyUtil.parseDouble(value);
        }
        // With the non-zero flag, zero becomes one and the 0 key is disabled. Any other value
        // enables the 0 key again.
        if (mNonZeroFlag) {
            if (taxValue.compareTo(BigDecimal.ZERO) == 0) {
                taxValue = BigDecimal.ONE;
                mBtn0.setEnabled(false);
            } else {
                mBtn0.setEnabled(true);
            }
        }
        BigDecimal maxValue;
        if (isAmountDirectInputDialog) {
            maxValue = BigDecimal.valueOf(mInputType.maxValue);
        } else {
            maxValue = BigDecimal.valueOf(mMaxValue);
        }

        // A value is accepted only when 0 ≤ value < max. A negative value with an earlier mValue
        // matches no branch below, so the old value stays.
        if (taxValue.compareTo(BigDecimal.ZERO) >= 0 && taxValue.compareTo(maxValue) < 0) {
            /*
            任意精度の数値で受け取っているため、小数点以下の桁数を切り詰める
             */
            int deciSeparatorIndex = value.indexOf(decimalSeparator);
            if (deciSeparatorIndex > 0) {
                // Fraction digits are cut to the currency's count and the text is parsed again.
                // With one digit, "1.25" becomes "1.2".
                value = value.substring(0, Math.min(deciSeparatorIndex + CurrencyUtil.getDigitsOfAfterDecimalPoint() + 1, value.length()));
                taxValue = CurrencyUtil.parseDouble(value);
            }
            // 値が1以上で入力前の文字列が0始まりの場合、先頭の0を取り除く
            if (!isAmountDirectInputDialog && taxValue.compareTo(BigDecimal.ONE) >= 0) {
                if (mValueStr.startsWith("0")) {
                    value = value.substring(1);
                }
            }
            mValueStr = value;
            mValue = taxValue;
        } else if (mValue == null) {
            mValueStr = "";
            mValue = BigDecimal.ZERO;
        } else if (taxValue.compareTo(maxValue) >= 0) {
            mValue = maxValue.subtract(BigDecimal.ONE);
            if (mUseDeci) {
                mValueStr = mValue.stripTrailingZeros().toPlainString();
            } else {
                mValueStr = String.valueOf(mValue.intValue());
            }
        }

        // Headroom in characters, taken from double strings. Max 10000 gives "10000.0" (7
        // characters) and value 12 gives "12.0" (4), so the result is 3, which disables 000 but
        // keeps 00. append, del and the field switches then call setButtonEnable, which sets these
        // keys again.
        int diffLength = String.valueOf(mMaxValue).length() - String.valueOf((mValue.doubleValue())).length();
        ViewCollections.set(btn0s, ENABLED, true);
        if (diffLength <= 3 || mIsAllCleared) {
            mBtn000.setEnabled(false);
            if (diffLength <= 2 || mIsAllCleared) {
                mBtn00.setEnabled(false);
            }
        }
        // Once the text holds a separator, both multi-zero keys stay disabled.
        if (mValueStr.contains(mDeciSeparator)) {
            ViewCollections.set(btn0s, ENABLED, false);
        }
        setText();
        mIsAllCleared = false;
    }

    protected void setText() {

        // In amount-direct mode, also copies mValue into the active field's stored value. A price
        // is kept as it is; a count is truncated to a whole number, so 2.9 becomes 2.
        if (isAmountDirectInputDialog) {
            if (mInputType == InputType.PRICE) {
                mPriceValue = mValue;

                // The integer part is formatted from longValue, and the fraction digits are taken
                // again from mValueStr, so "12." or "12.50" stay visible as typed.
                StringBuilder price = new StringBuilder(RegiTextUtil.getCommaSeparatedValue(mValue.longValue()));
                if (mValueStr.contains(mDeciSeparator)) {
                    String temp = mValueStr.substring(mValueStr.indexOf(mDeciSeparator) + 1);
                    price.append(mDeciSeparator + temp);
                }

                mPriceValueStr = price.toString() + InputType.PRICE.suffix;
                mPriceValueText.setText(mPriceValueStr);
            } else {
                mCountValue = mValue.setScale(0, BigDecimal.ROUND_DOWN);
                mCountValueStr = InputType.COUNT.prefix + mCountValue + InputType.COUNT.suffix;
                mCountValueText.setText(mCountValueStr);
            }
            // The count field is then set again from a spannable of mCountValue plus the suffix,
            // which replaces the text set above. This runs for both fields, so a price edit also
            // redraws the count.
            SpannableStringBuilder builder = new SpannableStringBuilder();
            // 個数のサフィックス部分にのみスタイルを適用する
            builder.append(String.valueOf(mCountValue));
            TextAppearanceSpan span =
                    new TextAppearanceSpan(getActivity(), R.style.Normal_M);
            int beforeLength = builder.length();
            builder.append(InputType.COUNT.suffix);
            builder.setSpan(span, beforeLength, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mCountValueText.setText(builder);
        } else {

            if (mValue.compareTo(BigDecimal.ZERO) == 0) {
                valueTextView.setTextColor(mZeroColor);
            } else {
                valueTextView.setTextColor(mNonZeroColor);
            }
            // Same formatting as the price field, with the fraction copied from the separator
            // onward.
            StringBuilder builder = new StringBuilder(RegiTextUtil.getCommaSeparatedValue(mValue.longValue()));
            if (mValueStr.contains(mDeciSeparator)) {
                builder.append(mValueStr.substring(mValueStr.indexOf(mDeciSeparator)));
            }

            valueTextView.setText(mPrefix + builder.toString() + mSuffix);
        }
    }

    protected void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Tried in order: the listener from setListener, then the target fragment, then the activity.
     * A null result means no callback is made.
     */
    private Listener getListener() {
        if (null != listener) {
            return listener;
        }
        Fragment f = getTargetFragment();
        if (f instanceof Listener) {
            return (Listener) f;
        }

        FragmentActivity a = getActivity();
        if (a instanceof Listener) {
            return (Listener) a;
        }

        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the bound views must no longer be touched.
        unbinder.unbind();
    }

    private void setInputTypePrice() {
        mInputType = InputType.PRICE;
        changeTextViewSettings(mInputType);
        if (mUseDeci) {
            mBtnDot.setVisibility(View.VISIBLE);
        }
        // The earlier price is shown again. changeTextViewSettings has armed isClear, so the first
        // key replaces it.
        setValue(RegiTextUtil.getCommaSeparatedValue(mPriceValue));
        setButtonEnable(getDiffLength());
    }

    private void setInputTypeCount() {
        mInputType = InputType.COUNT;
        changeTextViewSettings(mInputType);
        // The dot key is hidden for counts, which are whole numbers.
        mBtnDot.setVisibility(View.GONE);
        setValue(mCountValue.toPlainString());
        setButtonEnable(getDiffLength());
    }

    /**
     * Highlights the active field and arms isClear on mInputType rather than on type, so callers
     * must assign mInputType first. Each of the three callers does this.
     */
    private void changeTextViewSettings(final InputType type) {
        if (type == InputType.PRICE) {
            mPriceValueText.setBackgroundResource(R.drawable.calculator_box_on);
            mCountValueText.setBackgroundResource(R.drawable.calculator_box_off);
        } else {
            mPriceValueText.setBackgroundResource(R.drawable.calculator_box_off);
            mCountValueText.setBackgroundResource(R.drawable.calculator_box_on);
        }
        mInputType.isClear = true;
    }

    /**
     * Without a separator, zero disables 00 and 000, since leading zeros add nothing. Otherwise
     * the headroom decides: with a 5-digit limit, a value of 12 gives 3, so 000 is off and 00 is
     * on (12 → 1200); a value of 123 gives 2, so both are off.
     */
    protected void setButtonEnable(int diffLength) {
        if (!mValueStr.contains(mDeciSeparator)) {
            if (mValue.compareTo(BigDecimal.ZERO) == 0) {
                mBtn00.setEnabled(false);
                mBtn000.setEnabled(false);
            } else {
                mBtn00.setEnabled(true);
                mBtn000.setEnabled(true);
            }
            if (diffLength <= 3) {
                mBtn000.setEnabled(false);
                if (diffLength <= 2) {
                    mBtn00.setEnabled(false);
                }
            }
        } else {
            mBtn00.setEnabled(false);
            mBtn000.setEnabled(false);
        }
        // null / 0 ゼロ入力チェック 個数の場合のみ適用
        if (isZeroInputCheck() && mInputType == InputType.COUNT) {
            // A count of zero is forced to one and redrawn, while mValueStr is left as it is.
            mValue = BigDecimal.ONE;
            setText();
        }
    }

    private boolean isZeroInputCheck() {
        return mValue.compareTo(BigDecimal.ZERO) == 0;
    }

    /**
     * Digits in the limit minus digits in the integer part of mValue. Prices use getMaxPayment
     * here, while counts use getMaxCount.
     */
    protected int getDiffLength() {
        long max = mInputType == InputType.PRICE ? AirRegiApplication.getMaxPayment() : AirRegiApplication.getMaxCount();
        return String.valueOf(max).length() - String.valueOf(mValue.longValue()).length();
    }

    /**
     * Builds an ad-hoc order line from the current price and count. It has the store id from the
     * arguments, an empty category, a fixed menu id, a name taken from resources that is reused
     * for receipts, zero cost, a count truncated by intValue, and the current UTC time.
     */
    private OrderData createOrderData(BigDecimal price, BigDecimal count) {
        String visStoreId = getArguments().getString(ARGS_VIS_STORE_ID);
        OrderData insertOrder = new OrderData();
        insertOrder.setVisStoreId(visStoreId);
        insertOrder.setCategoryId("");
        insertOrder.setMenuId("9999");
        insertOrder.setMenuName(getString(R.string.order_custom_input_menu_name));
        insertOrder.setMenuNameForReceipt(insertOrder.getMenuName());
        insertOrder.setPrice(price);
        insertOrder.setCost(BigDecimal.ZERO);
        insertOrder.setOrderNum(count.intValue());
        insertOrder.setOrdersEntryDate(TimeUtil.getUTC());
        return insertOrder;
    }

    /**
     * ButterKnife setter that enables or disables each view in a group such as btn0s.
     */
    static final Setter<View, Boolean> ENABLED = new Setter<View, Boolean>() {
        @Override
        public void set(@NonNull View view, Boolean value, int index) {
            view.setEnabled(value);
        }
    };
}
