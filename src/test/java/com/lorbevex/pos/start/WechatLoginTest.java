package com.lorbevex.pos.start;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.lorbevex.pos.AppDriver;
import com.lorbevex.pos.R;
import com.lorbevex.pos.TestEnv;
import com.lorbevex.pos.ui.activity.qsr.QsrOrderActivity;
import com.lorbevex.standin.server.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Login with the WeChat QR code the login screen shows, scanned on the user's phone. */
@RunWith(RobolectricTestRunner.class)
public class WechatLoginTest {

    @Test
    public void scannedQrCodeLogsInToTheHomeScreen() {
        StandIn server = TestEnv.server();
        Activity login = AppDriver.launch();
        login.findViewById(R.id.login_tab_wechat).performClick();
        TestEnv.idleUntil(() -> server.state().has("wechat_logins") && server.state().getAsJsonObject("wechat_logins").size() > 0, 10000);
        String qr = server.state().getAsJsonObject("wechat_logins").keySet().iterator().next();

        server.scanWechatLogin(qr, "qsr-owner");
        TestEnv.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the app asks every 3 s
            return !server.state().getAsJsonObject("wechat_logins").has(qr);
        }, 20000);
        assertTrue(AppDriver.toHome(login) instanceof QsrOrderActivity);
    }
}
