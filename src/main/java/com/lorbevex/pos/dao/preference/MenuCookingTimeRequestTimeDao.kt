/*
 * Tracks when menu cooking times were last refreshed and reports whether more than a day has
 * passed since then, so callers know to request them again.
 */
package com.lorbevex.pos.dao.preference

import com.lorbevex.pos.util.PreferenceUtil
import com.lorbevex.pos.util.TimeUtil

/**
 *
 * メニューの調理時間を管理するデータ、メソッドを提供する
 *
 */
class MenuCookingTimeRequestTimeDao private constructor() {

    companion object {

        /**
         *
         * 最終更新時間と現在の時間の差分が24時間を超える場合は調理時間の更新が必要
         *
         */
        @JvmStatic
        fun isUpdateTime(): Boolean {
            // With nothing stored, the last update reads 0, so this is true once TimeUtil.getUTC()
            // exceeds one day of milliseconds.
            return TimeUtil.getUTC() - getLastUpdateTime() > COOKING_TIME_INTERVAL
        }

        @JvmStatic
        fun getLastUpdateTime(): Long {
            return PreferenceUtil.getLong(NAME, LAST_UPDATE_TIME, 0)
        }

        @JvmStatic
        fun setLastUpdateTime(time: Long): Boolean {
            return PreferenceUtil.putLong(NAME, LAST_UPDATE_TIME, time)
        }

        /**
         *
         * 全データ削除
         *
         */
        @JvmStatic
        fun clear(): Boolean {
            return PreferenceUtil.clear(NAME)
        }

        private const val LAST_UPDATE_TIME = "pref_last_update_time"

        private const val NAME = "pref_menu_cooking"

        /**
         * 24 × 60 × 60 × 1000 = 86,400,000 ms. The strict comparison above means a gap of exactly
         * one day is not yet due.
         */
        private const val COOKING_TIME_INTERVAL = 24 * 60 * 60 * 1000L
    }
}
