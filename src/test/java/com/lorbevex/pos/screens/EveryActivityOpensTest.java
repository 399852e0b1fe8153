/*
 * Opens each listed activity with Robolectric, using the intent its callers would build, under a
 * logged-in store. The table-service owner is used for most screens and the counter-service owner
 * for the counter screens. Failures are collected instead of stopping the run: a thrown
 * exception's stack trace, an empty content view where a layout is expected, or the messages for
 * shown controls that cannot be pressed. Each test then asserts that the joined report is empty,
 * so one run lists all the broken screens it opened. The binding-prompt loop also checks how often
 * each benefit title appears for each display type.
 */
package com.lorbevex.pos.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.lorbevex.pos.AppDriver;
import com.lorbevex.pos.R;
import com.lorbevex.pos.TestEnv;
import com.lorbevex.pos.model.AllMasterCache;
import com.lorbevex.pos.util.EncryptUtil;
import com.lorbevex.pos.io.dto.IdNameTable;
import com.lorbevex.pos.ixdevo.IxdevoPaymentMethod;
import com.lorbevex.pos.member.ui.DepositChargeActivity;
import com.lorbevex.pos.member.ui.IxdevoChargeActivity;
import com.lorbevex.pos.ui.ApkUpdateActivity;
import com.lorbevex.pos.db.DaoFactory;
import com.lorbevex.pos.dao.VisStoreDao;
import com.lorbevex.pos.order.Screens;
import com.lorbevex.pos.ui.DashboardActivity;
import com.lorbevex.pos.ui.DashboardMenuFragmentActivity;
import com.lorbevex.pos.ui.LoginActivity;
import com.lorbevex.pos.ui.MessageListActivity;
import com.lorbevex.pos.ui.MultiPrinterSettingActivity;
import com.lorbevex.pos.ui.NetworkSettingActivity;
import com.lorbevex.pos.ui.OrderReceiptCategoryPrintSettingActivity;
import com.lorbevex.pos.ui.PasswordRequestSettingActivity;
import com.lorbevex.pos.ui.RegiCheckActivity;
import com.lorbevex.pos.ui.RegiOpHistActivity;
import com.lorbevex.pos.ui.ReprintPrintFailedOrderActivity;
import com.lorbevex.pos.ui.RootActivity;
import com.lorbevex.pos.ui.ScanCameraActivity;
import com.lorbevex.pos.ui.SplashActivity;
import com.lorbevex.pos.ui.TroubleShootActivity;
import com.lorbevex.pos.ui.UnsentListActivity;
import com.lorbevex.pos.ui.VoucherListActivity;
import com.lorbevex.pos.ui.WebViewActivity;
import com.lorbevex.pos.ui.activity.DebugActivity;
import com.lorbevex.pos.ui.activity.DeliveryVoucherActivity;
import com.lorbevex.pos.ui.activity.FinPaymentActivity;
import com.lorbevex.pos.ui.activity.ForceIxdevoBindActivity;
import com.lorbevex.pos.ui.activity.IdSelectionActivity;
import com.lorbevex.pos.ui.activity.IxdevoBindActivity;
import com.lorbevex.pos.ui.activity.IxdevoPaymentActivity;
import com.lorbevex.pos.ui.activity.KdsListActivity;
import com.lorbevex.pos.ui.activity.KdsStatusActivity;
import com.lorbevex.pos.ui.activity.MemberEditActivity;
import com.lorbevex.pos.ui.activity.MemberListActivity;
import com.lorbevex.pos.ui.activity.MemberRankActivity;
import com.lorbevex.pos.ui.activity.NewFeaturesActivity;
import com.lorbevex.pos.ui.activity.OesLoginUrlDisplayActivity;
import com.lorbevex.pos.ui.activity.OnBoardingActivity;
import com.lorbevex.pos.ui.activity.PrintErrorActivity;
import com.lorbevex.pos.ui.activity.RegiCheckHistActivity;
import com.lorbevex.pos.ui.activity.SetupLoginPasswordActivity;
import com.lorbevex.pos.ui.activity.TermsOfServiceActivity;
import com.lorbevex.pos.ui.activity.VoucherActivity;
import com.lorbevex.pos.ui.activity.WechatLinkActivity;
import com.lorbevex.pos.ui.activity.fsr.FsrOrderActivity;
import com.lorbevex.pos.ui.activity.qsr.MenuPlacementActivity;
import com.lorbevex.pos.ui.activity.qsr.PendingVisStoreActivity;
import com.lorbevex.pos.ui.activity.qsr.QsrConfigDoneActivity;
import com.lorbevex.pos.ui.activity.qsr.QsrOrderActivity;
import com.lorbevex.pos.ui.tablet.MessageListActivityTablet;
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;
import com.lorbevex.oes.ui.HandyListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Every activity of the manifest opens on the tablet with the extras its callers pass and shows its layout, each
 * control on it that shows with a size, in the window.
 */
@RunWith(RobolectricTestRunner.class)
public class EveryActivityOpensTest {

    /** Screens nothing in the app starts (DebugActivity's menu entry is never set up, FsrOrderActivity was replaced): not for the user. */
    private static final Set<String> NEVER_STARTED = Set.of(DebugActivity.class.getName(), FsrOrderActivity.class.getName());

    /**
     * The application context builds each intent, so no activity has to be running first.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Maps a screen's short class name to its failure reason, and its insertion order is the order
     * of the report. Keys can repeat: the binding prompt is opened once per display type under one
     * name, so a later failing type overwrites an earlier type's reason.
     */
    private final Map<String, String> failed = new LinkedHashMap<>();

    /**
     * JUnit makes a new instance for each test method, so failed starts empty in each test and
     * each report covers only that test's screens.
     */
    @Test
    public void fsrStoreScreensOpen() throws Exception {
        // The QR pay screen reads the merchant key the store's bound pay merchant brings with the master data.
        TestEnv.server().bindPayMerchant("S001", EncryptUtil.INSTANCE.encryptAES("merchant-key-S001"));
        // Guests seated at Table 1 (T01): the table order screen opens for a visit that exists.
        Screens.seat((DashboardActivity) AppDriver.home("fsr-owner", "Harbour2024"), "Table 1");
        // A MemberData with nulls, false and 0 for its fields is what the member edit screen's
        // start intent below receives.
        MemberEditActivity.MemberData member = new MemberEditActivity.MemberData(null, null, null, false, null, null, null, null, null, 0);
        ArrayList<IdNameTable> ids = new ArrayList<>();
        ids.add(new IdNameTable("S001", "Harbour"));

        // With hasLayout false an empty content view is not reported, but an exception or an
        // unpressable control still is.
        open(new Intent(app, RootActivity.class), false); // a trampoline: it starts the next screen, no layout of its own
        open(new Intent(app, DashboardMenuFragmentActivity.class), false); // base of the home screens, nothing starts it alone
        open(new Intent(app, MessageListActivity.class), false); // base of MessageListActivityTablet
        open(SplashActivity.getStartIntent(app), true);
        open(LoginActivity.getStartIntent(app, false), true);
        open(ApkUpdateActivity.getStartIntent(app, "http://standin/apk/app.apk"), true);
        open(DashboardActivity.getStartIntent(app), true);
        open(new Intent(app, MessageListActivityTablet.class).putExtra("STORE_NAME_DATA", AllMasterCache.getStoreNameQa()), true);
        open(MultiPrinterSettingActivity.createIntent(app, false), true);
        open(NetworkSettingActivity.getStartIntent(app), true);
        open(new Intent(app, OrderReceiptCategoryPrintSettingActivity.class), true);
        open(PasswordRequestSettingActivity.getStartIntent(app), true);
        open(new Intent(app, RegiCheckActivity.class), true);
        open(new Intent(app, RegiOpHistActivity.class).putExtra("REGISTER_DATA", AllMasterCache.getRegister()), true);
        open(ReprintPrintFailedOrderActivity.getStartIntent(app), true);
        open(new Intent(app, ScanCameraActivity.class), true);
        open(TroubleShootActivity.getStartIntent(app), true);
        open(new Intent(app, UnsentListActivity.class), true);
        open(new Intent(app, VoucherListActivity.class), true);
        open(new Intent(app, WebViewActivity.class).putExtra("title", com.lorbevex.pos.R.string.drawer_information)
                .putExtra("url", com.lorbevex.pos.util.UriUtil.buildBackOfficeUrl("doc/info_wrap.html")), true);
        // Listed in NEVER_STARTED, so its unpressable controls are not reported, while an
        // exception or an empty layout still is.
        open(new Intent(app, DebugActivity.class), true);
        open(DeliveryVoucherActivity.getStartIntent(app, false), true);
        open(FinPaymentActivity.getStartIntent(app, null, false, BigDecimal.ZERO, BigDecimal.TEN, BigDecimal.TEN), true);
        for (ForceIxdevoBindActivity.DisplayType type : ForceIxdevoBindActivity.DisplayType.values()) { // each benefit once; low fees where the code shows it
            // The leading newline lets the first line of text match a pattern that is wrapped in
            // newlines.
            String shown = "\n" + TestEnv.texts(open(new Intent(app, ForceIxdevoBindActivity.class).putExtra("EXTRA_DISPLAY_TYPE", type).putExtra("EXTRA_FORCE_RETRY_COUNT", 2), true));
            for (int merit : new int[] {R.string.force_ixdevo_bind_merit_2_title2, R.string.force_ixdevo_bind_merit_3_title, R.string.force_ixdevo_bind_merit_4_title}) {
                String line = "\n" + TestEnv.shown(merit) + "\n";
                // indexOf equals lastIndexOf only when the line is absent (both -1) or present
                // once. For example, in "\nA\nB\nA\n" the search for "\nA\n" gives 0 and 4, which
                // fails. Wrapping in newlines stops a title that only begins another line from
                // matching.
                assertEquals(type + shown, shown.indexOf(line), shown.lastIndexOf(line));
            }
            // The low-fees title must appear exactly when the type is UNBOUND or UNUSED. The
            // message holds the type and the screen's text.
            assertEquals(type + shown, type == ForceIxdevoBindActivity.DisplayType.UNBOUND || type == ForceIxdevoBindActivity.DisplayType.UNUSED,
                    shown.contains("\n" + TestEnv.shown(R.string.force_ixdevo_bind_merit_4_title) + "\n"));
        }
        open(IdSelectionActivity.getStartIntent(app, "wx1", "token", IdSelectionActivity.SelectionConditions.StoreId, ids, "U1"), true);
        open(new Intent(app, IxdevoBindActivity.class), true);
        open(IxdevoPaymentActivity.getStartIntent(app, "V1", BigDecimal.TEN, IxdevoPaymentMethod.WECHAT, "T1"), true);
        open(KdsListActivity.Companion.getStartIntent(app), true);
        open(new Intent(app, KdsStatusActivity.class), true);
        open(MemberEditActivity.Companion.getStartIntent(app, true, member, new ArrayList<>(), "1", "1", "Owner"), true);
        open(new Intent(app, MemberListActivity.class), true);
        open(new Intent(app, MemberRankActivity.class), true);
        open(NewFeaturesActivity.Companion.getStartIntent(app, false, false, false), true);
        open(OesLoginUrlDisplayActivity.Companion.getStartIntent(app), true);
        open(OnBoardingActivity.Companion.getStartIntent(app, false, false, false, 1, false), true);
        open(PrintErrorActivity.Companion.getStartIntent(app), true);
        open(RegiCheckHistActivity.getStartIntent(app), true);
        open(SetupLoginPasswordActivity.Companion.getStartIntent(app), true);
        open(TermsOfServiceActivity.Companion.getStartIntent(app, 1, "http://standin/tos"), true);
        open(VoucherActivity.Companion.getStartIntent(app, null, true), true);
        open(WechatLinkActivity.Companion.getStartIntent(app, false, false, false, false), true);
        // The visit id comes from the table seated at the start of the test. This lookup runs
        // outside open's try, so a failure here ends the test at once instead of going into the
        // report.
        open(FsrOrderActivity.Companion.getStartIntent(app, DaoFactory.getDao(VisStoreDao.class).getVisStoreByTableId("T01").getVisStoreId(), "Table 1"), true);
        open(new Intent(app, HandyListActivity.class), true);
        open(IxdevoChargeActivity.getStartIntent(app, BigDecimal.TEN, "U1"), true);
        open(DepositChargeActivity.Companion.getStartIntent(app, "M1", "1", "Owner", "1", null, false), true);
        // Not walked here: FsrPaymentActivity / QsrPaymentActivity need an order in progress (a VIS_STORE row the order
        // screen writes), RefundOrderActivity / RefundPaymentActivity a paid check and the refund sources the voucher
        // screen fetches for it; their screens open in the order and refund jobs' tests.
        open(new Intent(app, OssLicensesMenuActivity.class), true);
        // An empty string means no screen failed. Otherwise the assertion message carries the
        // whole report.
        assertEquals("", report());
    }

    @Test
    public void qsrStoreScreensOpen() {
        // The server is started before logging into the counter-service store.
        TestEnv.server();
        AppDriver.home("qsr-owner", "Corner2024");
        open(QsrOrderActivity.getStartIntent(app, null), true);
        open(MenuPlacementActivity.Companion.getStartIntent(app), true);
        open(new Intent(app, PendingVisStoreActivity.class).putExtra("EXTRA_CURRENT_VIS_STORE_ID", ""), true);
        open(new Intent(app, QsrConfigDoneActivity.class), true);
        assertEquals("", report());
    }

    /**
     * Builds the activity of the intent's component class and takes it through setup. Any
     * Throwable is caught, including assertion and class errors, and recorded under the screen's
     * name. Returns null when building throws, or the activity when a later check throws.
     */
    private Activity open(Intent intent, boolean hasLayout) {
        // Used as the report key, so screens with the same short name share one entry.
        String name = intent.getComponent().getShortClassName();
        Activity screen = null;
        try {
            screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
            TestEnv.idleUntil(() -> true, 0);
            ViewGroup content = screen.findViewById(android.R.id.content);
            StringBuilder unpressable = new StringBuilder();
            unpressable(screen.getWindow().getDecorView(), unpressable);
            // The empty-layout check comes first. A screen that fails it is not also checked for
            // unpressable controls.
            if (hasLayout && content.getChildCount() == 0) {
                failed.put(name, "no layout shown");
            } else if (unpressable.length() > 0 && !NEVER_STARTED.contains(intent.getComponent().getClassName())) {
                failed.put(name, unpressable.toString());
            }
        } catch (Throwable e) {
            // The full stack trace is kept so the report shows where opening failed.
            StringWriter trace = new StringWriter();
            e.printStackTrace(new PrintWriter(trace));
            failed.put(name, trace.toString());
        }
        return screen;
    }

    /** Notes each control under view that shows (clickable or editable) but that the user cannot press (TestEnv.pressable). */
    private static void unpressable(View view, StringBuilder out) {
        // isShown is false when the view or any ancestor is hidden, so a hidden view's whole
        // subtree is skipped.
        if (!view.isShown()) return;
        // Only enabled views with a click listener, or any enabled EditText, are checked. Disabled
        // views are not checked, but their children still are.
        if (view.isEnabled() && (view.hasOnClickListeners() || view instanceof EditText)) {
            try {
                TestEnv.pressable(view);
            } catch (AssertionError e) {
                // The AssertionError's message is appended and the walk goes on, so one screen
                // reports all its unpressable controls. Other exceptions go up to open's catch.
                out.append(e.getMessage()).append('\n');
            }
        }
        // For a view that is not a ViewGroup the condition fails at once, so only containers
        // recurse.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View child = ((ViewGroup) view).getChildAt(i);
            // In a ViewPager, only the child whose left edge equals the pager's scroll x is
            // walked. For example, with scroll x 800 and children at left 0, 800 and 1600, only
            // the second is walked.
            if (!(view instanceof ViewPager) || child.getLeft() == view.getScrollX()) unpressable(child, out); // other pages: their tabs
        }
    }

    private String report() {
        StringBuilder out = new StringBuilder();
        // One "== name: reason" header per failed screen. Multi-line reasons such as traces or
        // several control messages follow under their header.
        failed.forEach((name, why) -> out.append("== ").append(name).append(": ").append(why).append('\n'));
        return out.toString();
    }
}
