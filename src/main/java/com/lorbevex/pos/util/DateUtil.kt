/*
 * Turns UTC epoch milliseconds into store-local daily boundaries using the store's UTC offset and
 * closing time from AllMasterCache store info. The date format and parsed closing time are cached
 * in companion fields and can be overwritten through setDateFormatSetting, while the offset is
 * read afresh on each use. All public boundary methods share getRecentTime and differ only in the
 * time of day they pass.
 */
package com.lorbevex.pos.util

import com.lorbevex.pos.model.AllMasterCache

// 店舗設定の日次データ測定時間と年月日のフォーマットを取得する。
class DateUtil private constructor() {
    companion object {
        private const val ONE_HOUR_IN_MILLIS: Long = 1000 * 60 * 60;
        private const val ONE_DAY_IN_MILLIS: Long = 1000 * 60 * 60 * 24;
        private const val DEFAULT_OFFSET: Long = (1000 * 60 * 60 * 8).toLong()         // 店舗情報が無い場合のUTCオフセット(8時間)
        private const val NOTICE_UPDATE_RESET_TIME = ONE_HOUR_IN_MILLIS * 5         // お知らせ日付のリセット時間
        private const val ONE_MINUTE_IN_MILLIS: Long = 1000 * 60;         // １分をミリ秒で表したもの
        private const val RETIREMENT_NOTICE_RESET_TIME = ONE_HOUR_IN_MILLIS * 4         // 他端末からの退店通知を表示可能にするタイミング
        private const val DEFAULT_DATE_FORMAT = "yyyy/MM/dd"

        @JvmStatic
        private val utcOffset: Long
            get() =  AllMasterCache.getStoreBaseInfoData()?.offset ?: DEFAULT_OFFSET

        @JvmStatic
        var ymdFormat: String? = null
            get() {
                // Cached after the first read; later store-info changes are picked up only through
                // setDateFormatSetting.
                field ?: let {
                    field = AllMasterCache.getStoreBaseInfoData()?.dateFormat ?: DEFAULT_DATE_FORMAT
                }
                return field
            }
            private set

        // 店舗情報が取得できない場合は保持せずに0を返す
        @JvmStatic
        private var closingTime: Long? = null
            get() {
                if (field == null) {
                    val storeBaseInfoData = AllMasterCache.getStoreBaseInfoData() ?: return 0L
                    field = parseClosingTime(storeBaseInfoData.closingTime)
                }
                return field
            }

        @JvmStatic
        fun setDateFormatSetting(ymdFormat: String, closingTime: String) {
            this.ymdFormat = ymdFormat
            this.closingTime = parseClosingTime(closingTime)
        }

        @JvmStatic
        fun applyOffset(date: Long): Long = date + utcOffset

        @JvmStatic
        fun getRecentClosingTime(date: Long): Long = getRecentTime(date, closingTime)

        // 受け取ったUTC日時に店舗のオフセットを適用し、直近の基準時刻を求める
        private fun getRecentTime(date: Long, time: Long?): Long {
            val applyOffsetUTC = applyOffset(date)
            val remainder = applyOffsetUTC % (ONE_DAY_IN_MILLIS)
            val offset = utcOffset
            val closingTime = time ?: 0L
            // Returns the latest boundary at or before date, in UTC: with an 8h offset and a 5h
            // boundary, local 03:00 gives the previous day's 05:00 local, local 07:00 gives the
            // same day's 05:00, and local 05:00 exactly returns date itself.
            return if (closingTime > remainder) {
                applyOffsetUTC - offset - remainder - (ONE_DAY_IN_MILLIS - closingTime)
            } else {
                applyOffsetUTC - offset - remainder + closingTime
            }
        }

        private fun parseClosingTime(closingTime: String): Long {
            // Reads the first four characters as HHmm digits, e.g. "0530" gives 5h + 30min =
            // 19,800,000 ms; a string shorter than four characters throws.
            return Character.getNumericValue(closingTime[0]) * ONE_HOUR_IN_MILLIS * 10 + Character.getNumericValue(closingTime[1]) * ONE_HOUR_IN_MILLIS +
                Character.getNumericValue(closingTime[2]) * ONE_MINUTE_IN_MILLIS * 10 + Character.getNumericValue(closingTime[3]) * ONE_MINUTE_IN_MILLIS

        }
        @JvmStatic
        fun getNoticeUpdateConfirmDate(): Long {
            val utcTime = TimeUtil.getUTC()
            return getRecentTime(utcTime, NOTICE_UPDATE_RESET_TIME)
        }

        @JvmStatic
        fun getNextRetirementNoticeDate(time: Long = TimeUtil.getUTC()): Long {
            return getRecentTime(time, RETIREMENT_NOTICE_RESET_TIME)
        }
    }
}
