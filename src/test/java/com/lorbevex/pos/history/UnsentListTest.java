/*
 * Checks that sales made while the server is unreachable appear in the unsent list, with a detail
 * for each row and Delete on the first row only, and that Send uploads them once the server is
 * back. Success means the server holds both sales and the list is empty.
 */
package com.lorbevex.pos.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;

import com.lorbevex.pos.R;
import com.lorbevex.pos.TestEnv;
import com.lorbevex.standin.server.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnsentListTest {

    @Test
    public void salesKeptWhileOfflineAreResentFromTheUnsentList() {
        StandIn server = TestEnv.server();
        Shop.logIn();
        // The server is cut off before selling, so both sales are kept as unsent.
        server.setReachable(false);
        Shop.sell("American");
        // One Americano sells at 18.00 and two at 36.00, the two amounts the rows show.
        Shop.sell("American", "American");

        Activity unsent = Shop.menu(R.id.drawer_contents_failed_layout);
        ListView list = unsent.findViewById(R.id.unsent_listview);
        // both sales show beside the detail, each row pressable; Delete shows for the first row only
        for (String amount : new String[] {"18.00", "36.00"}) {
            View row = Shop.find(list, amount);
            assertNotNull(amount + " not shown:\n" + TestEnv.texts(unsent), row);
            while (row.getParent() != list) row = (View) row.getParent();
            TestEnv.pressable(row);
            Shop.tapItem(unsent, amount);
            assertTrue(TestEnv.texts(unsent), TestEnv.texts(unsent).contains("Americano"));
            // Delete must be shown exactly when the tapped row is at position 0.
            assertEquals(list.getPositionForView(row) == 0, unsent.findViewById(R.id.btn_unsent_detail_delete).isShown());
        }
        // each payment row shows, stacked in the detail's scroll view, which scrolls to its last row (the staff)
        ViewGroup account = unsent.findViewById(R.id.unsent_detail_account_info);
        for (int label : new int[] {R.string.subtotal, R.string.total, R.string.unsent_detail_payment, R.string.change}) {
            TestEnv.pressable(Shop.find(account, TestEnv.shown(label)));
        }
        TestEnv.pressable(Shop.find(account, TestEnv.shown(R.string.unsent_detail_payment_method, "Cash")));
        ScrollView scroll = unsent.findViewById(R.id.unsent_detail_scroll);
        assertTrue(scroll.findViewById(R.id.unsent_detail_regi_person_name) != null && scroll.findViewById(R.id.unsent_detail_account_info) != null);
        TestEnv.pressable(((ViewGroup) unsent.findViewById(R.id.unsent_detail_regi_person_name)).getChildAt(0));
        // Reachable again before Send; the wait needs both sales on the server, an empty adapter
        // and the empty notice shown.
        server.setReachable(true);
        TestEnv.press(unsent.findViewById(R.id.btn_unsent_list_send));
        TestEnv.idleUntil(() -> Shop.uploaded(server).size() == 2 && list.getAdapter().getCount() == 0
                && TestEnv.texts(unsent).contains(TestEnv.shown(R.string.unsent_list_empty)), 20000);
    }
}
