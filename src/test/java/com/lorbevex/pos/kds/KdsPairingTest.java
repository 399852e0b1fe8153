/*
 * Pairs a kitchen display from the register's kitchen display list and then fetches the kitchen's
 * orders as that display. The add button shows the dialog under tag 398 with the register's
 * address. The display registers with that address, and the name it is given must then appear in
 * the list. A paired handheld then seats table T05 and orders three of M105. With timeStamp 0,
 * kds/orders must return exactly that one order and a positive timeStamp.
 */
package com.lorbevex.pos.kds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorbevex.pos.R;
import com.lorbevex.pos.TestEnv;
import com.lorbevex.pos.service.RegiService;
import com.lorbevex.pos.ui.activity.KdsListActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** Kitchen displays: one pairs from the register's list, then fetches the orders sent to the kitchen. */
@RunWith(RobolectricTestRunner.class)
public class KdsPairingTest {

    /**
     * The headers a kitchen display sends with every request: its id and API version.
     */
    private static final String[] KDS = {"kdsId: KDS-A", "kdsApiVer: 8"};

    private ServiceController<RegiService> service;

    @After
    public void stopService() {
        if (service != null) {
            service.destroy();
        }
    }

    @Test
    public void kitchenDisplayPairsAndReceivesTheKitchenOrders() throws Exception {
        KdsEnv.onWifi();
        KdsEnv.logIn("fsr-owner", "Harbour2024");
        // Here the screen is started before the service, unlike the other tests in this package.
        KdsListActivity screen = TestEnv.start(KdsListActivity.class,
                KdsListActivity.Companion.getStartIntent(RuntimeEnvironment.getApplication()));
        service = KdsEnv.startRequestedService();

        TestEnv.press(screen.findViewById(R.id.kds_list_button_add));
        // Waits up to 5 s for the dialog under tag 398 to show this machine's address.
        TestEnv.idleUntil(() -> KdsEnv.dialogTexts(screen, "398").contains(KdsEnv.ip()), 5000);

        // The kitchen display sends the address the register shows.
        JSONObject paired = new JSONObject(KdsEnv.http("PUT", "kds/register",
                "{\"kdsId\":\"KDS-A\",\"ipAddr\":\"" + KdsEnv.ip() + "\"}", KDS));
        assertEquals(0, paired.getInt("result"));
        assertEquals("Harbour Noodle House", paired.getString("storeName"));
        // The display's name is taken from the reply, and the screen must then list it.
        String name = paired.getString("kdsName");
        TestEnv.idleUntil(() -> TestEnv.texts(screen).contains(name), 5000);
        // dialogTexts returns "" when the dialog is missing or hidden, so this asserts that the
        // dialog has closed.
        assertEquals("", KdsEnv.dialogTexts(screen, "398"));

        // A handheld sends an order to the kitchen.
        String passcode = KdsEnv.pairHandheld("HANDY-A");
        // Headers for the handheld's requests; its pairing passcode is sent as the password.
        String[] handheld = {"deviceId: HANDY-A", "password: " + passcode, "oesApiVer: 3"};
        String visStoreId = new JSONObject(KdsEnv.http("POST", "visStore/create", KdsEnv.form(
                "{\"visitorNum\":2,\"date\":0,\"tbls\":[{\"tableId\":\"T05\",\"tableName\":\"Table 5\"}]}"), handheld))
                .getString("create");
        KdsEnv.http("POST", "order/update", KdsEnv.form("{\"visStoreId\":\"" + visStoreId + "\",\"orders\":[{"
                + "\"orderId\":\"HANDY-A-0001\",\"menuId\":\"M105\",\"categoryId\":\"C102\",\"orderNum\":3,"
                + "\"ordersEntryDate\":" + System.currentTimeMillis() + "}]}"), handheld);

        // With timeStamp 0 the reply must hold just the order placed above.
        JSONObject kitchen = new JSONObject(KdsEnv.http("GET", "kds/orders?timeStamp=0&type=Kds", null, KDS));
        assertEquals(0, kitchen.getInt("result"));
        JSONArray orders = kitchen.getJSONArray("orders");
        assertEquals(1, orders.length());
        assertEquals("M105", orders.getJSONObject(0).getString("menuId"));
        assertEquals("3", orders.getJSONObject(0).getString("orderQuantity"));
        assertEquals("Table 5", orders.getJSONObject(0).getString("tableName"));
        // The reply carries its own timeStamp, which must be greater than 0.
        assertTrue(kitchen.getLong("timeStamp") > 0);
    }
}
