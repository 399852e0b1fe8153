/*
 * Stores the chosen KDS order type as an int in pref_kds_order_type, falling back to the
 * AllEatInside value when nothing has been saved.
 */
package com.lorbevex.pos.dao.preference

import com.lorbevex.pos.io.data.KdsOrderTypeDisplay
import com.lorbevex.pos.util.PreferenceUtil

object KdsOrderTypePreference {
    private const val NAME = "pref_kds_order_type"
    private const val ORDER_TYPE = "ORDER_TYPE"

    /**
     * Stores the value as given, without checking it against KdsOrderTypeDisplay.KdsOrderType.
     */
    @JvmStatic
    fun setKdsOrderType(type: Int) {
        PreferenceUtil.putInt(NAME, ORDER_TYPE, type)
    }

    @JvmStatic
    fun getKdsOrderType(): Int {
        return PreferenceUtil.getInt(NAME, ORDER_TYPE, KdsOrderTypeDisplay.KdsOrderType.AllEatInside.value)
    }

    @JvmStatic
    fun clear(): Boolean {
        return PreferenceUtil.clear(NAME)
    }
}
