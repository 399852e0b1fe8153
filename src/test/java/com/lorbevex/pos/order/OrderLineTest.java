package com.lorbevex.pos.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lorbevex.pos.AppDriver;
import com.lorbevex.pos.R;
import com.lorbevex.pos.TestEnv;
import com.lorbevex.pos.dao.preference.KdsOrderTypePreference;
import com.lorbevex.pos.db.DaoFactory;
import com.lorbevex.pos.db.dao.StaffOperationHistDao;
import com.lorbevex.pos.io.data.KdsOrderTypeDisplay;
import com.lorbevex.pos.io.dto.StaffOperationHistData;
import com.lorbevex.pos.ui.DashboardActivity;
import com.lorbevex.pos.ui.PasswordRequestSettingActivity;
import com.lorbevex.pos.ui.fragment.DeleteOrderAlertDialogFragment;
import com.lorbevex.pos.ui.fragment.MemoInputDialogFragment;
import com.lorbevex.pos.ui.fragment.NumberInputDialogFragment;
import com.lorbevex.pos.ui.fragment.NumeralInputDialogFragment;
import com.lorbevex.pos.ui.fragment.PasswordRequestDialogFragment;
import com.lorbevex.standin.printer.PrinterStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.List;

/** Lines of a table order (FSR store): a memo, a sent line cancelled with a reason or kept from rising, a changed price, a required option group, packed lines. */
@RunWith(RobolectricTestRunner.class)
public class OrderLineTest {

    /** The memo typed in the order view shows as a line and is printed on the kitchen ticket. */
    @Test
    public void memoIsPrintedOnTheKitchenTicket() throws Exception {
        TestEnv.server();
        PrinterStandIn printer = TestEnv.printer();
        DashboardActivity board = (DashboardActivity) AppDriver.home("fsr-owner", "Harbour2024");
        Screens.addPrinter(R.id.order_receipt_toggle_button);
        TableOrderTest.printEveryCategory();
        Screens.orderView(board, "M103");
        ListView orders = Screens.orderList(board);
        Screens.click(orders.getAdapter().getView(0, null, orders).findViewById(R.id.item_order_header_memo));
        Dialog memo = Screens.dialog(board, MemoInputDialogFragment.class).getDialog();
        ((EditText) memo.findViewById(R.id.dialog_input_memo_edittext)).setText("No chilli");
        Screens.click(memo.findViewById(R.id.positive));
        TestEnv.idleUntil(() -> TestEnv.texts(board).contains("No chilli"), 5000);
        Screens.click(board.findViewById(R.id.confirm_order_button));

        TestEnv.idleUntil(() -> printer.jobs().stream().anyMatch(j -> j.text().contains("Table 1 (2" + TestEnv.printed(R.string.kitchen_total_visitor_num) + ")")
                && j.text().contains(TestEnv.printed(R.string.receipt_store_memo, "No chilli")) && j.text().contains("Cold ses               1")), 20000);
    }

    /** A line sent to the kitchen is cancelled with the reason chosen; the total drops and the reason is kept. */
    @Test
    public void sentLineIsCancelledWithReason() {
        TestEnv.server();
        DashboardActivity board = Screens.orderView((DashboardActivity) AppDriver.home("fsr-owner", "Harbour2024"), "M103", "M104");
        Screens.click(board.findViewById(R.id.confirm_order_button));
        Screens.click(line(board, "Pork dumplings (10)").findViewById(R.id.more_button));
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.delete));
        TestEnv.idleUntil(() -> Screens.dialog(board, DeleteOrderAlertDialogFragment.class) != null, 5000);
        Dialog reason = Screens.dialog(board, DeleteOrderAlertDialogFragment.class).getDialog();
        ListView reasons = reason.findViewById(R.id.reason_delete_order);
        String cancelled = TestEnv.shownItems(R.array.reason_delete_order)[1];
        shadowOf(reasons).clickFirstItemContainingText(cancelled);
        TestEnv.idleUntil(() -> { // the list draws the chosen reason checked on its next frame
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return ((RadioButton) reasons.getChildAt(1).findViewById(R.id.list_rb_radiobutton)).isChecked();
        }, 5000);
        Screens.click(reason.findViewById(R.id.positive));

        TestEnv.idleUntil(() -> ((TextView) board.findViewById(R.id.total_payment_amount_fsr)).getText().toString().equals("￥ 18.00"), 5000);
        assertFalse(TestEnv.texts(board).contains("Pork dumplings (10)"));
        List<StaffOperationHistData> hist = DaoFactory.getDao(StaffOperationHistDao.class).getOperationHistList();
        StaffOperationHistData cancel = hist.get(hist.size() - 1);
        assertEquals("Pork dumplings (10)", cancel.getMenuName());
        assertEquals(cancelled, cancel.getRemarks());
    }

    /** The price typed in the line's price dialog replaces the menu price; the total follows. */
    @Test
    public void changedPriceMovesTheTotal() {
        TestEnv.server();
        DashboardActivity board = Screens.orderView((DashboardActivity) AppDriver.home("fsr-owner", "Harbour2024"), "M103", "M104");
        Screens.click(line(board, "Cold sesame noodles").findViewById(R.id.item_order_list_price));
        Screens.typeAmount(Screens.dialog(board, NumeralInputDialogFragment.class), "12");

        TestEnv.idleUntil(() -> ((TextView) board.findViewById(R.id.total_payment_amount_fsr)).getText().toString().equals("￥ 38.00"), 5000);
        assertEquals("12.00", ((TextView) line(board, "Cold sesame noodles").findViewById(R.id.item_order_list_price)).getText().toString());
        List<StaffOperationHistData> hist = DaoFactory.getDao(StaffOperationHistDao.class).getOperationHistList();
        assertEquals(0, new BigDecimal("12").compareTo(new BigDecimal(hist.get(hist.size() - 1).getAfterPrice())));
    }

    /** Beef noodle soup's options: the required spice level's title shows its name and required mark once. */
    @Test
    public void requiredOptionGroupIsTitledOnce() {
        TestEnv.server();
        DashboardActivity board = Screens.orderView((DashboardActivity) AppDriver.home("fsr-owner", "Harbour2024"), "M101");
        Screens.click(line(board, "Beef noodle soup").findViewById(R.id.item_order_list_label));
        TestEnv.idleUntil(() -> board.findViewById(R.id.menu_option_list) != null, 5000);
        assertEquals("Spice level\n" + TestEnv.shown(R.string.printer_setting_required) + "\n", TestEnv.texts(Screens.row(board.findViewById(R.id.menu_option_list), 0)));
    }

    /** With the order passcode on, a sent line of two takes at most two on its quantity pad: 5 typed stays 2, so nothing is cancelled. */
    @Test
    public void sentLineIsNotRaisedPastTheSentCount() {
        TestEnv.server();
        DashboardActivity board = (DashboardActivity) AppDriver.home("fsr-owner", "Harbour2024");
        PasswordRequestSettingActivity settings = TestEnv.start(PasswordRequestSettingActivity.class,
                PasswordRequestSettingActivity.getStartIntent(RuntimeEnvironment.getApplication()));
        Screens.click(settings.findViewById(R.id.sw_menu_input_setting));
        settings.finish();
        Screens.orderView(board, "M103", "M103");
        Screens.click(board.findViewById(R.id.confirm_order_button));
        Screens.click(line(board, "Cold sesame noodles").findViewById(R.id.item_order_list_quantity));
        Dialog passcode = Screens.dialog(board, PasswordRequestDialogFragment.class).getDialog();
        ((EditText) passcode.findViewById(R.id.password_edit_text)).setText("1111");
        Screens.click(passcode.findViewById(R.id.positive));
        Screens.typeAmount(Screens.dialog(board, NumberInputDialogFragment.class), "5");

        TestEnv.idleUntil(() -> Screens.dialog(board, NumberInputDialogFragment.class) == null, 5000);
        assertEquals("2", ((TextView) line(board, "Cold sesame noodles").findViewById(R.id.item_order_list_quantity)).getText().toString());
    }

    /** All orders packed (the stored KDS order type): the option panel's minus takes a package off with the item, and the total drops by both. */
    @Test
    public void minusTakesOnePackageOff() {
        TestEnv.server();
        DashboardActivity board = (DashboardActivity) AppDriver.home("fsr-owner", "Harbour2024");
        KdsOrderTypePreference.setKdsOrderType(KdsOrderTypeDisplay.KdsOrderType.AllPackage.getValue());
        Screens.orderView(board, "M101");
        Screens.click(line(board, "Beef noodle soup").findViewById(R.id.item_order_list_label));
        TestEnv.idleUntil(() -> board.findViewById(R.id.menu_option_list) != null, 5000);
        Screens.click(board.findViewById(R.id.menu_option_plus));
        TestEnv.idleUntil(() -> total(board).equals("￥ 66.00"), 5000);
        Screens.click(board.findViewById(R.id.menu_option_minus));

        TestEnv.idleUntil(() -> !total(board).equals("￥ 66.00"), 5000);
        assertEquals("￥ 33.00", total(board));
    }

    /** All orders packed: Dan dan noodles picked for the noodle set, then deselected in its option bubble; the drink left stays packed. */
    @Test
    public void deselectedSetItemLeavesTheRestPacked() {
        TestEnv.server();
        DashboardActivity board = (DashboardActivity) AppDriver.home("fsr-owner", "Harbour2024");
        KdsOrderTypePreference.setKdsOrderType(KdsOrderTypeDisplay.KdsOrderType.AllPackage.getValue());
        Screens.orderView(board, "M110");
        Screens.pick(board, R.id.combo_menu_list, 1, R.id.combo_items, 1);
        TestEnv.idleUntil(() -> total(board).equals("￥ 35.00"), 5000); // 30 + 3 for Dan dan, two items packed at 1
        Screens.click(ShadowDialog.getLatestDialog().findViewById(R.id.deselect_combo_item));

        TestEnv.idleUntil(() -> !total(board).equals("￥ 35.00"), 5000);
        assertEquals("￥ 31.00", total(board));
    }

    private static String total(DashboardActivity board) {
        return ((TextView) board.findViewById(R.id.total_payment_amount_fsr)).getText().toString();
    }

    /** The order list's row of the line with that name. */
    private static View line(DashboardActivity board, String name) {
        ListView orders = Screens.orderList(board);
        for (int i = 0; i < orders.getChildCount(); i++) {
            TextView label = orders.getChildAt(i).findViewById(R.id.item_order_list_label);
            if (label != null && label.getText().toString().equals(name)) return orders.getChildAt(i);
        }
        throw new AssertionError("no line " + name);
    }
}
