/*
 * Tests the receipt search screen from end to end. Sales are made through the real order and
 * payment screens, and each test waits until the server holds their uploaded check history. It
 * then opens the search by receipt number and checks the detail pane's rows, header labels, an
 * amount correction and a reprint. detailRow and assertLabelled compare the newline-joined texts
 * of a row with expected strings, so the order and format of labels and values are part of what is
 * asserted. RefundTest in the same package reuses detailRow. Each asynchronous upload, render or
 * print is awaited with a timeout in milliseconds.
 */
package com.lorbevex.pos.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.lorbevex.pos.AppDriver;
import com.lorbevex.pos.R;
import com.lorbevex.pos.TestEnv;
import com.lorbevex.pos.db.DaoFactory;
import com.lorbevex.pos.db.dao.CheckHistDao;
import com.lorbevex.pos.order.Screens;
import com.lorbevex.pos.ui.DashboardActivity;
import com.lorbevex.pos.ui.activity.BasePaymentActivity;
import com.lorbevex.pos.ui.activity.VoucherActivity;
import com.lorbevex.pos.ui.activity.qsr.QsrOrderActivity;
import com.lorbevex.pos.ui.fragment.MemoInputDialogFragment;
import com.lorbevex.standin.server.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReceiptSearchTest {

    @Test
    public void aServerReceiptIsFoundByItsNumber() {
        StandIn server = TestEnv.server();
        Shop.logIn();
        // The first sale comes to 24 + 3 + 12 = 39.00 and is paid with 50, so its change is 50 -
        // 39 = 11.00, as the rows below expect.
        sellLatteWithOatMilkAndCroissant("50");
        Shop.sell("American");
        // Both sales must be uploaded before their receipt numbers can be read; the first and
        // second are taken as entries 0 and 1 of the uploaded list.
        TestEnv.idleUntil(() -> Shop.uploaded(server).size() == 2, 20000);
        String first = Shop.uploaded(server).get(0).getAsJsonObject("check_hist").get("receipt_no").getAsString();
        String second = Shop.uploaded(server).get(1).getAsJsonObject("check_hist").get("receipt_no").getAsString();

        Activity voucher = Shop.menu(R.id.drawer_contents_check_modification);
        // Searches by the first sale's number only.
        Shop.search(voucher, first);
        TestEnv.idleUntil(() -> TestEnv.texts(voucher).contains("Latte"), 10000);
        // The second sale's number must be absent, so the result is filtered and not a list of
        // every receipt; the screen's text is the failure message.
        assertFalse(TestEnv.texts(voucher), TestEnv.texts(voucher).contains(second));
        // each row one under another, whole in the pane once scrolled to: name, amount, quantity, unit price; then the totals
        for (String row : new String[] {"Latte\n24.00\n1\n24.00", "Oat milk\n3.00\n1\n3.00", "Croissant\n12.00\n1\n12.00"}) {
            // Each expected row lists name, amount, quantity and unit price, one per line;
            // detailRow fails unless a row matches exactly.
            detailRow(voucher, row);
        }
        // Subtotal and total are both the 39.00 worked out above; the payment row is the 50.00
        // handed over and the change row is the 11.00 left.
        detailRow(voucher, TestEnv.shown(R.string.detail_receipt_label_subtotal) + "\n39.00");
        detailRow(voucher, TestEnv.shown(R.string.detail_receipt_label_total) + "\n39.00");
        detailRow(voucher, TestEnv.shown(R.string.detail_receipt_label_payment_total) + "\n50.00");
        detailRow(voucher, TestEnv.shown(R.string.detail_receipt_label_change) + "\n11.00");
        // a counter sale without a memo: no visit time, no memo row
        assertFalse(voucher.findViewById(R.id.value_receipt_detail_vis_store_date).isShown());
        assertFalse(voucher.findViewById(R.id.value_receipt_detail_store_memo).isShown());
    }

    /** A table sale with a memo: the detail's header labels its visit and checkout times, memo, amount and receipt number. */
    @Test
    public void aTableSalesDetailLabelsItsHeader() {
        StandIn server = TestEnv.server();
        // Logs into the FSR store and opens the order view with menu M103 on it.
        DashboardActivity board = Screens.orderView((DashboardActivity) AppDriver.home("fsr-owner", "Harbour2024"), "M103");
        // The memo button of order row 0 opens the memo input dialog fragment that is read next.
        TestEnv.press(Screens.row(Screens.orderList(board), 0).findViewById(R.id.item_order_header_memo));
        Dialog memo = Screens.dialog(board, MemoInputDialogFragment.class).getDialog();
        ((EditText) memo.findViewById(R.id.dialog_input_memo_edittext)).setText("No chilli");
        TestEnv.press(memo.findViewById(R.id.positive));
        // The order is confirmed before moving to payment.
        TestEnv.press(board.findViewById(R.id.confirm_order_button));
        TestEnv.press(board.findViewById(R.id.total_price_btn));
        FragmentActivity pay = (FragmentActivity) TestEnv.next();
        // The visit id travels in the payment intent and is later used to find this sale's check
        // history in the local database.
        String visStoreId = pay.getIntent().getStringExtra(BasePaymentActivity.EXTRA_KEY_VISSTORE_ID);
        Screens.cash(pay, "100");
        TestEnv.press(pay.findViewById(R.id.footer_payment_button));
        // A one-element array lets the lambda store the activity it finds, because a lambda can
        // capture only effectively final locals.
        Activity[] fin = new Activity[1];
        TestEnv.idleUntil(() -> (fin[0] = TestEnv.next()) != null, 20000);
        TestEnv.press(fin[0].findViewById(R.id.fin_payment_button_back));
        // The receipt number comes from the local check history written by the payment.
        String receiptNo = DaoFactory.getDao(CheckHistDao.class).findByVisStoreId(visStoreId).getReceiptNo();
        Screens.sentCheck(server, "S001", receiptNo);

        TestEnv.press(board.findViewById(R.id.actionbar_menu_btn));
        // The drawer entry is searched from the window's root view, not from the activity's
        // content.
        TestEnv.press(board.getWindow().getDecorView().getRootView().findViewById(R.id.drawer_contents_check_modification));
        Activity voucher = AppDriver.follow(board, VoucherActivity.class);
        Shop.search(voucher, receiptNo);
        // The detail counts as rendered once the receipt number's value view exists and is shown.
        TestEnv.idleUntil(() -> voucher.findViewById(R.id.value_receipt_detail_receipt_no) != null
                && voucher.findViewById(R.id.value_receipt_detail_receipt_no).isShown(), 10000);
        assertLabelled(voucher, R.id.value_receipt_detail_vis_store_date, R.string.detail_receipt_label_vis_store_date);
        assertLabelled(voucher, R.id.value_receipt_detail_check_date, R.string.detail_receipt_label_check_date);
        // assertLabelled returns the row's text, so the memo row must read the memo dialog's title
        // and then the memo typed earlier.
        assertEquals(TestEnv.shown(R.string.dialog_input_memo_title) + "\nNo chilli", assertLabelled(voucher, R.id.value_receipt_detail_store_memo, R.string.dialog_input_memo_title));
        assertLabelled(voucher, R.id.value_receipt_detail_price, R.string.detail_receipt_label_total_price);
        // The receipt number row must hold the number read from the database after payment.
        assertEquals(TestEnv.shown(R.string.detail_receipt_label_receipt_no) + "\n" + receiptNo, assertLabelled(voucher, R.id.value_receipt_detail_receipt_no, R.string.detail_receipt_label_receipt_no));
    }

    /** The row of the receipt detail that reads texts (one per line), scrolled to as a user would; it lies whole in the window. */
    static View detailRow(Activity voucher, String texts) {
        // Each direct child of the body layout is one row of the detail.
        android.view.ViewGroup body = voucher.findViewById(R.id.receipt_detail_body_layout);
        for (int i = 0; i < body.getChildCount(); i++) {
            // The expected text gets a trailing newline to match the joined form, so a row must
            // equal it exactly and not merely begin with it; a matching row is passed to
            // TestEnv.whole before it is returned.
            if (TestEnv.texts(body.getChildAt(i)).equals(texts + "\n")) return TestEnv.whole(body.getChildAt(i));
        }
        // On failure the message lists the whole body's texts, which shows the rows that were
        // actually there.
        throw new AssertionError(texts + " is no row of the detail:\n" + TestEnv.texts(body));
    }

    /** At the counter: a latte with oat milk (24 + 3) and a croissant (12), paid with the cash given. */
    private static void sellLatteWithOatMilkAndCroissant(String cash) {
        QsrOrderActivity order = TestEnv.start(QsrOrderActivity.class,
                QsrOrderActivity.Companion.getStartIntent(RuntimeEnvironment.getApplication(), null, false, false, true, false));
        // Taps M202 on the menu grid; its order line, labelled Latte, is then opened to choose
        // options.
        Screens.tapMenu(order, "M202");
        TestEnv.press(Screens.line(order, "Latte").findViewById(R.id.item_order_list_label));
        // Picks item 0 of option group 1, the oat milk costing 3 in the total above.
        Screens.pick(order, R.id.menu_option_list, 1, R.id.qsr_option_items, 0);
        TestEnv.press(order.findViewById(R.id.menu_option_close));
        Screens.tapMenu(order, "M203");
        TestEnv.press(order.findViewById(R.id.action_bar_total));
        FragmentActivity pay = (FragmentActivity) TestEnv.next();
        Screens.cash(pay, cash);
        TestEnv.press(pay.findViewById(R.id.footer_payment_button));
        Shop.paid(pay);
    }

    /** The row of the value shows the label, then the value (not empty); the row's texts. */
    private static String assertLabelled(Activity screen, int value, int label) {
        TextView shown = screen.findViewById(value);
        // The value view's parent is taken as the row; trim drops the trailing newline of the
        // joined texts.
        String row = TestEnv.texts((View) shown.getParent()).trim();
        // The row must be exactly the label followed by the value on the next line.
        assertEquals(TestEnv.shown(label) + "\n" + shown.getText(), row);
        // The value must also be shown and not empty.
        assertTrue(row, shown.isShown() && shown.length() > 0);
        return row;
    }

    @Test
    public void aReceiptsAmountIsCorrectedWithTheStaffPasscode() {
        StandIn server = TestEnv.server();
        Shop.logIn();
        // Latte 24 plus two croissants at 12 makes 48.00 before the correction.
        Shop.sell("Latte", "Croissan", "Croissan");
        TestEnv.idleUntil(() -> Shop.uploaded(server).size() == 1, 20000);
        JsonObject sale = Shop.uploaded(server).get(0).getAsJsonObject("check_hist");

        Activity voucher = Shop.receipt(sale.get("receipt_no").getAsString());
        // The edit dialog's fields are then filled in: value 7, sign spinner position 1 (the -7.00
        // below shows it subtracts), the staff passcode and a note.
        TestEnv.press(voucher.findViewById(R.id.edit_receipt_menu_edit));
        ((EditText) Shop.inDialog(R.id.edit_receipt_value)).setText("7");
        ((android.widget.Spinner) Shop.inDialog(R.id.edit_receipt_spn_plus_minus)).setSelection(1);
        ((EditText) Shop.inDialog(R.id.edit_receipt_password)).setText("3333");
        ((EditText) Shop.inDialog(R.id.detail_receipt_edit_note)).setText("Wrong price");
        TestEnv.press(Shop.inDialog(R.id.positive));
        // Waits for the corrected total, 48 - 7 = 41.00.
        TestEnv.idleUntil(() -> TestEnv.texts(voucher).contains("41.00"), 10000);
        detailRow(voucher, TestEnv.shown(R.string.detail_receipt_label_journal_price) + "\n-7.00");
        detailRow(voucher, TestEnv.shown(R.string.detail_receipt_label_journal_total) + "\n41.00");
        // After the correction the refund button is not shown.
        assertFalse(voucher.findViewById(R.id.edit_receipt_refund).isShown());
        // The server's first register operation entry records the correction.
        JsonObject sent = server.state().getAsJsonObject("stores").getAsJsonObject("S002").getAsJsonArray("regi_operation_hist").get(0).getAsJsonObject();
        // Code, signed amount and comment are joined into one string so a single assert checks all
        // three.
        assertEquals("04 -7 Wrong price", sent.get("operation_code").getAsString() + " " + sent.get("money_amount").getAsString() + " " + sent.get("operation_comment").getAsString());
    }

    @Test
    public void aReceiptIsReprintedFromTheServersData() throws Exception {
        StandIn server = TestEnv.server();
        com.lorbevex.standin.printer.PrinterStandIn printer = TestEnv.printer();
        Shop.logIn();
        // Two Americanos at 18.00 make a single sale of 36.00.
        Shop.sell("American", "American");
        TestEnv.idleUntil(() -> Shop.uploaded(server).size() == 1, 20000);
        String receiptNo = Shop.uploaded(server).get(0).getAsJsonObject("check_hist").get("receipt_no").getAsString();
        Shop.printer(false, false);

        Activity voucher = Shop.receipt(receiptNo);
        TestEnv.press(voucher.findViewById(R.id.edit_receipt_menu_print));
        // Robolectric keeps the latest popup menu, and its click listener is called directly with
        // the reprint item.
        android.widget.PopupMenu menu = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        org.robolectric.Shadows.shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.reprint_receipt));
        // Waits until the printer has received a job; only the first job is checked.
        TestEnv.idleUntil(() -> !printer.jobs().isEmpty(), 20000);
        String receipt = printer.jobs().get(0).text();
        // The receipt number line and the item line must match as printed, with the column
        // spacing; 18.00 x2 gives 36.00.
        assertTrue(receipt, receipt.contains(TestEnv.printed(R.string.receipt_receipt_no, receiptNo)) && receipt.contains("Americano                         18.00 x2 36.00"));
        // the cashier by name, as the sale's own receipt prints it (the server's data has only the id)
        assertTrue(receipt, receipt.contains(TestEnv.printed(R.string.receipt_regi_person, "Wang Fang")));
    }
}
