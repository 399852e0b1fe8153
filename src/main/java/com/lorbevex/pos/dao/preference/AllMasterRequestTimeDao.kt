/*
 * Stores the last request time as a string in its own preferences file, through companion
 * functions on a class that cannot be instantiated.
 */
package com.lorbevex.pos.dao.preference

import com.lorbevex.pos.util.PreferenceUtil

class AllMasterRequestTimeDao private constructor() {
    companion object {
        private const val NAME = "pref_allmaster"
        private const val LAST_REQUEST_TIME = "pref_last_clp_request_time"

        /**
         * Returns an empty string when no time has been stored.
         */
        @JvmStatic
        fun getLastRequestTime(): String {
            return PreferenceUtil.getString(NAME, LAST_REQUEST_TIME, "")
        }

        @JvmStatic
        fun setLastRequestTime(value: String): Boolean {
            return PreferenceUtil.putString(NAME, LAST_REQUEST_TIME, value)
        }

        /**
         * Clears the whole pref_allmaster file, not only the request time key.
         */
        @JvmStatic
        fun clear(): Boolean {
            return PreferenceUtil.clear(NAME)
        }
    }
}
