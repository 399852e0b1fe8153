/*
 * Drives the FSR store's delivery flow end to end: placeOrder logs in, points the first printer
 * setting at the test printer's address and has the server push an order. The tests then check the
 * printed ticket, the delivery voucher list, the print error screen and each status change,
 * reading results both from the screens and from server.state(). placeOrder must run after
 * TestEnv.server() and, where printing is checked, TestEnv.printer(); it also sets the static home
 * that the print-error test opens its side menu from. openList starts the list and waits for the
 * one order, and act presses a detail button and waits until the new status shows in both the
 * detail pane and the list row.
 */
package com.lorbevex.pos.delivery;

import static com.lorbevex.pos.TestEnv.idleUntil;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import android.widget.ListView;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lorbevex.pos.AppDriver;
import com.lorbevex.pos.R;
import com.lorbevex.pos.TestEnv;
import com.lorbevex.pos.dao.preference.PrinterFailedCountDao;
import com.lorbevex.pos.model.PrinterSetting;
import com.lorbevex.pos.model.PrinterSettingModel;
import com.lorbevex.pos.order.Screens;
import com.lorbevex.pos.ui.activity.DeliveryVoucherActivity;
import com.lorbevex.pos.ui.activity.PrintErrorActivity;
import com.lorbevex.pos.ui.fragment.DeliveryPrintErrorDetailFragment;
import com.lorbevex.pos.websocket.WebSocketClient;
import com.lorbevex.standin.printer.PrinterStandIn;
import com.lorbevex.standin.server.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

/** Delivery platform orders pushed over the websocket: printed, listed, accepted or rejected. */
@RunWith(RobolectricTestRunner.class)
public class DeliveryOrderTest {

    /** The home screen placeOrder logged in to. */
    private static Activity home;

    /**
     * Logs the FSR store in, sets its printer for delivery tickets (as the printer settings screen saves it) and places an
     * order (a pre-order for deliverAt, if not 0).
     */
    static JsonObject placeOrder(StandIn server, long deliverAt) {
        // Kept in the static field because the print-error test opens the side menu from this
        // activity; each call overwrites it.
        home = AppDriver.home("fsr-owner", "Harbour2024");
        PrinterSetting printer = PrinterSettingModel.getPrinterSettingList().get(0);
        printer.setMasterId("0000");
        printer.setPaperWidthType(2);
        printer.setMacAddress("macAddress");
        // The port name is taken from the standin.ip system property rather than a fixed address.
        printer.setPortName(System.getProperty("standin.ip"));
        printer.setDeliveryTicket(1);
        PrinterSettingModel.updatePrinterSetting(printer);
        // Sends the delivery print message over the websocket; the wait below holds for up to 20
        // seconds until getDeliverPrintNotSetting turns false, so the order is placed only once
        // the printer counts as set.
        WebSocketClient.INSTANCE.sendDeliveryPrintMessage();
        idleUntil(() -> !PrinterFailedCountDao.Companion.getDeliverPrintNotSetting(), 20000);
        JsonObject item = new JsonObject();
        item.addProperty("menu_id", "M101");
        item.addProperty("num", 2);
        JsonArray items = new JsonArray();
        items.add(item);
        JsonObject order = new JsonObject();
        order.add("items", items);
        // 0 places an ordinary order; a time such as now plus an hour makes it a pre-order.
        order.addProperty("deliver_at", deliverAt);
        // Returns the server's reply, from which the tests read order.id.
        return server.placeDeliveryOrder("S001", order);
    }

    @Test
    public void pushedOrderIsPrintedAndListed() throws Exception {
        StandIn server = TestEnv.server();
        PrinterStandIn printer = TestEnv.printer();
        JsonObject order = placeOrder(server, 0);
        // Waits up to 20 seconds for the first printed job; the assertion passes the job's text as
        // its message so a failure shows what was printed.
        idleUntil(() -> !printer.jobs().isEmpty(), 20000);
        assertTrue(printer.jobs().get(0).text(), printer.jobs().get(0).text().contains("Beef noodle soup"));
        DeliveryVoucherActivity list = openList();
        // The order id from the server reply must appear somewhere on the list screen.
        assertTrue(TestEnv.texts(list).contains(order.getAsJsonObject("order").get("id").getAsString()));
        // both platforms open: no closed notice in the bar; no invoice asked, no coupon paid; no page loading
        assertFalse(list.getActionBar().getCustomView().findViewById(R.id.actionbar_closed_notify).isShown());
        assertTrue(TestEnv.texts(list.getActionBar().getCustomView()).contains(TestEnv.shown(R.string.delivery_voucher_list_title)));
        // Each of these must be hidden for a plain order: the invoice request and layout, the
        // coupon amount, the history and the load-more progress bar.
        for (int id : new int[] {R.id.delivery_detail_order_info_req_invoice, R.id.delivery_detail_invoice_layout, R.id.delivery_user_pay_coupon_amount,
                R.id.delivery_detail_history_layout, R.id.load_more_progress_bar}) {
            assertFalse(list.findViewById(id).isShown());
        }
    }

    @Test
    public void storeClosedOnAPlatformShowsTheNoticeWithThatPlatformsLink() throws Exception {
        StandIn server = TestEnv.server();
        TestEnv.printer();
        placeOrder(server, 0);
        // Only meituanStatus is closed, so the notice must offer that platform alone.
        server.setDeliveryStoreStatus("S001", "meituanStatus", "CLOSED");
        DeliveryVoucherActivity list = openList();
        // The notice is waited for, not checked at once, since it shows only after the list has
        // loaded the store status.
        idleUntil(() -> list.getActionBar().getCustomView().findViewById(R.id.actionbar_closed_notify).isShown(), 10000);
        View bar = list.getActionBar().getCustomView();
        assertTrue(TestEnv.texts(bar).contains(TestEnv.shown(R.string.notification_store_closed)));
        // The eleme label stays hidden because that platform is still open.
        assertFalse(bar.findViewById(R.id.delivery_eleme_label).isShown());
        TestEnv.press(bar.findViewById(R.id.delivery_meituan_label));
        // Pressing the label starts an activity whose data is the platform's logon link.
        assertEquals("http://e.waimai.meituan.com/logon", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void ticketThatFailedIsListedAsAPrintErrorAndReprinted() throws Exception {
        StandIn server = TestEnv.server();
        PrinterStandIn printer = TestEnv.printer();
        // Set before the order is placed so the ticket's first print fails.
        printer.setState(PrinterStandIn.State.COVER_OPEN);
        String id = placeOrder(server, 0).getAsJsonObject("order").get("id").getAsString();
        // Waits up to 20 seconds until the server records the first delivery print as FAILED.
        idleUntil(() -> "FAILED".equals(server.state().getAsJsonObject("stores").getAsJsonObject("S001").getAsJsonArray("delivery_prints")
                .get(0).getAsJsonObject().get("printStatus").getAsString()), 20000);
        TestEnv.press(home.findViewById(R.id.actionbar_menu_btn));
        // The drawer item is looked up from the window's root view, not from the activity's
        // content.
        TestEnv.press(home.getWindow().getDecorView().getRootView().findViewById(R.id.drawer_contents_notification_center));
        PrintErrorActivity errors = (PrintErrorActivity) AppDriver.follow(home, PrintErrorActivity.class);
        ListView list = errors.findViewById(R.id.delivery_print_error_list);
        // Waits for exactly one error row and for no fragment tagged 151 over the screen.
        idleUntil(() -> list.getAdapter().getCount() == 1 && errors.getSupportFragmentManager().findFragmentByTag("151") == null, 20000);
        assertTrue(TestEnv.texts(Screens.row(list, 0)).contains(TestEnv.shown(R.string.print_error_msg_30)));
        // listed with the store's date and time (S001's clock, +8 h) of the failure the server recorded
        long failedAt = server.state().getAsJsonObject("stores").getAsJsonObject("S001").getAsJsonArray("delivery_prints")
                .get(0).getAsJsonObject().get("printAt").getAsLong();
        // The server's printAt is formatted in UTC+8 as the list shows it; a failure at 01:30 UTC
        // is listed as 09:30 the same day.
        assertEquals(DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm").withZone(ZoneOffset.ofHours(8)).format(Instant.ofEpochMilli(failedAt)),
                Screens.listedAt(Screens.row(list, 0)));
        assertFalse(errors.findViewById(R.id.no_data_layout).isShown());
        // Pressing the row's error type opens the DeliveryPrintErrorDetailFragment dialog, which
        // must show the order id.
        TestEnv.press(Screens.row(list, 0).findViewById(R.id.print_error_type));
        idleUntil(() -> Screens.dialog(errors, DeliveryPrintErrorDetailFragment.class) != null, 20000);
        Dialog detail = Screens.dialog(errors, DeliveryPrintErrorDetailFragment.class).getDialog();
        assertTrue(TestEnv.texts(detail.getWindow().getDecorView()).contains(id));
        TestEnv.press(detail.findViewById(R.id.neutral));
        // Clears the recorded jobs and readies the printer so the job waited for below can only be
        // the reprint.
        printer.clear();
        printer.setState(PrinterStandIn.State.READY);
        TestEnv.press(Screens.row(list, 0).findViewById(R.id.print_error_retry));
        // Retrying first shows the dialog tagged 357; its positive button starts the reprint.
        idleUntil(() -> errors.getSupportFragmentManager().findFragmentByTag("357") != null, 5000);
        TestEnv.press(((DialogFragment) errors.getSupportFragmentManager().findFragmentByTag("357")).getDialog().findViewById(R.id.positive));
        // The reprint is done when a job is printed, the list is empty and no fragment tagged 151
        // remains.
        idleUntil(() -> !printer.jobs().isEmpty() && list.getAdapter().getCount() == 0 && errors.getSupportFragmentManager().findFragmentByTag("151") == null, 20000);
        assertTrue(printer.jobs().get(0).text().contains("Beef noodle soup"));
        // no errors left: the screen says so, with one reload button
        String texts = TestEnv.texts(errors);
        assertTrue(texts, texts.contains(TestEnv.shown(R.string.print_error_no_data)));
        // Equal first and last positions mean the reload label occurs at most once in the screen's
        // text.
        assertEquals(texts, texts.indexOf(TestEnv.shown(R.string.print_error_reload_delivery)), texts.lastIndexOf(TestEnv.shown(R.string.print_error_reload_delivery)));
        TestEnv.pressable(errors.findViewById(R.id.load_delivery_print_error));
    }

    @Test
    public void statusFilterNamesEachStatusOnce() throws Exception {
        TestEnv.server();
        AppDriver.home("fsr-owner", "Harbour2024");
        // Started directly from its start intent with no order placed, since only the filter's
        // entries are read.
        DeliveryVoucherActivity list = TestEnv.start(DeliveryVoucherActivity.class, DeliveryVoucherActivity.getStartIntent(RuntimeEnvironment.getApplication()));
        Spinner filter = list.findViewById(R.id.spn_select_voucher_status);
        java.util.List<String> entries = new java.util.ArrayList<>();
        for (int i = 0; i < filter.getCount(); i++) {
            // Each drop-down row is built without a recycled view, giving the text the user would
            // see for that entry.
            entries.add(((TextView) filter.getAdapter().getDropDownView(i, null, filter)).getText().toString());
        }
        // A set of the entries is as large as the list only when no status name repeats.
        assertEquals(entries.toString(), entries.size(), new java.util.HashSet<>(entries).size());
        assertTrue(entries.toString(), entries.contains(TestEnv.shown(R.string.delivery_status_cancel_success)));
    }

    /** Opens the delivery voucher list as the side menu does and waits for its one order (shown in the detail pane). */
    static DeliveryVoucherActivity openList() {
        DeliveryVoucherActivity list = TestEnv.start(DeliveryVoucherActivity.class, DeliveryVoucherActivity.getStartIntent(RuntimeEnvironment.getApplication()));
        ListView view = list.findViewById(R.id.delivery_voucher_list);
        // Footer views are subtracted so only order rows count; the receive button being found
        // marks the detail pane as filled in.
        idleUntil(() -> view.getAdapter().getCount() - view.getFooterViewsCount() == 1
                && list.findViewById(R.id.delivery_detail_order_receive_button) != null, 20000);
        return list;
    }

    /**
     * Presses an action of the order shown in the detail pane as a user can (shown, no loading dialog over it) and waits
     * for its end: the detail and the list row show the new status, and no "could not be synchronised" dialog (365).
     */
    private static void act(DeliveryVoucherActivity list, int button, String status) {
        View view = list.findViewById(button);
        // Precondition: nothing tagged 151 may cover the screen when the button is pressed.
        assertTrue(list.getSupportFragmentManager().findFragmentByTag("151") == null);
        TestEnv.press(view);
        // Waits until no 151 fragment is shown and both the detail status and the list row status
        // read the expected text.
        idleUntil(() -> list.getSupportFragmentManager().findFragmentByTag("151") == null
                && status.equals(((TextView) list.findViewById(R.id.delivery_detail_order_info_status)).getText().toString())
                && status.equals(((TextView) list.findViewById(R.id.delivery_voucher_status)).getText().toString()), 20000);
        // The fragment tagged 365 is the could-not-be-synchronised dialog named in the javadoc; it
        // must not appear.
        assertNull(list.getSupportFragmentManager().findFragmentByTag("365"));
    }

    private static JsonObject stored(StandIn server) {
        // Reads the first delivery order stored for S001; each test places one order, so this is
        // that order.
        return server.state().getAsJsonObject("stores").getAsJsonObject("S001").getAsJsonArray("delivery_orders").get(0).getAsJsonObject();
    }

    private static String status(StandIn server) {
        return stored(server).get("status").getAsString();
    }

    @Test
    public void acceptingConfirmsTheOrderOnTheServer() throws Exception {
        StandIn server = TestEnv.server();
        TestEnv.printer();
        placeOrder(server, 0);
        // Accepting moves the shown status to confirmed and the server's status to CONFIRMED.
        act(openList(), R.id.delivery_detail_order_receive_button, TestEnv.shown(R.string.delivery_status_confirmed));
        assertEquals("CONFIRMED", status(server));
    }

    @Test
    public void rejectingNeedsAReasonAndCancelsTheOrder() throws Exception {
        StandIn server = TestEnv.server();
        PrinterStandIn printer = TestEnv.printer();
        placeOrder(server, 0);
        DeliveryVoucherActivity list = openList();
        TestEnv.press(list.findViewById(R.id.delivery_detail_order_reject_button));
        idleUntil(() -> list.getSupportFragmentManager().findFragmentByTag("367") != null, 5000);
        Dialog dialog = ((DialogFragment) list.getSupportFragmentManager().findFragmentByTag("367")).getDialog();
        // The positive button stays disabled until a reason is typed; this dialog also shows the
        // reject category.
        assertFalse(dialog.findViewById(R.id.positive).isEnabled());
        assertTrue(dialog.findViewById(R.id.delivery_order_reject_category).isShown());
        ((EditText) dialog.findViewById(R.id.delivery_order_reject_reason)).setText("Sold out");
        assertTrue(dialog.findViewById(R.id.positive).isEnabled());
        TestEnv.press(dialog.findViewById(R.id.positive));
        // The server's status reaching CANCEL_SUCCESS marks the rejection as done, and the reason
        // it stored must contain the typed text.
        idleUntil(() -> "CANCEL_SUCCESS".equals(status(server)), 20000);
        String reason = stored(server).getAsJsonObject("cancel").get("reason").getAsString();
        assertTrue(reason, reason.contains("Sold out"));
        // A cancel ticket must also be printed, found by its shown title among all printed jobs.
        idleUntil(() -> printer.jobs().stream().anyMatch(j -> j.text().contains(TestEnv.shown(R.string.delivery_ticket_cancel))), 20000);
    }

    @Test
    public void acceptedPreOrderIsHandedToARider() throws Exception {
        StandIn server = TestEnv.server();
        TestEnv.printer();
        // Delivering an hour from now makes this a pre-order, so the pre-order button is shown
        // instead of the receive button.
        placeOrder(server, System.currentTimeMillis() + 3600000);
        DeliveryVoucherActivity list = openList();
        assertTrue(list.findViewById(R.id.delivery_detail_pre_order_positive_button).isShown() && !list.findViewById(R.id.delivery_detail_order_receive_button).isShown());
        act(list, R.id.delivery_detail_pre_order_positive_button, TestEnv.shown(R.string.delivery_status_confirmed));
        // After confirming, the request-delivery layout appears; requesting a rider moves the
        // order to DELIVER_PREPARING with its delivery WAITING_RIDER.
        assertTrue(list.findViewById(R.id.delivery_detail_request_delivery_layout).isShown());
        act(list, R.id.delivery_detail_request_delivery_button, TestEnv.shown(R.string.delivery_status_delivery_preparing));
        assertEquals("DELIVER_PREPARING", status(server));
        assertEquals("WAITING_RIDER", stored(server).getAsJsonObject("deliver").get("status").getAsString());
    }

    @Test
    public void confirmedOrderIsDeliveredBySelf() throws Exception {
        StandIn server = TestEnv.server();
        TestEnv.printer();
        placeOrder(server, 0);
        DeliveryVoucherActivity list = openList();
        act(list, R.id.delivery_detail_order_receive_button, TestEnv.shown(R.string.delivery_status_confirmed));
        // Self delivery is pressed only once the order is confirmed; it leaves the order
        // DELIVERING with deliver status DELIVER_BY_SELF.
        act(list, R.id.delivery_detail_self_delivery_button, TestEnv.shown(R.string.delivery_status_delivering));
        assertEquals("DELIVERING", status(server));
        assertEquals("DELIVER_BY_SELF", stored(server).getAsJsonObject("deliver").get("status").getAsString());
    }

    @Test
    public void agreeingToTheCustomersRefundCancelsTheOrderAndPrintsItsCancelTicket() throws Exception {
        StandIn server = TestEnv.server();
        PrinterStandIn printer = TestEnv.printer();
        JsonObject order = placeOrder(server, 0);
        // The refund is applied on the server before the list opens, so the list shows the order
        // with the customer's reason.
        server.applyDeliveryRefund("S001", order.getAsJsonObject("order").get("id").getAsString(), "Ordered twice");
        DeliveryVoucherActivity list = openList();
        idleUntil(() -> TestEnv.texts(list).contains("Ordered twice"), 10000);
        // a whole-order cancel: its rows only, no part rows
        assertTrue(list.findViewById(R.id.delivery_cancel_menu_all_layout).isShown() && !list.findViewById(R.id.delivery_cancel_menu_parts_layout).isShown()
                && !list.findViewById(R.id.delivery_cancel_menu_parts_title).isShown() && !list.findViewById(R.id.delivery_cancel_adjustment_amount_layout).isShown());
        // Refusing opens the dialog tagged 368, which unlike the rejection dialog shows no
        // category; its negative button backs out, and the agree button is pressed next.
        TestEnv.press(list.findViewById(R.id.delivery_detail_cancelling_reject_button));
        idleUntil(() -> list.getSupportFragmentManager().findFragmentByTag("368") != null, 5000);
        Dialog refuse = ((DialogFragment) list.getSupportFragmentManager().findFragmentByTag("368")).getDialog();
        assertFalse(refuse.findViewById(R.id.delivery_order_reject_category).isShown());
        TestEnv.press(refuse.findViewById(R.id.negative));
        // Agreeing cancels the whole order: CANCEL_SUCCESS on the server and a printed cancel
        // ticket.
        act(list, R.id.delivery_detail_cancelling_agree_button, TestEnv.shown(R.string.delivery_status_cancel_success));
        assertEquals("CANCEL_SUCCESS", status(server));
        idleUntil(() -> printer.jobs().stream().anyMatch(j -> j.text().contains(TestEnv.shown(R.string.delivery_ticket_cancel))), 20000);
        // the history lists the cancel with its reason and whole-order row
        idleUntil(() -> TestEnv.texts(list.findViewById(R.id.delivery_detail_history_layout)).contains(TestEnv.shown(R.string.delivery_receipt_all_menu)), 10000);
        View history = list.findViewById(R.id.delivery_detail_history_layout);
        // The history keeps the customer's reason and shows no partial-cancel title.
        assertTrue(TestEnv.texts(history).contains("Ordered twice") && !history.findViewById(R.id.delivery_cancel_partly_title_layout).isShown());
    }
}
