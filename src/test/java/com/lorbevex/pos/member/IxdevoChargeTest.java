/*
 * Drives a member's deposit top-up paid on the mobile-pay screen, against a server object that
 * keeps waiting pay orders and can pay them or refuse requests. Each test uses the helper to reach
 * the charge screen with mobile pay picked and its amount pad open, then enters an amount,
 * confirms the charge and shows the QR tab. It waits for exactly one waiting pay order, pays it on
 * the server and waits for the pay screen to finish. It then checks member MB1001's balance and
 * the method recorded on the first deposit history entry. The second test runs that flow twice,
 * and the first charge request finds the server out of reach.
 */
package com.lorbevex.pos.member;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.lorbevex.pos.AppDriver;
import com.lorbevex.pos.R;
import com.lorbevex.pos.TestEnv;
import com.lorbevex.pos.member.ui.DepositChargeActivity;
import com.lorbevex.pos.member.ui.IxdevoChargeActivity;
import com.lorbevex.pos.ui.activity.MemberListActivity;
import com.lorbevex.pos.util.EncryptUtil;
import com.lorbevex.standin.server.StandIn;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

/** A member's deposit topped up by mobile pay (IxdevoChargeActivity from DepositChargeActivity). */
@RunWith(RobolectricTestRunner.class)
public class IxdevoChargeTest {

    @Test
    public void qrTopUpRaisesTheBalanceOncePaid() throws Exception {
        StandIn server = TestEnv.server();
        Activity charge = mobilePayChargeOfLiWei(server);
        TestEnv.press(Members.inDialog(R.id.btn_dialog_input_number_1));
        TestEnv.press(Members.inDialog(R.id.btn_dialog_input_number_0));
        TestEnv.press(Members.inDialog(R.id.btn_dialog_input_number_0)); // 00 is off after a digit: an integer pad counts digits against the item-count maximum (999)
        TestEnv.press(Members.inDialog(R.id.btn_dialog_input_number_confirm));
        Members.await(() -> true);
        TestEnv.press(charge.findViewById(R.id.footer_charge_button));
        Members.ok();
        Activity qr = AppDriver.follow(charge, IxdevoChargeActivity.class);
        TestEnv.press(qr.findViewById(R.id.tab_show_qr_code_view));
        TestEnv.idleUntil(() -> server.waitingPayOrders().size() == 1, 20000);
        // 100 typed on the pad becomes 10000 on the pay order, so the order's amount is in
        // hundredths of the currency unit.
        assertEquals(10000, server.state().getAsJsonObject("pay_gateway").getAsJsonObject("orders")
                .getAsJsonObject(server.waitingPayOrders().get(0)).get("amount").getAsInt());
        server.pay(server.waitingPayOrders().get(0), "1");
        TestEnv.idleUntil(() -> {
            // Each check moves the main looper's clock on by one second, so the 30000 ms limit
            // covers many simulated seconds of status polling.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the status checks wait on the device's clock
            return qr.isFinishing();
        }, 30000);
        AppDriver.follow(qr, DepositChargeActivity.class);

        // 300 is the seeded balance of 200 plus the 100 charged.
        Members.await(() -> Members.member(server, "MB1001").getAsJsonObject("deposit").get("amount").getAsBigDecimal().intValue() == 300);
        JsonObject member = Members.member(server, "MB1001");
        // A mobile-pay top-up must record its own method id, not the cash id 001 that a cash
        // top-up records.
        assertEquals("YWC", member.getAsJsonArray("deposit_hist").get(0).getAsJsonObject().get("charge_payment_method_id").getAsString());
    }

    @Test
    public void aTopUpTriedAgainAfterAFailedOneIsPaidOnTheTerminalAgain() throws Exception {
        StandIn server = TestEnv.server();
        Activity charge = mobilePayChargeOfLiWei(server);
        TestEnv.press(Members.inDialog(R.id.btn_dialog_input_number_5));
        TestEnv.press(Members.inDialog(R.id.btn_dialog_input_number_confirm));
        Members.await(() -> true);
        // Each pass confirms the charge, pays the new order and returns to the same charge screen,
        // which keeps the amount of 5.
        for (String payWay : new String[] {"2", "1"}) { // paid by Alipay, the charge not taken; charged again on the same screen, paid by WeChat
            TestEnv.press(charge.findViewById(R.id.footer_charge_button));
            Members.ok();
            Activity qr = AppDriver.follow(charge, IxdevoChargeActivity.class);
            TestEnv.press(qr.findViewById(R.id.tab_show_qr_code_view));
            TestEnv.idleUntil(() -> server.waitingPayOrders().size() == 1, 20000);
            server.pay(server.waitingPayOrders().get(0), payWay);
            TestEnv.idleUntil(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                return qr.isFinishing();
            }, 30000);
            // Reachability changes only after the pay screen has finished, so the payment succeeds
            // and only the charge request that follows it fails.
            server.setReachable(!"2".equals(payWay)); // the first charge request finds the server out of reach
            AppDriver.follow(qr, DepositChargeActivity.class);
            if ("2".equals(payWay)) {
                Members.ok(); // the error
                server.setReachable(true);
            }
        }
        // 205 is 200 plus one charge of 5. The failed first attempt added nothing, and the retry,
        // paid again, added its 5 once.
        Members.await(() -> Members.member(server, "MB1001").getAsJsonObject("deposit").get("amount").getAsBigDecimal().intValue() == 205);
        assertEquals("YWC", Members.member(server, "MB1001").getAsJsonArray("deposit_hist").get(0).getAsJsonObject().get("charge_payment_method_id").getAsString());
    }

    /** On a pay terminal with the store's payment account bound: Li Wei's charge screen, mobile pay picked, its amount pad open. */
    private static Activity mobilePayChargeOfLiWei(StandIn server) throws Exception {
        // The device model is set before any screen opens so the app treats it as a pay terminal.
        ShadowBuild.setModel("LP108");
        // The store's merchant key is stored on the server AES-encrypted with the app's own
        // EncryptUtil.
        server.bindPayMerchant("S001", EncryptUtil.INSTANCE.encryptAES("merchant-key-S001"));
        Activity list = Members.fromMenu(R.id.drawer_contents_customer_list, MemberListActivity.class);
        Members.pick(list, "Li Wei");
        Members.await(() -> AppDriver.texts(list).contains(list.getString(R.string.member_detail_stamp_unit, 3)));
        TestEnv.press(list.findViewById(R.id.deposit_charge));
        Members.staffPin();
        Activity charge = AppDriver.follow(list, DepositChargeActivity.class);
        // Mobile pay is picked by its shown name, so the test does not depend on its position in
        // the method list.
        shadowOf((ListView) charge.findViewById(R.id.charge_payment_method_list)).clickFirstItemContainingText(TestEnv.shown(R.string.payment_method_name_ixdevo_pay));
        // The charge screen is returned with the amount pad open, so callers press digits straight
        // away.
        TestEnv.press(charge.findViewById(R.id.charge_amount_edit));
        return charge;
    }
}
