/*
 * Holds the store status that each of the two delivery platforms reports, one DeliveryStoreStatus
 * per platform, read from the JSON keys elemeStatus and meituanStatus.
 */
package com.lorbevex.pos.io.dto.delivery

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/***飢え狼・美団の店舗ステータスモデル*/
class DeliveryStoreStatusDto (
    /***飢え狼店舗ステータス*/
    @SerializedName("elemeStatus")
    val elemeStatus:DeliveryStoreStatus,

    /***美団店舗ステータス*/
    @SerializedName("meituanStatus")
    val meituanStatus:DeliveryStoreStatus
): Serializable {

    companion object{
        /**
         * Mixes operating state (ACTIVE, CLOSED), authorization state (VALID, INVALID) and UNBIND
         * for an unlinked account; each code equals its constant's name.
         */
        enum class DeliveryStoreStatus(val code: String) {
            /***営業中*/
            ACTIVE("ACTIVE"),
            /***閉店中*/
            CLOSED("CLOSED"),
            /***認証有効*/
            VALID("VALID"),
            /***認証無効*/
            INVALID("INVALID"),
            /***配達アカウント未連携*/
            UNBIND("UNBIND")
        }

    }
}
