/*
 * Shows a number as prefix, comma-separated digits and suffix, and reads it back, colouring the
 * text by whether the value is zero. Styled attributes set the prefix, suffix, colours and maximum
 * during construction. The prefix and suffix setters rebuild the MessageFormat whose "{0}" slot
 * getNumericValue uses to pull the digits out from between prefix and suffix. Values above the
 * maximum lose trailing digits both when shown and when read, and mUseDeciPoint picks double or
 * long arithmetic for both paths. The border helpers need a GradientDrawable background.
 */
package com.lorbevex.pos.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lorbevex.pos.R;
import com.lorbevex.pos.util.CurrencyUtil;
import com.lorbevex.pos.util.Debug;
import com.lorbevex.pos.util.RegiTextUtil;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.text.ParseException;

public class CommaTextView extends TextView {
    private static final String EMPTY = "";
    /**
     * Chooses double (true) or long (false) handling in getNumericValue and getRangeValue; it is
     * false unless setUseDeciPoint is called.
     */
    private boolean mUseDeciPoint;
    /**
     * Prefix to insert in front of the value. Empty string by default.
     */
    private String mPrefix = EMPTY;
    /**
     * Suffix to insert after the value. Empty string by default.
     */
    private String mSuffix = EMPTY;
    /**
     * Color set when non-zero number has been input.
     */
    private int mNonZeroColor = Color.BLUE;
    /**
     * Color set when value is zero.
     */
    private int mZeroColor = Color.BLACK;

    /**
     * Holds a colour resource id, not a colour int like mZeroColor; getColorInt resolves it when
     * it is used.
     */
    private int disableColor = R.color.text_color_white_smoke;

    /**
     * Also a colour resource id, used for the border when the view is enabled or not tapped.
     */
    private int normalBolderColor = R.color.text_color_grey;
    /**
     * The maximum value allowed. Numbers greater than this are reduced by dropping trailing digits until they fit.
     */
    private  long mMaxValue;
    /**
     * Rebuilt whenever the prefix or suffix changes, so parsing expects the same surrounding text
     * this view writes.
     */
    private  MessageFormat mCurrencyValueFormat;

    public CommaTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // init overwrites this with the styled attribute, whose default is Integer.MAX_VALUE.
        mMaxValue = Long.MAX_VALUE;
        // defStyle is passed as the default style attribute, and the TypedArray is recycled as
        // soon as init has read it.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommaTextView, defStyle, 0);
        init(a);
        a.recycle();
    }

    public CommaTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(TypedArray a) {
        String s;
        s = a.getString(3);
        mPrefix = s == null ? EMPTY : s;
        s = a.getString(5);
        mSuffix = s == null ? EMPTY : s;
        mNonZeroColor = a.getColor(2, ContextCompat.getColor(getContext(), R.color.default_input_value_color));
        mZeroColor = a.getColor(6, getCurrentTextColor());
        mMaxValue = a.getInt(1, Integer.MAX_VALUE);

        // Styled index 4 defaults to true, so unless it is set false the view starts out showing a
        // formatted zero; the text colour is not changed here.
        if (a.getBoolean(4, true)) {
            setText(getCommaSeparatedValue(0L));
        }
        setClickable(true);
        // Built only after the prefix and suffix are known; the zero text set above does not
        // depend on it.
        mCurrencyValueFormat = new MessageFormat(mPrefix + "{0}" + mSuffix);
    }

    public String getPrefix() {
        return mPrefix;
    }

    public void setPrefix(String prefix) {
        mPrefix = (prefix == null ? EMPTY : prefix);
        mCurrencyValueFormat = new MessageFormat(mPrefix + "{0}" + mSuffix);
    }

    public String getSuffix() {
        return mSuffix;
    }

    public void setSuffix(String suffix) {
        mSuffix = (suffix == null ? EMPTY : suffix);
        mCurrencyValueFormat = new MessageFormat(mPrefix + "{0}" + mSuffix);
    }

    public void setZeroColorDefaultTextColor(int zeroColor) {
        this.mZeroColor = zeroColor;
    }

    public int getZeroColor() {
        return this.mZeroColor;
    }

    public void setNonZeroColorDefaultTextColor(int nonZeroColor) {
        this.mNonZeroColor = nonZeroColor;
    }

    public int getNonZeroColor() {
        return mNonZeroColor;
    }

    public long getMaxValue() {
        return mMaxValue;
    }

    public void setMaxValue(long mMaxValue) {
        this.mMaxValue = mMaxValue;
    }

    public void setUseDeciPoint(boolean useDeciPoint) {
        this.mUseDeciPoint = useDeciPoint;
    }

    /**
     * Text value.
     */
    public Number getNumericValue() {
        final String value = getText().toString();
        return getNumericValue(value);
    }

    /**
     * Text value in numeric form
     *
     * @param n value
     */
    public void setNumericValue(Number n) {
        setText(getCommaSeparatedValue(getRangeValue(n)));
        // The text uses the clamped value, but the colour is chosen from the argument as passed.
        setTextColor(n.doubleValue() == 0 ? mZeroColor : mNonZeroColor);
    }

    public void setSellByWeightQuantityValue(BigDecimal n) {
        setText(n.toPlainString());
        // compareTo ignores scale, so 0.00 counts as zero where equals would not; the text is
        // plain, with no prefix, suffix, separators or clamping.
        setTextColor(BigDecimal.ZERO.compareTo(n) == 0 ? mZeroColor : mNonZeroColor);
    }

    /**
     * @param n               value
     * @param isActionEnabled if this view is enabled.
     */
    public void setNumericValueWithComma(Number n, Boolean isActionEnabled) {
        setText(getCommaSeparatedValue(n));
        // Only a zero value changes the enabled state and border; a nonzero value just sets the
        // colour and leaves the enabled state as it was. This path is not clamped.
        if (n.doubleValue() == 0) {
            setViewEnable(isActionEnabled);
        } else {
            setTextColor(mNonZeroColor);
        }
    }

    public void setNumericValueNotSetTextColor(Number n) {
        setText(getCommaSeparatedValue(getRangeValue(n)));
    }

    public void setTapped() {
        setBackgroundBolderColor(R.color.regi_brand_color);
    }

    public void setNotTapped() {
        setBackgroundBolderColor(normalBolderColor);
    }

    /**
     * Enabled gives the zero colour and the normal border; disabled gives the disable colour and a
     * white-smoke border.
     */
    private void setViewEnable(Boolean isActionEnable) {
        setEnabled(isActionEnable);
        if (isActionEnable) {
            setNotTapped();
            setTextColor(mZeroColor);
            setBackgroundBolderColor(normalBolderColor);
        } else {
            setTextColor(getColorInt(disableColor));
            setBackgroundBolderColor(R.color.line_color_white_smoke);
        }
    }

    private String getCommaSeparatedValue(Number n) {
        return mPrefix + RegiTextUtil.getCommaSeparatedValue(n) + mSuffix;
    }

    /**
     * Parses the displayed text, without prefix, suffix and separators, into a number.
     *
     * @param value to be stripped of all separators
     * @return numeric
     */
    private Number getNumericValue(String value) {
        // On a ParseException the value is logged and stays 0, so text that does not match
        // prefix{0}suffix reads back as zero.
        if (mUseDeciPoint) {
            Double d = 0D;
            try {
                // The format returns the text matched by {0}, which CurrencyUtil then turns into a
                // number.
                d = CurrencyUtil.parseDouble((String) (mCurrencyValueFormat.parse(value)[0])).doubleValue();
            } catch (ParseException e) {
                Debug.log(e.getMessage());
            }
            return getRangeValue(d);
        } else {
            Long l = 0L;
            try {
                l = CurrencyUtil.parseLong((String) (mCurrencyValueFormat.parse(value)[0]));
            } catch (ParseException e) {
                Debug.log(e.getMessage());
            }
            return getRangeValue(l);
        }
    }

    /**
     * Reduces the value to keep all digits upto max value only.
     *
     * @param n value to reduce
     * @return value not greater than the max value
     */
    private Number getRangeValue(Number n) {
        if (mUseDeciPoint) {
            double d = n.doubleValue();
            // Example with maximum 9999: 123456.0 becomes 12345.6, then 1234.56. Values at or
            // below the maximum, negatives included, are returned unchanged.
            while (d > mMaxValue) {
                d = d / 10;
            }
            return d;
        } else {
            long l = n.longValue();
            // Integer division drops the last digit on each pass. With maximum 9999, 123456
            // becomes 12345 and then 1234.
            while (l > mMaxValue) {
                l = l / 10L;
            }
            return l;
        }
    }

    private void setBackgroundBolderColor(int res) {
        int borderWidth = 1;
        // The cast throws ClassCastException unless the background is a GradientDrawable; the
        // stroke is 1 px wide in the resolved resource colour.
        GradientDrawable bg = (GradientDrawable) getBackground();
        bg.setStroke(borderWidth, getColorInt(res));  // borderWidth(px), color(int型)
    }

    private int getColorInt(int res) {
        return ContextCompat.getColor(getContext(), res);
    }
}
