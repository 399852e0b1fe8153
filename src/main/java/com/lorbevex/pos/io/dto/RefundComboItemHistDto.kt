package com.lorbevex.pos.io.dto

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal

/**
 * オーダーコンボアイテムの取り消しで送信するデータ
 *
 * @property comboGroupId コンボグループID
 * @property comboGroupName コンボグループ名
 * @property menuId コンボアイテムのメニューID
 * @property menuName コンボアイテムのメニュー名
 * @property menuPrice コンボアイテムの価格
 * @property menuCost コンボアイテムのコスト
 * @property orderNum オーダー数
 * @property comboTotalPrice コンボアイテムのお会計
 * @property comboItemOptionHist コンボアイテムのオプション
 */
data class RefundComboItemHistDto(
    @SerializedName("combo_group_id")
    val comboGroupId: String,
    @SerializedName("combo_group_name")
    val comboGroupName: String,
    @SerializedName("menu_id")
    val menuId: String,
    @SerializedName("menu_name")
    val menuName: String,
    @SerializedName("menu_price")
    val menuPrice: BigDecimal,
    @SerializedName("menu_cost")
    val menuCost: BigDecimal,
    @SerializedName("order_num")
    val orderNum: Int,
    @SerializedName("order_total_price")
    val comboTotalPrice: BigDecimal,
    @SerializedName("order_combo_item_option_hist")
    val comboItemOptionHist: List<RefundComboOptionHistDto>? = null
): Serializable
