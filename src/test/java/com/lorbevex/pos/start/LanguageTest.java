/*
 * Checks under Robolectric, against the StandIn server, that the login screen's language links
 * change the stored language and the shown text, and that a store's side-menu language dialog does
 * the same. Each test starts the server with TestEnv.server() and moves between screens through
 * AppDriver, which hands back the screen that shows next. inOpenDrawer and shownLanguageDialog are
 * predicates polled by TestEnv's wait loops. version reads the login screen's version label, whose
 * prefix shows which language is in use.
 */
package com.lorbevex.pos.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lorbevex.pos.AppDriver;
import com.lorbevex.pos.R;
import com.lorbevex.pos.TestEnv;
import com.lorbevex.pos.ui.DashboardActivity;
import com.lorbevex.pos.ui.activity.qsr.QsrOrderActivity;
import com.lorbevex.pos.ui.fragment.SelectLanguageDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** The login screen's language links: the app stores the choice and shows its screens in that language. */
@RunWith(RobolectricTestRunner.class)
public class LanguageTest {

    @Test
    public void chineseAndEnglishLinksSwitchTheLoginScreenAndChineseTheHomeScreen() {
        TestEnv.server();
        Activity login = AppDriver.launch();
        // The assertion message carries the whole label, so a failure shows the text that was
        // actually found.
        assertTrue(version(login), version(login).startsWith("Version "));

        // chooseLanguage returns the login screen made anew in the chosen language, so login is
        // reassigned before the label is read again.
        login = AppDriver.chooseLanguage(login, R.id.login_select_chinese);
        assertTrue(version(login), version(login).startsWith("版本 "));
        login = AppDriver.chooseLanguage(login, R.id.login_select_english);
        assertTrue(version(login), version(login).startsWith("Version "));

        // Chinese is chosen last, just before logging in, so the home screen below follows that
        // choice.
        login = AppDriver.chooseLanguage(login, R.id.login_select_chinese);
        AppDriver.logIn(login, "fsr-owner", "Harbour2024");
        Activity home = AppDriver.toHome(login);
        assertTrue(home instanceof DashboardActivity);
        // The Chinese text appears only once the home screen has loaded its content, so the check
        // polls for up to 10 s.
        TestEnv.idleUntil(() -> AppDriver.texts(home).contains("在这里设置菜单"), 10000);
    }

    /** English on the login screen shows a store outside CN in English; its side menu's language dialog switches to 中文. */
    @Test
    public void englishShowsTheSingaporeStoreInEnglishAndItsSideMenuSwitchesToChinese() {
        TestEnv.server();
        FragmentActivity home = (FragmentActivity) AppDriver.home("sg-owner", "Marina2024");
        // This account lands on the counter order screen rather than the dashboard.
        assertTrue(home instanceof QsrOrderActivity);
        TestEnv.idleUntil(() -> AppDriver.texts(home).contains("Set up the menu from here"), 10000);

        TestEnv.press(home.findViewById(R.id.hamburger));
        View language = home.findViewById(R.id.drawer_contents_language_setting);
        // Frames run until the drawer has slid fully open, so the entry is pressed only once it
        // sits at its final place.
        TestEnv.drawUntil(home, () -> inOpenDrawer(language), 5000);
        assertEquals("Language", ((TextView) language).getText().toString());
        TestEnv.press(language);
        DialogFragment[] dialog = new DialogFragment[1];
        TestEnv.idleUntil(() -> (dialog[0] = shownLanguageDialog(home)) != null, 5000);
        View choices = dialog[0].getDialog().getWindow().getDecorView();
        TestEnv.press(choices.findViewById(R.id.change_language_dialog_zh));
        TestEnv.press(choices.findViewById(R.id.positive));

        // TestEnv.next() returns the screen started after the language change, and the text is
        // checked on that screen instead of on home.
        Activity again = TestEnv.next();
        assertTrue(again instanceof QsrOrderActivity);
        TestEnv.idleUntil(() -> AppDriver.texts(again).contains("在这里设置菜单"), 10000);
    }

    /** The side menu slid fully open (the content moved aside by its width) and the entry shows in the window. */
    private static boolean inOpenDrawer(View entry) {
        View drawer = entry;
        // The entry must sit inside the R.id.scroll view; otherwise the walk reaches the window
        // root, which is not a View, and the cast fails.
        while (drawer.getId() != R.id.scroll) {
            drawer = (View) drawer.getParent();
        }
        // The content pane is the drawer's sibling at index 1. When the drawer is open, the pane's
        // scrollX equals minus the drawer width: for a 300 px drawer, open means scrollX == -300.
        View content = ((ViewGroup) drawer.getParent()).getChildAt(1);
        int[] at = new int[2];
        entry.getLocationInWindow(at);
        // The entry must also be laid out with a nonzero size and lie wholly inside the drawer:
        // its left edge between 0 and the drawer width, and its bottom no lower than the drawer's
        // bottom.
        return content.getScrollX() == -drawer.getWidth() && entry.isShown() && entry.getWidth() > 0 && entry.getHeight() > 0
                && at[0] >= 0 && at[0] < drawer.getWidth() && at[1] >= 0 && at[1] + entry.getHeight() <= drawer.getBottom();
    }

    private static DialogFragment shownLanguageDialog(FragmentActivity screen) {
        // Only the activity's own fragment manager is searched, not child managers. The method
        // returns null until the dialog both exists and is showing, which suits the polling wait.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof SelectLanguageDialogFragment && ((DialogFragment) f).getDialog() != null
                    && ((DialogFragment) f).getDialog().isShowing()) {
                return (DialogFragment) f;
            }
        }
        return null;
    }

    private static String version(Activity login) {
        return ((TextView) login.findViewById(R.id.tv_version_name)).getText().toString();
    }
}
