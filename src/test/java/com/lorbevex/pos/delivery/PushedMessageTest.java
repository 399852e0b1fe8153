/*
 * Drives the QSR register while the test server pushes websocket messages, then waits until the
 * screen shows them. Both tests log in first and wait until the server lists a connected register
 * for store S002, so the push has a register to reach. One test watches a menu grid cell's
 * sold-out overlay go from hidden to shown after a stock notice. The other searches every window
 * the window manager holds for the notification's text, not only the home activity's views.
 */
package com.lorbevex.pos.delivery;

import static com.lorbevex.pos.TestEnv.idleUntil;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorbevex.pos.AppDriver;
import com.lorbevex.pos.R;
import com.lorbevex.pos.TestEnv;
import com.lorbevex.standin.server.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Stock and notification messages the server pushes over the websocket, as the register shows them (QSR store). */
@RunWith(RobolectricTestRunner.class)
public class PushedMessageTest {

    private static Activity home(StandIn server) {
        Activity home = AppDriver.home("qsr-owner", "Corner2024");
        // Polls for up to 20 seconds until the server reports at least one register of S002
        // connected; a push made before that would have no register to go to.
        idleUntil(() -> !server.connectedRegisters("S002").isEmpty(), 20000);
        return home;
    }

    /** The shown repertory (sold-out) face of the menu grid's cell for menuId, or null while the cell is not there. */
    private static View soldOut(Activity screen, String menuId) {
        // Cells are found by a tag equal to the menu id, searched from the decor view; the result
        // is null until the grid has been built with that menu.
        View cell = screen.getWindow().getDecorView().findViewWithTag(menuId);
        return cell == null ? null : cell.findViewById(R.id.rl_repertory);
    }

    @Test
    public void soldOutMenuShowsAsSoldOutOnTheMenuGrid() {
        StandIn server = TestEnv.server();
        Activity home = home(server);
        // First waits for the cell to exist, then checks that the overlay starts hidden, so the
        // shown state checked later can only come from the push.
        idleUntil(() -> soldOut(home, "M202") != null, 30000);
        assertFalse(soldOut(home, "M202").isShown());
        // The payload is an array of per-menu entries; the flag set to true marks M202 as out of
        // stock.
        server.pushMessage("S002", "stockNotifyMessage", JsonParser.parseString("[{\"menuId\":\"M202\",\"noInventoryFlg\":true}]"));
        // Looks the cell up again on each poll rather than keeping the view found before the push.
        idleUntil(() -> soldOut(home, "M202") != null && soldOut(home, "M202").isShown(), 10000);
    }

    @Test
    public void notificationMessageShowsInTheNotificationCenter() {
        StandIn server = TestEnv.server();
        home(server);
        JsonObject message = new JsonObject();
        message.addProperty("companyId", 7);
        message.addProperty("customMessage", "Stocktaking tonight at 22:00");
        message.addProperty("limitCount", 3);
        server.pushMessage("S002", "notificationMessage", message);
        // Robolectric's window manager shadow gives the root view of each window added, including
        // windows outside the activity where the notification may be shown.
        ShadowWindowManagerImpl windows = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE));
        // Compares against the newline-joined texts of each window's views.
        idleUntil(() -> windows.getViews().stream().anyMatch(v -> TestEnv.texts(v).contains("Stocktaking tonight at 22:00")), 10000);
    }
}
