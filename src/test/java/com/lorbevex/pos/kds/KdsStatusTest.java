package com.lorbevex.pos.kds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.lorbevex.pos.R;
import com.lorbevex.pos.TestEnv;
import com.lorbevex.pos.service.RegiService;
import com.lorbevex.pos.ui.activity.KdsStatusActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** Kitchen status: a table's order sent to the kitchen shows; marking it to expedite reaches the kitchen display. */
@RunWith(RobolectricTestRunner.class)
public class KdsStatusTest {

    private static final String[] KDS = {"kdsId: KDS-A", "kdsApiVer: 8"};

    private ServiceController<RegiService> service;

    @After
    public void stopService() {
        if (service != null) {
            service.destroy();
        }
    }

    @Test
    public void kitchenOrderShowsAndIsExpedited() throws Exception {
        KdsEnv.onWifi();
        KdsEnv.logIn("fsr-owner", "Harbour2024");
        service = KdsEnv.startApp();
        KdsEnv.http("PUT", "kds/register", "{\"kdsId\":\"KDS-A\",\"ipAddr\":\"" + KdsEnv.ip() + "\"}", KDS);
        String[] handheld = {"deviceId: HANDY-A", "password: " + KdsEnv.pairHandheld("HANDY-A"), "oesApiVer: 3"};
        String visStoreId = new JSONObject(KdsEnv.http("POST", "visStore/create", KdsEnv.form(
                "{\"visitorNum\":2,\"date\":0,\"tbls\":[{\"tableId\":\"T05\",\"tableName\":\"Table 5\"}]}"), handheld))
                .getString("create");
        KdsEnv.http("POST", "order/update", KdsEnv.form("{\"visStoreId\":\"" + visStoreId + "\",\"orders\":[{"
                + "\"orderId\":\"HANDY-A-0001\",\"menuId\":\"M105\",\"categoryId\":\"C102\",\"orderNum\":3,"
                + "\"ordersEntryDate\":" + System.currentTimeMillis() + "}]}"), handheld);
        KdsEnv.http("GET", "kds/orders?timeStamp=0&type=Kds", null, KDS);

        KdsStatusActivity screen = TestEnv.start(KdsStatusActivity.class,
                KdsStatusActivity.Companion.getStartIntent(RuntimeEnvironment.getApplication()));
        String shown = TestEnv.texts(screen);
        assertTrue(shown, shown.contains("Shrimp wontons") && shown.contains("Expedite"));

        RecyclerView list = screen.findViewById(R.id.order_status_list);
        list.getChildAt(0).performClick();
        TestEnv.idleUntil(() -> TestEnv.texts(screen).contains("On hold"), 5000);
        JSONObject kitchen = new JSONObject(KdsEnv.http("GET", "kds/orders?timeStamp=0&type=Kds", null, KDS));
        assertEquals(1, kitchen.getJSONArray("orders").getJSONObject(0).getInt("priority"));
    }
}
