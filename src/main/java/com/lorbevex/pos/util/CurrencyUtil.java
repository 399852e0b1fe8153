/*
 * Formats and parses store currency amounts. Store base info from AllMasterCache supplies the
 * currency settings. Formatting goes through DecimalFormat instances built with fixed '.' and ','
 * symbols, and the store's own separators are swapped in afterwards. Parsing first rewrites those
 * separators back into the fixed ones. The two formats are built on first use from the store
 * pattern, or up front by setCurrencySetting, and then stay cached in static fields. Decimal
 * places are re-read from the store on each call, so they can diverge from a cached format if the
 * store settings change without setCurrencySetting being called again.
 */
package com.lorbevex.pos.util;

import com.lorbevex.pos.io.dto.StoreBaseInfoData;
import com.lorbevex.pos.model.AllMasterCache;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;

public class CurrencyUtil {

	/**
	 * Store flag value meaning two decimal places; any other value means zero.
	 */
	private static final int CURRENCY_DECI_POINT_ON = 1;
	private static String mCode;
	private static DecimalFormat mFormat;
	private static DecimalFormat mFormatHeadCount;

	private CurrencyUtil() {
	}

	/**
	 * Replaces both cached formats at once so later format and parse calls use the given pattern
	 * instead of the store's.
	 */
	public static void setCurrencySetting(String currencyCode, String pattern, int deciPoint) {

		mCode = currencyCode;

		DecimalFormatSymbols symbols = new DecimalFormatSymbols();
		symbols.setDecimalSeparator('.');
		symbols.setGroupingSeparator(',');

		mFormat = new DecimalFormat(pattern, symbols);
		mFormat.setParseBigDecimal(true);
		mFormat.setRoundingMode(RoundingMode.DOWN);

		// Head count format drops the fractional part of the pattern
		int point = (deciPoint == CURRENCY_DECI_POINT_ON) ? 2 : 0;
		if (point > 0) {
			// Keeps the pattern up to its last '.', e.g. "#,##0.00" becomes "#,##0"; with decimals
			// on, the pattern must contain '.', or substring(0, -1) throws.
			String dispFormat = pattern.substring(0, pattern.lastIndexOf('.'));
			mFormatHeadCount = new DecimalFormat(dispFormat, symbols);
		} else {
			// With no decimals, both fields point to the same instance, so the next line also
			// affects mFormat.
			mFormatHeadCount = mFormat;
		}

		mFormatHeadCount.setRoundingMode(RoundingMode.DOWN);
	}

	public static String format(Number n) {

		if (n instanceof BigDecimal) {
			// Truncates rather than rounds to the store's decimal places before formatting.
			n = ((BigDecimal) n).setScale(getDecPoint(), RoundingMode.DOWN);
			return getFormat().format(n).replace(',', '@').replace('.', getDeciSeparator()).replace('@', getThousandSeparator());
		} else if (n instanceof Double) {
			// Goes through toString so the BigDecimal holds the printed value rather than the
			// exact binary expansion of the double.
			n = new BigDecimal(n.toString()).setScale(getDecPoint(), RoundingMode.DOWN);
			return getFormat().format(n).replace(',', '@').replace('.', getDeciSeparator()).replace('@', getThousandSeparator());
		} else {
			// Integers and other Number types use the head-count format, which has no fractional
			// part, so only the grouping separator needs swapping.
			return getFormatHeadCount().format(n).replace(',', getThousandSeparator());
		}
	}

	public static long parseLong(String source) throws ParseException {
		String delimiter = null;
		char currencyThousandSeparator = getThousandSeparator();
		// replaceAll takes a regex, so a '.' separator must be escaped or it would match every
		// character.
		if (currencyThousandSeparator == '.') {
			delimiter = "\\.";
		} else {
			delimiter = String.valueOf(currencyThousandSeparator);
		}

		// Turns store grouping into ',' to match the format's symbols, e.g. "1.234" becomes
		// "1,234" and parses to 1234; a ParseException is thrown if no number starts the text.
		source = source.replaceAll(delimiter, ",");

		Number ret = getFormatHeadCount().parse(source);
		return ret.longValue();
	}

	public static BigDecimal parseDouble(String source) {
		char currencyThousandSeparator = getThousandSeparator();
		char currencyDeciSeparator = getDeciSeparator();
		String delimiter1, delimiter2;

		if (currencyThousandSeparator == '.') {
			delimiter1 = "\\.";
		} else {
			delimiter1 = String.valueOf(currencyThousandSeparator);
		}

		if (currencyDeciSeparator == '.') {
			delimiter2 = "\\.";
		} else {
			delimiter2 = String.valueOf(currencyDeciSeparator);
		}

		// Removes grouping and normalises the decimal mark, e.g. "1.234,5" becomes "1234.5"; text
		// that is still not numeric makes Double.parseDouble throw NumberFormatException.
		String temp = source.replaceAll(delimiter1, "").replaceAll(delimiter2, ".");
		double parsed = Double.parseDouble(temp);
		return BigDecimal.valueOf(parsed);
	}

	public static String getCurrencyCode() {
		return getCode();
	}

	public static int getDigitsOfAfterDecimalPoint() {
		return getDecPoint();
	}

	public static int getCurrencyScale() {
		return getDecPoint() + 2;
	}

	public static char getDeciSeparator() {
		return getStoreBaseInfoData().getCurrencyDeciSeparator();
	}

	static Number getCurrencyTypeValue(double amt) {
		if (getDecPoint() > 0) {
			return BigDecimal.valueOf(amt);
		}

		// With no decimal places the amount is truncated toward zero to a long.
		return (long) amt;
	}

	static BigDecimal getCurrencyBigDecimal(double amt) {
		return BigDecimal.valueOf(amt).setScale(getDecPoint(), RoundingMode.DOWN);
	}

	/**
	 * Treats amt as hundredths, e.g. 12345 becomes 123.45 before it is rendered.
	 */
	public static String getAmountValueText(int amt) {
		return getAmountValueText(convertPrice(amt).doubleValue());
	}

	public static String getAmountValueText(long amt) {
		return getAmountValueText(convertPrice(amt).doubleValue());
	}

	public static String getAmountValueText(double val) {

		ByteArrayOutputStream buffer = new ByteArrayOutputStream();

		try {
			// The sign is written separately, and only the absolute value is passed to the
			// comma-separated rendering.
			if (val < 0) {
				val = -val;
				buffer.write('-');
			}

			buffer.write(RegiTextUtil.getCommaSeparatedValue(val).getBytes("UTF-8"));
			return new String(buffer.toByteArray(), "UTF-8");
		} catch (IOException e) {
			Debug.log(RegiTextUtil.getLogMessageFromException(e));
			// Returns null when writing or encoding fails.
			return null;
		}
	}

	public static BigDecimal convertPrice(int orgValue) {
		BigDecimal c = BigDecimal.valueOf(100);
		// Divides by 100 at scale 2, truncating, e.g. -12345 gives -123.45.
		return BigDecimal.valueOf(orgValue).divide(c, 2, RoundingMode.DOWN);
	}

	public static int convertPrice(BigDecimal orgValue) {
		// Converts back to hundredths and drops any further fraction, e.g. 1.239 gives 123.
		return orgValue.multiply(BigDecimal.valueOf(100)).intValue();
	}

	public static BigDecimal convertPrice(long orgValue) {
		BigDecimal c = BigDecimal.valueOf(100);
		return BigDecimal.valueOf(orgValue).divide(c, 2, RoundingMode.DOWN);
	}

	public static BigDecimal getCurrencyBigDecimal(BigDecimal bd) {
		return bd.setScale(getDecPoint(), RoundingMode.DOWN);
	}

	private static StoreBaseInfoData getStoreBaseInfoData() {
		return AllMasterCache.getStoreBaseInfoData();
	}

	private static String getCurrencyFormat() {
		return getStoreBaseInfoData().getCurrencyFormat();
	}

	private static String getCode() {
		// Caches the code on first read; later store changes are not picked up unless
		// setCurrencySetting replaces it.
		return (mCode != null) ? mCode : (mCode = getStoreBaseInfoData().getCurrencyCode());
	}

	private static char getThousandSeparator() {
		return getStoreBaseInfoData().getCurrencyThousandSeparator();
	}

	private static int getDecPoint() {
		return (getStoreBaseInfoData().getCurrencyDeciPoint() == CURRENCY_DECI_POINT_ON) ? 2 : 0;
	}

	private static DecimalFormatSymbols getSymbols() {

		DecimalFormatSymbols symbols = new DecimalFormatSymbols();
		symbols.setDecimalSeparator('.');
		symbols.setGroupingSeparator(',');

		return symbols;
	}

	private static DecimalFormat getFormat() {

		if (mFormat != null) {
			return mFormat;
		}

		DecimalFormatSymbols symbols = getSymbols();
		String currencyFormat = getCurrencyFormat();
		DecimalFormat format = new DecimalFormat(currencyFormat, symbols);
		format.setParseBigDecimal(true);
		format.setRoundingMode(RoundingMode.DOWN);

		mFormat = format;

		return mFormat;
	}

	private static DecimalFormat getFormatHeadCount() {

		if (mFormatHeadCount != null) {
			return mFormatHeadCount;
		}

		// Head count format drops the fractional part of the pattern
		int point = getDecPoint();
		if (point > 0) {

			DecimalFormatSymbols symbols = getSymbols();
			String currencyFormat = getCurrencyFormat();
			String dispFormat = currencyFormat.substring(0, currencyFormat.lastIndexOf('.'));
			DecimalFormat format = new DecimalFormat(dispFormat, symbols);
			format.setRoundingMode(RoundingMode.DOWN);
			mFormatHeadCount = format;

		} else {
			// Returns the main format without storing it in mFormatHeadCount, so the decimal
			// setting is checked again on the next call.
			return getFormat();
		}

		return mFormatHeadCount;
	}
}
