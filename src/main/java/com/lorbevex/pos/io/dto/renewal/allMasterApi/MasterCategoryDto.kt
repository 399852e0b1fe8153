/*
 * Maps one category's JSON keys to properties: id, two names, color code and an integer disp_no.
 */
package com.lorbevex.pos.io.dto.renewal.allMasterApi

import com.google.gson.annotations.SerializedName

/**
 * All properties are mutable vars.
 */
data class MasterCategoryDto(
    @SerializedName("category_id")
    var categoryId: String,

    @SerializedName("category_name")
    var categoryName: String,

    @SerializedName("category_name_for_input")
    var categoryNameForInput: String,

    @SerializedName("color_cd")
    var colorCd: String,

    @SerializedName("disp_no")
    var dispNo: Int,
    )
