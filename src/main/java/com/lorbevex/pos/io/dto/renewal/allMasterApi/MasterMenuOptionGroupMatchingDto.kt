package com.lorbevex.pos.io.dto.renewal.allMasterApi

import com.google.gson.annotations.SerializedName

/**
 * メニュー・オプション紐付けマスター（メニューオプショングループ）レスポンスDTO
 */
data class MasterMenuOptionGroupMatchingDto (

    /** メニューID */
    @SerializedName("menu_id")
    var menuId: String,

    /** メニューオプショングループID */
    @SerializedName("menu_option_group_id")
    var menuOptionGroupId: String

)
