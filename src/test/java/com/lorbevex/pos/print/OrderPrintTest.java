/*
 * Tests kitchen tickets sent the way the order screen sends them. sendOrder routes category C201
 * to the first printer setting, adds M201 and M203 to a new offline visit, backdates those orders
 * to SENT_AT and passes them to printOrderFromAirREGI. One test checks that only the routed item
 * prints. The other starts with the printer out of paper and waits for a single failed-print
 * record. It then checks the error row's message and store-time date, restores paper and confirms
 * a retry through dialog "357". Last, it expects the reprint and an empty list.
 */
package com.lorbevex.pos.print;

import static com.lorbevex.pos.TestEnv.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.lorbevex.oes.db.task.HandyTask;
import com.lorbevex.oes.service.HttpMenuInputTask;
import com.lorbevex.pos.AppDriver;
import com.lorbevex.pos.R;
import com.lorbevex.pos.TestEnv;
import com.lorbevex.pos.db.dao.CategoryPrintSettingDao;
import com.lorbevex.pos.db.dao.OrdersDao;
import com.lorbevex.pos.db.DaoFactory;
import com.lorbevex.pos.printdb.PrintDbDaoFactory;
import com.lorbevex.pos.printdb.dao.PrintFailedDataDao;
import com.lorbevex.pos.db.task.VisStoreTask;
import com.lorbevex.pos.io.dto.OrderData;
import com.lorbevex.pos.model.OrderModel;
import com.lorbevex.pos.model.PrinterSetting;
import com.lorbevex.pos.model.PrinterSettingModel;
import com.lorbevex.pos.order.Screens;
import com.lorbevex.pos.ui.activity.PrintErrorActivity;
import com.lorbevex.standin.printer.PrinterStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Kitchen tickets: sent as the order screen sends them, routed by category, failures listed and reprinted. */
@RunWith(RobolectricTestRunner.class)
public class OrderPrintTest {

    /** S002's clock (utc_offset +8 h). */
    private static final ZoneOffset STORE = ZoneOffset.ofHours(8);

    /** The order was sent at the last 01:24 on the store's clock: 17:24 of the day before on the UTC clock. */
    private static final long SENT_AT = LocalDate.now(STORE).atTime(1, 24).toInstant(STORE).toEpochMilli()
            - (LocalTime.now(STORE).isBefore(LocalTime.of(1, 24)) ? 86_400_000L : 0);

    /** A coffee and a croissant sent to the kitchen; the printer prints order tickets of the Coffee category only. */
    private static String sendOrder() throws Exception {
        // The server must be running before AppDriver.home logs in against it.
        TestEnv.server();
        AppDriver.home("qsr-owner", "Corner2024");
        // The first saved setting is turned into a LAN kitchen printer rather than a new one being
        // added, so index 0 is the printer the tickets go to.
        PrinterSetting kitchen = PrinterSettingModel.getPrinterSettingList().get(0);
        kitchen.setMasterId("0000");
        kitchen.setMacAddress("macAddress");
        kitchen.setPortName(System.getProperty("standin.ip"));
        kitchen.setPaperWidthType(2);
        // This flag turns on order tickets for this printer; the ticket is sent to this printer
        // with it set to 1.
        kitchen.setOrderReceipt(1);
        PrinterSettingModel.updatePrinterSetting(kitchen);
        // Only C201 is routed to this printer. The first test therefore expects the coffee's name
        // on the ticket and no croissant.
        DaoFactory.getDao(CategoryPrintSettingDao.class).updateCategoryPrintSetting("C201", Collections.singletonList(kitchen.getId()));
        String visit = VisStoreTask.requestCreateOfflineVisStore(1, System.currentTimeMillis(), null, null).getVisStoreId();
        OrderModel order = new OrderModel(visit);
        order.addOrder("M201", null);
        order.addOrder("M203", null);
        // Only orders not yet printed are fetched, which are just the two added to this new visit.
        ArrayList<OrderData> orders = DaoFactory.getDao(OrdersDao.class).getNotPrintedOrderListByVisStoreId(visit, null);
        // Each order is backdated so that the error list's time can be compared with SENT_AT. For
        // example, at 00:30 store time on day D, SENT_AT is 01:24 store time on D-1, which is
        // 17:24 UTC on D-2.
        for (OrderData o : orders) o.setOrdersEntryDate(SENT_AT);
        // The orders go out with the register's own handy data, as the register itself sends them.
        HttpMenuInputTask.Companion.printOrderFromAirREGI(RuntimeEnvironment.getApplication(), orders, visit, HandyTask.getHandyDataOfRegiSelf());
        return visit;
    }

    @Test
    public void kitchenTicketReachesThePrinterItsCategoryNames() throws Exception {
        PrinterStandIn printer = TestEnv.printer();
        sendOrder();
        idleUntil(() -> !printer.jobs().isEmpty(), 20000);
        String ticket = printer.jobs().get(0).text();
        assertTrue(ticket, ticket.contains("American"));
        assertFalse(ticket, ticket.contains("Croissant"));
    }

    @Test
    public void ticketToAPrinterWithoutPaperIsListedAsFailedAndReprinted() throws Exception {
        PrinterStandIn printer = TestEnv.printer();
        // The paper is out before sending, so the ticket print fails and is recorded.
        printer.setState(PrinterStandIn.State.NO_PAPER);
        sendOrder();
        // Exactly one record is expected because one ticket went to the one routed printer.
        idleUntil(() -> PrintDbDaoFactory.getDao(PrintFailedDataDao.class).getPrintFailedDataListByHandyId(-1L).size() == 1, 20000);
        PrintErrorActivity errors = TestEnv.start(PrintErrorActivity.class, PrintErrorActivity.getStartIntent(RuntimeEnvironment.getApplication()));
        ListView list = errors.findViewById(R.id.print_error_list);
        assertEquals(1, list.getAdapter().getCount());
        // The row must show the message for the printer's failure.
        assertTrue(TestEnv.texts(Screens.row(list, 0)).contains(TestEnv.shown(R.string.print_error_msg_35)));
        // listed with the store's date and time of the order: 01:24 of the store's day, not the UTC day before
        assertEquals(DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm").withZone(STORE).format(Instant.ofEpochMilli(SENT_AT)),
                Screens.listedAt(Screens.row(list, 0)));
        // Earlier jobs are cleared, so get(0) after the retry can only be the reprint.
        printer.clear();
        // Paper comes back before the retry; otherwise the reprint would fail again.
        printer.setState(PrinterStandIn.State.READY);
        TestEnv.press(Screens.row(list, 0).findViewById(R.id.print_error_retry));
        // Retry first asks for confirmation in the dialog tagged "357".
        idleUntil(() -> errors.getSupportFragmentManager().findFragmentByTag("357") != null, 5000);
        TestEnv.press(((DialogFragment) errors.getSupportFragmentManager().findFragmentByTag("357")).getDialog().findViewById(R.id.positive));
        idleUntil(() -> !printer.jobs().isEmpty(), 20000);
        assertTrue(printer.jobs().get(0).text().contains("American"));
        // A successful reprint removes its record, so the list's adapter ends up empty.
        assertEquals(0, list.getAdapter().getCount());
    }
}
