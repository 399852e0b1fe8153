/*
 * Checks cash in on the deposit screen: the printer job it sends, the record uploaded to the
 * server and the expected cash shown afterwards on the settlement screen. One test adds a second
 * printer setting with a drawer to check that one cash in is counted once. Another feeds composing
 * text with a backslash into the comment field.
 */
package com.lorbevex.pos.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lorbevex.pos.R;
import com.lorbevex.pos.TestEnv;
import com.lorbevex.pos.model.PrinterSetting;
import com.lorbevex.pos.model.PrinterSettingModel;
import com.lorbevex.standin.printer.PrinterStandIn;
import com.lorbevex.standin.server.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RegiOpHistTest {

    @Test
    public void aCashInOpensTheDrawerAndRaisesTheDrawerTotal() throws Exception {
        StandIn server = TestEnv.server();
        PrinterStandIn printer = TestEnv.printer();
        Shop.logIn();
        // Journal off and drawer on, so the cash in's only print job is the drawer command.
        Shop.printer(false, true);

        Activity deposit = Shop.menu(R.id.drawer_contents_deposit);
        TestEnv.press(deposit.findViewById(R.id.edit_regi_op_hist_receiving));
        Shop.typeAmount("5", "0");
        ((EditText) deposit.findViewById(R.id.edit_regi_op_hist_comment)).setText("Float");
        TestEnv.press(deposit.findViewById(R.id.btn_regi_op_history_send));
        TestEnv.idleUntil(() -> !printer.jobs().isEmpty(), 20000);
        // The first job's raw bytes are checked rather than its text: more than two bytes,
        // starting with 0x1b and then 'p'.
        byte[] kick = printer.jobs().get(0).data;
        assertTrue(kick.length > 2 && kick[0] == 0x1b && kick[1] == 'p');

        TestEnv.idleUntil(() -> server.state().getAsJsonObject("stores").getAsJsonObject("S002").has("regi_operation_hist"), 20000);
        JsonObject sent = server.state().getAsJsonObject("stores").getAsJsonObject("S002").getAsJsonArray("regi_operation_hist").get(0).getAsJsonObject();
        // The pad keys 5 and 0 give 50, which is sent as a whole number.
        assertEquals(50, sent.get("money_amount").getAsInt());
        assertEquals("Float", sent.get("operation_comment").getAsString());
        Activity check = Shop.menu(R.id.drawer_contents_regi_check);
        // No sale was made, so the expected cash is the 50.00 cash in alone.
        assertEquals("50.00", ((TextView) check.findViewById(R.id.rc_expected_value)).getText().toString());
    }

    @Test
    public void aCashInThatOpensTwoDrawersIsRecordedOnce() throws Exception {
        TestEnv.server();
        PrinterStandIn printer = TestEnv.printer();
        Shop.logIn();
        Shop.printer(false, true);
        // A second setting at the same test printer address, with its drawer on, makes one cash in
        // print to both.
        PrinterSetting second = PrinterSettingModel.addPrinter(RuntimeEnvironment.getApplication());
        second.setMasterId("0000");
        second.setPortName(System.getProperty("standin.ip"));
        second.setUseDrawer(1);
        PrinterSettingModel.updatePrinterSetting(second);

        Activity deposit = Shop.menu(R.id.drawer_contents_deposit);
        TestEnv.press(deposit.findViewById(R.id.edit_regi_op_hist_receiving));
        Shop.typeAmount("5", "0");
        TestEnv.press(deposit.findViewById(R.id.btn_regi_op_history_send));
        // Two or more jobs show that both drawers were driven.
        TestEnv.idleUntil(() -> printer.jobs().size() >= 2, 20000);
        // Waits a further three seconds, within idleUntil's 5000 ms limit, so a second record, if
        // one were made, would be counted.
        long settled = System.currentTimeMillis() + 3000;
        TestEnv.idleUntil(() -> System.currentTimeMillis() > settled, 5000);

        Activity check = Shop.menu(R.id.drawer_contents_regi_check);
        // Still 50.00, not 100.00: two drawer openings count as one cash in.
        assertEquals("50.00", ((TextView) check.findViewById(R.id.rc_expected_value)).getText().toString());
    }

    @Test
    public void aBackslashTypedOnAComposingKeyboardIsLeftOutOfTheComment() throws Exception {
        TestEnv.server();
        Shop.logIn();
        Activity deposit = Shop.menu(R.id.drawer_contents_deposit);
        EditText comment = deposit.findViewById(R.id.edit_regi_op_hist_comment);
        // Unlike the settlement reason test, the text is never committed, so the backslash must be
        // dropped while the word is still composing.
        comment.onCreateInputConnection(new EditorInfo()).setComposingText("Float\\", 1);
        assertEquals("Float", comment.getText().toString());
    }
}
