/*
 * Holds a store's delivery settings as read by Gson, with JSON keys mapped to the is-prefixed
 * Boolean properties through SerializedName.
 */
package com.lorbevex.pos.io.cos.dto

import com.google.gson.annotations.SerializedName

/**
 * storeId has no SerializedName, so it uses its own name as the JSON key; remindBefore is
 * nullable.
 */
data class DeliverySettingDto(val storeId : String,
    @SerializedName("autoConfirmFlg")
    val isAutoConfirm : Boolean,
    @SerializedName("usingEleme")
    val isUsingEleme : Boolean,
    @SerializedName("usingMeituan")
    val isUsingMeituan : Boolean,
    @SerializedName("usingZhichi")
    val isUsingZhichi : Boolean,
    @SerializedName("usingJd")
    val isUsingJd : Boolean,
    @SerializedName("remindBefore")
    val remindBefore : Long?){
}
