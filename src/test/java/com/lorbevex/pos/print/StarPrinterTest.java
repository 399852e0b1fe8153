package com.lorbevex.pos.print;

import static com.lorbevex.pos.TestEnv.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.lorbevex.pos.AppDriver;
import com.lorbevex.pos.R;
import com.lorbevex.pos.TestEnv;
import com.lorbevex.pos.dao.preference.PrinterFailedCountDao;
import com.lorbevex.pos.model.PrinterSetting;
import com.lorbevex.pos.model.PrinterSettingModel;
import com.lorbevex.pos.printer.enums.PrinterModel;
import com.lorbevex.pos.ui.MultiPrinterSettingActivity;
import com.lorbevex.pos.websocket.WebSocketClient;
import com.lorbevex.standin.printer.PrinterStandIn;
import com.lorbevex.standin.server.StandIn;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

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

    /** A delivery ticket with the health card on a Star printer: each of the card's four rows prints its role, name and temperature columns. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void starDeliveryTicketPrintsTheHealthCardInThreeColumns() throws Exception {
        StandIn server = TestEnv.server();
        AppDriver.home("fsr-owner", "Harbour2024");
        PrinterStandIn printer = TestEnv.printer();
        PrinterSetting star = PrinterSettingModel.getPrinterSettingList().get(0);
        star.setMasterId(PrinterModel.STAR_58_80MM_LAN.getId());
        star.setMacAddress("00:11:62:00:00:01");
        star.setPortName("TCP:" + System.getProperty("standin.ip"));
        star.setPaperWidthType(2);
        star.setDeliveryTicket(1);
        star.setDeliveryHealthCard(1);
        PrinterSettingModel.updatePrinterSetting(star);
        WebSocketClient.INSTANCE.sendDeliveryPrintMessage();
        idleUntil(() -> !PrinterFailedCountDao.Companion.getDeliverPrintNotSetting(), 20000);
        JsonObject item = new JsonObject();
        item.addProperty("menu_id", "M101");
        item.addProperty("num", 1);
        JsonArray items = new JsonArray();
        items.add(item);
        JsonObject order = new JsonObject();
        order.add("items", items);
        order.addProperty("deliver_at", 0);
        server.placeDeliveryOrder("S001", order);
        idleUntil(() -> !printer.jobs().isEmpty(), 30000);
        assertEquals(4, threeColumnImages(printer.jobs().get(0).data));
    }

    /**
     * The raster images of a Star job (each between ESC*rA and ESC*rB, rows of "b" 70 0 and 560 dots) whose ink lies in three
     * columns: one from the left edge, one across the middle, one to the right edge, with blank dots between them.
     */
    private static int threeColumnImages(byte[] job) {
        String data = new String(job, StandardCharsets.ISO_8859_1);
        int count = 0;
        for (int at = data.indexOf("\u001b*rA"); at >= 0; at = data.indexOf("\u001b*rA", at + 1)) {
            int end = data.indexOf("\u001b*rB", at);
            boolean[] ink = new boolean[560];
            for (int row = data.indexOf("b\u0046\u0000", at); row >= 0 && row + 73 <= end && data.charAt(row) == 'b'; row += 73) {
                for (int dot = 0; dot < 560; dot++) {
                    if ((data.charAt(row + 3 + dot / 8) & (0x80 >> (dot % 8))) != 0) ink[dot] = true;
                }
            }
            List<int[]> columns = new ArrayList<>();
            for (int dot = 0; dot < 560; dot++) {
                if (!ink[dot]) continue;
                if (columns.isEmpty() || dot - columns.get(columns.size() - 1)[1] > 24) columns.add(new int[]{dot, dot});
                columns.get(columns.size() - 1)[1] = dot;
            }
            if (columns.size() == 3 && columns.get(0)[0] < 24 && columns.get(1)[0] < 280 && columns.get(1)[1] > 280
                    && columns.get(2)[1] > 536) count++;
        }
        return count;
    }
}
