/*
 * Gson-mapped, Serializable history row naming a disc_ex entry, with its restaurant_part amount
 * held as BigDecimal.
 */
package com.lorbevex.pos.io.dto

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.math.BigDecimal

data class DeliveryDiscExHistDto(
    @SerializedName("disc_ex_name")
    val discExName: String,
    @SerializedName("restaurant_part")
    val restaurantPart: BigDecimal
) : Serializable
