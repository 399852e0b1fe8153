/*
 * Builds label print data, one PrintData per physical item, alongside the list of printers set for
 * label printing. The mode depends on whether visStoreData is passed: with it, each given order
 * becomes one numbered reprint label; without it, the store record is loaded by receiptId and each
 * order is expanded by quantity, with set menus split into one label per component. Every label
 * gets the receipt, serial, store name and label settings through setLabelValues, and the results
 * can be read from labelPrinterList and labelOrders once construction ends.
 */
package com.lorbevex.pos.printer

import com.lorbevex.oes.db.task.HandyTask
import com.lorbevex.pos.dao.VisStoreDao
import com.lorbevex.pos.db.DaoFactory
import com.lorbevex.pos.io.data.PrintData
import com.lorbevex.pos.io.data.VisStoreData
import com.lorbevex.pos.io.dto.LabelPrintingSettingsData
import com.lorbevex.pos.io.dto.OrderData
import com.lorbevex.pos.model.PrinterSetting
import com.lorbevex.pos.model.PrinterSettingModel
import com.lorbevex.pos.util.CurrencyUtil
import com.lorbevex.pos.util.PaymentUtil

import java.math.BigDecimal
import java.math.RoundingMode
import java.util.ArrayList

/**
 * visStoreData is a var because init loads it from the database when it is not supplied.
 */
class PrintLabel(
    private val orders: List<OrderData>,
    private val receiptId: String,
    private val serialId: String,
    private val storeName: String,
    private val labelPrintingSettingsData: LabelPrintingSettingsData,
    private var visStoreData: VisStoreData?
) {

    /**
     * Used for a first print; passing null makes init take the load-and-expand path.
     */
    constructor(
        orders: List<OrderData>,
        receiptId: String,
        serialId: String,
        storeName: String,
        labelPrintingSettingsData: LabelPrintingSettingsData
    ) : this(orders, receiptId, serialId, storeName, labelPrintingSettingsData, null)

    val labelPrinterList: MutableList<PrinterSetting> = ArrayList()
    val labelOrders: MutableList<PrintData> = ArrayList()

    init {
        val printerSettingList = PrinterSettingModel.getPrinterSettingList()
        createLabelPrinterList(printerSettingList)
        // Reprint path: the orders are assumed to be one per label already, so there is no
        // expansion by quantity.
        if (visStoreData != null) {
            createReprintLabel()
        } else {
            // Must be loaded before createLabelOrders, because setLabelValues copies visStoreData
            // into every label.
            visStoreData = DaoFactory.getDao(VisStoreDao::class.java)
                .getVisStoreByVisStoreId(receiptId)
            createLabelOrders()
        }
    }

    private fun createLabelPrinterList(printerSettingList: List<PrinterSetting>) {
        for (printerSetting in printerSettingList) {
            if (printerSetting.isLabelPrint()) {
                labelPrinterList.add(printerSetting)
            }
        }
    }

    private fun createLabelOrders() {
        for (order in orders) {
            val comboOrderData = order.getComboOrderDataList()
            // A non-empty combo list marks a set menu.
            if (comboOrderData.isNotEmpty()) {
                createSetMenuLabelOrders(order)
            } else {
                createNormalLabelOrders(order)
            }
        }
    }

    private fun createSetMenuLabelOrders(orderData: OrderData) {
        // Computed once from the parent order, so every component label gets the same price.
        val splitPrice = PaymentUtil.getPriceWithinCombo(orderData)
        val comboOrderDatas =
            orderData.getComboOrderDataList()
        for (comboOrderData in comboOrderDatas) {
            val labelOrderData = OrderData()
            labelOrderData.menuName = comboOrderData.name
            labelOrderData.menuNameForReceipt = comboOrderData.nameForReceipt
            labelOrderData.orderMenuOptionDataList = comboOrderData.optionList
            labelOrderData.orderNum = orderData.getOrderNum()
            labelOrderData.categoryId = orderData.getCategoryId()
            labelOrderData.ordersEntryDate = orderData.getOrdersEntryDate()
            labelOrderData.price = splitPrice
            labelOrderData.menuId = comboOrderData.menuId
            val labelData =
                setLabelValues(labelOrderData)
            // Each component label is repeated by the parent's quantity; for example, a two-item
            // set ordered 3 times gives 6 entries.
            val quantity = orderData.getOrderNum()
            for (j in 0 until quantity) {
                // The same PrintData instance is added repeatedly, so changing one entry changes
                // all its copies.
                labelOrders.add(labelData)
            }
        }
    }

    private fun createNormalLabelOrders(orderData: OrderData) {
        val labelOrderData = OrderData()
        labelOrderData.menuId = orderData.getMenuId()
        labelOrderData.menuName = orderData.getMenuName()
        labelOrderData.menuNameForReceipt = orderData.getMenuNameForReceipt()
        labelOrderData.orderMenuOptionDataList = orderData.getOrderMenuOptionDataList()
        labelOrderData.orderNum = orderData.getOrderNum()
        labelOrderData.categoryId = orderData.getCategoryId()
        labelOrderData.ordersEntryDate = orderData.getOrdersEntryDate()
        // Weighed items: the unit price including options times the weight, floored to the
        // currency's decimals; for example, 300 × 0.355 = 106.5 becomes 106 with zero decimals.
        val price: BigDecimal = if (orderData.isSellByWeight) {
            (PaymentUtil.getPriceWithinOption(orderData)
                .multiply(orderData.sellByWeightQuantity))
                .setScale(CurrencyUtil.getDigitsOfAfterDecimalPoint(), RoundingMode.FLOOR)
        } else {
            PaymentUtil.getPriceWithinOption(orderData)
        }
        labelOrderData.price = price
        val labelData =
            setLabelValues(labelOrderData)
        // A quantity of 0 adds no labels.
        for (j in 0 until orderData.getOrderNum()) {
            labelOrders.add(labelData)
        }
    }

    /**
     * itemNo is 1-based and totalItems is the order count, so 3 orders give 1/3, 2/3 and 3/3; each
     * label here is a separate object.
     */
    private fun createReprintLabel() {
        val orderCount = orders.size
        orders.forEachIndexed { i, orderData ->
            val labelData = setLabelValues(orderData)
            labelData.itemNo = i + 1
            labelData.totalItems = orderCount
            labelOrders.add(labelData)
        }
    }

    private fun setLabelValues(order: OrderData): PrintData {
        val handyData =
            HandyTask.handyDataOfRegiSelf
        // -1 と 0 はダミー値
        val printData = PrintData(
            PrintData.DEFAULT_ROW_ID,
            handyData.handyId,
            handyData.handyName,
            receiptId,
            PrintData.PRINT_DATA_TYPE_LABEL,
            PrintData.NOT_SET_PRINTER_ID,
            0
        )
        printData.serialId = serialId
        // The receipt name is used, not menuName.
        printData.menuName = order.menuNameForReceipt
        printData.orderMenuOptionDataList = order.orderMenuOptionDataList
        // Wraps only this order, so each label describes one item.
        printData.orders = listOf(order)
        printData.visStoreData = visStoreData
        printData.storeName = storeName
        printData.labelPrintingSettingsData = labelPrintingSettingsData
        // The per-label price set by the create methods, or whatever price a reprint order already
        // carries.
        printData.price = order.price

        return printData
    }
}
