/*
 * Holds one order entry as a flat record that Gson converts to and from JSON, covering the menu
 * item, quantity, store, timing and delivery fields; status is stored as the name string of a
 * KdsOrderStatus constant.
 */
package com.lorbevex.pos.io.dto

import com.lorbevex.pos.model.KdsOrderStatus
import com.google.gson.annotations.SerializedName

/**
 * Nullable fields default to null and the numeric flags default to zero, but tableName and
 * takeoutType have no default and must always be passed; in JSON, thirdPartyName is read and
 * written under the key thirdPartyId.
 */
data class KdsOrderDto(
	val id: String,
	val orderId: String,
	val visStoreId: String,
	val menuName: String,
	val orderQuantity: String,
	val transactionId: String,
	var sortId: Int,
	val createdAt: Long,
	var updatedAt: Long,
	var priority: Int = 0,
	var packagingFlag: Int = 0,
	var status: String = KdsOrderStatus.NotYet.name,
	var scheduledProcessTime: Long = 0L, // 조리예정시간
	val menuId: String? = null,
	val categoryId: String? = null,
	val comboMenuName: String? = null,
	val comboMenuCombinedId: String? = null,
	var menuOptions: String? = null,
	val thirdPartyTransactionId: String? = null,
	@SerializedName("thirdPartyId")
	val thirdPartyName: String? = null,
	val orderNo: String? = null,
	var completeDeadline: Long? = null,
	var estimatedDeliveryTime: Long? = null,
	var orderConfirmedAt: Long? = null,
	var deliveryMemo: String? = null,
	var liteSolutionOrderTableName: String? = null,
	var tableName: String?,

	val takeoutType: String,
	val reserveTime: String? = null,
)
