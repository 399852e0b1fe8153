package com.lorbevex.pos.io.dto.renewal.allMasterApi

import com.google.gson.annotations.SerializedName

/**
 * メニューオプション紐付けマスターレスポンスDTO
 */
data class MasterMenuOptionMatchingDto (

    /** メニューオプションID */
    @SerializedName("menu_option_id")
    var menuOptionId: String,

    /** メニューオプショングループID */
    @SerializedName("menu_option_group_id")
    var menuOptionGroupId: String

)
