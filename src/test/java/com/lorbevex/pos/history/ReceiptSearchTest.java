package com.lorbevex.pos.history;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.lorbevex.pos.R;
import com.lorbevex.pos.TestEnv;
import com.lorbevex.standin.server.StandIn;

import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReceiptSearchTest {

    private final TimeZone zone = TimeZone.getDefault();

    /** The register stands where its store is: the server reads search days in the store's zone. */
    @Before
    public void inTheStoresZone() {
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void aServerReceiptIsFoundByItsNumber() {
        StandIn server = TestEnv.server();
        Shop.logIn();
        Shop.sell("American", "American");
        Shop.sell("American");
        TestEnv.idleUntil(() -> Shop.uploaded(server).size() == 2, 20000);
        String first = Shop.uploaded(server).get(0).getAsJsonObject("check_hist").get("receipt_no").getAsString();
        String second = Shop.uploaded(server).get(1).getAsJsonObject("check_hist").get("receipt_no").getAsString();

        Activity voucher = Shop.menu(R.id.drawer_contents_check_modification);
        ((EditText) voucher.findViewById(R.id.receipt_id)).setText(first);
        voucher.findViewById(R.id.search).performClick();
        TestEnv.idleUntil(() -> Shop.find(voucher.getWindow().getDecorView(), first) != null, 10000);
        Shop.tapItem(voucher, first);
        TestEnv.idleUntil(() -> TestEnv.texts(voucher).contains("Americano"), 10000);
        String texts = TestEnv.texts(voucher);
        assertTrue(texts, texts.contains("Payment total\n36.00"));
        assertFalse(texts, texts.contains(second));
    }
}
