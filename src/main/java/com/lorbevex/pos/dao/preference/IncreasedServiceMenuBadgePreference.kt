/*
 * Decides whether a service menu item shows a badge, using two preference files keyed by the same
 * item key. A status file says whether the badge is enabled, and a history file says whether the
 * item has been tapped. A badge shows while it is enabled and not yet tapped, and clear resets
 * both files.
 */
package com.lorbevex.pos.dao.preference

import com.lorbevex.pos.util.PreferenceUtil

object IncreasedServiceMenuBadgePreference {
    private const val NAME_STATUS = "IncreasedServiceMenuBadgeStatus"
    private const val NAME_HIST = "IncreasedServiceMenuBadgeHist"

    const val KEY_LENDING = "lending"
    const val KEY_LS = "LS"
    const val KEY_IXDEVO = "ixdevo"
    const val KEY_DELIVERY = "delivery"
    const val KEY_INVOICE = "invoice"

    fun setStatus(key: String, show: Boolean) {
        PreferenceUtil.putBoolean(NAME_STATUS, key, show)
    }

    private fun getStatus(key: String): Boolean {
        return PreferenceUtil.getBoolean(NAME_STATUS, key, false)
    }

    /**
     * Once written, the tap history stays true until clear, so calling setStatus(key, true) after
     * a tap does not bring the badge back.
     */
    @JvmStatic
    fun setTapHist(key: String) {
        PreferenceUtil.putBoolean(NAME_HIST, key, true)
    }

    private fun getHist(key: String): Boolean {
        return PreferenceUtil.getBoolean(NAME_HIST, key, false)
    }

    /**
     * After setStatus(KEY_LS, true) this returns true; after a following setTapHist(KEY_LS) it
     * returns false. Unknown keys read false from both files, so they show no badge.
     */
    @JvmStatic
    fun showBadge(key: String): Boolean {
        return getStatus(key) && !getHist(key)
    }

    @JvmStatic
    fun clear() {
        PreferenceUtil.clear(NAME_STATUS)
        PreferenceUtil.clear(NAME_HIST)
    }
}
