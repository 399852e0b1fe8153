/*
 * Runs one background thread that takes print jobs from an in-memory queue, sends each one to its
 * printer and keeps a matching row in the print database, so that jobs still pending are replayed
 * after a restart. Orders come in three ways: through doAction's "order/update" and "order/print"
 * paths, from COS through updateOrderFromCos, or from the companion's in-app calls. Each path
 * checks the store visit, builds kitchen, table or label receipt data for each printer chosen from
 * the table-printer relations, and offers PrintData clones to printQueue, usually after saving a
 * row. Printer callbacks delete the row on success or move it to the failed table on failure, and
 * after orders are queued the printed-order state is sent to the server. startMenuInputTask must
 * run before instance or httpMenuInput is used, and printDataIdSet is shared across threads so
 * that one row is not sent twice.
 */
package com.lorbevex.oes.service

import android.annotation.SuppressLint
import android.content.Context
import android.os.AsyncTask
import android.os.Bundle
import android.text.TextUtils

import com.lorbevex.oes.io.dto.HandyData
import com.lorbevex.oes.model.HttpMenuInput
import com.lorbevex.oes.model.OrdersDto
import com.lorbevex.oes.model.PreProcessResults
import com.lorbevex.pos.analytics.Action
import com.lorbevex.pos.analytics.FirebaseMonitoring
import com.lorbevex.pos.cos.SyncAllTask
import com.lorbevex.pos.dao.FsrNoteDao
import com.lorbevex.pos.dao.LabelPrintingSettingsDao
import com.lorbevex.pos.dao.OrderMemoDao
import com.lorbevex.pos.dao.VisStoreDao
import com.lorbevex.pos.db.DaoFactory
import com.lorbevex.pos.db.dao.CheckHistDao
import com.lorbevex.pos.db.dao.OrdersDao
import com.lorbevex.pos.db.dao.PrinterSettingDao
import com.lorbevex.pos.db.dao.StoreBaseInfoDao
import com.lorbevex.pos.io.cos.dto.SyncTableResponseDto
import com.lorbevex.pos.io.cos.response.SyncTableResponse
import com.lorbevex.pos.io.data.PrintData
import com.lorbevex.pos.io.data.VisStoreData
import com.lorbevex.pos.io.dto.MemberData
import com.lorbevex.pos.io.dto.OrderData
import com.lorbevex.pos.io.dto.OrderMenuOptionData
import com.lorbevex.pos.io.dto.renewal.LsMemberDto
import com.lorbevex.pos.io.retrofit.RetrofitManager
import com.lorbevex.pos.io.retrofit.constant.QsrTakeoutType
import com.lorbevex.pos.io.retrofit.observer.SimpleObserver
import com.lorbevex.pos.model.AllMasterCache
import com.lorbevex.pos.model.CheckHistModel
import com.lorbevex.pos.model.DiscountModel
import com.lorbevex.pos.model.KdsOrderModel
import com.lorbevex.pos.model.OrderModel
import com.lorbevex.pos.model.PrinterSetting
import com.lorbevex.pos.model.PrinterSettingModel
import com.lorbevex.pos.model.TablePrinterRelationsModel
import com.lorbevex.pos.model.TablePrinterRelationsModel.ReceiptKind
import com.lorbevex.pos.printdb.PrintDbDaoFactory
import com.lorbevex.pos.printdb.PrintSQLiteOpenHelper
import com.lorbevex.pos.printdb.dao.PrintDataDao
import com.lorbevex.pos.printdb.dao.PrintFailedDataDao
import com.lorbevex.pos.printer.PrintErrorCode
import com.lorbevex.pos.printer.PrintLabel
import com.lorbevex.pos.printer.PrintTaskOperatingModel
import com.lorbevex.pos.printer.PrinterAsyncTask
import com.lorbevex.pos.printer.PrinterDataManager
import com.lorbevex.pos.printer.PrinterResult
import com.lorbevex.pos.printer.PrinterUtil
import com.lorbevex.pos.util.AnalyticsLog
import com.lorbevex.pos.util.ArrayDataUtil
import com.lorbevex.pos.util.Debug
import com.lorbevex.pos.util.JsonUtil
import com.lorbevex.pos.util.LocalBroadcastUtil
import com.lorbevex.pos.util.Monitoring
import com.lorbevex.pos.util.RegiTextUtil
import com.lorbevex.pos.util.RegiUtil
import com.lorbevex.pos.util.TimeUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.InputStream
import java.util.Collections
import java.util.Properties
import java.util.concurrent.LinkedBlockingQueue

/**
 * スレッドで印刷キューのPrintデータをプリンタへ送信するタスク
 *
 * オーダー登録時は対応表に従ってプリンタごとにPrintデータを作成し、
 * 印刷キューに追加する。
 *
 * 再印刷の場合にはPrintデータのリストから
 * レシートの種類に応じたPrintデータの作成を行う。
 */
class HttpMenuInputTask private constructor(private val mContext: Context) : Runnable {

    /**
     * Unbounded blocking queue that connects the enqueue methods to the worker loop. run() blocks
     * on take() here, and every producer uses offer, which never rejects on an unbounded queue.
     */
    private val printQueue = LinkedBlockingQueue<PrintData>()

    /**
     * Makes run() replay the print database once, on its first pass, before it sends any queued
     * job.
     */
    private var isFirstTime = true

    /**
     * The constructor starts the worker thread itself, so the print loop begins when the single
     * instance is created in startMenuInputTask.
     */
    init {
        val thread = Thread(this)
        thread.start()
        isFirstTime = true
    }

    /**
     * 起動時専用
     */
    private fun syncPrintQueueFromDb() {
        // Called only from run() on its first pass; it rebuilds queued jobs from the rows left in
        // the print database.
        val printDataList = PrintDbDaoFactory.getDao(PrintDataDao::class.java).printDataList
        if (ArrayDataUtil.isEmpty(printDataList)) {
            return
        }
        for (printData in printDataList) {
            // A row whose id is already in printDataIdSet has been handed to a printer task in
            // this process, so queueing it again would print it twice.
            if (printDataIdSet.contains(printData.rowId)) {
                continue
            }
            val visStoreId = printData.visStoreId
            val visStoreData = DaoFactory.getDao(VisStoreDao::class.java)
                    .getVisStoreByVisStoreId(visStoreId)
            // Without its store visit the row cannot be titled or rendered, so it is deleted
            // outright instead of being recorded as failed.
            if (visStoreData == null) {
                PrintDbDaoFactory.getDao(PrintDataDao::class.java).deletePrintDataByRowId(printData.rowId)
                continue
            }
            printData.visStoreData = visStoreData
            // 印刷処理中(1)のまま残ったデータは印刷失敗として扱う
            if (printData.printStatus == PrintData.IS_PRINTING) {
                managePrintDataAsPrintFailed(printData)
                continue
            } else if (printData.printStatus == 2) {
                PrintDbDaoFactory.getDao(PrintDataDao::class.java).deletePrintDataByRowId(printData.rowId)
                continue
            }

            // This four-argument title omits orderType, unlike the titles built in
            // printOrderDataList and enqueueOrderReceiptAndTableReceipt.
            val title = PrinterUtil.getTitle(
                    visStoreData.tableName, visStoreData.tableId,
                    visStoreData.orderId, visStoreData.transactionId)
            val printerId = printData.printerId
            val printerSetting = PrinterSettingModel.getPrinterSetting(printerId)
            // The row stays in the database but is not queued, so the next startup replay meets it
            // again.
            if (printerSetting == null) {
                AnalyticsLog.i("Printer $printerId is deleted")
                continue
            }
            // 1,4,5: 注文票系 2: テーブル票 6: ラベル
            when (printData.printDataType) {
                // Passing false for saveToDataBase keeps the stored rowId instead of inserting a
                // new row. If receipt data cannot be built, the enqueue method deletes that row.
                PrintData.PRINT_DATA_TYPE_EACH_ORDER, PrintData.PRINT_DATA_TYPE_EACH_ITEM, PrintData.PRINT_DATA_TYPE_CANCEL -> enqueueOrderReceiptPrintData(printData, printerSetting, title, false, null, null)
                PrintData.PRINT_DATA_TYPE_REGI_ORDER_RECEIPT -> enqueueTableReceiptPrintData(printData, printerSetting, title, false)
                PrintData.PRINT_DATA_TYPE_LABEL -> {
                    enqueueLabelPrintData(mContext, printData, printerSetting, false)
                }
                else -> {
                    // Any other type is logged and its row deleted, so later replays do not meet
                    // it again.
                    AnalyticsLog.i("unsupported print data type :" + printData.printDataType)
                    PrintDbDaoFactory.getDao(PrintDataDao::class.java).deletePrintDataByRowId(printData.rowId)
                }
            }
        }
    }

    /**
     * Handles rows found still in printing status at startup, which means their printer task never
     * reported back.
     */
    private fun managePrintDataAsPrintFailed(printData: PrintData) {
        // Only the three order-receipt types and the table-receipt type are moved to the failed
        // table; a label row or any other type is deleted instead.
        if (printData.printDataType != PrintData.PRINT_DATA_TYPE_EACH_ORDER &&
                printData.printDataType != PrintData.PRINT_DATA_TYPE_REGI_ORDER_RECEIPT &&
                printData.printDataType != PrintData.PRINT_DATA_TYPE_EACH_ITEM &&
                printData.printDataType != PrintData.PRINT_DATA_TYPE_CANCEL) {
            AnalyticsLog.i("unsupported print data type :" + printData.printDataType)
            PrintDbDaoFactory.getDao(PrintDataDao::class.java).deletePrintDataByRowId(printData.rowId)
            return
        }

        // Looks the printer up through PrinterSettingDao, whereas the replay loop uses
        // PrinterSettingModel.
        val printerSetting = DaoFactory.getDao(PrinterSettingDao::class.java).getPrinterSetting(printData.printerId)
        if (printerSetting == null) {
            AnalyticsLog.i("printer ID:" + printData.printerId + " name:" + printData.printerName + " is not exist. delete print data without reprint")
            PrintDbDaoFactory.getDao(PrintDataDao::class.java).deletePrintDataByRowId(printData.rowId)
            return
        }
        // Copies the printer's current name so the failed record shows the name now in settings.
        printData.printerName = printerSetting.name

        // 印刷失敗レコードに追加とprintDataテーブルを削除をトランザクションで
        PrintSQLiteOpenHelper.beginTransactionNonExclusive()
        // The failed-record insert and the row delete commit together. If either one throws,
        // endTransaction runs without setTransactionSuccessful and both are rolled back, so the
        // job never ends up in both tables or in neither.
        try {
            // Every interrupted row is recorded with REGI_APP_DOWN as its error code instead of a
            // printer result.
            PrintDbDaoFactory.getDao(PrintFailedDataDao::class.java).addPrintFailedData(printData, PrintErrorCode.REGI_APP_DOWN)
            PrintDbDaoFactory.getDao(PrintDataDao::class.java).deletePrintDataByRowId(printData.rowId)
            PrintSQLiteOpenHelper.setTransactionSuccessful()
        } finally {
            PrintSQLiteOpenHelper.endTransaction()
        }
    }

    /**
     * The loop never returns. An InterruptedException from take or sleep is logged and the loop
     * carries on with the next pass.
     */
    override fun run() {
        while (true) {
            try {
                if (isFirstTime) {
                    syncPrintQueueFromDb()
                    isFirstTime = false
                }
                // While PrintTaskOperatingModel reports its thread pool full, the loop polls every
                // 100 ms without taking a job, so queued jobs wait in their order.
                if (PrintTaskOperatingModel.isThreadPoolFullTask()) {
                    Thread.sleep(100)
                    continue
                }
                // Blocks until some enqueue method offers a job.
                val data = printQueue.take()
                // The printer setting is read at send time, so settings changed after the job was
                // queued are the ones used.
                val printerSetting = DaoFactory.getDao(PrinterSettingDao::class.java).getPrinterSetting(data.printerId)
                sendPrinterAsyncTask(data, printerSetting)
            } catch (ex: InterruptedException) {
                val errorMessage = RegiTextUtil.getLogMessageFromException(ex)
                AnalyticsLog.e(errorMessage)
                Debug.log(ex.message)
            }
        }
    }

    /**
     * Hands the job to PrintTaskOperatingModel along with a listener whose callbacks keep the
     * database row and printDataIdSet in step with the printer's result.
     */
    private fun sendPrinterAsyncTask(printData: PrintData, printerSetting: PrinterSetting) {
        PrintTaskOperatingModel.sendPrintTask(object : PrinterAsyncTask.PrinterAsyncTaskListener {
            override fun onProgress(printerSetting: PrinterSetting, serialProgress: String) {
                // Only the progress message that matches the SEARCH status text marks the row
                // IS_PRINTING. That status is what the startup replay treats as interrupted.
                val progressStatusSearchMessage = mContext.getString(PrinterAsyncTask.ProgressStatus.SEARCH.progressMessageId)
                if (progressStatusSearchMessage == serialProgress) {
                    Debug.log("zg332 sendPrinterAsyncTask onProgress:$serialProgress updatePrintStatusByRowId")
                    PrintDbDaoFactory.getDao(PrintDataDao::class.java).updatePrintStatusByRowId(printData.rowId, PrintData.IS_PRINTING)
                }
            }

            // On success the visit is marked not new, and both the row and its id in
            // printDataIdSet are removed, so neither replay nor failed handling will see the job
            // again.
            override fun onSuccess(printerSetting: PrinterSetting, value: PrinterResult) {
                DaoFactory.getDao(VisStoreDao::class.java).setVisStoreNotNew(printData.visStoreId)
                PrintDbDaoFactory.getDao(PrintDataDao::class.java).deletePrintDataByRowId(printData.rowId)
                printDataIdSet.remove(printData.rowId)
            }

            override fun onFailed(printerSetting: PrinterSetting, errorResult: PrinterResult) {
                // Only a reprint that failed with a network error tries to refresh the printer's
                // IP. The lookup runs in an AsyncTask background thread.
                if (printData.reprintFlag == PrintData.REPRINT_FLG_REPRINT &&
                        PrintErrorCode.isNetworkError(errorResult.errorNo)) {
                    @SuppressLint("StaticFieldLeak")
                    val task = object : AsyncTask<Void, Void, Void>() {
                        override
                        fun doInBackground(vararg params: Void?): Void? {
                            val updateIp = PrinterSettingModel.updatePrinterIpByPrinterId(mContext, printData.printerId)
                            if (updateIp) {
                                FirebaseMonitoring(Action.PRINTER_SETTING_REPRINT_REFRESH_IP).track()
                                // The flag is switched to NEW before the job is queued again, so a
                                // second network failure goes straight to onPrintFailed. The
                                // refresh is therefore tried at most once per job, and the same
                                // rowId is reused.
                                printData.reprintFlag = PrintData.REPRINT_FLG_NEW
                                printQueue.offer(printData)
                            } else {
                                // If no new IP was found, the job is recorded as failed in the
                                // same way as any other error.
                                onPrintFailed(printData, errorResult)
                            }
                            return null
                        }
                    }
                    task.execute()
                } else {
                    onPrintFailed(printData, errorResult)
                }
            }

            override fun getMonitoringStartParam(printerSetting: PrinterSetting): Bundle? {
                // Supplies the monitoring start parameters built from the printer and the job's
                // reprint flag.
                return Monitoring.getKitchenTicketPrintStartParam(printerSetting, printData.reprintFlag)
            }
        }, mContext, printerSetting, printData.receiptData)
        // The id is added after the hand-off and removed again in onSuccess or onPrintFailed.
        printDataIdSet.add(printData.rowId)
    }

    /**
     * Moves a job that failed at the printer into the failed table, and drops its id from
     * printDataIdSet in the same transaction block.
     */
    private fun onPrintFailed(printData: PrintData, errorResult: PrinterResult) {
        // 印刷失敗レコードに追加とprintDataテーブルを削除をトランザクションで
        PrintSQLiteOpenHelper.beginTransactionNonExclusive()
        try {
            // Stores the printer's error number with the failed record, so each failed job keeps
            // the reason it failed.
            PrintDbDaoFactory.getDao(PrintFailedDataDao::class.java).addPrintFailedData(printData, errorResult.errorNo)
            PrintDbDaoFactory.getDao(PrintDataDao::class.java).deletePrintDataByRowId(printData.rowId)
            printDataIdSet.remove(printData.rowId)
            PrintSQLiteOpenHelper.setTransactionSuccessful()
        } finally {
            PrintSQLiteOpenHelper.endTransaction()
        }
        // ハンディ以外からの印刷の場合、ローカルブロードキャストで印刷失敗のメッセージを送信する。
        if (printData.handyId == HandyData.HANDY_ID_FOR_AIRREGI_SELF) {
            LocalBroadcastUtil.broadcastPrintFailedMessage(printData)
        }
    }

    /**
     * 注文登録のリクエストを処理する。
     *
     * @param uuid        uuid
     * @param params      params
     * @param preResults  preResults
     * @return 注文登録結果のJsonのストリーム
     */
    private fun requestUpdateOrder(uuid: String, params: Properties, preResults: PreProcessResults, accountingVisStoreId: String?): InputStream? {
        // If paramStr does not parse, the reply is ERROR_UNKNOWN with the pre-processing results
        // still attached, and nothing is stored.
        val oesOrderRequestBody = JsonUtil.parseJsonParam(OesOrderRequestBody::class.java, params.getProperty("paramStr"))
        if (oesOrderRequestBody == null) {
            val ordersDto = OrdersDto()
            ordersDto.results = preResults
            ordersDto.noSuchMenuOrders = null
            ordersDto.resultCode = ERROR_UNKNOWN
            return JsonUtil.getJsonInputStream(ordersDto)
        }
        // A uuid with no matching handy throws at the !! operator. doAction catches that and
        // returns null instead of a JSON reply.
        val handyData = httpMenuInput!!.requestHandyByUuId(uuid)
        // updateOrder builds the result DTO, and the pre-processing results are then attached to
        // it before it is serialized.
        val ordersDto = updateOrder(oesOrderRequestBody.visStoreId, oesOrderRequestBody.orders, handyData!!, accountingVisStoreId)
        ordersDto.results = preResults
        return JsonUtil.getJsonInputStream(ordersDto)
    }

    /**
     * 注文登録する。
     * 印刷もさせる。
     *
     * @param visStoreId 店ID
     * @param orders     注文データ
     * @return 注文登録結果DTO
     */
    private fun updateOrder(visStoreId: String?, orders: ArrayList<OrderData>?, handyData: HandyData, accountingVisStoreId: String?): OrdersDto {

        // An unknown visit is answered with ERROR_NO_SUCH_VISSTORE, and a visit equal to
        // accountingVisStoreId with ERROR_VISSTORE_ACCOUNTING. In both cases noSuchMenuOrders is
        // null and nothing is stored.
        val visStoreData = httpMenuInput!!.getVisStoreByVisStoreId(visStoreId)
        if (visStoreData == null) {
            val ordersDto = OrdersDto()
            ordersDto.noSuchMenuOrders = null
            ordersDto.resultCode = ERROR_NO_SUCH_VISSTORE
            return ordersDto
        }
        if (visStoreId == accountingVisStoreId) {
            val ordersDto = OrdersDto()
            ordersDto.noSuchMenuOrders = null
            ordersDto.resultCode = ERROR_VISSTORE_ACCOUNTING
            return ordersDto
        }

        // A single inconsistent order sets ERROR_NO_SUCH_MENU, and then nothing is inserted, the
        // consistent orders included. For example, with three orders where the second fails the
        // check, the result is -2, the list holds one order and no order is saved or printed.
        var resultCode = SUCCESS
        val readyToInsertOrders = ArrayList<OrderData>()
        val consistencyNgOrders = ArrayList<OrderData>()
        for (order in orders!!) {
            val consistencyOrder = OrderData()
            // confirmIntegrityOfOesOrderData fills consistencyOrder as an output argument and
            // returns whether the order passed.
            val isConsistency = httpMenuInput!!.confirmIntegrityOfOesOrderData(visStoreId, order, consistencyOrder)
            if (isConsistency) {
                val orderId = consistencyOrder.orderId
                // An order whose id is already in the database is dropped quietly and still counts
                // as success, so sending the same request again neither inserts nor prints the
                // order a second time.
                val dbOrder = DaoFactory.getDao(OrdersDao::class.java).getOrderByOrderId(orderId)

                // データベースに同じorderIdが存在しない場合はinsert待ちの候補に入れる。
                if (dbOrder == null) {
                    readyToInsertOrders.add(consistencyOrder)
                }
            } else {
                resultCode = ERROR_NO_SUCH_MENU
                consistencyNgOrders.add(order)
            }
        }

        if (resultCode == SUCCESS) {
            if (readyToInsertOrders.isNotEmpty()) {
                // If creating the orders fails, the result becomes ERROR_UNKNOWN and nothing is
                // printed or saved for the KDS.
                if (httpMenuInput!!.requestCreateOrderList(readyToInsertOrders)) {
                    processInsertedOrders(readyToInsertOrders, handyData, visStoreData, null, null, null)

                    val kdsOrderModel = KdsOrderModel()
                    // KDS data is saved only after the print jobs have been queued and the printed
                    // state has been sent.
                    kdsOrderModel.saveKdsDataForFsr(visStoreId!!, readyToInsertOrders.filterNotNull())
                } else {
                    resultCode = ERROR_UNKNOWN
                }
            }
        }
        val ordersDto = OrdersDto()
        // On success this is an empty list rather than null, unlike the early-return replies.
        ordersDto.noSuchMenuOrders = consistencyNgOrders
        ordersDto.resultCode = resultCode
        return ordersDto
    }

    /**
     * COSから連携された注文を登録する。
     *
     * @param visStoreId           店ID
     * @param orders               注文データリスト
     * @param handy                注文登録用端末
     * @param accountingVisStoreId 会計タイプの店ID
     * @param addKds               KDS用データも保存するか否か
     * @param note                 メモ
     * @param member               会員情報
     * @param takeoutType          持ち帰り区分
     * @param reserveTime          予約時刻
     */
    fun updateOrderFromCos(
            visStoreId: String,
            orders: List<OrderData>,
            handy: HandyData,
            accountingVisStoreId: String?,
            addKds: Boolean,
            note: String?,
            member: LsMemberDto?,
            takeoutType: String?,
            reserveTime: String?){

        // Unlike updateOrder, this path returns no result: an unknown visit or the accounting
        // visit makes it return silently.
        val startTime = TimeUtil.getUTC()
        val visStoreData = httpMenuInput!!.getVisStoreByVisStoreId(visStoreId) ?: return
        if (visStoreId == accountingVisStoreId) {
            return
        }

        val readyToInsertOrders = ArrayList<OrderData>()
        for (orderData in orders) {
            // Orders with this menu id skip both the duplicate check and the conversion, so they
            // are added even when an order with the same id is already stored.
            if ("9999" == orderData.menuId) {
                // メニューID「9999」の注文は変換せずにそのまま追加する
                readyToInsertOrders.add(orderData)
                continue
            }
            // Other orders already in the database are skipped, so a repeated sync does not insert
            // or print them again.
            val dbOrder = DaoFactory.getDao(OrdersDao::class.java).getOrderByOrderId(orderData.orderId)
            if (dbOrder == null) {
                val consistencyOrder = httpMenuInput!!.convertToOrderDataFromCos(visStoreId, orderData)
                readyToInsertOrders.add(consistencyOrder)
            }
        }
        // Marks the end of the duplicate check and conversion loop. Its only use is the timing
        // written to the log at the end.
        val confirmIntegrityOfOesOrderDataEndTime = TimeUtil.getUTC()

        // Even when nothing is new, the current printed state is still sent to the server, and
        // nothing is printed.
        if (ArrayDataUtil.isEmpty(readyToInsertOrders)) {
            updatePrintedOrderToCosWrapper(visStoreData, ArrayList())
            return
        }

        // If creating the orders fails, the method returns before the note, discounts, printing or
        // KDS are touched.
        if (!httpMenuInput!!.requestCreateOrderList(readyToInsertOrders)) {
            return
        }

        // A history entry is added only for a non-empty note, but the visit's note below is always
        // overwritten, so a null or empty note clears it.
        if (!note.isNullOrEmpty()){

            DaoFactory.getDao(FsrNoteDao::class.java).add(visStoreId, note, System.currentTimeMillis())
        }

        //ここでnoteを更新
        visStoreData.note = note
        DaoFactory.getDao(VisStoreDao::class.java).updateNote(visStoreId, note)

        // Runs discounts, the dashboard broadcast, printing and the server update for the new
        // orders only.
        processInsertedOrders(readyToInsertOrders, handy, visStoreData, member, takeoutType, reserveTime)

        //addKdsの場合はKDS用データも保存する
        if (addKds) {
            // KDS data is saved only when the caller asks for it with addKds.
            val kdsOrderModel = KdsOrderModel()
            kdsOrderModel.saveKdsDataForFsr(visStoreId, readyToInsertOrders.filterNotNull())
        }


        val finishTime = TimeUtil.getUTC()
        // Logs the total time and the time spent up to the end of the conversion loop, both
        // measured from startTime.
        AnalyticsLog.i("WS updateOrderFromCos use :" + (finishTime - startTime) +
                "ms , confirmIntegrityOfOesOrderData use :" +
                (confirmIntegrityOfOesOrderDataEndTime - startTime))
    }

    /**
     * 新規登録された注文の処理を実施する。
     * 印刷データ登録、ローカルブロードキャスト、COS情報更新送信
     *
     * @param consistencyOrderDataList 一貫性のある注文リスト
     * @param handyData                ハンディ情報
     * @param visStoreData             スログ情報
     */
    private fun processInsertedOrders(consistencyOrderDataList: ArrayList<OrderData>, handyData: HandyData, visStoreData: VisStoreData, members: LsMemberDto?, fsrTakeoutType: String?, fsrReserveTime: String?) {
        // The steps run in a fixed order: member discounts are updated before the dashboard
        // broadcast and before receipts are built, and orders are marked printed before the server
        // update is sent.
        val startTime = TimeUtil.getUTC()

        updateDiscountForMember(members, visStoreData)

        LocalBroadcastUtil.broadcastDashboardUpdateMessage(visStoreData.visStoreId, members)
        // Passes the FSR takeout type and reserve time on to receipt building, where a null
        // takeout type falls back to the check history or to eat-in.
        enqueueOrderReceiptAndTableReceipt(consistencyOrderDataList, handyData, visStoreData, fsrTakeoutType, fsrReserveTime)
        val printEndTime = TimeUtil.getUTC()
        // Orders are marked printed once their jobs are queued, before any printer reports back. A
        // later printer failure goes to the failed table instead.
        DaoFactory.getDao(OrdersDao::class.java).setOrderPrinted(consistencyOrderDataList)

        // The wrapper always returns true, so the timing log is always written.
        if (updatePrintedOrderToCosWrapper(visStoreData, ArrayList())) {
            val endTime = TimeUtil.getUTC()
            AnalyticsLog.i("WS enqueueOrderReceiptAndTableReceipt use :" + (printEndTime - startTime) +
                    "ms , requestUpdateOrder use :" + (endTime - printEndTime))
        }
    }

    /**
     * 注文印刷リクエストを処理する。
     *
     * @param params     params
     * @param preResults preResults
     * @return 注文印刷結果のJsonのストリーム
     */
    private fun requestPrintOrder(params: Properties, preResults: PreProcessResults,  accountingVisStoreId: String?): InputStream? {
        // Handles a reprint request: it parses the body from paramStr, queues the jobs, and then
        // clears or updates the matching failed records.
        val oesPrintRequestBody = JsonUtil.parseJsonParam(OesPrintRequestBody::class.java, params.getProperty("paramStr"))
        if (oesPrintRequestBody == null) {
            val ordersDto = OrdersDto()
            ordersDto.results = preResults
            ordersDto.noSuchMenuOrders = null
            ordersDto.resultCode = ERROR_UNKNOWN
            return JsonUtil.getJsonInputStream(ordersDto)
        }

        val ordersDto = printOrderDataList(oesPrintRequestBody.printDatas, oesPrintRequestBody.visStoreId,  accountingVisStoreId)
        ordersDto.results = preResults
        ordersDto.noSuchMenuOrders = null
        // This runs whatever result code printOrderDataList returned, including the visit and
        // accounting errors.
        PrintDbDaoFactory.getDao(PrintFailedDataDao::class.java).deleteOrUpdatePrintFailedDataList(oesPrintRequestBody.printDatas)
        return JsonUtil.getJsonInputStream(ordersDto)

    }

    /**
     * 注文印刷をする。
     *
     * @param printDataList 印刷データリスト
     * @param visStoreId    店ID
     * @return 注文印刷リクエスト結果DTO
     */
    fun printOrderDataList(printDataList: List<PrintData>?, visStoreId: String?,  accountingVisStoreId: String?): OrdersDto {

        val ordersDto = OrdersDto()

        // If the visit no longer exists, the visit data embedded in the first PrintData is used
        // instead. The request fails only when that is also missing or the list is empty.
        var visStoreData: VisStoreData? = httpMenuInput!!.getVisStoreByVisStoreId(visStoreId)
        if (visStoreData == null) {
            if (printDataList.isNullOrEmpty() || printDataList[0].visStoreData == null) {
                ordersDto.resultCode = ERROR_NO_SUCH_VISSTORE
                return ordersDto
            }
            visStoreData = printDataList[0].visStoreData
        }
        // The accounting check compares the requested id, and it runs after the fallback above.
        if(visStoreId == accountingVisStoreId){
            ordersDto.resultCode = ERROR_VISSTORE_ACCOUNTING
            return ordersDto
        }
        // タイトルを作成
        val title = PrinterUtil.getTitle(
                visStoreData!!.tableName, visStoreData.tableId,
                visStoreData.orderId, visStoreData.transactionId, visStoreData.orderType)

        // レシートタイプごとにPrintDataを生成してキューに追加
        for (printData in printDataList!!) {
            // A deleted printer skips only that job. continue works inside run because run is an
            // inline function.
            val printerSetting = PrinterSettingModel.getPrinterSetting(printData.printerId) ?: run {
                AnalyticsLog.i("Printer " + printData.printerId + " is deleted")
                continue
            }
            when (printData.printDataType) {
                // With saveToDataBase true, each reprinted job is inserted as a new row. The
                // reprint flag it carries comes from the request.
                PrintData.PRINT_DATA_TYPE_EACH_ORDER, PrintData.PRINT_DATA_TYPE_EACH_ITEM, PrintData.PRINT_DATA_TYPE_CANCEL -> enqueueOrderReceiptPrintData(printData, printerSetting, title, true, null, null)
                PrintData.PRINT_DATA_TYPE_REGI_ORDER_RECEIPT -> enqueueTableReceiptPrintData(printData, printerSetting, title, true)
                PrintData.PRINT_DATA_TYPE_LABEL -> {
                    // A label reprint takes its menu name from the first order before rendering. A
                    // type not listed here is ignored, whereas the startup replay deletes such
                    // rows.
                    printData.menuName = printData.orders[0].getMenuNameForReceipt()
                    enqueueLabelPrintData(mContext, printData, printerSetting, true)
                }
            }
        }
        // SUCCESS is returned even if every job was skipped because its printer or receipt data
        // was missing.
        ordersDto.resultCode = SUCCESS
        return ordersDto

    }

    /**
     * 注文票の印刷キューを作成して、印刷キューに追加する。
     * また、テーブル票の印刷もできる場合にはこのメソッドを介して印刷キューを作成する。
     *
     * @param orderDataList 注文リスト
     * @param handyData     ハンディ情報
     * @param visStoreData  スログ情報
     */
    private fun enqueueOrderReceiptAndTableReceipt(orderDataList: ArrayList<OrderData>,
                                                   handyData: HandyData,
                                                   visStoreData: VisStoreData,
                                                   fsrTakeoutType: String?,
                                                   fsrReserveTime: String?) {

        // The table id and orderType choose which printers receive order receipts here and table
        // receipts further down.
        val tableId = getTableId(visStoreData)
        var printerIdList = createPrinterIdList(ReceiptKind.ORDER_RECEIPT, tableId, visStoreData.orderType)

        // The map is built from deep copies, so whatever createOrderReceiptPrinterMap changes on
        // orders or options does not reach orderDataList. That list is used later for table
        // receipts, labels and setOrderPrinted.
        val copyOrderDataList = copyOrderDataList(orderDataList)
        val printerOrderDataMap = httpMenuInput!!.createOrderReceiptPrinterMap(copyOrderDataList, printerIdList, visStoreData.orderType)
        val visStoreId = visStoreData.visStoreId
        val title = PrinterUtil.getTitle(visStoreData.tableName, visStoreData.tableId,
                visStoreData.orderId, visStoreData.transactionId, visStoreData.orderType)
        // Computed once and stamped on every job built below.
        val hasNewOrder = httpMenuInput!!.isNewVisStore(copyOrderDataList, visStoreId)
        //takeoutTypeを決める
        val checkHistData = DaoFactory.getDao(CheckHistDao::class.java).get(visStoreId)
        // A non-empty FSR value wins. Otherwise a non-empty takeout type from the check history is
        // used, and a null result falls back to the EAT_IN code. For example, with a null FSR
        // value and no check history, the result is EAT_IN.
        val takeoutType = when {
            fsrTakeoutType.isNullOrEmpty() && (!checkHistData?.takeoutType.isNullOrEmpty()) -> checkHistData?.takeoutType
            else -> fsrTakeoutType
        } ?: QsrTakeoutType.EAT_IN.code

        for ((printerId, orders) in printerOrderDataMap) {
            // Printers missing from settings are skipped without a log.
            val printerSetting = PrinterSettingModel.getPrinterSetting(printerId) ?: continue

            val printData = createBasePrintData(visStoreData, orders, handyData)
            printData.newOrderFlag = if (hasNewOrder) PrintData.NEW_ORDER_FLG_NEW else PrintData.NEW_ORDER_FLG_NOT_NEW
            val printerCutPaperType = printerSetting.cutPaperType
            // Cut type 0 always queues one EACH_ORDER job. Type 1 queues an EACH_ITEM job, and
            // type 2 queues both an EACH_ORDER and an EACH_ITEM job, but only when orderDataList
            // is not empty; this checks the full list, not this printer's orders. Any other value
            // is only logged.
            when (printerCutPaperType) {
                0 -> {
                    printData.printDataType = PrintData.PRINT_DATA_TYPE_EACH_ORDER
                    enqueueOrderReceiptPrintData(printData, printerSetting, title, true, takeoutType, fsrReserveTime)
                }
                1 -> if (orderDataList.isNotEmpty()) {
                    printData.printDataType = PrintData.PRINT_DATA_TYPE_EACH_ITEM
                    enqueueOrderReceiptPrintData(printData, printerSetting, title, true, takeoutType,  fsrReserveTime)
                }
                2 -> if (orderDataList.isNotEmpty()) {
                    printData.printDataType = PrintData.PRINT_DATA_TYPE_EACH_ORDER
                    enqueueOrderReceiptPrintData(printData, printerSetting, title, true, takeoutType,  fsrReserveTime)

                    // The clone gives the second job its own object and type, and
                    // enqueueOrderReceiptPrintData saves and queues it as a separate row.
                    val removeOrderPrintData = printData.clone() as PrintData
                    removeOrderPrintData.printDataType = PrintData.PRINT_DATA_TYPE_EACH_ITEM
                    enqueueOrderReceiptPrintData(removeOrderPrintData, printerSetting, title, true, takeoutType,  fsrReserveTime)

                }
                else -> {
                    Debug.log("cutType default: $printerCutPaperType")
                }
            }
        }

        // With no orders, only cut type 0 printers received anything. No table receipt or label is
        // produced.
        if (orderDataList.isEmpty()) {
            //注文リストの中身が空の場合
            return
        }

        // Table receipts are queued only when the resolved takeout type is the EAT_IN code.
        if(QsrTakeoutType.EAT_IN.code == takeoutType) {
            //テーブル表印刷キュー追加
            printerIdList = createPrinterIdList(ReceiptKind.TABLE_RECEIPT, tableId, visStoreData.orderType)
            for (printerId in printerIdList) {
                val printerSetting = PrinterSettingModel.getPrinterSetting(printerId)
                // Printers that are missing or cannot print table receipts are skipped.
                if (printerSetting == null || !printerSetting.isAvailableTableReceipt) {
                    continue
                }
                // Table receipts use the original list rather than the copies, and every job
                // carries all orders.
                val printData = createBasePrintData(visStoreData, orderDataList, handyData)
                printData.newOrderFlag = if (hasNewOrder) PrintData.NEW_ORDER_FLG_NEW else PrintData.NEW_ORDER_FLG_NOT_NEW
                printData.printDataType = PrintData.PRINT_DATA_TYPE_REGI_ORDER_RECEIPT
                // The base data still has NOT_SET_PRINTER_ID, so the printer's tableReceiptNum
                // decides how many copies are queued.
                enqueueTableReceiptPrintData(printData, printerSetting, title, true)
            }
        }

        //fsrのみ発注ラベル印刷
        if (RegiUtil.isFsr()) {
            // Passes the title as the serial id and no takeout type, so the takeout type is set
            // from a null value.
            printLabel(mContext, orderDataList, visStoreId, title, null)
        }
    }

    /**
     * Order内のOptionも含めてDeepCopyする。
     *
     * @param orderDataList 元のList<OrderData>
     * @return DeepCopyされたList<OrderData>
     */
    private fun copyOrderDataList(orderDataList: ArrayList<OrderData>): ArrayList<OrderData> {
        // Each order is cloned, and its option list is then replaced with cloned options. Anything
        // deeper depends on what those clone methods copy.
        val newOrderDataList = ArrayList<OrderData>()
        for (orderData in orderDataList) {
            val newOrderData = orderData.clone() as OrderData
            newOrderData.orderMenuOptionDataList = copyOptionDataList(orderData.orderMenuOptionDataList)
            newOrderDataList.add(newOrderData)
        }
        return newOrderDataList
    }

    /**
     * OrderDataのOption情報をDeepCopyする。
     *
     * @param orderMenuOptionDataList OptionList
     * @return DeepCopyされたOptionList
     */
    private fun copyOptionDataList(orderMenuOptionDataList: List<OrderMenuOptionData>?): List<OrderMenuOptionData>? {
        // A null option list stays null on the copy.
        if (orderMenuOptionDataList == null) {
            return null
        }
        val copyOptionList = ArrayList<OrderMenuOptionData>()
        for (option in orderMenuOptionDataList) {
            copyOptionList.add(option.clone())
        }
        return copyOptionList
    }

    /**
     * テーブル票印刷キューを作成して、印刷キューに追加する。
     *
     * @param printData       印刷データ
     * @param printerSetting printer設定情報
     * @param title           テーブル表題名
     * @param saveToDataBase  印刷データをDBに保存するか否か
     */
    private fun enqueueTableReceiptPrintData(printData: PrintData,
                                             printerSetting: PrinterSetting,
                                             title: String?,
                                             saveToDataBase: Boolean) {
        // レシートデータ作成
        val receiptData = httpMenuInput!!.createTableReceiptData(mContext, printData, printerSetting, title)
        if (receiptData == null) {
            if (!saveToDataBase) {
                PrintDbDaoFactory.getDao(PrintDataDao::class.java).deletePrintDataByRowId(printData.rowId)
            }
            AnalyticsLog.w("skip print Table Receipt because printer ID:" + printerSetting.id + " name:" + printerSetting.name + " receiptData is null")
            return
        }
        // A new job has no printer yet, so it gets the printer's configured count; a replayed or
        // reprinted job gets one copy. For example, with tableReceiptNum 3 a new job becomes three
        // clones, and each is saved as its own row and queued.
        var tableReceiptNum = 1
        if (printData.printerId == PrintData.NOT_SET_PRINTER_ID) {
            tableReceiptNum = printerSetting.tableReceiptNum
        }
        // The printer fields are set before cloning, so every copy carries them, along with the
        // rendered receipt.
        printData.printerId = printerSetting.id
        printData.printerName = printerSetting.name
        printData.receiptData = receiptData
        for (i in 0 until tableReceiptNum) {
            // When rows are saved, each copy receives its own rowId. When they are not saved,
            // every copy keeps the original rowId.
            val tableReceiptPrintData = printData.clone() as PrintData
            if (saveToDataBase) {
                tableReceiptPrintData.rowId = PrintDbDaoFactory.getDao(PrintDataDao::class.java).addPrintData(tableReceiptPrintData)
            }
            printQueue.offer(tableReceiptPrintData)
        }
    }

    /**
     * 発注ラベル印刷を印刷キューに追加する。
     *
     * @param context        Context
     * @param printData      印刷データ
     * @param printerSetting printer設定情報
     * @param saveToDb       印刷データをDBに保存するか否か
     * @return 印刷キューに追加した場合true
     */
    private fun enqueueLabelPrintData(context: Context,
                                      printData: PrintData,
                                      printerSetting: PrinterSetting,
                                      saveToDb: Boolean): Boolean {
        // The label is printed only when the printer's category list holds the first order's
        // categoryId, or failing that the category looked up from its menuId. Otherwise it returns
        // false without queueing anything.
        val printerCatList = printerSetting.printCategoryList
        if (!printerCatList.contains(printData.orders[0].categoryId)) {
            val categoryId = PrinterSettingModel.getCategoryIdForMenuId(printData.orders[0].menuId)
            if (!printerSetting.printCategoryList.contains(categoryId)) {
                return false
            }
        }
        val labelData = PrinterDataManager.generateLabelData(context, printerSetting, printData)
        // Missing label data skips the printer. On a replay the stored row is deleted, the same as
        // for receipts.
        if (labelData == null) {
            if (!saveToDb) {
                PrintDbDaoFactory.getDao(PrintDataDao::class.java).deletePrintDataByRowId(printData.rowId)
            }
            AnalyticsLog.w("skip print label because printer ID:" + printerSetting.id + " name:" + printerSetting.name + " labelData is null")
            return false
        }
        printData.printerId = printerSetting.id
        printData.receiptData = labelData
        printData.printerName = printerSetting.name
        // The clone is what gets queued. The database stores printData, which has the same fields
        // at this point, and the new rowId goes onto the clone that the callbacks use.
        val labelPrintData = printData.clone() as PrintData
        if (saveToDb) {
            labelPrintData.rowId = PrintDbDaoFactory.getDao(PrintDataDao::class.java).addPrintData(printData)
        }
        printQueue.offer(labelPrintData)
        // printLabel counts only labels that returned true when numbering items.
        return true
    }

    /**
     * 注文票印刷キューを作成して、印刷キューに追加する。
     *
     * @param printData       印刷データ
     * @param printerSetting Printer設定情報
     * @param title           テーブル表題名
     * @param saveToDataBase  印刷データをDBに保存するか否か
     * @param fsrTakeoutType  持ち帰り区分
     * @param fsrReserveTime  予約時刻
     */
    private fun enqueueOrderReceiptPrintData(printData: PrintData,
                                             printerSetting: PrinterSetting,
                                             title: String?,
                                             saveToDataBase: Boolean,
                                             fsrTakeoutType: String?,
                                             fsrReserveTime: String?) {

        // レシートデータ作成
        val receiptData = httpMenuInput!!.createKitchenReceiptData(mContext, printData, printerSetting, title, fsrTakeoutType, fsrReserveTime)
        if (receiptData == null) {
            if (!saveToDataBase) {
                PrintDbDaoFactory.getDao(PrintDataDao::class.java).deletePrintDataByRowId(printData.rowId)
            }
            AnalyticsLog.w("skip print Order Receipt because printer ID:" + printerSetting.id + " name:" + printerSetting.name + " receiptData is null")
            return
        }
        printData.printerId = printerSetting.id
        printData.receiptData = receiptData
        printData.printerName = printerSetting.name
        // Only the clone is queued, and it receives the rowId, so later changes the caller makes
        // to printData, such as the type change for cut type 2, do not alter the queued job.
        val orderReceiptPrintData = printData.clone() as PrintData
        if (saveToDataBase) {
            orderReceiptPrintData.rowId = PrintDbDaoFactory.getDao(PrintDataDao::class.java).addPrintData(printData)
        }
        printQueue.offer(orderReceiptPrintData)
    }

    /**
     * プリンターIDリストを作成する。
     *
     * @param receiptKind 作成したいレシート種別
     * @param tableId     テーブルID
     * @return プリンターIDリスト
     */
    private fun createPrinterIdList(receiptKind: ReceiptKind,
                                    tableId: String, orderType: Int): List<Long> {
        // Delegates to TablePrinterRelationsModel, which maps the receipt kind, table and order
        // type to printer ids.
        return TablePrinterRelationsModel.createPrinterIdList(receiptKind, tableId, orderType)
    }

    /**
     * テーブルIDを取得する。
     *
     * @param visStoreData 店Data
     * @return テーブルID
     */
    private fun getTableId(visStoreData: VisStoreData): String {
        // Delegates to TablePrinterRelationsModel to get the table id that the relation lookup
        // uses.
        return TablePrinterRelationsModel.getTableId(visStoreData)
    }

    companion object {

        /**
         * Tag used by doAction's debug logs.
         */
        private val TAG = HttpMenuInputTask::class.java.simpleName

        /**
         * The result codes below are returned in OrdersDto.resultCode; success is zero and the
         * failures are negative.
         */
        private const val SUCCESS = 0

        /**
         * 不明な理由による失敗.
         */
        private const val ERROR_UNKNOWN = -1

        /**
         * メニューにない商品がオーダーに含まれた.
         */
        private const val ERROR_NO_SUCH_MENU = -2

        /**
         * 指定された注文先が存在しない。
         */
        private const val ERROR_NO_SUCH_VISSTORE = -3

        /**
         * 指定された注文先は会計済。
         */
        private const val ERROR_VISSTORE_ACCOUNTING = -4

        /**
         * Both are created lazily under the class lock in startMenuInputTask. Every public entry
         * point calls it first, and the !! uses below depend on that.
         */
        private var instance: HttpMenuInputTask? = null
        private var httpMenuInput: HttpMenuInput? = null

        /**
         * 2つのタスクが印刷キューに同じ注文データを登録しないようにPrintDataのIDでチェックするためのセット
         */
        private val printDataIdSet: MutableSet<Long> = Collections.synchronizedSet(HashSet())

        /**
         * Makes sure the task exists and returns the single instance.
         */
        @JvmStatic
        fun getInstance(context: Context): HttpMenuInputTask {
            startMenuInputTask(context)
            return instance!!
        }

        @JvmStatic
        fun startMenuInputTask(context: Context) {
            // Synchronizing on the class object means only one instance and one HttpMenuInput are
            // ever created. The context from the first call is kept as mContext for the life of
            // the task.
            synchronized(HttpMenuInputTask::class.java) {
                if (instance == null) {
                    instance = HttpMenuInputTask(context)
                }
                if (httpMenuInput == null) {
                    httpMenuInput = HttpMenuInput()
                }
            }
        }

        /**
         * リクエストを処理する。
         */
        fun doAction(context: Context, uuid: String, path: String,
                     params: Properties, results: PreProcessResults, visStoreId: String?): InputStream? {
            startMenuInputTask(context)
            // Only these two paths are handled, and any other path returns null. An exception
            // inside either handler is logged and also turned into null.
            return if (path == "order/update") {
                try {
                    instance!!.requestUpdateOrder(uuid, params, results, visStoreId)
                } catch (e: Exception) {
                    AnalyticsLog.e("order from oes error:" + RegiTextUtil.getLogMessageFromException(e))
                    Debug.log(TAG, e.message)
                    null
                }

            } else if (path == "order/print") {
                try {
                    instance!!.requestPrintOrder(params, results, visStoreId)
                } catch (e: Exception) {
                    AnalyticsLog.e("reprint order from oes error:" +
                            RegiTextUtil.getLogMessageFromException(e))
                    Debug.log(TAG, e.message)
                    null
                }

            } else {
                null
            }
        }

        /**
         * 本アプリ操作（例：ハンディ、POS端末）で登録した注文に対するレシート印刷を行う。
         *
         * @param context            context
         * @param orders             注文データリスト
         * @param visStoreId         店ID
         * @param handy              ハンディ設定
         */
        fun printOrderFromAirREGI(context: Context, orders: ArrayList<OrderData>,
                                  visStoreId: String,
                                  handy: HandyData) {

            startMenuInputTask(context)
            // The memo is read together with the visit, and when present it is copied onto the
            // visit data before receipts are built.
            val visStoreData = DaoFactory.getDao(VisStoreDao::class.java).getVisStoreByVisStoreId(visStoreId)
            val orderMemoData = DaoFactory.getDao(OrderMemoDao::class.java).getMemoByVisStoreId(visStoreId)

            if (visStoreData == null) {
                AnalyticsLog.i("visStoreId:" + visStoreId + " is not exist. skip print task!")
                return
            }
            if (orderMemoData != null) {
                visStoreData.storeMemoText = orderMemoData.memo
            }

            // No FSR takeout type or reserve time is passed, so the takeout type comes from the
            // check history or falls back to EAT_IN.
            instance!!.enqueueOrderReceiptAndTableReceipt(orders, handy, visStoreData, null, null)
            DaoFactory.getDao(OrdersDao::class.java).setOrderPrinted(orders)

            // An empty list makes the order-based update send the printed orders stored for the
            // visit.
            updatePrintedOrderToCosWrapper(visStoreData, ArrayList())
        }

        /**
         * 発注ラベル印刷（FSR用）
         *
         * @param context
         * @param orderList
         * @param visStoreId
         * @param serialId         レシートを印刷するとき使用したシリアルID（伝票番号ではない）
         */
        fun printLabel(context: Context, orderList: List<OrderData>, visStoreId: String?, serialId: String?, takeoutType: String?) {
            startMenuInputTask(context)

            // The label printing settings decide whether the store name is looked up, and they are
            // also passed to PrintLabel.
            val labelPrintingSettingsData =
                    DaoFactory.getDao(LabelPrintingSettingsDao::class.java).getLabelPrintingSettings()

            // The store base info is read only when the settings ask for the store name. Otherwise
            // the name stays blank.
            val storeBaseInfoData = if (labelPrintingSettingsData.isPrintStoreName) {
                DaoFactory.getDao(StoreBaseInfoDao::class.java).getStoreBaseInfo()
            } else {
                null
            }
            val storeName = if (storeBaseInfoData == null) {
                ""
            } else {
                storeBaseInfoData.storeNameQa
            }
            // Create Label Items
            val printLabel: PrintLabel = PrintLabel(orderList.filterNotNull(), visStoreId!!, serialId!!, storeName, labelPrintingSettingsData)
            val labelPrinterList = printLabel.labelPrinterList
            val labelOrders = printLabel.labelOrders
            // The total is counted before queueing so that every label can show its item number
            // out of the same total.
            var totalItems = getTotalItems(labelPrinterList, labelOrders)
            var itemNo = 1
            // itemNo advances only when a label was actually queued. For example, with two
            // printers and three orders where only two pairs match, the labels are numbered 1 and
            // 2 of 2.
            for (printerSetting in labelPrinterList) {
                for (printData in labelOrders) {
                    printData.itemNo = itemNo
                    printData.totalItems = totalItems
                    // 持ち帰り区分を設定する
                    printData.takeoutType = QsrTakeoutType.of(takeoutType)
                    if (instance!!.enqueueLabelPrintData(context, printData, printerSetting, true)) {
                        itemNo ++
                    }
                }
            }
        }

        /**
         * Counts the printer and order pairs whose categories match. On a menu-id fallback match,
         * it writes the looked-up categoryId into the order, so the first check in
         * enqueueLabelPrintData then matches.
         */
        private fun getTotalItems(labelPrinterList: List<PrinterSetting>, labelOrders: List<PrintData>): Int {
            var totalItems = 0
            for (printerSetting in labelPrinterList) {
                for (printData in labelOrders) {
                    // 判断是否有和ＰＲＩ對應且必須列印的訂單
                    val printCatList = printerSetting.printCategoryList
                    if (printCatList.contains(printData.orders[0].categoryId)) {
                        totalItems++
                    } else {
                        val categoryId = PrinterSettingModel.getCategoryIdForMenuId(printData.orders[0].menuId)
                        if (printerSetting.printCategoryList.contains(categoryId)) {
                            totalItems++
                            printData.orders[0].categoryId = categoryId
                        }
                    }
                }
            }
            // The count is capped at 99; for example, 120 matching pairs give a total of 99.
            return Math.min(totalItems, 99)
        }

        /**
         * 本アプリ操作（例：ハンディ、POS端末）で削除した注文に対する取り消し票印刷を行う。
         *
         * @param context context
         * @param order     注文データ
         * @param visStoreId         店ID
         * @param handy              ハンディ設定
         */
        fun printCancelOrderFromAirREGI(context: Context, order: OrderData, visStoreId: String?, handy: HandyData) {
            startMenuInputTask(context)
            val dao = DaoFactory.getDao(VisStoreDao::class.java)
            // A null visStoreId throws here, and an unknown visit returns without printing or
            // sending anything.
            val visStoreData = dao.getVisStoreByVisStoreId(visStoreId!!) ?: return
            val title = PrinterUtil.getTitle(
                    visStoreData.tableName, visStoreData.tableId,
                    visStoreData.orderId, visStoreData.transactionId)
            val orderDataList = ArrayList<OrderData>()
            orderDataList.add(order)

            // 注文票を印刷可能で、メニューのカテゴリが一致するプリンタに取り消し票を印刷する。
            val printerIdList: List<Long> = instance!!.createPrinterIdList(ReceiptKind.ORDER_RECEIPT, instance!!.getTableId(visStoreData), visStoreData.orderType)
            for (printerId in printerIdList) {
                val printerSetting = PrinterSettingModel.getPrinterSetting(printerId) ?: continue
                if (!printerSetting.isAvailableOrderReceipt) {
                    continue
                }
                if (!httpMenuInput!!.matchCategory(printerSetting, order)) {
                    continue
                }
                val printData = createBasePrintData(visStoreData, orderDataList, handy)
                printData.printDataType = PrintData.PRINT_DATA_TYPE_CANCEL
                // Cancel slips are never flagged new and print only the single cancelled order.
                printData.newOrderFlag = PrintData.NEW_ORDER_FLG_NOT_NEW
                instance!!.enqueueOrderReceiptPrintData(printData, printerSetting, title, true, null, null)
            }
            // Builds the list sent to the server: the printed orders from the database plus a
            // clone of the cancelled order set to deleted. The lite sync-table path ignores this
            // list.
            val orderDataAllList = DaoFactory.getDao(OrdersDao::class.java).getPrintedOrderListByVisStoreId(visStoreId)

            // 取り消した注文を削除状態にして印刷済み注文リストに追加する
            val cancelOrder = order.clone() as OrderData
            cancelOrder.setStatusDeleted()
            orderDataAllList.add(cancelOrder)
            // The visit is read again after the cancel slips are queued, and that fresh copy is
            // the one sent.
            val printedVisStoreData = DaoFactory.getDao(VisStoreDao::class.java).getVisStoreByVisStoreId(visStoreId)
            updatePrintedOrderToCosWrapper(printedVisStoreData, orderDataAllList)
        }

        /**
         * With a member, that member's rank discount is applied. With none, every member discount
         * and the check history member are removed.
         */
        fun updateDiscountForMember(member: LsMemberDto?, visStoreData: VisStoreData) {
            if (member != null) {
                addMemberWithDiscount(visStoreData.visStoreId, member.data)
            } else {
                removeMemberWithDiscount(visStoreData.visStoreId)
            }
        }

        /**
         * Discounts belonging to other members are deleted, and the model reloads only if
         * something was deleted. Then the rank discount is added, the member is stored in the
         * check history, and the discounts are recalculated against the visit's orders.
         */
        private fun addMemberWithDiscount(visStoreId: String, memberData: MemberData) {

            val discountModel = DiscountModel(visStoreId)
            val memberId = memberData.memberId
            val otherMemberDiscountList = discountModel.getOtherMemberDiscountList(memberId)
            if (otherMemberDiscountList.isNotEmpty()) {
                for (discountData in otherMemberDiscountList) {
                    discountModel.delete(discountData)
                }
                discountModel.reload()
            }
            discountModel.addDiscExHistOfRank(memberData)
            CheckHistModel.updateMember(visStoreId, memberData)

            val orderModel = OrderModel(visStoreId)
            discountModel.updateDiscount(orderModel)
        }

        /**
         * Deletes every member discount for the visit and then clears the member from the check
         * history. Unlike addMemberWithDiscount, it does not recalculate discounts against the
         * orders.
         */
        private fun removeMemberWithDiscount(visStoreId: String) {

            val discountModel = DiscountModel(visStoreId)
            val allDiscountForMemberList = discountModel.getAllDiscountForMemberList()
            if (allDiscountForMemberList.isNotEmpty()) {
                for (discountData in allDiscountForMemberList) {
                    discountModel.delete(discountData)
                }
            }

            CheckHistModel.removeMember(visStoreId)
        }

        /**
         * 印刷された注文データの状態の更新を送信する。
         *
         * @param visStoreData  スログ情報
         * @param orderDataList 既に作成したOrderデータ(Nullableの可能性あり)
         * @return 常にtrue
         */
        fun updatePrintedOrderToCosWrapper(visStoreData: VisStoreData?,
                                           orderDataList: List<OrderData?>): Boolean {

            // When the lite solution is valid, the whole table is synced and the order list is
            // ignored. Otherwise the orders are sent. Both paths return true.
            return if (AllMasterCache.isLiteSolutionValid()) {
                updatePrintedSyncTableToCos(visStoreData)
            } else {
                updatePrintedOrderToCos(visStoreData, orderDataList)
            }
        }

        /**
         * 印刷された注文データの状態の更新を送信する。
         * 注文データが空の場合は印刷済みの注文データを送信する。
         *
         * @param visStoreData  スログ情報
         * @param orderDataList 既に作成したOrderデータ(Nullableの可能性あり)
         * @return 常にtrue
         */
        private fun updatePrintedOrderToCos(visStoreData: VisStoreData?,
                                            orderDataList: List<OrderData?>): Boolean {
            // A null visit throws here.
            val visStoreId = visStoreData!!.visStoreId

            var orderList = orderDataList
            // An empty or null list is replaced by the printed orders stored for the visit.
            if (ArrayDataUtil.isEmpty(orderList)) {
                orderList = DaoFactory.getDao(OrdersDao::class.java).getPrintedOrderListByVisStoreId(visStoreId)
            }
            // The request is fire-and-forget: it runs on the io scheduler, errors are absorbed by
            // onErrorComplete, and the method returns before the request completes.
            RetrofitManager.requestUpdateOrders(visStoreId, orderList.filterNotNull())
                    .subscribeOn(Schedulers.io()) // RetrofitのAPIは別スレッドに飛ばす

                    // 一旦MainThreadに戻す
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorComplete() // 通信エラー時にも落ちないようにする
                    .subscribe() // ここでリクエストを実行

            return true
        }

        fun updatePrintedSyncTableToCos(visStoreData: VisStoreData?): Boolean {
            // A null visit throws, and a visit without a table id sends nothing.
            val tableId = visStoreData!!.tableId
            if (TextUtils.isEmpty(tableId)) {
                return true
            }

            // The payload is built by SyncAllTask.createSyncData from the visit.
            val syncTableDto = SyncAllTask.createSyncData(visStoreData)

            RetrofitManager.requestUpdateSyncTable(syncTableDto)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : SimpleObserver<SyncTableResponseDto>() {
                        override fun onNext(syncTableDto: SyncTableResponseDto) {
                            // The server's visit data from the response is applied through
                            // SyncTableResponse.
                            SyncTableResponse.onResponse(syncTableDto.visStoreData)
                        }

                        override fun onError(e: Throwable) {
                            // A sync error is only logged; nothing is retried.
                            Debug.log("updatePrintedSyncTableToCos error", e)
                        }
                    })

            return true
        }

        /**
         * 基本となるPrintDataを作成する。
         *
         * @param visStoreData  スログ情報
         * @param orderDataList 注文データリスト
         * @param handyData     実施端末
         * @return Print用データ
         */
        private fun createBasePrintData(visStoreData: VisStoreData, orderDataList: ArrayList<OrderData>, handyData: HandyData): PrintData {
            // Starts with the default row id, type EACH_ITEM, no printer and the new flag; callers
            // then set the type and flag. NOT_SET_PRINTER_ID is what lets
            // enqueueTableReceiptPrintData use the printer's copy count.
            val printData = PrintData(PrintData.DEFAULT_ROW_ID, handyData.handyId, handyData.handyName, visStoreData.visStoreId, PrintData.PRINT_DATA_TYPE_EACH_ITEM, PrintData.NOT_SET_PRINTER_ID, PrintData.NEW_ORDER_FLG_NEW)
            printData.visStoreData = visStoreData
            printData.visStoreId = visStoreData.visStoreId
            printData.handyName = handyData.handyName
            printData.handyId = handyData.handyId
            printData.orders = orderDataList
            return printData
        }
    }

    /**
     * Body of an order update, parsed by JsonUtil from the paramStr request property.
     */
    private class OesOrderRequestBody {
        var visStoreId: String? = null
        var orders: ArrayList<OrderData>? = null
    }

    /**
     * Body of a reprint request, parsed from paramStr. printDatas carries complete PrintData
     * objects, including their printer, type and visit data.
     */
    private class OesPrintRequestBody {
        var visStoreId: String? = null
        var printDatas: ArrayList<PrintData>? = null
    }
}
