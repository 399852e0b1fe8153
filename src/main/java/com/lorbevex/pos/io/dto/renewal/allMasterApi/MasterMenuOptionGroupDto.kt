package com.lorbevex.pos.io.dto.renewal.allMasterApi

import com.google.gson.annotations.SerializedName

/**
 * メニューオプショングループマスターレスポンスDTO
 */
data class MasterMenuOptionGroupDto (

    /** メニューオプショングループID */
    @SerializedName("menu_option_group_id")
    var menuOptionGroupId: String,

    /** メニューオプショングループ名 */
    @SerializedName("menu_option_group_name")
    var menuOptionGroupName: String,

    /** 必須区分 */
    @SerializedName("required_flg")
    var requiredFlg: String,

    /** 選択方式 */
    @SerializedName("select_type")
    var selectType: String,

    /** 表示順 */
    @SerializedName("disp_no")
    var dispNo: Int

)
