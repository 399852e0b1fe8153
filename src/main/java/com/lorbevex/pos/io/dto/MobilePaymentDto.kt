package com.lorbevex.pos.io.dto

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Callers must pass wechatPay and alipay explicitly, though null is accepted; the three Ixdevo
 * fields default to null.
 */
data class MobilePaymentDto(
    // Ixdevo 加盟店ID
    @SerializedName("ixdevo_mch_id")
    val ixdevoMchId: String? = null,
    // 代理店ID
    @SerializedName("agent_id")
    val agentId: String? = null,
    // 加盟店キー
    @SerializedName("mch_key")
    val mchKey: String? = null,
    // ウェチャットペイ店舗号
    @SerializedName("wechat_pay")
    val wechatPay: String?,
    // アリペイ店舗号
    @SerializedName("alipay")
    val alipay: String?
): Serializable
