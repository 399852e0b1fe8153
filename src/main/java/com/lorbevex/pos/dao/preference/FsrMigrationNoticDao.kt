/*
 * Records whether the FSR migration notice has been flagged for showing. setShow can only turn the
 * flag on, and only clear turns it back off.
 */
package com.lorbevex.pos.dao.preference

import com.lorbevex.pos.util.PreferenceUtil

object FsrMigrationNoticDao {
    private const val NAME = "pref_fsr_migration_notice"
    private const val IS_SHOW = "IS_SHOW"

    @JvmStatic
    fun setShow(): Boolean {
        return PreferenceUtil.putBoolean(NAME, IS_SHOW, true)
    }

    @JvmStatic
    fun isShow(): Boolean {
        return PreferenceUtil.getBoolean(NAME, IS_SHOW, false)
    }

    fun clear(): Boolean {
        return PreferenceUtil.clear(NAME)
    }
}
