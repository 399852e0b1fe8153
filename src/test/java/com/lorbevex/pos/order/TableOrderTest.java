package com.lorbevex.pos.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.lorbevex.pos.AppDriver;
import com.lorbevex.pos.R;
import com.lorbevex.pos.TestEnv;
import com.lorbevex.pos.db.DaoFactory;
import com.lorbevex.pos.db.dao.CheckHistDao;
import com.lorbevex.pos.io.dto.CheckHistData;
import com.lorbevex.pos.ui.DashboardActivity;
import com.lorbevex.pos.ui.OrderReceiptCategoryPrintSettingActivity;
import com.lorbevex.pos.ui.fragment.ListWithCheckboxDialogFragment;
import com.lorbevex.pos.ui.activity.BasePaymentActivity;
import com.lorbevex.pos.ui.activity.FinPaymentActivity;
import com.lorbevex.pos.ui.fragment.NumberInputDialogFragment;
import com.lorbevex.pos.ui.fragment.NumeralInputDialogFragment;
import com.lorbevex.standin.printer.PrinterStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;

/** Table orders (FSR store): seat guests, order in the embedded order view, send to the kitchen, pay. */
@RunWith(RobolectricTestRunner.class)
public class TableOrderTest {

    @Test
    public void seatedTableOrdersSendsTicketAndPaysCash() throws Exception {
        TestEnv.server();
        PrinterStandIn printer = TestEnv.printer();
        DashboardActivity board = (DashboardActivity) AppDriver.home("fsr-owner", "Harbour2024");
        Screens.addPrinter(R.id.order_receipt_toggle_button);
        printEveryCategory();
        Screens.click(Screens.tile(board, "Table 1").findViewById(R.id.dashboard_vis_store));
        Screens.typeAmount(Screens.dialog(board, NumberInputDialogFragment.class), "2");
        TestEnv.idleUntil(() -> Screens.tile(board, "Table 1").findViewById(R.id.dashboard_number_of_customers).isShown(), 10000);
        Screens.click(Screens.tile(board, "Table 1").findViewById(R.id.dashboard_order_button));
        Screens.tapMenu(board, "M103");
        Screens.tapMenu(board, "M104");
        Screens.click(board.findViewById(R.id.confirm_order_button));
        TestEnv.idleUntil(() -> printer.jobs().stream().anyMatch(j -> j.text().contains("Table 1 (2 people)")
                && j.text().contains("Cold ses               1") && j.text().contains("Pork dum               1")), 20000);

        Screens.click(board.findViewById(R.id.total_price_btn));
        FragmentActivity pay = (FragmentActivity) TestEnv.next();
        String visStoreId = pay.getIntent().getStringExtra(BasePaymentActivity.EXTRA_KEY_VISSTORE_ID);
        Screens.click(pay.findViewById(R.id.single_payment_method_edit));
        Screens.typeAmount(Screens.dialog(pay, NumeralInputDialogFragment.class), "50");
        Screens.click(pay.findViewById(R.id.footer_payment_button));
        Activity[] fin = new Activity[1];
        TestEnv.idleUntil(() -> (fin[0] = TestEnv.next()) != null, 20000);

        assertTrue(fin[0] instanceof FinPaymentActivity);
        CheckHistData check = DaoFactory.getDao(CheckHistDao.class).findByVisStoreId(visStoreId);
        assertEquals(0, new BigDecimal("44").compareTo(check.getOrderAmount()));
        assertEquals(0, new BigDecimal("6").compareTo(check.getChange()));
        TestEnv.idleUntil(() -> printer.jobs().stream().anyMatch(j -> j.text().contains("Change                                  CNY 6.00")), 20000);
    }

    /** In the kitchen category settings, each category's tickets go to every printer. */
    private static void printEveryCategory() {
        OrderReceiptCategoryPrintSettingActivity screen = TestEnv.start(OrderReceiptCategoryPrintSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderReceiptCategoryPrintSettingActivity.class));
        ListView categories = screen.findViewById(R.id.category_listview);
        for (int i = 0; i < categories.getAdapter().getCount(); i++) {
            Screens.click(categories.getAdapter().getView(i, null, categories).findViewById(R.id.spn_select_printer_base));
            View dialog = Screens.dialog(screen, ListWithCheckboxDialogFragment.class).getDialog().getWindow().getDecorView();
            ListView printers = dialog.findViewById(android.R.id.list);
            printers.performItemClick(printers.getAdapter().getView(0, null, printers), 0, 0);
            Screens.click(dialog.findViewById(R.id.positive));
        }
        screen.finish();
    }
}
