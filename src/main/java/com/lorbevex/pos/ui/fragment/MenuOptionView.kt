/*
 * Callbacks through which an order's menu option screen is updated or closed.
 */
package com.lorbevex.pos.ui.fragment

import com.lorbevex.pos.io.data.MenuOptionListData

interface MenuOptionView {
  fun updateQuantity(quantity: Int)
  fun updateOptions(optionListData: List<MenuOptionListData>)
  fun close(orderId: String)
}
