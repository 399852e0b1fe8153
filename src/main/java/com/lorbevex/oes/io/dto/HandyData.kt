/*
 * Serializable record of one handy: identity, credentials, person and a temporary-stop flag, plus
 * constants that other classes such as HandyListItem share.
 */
package com.lorbevex.oes.io.dto

import java.io.Serializable

class HandyData : Serializable {
    var handyId: Long = 0
    var handyName: String? = null
    var uuId: String? = null
    var password: String? = null
    var tempStopFlg = 0
    var handyPersonId: String? = null
    var handyPersonName: String? = null

    /**
     * True only when tempStopFlg is exactly ENABLED_FLG (0); DISABLED_FLG or any other value
     * counts as disabled.
     */
    val isEnabled: Boolean
        get() = tempStopFlg == ENABLED_FLG

    companion object {
        const val HANDY_ID_FOR_AIRREGI_SELF: Long = -1

        const val ENABLED_FLG: Int = 0

        const val DISABLED_FLG: Int = 1

        const val MIN_ID: Long = 0
        /**
         * 可能性のある最大ID
         */
        const val MAX_ID: Long = 999999999999

        const val MAX_NUMBER_FOR_HANDY_NAME: Long = 9999

        const val HANDY_NAME_FOR_AIRREGI_SELF: String = "智掌柜"
    }
}
