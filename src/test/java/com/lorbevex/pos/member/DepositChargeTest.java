package com.lorbevex.pos.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.JsonObject;
import com.lorbevex.pos.AppDriver;
import com.lorbevex.pos.R;
import com.lorbevex.pos.TestEnv;
import com.lorbevex.pos.member.ui.DepositChargeActivity;
import com.lorbevex.pos.order.Screens;
import com.lorbevex.pos.ui.DashboardActivity;
import com.lorbevex.pos.model.PrinterSetting;
import com.lorbevex.pos.model.PrinterSettingModel;
import com.lorbevex.pos.ui.activity.MemberListActivity;
import com.lorbevex.pos.util.RegiTextUtil;
import com.lorbevex.standin.printer.PrinterStandIn;
import com.lorbevex.standin.server.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

/** A member's deposit topped up by cash from the member detail (DepositChargeActivity). */
@RunWith(RobolectricTestRunner.class)
public class DepositChargeTest {

    @Test
    public void cashTopUpRaisesTheBalanceAndPrintsTheReceipt() throws Exception {
        StandIn server = TestEnv.server();
        PrinterStandIn printer = TestEnv.printer();
        // first two table sales (M103, 18 each) paid from Li Wei's deposit (200): two visits, two payments in its history
        Activity board = AppDriver.home("fsr-owner", "Harbour2024");
        for (int sale = 0; sale < 2; sale++) {
            Activity pay = Screens.toMemberPayment((DashboardActivity) board, "13900000001", "M103");
            Screens.click(pay.findViewById(R.id.footer_payment_button)); // the deposit, which covers the bill, is the method chosen
            board = AppDriver.follow(pay, DashboardActivity.class);
        }
        Members.await(() -> Members.member(server, "MB1001").has("visits") && Members.member(server, "MB1001").getAsJsonArray("visits").size() == 2);
        Activity list = Members.fromMenu(board, R.id.drawer_contents_customer_list, MemberListActivity.class);
        PrinterSetting receipts = PrinterSettingModel.getPrinterSettingList().get(0);
        receipts.setMasterId("0000");
        receipts.setMacAddress("macAddress");
        receipts.setPortName(System.getProperty("standin.ip"));
        receipts.setPaperWidthType(2);
        receipts.setDepositReceipt(1);
        PrinterSettingModel.updatePrinterSetting(receipts);

        Members.pick(list, "Li Wei");
        Members.await(() -> AppDriver.texts(list).contains(list.getString(R.string.member_detail_stamp_unit, 3)));
        TestEnv.press(list.findViewById(R.id.deposit_charge));
        Members.staffPin();
        Activity charge = AppDriver.follow(list, DepositChargeActivity.class);
        TestEnv.press(charge.findViewById(R.id.charge_amount_edit));
        TestEnv.press(Members.inDialog(R.id.btn_dialog_input_number_1));
        TestEnv.press(Members.inDialog(R.id.btn_dialog_input_number_0));
        TestEnv.press(Members.inDialog(R.id.btn_dialog_input_number_0)); // 00 is off after a digit: an integer pad counts digits against the item-count maximum (999)
        TestEnv.press(Members.inDialog(R.id.btn_dialog_input_number_confirm));
        Members.await(() -> true);
        TestEnv.press(charge.findViewById(R.id.charge_present_edit_text));
        TestEnv.press(Members.inDialog(R.id.btn_dialog_input_number_2));
        TestEnv.press(Members.inDialog(R.id.btn_dialog_input_number_0));
        TestEnv.press(Members.inDialog(R.id.btn_dialog_input_number_confirm));
        Members.await(() -> true);
        TestEnv.press(charge.findViewById(R.id.footer_charge_button));
        Members.ok();
        AppDriver.follow(charge, MemberListActivity.class);

        JsonObject member = Members.member(server, "MB1001");
        assertEquals(0, new BigDecimal("284").compareTo(member.getAsJsonObject("deposit").get("amount").getAsBigDecimal()));
        assertEquals("001", member.getAsJsonArray("deposit_hist").get(2).getAsJsonObject().get("charge_payment_method_id").getAsString());
        Members.await(() -> !printer.jobs().isEmpty());
        String receipt = printer.jobs().get(0).text();
        assertTrue(receipt, receipt.contains("Li Wei") && receipt.contains("284"));
        Members.await(() -> AppDriver.texts(list).contains("284.00"));
        // the top-up in the member's deposit history, which the screen reloads on the way back (no pick: a second load would rebuild the rows under the checks)
        String bonus = list.getString(R.string.member_detail_present_amount_format, "￥20.00");
        Members.await(() -> AppDriver.texts(list).contains(bonus));
        String today = new SimpleDateFormat("yyyy/MM/dd").format(new Date()); // the store's date (the tests run on its zone, +8 h)
        // the detail reads down: name, base-info rows, deposit rows, visit count and total, the visits
        String deposits = stacked(list.findViewById(R.id.member_deposit_history), R.id.type_text, R.id.amount_text);
        String minus18 = RegiTextUtil.getAmountTextNotSpaceValue(new BigDecimal("-18"));
        String topUp = list.getString(R.string.member_detail_deposit_history_type_charge), paid = list.getString(R.string.member_detail_deposit_history_type_payment);
        assertTrue(deposits, deposits.contains(today) && deposits.contains(topUp + "\n￥120.00\nCash\n" + bonus + "\n")
                && deposits.split(Pattern.quote(paid + "\n" + minus18 + "\n"), -1).length == 3);
        stacked(list.findViewById(R.id.member_base_info), R.id.member_detail_title, R.id.member_detail_name);
        stacked(list.findViewById(R.id.member_payment_info), R.id.member_detail_title, R.id.member_detail_name);
        LinearLayout visitRows = list.findViewById(R.id.member_payment_history);
        String visits = Members.textOf(visitRows);
        for (int i = 0; i < visitRows.getChildCount(); i++) { // a visit (taller than the pane) under the one before: its date whole, then its payments, each whole
            View visit = visitRows.getChildAt(i), date = TestEnv.whole(visit.findViewById(R.id.date_text));
            if (i > 0) TestEnv.assertAbove(visitRows.getChildAt(i - 1), visit);
            TestEnv.assertAbove(date, visit.findViewById(R.id.type_and_amount_view));
            stacked(visit.findViewById(R.id.type_and_amount_view), R.id.type_text, R.id.amount_text);
        }
        assertTrue(visits, visits.startsWith(today) && visits.split(today, -1).length == 3
                && visits.split(Pattern.quote("Member deposit\n" + minus18 + "\n"), -1).length == 3);
        View[] parts = {list.findViewById(R.id.member_detail_header_name), list.findViewById(R.id.member_base_info), list.findViewById(R.id.detail_header_deposit),
                list.findViewById(R.id.member_deposit_history), list.findViewById(R.id.member_payment_info), list.findViewById(R.id.member_payment_history)};
        for (int i = 1; i < parts.length; i++) TestEnv.assertAbove(parts[i - 1], parts[i]);
    }

    /**
     * Each row of rows lies whole in the window (scrolled to), as wide as rows and under the one before, its label (left) and value (right)
     * on one line; the texts of the rows.
     */
    private static String stacked(LinearLayout rows, int left, int right) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = TestEnv.whole(rows.getChildAt(i));
            assertEquals(rows.getWidth(), row.getWidth());
            if (i > 0) TestEnv.assertAbove(rows.getChildAt(i - 1), row);
            View label = row.findViewById(left), value = row.findViewById(right);
            TestEnv.assertBeside(label, value);
            assertTrue(Members.textOf(row), value.getRight() > rows.getWidth() / 2);
            out.append(Members.textOf(row));
        }
        return out.toString();
    }
}
