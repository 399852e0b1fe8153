package com.lorbevex.pos.print;

import static com.lorbevex.pos.TestEnv.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.lorbevex.pos.AppDriver;
import com.lorbevex.pos.R;
import com.lorbevex.pos.TestEnv;
import com.lorbevex.pos.dao.preference.PrintSettingDao;
import com.lorbevex.pos.model.PrinterSetting;
import com.lorbevex.pos.model.PrinterSettingModel;
import com.lorbevex.pos.order.Screens;
import com.lorbevex.pos.ui.MultiPrinterSettingActivity;
import com.lorbevex.pos.ui.fragment.PrinterBackupListDialogFragment;
import com.lorbevex.standin.printer.PrinterStandIn;
import com.lorbevex.standin.server.StandIn;

import net.posprinter.service.PosprinterService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.List;

/** The printer settings screen: a LAN printer added by its IP, then its test print. */
@RunWith(RobolectricTestRunner.class)
public class PrinterSettingScreenTest {

    /** Adds a printer of the model by its IP as a user does, presses test print. */
    static PrinterStandIn.Job testPrint(String printerModelId, boolean label) throws Exception {
        PrinterStandIn printer = TestEnv.printer();
        MultiPrinterSettingActivity screen = Screens.addLanPrinter(printerModelId);
        idleUntil(() -> screen.findViewById(R.id.test_print_button).isEnabled(), 5000);
        // a label printer's settings show its label sections and no receipt section, a receipt printer's the reverse
        assertEquals(label, screen.findViewById(R.id.label_receipt_toggle_button).isShown());
        assertEquals(!label, screen.findViewById(R.id.order_receipt_toggle_button).isShown());
        TestEnv.pressable(screen.findViewById(label ? R.id.label_category_setting_button : R.id.journal_toggle_button));
        List<PrinterSetting> saved = PrinterSettingModel.getPrinterSettingList();
        assertEquals(printerModelId, saved.get(saved.size() - 1).getMasterId()); // the model chosen in the IP dialog
        TestEnv.press(screen.findViewById(R.id.test_print_button));
        idleUntil(() -> !printer.jobs().isEmpty(), 20000);
        List<PrinterStandIn.Job> jobs = printer.jobs();
        assertEquals(1, jobs.size());
        return jobs.get(0);
    }

    @Test
    public void testPrintReachesLanPrinterOfEachReceiptFamily() throws Exception {
        TestEnv.server();
        AppDriver.home("qsr-owner", "Corner2024");
        Application app = RuntimeEnvironment.getApplication();
        // the X-Printer SDK prints through the posprinter service the app binds
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PosprinterService.class),
                Robolectric.setupService(PosprinterService.class).onBind(null));
        // SPRT, X-Printer, GPrinter, MHT: 80 mm LAN receipt printers
        DateTimeFormatter storeTime = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:").withZone(ZoneOffset.ofHours(8)); // S002's clock
        for (String model : new String[]{"0000", "0007", "0009", "0019"}) {
            String before = storeTime.format(Instant.now());
            String text = testPrint(model, false).text();
            assertTrue(model + ":\n" + text, text.contains(TestEnv.printed(R.string.receipt_test_item_name)) && text.contains(TestEnv.printed(R.string.receipt_total)) && text.contains("￥ 0.00"));
            // the sample check is dated now: the store's time, not 8 h ahead of it
            assertTrue(model + ":\n" + text, text.contains(before) || text.contains(storeTime.format(Instant.now())));
        }
    }

    /** The X-Printer's print service does not bind: its test print ends in the print error dialog, not in a wait for good. */
    @Test
    public void xPrinterTestPrintFailsWhenItsServiceDoesNotBind() throws Exception {
        TestEnv.server();
        AppDriver.home("qsr-owner", "Corner2024");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, PosprinterService.class));
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false); // as on Android: only a lost service calls it
        MultiPrinterSettingActivity screen = Screens.addLanPrinter("0007");
        idleUntil(() -> screen.findViewById(R.id.test_print_button).isEnabled(), 5000);
        TestEnv.press(screen.findViewById(R.id.test_print_button));
        List<PrinterSetting> saved = PrinterSettingModel.getPrinterSettingList();
        String tag = "1000000" + saved.get(saved.size() - 1).getId(); // the print error dialog of this printer
        idleUntil(() -> screen.getSupportFragmentManager().findFragmentByTag(tag) != null, 30000);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the label's text is drawn into a bitmap
    public void labelTestPrintIsTsplForTheLabelSize() throws Exception {
        TestEnv.server();
        AppDriver.home("qsr-owner", "Corner2024");
        String tspl = new String(testPrint("0006", true).data, "US-ASCII");
        assertTrue(tspl, tspl.startsWith("SIZE 40 mm,30 mm") && tspl.contains("\nBITMAP ") && tspl.contains("\nPRINT 1"));
    }

    @Test
    public void printerSettingsBackedUpToTheServerAreRestoredFromIt() throws Exception {
        StandIn server = TestEnv.server();
        AppDriver.home("qsr-owner", "Corner2024");
        Application app = RuntimeEnvironment.getApplication();
        Screens.addLanPrinter("0000").onBackPressed(); // leaving the settings keeps them for the backup
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)); // the register is online: it uploads them
        idleUntil(() -> PrintSettingDao.getPrintSettingSaveData() == null && server.state().getAsJsonObject("stores").getAsJsonObject("S002").has("backups"), 20000);
        List<PrinterSetting> saved = PrinterSettingModel.getPrinterSettingList();
        PrinterSettingModel.deletePrinterSetting(saved.get(saved.size() - 1).getId()); // the printer is lost here
        MultiPrinterSettingActivity screen = TestEnv.start(MultiPrinterSettingActivity.class, MultiPrinterSettingActivity.createIntent(app, false));
        TestEnv.press(screen.findViewById(R.id.action_bar_synchronise));
        idleUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("320") != null, 5000); // restore from a backup?
        TestEnv.press(((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("320")).getDialog().findViewById(R.id.positive));
        idleUntil(() -> backupList(screen) != null, 20000);
        ListView registers = backupList(screen).getDialog().findViewById(R.id.regi_list);
        registers.performItemClick(TestEnv.pressable(Screens.row(registers, 0)), 0, 0);
        idleUntil(() -> PrinterSettingModel.getPrinterSettingList().size() == saved.size(), 20000);
        assertEquals(System.getProperty("standin.ip"), PrinterSettingModel.getPrinterSettingList().get(saved.size() - 1).getPortName());
    }

    private static DialogFragment backupList(MultiPrinterSettingActivity screen) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof PrinterBackupListDialogFragment && ((DialogFragment) f).getDialog() != null) return (DialogFragment) f;
        }
        return null;
    }
}
