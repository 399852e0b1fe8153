/*
 * Simulates incoming websocket traffic for debugging: it builds fake orders, delivery print
 * orders, table-accept requests and notification messages, then passes them to
 * WebSocketClient.handleWsMessage as if they had arrived from the server. getPopupMenu offers six
 * message categories and getDebugMenuList supplies the labels for each one. debugOrderDelivery
 * takes a category id and a label index and routes to the matching builder. Payloads come either
 * from hand-written JSON templates or from DTO trees serialized with Gson. Each sending path pairs
 * the JSON with a WebSocketResponseMessage carrying the command name and a DummyWebSocket. tmpId
 * is state shared by the whole object and is advanced by calcId, so repeated delivery orders get
 * distinct ids.
 */
package com.lorbevex.pos.util.debug

import android.content.Context
import android.view.Menu
import android.view.View
import android.widget.PopupMenu

import com.lorbevex.pos.dao.KdsOrderDao
import com.lorbevex.pos.dao.KdsPackageDao
import com.lorbevex.pos.dao.VisStoreDao
import com.lorbevex.pos.db.DaoFactory
import com.lorbevex.pos.db.dao.CheckHistDao
import com.lorbevex.pos.io.dto.delivery.CancelDto
import com.lorbevex.pos.io.dto.delivery.DeliveryDeliverDto
import com.lorbevex.pos.io.dto.delivery.DeliveryInvoiceDto
import com.lorbevex.pos.io.dto.delivery.DeliveryMenuDto
import com.lorbevex.pos.io.dto.delivery.DeliveryOrderDetailDto
import com.lorbevex.pos.io.dto.delivery.DeliveryPaymentDto
import com.lorbevex.pos.io.dto.delivery.DeliveryPrintOrderDto
import com.lorbevex.pos.io.dto.delivery.DeliveryRecipientDto
import com.lorbevex.pos.io.dto.delivery.DeliveryStoreDto
import com.lorbevex.pos.io.dto.renewal.WebSocketNotificationMessageDto
import com.lorbevex.pos.io.enum_.NotificationLeftIcon
import com.lorbevex.pos.io.enum_.NotificationRightIcon
import com.lorbevex.pos.model.AllMasterCache
import com.lorbevex.pos.model.DeliveryReceiptModel
import com.lorbevex.pos.util.DisplayUtil
import com.lorbevex.pos.util.TimeUtil
import com.lorbevex.pos.util.UriUtil
import com.lorbevex.pos.websocket.MessageDeliveryPrintOrder
import com.lorbevex.pos.websocket.WSNotificationMessage
import com.lorbevex.pos.websocket.WebSocketClient
import com.lorbevex.pos.websocket.WebSocketResponseMessage
import com.google.gson.Gson

import okhttp3.Request
import okhttp3.WebSocket

import okio.ByteString

object WebSocketMessageDebug {
    /**
     * Starts at a random value in [0, Int.MAX_VALUE) so ids from separate app runs are unlikely to
     * repeat. It is public and mutable, and only calcId advances it here.
     */
    var tmpId = (Math.random() * Int.MAX_VALUE).toInt()
    /**
     * Returns the current tmpId and then increments it, so consecutive calls give consecutive
     * numbers. "%4d" only pads to a minimum width of four, for example 42 becomes "  42". A random
     * start usually has more digits than that, so most results are the bare number with no
     * padding.
     */
    fun calcId():String{
        return String.format("%4d",tmpId++)
    }

    /**
     * These ids serve as the PopupMenu item ids in getPopupMenu and as the switch keys in
     * getDebugMenuList and debugOrderDelivery. Changing a value here changes all three
     * consistently, but the three must stay distinct.
     */
    private const val ITEM_ID_DELIVERY = 1
    private const val ITEM_ID_QSR_WECHAT = 2
    private const val ITEM_ID_ORDER = 3
    private const val ITEM_ID_MINI_PROGRAM = 4
    private const val ITEM_ID_ACCEPT = 5
    private const val ITEM_ID_NOTIFICATION_MESSAGE = 6
    /**
     * Returns the labels for one category, and a label's position in the list is the menuIndex
     * that the handlers switch on. Any id not listed here, which includes ITEM_ID_QSR_WECHAT (2),
     * gets the last list, whose ten entries line up with indices 0–9 of qsrWechartOrder.
     */
    fun getDebugMenuList(itemId: Int): List<String>{
        return when(itemId){
            // This list has eighteen entries. Entries 0–16 map to the numbered delivery branches.
            // The last entry is position 17, whatever its printed prefix says, and it falls into
            // the else branch of debugOrderDelivery, which deletes data instead of sending.
            ITEM_ID_DELIVERY -> listOf(
                "00 Deadlineあり単数(MEITUAN)",
                "01 Deadlineなし単数(ELEME)",
                "02 Deadlineあり複数(ZHICHI)",
                "03 Deadlineなし複数(MEITUAN)",
                "04 00をキャンセル",
                "05 02を全部キャンセル",
                "06 03を一部キャンセル",
                "07 単数 MiniProgram(ZHICHI)",
                "08 複数 MiniProgram(ZHICHI)",
                "09 1時間１分後の予約注文(MEITUAN)",
                "10 1時間１分後の予約注文(ZHICHI)",
                "11 1時間１分後の予約注文(ELEME)",
                "12 Delivery注文数変更用の注文(5個)",
                "13 09の注文数を１個減らす",
                "14 09の注文数を２個減らす",
                "15 09のオプションがちょっと違うキャンセル",
                "16 デリバリー備考あり",
                "07 データ消す",
            )
            // Positions 0–5 here correspond to the six branches of order(). Positions 4 and 5 are
            // sent under a different command from 0–3.
            ITEM_ID_ORDER -> listOf(
                "00 COST nullデータ",
                "01 COST ありデータ",
                "02 オプションなし",
                "03 オプションあり",
                "04 COST ありデータ noteあり",
                "05 COST ありデータ noteなし",
            )
            ITEM_ID_MINI_PROGRAM -> listOf(
                "00 羊肉串 wechat",
                "01 羊肉串 deposit",
            )
            ITEM_ID_ACCEPT -> listOf(
                "ライトソリューション false",
                "ライトソリューション true"
            )
            // Position 3 maps to the branch that sends a notification carrying only companyId =
            // -1.
            ITEM_ID_NOTIFICATION_MESSAGE -> listOf(
                "カスタムメッセージ 遷移なし",
                "カスタムメッセージ ブラウザ起動",
                "カスタムメッセージ token付きブラウザ起動",
                "通知キャンセル",
            )
            else -> listOf(
                "00 備考あり",
                "01 備考長いやつ",
                "02 テーブル情報あり",
                "03 テーブル情報なし",
                "04 テーブル情報長い",
                "05 メニューIDなし(Optionなし)",
                "06 メニューIDなし(Optionあり)",
                "07 メニューIDあり・なし混合",
                "08 QSRテイクアウト",
                "09 QSRピックアップ",
            )
        }
    }

    /**
     * Dispatches on itemId first and then, for delivery, on menuIndex. Every non-delivery category
     * returns right after its handler runs. ITEM_ID_DELIVERY has no explicit branch and reaches
     * the else block, along with any unknown id. Delivery branches only set message and possibly
     * cmd, and the shared send at the end then delivers them. orderNo and orderNo2 are reused both
     * as order ids for branches 7/8 and as the keys the cleanup branch deletes.
     */
    fun debugOrderDelivery(menuIndex:Int, context: Context, itemId:Int) {
        val orderNo = "0000"
        val orderNo2 = "1111"

        // cmd defaults to the delivery print-order command. Only branches 7 and 8 overwrite it
        // before the shared send below.
        var message = ""
        var cmd = "deliveryPrintOrder"

        when(itemId) {
            ITEM_ID_QSR_WECHAT -> {
                qsrWechartOrder(menuIndex, context)
                return
            }

            ITEM_ID_ORDER -> {
                order(menuIndex, context)
                return
            }

            ITEM_ID_NOTIFICATION_MESSAGE -> {
                sendNotificationMessage(menuIndex)
                return
            }

            ITEM_ID_MINI_PROGRAM -> {
                miniProgramOrder(menuIndex, context)
                return
            }

            ITEM_ID_ACCEPT -> {
                acceptTable(menuIndex, context)
                return
            }

            else -> {  //deliveryPrintOrder
                // If the master cache has no store or register id, placeholder strings are used,
                // so a delivery message can still be built on a device that has not been set up.
                val storeId = AllMasterCache.getStoreId() ?: "dummyStoreId"
                val regiId = AllMasterCache.getRegiId() ?: "dummyRegiId"

                // This is read once per tap. Deadlines below are computed as offsets from it,
                // while the payment's createdDate is read separately inside
                // createDeliveryPaymentDto.
                val currentDate = TimeUtil.getUTC()
                // Both cancel DTOs are built for every delivery tap, even though only branches 4–6
                // use them. cancelParts holds the first three entries of the multi-item list,
                // which are menu0–menu2, the items without options.
                val cancelAll = createCancelAll()
                val cancelParts = createCancelPart(createDeliveryMenuDtoList(false).subList(0,3))


                // Pairs in this block reuse the same ids so one order can be created and then
                // cancelled. Index 4 cancels index 0 (order id "00000"), index 5 cancels index 2
                // ("22222") and index 6 partly cancels index 3 ("33333"). The true/false argument
                // picks the one-item or six-item menu list.
                message = when (menuIndex) {
                    0 -> {
                        // 3 * 24 * 3600_000 = 259,200,000 ms, which is three days after now. It is
                        // evaluated in Int, which holds it, and then added to the Long timestamp.
                        // Index 2 uses 2 * 24 * 3600_000 = 172,800,000 ms, or two days. Passing 0
                        // instead, as indices 1 and 3 do, gives the variant with no deadline.
                        createDeliveryPrintOrderApiMessageJson(currentDate + 3 * 24 * 3600_000,"MEITUAN","00000" ,true, storeId, regiId)
                    }
                    1 -> {
                        createDeliveryPrintOrderApiMessageJson(0,"ELEME","11111" ,true, storeId, regiId)
                    }
                    2 -> {
                        createDeliveryPrintOrderApiMessageJson(currentDate + 2 * 24 * 3600_000,"ZHICHI","22222" ,false, storeId, regiId)
                    }
                    3 -> {
                        createDeliveryPrintOrderApiMessageJson(0,"MEITUAN","33333", false, storeId, regiId)
                    }
                    4 -> { //キャンセル全部
                        createDeliveryPrintOrderApiMessageJson(currentDate + 3 * 24 * 3600_000,"MEITUAN","00000", true, storeId, regiId,cancelAll)
                    }
                    5 -> { //キャンセル全部
                        createDeliveryPrintOrderApiMessageJson(currentDate + 2 * 24 * 3600_000,"ZHICHI","22222", false, storeId, regiId,cancelAll)
                    }
                    6 -> { //キャンセル一部
                        createDeliveryPrintOrderApiMessageJson(0,"MEITUAN","33333", false, storeId, regiId, cancelParts)
                    }
                    // Indices 7 and 8 build a CosQsrOrder instead of a delivery DTO and switch
                    // cmd. Both its transactionId and its orderId come from orderNo ("0000") for
                    // the one-item order, or orderNo2 ("1111") for the three-item order. These are
                    // the ids the cleanup branch removes from check history.
                    7 -> {
                        val order = createZhichiOrder(orderNo, orderNo, true)
                        cmd = "zhichiPrintOrder"
                        val qsrOrder = MessageQsrOrder(order)
                        Gson().toJson(qsrOrder)
                    }
                    8 -> {
                        val order = createZhichiOrder(orderNo2, orderNo2, false)
                        cmd = "zhichiPrintOrder"
                        val qsrOrder = MessageQsrOrder(order)
                        Gson().toJson(qsrOrder)
                    }
                    // 61 * 60_000 = 3,660,000 ms puts the deadline one hour and one minute ahead.
                    // calcId gives each tap a fresh order id, so pressing the entry repeatedly
                    // creates separate reservations instead of repeating one id.
                    9 -> {
                        val detailDto = createDeliveryOrderDetailDto(currentDate + 61 * 60_000,"MEITUAN",calcId() ,true
                        )
                        val deliveryPrintOrderDto = DeliveryPrintOrderDto(
                            platform = "MEITUAN",
                            storeId = storeId,
                            platformId = "00000",
                            regiId = regiId,
                            printerId = null,
                            receiptType = null,
                            orderDetail = detailDto
                        )
                        val messageDeliveryPrintOrder = MessageDeliveryPrintOrder(deliveryPrintOrderDto)
                        Gson().toJson(messageDeliveryPrintOrder)
                    }

                    // Same as index 9 except for the platform string given to the order detail.
                    // The outer DTO keeps the platform and platformId written here, so the outer
                    // and inner platform fields differ.
                    10 -> {
                        val detailDto = createDeliveryOrderDetailDto(currentDate + 61 * 60_000,"ZHICHI",calcId() ,true
                        )
                        val deliveryPrintOrderDto = DeliveryPrintOrderDto(
                            platform = "MEITUAN",
                            storeId = storeId,
                            platformId = "00000",
                            regiId = regiId,
                            printerId = null,
                            receiptType = null,
                            orderDetail = detailDto
                        )
                        val messageDeliveryPrintOrder = MessageDeliveryPrintOrder(deliveryPrintOrderDto)
                        Gson().toJson(messageDeliveryPrintOrder)
                    }

                    // The detail carries one platform string while the outer DTO carries another,
                    // with platformId "22222". The two levels are set independently of each other.
                    11 -> {
                        val detailDto = createDeliveryOrderDetailDto(currentDate + 61 * 60_000,"ELEME",calcId() ,true
                        )
                        val deliveryPrintOrderDto = DeliveryPrintOrderDto(
                            platform = "ZHICHI",
                            storeId = storeId,
                            platformId = "22222",
                            regiId = regiId,
                            printerId = null,
                            receiptType = null,
                            orderDetail = detailDto
                        )
                        val messageDeliveryPrintOrder = MessageDeliveryPrintOrder(deliveryPrintOrderDto)
                        Gson().toJson(messageDeliveryPrintOrder)
                    }
                    // Indices 12–15 all go through createQuantityChangeDelivery, which fixes
                    // platformId "99999" and payment id "9999", so they all address the same
                    // order. Index 12 creates it with quantity 5 and no cancel. Indices 13 and 14
                    // then send partial cancels with quantity 1 and 2.
                    12 -> {
                        val deliveryPrintOrderDto = createQuantityChangeDelivery(5, false, storeId, regiId)
                        val messageDeliveryPrintOrder = MessageDeliveryPrintOrder(deliveryPrintOrderDto)
                        Gson().toJson(messageDeliveryPrintOrder)
                    }
                    13 -> {
                        val deliveryPrintOrderDto = createQuantityChangeDelivery(1, true, storeId, regiId)
                        val messageDeliveryPrintOrder = MessageDeliveryPrintOrder(deliveryPrintOrderDto)
                        Gson().toJson(messageDeliveryPrintOrder)
                    }
                    14 -> {
                        val deliveryPrintOrderDto = createQuantityChangeDelivery(2, true, storeId, regiId)
                        val messageDeliveryPrintOrder = MessageDeliveryPrintOrder(deliveryPrintOrderDto)
                        Gson().toJson(messageDeliveryPrintOrder)
                    }
                    // Also a partial cancel of quantity 1, but the option list has seven entries
                    // instead of the default eight, and it is shuffled. The cancelled item's
                    // options therefore differ from what index 12 created.
                    15 -> {
                        val deliveryPrintOrderDto = createQuantityChangeDelivery(
                            1, true, storeId, regiId,
                            remarks = "",
                            optionList = mutableListOf("A option","B option","C option","D option","E option","G option","H option")
                        )
                        val messageDeliveryPrintOrder = MessageDeliveryPrintOrder(deliveryPrintOrderDto)
                        Gson().toJson(messageDeliveryPrintOrder)
                    }
                    // The remarks string ends up in the payment DTO's description field via
                    // createDeliveryOrderDetailDto and createDeliveryPaymentDto.
                    16 -> { //備考あり
                        createDeliveryPrintOrderApiMessageJson(0, "ELEME", "76543", true, storeId, regiId, remarks = "パクチー入れないで")
                    }
                    else -> {
                        // This is the cleanup path, reached by label position 17 and by any larger
                        // index. It wipes every KDS order and package, plus check history for only
                        // the two fixed order numbers used by branches 7 and 8. It returns before
                        // the shared send, so no message is injected.
                        DaoFactory.getDao(KdsOrderDao::class.java).deleteAll()
                        DaoFactory.getDao(KdsPackageDao::class.java).deleteAll()
                        DaoFactory.getDao(CheckHistDao::class.java).deleteByOrderNo(orderNo)
                        DaoFactory.getDao(CheckHistDao::class.java).deleteByOrderNo(orderNo2)
                        DisplayUtil.showActionCompleteToast(context, "Kds Order deleted!", 0)
                        return
                    }
                }
            }
        }
        // This is the shared exit for delivery branches 0–16. The message is handed to the same
        // entry point the live socket uses, and the stub socket stands in for the connection.
        val response = WebSocketResponseMessage(cmd)
        WebSocketClient.handleWsMessage(response, message, DummyWebSocket())
        DisplayUtil.showActionCompleteToast(context, "Create order", 0)
    }

    /**
     * Builds a notification DTO for indices 0–3 and injects it under the "notificationMessage"
     * command. Any other index returns without sending. Unlike the other handlers, this one shows
     * no toast.
     */
    private fun sendNotificationMessage(menuIndex: Int) {
        val notificationMessageDto = when (menuIndex) {
            // Indices 0–2 differ in action type, target URL and limitCount (1, 1 and 3). All three
            // use the once-per-day display type. Index 1 uses RIGHT_ICON_NONE, while indices 0 and
            // 2 use RIGHT_ICON_ALERT.
            0 -> {
                WebSocketNotificationMessageDto(
                    companyId = 1,
                    customMessage = "カスタムメッセージ 遷移なし",
                    actionType = WebSocketNotificationMessageDto.ActionType.CUSTOM_MESSAGE_ACTION_TYPE_ONLY_SHOW.value,
                    actionUrl = null,
                    displayType = WebSocketNotificationMessageDto.DisplayType.DISPLAY_TYPE_ONCE_IN_DAY.value,
                    limitCount = 1,
                    leftIconId = NotificationLeftIcon.LEFT_ICON_INFO.value,
                    rightIconId = NotificationRightIcon.RIGHT_ICON_ALERT.value,
                )
            }
            1 -> {
                WebSocketNotificationMessageDto(
                    companyId = 1,
                    customMessage = "カスタムメッセージ 遷移あり",
                    actionType = WebSocketNotificationMessageDto.ActionType.CUSTOM_MESSAGE_ACTION_TYPE_LAUNCH_BROWSER.value,
                    actionUrl = "https://google.com",
                    displayType = WebSocketNotificationMessageDto.DisplayType.DISPLAY_TYPE_ONCE_IN_DAY.value,
                    limitCount = 1,
                    leftIconId = NotificationLeftIcon.LEFT_ICON_INFO.value,
                    rightIconId = NotificationRightIcon.RIGHT_ICON_NONE.value,
                )
            }
            2 -> {
                WebSocketNotificationMessageDto(
                    companyId = 1,
                    customMessage = "カスタムメッセージ 遷移あり",
                    actionType = WebSocketNotificationMessageDto.ActionType.CUSTOM_MESSAGE_ACTION_TYPE_LAUNCH_BROWSER_WITH_TOKEN.value,
                    actionUrl = UriUtil.buildBackOfficeUrl("CLP/view/v2/smsNotifications"),
                    displayType = WebSocketNotificationMessageDto.DisplayType.DISPLAY_TYPE_ONCE_IN_DAY.value,
                    limitCount = 3,
                    leftIconId = NotificationLeftIcon.LEFT_ICON_INFO.value,
                    rightIconId = NotificationRightIcon.RIGHT_ICON_ALERT.value,
                )
            }
            // Only companyId is set, to -1, and every other field takes the DTO's defaults. The
            // label list pairs this index with cancelling the notification.
            3 -> {
                WebSocketNotificationMessageDto(companyId = -1)
            }
            else -> return
        }
        // The DTO is wrapped in WSNotificationMessage before serializing, so the JSON has the same
        // envelope as the real server message.
        val json = Gson().toJson(WSNotificationMessage(notificationMessageDto))
        val response = WebSocketResponseMessage("notificationMessage")
        WebSocketClient.handleWsMessage(response, json, DummyWebSocket())
    }

    /**
     * Each index fills a hand-written JSON template with a fresh id and the current time, then
     * sends it under "qsrWechatOrder". An index outside 0–9 returns before anything is sent.
     */
    private fun qsrWechartOrder(menuIndex: Int, context: Context) {
        val storeId = AllMasterCache.getStoreId()
        val regiId = AllMasterCache.getRegiId()
        // Shared member block, interpolated raw into the "member" field of indices 0–7. Indices 8
        // and 9 leave it out.
        val member = """
        {"id": "0",
        "name": "Yamada",
        "nickName": "Taro",
        "phoneNumber": "*******1111",
        "deposit":{"amount": 100,
"uncommittedPaymentCount": 1} ,
        "rank":{"id": "100",
"name": "A rank"} 
        } 
        """.trimIndent()

        val message = when (menuIndex) {
            0 -> {
                // Math.random() * 100000 is a Double, so the interpolated id contains a fractional
                // part, for example "4821.337...". The same value fills both openId and orderId.
                val orderId = Math.random() * 100000
                    """
              {
              "param":{
                  "openId":"$orderId",
                  "orderId":"$orderId",
                  "details":[{"categoryId": "0",
"categoryName": "0",
"menuId": "9999",
"menuName": "MENU-WECHAT",
"menuNameForReceipt": "MENU-WECHAT",
"price": 100,
"orderNum": 1,
"cost": 10,
"discountPrice": 0,
"ordersEntryDate": "",
"sentKitchenFlg": "0",
"sortId": "0",
"sellByWeightFlg": "0",
"sellByWeightUnit": "0",
"sellByWeightQuantity": 0,
"menuOptions": []} ],
                  "amount":100,
                  "timestamp":${System.currentTimeMillis()},
                  "status":"1",
                  "serialNumber":"123456789",
                  "note":"パクチーいらないよ",
                  "payWay":"CWC",
                  "paymentMethodHistories":[{"id": "CWC",
"amount": "1.00"},
{"id": "DEP",
"amount": "2.00"}],
                  "discounts":[{"id": "0",
"amount": "-2.00",
"name": "割引"
}],
                  "member":$member
                }
              }
            """.trimIndent()
            }

            // This template is the same shape as index 0, with a long repeated note to test how a
            // long note wraps, and amount 110.
            1 -> {
                val orderId = Math.random() * 100000
                    """
              {
              "param":{
                  "openId":"$orderId",
                  "orderId":"$orderId",
                  "details":[{"categoryId": "0",
"categoryName": "0",
"menuId": "9999",
"menuName": "MENU-WECHAT",
"menuNameForReceipt": "MENU-WECHAT",
"price": 100,
"orderNum": 1,
"cost": 10,
"discountPrice": 0,
"ordersEntryDate": "",
"sentKitchenFlg": "0",
"sortId": "0",
"sellByWeightFlg": "0",
"sellByWeightUnit": "0",
"sellByWeightQuantity": 0,
"menuOptions": []} ],
                  "amount":110,
                  "timestamp":${System.currentTimeMillis()},
                  "status":"1",
                  "serialNumber":"123456789",
                  "note":"パクチーいらないパクチーいらないパクチーいらないパクチーいらないパクチーいらないパクチーいらないパクチーいらないパクチーいらないパクチーいらないパクチーいらないパクチーいらないパクチーいらないパクチーいらないパクチーいらないパクチーいらないパクチーいらない",
                  "payWay":"CWC",
                  "paymentMethodHistories":[{"id": "CWC",
"amount": "1.00"},
{"id": "DEP",
"amount": "2.00"}],
                  "discounts":[{"id": "0",
"amount": "-2.00",
"name": "割引"
}],
                  "member":$member
                }
              }
            """.trimIndent()
            }
            // This index adds tableId and tableName, which index 3 omits. Otherwise the two
            // templates are identical, which tests the with-table and without-table cases against
            // each other.
            2 -> {
                val orderId = Math.random() * 100000
                    """
              {
              "param":{
                  "tableId":"0001",
                  "tableName":"测试台",
                  "openId":"$orderId",
                  "orderId":"$orderId",
                  "details":[{"categoryId": "0000",
"categoryName": "0",
"menuId": "9999",
"menuName": "测试产品",
"menuNameForReceipt": "测试产品",
"price": 100,
"orderNum": 1,
"cost": 10,
"discountPrice": 0,
"ordersEntryDate": "",
"sentKitchenFlg": "0",
"sortId": "0",
"sellByWeightFlg": "0",
"sellByWeightUnit": "0",
"sellByWeightQuantity": 0,
"menuOptions": []} ],
                  "amount":110,
                  "timestamp":${System.currentTimeMillis()},
                  "status":"1",
                  "serialNumber":"123456789",
                  "note":"请在3分钟内完成",
                  "payWay":"CWC",
                  "paymentMethodHistories":[{"id": "CWC",
"amount": "1.00"},
{"id": "DEP",
"amount": "2.00"}],
                  "discounts":[{"id": "0",
"amount": "-2.00",
"name": "割引"
}],
                  "member":$member
                }
              }
            """.trimIndent()
            }

            3 -> {
                val orderId = Math.random() * 100000
                    """
              {
              "param":{
                  "openId":"$orderId",
                  "orderId":"$orderId",
                  "details":[{"categoryId": "0000",
"categoryName": "0",
"menuId": "9999",
"menuName": "测试产品",
"menuNameForReceipt": "测试产品",
"price": 100,
"orderNum": 1,
"cost": 10,
"discountPrice": 0,
"ordersEntryDate": "",
"sentKitchenFlg": "0",
"sortId": "0",
"sellByWeightFlg": "0",
"sellByWeightUnit": "0",
"sellByWeightQuantity": 0,
"menuOptions": []} ],
                  "amount":100,
                  "timestamp":${System.currentTimeMillis()},
                  "status":"1",
                  "serialNumber":"123456789",
                  "note":"请在3分钟内完成",
                  "payWay":"CWC",
                  "paymentMethodHistories":[{"id": "CWC",
"amount": "1.00"},
{"id": "DEP",
"amount": "2.00"}],
                  "discounts":[{"id": "0",
"amount": "-2.00",
"name": "割引"
}],
                  "member":$member
                }
              }
            """.trimIndent()
            }

            // This index pairs a very long repeated tableName with amount 1.
            4 -> {
                val orderId = Math.random() * 100000
                    """
              {
              "param":{
                  "tableId":"0001",
                  "tableName":"测试台测试台测试台测试台测试台测试台测试台测试台测试台测试台测试台测试台测试台测试台测试台测试台测试台测试台",
                  "openId":"$orderId",
                  "orderId":"$orderId",
                  "details":[{"categoryId": "0000",
"categoryName": "0",
"menuId": "9999",
"menuName": "测试产品",
"menuNameForReceipt": "测试产品",
"price": 100,
"orderNum": 1,
"cost": 10,
"discountPrice": 0,
"ordersEntryDate": "",
"sentKitchenFlg": "0",
"sortId": "0",
"sellByWeightFlg": "0",
"sellByWeightUnit": "0",
"sellByWeightQuantity": 0,
"menuOptions": []} ],
                  "amount":1,
                  "timestamp":${System.currentTimeMillis()},
                  "status":"1",
                  "serialNumber":"123456789",
                  "note":"请在3分钟内完成",
                  "payWay":"CWC",
                  "paymentMethodHistories":[{"id": "CWC",
"amount": "1.00"},
{"id": "DEP",
"amount": "2.00"}],
                  "discounts":[{"id": "0",
"amount": "-2.00",
"name": "割引"
}],
                  "member":$member
                }
              }
            """.trimIndent()
            }

            // The menuId here is not a registered menu id, which tests an item that has no master
            // record and no options.
            5 -> {
                val orderId = Math.random() * 100000
                """
              {
              "param":{
                  "tableId":"0001",
                  "tableName":"テーブル名AAA",
                  "openId":"$orderId",
                  "orderId":"$orderId",
                  "details":[{"categoryId": "0000",
"categoryName": "0",
"menuId": "NoMenuId001",
"menuName": "メニュー登録なしメニュー001",
"menuNameForReceipt": "メニュー登録なしメニュー001R",
"price": 100,
"orderNum": 1,
"cost": 10,
"discountPrice": 0,
"ordersEntryDate": "",
"sentKitchenFlg": "0",
"sortId": "0",
"sellByWeightFlg": "0",
"sellByWeightUnit": "0",
"sellByWeightQuantity": 0,
"menuOptions": []} ],
                  "amount":100,
                  "timestamp":${System.currentTimeMillis()},
                  "status":"1",
                  "serialNumber":"123456789",
                  "note":"请在3分钟内完成",
                  "payWay":"CWC",
                  "paymentMethodHistories":[{"id": "CWC",
"amount": "1.00"},
{"id": "DEP",
"amount": "2.00"}],
                  "discounts":[{"id": "0",
"amount": "-2.00",
"name": "割引"
}],
                  "member":$member
                }
              }
            """.trimIndent()
            }

            // This index tests an unregistered item with an unregistered option. The amount works
            // out as item price 200 plus menuOptionTotalPrice 100 (50 × 2) = 300.
            6 -> {
                val orderId = Math.random() * 100000
                    """
              {
              "param":{
                  "tableId":"0001",
                  "tableName":"テーブル名AAA",
                  "openId":"$orderId",
                  "orderId":"$orderId",
                  "details":[{"categoryId": "0000",
"categoryName": "0",
"menuId": "NoMenuId002",
"menuName": "メニュー登録なしメニュー002",
"menuNameForReceipt": "メニュー登録なしメニュー002R",
"price": 200,
"orderNum": 1,
"cost": 10,
"discountPrice": 0,
"ordersEntryDate": "",
"sentKitchenFlg": "0",
"sortId": "0",
"sellByWeightFlg": "0",
"sellByWeightUnit": "0",
"sellByWeightQuantity": 0,
"menuOptions": [{
  "menuOptionGroupId": "0000",
  "menuOptionGroupName": "登録なしオプショングループ",
  "menuOptionGroupDisNo":"0000",
  "menuOptionId":"0000",
  "menuOptionName":"登録なしオプション",
  "menuOptionDisNo":"0000",
  "menuOptionPrice":50,
  "menuOptionNum":2,
  "menuOptionTotalPrice":100}
]}],
                  "amount":300,
                  "timestamp":${System.currentTimeMillis()},
                  "status":"1",
                  "serialNumber":"123456789",
                  "note":"请在3分钟内完成",
                  "payWay":"CWC",
                  "paymentMethodHistories":[{"id": "CWC",
"amount": "1.00"},
{"id": "DEP",
"amount": "2.00"}],
                  "discounts":[{"id": "0",
"amount": "-2.00",
"name": "割引"
}],
                  "member":$member
                }
              }
            """.trimIndent()
            }
            // This index mixes a registered item with an unregistered one. The amount works out as
            // 300 + 50 (25 × 2) for the first item, plus 100 + 100 (50 × 2) for the second, which
            // gives 550.
            7 -> {
                val orderId = Math.random() * 100000
                    """
              {
              "param":{
                  "tableId":"0001",
                  "tableName":"テーブル名AAA",
                  "openId":"$orderId",
                  "orderId":"$orderId",
                  "details":[{"categoryId": "0000",
"categoryName": "0",
"menuId": "0003",
"menuName": "メニュー登録ありメニュー002",
"menuNameForReceipt": "メニュー登録ありメニュー002R",
"price": 300,
"orderNum": 1,
"cost": 10,
"discountPrice": 0,
"ordersEntryDate": "",
"sentKitchenFlg": "0",
"sortId": "0",
"sellByWeightFlg": "0",
"sellByWeightUnit": "0",
"sellByWeightQuantity": 0,
"menuOptions": [{
  "menuOptionGroupId": "6",
  "menuOptionGroupName": "登録ありオプショングループ",
  "menuOptionGroupDisNo":"9999",
  "menuOptionId":"21",
  "menuOptionName":"登録ありオプション",
  "menuOptionDisNo":"2",
  "menuOptionPrice":25,
  "menuOptionNum":2,
  "menuOptionTotalPrice":50}]},
{"categoryId": "0000",
"categoryName": "0",
"menuId": "NoMenuId002",
"menuName": "メニュー登録なしメニュー002",
"menuNameForReceipt": "メニュー登録なしメニュー002R",
"price": 100,
"orderNum": 1,
"cost": 10,
"discountPrice": 0,
"ordersEntryDate": "",
"sentKitchenFlg": "0",
"sortId": "0",
"sellByWeightFlg": "0",
"sellByWeightUnit": "0",
"sellByWeightQuantity": 0,
"menuOptions": [{
  "menuOptionGroupId": "0000",
  "menuOptionGroupName": "登録なしオプショングループ",
  "menuOptionGroupDisNo":"0000",
  "menuOptionId":"0000",
  "menuOptionName":"登録なしオプション",
  "menuOptionDisNo":"0000",
  "menuOptionPrice":50,
  "menuOptionNum":2,
  "menuOptionTotalPrice":100}]}],
                  "amount":550,
                  "timestamp":${System.currentTimeMillis()},
                  "status":"1",
                  "serialNumber":"123456789",
                  "note":"请在3分钟内完成",
                  "payWay":"CWC",
                  "paymentMethodHistories":[{"id": "CWC",
"amount": "1.00"},
{"id": "DEP",
"amount": "2.00"}],
                  "discounts":[{"id": "0",
"amount": "-2.00",
"name": "割引"
}],
                  "member":$member
                }
              }
            """.trimIndent()
            }

            // This is the QSR takeout case, with lsFlg and a fuller totals block. The totals
            // satisfy 410.00 − 41.00 discount + 9.00 package fee = 378.00, which is the
            // orderAmount, the paymentAmount and the single payment history entry.
            8 -> {
                // This draws a random Long from 1 to 18 nines and zero-pads it to 20 digits. Every
                // id therefore starts with at least two zeros, for example 1234 becomes
                // "00000000000000001234".
                val orderId = String.format("%020d", (1L..999999999999999999L).random())
                """
        {
        "param":{
            "openId":"$orderId",
            "orderId":"$orderId",
            "details":[{"categoryId": "0",
"categoryName": "0",
"menuId": "0001",
"menuName": "チーズバーガー",
"menuNameForReceipt": "チーズバーガー",
"price": 41000,
"orderNum": 1,
"cost": 0,
"discountPrice": 0,
"ordersEntryDate": "",
"sentKitchenFlg": "0",
"sortId": "0",
"sellByWeightFlg": "0",
"sellByWeightUnit": "0",
"sellByWeightQuantity": 0,
"menuOptions": []}],
            "amount":110,
            "timestamp":${System.currentTimeMillis()},
            "status":"1",
            "serialNumber":"123456789",
            "note":"ピクルス抜き",
            "tableId":"0001",
            "tableName":"tableName",
            "lsFlg": true,
            "orderSubTotal": 410.00,
            "discExTotal": 41.00,
            "orderAmount": 378.00,
            "paymentAmount": 378.00,
            "paymentMethodHistories":[{"id": "CWC", "amount": "378.00"}],
            "discounts":[{"id": "0",
"amount": "-41.00",
"name": "全体割引",
"moneyPercentType": "0"
}],
            "takeoutType": "2",
            "packageFeeTotal": "9.00",
            "deliveryFee": "0.00",
            "payWay":"CWC"
          }
        }
        """.trimIndent()
            }
            // This is the same payload as index 8 except that takeoutType is "3" instead of "2",
            // which matches the pickup label in getDebugMenuList.
            9 -> {
                val orderId = String.format("%020d", (1L..999999999999999999L).random())
                """
        {
        "param":{
            "openId":"$orderId",
            "orderId":"$orderId",
            "details":[{"categoryId": "0",
"categoryName": "0",
"menuId": "0001",
"menuName": "チーズバーガー",
"menuNameForReceipt": "チーズバーガー",
"price": 41000,
"orderNum": 1,
"cost": 0,
"discountPrice": 0,
"ordersEntryDate": "",
"sentKitchenFlg": "0",
"sortId": "0",
"sellByWeightFlg": "0",
"sellByWeightUnit": "0",
"sellByWeightQuantity": 0,
"menuOptions": []}],
            "amount":110,
            "timestamp":${System.currentTimeMillis()},
            "status":"1",
            "serialNumber":"123456789",
            "note":"ピクルス抜き",
            "tableId":"0001",
            "tableName":"tableName",
            "lsFlg": true,
            "orderSubTotal": 410.00,
            "discExTotal": 41.00,
            "orderAmount": 378.00,
            "paymentAmount": 378.00,
            "paymentMethodHistories":[{"id": "CWC", "amount": "378.00"}],
            "discounts":[{"id": "0",
"amount": "-41.00",
"name": "全体割引",
"moneyPercentType": "0"
}],
            "takeoutType": "3",
            "packageFeeTotal": "9.00",
            "deliveryFee": "0.00",
            "payWay":"CWC"
          }
        }
        """.trimIndent()
            }
            else -> return
        }
        // The command is fixed for all ten templates, and only the payload varies by index.
        val response = WebSocketResponseMessage("qsrWechatOrder")
        WebSocketClient.handleWsMessage(response, message, DummyWebSocket())
        DisplayUtil.showActionCompleteToast(context, "Create order", 0)
    }
    /**
     * Builds one order line per index and wraps it as either a table order (indices 0–3, under
     * "order") or a light-solution order (indices 4–5). cmd and menuList start empty and are
     * always filled before use, because any other index returns first.
     */
    private fun order(menuIndex: Int, context: Context) {
        var menuList = ""
        var cmd = ""
        val storeId = AllMasterCache.getStoreId() ?: "dummyStoreId"
        // Takes the first entry of the stored VIS store id list. If that list is empty, this call
        // throws before any index is checked, so even an out-of-range index fails here.
        val visStoreId = DaoFactory.getDao(VisStoreDao::class.java).getVisStoreIdList()[0]
        // This is a Double, so orderId is interpolated with a decimal fraction. The same value is
        // used for all indices within one call.
        val orderId = Math.random() * 100000

        when (menuIndex) {
            // Indices 0 and 1 differ in cost (null versus "10") and in ordersEntryDate (a fixed
            // timestamp versus the current time).
            0 -> {
                menuList = """
    {
      "avatarUrl": "https://avatar.example/132",
      "cost": null,
      "customerId": "dummyOpenId001",
      "discountPrice": null,
      "imageName": null,
      "menuId": "0003",
      "menuName": "羊肉串",
      "menuNameForReceipt": "羊肉串",
      "nickName": "テストユーザー",
      "openId": "dummyOpenId001",
      "orderId": "$orderId",
      "orderMenuOptionDataList": [],
      "orderMenuOptionDataListString": "[]",
      "orderNum": 2,
      "orderSubTotal": null,
      "ordersEntryDate": "1626264021779",
      "price": "6",
      "sellByWeight": false,
      "sellByWeightFlg": "0",
      "sellByWeightQuantity": null,
      "sellByWeightUnit": null,
      "sentKitchenFlg": null,
      "skuAxis1Name": null,
      "skuAxis2Name": null,
      "skuId": null,
      "sortId": null,
      "status": "2",
      "storeId": "$storeId",
      "tableId": "0019",
      "visStoreId": "$visStoreId"
    }
            """.trimIndent()
                cmd = "order"
            }
            1 -> {
                menuList = """
    {
      "avatarUrl": "https://avatar.example/132",
      "cost": "10",
      "customerId": "dummyOpenId001",
      "discountPrice": null,
      "imageName": null,
      "menuId": "0003",
      "menuName": "羊肉串",
      "menuNameForReceipt": "羊肉串",
      "nickName": "テストユーザー",
      "openId": "dummyOpenId001",
      "orderId": "$orderId",
      "orderMenuOptionDataList": [],
      "orderMenuOptionDataListString": "[]",
      "orderNum": 2,
      "orderSubTotal": null,
      "ordersEntryDate": "${System.currentTimeMillis()}",
      "price": "6",
      "sellByWeight": false,
      "sellByWeightFlg": "0",
      "sellByWeightQuantity": null,
      "sellByWeightUnit": null,
      "sentKitchenFlg": null,
      "skuAxis1Name": null,
      "skuAxis2Name": null,
      "skuId": null,
      "sortId": null,
      "status": "2",
      "storeId": "$storeId",
      "tableId": "0019",
      "visStoreId": "$visStoreId"
    }
            """.trimIndent()
                cmd = "order"
            }
            2 -> {
                menuList = """
    {
      "avatarUrl": "https://avatar.example/132",
      "cost": null,
      "customerId": "dummyOpenId001",
      "discountPrice": null,
      "imageName": null,
      "menuId": "0008",
      "menuName": "大量商品1",
      "menuNameForReceipt": "大量商品1",
      "nickName": "大量商品1",
      "openId": "dummyOpenId001",
      "orderId": "$orderId",
      "orderMenuOptionDataList": [],
      "orderMenuOptionDataListString": "[]",
      "orderNum": 2,
      "orderSubTotal": null,
      "ordersEntryDate": "1626264021779",
      "price": "6",
      "sellByWeight": false,
      "sellByWeightFlg": "0",
      "sellByWeightQuantity": null,
      "sellByWeightUnit": null,
      "sentKitchenFlg": null,
      "skuAxis1Name": null,
      "skuAxis2Name": null,
      "skuId": null,
      "sortId": null,
      "status": "2",
      "storeId": "$storeId",
      "tableId": "0019",
      "visStoreId": "$visStoreId"
    }
            """.trimIndent()
                cmd = "order"
            }
            // This is the only index in this method whose line carries an option, so
            // orderMenuOptionDataList is non-empty here.
            3 -> {
                menuList = """
    {
      "avatarUrl": "https://avatar.example/132",
      "cost": null,
      "customerId": "dummyOpenId001",
      "discountPrice": null,
      "imageName": null,
      "menuId": "0003",
      "menuName": "ジェイドリンク",
      "menuNameForReceipt": "ジェイドリンク",
      "nickName": "ジェイドリンク",
      "openId": "dummyOpenId001",
      "orderId": "$orderId",
      "orderMenuOptionDataList": [{
          "menuOptionGroupId": "6",
          "menuOptionGroupName": "いいい",
          "menuOptionGroupDisNo":"9999",
          "menuOptionId":"21",
          "menuOptionName":"オプション",
          "menuOptionDisNo":"2",
          "menuOptionPrice":50,
          "menuOptionNum":1,
          "menuOptionTotalPrice":50}],
      "orderMenuOptionDataListString": "[{オプション}]",
      "orderNum": 1,
      "orderSubTotal": null,
      "ordersEntryDate": "1626264021779",
      "price": "300",
      "sellByWeight": false,
      "sellByWeightFlg": "0",
      "sellByWeightQuantity": null,
      "sellByWeightUnit": null,
      "sentKitchenFlg": null,
      "skuAxis1Name": null,
      "skuAxis2Name": null,
      "skuId": null,
      "sortId": null,
      "status": "2",
      "storeId": "$storeId",
      "tableId": "0019",
      "visStoreId": "$visStoreId"
    }
            """.trimIndent()
                cmd = "order"
            }
            // Indices 4 and 5 send the same order line under "liteSolutionOrder". They differ only
            // in the note field of the wrapper built below.
            4 -> {
                menuList = """
    {
      "avatarUrl": "https://avatar.example/132",
      "cost": "10",
      "customerId": "dummyOpenId001",
      "discountPrice": null,
      "imageName": null,
      "menuId": "0003",
      "menuName": "羊肉串",
      "menuNameForReceipt": "羊肉串",
      "nickName": "テストユーザー",
      "openId": "dummyOpenId001",
      "orderId": "$orderId",
      "orderMenuOptionDataList": [],
      "orderMenuOptionDataListString": "[]",
      "orderNum": 2,
      "orderSubTotal": null,
      "ordersEntryDate": "${System.currentTimeMillis()}",
      "price": "6",
      "sellByWeight": false,
      "sellByWeightFlg": "0",
      "sellByWeightQuantity": null,
      "sellByWeightUnit": null,
      "sentKitchenFlg": null,
      "skuAxis1Name": null,
      "skuAxis2Name": null,
      "skuId": null,
      "sortId": null,
      "status": "2",
      "storeId": "$storeId",
      "tableId": "0019",
      "visStoreId": "$visStoreId"
    }
            """.trimIndent()
                cmd = "liteSolutionOrder"
            }
            5 -> {
                menuList = """
    {
      "avatarUrl": "https://avatar.example/132",
      "cost": "10",
      "customerId": "dummyOpenId001",
      "discountPrice": null,
      "imageName": null,
      "menuId": "0003",
      "menuName": "羊肉串",
      "menuNameForReceipt": "羊肉串",
      "nickName": "テストユーザー",
      "openId": "dummyOpenId001",
      "orderId": "$orderId",
      "orderMenuOptionDataList": [],
      "orderMenuOptionDataListString": "[]",
      "orderNum": 2,
      "orderSubTotal": null,
      "ordersEntryDate": "${System.currentTimeMillis()}",
      "price": "6",
      "sellByWeight": false,
      "sellByWeightFlg": "0",
      "sellByWeightQuantity": null,
      "sellByWeightUnit": null,
      "sentKitchenFlg": null,
      "skuAxis1Name": null,
      "skuAxis2Name": null,
      "skuId": null,
      "sortId": null,
      "status": "2",
      "storeId": "$storeId",
      "tableId": "0019",
      "visStoreId": "$visStoreId"
    }
            """.trimIndent()
                cmd = "liteSolutionOrder"
            }
            else -> return
        }
        // Table orders put the bare line into a "param" array. Light-solution orders put it into
        // an object with visStoreId, cosOrderList and note. visStoreId is interpolated without
        // quotes in both wrappers, so its raw text becomes the JSON token.
        val message: String =
            if (menuIndex == 0 || menuIndex == 1 || menuIndex == 2|| menuIndex == 3) {
                """
              {
              "param":[$menuList]
              }
            """.trimIndent()
            } else if(menuIndex == 4) {
                """
            {
              "param":{
                "visStoreId": $visStoreId,
                "cosOrderList":[$menuList],
                "note":"大森"
              }
            }
            """.trimIndent()
            }else if(menuIndex ==5 ){
                """
            {
              "param":{
                "visStoreId":$visStoreId,
                "cosOrderList":[$menuList],
                "note":null
              }
            }
            """.trimIndent()
            }else return
        // This is reached only for indices 0–5. The command chosen in the branch above decides how
        // WebSocketClient routes the payload.
        val response = WebSocketResponseMessage(cmd)
        WebSocketClient.handleWsMessage(response, message, DummyWebSocket())
        DisplayUtil.showActionCompleteToast(context, "Create order", 0)
    }

    /**
     * Builds a single mini-program payment message, sent under the same print-order command that
     * debugOrderDelivery indices 7 and 8 use. Index 0 puts the whole payment on the wechat key and
     * index 1 puts it on deposit. Any other index returns before sending.
     */
    private fun miniProgramOrder(menuIndex: Int, context: Context) {
        // This pool has 62 characters (26 + 26 + 10).
        val charPool : List<Char> = ('a'..'z') + ('A'..'Z') + ('0'..'9')
        val orderId = (Math.random() * 100000).toInt()
        // Eighteen independent picks from the 62-character pool make a random 18-character order
        // number. Note that the integer orderId feeds transactionId, while this string feeds
        // orderId.
        val orderNo = (1..18)
            .map { kotlin.random.Random.nextInt(0, charPool.size) }
            .map(charPool::get)
            .joinToString("")
        val wechat:String
        when(menuIndex) {
            0 ->{
                // 2512 equals the paymentAmount in the template below, which is item price 1256 ×
                // orderNum 2. Exactly one of the two keys carries the full amount.
                wechat = "{\n" +
                        "  \"wechat\":2512,\n" +
                        "  \"deposit\":0\n" +
                        "}"
            }
            1 ->{
                wechat = "{\n" +
                        "  \"wechat\":0,\n" +
                        "  \"deposit\":2512\n" +
                        "}"
            }
            else -> return
        }
        // This template has its own shape (orders, discount, payment and checkDate), unlike the
        // details-based templates in qsrWechartOrder. The payment object is spliced in unquoted.
        val message = """
      {
        "param":{
          "paymentAmount":2512,
          "transactionId":"$orderId",
          "orderId":"$orderNo",
          "orders":[{
  "categoryId":"0001",
  "menuName":"羊肉串",
  "price":1256,
  "orderNum":2,
  "menuNameForReceipt":"羊肉串串",
  "additionalPrice":0,
  "optionGroups":[]
}],
          "discount":{
"amount":0,
"name":"割り引かない"
},
          "payment":$wechat,
          "checkDate":${System.currentTimeMillis()},
          "member":{
"name":"張飛翼徳",
"phone":"09012345678"
}
        }
      }
    """.trimIndent()
        val response = WebSocketResponseMessage("zhichiPrintOrder")
        WebSocketClient.handleWsMessage(response, message, DummyWebSocket())
        DisplayUtil.showActionCompleteToast(context, "send mini program order", 0)
    }

    /**
     * Sends an accept request for table "0001" with one person. The only variable part is the
     * isLiteSolution flag.
     */
    private fun acceptTable(menuIndex: Int, context: Context){
        var isLiteSolution = ""

        when(menuIndex){
            0 -> {
                // Converting the Boolean to a string gives "false" or "true". Because it is
                // interpolated without quotes below, it becomes a JSON boolean, not a string.
                isLiteSolution = false.toString()
            }
            1 -> {
                isLiteSolution = true.toString()
            }
            else -> return
        }

        val message = """
            {
              "param":{
                "tableId":"0001",
                "peopleCount":1,
                "isLiteSolution":$isLiteSolution
              }
            }
            """.trimIndent()
        val response = WebSocketResponseMessage("accept")
        WebSocketClient.handleWsMessage(response, message, DummyWebSocket())
        DisplayUtil.showActionCompleteToast(context, "send acceptTable", 0)
    }


    /**
     * ORDER DATE
     */
    private  fun createDeliveryPrintOrderApiMessageJson(deliverDate:Long, platform:String, orderId:String, single: Boolean, storeId: String, regiId:String,  cancelDto:CancelDto? = null, remarks: String = ""): String{
        // The outer platformId is always "00000", whatever orderId is passed in. Only the inner
        // detail and payment carry orderId, and remarks travels on to the payment description.
        val detailDto = createDeliveryOrderDetailDto(deliverDate,platform,orderId , single, cancelDto ,remarks )
        val deliveryPrintOrderDto = DeliveryPrintOrderDto(platform, storeId, platformId ="00000", regiId = regiId ,
        printerId =  null, receiptType = null, orderDetail = detailDto )
        val messageDeliveryPrintOrder = MessageDeliveryPrintOrder(deliveryPrintOrderDto)
        return   Gson().toJson(messageDeliveryPrintOrder)
    }

    /**
     * Assembles a delivery detail with a fixed store, recipient, invoice, ORDERED status and
     * totalPrice 1233. Only the deadline, platform, menu count, cancel block and remarks vary
     * between callers. A deliverDate of 0 is what the no-deadline menu entries pass.
     */
    private fun createDeliveryOrderDetailDto(
        deliverDate: Long,
        platform: String,
        orderId: String,
        single :Boolean,
        cancelDto: CancelDto? = null,
        remarks: String = ""
    ): DeliveryOrderDetailDto  {
        // orderId is the payment's platformId and orderId together, which is how the cancel
        // messages in debugOrderDelivery point back at the order they cancel.
        val paymentDto = createDeliveryPaymentDto(orderId,remarks)
        return DeliveryOrderDetailDto(
            paymentDto,
            store = DeliveryStoreDto(id = "id", title ="name") ,
            recipient = DeliveryRecipientDto(
                name = "name",
                address = "address"
            ),
            menuList = createDeliveryMenuDtoList(single),
            extras = mutableListOf(),
            deliver = DeliveryDeliverDto(
                deliveryType =DeliveryDeliverDto.DeliveryType.ON_PICKUP ,
                packageFee = 0 ,
                deliveryDate = deliverDate,
                deliveryFee = 0,
                elemeDeliveryPackageFee = 0,
                status = "DELIVER_BY_SELF"
            ),
            cancel =  cancelDto,
            platform = platform,
            status = DeliveryReceiptModel.Companion.StatusCode.ORDERED.code,
            invoice = DeliveryInvoiceDto(false, "taxpayerId", "title", 100),
            cancelHistory = null,
            totalPrice = 1233
        )
    }
    /**
     * createdDate is the build time, separate from any booking time.
     */
    private fun createDeliveryPaymentDto(orderId:String,description:String): DeliveryPaymentDto{
        // Every delivery order shares the same fixed amounts and view barcode. Only the id and the
        // description change between calls.
        return DeliveryPaymentDto(
            platformId = orderId,
            orderId = orderId,
            payType = DeliveryPaymentDto.DeliveryPayType.ON_LINE,
            originalPrice = 0,
            elemeTotalAmount = 1,
            elemeTotalActivityAmount = 1 ,
            totalPrice = 1 ,
            description = description,
            createdDate = TimeUtil.getUTC(),
            viewBarcode = "M8xKhRjFeV4"
        )
    }

    /**
     * In single mode the list holds one item, menu0, with an empty option map. Otherwise it holds
     * six items: menu0–menu2 with null options, then menu10–menu12 with one, two and three
     * options.
     */
    private fun createDeliveryMenuDtoList(single: Boolean): MutableList<DeliveryMenuDto> {
        val list = mutableListOf<DeliveryMenuDto>()
        if(single) {
            list.add(createDeliveryMenuDtoHasOption(0))
        }else {
            for (i in 0 until 3) {
                list.add(createDeliveryMenuDtoNoOption(i))
            }
            for (i in 10 until 13) {
                list.add(createDeliveryMenuDtoHasOption(i))
            }
        }
        return list
    }

    private fun createDeliveryMenuDtoNoOption(i: Int): DeliveryMenuDto {
       // The second and third constructor values follow the index, for example i = 2 gives
       // ("menu2", 2, 3, null). A null option map is what separates these items from the ones with
       // options.
       return DeliveryMenuDto("menu$i" , i , i+1 , null)
    }
    private fun createDeliveryMenuDtoHasOption(i: Int): DeliveryMenuDto {
        val options = linkedMapOf<String , String>()
        // The loop runs from 10 up to i. For i below 10 the range is empty, so menu0 gets an empty
        // map rather than null. For i = 12 it gets keys "10", "11" and "12".
        for (n in 10..i) {
            options["$n"] = "option$n"
        }
        return DeliveryMenuDto("menu$i" , i , i+1 , options)
    }

    /**
     * A full cancel carries an empty item list. A part cancel (createCancelPart) lists the
     * cancelled menus in cancelList. Both use amounts of 100.
     */
    private fun createCancelAll():CancelDto{
        return CancelDto(
            type = CancelDto.RefundType.ALL,
            refundPrice =  100,
            adjustment = 100,
            status = CancelDto.CancelStatus.CANCEL_SUCCESS,
            reason = "reason",
            isRefund =  true,
            cancelDate = 100,
            cancelList = listOf()
        )
    }

    /**
     * Unlike createCancelAll, this puts the passed menus into cancelList. debugOrderDelivery
     * passes menu0–menu2 from the six-item list.
     */
    private fun createCancelPart(cancelList:List<DeliveryMenuDto>):CancelDto{
        return CancelDto(
            type = CancelDto.RefundType.PART,
            refundPrice =  100,
            adjustment = 100,
            status = CancelDto.CancelStatus.CANCEL_SUCCESS,
            reason = "reason",
            isRefund =  true,
            cancelDate = 100,
            cancelList = cancelList
        )
    }


    /**
     * Zhichi and QSR Wechat ORDER DATE
     */
    private fun createZhichiOrder(transactionId:String, orderId:String, single:Boolean): CosQsrOrder {
        // The amounts are fixed: paymentAmount 1000 and payment (0, 0), whether the order has one
        // item or three. checkDate is read fresh on each call.
        val order = CosQsrOrder(
            paymentAmount = 1000,
            transactionId = transactionId,
            orderId =orderId,
            orders = createZhichiOrderList(single),
            discount = ZhichiDiscountDto(0, "None"),
            payment = ZhichiPaymentDto(0,0),
            checkDate = TimeUtil.getUTC(),
            member = ZhichiMemberDto("Name", null)
        )
        return order
    }
    private fun createZhichiOrderList(single: Boolean): List<ZhichiOrderDto> {
        val list = mutableListOf<ZhichiOrderDto>()
        list.add(ZhichiOrderDto(categoryId = "0000", menuName = "ZHICHI Menu 0", price = 1000, orderNum = 1, menuNameForReceipt = "ZHICHI Menu 0 P", additionalPrice = 0,
            optionGroups = arrayListOf() ))
        // Single mode stops after the first item, so single and multi orders share the same first
        // line.
        if(single) return list
        // This line and the next add two more items with quantities 2 and 10.
        list.add(ZhichiOrderDto(categoryId = "0002", menuName = "ZHICHI Menu 1", price = 2000, orderNum = 2, menuNameForReceipt = "ZHICHI Menu 1 P", additionalPrice = 0,
            optionGroups = arrayListOf() ))
        list.add(ZhichiOrderDto(categoryId = "0003", menuName = "ZHICHI Menu 2", price = 5000, orderNum = 10, menuNameForReceipt = "ZHICHI Menu 2 P", additionalPrice = 0,
            optionGroups = arrayListOf() ))
        return list
    }

    //QuantityChange用
    private fun createQuantityChangeDelivery(
        quantity:Int ,
        isCancel: Boolean,
        storeId: String,
        regiId:String,
        remarks:String = "",
        optionList: MutableList<String> = mutableListOf("A option","B option","C option","D option","E option","F option","G option","H option")
    ):DeliveryPrintOrderDto{
        // Shuffles optionList in place before keying it. Because the default list is a new
        // expression evaluated on each call, only a list the caller passes in is actually
        // reordered from the caller's view.
        val options = getShuffleOptionMap(optionList)
        // The third argument carries quantity. This is how index 12 creates 5 units and indices
        // 13–15 cancel 1 or 2.
        val menu = DeliveryMenuDto("menu 1",0,quantity,options)
        // The same one-item list serves as both the order's menuList and the cancel's cancelList,
        // so a cancel names exactly the item it sends.
        val cancelList = mutableListOf(menu)
        // With isCancel false, cancel is null and the message reads as a new order. With isCancel
        // true it becomes a partial cancel with fixed amounts of 100.
        val cancelDto :CancelDto?= if( isCancel){
            CancelDto(
                type = CancelDto.RefundType.PART,
                refundPrice =  100,
                adjustment = 100,
                status = CancelDto.CancelStatus.CANCEL_SUCCESS,
                reason = "reason",
                isRefund =  true,
                cancelDate = 100,
                cancelList = cancelList
            )
        }else null

        // Payment id "9999" and deliveryDate 0 are fixed, so every quantity-change message refers
        // to the same order with no deadline.
        val chandeDelivery =  DeliveryOrderDetailDto(
            payment  = createDeliveryPaymentDto("9999",remarks),
            store = DeliveryStoreDto(id = "id", title ="name"),
            recipient = DeliveryRecipientDto(
                name = "name",
                address = "address"
            ),
            menuList = cancelList ,
            extras = mutableListOf(),
            deliver = DeliveryDeliverDto(
                deliveryType =DeliveryDeliverDto.DeliveryType.ON_PICKUP ,
                packageFee = 0 ,
                deliveryDate = 0,
                deliveryFee = 0,
                elemeDeliveryPackageFee = 0,
                status = "DELIVER_BY_SELF"
            ),
            cancel =  cancelDto,
            platform =  "ELEME",
            status = DeliveryReceiptModel.Companion.StatusCode.ORDERED.code,
            invoice = DeliveryInvoiceDto(false, "taxpayerId", "title", 100),
            cancelHistory = null,
            totalPrice = 1233
        )

        // The outer platformId "99999" is fixed as well, which ties indices 12–15 to one order on
        // both levels.
        return DeliveryPrintOrderDto(
            platform =  "ELEME",
            storeId = storeId,
            platformId ="99999",
            regiId = regiId,
            printerId =  null,
            receiptType = null,
            orderDetail = chandeDelivery
        )
    }
    private fun getShuffleOptionMap(optionList: MutableList<String> ): LinkedHashMap<String , String>{
        // The list is reordered in place, so each call produces a different option order from the
        // same input.
        optionList.shuffle()
        // Keys are positions after the shuffle ("0", "1", ...), and LinkedHashMap keeps that
        // order. For example, a shuffle of [A, B, C] to [C, A, B] gives {"0":C, "1":A, "2":B}.
        val options = LinkedHashMap<String,String>()
        optionList.forEachIndexed { i, option ->
            options["$i"] = option

        }
        return options

    }
    /**
     * Builds and immediately shows the category menu. The item ids are the same ITEM_ID constants
     * that getDebugMenuList and debugOrderDelivery switch on, and the order values 1–6 fix the
     * display order. The returned PopupMenu is already showing.
     */
    fun getPopupMenu(context: Context, anchor: View?): PopupMenu{
        val popupMenu = PopupMenu(context, anchor)
        popupMenu.menu.add(Menu.FIRST, ITEM_ID_DELIVERY, 1, "Delivery")
        popupMenu.menu.add(Menu.FIRST, ITEM_ID_QSR_WECHAT, 2, "QSR WechatOrder")
        popupMenu.menu.add(Menu.FIRST, ITEM_ID_ORDER, 3, "Order")
        popupMenu.menu.add(Menu.FIRST, ITEM_ID_MINI_PROGRAM, 4, "Mini Program")
        popupMenu.menu.add(Menu.FIRST, ITEM_ID_ACCEPT, 5, "accept")
        popupMenu.menu.add(Menu.FIRST, ITEM_ID_NOTIFICATION_MESSAGE, 6, "notification message")
        popupMenu.show()
        return  popupMenu
    }

    // Stub socket handed to WebSocketClient for locally injected messages; every operation throws.
    class DummyWebSocket: WebSocket {
        override fun queueSize(): Long          = TODO("not implemented")
        override fun send(p0: String): Boolean    = TODO("not implemented")
        override fun send(p0: ByteString): Boolean    = TODO("not implemented")
        override fun close(p0: Int, p1: String?): Boolean    = TODO("not implemented")
        override fun cancel()                   = TODO("not implemented")
        override fun request(): Request         = TODO("not implemented")
    }
}
