/*
 * Creates and edits members through the side menu's member list, then checks both the screens and
 * the server's state. Each test starts the server, opens the list, passes the staff PIN and
 * follows to the edit screen, where saving confirms a dialog. One test checks that a created
 * member is found by phone search and gets a short message on store S001. Another checks that a
 * rank change is saved and shown. The last checks that a save without a name is refused before
 * anything reaches the server.
 */
package com.lorbevex.pos.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.SearchView;
import android.widget.Spinner;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.lorbevex.pos.AppDriver;
import com.lorbevex.pos.R;
import com.lorbevex.pos.TestEnv;
import com.lorbevex.pos.ui.activity.MemberEditActivity;
import com.lorbevex.pos.ui.activity.MemberListActivity;
import com.lorbevex.standin.server.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Creating and editing members (MemberEditActivity, from the member list of the side menu). */
@RunWith(RobolectricTestRunner.class)
public class MemberEditTest {

    @Test
    public void createdMemberIsFoundBySearch() {
        StandIn server = TestEnv.server();
        Activity list = Members.fromMenu(R.id.drawer_contents_customer_list, MemberListActivity.class);
        TestEnv.press(list.findViewById(R.id.create_new_member_btn));
        Members.staffPin();
        // follow returns the activity started from the list, so the edit fields can be reached
        // directly.
        Activity edit = AppDriver.follow(list, MemberEditActivity.class);
        ((EditText) edit.findViewById(R.id.name_edit_text)).setText("Zhou Min");
        ((EditText) edit.findViewById(R.id.phone_number_edit_text)).setText("13900000077");
        TestEnv.press(edit.findViewById(R.id.save_member_button));
        Members.ok();
        // After a new member is saved, the edit screen offers a top-up; declining it returns to
        // the list.
        Members.await(() -> edit.findViewById(R.id.not_charge).isShown());
        TestEnv.press(edit.findViewById(R.id.not_charge));
        AppDriver.follow(edit, MemberListActivity.class);
        Members.await(() -> Members.rows(list).contains("Zhou Min"));

        ((SearchView) list.findViewById(R.id.search_view)).setQuery("13900000077", false);
        TestEnv.press(list.findViewById(R.id.search_button));
        // The search must also drop the seeded member, which proves it filtered rather than only
        // reloaded.
        Members.await(() -> Members.rows(list).contains("Zhou Min") && !Members.rows(list).contains("Li Wei"));
        JsonObject created = Members.member(server, "MB");
        assertEquals("Zhou Min", created.get("name").getAsString());
        String memberId = created.get("member_id").getAsString();
        // The short message appears on the server after the save, so the test waits for it before
        // reading its member id.
        Members.await(() -> server.state().getAsJsonObject("stores").getAsJsonObject("S001").has("short_messages"));
        assertEquals(memberId, server.state().getAsJsonObject("stores").getAsJsonObject("S001")
                .getAsJsonArray("short_messages").get(0).getAsJsonObject().get("member_id").getAsString());
    }

    @Test
    public void rankChangeIsSavedAndShown() {
        StandIn server = TestEnv.server();
        Activity list = Members.fromMenu(R.id.drawer_contents_customer_list, MemberListActivity.class);
        Members.pick(list, "Sun Mei");
        Members.await(() -> AppDriver.texts(list).contains("Gold"));
        Members.menu(list, R.id.menu_member_edit);
        Members.staffPin();
        Activity edit = AppDriver.follow(list, MemberEditActivity.class);
        ((Spinner) edit.findViewById(R.id.rank_spinner)).setSelection(1);
        TestEnv.press(edit.findViewById(R.id.save_member_button));
        Members.ok();
        AppDriver.follow(edit, MemberListActivity.class);
        Members.await(() -> AppDriver.texts(list).contains("Silver"));
        assertEquals(1, Members.member(server, "MB1002").get("rank_id").getAsInt());
    }

    @Test
    public void memberWithoutNameIsRefused() {
        StandIn server = TestEnv.server();
        Activity list = Members.fromMenu(R.id.drawer_contents_customer_list, MemberListActivity.class);
        TestEnv.press(list.findViewById(R.id.create_new_member_btn));
        Members.staffPin();
        Activity edit = AppDriver.follow(list, MemberEditActivity.class);
        ((EditText) edit.findViewById(R.id.phone_number_edit_text)).setText("13900000078");
        TestEnv.press(edit.findViewById(R.id.save_member_button));
        Members.await(() -> true);
        // The refusal happens on the screen: only the name is flagged and the phone number passes.
        assertTrue(edit.findViewById(R.id.name_invalid).isShown());
        assertFalse(edit.findViewById(R.id.phone_number_invalid).isShown());
        assertNull(((FragmentActivity) edit).getSupportFragmentManager().findFragmentByTag("508"));
        // G001 still has its 3 seeded members, so nothing was created on the server.
        assertEquals(3, server.state().getAsJsonObject("groups").getAsJsonObject("G001").getAsJsonArray("members").size());
    }
}
