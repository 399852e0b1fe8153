package com.lorbevex.pos.data;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;

import com.lorbevex.pos.AppDriver;
import com.lorbevex.pos.TestEnv;
import com.lorbevex.pos.db.task.VoucherListTask;
import com.lorbevex.pos.history.Shop;
import com.lorbevex.pos.io.dto.CheckHistData;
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

    /** Moves every sale so far back in time by the given milliseconds. */
    private static void moveSales(long by) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath("regi.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("UPDATE CHECK_HIST SET CHECK_DATE = CHECK_DATE + ?", new Object[]{by});
        db.close();
    }
}
