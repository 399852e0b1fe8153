package com.lorbevex.pos.delivery;

import static com.lorbevex.pos.TestEnv.idleUntil;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lorbevex.pos.AppDriver;
import com.lorbevex.pos.R;
import com.lorbevex.pos.TestEnv;
import com.lorbevex.pos.dao.VisStoreDao;
import com.lorbevex.pos.db.DaoFactory;
import com.lorbevex.pos.db.dao.OrdersDao;
import com.lorbevex.pos.io.data.VisStoreData;
import com.lorbevex.standin.server.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** A guest's QR order for a free table: the table is opened on the push, the order lands on it and the board shows it. */
@RunWith(RobolectricTestRunner.class)
public class QrTableOrderTest {

    @Test
    public void qrOrderLandsOnItsTable() throws Exception {
        StandIn server = TestEnv.server();
        Activity home = AppDriver.home("fsr-owner", "Harbour2024");
        idleUntil(() -> !server.connectedRegisters("S001").isEmpty(), 20000);
        JsonObject item = new JsonObject();
        item.addProperty("menu_id", "M101");
        item.addProperty("num", 2);
        JsonArray items = new JsonArray();
        items.add(item);
        JsonObject order = new JsonObject();
        order.addProperty("table_id", "T02");
        order.addProperty("people", 2);
        order.add("items", items);
        server.placeQrOrder("S001", order);
        VisStoreDao tables = DaoFactory.getDao(VisStoreDao.class);
        idleUntil(() -> tables.getVisStoreByTableId("T02") != null
                && DaoFactory.getDao(OrdersDao.class).getOrderNumByVisStoreId(tables.getVisStoreByTableId("T02").getVisStoreId()) > 0, 20000);
        VisStoreData table = tables.getVisStoreByTableId("T02");
        assertEquals("M101", DaoFactory.getDao(OrdersDao.class).getOrderListByVisStoreId(table.getVisStoreId(), null).get(0).getMenuId());
        home.findViewById(R.id.order_activity_menu_btn).performClick();
        RecyclerView board = home.findViewById(R.id.dashboard_vis_store_view);
        idleUntil(() -> cardOf(board, "Table 2").contains(home.getString(R.string.number_of_customers, 2)), 10000);
    }

    /** The texts of the board's card that names the table (the board laid out as the tablet shows it). */
    private static String cardOf(RecyclerView board, String tableName) {
        board.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        board.layout(0, 0, 1280, 2000);
        for (int i = 0; i < board.getChildCount(); i++) {
            String card = texts(board.getChildAt(i));
            if (card.contains(tableName + "\n")) return card;
        }
        return "";
    }

    private static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder out = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.append(texts(((ViewGroup) v).getChildAt(i)));
        return out.toString();
    }
}
