/*
 * Describes one menu line of an order, also used for cancelled items in CancelDto. Attributes keep
 * their JSON order in a LinkedHashMap, and the defaults 0 and null apply only when the object is
 * built in code.
 */
package com.lorbevex.pos.io.dto.delivery

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.LinkedHashMap

data class DeliveryMenuDto(
    @SerializedName("name")
    val name: String,
    @SerializedName("price")
    val price: Int,
    @SerializedName("quantity")
    val quantity: Int = 0,
    @SerializedName("attributes")
    val attributes: LinkedHashMap<String, String>? = null
) : Serializable
