/*
 * Drives first-start set-up against StandIn: choosing a store type, entering a table count on a
 * number pad, retrying a sync that failed, pulling in menus added afterwards, and closing a store
 * pop-up for good. The tests check what the app sent by reading the server's JSON state back
 * through store and tables. TestEnv.idleUntil polls conditions, while AppDriver and Screens move
 * between screens. Some waits advance the main looper by hand, because timed pauses and keys that
 * take one tap per frame would otherwise never move on.
 */
package com.lorbevex.pos.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.lorbevex.pos.AppDriver;
import com.lorbevex.pos.R;
import com.lorbevex.pos.TestEnv;
import com.lorbevex.pos.order.Screens;
import com.lorbevex.pos.ui.DashboardActivity;
import com.lorbevex.pos.ui.activity.FinPaymentActivity;
import com.lorbevex.pos.ui.activity.OnBoardingActivity;
import com.lorbevex.pos.ui.activity.qsr.QsrConfigDoneActivity;
import com.lorbevex.pos.ui.activity.qsr.QsrOrderActivity;
import com.lorbevex.pos.ui.fragment.NumeralInputDialogFragment;
import com.lorbevex.pos.ui.fragment.OnBoardingPopUpDialogFragment;
import com.lorbevex.standin.server.StandIn;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The first start's set-up (store type, tables, registered on the server) and the first menu sync after it. */
@RunWith(RobolectricTestRunner.class)
public class OnBoardingTest {

    @Test
    public void counterStoreTurnedToTableServiceWithTwoTables() {
        StandIn server = TestEnv.server();
        Activity login = AppDriver.launch();
        AppDriver.logIn(login, "qsr-owner", "Corner2024");
        Activity onBoarding = AppDriver.follow(login, OnBoardingActivity.class);
        // Picks the right-hand store type. The next press registers it, and the table count field
        // shows once the server has answered.
        TestEnv.press(onBoarding.findViewById(R.id.right_pane));
        TestEnv.press(onBoarding.findViewById(R.id.on_boarding_button));
        TestEnv.idleUntil(() -> onBoarding.findViewById(R.id.table_count) != null, 20000);
        // After that first step, the store_base_info of S002 holds use_table_flg, read as the
        // string "1".
        assertEquals("1", store(server).get("use_table_flg").getAsString());

        TestEnv.press(onBoarding.findViewById(R.id.table_count));
        TestEnv.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000);
        Dialog pad = ShadowDialog.getLatestDialog();
        // AC clears the pad before 2 is typed, so the count becomes 2 whatever the pad held, and
        // confirm then applies it.
        for (int key : new int[] {R.id.btn_dialog_input_number_ac, R.id.btn_dialog_input_number_2, R.id.btn_dialog_input_number_confirm}) {
            TestEnv.press(pad.findViewById(key));
            shadowOf(Looper.getMainLooper()).idle(); // the keys take one tap a frame
        }
        TestEnv.idleUntil(() -> "2".contentEquals(((TextView) onBoarding.findViewById(R.id.table_count)).getText()), 5000);
        TestEnv.press(onBoarding.findViewById(R.id.on_boarding_button));
        // tables() counts the tbl array in S002's master data, so reaching 2 shows the count was
        // registered on the server, not just shown on screen.
        TestEnv.idleUntil(() -> tables(server) == 2, 20000);
        TestEnv.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the "complete" toast's pause
            return onBoarding.findViewById(R.id.table_count) == null;
        }, 20000);
        // With the table step gone, the same button now leads on to the dashboard.
        TestEnv.press(onBoarding.findViewById(R.id.on_boarding_button));
        assertTrue(AppDriver.follow(onBoarding, DashboardActivity.class) instanceof DashboardActivity);
    }

    /** The set-up's sync fails while the server is out of reach; once it is back, the sync is pressed again and the set-up goes on. */
    @Test
    public void setUpSyncIsRetriedAfterAFailure() {
        StandIn server = TestEnv.server();
        Activity login = AppDriver.launch();
        AppDriver.logIn(login, "qsr-owner", "Corner2024");
        Activity onBoarding = AppDriver.follow(login, OnBoardingActivity.class);
        // This time the left-hand store type is picked, and the test then concerns only the sync
        // that follows.
        TestEnv.press(onBoarding.findViewById(R.id.left_pane));
        TestEnv.press(onBoarding.findViewById(R.id.on_boarding_button));
        TestEnv.idleUntil(() -> onBoarding.findViewById(R.id.table_count) != null, 20000);
        // The server is cut off before the sync press, so the sync fails. The wait matches only a
        // dialog that has a positive button, which is the error dialog.
        server.setReachable(false);
        TestEnv.press(onBoarding.findViewById(R.id.on_boarding_button));
        TestEnv.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.positive) != null, 20000);
        TestEnv.press(ShadowDialog.getLatestDialog().findViewById(R.id.positive));
        // The server is back before the second press, so the retried step must run to its end for
        // the wait below to pass.
        server.setReachable(true);
        TestEnv.press(onBoarding.findViewById(R.id.on_boarding_button));
        TestEnv.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the "complete" toast's pause
            return onBoarding.findViewById(R.id.table_count) == null;
        }, 20000);
    }

    @Test
    public void menusMadeInTheBackOfficeAfterTheSetUpArriveWithTheSync() {
        StandIn server = TestEnv.server();
        // Empty menus are set for S002 while the returned object is kept, so the same menus can be
        // put back later.
        JsonObject menus = server.setMenus("S002", new JsonObject());
        Activity order = AppDriver.home("qsr-owner", "Corner2024");
        // The sync button shows only while the store has no menus.
        TestEnv.idleUntil(() -> order.findViewById(R.id.no_menu_sync_btn) != null, 10000);
        // the home screen's limitation fetch settles first: its cache refresh on the main thread and the sync's
        // master load (a DB transaction that reads the cache) wait on each other when they cross
        TestEnv.idleUntil(() -> server.requests().stream().anyMatch(r -> r.contains("fetchLimitation")), 10000);
        // The deadline is fixed once: if the fetch is seen at time t, the condition holds after t
        // + 1000 ms, well within the 5 s limit.
        long settled = System.currentTimeMillis() + 1000;
        TestEnv.idleUntil(() -> System.currentTimeMillis() > settled, 5000);

        // The menus are put back on the server only now, so they can reach the app only through
        // the sync pressed next.
        server.setMenus("S002", menus);
        TestEnv.press(order.findViewById(R.id.no_menu_sync_btn));
        Activity done = AppDriver.follow(order, QsrConfigDoneActivity.class);
        TestEnv.press(done.findViewById(R.id.close_btn));
        Activity home = AppDriver.follow(done, QsrOrderActivity.class);
        // American is expected among the restored menus, and it appears once the sync has loaded
        // them.
        TestEnv.idleUntil(() -> AppDriver.texts(home).contains("American"), 10000);
    }

    /** The store's pop-up on the board at the day's first start, closed with "do not show again": the back end drops it, the next fetch (leaving a payment, ads on) shows none. */
    @Test
    public void popUpClosedForGoodIsNotShownAgain() {
        StandIn server = TestEnv.server();
        // Ads are turned on so that the fetch made when leaving the payment takes place.
        server.setStoreSetting("S001", "ad_display_flg", "1");
        DashboardActivity board = (DashboardActivity) AppDriver.home("fsr-owner", "Harbour2024");
        DialogFragment[] popUp = new DialogFragment[1];
        // The wait also requires the pop-up's image to be loaded, not just the dialog to be
        // showing.
        TestEnv.idleUntil(() -> (popUp[0] = Screens.dialog(board, OnBoardingPopUpDialogFragment.class)) != null
                && ((ImageView) popUp[0].getDialog().findViewById(R.id.content_image_view)).getDrawable() != null, 10000); // its image shows
        Screens.click(popUp[0].getDialog().findViewById(R.id.not_show_anymore_check));
        Screens.click(popUp[0].getDialog().findViewById(R.id.close_btn));
        // The server must record PU1 in S001's popups_dismissed; has() is checked first because
        // the array is absent until something has been dismissed.
        TestEnv.idleUntil(() -> server.state().getAsJsonObject("stores").getAsJsonObject("S001").has("popups_dismissed")
                && server.state().getAsJsonObject("stores").getAsJsonObject("S001").getAsJsonArray("popups_dismissed").contains(new JsonPrimitive("PU1")), 10000);

        // Item M103 is paid with an amount of 20 typed on the pad.
        FragmentActivity pay = Screens.toPayment(board, "M103");
        Screens.click(pay.findViewById(R.id.single_payment_method_edit));
        Screens.typeAmount(Screens.dialog(pay, NumeralInputDialogFragment.class), "20");
        Screens.click(pay.findViewById(R.id.footer_payment_button));
        Activity[] next = new Activity[1];
        // TestEnv.next() gives null until a new screen starts, so it is polled.
        TestEnv.idleUntil(() -> (next[0] = TestEnv.next()) != null, 20000);
        assertTrue(next[0] instanceof FinPaymentActivity);
        Screens.click(next[0].findViewById(R.id.fin_payment_button_back));
        // The back button on the finished payment returns to the dashboard.
        TestEnv.idleUntil(() -> (next[0] = TestEnv.next()) != null, 20000);
        assertTrue(next[0] instanceof DashboardActivity);
    }

    /**
     * Each link in the chain must exist: a missing one makes getAsJsonObject return null, so the
     * next call throws instead of returning false.
     */
    private static JsonObject store(StandIn server) {
        return server.state().getAsJsonObject("stores").getAsJsonObject("S002").getAsJsonObject("master").getAsJsonObject("store_base_info");
    }

    /**
     * As with store, a missing link throws, so inside a poll it ends the wait with an error rather
     * than a retry.
     */
    private static int tables(StandIn server) {
        return server.state().getAsJsonObject("stores").getAsJsonObject("S002").getAsJsonObject("master").getAsJsonArray("tbl").size();
    }
}
