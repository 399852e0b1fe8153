package com.lorbevex.pos.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lorbevex.pos.AppDriver;
import com.lorbevex.pos.R;
import com.lorbevex.pos.TestEnv;
import com.lorbevex.pos.db.task.VoucherListTask;
import com.lorbevex.pos.history.Shop;
import com.lorbevex.pos.io.dto.CheckHistData;
import com.lorbevex.pos.order.Screens;
import com.lorbevex.standin.server.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.List;

/** Today's sales (the voucher list's figures): from the store's last closing time up to now less the sales-delay hours. */
@RunWith(RobolectricTestRunner.class)
public class TodaysSalesTest {

    private static final long HOUR = 3600_000L;

    @Test
    public void todaysSalesStartAtTheClosingTimeAndHoldBackTheDelayHours() {
        StandIn server = TestEnv.server();
        // The store's business day began 12 hours ago (store time UTC+8); its plan holds back the last 2 hours.
        String closing = DateTimeFormatter.ofPattern("HHmm").withZone(ZoneOffset.ofHours(8))
                .format(Instant.ofEpochMilli(System.currentTimeMillis() - 12 * HOUR));
        server.setStoreSetting("S002", "closing_time", closing);
        server.setStoreSetting("S002", "sales_delay_hours", 2);
        AppDriver.home("qsr-owner", "Corner2024");

        Shop.sell("American");
        moveSales(-10 * HOUR);
        Shop.sell("American", "American");
        moveSales(-3 * HOUR);
        Shop.sell("American", "American", "American");

        // 18.00 was sold 13 hours ago (the day before), 36.00 three hours ago, 54.00 just now (held back).
        List<CheckHistData> today = VoucherListTask.getTodaysSalesList();
        assertEquals(1, today.size());
        assertEquals(0, new BigDecimal("36").compareTo(today.get(0).getOrderAmount()));
        assertEquals(0, new BigDecimal("36").compareTo(VoucherListTask.getVoucherTotals()[1]));
    }

    /**
     * A latte with oat milk and an extra shot (24 + 3 + 4), paid in cash: the sale's detail on today's sales (side menu)
     * shows each option row under the latte, one under another, whole in the window.
     */
    @Test
    public void todaysSalesDetailShowsEachOptionUnderItsMenu() {
        TestEnv.server();
        Activity order = AppDriver.home("qsr-owner", "Corner2024");
        Screens.tapMenu(order, "M202");
        Screens.click(Screens.line(order, "Latte").findViewById(R.id.item_order_list_label));
        Screens.pick(order, R.id.menu_option_list, 1, R.id.qsr_option_items, 0);
        Screens.pick(order, R.id.menu_option_list, 1, R.id.qsr_option_items, 1);
        Screens.click(order.findViewById(R.id.menu_option_close));
        Screens.click(order.findViewById(R.id.action_bar_total));
        FragmentActivity pay = (FragmentActivity) TestEnv.next();
        Screens.cash(pay, "50");
        Screens.click(pay.findViewById(R.id.footer_payment_button));
        Shop.paid(pay);

        Screens.click(order.findViewById(R.id.hamburger));
        Screens.click(order.findViewById(R.id.drawer_contents_vouchers));
        Activity sales = TestEnv.next();
        ListView list = sales.findViewById(R.id.voucher_listview);
        View[] sale = new View[1];
        TestEnv.idleUntil(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (TestEnv.texts(list.getChildAt(i)).contains("31.00")) sale[0] = list.getChildAt(i);
            }
            return sale[0] != null;
        }, 10000);
        list.performItemClick(TestEnv.pressable(sale[0]), list.getPositionForView(sale[0]), 0);
        TestEnv.idleUntil(() -> TestEnv.texts(sales).contains("Extra shot"), 10000);
        ViewGroup options = sales.findViewById(R.id.voucher_detail_order_menu_option);
        View above = ((View) options.getParent()).findViewById(R.id.voucher_detail_label);
        assertEquals("Latte", ((TextView) above).getText().toString());
        String[] names = {"Oat milk", "Extra shot"};
        assertEquals(names.length, options.getChildCount());
        for (int i = 0; i < names.length; i++) {
            View row = TestEnv.whole(options.getChildAt(i));
            assertEquals(names[i], ((TextView) row.findViewById(R.id.voucher_menu_option_name)).getText().toString());
            TestEnv.assertAbove(above, row);
            above = row;
        }
    }

    /** Moves every sale so far back in time by the given milliseconds. */
    private static void moveSales(long by) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath("regi.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("UPDATE CHECK_HIST SET CHECK_DATE = CHECK_DATE + ?", new Object[]{by});
        db.close();
    }
}
