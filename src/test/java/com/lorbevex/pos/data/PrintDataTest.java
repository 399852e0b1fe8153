/*
 * Exercises PrintDataDao, the print queue, and PrintFailedDataDao, the kept failures, directly
 * against print.db without logging in; the helper job builds each PrintData with one OrderData per
 * given id. The first test walks jobs through queueing, deletion, failure, a partial reprint and
 * the 48-hour cleanup. The second checks that a label job with no orders is left out when either
 * table is read, while the other jobs still come back.
 */
package com.lorbevex.pos.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.lorbevex.pos.dao.preference.PrinterFailedCountDao;
import com.lorbevex.pos.io.data.PrintData;
import com.lorbevex.pos.io.dto.OrderData;
import com.lorbevex.pos.printdb.PrintDbDaoFactory;
import com.lorbevex.pos.printdb.dao.PrintDataDao;
import com.lorbevex.pos.printdb.dao.PrintFailedDataDao;
import com.lorbevex.pos.util.LocalBroadcastUtil;
import com.lorbevex.pos.util.TimeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The print database: the queue the print service works off, the failures kept for reprinting, their count. */
@RunWith(RobolectricTestRunner.class)
public class PrintDataTest {

    @Test
    public void queueAndFailuresKeepOnlyWhatIsStillToPrint() {
        PrintDataDao queue = PrintDbDaoFactory.getDao(PrintDataDao.class);
        // The returned row id is what getPrintData, deletePrintDataByRowId and setRowId use to
        // address this job later.
        long first = queue.addPrintData(job("V1", "O1", "O2"));
        queue.addPrintData(job("V2", "O3"));
        List<PrintData> queued = queue.getPrintDataList();
        assertEquals(2, queued.size());
        // Orders come back in the order they were given, so index 1 is O2.
        assertEquals("O2", queue.getPrintData(first).getOrders().get(1).getOrderId());
        queue.deletePrintDataByRowId(first);
        assertEquals("V2", queue.getPrintDataList().get(0).getVisStoreId());

        // Two failed jobs; the printer's error raises the alert with their count.
        PrintFailedDataDao failed = PrintDbDaoFactory.getDao(PrintFailedDataDao.class);
        long both = failed.addPrintFailedData(job("V1", "O1", "O2"), 101);
        long old = failed.addPrintFailedData(job("V2", "O3"), 101);
        LocalBroadcastUtil.broadcastPrintFailedMessage(job("V2", "O3"));
        // The count is 2, the two stored failures, not the single job carried in the broadcast.
        assertEquals(2, PrinterFailedCountDao.getPrinterFailedCount());
        assertTrue(PrinterFailedCountDao.shouldShow());

        // O1 reprinted: the job keeps O2 only.
        PrintData reprinted = job("V1", "O1");
        // Gives the reprinted job the stored V1 row id so deleteOrUpdatePrintFailedDataList
        // matches it to that row; O1, listed in it, is taken off and O2 remains, as the next two
        // assertions show.
        reprinted.setRowId(both);
        failed.deleteOrUpdatePrintFailedDataList(List.of(reprinted));
        assertEquals(1, failed.getPrintFailedDataListByVisStoreId("V1").get(0).getOrders().size());
        assertEquals("O2", failed.getPrintFailedData(both).getOrders().get(0).getOrderId());

        // A failure from 49 hours ago goes at the next start, the recent one stays.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath("print.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // 49 hours is 176,400,000 ms, past 48 hours (172,800,000 ms), so only this V2 row is old
        // enough for deleteOver48Hours.
        db.execSQL("UPDATE PRINT_FAILED_DATA SET CREATE_TIME=? WHERE rowid=?",
                new Object[]{TimeUtil.getUTC() - 49 * 3600_000L, old});
        db.close();
        failed.deleteOver48Hours();
        assertEquals(0, failed.getPrintFailedDataListByVisStoreId("V2").size());
        // The V1 row, created moments ago, is inside 48 hours and stays.
        assertEquals(1, failed.getPrintFailedDataListByVisStoreId("V1").size());
    }

    @Test
    public void aLabelJobWithoutOrdersIsDroppedAndTheOthersStillRead() {
        PrintData label = job("V1");
        // Given no order ids, job leaves this label job with an empty order list.
        label.setPrintDataType(PrintData.PRINT_DATA_TYPE_LABEL);
        PrintDataDao queue = PrintDbDaoFactory.getDao(PrintDataDao.class);
        queue.addPrintData(label);
        queue.addPrintData(job("V2", "O1"));
        assertEquals("V2", queue.getPrintDataList().get(0).getVisStoreId());
        assertEquals(1, queue.getPrintDataList().size());

        PrintFailedDataDao failed = PrintDbDaoFactory.getDao(PrintFailedDataDao.class);
        failed.addPrintFailedData(label, 101);
        failed.addPrintFailedData(job("V2", "O1"), 101);
        // Queries by 0, the value job passes as its second constructor argument for both jobs, so
        // only the order-less label is missing from the result.
        assertEquals("V2", failed.getPrintFailedDataListByHandyId(0).get(0).getVisStoreId());
        assertEquals(1, failed.getPrintFailedDataListByHandyId(0).size());
    }

    /**
     * Every job uses the default row id and the each-order type; with no order ids the order list
     * is empty, not null.
     */
    private static PrintData job(String visStoreId, String... orderIds) {
        PrintData data = new PrintData(PrintData.DEFAULT_ROW_ID, 0, "Register", visStoreId, PrintData.PRINT_DATA_TYPE_EACH_ORDER, 1, 1);
        ArrayList<OrderData> orders = new ArrayList<>();
        for (String id : orderIds) {
            OrderData order = new OrderData();
            order.setOrderId(id);
            orders.add(order);
        }
        data.setOrders(orders);
        return data;
    }
}
