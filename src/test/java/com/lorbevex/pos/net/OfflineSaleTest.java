/*
 * Checks that a sale made offline is kept in the local unsent check history and uploaded once the
 * next sale goes out online, leaving the server with both checks and the queue empty.
 */
package com.lorbevex.pos.net;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.lorbevex.pos.AppDriver;
import com.lorbevex.pos.TestEnv;
import com.lorbevex.pos.history.Shop;
import com.lorbevex.pos.model.UnsentDataModel;
import com.lorbevex.standin.server.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OfflineSaleTest {

    @Test
    public void aSaleMadeWhileTheServerIsUnreachableIsKeptAndSentWithTheNextOne() {
        StandIn server = TestEnv.server();
        AppDriver.home("qsr-owner", "Corner2024");

        server.setReachable(false);
        Shop.sell("American");
        TestEnv.idleUntil(() -> UnsentDataModel.INSTANCE.requestAllData().getCheckHist().size() == 1, 20000);
        assertEquals(0, uploaded(server));

        server.setReachable(true);
        Shop.sell("American");
        TestEnv.idleUntil(() -> uploaded(server) == 2 && UnsentDataModel.INSTANCE.requestAllData().getCheckHist().isEmpty(), 30000);
    }

    private static int uploaded(StandIn server) {
        JsonObject checks = server.state().getAsJsonObject("stores").getAsJsonObject("S002").getAsJsonObject("checks");
        // The store has no checks object until its first upload, so a missing object counts as
        // zero.
        return checks == null ? 0 : checks.size();
    }
}
