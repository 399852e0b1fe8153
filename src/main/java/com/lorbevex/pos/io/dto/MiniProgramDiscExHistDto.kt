/*
 * Pairs a discount or fee name with the restaurant's share, both mapped from snake_case JSON keys.
 */
package com.lorbevex.pos.io.dto

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal

data class MiniProgramDiscExHistDto(
    // 割引/手数料名称
    @SerializedName("disc_ex_name")
    val discExName: String,
    // 飯店負担割合
    @SerializedName("restaurant_part")
    val restaurantPart: BigDecimal
): Serializable
