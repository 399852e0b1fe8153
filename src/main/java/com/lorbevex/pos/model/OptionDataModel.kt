/*
 * Finds the first order in a list with the same menu ID and the same option IDs as a given order,
 * comparing option lists sorted by numeric ID.
 */
package com.lorbevex.pos.model

import com.lorbevex.pos.io.dto.OrderData
import com.lorbevex.pos.io.dto.OrderMenuOptionData

class OptionDataModel {

    /**
     * 引数のオプション情報と同一のものが検索対象オーダーリスト内に存在するかを検索する<br/>
     * 商品idが同一のものだけ調べる
     */
    fun seekSameOptionsOrder(order: OrderData, soughtList: List<OrderData>): OrderData? {
        // Sorting makes options [3,1] match [1,3]; a non-numeric ID throws here.
        val dbOptions = order.orderMenuOptionDataList.sortedBy { d -> d.menuOptionId.toInt() }
        return soughtList.firstOrNull {
            it.menuId == order.menuId && isSameOptions(
                it.orderMenuOptionDataList.sortedBy { d -> d.menuOptionId.toInt() },
                dbOptions
            )
        }
    }

    /**
     * 並び順も含めてオプションIDが一致するかを判定する
     */
    fun isSameOptions(options1: List<OrderMenuOptionData>, options2: List<OrderMenuOptionData>): Boolean {
        // Differing counts fail before zip, which would otherwise silently drop the longer list's
        // extra tail.
        return if (options1.size != options2.size) {
            false
        } else {
            options1.zip(options2)
                .all { it.first.menuOptionId == it.second.menuOptionId }
        }
    }

}
