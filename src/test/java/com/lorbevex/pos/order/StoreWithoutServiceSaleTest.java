/*
 * Runs one full cash sale on store S003 through Robolectric, from the order screen to the back
 * end. The test logs in, adds a receipt printer, and builds an order from two taps on M301 plus a
 * custom item keyed on a number pad. It pays first short, then in full. It then checks the result
 * in three places: the text the test printer received, the check row stored under the payment
 * screen's visit id, and the server state. In the server state it polls for up to 20 seconds for
 * both the uploaded check and the posted order lines.
 */
package com.lorbevex.pos.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.lorbevex.pos.AppDriver;
import com.lorbevex.pos.R;
import com.lorbevex.pos.TestEnv;
import com.lorbevex.pos.db.DaoFactory;
import com.lorbevex.pos.db.dao.CheckHistDao;
import com.lorbevex.pos.io.dto.CheckHistData;
import com.lorbevex.pos.ui.activity.BasePaymentActivity;
import com.lorbevex.pos.ui.activity.FinPaymentActivity;
import com.lorbevex.pos.ui.activity.qsr.QsrOrderActivity;
import com.lorbevex.pos.ui.fragment.NumberInputDialogFragment;
import com.lorbevex.standin.printer.PrinterStandIn;
import com.lorbevex.standin.server.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

/** A counter sale on S003, a store without the order-system service. */
@RunWith(RobolectricTestRunner.class)
public class StoreWithoutServiceSaleTest {

    /**
     * Kaya toast x2 (3.50) and a custom item 3 x 2: 13.00; cash 10 shows 3.00 short and Pay stays off, cash 20 pays:
     * the receipt prints, the check is stored and reaches the back end, the printed orders go to the order endpoint.
     */
    @Test
    public void cashSaleIsPrintedRecordedAndSent() throws Exception {
        StandIn server = TestEnv.server();
        PrinterStandIn printer = TestEnv.printer();
        QsrOrderActivity order = (QsrOrderActivity) AppDriver.home("sg-owner", "Marina2024");
        // With no uses given, the printer is added with its payment-receipt and auto-print toggles
        // on, so the paid receipt prints by itself.
        Screens.addPrinter();
        Screens.tapMenu(order, "M301");
        // A second tap on the same menu makes its line quantity 2.
        Screens.tapMenu(order, "M301");
        ListView categories = order.findViewById(R.id.category_fragment).findViewById(android.R.id.list);
        int custom = categories.getCount() - 1; // the custom menu, last: a pad of price and count
        categories.performItemClick(TestEnv.pressable(Screens.row(categories, custom)), custom, custom);
        shadowOf(Looper.getMainLooper()).idle();
        View pad = Screens.dialog(order, NumberInputDialogFragment.class).getDialog().getWindow().getDecorView();
        // Keys price 3, moves to the count field and keys count 2, so the custom line is 3 x 2 =
        // 6.00; with two toasts at 3.50 the total is 13.00.
        Screens.click(pad.findViewById(R.id.btn_dialog_input_number_3));
        Screens.click(pad.findViewById(R.id.amount_direct_count_value));
        Screens.click(pad.findViewById(R.id.btn_dialog_input_number_2));
        Screens.click(pad.findViewById(R.id.btn_dialog_input_number_confirm));
        assertEquals("S$ 13.00", ((TextView) order.findViewById(R.id.total_amount)).getText().toString());

        Screens.click(order.findViewById(R.id.action_bar_total));
        FragmentActivity pay = (FragmentActivity) TestEnv.next();
        String visStoreId = pay.getIntent().getStringExtra(BasePaymentActivity.EXTRA_KEY_VISSTORE_ID);
        Screens.cash(pay, "10");
        assertEquals(TestEnv.shown(R.string.payment_shortage), ((TextView) pay.findViewById(R.id.payment_amount_label)).getText().toString());
        assertEquals("S$ 3.00", ((TextView) pay.findViewById(R.id.payment_amount_number)).getText().toString());
        assertFalse(pay.findViewById(R.id.footer_payment_button).isEnabled());
        // typeAmount presses clear first, so 20 replaces the 10 typed before rather than adding to
        // it.
        Screens.cash(pay, "20");
        Screens.click(pay.findViewById(R.id.footer_payment_button));
        Activity[] fin = new Activity[1];
        TestEnv.idleUntil(() -> (fin[0] = TestEnv.next()) != null, 20000);

        assertTrue(fin[0] instanceof FinPaymentActivity);
        String[] receipt = new String[1];
        // anyMatch stops at the first job that prints change 7.00 (20 less 13), so receipt keeps
        // that job's text for the checks below.
        TestEnv.idleUntil(() -> printer.jobs().stream().anyMatch(j -> TestEnv.printsLine(receipt[0] = j.text(), R.string.receipt_change, "S$ 7.00")), 20000);
        assertTrue(receipt[0], receipt[0].contains("Kaya toast") && TestEnv.printsLine(receipt[0], R.string.receipt_total, "S$ 13.00"));
        CheckHistData check = DaoFactory.getDao(CheckHistDao.class).findByVisStoreId(visStoreId);
        assertEquals(0, new BigDecimal("13").compareTo(check.getOrderAmount()));
        Screens.click(fin[0].findViewById(R.id.fin_payment_button_back));
        assertTrue(TestEnv.next() instanceof QsrOrderActivity);
        Screens.sentCheck(server, "S003", check.getReceiptNo());
        JsonObject[] posted = new JsonObject[1]; // the printed orders, as COS/api/regi/S003/orders/{visStoreId} stored them
        TestEnv.idleUntil(() -> {
            JsonObject visits = server.state().getAsJsonObject("stores").getAsJsonObject("S003").getAsJsonObject("vis_stores");
            // The visits object may be absent before anything is posted, so it is checked for null
            // before the lookup.
            return visits != null && (posted[0] = visits.getAsJsonObject(visStoreId)) != null;
        }, 20000);
        String orders = posted[0].toString();
        // Splitting with limit -1 gives three parts only when "orderNum":2, appears exactly twice:
        // once for the toast line and once for the custom line, each with quantity 2.
        assertTrue(orders, orders.contains("\"menuId\":\"M301\"") && orders.contains("\"menuName\":\"Custom item\"")
                && orders.split("\"orderNum\":2,", -1).length == 3);
    }
}
