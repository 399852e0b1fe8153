package com.lorbevex.pos.member;

import android.app.Activity;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.lorbevex.pos.AppDriver;
import com.lorbevex.pos.R;
import com.lorbevex.pos.TestEnv;
import com.lorbevex.pos.order.Screens;

import com.lorbevex.standin.server.StandIn;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The FSR store S001 (member group G001) logged in on its home screen, the member screens from its side menu, their dialogs. */
final class Members {

    private Members() {
    }

    /** Logs in as the owner of S001 and opens the item of the side menu's member section; the screen it starts. */
    static Activity fromMenu(int item, Class<? extends Activity> screen) {
        return fromMenu(AppDriver.home("fsr-owner", "Harbour2024"), item, screen);
    }

    /** Opens the item of the side menu's member section on the home screen that shows; the screen it starts. */
    static Activity fromMenu(Activity home, int item, Class<? extends Activity> screen) {
        TestEnv.press(home.findViewById(R.id.actionbar_menu_btn));
        TestEnv.idleUntil(() -> true, 0);
        View root = home.getWindow().getDecorView().getRootView();
        TestEnv.press(root.findViewById(R.id.drawer_contents_customer));
        TestEnv.press(root.findViewById(item));
        return AppDriver.follow(home, screen);
    }

    /** Lets the app work (its clock runs, so views lay out) until condition holds. */
    static void await(BooleanSupplier condition) {
        TestEnv.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        }, 10000);
    }

    /** The view of the top-most showing dialog that holds one with this id (waits for it to show). */
    static View inDialog(int id) {
        View[] found = new View[1];
        await(() -> {
            List<Dialog> dialogs = ShadowDialog.getShownDialogs();
            for (int i = dialogs.size() - 1; i >= 0; i--) {
                if (dialogs.get(i).isShowing() && dialogs.get(i).findViewById(id) != null) {
                    found[0] = dialogs.get(i).findViewById(id);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Presses the positive button of the top-most dialog. */
    static void ok() {
        TestEnv.press(inDialog(R.id.positive));
        await(() -> true);
    }

    /** A staff member of S001 identifies with the PIN in the password dialog. */
    static void staffPin() {
        ((EditText) inDialog(R.id.password_edit_text)).setText("1111");
        ok();
    }

    /** The texts of the member list's rows, as its adapter draws them (scrolled or not). */
    static String rows(Activity screen) {
        ListView list = screen.findViewById(R.id.member_list);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.append(textOf(list.getAdapter().getView(i, null, list))).append('\n');
        }
        return out.toString();
    }

    /** Clicks the member list's row that shows text, once it shows. */
    static void pick(Activity screen, String text) {
        ListView list = screen.findViewById(R.id.member_list);
        await(() -> rows(screen).contains(text));
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (textOf(list.getAdapter().getView(i, null, list)).contains(text)) {
                list.performItemClick(TestEnv.pressable(Screens.row(list, i)), i, list.getItemIdAtPosition(i));
                await(() -> true);
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The texts shown in view and its children. */
    static String textOf(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof android.widget.TextView) {
            out.append(((android.widget.TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                out.append(textOf(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** Picks an item of the popup menu the screen shows. */
    static void menu(Activity screen, int item) {
        TestEnv.press(screen.findViewById(R.id.edit_member));
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
        await(() -> true);
    }

    /** The member of group G001 on the stand-in with this id; "MB" alone: the one the stand-in made last. */
    static JsonObject member(StandIn server, String id) {
        return member(server, "G001", id);
    }

    /** The member of that group on the stand-in with this id. */
    static JsonObject member(StandIn server, String group, String id) {
        JsonObject found = null;
        for (JsonElement m : server.state().getAsJsonObject("groups").getAsJsonObject(group).getAsJsonArray("members")) {
            String memberId = m.getAsJsonObject().get("member_id").getAsString();
            if (memberId.equals(id) || "MB".equals(id) && !memberId.startsWith("MB100")) {
                found = m.getAsJsonObject();
            }
        }
        return found;
    }
}
