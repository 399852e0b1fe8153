package com.lorbevex.pos.qrpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Presentation;

import com.lorbevex.pos.AppDriver;
import com.lorbevex.pos.TestEnv;
import com.lorbevex.pos.util.CustomerDisplayManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDisplayManager;

@RunWith(RobolectricTestRunner.class)
public class CustomerDisplayTest {

    /** A customer display attached to the register: the payment screen shows the order and its total on it. */
    @Test
    public void paymentScreenShowsOrderOnCustomerDisplay() throws Exception {
        TestEnv.server();
        int display = ShadowDisplayManager.addDisplay("w800dp-h480dp");
        QrPaymentTest.pay(AppDriver.home("qsr-owner", "Corner2024"));
        Presentation shown = CustomerDisplayManager.getInstance().getPresentation();
        assertEquals(display, shown.getDisplay().getDisplayId());
        String texts = TestEnv.texts(shown.getWindow().getDecorView());
        assertTrue(texts, texts.contains("Americano") && texts.contains("￥ 18.00"));
    }
}
