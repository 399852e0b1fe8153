/*
 * Holds one menu's SKU stock count, which Gson reads from the JSON key sku_stock_cnt.
 */
package com.lorbevex.pos.io.dto.renewal.allMasterApi

import com.google.gson.annotations.SerializedName

/**
 * Only stockCnt can be reassigned; menuId is a val.
 */
data class MasterMenuSkuStockDto (

    /** メニューID */
    @SerializedName("menu_id")
    val menuId: String,

    /** SKU売切在庫数 */
    @SerializedName("sku_stock_cnt")
    var stockCnt: Int

)
