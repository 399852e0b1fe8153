package com.lorbevex.pos;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import com.lorbevex.pos.printer.PrintTaskOperatingModel;
import com.lorbevex.pos.ui.DashboardActivity;
import com.lorbevex.pos.ui.LoginActivity;
import com.lorbevex.pos.ui.activity.OnBoardingActivity;
import com.lorbevex.pos.ui.activity.TermsOfServiceActivity;
import com.lorbevex.pos.ui.activity.qsr.QsrOrderActivity;
import com.lorbevex.pos.util.RegiUtil;

import okhttp3.OkHttpClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.Consumer;

/**
 * Drives the app as its user on a tablet: starts it as the launcher does, starts each activity it asks for
 * (handing results back to the one that asked), grants the permissions it asks for as the user does, logs in
 * with id and password, agrees to the terms and goes through the first start's set-up to the home screen.
 */
public final class AppDriver {

    /** Told of each screen as the app leaves it or the driver stops on it (the start command prints it). */
    public static Consumer<Activity> onScreen = activity -> { };

    private static final Map<Activity, Activity> callers = new HashMap<>();
    private static final Map<Activity, ActivityController<? extends Activity>> started = new HashMap<>();
    private static ShadowActivity.PermissionsRequest answered;

    private AppDriver() {
    }

    /** Starts the app from its launcher entry and follows it until it waits for the user (the login screen, or home). */
    public static Activity launch() {
        return launch(LoginActivity.class, DashboardActivity.class, QsrOrderActivity.class);
    }

    /**
     * Starts the app from its launcher entry and follows it until one of the given activities shows; on the login
     * screen the user picks English.
     */
    public static Activity launch(Class<?>... until) {
        callers.clear();
        started.clear();
        settle();
        Application app = RuntimeEnvironment.getApplication();
        Intent main = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = follow(start(main), until);
        return screen instanceof LoginActivity ? chooseLanguage(screen, R.id.login_select_english) : screen;
    }

    /**
     * Presses a language link of the login screen (login_select_english or login_select_chinese): the app stores
     * the choice and shows the login screen anew in it, the old one closing (FLAG_ACTIVITY_CLEAR_TOP); the link of
     * the language in use does nothing.
     */
    public static Activity chooseLanguage(Activity login, int link) {
        settle(); // what the screen asked the server has come back
        TestEnv.press(login.findViewById(link));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) {
            return login;
        }
        ActivityController<? extends Activity> old = started.remove(login);
        if (old != null) old.pause();
        Activity reloaded = start(next);
        if (old != null) old.stop().destroy();
        return follow(reloaded, LoginActivity.class);
    }

    /** Types id and password into the login screen's ID tab (chosen first where the WeChat tab shows) and presses its login button. */
    public static void logIn(Activity login, String id, String password) {
        if (!login.findViewById(R.id.login_login_btn).isShown()) {
            TestEnv.press(login.findViewById(R.id.login_tab_id));
            shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per frame
        }
        ((EditText) login.findViewById(R.id.login_account_name)).setText(id);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        TestEnv.press(login.findViewById(R.id.login_login_btn));
    }

    /** From a fresh install to the logged-in home screen (DashboardActivity or QsrOrderActivity). */
    public static Activity home(String id, String password) {
        Activity screen = launch();
        if (screen instanceof LoginActivity) {
            logIn(screen, id, password);
        }
        return toHome(screen);
    }

    /** From a screen of the start chain (e.g. the login screen once the user has logged in) to the home screen. */
    public static Activity toHome(Activity screen) {
        Class<?>[] stops = {TermsOfServiceActivity.class, OnBoardingActivity.class, DashboardActivity.class, QsrOrderActivity.class};
        screen = follow(screen, stops);
        if (screen instanceof TermsOfServiceActivity) {
            Activity tos = screen;
            TestEnv.idleUntil(() -> tos.findViewById(R.id.terms_of_use_button).isEnabled(), 20000);
            TestEnv.press(tos.findViewById(R.id.terms_of_use_button));
            screen = follow(tos, OnBoardingActivity.class, DashboardActivity.class, QsrOrderActivity.class);
        }
        if (screen instanceof OnBoardingActivity) {
            screen = setUp(screen);
        }
        return screen;
    }

    /** The first start's set-up: the store's type, the tables (none more), the delivery link (skipped; none for a Singapore store). */
    private static Activity setUp(Activity onBoarding) {
        onScreen.accept(onBoarding);
        TestEnv.press(onBoarding.findViewById(RegiUtil.isFsr() ? R.id.right_pane : R.id.left_pane));
        View next = onBoarding.findViewById(R.id.on_boarding_button);
        TestEnv.press(next);
        TestEnv.idleUntil(() -> onBoarding.findViewById(R.id.table_count) != null, 20000);
        onScreen.accept(onBoarding);
        TestEnv.press(next);
        TestEnv.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return onBoarding.isFinishing() || onBoarding.findViewById(R.id.table_count) == null;
        }, 20000);
        onScreen.accept(onBoarding);
        if (!onBoarding.isFinishing()) {
            TestEnv.press(next);
        }
        return follow(onBoarding, DashboardActivity.class, QsrOrderActivity.class);
    }

    /**
     * Follows the app from screen until one of the given activities shows: starts the activities it asks for,
     * returns to the caller of one that finishes, answers permission requests with a grant and switches the
     * overlay permission on in the settings screen the app opens for it.
     */
    public static Activity follow(Activity screen, Class<?>... until) {
        long end = System.currentTimeMillis() + 60000;
        while (!isOneOf(screen, until)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the app stays on " + screen.getClass().getSimpleName() + ":\n" + texts(screen));
            }
            shadowOf(Looper.getMainLooper()).idle();
            grantPermissions(screen);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(next.getAction())) {
                ShadowSettings.setCanDrawOverlays(true);
                shadowOf(screen).receiveResult(next, Activity.RESULT_CANCELED, null);
            } else if (next != null && next.getComponent() != null) {
                onScreen.accept(screen);
                boolean forResult = shadowOf(screen).peekNextStartedActivityForResult() != null
                        && shadowOf(screen).peekNextStartedActivityForResult().intent == next;
                Activity caller = screen;
                screen = start(next);
                if (forResult) {
                    callers.put(screen, caller);
                }
            } else if (screen.isFinishing() && callers.containsKey(screen)) {
                Activity caller = callers.remove(screen);
                shadowOf(caller).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
                screen = caller;
            } else {
                pressOverlaySetting();
                sleep();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        onScreen.accept(screen);
        return screen;
    }

    /** The texts the user sees: the activity's window and the dialogs showing over it. */
    public static String texts(Activity activity) {
        StringBuilder out = new StringBuilder(TestEnv.texts(activity));
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && (dialog.getOwnerActivity() == null || dialog.getOwnerActivity() == activity)) {
                out.append(TestEnv.texts(dialog.getWindow().getDecorView()));
            }
        }
        return out.toString();
    }

    private static Activity start(Intent intent) {
        try {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
            started.put(controller.get(), controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static boolean isOneOf(Activity screen, Class<?>... types) {
        for (Class<?> type : types) {
            if (type.isInstance(screen) && !screen.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    /** The user answers the app's permission request with "allow". */
    private static void grantPermissions(Activity screen) {
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        if (request != null && request != answered) {
            answered = request;
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            int[] results = new int[request.requestedPermissions.length];
            java.util.Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
            screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        }
    }

    /** The user follows the app's hint to the settings for the overlay permission. */
    private static void pressOverlaySetting() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing() && !Settings.canDrawOverlays(RuntimeEnvironment.getApplication())) {
            TestEnv.press(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        }
    }

    /**
     * Waits (up to 20 s) until no print task and no HTTP call is running, twice in a row: the prints an earlier test
     * of this JVM started end with their status calls, as they would have before a new process started.
     */
    private static void settle() {
        awaitQuiet();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The wait of settle(), without running what the calls posted to the main thread. */
    static void awaitQuiet() {
        try {
            OkHttpClient http = DeviceApplication.http();
            ThreadPoolExecutor prints = PrintTaskOperatingModel.printTaskThreadPoolExecutor;
            long end = System.currentTimeMillis() + 20000;
            for (int quiet = 0; quiet < 2 && System.currentTimeMillis() < end; ) {
                Thread.sleep(100);
                boolean busy = prints.getActiveCount() > 0 || !prints.getQueue().isEmpty() || http.dispatcher().runningCallsCount() > 0;
                quiet = busy ? 0 : quiet + 1;
            }
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
