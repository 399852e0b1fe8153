/*
 * Settles one cash sale through settledAndShown, then opens that settlement's entry in the history
 * screen, checked against the test server and printer. One test reprints the journal from the
 * entry and compares it with the journal printed at settlement. The other edits the entry's reason
 * in a dialog and reads the stored check back from the server.
 */
package com.lorbevex.pos.history;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.lorbevex.pos.R;
import com.lorbevex.pos.TestEnv;
import com.lorbevex.standin.printer.PrinterStandIn;
import com.lorbevex.standin.server.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegiCheckHistTest {

    @Test
    public void aSettlementsJournalIsReprintedFromTheServersData() throws Exception {
        PrinterStandIn printer = TestEnv.printer();
        // Settling has already printed the journal once, so the job list holds one entry before
        // the reprint.
        Activity hist = settledAndShown(TestEnv.server());
        TestEnv.press(hist.findViewById(R.id.regi_check_hist_print));
        // The test waits for two jobs: the first is the settlement's journal, the second the
        // reprint.
        TestEnv.idleUntil(() -> printer.jobs().size() == 2, 20000);
        assertEquals(printer.jobs().get(0).text(), printer.jobs().get(1).text());
    }

    @Test
    public void aSettlementsReasonIsEditedOnTheServer() throws Exception {
        TestEnv.printer();
        StandIn server = TestEnv.server();
        Activity hist = settledAndShown(server);
        TestEnv.press(hist.findViewById(R.id.regi_check_hist_edit));
        ((EditText) Shop.inDialog(R.id.edit_regi_check_hist_reason)).setText("Counted twice");
        TestEnv.press(Shop.inDialog(R.id.positive));
        // The detail's reason label showing the new text marks the end of the edit; only then is
        // the server state read.
        TestEnv.idleUntil(() -> "Counted twice".contentEquals(((TextView) hist.findViewById(R.id.regi_check_hist_detail_reason)).getText()), 10000);
        // The reason given at settlement is stored in comment; the edited reason goes to
        // diff_comment of the store's first regi check.
        assertEquals("Counted twice", server.state().getAsJsonObject("stores").getAsJsonObject("S002").getAsJsonArray("regi_checks")
                .get(0).getAsJsonObject().get("diff_comment").getAsString());
    }

    /** A sale settled (journal printed, check uploaded), then its entry opened in the settlement history. */
    private static Activity settledAndShown(StandIn server) {
        Shop.logIn();
        Shop.sell("American");
        Shop.printer(true, false);
        Shop.settle("Counted", "1", "0", "0").onBackPressed();
        TestEnv.idleUntil(() -> server.state().getAsJsonObject("stores").getAsJsonObject("S002").has("regi_checks"), 20000);
        Activity hist = Shop.menu(R.id.drawer_contents_regi_check_hist);
        TestEnv.press(hist.findViewById(R.id.search));
        // The entry is found by its counted amount: keys 1, 0, 0 typed in settle give 100.00.
        TestEnv.idleUntil(() -> Shop.find(hist.getWindow().getDecorView(), "100.00") != null, 10000);
        Shop.tapItem(hist, "100.00");
        TestEnv.idleUntil(() -> hist.findViewById(R.id.regi_check_hist_print) != null && hist.findViewById(R.id.regi_check_hist_print).isShown(), 10000);
        return hist;
    }
}
