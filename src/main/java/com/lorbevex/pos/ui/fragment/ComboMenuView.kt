/*
 * Callbacks a presenter uses to refresh or close the combo menu.
 */
package com.lorbevex.pos.ui.fragment

import com.lorbevex.pos.io.data.ComboMenuData

interface ComboMenuView {
    fun updateQuantity(quantity: Int)
    fun updateCombos(comboList: List<ComboMenuData>)
    fun close(orderId: String)
}
