/*
 * Copies a MenuOptionGroupData into a Gson-serializable option group record whose JSON keys come
 * from @SerializedName. Values are read once when the object is built, so later reassignments on
 * the source do not reach it.
 */
package com.lorbevex.pos.io.dto.oes

import com.lorbevex.pos.io.dto.MenuOptionGroupData
import com.google.gson.annotations.SerializedName

 class OesMasterMenuOptionGroupDto (data: MenuOptionGroupData) {
    @SerializedName("menuOptionGroupId")
    var menuOptionGroupId : String = data.menuOptionGroupId

    @SerializedName("menuOptionGroupName")
    var menuOptionGroupName : String = data.menuOptionGroupName

    @SerializedName("requiredFlg")
    var requiredFlg : Int = data.requiredFlg

    @SerializedName("selectType")
    var selectType : Int = data.selectType

    @SerializedName("dispNo")
    var dispNo = data.dispNo
}
