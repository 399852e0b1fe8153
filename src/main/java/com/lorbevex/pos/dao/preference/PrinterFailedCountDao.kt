/*
 * Stores printer failure state: separate failure counts for local and delivery printing, a flag
 * for showing the failure notification, and a flag for delivery printing not being set up. Callers
 * read a single total, because getPrinterFailedCount adds the two counts, each defaulting to 0.
 * The public setShowFlag and clearShowFlag both go through one private writer. clear wipes every
 * value at once.
 */
package com.lorbevex.pos.dao.preference

import com.lorbevex.pos.util.PreferenceUtil

/**
 *
 * プリンタに関するデータやメソッドを提供する
 *
 */
class PrinterFailedCountDao private constructor() {

    companion object {

        /**
         *
         * プリンター異常の件数を取得する
         *
         */
        @JvmStatic
        fun getPrinterFailedCount(): Int {
            // Example: 2 local failures and 3 delivery failures give 5. After
            // removeDeliveryPrinterFailedCount the delivery part reads 0, so the total is 2.
            return PreferenceUtil.getInt(NAME, PRINTER_FAILED_COUNT_ID, 0) +
                    PreferenceUtil.getInt(NAME, PRINTER_NEW_FAILED_COUNT_ID, 0)
        }

        /**
         * プリンター異常件数を登録する
         *
         */
        @JvmStatic
        fun setLocalPrinterFailedCount(value: Int): Boolean {
            return PreferenceUtil.putInt(NAME, PRINTER_FAILED_COUNT_ID, value)
        }

        /**
         * プリンター異常件数を登録する
         *
         */
        @JvmStatic
        fun setDeliveryPrinterFailedCount(value: Int): Boolean {
            return PreferenceUtil.putInt(NAME, PRINTER_NEW_FAILED_COUNT_ID, value)
        }

        @JvmStatic
        fun removeDeliveryPrinterFailedCount(): Boolean = PreferenceUtil.remove(NAME, PRINTER_NEW_FAILED_COUNT_ID)

        /**
         *
         * プリンタ異常の表示
         *
         */
        @JvmStatic
        fun shouldShow(): Boolean {
            return PreferenceUtil.getBoolean(NAME, SHOW_PRINTER_FAIL_NOTIFICATION, false)
        }

        /**
         *
         * プリンタ異常の表示フラグをオンにする
         *
         */
        @JvmStatic
        fun setShowFlag(): Boolean {
            return setShowFlag(true)
        }

        /**
         *
         * プリンタ異常の表示フラグをオフにする
         *
         */
        @JvmStatic
        fun clearShowFlag(): Boolean {
            return setShowFlag(false)
        }

        private fun setShowFlag(show: Boolean): Boolean {
            return PreferenceUtil.putBoolean(
                NAME, SHOW_PRINTER_FAIL_NOTIFICATION, show
            )
        }

        /**
         *
         * デリバリーのプリント未設定の値を保持する
         *
         */
        @JvmStatic
        fun setDeliveryPrintNotSetting(notSetting: Boolean): Boolean {
            return PreferenceUtil.putBoolean(NAME, DELIVERY_PRINT_NOT_SET, notSetting)
        }

        /**
         *
         * デリバリーのプリント未設定の値を消す
         *
         */
        @JvmStatic
        fun clearDeliveryPrintNotSetting(): Boolean {
            // Writes false rather than removing the key, which reads the same as an unset value
            // because the getter defaults to false.
            return setDeliveryPrintNotSetting(false)
        }

        /**
         *
         * デリバリーのプリント未設定の値を取得する
         *
         */
        fun getDeliverPrintNotSetting(): Boolean {
            // The enclosing function has no @JvmStatic, so Java code reaches it through
            // PrinterFailedCountDao.Companion.
            return PreferenceUtil.getBoolean(NAME, DELIVERY_PRINT_NOT_SET, false)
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

        // printer info.
        private const val DELIVERY_PRINT_NOT_SET: String = "delivery_print_not_set"
        private const val SHOW_PRINTER_FAIL_NOTIFICATION = "show_printer_fail_notification"
        private const val PRINTER_FAILED_COUNT_ID = "local_printer_failed_count_id"
        private const val PRINTER_NEW_FAILED_COUNT_ID = "delivery_printer_failed_count_id"
        /**
         * The file that holds all four keys above, which clear empties.
         */
        private const val NAME = "pref_printer_failed_count"
    }
}
