package com.lorbevex.pos.qrpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbevex.pos.AppDriver;
import com.lorbevex.pos.R;
import com.lorbevex.pos.TestEnv;
import com.lorbevex.pos.ui.activity.IxdevoBindActivity;
import com.lorbevex.pos.util.EncryptUtil;
import com.lorbevex.pos.util.IxdevoUtil;
import com.lorbevex.standin.server.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IxdevoBindTest {

    /**
     * The bind screen from the side menu: before the server answers no state's views, not bound (each step's
     * title once, no "linked" notice), the account is bound on the web page, "check" shows the bound state, its
     * notice, the WeChat auth QR code whole in the window and the unlink link.
     */
    @Test
    public void bindingShowsTheBoundStateTheServerReturns() throws Exception {
        StandIn server = TestEnv.server();
        Activity home = AppDriver.home("qsr-owner", "Corner2024"), bind;
        synchronized (server) { // the stand-in answers under this lock: the page before the server answers
            bind = openBind(home);
            for (int id : new int[] {R.id.ixdevo_bind_connected_campaign_link, R.id.ixdevo_bind_connected_campaign_text,
                    R.id.ixdevo_no_bind_message, R.id.ixdevo_unbind_link, R.id.bind_check_button, R.id.ixdevo_bind_status_step2_title}) {
                assertFalse(bind.findViewById(id).isShown());
            }
        }
        TextView title = bind.findViewById(R.id.ixdevo_bind_status_step1_title);
        TestEnv.idleUntil(() -> title.getText().length() > 0, 20000);
        assertEquals(TestEnv.shown(R.string.ixdevo_no_bind_title), title.getText().toString());
        assertEquals(1, lines(bind, R.string.ixdevo_no_bind_title));
        assertEquals(1, lines(bind, R.string.ixdevo_bind_status_step2_title));
        assertEquals(0, lines(bind, R.string.on_boarding_note_payment_complete));
        server.bindPayMerchant("S002", EncryptUtil.INSTANCE.encryptAES("merchant-key-S002"));
        TestEnv.press(bind.findViewById(R.id.bind_check_button));
        TestEnv.idleUntil(() -> TestEnv.shown(R.string.ixdevo_bind_title).contentEquals(title.getText()), 20000);
        ImageView wechatQr = bind.findViewById(R.id.wechat_qr_code_view_layout).findViewById(R.id.qr_code_image);
        TestEnv.idleUntil(() -> !wechatQr.isShown() || wechatQr.getDrawable() != null, 20000); // the page settles once its QR code has loaded
        TestEnv.whole(wechatQr);
        TestEnv.pressable(bind.findViewById(R.id.ixdevo_unbind_link)); // the unlink link shows, to be pressed
        assertEquals(1, lines(bind, R.string.on_boarding_note_payment_complete));
        assertTrue(IxdevoUtil.isBindIxdevo());
    }

    /**
     * A bound account: "check" shows neither pay method authorised; once the merchant authorises WeChat Pay its QR
     * code gives way to its complete view, once Alipay too the completion page shows its campaign link, and a new
     * start of the app keeps it.
     */
    @Test
    public void authorisedPayMethodsReachTheCompletionPage() throws Exception {
        StandIn server = TestEnv.server();
        Activity home = AppDriver.home("qsr-owner", "Corner2024");
        server.bindPayMerchant("S002", EncryptUtil.INSTANCE.encryptAES("merchant-key-S002"));
        Activity bind = openBind(home);
        View check = bind.findViewById(R.id.auth_check_button), noAuth = bind.findViewById(R.id.ixdevo_no_auth_message);
        View wechat = bind.findViewById(R.id.wechat_qr_code_view_layout), alipay = bind.findViewById(R.id.alipay_qr_code_view_layout);
        TestEnv.idleUntil(check::isShown, 20000);
        TestEnv.press(check);
        TestEnv.idleUntil(noAuth::isShown, 20000);
        server.authorisePayMethod("S002", "wechat_pay");
        TestEnv.press(check);
        TestEnv.idleUntil(() -> wechat.findViewById(R.id.qr_code_complete_view).isShown(), 20000);
        assertFalse(wechat.findViewById(R.id.qr_code_image).isShown() || noAuth.isShown());
        assertEquals(1, lines(bind, R.string.ixdevo_auth_complete_text));
        assertTrue(alipay.findViewById(R.id.qr_code_image).isShown());
        server.authorisePayMethod("S002", "alipay");
        TestEnv.press(check);
        TestEnv.idleUntil(() -> bind.findViewById(R.id.ixdevo_bind_connected_campaign_link).isShown(), 20000);
        TestEnv.pressable(bind.findViewById(R.id.ixdevo_bind_connected_campaign_link));
        assertFalse(check.isShown());
        TestEnv.press(bind.findViewById(R.id.ixdevo_bind_back_btn));
        Activity again = openBind(AppDriver.launch()); // the app started again
        TestEnv.idleUntil(() -> again.findViewById(R.id.ixdevo_bind_connected_campaign_link).isShown(), 20000);
        TestEnv.pressable(again.findViewById(R.id.ixdevo_bind_connected_campaign_link));
    }

    /** The bind screen, opened from home's side menu. */
    private static Activity openBind(Activity home) {
        TestEnv.press(home.findViewById(R.id.hamburger));
        TestEnv.press(home.findViewById(R.id.drawer_contents_ixdevo_cooperation));
        return AppDriver.follow(home, IxdevoBindActivity.class);
    }

    /** How many of the texts the bind screen shows read the string. */
    private static int lines(Activity screen, int string) {
        return java.util.Collections.frequency(java.util.Arrays.asList(AppDriver.texts(screen).split("\n")), TestEnv.shown(string));
    }
}
