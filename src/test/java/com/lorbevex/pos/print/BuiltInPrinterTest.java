/*
 * Checks that a register reporting model LP108 can test-print to its preset built-in printer. It
 * first installs a CashierManager backed by CashierService as the "cashier" system service on the
 * application and again on the settings activity. It then logs in, selects the first listed
 * printer and presses test print. The test passes when the PrinterStandIn receives a job that
 * contains the test item name and the total.
 */
package com.lorbevex.pos.print;

import static com.lorbevex.pos.TestEnv.idleUntil;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.hardware.cashier.CashierManager;
import android.hardware.cashier.internal.CashierService;
import android.widget.ListView;

import com.lorbevex.pos.AppDriver;
import com.lorbevex.pos.R;
import com.lorbevex.pos.TestEnv;
import com.lorbevex.pos.ui.MultiPrinterSettingActivity;
import com.lorbevex.standin.printer.PrinterStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowContextImpl;

/** A cash register with a built-in printer (model LP108): its printer is preset and prints through getSystemService("cashier"). */
@RunWith(RobolectricTestRunner.class)
public class BuiltInPrinterTest {

    /** The register's ROM service behind getSystemService("cashier"). */
    private static void cashierService(Context context) {
        ((ShadowContextImpl) Shadow.extract(((ContextWrapper) context).getBaseContext()))
                .setSystemService("cashier", new CashierManager(context, new CashierService()));
    }

    @Test
    public void testPrintOfThePresetBuiltInPrinterReachesIt() throws Exception {
        // The model is set before login and before the settings screen opens, so both see the
        // register as LP108.
        ShadowBuild.setModel("LP108");
        Application app = RuntimeEnvironment.getApplication();
        // The helper registers the service on the given context's base ContextImpl, so the
        // application context gets its own copy here.
        cashierService(app);
        PrinterStandIn printer = TestEnv.printer();
        TestEnv.server();
        AppDriver.home("qsr-owner", "Corner2024");
        MultiPrinterSettingActivity screen = TestEnv.start(MultiPrinterSettingActivity.class, MultiPrinterSettingActivity.createIntent(app, false));
        // The activity wraps a different base context from the application, so the service is
        // registered on it as well.
        cashierService(screen);
        ListView printers = screen.findViewById(R.id.printer_list_view);
        // Row 0 is clicked through a view built by the list's own adapter; the preset built-in
        // printer is expected at that position.
        printers.performItemClick(printers.getAdapter().getView(0, null, printers), 0, 0);
        idleUntil(() -> screen.findViewById(R.id.test_print_button) != null, 5000);
        TestEnv.press(screen.findViewById(R.id.test_print_button));
        // This waits up to 20 seconds for the first job, and only then is get(0) read.
        idleUntil(() -> !printer.jobs().isEmpty(), 20000);
        String text = printer.jobs().get(0).text();
        // The printed text is the failure message, so a miss shows what actually printed.
        assertTrue(text, text.contains(TestEnv.printed(R.string.receipt_test_item_name)) && text.contains(TestEnv.printed(R.string.receipt_total)));
    }
}
