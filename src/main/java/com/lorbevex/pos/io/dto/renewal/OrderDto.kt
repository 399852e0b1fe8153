/*
 * Holds one ordered menu line as plain data: its category and menu identifiers, price, cost,
 * discount, quantity, weight-sale details, entry date, kitchen flag and attached menu options.
 */
package com.lorbevex.pos.io.dto.renewal

/**
 * All fields are read-only vals; the flags and the entry date are kept as strings rather than
 * booleans or date types.
 */
data class OrderDto(

    val categoryId: String,
    val categoryName: String,
    val menuId: String,
    val menuName: String,
    val menuNameForReceipt: String,
    val price: Int,
    val orderNum: Int,
    val cost: Int,
    val discountPrice: Int,
    val ordersEntryDate: String,
    val sentKitchenFlg: String,
    val sortId: String,
    val sellByWeightFlg: String,
    val sellByWeightUnit: String,
    val sellByWeightQuantity: Int,
    val menuOptions: List<MenuOptionDto>
)
