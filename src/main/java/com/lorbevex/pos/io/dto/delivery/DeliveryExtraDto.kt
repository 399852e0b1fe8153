/*
 * Holds one extra line of a delivery order. The amount getter never returns a positive value: a
 * plusAmount of 500 gives -500, and -300 stays -300.
 */
package com.lorbevex.pos.io.dto.delivery

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class DeliveryExtraDto(
    @SerializedName("name")
    val name: String,
    @SerializedName("amount")
    val plusAmount: Int,
    @SerializedName("type")
    val type: String
) : Serializable {
    // 양수 금액은 음수로 바꿔 반환
    val amount: Int
        get() = if (plusAmount > 0) plusAmount * -1 else plusAmount
}
