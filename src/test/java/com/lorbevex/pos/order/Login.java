package com.lorbevex.pos.order;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ToggleButton;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lorbevex.pos.R;
import com.lorbevex.pos.TestEnv;
import com.lorbevex.pos.ui.LoginActivity;
import com.lorbevex.pos.ui.MultiPrinterSettingActivity;
import com.lorbevex.pos.ui.activity.TermsOfServiceActivity;
import com.lorbevex.pos.ui.fragment.IpInputDialogFragment;
import com.lorbevex.pos.ui.widget.PrinterSearchSpinner;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

/** What the order tests share: logging in through the login screen, a LAN printer set up, pressing views as a user. */
final class Login {
    private Login() {
    }

    /** The intent of the screen the login screen starts after a successful login (onboarding, WeChat link, home). */
    static Intent logIn(String id, String password) {
        ShadowSettings.setCanDrawOverlays(true);
        LoginActivity login = TestEnv.start(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((EditText) login.findViewById(R.id.login_account_name)).setText(id);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_login_btn).performClick();
        Intent[] next = new Intent[1];
        TestEnv.idleUntil(() -> (next[0] = nextScreen()) != null, 30000);
        if (next[0].getComponent().getClassName().equals(TermsOfServiceActivity.class.getName())) {
            Activity tos = Robolectric.buildActivity(TermsOfServiceActivity.class, next[0]).setup().get();
            TestEnv.idleUntil(() -> tos.findViewById(R.id.terms_of_use_button).isEnabled(), 20000);
            tos.findViewById(R.id.terms_of_use_button).performClick();
            TestEnv.idleUntil(tos::isFinishing, 20000);
            shadowOf(login).receiveResult(next[0], shadowOf(tos).getResultCode(), shadowOf(tos).getResultIntent());
            TestEnv.idleUntil(() -> (next[0] = nextScreen()) != null, 30000);
        }
        return next[0];
    }

    /** The next activity the app asked for (skipping system screens such as the overlay setting). */
    static Intent nextScreen() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null || next.getComponent() != null ? next : nextScreen();
    }

    /** Adds an 80 mm LAN receipt printer at the stand-in printer's address in the printer settings. */
    static void addPrinter() {
        MultiPrinterSettingActivity screen = TestEnv.start(MultiPrinterSettingActivity.class,
                MultiPrinterSettingActivity.createIntent(RuntimeEnvironment.getApplication(), false));
        ListView printers = screen.findViewById(R.id.printer_list_view);
        int add = printers.getAdapter().getCount() - 1;
        printers.performItemClick(printers.getAdapter().getView(add, null, printers), add, add);
        TestEnv.idleUntil(() -> screen.findViewById(R.id.spn_select_printer) != null, 5000);
        ((PrinterSearchSpinner) screen.findViewById(R.id.spn_select_printer)).onStaticPrinterInputClick("0000");
        DialogFragment[] ip = new DialogFragment[1];
        TestEnv.idleUntil(() -> (ip[0] = dialog(screen, IpInputDialogFragment.class)) != null, 5000);
        ((EditText) ip[0].getDialog().findViewById(R.id.dialog_edit_text)).setText(System.getProperty("standin.ip"));
        ip[0].getDialog().findViewById(R.id.positive).performClick();
        TestEnv.idleUntil(() -> screen.findViewById(R.id.test_print_button).isEnabled(), 5000);
        for (int id : new int[]{R.id.payment_receipt_toggle_button, R.id.auto_print_toggle_button}) {
            if (!((ToggleButton) screen.findViewById(id)).isChecked()) click(screen.findViewById(id));
        }
        screen.finish();
    }

    static DialogFragment dialog(FragmentActivity screen, Class<?> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && ((DialogFragment) f).getDialog() != null) return (DialogFragment) f;
        }
        return null;
    }

    /** Presses a view; ButterKnife takes one click per frame, so the frame is let run. */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the grid cell of the menu with that id. */
    static void tapMenu(Activity screen, String menuId) {
        View cell = screen.getWindow().getDecorView().findViewWithTag(menuId);
        AdapterView<?> grid = (AdapterView<?>) cell.getParent();
        grid.performItemClick(cell, grid.getPositionForView(cell), 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types an amount on the number pad dialog (clear, digits, OK). */
    static void typeAmount(DialogFragment pad, String digits) {
        View keys = pad.getDialog().getWindow().getDecorView();
        click(keys.findViewById(R.id.btn_dialog_input_number_ac));
        for (char c : digits.toCharArray()) {
            click(keys.findViewById(RuntimeEnvironment.getApplication().getResources()
                    .getIdentifier("btn_dialog_input_number_" + c, "id", RuntimeEnvironment.getApplication().getPackageName())));
        }
        click(keys.findViewById(R.id.btn_dialog_input_number_confirm));
    }
}
