/*
 * Keeps a delivery task counter in pref_delivery, along with two flags: whether to show a delivery
 * notification and whether the store is closed. The count and the show flag are set independently;
 * setShowFlag(count) derives the flag from a count.
 */
package com.lorbevex.pos.dao.preference

import com.lorbevex.pos.util.PreferenceUtil

object DeliveryPreference {
    private const val NAME = "pref_delivery"
    private const val TASK_COUNT = "TASK_COUNT"
    private const val SHOW_NOTIFICATION = "show_notification"
    private const val IS_STORE_CLOSED = "IS_STORE_CLOSED"

    @JvmStatic
    fun getCount(): Int {
        return PreferenceUtil.getInt(NAME, TASK_COUNT, 0)
    }

    @JvmStatic
    fun setCount(count: Int): Boolean {
        return PreferenceUtil.putInt(NAME, TASK_COUNT, count)
    }

    /**
     * A read-modify-write with no locking, and a negative argument subtracts: with 3 stored,
     * addCount(-1) stores 2.
     */
    @JvmStatic
    fun addCount(count: Int): Boolean {
        return setCount(getCount() + count)
    }

    /**
     * True only for a positive count; zero or a negative total both mean no task.
     */
    @JvmStatic
    fun hasDeliveryTask(): Boolean {
        return getCount() > 0
    }

    fun shouldShow(): Boolean {
        return PreferenceUtil.getBoolean(NAME, SHOW_NOTIFICATION, false)
    }

    /**
     * Any positive count turns the flag on, and zero or a negative count turns it off. This
     * overload is the only public way to set the flag to true.
     */
    @JvmStatic
    fun setShowFlag(count: Int): Boolean {
        return setShowFlag(count > 0)
    }

    @JvmStatic
    fun clearShowFlag(): Boolean {
        return setShowFlag(false)
    }

    private fun setShowFlag(show: Boolean): Boolean {
        return PreferenceUtil.putBoolean(NAME, SHOW_NOTIFICATION, show)
    }

    @JvmStatic
    fun setIsStoreClosedFlag(closed: Boolean): Boolean {
        return PreferenceUtil.putBoolean(NAME, IS_STORE_CLOSED, closed)
    }

    @JvmStatic
    fun clearIsStoreClosedFlag(): Boolean {
        return setIsStoreClosedFlag(false)
    }

    @JvmStatic
    fun isStoreClosed(): Boolean {
        return PreferenceUtil.getBoolean(NAME, IS_STORE_CLOSED, false)
    }

    /**
     * Wipes the count and both flags together.
     */
    @JvmStatic
    fun clear(): Boolean {
        return PreferenceUtil.clear(NAME)
    }
}
