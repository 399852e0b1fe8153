/*
 * Drives a QSR store's register under Robolectric. Each test first calls TestEnv.server(), logs in
 * as the owner, works the order screen through the Screens and TestEnv helpers, and checks totals,
 * printed jobs on the PrinterStandIn, local check history or what the server received. Cash
 * payments go through payInCash, which reads the visit id from the payment screen's intent so the
 * check can later be found in CheckHistDao. tap sends raw touch events at window coordinates.
 * frame builds a camera preview frame holding a barcode for the scan test. The tests share no
 * fields.
 */
package com.lorbevex.pos.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.camera.CameraManager;
import com.lorbevex.pos.AppDriver;
import com.lorbevex.pos.R;
import com.lorbevex.pos.TestEnv;
import com.lorbevex.pos.db.DaoFactory;
import com.lorbevex.pos.db.dao.CheckHistDao;
import com.lorbevex.pos.io.dto.CheckHistData;
import com.lorbevex.pos.model.AllMasterCache;
import com.lorbevex.pos.ui.ScanCameraActivity;
import com.lorbevex.pos.ui.activity.BasePaymentActivity;
import com.lorbevex.pos.ui.activity.FinPaymentActivity;
import com.lorbevex.pos.ui.activity.qsr.QsrOrderActivity;
import com.lorbevex.pos.ui.fragment.AlertDialogFragment;
import com.lorbevex.pos.ui.fragment.MemberDialogFragment;
import com.lorbevex.pos.ui.fragment.MemoInputDialogFragment;
import com.lorbevex.pos.ui.fragment.NumberInputDialogFragment;
import com.lorbevex.pos.ui.fragment.NumeralInputDialogFragment;
import com.lorbevex.pos.ui.fragment.SelectCashierDialogFragment;
import com.lorbevex.pos.ui.fragment.SellByWeightQuantityInputDialogFragment;
import com.lorbevex.standin.printer.PrinterStandIn;
import com.lorbevex.standin.server.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.math.BigDecimal;

/** Counter orders (QSR store): from the order screen through payment to the receipt. */
@RunWith(RobolectricTestRunner.class)
public class CounterOrderTest {

    /**
     * A latte with an extra shot (24 + 4), 2.5 x 100 g of cookies (9 a kg), the breakfast set with a latte for its drink
     * (30 + 4), the counter's 3 off, paid in cash: the kitchen ticket and the receipt carry each option, weight and combo
     * item, the receipt's lines add up, the check reaches the back end with them.
     */
    @Test
    public void menuPaidInCashGivesChangeReceiptAndUpload() throws Exception {
        StandIn server = TestEnv.server();
        PrinterStandIn printer = TestEnv.printer();
        // For this owner, the home screen is the counter order screen itself.
        QsrOrderActivity order = (QsrOrderActivity) AppDriver.home("qsr-owner", "Corner2024");
        // Adds a printer with its order receipt toggle on, and printEveryCategory lets every
        // category print. The kitchen ticket and receipt checks below need both.
        Screens.addPrinter(R.id.order_receipt_toggle_button);
        TableOrderTest.printEveryCategory();
        Screens.tapMenu(order, "M202");
        // Pressing the latte line's label opens its options. Row 1 of the option list holds the
        // extras, and item 1 there is the extra shot (+4), so the line becomes 28.
        Screens.click(Screens.line(order, "Latte").findViewById(R.id.item_order_list_label));
        Screens.pick(order, R.id.menu_option_list, 1, R.id.qsr_option_items, 1);
        Screens.click(order.findViewById(R.id.menu_option_close));
        Screens.tapMenu(order, "M204");
        Screens.click(Screens.line(order, "Cookies by weight").findViewById(R.id.item_order_list_quantity));
        // The weight pad takes 2.5 as the line's quantity: 2.5 at 9.00 gives 22.50.
        Screens.typeAmount(Screens.dialog(order, SellByWeightQuantityInputDialogFragment.class), "2.5");
        Screens.tapMenu(order, "M205");
        // On the set's screen, row 1 of the combo list holds the drink group's items. Item 1 is
        // the latte (+4), whose option dialog is confirmed with its ok button, so the set costs
        // 34.
        Screens.pick(order, R.id.combo_menu_list, 1, R.id.combo_items, 1);
        Screens.click(ShadowDialog.getLatestDialog().findViewById(R.id.combo_menu_option_ok));
        Screens.click(order.findViewById(R.id.combo_close));
        // Applies the first of the counter's discounts, 3 off.
        Screens.discount(order, 0);
        String[] paid = new String[1];
        Activity[] fin = {payInCash(order, "100", paid)};
        // paid[0] holds the visit id read from the payment screen's intent, which is the key for
        // finding this check in CheckHistDao.
        String visStoreId = paid[0];

        assertTrue(fin[0] instanceof FinPaymentActivity);
        assertTrue(TestEnv.texts(fin[0]), TestEnv.texts(fin[0]).contains("18.50"));
        CheckHistData check = DaoFactory.getDao(CheckHistDao.class).findByVisStoreId(visStoreId);
        // 28 + 22.50 + 34 = 84.50, less 3 gives 81.50. Paying 100 in cash leaves 18.50 change.
        assertEquals(0, new BigDecimal("81.5").compareTo(check.getOrderAmount()));
        assertEquals(0, new BigDecimal("18.5").compareTo(check.getChange()));
        String eatIn = "[" + TestEnv.printed(R.string.takeout_type_eat_in) + "] ", change = TestEnv.printed(R.string.receipt_change);
        // The kitchen ticket is told apart from the receipt by carrying the eat-in mark without
        // the change label. It lists each line with its option, the weight, and the set under its
        // title prefix.
        TestEnv.idleUntil(() -> printer.jobs().stream().anyMatch(j -> j.text().contains(eatIn) && !j.text().contains(change)
                && j.text().contains("Latte                  1\n - Extra shot\nCookies （2.5kg）      1\n"
                + TestEnv.printed(R.string.qsr_kitchen_set_menu_title_pre) + "Breakfast set\n")), 20000);
        String[] receipt = new String[1];
        // anyMatch stops at the first true result, and receipt[0] is assigned before each check,
        // so after the wait it holds the job whose change line reads 18.50.
        TestEnv.idleUntil(() -> printer.jobs().stream().anyMatch(j -> TestEnv.printsLine(receipt[0] = j.text(), R.string.receipt_change, "￥ 18.50")), 20000);
        assertTrue(receipt[0], receipt[0].contains("- Extra shot                        4.00 x1 4.00\n")
                && receipt[0].contains("Cookies by weight              9.00 x2.5kg 22.50\n") && receipt[0].contains("Breakfast set                     30.00 x1 30.00\n"));
        // The item lines must sum to 84.50, with a -3.00 discount line and a total of 81.50.
        Screens.assertLinesAddUp(receipt[0], "84.50", "-3.00", "81.50");
        Screens.click(fin[0].findViewById(R.id.fin_payment_button_back));
        // Leaving the finished payment opens a new order screen.
        assertTrue(TestEnv.next() instanceof QsrOrderActivity);
        // sentCheck reads what the server stored under this check's receipt number.
        String sent = Screens.sentCheck(server, "S002", check.getReceiptNo()).toString();
        // The uploaded check must carry the option id, the weighed quantity and the combo group
        // id.
        assertTrue(sent, sent.contains("\"menu_option_id\":2202") && sent.contains("\"sell_by_weight_quantity\":2.5")
                && sent.contains("\"combo_group_id\":3201"));
    }

    /**
     * A category of 20 menus (one whole page, Item01..Item20) picked in the category list: its 20th menu, in the grid's
     * last row, lies whole in the window and joins the order when pressed; the screen's other controls stay pressable.
     */
    @Test
    public void twentiethMenuOfAPageIsAddedToTheOrder() {
        // Fills category C203 on the server with twenty menus before logging in.
        Screens.twentyMenus(TestEnv.server(), "S002", "C203");
        QsrOrderActivity order = (QsrOrderActivity) AppDriver.home("qsr-owner", "Corner2024");
        Screens.pressCategory(order, "Sets");
        Screens.tapMenu(order, "I20");

        // The 20th tile sits in the grid's last row, and TestEnv.whole is given that tile so it
        // can be checked to lie entirely inside the window.
        TestEnv.whole(order.getWindow().getDecorView().findViewWithTag("I20"));
        Screens.line(order, "Item20");
        // Only Item20 is ordered, so the total equals its price, 20.00.
        assertEquals("￥ 20.00", ((TextView) order.findViewById(R.id.total_amount)).getText().toString());
        // Each of these controls must still take a press while the full page of menus is showing.
        for (int control : new int[] {R.id.hamburger, R.id.total_price, R.id.action_bar_total, R.id.cashier}) {
            TestEnv.pressable(order.findViewById(control));
        }
    }

    /** Two counter orders paid in cash: the second takes the next number, each printed as its receipt's title. */
    @Test
    public void nextCounterOrderTakesTheNextNumber() throws Exception {
        TestEnv.server();
        PrinterStandIn printer = TestEnv.printer();
        QsrOrderActivity order = (QsrOrderActivity) AppDriver.home("qsr-owner", "Corner2024");
        Screens.addPrinter();
        String[] paid = new String[1];
        Screens.tapMenu(order, "M201");
        // The first order is paid with 20 in cash, then the back button leads to a fresh order
        // screen.
        Screens.click(payInCash(order, "20", paid).findViewById(R.id.fin_payment_button_back));
        QsrOrderActivity next = (QsrOrderActivity) TestEnv.next();
        Screens.tapMenu(next, "M201");
        String[] again = new String[1];
        payInCash(next, "20", again);

        String first = DaoFactory.getDao(CheckHistDao.class).findByVisStoreId(paid[0]).getTransactionNo();
        String second = DaoFactory.getDao(CheckHistDao.class).findByVisStoreId(again[0]).getTransactionNo();
        // Numbers are four digits with leading zeros. For example, a first number of 0001 parses
        // to 1, is incremented, and is formatted back as 0002.
        assertEquals(String.format("%04d", Integer.parseInt(first) + 1), second);
        for (String no : new String[] {first, second}) {
            // Each number must follow the eat-in mark on some printed job that also names the
            // Americano.
            TestEnv.idleUntil(() -> printer.jobs().stream().anyMatch(j -> j.text().contains("[" + TestEnv.printed(R.string.takeout_type_eat_in) + "] " + no)
                    && j.text().contains("Americano")), 20000);
        }
    }

    /** Paid at the counter, the Americano goes to the kitchen printer as a ticket and to the label printer as a TSPL label (its text drawn as a bitmap). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the label's text is drawn into a bitmap
    public void paymentPrintsKitchenTicketAndLabel() throws Exception {
        TestEnv.server();
        PrinterStandIn printer = TestEnv.printer();
        QsrOrderActivity order = (QsrOrderActivity) AppDriver.home("qsr-owner", "Corner2024");
        Screens.addPrinter(R.id.order_receipt_toggle_button);
        // A second printer is added with the label toggle on.
        Screens.addPrinter("0006", R.id.label_receipt_toggle_button);
        TableOrderTest.printEveryCategory();
        Screens.tapMenu(order, "M201");
        payInCash(order, "20", new String[1]);

        // The kitchen ticket shows the eat-in mark and the Americano line with quantity 1, and it
        // has no change label, which marks the receipt.
        TestEnv.idleUntil(() -> printer.jobs().stream().anyMatch(j -> j.text().contains("[" + TestEnv.printed(R.string.takeout_type_eat_in) + "] ")
                && j.text().contains("American               1") && !j.text().contains(TestEnv.printed(R.string.receipt_change))), 20000);
        // Label jobs are TSPL commands. Decoding each job's raw bytes as ASCII finds the one that
        // sets a 40 by 30 mm label, sends a BITMAP and prints one copy.
        TestEnv.idleUntil(() -> printer.jobs().stream().map(j -> new String(j.data, java.nio.charset.StandardCharsets.US_ASCII))
                .anyMatch(tspl -> tspl.startsWith("SIZE 40 mm,30 mm") && tspl.contains("\nBITMAP ") && tspl.contains("\nPRINT 1")), 20000);
    }

    @Test
    public void heldOrderIsResumedFromThePendingList() {
        TestEnv.server();
        QsrOrderActivity order = (QsrOrderActivity) AppDriver.home("qsr-owner", "Corner2024");
        // Each pass orders one menu and holds it with the header row's pending button, confirmed
        // in the alert, which leaves the order screen empty for the next pass.
        for (String menu : new String[] {"M201", "M202"}) {
            Screens.tapMenu(order, menu);
            ListView orders = Screens.orderList(order);
            Screens.click(orders.getAdapter().getView(0, null, orders).findViewById(R.id.item_order_header_pending));
            Screens.click(Screens.dialog(order, AlertDialogFragment.class).getDialog().findViewById(R.id.positive));
        }
        // Two orders are held, and the current order has no items.
        assertEquals(TestEnv.shown(R.string.order_pending_label) + "\n2\n", TestEnv.texts(order.findViewById(R.id.pending_label)));
        assertEquals(TestEnv.shown(R.string.number_of_orders, 0), ((TextView) order.findViewById(R.id.item_count)).getText().toString());

        Screens.click(order.findViewById(R.id.pending_label));
        Activity pending = TestEnv.next();
        GridView held = pending.findViewById(R.id.pending_grid);
        // Row 1 of the pending grid is the second held order. After it is deleted, only the
        // Americano order remains.
        TextView delete = Screens.row(held, 1).findViewById(R.id.delete);
        assertEquals(TestEnv.shown(R.string.delete), delete.getText().toString());
        Screens.click(delete);
        Screens.click(Screens.dialog((FragmentActivity) pending, AlertDialogFragment.class).getDialog().findViewById(R.id.positive));
        assertEquals(1, held.getCount());
        View row = Screens.row(held, 0);
        assertEquals("Americano", ((TextView) row.findViewById(R.id.menu1)).getText().toString());
        // Pressing the held order's data reopens it on an order screen with its one item at 18.00.
        Screens.click(row.findViewById(R.id.pending_data));
        Activity resumed = TestEnv.next();
        assertTrue(resumed instanceof QsrOrderActivity);
        assertEquals(TestEnv.shown(R.string.number_of_orders, 1), ((TextView) resumed.findViewById(R.id.item_count)).getText().toString());
        assertTrue(TestEnv.texts(resumed).contains("￥ 18.00"));
    }

    /**
     * Latte with oat milk (24 + 3), the breakfast set with a latte for its drink (30 + 4); each group's title shows once,
     * with its required mark where the group is required, the latte's options in the set under their own title.
     */
    @Test
    public void optionAndComboChoicesAddToTheTotal() {
        TestEnv.server();
        QsrOrderActivity order = (QsrOrderActivity) AppDriver.home("qsr-owner", "Corner2024");
        Screens.tapMenu(order, "M202");
        ListView orders = Screens.orderList(order);
        // Row 0 of the order list is its header, so row 1 is the latte line. Its label opens the
        // options.
        Screens.click(Screens.row(orders, 1).findViewById(R.id.item_order_list_label));
        // Item 0 of the extras is oat milk (+3), making the latte 27.
        Screens.pick(order, R.id.menu_option_list, 1, R.id.qsr_option_items, 0);
        assertEquals("Extras\n", TestEnv.texts(Screens.row(order.findViewById(R.id.menu_option_list), 0))); // its title, not required
        Screens.click(order.findViewById(R.id.menu_option_close));
        Screens.tapMenu(order, "M205");
        // The set's first group title is numbered and carries the required mark.
        assertEquals("1.Drink\n" + TestEnv.shown(R.string.printer_setting_required) + "\n", TestEnv.texts(Screens.row(order.findViewById(R.id.combo_menu_list), 0)));
        Screens.pick(order, R.id.combo_menu_list, 1, R.id.combo_items, 1);
        // Picking the latte inside the set opens its own option list, headed by the same extras
        // title.
        ListView latte = ShadowDialog.getLatestDialog().findViewById(R.id.option_list_view);
        assertEquals("Extras\n", TestEnv.texts(Screens.row(latte, 0)));
        assertEquals("Oat milk\n￥3.00\n", TestEnv.texts(Screens.row(latte, 1)));
        Screens.click(order.findViewById(R.id.combo_close));
        // The set's line shows 30 + 4 = 34. With the 27 latte, the total is 61.
        assertTrue(TestEnv.texts(order).contains("Breakfast set\n34.00\n1"));
        assertEquals("￥ 61.00", ((TextView) order.findViewById(R.id.total_amount)).getText().toString());
    }

    /**
     * The breakfast set's screen lies over the menu grid and takes the taps on it: one on its name line and one beside
     * its close button (over the grid's first row) leave the order as it was; its + still adds one.
     */
    @Test
    public void tapOnTheSetScreenLeavesTheOrder() {
        TestEnv.server();
        QsrOrderActivity order = (QsrOrderActivity) AppDriver.home("qsr-owner", "Corner2024");
        Screens.tapMenu(order, "M205");
        String before = TestEnv.texts(Screens.orderList(order));
        View name = TestEnv.pressable(order.findViewById(R.id.combo_menu_name)), close = order.findViewById(R.id.combo_close);
        int[] at = new int[2], beside = new int[2];
        name.getLocationInWindow(at);
        close.getLocationInWindow(beside);
        tap(order, at[0] + name.getWidth() / 2f, at[1] + name.getHeight() / 2f);
        // x is halfway between the close button's right edge and the name line's right edge, and y
        // is the close button's middle. That point lies beside the button, over the grid's first
        // row.
        tap(order, (beside[0] + close.getWidth() + at[0] + name.getWidth()) / 2f, beside[1] + close.getHeight() / 2f);
        // Neither tap may have added a menu from the grid underneath.
        assertEquals(before, TestEnv.texts(Screens.orderList(order)));
        View plus = TestEnv.pressable(order.findViewById(R.id.combo_order_plus));
        plus.getLocationInWindow(at);
        tap(order, at[0] + plus.getWidth() / 2f, at[1] + plus.getHeight() / 2f);
        // The set screen's + still works, taking the quantity to 2.
        assertEquals("2", ((TextView) order.findViewById(R.id.combo_order_quantity)).getText().toString());
    }

    /** Americano sold out at the back office: its tile and the set's drink show its name and price once, the tile with its sold-out word. */
    @Test
    public void soldOutItemShowsOnlyItsSoldOutFace() {
        StandIn server = TestEnv.server();
        QsrOrderActivity order = (QsrOrderActivity) AppDriver.home("qsr-owner", "Corner2024");
        // The stock push needs this register on the socket first.
        TestEnv.idleUntil(() -> server.connectedRegisters("S002").contains(AllMasterCache.getRegiId()), 20000);
        server.pushMessage("S002", "stockNotifyMessage", JsonParser.parseString("[{\"menuId\":\"M201\",\"noInventoryFlg\":true}]"));
        View[] tile = new View[1];
        // The tile tagged with the menu id is polled until its sold-out layer shows.
        TestEnv.idleUntil(() -> (tile[0] = order.getWindow().getDecorView().findViewWithTag("M201")) != null
                && tile[0].findViewById(R.id.rl_repertory).isShown(), 10000);
        assertEquals("American\n￥18.00\n" + TestEnv.shown(R.string.no_inventory_title) + "\n", TestEnv.texts(tile[0]));
        assertEquals("Latte\n￥24.00\n", TestEnv.texts(order.getWindow().getDecorView().findViewWithTag("M202")));
        Screens.tapMenu(order, "M205");
        // Row 1 of the set's combo list holds the drink items. Item 0 there is the Americano,
        // shown with its sold-out layer and a 0.00 surcharge.
        View drink = Screens.row(((GridView) Screens.row(order.findViewById(R.id.combo_menu_list), 1).findViewById(R.id.combo_items)), 0);
        assertTrue(drink.findViewById(R.id.repertory_layout).isShown());
        assertEquals("Americano\n￥0.00\n", TestEnv.texts(drink));
    }

    /** Americano (18) less the counter's 3 off, paid from the deposit of a member found by phone: 100 - 15 on the stand-in. */
    @Test
    public void discountedOrderIsPaidFromTheMembersDeposit() {
        StandIn server = TestEnv.server();
        QsrOrderActivity order = (QsrOrderActivity) AppDriver.home("qsr-owner", "Corner2024");
        Screens.tapMenu(order, "M201");
        Screens.discount(order, 0);
        // Finds the member by phone number so the order can be paid from the member's deposit.
        Screens.pickMember(order, "13900000022");
        Screens.click(order.findViewById(R.id.action_bar_total));
        FragmentActivity pay = (FragmentActivity) TestEnv.next();
        // Chooses the deposit as the payment method by its text in the payment list.
        shadowOf((ListView) pay.findViewById(R.id.single_payment_list)).clickFirstItemContainingText("Member deposit");
        Screens.click(pay.findViewById(R.id.footer_payment_button));
        // Waits up to 20 seconds for the screen that follows the payment.
        TestEnv.idleUntil(() -> TestEnv.next() != null, 20000);

        JsonObject member = server.state().getAsJsonObject("groups").getAsJsonObject("G002").getAsJsonArray("members").get(1).getAsJsonObject();
        // The member is the second in group G002. 18 - 3 = 15 taken from 100 leaves 85.
        assertEquals(0, new BigDecimal("85").compareTo(member.getAsJsonObject("deposit").get("amount").getAsBigDecimal()));
    }

    /** Cookies sold by weight (9 a kg): 1.5 typed as the line's quantity makes the line and the total 13.50; the custom menu's pad takes a price and a count. */
    @Test
    public void weighedQuantityPricesTheLine() {
        TestEnv.server();
        QsrOrderActivity order = (QsrOrderActivity) AppDriver.home("qsr-owner", "Corner2024");
        Screens.tapMenu(order, "M204");
        ListView orders = Screens.orderList(order);
        Screens.click(Screens.row(orders, 1).findViewById(R.id.item_order_list_quantity));
        DialogFragment pad = Screens.dialog(order, SellByWeightQuantityInputDialogFragment.class);
        assertFalse(pad.getDialog().findViewById(R.id.amount_direct_price_value).isShown()); // price and count: the custom menu's pad only
        Screens.typeAmount(pad, "1.5");
        assertEquals("1.5", ((TextView) orders.getAdapter().getView(1, null, orders).findViewById(R.id.item_order_list_quantity)).getText().toString());
        // 1.5 at 9.00 a kg gives 13.50, which is both the line price and the total.
        assertEquals("￥ 13.50", ((TextView) order.findViewById(R.id.total_amount)).getText().toString());
        ListView categories = order.findViewById(R.id.category_fragment).findViewById(android.R.id.list);
        int custom = categories.getCount() - 1; // the custom menu, last: a pad of price and count, no plain value
        categories.performItemClick(TestEnv.pressable(Screens.row(categories, custom)), custom, custom);
        // Lets the item click open its dialog before the dialog is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        View priceAndCount = Screens.dialog(order, NumberInputDialogFragment.class).getDialog().getWindow().getDecorView();
        TestEnv.press(priceAndCount.findViewById(R.id.amount_direct_count_value));
        // After the count field is pressed, the pad's plain value field must still be hidden.
        assertFalse(priceAndCount.findViewById(R.id.tv_dialog_input_number_value).isShown());
    }

    /** The custom menu's pad closed untouched, then the cash pad: 1 and 00 make 100 (not 10), the change 82.00. */
    @Test
    public void doubleZeroKeyAfterTheCustomPadTypesTwoZeros() {
        TestEnv.server();
        QsrOrderActivity order = (QsrOrderActivity) AppDriver.home("qsr-owner", "Corner2024");
        Screens.tapMenu(order, "M201");
        ListView categories = order.findViewById(R.id.category_fragment).findViewById(android.R.id.list);
        int custom = categories.getCount() - 1;
        categories.performItemClick(TestEnv.pressable(Screens.row(categories, custom)), custom, custom);
        shadowOf(Looper.getMainLooper()).idle();
        // The custom pad is closed with cancel, untouched, before the order goes to payment.
        Screens.click(Screens.dialog(order, NumberInputDialogFragment.class).getDialog().findViewById(R.id.btn_dialog_input_number_cancel));
        Screens.click(order.findViewById(R.id.action_bar_total));
        FragmentActivity pay = (FragmentActivity) TestEnv.next();
        Screens.click(pay.findViewById(R.id.single_payment_method_edit));
        View keys = Screens.dialog(pay, NumeralInputDialogFragment.class).getDialog().getWindow().getDecorView();
        // AC clears the amount first, then 1 followed by 00 must give 100.
        for (int key : new int[] {R.id.btn_dialog_input_number_ac, R.id.btn_dialog_input_number_1, R.id.btn_dialog_input_number_00, R.id.btn_dialog_input_number_confirm}) {
            Screens.click(keys.findViewById(key));
        }
        // Paying 100 for the 18.00 Americano leaves 82.00.
        assertEquals("￥ 82.00", ((TextView) pay.findViewById(R.id.payment_amount_number)).getText().toString());
    }

    /** Americano to take out: the store charges each item's package fee (1), the total becomes 19. */
    @Test
    public void takeoutAddsThePackageFee() {
        TestEnv.server();
        QsrOrderActivity order = (QsrOrderActivity) AppDriver.home("qsr-owner", "Corner2024");
        Screens.tapMenu(order, "M201");
        ListView orders = Screens.orderList(order);
        Screens.click(orders.getAdapter().getView(0, null, orders).findViewById(R.id.takeout_button));
        // 18.00 plus the 1.00 package fee.
        assertEquals("￥ 19.00", ((TextView) order.findViewById(R.id.total_amount)).getText().toString());
    }

    /** The second staff member picked as cashier is the one the paid check names. */
    @Test
    public void chosenCashierIsWrittenOnTheCheck() {
        TestEnv.server();
        QsrOrderActivity order = (QsrOrderActivity) AppDriver.home("qsr-owner", "Corner2024");
        Screens.tapMenu(order, "M201");
        Screens.click(order.findViewById(R.id.cashier));
        ListView staff = Screens.dialog(order, SelectCashierDialogFragment.class).getDialog().findViewById(android.R.id.list);
        // Row 1 is the second staff member. The click goes through the list's item click handling,
        // and idling the looper lets the choice apply before paying.
        staff.performItemClick(staff.getAdapter().getView(1, null, staff), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        String[] paid = new String[1];
        payInCash(order, "18", paid);

        assertEquals("Liu Yang", DaoFactory.getDao(CheckHistDao.class).findByVisStoreId(paid[0]).getRegiPersonName());
    }

    /** The member card held to the camera from the order list's member search (zxing's scan screen) joins the order. */
    @Test
    public void memberCardScannedWithTheCameraJoinsTheOrder() {
        TestEnv.server();
        QsrOrderActivity order = (QsrOrderActivity) AppDriver.home("qsr-owner", "Corner2024");
        Camera.CameraInfo back = new Camera.CameraInfo(); // the till's back camera, mounted along its display
        // Display rotation 0 gives 0 degrees, and rotation 1 gives 90.
        back.orientation = order.getWindowManager().getDefaultDisplay().getRotation() * 90;
        ShadowCamera.addCameraInfo(0, back);
        // Camera permission is granted so the scan screen can open the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ShadowMediaPlayer.setMediaInfoProvider(sound -> new ShadowMediaPlayer.MediaInfo(200, 0)); // the scan's beep
        Screens.tapMenu(order, "M201");
        ListView orders = Screens.orderList(order);
        // The member search label on the order list's header row starts the scan screen.
        TextView member = orders.getAdapter().getView(0, null, orders).findViewById(R.id.item_order_header_search_label);
        Screens.click(member);

        ScanCameraActivity scan = (ScanCameraActivity) AppDriver.follow(order, ScanCameraActivity.class);
        BarcodeView preview = ((DecoratedBarcodeView) scan.findViewById(R.id.scan_camera_view)).getBarcodeView();
        TextureView surface = (TextureView) preview.getChildAt(0);
        SurfaceTexture texture = new SurfaceTexture(false); // the system hands the preview its surface once drawn
        surface.setSurfaceTexture(texture);
        // Calling the listener by hand tells the barcode view its surface is ready.
        surface.getSurfaceTextureListener().onSurfaceTextureAvailable(texture, surface.getWidth(), surface.getHeight());
        Camera[] camera = new Camera[1];
        // Polls until the preview runs and its camera is open. The CameraManager is reached by
        // reflection through getCameraManager on the camera instance.
        TestEnv.idleUntil(() -> preview.isPreviewActive() && (camera[0] = ((CameraManager) ReflectionHelpers.callInstanceMethod(
                preview.getCameraInstance(), "getCameraManager")).getCamera()) != null, 10000);
        Camera.Size size = camera[0].getParameters().getPreviewSize();
        // The frame is built at the preview size the camera reports.
        byte[] frame = frame("880000000000002001", size.width, size.height);
        TestEnv.idleUntil(() -> {
            // The frame is fed again on each poll until the scan screen finishes.
            shadowOf(camera[0]).invokePreviewCallback(frame);
            return scan.isFinishing();
        }, 10000);

        // The finished scan screen returns to the order screen.
        AppDriver.follow(scan, QsrOrderActivity.class);
        DialogFragment[] card = new DialogFragment[1];
        // The member card dialog is awaited on the order screen and then accepted with its
        // positive button.
        TestEnv.idleUntil(() -> (card[0] = Screens.dialog(order, MemberDialogFragment.class)) != null, 10000);
        Screens.click(card[0].getDialog().findViewById(R.id.positive));
        TestEnv.idleUntil(() -> member.getText().toString().contains("Gao Yan"), 10000);
        // The member's 5% off applied to 18.00 gives 17.10.
        assertTrue(TestEnv.texts(order), TestEnv.texts(order).contains("Member 5% off") && TestEnv.texts(order).contains("￥ 17.10"));
    }

    /** A finger's tap at x, y of the screen's window (down, then up), and the frames that follow. */
    private static void tap(Activity screen, float x, float y) {
        // Both events share the down time, and the up event comes 50 ms after it.
        long now = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // A second of idle time lets click handling and anything the tap posted finish.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    /** Opens payment from the order screen, pays cash in full and returns the screen that follows; paid[0] gets the visit's id. */
    private static Activity payInCash(QsrOrderActivity order, String cash, String[] paid) {
        Screens.click(order.findViewById(R.id.action_bar_total));
        FragmentActivity pay = (FragmentActivity) TestEnv.next();
        // Read before paying, because the visit id is the key for this check in CheckHistDao.
        paid[0] = pay.getIntent().getStringExtra(BasePaymentActivity.EXTRA_KEY_VISSTORE_ID);
        Screens.cash(pay, cash);
        Screens.click(pay.findViewById(R.id.footer_payment_button));
        Activity[] next = new Activity[1];
        // Waits up to 20 seconds for the screen that follows payment.
        TestEnv.idleUntil(() -> (next[0] = TestEnv.next()) != null, 20000);
        return next[0];
    }

    /** A camera frame (NV21) of width x height showing a Code 128 barcode of code in its middle. */
    private static byte[] frame(String code, int width, int height) {
        // NV21 holds a full-size luma plane followed by a half-size interleaved chroma plane. For
        // example, 640x480 gives 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[width * height * 3 / 2];
        // 128 is neutral chroma, so the chroma plane stays grey. The luma bytes are overwritten
        // below.
        java.util.Arrays.fill(frame, (byte) 128);
        // The bars are requested at half the frame's width and height. left and top then centre
        // the matrix using its actual size.
        BitMatrix bars = new Code128Writer().encode(code, BarcodeFormat.CODE_128, width / 2, height / 2);
        int left = (width - bars.getWidth()) / 2, top = (height - bars.getHeight()) / 2;
        for (int y = 0; y < height; y++) for (int x = 0; x < width; x++) {
            int bx = x - left, by = y - top;
            boolean black = bx >= 0 && by >= 0 && bx < bars.getWidth() && by < bars.getHeight() && bars.get(bx, by);
            // Only the luma plane is written: 0 on a bar module and 255 everywhere else.
            frame[y * width + x] = (byte) (black ? 0 : 255);
        }
        return frame;
    }

    /** A takeout order with a memo: its package fee line, drawn in a row the list last used for the memo, shows the fee. */
    @Test
    public void packageFeeShowsInARowLastUsedForTheMemo() {
        TestEnv.server();
        QsrOrderActivity order = (QsrOrderActivity) AppDriver.home("qsr-owner", "Corner2024");
        Screens.tapMenu(order, "M201");
        ListView orders = Screens.orderList(order);
        Screens.click(orders.getAdapter().getView(0, null, orders).findViewById(R.id.takeout_button));
        // The memo button on the header row opens the memo dialog.
        Screens.click(orders.getAdapter().getView(0, null, orders).findViewById(R.id.item_order_header_memo));
        Dialog memo = Screens.dialog(order, MemoInputDialogFragment.class).getDialog();
        ((EditText) memo.findViewById(R.id.dialog_input_memo_edittext)).setText("Extra bag");
        Screens.click(memo.findViewById(R.id.positive));
        TestEnv.idleUntil(() -> TestEnv.texts(order).contains("Extra bag"), 5000);
        View memoRow = orders.getAdapter().getView(2, null, orders); // header, Americano, memo, package fee
        // Passing the memo row as the recycled view makes the adapter draw the fee line into it.
        // The fee must still be visible, showing 1.00.
        TextView fee = orders.getAdapter().getView(3, memoRow, orders).findViewById(R.id.item_order_list_price);
        assertEquals(View.VISIBLE, fee.getVisibility());
        assertEquals("1.00", fee.getText().toString());
    }
}
