package com.lorbevex.pos.print;

import static com.lorbevex.pos.TestEnv.idleUntil;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.lorbevex.pos.AppDriver;
import com.lorbevex.pos.R;
import com.lorbevex.pos.TestEnv;
import com.lorbevex.pos.model.PrinterSetting;
import com.lorbevex.pos.model.PrinterSettingModel;
import com.lorbevex.pos.printer.enums.PrinterModel;
import com.lorbevex.pos.ui.MultiPrinterSettingActivity;
import com.lorbevex.standin.printer.PrinterStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.nio.charset.StandardCharsets;

/** A Star printer (the real StarIO) from the printer settings screen: its paper state and raster receipt; a JVM of its own. */
@RunWith(RobolectricTestRunner.class)
public class StarPrinterTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // Star receipts draw their text into raster images
    public void starPrinterOutOfPaperFailsTheTestPrintThenPrintsItOnRetry() throws Exception {
        TestEnv.server();
        AppDriver.home("qsr-owner", "Corner2024");
        PrinterStandIn printer = TestEnv.printer();
        printer.setState(PrinterStandIn.State.NO_PAPER);
        // a Star printer as the LAN search keeps it: StarIO's port name "TCP:<ip>"
        PrinterSetting star = PrinterSettingModel.getPrinterSettingList().get(0);
        star.setMasterId(PrinterModel.STAR_58_80MM_LAN.getId());
        star.setMacAddress("00:11:62:00:00:01");
        star.setPortName("TCP:" + System.getProperty("standin.ip"));
        star.setPaperWidthType(2);
        PrinterSettingModel.updatePrinterSetting(star);
        MultiPrinterSettingActivity screen = TestEnv.start(MultiPrinterSettingActivity.class,
                MultiPrinterSettingActivity.createIntent(RuntimeEnvironment.getApplication(), false));
        ListView printers = screen.findViewById(R.id.printer_list_view);
        printers.performItemClick(printers.getAdapter().getView(0, null, printers), 0, 0);
        idleUntil(() -> screen.findViewById(R.id.test_print_button) != null, 5000);
        TestEnv.press(screen.findViewById(R.id.test_print_button));
        String tag = "1000000" + star.getId(); // the print error dialog of this printer
        idleUntil(() -> screen.getSupportFragmentManager().findFragmentByTag(tag) != null, 30000);
        DialogFragment error = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag);
        assertTrue(printer.jobs().isEmpty());
        printer.setState(PrinterStandIn.State.READY);
        TestEnv.press(error.getDialog().findViewById(R.id.positive));
        idleUntil(() -> !printer.jobs().isEmpty(), 30000);
        String job = new String(printer.jobs().get(0).data, StandardCharsets.ISO_8859_1);
        assertTrue(job.contains("\u001b*rA") && job.contains("\u001bd\u0003")); // raster text, then the cut
    }
}
