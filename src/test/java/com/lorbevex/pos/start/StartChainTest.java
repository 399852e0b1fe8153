/*
 * Drives the app from a fresh launch to its home screen through AppDriver and TestEnv, against the
 * server that setUp takes from TestEnv, then reads the server's JSON state back to check what the
 * app changed there. Each test runs its own chain: the table-service owner ends on
 * DashboardActivity and the quick-service owner on QsrOrderActivity. homeSeeingInitialSetting
 * swaps AppDriver.onScreen for a check of the initial-setting screen and restores the earlier hook
 * in its finally block, so other tests keep the old hook even when an assertion fails. account
 * finds one account in that state by its login id.
 */
package com.lorbevex.pos.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorbevex.pos.AppDriver;
import com.lorbevex.pos.R;
import com.lorbevex.pos.TestEnv;
import com.lorbevex.pos.dao.MenuDao;
import com.lorbevex.pos.db.DaoFactory;
import com.lorbevex.pos.io.dto.MenuData;
import com.lorbevex.pos.preference.dao.UserInfoDao;
import com.lorbevex.pos.ui.ApkUpdateActivity;
import com.lorbevex.pos.ui.DashboardActivity;
import com.lorbevex.pos.ui.LoginActivity;
import com.lorbevex.pos.ui.SplashActivity;
import com.lorbevex.pos.ui.activity.OnBoardingActivity;
import com.lorbevex.pos.ui.activity.SetupLoginPasswordActivity;
import com.lorbevex.pos.ui.activity.TermsOfServiceActivity;
import com.lorbevex.pos.ui.activity.qsr.QsrOrderActivity;
import com.lorbevex.pos.util.DialogUtil;
import com.lorbevex.standin.server.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HexFormat;
import java.util.List;
import java.util.function.Consumer;

/** The start chain: launcher, splash, version check, login and the screens the server asks for, home. */
@RunWith(RobolectricTestRunner.class)
public class StartChainTest {

    /**
     * The server of the current test, set anew before each test; its state() is the JSON that
     * account and the menu check read.
     */
    private StandIn server;

    @Before
    public void setUp() {
        server = TestEnv.server();
    }

    @Test
    public void freshInstallStartsAtLogin() {
        // With no saved login, the launch lands on the login screen, not home.
        assertTrue(AppDriver.launch() instanceof LoginActivity);
    }

    @Test
    public void fsrLoginReachesDashboardWithSeededTables() {
        // true: this table-service store must show its table count and registered tables on the
        // initial setting screen.
        Activity home = homeSeeingInitialSetting("fsr-owner", "Harbour2024", true);
        assertTrue(home instanceof DashboardActivity);
        // Waits until the first seeded table's name shows on home, giving up at the limit passed.
        TestEnv.idleUntil(() -> AppDriver.texts(home).contains("Table 1"), 10000);
    }

    @Test
    public void qsrLoginReachesOrderScreenWithSeededMenusInLocalTables() {
        Activity home = homeSeeingInitialSetting("qsr-owner", "Corner2024", false);
        assertTrue(home instanceof QsrOrderActivity);
        // The local menus are read only after the first one shows, so the local table is filled
        // before the comparison.
        TestEnv.idleUntil(() -> AppDriver.texts(home).contains("American"), 10000);
        List<String> menus = new ArrayList<>();
        // The server's menu names for store S002, in server order; list equality also compares
        // order, so the local table must keep that order.
        for (JsonElement m : server.state().getAsJsonObject("stores").getAsJsonObject("S002")
                .getAsJsonObject("master").getAsJsonArray("menu")) {
            menus.add(m.getAsJsonObject().get("menu_name").getAsString());
        }
        List<String> local = new ArrayList<>();
        for (MenuData menu : DaoFactory.getDao(MenuDao.class).getMenuList()) {
            local.add(menu.getMenuName());
        }
        assertEquals(menus, local);
    }

    @Test
    public void wrongPasswordStaysOnLoginWithServerMessage() {
        Activity login = AppDriver.launch();
        // This password differs from the seeded one only in its last digit.
        AppDriver.logIn(login, "fsr-owner", "Harbour2025");
        // The message shown is the server's own text, not an app string.
        TestEnv.idleUntil(() -> AppDriver.texts(login).contains("The login ID or password is incorrect."), 20000);
        // The button is enabled again after the failed attempt, so the user can retry.
        assertTrue(login.findViewById(R.id.login_login_btn).isEnabled());
        // The login screen is still open and no next activity was started, so the chain did not
        // move on.
        assertTrue(!login.isFinishing() && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null);
    }

    @Test
    public void termsShownOnLoginAreAgreedOnTheServer() {
        Activity login = AppDriver.launch();
        AppDriver.logIn(login, "fsr-owner", "Harbour2024");
        Activity tos = AppDriver.follow(login, TermsOfServiceActivity.class);
        // Opening the terms screen agrees to nothing: the server still holds version 0 for this
        // account.
        assertEquals(0, account("fsr-owner").get("tos_agreed_version").getAsInt());
        // The agree button is not enabled at once, so the test waits for it before pressing.
        TestEnv.idleUntil(() -> tos.findViewById(R.id.terms_of_use_button).isEnabled(), 20000);
        TestEnv.press(tos.findViewById(R.id.terms_of_use_button));
        AppDriver.follow(tos, OnBoardingActivity.class, DashboardActivity.class);
        // After agreeing, the server records version 2 for the account.
        assertEquals(2, account("fsr-owner").get("tos_agreed_version").getAsInt());
    }

    @Test
    public void temporaryPasswordIsReplacedBeforeGoingOn() throws Exception {
        Activity login = AppDriver.launch();
        AppDriver.logIn(login, "fsr-newstaff", "Temp0001");
        // A temporary password sends the chain to the password setup screen before anything else.
        Activity setup = AppDriver.follow(login, SetupLoginPasswordActivity.class);
        ((EditText) setup.findViewById(R.id.login_password1)).setText("abcd1234");
        ((EditText) setup.findViewById(R.id.login_password2)).setText("abcd1234");
        TestEnv.press(setup.findViewById(R.id.setup_login_password_btn));
        // A condition that is always true makes this a plain 500 pause that lets the validation
        // message appear.
        TestEnv.idleUntil(() -> true, 500);
        // abcd1234 has no special character, so the app rejects it with its rule text, which asks
        // for at least one letter, digit and special character each.
        assertTrue(AppDriver.texts(setup).contains("请至少各包含一个字母，数字和特殊符号"));
        // The rejected try leaves the screen open and the account's temporary-password flag still
        // set on the server.
        assertTrue(!setup.isFinishing() && account("fsr-newstaff").get("disp_temp_pwd").getAsBoolean());

        ((EditText) setup.findViewById(R.id.login_password1)).setText("Harbour#2025");
        ((EditText) setup.findViewById(R.id.login_password2)).setText("Harbour#2025");
        TestEnv.press(setup.findViewById(R.id.setup_login_password_btn));
        AppDriver.follow(setup, OnBoardingActivity.class, DashboardActivity.class);
        JsonObject account = account("fsr-newstaff");
        // The server keeps the new password as the lowercase hex SHA-256 of its UTF-8 bytes, which
        // is what HexFormat.of() produces.
        assertEquals(HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest("Harbour#2025".getBytes(StandardCharsets.UTF_8))), account.get("password_sha256").getAsString());
        assertEquals(false, account.get("disp_temp_pwd").getAsBoolean());
    }

    @Test
    public void deniedStoragePermissionStillChecksTheVersionAndOpensLogin() {
        // Overlay drawing is allowed up front, so the only things refused below are the
        // permissions the splash requests.
        ShadowSettings.setCanDrawOverlays(true);
        SplashActivity splash = TestEnv.start(SplashActivity.class, SplashActivity.getStartIntent(RuntimeEnvironment.getApplication()));
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // Every requested permission is denied, whatever their count.
        int[] denied = new int[request.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        // getNextStartedActivity removes each intent it returns, so the loop passes over earlier
        // starts until one opens LoginActivity.
        TestEnv.idleUntil(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); // the permission request's first
            return next != null && next.getComponent() != null && LoginActivity.class.getName().equals(next.getComponent().getClassName());
        }, 20000);
    }

    @Test
    public void doneOnAnEmptyPasswordShowsNoLoginProgress() {
        Activity login = AppDriver.launch();
        // The login button may sit on the other tab; switching to the id tab first makes the
        // fields below usable.
        if (!login.findViewById(R.id.login_login_btn).isShown()) {
            TestEnv.press(login.findViewById(R.id.login_tab_id));
        }
        ((EditText) login.findViewById(R.id.login_account_name)).setText("fsr-owner");
        ((EditText) login.findViewById(R.id.login_password)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        TestEnv.idleUntil(() -> true, 500);
        // The loading title never appears: Done on an empty password starts no login.
        assertFalse(AppDriver.texts(login).contains(TestEnv.shown(R.string.login_loading_title)));
    }

    @Test
    public void rememberedLoginIdIsShownAfterLogOutAndStoredAnewAtTheNextLogin() {
        Activity login = AppDriver.launch();
        // Ticks the remember-login-id box before the first login.
        TestEnv.press(login.findViewById(R.id.login_save_account_name_checkbox));
        AppDriver.logIn(login, "fsr-owner", "Harbour2024");
        FragmentActivity home = (FragmentActivity) AppDriver.toHome(login);
        // The encrypted id stored by this login, kept to compare with what the next login stores.
        String stored = UserInfoDao.getEncryptedLoginId();
        TestEnv.press(home.findViewById(R.id.actionbar_menu_btn));
        TestEnv.press(home.findViewById(R.id.drawer_contents_logout));
        DialogFragment[] confirm = new DialogFragment[1];
        // Polls until the logout confirmation fragment, found by its ARG_DIALOG_ID argument,
        // exists; the one-element array carries it out of the lambda.
        TestEnv.idleUntil(() -> (confirm[0] = (DialogFragment) home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getArguments() != null && f.getArguments().getInt("ARG_DIALOG_ID") == DialogUtil.DIALOG_ID_CONFIRM_LOGOUT).findFirst().orElse(null)) != null, 5000);
        // Confirming the logout closes home and goes back to login.
        TestEnv.press(confirm[0].getDialog().findViewById(R.id.positive));
        Activity again = AppDriver.follow(home, LoginActivity.class);
        // The remembered id is already filled in on the new login screen.
        assertEquals("fsr-owner", ((EditText) again.findViewById(R.id.login_account_name)).getText().toString());
        AppDriver.logIn(again, "fsr-owner", "Harbour2024");
        AppDriver.toHome(again);
        // each save takes a fresh IV, so the same id is not stored as the same bytes again
        assertNotEquals(stored, UserInfoDao.getEncryptedLoginId());
    }

    @Test
    public void forcedUpdateOpensUpdateScreenAndDownloadsFromServer() {
        // The server's released version is raised to 7.40.0 before launch, so the chain stops at
        // the update screen.
        server.releaseVersion("7.40.0", "7.40.0");
        AppDriver.launch(ApkUpdateActivity.class);
        DownloadManager manager = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one download was queued; getRequest(1) reads that first request.
        assertEquals(1, shadowOf(manager).getRequestCount());
        // The download URI is built from the server's backend host and the version name.
        assertEquals("https://" + StandIn.BACKEND + "/apk/pos-7.40.0.apk",
                shadowOf(shadowOf(manager).getRequest(1)).getUri().toString());
    }

    /**
     * From a fresh install to home; the first start's initial setting shows the table count (and the tables
     * registered) only for a table-service store, and the menu button (not the chain's copied menu) for any store.
     */
    private Activity homeSeeingInitialSetting(String id, String password, boolean tables) {
        // The earlier hook, restored in finally.
        Consumer<Activity> before = AppDriver.onScreen;
        // An array so the lambda can set it; the check runs only at the first screen that has a
        // table_count view.
        boolean[] seen = {false};
        AppDriver.onScreen = screen -> {
            if (screen.findViewById(R.id.table_count) != null && !seen[0]) {
                assertEquals(tables, screen.findViewById(R.id.table_count).isShown());
                assertEquals(tables, screen.findViewById(R.id.fsr_init_registered_table_text).isShown());
                assertFalse(screen.findViewById(R.id.copy_item_text).isShown());
                TestEnv.pressable(screen.findViewById(R.id.entry_menu_button));
                seen[0] = true;
            }
        };
        try {
            Activity home = AppDriver.home(id, password);
            // Fails when no screen on the way had a table_count view, so the initial setting was
            // never checked.
            assertTrue(seen[0]);
            return home;
        } finally {
            AppDriver.onScreen = before;
        }
    }

    private JsonObject account(String name) {
        // Linear search by login id, where the first match wins; when nothing matches, the
        // AssertionError fails the test and names the account.
        for (JsonElement a : server.state().getAsJsonArray("accounts")) {
            if (name.equals(a.getAsJsonObject().get("account").getAsString())) {
                return a.getAsJsonObject();
            }
        }
        throw new AssertionError("no account " + name);
    }
}
