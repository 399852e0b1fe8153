/*
 * Records when an ad display was last shown and how many minutes should pass between displays, so
 * getElapsedTimeSinceLastAdDisplay can be compared with getAdDisplayInterval.
 */
package com.lorbevex.pos.dao.preference

import com.lorbevex.pos.util.PreferenceUtil

import kotlin.jvm.JvmStatic

object ShowAdDisplayDao {

    private const val NAME = "pref_show_ad_display"
    private const val SHOW_AD_DISPLAY = "show_ad_display"
    private const val SHOW_AD_DISPLAY_INTERVAL = "show_ad_display_interval"
    /**
     * Counted in minutes and returned while no interval has been stored.
     */
    private const val AD_DISPLAY_INTERVAL_DEFAULT = 60 // 60分

    @JvmStatic
    fun saveShowAdDisplayTime() {
        PreferenceUtil.putLong(NAME, SHOW_AD_DISPLAY, System.currentTimeMillis())
    }

    @JvmStatic
    fun getElapsedTimeSinceLastAdDisplay(): Int {
        val showedTime = PreferenceUtil.getLong(NAME, SHOW_AD_DISPLAY, 0)
        // Milliseconds become whole minutes, truncated, so 150000 ms gives 2. With no saved time,
        // the default 0 yields the minutes since the epoch.
        return ((System.currentTimeMillis() - showedTime) / 1000 / 60).toInt()
    }

    @JvmStatic
    fun setAdDisplayInterval(interval: Int) {
        PreferenceUtil.putInt(NAME, SHOW_AD_DISPLAY_INTERVAL, interval)
    }

    @JvmStatic
    fun getAdDisplayInterval(): Int {
        return PreferenceUtil.getInt(NAME, SHOW_AD_DISPLAY_INTERVAL, AD_DISPLAY_INTERVAL_DEFAULT)
    }

}
