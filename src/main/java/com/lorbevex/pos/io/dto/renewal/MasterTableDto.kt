/*
 * Describes one table with its name, capacity and display number, bound by Gson to snake_case JSON
 * keys.
 */
package com.lorbevex.pos.io.dto.renewal

import com.google.gson.annotations.SerializedName

data class MasterTableDto (
    @SerializedName("table_id")var tableId: String,
    @SerializedName("table_name")var tableName: String,
    @SerializedName("capacity_num")var capacityNum: Int,
    @SerializedName("disp_no")var dispNo: Int
)
