/*
 * Carries one combo item line of an order, keyed by store, order, group and menu ids, with its
 * price, cost, display order and chosen options. Every secondary constructor funnels into the
 * primary one and leaves refundId null. The string-based one parses price and cost with
 * BigDecimal(String), which throws NumberFormatException on text that is not a decimal, and treats
 * any hasOption value other than 1, such as 2, as false.
 */
package com.lorbevex.pos.io.data

import com.lorbevex.pos.io.dto.OrderMenuOptionData
import java.math.BigDecimal

/**
 * Every property sits in the primary constructor, so equals, hashCode and copy cover all of them.
 * Changing price, hasOption, optionList or refundId changes the hash of an instance already held
 * in a hash-based collection.
 */
data class ComboOrderData(
    val visStoreId: String,
    val orderId: String,
    val groupId: String,
    val menuId: String,
    val name: String,
    val nameForReceipt: String,
    var price: BigDecimal,
    val cost: BigDecimal,
    val groupDispNo: Int,
    val dispNo: Int,
    var hasOption: Boolean = false,
    var optionList: List<OrderMenuOptionData> = listOf(),
    var refundId: String? = null
) {
    // Prices arrive as decimal strings and hasOption as a 1/0 flag
    constructor(
        visStoreId: String,
        orderId: String,
        groupId: String,
        menuId: String,
        name: String,
        nameForReceipt: String,
        price: String,
        cost: String,
        groupDispNo: Int,
        dispNo: Int,
        hasOption: Int,
        optionList: List<OrderMenuOptionData> = listOf()
    ) : this(
        visStoreId, orderId, groupId, menuId, name, nameForReceipt,
        BigDecimal(price), BigDecimal(cost),
        groupDispNo, dispNo, hasOption == 1,
        optionList, null
    )

    /**
     * Builds an item without options: hasOption is false and optionList is empty.
     */
    constructor(
        visStoreId: String,
        orderId: String,
        groupId: String,
        menuId: String,
        name: String,
        nameForReceipt: String,
        price: BigDecimal,
        cost: BigDecimal,
        groupDispNo: Int,
        dispNo: Int
    ) : this(
        visStoreId, orderId, groupId, menuId, name, nameForReceipt,
        price, cost, groupDispNo, dispNo, false, listOf(), null
    )

    /**
     * Keeps the given hasOption flag but starts with an empty optionList, so passing true gives a
     * flag that says options exist while the list stays empty until optionList is assigned.
     */
    constructor(
        visStoreId: String,
        orderId: String,
        groupId: String,
        menuId: String,
        name: String,
        nameForReceipt: String,
        price: BigDecimal,
        cost: BigDecimal,
        groupDispNo: Int,
        dispNo: Int,
        hasOption: Boolean
    ) : this(
        visStoreId, orderId, groupId, menuId, name, nameForReceipt,
        price, cost, groupDispNo, dispNo, hasOption, listOf(), null
    )

    /**
     * Equivalent to the primary constructor with refundId left null. The list reference is stored
     * as given, not copied, so later changes through a mutable list the caller holds show up here.
     */
    constructor(
        visStoreId: String,
        orderId: String,
        groupId: String,
        menuId: String,
        name: String,
        nameForReceipt: String,
        price: BigDecimal,
        cost: BigDecimal,
        groupDispNo: Int,
        dispNo: Int,
        hasOption: Boolean,
        optionList: List<OrderMenuOptionData>
    ) : this(
        visStoreId, orderId, groupId, menuId, name, nameForReceipt,
        price, cost, groupDispNo, dispNo, hasOption, optionList, null
    )
}
