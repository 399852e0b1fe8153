/*
 * Converts amounts between the integer form in cos responses and BigDecimal amounts a factor of
 * 100 smaller, and builds OrderData with its option lines from cos subtotal data.
 * createCustomOrderDataFromCos runs price, cost and each option price through the same converter
 * before filling the order. Option lines copy the order's store, menu and order IDs, so those
 * order fields are set before the option loop.
 */
package com.lorbevex.pos.util

import com.lorbevex.oes.model.HttpMenuInput
import com.lorbevex.pos.R
import com.lorbevex.pos.app.AirRegiApplication
import com.lorbevex.pos.io.dto.OrderData
import com.lorbevex.pos.io.dto.OrderMenuOptionData
import com.lorbevex.pos.io.dto.renewal.MenuOptionDto
import java.math.BigDecimal

class COSUtil private constructor() {
    companion object {
        /**
         * Single factor used both ways: divided out when reading cos amounts, multiplied in when
         * producing them.
         */
        private val COS_RATE = BigDecimal(100)

        /**
         * cosのレスポンスで返却される金額(数値型)から元(BigDecimal型)に変換する
         * @param amountInCent cosのレスポンスに含まれる金額
         * @return 元の金額
         */
        @JvmStatic
        fun convertFromCosPaymentAmount(amountInCent: Int?): BigDecimal {
            // A null amount gives BigDecimal.ZERO without reaching CurrencyUtil.
            return if (amountInCent == null) BigDecimal.ZERO else convertFromCosPaymentAmount(BigDecimal(amountInCent))
        }

        /**
         * cosのレスポンスで返却される金額(数値型)から元(BigDecimal型)に変換する
         * @param amountInCent cosのレスポンスに含まれる金額
         * @return 元の金額
         */
        fun convertFromCosPaymentAmount(amountInCent: BigDecimal): BigDecimal {
            // Dividing by 100 always has an exact result, so divide without a rounding mode cannot
            // fail on a non-terminating quotient; a currency value of 1234 becomes 12.34.
            return CurrencyUtil.getCurrencyBigDecimal(amountInCent).divide(COS_RATE)
        }

        /**
         * 元(BigDecimal型)からcosのレスポンスで返却される金額(数値型)に変換する
         * @param amountInYuan 元の金額
         * @return cosの金額
         */
        @JvmStatic
        fun convertToCosPaymentAmount(amountInYuan: BigDecimal?): Int {
            // toInt drops any fraction left after scaling: 12.34 gives 1234, 12.345 gives 1234,
            // and null gives 0.
            return if (amountInYuan == null) 0 else amountInYuan.multiply(COS_RATE).toInt()
        }

        /**
         * cosからのレスポンスに含まれる小計に含まれる各メニューのカスタムオーダーデータを作成する
         * @param visStoreId	店舗ID
         * @param menuName	    カスタムオーダーの商品名
         * @param menuNameForReceipt	レシートに表示するカスタムオーダーの商品名<br>
         * 								menuNameForReceiptがNULLの場合は menuName の値を設定する
         * @param price	カスタムオーダーの商品の税込み単価<br>
         * 				価格はcosのレスポンスと同じ税込みの金額で渡してください
         * @param cost	カスタムオーダーの商品の原価<br>
         * 				原価はcosのレスポンスと同じ税込みの金額で渡してください
         * @param count	カスタムオーダーの商品数量
         * @param menuOptions オプションセットに紐づくオプション項目リスト
         * @param orderIdIndex	同じmenuIdのオーダーが複数ある場合、order_idの生成ロジックにより<br>
         * 						ほぼ同じorder_idのオーダーを作成してしまうため<br>
         * 						このメソッドをループで実行し 1つの購入でカスタムオーダーを複数作成する際<br>
         * 						インデックスを設定し順に増やすことでorder_idが必ず異なるようにする
         * @return カスタムオーダーデータ(OrderData)
         */
        fun createCustomOrderDataFromCos(
                visStoreId: String,
                categoryId: String?,
                menuName: String,
                menuNameForReceipt: String?,
                price: Int,
                cost: Int,
                count: Int,
                menuOptions: List<MenuOptionDto>?,
                menuId: String?,
                orderIdIndex: Int = 0): OrderData {
            val orderData = OrderData()
            orderData.let {
                it.visStoreId = visStoreId
                it.orderId = HttpMenuInput.generateOrderId(orderIdIndex) + visStoreId
                it.categoryId = categoryId ?: ""
                // A missing menu ID becomes the fixed value "9999" and a missing category an empty
                // string, so neither field is left null.
                it.menuId = menuId ?: "9999"
                it.menuName = menuName
                it.menuNameForReceipt = menuNameForReceipt ?: menuName
                // cosから元の価格に変換する
                it.price = convertFromCosPaymentAmount(price)
                // cosから元の原価に変換する
                it.cost = convertFromCosPaymentAmount(cost)
                it.orderNum = count
                it.ordersEntryDate = TimeUtil.getUTC()
                // Starts with an empty list, so the order has option lines only from the loop
                // below.
                it.orderMenuOptionDataList = ArrayList()
                // The sell-by-weight unit is always the default string from the setting-localized
                // resources, not a value from cos.
                it.sellByWeightUnit = AirRegiApplication.getSettingLocalizedContext().getString(R.string.mini_program_default_sell_by_weight_unit)
            }

            // A null option list yields an order with no option lines.
            if (menuOptions != null) {
                for (orderMenuOption in menuOptions) {
                    val orderMenuOptionData = OrderMenuOptionData()
                    orderMenuOptionData.let {
                        it.visStoreId = orderData.visStoreId
                        it.menuId = orderData.menuId
                        it.menuOptionGroupId = orderMenuOption.menuOptionGroupId
                        it.menuOptionGroupName = orderMenuOption.menuOptionGroupName
                        it.menuOptionId = orderMenuOption.menuOptionId
                        it.menuOptionName = orderMenuOption.menuOptionName
                        // cosから元のオプション価格に変換する
                        it.menuOptionPrice = convertFromCosPaymentAmount(orderMenuOption.menuOptionPrice)
                        // Per-item option quantity times order count: option count 2 with count 3
                        // gives 6.
                        it.menuOptionNum = orderMenuOption.menuOptionNum * count
                        // Uses the already converted price: an option price converting to 1.50
                        // with quantity 6 gives 9.00.
                        it.menuOptionTotalPrice = it.menuOptionPrice.multiply(BigDecimal.valueOf(it.menuOptionNum.toLong()))
                        // Shares the order's generated ID, which links each option line to this
                        // order.
                        it.orderId = orderData.orderId
                    }
                    orderData.orderMenuOptionDataList.add(orderMenuOptionData)
                }
            }
            return orderData
        }
    }
}
