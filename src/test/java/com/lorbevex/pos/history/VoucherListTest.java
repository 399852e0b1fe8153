/*
 * Checks today's sales list after two cash sales have reached the server: both totals are shown,
 * there is no upgrade button, and a sale's detail lists its order and payment rows.
 */
package com.lorbevex.pos.history;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.lorbevex.pos.R;
import com.lorbevex.pos.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VoucherListTest {

    @Test
    public void todaysSalesListShowsThePaidChecks() {
        com.lorbevex.standin.server.StandIn server = TestEnv.server();
        Shop.logIn();
        // Two Americanos (36.00), then one (18.00).
        Shop.sell("American", "American");
        Shop.sell("American");
        // Both uploads are awaited before the sales list is opened.
        TestEnv.idleUntil(() -> Shop.uploaded(server).size() == 2, 20000);
        Activity list = Shop.menu(R.id.drawer_contents_vouchers);
        // The list is ready once 18.00 is shown; 36.00 is asserted on that same text.
        TestEnv.idleUntil(() -> TestEnv.texts(list).contains("18.00"), 10000);
        String texts = TestEnv.texts(list);
        assertTrue(texts, texts.contains("36.00") && texts.contains("18.00"));
        // a premium store (no sales delay) is not asked to upgrade
        assertFalse(texts, texts.contains(TestEnv.shown(R.string.non_vip_limitation_notice_button)));
        // a sale's detail lists its order under the order history title
        Shop.tapItem(list, "36.00");
        TestEnv.idleUntil(() -> TestEnv.texts(list).contains("Americano"), 10000);
        // The title and the item must sit on consecutive lines of the detail's text.
        assertTrue(TestEnv.texts(list), TestEnv.texts(list).contains(TestEnv.shown(R.string.voucher_detail_order_history) + "\nAmericano"));
        // each payment row shows, stacked in the detail's scroll view, which scrolls to its last row (the staff)
        ViewGroup account = list.findViewById(R.id.voucher_detail_account_info);
        for (int label : new int[] {R.string.subtotal, R.string.total, R.string.voucher_detail_payment, R.string.change}) {
            TestEnv.pressable(Shop.find(account, TestEnv.shown(label)));
        }
        TestEnv.pressable(Shop.find(account, TestEnv.shown(R.string.voucher_detail_payment_method, "Cash")));
        ScrollView scroll = list.findViewById(R.id.voucher_detail_scroll);
        assertTrue(scroll.findViewById(R.id.voucher_detail_regi_person_name) != null && scroll.findViewById(R.id.voucher_detail_account_info) != null);
        TestEnv.pressable(((ViewGroup) list.findViewById(R.id.voucher_detail_regi_person_name)).getChildAt(0));
    }
}
