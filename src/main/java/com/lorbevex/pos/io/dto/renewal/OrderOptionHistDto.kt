/*
 * Carries one option line from an order's history, such as a chosen option with its group, unit
 * price, count and total. Gson fills each property from the snake_case JSON key given in its
 * @SerializedName, and Serializable lets the object go through Java serialization.
 */
package com.lorbevex.pos.io.dto.renewal

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal

/**
 * Prices are BigDecimal and the count is Int, but nothing here computes or checks the total. A
 * price of 100 with a count of 3 is not forced to arrive with a total of 300.
 */
data class OrderOptionHistDto (
    @SerializedName("vis_store_id")                 val visStoreId: String,                         // 顧客ID
    @SerializedName("order_id")                     val orderId: String,                            // オーダーID
    @SerializedName("menu_option_group_id")         val menuOptionGroupId: String,                  // メニューオプショングループID
    @SerializedName("menu_option_group_name")       val menuOptionGroupName: String,                // メニューオプショングループ名
    @SerializedName("menu_option_id")               val menuOptionId: String,                       // メニューオプションID
    @SerializedName("menu_option_name")             val menuOptionName: String,                     // メニューオプション名
    @SerializedName("menu_option_price")            val menuOptionPrice: BigDecimal,                // メニューオプション価格
    @SerializedName("menu_option_num")              val menuOptionNum: Int,                         // メニューオプション数量
    @SerializedName("menu_option_total_price")      val menuOptionTotalPrice: BigDecimal            // メニューオプション合計金額
) : Serializable
