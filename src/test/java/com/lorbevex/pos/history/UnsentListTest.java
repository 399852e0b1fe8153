package com.lorbevex.pos.history;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.lorbevex.pos.R;
import com.lorbevex.pos.TestEnv;
import com.lorbevex.standin.server.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnsentListTest {

    @Test
    public void aSaleKeptWhileOfflineIsResentFromTheUnsentList() {
        StandIn server = TestEnv.server();
        Shop.logIn();
        server.setReachable(false);
        Shop.sell("American");

        Activity unsent = Shop.menu(R.id.drawer_contents_failed_layout);
        Shop.tapItem(unsent, "18.00");
        assertTrue(TestEnv.texts(unsent), TestEnv.texts(unsent).contains("Americano"));
        server.setReachable(true);
        TestEnv.press(unsent.findViewById(R.id.btn_unsent_list_send));
        TestEnv.idleUntil(() -> Shop.uploaded(server).size() == 1
                && ((ListView) unsent.findViewById(R.id.unsent_listview)).getAdapter().getCount() == 0, 20000);
    }
}
