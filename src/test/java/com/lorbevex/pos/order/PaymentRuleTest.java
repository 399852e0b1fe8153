/*
 * Drives the app through Robolectric against the test server to check three payment rules. The two
 * counter tests log in as a counter-store owner, tap menu M201 and open the payment screen from
 * the total bar. They keep the visit id that screen was started with, so the stored check can be
 * looked up afterwards. The third test logs in to a table store, orders at table 1 through
 * Screens.toPayment and toggles the invoice switch.
 */
package com.lorbevex.pos.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lorbevex.pos.AppDriver;
import com.lorbevex.pos.R;
import com.lorbevex.pos.TestEnv;
import com.lorbevex.pos.db.DaoFactory;
import com.lorbevex.pos.db.dao.CheckHistDao;
import com.lorbevex.pos.io.dto.CheckHistData;
import com.lorbevex.pos.ui.DashboardActivity;
import com.lorbevex.pos.ui.activity.BasePaymentActivity;
import com.lorbevex.pos.ui.activity.FinPaymentActivity;
import com.lorbevex.pos.ui.activity.qsr.QsrOrderActivity;
import com.lorbevex.pos.ui.fragment.NumeralInputDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

/** The rules of paying a counter order: a shortage, a discount; the invoice notice of a table store. */
@RunWith(RobolectricTestRunner.class)
public class PaymentRuleTest {

    @Test
    public void payingLessThanTheTotalIsRefused() {
        TestEnv.server();
        QsrOrderActivity order = (QsrOrderActivity) AppDriver.home("qsr-owner", "Corner2024");
        Screens.tapMenu(order, "M201");
        Screens.click(order.findViewById(R.id.action_bar_total));
        FragmentActivity pay = (FragmentActivity) TestEnv.next();
        String visStoreId = pay.getIntent().getStringExtra(BasePaymentActivity.EXTRA_KEY_VISSTORE_ID);

        Screens.click(pay.findViewById(R.id.single_payment_method_edit));
        Screens.typeAmount(Screens.dialog(pay, NumeralInputDialogFragment.class), "10");
        // Typing 10 leaves the label on the shortage text and the figure at 8.00, so an order of
        // one M201 comes to 18.00.
        assertEquals(pay.getString(R.string.payment_shortage), ((TextView) pay.findViewById(R.id.payment_amount_label)).getText().toString());
        assertEquals("￥ 8.00", ((TextView) pay.findViewById(R.id.payment_amount_number)).getText().toString());
        // The pay button is off, and pressing it anyway must open no next screen and leave the
        // check unpaid.
        assertFalse(pay.findViewById(R.id.footer_payment_button).isEnabled());
        Screens.click(pay.findViewById(R.id.footer_payment_button));
        assertNull(TestEnv.next());
        // The check row for the visit exists, yet its receipt number stays empty, so the payment
        // was not recorded.
        assertNull(DaoFactory.getDao(CheckHistDao.class).findByVisStoreId(visStoreId).getReceiptNo());
    }

    @Test
    public void aDiscountLowersTheAmountPaid() {
        TestEnv.server();
        QsrOrderActivity order = (QsrOrderActivity) AppDriver.home("qsr-owner", "Corner2024");
        Screens.tapMenu(order, "M201");
        // Applies the first entry of the order screen's discount list before the payment screen
        // opens.
        Screens.discount(order, 0);
        Screens.click(order.findViewById(R.id.action_bar_total));
        FragmentActivity pay = (FragmentActivity) TestEnv.next();
        String visStoreId = pay.getIntent().getStringExtra(BasePaymentActivity.EXTRA_KEY_VISSTORE_ID);

        Screens.click(pay.findViewById(R.id.single_payment_method_edit));
        Screens.typeAmount(Screens.dialog(pay, NumeralInputDialogFragment.class), "20");
        Screens.click(pay.findViewById(R.id.footer_payment_button));
        // Waits up to 20 seconds for the finish screen that follows the payment.
        TestEnv.idleUntil(() -> TestEnv.next() instanceof FinPaymentActivity, 20000);
        CheckHistData check = DaoFactory.getDao(CheckHistDao.class).findByVisStoreId(visStoreId);
        // compareTo is used rather than equals, so a stored scale such as 15.00 still matches; 20
        // paid less the 15 charged leaves 5 change.
        assertEquals(0, new BigDecimal("15").compareTo(check.getOrderAmount()));
        assertEquals(0, new BigDecimal("5").compareTo(check.getChange()));
    }

    @Test
    public void theInvoiceNoticeShowsOnlyWhilePrintInvoiceIsTicked() {
        TestEnv.server();
        FragmentActivity pay = Screens.toPayment((DashboardActivity) AppDriver.home("fsr-owner", "Harbour2024"), "M103");
        TextView notice = pay.findViewById(R.id.footer_print_invoice_notice);
        // The notice is hidden while the print-invoice switch is off; each press flips the switch,
        // so two presses bring the notice back hidden.
        assertFalse(notice.isShown());
        Screens.click(pay.findViewById(R.id.footer_print_invoice_switch));
        assertTrue(notice.isShown());
        assertEquals(pay.getString(R.string.print_invoice_dialog_caution), notice.getText().toString());
        Screens.click(pay.findViewById(R.id.footer_print_invoice_switch));
        assertFalse(notice.isShown());
    }
}
