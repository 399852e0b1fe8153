package com.lorbevex.pos.io.data

import java.io.Serializable
import java.math.BigDecimal

/**テイクアウト設定情報取得API*/
data class TakeoutData(

    /**テイクアウトタイプ*/
    val takeoutType: String,

    /**包装費用*/
    var packageFeeTotal: BigDecimal? = null,

    /**配達手数料*/
    val deliveryFee: BigDecimal? = null
) : Serializable
