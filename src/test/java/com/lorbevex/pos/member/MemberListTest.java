/*
 * Exercises two actions of a member's detail in the side menu's member list: setting the stamp
 * count from the stamp dialog and deleting the member from the detail menu. Both tests check the
 * server's state as well as what the list shows. After the deletion the test also searches the
 * removed member's phone number and expects the empty-result view with a single register button.
 */
package com.lorbevex.pos.member;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.SearchView;
import android.widget.TextView;

import com.lorbevex.pos.AppDriver;
import com.lorbevex.pos.R;
import com.lorbevex.pos.TestEnv;
import com.lorbevex.pos.ui.activity.MemberListActivity;
import com.lorbevex.standin.server.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The member list of the side menu: a member's detail, its stamps, deleting it. */
@RunWith(RobolectricTestRunner.class)
public class MemberListTest {

    @Test
    public void stampCountIsUpdated() {
        StandIn server = TestEnv.server();
        Activity list = Members.fromMenu(R.id.drawer_contents_customer_list, MemberListActivity.class);
        Members.pick(list, "Li Wei");
        // The detail must first show the seeded 3 stamps, so the 5 checked later is a real change.
        Members.await(() -> AppDriver.texts(list).contains(list.getString(R.string.member_detail_stamp_unit, 3)));
        TestEnv.press(list.findViewById(R.id.edit_stamp));
        Members.staffPin();
        TestEnv.press(Members.inDialog(R.id.after_stamp_num));
        TestEnv.press(Members.inDialog(R.id.btn_dialog_input_number_5));
        TestEnv.press(Members.inDialog(R.id.btn_dialog_input_number_confirm));
        Members.ok();
        // The stamp count is read from the first member of group G001, which is taken to be the
        // member picked.
        Members.await(() -> server.state().getAsJsonObject("groups").getAsJsonObject("G001").getAsJsonArray("members")
                .get(0).getAsJsonObject().get("stamp_count").getAsInt() == 5);
        String shown = list.getString(R.string.member_detail_stamp_unit, 5);
        Members.await(() -> AppDriver.texts(list).contains(shown));
    }

    @Test
    public void deletedMemberIsGoneFromTheList() {
        StandIn server = TestEnv.server();
        Activity list = Members.fromMenu(R.id.drawer_contents_customer_list, MemberListActivity.class);
        Members.pick(list, "Wang Fang");
        // Waiting for the header name makes sure the delete menu acts on the picked member, not on
        // a detail still loading.
        Members.await(() -> "Wang Fang".equals(((TextView) list.findViewById(R.id.member_detail_header_name)).getText().toString()));
        Members.menu(list, R.id.menu_member_delete);
        Members.staffPin();
        Members.ok();
        Members.await(() -> !Members.rows(list).contains("Wang Fang") && Members.rows(list).contains("Li Wei"));
        // The server keeps the record and only marks it deleted, so the record can still be read
        // here.
        assertTrue(Members.member(server, "MB1003").has("deleted"));

        // her phone number now finds no member: the list shows none
        ((SearchView) list.findViewById(R.id.search_view)).setQuery("13900000003", false);
        TestEnv.press(list.findViewById(R.id.search_button));
        Members.await(() -> Members.rows(list).isBlank());
        // the list says so, and the register-new-member button shows once (the empty store's panel stays gone)
        assertTrue(list.findViewById(R.id.member_empty_view).isShown());
        String shown = AppDriver.texts(list);
        // split with limit -1 gives one more part than there are matches, so a length of 2 means
        // the register button's text appears exactly once.
        assertTrue(shown, shown.contains(list.getString(R.string.crm_not_found_message))
                && shown.split(list.getString(R.string.member_search_register_button), -1).length == 2);
    }
}
