package com.lorbevex.pos.history;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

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
        Shop.sell("American", "American");
        Shop.sell("American");
        TestEnv.idleUntil(() -> Shop.uploaded(server).size() == 2, 20000);
        Activity list = Shop.menu(R.id.drawer_contents_vouchers);
        TestEnv.idleUntil(() -> TestEnv.texts(list).contains("18.00"), 10000);
        String texts = TestEnv.texts(list);
        assertTrue(texts, texts.contains("36.00") && texts.contains("18.00"));
    }
}
