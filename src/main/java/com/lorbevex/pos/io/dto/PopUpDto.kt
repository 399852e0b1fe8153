package com.lorbevex.pos.io.dto

import com.google.gson.annotations.SerializedName

//ポップアップ情報DTOクラス
data class PopUpDto(
    @SerializedName("pop_up_id")
    val popUpId : String,

    @SerializedName("pop_up_group")
    val popUpGroup : String,

    @SerializedName("bo_redirect_url")
    val link : String?,

    @SerializedName("image_url")
    val imageUrl : String
)
