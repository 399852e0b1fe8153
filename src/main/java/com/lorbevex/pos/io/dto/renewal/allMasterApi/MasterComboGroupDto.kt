/*
 * Describes one combo group: id, name, and required_flg and select_type, both kept as raw strings
 * rather than parsed values.
 */
package com.lorbevex.pos.io.dto.renewal.allMasterApi

import com.google.gson.annotations.SerializedName

data class MasterComboGroupDto(
    @SerializedName("combo_group_id")
    var comboGroupId : String,

    @SerializedName("combo_group_name")
    var comboGroupName : String,

    @SerializedName("required_flg")
    var requiredFlg : String,

    @SerializedName("select_type")
    var selectType : String,
)
