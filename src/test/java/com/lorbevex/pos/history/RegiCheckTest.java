/*
 * Checks the register settlement screen. The tests top up member deposits, sell, count the cash,
 * print the journal and upload the check, comparing screen text, printer jobs and the server's
 * stored JSON. One test rebuilds the settlement activity from saved state while the printer error
 * dialog shows and retries the print. Another logs in to a store without member services. A third
 * feeds text through an input connection, as a composing keyboard does. topUp and printerError are
 * the helpers; topUp leaves the app on the member list so later menu calls start from the counter
 * screen.
 */
package com.lorbevex.pos.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;
import com.lorbevex.pos.AppDriver;
import com.lorbevex.pos.R;
import com.lorbevex.pos.TestEnv;
import com.lorbevex.pos.member.ui.DepositChargeActivity;
import com.lorbevex.pos.ui.activity.MemberListActivity;
import com.lorbevex.standin.printer.PrinterStandIn;
import com.lorbevex.standin.server.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegiCheckTest {

    @Test
    public void aSettlementWithCountedCashPrintsTheJournalAndUploadsTheCheck() throws Exception {
        StandIn server = TestEnv.server();
        PrinterStandIn printer = TestEnv.printer();
        Shop.logIn();
        // two members top up their deposits: 100 in cash, which goes into the drawer, and 50 by QR code payment, which does not
        topUp("Gao Yan", "Cash", "1", "0", "0");
        topUp("He Lin", "QR code payment", "5", "0");
        Shop.sell("American");
        Shop.printer(true, false);

        // before the count: the cash top-up in its own row and in the expected cash, the other top-up alone among the other totals
        Activity before = Shop.menu(R.id.drawer_contents_regi_check);
        // Expected cash 118.00 is the 18.00 sale plus the 100.00 cash top-up; the 50.00 QR code
        // top-up is not counted.
        assertEquals("100.00/118.00", ((TextView) before.findViewById(R.id.deposit_charge_cash_value)).getText()
                + "/" + ((TextView) before.findViewById(R.id.regi_check_expected_value)).getText());
        // The other totals must read the non-cash deposit label, the method and 50.00, each ending
        // in a line break; the cash top-up has no place there.
        assertEquals(TestEnv.shown(R.string.regi_check_deposit_noncash) + "\nQR code payment\n50.00\n", TestEnv.texts(before.findViewById(R.id.rc_other_totals)));
        before.onBackPressed();

        // The counted cash is keyed as 1, 0, 0 on the number pad, giving 100.00.
        Activity check = Shop.settle("Counted at close", "1", "0", "0");
        // the store has member services: its cash deposits show in a row of their own
        assertTrue(TestEnv.texts(check), TestEnv.texts(check).contains(TestEnv.shown(R.string.regi_check_deposit_cash)));
        // each amount stands beside its label: the expected amount right of its label, in the same row
        View label = TestEnv.whole(Shop.find(check.findViewById(R.id.rc_state), TestEnv.shown(R.string.regi_check_expected_label)));
        View value = TestEnv.whole(check.findViewById(R.id.regi_check_expected_value));
        TestEnv.assertBeside(label, value);
        // The journal print starts once settle confirms the print dialog; the wait polls for the
        // first job.
        TestEnv.idleUntil(() -> !printer.jobs().isEmpty(), 20000);
        String journal = printer.jobs().get(0).text();
        assertTrue(journal, journal.contains(TestEnv.printed(R.string.receipt_regi_person, "Wang Fang"))
                && TestEnv.printsLine(journal, R.string.receipt_total, "￥  18.00"));

        // The upload is awaited only after leaving the screen, because the check reaches the
        // server after the back press.
        check.onBackPressed();
        TestEnv.idleUntil(() -> server.state().getAsJsonObject("stores").getAsJsonObject("S002").has("regi_checks"), 20000);
        JsonObject sent = server.state().getAsJsonObject("stores").getAsJsonObject("S002").getAsJsonArray("regi_checks").get(0).getAsJsonObject();
        // The uploaded estimate is 18.00, the sale alone, not the 118.00 shown on screen; the
        // difference is counted minus estimate, 100.00 − 18.00 = 82.00.
        assertEquals("18.00/100.00/82.00/Counted at close", sent.get("estimate_amount").getAsString() + "/" + sent.get("real_amount").getAsString()
                + "/" + sent.get("diff_amount").getAsString() + "/" + sent.get("comment").getAsString());
    }

    @Test
    public void theJournalIsReprintedAfterTheScreenTurnsWhileItsPrinterErrorShows() throws Exception {
        TestEnv.server();
        PrinterStandIn printer = TestEnv.printer();
        Shop.logIn();
        Shop.sell("American");
        Shop.printer(true, false);
        // With no paper the journal print fails, which brings up the error dialog that
        // printerError looks for.
        printer.setState(PrinterStandIn.State.NO_PAPER);
        FragmentActivity check = (FragmentActivity) Shop.settle("Counted at close", "1", "0", "0");
        TestEnv.idleUntil(() -> printerError(check) != null, 20000);

        // the tablet turns: the screen is made anew from its saved state, the error dialog with it
        Bundle state = new Bundle();
        // Saving into a bundle and rebuilding from the same class, intent and bundle restores the
        // dialog fragment in a new activity. The old activity is not touched again.
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(check, state);
        FragmentActivity turned = (FragmentActivity) Robolectric.buildActivity(check.getClass(), check.getIntent()).setup(state).get();
        // The printer is made ready and its jobs cleared before the retry, so the job checked
        // afterwards comes only from the retry.
        printer.setState(PrinterStandIn.State.READY);
        printer.clear();
        // The retry goes through the restored dialog's positive button, so that button must still
        // print after the rebuild.
        TestEnv.press(printerError(turned).getDialog().findViewById(R.id.positive));
        TestEnv.idleUntil(() -> !printer.jobs().isEmpty(), 20000);
        assertTrue(printer.jobs().get(0).text().contains(TestEnv.printed(R.string.receipt_regi_person, "Wang Fang")));
    }

    /**
     * Returns the first attached dialog fragment whose tag starts with the given prefix, or null
     * while none is attached, so callers poll it through idleUntil.
     */
    private static DialogFragment printerError(FragmentActivity screen) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && f.getTag() != null && f.getTag().startsWith("1000000")) return (DialogFragment) f;
        }
        return null;
    }

    /** From the side menu's member list: tops up the member's deposit by the amount keyed, paid by method (a staff member's PIN first). */
    private static void topUp(String member, String method, String... amountKeys) {
        Activity list = Shop.menu(R.id.drawer_contents_customer_list);
        // The member list loads asynchronously; the member's row must be shown before it can be
        // tapped.
        TestEnv.idleUntil(() -> Shop.find(list.getWindow().getDecorView(), member) != null, 10000);
        Shop.tapItem(list, member);
        TestEnv.idleUntil(() -> list.findViewById(R.id.deposit_charge) != null && list.findViewById(R.id.deposit_charge).isShown(), 10000);
        TestEnv.press(list.findViewById(R.id.deposit_charge));
        ((EditText) Shop.inDialog(R.id.password_edit_text)).setText("3333");
        TestEnv.press(Shop.inDialog(R.id.positive));
        // Confirming the PIN opens the deposit charge screen, which follow picks up from the
        // member list.
        Activity charge = AppDriver.follow(list, DepositChargeActivity.class);
        Shop.tapItem(charge, method);
        TestEnv.press(charge.findViewById(R.id.charge_amount_edit));
        // Keys are single pad buttons, so 5, 0 gives 50.00 and 1, 0, 0 gives 100.00.
        Shop.typeAmount(amountKeys);
        TestEnv.press(charge.findViewById(R.id.footer_charge_button));
        TestEnv.press(Shop.inDialog(R.id.positive));
        // Following back to the member list waits until the charge has finished and the charge
        // screen has closed.
        AppDriver.follow(charge, MemberListActivity.class);
    }

    @Test
    public void aStoreWithoutMemberServicesShowsNoCashDepositRow() {
        TestEnv.server();
        // Another store's owner logs in here instead of through Shop.logIn. That store has no
        // member services, so its cash deposit row stays hidden.
        AppDriver.home("sg-owner", "Marina2024");
        Activity check = Shop.menu(R.id.drawer_contents_regi_check);
        assertFalse(check.findViewById(R.id.deposit_charge_cash_layout).isShown());
    }

    @Test
    public void aBackslashTypedIntoTheReasonIsLeftOut() {
        TestEnv.server();
        Shop.logIn();
        Activity check = Shop.menu(R.id.drawer_contents_regi_check);
        EditText reason = check.findViewById(R.id.rc_reason_value);
        TestEnv.press(reason);
        // the keyboard types the word as it composes it, then commits it
        InputConnection keyboard = reason.onCreateInputConnection(new EditorInfo());
        // The backslash arrives inside composing text, not as a key press; after the commit only
        // Counted may remain.
        keyboard.setComposingText("Counted\\", 1);
        keyboard.finishComposingText();
        assertEquals("Counted", reason.getText().toString());
    }
}
