package com.lorbevex.pos.io.dto.delivery

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 配達注文の店舗. The constructor takes the store's title; it is read as name.
 */
class DeliveryStoreDto(id: String, title: String) : Serializable {
    /** 店舗ID */
    @SerializedName("id")
    val id: String = id

    /** 店舗名 */
    @SerializedName("name")
    val name: String = title
}
