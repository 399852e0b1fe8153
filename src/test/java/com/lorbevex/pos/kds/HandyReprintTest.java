/*
 * Makes a kitchen ticket fail on purpose by setting the printer to no paper before the order
 * arrives. It then polls the handheld's visStore/list until the failure is listed, makes the
 * printer ready, and posts that list back to order/print. The wait at the end passes only if a job
 * with the table's heading and the order line appears.
 */
package com.lorbevex.pos.kds;

import static org.junit.Assert.assertEquals;

import com.lorbevex.pos.R;
import com.lorbevex.pos.TestEnv;
import com.lorbevex.pos.service.RegiService;
import com.lorbevex.standin.printer.PrinterStandIn;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/** A kitchen ticket the printer could not print (no paper) is listed to the handheld, which has it printed again. */
@RunWith(RobolectricTestRunner.class)
public class HandyReprintTest {

    /**
     * Null until the service starts, which is why stopService checks it.
     */
    private ServiceController<RegiService> service;

    @After
    public void stopService() {
        if (service != null) {
            service.destroy();
        }
    }

    @Test
    public void failedKitchenTicketIsReprintedFromTheHandheld() throws Exception {
        KdsEnv.onWifi();
        KdsEnv.logIn("fsr-owner", "Harbour2024");
        PrinterStandIn printer = TestEnv.printer();
        KdsEnv.kitchenPrinter();
        service = KdsEnv.startRequestedService();
        String[] handheld = {"deviceId: HANDY-A", "password: " + KdsEnv.pairHandheld("HANDY-A"), "oesApiVer: 3"};
        // Set before the order is posted so that the order's kitchen ticket meets a printer
        // without paper.
        printer.setState(PrinterStandIn.State.NO_PAPER);
        String visStoreId = new JSONObject(KdsEnv.http("POST", "visStore/create", KdsEnv.form(
                "{\"visitorNum\":2,\"date\":0,\"tbls\":[{\"tableId\":\"T03\",\"tableName\":\"Table 3\"}]}"), handheld))
                .getString("create");
        KdsEnv.http("POST", "order/update", KdsEnv.form("{\"visStoreId\":\"" + visStoreId + "\",\"orders\":[{"
                + "\"orderId\":\"HANDY-A-0001\",\"menuId\":\"M104\",\"categoryId\":\"C102\",\"orderNum\":2,"
                + "\"ordersEntryDate\":" + System.currentTimeMillis() + "}]}"), handheld);

        // The lambda below cannot assign a local variable, so the list it reads is kept in this
        // one-slot array for use after the wait.
        JSONArray[] failed = new JSONArray[1];
        TestEnv.idleUntil(() -> {
            try {
                failed[0] = new JSONObject(KdsEnv.http("GET", "visStore/list", null, handheld))
                        .getJSONArray("printFailedDataList");
            } catch (Exception e) {
                // A failed request or a reply without printFailedDataList is rethrown as an
                // AssertionError.
                throw new AssertionError(e);
            }
            // Keeps polling, for up to 30 s, until at least one failed entry is listed.
            return failed[0].length() > 0;
        }, 30000);

        // Drops the earlier jobs and readies the printer, so only a job printed by the reprint can
        // satisfy the final wait.
        printer.clear();
        printer.setState(PrinterStandIn.State.READY);
        // The failed entries go back exactly as listed, as printDatas for the same visit.
        JSONObject reprinted = new JSONObject(KdsEnv.http("POST", "order/print", KdsEnv.form(
                "{\"visStoreId\":\"" + visStoreId + "\",\"printDatas\":" + failed[0] + "}"), handheld));
        assertEquals(0, reprinted.getInt("resultCode"));
        // The reprinted job must carry both the Table 3 heading and "Pork dum" followed by the
        // count 2.
        TestEnv.idleUntil(() -> printer.jobs().stream().anyMatch(job -> job.text().contains(TestEnv.printed(R.string.kitchen_new_order, "Table 3"))
                && job.text().matches("(?s).*Pork dum +2\\s.*")), 20000);
    }
}
