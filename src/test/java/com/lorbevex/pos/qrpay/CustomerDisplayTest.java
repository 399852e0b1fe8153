/*
 * Attaches a second display to the emulated device and runs the counter payment flow on it through
 * QrPaymentTest.pay. It then reads the presentation that CustomerDisplayManager holds at each
 * step. First it checks that this presentation sits on the added display and lists the order line
 * and its total. After a cash payment it waits for the result presentation and checks the paid
 * amount and the change shown there.
 */
package com.lorbevex.pos.qrpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Presentation;

import androidx.fragment.app.FragmentActivity;

import com.lorbevex.pos.AppDriver;
import com.lorbevex.pos.R;
import com.lorbevex.pos.TestEnv;
import com.lorbevex.pos.order.Screens;
import com.lorbevex.pos.ui.presentation.PaymentResultCustomerPresentation;
import com.lorbevex.pos.util.CustomerDisplayManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDisplayManager;

@RunWith(RobolectricTestRunner.class)
public class CustomerDisplayTest {

    /** A customer display attached to the register: the payment screen shows the order and its total on it; paid with change, the amount paid and the change. */
    @Test
    public void paymentScreenShowsOrderOnCustomerDisplay() throws Exception {
        TestEnv.server();
        // The qualifier string sets the added display's size. The id it returns is what the
        // presentation's display must match, so showing on the default display fails the test.
        int display = ShadowDisplayManager.addDisplay("w800dp-h480dp");
        FragmentActivity pay = (FragmentActivity) QrPaymentTest.pay(AppDriver.home("qsr-owner", "Corner2024"));
        Presentation shown = CustomerDisplayManager.getInstance().getPresentation();
        assertEquals(display, shown.getDisplay().getDisplayId());
        String texts = TestEnv.texts(shown.getWindow().getDecorView());
        assertTrue(texts, texts.contains("Americano") && texts.contains("￥ 18.00"));

        // A tender of 20 against the 18.00 total leaves 2.00 change, which are the two amounts
        // expected below.
        Screens.cash(pay, "20");
        Screens.click(pay.findViewById(R.id.footer_payment_button));
        // The presentation is swapped for the result one after payment, so the test polls the
        // manager for up to 20000 ms.
        TestEnv.idleUntil(() -> CustomerDisplayManager.getInstance().getPresentation() instanceof PaymentResultCustomerPresentation, 20000);
        Presentation result = CustomerDisplayManager.getInstance().getPresentation();
        String paid = TestEnv.texts(result.getWindow().getDecorView());
        // The labels come from the presentation's own context, and each label and amount must sit
        // on its own line of the collected text.
        assertTrue(paid, paid.contains(result.getContext().getString(R.string.customer_display_payment_result_payment_label) + "\n￥20.00\n"
                + result.getContext().getString(R.string.customer_display_payment_result_change_label) + "\n￥2.00"));
    }
}
