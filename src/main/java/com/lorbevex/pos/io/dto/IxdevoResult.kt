/*
 * Payment result read by Gson: @SerializedName maps JSON keys onto property names, while amount
 * and status keep their own names. Every field is typed as a non-null string.
 */
package com.lorbevex.pos.io.dto

import com.google.gson.annotations.SerializedName

data class IxdevoResult(
    val amount: String,

    //トランザクションＩＤ(支払い)
    @SerializedName("leshua_order_id")
    val ixdevoOrderId: String,

    val status: String,

    @SerializedName("third_order_id")
    val thirdOrderId: String,

    @SerializedName("time")
    val createTime: String,

    @SerializedName("wx_flag")
    val payType: String,

    @SerializedName("openid")
    val openId: String,

    @SerializedName("out_transaction_id")
    val transactionId: String,


    )
