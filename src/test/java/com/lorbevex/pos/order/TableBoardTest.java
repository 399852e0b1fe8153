/*
 * Drives the full-service dashboard under Robolectric. Each test gets the server fixture from
 * TestEnv.server() and signs in through AppDriver.home to reach the DashboardActivity. It then
 * taps tiles, detail-view controls and dialogs. Each outcome is checked in up to three places: the
 * board's visible text, the local visit rows read through visStores(), and the server's JSON
 * state. Saving and uploading finish after a click returns, so effects are awaited with
 * TestEnv.idleUntil and a millisecond timeout. The tests share no fields, and nextBoard waits for
 * the dashboard that a master sync starts.
 */
package com.lorbevex.pos.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.lorbevex.pos.AppDriver;
import com.lorbevex.pos.R;
import com.lorbevex.pos.TestEnv;
import com.lorbevex.pos.dao.VisStoreDao;
import com.lorbevex.pos.db.DaoFactory;
import com.lorbevex.pos.db.dao.StaffOperationHistDao;
import com.lorbevex.pos.io.data.VisStoreData;
import com.lorbevex.pos.io.dto.StaffOperationHistData;
import com.lorbevex.pos.ui.DashboardActivity;
import com.lorbevex.pos.ui.PasswordRequestSettingActivity;
import com.lorbevex.pos.ui.fragment.AlertDialogFragment;
import com.lorbevex.pos.ui.fragment.CategoryListFragment;
import com.lorbevex.pos.ui.fragment.NumberInputDialogFragment;
import com.lorbevex.pos.ui.fragment.PasswordRequestDialogFragment;
import com.lorbevex.pos.util.MasterDataSynchronizeUtil;
import com.lorbevex.standin.server.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The FSR table board: temporary tables, the planned end time, the visitor count, removing a guest group. */
@RunWith(RobolectricTestRunner.class)
public class TableBoardTest {

    /**
     * Looks up the local visit DAO on each call; the tests read it after the UI steps to see what
     * the device saved.
     */
    private static VisStoreDao visStores() {
        return DaoFactory.getDao(VisStoreDao.class);
    }

    /** The add tile at the board's end opens a temporary table for three guests; it stays local, without a table id. */
    @Test
    public void temporaryTableSeatsGuests() {
        TestEnv.server();
        DashboardActivity board = (DashboardActivity) AppDriver.home("fsr-owner", "Harbour2024");
        // The tile's parent is used as the board's table list, so the test can scroll it without
        // knowing its view id.
        RecyclerView tables = (RecyclerView) Screens.tile(board, "Table 1").getParent();
        // The temporary-table tile is the adapter's last item, index itemCount - 1; scrolling
        // there brings it into the laid-out children that Screens.tile searches.
        tables.scrollToPosition(tables.getAdapter().getItemCount() - 1);
        String temporary = TestEnv.printed(R.string.temporary_table_name); // the app names it in the receipts' language
        // The add control sits inside the temporary tile, not on the board, so it is found from
        // the tile.
        View add = Screens.tile(board, temporary).findViewById(R.id.dashboard_add_temp_vis_store);
        Screens.click(add);
        Screens.typeAmount(Screens.dialog(board, NumberInputDialogFragment.class), "3");
        // Passes once the temporary tile's text includes the customer-count string formatted with
        // 3, or fails after 10000 ms.
        TestEnv.idleUntil(() -> TestEnv.texts(Screens.tile(board, temporary)).contains(TestEnv.shown(R.string.number_of_customers, 3)), 10000);
        // The test seats no other table, so the first not-deleted visit is taken as the one just
        // created; null is passed as the lookup's argument.
        VisStoreData visit = visStores().getNotDeleteVisStoreList(null).get(0);
        assertNull(visit.getTableId());
        assertEquals(3, visit.getVisitorNum());
    }

    /** From the table's detail view a planned end of 60 min is set: shown, kept locally and sent to the server. */
    @Test
    public void plannedEndTimeIsSet() {
        StandIn server = TestEnv.server();
        DashboardActivity board = (DashboardActivity) AppDriver.home("fsr-owner", "Harbour2024");
        // A seated table is needed before its tile opens the detail view that holds the limit,
        // count and remove controls.
        Screens.seat(board, "Table 1");
        Screens.click(Screens.tile(board, "Table 1").findViewById(R.id.dashboard_vis_store));
        Screens.click(board.findViewById(R.id.vis_store_detail_limit_text));
        Dialog times = Screens.dialog(board, AlertDialogFragment.class).getDialog();
        String sixty = TestEnv.shownItems(R.array.schedule_end_date_label)[2]; // 3600 s in schedule_end_date_sec
        // Robolectric's shadow clicks the first list row whose text contains the 60-minute label,
        // so the row's position does not matter.
        shadowOf((ListView) times.findViewById(android.R.id.list)).clickFirstItemContainingText(sixty);
        TestEnv.idleUntil(() -> TestEnv.texts(board).contains(TestEnv.shown(R.string.vis_store_detail_limit_time, sixty)), 10000);
        long end = visStores().getVisStoreByTableId("T01").getScheduleEndDate();
        // Worked: set at time t, the stored end should be t + 3,600,000 ms. The gap between end -
        // now and 3,600,000 must stay under 60,000 ms, a minute of slack for the steps in between.
        assertTrue(Math.abs(end - System.currentTimeMillis() - 3600_000L) < 60_000L);
        // The exact stored millis must appear as scheduleEndDate in the server state, so the
        // uploaded value is the one saved locally.
        TestEnv.idleUntil(() -> server.state().toString().contains("\"scheduleEndDate\":" + end), 10000);
    }

    /** The visitor count edited in the detail view: the tile and the local table show five guests. */
    @Test
    public void visitorCountIsEdited() {
        StandIn server = TestEnv.server();
        DashboardActivity board = (DashboardActivity) AppDriver.home("fsr-owner", "Harbour2024");
        Screens.seat(board, "Table 1");
        Screens.click(Screens.tile(board, "Table 1").findViewById(R.id.dashboard_vis_store));
        Screens.click(board.findViewById(R.id.vis_store_detail_number_of_customers));
        Screens.typeAmount(Screens.dialog(board, NumberInputDialogFragment.class), "5");
        TestEnv.idleUntil(() -> TestEnv.texts(Screens.tile(board, "Table 1")).contains(TestEnv.shown(R.string.number_of_customers, 5)), 10000);
        // The local row is read after the tile updates, so the saved count is compared with the 5
        // that was typed.
        assertEquals(5, visStores().getVisStoreByTableId("T01").getVisitorNum());
        // The trailing comma keeps the match from passing on a longer number that starts with 5,
        // such as 50.
        TestEnv.idleUntil(() -> server.state().getAsJsonObject("stores").getAsJsonObject("S001").get("vis_stores").toString()
                .contains("\"visitorNum\":5,"), 10000);
    }

    /** With the board's passcode on, a wrong staff passcode is refused; Chen Jing's frees the table. */
    @Test
    public void guestGroupRemovedWithStaffPasscode() {
        StandIn server = TestEnv.server();
        DashboardActivity board = (DashboardActivity) AppDriver.home("fsr-owner", "Harbour2024");
        // The passcode setting lives in its own activity, so it is started beside the board,
        // toggled and finished before the remove is tapped.
        PasswordRequestSettingActivity settings = TestEnv.start(PasswordRequestSettingActivity.class,
                PasswordRequestSettingActivity.getStartIntent(RuntimeEnvironment.getApplication()));
        Screens.click(settings.findViewById(R.id.sw_of_dashboard_setting));
        settings.finish();
        Screens.seat(board, "Table 1");
        Screens.click(Screens.tile(board, "Table 1").findViewById(R.id.dashboard_vis_store));
        Screens.click(board.findViewById(R.id.vis_store_detail_remove));
        Dialog dialog = Screens.dialog(board, PasswordRequestDialogFragment.class).getDialog();
        TextView error = dialog.findViewById(R.id.password_input_error_message);
        // Before any entry the error line is hidden; the wrong passcode below must be what shows
        // it.
        assertFalse(error.isShown());
        ((EditText) dialog.findViewById(R.id.password_edit_text)).setText("9999");
        // After a refused passcode the dialog stays open and shows the error message, so the user
        // can retry in the same dialog.
        Screens.click(dialog.findViewById(R.id.positive));
        assertTrue(dialog.isShowing());
        assertTrue(error.isShown());
        assertEquals(TestEnv.shown(R.string.password_input_error_message), error.getText().toString());

        ((EditText) dialog.findViewById(R.id.password_edit_text)).setText("1111");
        // The second passcode is accepted, and the passcode dialog gives way to the remove
        // confirmation.
        Screens.click(dialog.findViewById(R.id.positive));
        // The confirmation is found by the fragment tag "148"; its message must name the table
        // being freed.
        Dialog confirm = ((DialogFragment) board.getSupportFragmentManager().findFragmentByTag("148")).getDialog();
        assertTrue(TestEnv.texts(confirm.getWindow().getDecorView()).contains(TestEnv.shown(R.string.visstore_detail_remove_dialog_message, "Table 1")));
        Screens.click(confirm.findViewById(R.id.positive));

        // A freed table no longer shows its customer-count view, which marks the removal on the
        // board.
        TestEnv.idleUntil(() -> !Screens.tile(board, "Table 1").findViewById(R.id.dashboard_number_of_customers).isShown(), 10000);
        assertNull(visStores().getVisStoreByTableId("T01"));
        // Joining person id, passcode type and table name into one string lets a single equality
        // check all three fields of the first history row.
        StaffOperationHistData hist = DaoFactory.getDao(StaffOperationHistDao.class).getOperationHistList().get(0);
        assertEquals("P101 2 Table 1", hist.getRegiPersonId() + " " + hist.getPasswordType() + " " + hist.getTableName());
        // The visit must also disappear from the server, leaving its vis_stores object empty.
        TestEnv.idleUntil(() -> server.state().getAsJsonObject("stores").getAsJsonObject("S001").getAsJsonObject("vis_stores").size() == 0, 10000);
    }

    /** The server lost the visit (reset); the detail view's resync sends it again and closes the view. */
    @Test
    public void tableIsResyncedToTheServer() {
        StandIn server = TestEnv.server();
        DashboardActivity board = (DashboardActivity) AppDriver.home("fsr-owner", "Harbour2024");
        Screens.seat(board, "Table 1");
        String visit = visStores().getVisStoreByTableId("T01").getVisStoreId();
        // Waiting for the visit to reach the server first means reset() is what removes it, so its
        // later presence can only come from the resync.
        TestEnv.idleUntil(() -> server.state().toString().contains(visit), 10000);
        server.reset();
        Screens.click(Screens.tile(board, "Table 1").findViewById(R.id.dashboard_vis_store));
        Screens.click(board.findViewById(R.id.vis_store_detail_sync));
        // The resync confirmation is found by its fragment tag "304".
        Dialog confirm = ((DialogFragment) board.getSupportFragmentManager().findFragmentByTag("304")).getDialog();
        Screens.click(confirm.findViewById(R.id.positive));
        // Either outcome counts as the view closing: the sync button is gone from the hierarchy or
        // is no longer shown.
        TestEnv.idleUntil(() -> board.findViewById(R.id.vis_store_detail_sync) == null
                || !board.findViewById(R.id.vis_store_detail_sync).isShown(), 10000);
        assertTrue(server.state().getAsJsonObject("stores").getAsJsonObject("S001").getAsJsonObject("vis_stores").has(visit));
    }

    /** The category list's search row opens the menu search; "Pork" lists the dumplings, a tap orders them. */
    @Test
    public void menuFoundBySearchIsOrdered() {
        TestEnv.server();
        DashboardActivity board = Screens.orderView((DashboardActivity) AppDriver.home("fsr-owner", "Harbour2024"));
        ListView categories = null;
        // The fragment list is scanned for the category list; if several match, the last one is
        // kept.
        for (Fragment f : board.getSupportFragmentManager().getFragments()) {
            if (f instanceof CategoryListFragment) categories = f.getView().findViewById(android.R.id.list);
        }
        // The search row is taken as second from last in the category adapter: with n rows, index
        // n - 2.
        int search = categories.getAdapter().getCount() - 2;
        // A freshly built row view is passed to performItemClick, so the click does not depend on
        // which rows are on screen.
        categories.performItemClick(categories.getAdapter().getView(search, null, categories), search, search);
        TestEnv.idleUntil(() -> board.findViewById(R.id.search_view) != null, 5000);
        ((SearchView) board.findViewById(R.id.search_view)).setQuery("Pork", false);
        RecyclerView found = board.findViewById(R.id.recycler_view);
        // Exactly one match is expected for the query before its row is tapped.
        TestEnv.idleUntil(() -> found.getChildCount() == 1, 5000);
        Screens.click(found.getChildAt(0));
        TestEnv.idleUntil(() -> TestEnv.texts(Screens.orderList(board)).contains("Pork dumplings (10)"), 5000);
    }

    /** The back office removed the tables; after a master sync the board's no-table view adds three (addTbl), which show. */
    @Test
    public void tablesAddedWhenThereAreNone() {
        StandIn server = TestEnv.server();
        Activity home = AppDriver.home("fsr-owner", "Harbour2024");
        // An empty table array on the server stands for tables removed in the back office; the
        // sync below picks it up.
        server.setTables("S001", new JsonArray());
        MasterDataSynchronizeUtil.INSTANCE.doSync((DashboardActivity) home, false);
        // The sync ends by starting a fresh dashboard, which is the one that shows the no-table
        // view.
        DashboardActivity board = nextBoard();
        TestEnv.idleUntil(() -> board.findViewById(R.id.add_table_button).isShown(), 10000);
        Screens.click(board.findViewById(R.id.add_table_num_input));
        Screens.typeAmount(Screens.dialog(board, NumberInputDialogFragment.class), "3");
        Screens.click(board.findViewById(R.id.add_table_button));
        // Adding tables starts the dashboard again; a tile named "3" must be found on that newer
        // board.
        Screens.tile(nextBoard(), "3");
        // The server's master tbl array must now hold exactly the three tables added.
        assertEquals(3, server.state().getAsJsonObject("stores").getAsJsonObject("S001").getAsJsonObject("master").getAsJsonArray("tbl").size());
    }

    /** The board a master sync starts when it ends. */
    private static DashboardActivity nextBoard() {
        // The one-element array lets the lambda store each activity from TestEnv.next, since a
        // lambda captures only effectively final locals. Activities of other types are passed over
        // until a DashboardActivity arrives or 20000 ms pass.
        Activity[] next = new Activity[1];
        TestEnv.idleUntil(() -> (next[0] = TestEnv.next()) instanceof DashboardActivity, 20000);
        return (DashboardActivity) next[0];
    }
}
