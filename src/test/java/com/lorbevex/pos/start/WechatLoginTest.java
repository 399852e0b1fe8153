package com.lorbevex.pos.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.lorbevex.pos.AppDriver;
import com.lorbevex.pos.R;
import com.lorbevex.pos.TestEnv;
import com.lorbevex.pos.ui.activity.IdSelectionActivity;
import com.lorbevex.pos.ui.activity.qsr.QsrOrderActivity;
import com.lorbevex.standin.server.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Login with the WeChat QR code the login screen shows, scanned on the user's phone. */
@RunWith(RobolectricTestRunner.class)
public class WechatLoginTest {

    /** The scanning WeChat user holds the accounts of both seeded stores: the app asks which one. */
    @Test
    public void scannedQrCodeAndChosenAccountLogInToTheHomeScreen() {
        StandIn server = TestEnv.server();
        Activity login = AppDriver.launch();
        // the login screen shown in Chinese at the start (before English was picked) fetched a code of its own;
        // in English the tab shows a code once the user presses Refresh
        int before = qrCodes(server).size();
        TestEnv.press(login.findViewById(R.id.login_tab_wechat));
        TestEnv.press(login.findViewById(R.id.login_refresh));
        TestEnv.idleUntil(() -> qrCodes(server).size() > before, 10000);
        String qr = qrCodes(server).get(before);

        server.scanWechatLogin(qr, "qsr-owner");
        TestEnv.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the app asks every 3 s
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        }, 20000);
        Activity selection = AppDriver.follow(login, IdSelectionActivity.class);
        ListView list = selection.findViewById(R.id.selection_list);
        assertEquals(2, list.getCount());
        int row = ((TextView) list.getChildAt(0).findViewById(R.id.selection_name)).getText().toString().contains("qsr-owner") ? 0 : 1;
        list.performItemClick(list.getChildAt(row), row, row);
        TestEnv.press(selection.findViewById(R.id.selection_button));
        assertTrue(AppDriver.toHome(selection) instanceof QsrOrderActivity);
        assertTrue(!server.state().getAsJsonObject("wechat_logins").has(qr));
    }

    private static List<String> qrCodes(StandIn server) {
        return server.state().has("wechat_logins") ? new ArrayList<>(server.state().getAsJsonObject("wechat_logins").keySet()) : List.of();
    }
}
