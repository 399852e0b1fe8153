package com.lorbevex.pos.io.dto.renewal.allMasterApi

import com.google.gson.annotations.SerializedName

/**
 * 支払い方法マスターレスポンスDTO
 */
data class MasterPaymentMethodDto (

    /** 支払い方法ID */
    @SerializedName("payment_method_id")
    var paymentMethodId: String,

    /** 支払い方法名 */
    @SerializedName("payment_method_name")
    var paymentMethodName: String,

    /** 金種コード */
    @SerializedName("kinshu_cd")
    var kinshuCd: String,

    /** 表示順 */
    @SerializedName("disp_no")
    var dispNo: Int,

    /** キャッシュドロワー開放フラグ */
    @SerializedName("cash_drawer_open_flg")
    val openCashDrawer: Int

)
