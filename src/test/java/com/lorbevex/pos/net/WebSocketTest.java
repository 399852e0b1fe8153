package com.lorbevex.pos.net;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonParser;
import com.lorbevex.pos.AppDriver;
import com.lorbevex.pos.TestEnv;
import com.lorbevex.pos.dao.RepertoryDao;
import com.lorbevex.pos.db.DaoFactory;
import com.lorbevex.pos.model.AllMasterCache;
import com.lorbevex.standin.server.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class WebSocketTest {

    @Test
    public void theRegisterConnectsAfterLoginAndGetsAPushedStockMessage() {
        StandIn server = TestEnv.server();
        AppDriver.home("qsr-owner", "Corner2024");
        TestEnv.idleUntil(() -> server.connectedRegisters("S002").contains(AllMasterCache.getRegiId()), 20000);

        assertEquals(1, server.pushMessage("S002", "stockNotifyMessage",
                JsonParser.parseString("[{\"menuId\":\"M202\",\"noInventoryFlg\":true}]")));

        RepertoryDao stock = DaoFactory.getDao(RepertoryDao.class);
        TestEnv.idleUntil(() -> !stock.getRepertoryList(Collections.singletonList("M202")).isEmpty(), 10000);
        assertEquals(true, stock.getRepertoryList(Collections.singletonList("M202")).get(0).isNoInventory());
    }
}
