/*
 * Turns a store's register orders, delivery-platform orders and QSR Lite self-orders into
 * KdsOrderDto rows and writes them through KdsOrderDao. For register orders, saveKdsData loads the
 * store and its package counts, can merge orders with matching options (collectOrders), and
 * expands each order into rows (createKdsOrderList). Orders are split into sell-by-weight, combo
 * and plain, and each plain or combo row may be split into packaged and unpackaged parts. It then
 * stores the first row's memo. Delivery messages either add rows or cancel rows matched by name
 * and sorted option text. Database failures are logged and not rethrown.
 */
package com.lorbevex.pos.model

import com.lorbevex.pos.dao.KdsOrderDao
import com.lorbevex.pos.dao.KdsOrderMemoDao
import com.lorbevex.pos.dao.KdsPackageDao
import com.lorbevex.pos.dao.OrderMemoDao
import com.lorbevex.pos.dao.VisStoreDao
import com.lorbevex.pos.db.DaoFactory
import com.lorbevex.pos.db.dao.CheckHistDao
import com.lorbevex.pos.exception.RegiDatabaseException
import com.lorbevex.pos.io.data.ComboOrderData
import com.lorbevex.pos.io.data.VisStoreData
import com.lorbevex.pos.io.dto.KdsOrderDto
import com.lorbevex.pos.io.dto.KdsOrderMemoDto
import com.lorbevex.pos.io.dto.KdsPackageDto
import com.lorbevex.pos.io.dto.OrderData
import com.lorbevex.pos.io.dto.OrderMenuOptionData
import com.lorbevex.pos.io.dto.delivery.CancelDto
import com.lorbevex.pos.io.dto.delivery.DeliveryMenuDto
import com.lorbevex.pos.io.dto.delivery.DeliveryOrderDetailDto
import com.lorbevex.pos.io.dto.renewal.QsrLiteSolutionOrderDto
import com.lorbevex.pos.io.retrofit.constant.QsrTakeoutType
import com.lorbevex.pos.util.AnalyticsLog
import com.lorbevex.pos.util.KdsUtil
import com.lorbevex.pos.util.RegiTextUtil
import com.lorbevex.pos.util.TimeUtil

class KdsOrderModel {
    /**
     * Returns null when no store row matches; saveKdsData logs a warning and stops in that case.
     */
    private fun getVisStoreData(visStoreId: String): VisStoreData? {
        return DaoFactory.getDao(VisStoreDao::class.java).getVisStoreByVisStoreId(visStoreId)
    }

    /**
     * Builds a new OrderModel for the store on each call and returns its order list.
     */
    private fun getOrderList(visStoreId: String): List<OrderData> {
        return OrderModel(visStoreId).orderList
    }

    /**
     * 同じオプションの注文情報を集約
     * @param orderList
     * @param packageList
     * @return 集約した注文情報リスト
     */
    fun collectOrders(
        orderList: List<OrderData>,
        packageList: MutableList<KdsPackageDto>
    ): List<OrderData> {
        // One OptionDataModel serves the whole loop, and seekSameOptionsOrder is handed the list
        // built so far.
        val model = OptionDataModel()
        val collectedList = mutableListOf<OrderData>()
        // Orders are merged into the first match found among earlier kept orders. The matched
        // OrderData object itself is changed, so the caller's list items change too.
        orderList.forEach { order ->
            when {
                // Combo and sell-by-weight orders are never merged; each is kept as its own entry.
                order.comboOrderDataList.isNotEmpty() -> collectedList += order
                order.isSellByWeight -> collectedList += order
                else -> {
                    val sameOrder = model.seekSameOptionsOrder(order, collectedList)
                    if (sameOrder == null) {
                        collectedList += order
                    } else {
                        // Example: a kept order with orderNum 2 and a matching order with orderNum
                        // 3 leave one entry with orderNum 5, and the second order is dropped from
                        // the result.
                        sameOrder.orderNum = sameOrder.orderNum + order.orderNum
                        // Merges the dropped order's package count into the kept order's package
                        // row, both in packageList and in the database.
                        updatePackagingCount(sameOrder, order, packageList)
                    }
                }
            }
        }
        return collectedList
    }

    /**
     * 集約した注文情報に、集約元の注文の梱包数を加算
     */
    private fun updatePackagingCount(
        collected: OrderData,
        order: OrderData,
        packageList: MutableList<KdsPackageDto>
    ) {
        // If the merged-away order has no package row there is nothing to carry over, so counts
        // stay unchanged.
        val orderPackage = packageList.find { it.orderId == order.orderId } ?: return
        val collectedPackage = packageList.find { it.orderId == collected.orderId }
        if (collectedPackage != null) {
            // Example: kept order packaged 2 and merged order packaged 1 give 3, saved with
            // update.
            collectedPackage.packageCount = collectedPackage.packageCount + orderPackage.packageCount
            DaoFactory.getDao(KdsPackageDao::class.java).update(collectedPackage)
        } else {
            // The new row copies store id, count and fee from the merged order but is keyed by the
            // kept order's id. It is added to packageList so a later merge into the same order
            // finds it and adds to it.
            val newPackage = KdsPackageDto(
                orderPackage.visStoreId,
                collected.orderId,
                orderPackage.packageCount,
                orderPackage.packageFee
            )
            packageList += newPackage
            DaoFactory.getDao(KdsPackageDao::class.java).add(newPackage)
        }
    }

    /**
     * コンボの注文情報が格納された注文情報から、KdsOrderDtoリストを生成
     * @param visStoreData
     * @param orderList
     * @param packageList
     * @return KdsOrderDtoリスト
     */
    fun createKdsOrderList(
        visStoreData: VisStoreData,
        orderList: List<OrderData>,
        packageList: List<KdsPackageDto>
    ): List<KdsOrderDto> {
        // One timestamp is shared by every row built in this call, used as both createdAt and
        // updatedAt.
        val kdsOrderList = mutableListOf<KdsOrderDto>()
        val timestamp = TimeUtil.getUTC()

        // Rows for the package fee menu are skipped; they never reach the KDS.
        orderList.forEach { order ->
            if (order.menuId == KdsPackageModel.PACKAGE_FEE_MENU_ID) return@forEach

            val packageInfo = packageList.find { it.orderId == order.orderId }
            // An order with no package row counts as 0 packaged, which setKdsOrderList treats as
            // fully unpackaged.
            val packagingCount = packageInfo?.packageCount ?: 0
            val comboOrderDataList = order.comboOrderDataList

            // Sell-by-weight is checked before combo here, so a sell-by-weight order with combo
            // data gets one weight row.
            when {
                order.isSellByWeight -> {
                    setSellByWeightKdsOrder(
                        visStoreData,
                        order,
                        kdsOrderList,
                        packagingCount,
                        timestamp
                    )
                }
                comboOrderDataList.isNotEmpty() -> {
                    setComboKdsOrder(
                        visStoreData,
                        order,
                        kdsOrderList,
                        packagingCount,
                        comboOrderDataList,
                        timestamp
                    )
                }
                else -> {
                    setNotComboKdsOrder(
                        visStoreData,
                        order,
                        kdsOrderList,
                        packagingCount,
                        timestamp
                    )
                }
            }
        }
        return kdsOrderList
    }

    /**
     * 量り売り商品の注文情報からKdsOrderDtoを生成してkdsOrderListに追加
     */
    private fun setSellByWeightKdsOrder(
        visStoreData: VisStoreData,
        order: OrderData,
        kdsOrderList: MutableList<KdsOrderDto>,
        packagingCount: Int,
        timestamp: Long
    ) {
        // The quantity is a text of amount plus unit, e.g. 1.5 and "kg" give "1.5kg";
        // toPlainString keeps it out of exponent form.
        val quantity = order.sellByWeightQuantity.toPlainString() + order.sellByWeightUnit
        // The option divisor is 1, so each option multiplier is the raw option count. The
        // packaging count is passed on as the packaging flag.
        kdsOrderList += createKdsOrder(
            visStoreData,
            order,
            order.orderId,
            packagingCount,
            quantity,
            createMenuOptions(order.orderMenuOptionDataList, 1),
            timestamp = timestamp
        )
    }

    /**
     * コンボでない商品の注文情報からKdsOrderDtoを生成してkdsOrderListに追加
     */
    private fun setNotComboKdsOrder(
        visStoreData: VisStoreData,
        order: OrderData,
        kdsOrderList: MutableList<KdsOrderDto>,
        packagingCount: Int,
        timestamp: Long
    ) {
        val optionList = order.orderMenuOptionDataList
        // Option counts are divided by orderNum so the text shows the count per item.
        val menuOptions = createMenuOptions(optionList, order.orderNum)
        val id = order.orderId

        setKdsOrderList(
            visStoreData,
            order,
            kdsOrderList,
            id,
            packagingCount,
            menuOptions,
            timestamp = timestamp
        )
    }

    /**
     * コンボ商品の注文情報からKdsOrderDtoを生成してkdsOrderListに追加
     */
    private fun setComboKdsOrder(
        visStoreData: VisStoreData,
        order: OrderData,
        kdsOrderList: MutableList<KdsOrderDto>,
        packagingCount: Int,
        comboOrderDataList: List<ComboOrderData>,
        timestamp: Long
    ) {
        // Each combo part becomes its own row set. Ids get a 1-based three-digit suffix, e.g.
        // "A1_001", "A1_002". Every part uses the parent's orderNum and packaging count.
        comboOrderDataList.forEachIndexed { index, comboOrder ->
            val comboMenuName = comboOrder.name
            val comboMenuCombinedId = comboOrder.orderId
            val menuOptions = createMenuOptions(comboOrder.optionList, order.orderNum)
            val id = getId(order.orderId, index + 1)

            setKdsOrderList(
                visStoreData,
                order,
                kdsOrderList,
                id,
                packagingCount,
                menuOptions,
                comboMenuName,
                comboMenuCombinedId,
                timestamp
            )
        }
    }

    /**
     * 注文数と梱包済数、プリント済数から、1つもしくは2つのkdsOrderDtoを生成してkdsOrderListに追加
     */
    private fun setKdsOrderList(
        visStoreData: VisStoreData,
        order: OrderData,
        kdsOrderList: MutableList<KdsOrderDto>,
        id: String,
        packagingCount: Int,
        menuOptions: String? = null,
        comboMenuName: String? = null,
        comboMenuCombinedId: String? = null,
        timestamp: Long
    ) {
        // packaged is reused for the second row's quantity in the mixed case.
        var packaged = packagingCount
        val orderNum = order.orderNum
        // This is the count not yet packaged. Example: orderNum 5 with 2
        // packaged gives 3, so the else branch writes one row with quantity 2 and one with
        // quantity 3.
        val unpackagedCount = orderNum - packaged
        // packagingFlag is 1 for the packaged row and 0 for the unpackaged one. Only the mixed
        // case appends "1" or "0" to the id, keeping the two rows' ids distinct.
        when {
            // Example: orderNum 3 with 3 packaged gives one row, flag 1, quantity "3", id
            // unchanged.
            unpackagedCount == 0 -> { // すべてプリント済みの場合
                kdsOrderList += createKdsOrder(
                    visStoreData,
                    order,
                    id,
                    1,
                    packaged.toString(),
                    menuOptions,
                    comboMenuName,
                    comboMenuCombinedId,
                    timestamp
                )
            }

            // Reached when packaged is 0, e.g. orderNum 3 gives one row, flag 0, quantity "3".
            unpackagedCount == orderNum -> { // すべて未プリントの場合
                kdsOrderList += createKdsOrder(
                    visStoreData,
                    order,
                    id,
                    0,
                    orderNum.toString(),
                    menuOptions,
                    comboMenuName,
                    comboMenuCombinedId,
                    timestamp
                )
            }

            else -> {                  // プリント済と未プリントが混在する場合
                // With id "A1_001" the packaged row gets "A1_0011" and the unpackaged row
                // "A1_0010".
                val packagedKdsOrderDto = createKdsOrder(   // プリント済
                    visStoreData,
                    order,
                    "${id}1",
                    1,
                    packaged.toString(),
                    menuOptions,
                    comboMenuName,
                    comboMenuCombinedId,
                    timestamp
                )
                packaged = unpackagedCount
                val unPackagedKdsOrderDto = createKdsOrder(  // 未プリント
                    visStoreData,
                    order,
                    "${id}0",
                    0,
                    packaged.toString(),
                    menuOptions,
                    comboMenuName,
                    comboMenuCombinedId,
                    timestamp
                )
                // The packaged row is always appended before the unpackaged one.
                kdsOrderList += packagedKdsOrderDto
                kdsOrderList += unPackagedKdsOrderDto
            }
        }
    }

    /**
     * KdsOrderDtoを生成して返却
     * @param visStore
     * @param order
     * @param id
     * @param packagingFlag
     * @param quantity
     * @param menuOptions
     * @param comboMenuName
     * @param comboMenuCombinedId
     * @param timestamp
     */
    private fun createKdsOrder(
        visStore: VisStoreData,
        order: OrderData,
        id: String,
        packagingFlag: Int,
        quantity: String,
        menuOptions: String? = null,
        comboMenuName: String? = null,
        comboMenuCombinedId: String? = null,
        timestamp: Long
    ): KdsOrderDto {
        // The deadline is measured from the order entry time, not from now. Example: entry at t
        // gives t + 600000 ms (10 minutes).
        val orderedAt = order.ordersEntryDate
        // visStore.orderId is written to orderNo, while the row's transactionId field comes from
        // visStore.transactionId.
        val transactionId = visStore.orderId
        val deadline = orderedAt + TIME_TO_DEADLINE
        // The takeout type is read from CheckHistDao for each row; with no history row it falls
        // back to EAT_IN.
        val takeoutType = DaoFactory.getDao(CheckHistDao::class.java)?.get(visStore.visStoreId)?.takeoutType
            ?: QsrTakeoutType.EAT_IN.code

        return KdsOrderDto(
            id = id,
            orderId = order.orderId,
            visStoreId = visStore.visStoreId,
            menuName = order.menuName,
            orderQuantity = quantity,
            transactionId = visStore.transactionId!!,
            status = KdsOrderStatus.NotYet.name,
            orderConfirmedAt = orderedAt,
            createdAt = timestamp,
            sortId = 0,
            packagingFlag = packagingFlag,
            menuId = order.menuId,
            categoryId = order.categoryId,
            comboMenuName = comboMenuName,
            comboMenuCombinedId = comboMenuCombinedId,
            menuOptions = menuOptions,
            thirdPartyName = null,
            orderNo = transactionId,
            completeDeadline = deadline,
            estimatedDeliveryTime = null,
            updatedAt = timestamp,
            deliveryMemo = visStore.note,
            tableName = visStore.tableName,
            takeoutType = takeoutType
        )
    }

    /**
     * 商品オプションを生成
     * @param optionList
     * @param orderNum
     * @return 商品オプション名
     */
    private fun createMenuOptions(
        optionList: List<OrderMenuOptionData>,
        orderNum: Int
    ): String? {
        // An empty option list gives null, not an empty string.
        optionList.ifEmpty {
            return null
        }

        val options = StringBuilder()
        // Each name is followed by " " or " × n "; trimEnd drops the last trailing space. Example:
        // Cheese 4 and Onion 2 with orderNum 2 give "Cheese × 2 Onion".
        optionList.forEach { option ->
            options.append(option.menuOptionName)
                    .append(getOptionNum(orderNum, option.menuOptionNum))
        }
        return options.trimEnd().toString()
    }

    /**
     *
     * @param orderNum
     * @param menuOptionNum
     * @return " "もしくは" × $num "を返却
     */
    private fun getOptionNum(
        orderNum: Int,
        menuOptionNum: Int
    ): String {
        // Integer division: orderNum must be nonzero, and a remainder is dropped, e.g. 3 / 2 = 1,
        // which shows no multiplier.
        val num = menuOptionNum / orderNum
        return if (num > 1) " × $num " else " "
    }

    /**
     *
     * @param visStoreId
     * @param detail
     * @return KDS注文情報リスト
     */
    fun createDeliveryOrderList(
        visStoreId: String, detail: DeliveryOrderDetailDto
    ): List<KdsOrderDto> {
        val createdAt = TimeUtil.getUTC()
        val kdsDtoList = mutableListOf<KdsOrderDto>()
        val payment = detail.payment
        val kdsId = payment.serialNumber
        val orderedAt = payment.createdDate
        // A deliveryDate of 0 means no delivery time was given.
        val deliveryDatetimeRaw = detail.deliver.deliveryDate

        // With a delivery time the deadline is that time. Without one it is the payment time plus
        // 3600000 ms (one hour), and estimatedDeliveryTime stays null.
        val deadline: Long =
            deliveryDatetimeRaw.takeIf { it != 0L } ?: (orderedAt + TIME_TO_DELIVERY_DEADLINE)
        val deliveryDateTime = deliveryDatetimeRaw.takeIf { it != 0L }

        detail.menuList.forEachIndexed { index, menu ->
            val id = getId(payment.orderId, index + 1)
            // Option text is built the same way cancelDeliveryOrder builds it, so a partial cancel
            // can find this row by name and options.
            val menuOptions = createMenuOptions(menu)
            val kdsDto = KdsOrderDto(
                id = id,
                orderId = id,
                visStoreId = visStoreId,
                menuName = menu.name,
                orderQuantity = menu.quantity.toString(),
                transactionId = kdsId,
                status = KdsOrderStatus.NotYet.name,
                orderConfirmedAt = orderedAt,
                createdAt = createdAt,
                sortId = 0,
                packagingFlag = 1,
                menuOptions = menuOptions,
                thirdPartyTransactionId = payment.platformId,
                thirdPartyName = detail.platform,
                completeDeadline = deadline,
                estimatedDeliveryTime = deliveryDateTime,
                updatedAt = createdAt,
                deliveryMemo = detail.payment.description,
                tableName = null,
                takeoutType = QsrTakeoutType.EAT_IN.code
            )
            kdsDtoList += kdsDto
        }
        return kdsDtoList
    }

    /**
     * QSR Liteセルフオーダー(持ち帰り)の注文情報からKdsOrderDtoを生成
     * @param visStoreData
     * @param qsrOrder
     * @return KdsOrderDtoリスト
     */
    private fun createQsrLiteSolutionOrderList(
        visStoreData: VisStoreData, qsrOrder: QsrLiteSolutionOrderDto
    ): List<KdsOrderDto> {

        val kdsOrderList = mutableListOf<KdsOrderDto>()
        val timestamp = TimeUtil.getUTC()
        // The deadline counts from now, 10 minutes after the rows are built, not from when the
        // order was placed.
        val deadline = timestamp + TIME_TO_DEADLINE

        qsrOrder.details.forEachIndexed { index, data ->
            val kdsOrder = KdsOrderDto(
                id = getId(qsrOrder.orderId, index + 1),
                orderId = qsrOrder.orderId,
                visStoreId = visStoreData.visStoreId,
                menuName = data.menuName,
                orderQuantity = data.orderNum.toString(),
                transactionId = visStoreData.transactionId!!,
                status = KdsOrderStatus.NotYet.name,
                orderConfirmedAt = timestamp,
                createdAt = timestamp,
                sortId = 0,
                menuId = data.menuId,
                categoryId = data.categoryId,
                menuOptions = data.menuOptions.mapNotNull { it.menuOptionName }
                    .joinToString(" "),
                completeDeadline = deadline,
                updatedAt = timestamp,
                deliveryMemo = qsrOrder.note,
                liteSolutionOrderTableName = qsrOrder.tableName,
                tableName = qsrOrder.tableName,
                takeoutType = qsrOrder.takeoutType,
                reserveTime = qsrOrder.reserveTime
            )
            kdsOrderList += kdsOrder
        }
        return kdsOrderList
    }

    /**
     *
     * @param id
     * @param index
     * @return idと連結した子アイテムのID
     */
    private fun getId(id: String, index: Int): String {
        // The index is zero-padded to three digits, e.g. ("A12", 3) gives "A12_003". Indexes of
        // 1000 or more get more digits.
        return String.format(id + "_%03d", index)
    }

    /**
     *
     * @param menu
     * @return メニューオプション
     */
    private fun createMenuOptions(menu: DeliveryMenuDto): String? {
        // Null or empty attributes give null, which is then both stored and used as the cancel
        // lookup key.
        if (menu.attributes.isNullOrEmpty()) {
            return null
        }
        val options = StringBuilder()
        // Values are sorted before joining, so the text does not depend on attribute order.
        // Example: ["Large", "Extra ice"] gives "Extra ice Large".
        menu.attributes.map { it.value }.sorted().forEach { data ->
            options.append(data).append(" ")
        }
        return options.trimEnd().toString()
    }

    /**
     * KdsOrderDaoにKDS注文情報を登録
     * @param kdsOrderList
     */
    private fun saveKdsData(kdsOrderList: List<KdsOrderDto>) {
        // A database failure is logged and swallowed; callers cannot tell whether the rows were
        // stored.
        try {
            DaoFactory.getDao(KdsOrderDao::class.java).add(kdsOrderList)
        } catch (re: RegiDatabaseException) {
            val message =
                "error: save delivery kds data\n${RegiTextUtil.getLogMessageFromException(re)}"
            AnalyticsLog.e(message)
        }
    }

    /**
     * デリバリー注文情報をKDSに保存、もしくはキャンセル
     * @param deliveryOrderDetail
     */
    fun handleDeliveryOrderMessage(deliveryOrderDetail: DeliveryOrderDetailDto) {
        val cancel = deliveryOrderDetail.cancel
        val visStoreId = getVisStoreId(deliveryOrderDetail)
        // A message with cancel data never adds rows. It only cancels when the status is
        // CANCEL_SUCCESS; other statuses are ignored. The run block runs only when cancel is null.
        cancel?.let {
            if (it.status == CancelDto.CancelStatus.CANCEL_SUCCESS) {
                cancelDeliveryOrder(visStoreId, it)
            }
        } ?: run {
            saveKdsData(createDeliveryOrderList(visStoreId, deliveryOrderDetail))
        }
    }

    /**
     * Cancels by the KDS order id passed in, with no check here that a row exists.
     */
    fun cancelOrder(orderId: String) {
        DaoFactory.getDao(KdsOrderDao::class.java).cancelOrderById(orderId)
    }

    /**
     *
     * @param visStoreId
     * @param cancel
     */
    fun cancelDeliveryOrder(visStoreId: String, cancel: CancelDto) {
        val kdsOrderDao = DaoFactory.getDao(KdsOrderDao::class.java)
        // ALL cancels every row of the store. PART reduces matched rows. Any other refund type
        // does nothing.
        when (cancel.type) {
            CancelDto.RefundType.ALL -> kdsOrderDao.setVisStoreCanceled(visStoreId)
            CancelDto.RefundType.PART -> cancel.cancelList.forEach {
                val menuOptions = createMenuOptions(it)
                // A cancelled item is matched by store, name and the sorted option text. Items
                // with no matching row are skipped.
                val kdsOrderModel =
                    kdsOrderDao.get(visStoreId, it.name, menuOptions) ?: return@forEach
                // Example: stored quantity 3 and cancel 1 leave 2. Cancel 3 or more marks the row
                // cancelled instead. toInt throws on a non-integer quantity text.
                val remainOrderQuantity = kdsOrderModel.orderQuantity.toInt() - it.quantity
                if (remainOrderQuantity <= 0) {
                    kdsOrderDao.setOrderCanceled(kdsOrderModel.id)
                } else {
                    kdsOrderDao.updateQuantity(kdsOrderModel.id, remainOrderQuantity)
                }
            }
            else -> {}
        }
    }

    /**
     * QSR Liteセルフオーダー(持ち帰り)の注文情報をKDSに保存
     * @param visStoreData
     * @param qsrOrder
     */
    fun handleQsrLiteSolutionOrderMessage(
        visStoreData: VisStoreData, qsrOrder: QsrLiteSolutionOrderDto
    ) {
        saveKdsData(createQsrLiteSolutionOrderList(visStoreData, qsrOrder))
    }

    /**
     *
     * @param deliveryOrderDetail
     * @return プラットフォームとプラットフォームIDを連結したVIS_STORE_ID
     */
    fun getVisStoreId(deliveryOrderDetail: DeliveryOrderDetailDto): String {
        // Plain concatenation with no separator, e.g. platform "P" and platformId "123" give
        // "P123". createDeliveryOrderList uses this value as visStoreId.
        return deliveryOrderDetail.platform + deliveryOrderDetail.payment.platformId
    }

    /**
     * KDSの情報を全削除
     */
    fun deleteAll() {
        // Clean-up is handed entirely to KdsUtil.
        KdsUtil.cleanup()
    }

    /**
     * FSRの注文情報をKDSに保存
     * @param visStoreId
     * @param orderList
     */
    fun saveKdsDataForFsr(visStoreId: String, orderList: List<OrderData>) {
        // The given list is used as is, so FSR orders are not merged by collectOrders. The table
        // name is used for the memo.
        saveKdsData(visStoreId, orderList, true)
    }

    /**
     * QSRの注文情報をKDSに保存
     * @param visStoreId
     */
    fun saveKdsDataForQsr(visStoreId: String) {
        // Passing null makes saveKdsData load the store's orders and merge them.
        saveKdsData(visStoreId, null, false)
    }

    /**
     * KDSに注文情報とメモを保存
     * @param visStoreId
     * @param orderList (nullの場合は店舗の注文情報を取得して集約する)
     * @param isSharedPayment (trueの場合はテーブル名をメモに保存する)
     */
    private fun saveKdsData(visStoreId: String, orderList: List<OrderData>?, isSharedPayment: Boolean) {
        // Does nothing when no KDS is registered.
        if (!KdsRegisterModel.existKds()) return
        val visStoreData = getVisStoreData(visStoreId) ?: run {
            AnalyticsLog.w("not create kds data, visStoreData is null: visStoreId = '$visStoreId'")
            return
        }
        // The cast lets collectOrders add and update package rows in the same list that
        // createKdsOrderList reads. It throws ClassCastException if the returned list is not a
        // MutableList.
        val packageList = KdsPackageModel(visStoreId).getPackageInfosList() as MutableList<KdsPackageDto>
        // Merging must run before createKdsOrderList so merged quantities and package counts are
        // used.
        val orderListForKds = orderList ?:
            collectOrders(getOrderList(visStoreId), packageList)
        val kdsOrderList = createKdsOrderList(
            visStoreData, orderListForKds, packageList
        )
        // For shared payment a missing table name becomes "", so the memo never falls back to the
        // transaction id. Otherwise null makes saveMemo use the transaction id.
        val tableName: String? = if (isSharedPayment) {
            visStoreData.tableName ?: ""
        } else null

        try {
            DaoFactory.getDao(KdsOrderDao::class.java).add(kdsOrderList)
            // One memo per call, taken from the first row's ids. No rows means no memo, and a
            // failed add skips the memo.
            kdsOrderList.firstOrNull()?.let { saveMemo(visStoreId, it, tableName) }
        } catch (re: RegiDatabaseException) {
            AnalyticsLog.w("exception occurred\n${RegiTextUtil.getLogMessageFromException(re)}")
        }
    }

    @Throws(RegiDatabaseException::class)
    private fun saveMemo(visStoreId: String, kdsOrder: KdsOrderDto, tableName: String?) {
        val orderId = kdsOrder.orderId
        val transactionId = kdsOrder.transactionId
        // The first row's updatedAt is the shared build timestamp, so memo and rows carry the same
        // time.
        val createdAt = kdsOrder.updatedAt
        val orderMemo = DaoFactory.getDao(OrderMemoDao::class.java).getMemoByVisStoreId(visStoreId)
        // Nothing is written when the store has no memo or its text is null.
        orderMemo?.memo?.let {
            val kdsOrderMemo = KdsOrderMemoDto(
                visStoreId = visStoreId,
                orderId = orderId,
                tableName = tableName ?: transactionId,
                memoText = it,
                timeStamp = createdAt
            )
            DaoFactory.getDao(KdsOrderMemoDao::class.java).add(kdsOrderMemo)
        }
    }

    companion object {
        /** KDSの提供時間制限(10分) */
        private const val TIME_TO_DEADLINE: Long = 600000
        /**
         * One hour in milliseconds, used only for delivery orders that have no delivery time.
         */
        private const val TIME_TO_DELIVERY_DEADLINE: Long = 3600000
    }
}
