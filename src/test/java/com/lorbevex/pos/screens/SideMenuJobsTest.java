package com.lorbevex.pos.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.lorbevex.pos.AppDriver;
import com.lorbevex.pos.R;
import com.lorbevex.pos.TestEnv;
import com.lorbevex.pos.dao.preference.LanguageSettingPreference;
import com.lorbevex.pos.preference.dao.SessionCookieDao;
import com.lorbevex.pos.model.UnsentDataModel;
import com.lorbevex.pos.ui.DashboardActivity;
import com.lorbevex.pos.ui.LoginActivity;
import com.lorbevex.pos.ui.RegiOpHistActivity;
import com.lorbevex.pos.ui.WebViewActivity;
import com.lorbevex.pos.ui.fragment.InformationListDialogFragment;
import com.lorbevex.pos.ui.fragment.NumberInputDialogFragment;
import com.lorbevex.pos.ui.fragment.RegiOpHistoryFragment;
import com.lorbevex.pos.db.task.RegiOpHistTask;
import com.lorbevex.pos.ui.tablet.MessageListActivityTablet;
import com.google.gson.JsonObject;
import com.lorbevex.standin.server.StandIn;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The side menu's screens and jobs, from the home screen's side menu. */
@RunWith(RobolectricTestRunner.class)
public class SideMenuJobsTest {

    /**
     * A store in China works in Chinese: English picked on the login screen gives way to Chinese with the store's
     * master data, and the next back-end requests carry it (the side menu offers such stores no language entry).
     */
    @Test
    public void storeInChinaWorksInChineseWhateverTheLoginLanguage() {
        StandIn server = TestEnv.server();
        Activity login = AppDriver.launch();
        if ("zh".equals(LanguageSettingPreference.getLanguage())) {
            TestEnv.press(login.findViewById(R.id.login_select_english));
            login = TestEnv.next(); // the login screen made anew in English
        }
        assertEquals("en", LanguageSettingPreference.getLanguage());
        // The login screen's notice opens the notices: each reads its title, then its body.
        FragmentActivity start = (FragmentActivity) login;
        start.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)); // online, as the sticky broadcast tells a device
        TestEnv.idleUntil(() -> ((TextView) start.findViewById(R.id.first_information_text)).length() > 0, 20000);
        TestEnv.press(start.findViewById(R.id.information_layout));
        DialogFragment[] notices = new DialogFragment[1];
        TestEnv.idleUntil(() -> (notices[0] = shown(start, InformationListDialogFragment.class)) != null, 5000);
        View list = notices[0].getDialog().getWindow().getDecorView();
        TestEnv.assertAbove(withText(list, "Welcome"), withText(list, "New: QR table ordering is available."));
        notices[0].getDialog().onBackPressed();
        int before = server.requests().size();
        AppDriver.logIn(login, "fsr-owner", "Harbour2024");
        Activity again = AppDriver.toHome(login);
        assertEquals("zh", LanguageSettingPreference.getLanguage());
        assertEquals("zh", again.getResources().getConfiguration().getLocales().get(0).getLanguage());
        TestEnv.idleUntil(() -> server.requests().subList(before, server.requests().size()).stream()
                .anyMatch(r -> r.contains("message/unreadCount")), 20000);
        server.requests().subList(before, server.requests().size()).stream().filter(r -> r.contains("message/unreadCount"))
                .forEach(r -> assertTrue(r, r.endsWith(" zh-CN")));
    }

    /** The counter screen's side menu opens beside the screen, without the debug entry, and its menu button closes it. */
    @Test
    public void sideMenuOpensBesideTheCounterScreenAndItsMenuButtonClosesIt() {
        TestEnv.server();
        Activity home = AppDriver.home("qsr-owner", "Corner2024");
        View button = home.findViewById(R.id.hamburger);
        TestEnv.press(button);
        TestEnv.drawUntil(home, () -> x(button) == home.findViewById(R.id.scroll).getWidth(), 5000);
        assertTrue(home.findViewById(R.id.drawer_contents_logout).isShown());
        assertFalse(home.findViewById(R.id.drawer_debug_menu).isShown());
        TestEnv.press(button); // shows beside the open menu
        TestEnv.drawUntil(home, () -> x(button) == 0, 5000);
    }

    @Test
    public void logOutReturnsToLoginAndKeepsUnsentData() {
        TestEnv.server();
        FragmentActivity home = (FragmentActivity) AppDriver.home("fsr-owner", "Harbour2024");
        menu(home, R.id.drawer_contents_deposit);
        FragmentActivity cash = (FragmentActivity) AppDriver.follow(home, RegiOpHistActivity.class);
        TestEnv.press(cash.findViewById(R.id.edit_regi_op_hist_receiving));
        DialogFragment[] pad = new DialogFragment[1];
        TestEnv.idleUntil(() -> (pad[0] = shown(cash, NumberInputDialogFragment.class)) != null, 5000);
        View keys = pad[0].getDialog().getWindow().getDecorView();
        click(keys.findViewById(R.id.btn_dialog_input_number_5));
        click(keys.findViewById(R.id.btn_dialog_input_number_confirm));
        // A cash receipt, recorded as the send button records it when no cash drawer is set up (the default
        // printer setting has one, which would need a printer on the network first); it is not sent yet.
        RegiOpHistoryFragment form = (RegiOpHistoryFragment) cash.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof RegiOpHistoryFragment).findFirst().get();
        RegiOpHistTask.requestCreateRegiOperationHistory(form.getRegiOpHist());
        TestEnv.idleUntil(() -> UnsentDataModel.INSTANCE.requestCountUnsentData() == 1, 20000);
        cash.finish();
        AppDriver.follow(cash, DashboardActivity.class);

        menu(home, R.id.drawer_contents_logout);
        DialogFragment[] confirm = new DialogFragment[1];
        TestEnv.idleUntil(() -> (confirm[0] = (DialogFragment) home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getArguments() != null && java.util.Arrays.asList(161, 162).contains(f.getArguments().getInt("ARG_DIALOG_ID"))).findFirst().orElse(null)) != null, 5000);
        TestEnv.press(confirm[0].getDialog().findViewById(R.id.positive));
        AppDriver.follow(home, LoginActivity.class);
        assertEquals(1, UnsentDataModel.INSTANCE.requestCountUnsentData());
    }

    @Test
    public void backOfficePageOpensOnTheStandInAndTakesTokensFromItsCallback() throws Exception {
        TestEnv.server();
        Activity home = AppDriver.home("fsr-owner", "Harbour2024");
        menu(home, R.id.drawer_contents_information);
        Activity page = AppDriver.follow(home, WebViewActivity.class);
        WebView web = find(page.getWindow().getDecorView(), WebView.class);
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().startsWith("https://" + StandIn.BACKEND + "/"));
        // the page the web view loads (Robolectric's web view draws none)
        HttpURLConnection info = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
        assertEquals(200, info.getResponseCode());
        assertTrue(new String(info.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("info_wrap.html"));

        // The back office hands refreshed tokens back through its callback URL.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "zh-cn://refreshJwtToken?jwt=JWT2&refresh=REFRESH2"));
        assertEquals("JWT2", SessionCookieDao.getAccessToken());
        assertEquals("REFRESH2", SessionCookieDao.getRefreshToken());
        assertEquals("javascript:window.location.reload(true)", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void sideMenuShowsTheUnreadCountAndAReadMessageLowersTheNoticeBadge() {
        StandIn server = TestEnv.server();
        JsonObject notice = new JsonObject();
        notice.addProperty("msg", "Stocktake on Friday");
        server.addMessage("S001", notice);
        // The day's first start checks in (its service-menu news rebuilds the menu without the count); the
        // count stays on the home screen of a later start that day.
        AppDriver.home("fsr-owner", "Harbour2024");
        Activity home = AppDriver.launch();
        ViewGroup badge = home.findViewById(R.id.drawer_contents_message_badge_layout);
        TestEnv.idleUntil(() -> badge.getVisibility() == View.VISIBLE, 20000);
        assertEquals(1, badge.getChildCount());
        assertEquals(R.drawable.icon_badge_3, shadowOf(((ImageView) badge.getChildAt(0)).getBackground()).getCreatedFromResId());

        // The device joins a network (the message list opens only online).
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo
                .newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestEnv.idleUntil(() -> true, 0);
        menu(home, R.id.drawer_contents_message);
        Activity messages = AppDriver.follow(home, MessageListActivityTablet.class);
        TestEnv.idleUntil(() -> "2".contentEquals(noticeCount(messages).getText()), 20000);
        TextView[] read = new TextView[1];
        TestEnv.idleUntil(() -> (read[0] = withText(messages.getWindow().getDecorView(), "Stocktake on Friday")) != null, 20000);
        View day = read[0];
        while (day.findViewById(R.id.message_list_date) == null) {
            day = (View) day.getParent();
        }
        TestEnv.assertAbove(day.findViewById(R.id.message_list_date), read[0]); // the day's date heads its messages
        TestEnv.press(read[0]);
        TestEnv.idleUntil(() -> server.requests().stream().anyMatch(r -> r.contains("/confirm")), 20000);

        messages.onBackPressed();
        menu(AppDriver.follow(messages, home.getClass()), R.id.drawer_contents_message);
        Activity again = AppDriver.follow(home, MessageListActivityTablet.class);
        TestEnv.idleUntil(() -> "1".contentEquals(noticeCount(again).getText()), 20000);
        // The list lands too, so no answer of this screen reaches the main looper after the test.
        TestEnv.idleUntil(() -> withText(again.getWindow().getDecorView(), "Stocktake on Friday") != null, 20000);
    }

    /** The unread count on the message screen's information tab. */
    private static TextView noticeCount(Activity messages) {
        View title = withText(messages.getWindow().getDecorView(), messages.getString(R.string.drawer_information));
        return ((View) title.getParent()).findViewById(R.id.tab_num);
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return (T) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static TextView withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Opens the home screen's side menu and presses its entry. */
    private static void menu(Activity home, int entry) {
        TestEnv.press(home.findViewById(R.id.actionbar_menu_btn));
        TestEnv.press(home.findViewById(entry));
    }

    /** Where view lies across the window. */
    private static int x(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[0];
    }

    /** Presses a view; ButterKnife takes one click per frame, so the frame is let run. */
    private static void click(View view) {
        TestEnv.press(view);
        TestEnv.idleUntil(() -> true, 0);
    }

    /** The dialog of that type the screen (or one of its fragments) shows. */
    private static DialogFragment shown(FragmentActivity screen, Class<?> type) {
        return shown(screen.getSupportFragmentManager(), type);
    }

    private static DialogFragment shown(FragmentManager manager, Class<?> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f) && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                return (DialogFragment) f;
            }
            DialogFragment child = f.isAdded() ? shown(f.getChildFragmentManager(), type) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** A mail link on the information page, on a tablet with no mail app: a note shows and the page stays. */
    @Test
    public void mailLinkWithoutAMailAppLeavesThePageOpen() {
        TestEnv.server();
        Activity home = AppDriver.home("fsr-owner", "Harbour2024");
        menu(home, R.id.drawer_contents_information);
        Activity page = AppDriver.follow(home, WebViewActivity.class);
        WebView web = find(page.getWindow().getDecorView(), WebView.class);
        shadowOf(page.getApplication()).checkActivities(true); // no activity takes mailto:
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "mailto:support@pos.example"));
        assertEquals(page.getString(R.string.error_msg_application_not_found), ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
    }
}
