package com.lorbevex.pos.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.JsonArray;
import com.lorbevex.pos.AppDriver;
import com.lorbevex.pos.R;
import com.lorbevex.pos.TestEnv;
import com.lorbevex.pos.ui.activity.MemberRankActivity;
import com.lorbevex.pos.ui.widget.MemberRankView;
import com.lorbevex.standin.server.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The member ranks of the side menu (MemberRankActivity). */
@RunWith(RobolectricTestRunner.class)
public class MemberRankTest {

    @Test
    public void rankIsAddedAndDeleted() {
        StandIn server = TestEnv.server();
        Activity screen = Members.fromMenu(R.id.drawer_contents_customer_rank, MemberRankActivity.class);
        LinearLayout rows = screen.findViewById(R.id.rank_contents);
        Members.await(() -> rows.getChildCount() == 2);
        assertFalse(screen.findViewById(R.id.create_rank).isShown()); // offered only while the group has no rank
        TestEnv.press(screen.findViewById(R.id.add_new_rank));
        ((EditText) rows.getChildAt(2).findViewById(R.id.rank_name)).setText("Platinum");
        TestEnv.press(screen.findViewById(R.id.save_rank_button));
        Members.ok();
        // the screen shows the ranks as the stand-in now has them: the new one with its id
        Members.await(() -> rows.getChildCount() == 3 && ((MemberRankView) rows.getChildAt(2)).getRankViewData().getId() != null);
        assertEquals("Platinum", ((EditText) rows.getChildAt(2).findViewById(R.id.rank_name)).getText().toString());
        assertEquals("Platinum", ranks(server).get(2).getAsJsonObject().get("name").getAsString());

        TestEnv.press(rows.getChildAt(2).findViewById(R.id.delete_rank));
        TestEnv.press(screen.findViewById(R.id.save_rank_button));
        Members.ok();
        Members.await(() -> ranks(server).size() == 2 && rows.getChildCount() == 2);
    }

    /** Once every rank is deleted, the screen opened anew offers only to create one: that gives a blank row to fill. */
    @Test
    public void withoutRanksTheScreenOffersToCreateOne() {
        StandIn server = TestEnv.server();
        Activity screen = Members.fromMenu(R.id.drawer_contents_customer_rank, MemberRankActivity.class);
        LinearLayout rows = screen.findViewById(R.id.rank_contents);
        Members.await(() -> rows.getChildCount() == 2);
        TestEnv.press(rows.getChildAt(1).findViewById(R.id.delete_rank));
        TestEnv.press(rows.getChildAt(0).findViewById(R.id.delete_rank));
        TestEnv.press(screen.findViewById(R.id.save_rank_button));
        Members.ok();
        Members.await(() -> ranks(server).size() == 0);
        TestEnv.press(screen.findViewById(R.id.member_rank_back_btn));

        Activity again = Members.fromMenu(R.id.drawer_contents_customer_rank, MemberRankActivity.class);
        Members.await(() -> again.findViewById(R.id.create_rank).isShown());
        assertFalse(again.findViewById(R.id.rank_list_contents).isShown() || again.findViewById(R.id.save_rank_button).isShown());
        TestEnv.press(again.findViewById(R.id.create_rank));
        assertEquals(1, ((LinearLayout) again.findViewById(R.id.rank_contents)).getChildCount());
        TestEnv.pressable(again.findViewById(R.id.save_rank_button));
    }

    /**
     * A save whose new rank is created but whose rename is refused (the renamed rank was deleted meanwhile, on the screen opened
     * a second time as on another register): the screen then has the new rank with its id, so saving again does not create it twice.
     */
    @Test
    public void aRankCreatedBeforeAFailedRenameIsNotCreatedAgain() {
        StandIn server = TestEnv.server();
        Activity home = AppDriver.home("fsr-owner", "Harbour2024");
        Activity screen = Members.fromMenu(home, R.id.drawer_contents_customer_rank, MemberRankActivity.class);
        LinearLayout rows = screen.findViewById(R.id.rank_contents);
        Members.await(() -> rows.getChildCount() == 2);
        Activity other = Members.fromMenu(home, R.id.drawer_contents_customer_rank, MemberRankActivity.class);
        LinearLayout otherRows = other.findViewById(R.id.rank_contents);
        Members.await(() -> otherRows.getChildCount() == 2);
        TestEnv.press(otherRows.getChildAt(0).findViewById(R.id.delete_rank)); // Silver
        TestEnv.press(other.findViewById(R.id.save_rank_button));
        Members.ok();
        Members.await(() -> ranks(server).size() == 1);

        ((EditText) rows.getChildAt(0).findViewById(R.id.rank_name)).setText("Bronze");
        TestEnv.press(screen.findViewById(R.id.add_new_rank));
        ((EditText) rows.getChildAt(2).findViewById(R.id.rank_name)).setText("Platinum");
        TestEnv.press(screen.findViewById(R.id.save_rank_button));
        Members.ok();
        Members.await(() -> ranks(server).size() == 2);
        Members.ok(); // the rename's error

        Members.await(() -> rows.getChildCount() == 2 && ((MemberRankView) rows.getChildAt(1)).getRankViewData().getId() != null);
        TestEnv.press(screen.findViewById(R.id.save_rank_button));
        Members.await(() -> true);
        assertEquals(2, ranks(server).size());
    }

    private static JsonArray ranks(StandIn server) {
        return server.state().getAsJsonObject("groups").getAsJsonObject("G001").getAsJsonArray("ranks");
    }
}
