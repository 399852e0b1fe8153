/*
 * Gson-mapped option group whose raw integer flags are exposed as boolean properties.
 */
package com.lorbevex.pos.io.dto

import com.google.gson.annotations.SerializedName

/**
 * 商品の選択項目タイプ
 */
data class ComboGroupDto(

    @SerializedName("comboGroupId")
    val id: String,

    @SerializedName("comboGroupName")
    val name: String,

    val requiredFlg: Int,

    val selectType: Int,

    ) {

    /**
     * Only 1 counts as required; 2 gives false.
     */
    val isRequired: Boolean
        get() = requiredFlg == REQUIRED

    /**
     * Only 0 is single; 1 gives false.
     */
    val isSingle: Boolean
        get() {
            return selectType == SINGLE
        }

    companion object {
        private const val REQUIRED = 1
        private const val SINGLE = 0
    }

}
