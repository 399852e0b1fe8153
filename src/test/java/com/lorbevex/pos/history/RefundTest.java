/*
 * Drives refunds of counter sales in the QSR store through the receipt detail. refundOrder opens
 * the sale's receipt, fills in the refund reason dialog with the staff passcode, waits for the
 * refund order screen, checks that its first grid page holds 20 cells each wholly in the window,
 * and marks the menu's line for return. refund then continues to the refund payment screen. The
 * tests check what that screen offers, the refund entry the server stores under the uploaded sale,
 * the printed and reprinted refund receipt, the cap on each method's refund line, and the refusal
 * to refund a sale backdated six hours. Refunded amounts and quantities are stored as negatives.
 */
package com.lorbevex.pos.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lorbevex.pos.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorbevex.pos.TestEnv;
import com.lorbevex.pos.order.Screens;
import com.lorbevex.pos.ui.activity.VoucherActivity;
import com.lorbevex.pos.ui.activity.qsr.QsrOrderActivity;
import com.lorbevex.pos.ui.widget.CommaTextView;
import com.lorbevex.standin.printer.PrinterStandIn;
import com.lorbevex.standin.server.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RefundTest {

    @Test
    public void aPaidItemIsRefundedInCash() throws Exception {
        StandIn server = TestEnv.server();
        com.lorbevex.pos.order.Screens.twentyMenus(server, "S002", "C203"); // the refund grid's first page full: four rows
        PrinterStandIn printer = TestEnv.printer();
        Shop.logIn();
        // Two Americanos at 18.00 give a 36.00 sale, and refunding that line returns both.
        Shop.sell("American", "American");
        TestEnv.idleUntil(() -> Shop.uploaded(server).size() == 1, 20000);
        String receiptNo = Shop.uploaded(server).get(0).getAsJsonObject("check_hist").get("receipt_no").getAsString();
        Shop.printer(false, false);

        Activity payment = refund(receiptNo, "Americano");
        // The payment screen must show the refund type, the cash method, the formatted amount and
        // 36.00 on consecutive lines.
        assertTrue(TestEnv.texts(payment), TestEnv.texts(payment).contains(TestEnv.shown(R.string.refund_amount_type_refund)
                + "\nCash\n" + TestEnv.shown(R.string.refund_payment_amount_format, "￥ 36.00") + "\n36.00"));
        TestEnv.press(payment.findViewById(R.id.footer_payment_button));

        // Polls until the server's sale entry has a refunds array with at least one entry.
        TestEnv.idleUntil(() -> Shop.uploaded(server).get(0).has("refunds")
                && Shop.uploaded(server).get(0).getAsJsonArray("refunds").size() > 0, 20000);
        JsonObject refund = Shop.uploaded(server).get(0).getAsJsonArray("refunds").get(0).getAsJsonObject();
        // The refund's check history carries a negative payment and its order history a negative
        // quantity: -36 and -2 for the two Americanos.
        assertEquals(-36, refund.getAsJsonObject("check_hist").get("payment_amount").getAsInt());
        assertEquals(-2, refund.getAsJsonArray("order_hist").get(0).getAsJsonObject().get("order_num").getAsInt());
        // After the refund is paid, the next started activity is the receipt screen.
        Activity voucher = TestEnv.next();
        assertEquals(VoucherActivity.class, voucher.getClass());
        // the sale's first refund prints as its first
        TestEnv.idleUntil(() -> !printer.jobs().isEmpty(), 20000);
        // A sale's first refund prints with refund number 1.
        assertTrue(printer.jobs().get(0).text(), printer.jobs().get(0).text().contains(TestEnv.printed(R.string.receipt_refund_number, 1) + "\n"));

        // reprinted from the server's data (which has only the cashier's id), it names the cashier as the first print does
        printer.clear();
        // Waits until the print button is present and shown before pressing it.
        TestEnv.idleUntil(() -> voucher.findViewById(R.id.edit_receipt_menu_print) != null && voucher.findViewById(R.id.edit_receipt_menu_print).isShown(), 10000);
        TestEnv.press(voucher.findViewById(R.id.edit_receipt_menu_print));
        android.widget.PopupMenu menu = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        // The popup's listener is called directly with the reprint item.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.reprint_receipt));
        TestEnv.idleUntil(() -> !printer.jobs().isEmpty(), 20000);
        assertTrue(printer.jobs().get(0).text(), printer.jobs().get(0).text().contains(TestEnv.printed(R.string.receipt_regi_person, "Wang Fang")));
    }

    @Test
    public void aVoucherSalePartlyRefundedInCashShowsItsCorrectedTotal() {
        StandIn server = TestEnv.server();
        Shop.logIn();
        // Paid wholly by gift voucher: latte 24 plus two croissants at 12 makes 48.00; refunding
        // the croissant line of 24 leaves 24.00.
        Shop.sellPaidBy("Gift voucher", "Latte", "Croissan", "Croissan");
        TestEnv.idleUntil(() -> Shop.uploaded(server).size() == 1, 20000);
        String receiptNo = Shop.uploaded(server).get(0).getAsJsonObject("check_hist").get("receipt_no").getAsString();

        // the refund order screen names the paid amount and the total after the correction
        Activity refundOrder = refundOrder(receiptNo, "Croissant");
        TextView detail = (TextView) TestEnv.whole(refundOrder.findViewById(R.id.refund_detail));
        // The detail must read 48.00 as paid and 24.00 as the total after the refund.
        assertEquals(TestEnv.shown(R.string.refund_detail, "48.00", "24.00"), detail.getText().toString());
        TestEnv.press(refundOrder.findViewById(R.id.refund_btn));

        // the refund is paid out in cash, offered beside the voucher: the voucher's line to 0, the cash line to the 24.00 refunded
        FragmentActivity payment = (FragmentActivity) TestEnv.next();
        // enterAmounts returns the method names in list order; cash gets 24 and the voucher 0.
        assertEquals(java.util.List.of("Cash", "Gift voucher"), Screens.enterAmounts(payment, payment.findViewById(R.id.payment_method_list),
                R.id.refund_payment_name, R.id.refund_amount_edit, java.util.Map.of("Cash", "24", "Gift voucher", "0")));
        TestEnv.press(payment.findViewById(R.id.footer_payment_button));
        TestEnv.idleUntil(() -> Shop.uploaded(server).get(0).has("refunds")
                && Shop.uploaded(server).get(0).getAsJsonArray("refunds").size() > 0, 20000); // the list is made, empty, when the refund starts
        // A sorted set keeps the text stable, and lines with a zero amount (including 0.00,
        // through signum) are skipped.
        java.util.Set<String> paidOut = new java.util.TreeSet<>();
        for (JsonElement m : Shop.uploaded(server).get(0).getAsJsonArray("refunds").get(0).getAsJsonObject().getAsJsonArray("payment_method_hist")) {
            JsonObject line = m.getAsJsonObject();
            // Only lines that actually pay out are kept.
            if (line.get("money_amount").getAsBigDecimal().signum() != 0) {
                paidOut.add(line.get("payment_method_id").getAsString() + " " + line.get("kinshu_cd").getAsString() + " " + line.get("money_amount").getAsInt());
            }
        }
        // Exactly one non-zero line remains: method id, kinshu code and -24, the cash paid out.
        assertEquals("[001 000 -24]", paidOut.toString());

        // the receipt search shows the sale's detail after the refund: its total is the refund receipt's 24.00, not the sale's 48.00
        Activity voucher = TestEnv.next();
        // Newlines on both sides make the label match a whole line of the screen's text.
        String total = "\n" + TestEnv.shown(R.string.detail_receipt_label_total) + "\n";
        TestEnv.idleUntil(() -> TestEnv.texts(voucher).contains(total), 10000);
        ReceiptSearchTest.detailRow(voucher, TestEnv.shown(R.string.detail_receipt_label_total) + "\n24.00"); // whole in the pane, scrolled to
        // The header's price shows the refund receipt's 24.00 with the currency sign, not the
        // sale's 48.00.
        assertEquals("￥ 24.00", ((TextView) voucher.findViewById(R.id.value_receipt_detail_price)).getText().toString());
    }

    /** A sale paid 28.00 in cash and 20.00 by voucher, its croissants (24.00) refunded: the voucher's line takes back at most the 20.00 it paid. */
    @Test
    public void aRefundLineTakesBackNoMoreThanItsMethodPaid() {
        StandIn server = TestEnv.server();
        Shop.logIn();
        Activity order = TestEnv.start(QsrOrderActivity.class,
                QsrOrderActivity.Companion.getStartIntent(RuntimeEnvironment.getApplication(), null, false, false, true, false));
        // Latte 24 plus two croissants at 12 makes 48.00, split below as 28 cash and 20 voucher.
        for (String menu : new String[] {"Latte", "Croissan", "Croissan"}) Shop.tapItem(order, menu);
        TestEnv.press(order.findViewById(R.id.action_bar_total));
        FragmentActivity sale = (FragmentActivity) TestEnv.next();
        Screens.click(sale.findViewById(R.id.actionbar_payment_switch));
        Screens.enterAmounts(sale, sale.findViewById(R.id.payment_list), R.id.payment_method_label, R.id.payment_method_edit,
                java.util.Map.of("Cash", "28", "Gift voucher", "20"));
        TestEnv.press(sale.findViewById(R.id.footer_payment_button));
        Shop.paid(sale);
        TestEnv.idleUntil(() -> Shop.uploaded(server).size() == 1, 20000);
        String receiptNo = Shop.uploaded(server).get(0).getAsJsonObject("check_hist").get("receipt_no").getAsString();

        FragmentActivity payment = (FragmentActivity) refund(receiptNo, "Croissant");
        ListView methods = payment.findViewById(R.id.payment_method_list);
        // Asks for all 24.00 back on the voucher line, which paid only 20.00.
        assertEquals(java.util.List.of("Cash", "Gift voucher"), Screens.enterAmounts(payment, methods,
                R.id.refund_payment_name, R.id.refund_amount_edit, java.util.Map.of("Cash", "0", "Gift voucher", "24")));
        CommaTextView voucher = Screens.row(methods, 1).findViewById(R.id.refund_amount_edit);
        // The voucher field holds 20; BigDecimal compareTo ignores scale, so 20 and 20.00 compare
        // equal.
        assertEquals(0, new java.math.BigDecimal("20").compareTo(new java.math.BigDecimal(voucher.getNumericValue().toString())));
        // With these amounts the payment button stays disabled.
        assertFalse(payment.findViewById(R.id.footer_payment_button).isEnabled());
    }

    /**
     * Refunds the menu's line of the receipt (a reason, passcode 3333) from its detail, the refund order grid's page of 20 cells
     * whole in the window; returns the refund's payment screen.
     */
    private static Activity refund(String receiptNo, String menu) {
        // Presses the refund button on the refund order screen; the screen started next is the
        // refund's payment screen.
        TestEnv.press(refundOrder(receiptNo, menu).findViewById(R.id.refund_btn));
        return TestEnv.next();
    }

    /** As refund, up to the menu's line returned; returns the refund order screen. */
    private static Activity refundOrder(String receiptNo, String menu) {
        // Opens the sale's detail through the receipt search.
        Activity voucher = Shop.receipt(receiptNo);
        TestEnv.press(voucher.findViewById(R.id.edit_receipt_refund));
        // Waits until the latest dialog is the refund reason dialog, found by its spinner.
        TestEnv.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.refund_dialog_reason_spinner) != null, 5000);
        Dialog reason = ShadowDialog.getLatestDialog();
        ((Spinner) reason.findViewById(R.id.refund_dialog_reason_spinner)).setSelection(1);
        ((EditText) reason.findViewById(R.id.refund_dialog_input_password)).setText("3333");
        // The dialog's confirm button is found by its label text.
        TestEnv.press(Shop.find(reason.getWindow().getDecorView(), TestEnv.shown(R.string.refund_reason_dialog_positive)));
        TestEnv.idleUntil(() -> { // the refund order screen, not the storage permission request that each screen's version check starts
            android.content.Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            // Only an intent that names a component counts, which passes over the permission
            // request the comment above mentions.
            return next != null && next.getComponent() != null;
        }, 10000);
        Activity order = TestEnv.next();
        // The grid page is the parent of the cell tagged M201.
        GridView page = (GridView) order.getWindow().getDecorView().findViewWithTag("M201").getParent();
        // The first page must hold 20 cells.
        assertEquals(20, page.getChildCount());
        for (int i = 0; i < 20; i++) TestEnv.whole(page.getChildAt(i)); // each cell, the last row's too
        // Inside the menu's item, the button is found by its enabled label text and pressed to
        // mark the line for return.
        TestEnv.press(Shop.find(Shop.item(order, menu), TestEnv.shown(R.string.refund_button_enabled_text)));
        return order;
    }

    @Test
    public void aRefundSixHoursAfterTheSaleIsRefused() {
        StandIn server = TestEnv.server();
        Shop.logIn();
        Shop.sell("American");
        TestEnv.idleUntil(() -> Shop.uploaded(server).size() == 1, 20000);
        JsonObject sale = Shop.uploaded(server).get(0).getAsJsonObject("check_hist");
        // Moves the sale's check back six hours on the server, so the refund check sees an old
        // sale.
        server.backdateCheck("S002", sale.get("vis_store_id").getAsString(), 6);

        Activity voucher = Shop.receipt(sale.get("receipt_no").getAsString());
        TestEnv.press(voucher.findViewById(R.id.edit_receipt_refund));
        TestEnv.idleUntil(() -> true, 0);
        // Reads all texts of the latest dialog's window.
        String shown = TestEnv.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The dialog must contain the not-refundable message.
        assertTrue(shown, shown.contains(voucher.getString(R.string.refund_not_refundable_message)));
    }
}
