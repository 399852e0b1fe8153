/*
 * Copies one menu-to-option-group link from MenuOptionGroupMatchingData into a Gson-serializable
 * record that pairs a menuId with a menuOptionGroupId.
 */
package com.lorbevex.pos.io.dto.oes

import com.lorbevex.pos.io.dto.MenuOptionGroupMatchingData
import com.google.gson.annotations.SerializedName

 class OesMasterMenuOptionGroupMatchingDto (data: MenuOptionGroupMatchingData) {
    @SerializedName("menuId")
    var menuId: String = data.menuId

    @SerializedName("menuOptionGroupId")
    var menuOptionGroupId: String = data.menuOptionGroupId
}
