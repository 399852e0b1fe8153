/*
 * Callbacks a menu item row uses to add, edit or subtract the quantity of an order line and to
 * report option and combo clicks. Each call names its line by orderId.
 */
package com.lorbevex.pos.ui.adapter

import com.lorbevex.pos.io.data.ComboItemData
import com.lorbevex.pos.io.dto.MenuOptionData

/**
 * Callback interface for menu item clicks
 */
interface OnClickMenuListener {
  fun addQuantity(orderId: String)
  
  fun editQuantity(value: Long, orderId: String)
  
  fun subtractQuantity(orderId: String)
  
  fun onClickOption(orderId: String, option: MenuOptionData)
  
  fun onClickCombo(orderId: String, combo: ComboItemData)
  
  fun close()
}
