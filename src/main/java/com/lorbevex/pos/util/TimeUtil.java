/*
 * Provides the current time as UTC epoch milliseconds and fixed offsets back from it (2 hours, 48
 * hours, 7 days). It also gives local midnight shifted by whole months and days. The offsets are
 * computed from the two millisecond constants; getAM0 uses the device default zone.
 */
package com.lorbevex.pos.util;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public final class TimeUtil {
    /**
     * 86,400,000 ms; the int product fits before widening to long.
     */
    private static long ONE_DAY_IN_MILLIES = 24 * 60 * 60 * 1000;
    private static long ONE_HOUR_IN_MILLIES = 60 * 60 * 1000;

    private TimeUtil() {
    }

    public static final Date getDate() {
        // Epoch-based time does not depend on the Calendar zone, so this is simply the current
        // instant.
        return Calendar.getInstance(TimeZone.getTimeZone("UTC")).getTime();
    }

    public static final long getUTC() {
        return Calendar.getInstance(TimeZone.getTimeZone("UTC")).getTimeInMillis();
    }

    public static final long get48HBeforeInUTC() {
        return TimeUtil.getUTC() - (2 * TimeUtil.ONE_DAY_IN_MILLIES);
    }

    public static final long get7DayBeforeInUTC() {
        return TimeUtil.getUTC() - (7 * TimeUtil.ONE_DAY_IN_MILLIES);
    }

    public static long get2HourBeforeInUTC() {
        return TimeUtil.getUTC() - (2 * TimeUtil.ONE_HOUR_IN_MILLIES);
    }


    /**
     * 現在日時から引数で指定した日数、月数加算した日の0時を返却する
     *
     * @param addMonth 加算する月数
     * @param addDay 加算する日数
     * @return The time of AM0
     */
    public static long getAM0(int addMonth, int addDay) {
        // Uses the default zone, so midnight is the device's local midnight. The month is added
        // before the day: from Jan 31, (1, 1) first clamps to the end of February, then moves to
        // Mar 1.
        final Calendar zeroCal = Calendar.getInstance();
        final int Y = zeroCal.get(Calendar.YEAR);
        final int M = zeroCal.get(Calendar.MONTH);
        final int D = zeroCal.get(Calendar.DATE);
        zeroCal.set(Y, M, D, 0, 0, 0);
        zeroCal.set(Calendar.MILLISECOND, 0);
        zeroCal.add(Calendar.MONTH, addMonth);
        zeroCal.add(Calendar.DATE, addDay);
        return zeroCal.getTimeInMillis();
    }
}
