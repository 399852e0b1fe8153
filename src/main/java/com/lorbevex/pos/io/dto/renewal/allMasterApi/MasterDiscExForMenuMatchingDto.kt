/*
 * Links one disc_ex_id to one menu_id, so each record holds a single pair.
 */
package com.lorbevex.pos.io.dto.renewal.allMasterApi

import com.google.gson.annotations.SerializedName

data class MasterDiscExForMenuMatchingDto(
    @SerializedName("disc_ex_id") var discExId: String,
    @SerializedName("menu_id") var menuId: String,
)
