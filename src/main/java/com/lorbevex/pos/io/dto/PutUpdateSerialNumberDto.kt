package com.lorbevex.pos.io.dto

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 *シリアルナンバーPatchDTOクラス
 */
data class PutUpdateSerialNumberDto(
    @SerializedName("vis_store_id")
    val visStoreId: String,

    @SerializedName("serial_number")
    val serialNumber:String //新しく設定するシリアルナンバー
):Serializable
