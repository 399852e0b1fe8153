package com.lorbevex.pos.member;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.JsonArray;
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

    private static JsonArray ranks(StandIn server) {
        return server.state().getAsJsonObject("groups").getAsJsonObject("G001").getAsJsonArray("ranks");
    }
}
