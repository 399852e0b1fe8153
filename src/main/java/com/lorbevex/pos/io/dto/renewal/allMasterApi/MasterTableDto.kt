package com.lorbevex.pos.io.dto.renewal.allMasterApi

import com.google.gson.annotations.SerializedName

/**
 *
 * @param[tableId:String] テーブルID
 * @param[tableName:String] テーブル名
 * @param[capacityNum:Int] 席数
 * @param[dispNo:Int] 表示順
 */

data class MasterTableDto(
    @SerializedName("table_id")
    var tableId: String,
    @SerializedName("table_name")
    var tableName: String,
    @SerializedName("capacity_num")
    var capacityNum: Int,
    @SerializedName("disp_no")
    var dispNo: Int,
)
