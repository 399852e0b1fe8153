/*
 * Copies each value from a MenuOptionData into a Gson-serializable menu option record once, at
 * construction. @SerializedName fixes the JSON keys, so renaming a property leaves the output
 * unchanged.
 */
package com.lorbevex.pos.io.dto.oes

import com.lorbevex.pos.io.dto.MenuOptionData
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

 class OesMasterMenuOptionDto (data: MenuOptionData) {
    @SerializedName("menuOptionId")
    var menuOptionId : String = data.menuOptionId

    @SerializedName("menuOptionGroupId")
    var menuOptionGroupId : String = data.menuOptionGroupId

    @SerializedName("menuOptionName")
    var menuOptionName : String = data.menuOptionName

    @SerializedName("defaultSelectFlg")
    var defaultSelectFlg = data.defaultSelectFlg

    /**
     * Kept as BigDecimal, so the amount never passes through a binary floating-point type.
     */
    @SerializedName("menuOptionPrice")
    var menuOptionPrice : BigDecimal = data.menuOptionPrice

    @SerializedName("dispNo")
    var dispNo = data.dispNo
 }
