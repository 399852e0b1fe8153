package com.lorbevex.pos.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.lorbevex.pos.AppDriver;
import com.lorbevex.pos.R;
import com.lorbevex.pos.TestEnv;
import com.lorbevex.pos.member.ui.DepositChargeActivity;
import com.lorbevex.pos.model.PrinterSetting;
import com.lorbevex.pos.model.PrinterSettingModel;
import com.lorbevex.pos.ui.activity.MemberListActivity;
import com.lorbevex.standin.printer.PrinterStandIn;
import com.lorbevex.standin.server.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

/** A member's deposit topped up by cash from the member detail (DepositChargeActivity). */
@RunWith(RobolectricTestRunner.class)
public class DepositChargeTest {

    @Test
    public void cashTopUpRaisesTheBalanceAndPrintsTheReceipt() throws Exception {
        StandIn server = TestEnv.server();
        PrinterStandIn printer = TestEnv.printer();
        Activity list = Members.fromMenu(R.id.drawer_contents_customer_list, MemberListActivity.class);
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
        assertEquals(0, new BigDecimal("320").compareTo(member.getAsJsonObject("deposit").get("amount").getAsBigDecimal()));
        assertEquals("CSH", member.getAsJsonArray("deposit_hist").get(0).getAsJsonObject().get("charge_payment_method_id").getAsString());
        Members.await(() -> !printer.jobs().isEmpty());
        String receipt = printer.jobs().get(0).text();
        assertTrue(receipt, receipt.contains("Li Wei") && receipt.contains("320"));
        Members.await(() -> AppDriver.texts(list).contains("320.00"));
        // the top-up in the member's deposit history: today, the bonus on its own
        Members.pick(list, "Li Wei");
        String bonus = list.getString(R.string.member_detail_present_amount_format, "￥20.00");
        Members.await(() -> AppDriver.texts(list).contains(bonus));
        String shown = AppDriver.texts(list);
        assertTrue(shown, shown.contains(new SimpleDateFormat("yyyy/MM/dd").format(new Date())));
    }
}
