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

/** Login with the WeChat QR code the login screen shows, scanned on the user's phone. */
@RunWith(RobolectricTestRunner.class)
public class WechatLoginTest {

    /** The scanning WeChat user holds the accounts of both seeded stores: the app asks which one. */
    @Test
    public void scannedQrCodeAndChosenAccountLogInToTheHomeScreen() {
        StandIn server = TestEnv.server();
        Activity login = AppDriver.launch();
        TestEnv.press(login.findViewById(R.id.login_tab_wechat));
        TestEnv.idleUntil(() -> server.state().has("wechat_logins") && server.state().getAsJsonObject("wechat_logins").size() > 0, 10000);
        String qr = server.state().getAsJsonObject("wechat_logins").keySet().iterator().next();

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
}
