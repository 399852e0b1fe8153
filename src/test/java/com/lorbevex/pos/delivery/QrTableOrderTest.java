package com.lorbevex.pos.delivery;

import static com.lorbevex.pos.TestEnv.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lorbevex.pos.AppDriver;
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

/** A guest's QR order for a free table: the table is opened on the push and the order lands on it. */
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
    }
}
