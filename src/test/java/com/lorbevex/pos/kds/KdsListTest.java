/*
 * Checks that removing a kitchen display from the register's list shuts it out. KDS-A registers
 * and is checked with the same body. The first row's remove button is pressed and the dialog under
 * tag 399 confirmed. Once "KDS 1" leaves the screen, the same check must get result 129 instead of
 * 0.
 */
package com.lorbevex.pos.kds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.recyclerview.widget.RecyclerView;

import com.lorbevex.pos.R;
import com.lorbevex.pos.TestEnv;
import com.lorbevex.pos.service.RegiService;
import com.lorbevex.pos.ui.activity.KdsListActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** Kitchen displays: one removed from the register's list is no longer let in. */
@RunWith(RobolectricTestRunner.class)
public class KdsListTest {

    /**
     * The headers a kitchen display sends: its id and its API version.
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
    public void removedKitchenDisplayIsNoLongerPaired() throws Exception {
        KdsEnv.onWifi();
        KdsEnv.logIn("fsr-owner", "Harbour2024");
        service = KdsEnv.startRequestedService();
        // The same body, with this machine's address, is used for both registering and checking.
        String check = "{\"kdsId\":\"KDS-A\",\"ipAddr\":\"" + KdsEnv.ip() + "\"}";
        KdsEnv.http("PUT", "kds/register", check, KDS);
        // While the display is paired, the check answers result 0.
        assertEquals(0, new JSONObject(KdsEnv.http("PUT", "kds/check", check, KDS)).getInt("result"));
        KdsListActivity screen = TestEnv.start(KdsListActivity.class,
                KdsListActivity.Companion.getStartIntent(RuntimeEnvironment.getApplication()));
        RecyclerView list = screen.findViewById(R.id.kds_list);

        TestEnv.press(list.getChildAt(0).findViewById(R.id.item_kds_remove));
        TestEnv.idleUntil(() -> true, 0);
        KdsEnv.confirm(screen, "399");

        // Waits up to 5 s for the row to leave the screen before asking the server again.
        TestEnv.idleUntil(() -> !TestEnv.texts(screen).contains("KDS 1"), 5000);
        assertEquals(129, new JSONObject(KdsEnv.http("PUT", "kds/check", check, KDS)).getInt("result"));
        assertFalse(TestEnv.texts(screen).contains("KDS 1"));
    }
}
