/*
 * Acts as a paired handheld over the register's HTTP port, then checks what lands in the
 * register's own store. The first test seats table T03, orders two of M104, reads the order back
 * through the DAO and OrderModel, and waits for the kitchen ticket to print. The second test seats
 * T04, orders M101 with two options and checks the table's subtotal. Each test logs in, starts the
 * service, pairs HANDY-A, and then posts form bodies built by KdsEnv.form with that handheld's
 * headers.
 */
package com.lorbevex.pos.kds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorbevex.pos.R;
import com.lorbevex.pos.TestEnv;
import com.lorbevex.pos.dao.VisStoreDao;
import com.lorbevex.pos.db.DaoFactory;
import com.lorbevex.pos.io.dto.OrderData;
import com.lorbevex.pos.model.OrderModel;
import com.lorbevex.pos.service.RegiService;
import com.lorbevex.standin.printer.PrinterStandIn;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.math.BigDecimal;
import java.util.List;

/** A paired handheld seats a table and orders for it: the order is the table's and its kitchen ticket prints. */
@RunWith(RobolectricTestRunner.class)
public class HandyOrderTest {

    /**
     * Kept so stopService can destroy it; it is null if the test failed before the service
     * started.
     */
    private ServiceController<RegiService> service;

    @After
    public void stopService() {
        if (service != null) {
            service.destroy();
        }
    }

    @Test
    public void handheldOrderLandsOnItsTableAndPrintsItsKitchenTicket() throws Exception {
        KdsEnv.onWifi();
        KdsEnv.logIn("fsr-owner", "Harbour2024");
        PrinterStandIn printer = TestEnv.printer();
        // Points the first printer setting at this machine's address and routes every category to
        // it, so the order below produces a ticket on printer.
        KdsEnv.kitchenPrinter();
        service = KdsEnv.startRequestedService();
        String passcode = KdsEnv.pairHandheld("HANDY-A");
        String[] handheld = {"deviceId: HANDY-A", "password: " + passcode, "oesApiVer: 3"};

        // A resultCode of 0 means the visit was created, and its id comes back under "create";
        // that id ties the order below to T03.
        JSONObject seated = new JSONObject(KdsEnv.http("POST", "visStore/create", KdsEnv.form(
                "{\"visitorNum\":2,\"date\":0,\"tbls\":[{\"tableId\":\"T03\",\"tableName\":\"Table 3\"}]}"), handheld));
        assertEquals(0, seated.getInt("resultCode"));
        String visStoreId = seated.getString("create");

        // The order is sent under the visit id from above, with the current clock as its entry
        // time.
        JSONObject ordered = new JSONObject(KdsEnv.http("POST", "order/update", KdsEnv.form("{\"visStoreId\":\""
                + visStoreId + "\",\"orders\":[{\"orderId\":\"HANDY-A-0001\",\"menuId\":\"M104\",\"categoryId\":\"C102\","
                + "\"orderNum\":2,\"ordersEntryDate\":" + System.currentTimeMillis() + "}]}"), handheld));
        assertEquals(0, ordered.getInt("resultCode"));

        // Reads the visit straight from the DAO to show that the handheld's order was stored under
        // table T03.
        assertEquals("T03", DaoFactory.getDao(VisStoreDao.class).getVisStoreByVisStoreId(visStoreId).getTableId());
        List<OrderData> orders = new OrderModel(visStoreId).getOrderList();
        assertEquals(1, orders.size());
        assertEquals("M104", orders.get(0).getMenuId());
        assertEquals(2, orders.get(0).getOrderNum());

        // The kitchen ticket: a new order for the table, the menu under its input name, the count.
        TestEnv.idleUntil(() -> printer.jobs().stream().anyMatch(job -> job.text().contains(TestEnv.printed(R.string.kitchen_new_order, "Table 3"))), 20000);
        // Printing is not awaited by the request, so the wait above polls up to 20 s for a job
        // carrying the table's new-order heading; this line then takes the first such job.
        String ticket = printer.jobs().stream().filter(job -> job.text().contains(TestEnv.printed(R.string.kitchen_new_order, "Table 3")))
                .findFirst().get().text();
        // (?s) lets .* run across line breaks; the ticket must contain "Pork dum", then one or
        // more spaces, then 2, then whitespace.
        assertTrue(ticket, ticket.matches("(?s).*Pork dum +2\\s.*"));
    }

    @Test
    public void handheldOrderKeepsItsPricedOptionOnTheTable() throws Exception {
        KdsEnv.onWifi();
        KdsEnv.logIn("fsr-owner", "Harbour2024");
        service = KdsEnv.startRequestedService();
        String passcode = KdsEnv.pairHandheld("HANDY-A");
        String[] handheld = {"deviceId: HANDY-A", "password: " + passcode, "oesApiVer: 3"};
        // One guest at T04; only the visit id is kept.
        String visStoreId = new JSONObject(KdsEnv.http("POST", "visStore/create", KdsEnv.form(
                "{\"visitorNum\":1,\"date\":0,\"tbls\":[{\"tableId\":\"T04\",\"tableName\":\"Table 4\"}]}"), handheld))
                .getString("create");

        // Beef noodle soup (32), mild, with extra beef (8).
        JSONObject ordered = new JSONObject(KdsEnv.http("POST", "order/update", KdsEnv.form("{\"visStoreId\":\""
                + visStoreId + "\",\"orders\":[{\"orderId\":\"HANDY-A-0001\",\"menuId\":\"M101\",\"categoryId\":\"C101\","
                + "\"orderNum\":1,\"ordersEntryDate\":" + System.currentTimeMillis() + ",\"orderMenuOptionDataList\":["
                + "{\"menuOptionGroupId\":\"1101\",\"menuOptionId\":\"2101\",\"menuOptionNum\":1},"
                + "{\"menuOptionGroupId\":\"1102\",\"menuOptionId\":\"2103\",\"menuOptionNum\":1}]}]}"), handheld));
        // 0 means the order and both of its option entries were accepted.
        assertEquals(0, ordered.getInt("resultCode"));

        BigDecimal subtotal = new OrderModel(visStoreId).calculateSubtotal();
        // With mild adding nothing, the subtotal is 32 + 8 = 40. compareTo is used instead of
        // equals because BigDecimal.equals also compares scale, so 40.00 would fail equals while
        // compareTo still returns 0.
        assertEquals(subtotal.toPlainString(), 0, new BigDecimal("40").compareTo(subtotal));
    }
}
