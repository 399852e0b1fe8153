package com.lorbevex.pos.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import com.lorbevex.pos.AppDriver;
import com.lorbevex.pos.R;
import com.lorbevex.pos.TestEnv;
import com.lorbevex.pos.order.Screens;
import com.lorbevex.pos.ui.DashboardActivity;
import com.lorbevex.standin.printer.PrinterStandIn;
import com.lorbevex.standin.server.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

/** The member search of the QSR store S002's order screen (MemberDialogFragment) and the online link from it (MemberIntegrationFragment). */
@RunWith(RobolectricTestRunner.class)
public class MemberOrderTest {

    @Test
    public void memberFoundByPhoneJoinsTheOrderWithTheRankDiscount() {
        TestEnv.server();
        Activity order = AppDriver.home("qsr-owner", "Corner2024");
        // a card the scanner reads (keys, then Enter) that no member has: the "no member" dialog
        for (char digit : "13900000099".toCharArray()) {
            order.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + digit - '0'));
        }
        order.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        TextView close = (TextView) Members.inDialog(R.id.negative);
        String dialog = TestEnv.texts(close.getRootView());
        assertTrue(dialog, dialog.contains(order.getString(R.string.crm_not_found_message)) && close.isShown()
                && order.getString(R.string.close).contentEquals(close.getText()));
        TestEnv.press(close);
        Screens.tapMenu(order, "M201");
        search(order, "13900000021");
        TestEnv.press(Members.inDialog(R.id.select_member));
        Members.await(() -> memberLabel(order).getText().toString().contains("Gao Yan"));
        String shown = AppDriver.texts(order);
        assertTrue(shown, shown.contains("Member 5% off") && shown.contains("￥ 17.10"));
    }

    @Test
    public void onlineLinkQrIsPrintedForTheMember() throws Exception {
        StandIn server = TestEnv.server();
        PrinterStandIn printer = TestEnv.printer();
        Activity order = AppDriver.home("qsr-owner", "Corner2024");
        Screens.addPrinter();
        search(order, "13900000021");
        TestEnv.press(Members.inDialog(R.id.member_detail_integrate_online));
        ((EditText) Members.inDialog(R.id.password_edit_text)).setText("3333");
        Members.ok();
        Members.await(() -> Members.inDialog(R.id.print_qr_code).isShown());
        assertFalse(Members.inDialog(R.id.print_qr_code).getRootView().findViewById(R.id.close_btn).isShown()); // only setCloseButton shows it
        String expiry = ((TextView) Members.inDialog(R.id.expired_time_text)).getText().toString();
        java.util.regex.Matcher time = java.util.regex.Pattern.compile("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}").matcher(expiry);
        assertTrue(expiry, time.find() && expiry.equals(TestEnv.shown(R.string.member_integration_qr_code_note, time.group())));
        long ahead = java.time.Duration.between(java.time.LocalDateTime.now(java.time.ZoneOffset.ofHours(8)), // S002's clock (utc_offset +8 h)
                java.time.LocalDateTime.parse(time.group().replace(' ', 'T'))).getSeconds();
        assertTrue(expiry, ahead > 0 && ahead <= 300); // the stand-in's 5 minutes ahead on the store's clock (not 8 h off)
        TestEnv.press(Members.inDialog(R.id.print_qr_code));
        Members.await(() -> !printer.jobs().isEmpty());
        assertTrue(printer.jobs().get(0).text(), printer.jobs().get(0).text().contains("Online membership"));
        assertTrue(qr(printer.jobs().get(0).data).endsWith("/MSS/view/integrate?member=MB2001&store=S002"));
        assertEquals("Wang Fang", Members.member(server, "G002", "MB2001").get("integration_requested_by").getAsString());
    }

    /** Enter pressed on a table's order view (FSR store S001) with no card read: no member is looked up. */
    @Test
    public void enterWithoutACardLooksUpNoMember() {
        StandIn server = TestEnv.server();
        DashboardActivity board = Screens.orderView((DashboardActivity) AppDriver.home("fsr-owner", "Harbour2024"));
        board.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        long settled = System.currentTimeMillis() + 2000;
        TestEnv.idleUntil(() -> System.currentTimeMillis() > settled, 5000);
        assertFalse(server.requests().stream().anyMatch(r -> r.contains("search_by_code")));
    }

    /** The online link opened from the detail of the member already on the order (the member menu), then closed: the detail stays. */
    @Test
    public void onlineLinkClosedFromTheMembersDetail() {
        TestEnv.server();
        Activity order = AppDriver.home("qsr-owner", "Corner2024");
        Screens.tapMenu(order, "M201");
        search(order, "13900000021");
        TestEnv.press(Members.inDialog(R.id.select_member));
        Members.await(() -> memberLabel(order).getText().toString().contains("Gao Yan"));
        TestEnv.press(memberLabel(order));
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_show_member_detail));
        TestEnv.press(Members.inDialog(R.id.member_detail_integrate_online));
        ((EditText) Members.inDialog(R.id.password_edit_text)).setText("3333");
        Members.ok();
        Members.await(() -> Members.inDialog(R.id.print_qr_code).isShown());
        TestEnv.press(Members.inDialog(R.id.print_qr_code).getRootView().findViewById(R.id.negative));
        assertTrue(Members.inDialog(R.id.member_detail_integrate_online).isShown());
    }

    /** The text of the QR code in a job's first raster image (GS v 0). */
    private static String qr(byte[] job) throws Exception {
        int i = 0;
        while (job[i] != 0x1D || job[i + 1] != 'v' || job[i + 2] != '0') i++;
        int w = ((job[i + 4] & 0xFF) | (job[i + 5] & 0xFF) << 8) * 8, h = (job[i + 6] & 0xFF) | (job[i + 7] & 0xFF) << 8;
        int[] pixels = new int[w * h];
        for (int p = 0; p < pixels.length; p++) {
            pixels[p] = (job[i + 8 + p / 8] >> (7 - p % 8) & 1) == 1 ? 0xFF000000 : 0xFFFFFFFF;
        }
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
    }

    /** Opens the member search from the order list's header, searches keyword and waits for the member's detail. */
    private static void search(Activity order, String keyword) {
        TestEnv.press(memberLabel(order));
        ((EditText) Members.inDialog(R.id.member_search_keyword_edit)).setText(keyword);
        TestEnv.press(Members.inDialog(R.id.search_member_btn));
        Members.await(() -> Members.inDialog(R.id.search_member_detail).isShown());
    }

    /** The member label of the order list's header row (of the empty list's stand-in header while nothing is ordered). */
    private static TextView memberLabel(Activity order) {
        ListView list = ((FragmentActivity) order).getSupportFragmentManager()
                .findFragmentByTag("QsrOrderListFragment").requireView().findViewById(android.R.id.list);
        return (list.isShown() ? Screens.row(list, 0) : list.getEmptyView()).findViewById(R.id.item_order_header_search_label);
    }
}
