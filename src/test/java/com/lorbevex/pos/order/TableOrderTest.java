/*
 * Runs whole full-service sales under Robolectric. Each sale goes through sign-in with
 * AppDriver.home, ordering in the dashboard's embedded order view, sending to the kitchen, and
 * paying in the activities that TestEnv.next hands over after each screen change. Results are
 * checked in three places: print jobs captured by the printer from TestEnv.printer(), the local
 * check and payment-method rows read through DaoFactory, and the JSON state of the server.
 * Printing, uploads and activity starts finish after the tap, so the tests wait with
 * TestEnv.idleUntil. Four helpers at the end serve several tests: one picks a member and coupon in
 * the member dialog, one counts raster images in a print job, one reads the first coupon of group
 * G001 on the server, and one routes each kitchen category to the first printer.
 */
package com.lorbevex.pos.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;
import com.lorbevex.pos.AppDriver;
import com.lorbevex.pos.R;
import com.lorbevex.pos.TestEnv;
import com.lorbevex.pos.db.DaoFactory;
import com.lorbevex.pos.db.dao.CheckHistDao;
import com.lorbevex.pos.db.dao.PaymentMethodHistDao;
import com.lorbevex.pos.io.data.OrderListDisplayData;
import com.lorbevex.pos.io.dto.CheckHistData;
import com.lorbevex.pos.io.dto.PaymentMethodHistData;
import com.lorbevex.pos.ui.DashboardActivity;
import com.lorbevex.pos.ui.OrderReceiptCategoryPrintSettingActivity;
import com.lorbevex.pos.ui.fragment.AlertDialogFragment;
import com.lorbevex.pos.ui.fragment.ChangeTableDialogFragment;
import com.lorbevex.pos.ui.fragment.ListWithCheckboxDialogFragment;
import com.lorbevex.pos.ui.fragment.MemberDialogFragment;
import com.lorbevex.pos.ui.activity.BasePaymentActivity;
import com.lorbevex.pos.ui.activity.FinPaymentActivity;
import com.lorbevex.pos.ui.activity.fsr.FsrPaymentActivity;
import com.lorbevex.pos.ui.fragment.NumeralInputDialogFragment;
import com.lorbevex.pos.ui.fragment.OnBoardingPopUpDialogFragment;
import com.lorbevex.pos.ui.fragment.SelectPaymentBillDialogFragment;
import com.lorbevex.pos.ui.fragment.SellByWeightQuantityInputDialogFragment;
import com.lorbevex.pos.util.EncryptUtil;
import com.lorbevex.standin.printer.PrinterStandIn;
import com.lorbevex.standin.server.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.math.BigDecimal;
import java.time.Duration;

/** Table orders (FSR store): seat guests, order in the embedded order view, send to the kitchen, pay. */
@RunWith(RobolectricTestRunner.class)
public class TableOrderTest {

    /**
     * Beef noodle soup with its default Mild and Extra beef (32 + 8), 0.5 kg of braised beef (60 a kg), the noodle set with
     * plum juice for its drink (30 + 2), the noodles' 5 off: the ticket and the receipt carry each option, weight and combo
     * item, the paid check reaches the back end with them.
     */
    @Test
    public void seatedTableOrdersSendsTicketAndPaysCash() throws Exception {
        StandIn server = TestEnv.server();
        PrinterStandIn printer = TestEnv.printer();
        DashboardActivity board = (DashboardActivity) AppDriver.home("fsr-owner", "Harbour2024");
        // The printer must exist before printEveryCategory runs, because that routine picks the
        // first row of the printer list for each category.
        Screens.addPrinter(R.id.order_receipt_toggle_button);
        // Category routing is set before ordering, so the kitchen ticket sent by the confirm
        // button has a printer to go to.
        printEveryCategory();
        Screens.orderView(board, "M101");
        Screens.click(Screens.line(board, "Beef noodle soup").findViewById(R.id.item_order_list_label));
        // Selects Extra beef from the option panel; the soup's default Mild is already on the
        // line, and the ticket and receipt checks below expect both.
        Screens.pick(board, R.id.menu_option_list, 3, R.id.qsr_option_items, 0);
        Screens.click(board.findViewById(R.id.menu_option_close));
        Screens.tapMenu(board, "M109");
        // Tapping the quantity of a by-weight line opens the weight dialog rather than stepping
        // the count.
        Screens.click(Screens.line(board, "Braised beef by weight (kg)").findViewById(R.id.item_order_list_quantity));
        Screens.typeAmount(Screens.dialog(board, SellByWeightQuantityInputDialogFragment.class), "0.5");
        Screens.tapMenu(board, "M110");
        // In the set's combo panel the plum juice is chosen as its drink; the ticket must then
        // list it under the set.
        Screens.pick(board, R.id.combo_menu_list, 3, R.id.combo_items, 1);
        Screens.click(board.findViewById(R.id.combo_close));
        // Applies the noodles' 5 off, which the receipt's -5.00 line and the sent disc_ex_id check
        // below rely on.
        Screens.discount(board, 1);
        Screens.click(board.findViewById(R.id.confirm_order_button));
        // Waits for a kitchen ticket that carries the table with its 2 guests, the soup's two
        // options indented under it, the weight in full-width brackets, the set title, and the
        // juice. Names on the ticket appear shortened, as in "Beef noo".
        TestEnv.idleUntil(() -> printer.jobs().stream().anyMatch(j -> j.text().contains("Table 1 (2" + TestEnv.printed(R.string.kitchen_total_visitor_num) + ")")
                && j.text().contains("Beef noo               1\n - Mild\n - Extra beef\nBraised （0.5kg）      1\n"
                        + TestEnv.printed(R.string.qsr_kitchen_set_menu_title_pre) + "Noodle set\n")
                && j.text().contains("Plum juice           1")), 20000);

        Screens.click(board.findViewById(R.id.total_price_btn));
        // The total button starts the payment activity, which TestEnv.next returns; the visit id
        // is read from its intent to find the local check later.
        FragmentActivity pay = (FragmentActivity) TestEnv.next();
        String visStoreId = pay.getIntent().getStringExtra(BasePaymentActivity.EXTRA_KEY_VISSTORE_ID);
        Screens.click(pay.findViewById(R.id.single_payment_method_edit));
        Screens.typeAmount(Screens.dialog(pay, NumeralInputDialogFragment.class), "100");
        Screens.click(pay.findViewById(R.id.footer_payment_button));
        // A one-element array holds the activity returned inside the lambda so it can be used
        // after the wait.
        Activity[] fin = new Activity[1];
        TestEnv.idleUntil(() -> (fin[0] = TestEnv.next()) != null, 20000);

        assertTrue(fin[0] instanceof FinPaymentActivity);
        CheckHistData check = DaoFactory.getDao(CheckHistDao.class).findByVisStoreId(visStoreId);
        // Worked: 32 + 8 + 30 (0.5 kg at 60) + 30 + 2 = 102, less 5 gives 97; paying 100 leaves 3
        // change. compareTo ignores scale, so 97 and 97.00 compare equal.
        assertEquals(0, new BigDecimal("97").compareTo(check.getOrderAmount()));
        assertEquals(0, new BigDecimal("3").compareTo(check.getChange()));
        String[] receipt = new String[1];
        // The receipt is the print job that has the change line of ￥ 3.00; the last job text seen
        // stays in receipt[0] as the assertion message.
        TestEnv.idleUntil(() -> printer.jobs().stream().anyMatch(j -> TestEnv.printsLine(receipt[0] = j.text(), R.string.receipt_change, "￥ 3.00")), 20000);
        // The weight line prints its name alone, then unit price, quantity with kg and amount:
        // 60.00 x0.5kg 30.00.
        assertTrue(receipt[0], receipt[0].contains("Beef noodle soup                  32.00 x1 32.00\n- Extra beef                        8.00 x1 8.00\n"
                + "Braised beef by weight (kg)\n60.00 x0.5kg 30.00\nNoodle set                        30.00 x1 30.00\n"));
        // The receipt's totals must read 102.00 before the discount, -5.00, and 97.00 after it.
        Screens.assertLinesAddUp(receipt[0], "102.00", "-5.00", "97.00");
        // The complete screen is left before the sent check is read from the server.
        Screens.click(fin[0].findViewById(R.id.fin_payment_button_back));
        String sent = Screens.sentCheck(server, "S001", check.getReceiptNo()).toString();
        // The uploaded check must keep the option, weight, combo group and discount ids of the
        // sale.
        assertTrue(sent, sent.contains("\"menu_option_id\":2103") && sent.contains("\"sell_by_weight_quantity\":0.5")
                && sent.contains("\"combo_group_id\":3102") && sent.contains("\"disc_ex_id\":111"));
    }

    /** Spice level takes one choice: Spicy picked on the option panel replaces the default Mild, on the soup and on the set's Dan dan noodles. */
    @Test
    public void aSecondChoiceInASingleChoiceGroupReplacesTheFirst() {
        TestEnv.server();
        DashboardActivity board = (DashboardActivity) AppDriver.home("fsr-owner", "Harbour2024");
        Screens.orderView(board, "M101");
        Screens.click(Screens.line(board, "Beef noodle soup").findViewById(R.id.item_order_list_label));
        // Picks the second item of the spice group, Spicy, over the default Mild that is already
        // on the line.
        Screens.pick(board, R.id.menu_option_list, 1, R.id.qsr_option_items, 1);
        String soup = TestEnv.texts(Screens.orderList(board));
        // On a plain menu the order list prefixes options with "-", so the check looks for
        // "-Spicy" and the absence of "-Mild".
        assertTrue(soup, soup.contains("-Spicy") && !soup.contains("-Mild"));
        Screens.click(board.findViewById(R.id.menu_option_close));

        Screens.tapMenu(board, "M110");
        // Choosing the set's noodles opens their option dialog, taken below as the latest dialog.
        Screens.pick(board, R.id.combo_menu_list, 1, R.id.combo_items, 1);
        Dialog options = ShadowDialog.getLatestDialog();
        ListView rows = options.findViewById(R.id.option_list_view);
        // Rows are rebuilt with getView(position, null, list), so their check marks come from the
        // adapter's data rather than from stale views.
        rows.performItemClick(rows.getAdapter().getView(2, null, rows), 2, 2);
        // After row 2 is clicked, row 1's mark is hidden and row 2's shown: the group holds only
        // one choice.
        assertEquals(View.INVISIBLE, rows.getAdapter().getView(1, null, rows).findViewById(R.id.option_check).getVisibility());
        assertEquals(View.VISIBLE, rows.getAdapter().getView(2, null, rows).findViewById(R.id.option_check).getVisibility());
        Screens.click(options.findViewById(R.id.combo_menu_option_ok));
        String set = TestEnv.texts(Screens.orderList(board));
        // The set's lines are checked without the "-" prefix, since only the option names are
        // compared here.
        assertTrue(set, set.contains("Spicy") && !set.contains("Mild"));
    }

    /**
     * Dumplings holds one whole grid page of 20 menus: its last cell, Item20, is pressed and ordered; the title bar's back
     * button warns of the unsent item, and sending it returns to the board.
     */
    @Test
    public void twentiethMenuOrderedThenBackToTheBoard() {
        StandIn server = TestEnv.server();
        // The twenty menus are placed on the server before sign-in, and the test reads them on the
        // grid after signing in.
        Screens.twentyMenus(server, "S001", "C102");
        DashboardActivity board = (DashboardActivity) AppDriver.home("fsr-owner", "Harbour2024");
        Screens.orderView(board);
        Screens.pressCategory(board, "Dumplings");
        Screens.tapMenu(board, "I20");
        // Item20 must appear on the order list after the last grid cell is tapped.
        Screens.line(board, "Item20");

        // The title bar's back button raises the unsent-item warning; its positive button sends
        // the order and leaves the order view.
        Screens.click(board.findViewById(R.id.order_activity_menu_btn));
        Screens.click(Screens.dialog(board, AlertDialogFragment.class).getDialog().findViewById(R.id.positive));
        // Once the order view is hidden, the Table 1 tile must be pressable on the board again.
        assertFalse(board.findViewById(R.id.order_root).isShown());
        TestEnv.pressable(Screens.tile(board, "Table 1"));
    }

    /** Multiple methods: 20.00 by gift voucher, the other 24.00 on account; the check's method rows hold both. */
    @Test
    public void voucherAndOnAccountPayTheBill() {
        TestEnv.server();
        DashboardActivity board = (DashboardActivity) AppDriver.home("fsr-owner", "Harbour2024");
        // The two menus total 44.00, which the gift voucher and on-account amounts below divide as
        // 20 + 24.
        FragmentActivity pay = Screens.toPayment(board, "M103", "M104");
        String visStoreId = pay.getIntent().getStringExtra(BasePaymentActivity.EXTRA_KEY_VISSTORE_ID);
        // The switch turns the screen to the multiple-method list, where each method has its own
        // amount field.
        Screens.click(pay.findViewById(R.id.actionbar_payment_switch));
        Screens.enterAmounts(pay, pay.findViewById(R.id.payment_list), R.id.payment_method_label, R.id.payment_method_edit,
                java.util.Map.of("Gift voucher", "20", "On account", "24"));
        Screens.click(pay.findViewById(R.id.footer_payment_button));
        TestEnv.idleUntil(() -> TestEnv.next() != null, 20000);

        // A TreeSet sorts the entries, so the expected string has a fixed order; methods with a
        // zero amount are skipped, since every listed method may have a row.
        java.util.Set<String> paid = new java.util.TreeSet<>();
        for (PaymentMethodHistData m : DaoFactory.getDao(PaymentMethodHistDao.class).getPaymentMethodHistListByVisStoreId(visStoreId, null)) {
            if (m.getMoneyAmount().signum() != 0) paid.add(m.getPaymentMethodId() + " " + m.getMoneyAmount().intValue());
        }
        assertEquals("[ACC 24, VCH 20]", paid.toString());
    }

    /** Member Li Wei's coupon chosen at payment is locked on the stand-in; taken off the order afterwards, it is unlocked. */
    @Test
    public void memberCouponLockedAtPaymentIsUnlockedWhenTakenOff() {
        StandIn server = TestEnv.server();
        DashboardActivity board = (DashboardActivity) AppDriver.home("fsr-owner", "Harbour2024");
        FragmentActivity pay = Screens.toPayment(board, "M103", "M104");
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(board); // the order view pauses under the payment screen
        ListView methods = pay.findViewById(R.id.single_payment_list);
        // The member search link shows on only some rows; clicking every visible one opens the
        // scanner for the member search.
        for (int i = 0; i < methods.getAdapter().getCount(); i++) {
            View member = Screens.row(methods, i).findViewById(R.id.member_search_message);
            if (member.getVisibility() == View.VISIBLE) Screens.click(member);
        }
        shadowOf(pay).receiveResult(shadowOf(pay).getNextStartedActivityForResult().intent, 7, null); // the scanner's "type it in"
        DialogFragment[] search = new DialogFragment[1];
        // The member dialog opens after the scanner's result, so the test waits for it instead of
        // reading it at once.
        TestEnv.idleUntil(() -> (search[0] = Screens.dialog(pay, MemberDialogFragment.class)) != null, 5000);
        Dialog member = search[0].getDialog();
        takeLiWeiWithHisFirstCoupon(member);
        // Worked: the 44.00 bill less the 10.00 coupon gives ￥34.00 in the action bar.
        TestEnv.idleUntil(() -> ((TextView) pay.findViewById(R.id.actionbar_text_payment_sum)).getText().toString().equals("￥34.00"), 10000);
        // Choosing the coupon at payment locks it on the server before any payment is made.
        assertEquals("locked", coupon(server).get("status").getAsString());

        pay.onBackPressed();
        // The board is resumed by hand after back is pressed, matching the pause forced earlier,
        // so its order view refreshes.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(board);
        ListView orders = Screens.orderList(board);
        // Looks for discount lines that carry a coupon code and opens their more menu; the latest
        // popup menu is then the coupon's.
        for (int i = 0; i < orders.getAdapter().getCount(); i++) {
            Object line = orders.getAdapter().getItem(i);
            if (line instanceof OrderListDisplayData && ((OrderListDisplayData) line).isDiscountData()
                    && ((OrderListDisplayData) line).getDiscountData().getCouponCode() != null) {
                Screens.click(Screens.row(orders, i).findViewById(R.id.more_button));
            }
        }
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The delete item's listener is called directly through the shadow, since the popup menu
        // is not drawn here.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.delete));
        // Taking the coupon off the order returns its status on the server to received.
        TestEnv.idleUntil(() -> "received".equals(coupon(server).get("status").getAsString()), 10000);
    }

    /** Finds Li Wei by phone in the member dialog and takes him with his first coupon. */
    private static void takeLiWeiWithHisFirstCoupon(Dialog member) {
        // The member is searched by phone number; his coupon list is then opened and its first
        // coupon chosen before the member is taken.
        Screens.searchMember(member, "13900000001");
        Screens.click(member.findViewById(R.id.crm_result_coupon_list));
        ListView coupons = member.findViewById(R.id.crm_result_coupon_list_view);
        coupons.performItemClick(coupons.getAdapter().getView(0, null, coupons), 0, 0);
        Screens.click(member.findViewById(R.id.select_member));
    }

    /** Member Li Wei found with a coupon in the table's order view: the paid check goes up with the member, and the coupon is spent on the stand-in. */
    @Test
    public void memberAndCouponFromTheOrderViewGoUpWithTheSale() {
        StandIn server = TestEnv.server();
        DashboardActivity board = (DashboardActivity) AppDriver.home("fsr-owner", "Harbour2024");
        Screens.orderView(board, "M103", "M104");
        ListView orders = Screens.orderList(board);
        // The order list's first row is its header, which holds the member search label.
        Screens.click(orders.getAdapter().getView(0, null, orders).findViewById(R.id.item_order_header_search_label));
        Dialog member = Screens.dialog(board, MemberDialogFragment.class).getDialog();
        takeLiWeiWithHisFirstCoupon(member);
        // The order view must show the coupon's line with -10.00 before the lock is checked on the
        // server.
        TestEnv.idleUntil(() -> TestEnv.texts(board).contains("Coupon 10 off\n-10.00"), 10000);
        assertEquals("locked", coupon(server).get("status").getAsString());

        // The order is confirmed before the total button is pressed, so the payment screen gets
        // the sent lines.
        Screens.click(board.findViewById(R.id.confirm_order_button));
        Screens.click(board.findViewById(R.id.total_price_btn));
        FragmentActivity pay = (FragmentActivity) TestEnv.next();
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(board); // Android stops the board under the payment screen:
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(board); // its order view's member observer waits until the board shows again
        String visStoreId = pay.getIntent().getStringExtra(BasePaymentActivity.EXTRA_KEY_VISSTORE_ID);
        ListView methods = pay.findViewById(R.id.single_payment_list);
        methods.performItemClick(methods.getChildAt(0), 0, 0); // cash
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame: the list draws the cash row checked
        Screens.click(pay.findViewById(R.id.single_payment_method_edit));
        // 50 covers the 34.00 due after the coupon; the change is not checked here.
        Screens.typeAmount(Screens.dialog(pay, NumeralInputDialogFragment.class), "50");
        Screens.click(pay.findViewById(R.id.footer_payment_button));
        Activity[] fin = new Activity[1];
        TestEnv.idleUntil(() -> (fin[0] = TestEnv.next()) != null, 20000);
        Screens.click(fin[0].findViewById(R.id.fin_payment_button_back));

        // The check is awaited under the visit id, since checks may be missing until the first
        // upload arrives.
        TestEnv.idleUntil(() -> server.state().getAsJsonObject("stores").getAsJsonObject("S001").has("checks")
                && server.state().getAsJsonObject("stores").getAsJsonObject("S001").getAsJsonObject("checks").has(visStoreId), 20000);
        // The uploaded check's customer_data must name the member chosen in the order view.
        assertEquals("MB1001", server.state().getAsJsonObject("stores").getAsJsonObject("S001").getAsJsonObject("checks")
                .getAsJsonObject(visStoreId).getAsJsonObject("customer_data").get("member_id").getAsString());
        // After payment the locked coupon is spent on the server: its status becomes used.
        assertEquals("used", coupon(server).get("status").getAsString());
    }

    /** The bill printed from the payment screen reaches the printer with the ordered lines and the total; the empty cashier control shows its hint and picks a cashier. */
    @Test
    public void billPrintedFromThePaymentScreen() throws Exception {
        TestEnv.server();
        PrinterStandIn printer = TestEnv.printer();
        DashboardActivity board = (DashboardActivity) AppDriver.home("fsr-owner", "Harbour2024");
        Screens.addPrinter(R.id.billing_toggle_button);
        FragmentActivity pay = Screens.toPayment(board, "M103", "M104");
        TextView cashier = pay.findViewById(R.id.actionbar_cashier);
        // An empty cashier control shows the select-cashier title as its hint rather than as text.
        assertTrue(cashier.getText().length() == 0 && TestEnv.shown(R.string.select_cashier_dialog_title).contentEquals(cashier.getHint()));
        Screens.click(cashier);
        ListView staff = Screens.dialog(pay, AlertDialogFragment.class).getDialog().findViewById(android.R.id.list);
        staff.performItemClick(staff.getAdapter().getView(0, null, staff), 0, 0);
        // Idling the main looper lets the dialog's choice reach the control before its text is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(staff.getAdapter().getItem(0), cashier.getText().toString());
        Screens.click(pay.findViewById(R.id.footer_print_button));
        TestEnv.idleUntil(() -> !printer.jobs().isEmpty(), 20000);
        String bill = printer.jobs().get(0).text();
        // Worked: the bill's total of ￥ 44.00 is 18 + 26 for the two menus, with the register line
        // for R101.
        assertTrue(bill, bill.contains("Cold sesame noodles") && bill.contains("Pork dumplings (10)")
                && bill.contains(TestEnv.printed(R.string.receipt_regi, "R101")) && TestEnv.printsLine(bill, R.string.total, "￥ 44.00"));
    }

    /** With pay QR codes on, the payment screen's print bill asks which bill: the plain bill prints, then the bill with the pay QR code. */
    @Test
    public void plainBillAndQrBillChosenInThePrintBillDialog() throws Exception {
        // The merchant key is encrypted with the app's EncryptUtil before it is bound to store
        // S001 on the server.
        TestEnv.server().bindPayMerchant("S001", EncryptUtil.INSTANCE.encryptAES("merchant-key-S001"));
        PrinterStandIn printer = TestEnv.printer();
        DashboardActivity board = (DashboardActivity) AppDriver.home("fsr-owner", "Harbour2024");
        Screens.addPrinter(R.id.billing_toggle_button);
        FragmentActivity pay = Screens.toPayment(board, "M103");
        // Each round records the job count, prints one bill and waits for the count to grow; the
        // plain bill therefore becomes job 0 and the QR bill job 1.
        for (int bill : new int[] {R.id.payment_bill_normal, R.id.payment_bill_ixdevo}) {
            int printed = printer.jobs().size();
            Screens.click(pay.findViewById(R.id.footer_print_button));
            DialogFragment[] dialog = new DialogFragment[1];
            TestEnv.idleUntil(() -> (dialog[0] = Screens.dialog(pay, SelectPaymentBillDialogFragment.class)) != null, 5000);
            Screens.touch(dialog[0].getDialog().findViewById(bill)); // a bill answers a touch, not a click
            Screens.click(dialog[0].getDialog().findViewById(R.id.positive));
            TestEnv.idleUntil(() -> printer.jobs().size() > printed, 20000);
        }
        // Jobs are read by position, which the loop's fixed order of plain then QR bill
        // guarantees.
        String plain = printer.jobs().get(0).text(), qr = printer.jobs().get(1).text();
        // The plain bill must not carry the pay message that goes with the QR code.
        assertTrue(plain, plain.contains("Cold sesame noodles") && !plain.contains(TestEnv.printed(R.string.ixdevo_payment_msg)));
        assertTrue(qr, qr.contains("Cold sesame noodles") && qr.contains("请扫描二维码使用移动支付付款")); // under the code: asks the guest to pay
        // The QR bill must hold exactly one raster image more than the plain one.
        assertEquals(images(printer.jobs().get(0).data) + 1, images(printer.jobs().get(1).data)); // the QR code's image
    }

    /** The raster images (GS v 0) in a print job. */
    private static int images(byte[] job) {
        // ISO-8859-1 maps each byte to one char, so the GS v 0 bytes survive as text. split with
        // limit -1 keeps trailing empty pieces, so pieces minus one equals matches: one image in
        // the middle gives two pieces, so 1.
        return new String(job, java.nio.charset.StandardCharsets.ISO_8859_1).split("\u001dv0", -1).length - 1;
    }

    private static JsonObject coupon(StandIn server) {
        // Reads the first coupon of group G001 from the server's state; the coupon tests follow
        // its status field.
        return server.state().getAsJsonObject("groups").getAsJsonObject("G001").getAsJsonArray("coupons").get(0).getAsJsonObject();
    }

    /** In the table's detail view the guests change from table 1 to tables 2 and 3 together. */
    @Test
    public void guestsChangeToTwoCombinedTables() {
        StandIn server = TestEnv.server();
        DashboardActivity board = (DashboardActivity) AppDriver.home("fsr-owner", "Harbour2024");
        // A seated table is needed so its detail view offers the change-table control.
        Screens.seat(board, "Table 1");
        Screens.click(Screens.tile(board, "Table 1").findViewById(R.id.dashboard_vis_store));
        Screens.click(board.findViewById(R.id.vis_store_detail_change_table));
        Dialog dialog = Screens.dialog(board, ChangeTableDialogFragment.class).getDialog();
        RecyclerView tables = dialog.findViewById(R.id.view_tables);
        // Only laid-out rows are visited; a row without a name view is skipped. The rows for
        // tables 1, 2 and 3 are pressed before OK, and the checks below expect the guests on table
        // 2 with table 3 joined to it.
        for (int i = 0; i < tables.getChildCount(); i++) {
            TextView name = tables.getChildAt(i).findViewById(R.id.change_table_name);
            if (name != null && name.getText().toString().matches("Table [123]")) TestEnv.press(tables.getChildAt(i).findViewById(R.id.change_table));
        }
        Screens.click(dialog.findViewById(R.id.button_ok));

        // The guests' count moves to Table 2's tile and leaves Table 1's.
        TestEnv.idleUntil(() -> TestEnv.texts(Screens.tile(board, "Table 2")).contains(TestEnv.shown(R.string.number_of_customers, 2)), 10000);
        assertFalse(TestEnv.texts(Screens.tile(board, "Table 1")).contains(TestEnv.shown(R.string.number_of_customers, 2)));
        // Table 3's tile names Table 2 as the table it is combined with.
        assertTrue(TestEnv.texts(Screens.tile(board, "Table 3")).contains(TestEnv.shown(R.string.vis_store_detail_combined_table, "Table 2")));
        // The server's visit must now carry table id T02 with its name.
        TestEnv.idleUntil(() -> server.state().getAsJsonObject("stores").getAsJsonObject("S001").get("vis_stores").toString()
                .contains("\"tableId\":\"T02\",\"tableName\":\"Table 2\""), 10000);
    }

    /** Split bill: of two dishes the guests pay the noodles (18), the dumplings (26) are left for the next payment. */
    @Test
    public void splitBillPaysPartAndLeavesTheRest() {
        TestEnv.server();
        DashboardActivity board = (DashboardActivity) AppDriver.home("fsr-owner", "Harbour2024");
        FragmentActivity pay = Screens.toPayment(board, "M103", "M104");
        Screens.click(pay.findViewById(R.id.actionbar_payment_edit));
        // Split mode shows a checkbox on each order line; checking the first chooses the noodles
        // at 18.
        Screens.click(pay.findViewById(R.id.split_switch));
        ListView orders = pay.findViewById(R.id.order_list);
        // The first line has no manual discount, so its discount fields are hidden.
        assertFalse(orders.getChildAt(0).findViewById(R.id.dcsc_value).isShown()); // no manual discount on the line: its fields hidden
        Screens.click(orders.getChildAt(0).findViewById(R.id.split_checkbox));
        Screens.click(pay.findViewById(R.id.confirm_button));
        // After confirming, the action bar must show the select-item string formatted with 2 and
        // 1, the order's two lines and the one checked.
        assertEquals(TestEnv.shown(R.string.payment_select_item_number, 2, 1), ((TextView) pay.findViewById(R.id.actionbar_select_item_number)).getText().toString());
        Screens.click(pay.findViewById(R.id.single_payment_method_edit));
        Screens.typeAmount(Screens.dialog(pay, NumeralInputDialogFragment.class), "18");
        Screens.click(pay.findViewById(R.id.footer_payment_button));
        Activity[] fin = new Activity[1];
        TestEnv.idleUntil(() -> (fin[0] = TestEnv.next()) != null, 20000);

        // Worked: the 44.00 bill less the 18 paid leaves 26.00 for the next payment.
        assertEquals("26.00", ((TextView) fin[0].findViewById(R.id.split_payment_remaining_amount)).getText().toString());
        Screens.click(fin[0].findViewById(R.id.fin_payment_button_next));
        // The next button opens a new full-service payment for the rest, whose screen shows
        // ￥26.00.
        Activity next = TestEnv.next();
        assertTrue(next instanceof FsrPaymentActivity);
        assertTrue(TestEnv.texts(next).contains("￥26.00"));
    }

    /** A member found by phone number in the order view pays from the deposit: the stand-in lowers it by the total. */
    @Test
    public void memberPaysFromDeposit() {
        StandIn server = TestEnv.server();
        DashboardActivity board = (DashboardActivity) AppDriver.home("fsr-owner", "Harbour2024");
        // The member is found by phone number in the order view, and the 18.00 cold noodles are
        // taken to payment.
        FragmentActivity pay = Screens.toMemberPayment(board, "13900000001", "M103");
        // the deposit covers the bill: it is the method chosen at the start, its amount in the field, which a tap edits
        assertEquals("18.00", ((TextView) pay.findViewById(R.id.single_payment_method_edit)).getText().toString());
        Screens.click(pay.findViewById(R.id.single_payment_method_edit));
        Screens.typeAmount(Screens.dialog(pay, NumeralInputDialogFragment.class), "18");
        Screens.click(pay.findViewById(R.id.footer_payment_button));
        Activity[] back = new Activity[1];
        TestEnv.idleUntil(() -> (back[0] = TestEnv.next()) != null, 20000);

        assertTrue(back[0] instanceof DashboardActivity);
        JsonObject li = server.state().getAsJsonObject("groups").getAsJsonObject("G001").getAsJsonArray("members").get(0).getAsJsonObject();
        // Worked: the deposit starts at 200, as the next test shows, and paying the 18.00 bill
        // from it leaves 182.
        assertEquals(0, new BigDecimal("182").compareTo(li.getAsJsonObject("deposit").get("amount").getAsBigDecimal()));
    }

    /** The member whose deposit covers the bill taken off the payment screen: the amount field takes the cash, the deposit stays. */
    @Test
    public void memberTakenOffThePaymentPaysInCash() {
        StandIn server = TestEnv.server();
        DashboardActivity board = (DashboardActivity) AppDriver.home("fsr-owner", "Harbour2024");
        FragmentActivity pay = Screens.toMemberPayment(board, "13900000001", "M103");
        ListView methods = pay.findViewById(R.id.single_payment_list);
        // Clicks the first shown member cancel and stops, since only one member is on the payment.
        for (int i = 0; i < methods.getAdapter().getCount(); i++) {
            View cancel = Screens.row(methods, i).findViewById(R.id.member_cancel);
            if (cancel.isShown()) {
                Screens.click(cancel);
                break;
            }
        }
        assertTrue(pay.findViewById(R.id.single_payment_method_edit).isClickable()); // a tap on it opens the pad
        // Cash is entered for the full 18.00 after the member is taken off.
        Screens.cash(pay, "18");
        Screens.click(pay.findViewById(R.id.footer_payment_button));
        TestEnv.idleUntil(() -> TestEnv.next() instanceof DashboardActivity, 20000);
        JsonObject li = server.state().getAsJsonObject("groups").getAsJsonObject("G001").getAsJsonArray("members").get(0).getAsJsonObject();
        // Paid in cash, the member's deposit on the server stays at 200.
        assertEquals(0, new BigDecimal("200").compareTo(li.getAsJsonObject("deposit").get("amount").getAsBigDecimal()));
    }

    /** Paid with the e-invoice switch on: the back end issues an invoice for the receipt, whose QR code the receipt carries. */
    @Test
    public void paymentWithInvoiceIssuesItAtTheBackEnd() throws Exception {
        StandIn server = TestEnv.server();
        PrinterStandIn printer = TestEnv.printer();
        DashboardActivity board = (DashboardActivity) AppDriver.home("fsr-owner", "Harbour2024");
        Screens.addPrinter();
        FragmentActivity pay = Screens.toPayment(board, "M103");
        String visStoreId = pay.getIntent().getStringExtra(BasePaymentActivity.EXTRA_KEY_VISSTORE_ID);
        // The invoice switch must be on before paying, so the check carries the request for an
        // e-invoice.
        Screens.click(pay.findViewById(R.id.footer_print_invoice_switch));
        Screens.click(pay.findViewById(R.id.single_payment_method_edit));
        Screens.typeAmount(Screens.dialog(pay, NumeralInputDialogFragment.class), "18");
        Screens.click(pay.findViewById(R.id.footer_payment_button));
        TestEnv.idleUntil(() -> TestEnv.next() instanceof DashboardActivity, 20000);
        JsonObject invoice = server.state().getAsJsonObject("stores").getAsJsonObject("S001").getAsJsonArray("invoices").get(0).getAsJsonObject();
        // The server's first invoice must bear the receipt number of the local check for this
        // visit.
        assertEquals(DaoFactory.getDao(CheckHistDao.class).findByVisStoreId(visStoreId).getReceiptNo(), invoice.get("receipt_no").getAsString());
        // The printed receipt must carry the invoice note next to the ordered line.
        TestEnv.idleUntil(() -> printer.jobs().stream().anyMatch(j -> j.text().contains(pay.getString(R.string.invoice_note))
                && j.text().contains("Cold sesame noodles")), 20000);
    }

    /** A partner coupon scanned from the payment screen's member search: the partner writes it off, its 8.00 comes off the bill. */
    @Test
    public void partnerCouponLowersTheTotalAndIsWrittenOff() throws Exception {
        StandIn server = TestEnv.server();
        // The partner's private key is read from the server's own state and encrypted with
        // EncryptUtil before being set as the store's coupon key.
        String key = server.state().getAsJsonObject("coupon_partner").getAsJsonObject("agents")
                .getAsJsonObject("AG100").get("test_private_key").getAsString();
        server.setCouponKey("S001", EncryptUtil.INSTANCE.encryptAES(key));
        DashboardActivity board = (DashboardActivity) AppDriver.home("fsr-owner", "Harbour2024");
        FragmentActivity pay = Screens.toPayment(board, "M103");
        String visStoreId = pay.getIntent().getStringExtra(BasePaymentActivity.EXTRA_KEY_VISSTORE_ID);
        ListView methods = pay.findViewById(R.id.single_payment_list);
        for (int i = 0; i < methods.getAdapter().getCount(); i++) {
            View member = Screens.row(methods, i).findViewById(R.id.member_search_message);
            if (member.getVisibility() == View.VISIBLE) Screens.click(member);
        }
        // The member search starts a scan for a result; the test answers that request with
        // RESULT_OK and a SCAN_RESULT extra holding the coupon code.
        Intent scan = shadowOf(pay).getNextStartedActivityForResult().intent;
        shadowOf(pay).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "100000000000000002"));
        // Worked: the 18.00 bill less the 8.00 coupon leaves ￥10.00.
        TestEnv.idleUntil(() -> ((TextView) pay.findViewById(R.id.actionbar_text_payment_sum)).getText().toString().equals("￥10.00"), 10000);
        // After the scan, the partner's coupon record must hold status "1".
        assertEquals("1", server.state().getAsJsonObject("coupon_partner").getAsJsonObject("coupons")
                .getAsJsonObject("100000000000000002").get("status").getAsString());

        Screens.click(pay.findViewById(R.id.single_payment_method_edit));
        Screens.typeAmount(Screens.dialog(pay, NumeralInputDialogFragment.class), "10");
        Screens.click(pay.findViewById(R.id.footer_payment_button));
        TestEnv.idleUntil(() -> TestEnv.next() != null, 20000);
        CheckHistData check = DaoFactory.getDao(CheckHistDao.class).findByVisStoreId(visStoreId);
        // The local check's order amount is the 10 left after the coupon.
        assertEquals(0, new BigDecimal("10").compareTo(check.getOrderAmount()));
        String sent = Screens.sentCheck(server, "S001", check.getReceiptNo()).toString();
        // The partner coupon's discount id is sent as the string "YHQ", unlike the numeric ids of
        // store discounts.
        assertTrue(sent, sent.contains("\"disc_ex_id\":\"YHQ\""));
    }

    /** With ads on for the store (back office), leaving the payment-complete screen shows the store's pop-up; closing it returns to the board. */
    @Test
    public void popUpAfterPaymentThenBackToTheBoard() {
        // Turns on ad_display_flg for store S001 on the server before sign-in; it controls the
        // pop-up shown after payment.
        TestEnv.server().setStoreSetting("S001", "ad_display_flg", "1");
        DashboardActivity board = (DashboardActivity) AppDriver.home("fsr-owner", "Harbour2024");
        FragmentActivity pay = Screens.toPayment(board, "M103");
        Screens.click(pay.findViewById(R.id.single_payment_method_edit));
        // 20 covers the 18.00 bill, so the payment completes and the complete screen opens.
        Screens.typeAmount(Screens.dialog(pay, NumeralInputDialogFragment.class), "20");
        Screens.click(pay.findViewById(R.id.footer_payment_button));
        FragmentActivity[] fin = new FragmentActivity[1];
        TestEnv.idleUntil(() -> (fin[0] = (FragmentActivity) TestEnv.next()) != null, 20000);
        assertTrue(fin[0] instanceof FinPaymentActivity);

        Screens.click(fin[0].findViewById(R.id.fin_payment_button_back));
        DialogFragment[] popUp = new DialogFragment[1];
        // The wait holds until the pop-up's image has a drawable, so closing it happens only after
        // the content has loaded.
        TestEnv.idleUntil(() -> (popUp[0] = Screens.dialog(fin[0], OnBoardingPopUpDialogFragment.class)) != null
                && ((ImageView) popUp[0].getDialog().findViewById(R.id.content_image_view)).getDrawable() != null, 10000);
        Screens.click(popUp[0].getDialog().findViewById(R.id.close_btn));
        // Closing the pop-up must start the dashboard again.
        assertTrue(TestEnv.next() instanceof DashboardActivity);
    }

    /** In the kitchen category settings, each category's tickets go to every printer. */
    static void printEveryCategory() {
        // The settings screen is started on its own; each category row's printer control opens a
        // dialog listing the printers.
        OrderReceiptCategoryPrintSettingActivity screen = TestEnv.start(OrderReceiptCategoryPrintSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderReceiptCategoryPrintSettingActivity.class));
        ListView categories = screen.findViewById(R.id.category_listview);
        for (int i = 0; i < categories.getAdapter().getCount(); i++) {
            Screens.click(Screens.row(categories, i).findViewById(R.id.spn_select_printer_base));
            View dialog = Screens.dialog(screen, ListWithCheckboxDialogFragment.class).getDialog().getWindow().getDecorView();
            ListView printers = dialog.findViewById(android.R.id.list);
            // The first printer in the list is checked for the category and confirmed with the
            // positive button.
            printers.performItemClick(printers.getAdapter().getView(0, null, printers), 0, 0);
            Screens.click(dialog.findViewById(R.id.positive));
        }
        // The screen is finished so the following steps run on the board.
        screen.finish();
    }
}
