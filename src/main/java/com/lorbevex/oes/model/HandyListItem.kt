/*
 * Serializable list row for one handy; isEnabled compares tmpStopFlg with ENABLED_FLG from the
 * io.dto HandyData.
 */
package com.lorbevex.oes.model

import com.lorbevex.oes.io.dto.HandyData
import java.io.Serializable

class HandyListItem : Serializable {
    var handyName: String? = null
    var uuId: String? = null
    var password: String? = null
    var tmpStopFlg: Int = 0
    var handyPersonName: String? = null

    val isEnabled: Boolean
        get() = tmpStopFlg == HandyData.ENABLED_FLG
}
