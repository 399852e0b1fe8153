/*
 * Copies store settings from StoreBaseInfoData into a Gson-serializable record. Every property is
 * val, so the values cannot change after construction.
 */
package com.lorbevex.pos.io.dto.oes

import com.lorbevex.pos.io.dto.StoreBaseInfoData
import com.google.gson.annotations.SerializedName

 class OesMasterStoreBaseInfoDto (data: StoreBaseInfoData){
    @SerializedName("useTableFlg")
    val useTableFlg: String = data.useTableFlg

    @SerializedName("dateFormat")
     val dateFormat: String = data.dateFormat

    /**
     * The JSON key is utcTime, while the property and source field are named for an offset, so
     * consumers of the output must read utcTime.
     */
    @SerializedName("utcTime")
    val utcOffset = data.offset

    @SerializedName("currencyCode")
     val currencyCode: String = data.currencyCode

    @SerializedName("currencyFormat")
     val currencyFormat: String = data.currencyFormat

    @SerializedName("currencyThousandSeparator")
     val currencyThousandSeparator = data.currencyThousandSeparator

    @SerializedName("currencyDeciSeparator")
     val currencyDeciSeparator = data.currencyDeciSeparator

    @SerializedName("currencyDeciPoint")
     val currencyDeciPoint = data.currencyDeciPoint

    @SerializedName("targetTypeCd")
     val targetTypeCd: String = data.targetTypeCd
}
