package com.lorbevex.pos.history;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.lorbevex.pos.R;
import com.lorbevex.pos.TestEnv;
import com.lorbevex.pos.ui.LoginActivity;
import com.lorbevex.pos.ui.activity.qsr.QsrOrderActivity;

import org.robolectric.RuntimeEnvironment;

/** The counter store's day: logging in as its owner (until AppDriver lands on main), selling at the counter. */
public final class Shop {

    /** The second of the last sale: the register numbers a receipt by its second, so its sales stand seconds apart. */
    private static long lastSaleSecond;

    private Shop() {
    }

    /** Logs in as qsr-owner; returns once the app has loaded the master data and asks for its next screen. */
    static void logIn() {
        Activity login = TestEnv.start(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((EditText) login.findViewById(R.id.login_account_name)).setText("qsr-owner");
        ((EditText) login.findViewById(R.id.login_password)).setText("Corner2024");
        login.findViewById(R.id.login_login_btn).performClick();
        TestEnv.idleUntil(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next != null && next.getComponent() != null;
        }, 30000);
    }

    /** Orders the menus at the counter screen and pays the whole order in cash. */
    public static void sell(String... menus) {
        TestEnv.idleUntil(() -> System.currentTimeMillis() / 1000 > lastSaleSecond, 3000);
        Activity order = TestEnv.start(QsrOrderActivity.class,
                QsrOrderActivity.Companion.getStartIntent(RuntimeEnvironment.getApplication(), null, false, false, true, false));
        for (String menu : menus) {
            tapItem(order, menu);
        }
        order.findViewById(R.id.action_bar_total).performClick();
        Activity payment = TestEnv.next();
        tapItem(payment, "Cash");
        payment.findViewById(R.id.footer_payment_button).performClick();
        TestEnv.idleUntil(payment::isFinishing, 20000);
        lastSaleSecond = System.currentTimeMillis() / 1000;
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** Opens the side menu's entry on the counter screen; returns the screen it starts. */
    static Activity menu(int entry) {
        Activity order = TestEnv.start(QsrOrderActivity.class,
                QsrOrderActivity.Companion.getStartIntent(RuntimeEnvironment.getApplication(), null, false, false, true, false));
        order.findViewById(R.id.hamburger).performClick();
        order.findViewById(entry).performClick();
        return TestEnv.next();
    }

    /** The sales the register has uploaded to the back-end stand-in (asyncCheck bodies), oldest first. */
    static java.util.List<com.google.gson.JsonObject> uploaded(com.lorbevex.standin.server.StandIn server) {
        com.google.gson.JsonObject checks = server.state().getAsJsonObject("stores").getAsJsonObject("S002").getAsJsonObject("checks");
        java.util.List<com.google.gson.JsonObject> out = new java.util.ArrayList<>();
        if (checks != null) {
            checks.entrySet().forEach(e -> out.add(e.getValue().getAsJsonObject()));
        }
        out.sort(java.util.Comparator.comparing(o -> o.getAsJsonObject("check_hist").get("receipt_no").getAsString()));
        return out;
    }

    /** Taps the row or tile of a list or grid that shows text. */
    static void tapItem(Activity screen, String text) {
        View item = find(screen.getWindow().getDecorView(), text);
        for (AdapterView<?> list : lists(screen.getWindow().getDecorView())) {
            for (int i = 0; item == null && i < list.getCount(); i++) {
                list.setSelection(i);
                TestEnv.idleUntil(() -> true, 0);
                item = find(list, text);
            }
        }
        if (item == null) {
            throw new AssertionError(text + " not shown:\n" + TestEnv.texts(screen));
        }
        while (!(item.getParent() instanceof AdapterView)) {
            item = (View) item.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) item.getParent();
        int position = list.getPositionForView(item);
        list.performItemClick(item, position, list.getItemIdAtPosition(position));
    }


    /** The lists and grids shown, to scroll through (the user scrolls to a row out of sight). */
    private static java.util.List<AdapterView<?>> lists(View view) {
        java.util.List<AdapterView<?>> out = new java.util.ArrayList<>();
        if (view instanceof AdapterView && view.isShown()) {
            out.add((AdapterView<?>) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(lists(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** The shown text (not a field) that reads text. */
    static View find(View view, String text) {
        if (view instanceof TextView && !(view instanceof EditText) && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
