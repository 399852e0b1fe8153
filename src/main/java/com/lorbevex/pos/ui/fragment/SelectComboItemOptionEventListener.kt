/*
 * Declares the callbacks the combo option popup relies on: reading an order's combo entries,
 * reporting removal of a combo item, and receiving the full option selection after each toggle.
 */
package com.lorbevex.pos.ui.fragment

import com.lorbevex.pos.io.data.ComboItemData
import com.lorbevex.pos.io.data.ComboOptionListDisplayData
import com.lorbevex.pos.io.data.ComboOrderData

interface SelectComboItemOptionEventListener {
    fun getComboOrderDataList(orderId: String): List<ComboOrderData>
    fun onComboItemDeSelect(orderId: String, comboItem: ComboItemData)
    fun onComboItemOptionChange(orderId: String, comboItem: ComboItemData, selectedOptions: List<ComboOptionListDisplayData>)
}
