/*
 * Checks incoming order data against the local menu master, stores accepted orders in one database
 * transaction, and builds order, table and kitchen receipt text for printers. The store's
 * targetTypeCd picks one of two paths throughout. "00" takes the SKU route: SKU lookup, SKU price
 * and cost, and merging by skuId. Any other value takes the menu-option route: option validation,
 * option rows, and merging by matching option sets. confirmIntegrityOfOesOrderData fills a fresh
 * OrderData from master values, and requestCreateOrderList stores such orders and writes each new
 * sortId back onto them. generateOrderId in the companion builds order ids from the installation
 * id, a UTC timestamp and an index.
 */
package com.lorbevex.oes.model

import android.content.Context
import android.text.TextUtils
import com.lorbevex.oes.db.dao.HandyDao
import com.lorbevex.pos.app.AirRegiApplication
import com.lorbevex.pos.dao.ComboOrderDao
import com.lorbevex.pos.dao.MenuDao
import com.lorbevex.pos.dao.OrderMemoDao
import com.lorbevex.pos.dao.VisStoreDao
import com.lorbevex.pos.db.DaoFactory
import com.lorbevex.pos.db.RegiSQLiteOpenHelper
import com.lorbevex.pos.db.dao.CheckHistDao
import com.lorbevex.pos.db.dao.MenuOptionDao
import com.lorbevex.pos.db.dao.MenuOptionGroupDao
import com.lorbevex.pos.db.dao.MenuSkuDao
import com.lorbevex.pos.db.dao.OrderMenuOptionDao
import com.lorbevex.pos.db.dao.OrdersDao
import com.lorbevex.pos.db.task.MenuInputTask
import com.lorbevex.pos.db.task.VisStoreTask
import com.lorbevex.pos.exception.RegiDatabaseException
import com.lorbevex.pos.io.data.PrintData
import com.lorbevex.pos.io.data.VisStoreData
import com.lorbevex.pos.io.dto.MenuOptionData
import com.lorbevex.pos.io.dto.MenuOptionGroupData
import com.lorbevex.pos.io.dto.MenuSkuData
import com.lorbevex.pos.io.dto.OrderData
import com.lorbevex.pos.io.dto.OrderMenuOptionData
import com.lorbevex.pos.io.retrofit.constant.QsrTakeoutType
import com.lorbevex.pos.model.AllMasterCache
import com.lorbevex.pos.model.PrinterSetting
import com.lorbevex.pos.model.PrinterSettingModel
import com.lorbevex.pos.model.StoreInfoModel
import com.lorbevex.pos.printer.PrinterDataManager
import com.lorbevex.pos.util.AnalyticsLog
import com.lorbevex.pos.util.Debug
import com.lorbevex.pos.util.Installation
import com.lorbevex.pos.util.PaymentUtil
import com.lorbevex.pos.util.RegiTextUtil
import com.lorbevex.pos.util.TimeUtil
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * Holds no state of its own; every method reads through DaoFactory daos, AllMasterCache or
 * StoreInfoModel, so results follow the current database contents and cached store settings.
 */
class HttpMenuInput {

    fun requestHandyByUuId(uuId: String?): com.lorbevex.oes.io.dto.HandyData? {
        return DaoFactory.getDao(HandyDao::class.java).requestHandyByUuId(uuId)
    }

    /**
     * visStoreIdから来店データを取得する
     */
    fun getVisStoreByVisStoreId(visStoreId: String?): VisStoreData? {
        // A null visStoreId throws NullPointerException here despite the nullable parameter, so
        // callers must pass an id.
        return DaoFactory.getDao(VisStoreDao::class.java).getVisStoreByVisStoreId(visStoreId!!)
    }

    /**
     * Validates checkOrderData and, on success, fills outputOrderData with a cleaned order,
     * returning true. It returns false at the first failure, and since every check runs before the
     * first assignment, outputOrderData is then left untouched. Menu name, receipt name, price and
     * cost come from the menu master rather than the input. Ids, quantities, weight fields, entry
     * date and sortId are copied from the input.
     */
    fun confirmIntegrityOfOesOrderData(
        visStoreId: String?,
        checkOrderData: OrderData,
        outputOrderData: OrderData
    ): Boolean {
        // Receives the rebuilt option rows from confirmIntegrityOfOesOrderMenuOptionData; it is
        // attached to the output only in the option branch further down.
        val outputOrderMenuOptionDataList = ArrayList<OrderMenuOptionData>()

        //メニュー名など検証してよい値はこちらで検索する
        val menuDao = DaoFactory.getDao(MenuDao::class.java)
        val menuData = menuDao.getMenuByMenuId(checkOrderData.menuId)
        // An unknown menuId rejects the whole order before any option or SKU check runs.
        if (menuData == null) {
            return false
        }

        // 店舗のメニュー設定を取得する
        val storeInfo = AllMasterCache.getStoreBaseInfoData()
        var orderSkuData: MenuSkuData? = null
        // SKU制の場合
        if (storeInfo?.targetTypeCd == "00") {
            // In the SKU branch an empty skuId is accepted and orderSkuData stays null, so the
            // order keeps the menu's own price and cost.
            if (!TextUtils.isEmpty(checkOrderData.skuId)) {
                val menuSkuDao = DaoFactory.getDao(MenuSkuDao::class.java)
                orderSkuData =
                    menuSkuDao.getMenuSkuForMenuIdAndSkuId(checkOrderData.menuId, checkOrderData.skuId)
                // A skuId that is not registered for this menuId rejects the order.
                if (orderSkuData == null) {
                    return false
                }
            }
        } else {
            // 従来のオプション制
            if (checkOrderData.orderMenuOptionDataList != null && !checkOrderData.orderMenuOptionDataList.isEmpty()) {
                val ret = confirmIntegrityOfOesOrderMenuOptionData(
                    checkOrderData, outputOrderMenuOptionDataList
                )
                // オプション整合性検証結果を確認
                if (!ret) {
                    return false
                }
            }
        }

        //注文情報をセットにする
        outputOrderData.visStoreId = visStoreId
        outputOrderData.orderId = checkOrderData.orderId
        outputOrderData.categoryId = checkOrderData.categoryId
        outputOrderData.menuId = checkOrderData.menuId
        // Any name, price or cost sent in checkOrderData is ignored; in the SKU branch price and
        // cost are overwritten again below.
        outputOrderData.menuName = menuData.menuName
        outputOrderData.ordersEntryDate = checkOrderData.ordersEntryDate
        outputOrderData.menuNameForReceipt = menuData.menuNameForReceipt
        outputOrderData.price = menuData.price
        outputOrderData.cost = menuData.cost
        outputOrderData.orderNum = checkOrderData.orderNum
        outputOrderData.sellByWeightFlg = checkOrderData.sellByWeightFlg
        outputOrderData.sellByWeightUnit = checkOrderData.sellByWeightUnit
        outputOrderData.sellByWeightQuantity = checkOrderData.sellByWeightQuantity
        outputOrderData.sortId = checkOrderData.sortId

        // SKU制かオプション制か判定
        if (AllMasterCache.getStoreBaseInfoData()?.targetTypeCd == "00") {
            // SKU制の場合
            if (orderSkuData != null) {
                // SKU情報をセット
                outputOrderData.skuId = orderSkuData.skuId
                outputOrderData.skuAxis1Name = orderSkuData.skuAxis1Name
                outputOrderData.skuAxis2Name = orderSkuData.skuAxis2Name
                // SKUの単価をセット
                outputOrderData.price = BigDecimal.valueOf(orderSkuData.getPrice())
                outputOrderData.cost = BigDecimal.valueOf(orderSkuData.getCost())
            }
        } else {
            // オプション制の場合
            if (checkOrderData.orderMenuOptionDataList != null && !checkOrderData.orderMenuOptionDataList.isEmpty()) {
                // The rebuilt rows carry checkOrderData.visStoreId; this rewrites them to the
                // visit id passed in, so order and options point at the same visit.
                outputOrderMenuOptionDataList.forEach { it.visStoreId = visStoreId }
                outputOrderData.orderMenuOptionDataList = outputOrderMenuOptionDataList
            }
        }
        return true
    }

    /**
     * Uses the same targetTypeCd split as validation; false means the batch was rolled back.
     */
    fun requestCreateOrderList(orderDataList: ArrayList<OrderData>): Boolean {
        val storeInfo = AllMasterCache.getStoreBaseInfoData()
        var ret: Boolean
        // SKU制かオプション制か判定
        if (storeInfo?.targetTypeCd == "00") {
            // SKU制の場合
            ret = requestCreateOrderListForSkuType(orderDataList)
        } else {
            // オプション制の場合
            ret = requestCreateOrderListForMenuOptionType(orderDataList)
        }
        return ret
    }

    /**
     * Inserts every order inside one non-exclusive transaction. A negative sortId throws, which
     * skips setTransactionSuccessful, so endTransaction rolls back the whole batch and false is
     * returned. Only RegiDatabaseException is caught; other exceptions still end the transaction
     * in finally and then propagate.
     */
    private fun requestCreateOrderListForSkuType(orderDataList: ArrayList<OrderData>): Boolean {
        RegiSQLiteOpenHelper.beginTransactionNonExclusive()
        var ret = false
        try {
            for (orderData in orderDataList) {
                // すべて印刷済みにする
                orderData.printedFlg = OrderData.SENT_KITCHEN
                // The passed objects are changed in place. printedFlg is set before the insert, so
                // stored rows are already marked as sent to the kitchen. After a rollback the
                // objects still carry that flag and any sortId assigned before the failure.
                val sortId: Long = MenuInputTask.requestCreateOrder(orderData)
                if (sortId < 0) {
                    throw RegiDatabaseException("OES Orders(SKU) Insert Failed")
                }
                // 登録したsortIdをセット
                orderData.sortId = sortId
            }
            ret = true
            RegiSQLiteOpenHelper.setTransactionSuccessful()
        } catch (e: RegiDatabaseException) {
            AnalyticsLog.e(RegiTextUtil.getLogMessageFromException(e))
        } finally {
            RegiSQLiteOpenHelper.endTransaction()
        }
        return ret
    }

    /**
     * Same transaction pattern as the SKU variant, but each order also stores its option rows and
     * triggers a visit total recalculation.
     */
    private fun requestCreateOrderListForMenuOptionType(orderDataList: ArrayList<OrderData>): Boolean {
        RegiSQLiteOpenHelper.beginTransactionNonExclusive()
        var ret = false
        try {
            for (orderData in orderDataList) {
                // すべて印刷済みにする
                orderData.printedFlg = OrderData.SENT_KITCHEN
                val sortId: Long = MenuInputTask.requestCreateOrder(orderData, false)
                if (sortId < 0) {
                    throw RegiDatabaseException("OES Orders(MenuOption) Insert Failed")
                }
                // 登録したsortIdをセット
                orderData.sortId = sortId

                // OrderMenuOption登録・更新
                val orderMenuOptionDao =
                    DaoFactory.getDao(OrderMenuOptionDao::class.java)
                // Option rows are written after their order row inside the same transaction, so a
                // failed option insert also discards the order rows of the batch.
                var success: Boolean = orderMenuOptionDao.addOrderMenuOptionList(
                    orderData.orderMenuOptionDataList,
                    null
                )

                // TotalAmount更新
                VisStoreTask.setTotalAmount(orderData.visStoreId)

                // setTotalAmount runs before success is checked, so it is called even for an order
                // whose option insert failed; the throw that follows then aborts the batch.
                if (!success) {
                    throw RegiDatabaseException("OES Orders(MenuOption) MenuOption Insert Failed")
                }
            }

            ret = true
            RegiSQLiteOpenHelper.setTransactionSuccessful()
        } catch (e: RegiDatabaseException) {
            AnalyticsLog.e(RegiTextUtil.getLogMessageFromException(e))
        } finally {
            RegiSQLiteOpenHelper.endTransaction()
        }
        return ret
    }

    /**
     * Rebuilds one row per incoming option from master data and appends it to
     * outputOrderMenuOptionDataList. It returns false at the first unknown group or option, and
     * rows appended before that stay in the list. Only menuOptionNum is taken from the input;
     * names and unit price come from the master.
     */
    private fun confirmIntegrityOfOesOrderMenuOptionData(
        checkOrderData: OrderData,
        outputOrderMenuOptionDataList: ArrayList<OrderMenuOptionData>
    ): Boolean {
        //メニューIDからオプショングループを検索する
        val menuOptionGroupDao =
            DaoFactory.getDao(MenuOptionGroupDao::class.java)
        // The option list below is loaded from these groups. If the menu has no groups, every
        // group lookup fails, so any order carrying options is rejected.
        val menuOptionGroupListFromMenuId =
            menuOptionGroupDao.getMenuOptionGroupByMenuId(checkOrderData.menuId)

        //オプショングループに属するオプションを検索する
        val menuOptionDao = DaoFactory.getDao(MenuOptionDao::class.java)
        val menuOptionListForCheck =
            menuOptionDao.getMenuOptionListByMenuOptionGroupDataList(
                menuOptionGroupListFromMenuId
            )

        //本当に在る値か綺麗なデータかどうか検証する
        for (checkOrderMenuOptionData in checkOrderData.orderMenuOptionDataList) {
            val outputOrderMenuOptionData = OrderMenuOptionData()

            // メニュー名など検証してよい値はこちらで検索する
            // menuOptionGroupId
            val menuOptionGroupData =
                findMenuOptionGroupData(
                    menuOptionGroupListFromMenuId,
                    checkOrderMenuOptionData.menuOptionGroupId
                )
            // The group id must belong to one of the menu's groups.
            if (menuOptionGroupData == null) {
                return false
            }

            // menuOptionId
            val menuOptionData =
                findMenuOptionData(
                    menuOptionListForCheck,
                    checkOrderMenuOptionData.menuOptionId
                )
            // The option id only has to appear among the options of any of the menu's groups; it
            // is not matched against the group named by menuOptionGroupId.
            if (menuOptionData == null) {
                return false
            }

            // menuOptionTotalPrice = menuOptionPrice * menuOptionNum
            val totalPrice: BigDecimal = menuOptionData.menuOptionPrice.multiply(
                BigDecimal.valueOf(checkOrderMenuOptionData.menuOptionNum.toLong())
            )

            //注文オプション情報をセットにする
            outputOrderMenuOptionData.visStoreId = checkOrderData.visStoreId
            // visStoreId here is the one on checkOrderData; the caller replaces it with its own
            // visit id. The total is master unit price times incoming count, e.g. price 50 and
            // menuOptionNum 3 give 150.
            outputOrderMenuOptionData.orderId = checkOrderData.orderId
            outputOrderMenuOptionData.menuId = checkOrderData.menuId
            outputOrderMenuOptionData.menuOptionGroupId = menuOptionGroupData.menuOptionGroupId
            outputOrderMenuOptionData.menuOptionGroupName = menuOptionGroupData.menuOptionGroupName
            outputOrderMenuOptionData.menuOptionId = menuOptionData.menuOptionId
            outputOrderMenuOptionData.menuOptionName = menuOptionData.menuOptionName
            outputOrderMenuOptionData.menuOptionPrice = menuOptionData.menuOptionPrice
            outputOrderMenuOptionData.menuOptionNum = checkOrderMenuOptionData.menuOptionNum
            outputOrderMenuOptionData.menuOptionTotalPrice = totalPrice

            //コレクションに追加する
            outputOrderMenuOptionDataList.add(outputOrderMenuOptionData)
        }

        return true
    }

    /**
     * Linear search returning the first group with an equal id, or null when none matches or the
     * list is empty.
     */
    private fun findMenuOptionGroupData(
        menuOptionGroupList: ArrayList<MenuOptionGroupData>,
        menuOptionGroupId: String
    ): MenuOptionGroupData? {
        var outputMenuOptionGroupData: MenuOptionGroupData? = null

        //本当に在る値か綺麗なデータかどうか検証する
        for (menuOptionGroupData in menuOptionGroupList) {
            if (menuOptionGroupData.menuOptionGroupId == menuOptionGroupId) {
                outputMenuOptionGroupData = menuOptionGroupData
                break
            }
        }

        return outputMenuOptionGroupData
    }

    /**
     * Linear search returning the first option with an equal id, or null when none matches or the
     * list is empty.
     */
    private fun findMenuOptionData(
        menuOptionList: ArrayList<MenuOptionData>,
        menuOptionId: String
    ): MenuOptionData? {
        var outputMenuOptionData: MenuOptionData? = null

        //本当に在る値か綺麗なデータかどうか検証する
        for (menuOptionData in menuOptionList) {
            if (menuOptionData.menuOptionId == menuOptionId) {
                outputMenuOptionData = menuOptionData
                break
            }
        }

        return outputMenuOptionData
    }


    /**
     * カテゴリが合うかどうかをチェック
     */
    fun matchCategory(printerSetting: PrinterSetting, order: OrderData): Boolean {
        // For menuId "9999" the order's own categoryId is used; other menus use the category
        // PrinterSettingModel maps to the menu. The order matches when that id equals any entry of
        // printCategoryList, so an empty list matches nothing.
        val menuCategoryClass: String
        menuCategoryClass = if ("9999" == order.menuId) {
            // mini programの注文は注文のカテゴリIDを使う
            order.categoryId
        } else {
            // それ以外はメニューIDからカテゴリIDを取得する
            PrinterSettingModel.getCategoryIdForMenuId(order.menuId)
        }
        for (category in printerSetting.printCategoryList) {
            if (category == menuCategoryClass) {
                return true
            }
        }
        return false
    }


    /**
     * 注文リストで同じメニュを追加していたら注文数を追加<br></br>
     * "00"の方用
     */
    private fun updateOrderNumSku(printOrders: List<OrderData>, order: OrderData): Boolean {
        // skuId付きのOES注文データを加工してないので、同じメニュ場合、orderNumだけ追加する
        for (printOrder in printOrders) {
            // Adds order's orderNum to the first entry that has the same menuId and returns true;
            // false tells the caller to append a new line. For "9999" entries prices must compare
            // equal, so 100 and 100.00 match; a price mismatch moves on to later entries. Other
            // menus need equal skuIds, or both empty. Example: an entry with orderNum 2 absorbing
            // an order with orderNum 1 ends at 3.
            if (printOrder.menuId == order.menuId) {
                if (printOrder.menuId == "9999") {
                    // 特殊メニューはpriceが一致すればOK
                    if (printOrder.price.compareTo(order.price) == 0) {
                        printOrder.orderNum += order.orderNum
                        return true
                    }
                } else {
                    // sku IDが一致すればOK
                    if ((TextUtils.isEmpty(order.skuId) && TextUtils.isEmpty(printOrder.skuId)) || order.skuId == printOrder.skuId) {
                        printOrder.orderNum += order.orderNum
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * 注文リストで同じメニュを追加していたら注文数を追加<br></br>
     * "01"の方用
     */
    private fun updateOrderNumMenuOption(printOrders: List<OrderData>, order: OrderData): Boolean {

        // Combo付き注文は同じ注文でも数量を増やさない
        if (order.comboOrderDataList.isNotEmpty()) {
            // An order with combo items is never merged and always gets its own line.
            return false
        }

        // Weight-sold entries are skipped, so they are never merge targets. Same-menu entries
        // merge only when their option lists match id by id.
        for (printOrder in printOrders) {
            // 重量販売は別商品として扱う
            if (printOrder.isSellByWeight) {
                continue
            }

            if (printOrder.menuId == order.menuId) {

                // カスパメがない場合注文のオプション一覧が同じ場合は自分自身の注文数を足す。
                if (printOrder.menuId != "9999") {
                    // Both lists are sorted in place, so the incoming order's and the stored
                    // entry's option lists keep the sorted order afterwards.
                    val orderOption = order.orderMenuOptionDataList
                    val options = printOrder.orderMenuOptionDataList

                    // Lists of different length never match. Two empty lists pass the loop with i
                    // equal to 0, so an option-free order merges with an option-free entry of the
                    // same menu.
                    if (orderOption.size != options.size) {
                        // 注文商品のオプションとリストのオプションの数が違うと必ず引っかかる。
                        continue
                    }
                    var optionMatchFlg = false
                    // ソート
                    MenuInputTask.sortOrderMenuOptionList(orderOption)
                    MenuInputTask.sortOrderMenuOptionList(options)

                    // オプションを比較
                    var i = 0
                    // Only menuOptionId is compared; matching ids at every index leave i equal to
                    // the list size.
                    while (i < options.size) {
                        val optionB = orderOption[i]
                        val optionA = options[i]

                        if (optionA.menuOptionId != optionB.menuOptionId) {
                            break
                        }

                        i++
                    }
                    if (i == options.size) {
                        optionMatchFlg = true
                    }

                    // すべてのオプションが一致すれば注文数、オプション数を追加
                    if (optionMatchFlg) {
                        // 同一とみなす
                        printOrder.orderNum += order.orderNum
                        // Option counts are added index by index as well, e.g. an entry with
                        // orderNum 1 and option count 1 plus an identical order gives orderNum 2
                        // and option count 2.
                        for (j in 0 until i) {
                            options[j].menuOptionNum += orderOption[j].menuOptionNum
                        }
                        return true
                    }
                } else {
                    // 特殊メニューのpriceが一致すればOK
                    if (printOrder.price.compareTo(order.price) == 0) {
                        // Prices compare with compareTo, so scale is ignored. A mismatch breaks
                        // the loop, so only the first non-weight "9999" entry is ever tried.
                        printOrder.orderNum += order.orderNum
                        return true
                    }
                    // 一致しなければ以降は確認しない
                    break
                }
            }
        }
        return false
    }

    /**
     * 注文用レシートのデータをまとめます
     */
    fun createOrderReceiptPrinterMap(
        orders: List<OrderData>,
        printerIdList: List<Long>,
        orderType: Int
    ): HashMap<Long, ArrayList<OrderData>> {
        // Builds, per printer id, the lines that printer should print. Printers without a setting,
        // or with order receipts disabled, are left out. An empty orders list maps every enabled
        // printer to an empty list. Otherwise a printer gets an entry only when at least one order
        // passes its category filter, and orders matching an existing line are merged into it.
        val map = HashMap<Long, ArrayList<OrderData>>()
        for (printerId in printerIdList) {
            val printerSetting = PrinterSettingModel.getPrinterSetting(printerId)
            if (printerSetting != null) {
                if (!printerSetting.isAvailableOrderReceipt) {
                    continue
                }
                // このプリンタに出力する注文を生成する
                val printOrders = ArrayList<OrderData>()
                // 対象となるオーダーがなければ印刷のキューにだけ登録して終了
                if (orders.isEmpty()) {
                    map[printerId] = printOrders
                    continue
                }
                for (order in orders) {
                    // カテゴリを絞り込み
                    if (!matchCategory(printerSetting, order)) {
                        continue
                    }
                    // Read per order: "00" stores merge by SKU, mini-program orders are never
                    // merged, and all other cases merge by option set.
                    var targetTypeCd = StoreInfoModel.getStoreTargetTypeCode()
                    // skuId付きの判定
                    var canAdd : Boolean
                    if ("00" == targetTypeCd) {
                        canAdd = !updateOrderNumSku(printOrders, order)
                    } else if (orderType == VisStoreData.OrderType.MINI_PROGRAM.value) {
                        // miniprogramからの注文は直前の注文と合わせないようにするため便宜上settrueする
                        canAdd = true
                    } else {
                        // 従来のオプション判定
                        canAdd = !updateOrderNumMenuOption(printOrders, order)
                    }
                    // New lines are copies, so later merges change orderNum on the copy, not on
                    // the caller's order. The input name comes from the menu master's
                    // menuNameForInput when the menu exists, else from the order's menuName.
                    if (canAdd) {
                        // OrderDataのコピーを作る
                        val menuData = DaoFactory.getDao(MenuDao::class.java)
                            .getMenuByMenuId(order.menuId)
                        val copy = OrderData()
                        copy.visStoreId = order.visStoreId
                        copy.categoryId = order.categoryId
                        copy.menuId = order.menuId
                        copy.menuName = if (menuData != null) menuData.menuNameForInput else order.menuName
                        copy.ordersEntryDate = order.ordersEntryDate
                        copy.menuNameForReceipt = order.menuNameForReceipt
                        copy.price = order.price
                        copy.cost = order.cost
                        copy.orderNum = order.orderNum
                        copy.skuId = order.skuId
                        copy.skuAxis1Name = order.skuAxis1Name
                        copy.skuAxis2Name = order.skuAxis2Name
                        copy.sortId = order.sortId
                        copy.orderId = order.orderId
                        copy.orderMenuOptionDataList = order.orderMenuOptionDataList
                        copy.sellByWeightFlg = order.sellByWeightFlg
                        copy.sellByWeightQuantity = order.sellByWeightQuantity
                        copy.sellByWeightUnit = order.sellByWeightUnit
                        copy.comboOrderDataList = order.comboOrderDataList
                        printOrders.add(copy)
                        // 表示対象の注文を登録
                        map[printerId] = printOrders
                    }
                }
            }
        }
        return map
    }

    /**
     * 来店に新規注文が含まれているかを調べます
     */
    fun isNewVisStore(orders: ArrayList<OrderData>, visStoreId: String?): Boolean {
        // Returns true when any given order carries the smallest sortId stored for the visit,
        // meaning the visit's first stored order is among these orders.
        val minSortId = DaoFactory.getDao(OrdersDao::class.java)
            .getMinSortIdByVisStoreId(visStoreId)
        for (order in orders) {
            Debug.log("isNewVisStore DB:$minSortId OrderData:${order.sortId}")
            if (order.sortId == minSortId) {
                return true
            }
        }
        return false
    }

    /**
     * SellByWeightQuantityが０の注文があるかどうか確認する
     *
     * @param orderDataList 注文リスト
     * @return 注文の重量が０の商品はあるかどうか
     */
    private fun hasEmptySellByWeightQuantity(orderDataList: List<OrderData>): Boolean {
        for (orderData in orderDataList) {
            // Only weight-sold orders count. A null quantity does not compare equal to zero, so it
            // is not treated as empty. Zero at any scale, such as 0.000, counts because compareTo
            // ignores scale.
            if (orderData.isSellByWeight && orderData.sellByWeightQuantity?.compareTo(BigDecimal.ZERO) == 0) {
                return true
            }
        }
        return false
    }

    /**
     * テーブル伝票の印刷データを作成する。カテゴリ判定は行わない
     */
    fun createTableReceiptData(
        context: Context?,
        printData: PrintData,
        printerSetting: PrinterSetting,
        tableName: String?
    ): String? {

        // 来店の全注文にオプションとコンボの情報をセットする
        val dao = DaoFactory.getDao(OrdersDao::class.java)
        // All stored orders of the visit are reloaded with their options and combos, so the
        // subtotal covers the whole visit. The printed lines and discountAmount are taken from
        // printData.orders instead.
        val orders = dao.getOrderListByVisStoreId(printData.visStoreId, null)
        for (data in orders) {
            data.orderMenuOptionDataList = DaoFactory
                .getDao(OrderMenuOptionDao::class.java)
                .getOrderMenuOptionList(printData.visStoreId, data.orderId, null)
            data.comboOrderDataList = DaoFactory
                .getDao(ComboOrderDao::class.java)
                .getList(printData.visStoreId, data.orderId)
        }
        val subTotal = PaymentUtil.calculateSubtotal(orders)
        val hasEmptySellByWeightQuantity = hasEmptySellByWeightQuantity(orders)
        val discountAmount = PaymentUtil.getSubTotalWithOutDiscount(printData.orders)

        // DBに来店データがなければ印刷データのものを使う
        val store = DaoFactory
            .getDao(VisStoreDao::class.java)
            .getVisStoreByVisStoreId(printData.visStoreId)
        // A visit row from the database takes precedence over printData.visStoreData.
        val visStoreData = store ?: printData.visStoreData

        var kitchenReceipt: String? = null
        // Without a masterId on the printer setting no text is built and null is returned.
        if (!TextUtils.isEmpty(printerSetting.masterId)) {
            kitchenReceipt = PrinterDataManager.generateTableOrderData(
                context,
                printerSetting,
                tableName,
                printData.orders,
                discountAmount,
                subTotal,
                hasEmptySellByWeightQuantity,
                visStoreData
            )
        }
        return kitchenReceipt
    }

    /**
     * キッチン伝票の印刷データを作成する
     */
    fun createKitchenReceiptData(
        context: Context?,
        printData: PrintData,
        setting: PrinterSetting,
        tableName: String?,
        takeoutType: String?,
        reserveTime: String?
    ): String? {
        // Resolves visit, order type and reserve time, then calls the generator that matches
        // printData.printDataType. An unknown type, or a setting without masterId, returns null.
        var kitchenReceipt: String? = null
        // DBに来店データがなければ印刷データのものを使い、あればメモをセットする
        var store = DaoFactory
            .getDao(VisStoreDao::class.java)
            .getVisStoreByVisStoreId(printData.visStoreId)
        if (store == null) {
            store = printData.visStoreData
        } else {
            val orderMemo = DaoFactory
                .getDao(OrderMemoDao::class.java)
                .getMemoByVisStoreId(printData.visStoreId)
            if (orderMemo != null) {
                // The memo is only set on the visit loaded from the database, never on
                // printData.visStoreData.
                store.storeMemoText = orderMemo.memo
            }
        }
        val dao = DaoFactory
            .getDao(CheckHistDao::class.java)
        val checkHist = dao.get(printData.visStoreId)
        // Priority: the takeoutType argument, then the check history's takeoutType, then
        // QsrTakeoutType.EAT_IN. E.g. an empty argument with a history value present yields the
        // history value.
        var orderType = takeoutType
        // 指定がなければ会計履歴の情報を使う
        if (TextUtils.isEmpty(orderType) && checkHist != null && !TextUtils.isEmpty(checkHist.takeoutType)) {
            orderType = checkHist.takeoutType
        }
        // 配達・持ち帰り情報が不明の場合はデフォルトとして店内飲食を設定
        if (TextUtils.isEmpty(orderType)) {
            orderType = QsrTakeoutType.EAT_IN.code
        }

        // Reserve time falls back only to the check history and may stay empty; the cancel layout
        // does not receive it.
        var receiptReserveTime = reserveTime
        // 指定がなければ会計履歴の情報を使う
        if (TextUtils.isEmpty(receiptReserveTime) && checkHist != null && !TextUtils.isEmpty(checkHist.reserveTime)) {
            receiptReserveTime = checkHist.reserveTime
        }

        when (printData.printDataType) {
            // 注文ごと
            PrintData.PRINT_DATA_TYPE_EACH_ORDER -> {
                if (!TextUtils.isEmpty(setting.masterId)) {
                    kitchenReceipt =
                        PrinterDataManager.generateKitchenPrinterEachOrderData(
                            context,
                            setting,
                            tableName,
                            printData.orders,
                            printData.isNewOrder,
                            printData.handyName,
                            store,
                            PRINT_NUMBER_KITCHEN,
                            orderType,
                            receiptReserveTime
                        )
                }
            }
            // 取消
            PrintData.PRINT_DATA_TYPE_CANCEL -> {
                if (!TextUtils.isEmpty(setting.masterId)) {
                    kitchenReceipt =
                        PrinterDataManager.generateKitchenPrinterCancelOrderData(
                            context,
                            setting,
                            tableName,
                            printData.orders,
                            printData.handyName,
                            store,
                            PRINT_NUMBER_KITCHEN,
                            orderType
                        )
                }
            }
            // 商品ごと
            PrintData.PRINT_DATA_TYPE_EACH_ITEM -> {
                if (null != setting.masterId && !TextUtils.isEmpty(setting.masterId)) {
                    kitchenReceipt = PrinterDataManager.generateKitchenPrinterEachItemData(
                        context,
                        setting,
                        tableName,
                        printData.orders,
                        printData.isNewOrder,
                        printData.handyName,
                        store,
                        PRINT_NUMBER_KITCHEN,
                        orderType,
                        receiptReserveTime
                    )
                }
            }
            else -> {
                Debug.log("printDataType = " + printData.printDataType)
            }
        }
        return kitchenReceipt
    }

    fun convertToOrderDataFromCos(
        visStoreId: String?,
        orderData: OrderData
    ): OrderData {
        // Copies orderData for the given visit as sent, without master lookups; a null cost
        // becomes zero. Option rows are rebuilt with the new visStoreId and the order's orderId
        // and menuId. When the incoming option list is null, the result keeps whatever option list
        // OrderData() starts with.
        var orderMenuOptionDataList: ArrayList<OrderMenuOptionData?>?
        val item = OrderData()
        item.visStoreId = visStoreId

        // Orderの情報
        item.orderId = orderData.orderId
        item.categoryId = orderData.categoryId
        item.menuId = orderData.menuId
        item.menuName = orderData.menuName
        item.ordersEntryDate = orderData.ordersEntryDate
        item.menuNameForReceipt = orderData.menuNameForReceipt
        item.price = orderData.price
        item.cost = if (orderData.cost != null) orderData.cost else BigDecimal.ZERO
        item.orderNum = orderData.orderNum
        item.sellByWeightFlg = orderData.sellByWeightFlg
        item.sellByWeightUnit = orderData.sellByWeightUnit
        item.sellByWeightQuantity = orderData.sellByWeightQuantity
        item.sortId = orderData.sortId
        item.skuId = orderData.skuId
        item.skuAxis1Name = orderData.skuAxis1Name
        item.skuAxis2Name = orderData.skuAxis2Name

        // オプショングループの情報
        if (orderData.orderMenuOptionDataList == null) {
            return item
        }
        orderMenuOptionDataList = ArrayList()
        for (inputData in orderData.orderMenuOptionDataList) {
            val optionData = OrderMenuOptionData()
            optionData.visStoreId = visStoreId
            optionData.orderId = orderData.orderId
            optionData.menuId = orderData.menuId
            optionData.menuOptionGroupId = inputData.menuOptionGroupId
            optionData.menuOptionGroupName = inputData.menuOptionGroupName
            optionData.menuOptionId = inputData.menuOptionId
            optionData.menuOptionName = inputData.menuOptionName
            optionData.menuOptionPrice = inputData.menuOptionPrice
            optionData.menuOptionNum = inputData.menuOptionNum
            optionData.menuOptionTotalPrice = inputData.menuOptionTotalPrice
            orderMenuOptionDataList.add(optionData)
        }
        item.orderMenuOptionDataList = orderMenuOptionDataList

        return item
    }

    companion object {

        // 印刷情報
        // 厨房
        private const val PRINT_NUMBER_KITCHEN = 1

        /**
         * 注文IDを生成する
         *
         * @return 注文ID
         */
        @Synchronized
        @JvmStatic
        fun generateOrderId(index: Int): String {
            // Id is the installation id without hyphens, then a 17-digit UTC timestamp to the
            // millisecond, then the index zero-padded to four digits; e.g. index 7 ends in 0007.
            // An index above 9999 prints more digits, and a negative index prints a minus sign.
            // @Synchronized serialises calls, but two calls in the same millisecond with the same
            // index still produce the same id.
            val orderId = StringBuilder()
            val dateFormat = SimpleDateFormat(
                "yyyyMMddHHmmssSSS",
                Locale.ENGLISH
            )
            // Fixing the zone to UTC makes the timestamp independent of the device time zone.
            dateFormat.timeZone = TimeZone.getTimeZone("UTC")
            val dateStr = dateFormat.format(TimeUtil.getUTC())
            orderId.append(simpleUuid).append(dateStr).append(String.format("%04d", index))
            return orderId.toString()
        }

        /**
         * UUIDからハイフンを除いて返却する
         */
        private val simpleUuid: String
            private get() {
                // The getter has no backing field, so the installation id is fetched and stripped
                // on every call.
                val uuid = Installation.id(AirRegiApplication.getInstance())
                return uuid.replace("-", "")
            }
    }
}
