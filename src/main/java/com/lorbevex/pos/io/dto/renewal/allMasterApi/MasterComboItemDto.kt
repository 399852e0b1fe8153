/*
 * Gson record tying a menu id to a combo group.
 */
package com.lorbevex.pos.io.dto.renewal.allMasterApi

import com.google.gson.annotations.SerializedName

/**
 * Price and the flag stay raw strings as sent; only dispNo is numeric.
 */
data class MasterComboItemDto(
    @SerializedName("combo_group_id") var comboGroupId: String,
    @SerializedName("menu_id") var menuId: String,
    @SerializedName("default_selected_flg") var defaultSelectedFlg: String,
    @SerializedName("price") var price: String,
    @SerializedName("disp_no") var dispNo: Int,
)
