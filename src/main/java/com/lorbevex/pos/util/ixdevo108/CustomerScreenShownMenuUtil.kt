/*
 * Builds the rows shown on the Ixdevo 108 customer screen and drives that screen's menu and
 * payment pages. Order, option, combo, discount and rounding data are turned into
 * StoreDataCustomer rows, each with a code whose leading digit marks the row kind.
 * showCustomerDisplay closes any shown menu, then on a new thread waits one second and broadcasts
 * the rows as JSON with the store name. The payment methods call LeDevice directly; all except
 * showCameraPhoto return early unless Ixdevo108Util.isDevice108() is true.
 */
package com.lorbevex.pos.util.ixdevo108

import android.content.Context
import android.graphics.Bitmap
import com.lorbevex.pos.io.dto.CheckHistData
import com.lorbevex.pos.io.dto.DiscExHistData
import com.lorbevex.pos.io.dto.OrderData
import com.lorbevex.pos.io.dto.OrderMenuOptionData
import com.lorbevex.pos.io.retrofit.constant.IxdevoPayStatus
import com.lorbevex.pos.model.AllMasterCache
import com.lorbevex.pos.model.OrderItemCustomer
import com.lorbevex.pos.model.StoreDataCustomer
import com.lorbevex.pos.util.Debug
import com.ixdevo.android.leservice.LeDevice
import java.io.ByteArrayOutputStream
import java.math.BigDecimal
import org.codehaus.jackson.map.ObjectMapper

class CustomerScreenShownMenuUtil private constructor() {
    companion object {
        /**
         * Wait in milliseconds between the close broadcast and sending the new menu data.
         */
        private const val SHOW_CUSTOMER_SCREEN_DELAY = 1000L

        /**
         * お客様スクリーンにメニューを表示する
         * @param context
         * *
         * @param orders
         */
        @JvmStatic
        fun showCustomerDisplay(context: Context, orders: List<StoreDataCustomer>) {
            //表示されている場合は、一度閉じる。
            closeMenuListView(context)
            // closeMenuListView has already run on the caller's thread, so the close broadcast
            // goes out before this thread sends the new data. The sleep runs on this thread, so
            // the caller is not blocked.
            Thread {
                try {
                    // 少し待ってから表示データを送信する
                    Thread.sleep(SHOW_CUSTOMER_SCREEN_DELAY)
                } catch (e: InterruptedException) {
                    // An interrupt only cuts the wait short. The data below is still sent.
                    Debug.e("PaymentOrderTabletFragment", e)
                }

                sendDisplayData(context, orders)
            }.start()
        }

        /**
         * お客様スクリーンにメニューを表示する
         * @param context
         * *
         * @param orderList
         */
        private fun sendDisplayData(context: Context, orderList: List<StoreDataCustomer>) {
            // 店舗名設定
            val storeNameQA: String = AllMasterCache.getStoreNameQa() ?: ""
            //Intentの作成
            val intent = Ixdevo108Util.getIntentToAddMenuList(
                    getJsonString(
                            storeNameQA,
                            orderList
                    )
            )
            //Intentの送信
            context.sendBroadcast(intent)
        }

        /**
         * 表示データをJSON文字列に変換する
         * @param storeNameQA
         * *
         * @param orderList
         * *
         * @return
         */
        private fun getJsonString(
            storeNameQA: String,
            orderList: List<StoreDataCustomer>
        ): String {
            // Jackson writes the store name and the whole row list as one JSON object. A new
            // mapper is made on each call.
            val newStoreInfo = OrderItemCustomer(storeNameQA, orderList)
            val mapper = ObjectMapper()
            return mapper.writeValueAsString(newStoreInfo)
        }

        /**
         * 注文情報を表示情報に変換する
         * @param orders
         * *
         * @return
         */
        @JvmStatic
        fun createOrderDisplayList(orders: List<OrderData>): List<StoreDataCustomer> {
            val list = ArrayList<StoreDataCustomer>()
            for ((i, orderData) in orders.withIndex()) {
                // Options are checked before combos. An order that has both gets its option rows,
                // and its combo rows are not added.
                if (orderData.getOrderMenuOptionDataList().size > 0) {
                    // The position in the order list ties the parent row to its child rows. For
                    // example, an order at index 2 with two options gives the codes "12", "220"
                    // and "221".
                    val orderIndex = i.toString()
                    //オプションの時
                    list.add(createOrderList(orderIndex, orderData))
                    list.addAll(
                        createOptionList(
                            orderIndex,
                            orderData.getOrderMenuOptionDataList(),
                            orderData.getOrderNum()
                        )
                    )
                } else if (orderData.getComboOrderDataList().size > 0) {
                    val orderIndex = i.toString()
                    //セットメニューの時
                    list.add(createOrderList(orderIndex, orderData))
                    list.addAll(createComboList(orderIndex, orderData))
                } else {
                    list.add(createOrderList(i.toString(), orderData))
                }
            }
            return list
        }

        /**
         * 割引情報を表示情報に変換する
         * @param discounts
         * *
         * @return
         */
        @JvmStatic
        fun createDiscountDisplayList(discounts: List<DiscExHistData>): List<StoreDataCustomer> {
            val list = ArrayList<StoreDataCustomer>()
            for ((i, data) in discounts.withIndex()) {
                // Discount rows use "7" plus their own position, so the third discount gets "72".
                // This index is separate from the order indexes.
                val orderDiscountGroupCode = "7$i"
                val menuName = data.discExName
                val menuPrice = data.discExPrice.toPlainString()
                // Each discount is shown once, whatever its price.
                val menuCount = "1"
                val storeDataCustomer = StoreDataCustomer(
                        orderDiscountGroupCode, menuName, menuPrice, menuCount
                )
                list.add(storeDataCustomer)
            }
            return list
        }

        /**
         * 端数処理の表示データを作成する
         * @param checkHistData
         * *
         * @param roundingName
         * *
         * @return
         */
        @JvmStatic
        fun createRoundingDisplayData(checkHistData: CheckHistData, roundingName: String): StoreDataCustomer? {
            val amount = checkHistData.roundAmount
            //一円も発生していない場合、表示データは作成しない
            if (amount.compareTo(BigDecimal.ZERO) == 0) {
                return null
            }
            // This is a single row coded "9" with a count of "1". Callers must handle a null
            // result when nothing was rounded.
            return StoreDataCustomer("9", roundingName, amount.toPlainString(), "1")
        }

        /**
         * 注文情報をお客様スクリーンに表示する為の情報に変換する
         * @param index
         * *
         * @param orderData
         * *
         * @return
         */
        private fun createOrderList(index: String, orderData: OrderData): StoreDataCustomer {
            var quantity: String
            // Items sold by weight show their weight as a plain decimal, so 1.250 stays "1.250".
            // Other items show the whole order count, such as "3".
            if (orderData.isSellByWeight) {
                quantity = orderData.sellByWeightQuantity.toPlainString()
            } else {
                quantity = orderData.getOrderNum().toString() + ""
            }
            // toPlainString keeps prices out of exponent form, so 1E+3 is shown as "1000".
            return StoreDataCustomer(
                    "1" + index,
                    orderData.getMenuName(),
                    orderData.getPrice().toPlainString(),
                    quantity
            )
        }

        /**
         * オプション情報をお客様スクリーンに表示する為の情報に変換する
         * @param index
         * *
         * @param optionList
         * *
         * @param orderQuantity
         * *
         * @param isCombo
         * *
         * @return
         */
        private fun createOptionList(
            index: String,
            optionList: List<OrderMenuOptionData>,
            orderQuantity: Int,
            isCombo: Boolean = false
        ): List<StoreDataCustomer> {
            val list = ArrayList<StoreDataCustomer>()
            for ((i, option) in optionList.withIndex()) {
                var optionName: String
                // Full-width spaces indent the name: one space under a plain order, two under a
                // combo entry, so combo options sit one step deeper than their combo row.
                if (isCombo) {
                    optionName = "　　- " + option.getMenuOptionName()
                } else {
                    optionName = "　- " + option.getMenuOptionName()
                }
                // Each option row repeats the parent order's quantity instead of using a count of
                // its own.
                val menuDisplayData = StoreDataCustomer(
                        "2" + index + i,
                        optionName,
                        option.getMenuOptionPrice().toPlainString(),
                        orderQuantity.toString() + ""
                )
                list.add(menuDisplayData)
            }
            return list
        }

        /**
         * コンボ情報をお客様スクリーンに表示する為の情報に変換する
         * @param index
         * *
         * @param orderInfoData
         * *
         * @return
         */
        private fun createComboList(index: String, orderInfoData: OrderData): List<StoreDataCustomer> {
            val list = ArrayList<StoreDataCustomer>()
            for ((i, combo) in orderInfoData.getComboOrderDataList().withIndex()) {
                val orderQuantity = orderInfoData.getOrderNum()
                // A combo entry at position 0 under order 1 gets the code "310" and one full-width
                // space of indent.
                val menuDisplayData = StoreDataCustomer(
                        "3$index$i",
                        "　${combo.name}",
                        combo.price.toPlainString(),
                        orderQuantity.toString() + ""
                )
                list.add(menuDisplayData)
                if (combo.hasOption) {
                    // The combo row's full code is passed as the index, so its first option gets
                    // "2" + "310" + "0" = "23100".
                    list.addAll(
                            createOptionList(
                                    "3$index$i",
                                    combo.optionList,
                                    orderQuantity,
                                    true
                            )
                    )
                }
            }
            return list
        }

        /**
         * お客様スクリーンのメニュー表示を閉じる
         * @param context
         */
        @JvmStatic
        fun closeMenuListView(context: Context?) {
            // A null context or a device other than the 108 makes this a no-op, so callers can
            // call it anywhere.
            if (context == null || !Ixdevo108Util.isDevice108()) {
                return
            }
            //Intentの作成
            val intent = Ixdevo108Util.getIntentToCloseCustomerScreen()
            //Intentの送信
            context.sendBroadcast(intent)
        }

        /**************************************************************************************************************
         * 画面表示方法
         */
        fun showQrCodePay(context: Context, qr: String, amount: String, payMode: IxdevoPayMode) {
            if (!Ixdevo108Util.isDevice108()) {
                return
            }
            // payMode.value passes 1 for T0 and 0 for T1 to the device.
            LeDevice.getInstance(context).showPayQrCode(qr, amount, payMode.value)
        }

        /**
         * This opens the device's camera payment page for the amount, using the same pay mode
         * values as the QR page.
         */
        fun showCameraPay(context: Context, amount: String, payMode: IxdevoPayMode) {
            if (!Ixdevo108Util.isDevice108()) {
                return
            }
            LeDevice.getInstance(context).showCameraPay(amount, payMode.value)
        }

        fun showCameraPhoto(context: Context, bitmap: Bitmap) {
            val os = ByteArrayOutputStream()
            // The frame is encoded as JPEG at quality 50 into memory, and the bytes are sent as
            // the camera preview.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, os)

            LeDevice.getInstance(context).sendCameraPreview(os.toByteArray())
        }

        fun showPaymentStatus(context: Context, status: IxdevoPayStatus) {
            if (!Ixdevo108Util.isDevice108()) {
                return
            }
            // The status value is passed to the device as an Int, together with its message text.
            LeDevice.getInstance(context).notifyCameraPayStatus(
                status.value.toInt(),
                status.message
            )
        }

        /**
         * This ends the device's payment page. Like the other page methods, it does nothing on
         * devices other than the 108.
         */
        @JvmStatic
        fun closePaymentPage(context: Context) {
            if (!Ixdevo108Util.isDevice108()) {
                return
            }
            LeDevice.getInstance(context).finishPay()
        }

        /**
         * The numbers do not follow declaration order: T0 maps to 1 and T1 maps to 0.
         */
        enum class IxdevoPayMode(val value: Int) {
            /** T0 即時入金  */
            T0(1),
            /** T1 翌日入金  */
            T1(0)
        }
    }
}
