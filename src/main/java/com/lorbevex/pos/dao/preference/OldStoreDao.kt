/*
 * Turns a string flag into a stored boolean: only the value "1" enables the UI switch, and an
 * unset flag reads as false.
 */
package com.lorbevex.pos.dao.preference

import com.lorbevex.pos.util.PreferenceUtil

object OldStoreDao {
    fun setOldStoreFlag(flag: String) {
        PreferenceUtil.putBoolean(NAME, SHOW_UI_SWITCH, flag == SHOW)
    }

    fun showsUiSwitch(): Boolean {
        return PreferenceUtil.getBoolean(NAME, SHOW_UI_SWITCH, false)
    }

    private const val NAME = "pref_old_store"
    private const val SHOW_UI_SWITCH = "show_ui_switch"
    private const val SHOW = "1"
}
