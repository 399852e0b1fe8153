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
        com.lorbevex.pos.AppDriver.logIn(login, "qsr-owner", "Corner2024");
        TestEnv.idleUntil(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next != null && next.getComponent() != null;
        }, 30000);
    }

    /** Orders the menus at the counter screen and pays the whole order in cash. */
    public static void sell(String... menus) {
        sellPaidBy("Cash", menus);
    }

    /** As sell, paid by the named payment method. */
    static void sellPaidBy(String method, String... menus) {
        TestEnv.idleUntil(() -> System.currentTimeMillis() / 1000 > lastSaleSecond, 3000);
        Activity order = TestEnv.start(QsrOrderActivity.class,
                QsrOrderActivity.Companion.getStartIntent(RuntimeEnvironment.getApplication(), null, false, false, true, false));
        for (String menu : menus) {
            tapItem(order, menu);
        }
        TestEnv.press(order.findViewById(R.id.action_bar_total));
        Activity payment = TestEnv.next();
        tapItem(payment, method);
        TestEnv.press(payment.findViewById(R.id.footer_payment_button));
        paid(payment);
    }

    /** Waits for the payment screen to close on the paid sale; the next sell waits for a new second (receipts are numbered by it). */
    public static void paid(Activity payment) {
        TestEnv.idleUntil(payment::isFinishing, 20000);
        lastSaleSecond = System.currentTimeMillis() / 1000;
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** Points the first printer setting at the stand-in printer: receipts, and the journal and/or the cash drawer. */
    static void printer(boolean journal, boolean drawer) {
        com.lorbevex.pos.model.PrinterSetting setting = com.lorbevex.pos.model.PrinterSettingModel.getPrinterSettingList().get(0);
        setting.setMasterId("0000");
        setting.setMacAddress("macAddress");
        setting.setPortName(System.getProperty("standin.ip"));
        setting.setPaperWidthType(2);
        setting.setJournal(journal ? 1 : 0);
        setting.setUseDrawer(drawer ? 1 : 0);
        setting.setPaymentReceipt(1);
        com.lorbevex.pos.model.PrinterSettingModel.updatePrinterSetting(setting);
    }

    /** The view with that id in the topmost shown dialog that holds one. */
    static View inDialog(int id) {
        View[] found = new View[1];
        TestEnv.idleUntil(() -> {
            for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(id) != null) found[0] = d.findViewById(id);
            }
            return found[0] != null;
        }, 5000);
        return found[0];
    }

    /** Types an amount on the number pad dialog (1, 00, ...) and confirms it. */
    static void typeAmount(String... keys) {
        android.content.res.Resources res = RuntimeEnvironment.getApplication().getResources();
        for (String key : keys) {
            TestEnv.press(inDialog(res.getIdentifier("btn_dialog_input_number_" + key, "id", RuntimeEnvironment.getApplication().getPackageName())));
        }
        TestEnv.press(inDialog(R.id.btn_dialog_input_number_confirm));
        TestEnv.idleUntil(() -> true, 0);
    }

    /** Settles the register from the side menu: counted cash on the number pad, the reason, the journal printed (its dialog asks first), no cash in/out. */
    static Activity settle(String reason, String... cashKeys) {
        Activity check = menu(R.id.drawer_contents_regi_check);
        TestEnv.press(check.findViewById(R.id.rc_amount_value));
        typeAmount(cashKeys);
        ((EditText) check.findViewById(R.id.rc_reason_value)).setText(reason);
        TestEnv.press(check.findViewById(R.id.btn_rc_finished));
        View print = inDialog(R.id.positive);
        org.junit.Assert.assertTrue(TestEnv.texts(print.getRootView()).contains(TestEnv.shown(R.string.regi_check_journal_print_alert)));
        TestEnv.press(print);
        TestEnv.press(inDialog(R.id.rc_not_request_dw));
        return check;
    }

    /** Opens the side menu's entry on the counter screen; returns the screen it starts. */
    static Activity menu(int entry) {
        Activity order = TestEnv.start(QsrOrderActivity.class,
                QsrOrderActivity.Companion.getStartIntent(RuntimeEnvironment.getApplication(), null, false, false, true, false));
        TestEnv.press(order.findViewById(R.id.hamburger));
        TestEnv.press(order.findViewById(entry));
        return TestEnv.next();
    }

    /** Searches the receipt on the server from yesterday on and opens its detail. */
    static Activity receipt(String receiptNo) {
        Activity voucher = Shop.menu(R.id.drawer_contents_check_modification);
        TestEnv.press(voucher.findViewById(R.id.date_picker_from));
        TestEnv.idleUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof android.app.DatePickerDialog, 5000);
        java.util.Calendar yesterday = java.util.Calendar.getInstance();
        yesterday.add(java.util.Calendar.DATE, -1);
        android.app.DatePickerDialog from = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        from.updateDate(yesterday.get(java.util.Calendar.YEAR), yesterday.get(java.util.Calendar.MONTH), yesterday.get(java.util.Calendar.DATE));
        TestEnv.press(from.getButton(android.app.DatePickerDialog.BUTTON_POSITIVE));
        search(voucher, receiptNo);
        TestEnv.idleUntil(() -> voucher.findViewById(R.id.edit_receipt_refund) != null
                && voucher.findViewById(R.id.edit_receipt_refund).isShown(), 10000);
        return voucher;
    }

    /** On the receipt search screen: searches the receipt number and taps the receipt found. */
    static void search(Activity voucher, String receiptNo) {
        ((EditText) voucher.findViewById(R.id.receipt_id)).setText(receiptNo);
        TestEnv.press(voucher.findViewById(R.id.search));
        TestEnv.idleUntil(() -> Shop.find(voucher.getWindow().getDecorView(), receiptNo) != null, 10000);
        Shop.tapItem(voucher, receiptNo);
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
        View item = item(screen, text);
        AdapterView<?> list = (AdapterView<?>) item.getParent();
        int position = list.getPositionForView(item);
        list.performItemClick(item, position, list.getItemIdAtPosition(position));
    }

    /** The row or tile of a list or grid that shows text, scrolled to. */
    static View item(Activity screen, String text) {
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
        return item;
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
