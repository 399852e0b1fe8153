/*
 * Formats values as text for screens, receipts and logs: comma-joined lists, currency amounts,
 * percentages, epoch-millisecond timestamps and a remaining-time countdown. It also holds small
 * string helpers for half-width katakana detection, full-width-to-ASCII folding, hex hashing,
 * byte-width counting and version-suffix trimming. The amount, percent and count methods pass
 * their number formatting to CurrencyUtil.format, so a change there changes every such string
 * here. Each date method creates its own SimpleDateFormat on every call, so no formatter is shared
 * between threads. The class keeps no state.
 */
package com.lorbevex.pos.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.lorbevex.pos.R;
import com.lorbevex.pos.app.AirRegiApplication;
import com.lorbevex.pos.converter.Converter;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static formatting helpers. Date formatters here render epoch milliseconds in UTC, except
 * getLocalYmdHmString (device default zone), parseDate (default zone) and getISO8601 (default
 * zone from API 24, "+08:00" below).
 */
public final class RegiTextUtil {
    private static final String SPACE = " ";
    private static final String PERCENT = "%";
    /**
     * Algorithm name to pass to digest; SHA-256 gives 32 bytes, which digest renders as 64 hex
     * characters.
     */
    public static final String DIGEST_SHA_256 = "SHA-256";

    private RegiTextUtil() {
    }

    /**
     * A null list gives "". Each element must be non-null because toString is called on it. A
     * comma is added only once the builder holds text, so empty leading strings add no separator:
     * ["", "a"] gives "a".
     */
    public static final String getCommaSeparatedValue(ArrayList<?> list) {
        final StringBuilder sb = new StringBuilder();
        if (list != null) {
            for (Object obj : list) {
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(obj.toString());
            }
        }
        return sb.toString();
    }

    /**
     * Same joining rule as the ArrayList overload; a null converter falls back to each element's
     * toString.
     */
    public static final <E> String getCommaSeparatedValue(final List<E> list, Converter<E,String>converter) {
        final StringBuilder sb = new StringBuilder();
        if (list != null) {
            for (E obj : list) {
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(converter !=null ? converter.convert(obj) : obj.toString());
            }
        }
        return sb.toString();
    }


    /**
     * 数値 を 3桁の金額表記に変換する
     */
    public static final String getCommaSeparatedValue(Number amount) {
        return CurrencyUtil.format(amount);
    }

    /**
     * The amount must be non-null. A non-negative amount gives code + space + formatted value. A
     * negative amount is negated and prefixed with " -", so -500 becomes "<code>  -<formatted
     * 500>" with two spaces before the minus.
     */
    public static final String getAmountTextValue(final BigDecimal amount) {
        String currency = CurrencyUtil.getCurrencyCode() + SPACE;
        //売り上げの場合
        if (amount.compareTo(BigDecimal.ZERO) >= 0) {
            return currency + CurrencyUtil.format(amount);
        }else {
            //値引売上の場合
            return currency + " -" + CurrencyUtil.format(amount.negate());
        }
    }

    /**
     * Positive amounts get no space after the code, but negatives still get " -", so -500 gives
     * "<code> -<formatted 500>".
     */
    public static final String getAmountTextNotSpaceValue(final BigDecimal amount) {
        final String currency = CurrencyUtil.getCurrencyCode();
        if (amount.compareTo(BigDecimal.ZERO) >= 0) {
            return currency + CurrencyUtil.format(amount);
        }else {
            return currency + " -" + CurrencyUtil.format(amount.negate());
        }
    }

    /**
     * Repeats value loopCount times joined by commas, so ("?", 3) gives "?,?,?". A loopCount of
     * zero or below gives "". An empty value also gives "", because the comma check sees an empty
     * builder.
     */
    public static final String getCommaSeparatedValue(final String value, final int loopCount) {
        final StringBuilder sb = new StringBuilder();
        for (int i = 0;i<loopCount;i++) {
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(value);
        }
        return sb.toString();
    }

    /**
     * 金額マイナス表記
     */
    public static final String getAmountTextValueMinusInclude(final BigDecimal amount) {
        // The signed amount goes straight to CurrencyUtil.format, so how a minus sign appears
        // depends on that formatter, unlike the explicit " -" in getAmountTextValue.
        String currency = CurrencyUtil.getCurrencyCode() + SPACE;
        return currency + CurrencyUtil.format(amount);
    }

    public static String getPercentString(BigDecimal value) {
        // A space separates the number and the percent sign, for example "<formatted 8> %".
        return CurrencyUtil.format(value) + SPACE + PERCENT;
    }

    public static final String getHeadCountText(long num) {
        return CurrencyUtil.format(num);
    }

    /**
     * The date pattern comes from DateUtil.getYmdFormat. The Long goes through
     * DateFormat.format(Object), which treats a Number as epoch milliseconds.
     */
    public static final String getDisplayYmdStringFromLong(final Long value) {
        final String formatString = DateUtil.getYmdFormat();
        final SimpleDateFormat sdf = new SimpleDateFormat(formatString, Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(value);
    }

    public static final String getDisplayYmdHmsStringFromLong(final Long value) {
        // Fixed-width 14-digit UTC stamp; 0 gives "19700101000000".
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(value);
    }

    /**
     * Formats the current instant from TimeUtil.getUTC as 17 digits, ending in milliseconds.
     */
    public static String getDisplayyyyyMMddHHmmssSSSStringFromLong() {
        final String format = "yyyyMMddHHmmssSSS";
        final SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(TimeUtil.getUTC());
    }

    /**
     * Two-digit year, so 0 gives "700101000000".
     */
    public static String getDisplayYYmmddhhmmssStringFromLong(long time){
        final String format = "yyMMddHHmmss";
        final SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(time);
    }

    /**
     * This and the next two formatters render the instant in UTC regardless of the device zone.
     */
    public static String getReceiptYmdHmsString(long time) {
        final String format = "yyyy/MM/dd HH:mm:ss";
        final SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(time);
    }

    public static String getYmdHmString(long time) {
        final String format = "yyyy/MM/dd HH:mm";
        final SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(time);
    }

    public static String getYmdString(long time) {
        final String format = "yyyy/MM/dd";
        final SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(time);
    }

    /**
     * Uses the device's default zone, so away from UTC the same millis give different text than
     * getYmdHmString.
     */
    public static String getLocalYmdHmString(long time) {
        final String format = "yyyy/MM/dd HH:mm";
        final SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getDefault());
        return sdf.format(time);
    }


    public static String getReceiptMdHmString(long time) {
        final String format = "MM/dd HH:mm";
        final SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(time);
    }

    public static String getReceiptMdHmStringSpace2char(long time) {
        // Two spaces between the date and the time, unlike getReceiptMdHmString.
        final String format = "MM/dd  HH:mm";
        final SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(time);
    }


    /**
     * 日付と時刻を表示用に整形する
     *
     * @param value :日付
     * @return 日付時刻(日付 HH:mm)
     */
    public static final String getDisplayStringForRecentClosingTime(final Long value) {
        final String format = "HH:mm";
        final SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The date part comes from getDisplayYmdStringFromLong; both parts are rendered in UTC.
        return getDisplayYmdStringFromLong(value) + SPACE + sdf.format(value);
    }

    public static final String getDisplayHmStringFromUtcTimeStamp(final long value) {
        String format = "HH:mm";
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The value is first passed through DateUtil.applyOffset and the result is then formatted
        // as a UTC clock time.
        return sdf.format(DateUtil.applyOffset(value));
    }

    /**
     * Formats as a UTC clock time, so a duration below a day reads as elapsed time: 3,723,000
     * gives "01:02:03". Hours wrap at 24.
     */
    public static final String getDisplayHmsStringFromLong(final long value) {
        String format = "HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(value);
    }

    /**
     * The "XXX" zone pattern is only supported by Android's SimpleDateFormat from API 24. Older
     * devices get the time rendered in GMT+08:00 with "+08:00" appended as fixed text.
     */
    public static String getISO8601(Date date) {
        // From API 24 the device default zone is used and XXX writes its offset, with "Z" for a
        // zero offset.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            final String format_utc = "yyyy-MM-dd'T'HH:mm:ss.SSSXXX";
            final SimpleDateFormat sdf = new SimpleDateFormat(format_utc, Locale.getDefault());
            return sdf.format(date);
        } else {
            final String format_asia = "yyyy-MM-dd'T'HH:mm:ss.SSS";
            final SimpleDateFormat sdf = new SimpleDateFormat(format_asia, Locale.getDefault());
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
            return sdf.format(date) + "+08:00";
        }
    }

    /**
     * 予定終了時刻までの残り時間を HH:mm 形式で返す
     */
    public static final String formatScheduleEndDate(final Context context, Long scheduleEndDate) {
        // A null or zero end time shows the fixed zero-time string resource instead of a
        // countdown.
        if (scheduleEndDate == null || scheduleEndDate == 0) {
            return context.getString(R.string.dashboard_people_time_zero);
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            long min, hours;
            // 現在と差は負の数の場合
            boolean isNegative = false;
            // Compared with the current UTC millis; a past end time is flagged and made positive
            // so the same arithmetic serves both cases.
            long subMin = scheduleEndDate - TimeUtil.getUTC();
            if (subMin < 0) {
                isNegative = true;
                subMin = Math.abs(subMin);
            }
            // 分単位に変換する
            min = subMin / (long) (60 * 1000);
            hours = min / 60;
            min = min % 60;

            // 長すぎ掲示を避けるのに、99時間を超えたら、99:59に掲示します。
            if (hours > 99) {
                // Anything over 99 hours is shown as 99:59, which keeps the text to two hour
                // digits.
                hours = 99;
                min = 59;
            }
            if (isNegative) {
                stringBuilder.append("-");
            }
            stringBuilder.append(String.format("%02d:%02d", hours, min));
            return stringBuilder.toString();
        }
    }

    /**
     * 半角片仮名が含まれているかかどうかチェック。
     *
     * @return True:含まれている。
     */
    public static final boolean containsHankakuKana(final String text) {
        // Matches any single character in the half-width katakana block; find stops at the first
        // hit.
        final Pattern p = Pattern.compile("[\uff65-\uff9f]+");
        final Matcher m = p.matcher(text);
        return m.find();
    }

    /**
     * When isDouble is false the text is parsed as a double and truncated toward zero, so "12.9"
     * gives 12 and "-3.7" gives -3. Text that is not a number throws NumberFormatException.
     */
    public static final Number getCastNumber(String value, boolean isDouble) {
        if (isDouble) {
            return Double.valueOf(value);
        }
        return Double.valueOf(value).longValue() * 100L / 100L;
    }

    public static final String removeVersionNameSuffix(String versionName) {
        // Keeps the text before the first underscore, so "7.38.4_beta" gives "7.38.4"; names
        // without one are returned unchanged.
        return versionName.indexOf("_") != -1 ? versionName.substring(0, versionName.indexOf("_")) : versionName;
    }

    public static final String replaceIfTablenameIsNull(String tableName) {
        // Null or empty names fall back to the application's temporary table name.
        return TextUtils.isEmpty(tableName) ? AirRegiApplication.getTempTableName() : tableName;
    }

    public static final Date parseDate(final String date) {
        // Parsed in the device default zone. Failure is logged and null is returned, so callers
        // must check for null.
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        try {
            return format.parse(date);
        } catch (ParseException parseEx) {
            Debug.e("ParseException", parseEx.getMessage());
            return null;
        }
    }


    /**
     * StackTraceをmessageに変換する
     *
     * @return String
     */
    public static final String getLogMessageFromException(final Throwable e) {
        // Captures the full printed stack trace, including any causes, as one string.
        final StringWriter errors = new StringWriter();
        final PrintWriter pw = new PrintWriter(errors);
        e.printStackTrace(pw);
        pw.flush();
        return errors.toString();
    }

    /**
     * Hash Digest
     *
     * @return String
     */
    public static String digest(final String src, final String algorythm)
            throws NoSuchAlgorithmException, UnsupportedEncodingException {
        // The text is hashed as UTF-8 bytes; an unknown algorithm name throws
        // NoSuchAlgorithmException.
        final MessageDigest md = MessageDigest.getInstance(algorythm);
        md.update(src.getBytes("UTF-8"));

        // To HEX format
        final byte[] mdBytes = md.digest();
        final StringBuffer sb = new StringBuffer();
        for (int i = 0; i < mdBytes.length; i++) {
            // Masking with 0xff reads the byte as unsigned (-1 gives "ff"), and single-digit
            // values are padded, so 10 gives "0a".
            final String hextmp = Integer.toHexString(mdBytes[i] & 0xff);
            if (hextmp.length() == 1) {
                sb.append('0').append(hextmp);
            }
            else {
                sb.append(hextmp);
            }
        }
        return sb.toString();
    }

    public static String mapToString(final Map<String, String> map) {
        final StringBuilder stringBuilder = new StringBuilder();
        // Entries follow the map's iteration order and null values print as empty: {a=1, b=null}
        // gives "a=1,b=".
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (stringBuilder.length() > 0) {
                stringBuilder.append(",");
            }
            String value = entry.getValue();
            stringBuilder
                    .append(entry.getKey())
                    .append("=")
                    .append(value == null ? "" : value);
        }
        return stringBuilder.toString();
    }

    public static int lengthOfAfterDecimalPoint(String separator, String src) {
        // Any separator other than "." is treated as a comma when splitting. Example: (".",
        // "12.345") gives 3, and "12." gives 0 because split drops the trailing empty part.
        if (!src.contains(separator)) {
            return 0;
        }
        String[] numbers = src.split(separator.equals(".") ? "\\." : ",");
        if (numbers.length < 2) {
            return 0;
        }
        return numbers[1].length();
    }

    public static String listToString(List<?> list) {
        // Arrays.toString gives "[a, b]"; every square bracket is then removed, including any
        // inside elements, leaving "a, b".
        String lStr = Arrays.toString(list.toArray());
        lStr = lStr.replaceAll("[\\[\\]]", "");
        return lStr;
    }

    /**
     * IPアドレスの判別処理
     *
     * @param strIP IPアドレス文字列
     * @return true:IPアドレス,false:IPアドレス以外の文字列
     */
    public static boolean isIpAddress(final String strIP) {
        // Null or empty text is false. Otherwise only the shape of four dot-separated groups of
        // one to three digits is checked; group values are not range-checked.
        boolean result = !TextUtils.isEmpty(strIP);
        if (result) {
            result = strIP
                    .matches("^\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}$");
        }
        return result;
    }

    /**
     * 全角スペース・全角英数記号を半角に変換する
     */
    public static String toDBC(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // U+3000 ideographic space becomes an ASCII space. U+FF01 to U+FF5E are shifted down
            // by 65248 onto ASCII 33 to 126, so 'Ａ' (65313) becomes 'A' (65).
            if (c[i] == 12288) {
                c[i] = (char) 32;
            } else if (c[i] > 65280 && c[i] < 65375) {
                c[i] = (char) (c[i] - 65248);
            }
        }
        return new String(c);
    }


    /**
     * 文字列のバイト数を返す
     */
    public static int getSbcsLength(String src) {
        int length = 0;
        // Each char is encoded alone with the platform default charset; one byte counts as 1 and
        // anything wider counts as 2.
        char ch[] = src.toCharArray();
        for (int i = 0; i < ch.length; i++) {
            String c = String.valueOf(ch[i]);
            byte[] bt = c.getBytes();
            //文字列のバイト数で判定する
            if (bt.length <= 1) {
                //半角の場合
                length += 1;
            } else {
                //全角の場合
                length += 2;
            }
        }
        return length;
    }
}
