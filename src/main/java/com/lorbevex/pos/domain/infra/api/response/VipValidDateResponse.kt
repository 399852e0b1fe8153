package com.lorbevex.pos.domain.infra.api.response

import com.google.gson.annotations.SerializedName

/**
 * VIP有効期限情報のデータクラス
 *
 * サーバーのAPIレスポンスに対応
 *
 * @param vipValidDate VIP有効期限
 */
data class VipValidDateResponse(
  @SerializedName("vip_valid_date")
  val vipValidDate: Long?
)
