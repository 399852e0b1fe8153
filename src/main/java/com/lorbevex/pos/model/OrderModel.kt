/*
 * Holds one store's orders in memory, loaded through MenuInputTask. Each edit changes the
 * OrderData objects in orderList, writes the change through MenuInputTask or a DAO, and then calls
 * notifyObservers with an event kind and the order id. Combo orders get their item lists from
 * ComboOrderDao when the model is built, on refresh and after several combo edits. Those reloads
 * replace the in-memory lists with new objects. The companion functions build an order's price
 * from its base amount, discount, options, combo items and second privilege discount. When the KDS
 * order type preference is AllPackage at construction time, adds and combo changes also update
 * KdsPackageModel.
 */
package com.lorbevex.pos.model

import com.lorbevex.pos.dao.ComboOrderDao
import com.lorbevex.pos.dao.SecondPrivilegeDiscountHistDao
import com.lorbevex.pos.dao.preference.KdsOrderTypePreference
import com.lorbevex.pos.db.DaoFactory
import com.lorbevex.pos.db.dao.OrderMenuOptionDao
import com.lorbevex.pos.db.dao.OrdersDao
import com.lorbevex.pos.db.task.MenuInputTask
import com.lorbevex.pos.exception.RegiDatabaseException
import com.lorbevex.pos.io.data.ComboItemData
import com.lorbevex.pos.io.data.ComboOptionListDisplayData
import com.lorbevex.pos.io.data.ComboOrderData
import com.lorbevex.pos.io.data.KdsOrderTypeDisplay
import com.lorbevex.pos.io.data.SecondPrivilegeDiscountData
import com.lorbevex.pos.io.dto.MenuData
import com.lorbevex.pos.io.dto.MenuOptionData
import com.lorbevex.pos.io.dto.MenuOptionGroupData
import com.lorbevex.pos.io.dto.OrderData
import com.lorbevex.pos.io.dto.OrderMenuOptionData
import com.lorbevex.pos.io.dto.SecondPrivilegeDiscountHist
import com.lorbevex.pos.presenter.qsr.OrderObserver
import com.lorbevex.pos.util.CurrencyUtil
import com.lorbevex.pos.util.Monitoring
import com.lorbevex.pos.util.TimeUtil
import java.lang.ref.WeakReference
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap

/**
 * 注文情報handles
 */
class OrderModel(val visStoreId: String) {

    /**
     * The ConcurrentHashMap constructor copies the entries of the map it is given, so this map
     * starts empty and holds its String keys strongly. Only the observers are weakly held. An
     * entry whose observer was collected stays in the map until removeObserver is called with its
     * key.
     */
    private val observers = ConcurrentHashMap(WeakHashMap<String, WeakReference<OrderObserver>>())
    /**
     * Loaded once when the model is built. refresh and deleteOrderByOrderId refill this same list
     * object in place, so a caller holding this reference sees the reloaded orders.
     */
    val orderList: MutableList<OrderData> = MenuInputTask.requestOrderDataList(visStoreId)

    private val kdsPackageModel = KdsPackageModel(visStoreId)

    /**
     * Read only once, at construction. A later change to the preference does not affect this
     * instance's package handling.
     */
    private val isDefaultPackage = KdsOrderTypePreference.getKdsOrderType() == KdsOrderTypeDisplay.KdsOrderType.AllPackage.value

    /**
     * This runs after the property initializers above, so orderList is already loaded when the
     * combo lists are attached.
     */
    init {
        setComboOrderData()
    }

    /**
     * Discards every in-memory change that was not saved, then reattaches combo lists, just as the
     * constructor does.
     */
    fun refresh() {
        orderList.clear()
        orderList.addAll(MenuInputTask.requestOrderDataList(visStoreId))
        setComboOrderData()
    }

    /**
     * Set all order target menuId is combo menu  in combo menu array list.
     */
    private fun setComboOrderData() {
        // Get target order is combo menu
        // Exclude non menu order target
        val comboList = orderList.filter { it.menuId != "9999" && getMenu(it.menuId)?.isComboMenu == true }
        // Each matching order's comboOrderDataList is replaced by the rows read for this store and
        // order id. An order whose menu is missing from AllMasterCache, or is not a combo, keeps
        // whatever list it already had.
        val comboOrderDao = DaoFactory.getDao(ComboOrderDao::class.java)
        comboList.forEach {
            it.comboOrderDataList = comboOrderDao.getList(visStoreId, it.orderId)
        }
    }

    /**
     * Returns null when the menu is not in AllMasterCache. addOrder and addCombo then return null
     * without creating anything.
     */
    private fun getMenu(menuId: String): MenuData? {
        return AllMasterCache.getMenuData(menuId)
    }

    /**
     * A menu that is not cached counts as not sold by weight.
     */
    fun isSellByWeight(menuId: String): Boolean {
        return getMenu(menuId)?.run { sellByWeightFlg == "1" } ?: false
    }

    /**
     * Linear search that returns the first match. A null result makes most of the public mutators
     * below return without doing anything.
     */
    fun getOrder(orderId: String): OrderData? {
        return orderList.find { it.orderId == orderId }
    }

    /**
     * Sums getOrderPrice over every order. An empty list gives BigDecimal.ZERO.
     */
    fun calculateSubtotal(): BigDecimal {
        var subtotal = BigDecimal.ZERO
        orderList.forEach {
            subtotal += getOrderPrice(it)
        }

        return subtotal
    }

    fun getOrderMenuOptionDataList(orderId: String): List<OrderMenuOptionData>? {
        return getOrder(orderId)?.orderMenuOptionDataList
    }

    /**
     * Checks only the last order in the list. The price check uses BigDecimal equality, so scale
     * matters: 5.0 and 5.00 differ. A menu missing from the cache compares against null, which
     * returns false.
     */
    fun isOrderSameJustBefore(menuId: String, withOption: Boolean = true): Boolean {
        // The order list is empty
        if (orderList.isEmpty()) {
            return false
        }

        val order = orderList.last()
        // already send kitchen
        if (order.sentKitchen()) {
            return false
        }
        // same menuId as latest order, order quantity less than MAX quantity, and the same price
        if (order.menuId != menuId || order.orderNum >= MAX_QUANTITY || order.price != getMenu(menuId)?.price) {
            return false
        }

        if (!withOption) {
            return true
        }

        // if latest order have option, Separate order
        if (order.orderMenuOptionDataList.isNotEmpty()) {
            return false
        }

        // Other judge passed
        return true
    }

    /**
     * Requires a non-empty orderList, because last() throws on an empty one. Sorting parses
     * menuOptionId as Int, so a non-numeric id throws. Prices are compared with compareTo, so
     * scale is ignored. Example: a last order with options [3 at 50, 1 at 0] and defaults [1 at
     * 0.00, 3 at 50] sort and pair equally, giving true. If the last order has no options, the
     * result is false even when the default list is empty too.
     */
    fun isOptionSameJustBefore(defaultOptionList: List<OrderMenuOptionData>): Boolean {
        val order = orderList.last()
        val lastOption = order.orderMenuOptionDataList
        if (lastOption.isNotEmpty() && lastOption.size == defaultOptionList.size) {
            val sortLastList = lastOption.sortedBy { it.menuOptionId.toInt() }
            val sortDefaultList = defaultOptionList.sortedBy { it.menuOptionId.toInt() }
            return sortLastList.zip(sortDefaultList).all {
                it.first.menuOptionId == it.second.menuOptionId &&  it.first.menuOptionPrice.compareTo(it.second.menuOptionPrice) == 0
            }
        }
        return false
    }

    /**
     * The order row is created before the options are stored. order.orderId is read only after
     * requestCreateOrder; createOrderData does not set it.
     */
    fun addOrder(menuId: String, optionList: List<OrderMenuOptionData>? = null): String? {
        // Not find menu detail
        val menuData = getMenu(menuId) ?: return null

        val order = createOrderData(visStoreId, menuData)
        MenuInputTask.requestCreateOrder(order, false)

        // add default option
        optionList?.apply {
            // The given list object becomes the order's option list, and its rows replace any
            // stored options for the order.
            order.orderMenuOptionDataList = this
            // add order menu option to db
            MenuInputTask.requestDeleteInsertOrderMenuOption(order.visStoreId, order.orderId, this)
        }

        // Sets the flag on the in-memory object after the row was written with the value copied in
        // createOrderData. This method does not save it again.
        order.sellByWeightFlg = if (menuData.isSellByWeight) "1" else "0"

        // add order to list
        orderList.add(order)

        // add kds package
        if (isDefaultPackage) {
            // Each new plain order adds one package entry, but only in AllPackage mode.
            kdsPackageModel.addPackageInfo(order.orderId, 1)
        }

        // notify to data init
        notifyObservers(OrderEvent.OrderMenuEvent.ADD, order.orderId)

        return order.orderId
    }

    /**
     * Copies the menu fields and stamps the current UTC time with quantity 1. The order id,
     * options and combo items are left to the caller.
     */
    private fun createOrderData(visStoreId: String, menuData: MenuData): OrderData {
        return OrderData().apply {
            this.visStoreId = visStoreId
            categoryId = menuData.categoryId
            this.menuId = menuData.menuId
            menuName = menuData.menuName
            menuNameForReceipt = menuData.menuNameForReceipt
            ordersEntryDate = TimeUtil.getUTC()
            price = menuData.price
            cost = menuData.cost
            orderNum = 1
            sellByWeightUnit = menuData.sellByWeightUnit
            sellByWeightFlg = menuData.sellByWeightFlg
        }
    }

    /**
     * The caller builds the whole OrderData. Unlike addOrder, this writes no options and does not
     * reset sellByWeightFlg.
     */
    fun addCustomOrder(order: OrderData) {
        // Create order to db
        MenuInputTask.requestCreateOrder(order, false)

        // add order list
        orderList.add(order)

        // add kds package
        if (isDefaultPackage) {
            kdsPackageModel.addPackageInfo(order.orderId, 1)
        }

        notifyObservers(OrderEvent.OrderMenuEvent.ADD, order.orderId)
    }

    /**
     * The steps run in order: create the order row, build and store the default combo items,
     * attach them, add the order to the list, and set the package quantity to the item count.
     * Last, updateCost overwrites the menu cost with the sum of the item costs. For example,
     * default items costing 1.20 and 0.80 give an order cost of 2.00.
     */
    fun addCombo(menuId: String): String? {
        val comboMenuModel = ComboMenuModel(menuId)

        // Not find menu detail
        val menuData = getMenu(menuId) ?: return null

        val order = createOrderData(visStoreId, menuData)
        MenuInputTask.requestCreateOrder(order, false)

        val defaultComboMenuData = comboMenuModel.getDefaultSelectComboMenuData(order)
        DaoFactory.getDao(ComboOrderDao::class.java).add(defaultComboMenuData)

        // set combo array list data to order data
        order.comboOrderDataList = defaultComboMenuData

        orderList.add(order)

        // add kds package
        if (isDefaultPackage) {
            kdsPackageModel.addPackageInfo(order.orderId, defaultComboMenuData.size)
        }

        // Calculate combo menu cost, and save
        updateCost(order.orderId, defaultComboMenuData)

        notifyObservers(OrderEvent.OrderMenuEvent.ADD, order.orderId)

        return order.orderId
    }

    /**
     * The order row is read before the delete, so the monitoring log can still report its kitchen
     * state and entry date. The option and combo rows are deleted too. The list is then fully
     * reloaded rather than edited in place, so any unsaved in-memory edits on other orders are
     * replaced. Observers get DELETE before the log call, and the log records the size of the
     * reloaded list.
     */
    fun deleteOrderByOrderId(orderId: String) {
        val order = DaoFactory.getDao(OrdersDao::class.java).getOrderByOrderId(orderId)
        DaoFactory.getDao(OrdersDao::class.java).deleteOrderByOrderId(orderId)

        DaoFactory.getDao(OrderMenuOptionDao::class.java).deleteOrderMenuOptionByVisStoreIdAndOrderId(visStoreId, orderId)

        // If there is combo, delete comboOrderData,too
        val comboDao = DaoFactory.getDao(ComboOrderDao::class.java)
        comboDao.delete(visStoreId, orderId)

        orderList.clear()
        orderList.addAll(MenuInputTask.requestOrderDataList(visStoreId))
        setComboOrderData()

        // notify to data init
        notifyObservers(OrderEvent.OrderMenuEvent.DELETE, orderId)

        if (order != null) {
            Monitoring.logDeleteOrderInfo(visStoreId, order.sentKitchen(), orderList.size, order.ordersEntryDate)
        }
    }

    /**
     * combo.selected is the item's state before this action. UNSELECTED adds the item, and in a
     * single-choice group it replaces the group's items. SELECTED removes it unless it has
     * options. OPTION_NOT_YET changes nothing. The group and matching lookups use !!, so a groupId
     * missing from the cache throws. menuData!! must succeed for the UNSELECTED case.
     */
    fun updateCombo(orderId: String, combo: ComboItemData) {
        val orderData = getOrder(orderId) ?: return
        var comboList = orderData.comboOrderDataList.toMutableList()
        // From group get deployment order
        val group = AllMasterCache.getComboGroupList().find { it.id == combo.groupId }!!
        val groupDispNo = AllMasterCache.getComboGroupMatchingList().find { it.groupId == combo.groupId }!!.dispNo
        val menuData = AllMasterCache.getMenuData(combo.menuId)
        when (combo.selected) {
            // No choose -> selected
            ComboItemData.ComboMenuStatus.UNSELECTED -> {
                val comboOrderData = createComboOrderData(visStoreId, orderData, groupDispNo, combo, menuData!!)

                // single
                if (group.isSingle) {
                    // First, delete the item of the same group, and then add
                    comboList = comboList.filter { it.groupId != combo.groupId }.toMutableList()
                    comboList.add(comboOrderData)
                } else {
                    // multi
                    comboList.add(comboOrderData)
                }
            }

            ComboItemData.ComboMenuStatus.OPTION_NOT_YET -> {
                // status of the associate menu setting option still need to choose
                // already add(no select option,default option), change data only
            }

            // selected  -> no choose
            ComboItemData.ComboMenuStatus.SELECTED -> {
                // delete data
                if (!combo.hasOption) {
                    // Removes only the first item that matches both menuId and groupId.
                    comboList.find {
                        it.menuId == combo.menuId && it.groupId == combo.groupId
                    }?.let {
                        comboList.remove(it)
                    }
                }
            }
        }

        // Synchronized option data of combo menu number（Combo menu option num = Combo menu num）
        comboList.forEach {
            it.optionList.forEach { option ->
                option.menuOptionNum = orderData.orderNum
                // Every combo option count is reset to the order quantity, which overrides counts
                // set through updateComboOptionNum. For example, an option priced 30 with orderNum
                // 3 gets count 3 and total 90.
                option.menuOptionTotalPrice = option.menuOptionPrice.multiply(BigDecimal.valueOf(option.menuOptionNum.toLong()))
            }
        }

        // save combo data
        updateCombo(orderId, comboList)

        // Calculate combo menu cost, and save
        updateCost(orderId, comboList)
    }

    /**
     * Sorts the caller's list in place, rewrites all combo rows for the order (delete then add),
     * and attaches that same list object to the order. Cost is not touched here. The ComboItemData
     * overload calls updateCost after this, so observers are notified before order.cost changes.
     */
    fun updateCombo(orderId: String, comboList: MutableList<ComboOrderData>) {
        val orderData = getOrder(orderId) ?: return

        // sort
        sortComboList(comboList)

        // save
        val dao = DaoFactory.getDao(ComboOrderDao::class.java)
        dao.delete(visStoreId, orderId)
        dao.add(comboList)

        // set combo array list data to order data
        orderData.comboOrderDataList = comboList

        //package menu list update
        if (isDefaultPackage) {
            kdsPackageModel.updateQuantity(orderId, comboList.size)
        }

        notifyObservers(OrderEvent.OrderMenuEvent.UPD_COMBO, orderId)
    }

    fun deleteCombo(orderId: String, combo: ComboItemData) {
        val dao = DaoFactory.getDao(ComboOrderDao::class.java)
        // Removes one item, then reloads the combo lists of all combo orders from the database.
        // As in updateCombo, the KDS package quantity and the cost then follow the items left.
        dao.deleteSingle(visStoreId, orderId, combo.groupId, combo.menuId)

        // Re registration
        setComboOrderData()
        // If the order is gone, this becomes an empty list, and updateCost returns early because
        // getOrder finds nothing.
        val comboList = getOrder(orderId)?.comboOrderDataList.orEmpty()

        //package menu list update
        if (isDefaultPackage) {
            kdsPackageModel.updateQuantity(orderId, comboList.size)
        }

        // Calculate combo menu cost, and save
        updateCost(orderId, comboList)

        // notify
        notifyObservers(OrderEvent.OrderMenuEvent.UPD_COMBO, orderId)
    }

    /**
     * Builds option rows for one combo item from the display selections, using the option groups
     * of that item's menu. menuOptionDispNo is not set on these rows. The rows are written for the
     * item's group and menu, and then the combo lists of all combo orders are reloaded.
     */
    fun updateComboOption(orderId: String, combo: ComboItemData, options: List<ComboOptionListDisplayData>) {
        // Get the data of the target order
        val orderData = getOrder(orderId) ?: return

        val optionList = ArrayList<OrderMenuOptionData>()
        val optionDataModel = OptionListDataModel(combo.menuId)
        options.forEach { data ->
            val group = optionDataModel.getMenuOptionGroup(data.menuOptionGroupId)
            val opt = optionDataModel.getMenuOption(data.menuOptionGroupId, data.menuOptionId)

            val optionData = OrderMenuOptionData().apply {
                this.visStoreId = this@OrderModel.visStoreId
                this.orderId = orderId
                this.menuId = combo.menuId
                this.menuOptionGroupId = group.menuOptionGroupId
                this.menuOptionGroupName = group.menuOptionGroupName
                this.menuOptionGroupDispNo = group.dispNo.toString()
                this.menuOptionId = opt.menuOptionId
                this.menuOptionName = opt.menuOptionName
                this.menuOptionPrice = opt.menuOptionPrice
                // keep the current option quantity, otherwise the order quantity
                this.menuOptionNum = orderData.comboOrderDataList.find { combo.groupId == it.groupId && combo.menuId == it.menuId }?.optionList?.find { it.menuOptionId == data.menuOptionId }?.menuOptionNum ?: orderData.orderNum
                // An option keeps its existing count, looked up by combo item and option id, and
                // a new option falls back to orderNum. For example, a price of 30 with a count of
                // 2 gives a total of 60.
                this.menuOptionTotalPrice = this.menuOptionPrice * BigDecimal.valueOf(this.menuOptionNum.toLong())
            }

            optionList.add(optionData)
        }

        // update option list
        val dao = DaoFactory.getDao(ComboOrderDao::class.java)
        // The database write must come before setComboOrderData, because the reload reads these
        // rows back and replaces the in-memory combo objects.
        dao.updateOption(visStoreId, orderId, combo.groupId, combo.menuId, optionList)

        setComboOrderData()

        notifyObservers(OrderEvent.OrderMenuEvent.UPD_COMBO, orderId)
    }

    /**
     * Same save as the public updateCombo, but without the package update or notification. Its
     * callers notify on their own.
     */
    private fun updateComboOption(orderId: String, comboList: MutableList<ComboOrderData>) {
        val orderData = getOrder(orderId) ?: return

        // sort
        sortComboList(comboList)

        // save
        val dao = DaoFactory.getDao(ComboOrderDao::class.java)
        dao.delete(visStoreId, orderId)
        dao.add(comboList)

        // set combo array list data to order data
        orderData.comboOrderDataList = comboList
    }

    /**
     * Replaces order.cost with the sum of the combo item costs and saves the order. An empty list
     * gives a cost of zero.
     */
    private fun updateCost(orderId: String, comboList: List<ComboOrderData>) {
        val order = getOrder(orderId) ?: return
        order.cost = calculateComboCost(comboList)

        // save order data to db
        MenuInputTask.requestUpdateOrder(order)
    }

    /**
     * Ascending by groupDispNo, then by dispNo. For example, (2,1), (1,3), (1,1) becomes (1,1),
     * (1,3), (2,1).
     */
    private fun sortComboList(comboList: MutableList<ComboOrderData>) {
        comboList.sortWith { o1, o2 ->
            val cmp = o1.groupDispNo - o2.groupDispNo
            if (cmp == 0) {
                o1.dispNo - o2.dispNo
            } else {
                cmp
            }
        }
    }

    /**
     * option.isSelected is the option's current state, so true means remove it. The !! there
     * throws if the option is not on the order. An added option starts with a count equal to
     * orderNum. In a group whose selectType equals SINGLE, it replaces that group's options. The
     * group lookup throws if the group is not cached.
     */
    fun updateOption(orderId: String, option: MenuOptionData) {
        val orderData = getOrder(orderId) ?: return
        var optionList = orderData.orderMenuOptionDataList.toMutableList()
        // create option list
        val group = AllMasterCache.getMenuOptionGroupList().find { it.menuOptionGroupId == option.menuOptionGroupId }!!
        if (option.isSelected) {
            // remove option
            val delete = optionList.find { it.menuOptionId == option.menuOptionId }!!
            optionList.remove(delete)
        } else {
            // add
            val orderMenuOptionData = createOrderMenuOptionData(
                visStoreId,
                orderData.menuId,
                option,
                group,
                orderData.orderNum
            )
            if (group.selectType == SINGLE) {
                // single, delete same group option before, if have option
                optionList = optionList.filter { it.menuOptionGroupId != group.menuOptionGroupId }.toMutableList()
                // and then add
                optionList.add(orderMenuOptionData)
            } else {
                // add
                optionList.add(orderMenuOptionData)
            }
        }

        // Save by sorting to DB
        updateOption(orderId, optionList)
    }

    /**
     * Both display numbers are stored as strings and parsed here, so a blank or non-numeric value
     * throws NumberFormatException.
     */
    private fun sortOptionList(optionList: MutableList<OrderMenuOptionData>) {
        optionList.sortWith { o1, o2 ->
            var cmp =o1.menuOptionGroupDispNo.toInt() - o2.menuOptionGroupDispNo.toInt()
            if (cmp == 0) {
                cmp = o1.menuOptionDispNo.toInt() - o2.menuOptionDispNo.toInt()
            }
            cmp
        }
    }

    /**
     * The list is copied, but its elements are shared, so stamping orderId also changes the
     * caller's option objects. Saving the options also refreshes ordersEntryDate to now. The order
     * is then written with requestUpdateOrderOnly.
     */
    fun updateOption(orderId: String, optionList: List<OrderMenuOptionData>) {
        val order = getOrder(orderId) ?: return
        // sort
        val list = optionList.toMutableList()
        list.forEach {
            it.orderId = orderId
        }
        sortOptionList(list)

        // save option data to db
        MenuInputTask.requestDeleteInsertOrderMenuOption(visStoreId, orderId, list)
        order.orderMenuOptionDataList = list
        order.ordersEntryDate = TimeUtil.getUTC()

        // save order
        MenuInputTask.requestUpdateOrderOnly(order)

        // notify
        notifyObservers(OrderEvent.OrderMenuEvent.UPD_OPTION, orderId)
    }

    /**
     * + Button process
     * order.orderNum add
     */
    fun addQuantity(orderId: String) {
        // At MAX_QUANTITY (999) nothing happens and observers are not notified.
        val orderData = getOrder(orderId) ?: return
        var num = orderData.orderNum
        if (num < MAX_QUANTITY) {
            num++
            updateQuantity(orderId, num)
        }
    }

    /**
     * - Button process
     * order.orderNum sub
     * In case of 1 - length, limit operation
     */
    fun subtractQuantity(orderId: String) {
        // At MIN_QUANTITY (1) nothing happens, so this never removes the order.
        val orderData = getOrder(orderId) ?: return
        val num = orderData.orderNum
        if (num > MIN_QUANTITY) {
            updateQuantity(orderId, num - 1)
        }
    }

    /**
     * EmbeddedEdit processing
     * order.orderNum setting
     */
    fun updateQuantity(orderId: String, quantity: Int) {
        // The quantity is not range-checked here. The KDS package is updated whenever package info
        // exists for the order, whether or not isDefaultPackage is set.
        val orderData = getOrder(orderId) ?: return

        // update kds package
        kdsPackageModel.getPackageInfo(orderId)?.let {
            kdsPackageModel.updateQuantity(orderId, quantity)
        }
        updateQuantity(orderData, quantity)
    }

    private fun updateQuantity(orderData: OrderData, quantity: Int) {
        // option list
        orderData.orderMenuOptionDataList.forEach { option ->
            // Updated quantity = Updated quantity / Update before quantity x Option before quantity
            option.menuOptionNum = option.menuOptionNum / orderData.orderNum * quantity
            option.menuOptionTotalPrice = option.menuOptionPrice.multiply(BigDecimal.valueOf(option.menuOptionNum.toLong()))
        }

        // combo menu
        orderData.comboOrderDataList.forEach {
            it.optionList.forEach { option ->
                // Updated quantity = Updated quantity / Update before quantity x Option before quantity
                option.menuOptionNum = option.menuOptionNum / orderData.orderNum * quantity
                // Combo item options are scaled the same way as the order's own options above,
                // including the integer truncation.
                option.menuOptionTotalPrice = option.menuOptionPrice.multiply(BigDecimal.valueOf(option.menuOptionNum.toLong()))
            }
        }

        // set new amount
        orderData.orderNum = quantity
        // save
        MenuInputTask.requestUpdateOrder(orderData)

        // combo option
        val orderId = orderData.orderId
        // orderNum is assigned only after both loops, because the formulas divide by the old
        // value. The combo rows are then rewritten from the scaled in-memory lists.
        updateComboOption(orderId, orderData.comboOrderDataList)

        // update SecondPrivilegeDiscount
        updateSecondPrivilegeDiscount(orderData, quantity)

        // notify
        notifyObservers(OrderEvent.OrderMenuEvent.UPD_QUANTITY, orderData.orderId)
    }

    fun updateOptionNum(orderId: String, menuOptionId: String?, num: Int) {
        val orderData = getOrder(orderId) ?: return

        // num is the count per ordered item. Only the option with the matching id changes, but
        // every option's total is recomputed.
        updateOptionNum(orderData, menuOptionId, num)
    }

    private fun updateOptionNum(orderData: OrderData, menuOptionId: String?, num: Int) {
        orderData.orderMenuOptionDataList.forEach {
            if (it.menuOptionId == menuOptionId) {
                // For example, orderNum 3 and num 2 give a count of 6.
                it.menuOptionNum = orderData.orderNum * num
            }
            it.menuOptionTotalPrice = it.menuOptionPrice.multiply(BigDecimal.valueOf(it.menuOptionNum.toLong()))
        }
        // update db
        MenuInputTask.requestUpdateOrder(orderData)

        // update SecondPrivilegeDiscount
        updateSecondPrivilegeDiscountAmount(orderData)

        // notify
        notifyObservers(OrderEvent.OrderMenuEvent.UPD_QUANTITY, orderData.orderId)
    }

    fun updateComboOptionNum(orderId: String, comboGroupId: String?, menuOptionId: String?, num: Int) {
        val order = getOrder(orderId) ?: return
        updateComboOptionNum(order, comboGroupId, menuOptionId, num)
    }

    /**
     * Changes the option in every combo item whose groupId matches. Totals are recomputed only for
     * options in those items. The order is saved first, and then all combo rows are rewritten from
     * memory.
     */
    private fun updateComboOptionNum(order: OrderData, comboGroupId: String?, menuOptionId: String?, num: Int) {
        order.comboOrderDataList.forEach {
            if(it.groupId == comboGroupId) {
                it.optionList.forEach { option ->
                    if (option.menuOptionId == menuOptionId) {
                        option.menuOptionNum = order.orderNum * num
                    }
                    option.menuOptionTotalPrice = option.menuOptionPrice.multiply(BigDecimal.valueOf(option.menuOptionNum.toLong()))
                }
            }
        }
        // Save
        MenuInputTask.requestUpdateOrder(order)

        // comboData use OrderData.comboOrderDataList, so update db again
        updateComboOption(order.orderId, order.comboOrderDataList)

        notifyObservers(OrderEvent.OrderMenuEvent.UPD_QUANTITY, order.orderId)
    }

    fun updateSellByWeightQuantity(orderId: String, quantity: BigDecimal) {
        val orderData = getOrder(orderId) ?: return
        updateSellByWeightQuantity(orderData, quantity)
    }

    /**
     * Sets the weight. orderNum and the second privilege discount are left unchanged.
     */
    private fun updateSellByWeightQuantity(orderData: OrderData, quantity: BigDecimal) {
        orderData.sellByWeightQuantity = quantity
        // option quantity should always be 1
        orderData.orderMenuOptionDataList.forEach {
            // For example, an option priced 40 gets count 1 and total 40, whatever the weight.
            it.menuOptionNum = 1
            // In case of a commodity whose selling method is [based on weight], the total price of the option is the unit price of the option
            it.menuOptionTotalPrice = it.menuOptionPrice
        }
        MenuInputTask.requestUpdateOrder(orderData)

        notifyObservers(OrderEvent.OrderMenuEvent.UPD_QUANTITY, orderData.orderId)
    }

    fun updateOrderPrice(orderId: String, price: BigDecimal) {
        val order = getOrder(orderId) ?: return
        order.price = price
        // The second privilege amount is recomputed after the new unit price is saved, because
        // that amount is derived from the order's price.
        MenuInputTask.requestUpdateOrderOnly(order)

        updateSecondPrivilegeDiscountAmount(order)

        notifyObservers(OrderEvent.OrderMenuEvent.UPD_ORDER_PRICE, orderId)
    }

    fun updateOptionPrice(orderId: String, menuOptionId: String, price: BigDecimal) {
        val order = getOrder(orderId) ?: return
        // Throws if the order has no option with this id. For example, a new price of 20 with
        // count 3 gives a total of 60.
        val option = order.orderMenuOptionDataList.find { it.menuOptionId == menuOptionId }!!
        option.menuOptionPrice = price
        option.menuOptionTotalPrice = price.multiply(BigDecimal.valueOf(option.menuOptionNum.toLong()))
        MenuInputTask.requestUpdateOrderMenuOptionPrice(option)

        updateSecondPrivilegeDiscountAmount(order)

        notifyObservers(OrderEvent.OrderMenuEvent.UPD_OPTION_PRICE, orderId)
    }

    fun updateComboPrice(orderId: String, groupId: String, itemId: String, price: BigDecimal) {
        val order = getOrder(orderId) ?: return
        // Throws if no combo item matches both ids. The follow-up save sends UPD_COMBO, not a
        // price event.
        val combo = order.comboOrderDataList.find { it.groupId == groupId && it.menuId == itemId }!!
        combo.price = price
        updateComboPrice(orderId, order.comboOrderDataList)
    }

    private fun updateComboPrice(orderId: String, comboList: MutableList<ComboOrderData>) {
        comboList.forEach {
            it.optionList.forEach { option ->
                option.menuOptionTotalPrice = option.menuOptionPrice.multiply(BigDecimal.valueOf(option.menuOptionNum.toLong()))
            }
        }
        updateCombo(orderId, comboList)
    }

    /**
     * Only the matching combo item's options are written. Every combo list is then reloaded, so
     * earlier references to combo objects no longer point at the order's list. Both lookups throw
     * when nothing matches.
     */
    fun updateComboOptionPrice(orderId: String, comboGroupId: String, comboMenuId: String,
                               optionGroupId: String, optionId: String, price: BigDecimal) {
        val order = getOrder(orderId) ?: return
        val combo = order.comboOrderDataList.find { it.groupId == comboGroupId && it.menuId == comboMenuId }!!
        val opt = combo.optionList.find { it.menuOptionGroupId == optionGroupId && it.menuOptionId == optionId }!!
        opt.menuOptionPrice = price
        opt.menuOptionTotalPrice = opt.menuOptionPrice.multiply(BigDecimal.valueOf(opt.menuOptionNum.toLong()))
        val dao = DaoFactory.getDao(ComboOrderDao::class.java)
        dao.updateOption(visStoreId, orderId, combo.groupId, combo.menuId, combo.optionList)

        // Re registration
        setComboOrderData()

        notifyObservers(OrderEvent.OrderMenuEvent.UPD_COMBO_PRICE, orderId)
    }

    /**
     * An existing key is never overwritten, even when its observer was collected. To register a
     * new observer under that key, call removeObserver first.
     */
    fun addObserver(key: String, observer: OrderObserver) {
        if (!observers.containsKey(key)) {
            observers[key] = WeakReference(observer)
        }
    }

    fun removeObserver(key: String) {
        observers.remove(key)
    }

    /**
     * Runs synchronously on the caller's thread. Observers whose reference was cleared are
     * skipped.
     */
    private fun notifyObservers(event: OrderEvent.OrderMenuEvent, orderId: String) {
        observers.values.forEach {
            it.get()?.notifyOrder(event, orderId)
        }
    }

    /**
     * MIN_QUANTITY and MAX_QUANTITY bound the plus and minus buttons. SINGLE is compared with a
     * menu option group's selectType.
     */
    companion object {
        const val MIN_QUANTITY = 1
        const val MAX_QUANTITY = 999
        const val SINGLE = 1

        /**
         * A sold-by-weight order counts as 1 whatever its orderNum. For example, quantities 2 and
         * 3 plus one weight item give 6.
         */
        fun getOrderCount(orders: List<OrderData>): Int {
            var count = 0
            orders.forEach {
                count += if (it.isSellByWeight) 1 else it.orderNum
            }
            return count
        }

        /**
         * Each part is added as returned, so the discount and second privilege values change the
         * result only by their own sign. Options contribute their stored totals. Combo items are
         * priced again from price and count. For example, a unit price of 500 at quantity 2 plus
         * options totalling 100 gives 1100 before the discount terms.
         */
        fun getOrderPrice(order: OrderData): BigDecimal {
            var result = calculateOrderAmount(order)

            // Discount price
            result += order.getTotalDiscountValue()

            // Option charge
            result += calculateOptionValue(order.orderMenuOptionDataList)

            // Combo charge
            result += calculateComboValue(order.comboOrderDataList, BigDecimal(order.orderNum))

            // Second privilege discount
            result += DiscountModel.calculateSecondPrivilegeTotalAmount(order.secondPrivilegeDiscountHist)

            return result
        }

        /**
         * Calculation of item price
         * weight: unit price * order quantity
         * not weight: unit price * order quantity
         * （n）: （n）
         */
        internal fun calculateOrderAmount(order: OrderData): BigDecimal {
            // Only the weight branch is rounded by CurrencyUtil. For example, a price of 300 at
            // weight 0.25 gives 75. A price of 120 at quantity 3 gives 360.
            return if (order.isSellByWeight) {
                // in case of weight-selling, unit price * order quantity
                CurrencyUtil.getCurrencyBigDecimal(order.price.multiply(order.sellByWeightQuantity))
            } else {
                // if not weight-selling, unit price * amount
                order.price.multiply(BigDecimal.valueOf(order.orderNum.toLong()))
            }
        }

        /**
         * Discount price calculation
         * (n) discount: price × discount rate ÷ 100 × (n)
         * price discount: price discount amount x (n)
         */
        fun calculateOrderDiscountValue(order: OrderData): BigDecimal {
            // A rate discount uses the unit price, or for a weight item the weighted amount. A
            // fixed discount is discVal × numDisc. For example, price 980 at rate 15 with numDisc
            // 2 and no decimals gives 147 × 2 = 294.
            return if (order.isDiscTypeByRate) {
                val priceBD = if (order.isSellByWeight) {
                    // in case of weight-selling, unit price * order quantity
                    CurrencyUtil.getCurrencyBigDecimal(order.price.multiply(order.sellByWeightQuantity))
                } else {
                    order.price
                }
                calculateOrderDiscountValue(priceBD, order.discVal, order.numDisc.toBigDecimal())
            } else {
                // The number of items, the number of discounts, the small number part is interpreted as a whole number and returned.
                order.discVal.multiply(BigDecimal.valueOf(order.numDisc.toLong()))
            }
        }

        /**
         * Discount calculation formula
         * Discount calculation by multiplying the price by the discount rate and dividing by 100
         * The fraction part can have a planned number of decimal places, and the rest is truncated.
         */
        private fun calculateOrderDiscountValue(price: BigDecimal, discountRate: BigDecimal, numDisc: BigDecimal): BigDecimal {
            // Truncation happens per unit, before multiplying by numDisc. For example, 985 × 15 /
            // 100 = 147.75, which becomes 147 with zero decimals, and then 294 for two units.
            return (price * discountRate).divide(DiscountModel.PERCENT_100, CurrencyUtil.getDigitsOfAfterDecimalPoint(), RoundingMode.DOWN) * numDisc

        }

        /**
         * Calculation of option price
         * Number of options x number of items ordered
         */
        private fun calculateOptionValue(optionList: List<OrderMenuOptionData>): BigDecimal {
            // Relies on each menuOptionTotalPrice having been kept current by the mutators above.
            // An empty list gives zero.
            var result = BigDecimal.ZERO
            optionList.forEach {
                result += it.menuOptionTotalPrice
            }
            return result
        }

        /**
         * Calculation of combo price
         * Combo item price x number of ordered items
         * + Combo option price x number of combo options
         */
        private fun calculateComboValue(comboList: List<ComboOrderData>, quantity: BigDecimal): BigDecimal {
            // Option counts already include the order quantity, so they are not multiplied by
            // quantity again. For example, an item at 100 with quantity 2 gives 200, and an option
            // at 30 with count 2 adds 60, for 260.
            var result = BigDecimal.ZERO
            comboList.forEach {
                // Combo item price x number of ordered items
                result += it.price * quantity
                // Combo option price x number of combo options
                it.optionList.forEach { option ->
                    result += option.menuOptionPrice * BigDecimal.valueOf(option.menuOptionNum.toLong())
                }
            }
            return result
        }

        /**
         * Generate and return OrderMenuOptionData
         */
        fun createOrderMenuOptionData(
            visStoreId: String,
            menuId: String,
            option: MenuOptionData,
            group: MenuOptionGroupData,
            quantity: Int = MIN_QUANTITY,
            isGroup: Boolean = false,
            @OrderData.RefundReason refundId: String? = null
        ): OrderMenuOptionData {
            // The display numbers are stored as strings that sortOptionList parses later. orderId
            // is left unset. updateOption(orderId, list) stamps it.
            return OrderMenuOptionData().apply {
                this.visStoreId = visStoreId
                this.menuId = menuId
                this.menuOptionGroupId = group.menuOptionGroupId
                this.menuOptionGroupName = group.menuOptionGroupName
                this.menuOptionId = option.menuOptionId
                this.menuOptionName = option.menuOptionName
                this.menuOptionPrice = option.menuOptionPrice
                this.menuOptionNum = quantity
                this.menuOptionGroupDispNo = group.dispNo.toString()
                this.menuOptionDispNo = option.dispNo.toString()
                this.menuOptionTotalPrice = option.menuOptionPrice * BigDecimal.valueOf(quantity.toLong())
                this.isGroup = isGroup
                this.refundId = refundId
            }
        }

        /**
         * Generate ComboOrderData
         */
        fun createComboOrderData(visStoreId: String, order: OrderData, groupDispNo: Int, combo: ComboItemData, menu: MenuData): ComboOrderData {
            // The name and price come from the combo item, while the receipt name and cost come
            // from the menu. The default options are chosen for the given order.
            return ComboOrderData(
                visStoreId = visStoreId,
                orderId = order.orderId,
                groupId = combo.groupId,
                menuId = combo.menuId,
                name = combo.name,
                nameForReceipt = menu.menuNameForReceipt,
                price = combo.price,
                cost = menu.cost,
                groupDispNo = groupDispNo,
                dispNo = combo.dispNo,
                hasOption = combo.hasOption
            ).apply {
                // default option
                optionList = OptionListDataModel(this.menuId).getDefaultSelectOptionList(order)
            }
        }
    }

    /**
     * Sums the item costs only: no quantity factor, no options. An empty list gives zero.
     */
    private fun calculateComboCost(comboList: List<ComboOrderData>): BigDecimal {
        var cost = BigDecimal.ZERO
        comboList.forEach {
            cost += it.cost
        }
        return cost
    }

    fun addSecondPrivilegeDiscount(orderId: String, discount: SecondPrivilegeDiscountData) {
        val order = getOrder(orderId) ?: return
        SecondPrivilegeDiscountModel.addSecondPrivilegeDiscount(order, discount)

        // Notifies after the second privilege model has handled the order.
        notifyObservers(OrderEvent.OrderMenuEvent.UPD_SECOND_PRIVILEGE_DISCOUNT, orderId)
    }

    fun updateSecondPrivilegeDiscount(orderId: String, discountNum: Int) {
        val order = getOrder(orderId) ?: return
        SecondPrivilegeDiscountModel.updateSecondPrivilegeDiscountNum(order, discountNum)

        notifyObservers(OrderEvent.OrderMenuEvent.UPD_SECOND_PRIVILEGE_DISCOUNT, orderId)
    }

    private fun updateSecondPrivilegeDiscountAmount(order: OrderData) {
        // Does nothing when the order has no second privilege history. Otherwise it recomputes the
        // amount from the current order, using the stored value and type, and writes the history.
        val hist = order.secondPrivilegeDiscountHist ?: return

        hist.amount = DiscountModel.calculateSecondPrivilegeAmount(order, hist.value, hist.type)
        // update db
        updateSecondPrivilegeDiscountHist(hist)
    }

    private fun updateSecondPrivilegeDiscount(order: OrderData, orderNum: Int) {
        val hist = order.secondPrivilegeDiscountHist ?: return
        // Only lowers the number. For example, a number of 3 becomes 2 when the quantity drops to
        // 2, but stays 3 when the quantity rises to 5.
        if (hist.number <= orderNum) return

        // update number
        hist.number = orderNum
        // update db
        updateSecondPrivilegeDiscountHist(hist)
    }

    fun deleteSecondPrivilegeDiscount(orderId: String) {
        val order = getOrder(orderId) ?: return
        // Clears the in-memory history before deleting the row for this store and order.
        order.secondPrivilegeDiscountHist = null
        deleteSecondPrivilegeDiscountHist(orderId)

        notifyObservers(OrderEvent.OrderMenuEvent.DEL_SECOND_PRIVILEGE_DISCOUNT, orderId)
    }

    /**
     * Any RegiDatabaseException from the DAO passes to the caller, as declared.
     */
    @Throws(RegiDatabaseException::class)
    private fun saveSecondPrivilegeDiscountHist(hist: SecondPrivilegeDiscountHist) {
        DaoFactory.getDao(SecondPrivilegeDiscountHistDao::class.java).add(hist)
    }

    private fun updateSecondPrivilegeDiscountHist(hist: SecondPrivilegeDiscountHist) {
        DaoFactory.getDao(SecondPrivilegeDiscountHistDao::class.java).update(hist)
    }

    private fun deleteSecondPrivilegeDiscountHist(orderId: String) {
        DaoFactory.getDao(SecondPrivilegeDiscountHistDao::class.java).delete(visStoreId, orderId)
    }

    /**
     * Adds rows for the whole given list. orderId is used only for the notification, and no
     * in-memory order is changed.
     */
    fun addSecondPrivilegeDiscountHistNotExists(orderId: String, orderList: List<OrderData>) {
        DaoFactory.getDao(SecondPrivilegeDiscountHistDao::class.java).add(orderList)

        notifyObservers(OrderEvent.OrderMenuEvent.UPD_SECOND_PRIVILEGE_DISCOUNT, orderId)
    }

    /**
     * Copies history references from the given orders onto the orders in orderList with the same
     * id. Orders with no match keep their current history. Nothing is written to the database and
     * no observer is notified.
     */
    fun updateSecondPrivilegeDiscountHist(orders: List<OrderData>) {
        // exist second privilege discount data
        val secondPrivilegeDiscountHistList = orders.filter { it.secondPrivilegeDiscountHist != null }.toMutableList()

        for (order in orderList.reversed()) {
            secondPrivilegeDiscountHistList.forEach {
                if (it.orderId == order.orderId) {
                    order.secondPrivilegeDiscountHist = it.secondPrivilegeDiscountHist
                }
            }
        }
    }

    /**
     * Creates and stores the history but does not attach it to the order or notify observers. The
     * orderId overload does the notifying.
     */
    @Throws(RegiDatabaseException::class)
    fun addSecondPrivilegeDiscount(order: OrderData, discount: SecondPrivilegeDiscountData): SecondPrivilegeDiscountHist {
        // create second privilege discount hist
        val hist = DiscountModel.createSecondPrivilegeDiscountHist(order, discount)
        // Save list
        saveSecondPrivilegeDiscountHist(hist)
        return hist
    }

    fun updateSecondPrivilegeDiscountNumber(order: OrderData, discountNum: Int): SecondPrivilegeDiscountHist {
        // Throws when the order has no history. For example, 0 becomes 1, and 5 with orderNum 3
        // becomes 3. An orderNum of 0 would clamp a request of 1 down to 0.
        val secondPrivilegeHist = order.secondPrivilegeDiscountHist!!
        // Clamp the number between 1 and the order quantity
        secondPrivilegeHist.number = when {
            discountNum <= 0                -> 1
            discountNum > order.orderNum -> order.orderNum
            else                              -> discountNum
        }
        // update db
        updateSecondPrivilegeDiscountHist(secondPrivilegeHist)
        return secondPrivilegeHist
    }

    fun deleteSecondPrivilegeDiscount(order: OrderData) {
        // Delete list
        val secondPrivilegeDiscountHistDao = DaoFactory.getDao(SecondPrivilegeDiscountHistDao::class.java)
        // Uses the order's own visStoreId. The in-memory history stays on the order and no
        // observer is notified.
        secondPrivilegeDiscountHistDao.delete(order.visStoreId, order.orderId)
    }
}
