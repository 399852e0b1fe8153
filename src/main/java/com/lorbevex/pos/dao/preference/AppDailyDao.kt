/*
 * Tracks a once-a-day check-in by storing today's date as a yyyy-MM-dd string. It also keeps the
 * time of the last popup fetch, so callers can wait eight hours between fetches. Both values share
 * pref_app_daily, which clear wipes.
 */
package com.lorbevex.pos.dao.preference

import com.lorbevex.pos.util.PreferenceUtil

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class AppDailyDao private constructor() {
    companion object {
        private const val NAME = "pref_app_daily"
        private const val LAST_CHECK_IN_DATE = "pref_last_check_in_date"
        private const val LAST_FETCH_POPUP_TIMESTAMP = "pref_last_fetch_popup_timestamp"

        /**
         * Formatting and parsing use the same default time zone as getToday, so a date written by
         * checkIn parses back to the same midnight.
         */
        private val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).apply {
            timeZone = TimeZone.getDefault()
        }

        /**
         * Gives midnight of the current day in the default time zone, used both when writing and
         * when comparing.
         */
        private fun getToday(): Date {
            return Calendar.getInstance(TimeZone.getDefault(), Locale.CHINA).apply {
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }.time
        }

        @JvmStatic
        fun hasCheckInToday(): Boolean {
            // A missing value gives false through the elvis operator, and a string that fails to
            // parse gives false through getOrDefault. Dates compare by instant, so a check-in
            // stored yesterday parses to yesterday's midnight and does not match.
            return runCatching {
                PreferenceUtil.getString(NAME, LAST_CHECK_IN_DATE, null)?.let { formatter.parse(it) == getToday() } ?: false
            }.getOrDefault(false)
        }

        @JvmStatic
        fun checkIn(): Boolean {
            return PreferenceUtil.putString(NAME, LAST_CHECK_IN_DATE, formatter.format(getToday()))
        }

        fun updateLastFetchPopupTimestamp() {
            PreferenceUtil.putLong(NAME, LAST_FETCH_POPUP_TIMESTAMP, System.currentTimeMillis())
        }

        /**
         * 28_800_000 ms is 8 × 60 × 60 × 1000, which is eight hours. With nothing stored, the
         * default 0 makes the difference the whole current time, so the result is true. The
         * comparison is strict, so exactly eight hours returns false.
         */
        fun hasLastFetchPopupTimestampPast8Hours(): Boolean {
            return (System.currentTimeMillis() - PreferenceUtil.getLong(NAME, LAST_FETCH_POPUP_TIMESTAMP, 0)) > 28_800_000
        }

        @JvmStatic
        fun clear(): Boolean {
            return PreferenceUtil.clear(NAME)
        }
    }
}
