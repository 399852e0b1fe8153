/*
 * Pairs a store name with its data list; Jackson writes storeName first.
 */
package com.lorbevex.pos.model

import org.codehaus.jackson.annotate.JsonPropertyOrder

@JsonPropertyOrder("storeName", "datas")
data class OrderItemCustomer(val storeName: String, val datas: List<StoreDataCustomer>)
