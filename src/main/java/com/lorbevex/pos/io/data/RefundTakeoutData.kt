package com.lorbevex.pos.io.data

import java.io.Serializable
import java.math.BigDecimal

/**退金額-設定情報の取得API*/
data class RefundTakeoutData(

    /**テイクアウトタイプ*/
    val takeoutType: String,

    /**包装費合計*/
    var packageFeeTotal: BigDecimal? = null,

    /**配達手数料*/
    val currentSettingDeliveryFee: BigDecimal? = null,

    /**前回会計時の配達手数料*/
    val previousCheckDeliveryFee: BigDecimal? = null
) : Serializable
