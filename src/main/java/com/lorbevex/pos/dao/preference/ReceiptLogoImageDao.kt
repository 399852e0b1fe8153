/*
 * Keeps the receipt logo's file name and last update time, so callers can check a new timestamp
 * with needUpdate and then record it with saveLastUpdate.
 */
package com.lorbevex.pos.dao.preference

import com.lorbevex.pos.util.PreferenceUtil

import kotlin.jvm.JvmStatic

object ReceiptLogoImageDao {

    private const val NAME = "pref_receipt_logo_image"
    private const val RECEIPT_LOGO_FILE_NAME = "receipt_logo_file_name"
    private const val LAST_UPDATE_TIMESTAMP = "last_update_timestamp"

    @JvmStatic
    fun saveLastUpdate(time: Long) {
        PreferenceUtil.putLong(NAME, LAST_UPDATE_TIMESTAMP, time)
    }

    @JvmStatic
    fun saveLogoFile(fileName: String?) {
        PreferenceUtil.putString(NAME, RECEIPT_LOGO_FILE_NAME, fileName)
    }

    @JvmStatic
    fun getLogoFile(): String? {
        return PreferenceUtil.getString(NAME, RECEIPT_LOGO_FILE_NAME, null)
    }

    /**
     * The comparison is strict: a saved 500 and a time of 500 give false. With nothing saved, the
     * default 0 makes any positive time true.
     */
    @JvmStatic
    fun needUpdate(time: Long): Boolean {
        return time > PreferenceUtil.getLong(NAME, LAST_UPDATE_TIMESTAMP, 0)
    }

}
