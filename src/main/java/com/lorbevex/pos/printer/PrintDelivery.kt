/*
 * Prepares delivery-order print jobs (tickets, order slips and per-item labels), sends them to
 * configured printers and reports each job's outcome. The first constructor builds print text up
 * front. Ticket and order text go into two LongSparseArrays keyed by printer id, and label data is
 * keyed by item index; cancel layouts are used when the order carries a cancel record. A second
 * constructor rebuilds one stored label for reprinting. The execute methods pick printers and hand
 * the prepared text to PrintTaskOperatingModel with a listener that records FINISHED or FAILED
 * locally, posts it to the server and falls back to the WebSocket if that post fails, while label
 * outcomes go through postLabelError instead.
 */
package com.lorbevex.pos.printer

import android.content.Context
import android.os.Bundle
import androidx.collection.LongSparseArray
import androidx.collection.SparseArrayCompat
import com.lorbevex.oes.db.task.HandyTask
import com.lorbevex.pos.R
import com.lorbevex.pos.dao.DeliveryReceiptDao
import com.lorbevex.pos.dao.LabelPrintingSettingsDao
import com.lorbevex.pos.db.DaoFactory
import com.lorbevex.pos.db.dao.PrinterSettingDao
import com.lorbevex.pos.db.dao.StoreBaseInfoDao
import com.lorbevex.pos.io.data.LabelPrintData
import com.lorbevex.pos.io.data.PrintData
import com.lorbevex.pos.io.dto.OrderMenuOptionData
import com.lorbevex.pos.io.dto.delivery.DeliveryMenuDto
import com.lorbevex.pos.io.dto.delivery.DeliveryPrintOrderDto
import com.lorbevex.pos.io.dto.delivery.DeliveryPrintStatusDto
import com.lorbevex.pos.io.dto.delivery.PrintJson
import com.lorbevex.pos.io.retrofit.RetrofitManager
import com.lorbevex.pos.model.DeliveryPrintResults
import com.lorbevex.pos.model.DeliveryPrinterType
import com.lorbevex.pos.model.DeliveryReceiptPrintCheckModel
import com.lorbevex.pos.model.PrinterSetting
import com.lorbevex.pos.model.PrinterSettingModel
import com.lorbevex.pos.util.AnalyticsLog
import com.lorbevex.pos.util.Debug
import com.lorbevex.pos.util.Monitoring
import com.lorbevex.pos.util.TimeUtil
import com.lorbevex.pos.websocket.WebSocketClient
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal
import kotlin.math.min

/**
 * Each instance serves either one order or one label reprint. The constructors fill the data
 * arrays that the execute methods later read, and each listener created here captures this
 * instance to reach deliveryData, labelReprint and the label arrays when results come back.
 */
class PrintDelivery {
    private val context: Context
    /**
     * Read once in each constructor and never reassigned in this class.
     */
    private var printerSettingList: List<PrinterSetting>
    /**
     * True only when the order names neither a printer nor a receipt type; each printer is then
     * served according to its own delivery flags.
     */
    private var isPrintAll: Boolean = false
    /**
     * True when the printer id is the empty string. Ticket printing then falls back to the first
     * ticket-enabled printer, and status reports carry an empty printer id instead of the
     * setting's id.
     */
    private var isReprintWithPrinterIdEmpty: Boolean = false
    /**
     * Left uninitialized by the label-reprint constructor; the label listener branch taken on that
     * path reads labelReprint instead.
     */
    lateinit var deliveryData: DeliveryPrintOrderDto
    lateinit var labelReprint: PrintJson
    /**
     * Switches the label listener to report through sendLabelReprintData rather than logging
     * success or calling sendLabelErrorData.
     */
    var isLabelReprint: Boolean = false
    /**
     * Ticket text keyed by printer id, one entry per printer whose ticket data was generated.
     */
    val deliveryReceiptDataArray = LongSparseArray<String>(1)
    /**
     * Order-slip text keyed by printer id, filled the same way as the ticket array.
     */
    val orderReceiptDataArray = LongSparseArray<String>()
    /**
     * Label source data keyed by zero-based label index: one entry per unit ordered, or a single
     * entry at key 0 for a reprint. sendLabelErrorData reads it using the print result's printNo
     * as the key.
     */
    var labelReceiptDataArray = SparseArrayCompat<LabelPrintData>()
    /**
     * Rendered label text keyed by the same indices as labelReceiptDataArray, for the printer it
     * was last built for. Appending to an existing key replaces its value, so rebuilding for
     * another printer overwrites entries in place.
     */
    private val receiptDeliveryLabelDataArray = LongSparseArray<String>()

    constructor(context: Context, deliveryData: DeliveryPrintOrderDto) {
        this.context = context
        this.deliveryData = deliveryData
        printerSettingList = PrinterSettingModel.getPrinterSettingList()
        // Print-all requires both printerId and receiptType to be null. An empty printer id is a
        // separate case, handled by isReprintWithPrinterIdEmpty.
        isPrintAll = deliveryData.printerId == null && deliveryData.receiptType == null
        isReprintWithPrinterIdEmpty = deliveryData.printerId == ""
        // The flags above must be set first, because both builders branch on them. A cancel record
        // selects the cancel layouts, and no label data is built on that path.
        if (deliveryData.orderDetail.cancel == null) {
            createDeliveryDataArray(deliveryData)
        } else {
            createCancelDeliveryDataArray(deliveryData)
        }
    }

    /**
     * Builds a single label for reprinting from a stored PrintJson; nothing is printed until
     * printLabelReprintExecute is called.
     */
    constructor(context: Context, labelReprint: PrintJson) {
        this.context = context
        printerSettingList = PrinterSettingModel.getPrinterSettingList()
        isPrintAll = false
        isLabelReprint = true
        isReprintWithPrinterIdEmpty = labelReprint.printerId == ""
        this.labelReprint = labelReprint
        val printerSetting = DaoFactory.getDao(PrinterSettingDao::class.java).getPrinterSetting(labelReprint.printerId!!.toLong())
        // Must run before createDeliveryLabelDataArray, which reads itemNo and totalItems from the
        // entry at key 0 when isReprint is true.
        setLabelReprintData(labelReprint)
        createDeliveryLabelDataArray(labelReceiptDataArray, printerSetting, true)
    }

    /**
     * Looks the printer up again by the stored id and sends the one prepared label through a
     * listener that reports the outcome with sendLabelReprintData.
     */
    fun printLabelReprintExecute() {
        val printerSetting = DaoFactory.getDao(PrinterSettingDao::class.java).getPrinterSetting(labelReprint.printerId!!.toLong())
        printDeliveryLabelExecute(printerSetting)
    }

    /**
     * Sends the data prepared in the constructor. In print-all mode each printer gets a ticket,
     * order slip and labels as its flags allow. Otherwise only the receipt type named by the order
     * is printed, to the named printer or, for a ticket with an empty id, to the first
     * ticket-enabled printer.
     */
    fun printDeliveryExecute() {
        if (isPrintAll) {
            for (printerSetting in printerSettingList) {
                if (printerSetting.isPrintDeliveryTicket) {
                    printDeliveryTicketExecute(printerSetting)
                }
                if (printerSetting.isPrintDeliveryOrder) {
                    printDeliveryOrderExecute(printerSetting)
                }
                if (printerSetting.isLabelDeliveryPrint) {
                    // Label jobs are keyed by index only, so they are rebuilt for each printer
                    // just before sending.
                    if (deliveryData.orderDetail.cancel == null) {
                        // For cancelled orders no label data exists, so the send below runs zero
                        // times.
                        setLabelPrintData(deliveryData, printerSetting)
                        createDeliveryLabelDataArray(labelReceiptDataArray, printerSetting)
                    }
                    printDeliveryLabelExecute(printerSetting)
                }
            }
        } else if (deliveryData.receiptType == DeliveryPrinterType.ReceiptType.DELIVERY_TICKET) {
            val printerSetting = if (isReprintWithPrinterIdEmpty) {
                getDeliveryTicketPrinter()
            } else {
                DaoFactory.getDao(PrinterSettingDao::class.java).getPrinterSetting(deliveryData.printerId!!.toLong())
            }
            // When no printer is found, nothing is printed and no status is reported.
            printerSetting?.let {
                printDeliveryTicketExecute(it)
            }
        } else if (deliveryData.receiptType == DeliveryPrinterType.ReceiptType.DELIVERY_ORDER) {
            // Order slips always use the order's own printer id; there is no fallback printer
            // here.
            val printerSetting = DaoFactory.getDao(PrinterSettingDao::class.java).getPrinterSetting(deliveryData.printerId!!.toLong())
            printDeliveryOrderExecute(printerSetting)
        }
    }

    /**
     * Unlike printDeliveryExecute, this generates ticket text fresh for every ticket-enabled
     * printer. It ignores receiptType, printerId and deliveryTicketNum, sending one copy per
     * printer, and reports through the caller's listener.
     */
    fun printDeliveryTicket(listener: PrinterAsyncTask.PrinterAsyncTaskListener) {
        for (printerSetting in printerSettingList) {
            if (printerSetting.isPrintDeliveryTicket) {
                val printData = PrinterDataManager.generateDeliveryPrintData(context, printerSetting, deliveryData, true)
                PrintTaskOperatingModel.sendPrintTask(listener, context, printerSetting, printData)
            }
        }
    }

    /**
     * Same as printDeliveryTicket but with the order-slip layout (isTicket false), sent to every
     * order-enabled printer.
     */
    fun printOrderDeliveryTicket(listener: PrinterAsyncTask.PrinterAsyncTaskListener){
        for (printerSetting in printerSettingList){
            if (printerSetting.isPrintDeliveryOrder){
                val printData = PrinterDataManager.generateDeliveryPrintData(context,printerSetting,deliveryData,false)
                PrintTaskOperatingModel.sendPrintTask(listener,context,printerSetting,printData)
            }
        }
    }

    /**
     * Rebuilds both label arrays for each label-enabled printer right before sending, so each
     * printer receives labels rendered with its own settings; all results go to the caller's
     * listener.
     */
    fun printOrderDeliveryLabelTicket(listener: PrinterAsyncTask.PrinterAsyncTaskListener){
        for (printerSetting in printerSettingList) {
            if (printerSetting.isLabelDeliveryPrint) {
                setLabelPrintData(deliveryData, printerSetting)
                createDeliveryLabelDataArray(labelReceiptDataArray, printerSetting)
                printDeliveryLabelExecute(printerSetting,listener)
            }
        }
    }

    /**
     * Returns the first ticket-enabled printer in list order, or null when none is enabled.
     */
    private fun getDeliveryTicketPrinter(): PrinterSetting? {
        for (printerSetting in printerSettingList) {
            if (printerSetting.isPrintDeliveryTicket) {
               return printerSetting 
            }
        }
        return null
    }

    /**
     * Sends the same cached ticket text deliveryTicketNum times, each with its own listener, so
     * each copy is reported separately. A count of zero or less sends nothing.
     */
    private fun printDeliveryTicketExecute(printerSetting: PrinterSetting) {
        val deliveryTicketNum = printerSetting.deliveryTicketNum
        for (i in 0 until deliveryTicketNum) {
            printDeliveryExecute(printerSetting, deliveryReceiptDataArray, DeliveryPrinterType.ReceiptType.DELIVERY_TICKET)
        }
    }

    private fun printDeliveryOrderExecute(printerSetting: PrinterSetting) {
        printDeliveryExecute(printerSetting, orderReceiptDataArray, DeliveryPrinterType.ReceiptType.DELIVERY_ORDER)
    }

    /**
     * One listener is shared by every label sent to this printer.
     */
    private fun printDeliveryLabelExecute(printerSetting: PrinterSetting) {
        val printerId = if (isReprintWithPrinterIdEmpty) "" else printerSetting.id.toString()
        val printerName = printerSetting.name
        val listener = createPrinterAsyncTaskListener(printerId, printerName, DeliveryPrinterType.ReceiptType.DELIVERY_LABEL)
        printDeliveryLabelExecute(printerSetting, listener)
    }

    /**
     * Walks indices from 0 up to the source label count and sends the rendered label at each
     * index, passing the index along with the task.
     */
    private fun printDeliveryLabelExecute(printerSetting: PrinterSetting, listener: PrinterAsyncTask.PrinterAsyncTaskListener) {
        for (i in 0 until labelReceiptDataArray.size()) {
            val labelData = receiptDeliveryLabelDataArray[i.toLong()]
            PrintTaskOperatingModel.sendPrintTask(listener, context, printerSetting, labelData, i)
        }
    }
    

    /**
     * Picks this printer's entry from the given array by printer id; the reported printer id is
     * empty when isReprintWithPrinterIdEmpty is set.
     */
    private fun printDeliveryExecute(printerSetting: PrinterSetting, array: LongSparseArray<String>, type: DeliveryPrinterType.ReceiptType) {
        val printerId = if (isReprintWithPrinterIdEmpty) "" else printerSetting.id.toString()
        val printerName = printerSetting.name
        val listener = createPrinterAsyncTaskListener(printerId, printerName, type)
        // If no data was stored for this printer id, the lookup yields null and that null is
        // passed on.
        PrintTaskOperatingModel.sendPrintTask(listener, context, printerSetting, array[printerSetting.id])
    }

    //view print data
    private fun createDeliveryDataArray(deliveryData: DeliveryPrintOrderDto) {
        // Mirrors the printer selection in printDeliveryExecute, so that each printer printed
        // later has an entry keyed by its id.
        if (isPrintAll) {
            for (printerSetting in printerSettingList) {
                if (printerSetting.isPrintDeliveryTicket) {
                    createDeliveryTicketDataArray(deliveryData, printerSetting)
                }
                if (printerSetting.isPrintDeliveryOrder) {
                    createDeliveryOrderDataArray(deliveryData, printerSetting)
                }
                // printDeliveryExecute rebuilds these label entries per printer before sending.
                if (printerSetting.isLabelDeliveryPrint){
                    setLabelPrintData(deliveryData, printerSetting)
                    createDeliveryLabelDataArray(labelReceiptDataArray, printerSetting)
                }
            }
        } else if (!isPrintAll && deliveryData.receiptType == DeliveryPrinterType.ReceiptType.DELIVERY_TICKET) {
            val printerSetting = if (isReprintWithPrinterIdEmpty) {
                getDeliveryTicketPrinter()
            } else {
                DaoFactory.getDao(PrinterSettingDao::class.java).getPrinterSetting(deliveryData.printerId!!.toLong())
            }
            printerSetting?.let {
                createDeliveryTicketDataArray(deliveryData, it)
            }
        } else if (!isPrintAll && deliveryData.receiptType == DeliveryPrinterType.ReceiptType.DELIVERY_ORDER) {
            val printerSetting = DaoFactory.getDao(PrinterSettingDao::class.java).getPrinterSetting(deliveryData.printerId!!.toLong())
            createDeliveryOrderDataArray(deliveryData, printerSetting)
        }
    }

    /**
     * Renders the ticket layout and stores it under the printer's id. On null data nothing is
     * stored and only a log line records it.
     */
    private fun createDeliveryTicketDataArray(deliveryData: DeliveryPrintOrderDto, printerSetting: PrinterSetting) {
        val isTicket = true
        val printData = PrinterDataManager.generateDeliveryPrintData(context, printerSetting, deliveryData, isTicket)
        if (printData != null) {
            deliveryReceiptDataArray.append(printerSetting.id, printData)
        } else {
            AnalyticsLog.i("deliveryTicketData for print data is null")
        }
    }

    /**
     * Order-slip counterpart of createDeliveryTicketDataArray, storing into orderReceiptDataArray.
     */
    private fun createDeliveryOrderDataArray(deliveryData: DeliveryPrintOrderDto, printerSetting: PrinterSetting) {
        val isTicket = false
        val printData = PrinterDataManager.generateDeliveryPrintData(context, printerSetting, deliveryData, isTicket)
        if (printData != null) {
            orderReceiptDataArray.append(printerSetting.id, printData)
        } else {
            AnalyticsLog.i("deliveryOrderData for print data is null")
        }
    }

    /**
     * Expands the menu list into one label per unit. itemNo counts across all menus and gives each
     * label the key itemNo - 1, so keys run contiguously from 0. Example: quantities 2 and 1 yield
     * keys 0, 1, 2 with itemNo 1, 2, 3 and totalItems 3. Only printerName comes from the printer
     * setting.
     */
    private fun setLabelPrintData(deliveryData: DeliveryPrintOrderDto, printerSetting: PrinterSetting) {
        val totalItem = getTotalItem(deliveryData.orderDetail.menuList)
        var itemNo = 0
        for (menu in deliveryData.orderDetail.menuList) {
            // Any platform value other than the three listed falls back to the eleme name string.
            val deliveryPlatformName = when (deliveryData.platform) {
                "MEITUAN" -> { context.getString(R.string.delivery_platform_meituan) }
                "JD" -> { context.getString(R.string.delivery_platform_jd) }
                "ZHICHI" -> { context.getString(R.string.delivery_platform_zhichi) }
                else -> { context.getString(R.string.delivery_platform_eleme) }
            }
            val serialId = context.getString(R.string.platform_and_serial, deliveryPlatformName, deliveryData.orderDetail.payment.serialNumber)
            val menuOptionDataList = arrayListOf<OrderMenuOptionData>()
            // Each attribute becomes one option line made of the key, a full-width colon and the
            // value; a null attribute map gives an empty list. One list instance is shared by all
            // labels of this menu.
            menu.attributes?.let {
                for (attribute in it) {
                    val data = OrderMenuOptionData()
                    data.menuOptionName = attribute.key + "：" + attribute.value
                    menuOptionDataList.add(data)
                }
            }
            val regiId = deliveryData.orderDetail.payment.orderId
            val menuName = menu.name
            val price = menu.price.toString()
            val printerName = printerSetting.name
            // one label per unit, each with its own item number
            for (i in 0 until menu.quantity) {
                itemNo++
                val label = LabelPrintData(regiId, serialId, menuName, null, price, printerName, menuOptionDataList)
                label.totalItems = totalItem
                // itemNo is capped at 99 while the key keeps growing, so the 120th unit has key
                // 119 but itemNo 99.
                label.itemNo = min(itemNo, 99)
                labelReceiptDataArray.append((itemNo - 1), label)
            }
        }
    }

    private fun setLabelReprintData(data: PrintJson) {
        // Reads serialId, menu name, price, printer name, options, itemNo and totalItems from the
        // stored JSON, but takes regiId from the PrintJson itself. The rebuilt label is stored at
        // key 0.
        val oldLabelData = Gson().fromJson(data.printData, LabelPrintData::class.java)
        val label = LabelPrintData(data.regiId, oldLabelData.serialId, oldLabelData.menuName, null, oldLabelData.price, oldLabelData.printerName, oldLabelData.orderMenuOptionDataList)
        label.itemNo = oldLabelData.itemNo
        label.totalItems = oldLabelData.totalItems
        labelReceiptDataArray.append(0,label)
    }

    /**
     * Renders one label string per source entry for the given printer. For new labels, totalItems
     * is the entry count capped at 99, and itemNo is the index plus one, capped at totalItems;
     * this overrides the values set by setLabelPrintData. For a reprint, both values come from
     * entry 0. The first null render stops the loop, leaving later indices unrendered.
     */
    private fun createDeliveryLabelDataArray(labelDataArray: SparseArrayCompat<LabelPrintData>, printerSetting: PrinterSetting, isReprint: Boolean = false) {
        //storeNameとformat設定が取れない場合 どうする？
        val labelPrintingSettings = DaoFactory.getDao(LabelPrintingSettingsDao::class.java).getLabelPrintingSettings()
        // The store name stays empty unless the label settings ask for it, and also when no store
        // info is stored.
        var storeName = ""
        if (labelPrintingSettings.isPrintStoreName) {
            val storeBaseInfo = DaoFactory.getDao(StoreBaseInfoDao::class.java).getStoreBaseInfo()
            storeName = storeBaseInfo?.storeNameQa ?: ""
        }
        // Supplies the handy id and name stamped on every label's PrintData.
        val handyData = HandyTask.handyDataOfRegiSelf
        // Example: 120 new labels give totalItems 99, and every label from index 98 onward gets
        // itemNo 99.
        val totalItems = if (isReprint) labelDataArray.get(0)!!.totalItems else min(labelDataArray.size(), 99)
        for (i in 0 until labelDataArray.size()) {
            // Each PrintData is built as a label-type row with the default row id and no printer
            // id. The label's receiptId is passed to the constructor and also copied into
            // visStoreId.
            val printData: PrintData = PrintData(PrintData.DEFAULT_ROW_ID, handyData.handyId, handyData.handyName, labelDataArray.get(i)!!.receiptId, PrintData.PRINT_DATA_TYPE_LABEL, PrintData.NOT_SET_PRINTER_ID, 0)
            printData.visStoreId = labelDataArray.get(i)!!.receiptId
            printData.serialId = labelDataArray.get(i)!!.serialId
            printData.menuName = labelDataArray.get(i)!!.menuName
            printData.orderMenuOptionDataList = labelDataArray.get(i)!!.orderMenuOptionDataList
            printData.storeName = storeName
            printData.labelPrintingSettingsData = labelPrintingSettings
            // Price text is read as a whole number of hundredths, so "1250" becomes 12.50; a null
            // price stays null.
            printData.price = labelDataArray.get(i)!!.price?.let {
                BigDecimal(it).scaleByPowerOfTen(-2)
            }
            printData.itemNo = if (isReprint) labelDataArray.get(0)!!.itemNo else min((i + 1), totalItems)
            printData.totalItems = totalItems
            val labelData = PrinterDataManager.generateLabelData(context, printerSetting, printData)
            if (labelData != null) {
                // Keys match the source indices, which printDeliveryLabelExecute relies on when it
                // reads by index.
                receiptDeliveryLabelDataArray.append(i.toLong(),labelData)
            } else {
                AnalyticsLog.i("deliveryOrderData for label print data is null")
                break
            }
        }
    }

    //cancel print data
    private fun createCancelDeliveryDataArray(deliveryData: DeliveryPrintOrderDto) {
        // Same printer selection as createDeliveryDataArray, but with cancel layouts and no
        // labels.
        if (isPrintAll) {
            for (printerSetting in printerSettingList) {
                if (printerSetting.isPrintDeliveryTicket) {
                    createCancelDeliveryTicketDataArray(deliveryData, printerSetting)
                }
                if (printerSetting.isPrintDeliveryOrder) {
                    createCancelDeliveryOrderDataArray(deliveryData, printerSetting)
                }
            }
        } else if (!isPrintAll && deliveryData.receiptType == DeliveryPrinterType.ReceiptType.DELIVERY_TICKET) {
            val printerSetting = if (isReprintWithPrinterIdEmpty) {
                getDeliveryTicketPrinter()
            } else {
                DaoFactory.getDao(PrinterSettingDao::class.java).getPrinterSetting(deliveryData.printerId!!.toLong())
            }
            printerSetting?.let {
                createCancelDeliveryTicketDataArray(deliveryData, it)
            }
        } else if (!isPrintAll && deliveryData.receiptType == DeliveryPrinterType.ReceiptType.DELIVERY_ORDER) {
            val printerSetting = DaoFactory.getDao(PrinterSettingDao::class.java).getPrinterSetting(deliveryData.printerId!!.toLong())
            createCancelDeliveryOrderDataArray(deliveryData, printerSetting)
        }
    }
/**
 * Sets isForGoodtimes by comparing the printer's port name with a resource string and passes it to
 * the cancel ticket generator. The result is keyed by printer id, like a normal ticket.
 */
private fun createCancelDeliveryTicketDataArray(deliveryData: DeliveryPrintOrderDto, printerSetting: PrinterSetting){
        val isForGoodtimes = printerSetting.portName == context.getString(R.string.ixdevo_108_local_printer)
        val printData = PrinterDataManager.generateCancelDeliveryTicketPrintData(context,printerSetting,deliveryData,isForGoodtimes)
        if (printData != null){
            deliveryReceiptDataArray.append(printerSetting.id,printData)
        } else{
            AnalyticsLog.i("cancelDeliveryTicketData for print data is null")
        }
    }

    /**
     * Order-slip counterpart of the cancel ticket builder, storing into orderReceiptDataArray.
     */
    private fun createCancelDeliveryOrderDataArray(deliveryData: DeliveryPrintOrderDto, printerSetting: PrinterSetting){
        val isForGoodtimes = printerSetting.portName == context.getString(R.string.ixdevo_108_local_printer)
        val printData = PrinterDataManager.generateCancelDeliveryOrderPrintData(context,printerSetting,deliveryData,isForGoodtimes)
        if (printData != null){
            orderReceiptDataArray.append(printerSetting.id,printData)
        } else{
            AnalyticsLog.i("cancelDeliveryOrderData for print data is null")
        }
    }

    /**
     * Captures printer id, printer name and receipt type so each result can be reported without
     * further lookups. Label results return early, so the closing Debug lines in both callbacks
     * run only for tickets and order slips.
     */
    private fun createPrinterAsyncTaskListener(printerId: String, printerName: String, type: DeliveryPrinterType.ReceiptType): PrinterAsyncTask.PrinterAsyncTaskListener {
        return object : PrinterAsyncTask.PrinterAsyncTaskListener {
            override fun onProgress(setting: PrinterSetting, message: String) {
                Debug.v("print task onProgress $message")
            }

            /**
             * For tickets and order slips, marks the local delivery receipt row FINISHED, keyed by
             * platform, platform id, receipt type name, printer id and cancel type. It then posts
             * the same status to the server; the result is pushed over the WebSocket only when
             * that post fails.
             */
            override fun onSuccess(setting: PrinterSetting, value: PrinterResult) {
                if (type == DeliveryPrinterType.ReceiptType.DELIVERY_LABEL) {
                    if (isLabelReprint) {
                        sendLabelReprintData(printerId,printerName, true)
                    } else {
                        // A successful new label is only logged; nothing is sent to the server.
                        AnalyticsLog.i("DELIVERY_LABEL_PRINT_PRINT_SUCCESS : ${Gson().toJson(deliveryData)}")
                    }
                    return
                } else {
                    val deliveryPrintStatusDao = DaoFactory.getDao(DeliveryReceiptDao::class.java)
                    val cancelType = DeliveryReceiptPrintCheckModel.getCancelType(deliveryData)
                    deliveryPrintStatusDao.updatePrintStatus(deliveryData.platform, deliveryData.platformId, type.name, printerId, cancelType, DeliveryPrinterType.PrintStatus.FINISHED)
                    val deliveryPrintStatusDto = DeliveryPrintStatusDto(deliveryData.platform, deliveryData.storeId, deliveryData.platformId, deliveryData.regiId, printerId, printerName, type, DeliveryPrinterType.PrintStatus.FINISHED, null)
                    // The request runs on the io scheduler with callbacks on the main thread. The
                    // subscription is not kept, so it cannot be cancelled from here.
                    RetrofitManager.requestUpdatePrintStatus(deliveryPrintStatusDto)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ AnalyticsLog.i("SEND_DELIVERY_PRINT_PRINT_SUCCESS COMPLETE: ${Gson().toJson(deliveryPrintStatusDto)}") }, {
                                sendPrintResultsViaWs(DeliveryPrintResults(printerId, printerName, type, DeliveryPrinterType.PrintStatus.FINISHED, value, deliveryData))
                                AnalyticsLog.i(it, "SEND_DELIVERY_PRINT_PRINT_SUCCESS ERROR: ${Gson().toJson(deliveryPrintStatusDto)}")
                            })
                }
                Debug.v("print_status: FINISHED $printerId, $printerName, $type, ${value.printNo}")
            }

            /**
             * Mirrors onSuccess with FAILED status, and the printer's error number goes into the
             * status DTO. A failed new label is reported on its own through sendLabelErrorData.
             */
            override fun onFailed(setting: PrinterSetting, value: PrinterResult) {
                if (type == DeliveryPrinterType.ReceiptType.DELIVERY_LABEL) {
                    if (isLabelReprint) {
                        sendLabelReprintData(printerId,printerName, false)
                    } else {
                        sendLabelErrorData(value,printerId,printerName)
                    }
                    return
                } else {
                    val deliveryPrintStatusDao = DaoFactory.getDao(DeliveryReceiptDao::class.java)
                    val cancelType = DeliveryReceiptPrintCheckModel.getCancelType(deliveryData)
                    deliveryPrintStatusDao.updatePrintStatus(deliveryData.platform, deliveryData.platformId, type.name, printerId, cancelType, DeliveryPrinterType.PrintStatus.FAILED)
                    val deliveryPrintStatusDto = DeliveryPrintStatusDto(deliveryData.platform, deliveryData.storeId, deliveryData.platformId, deliveryData.regiId, printerId, printerName, type, DeliveryPrinterType.PrintStatus.FAILED, value.errorNo.toString())
                    RetrofitManager.requestUpdatePrintStatus(deliveryPrintStatusDto)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ AnalyticsLog.i("SEND_DELIVERY_PRINT_PRINT_FAIL COMPLETE: ${Gson().toJson(deliveryPrintStatusDto)}") }, {
                                sendPrintResultsViaWs(DeliveryPrintResults(printerId, printerName, type, DeliveryPrinterType.PrintStatus.FAILED, value, deliveryData))
                                AnalyticsLog.i(it, "SEND_DELIVERY_PRINT_PRINT_FAIL ERROR: ${Gson().toJson(deliveryPrintStatusDto)}")
                            })
                }
                Debug.v("print_status: FAILED, $printerId, $printerName, $type, ${value.errorNo}, ${value.printNo}")
            }

            /**
             * Monitoring start parameters come from the printer setting alone, whatever the
             * receipt type.
             */
            override fun getMonitoringStartParam(printerSetting: PrinterSetting): Bundle {
                return Monitoring.getDeliveryPrintStartParam(printerSetting)
            }
        }
    }

    /**
     * Reports a reprint outcome, success or failure, through postLabelError. It reuses the stored
     * job id, store, regiId and print data, but with this printer id and the new status. Errors
     * from the post are only logged.
     */
    private fun sendLabelReprintData(printerId: String, printerName: String, isSuccess: Boolean) {
        val status = if (isSuccess) DeliveryPrinterType.PrintStatus.FINISHED else DeliveryPrinterType.PrintStatus.FAILED
        val deliveryPrintDto = PrintJson(labelReprint.id, labelReprint.storeId, labelReprint.regiId, printerId, DeliveryPrinterType.ReceiptType.DELIVERY_LABEL, status, labelReprint.printData)
        RetrofitManager.postLabelError(deliveryPrintDto)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ AnalyticsLog.i("SEND_DELIVERY_LABEL_REPRINT_$status COMPLETE: ${Gson().toJson(labelReprint)}") }, {
                    AnalyticsLog.i(it, "SEND_DELIVERY_LABEL_REPRINT_$status ERROR: ${Gson().toJson(labelReprint)}")
                })
        Debug.v("print_status: LABEL $status, id=${deliveryPrintDto.id}\n${deliveryPrintDto.printData}\n" + " post dto: $deliveryPrintDto")
    }

    /**
     * Adds platform, error code and UTC time to the failed label's source entry, looked up by
     * printNo, then posts it as JSON. The job id combines regiId, platformId and printNo. The
     * entry is changed in place, so the added fields stay on it; a missing entry is posted as
     * Gson's null form.
     */
    private fun sendLabelErrorData(value: PrinterResult, printerId: String, printerName: String) {
        val printNo = value.printNo
        val regiId = deliveryData.regiId
        val printJobId = regiId + deliveryData.platformId + printNo
        val labelData = labelReceiptDataArray[printNo]
        labelData?.platform = deliveryData.platform
        labelData?.errorCode = value.errorNo.toString()
        labelData?.printTime = TimeUtil.getUTC()
        val printData = Gson().toJson(labelData)
        val deliveryPrintDto = PrintJson(printJobId, deliveryData.storeId, regiId, printerId, DeliveryPrinterType.ReceiptType.DELIVERY_LABEL, DeliveryPrinterType.PrintStatus.FAILED, printData)
        RetrofitManager.postLabelError(deliveryPrintDto)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ AnalyticsLog.i("SEND_DELIVERY_LABEL_PRINT_PRINT_FAIL COMPLETE: ${Gson().toJson(deliveryData)}") }, {
                    AnalyticsLog.i(it, "SEND_DELIVERY_LABEL_PRINT_PRINT_FAIL ERROR: ${Gson().toJson(deliveryData)}")
                })
        Debug.v("print_status: LABEL FAILED, id=${deliveryPrintDto.id}\n${deliveryPrintDto.printData}\n" + " post dto: $deliveryPrintDto")
    }

    /**
     * Sums the menu quantities and caps the result at 99: quantities 2 and 3 give 5, while 60 and
     * 50 give 99.
     */
    private fun getTotalItem(menuList: List<DeliveryMenuDto>): Int {
        var totalItem = 0
        for (menu in menuList) {
            totalItem += menu.quantity
        }
        return min(totalItem, 99)
    }

    /**
     * Called from the listeners' error handlers when the HTTP status update fails. It sends the
     * result over the WebSocket, records the outcome in monitoring and logs a warning when the
     * send reports failure.
     */
    internal fun sendPrintResultsViaWs(deliveryPrintResults: DeliveryPrintResults) {
        val wsMessageParam = deliveryPrintResults.getWsMessageParam()
        val success = WebSocketClient.sendDeliveryPrintResults(wsMessageParam)
        Monitoring.logDeliveryPrintResults(wsMessageParam.body, success)
        if (!success) {
            AnalyticsLog.w("SEND_DELIVERY_PRINT_VIA_WS Failure: ${Gson().toJson(wsMessageParam.body)}")
        }
    }
}
