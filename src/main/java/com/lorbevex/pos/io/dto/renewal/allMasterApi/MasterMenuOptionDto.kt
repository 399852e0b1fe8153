package com.lorbevex.pos.io.dto.renewal.allMasterApi

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * メニューオプションマスターレスポンスDTO
 */
data class MasterMenuOptionDto (

    /** メニューオプションID */
    @SerializedName("menu_option_id")
    var menuOptionId: String,

    /** メニューオプション名 */
    @SerializedName("menu_option_name")
    var menuOptionName: String,

    /** 選択済みフラグ */
    @SerializedName("default_select_flg")
    var defaultSelectFlg: String,

    /** メニューオプション金額 */
    @SerializedName("menu_option_price")
    var menuOptionPrice: BigDecimal,

    /** 表示順 */
    @SerializedName("disp_no")
    var dispNo: Int

)
