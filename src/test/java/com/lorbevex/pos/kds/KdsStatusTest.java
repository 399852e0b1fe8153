/*
 * Tests the kitchen status screen against orders that a kitchen display fetches over HTTP. The
 * shared helper orderToKitchen registers KDS-A, pairs HANDY-A, seats table 5, orders three of M105
 * and returns the kitchen's orders. Because it talks to the server, each test must log in and
 * start the service before calling it. The tests cover an order that can be expedited, a screen
 * opened before any order exists, and an order marked as provided by the kitchen.
 */
package com.lorbevex.pos.kds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorbevex.pos.R;
import com.lorbevex.pos.TestEnv;
import com.lorbevex.pos.service.RegiService;
import com.lorbevex.pos.ui.activity.KdsStatusActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** Kitchen status: a table's order sent to the kitchen shows; marking it to expedite reaches the kitchen display; an empty tab updates. */
@RunWith(RobolectricTestRunner.class)
public class KdsStatusTest {

    /**
     * The kitchen display's id and API version headers.
     */
    private static final String[] KDS = {"kdsId: KDS-A", "kdsApiVer: 8"};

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

    /** A paired kitchen display; a handheld's order for table 5 sent to the kitchen; the kitchen's orders. */
    private static JSONArray orderToKitchen() throws Exception {
        // The registration reply is not checked; a failure would show later, when kds/orders
        // returns nothing for KDS-A.
        KdsEnv.http("PUT", "kds/register", "{\"kdsId\":\"KDS-A\",\"ipAddr\":\"" + KdsEnv.ip() + "\"}", KDS);
        // The passcode returned by pairing is the handheld's password header.
        String[] handheld = {"deviceId: HANDY-A", "password: " + KdsEnv.pairHandheld("HANDY-A"), "oesApiVer: 3"};
        String visStoreId = new JSONObject(KdsEnv.http("POST", "visStore/create", KdsEnv.form(
                "{\"visitorNum\":2,\"date\":0,\"tbls\":[{\"tableId\":\"T05\",\"tableName\":\"Table 5\"}]}"), handheld))
                .getString("create");
        KdsEnv.http("POST", "order/update", KdsEnv.form("{\"visStoreId\":\"" + visStoreId + "\",\"orders\":[{"
                + "\"orderId\":\"HANDY-A-0001\",\"menuId\":\"M105\",\"categoryId\":\"C102\",\"orderNum\":3,"
                + "\"ordersEntryDate\":" + System.currentTimeMillis() + "}]}"), handheld);
        // With timeStamp 0 the reply lists the orders held for the kitchen; only the orders array
        // is returned.
        return new JSONObject(KdsEnv.http("GET", "kds/orders?timeStamp=0&type=Kds", null, KDS)).getJSONArray("orders");
    }

    private static KdsStatusActivity openStatus() {
        // Starts a fresh activity on each call, so every call reads the current state.
        return TestEnv.start(KdsStatusActivity.class,
                KdsStatusActivity.Companion.getStartIntent(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void kitchenOrderShowsAndIsExpedited() throws Exception {
        KdsEnv.onWifi();
        KdsEnv.logIn("fsr-owner", "Harbour2024");
        service = KdsEnv.startRequestedService();
        orderToKitchen();

        // Opened after the order exists, so the first load must already show the M105 dish and the
        // expedite label.
        KdsStatusActivity screen = openStatus();
        String shown = TestEnv.texts(screen);
        assertTrue(shown, shown.contains("Shrimp wontons") && shown.contains(TestEnv.shown(R.string.kds_status_to_expedite)));

        RecyclerView list = screen.findViewById(R.id.order_status_list);
        // Pressing the row marks it to expedite; the label then turns to kds_status_to_impede, and
        // the kitchen must see priority 1.
        TestEnv.press(list.getChildAt(0));
        TestEnv.idleUntil(() -> TestEnv.texts(screen).contains(TestEnv.shown(R.string.kds_status_to_impede)), 5000);
        JSONObject kitchen = new JSONObject(KdsEnv.http("GET", "kds/orders?timeStamp=0&type=Kds", null, KDS));
        assertEquals(1, kitchen.getJSONArray("orders").getJSONObject(0).getInt("priority"));
    }

    /** No kitchen order yet: the tab shows its update button alone; pressed once an order went to the kitchen, it lists the order. */
    @Test
    public void emptyTabUpdatesToTheNewOrder() throws Exception {
        KdsEnv.onWifi();
        KdsEnv.logIn("fsr-owner", "Harbour2024");
        service = KdsEnv.startRequestedService();
        KdsStatusActivity screen = openStatus();
        View update = screen.findViewById(R.id.order_status_update_button);
        assertEquals(TestEnv.shown(R.string.update), ((TextView) update).getText().toString());
        // With no order sent to the kitchen, the update button is shown and the list is hidden.
        assertFalse(screen.findViewById(R.id.order_status_list).isShown());

        // The order is placed after the screen opened, so the screen cannot list it until update
        // is pressed; after the press the button hides and the dish shows.
        orderToKitchen();
        TestEnv.press(update);
        assertFalse(update.isShown());
        assertTrue(TestEnv.texts(screen), TestEnv.texts(screen).contains("Shrimp wontons"));
    }

    @Test
    public void orderServedAtTheKitchenShowsDone() throws Exception {
        KdsEnv.onWifi();
        KdsEnv.logIn("fsr-owner", "Harbour2024");
        service = KdsEnv.startRequestedService();
        // The first order's id is sent as primalId to mark that order.
        String id = orderToKitchen().getJSONObject(0).getString("id");

        JSONObject updated = new JSONObject(KdsEnv.http("PUT", "kds/update_order_list",
                "[{\"primalId\":\"" + id + "\",\"status\":\"Provided\",\"executeAfter\":0}]", KDS));
        assertEquals(0, updated.getInt("result"));

        // A freshly opened screen must show the complete label for the dish and no longer offer
        // expediting.
        String shown = TestEnv.texts(openStatus());
        assertTrue(shown, shown.contains("Shrimp wontons") && shown.contains(TestEnv.shown(R.string.complete)) && !shown.contains(TestEnv.shown(R.string.kds_status_to_expedite)));
    }
}
