/*
 * Links a menu id to a combo group id, with an integer disp_no per link.
 */
package com.lorbevex.pos.io.dto.renewal.allMasterApi

import com.google.gson.annotations.SerializedName

data class MasterComboGroupMatchingDto(
    @SerializedName("menu_id")
    var menuId : String,

    @SerializedName("combo_group_id")
    var comboGroupId : String,

    @SerializedName("disp_no")
    var dispNo : Int,
)
