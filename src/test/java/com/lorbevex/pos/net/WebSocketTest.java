/*
 * Checks the register's socket link with the server for store S002. After login, the register must
 * appear among the server's connected registers, and then messages pushed or orders placed on the
 * server must reach it. One test pushes a stock message and reads the flag back from the local
 * RepertoryDao. The other places a counter QR order and follows it through the server's print
 * status, the local transaction number and the printed receipt.
 */
package com.lorbevex.pos.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorbevex.pos.AppDriver;
import com.lorbevex.pos.R;
import com.lorbevex.pos.TestEnv;
import com.lorbevex.pos.dao.RepertoryDao;
import com.lorbevex.pos.db.DaoFactory;
import com.lorbevex.pos.model.AllMasterCache;
import com.lorbevex.pos.order.Screens;
import com.lorbevex.pos.pay.CosQsrLiteSolutionPayTask;
import com.lorbevex.standin.printer.PrinterStandIn;
import com.lorbevex.standin.server.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class WebSocketTest {

    @Test
    public void theRegisterConnectsAfterLoginAndGetsAPushedStockMessage() {
        StandIn server = TestEnv.server();
        AppDriver.home("qsr-owner", "Corner2024");
        // The push below is expected to reach exactly one register, so the test first waits up to
        // 20 seconds for this register's id among the connected ones.
        TestEnv.idleUntil(() -> server.connectedRegisters("S002").contains(AllMasterCache.getRegiId()), 20000);

        assertEquals(1, server.pushMessage("S002", "stockNotifyMessage",
                JsonParser.parseString("[{\"menuId\":\"M202\",\"noInventoryFlg\":true}]")));

        RepertoryDao stock = DaoFactory.getDao(RepertoryDao.class);
        // The stock row appears only after the message has been handled, so the query is polled
        // until it returns a row for M202.
        TestEnv.idleUntil(() -> !stock.getRepertoryList(Collections.singletonList("M202")).isEmpty(), 10000);
        assertEquals(true, stock.getRepertoryList(Collections.singletonList("M202")).get(0).isNoInventory());
    }

    /** A guest's QR order at the counter (qsrWechatOrder): the register prints its receipt, reports it printed under its number and stays on the socket. */
    @Test
    public void counterQrOrderIsPrintedAndReportedPrinted() throws Exception {
        StandIn server = TestEnv.server();
        PrinterStandIn printer = TestEnv.printer();
        AppDriver.home("qsr-owner", "Corner2024");
        Screens.addPrinter();
        TestEnv.idleUntil(() -> server.connectedRegisters("S002").contains(AllMasterCache.getRegiId()), 20000);

        String orderId = server.placeQrOrder("S002", JsonParser.parseString("{\"items\":[{\"menu_id\":\"M201\",\"num\":2}]}").getAsJsonObject())
                .get("orderId").getAsString();
        // PRINT_SUCCESS on the server's copy of the order is the register's report that it has
        // printed it.
        TestEnv.idleUntil(() -> "PRINT_SUCCESS".equals(server.state().getAsJsonObject("stores").getAsJsonObject("S002")
                .getAsJsonObject("qsr_orders").getAsJsonObject(orderId).get("status").getAsString()), 20000);
        JsonObject reported = server.state().getAsJsonObject("stores").getAsJsonObject("S002").getAsJsonObject("qsr_orders").getAsJsonObject(orderId);
        assertEquals("0001", reported.get("serialNumber").getAsString());
        assertEquals("0001", CosQsrLiteSolutionPayTask.INSTANCE.getTransactionNo(orderId));
        String eatIn = "[" + TestEnv.printed(R.string.takeout_type_eat_in) + "] 0001";
        String[] receipt = new String[1];
        TestEnv.idleUntil(() -> printer.jobs().stream().anyMatch(j -> (receipt[0] = j.text()).contains(eatIn) && j.text().contains("Americano")), 20000);
        // Two Americanos at 18.00 make the line total 36.00. The unit text comes from the app's
        // string resource.
        assertTrue(receipt[0], receipt[0].contains("\nAmericano                       18.00 x2" + TestEnv.shown(R.string.mini_program_default_sell_by_weight_unit) + " 36.00\n"));
        // (?s) lets the dots match across newlines, so the payment line may sit anywhere in the
        // receipt.
        assertTrue(receipt[0], receipt[0].matches("(?s).*\nWeChat +36\\.00\n.*"));
        assertTrue(server.connectedRegisters("S002").contains(AllMasterCache.getRegiId()));
    }
}
