/*
 * Turns a table's order lines into per-printer print jobs for kitchen order receipts and labels.
 * Orders are first split into one-quantity lines: set menus are expanded into their component
 * menus, and sell-by-weight lines are priced by weight. Each line then gets a category and an
 * entry time. createPrinterMap groups the lines per printer by category, merging identical items
 * for receipt printers, and createOrderReceiptData renders each printer's list into PrintData
 * through PrinterDataManager. Rows in the print database are stored, read and removed through a
 * separate DAO factory, and companion helpers pack and unpack delivery option name/value pairs
 * around a fixed separator.
 */
package com.lorbevex.pos.model

import androidx.collection.LongSparseArray

import com.lorbevex.pos.app.AirRegiApplication
import com.lorbevex.pos.dao.LabelPrintingSettingsDao
import com.lorbevex.pos.dao.MenuDao
import com.lorbevex.pos.db.DaoFactory
import com.lorbevex.pos.db.dao.CheckHistDao
import com.lorbevex.pos.io.data.PrintData
import com.lorbevex.pos.io.data.VisStoreData
import com.lorbevex.pos.io.dto.OrderData
import com.lorbevex.pos.io.dto.OrderMenuOptionData
import com.lorbevex.pos.io.dto.renewal.ReceiptDataDto
import com.lorbevex.pos.io.retrofit.constant.QsrTakeoutType
import com.lorbevex.pos.printdb.PrintDbDaoFactory
import com.lorbevex.pos.printdb.dao.PrintDataDao
import com.lorbevex.pos.printer.PrintLabel
import com.lorbevex.pos.printer.PrinterDataManager
import com.lorbevex.pos.printer.PrinterUtil
import com.lorbevex.pos.util.CurrencyUtil
import com.lorbevex.pos.util.PaymentUtil
import com.lorbevex.pos.util.TimeUtil

import java.math.BigDecimal
import java.math.RoundingMode

class PrintOrderModel {

    companion object {
        const val ARG_ORDER_PRINT = "ARG_ORDER_PRINT"
        const val ARG_PRINTER_SETTING = "ARG_PRINTER_SETTING"
        const val ARG_PRINT_DB_ROW_ID = "ARG_PRINT_DB_ROW_ID"

        /**
         * If the separator occurs inside an option name or value, splitting yields more than two
         * parts, and both getters below then return "".
         */
        private const val SEPARATOR_DELIVERY_OPTION = "==@@::"

        /**
         * Uses PrintDbDaoFactory, the print database's DAO factory, rather than the DaoFactory
         * used for menus and check history.
         */
        fun readPrintData(rowId: Long): PrintData {
            return PrintDbDaoFactory.getDao(PrintDataDao::class.java).getPrintData(rowId)
        }

        fun deletePrintData(rowId: Long) {
            PrintDbDaoFactory.getDao(PrintDataDao::class.java).deletePrintDataByRowId(rowId)
        }

        /**
         * デリバリーオプション情報を連結
         *
         * オプション名 + オプション値
         * -> オプション名==@@::オプション値
         */
        fun mergeDeliveryOptionName(
                optionName: String,
                optionValue: String
        ): String {
            // Example: "Size" and "Large" give "Size==@@::Large", which getDeliveryOptionName and
            // getDeliveryOptionValue split back apart.
            return optionName + SEPARATOR_DELIVERY_OPTION + optionValue
        }

        /**
         * デリバリーオプション情報からデリバリーオプション名を取得する
         *
         * オプション名==@@::オプション値
         * -> オプション名
         */
        fun getDeliveryOptionName(menuOptionName: String): String {
            val splitArray = menuOptionName.split(SEPARATOR_DELIVERY_OPTION)
            // Exactly two parts are required. "Size==@@::Large" gives "Size", while a name without
            // the separator yields one part and returns "".
            return if (splitArray.size == 2) splitArray[0] else ""
        }

        /**
         * デリバリーオプション情報からデリバリーオプション値を取得する
         *
         * オプション名==@@::オプション値
         * -> オプション値
         */
        fun getDeliveryOptionValue(menuOptionName: String): String {
            val splitArray = menuOptionName.split(SEPARATOR_DELIVERY_OPTION)
            // Same two-part rule as the name getter: "Size==@@::Large" gives "Large", and anything
            // else gives "".
            return if (splitArray.size == 2) splitArray[1] else ""
        }
    }

    /**
     * オーダーを数量1ずつに分割する
     */
    fun splitOrdersOneByOne(orders:List<OrderData>):List<OrderData> {
        // Output keeps the input order. A combo contributes its component count times orderNum
        // lines, a weighed line contributes one line, and any other line contributes orderNum
        // lines.
        val orderList = ArrayList<OrderData>()
        orders.forEach { order ->
            if(order.comboOrderDataList.isNotEmpty()) {
                //セットメニューの分割
                orderList.addAll(splitComboOrder(order))
            } else {
                //はかりモード
                if (order.isSellByWeight) {
                    orderList.add(getSellByWeightOrder(order))
                } else {
                    //それ以外
                    orderList.addAll(splitOrder(order))
                }
            }
        }
        return orderList
    }

    private fun getSellByWeightOrder(order: OrderData): OrderData {
        // The clone keeps every field, including orderNum, and only its price is replaced. The
        // price is the unit price with options times the weight, floored to the currency's decimal
        // digits: 3.20 × 0.355 = 1.136 becomes 1.13 with two digits.
        val sellByWeightOrder = order.clone() as OrderData
        val unitPrice = PaymentUtil.getPriceWithinOption(order)
        val price = unitPrice.multiply(order.sellByWeightQuantity)
            .setScale(CurrencyUtil.getDigitsOfAfterDecimalPoint(), RoundingMode.FLOOR)
        sellByWeightOrder.price = price
        return sellByWeightOrder
    }

    /**
     * オーダーを数量1ずつのオーダーに分割する
     */
    private fun splitOrder(order: OrderData, price: BigDecimal? = null): List<OrderData> {
        val list = ArrayList<OrderData>()
        // When called for a combo, the combo's unit price is passed in, so every component line
        // carries that price instead of its own menu price.
        val unitPrice = price ?: PaymentUtil.getPriceWithinOption(order)
        // orderNum 3 gives three clones, each with orderNum 1. An orderNum of 0 or less is an
        // empty range and yields no lines. Each clone receives a freshly built option list from
        // getOptions.
        for (idx in 1..order.orderNum) {
            val splitOrder = order.clone() as OrderData
            splitOrder.orderNum = 1
            splitOrder.price = unitPrice
            splitOrder.orderMenuOptionDataList = getOptions(order)
            list.add(splitOrder)
        }
        return list
    }

    private fun getOptions(order: OrderData): List<OrderMenuOptionData> {

        val options = ArrayList<OrderMenuOptionData>()
        order.orderMenuOptionDataList.forEach { option ->
            val clone = option.clone()
            // Option counts are totals for the whole line, so integer division gives the count per
            // unit and drops any remainder: 5 options over orderNum 2 gives 2. This runs only
            // inside splitOrder's loop, so orderNum is at least 1 here.
            clone.menuOptionNum = clone.menuOptionNum / order.orderNum
            // The total is recomputed from the per-unit count: an option priced 50 with count 2
            // gives 100.
            clone.menuOptionTotalPrice = option.menuOptionPrice.multiply(BigDecimal(clone.menuOptionNum))
            options.add(clone)
        }
        return options
    }

    private fun splitComboOrder(order: OrderData): List<OrderData> {
        // Example: a combo with two component menus and orderNum 2 yields four one-quantity lines,
        // each priced at the combo's unit price.
        val orderList = ArrayList<OrderData>()
        //セットメニューの単価を取得
        val priceWithinCombo = PaymentUtil.getPriceWithinCombo(order)
        //セットメニューを構成するメニュー分繰り返し
        order.comboOrderDataList.forEach { comboOrderData ->
            val data = OrderData()
            data.orderId = order.orderId
            data.visStoreId = order.visStoreId
            data.menuId = comboOrderData.menuId
            //メニュー名 = 元メニュー名（セットメニュー名）
            data.menuName = comboOrderData.name + " (" + order.menuName + ")"
            data.menuNameForReceipt = comboOrderData.nameForReceipt + " (" + order.menuNameForReceipt + ")"
            //メニュー別のオプション
            data.orderMenuOptionDataList = comboOrderData.optionList
            //数量　元メニューの数量
            data.orderNum = order.orderNum
            //カテゴリID
            data.categoryId = getCategory(comboOrderData.menuId)
            //セットメニューの注文日時
            data.ordersEntryDate = order.ordersEntryDate
            val orders = splitOrder(data, priceWithinCombo)
            orderList.addAll(orders)
        }
        return orderList
    }

    fun setMissingValues(orders: List<OrderData>) {

        // One timestamp is taken before the loop, so every order in the batch gets an identical
        // entry time.
        val entryDate = TimeUtil.getUTC()

        orders.forEach { order ->
            val categoryId = getCategory(order.menuId)
            // Writes into the passed objects in place. A menu that is not found gets the category
            // "".
            order.categoryId = categoryId
            order.ordersEntryDate = entryDate
        }
    }

    private fun getCategory(menuId: String): String {

        // Each call runs its own menu lookup, so splitting a combo queries once per component.
        val menuDao = DaoFactory.getDao(MenuDao::class.java)
        val menu = menuDao.getMenuByMenuId(menuId)

        return menu?.categoryId ?: ""
    }
    
    fun getOrderOptionName(options: List<OrderMenuOptionData>): String {
        val list = ArrayList<String>()
        options.forEach { option ->
            list.add(option.menuOptionName)
        }
        // contentToString gives "[a, b]". The regexes remove the brackets and turn ", " into a
        // space, giving "a b". Brackets or ", " inside an option name are changed the same way,
        // and an empty list gives "".
        return list.toTypedArray().contentToString()
                .replace("[\\[\\]]".toRegex(), "")
                .replace(", ".toRegex(), " ")
    }

    fun getDeliveryOrderOptionName(options: List<OrderMenuOptionData>): String {
        val list = ArrayList<String>()
        options.forEach { option ->
            list.add(getDeliveryOptionValue(option.menuOptionName))
        }
        return list.toTypedArray().contentToString()
            .replace("[\\[\\]]".toRegex(), "")
            .replace(", ".toRegex(), " ")
    }

    fun getOrderQuantity(order: OrderData): String {
        return if (order.isSellByWeight) {
            // Example: 0.355 with unit "kg" gives "0.355kg". toPlainString keeps the number out of
            // exponent notation.
            order.sellByWeightQuantity.toPlainString() + order.sellByWeightUnit
        } else {
            order.orderNum.toString()
        }
    }

    fun getVisStoreData(visStoreId: String, receipt: ReceiptDataDto): VisStoreData {
        val dao = DaoFactory.getDao(CheckHistDao::class.java)
        // With a check-history record, order, transaction, table and type come from it. Without
        // one, the order and transaction IDs become "-", the table comes from the receipt, and the
        // type is DEFAULT.
        val content = dao.get(visStoreId)
        val visStoreData =  if(content != null){
            VisStoreData().apply{
                this.orderId = content.orderNo
                this.transactionId = content.transactionNo
                this.tableId = content.tableId
                this.tableName = content.tableName
                this.visitorNum = content.visitorNum
                this.orderType = content.orderType
                this.storeMemoText = receipt.latestStoreMemo
            }
        } else {
            VisStoreData().apply {
                this.orderId = "-"
                this.transactionId = "-"
                this.tableId = receipt.tableId
                this.tableName = receipt.tableName
                this.visitorNum = receipt.visitorNum
                this.orderType = VisStoreData.OrderType.DEFAULT.value
                this.storeMemoText = receipt.latestStoreMemo
            }
        }
        // Set after either branch, so the result always carries the requested visStoreId.
        visStoreData.visStoreId = visStoreId
        return visStoreData
    }

    fun getOrderReceiptPrinterIds(visStoreData: VisStoreData): List<Long> {

        // The printer list depends on the receipt kind, the table and the order type held in
        // visStoreData.
        return TablePrinterRelationsModel.createPrinterIdList(TablePrinterRelationsModel.ReceiptKind.ORDER_RECEIPT
                , visStoreData.tableId, visStoreData.orderType)
    }

    fun getOrderReceiptPrinterSettings(settings: List<PrinterSetting>): List<PrinterSetting> {
        // filterTo returns a new list in the input order and leaves the input untouched.
        return settings.filterTo(mutableListOf()) { it.isAvailableOrderReceipt() }
    }

    fun getLabelPrinterSettings(settings: List<PrinterSetting>): List<PrinterSetting> {
        return settings.filterTo(mutableListOf()) { it.isLabelPrint() }
    }

    fun hasOrderWillNotPrint(orders: List<OrderData>): Boolean {
        // True when at least one order's category matches no order-receipt printer and no label
        // printer. An empty list gives false.
        return orders.any { !matchesCategory(it) }
    }

    private fun matchesCategory(order: OrderData): Boolean {
        // Reloads the full printer setting list for every order checked.
        val settings = PrinterSettingModel.getPrinterSettingList()
        val orderReceiptMatches = getOrderReceiptPrinterSettings(settings).map { matchesCategory(order, it) }
        val labelMatches = getLabelPrinterSettings(settings).map { matchesCategory(order, it) }
        return orderReceiptMatches.any { it } || labelMatches.any { it }
    }

    private fun matchesCategory(order: OrderData, setting: PrinterSetting): Boolean {
        // Plain string equality, so an empty printCategoryList matches nothing, and a "" category
        // matches only a "" entry.
        return setting.printCategoryList.any { it == order.categoryId }
    }

    fun createPrinterMap(orders: List<OrderData>, printerIds: List<Long>, orderType: Int ): Map<Long, List<OrderData>> {

        // A printer gets a key only if its setting exists, it prints receipts or labels, and at
        // least one order matches its categories.
        val printerMap = mutableMapOf<Long, List<OrderData>>()
        printerIds.forEach { printerId ->
            val printerSetting = PrinterSettingModel.getPrinterSetting(printerId) ?: return@forEach
            val isLabelPrint = printerSetting.isLabelPrint()
            if (!printerSetting.isAvailableOrderReceipt() && !isLabelPrint) {
                //レシートもラベルも印刷しない場合は何もしない。
                return@forEach
            }
            val list = mutableListOf<OrderData>()
            //該当プリンタのカテゴリ分だけ抜き出す。
            orders.forEach forEach2@{ order ->
                if (matchesCategory(order, printerSetting)) {
                    // 同一商品が複数あるときは1つにまとめる（数量のみをプラスする）
                    // ただしラベルは1つずつ出力する仕様のため、上記対応をしない。
                    // ミニプログラムからの注文の場合も上記対応をしない。
                    if (isLabelPrint
                        || orderType == VisStoreData.OrderType.MINI_PROGRAM.value
                        || !updateOrderCountForSameOrder(list, order)) {
                        // The order and its options are cloned into this printer's list, so later
                        // merges, which change orderNum and option counts, act on the objects held
                        // in this list.
                        val options = mutableListOf<OrderMenuOptionData>()
                        order.orderMenuOptionDataList.forEach { option ->
                            val clone = option.clone()
                            options.add(clone)
                        }
                        val splitedOrder = order.clone() as OrderData
                        splitedOrder.orderMenuOptionDataList = options
                        list.add(splitedOrder)
                        // Re-put after every append, but it is always the same list object for
                        // this printer.
                        printerMap[printerId] = list
                    }
                }
            }
        }
        return printerMap
    }

    /**
     * 同一商品が既にリストにあるときは数量をプラスする。
     * 第1引数のDataクラスのListが、第2引数のDataクラスと同じ場合は、第1引数の数量をプラスする。
     * @param destOrders 同じ商品があるか調べるリスト<br/>
     * @param src 同じ商品があるか調べるアイテム
     * @return  true: 同じ商品があって数量をプラスした<br/>
     *          false: 同じ商品がなくて何もしなかった
     */
    private fun updateOrderCountForSameOrder(destOrders: MutableList<OrderData>, src: OrderData): Boolean {

        // The return true statements inside this forEach are non-local and end the function at the
        // first merge. return@destForEach only moves on to the next entry.
        destOrders.forEach destForEach@{ dest ->
            if (dest.menuId != src.menuId || dest.menuName != src.menuName) {
                //上記2つが同じでなければ、同じ商品ではないのでスキップ
                return@destForEach
            }
            //scaleとはりがき商品同士のときの処理
            if(dest.isSellByWeight){
                //scale の時はマージしない.
                return@destForEach
            } else if (dest.menuId == "9999"
                    && dest.price.compareTo(src.price) == 0) {
                //はりがきをまとめる場合は金額も同じものにする
                dest.orderNum += src.orderNum
                return true
            }
            //オプション情報を取得
            val destOptions = dest.orderMenuOptionDataList
            val srcOptions = src.orderMenuOptionDataList
            // destNum is dest's orderNum before src is added, which keeps the per-unit option
            // count below correct.
            if (!isSameOptions(destOptions, srcOptions, dest.orderNum) ) {
                //商品名とオプションが同じならまとめる
                //まとめるのは数量だけにする（料金調整はしない）

                return@destForEach
            }
            //宛先の数量を加算
            dest.orderNum += src.orderNum
            //宛先のオプションを加算
            val sortedSrcOptions = srcOptions.sortedBy { it.menuOptionId }
            // Both lists are sorted by option ID so that equal indices pair the same option, and
            // isSameOptions has already ensured equal sizes. sortedBy builds a new list of the
            // same objects, so the increments land on dest's options.
            destOptions.sortedBy { it.menuOptionId }.forEachIndexed { index, option ->
                option.menuOptionNum += sortedSrcOptions[index].menuOptionNum
            }
            return true
        }
        return false
    }
    /**
     * オプション情報の比較
     */
    private fun isSameOptions(dest: List<OrderMenuOptionData>,
                              src: List<OrderMenuOptionData>,
                              destNum: Int): Boolean {
        // Lists of different lengths are never equal, and this check also keeps the index lookups
        // below within range.
        if (dest.size != src.size) {
            //数が違う
            return false
        }
        // Both lists are sorted by option ID, so the index-by-index comparison below does not
        // depend on the order in which options were added.
        val sortedDest = dest.sortedBy { it.menuOptionId }
        val sortedSrc = src.sortedBy { it.menuOptionId }
        sortedDest.forEachIndexed { index, destOption ->
            if (destOption.menuOptionId != sortedSrc[index].menuOptionId) {
                return false
            }
            //宛先の数量1あたりのオプション数で比較する（余りは切り捨て）
            val optionsNum = destOption.menuOptionNum / destNum
            if (optionsNum != sortedSrc[index].menuOptionNum) {
                return false
            }
        }
        return true
    }

    private fun getTitle(visStoreData: VisStoreData): String {

        // The title is built from the table name and ID, the order and transaction IDs, and the
        // order type.
        return PrinterUtil.getTitle(
                visStoreData.tableName
                , visStoreData.tableId
                , visStoreData.orderId
                , visStoreData.transactionId
                , visStoreData.orderType
        )
    }

    /**
     * 印刷データ生成
     * @return オーダーとラベル印刷のものをセットにして返す.
     */
    fun createOrderReceiptData(printerMap: Map<Long, List<OrderData>>, visStoreData: VisStoreData): Pair<List<PrinterSetting>,LongSparseArray<List<PrintData>>> {
        val settings = mutableListOf<PrinterSetting>()
        // Keyed by the printer setting's ID. A printer whose setting is missing is left out of
        // both results, and the rest keep printerMap's iteration order.
        val printDataMap = LongSparseArray<List<PrintData>>()
        val title = getTitle(visStoreData)
        printerMap.forEach { (printerId, orders) ->
            val printDataList = mutableListOf<PrintData>()
            val printerSetting = PrinterSettingModel.getPrinterSetting(printerId) ?: return@forEach
            if (printerSetting.isLabelPrint()) {
                // PrintLabel turns the orders into label PrintData entries. Each entry then gets
                // its rendered data and its printer's ID and name.
                val labelOrders = createPrintLabel(visStoreData, orders, title).labelOrders
                labelOrders.forEach { label ->
                    label.receiptData = createLabelPrintData(printerSetting, label)
                    label.printerId = printerSetting.id
                    label.printerName = printerSetting.name
                }
                printDataList.addAll(labelOrders)
            } else {
                printDataList.addAll(createOrderReceiptPrintDataList(visStoreData, orders, printerSetting, title))
            }
            settings.add(printerSetting)
            printDataMap.append(printerSetting.id, printDataList)
        }
        return Pair(settings, printDataMap)
    }
    /**
     * オーダーの印刷データ生成
     */
    private fun createOrderReceiptPrintDataList(visStoreData: VisStoreData, orders: List<OrderData>, printerSetting: PrinterSetting, title: String): List<PrintData> {

        val printDataList = mutableListOf<PrintData>()
        val printData1 = createBasePrintData(visStoreData, orders)
        printData1.printerId = printerSetting.id
        printData1.printerName = printerSetting.name

        val dao = DaoFactory.getDao(CheckHistDao::class.java)
        val checkHist = dao.get(visStoreData.visStoreId)
        // Without a check-history record, the takeout type falls back to the EAT_IN code.
        val takeoutType = checkHist?.takeoutType ?: QsrTakeoutType.EAT_IN.code

        when (printerSetting.cutPaperType) {
            PrinterSetting.PAPER_OUTPUT_TYPE_EACH_ORDER -> {
                // 「商品毎に区切らない」 (cutPaperType == 0) のときのみ商品をすべてまとめて印刷する
                printData1.printDataType = PrintData.PRINT_DATA_TYPE_EACH_ORDER
                printData1.receiptData = createEachOrderReceiptData(printerSetting, printData1, title, visStoreData, takeoutType)
                printDataList.add(printData1)
            }
            PrinterSetting.PAPER_OUTPUT_TYPE_EACH_ITEM -> {

                // 商品毎に区切る (cutPaperType == 1 ) のときのみ商品毎に区切る
                printData1.printDataType = PrintData.PRINT_DATA_TYPE_EACH_ITEM
                printData1.receiptData = createEachItemReceiptData(printerSetting, printData1, title, visStoreData, takeoutType)
                printDataList.add(printData1)
            }
            PrinterSetting.PAPER_OUTPUT_TYPE_BOTH -> {
                // 両方 (cutPaperType == 2)
                printData1.printDataType = PrintData.PRINT_DATA_TYPE_EACH_ORDER
                printData1.receiptData = createEachOrderReceiptData(printerSetting, printData1, title, visStoreData, takeoutType)
                // The clone is taken after the whole-order data is filled, and only its type and
                // data are replaced. The item-by-item entry is added first, so the list is [each
                // item, each order].
                val printData2 = printData1.clone() as PrintData
                printData2.printDataType = PrintData.PRINT_DATA_TYPE_EACH_ITEM
                printData2.receiptData = createEachItemReceiptData(printerSetting, printData1, title, visStoreData, takeoutType)
                printDataList.add(printData2)
                printDataList.add(printData1)
            }
            else -> printDataList.add(printData1)
        }
        return printDataList
    }
    /**
     * 印刷データ加工
     */
    private fun createEachOrderReceiptData(printerSetting: PrinterSetting, printData: PrintData, title: String, visStoreData: VisStoreData, takeoutType: String): String? {

        // An empty or null master ID returns null, and the caller still adds the PrintData with
        // null receipt data. The each-item builder below applies the same rule.
        if (printerSetting.masterId.isNullOrEmpty()) {
            return null
        }
        return PrinterDataManager.generateKitchenPrinterEachOrderData(AirRegiApplication.getInstance().applicationContext,
                printerSetting,
                title,
                printData.orders,
                printData.isNewOrder,
                printData.handyName,
                visStoreData,
                1,
                takeoutType,
                null
        )
    }
    private fun createEachItemReceiptData(printerSetting: PrinterSetting, printData: PrintData, title: String, visStoreData: VisStoreData, takeoutType: String): String? {

        if (printerSetting.masterId.isNullOrEmpty()) {
            return null
        }
        return PrinterDataManager.generateKitchenPrinterEachItemData(AirRegiApplication.getInstance().applicationContext,
                printerSetting,
                title,
                printData.orders,
                printData.isNewOrder,
                printData.handyName,
                visStoreData,
                1,
                takeoutType,
                null
        )
    }
    private fun createBasePrintData(visStoreData: VisStoreData, orders: List<OrderData>): PrintData {
        // The printer ID and name given here are overwritten by the callers, which set them from
        // the printer setting.
        val printData = PrintData(PrintData.DEFAULT_ROW_ID, -1L, "智掌柜", visStoreData.visStoreId, PrintData.PRINT_DATA_TYPE_EACH_ITEM)
        printData.visStoreData = visStoreData
        printData.orders = orders
        return printData
    }

    private fun createPrintLabel(visStoreData: VisStoreData, orders: List<OrderData>, title: String): PrintLabel {

        val dao = DaoFactory.getDao(LabelPrintingSettingsDao::class.java)
        val settings = dao.getLabelPrintingSettings()
        // The store name is printed only when the label settings ask for it. Missing store info
        // gives "".
        val storeName = if(settings.isPrintStoreName) {
            val store = AllMasterCache.getStoreBaseInfoData()
            store?.storeNameQa ?: ""
        } else {
            ""
        }
        return PrintLabel(
                orders,
                visStoreData.visStoreId,
                title,
                storeName,
                settings,
                visStoreData
        )
    }

    private fun createLabelPrintData(printerSetting: PrinterSetting, label: PrintData): String? {

        val masterId = printerSetting.masterId
        // An empty master ID leaves the label's receipt data null, but the label is still added to
        // that printer's list.
        if (masterId.isEmpty()) {
            //masterIdがない場合は印刷データを作成しない
            return null
        }

        return PrinterDataManager.generateLabelData(AirRegiApplication.getInstance().applicationContext, printerSetting, label)
    }

    /**
     * DBに保存
     */
    fun savePrintData(printData: PrintData, printerSetting: PrinterSetting): Long {

        // Printer ID and name are overwritten from the setting, and the status is always set to 2.
        // The method returns whatever addPrintData returns.
        printData.printerId = printerSetting.id
        printData.printerName = printerSetting.name
        printData.printStatus = 2
        val dao = PrintDbDaoFactory.getDao(PrintDataDao::class.java)
        return dao.addPrintData(printData)
    }
}
