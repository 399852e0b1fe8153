/*
 * Fills the local databases with generated stress-test data and can wipe it again. createData
 * copies its counts into the object's mutable fields and then starts CreateDataTask, which shows a
 * progress dialog, runs createStressData on a background thread and dismisses the dialog when
 * done. createStressData calls six generators in a fixed order: visits with their orders and
 * optional KdsOrderModel rows first, then unsent payment, cash in/out, operation history and
 * register check rows, and finally failed print records. The generators read the shared counters
 * rather than parameters, so the counters must be set before the task runs. clearData deletes from
 * every table the generators write to.
 */
package com.lorbevex.pos.util.debug

import android.os.AsyncTask
import androidx.fragment.app.FragmentManager
import com.lorbevex.pos.dao.KdsOrderDao
import com.lorbevex.pos.dao.KdsRegisterDao
import com.lorbevex.pos.dao.MenuDao
import com.lorbevex.pos.dao.VisStoreDao
import com.lorbevex.pos.db.DaoFactory
import com.lorbevex.pos.db.dao.CheckHistDao
import com.lorbevex.pos.db.dao.OrdersDao
import com.lorbevex.pos.db.dao.PaymentMethodHistDao
import com.lorbevex.pos.db.dao.RegiCheckHistDao
import com.lorbevex.pos.db.dao.RegiOpHistDao
import com.lorbevex.pos.db.dao.StaffOperationHistDao
import com.lorbevex.pos.db.dao.TblDao
import com.lorbevex.pos.db.task.MenuInputTask
import com.lorbevex.pos.db.task.VisStoreTask
import com.lorbevex.pos.io.data.PrintData
import com.lorbevex.pos.io.dto.CheckHistData
import com.lorbevex.pos.io.dto.MenuData
import com.lorbevex.pos.io.dto.OrderData
import com.lorbevex.pos.io.dto.PaymentMethodHistData
import com.lorbevex.pos.io.dto.RegiCheckHistData
import com.lorbevex.pos.io.dto.RegiOpHistData
import com.lorbevex.pos.io.dto.StaffOperationHistData
import com.lorbevex.pos.model.KdsOrderModel
import com.lorbevex.pos.model.StaffOperationHistModel
import com.lorbevex.pos.printdb.PrintDbDaoFactory
import com.lorbevex.pos.printdb.dao.PrintFailedDataDao
import com.lorbevex.pos.ui.fragment.ProgressDialogFragment
import com.lorbevex.pos.util.DialogUtil
import com.lorbevex.pos.util.RegiUtil
import com.lorbevex.pos.util.TimeUtil
import java.math.BigDecimal

object StressTest {
    /**
     * These are vars despite their constant-style names, and as members of a Kotlin object they
     * are shared process-wide; createData overwrites all eight on each call and the values persist
     * until the next call.
     */
    private var VIS_STORE_NUM = 50
    private var NUMBER_OF_ORDER_IN_VIS_STORE = 6
    private var UNSENT_DATA_PAYMENT = 0
    private var UNSENT_DATA_CASH_IN_OUT = 0
    private var UNSENT_DATA_OPERATION_HIST = 0
    private var UNSENT_DATA_REGI_CHECK = 0
    private var PRINT_FAILED = 0

    /**
     * When false, createKdsOrder writes nothing, whatever the register count.
     */
    private var IS_CREATE_KDS_DATA = false

    /**
     * Read once when the object is first initialized, so menus added later are not seen by
     * createOrder; createPrintFailedData loads its own fresh list instead.
     */
    private val menuList: ArrayList<MenuData> = DaoFactory.getDao(MenuDao::class.java).getMenuList()

    /**
     * ストレステストのデータを作成する
     */
    fun createData(fragmentManager: FragmentManager, visStore: Int,
                   order: Int, payment: Int,
                   inout: Int, hist: Int,
                   check: Int, failed: Int, isCreateKdsData: Boolean) {
        // All counters must be assigned before execute(), because createStressData reads them from
        // the task's worker thread.
        VIS_STORE_NUM = visStore
        NUMBER_OF_ORDER_IN_VIS_STORE = order
        UNSENT_DATA_PAYMENT = payment
        UNSENT_DATA_CASH_IN_OUT = inout
        UNSENT_DATA_OPERATION_HIST = hist
        UNSENT_DATA_REGI_CHECK = check
        PRINT_FAILED = failed
        IS_CREATE_KDS_DATA = isCreateKdsData

        // Returns at once; the data is created asynchronously, and the only sign of completion is
        // the progress dialog closing.
        CreateDataTask(fragmentManager).execute()
    }

    /**
     * ストレステストのデータを作成する
     */
    private fun createStressData() {
        // 来客データを作成する
        createVisStoreData()
        // 未送信の決済履歴データ（check_hist & payment_method_hist）を作成する
        createUnsentPaymentData()
        // 未送信の釣銭履歴データ（regi_op_hist）を作成する
        createUnsentCashInOutData()
        // 未送信の操作履歴データ（operation_hist）を作成する
        createUnsentOperationHistData()
        // 未送信の釣銭確認データ（regi_check_hist）を作成する
        createUnsentRegiCheckData()
        // 印刷失败数据
        createPrintFailedData()
    }

    /**
     * 来客及び注文データを作成する
     */
    private fun createVisStoreData() {
        // One timestamp is shared by every visit created in this call.
        val utc = TimeUtil.getUTC()
        val isFsr = RegiUtil.isFsr()
        if (isFsr) {
            val tableList = DaoFactory.getDao(TblDao::class.java).tableList
            // Caps the count at the available tables, e.g. 30 tables with visStore = 50 gives 30
            // visits, one per table in list order.
            val tableNum = tableList.size.coerceAtMost(VIS_STORE_NUM)
            for (i in 0 until tableNum) {
                VisStoreTask.requestCreateOfflineVisStore(2, utc, tableList[i].tableId, tableList[i].tableName)
            }
        } else {
            // VIS_STORE_NUM個の来客データを作成する
            for (i in 0 until VIS_STORE_NUM) {
                // No table is involved in this branch, and exactly VIS_STORE_NUM visits are
                // requested.
                VisStoreTask.createVisStoreData(1, utc)
            }
        }

        // 作成したvis_storeIdでNUMBER_OF_ORDER_IN_VIS_STORE個の注文を追加する
        val visStoreIdList = DaoFactory.getDao(VisStoreDao::class.java).getVisStoreIdList()
        // Orders are added for each id the DAO returns; with 50 ids and 6 orders each, that is 300
        // order rows.
        for (vsId in visStoreIdList) {
            // Must come before createKdsOrder, which reads the orders of this id back from
            // OrdersDao.
            createOrder(vsId)
            // KDSデータ作成が指定されている場合、注文データもKDSテーブルに追加する
            createKdsOrder(vsId)
        }
    }

    /**
     * vis_storeIdで注文を作成する
     */
    private fun createOrder(visStoreId: String) {
        val menuNum = menuList.size
        for (i in 0 until NUMBER_OF_ORDER_IN_VIS_STORE) {
            // Cycles through the menus: with 4 menus and 6 orders the positions are 0,1,2,3,0,1.
            // With zero menus the modulo divides by zero, so at least one menu is required.
            val pos = i % menuNum
            val menuData = menuList[pos]
            val od = createOrderData(visStoreId, menuData)
            MenuInputTask.requestCreateOrder(od)
        }
    }

    /**
     * vis_storeIdを設置したorderを作成する
     */
    private fun createOrderData(visStoreId: String, menu: MenuData): OrderData {
        // Each order is one unit of one menu item; only fields copied from the menu, the visit id
        // and the entry time are set.
        val orderData = OrderData()
        orderData.visStoreId = visStoreId
        orderData.categoryId = menu.categoryId
        orderData.menuId = menu.menuId
        orderData.menuName = menu.menuName
        orderData.menuNameForReceipt = menu.menuNameForReceipt
        orderData.ordersEntryDate = TimeUtil.getUTC()
        orderData.price = menu.price
        orderData.cost = menu.cost
        orderData.orderNum = 1
        orderData.sellByWeightUnit = menu.sellByWeightUnit
        orderData.sellByWeightFlg = menu.sellByWeightFlg
        return orderData
    }

    /**
     * KDSデータを作成する
     */
    private fun createKdsOrder(visStoreId: String) {
        // Two gates: the flag from createData and at least one KdsRegisterDao record; otherwise
        // nothing is written.
        if (IS_CREATE_KDS_DATA) {
            val kdsCount = DaoFactory.getDao(KdsRegisterDao::class.java).dataCount
            if (kdsCount > 0) {
                // Reads back the orders stored for this visit and hands the list to
                // saveKdsDataForFsr.
                val orderList = DaoFactory.getDao(OrdersDao::class.java).getOrderListByVisStoreId(visStoreId, null)
                val kdsOrderModel = KdsOrderModel()
                kdsOrderModel.saveKdsDataForFsr(visStoreId, orderList)
            }
        }
    }

    /**
     * 決済履歴データ（check_hist & payment_method_hist）を作成する
     */
    private fun createUnsentPaymentData() {
        // Index i drives the values: check i gets amount i, receipt and transaction number i and
        // visit id i, so the first row (i = 0) has amount 0.
        for (i in 0 until UNSENT_DATA_PAYMENT) {
            val checkHist = createCheckHistData(i)
            DaoFactory.getDao(CheckHistDao::class.java).addCheckHist(checkHist)
            // Uses the same index string as the check's visStoreId, which links the payment method
            // row to its check.
            val paymentHistList = createPaymentMethodHistList(i.toString())
            DaoFactory.getDao(PaymentMethodHistDao::class.java).addPaymentMethodHistList(paymentHistList, null)
        }
    }

    /**
     * Returns a one-element list of fixed literal values; only visStoreId varies.
     */
    private fun createPaymentMethodHistList(visStoreId: String): List<PaymentMethodHistData> {
        val paymentMethodHistDataList: MutableList<PaymentMethodHistData> = arrayListOf()
        val paymentMethodHistData = PaymentMethodHistData()
        paymentMethodHistData.visStoreId = visStoreId
        paymentMethodHistData.paymentMethodName = "現金"
        paymentMethodHistData.paymentMethodId = "000"
        paymentMethodHistData.kinshuCd = "000"
        paymentMethodHistDataList.add(paymentMethodHistData)
        return paymentMethodHistDataList
    }

    /**
     * 決済履歴を作成する
     */
    private fun createCheckHistData(i: Int): CheckHistData {
        val checkHistData = CheckHistData()
        val utc = TimeUtil.getUTC()
        // Every amount field below takes this value while change stays zero, e.g. i = 7 gives
        // payment 7 and change 0.
        val amount = BigDecimal(i)
        val indexString = i.toString()

        // Register, person and table fields are fixed literals shared by every generated check.
        checkHistData.change = BigDecimal.ZERO
        checkHistData.checkDate = utc
        checkHistData.orderNo = null
        checkHistData.orderType = 0
        checkHistData.receiptNo = i.toString()
        checkHistData.regiId = "0010"
        checkHistData.regiPersonId = "0001"
        checkHistData.regiPersonName = "收银员"
        checkHistData.roundType = 0
        checkHistData.orderSubTotal = amount
        checkHistData.tableId = "0053"
        checkHistData.tableName = "桌子1"
        checkHistData.paymentAmount = amount
        checkHistData.transactionNo = indexString
        checkHistData.visStoreId = indexString
        checkHistData.visStoreDate = utc
        checkHistData.visitorNum = 1
        checkHistData.regiCheckStatus = 0
        checkHistData.sendStatus = 0
        checkHistData.type = 0
        checkHistData.discExTotal = amount
        checkHistData.orderAmount = amount
        checkHistData.roundAmount = amount
        return checkHistData
    }

    /**
     * 未送信の釣銭履歴データ（regi_op_hist）を作成する
     */
    private fun createUnsentCashInOutData() {
        for (i in 0 until UNSENT_DATA_CASH_IN_OUT) {
            // Each row uses the index as both person id and name, an amount of 1.0 and a fresh
            // timestamp, with sendStatus 0.
            DaoFactory.getDao(RegiOpHistDao::class.java).addRegiOpHist(createRegiOpHistData(i))
        }
    }

    private fun createRegiOpHistData(i: Int): RegiOpHistData {
        val regiOpHist = RegiOpHistData()
        regiOpHist.regiPersonId = i.toString()
        regiOpHist.regiPersonName = i.toString()
        regiOpHist.moneyAmount = 1.0
        regiOpHist.operationCode = "1"
        regiOpHist.operationComment = "c"
        regiOpHist.checkDate = TimeUtil.getUTC()
        regiOpHist.sendStatus = 0
        regiOpHist.regiCheckStatus = 0
        return regiOpHist
    }

    /**
     * 未送信の操作履歴データ（operation_hist）を作成する
     */
    private fun createUnsentOperationHistData() {
        for (i in 0 until UNSENT_DATA_OPERATION_HIST) {
            DaoFactory.getDao(StaffOperationHistDao::class.java)
                    .addOperationHist(createStaffOperationHistData(i.toString()))
        }
    }

    /**
     * The index string fills the first, second and seventh arguments; every other argument is a
     * fixed literal or null, so rows differ only in those positions.
     */
    private fun createStaffOperationHistData(i: String): StaffOperationHistData =
            StaffOperationHistModel.createOperationHistDto(i, i, "2", "1",
                    "2", null, i, null,
                    "2", "3", BigDecimal("200.00"), BigDecimal("300.00"), null, null)

    /**
     * 未送信の釣銭確認履歴データ（regi_check_hist）を作成する
     */
    private fun createUnsentRegiCheckData() {
        for (i in 0 until UNSENT_DATA_REGI_CHECK) {
            DaoFactory.getDao(RegiCheckHistDao::class.java)
                    .addRegiCheckHistory(createRegiCheckHistData(i.toString()))
        }
    }

    /**
     * The index is used as person id, person name and comment suffix; all totals are fixed, so
     * rows differ otherwise only by checkDate.
     */
    private fun createRegiCheckHistData(i: String): RegiCheckHistData {
        val regiCheckHist = RegiCheckHistData()
        regiCheckHist.regiPersonId = i
        regiCheckHist.regiPersonName = i
        regiCheckHist.amountInRegi = 100.0
        regiCheckHist.cashTotal = 100.0
        regiCheckHist.comment = "comment $i"
        regiCheckHist.withdrawalTotal = 100.0
        regiCheckHist.depositTotal = 100.0
        regiCheckHist.reserveFund = 1.0
        regiCheckHist.checkDate = TimeUtil.getUTC()
        regiCheckHist.sendStatus = 0
        return regiCheckHist
    }

    /**
     * 創建打印失败数据
     */
    private fun createPrintFailedData() {
        // Reloads the menus instead of using the object field and builds every record from the
        // first one, so PRINT_FAILED > 0 needs a non-empty menu table.
        val menuList = DaoFactory.getDao(MenuDao::class.java).getMenuList()
        for (i in 0 until PRINT_FAILED) {
            PrintDbDaoFactory.getDao(PrintFailedDataDao::class.java)
                    .addPrintFailedData(createPrintData(i.toString(), menuList[0]), 1)
        }
    }

    private fun createPrintData(i: String, menuData: MenuData): PrintData {
        // Index i goes into the constructor's fourth argument and, through createOrderData, also
        // becomes the visit id of the single attached order.
        val printData = PrintData(0, -1, "", i, PrintData.PRINT_DATA_TYPE_PAYMENT)
        val orders: MutableList<OrderData> = ArrayList()
        orders.add(createOrderData(i, menuData))
        printData.orders = orders
        return printData
    }

    /**
     * 清空所有数据
     */
    @JvmStatic
    fun clearData() {
        // Calls deleteAll on the nine DAOs the generators write to, directly on the calling thread
        // rather than through a task.
        DaoFactory.getDao(VisStoreDao::class.java).deleteAll()
        DaoFactory.getDao(OrdersDao::class.java).deleteAll()
        DaoFactory.getDao(KdsOrderDao::class.java).deleteAll()
        DaoFactory.getDao(CheckHistDao::class.java).deleteAll()
        DaoFactory.getDao(PaymentMethodHistDao::class.java).deleteAll()
        DaoFactory.getDao(RegiOpHistDao::class.java).deleteAll()
        DaoFactory.getDao(StaffOperationHistDao::class.java).deleteAll()
        DaoFactory.getDao(RegiCheckHistDao::class.java).deleteAll()
        PrintDbDaoFactory.getDao(PrintFailedDataDao::class.java).deleteAll()
    }

    /**
     * 创建模拟数据
     */
    class CreateDataTask(private val fragmentManager: FragmentManager) : AsyncTask<Void, Void, Int>() {
        /**
         * lateinit: assigned in onPreExecute, which AsyncTask runs on the main thread before
         * doInBackground, so onPostExecute finds it set.
         */
        lateinit var dialog: ProgressDialogFragment

        override fun onPreExecute() {
            super.onPreExecute()
            dialog = ProgressDialogFragment.newInstance(
                    DialogUtil.DIALOG_ID_PROGRESS, null, "データ作成中...", null)
            dialog.show(fragmentManager, "progress")
        }

        /**
         * Runs on the worker thread; onPostExecute does not use the returned 0.
         */
        override fun doInBackground(vararg p0: Void?): Int {
            // 创建模拟数据
            createStressData()
            return 0
        }

        override fun onPostExecute(result: Int?) {
            super.onPostExecute(result)
            // Reached only when createStressData returns normally; if it throws, the exception
            // leaves doInBackground and this dismissal does not run.
            dialog.dismiss()
        }
    }
}
