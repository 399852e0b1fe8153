/*
 * Checks that register operations made while the server is unreachable are queued locally and
 * uploaded later from the unsent list. The test first sells once online and waits for the queue to
 * empty, so only the offline cash-in and register check are counted afterwards. It records both
 * through the same tasks the screens use, reconnects, sends from UnsentListActivity, and reads the
 * stored rows back from the server's state for store S002.
 */
package com.lorbevex.pos.net;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.lorbevex.pos.AppDriver;
import com.lorbevex.pos.R;
import com.lorbevex.pos.TestEnv;
import com.lorbevex.pos.db.task.RegiCheckTask;
import com.lorbevex.pos.db.task.RegiOpHistTask;
import com.lorbevex.pos.history.Shop;
import com.lorbevex.pos.io.dto.RegiCheckHistData;
import com.lorbevex.pos.io.dto.RegiOpHistData;
import com.lorbevex.pos.model.RegiPersonDisp;
import com.lorbevex.pos.model.UnsentDataModel;
import com.lorbevex.pos.ui.UnsentListActivity;
import com.lorbevex.pos.util.SendOfflineDataUtil;
import com.lorbevex.pos.util.TimeUtil;
import com.lorbevex.standin.server.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OfflineRegisterDataTest {

    @Test
    public void aCashInAndARegisterCheckMadeOfflineAreSentFromTheUnsentList() {
        StandIn server = TestEnv.server();
        AppDriver.home("qsr-owner", "Corner2024");
        Shop.sell("American");
        // Waits until the online sale has been uploaded; otherwise it would still sit in the queue
        // and be counted among the unsent entries below.
        TestEnv.idleUntil(() -> UnsentDataModel.INSTANCE.requestCountUnsentData() == 0, 20000);
        server.setReachable(false);
        // The first register person is named on both the cash-in and the register check.
        RegiPersonDisp staff = RegiCheckTask.getRegiPersonDispList().get(0);

        // Cash in 50, recorded and sent as the cash-in screen does: the server is out of reach.
        RegiOpHistData cashIn = new RegiOpHistData();
        cashIn.setRegiPersonId(staff.regiPersonId);
        cashIn.setRegiPersonName(staff.regiPersonName);
        cashIn.setMoneyAmount(50);
        cashIn.setOperationComment("float");
        RegiOpHistTask.requestCreateRegiOperationHistory(cashIn);
        // This send attempt runs with the server unreachable, so the cash-in is expected to stay
        // among the unsent data.
        SendOfflineDataUtil.INSTANCE.sendTargetDataBackground();

        // The register check: 18.00 sold in cash + 50 cashed in are expected, 70 counted.
        RegiCheckHistData check = RegiCheckTask.createRegiCheckHist();
        check.setRegiPersonId(staff.regiPersonId);
        check.setRegiPersonName(staff.regiPersonName);
        check.setAmountInRegi(70);
        check.setComment("");
        check.setCheckDate(TimeUtil.getUTC());
        RegiCheckTask.requestCreateRegiCheckHistory(check);

        // Back online, the unsent list shows the two (not the sale sent before) and sends them.
        server.setReachable(true);
        Activity unsent = TestEnv.start(UnsentListActivity.class, new Intent(RuntimeEnvironment.getApplication(), UnsentListActivity.class));
        // Only the offline cash-in and register check are listed, because the earlier sale has
        // already gone out.
        assertEquals(2, ((ListView) unsent.findViewById(R.id.unsent_listview)).getCount());
        TestEnv.press(unsent.findViewById(R.id.btn_unsent_list_send));
        TestEnv.idleUntil(() -> UnsentDataModel.INSTANCE.requestCountUnsentData() == 0, 20000);

        JsonObject store = server.state().getAsJsonObject("stores").getAsJsonObject("S002");
        JsonObject op = store.getAsJsonArray("regi_operation_hist").get(0).getAsJsonObject();
        assertEquals("50 float", op.get("money_amount").getAsInt() + " " + op.get("operation_comment").getAsString());
        JsonObject rc = store.getAsJsonArray("regi_checks").get(0).getAsJsonObject();
        // The expected 68 is the 18 sold in cash plus the 50 cashed in. The counted 70 less 68
        // gives the difference of 2.
        assertEquals("68 70 2", rc.get("estimate_amount").getAsInt() + " " + rc.get("real_amount").getAsInt() + " " + rc.get("diff_amount").getAsInt());
    }
}
