package com.lorbevex.pos.io.dto

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal

/**
 * 取り消しリクエスト用DTOのコンボアイテムのオプション
 *
 * @property menuOptionGroupId オプショングループID
 * @property menuOptionGroupName オプショングループ名
 * @property menuOptionId オプションID
 * @property menuOptionName オプション名
 * @property menuOptionPrice オプションの価格
 * @property menuOptionNum オプション数
 * @property menuOptionTotalPrice お会計
 */
data class RefundComboOptionHistDto(
    @SerializedName("menu_option_group_id")
    override val menuOptionGroupId: String,
    @SerializedName("menu_option_group_name")
    override val menuOptionGroupName: String,
    @SerializedName("menu_option_id")
    override val menuOptionId: String,
    @SerializedName("menu_option_name")
    override val menuOptionName: String,
    @SerializedName("menu_option_price")
    override val menuOptionPrice: BigDecimal,
    @SerializedName("order_num")
    override val menuOptionNum: Int,
    @SerializedName("order_total_price")
    override val menuOptionTotalPrice: BigDecimal
) : Serializable, RefundOptionHistDto
