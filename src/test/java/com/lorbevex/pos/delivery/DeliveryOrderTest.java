package com.lorbevex.pos.delivery;

import static com.lorbevex.pos.TestEnv.idleUntil;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lorbevex.pos.AppDriver;
import com.lorbevex.pos.R;
import com.lorbevex.pos.TestEnv;
import com.lorbevex.pos.dao.preference.PrinterFailedCountDao;
import com.lorbevex.pos.model.PrinterSetting;
import com.lorbevex.pos.model.PrinterSettingModel;
import com.lorbevex.pos.ui.activity.DeliveryVoucherActivity;
import com.lorbevex.pos.websocket.WebSocketClient;
import com.lorbevex.standin.printer.PrinterStandIn;
import com.lorbevex.standin.server.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Delivery platform orders pushed over the websocket: printed, listed, accepted or rejected. */
@RunWith(RobolectricTestRunner.class)
public class DeliveryOrderTest {

    /** Logs the FSR store in, sets its printer for delivery tickets (as the printer settings screen saves it) and places an order. */
    static JsonObject placeOrder(StandIn server) {
        AppDriver.home("fsr-owner", "Harbour2024");
        PrinterSetting printer = PrinterSettingModel.getPrinterSettingList().get(0);
        printer.setMasterId("0000");
        printer.setPaperWidthType(2);
        printer.setMacAddress("macAddress");
        printer.setPortName(System.getProperty("standin.ip"));
        printer.setDeliveryTicket(1);
        PrinterSettingModel.updatePrinterSetting(printer);
        WebSocketClient.INSTANCE.sendDeliveryPrintMessage();
        idleUntil(() -> !PrinterFailedCountDao.Companion.getDeliverPrintNotSetting(), 20000);
        JsonObject item = new JsonObject();
        item.addProperty("menu_id", "M101");
        item.addProperty("num", 2);
        JsonArray items = new JsonArray();
        items.add(item);
        JsonObject order = new JsonObject();
        order.add("items", items);
        return server.placeDeliveryOrder("S001", order);
    }

    @Test
    public void pushedOrderIsPrintedAndListed() throws Exception {
        StandIn server = TestEnv.server();
        PrinterStandIn printer = TestEnv.printer();
        JsonObject order = placeOrder(server);
        idleUntil(() -> !printer.jobs().isEmpty(), 20000);
        assertTrue(printer.jobs().get(0).text(), printer.jobs().get(0).text().contains("Beef noodle soup"));
        assertTrue(TestEnv.texts(openList()).contains(order.getAsJsonObject("order").get("id").getAsString()));
    }

    /** Opens the delivery voucher list as the side menu does and waits for its one order (shown in the detail pane). */
    static DeliveryVoucherActivity openList() {
        DeliveryVoucherActivity list = TestEnv.start(DeliveryVoucherActivity.class, DeliveryVoucherActivity.getStartIntent(RuntimeEnvironment.getApplication()));
        ListView view = list.findViewById(R.id.delivery_voucher_list);
        idleUntil(() -> view.getAdapter().getCount() - view.getFooterViewsCount() == 1
                && list.findViewById(R.id.delivery_detail_order_receive_button) != null, 20000);
        return list;
    }

    private static String status(StandIn server) {
        return server.state().getAsJsonObject("stores").getAsJsonObject("S001").getAsJsonArray("delivery_orders").get(0).getAsJsonObject().get("status").getAsString();
    }

    @Test
    public void acceptingConfirmsTheOrderOnTheServer() throws Exception {
        StandIn server = TestEnv.server();
        TestEnv.printer();
        placeOrder(server);
        openList().findViewById(R.id.delivery_detail_order_receive_button).performClick();
        idleUntil(() -> "CONFIRMED".equals(status(server)), 20000);
    }

    @Test
    public void rejectingNeedsAReasonAndCancelsTheOrder() throws Exception {
        StandIn server = TestEnv.server();
        TestEnv.printer();
        placeOrder(server);
        DeliveryVoucherActivity list = openList();
        list.findViewById(R.id.delivery_detail_order_reject_button).performClick();
        idleUntil(() -> list.getSupportFragmentManager().findFragmentByTag("367") != null, 5000);
        Dialog dialog = ((DialogFragment) list.getSupportFragmentManager().findFragmentByTag("367")).getDialog();
        assertFalse(dialog.findViewById(R.id.positive).isEnabled());
        ((EditText) dialog.findViewById(R.id.delivery_order_reject_reason)).setText("Sold out");
        assertTrue(dialog.findViewById(R.id.positive).isEnabled());
        dialog.findViewById(R.id.positive).performClick();
        idleUntil(() -> "CANCEL_SUCCESS".equals(status(server)), 20000);
        String reason = server.state().getAsJsonObject("stores").getAsJsonObject("S001").getAsJsonArray("delivery_orders").get(0)
                .getAsJsonObject().getAsJsonObject("cancel").get("reason").getAsString();
        assertTrue(reason, reason.contains("Sold out"));
    }
}
