/*
 * Stores four values about the most recently visited store in one preference file: its ID, a
 * timestamp, and the highest issue and transaction IDs recorded there. Each getter falls back to
 * an empty string or zero when no value is saved. Each setter returns the boolean that the
 * PreferenceUtil write reports. clear wipes the whole file, so all four values reset together.
 */
package com.lorbevex.pos.dao.preference

import com.lorbevex.pos.util.PreferenceUtil

class LastVisStoreDao private constructor() {

    companion object {

        /**
         *
         * 全データ削除
         *
         */
        @JvmStatic
        fun clear(): Boolean {
            return PreferenceUtil.clear(NAME)
        }

        /**
         *
         * 最後に来店した店舗のID
         * デフォルト値 -> 空文字
         *
         */
        @JvmStatic
        fun getLastVisStoreId(): String {
            // An empty string here means no store ID has been saved since the last clear.
            return PreferenceUtil.getString(NAME, KEY_LAST_VIS_STORE_ID, "")
        }

        @JvmStatic
        fun setLastVisStoreId(value: String): Boolean {
            return PreferenceUtil.putString(NAME, KEY_LAST_VIS_STORE_ID, value)
        }

        /**
         *
         * 最後に来店した店舗のタイムスタンプ
         * デフォルト値 -> 0
         *
         */
        @JvmStatic
        fun getLastVisStoreTime(): Long {
            return PreferenceUtil.getLong(NAME, KEY_LAST_VIS_STORE_TIME, 0L)
        }

        @JvmStatic
        fun setLastVisStoreTime(value: Long): Boolean {
            return PreferenceUtil.putLong(NAME, KEY_LAST_VIS_STORE_TIME, value)
        }

        /**
         *
         * 最後に来店した店舗の注文IDの最大値
         * デフォルト値 -> 0
         *
         */
        @JvmStatic
        fun getLastVisStoreIssueId(): Long {
            return PreferenceUtil.getLong(NAME, KEY_LAST_VIS_ISSUE_ID, 0L)
        }

        @JvmStatic
        fun setLastVisStoreIssueId(value: Long): Boolean {
            return PreferenceUtil.putLong(NAME, KEY_LAST_VIS_ISSUE_ID, value)
        }

        /**
         *
         * 最後に来店した店舗の会計IDの最大値
         * デフォルト値 -> 0
         *
         */
        @JvmStatic
        fun getLastVisStoreTransactionId(): Long {
            return PreferenceUtil.getLong(NAME, KEY_LAST_VIS_TRANSACTION_ID, 0L)
        }

        @JvmStatic
        fun setLastVisStoreTransactionId(value: Long): Boolean {
            return PreferenceUtil.putLong(NAME, KEY_LAST_VIS_TRANSACTION_ID, value)
        }

        /**
         * The single file name that all four keys below share.
         */
        private const val NAME = "pref_last_vis_store"

        private const val KEY_LAST_VIS_STORE_ID = "pref_last_vis_store_id"
        private const val KEY_LAST_VIS_STORE_TIME = "pref_last_vis_store_time"
        private const val KEY_LAST_VIS_ISSUE_ID = "pref_last_vis_issue_id"
        private const val KEY_LAST_VIS_TRANSACTION_ID = "pref_last_vis_transaction_id"
    }
}
