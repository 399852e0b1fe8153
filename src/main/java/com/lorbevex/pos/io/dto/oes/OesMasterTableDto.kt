/*
 * Copies table data from TblData into a Gson-serializable record keyed by @SerializedName.
 */
package com.lorbevex.pos.io.dto.oes

import com.lorbevex.pos.io.dto.TblData
import com.google.gson.annotations.SerializedName

 class OesMasterTableDto (data: TblData) {
    @SerializedName("tableId")
    var tableId: String = data.tableId

    @SerializedName("tableName")
    var tableName: String = data.tableName

    @SerializedName("capacityNum")
    var capacityNum = data.capacityNum

    @SerializedName("dispNo")
    var dispNo = data.dispNo

    /**
     * Not taken from TblData: every instance starts at "0", whatever the source holds.
     */
    @SerializedName("tempStopFlg")
    var tempStopFlg = "0"
}
