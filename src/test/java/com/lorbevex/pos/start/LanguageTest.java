package com.lorbevex.pos.start;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.lorbevex.pos.AppDriver;
import com.lorbevex.pos.R;
import com.lorbevex.pos.TestEnv;
import com.lorbevex.pos.ui.DashboardActivity;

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
        assertTrue(version(login), version(login).startsWith("Version "));

        login = AppDriver.chooseLanguage(login, R.id.login_select_chinese);
        assertTrue(version(login), version(login).startsWith("版本 "));
        login = AppDriver.chooseLanguage(login, R.id.login_select_english);
        assertTrue(version(login), version(login).startsWith("Version "));

        login = AppDriver.chooseLanguage(login, R.id.login_select_chinese);
        AppDriver.logIn(login, "fsr-owner", "Harbour2024");
        Activity home = AppDriver.toHome(login);
        assertTrue(home instanceof DashboardActivity);
        TestEnv.idleUntil(() -> AppDriver.texts(home).contains("在这里设置菜单"), 10000);
    }

    private static String version(Activity login) {
        return ((TextView) login.findViewById(R.id.tv_version_name)).getText().toString();
    }
}
