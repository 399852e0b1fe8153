package com.lorbevex.pos.qrpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Instrumentation;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.platform.app.InstrumentationRegistry;

import com.lorbevex.pos.AppDriver;
import com.lorbevex.pos.R;
import com.lorbevex.pos.TestEnv;
import com.lorbevex.pos.db.DaoFactory;
import com.lorbevex.pos.db.dao.CheckHistDao;
import com.lorbevex.pos.io.dto.CheckHistData;
import com.lorbevex.pos.order.Screens;
import com.lorbevex.pos.ui.DashboardActivity;
import com.lorbevex.pos.ui.activity.BasePaymentActivity;
import com.lorbevex.pos.ui.fragment.SelectPaymentBillDialogFragment;
import com.lorbevex.pos.util.EncryptUtil;
import com.lorbevex.standin.printer.PrinterStandIn;
import com.lorbevex.standin.server.StandIn;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PaymentStatusCheckTest {

    /**
     * A table's bill printed with a pay QR code, the register back on the floor plan: the guest pays by the code
     * later, and PaymentStatusCheckTask settles the table (paid in the check history, receipt at the printer) and
     * the floor plan shows the notice naming the table and the amount paid.
     */
    @Test
    public void billPaidByQrCodeLaterIsSettled() throws Exception {
        long launched = System.currentTimeMillis();
        StandIn server = TestEnv.server();
        PrinterStandIn printer = TestEnv.printer();
        server.bindPayMerchant("S001", EncryptUtil.INSTANCE.encryptAES("merchant-key-S001"));
        DashboardActivity board = (DashboardActivity) AppDriver.home("fsr-owner", "Harbour2024");
        Screens.addPrinter(R.id.billing_toggle_button);
        FragmentActivity pay = Screens.toPayment(board, "M103");
        Instrumentation system = InstrumentationRegistry.getInstrumentation(); // the floor plan pauses under the payment screen
        system.callActivityOnPause(board);
        String visStoreId = pay.getIntent().getStringExtra(BasePaymentActivity.EXTRA_KEY_VISSTORE_ID);
        // the check the app starts at launch ends at its first round (10 s) while nothing is pending; the bill starts the next
        TestEnv.idleUntil(() -> System.currentTimeMillis() - launched > 12000, 20000);
        Screens.click(pay.findViewById(R.id.footer_print_button));
        DialogFragment[] bill = new DialogFragment[1];
        TestEnv.idleUntil(() -> (bill[0] = Screens.dialog(pay, SelectPaymentBillDialogFragment.class)) != null, 5000);
        Screens.touch(bill[0].getDialog().findViewById(R.id.payment_bill_ixdevo));
        Screens.click(bill[0].getDialog().findViewById(R.id.positive));
        TestEnv.idleUntil(() -> server.waitingPayOrders().size() == 1, 20000);
        TestEnv.idleUntil(() -> !printer.jobs().isEmpty(), 20000);
        pay.onBackPressed();
        system.callActivityOnResume(board); // and comes back when it goes
        server.pay(server.waitingPayOrders().get(0), "1");

        CheckHistDao checks = DaoFactory.getDao(CheckHistDao.class);
        TestEnv.idleUntil(() -> checks.findByVisStoreId(visStoreId) != null && printer.jobs().size() > 1, 40000);
        CheckHistData check = checks.findByVisStoreId(visStoreId);
        assertEquals(0, new BigDecimal("18").compareTo(check.getPaymentAmount()));
        String receipt = printer.jobs().get(printer.jobs().size() - 1).text();
        assertTrue(receipt, receipt.contains("Cold sesame noodles") && receipt.contains("WeChat Pay / Alipay (scan)"));
        String notice = TestEnv.shown(R.string.title_payment_success) + "\n" + TestEnv.shown(R.string.message_payment_success, "Table 1", "18.00") + "\n";
        assertTrue(AppDriver.texts(board), AppDriver.texts(board).contains(notice));
    }
}
