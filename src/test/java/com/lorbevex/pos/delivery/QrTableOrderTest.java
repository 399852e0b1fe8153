package com.lorbevex.pos.delivery;

import static com.lorbevex.pos.TestEnv.idleUntil;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lorbevex.pos.AppDriver;
import com.lorbevex.pos.R;
import com.lorbevex.pos.TestEnv;
import com.lorbevex.pos.dao.FsrNoteDao;
import com.lorbevex.pos.dao.VisStoreDao;
import com.lorbevex.pos.db.DaoFactory;
import com.lorbevex.pos.db.dao.OrdersDao;
import com.lorbevex.pos.io.data.VisStoreData;
import com.lorbevex.pos.order.Screens;
import com.lorbevex.pos.ui.DashboardActivity;
import com.lorbevex.standin.server.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A guest's QR order for a free table: the table is opened on the push, the order lands on it and the board shows it. */
@RunWith(RobolectricTestRunner.class)
public class QrTableOrderTest {

    /** Logs the FSR store in and has a guest order 2 x M101 for table T02 by QR; returns the home screen once the order is on the table. */
    private static Activity orderAtTable(StandIn server) {
        return orderAtTable(server, "M101", null);
    }

    /** As orderAtTable, 2 x the menu ordered, the guest's note (none if null) sent with the order. */
    private static Activity orderAtTable(StandIn server, String menuId, String note) {
        Activity home = AppDriver.home("fsr-owner", "Harbour2024");
        idleUntil(() -> !server.connectedRegisters("S001").isEmpty(), 20000);
        JsonObject item = new JsonObject();
        item.addProperty("menu_id", menuId);
        item.addProperty("num", 2);
        JsonArray items = new JsonArray();
        items.add(item);
        JsonObject order = new JsonObject();
        order.addProperty("table_id", "T02");
        order.addProperty("people", 2);
        order.add("items", items);
        if (note != null) order.addProperty("note", note);
        server.placeQrOrder("S001", order);
        VisStoreDao tables = DaoFactory.getDao(VisStoreDao.class);
        idleUntil(() -> tables.getVisStoreByTableId("T02") != null
                && DaoFactory.getDao(OrdersDao.class).getOrderNumByVisStoreId(tables.getVisStoreByTableId("T02").getVisStoreId()) > 0, 20000);
        return home;
    }

    @Test
    public void qrOrderLandsOnItsTable() throws Exception {
        Activity home = orderAtTable(TestEnv.server());
        VisStoreData table = DaoFactory.getDao(VisStoreDao.class).getVisStoreByTableId("T02");
        assertEquals("M101", DaoFactory.getDao(OrdersDao.class).getOrderListByVisStoreId(table.getVisStoreId(), null).get(0).getMenuId());
        RecyclerView board = home.findViewById(R.id.dashboard_vis_store_view);
        idleUntil(() -> cardOf(board, "Table 2").contains(home.getString(R.string.number_of_customers, 2)), 10000);
    }

    @Test
    public void billPaidByTheGuestClosesTheTable() throws Exception {
        StandIn server = TestEnv.server();
        Activity home = orderAtTable(server);
        String visStoreId = DaoFactory.getDao(VisStoreDao.class).getVisStoreByTableId("T02").getVisStoreId();
        JsonObject ask = new JsonObject(); // the guest asks for the bill on the phone
        ask.addProperty("visStoreId", visStoreId);
        ask.addProperty("tableId", "T02");
        ask.addProperty("status", "CALCULATING");
        ask.add("paymentMethodHistories", new JsonArray());
        server.pushMessage("S001", "bill", ask);
        idleUntil(() -> server.state().getAsJsonObject("stores").getAsJsonObject("S001").getAsJsonObject("vis_stores")
                .getAsJsonObject(visStoreId).has("bill"), 20000);
        server.payTableBill("S001", visStoreId, "CWC");
        RecyclerView board = home.findViewById(R.id.dashboard_vis_store_view);
        idleUntil(() -> cardOf(board, "Table 2").equals("Table 2\n"), 20000);
    }

    /** One of the two dishes of the guest's QR order paid at the register in a split bill: the guest's note stays with the table for the rest. */
    @Test
    public void splitPaymentKeepsTheGuestsNoteForTheRest() {
        DashboardActivity board = (DashboardActivity) orderAtTable(TestEnv.server(), "M103", "No coriander");
        String visStoreId = DaoFactory.getDao(VisStoreDao.class).getVisStoreByTableId("T02").getVisStoreId();
        Screens.click(Screens.tile(board, "Table 2").findViewById(R.id.dashboard_order_button));
        Screens.click(board.findViewById(R.id.total_price_btn));
        FragmentActivity pay = (FragmentActivity) TestEnv.next();
        Screens.click(pay.findViewById(R.id.actionbar_payment_edit));
        Screens.click(pay.findViewById(R.id.split_switch));
        ListView orders = pay.findViewById(R.id.order_list);
        Screens.click(orders.getChildAt(0).findViewById(R.id.split_checkbox));
        Screens.click(pay.findViewById(R.id.confirm_button));
        Screens.cash(pay, "18");
        Screens.click(pay.findViewById(R.id.footer_payment_button));
        idleUntil(() -> TestEnv.next() != null, 20000);

        assertEquals("No coriander", DaoFactory.getDao(FsrNoteDao.class).getNoteAllByVisStoreId(visStoreId));
    }

    /** The shown texts of the board's card that names the table (the board laid out as the tablet shows it). */
    private static String cardOf(RecyclerView board, String tableName) {
        board.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        board.layout(0, 0, 1280, 2000);
        for (int i = 0; i < board.getChildCount(); i++) {
            String card = TestEnv.texts(board.getChildAt(i));
            if (card.startsWith(tableName + "\n")) return card;
        }
        return "";
    }
}
