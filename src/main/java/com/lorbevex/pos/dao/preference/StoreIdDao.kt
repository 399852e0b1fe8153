/*
 * Saves and reads the chosen store id in its own preference store. putStoreId logs whether the
 * write succeeded and returns that result.
 */
package com.lorbevex.pos.dao.preference

import com.lorbevex.pos.util.Debug
import com.lorbevex.pos.util.PreferenceUtil

import kotlin.jvm.JvmStatic

object StoreIdDao {

    private const val NAME = "pref_save_store_id"
    private const val PREF_STORE_ID = "pref_selected_store_id"

    /**
     * Null until putStoreId has run.
     */
    @JvmStatic
    val selectedStoreId: String?
        get() = PreferenceUtil.getString(NAME, PREF_STORE_ID, null)

    @JvmStatic
    fun putStoreId(storeId: String): Boolean {
        val r = PreferenceUtil.putString(NAME, PREF_STORE_ID, storeId)
        Debug.log("save store id succeeded: $r")
        return r
    }

}
