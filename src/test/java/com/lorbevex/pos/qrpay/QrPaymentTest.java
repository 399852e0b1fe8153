package com.lorbevex.pos.qrpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.app.Activity;
import android.app.Instrumentation;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.lorbevex.pos.AppDriver;
import com.lorbevex.pos.R;
import com.lorbevex.pos.TestEnv;
import com.lorbevex.pos.dao.preference.IxdevoPaymentPreference;
import com.lorbevex.pos.util.EncryptUtil;
import com.lorbevex.pos.ui.activity.IxdevoPaymentActivity;
import com.lorbevex.pos.ui.fragment.QrCodeDisplayFragment;
import com.lorbevex.pos.ui.activity.qsr.QsrOrderActivity;
import com.lorbevex.pos.ui.activity.qsr.QsrPaymentActivity;
import com.lorbevex.standin.server.StandIn;
import com.lorbevex.standin.terminal.PayAppStandIn;
import com.google.gson.JsonObject;

import io.reactivex.plugins.RxJavaPlugins;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class QrPaymentTest {

    /**
     * A QR payment from the payment screen: the gateway order has the order's amount, waits until the payer pays, then the
     * payment completes (QSR: back to a new order). The QR code request is slow (it reaches the gateway only after the QR
     * screen's first status check), so the gateway does not know the order at first: the screen goes on waiting.
     */
    @Test
    public void qrPaymentRunsToPaymentComplete() throws Exception {
        StandIn server = TestEnv.server();
        Activity order = home(server);
        CountDownLatch checked = new CountDownLatch(1);
        RxJavaPlugins.setScheduleHandler(call -> {
            String thread = Thread.currentThread().getName();
            if (thread.equals("IxdevoPaymentStatusCheck")) {
                return () -> {
                    call.run();
                    checked.countDown();
                };
            }
            return !thread.equals("IxdevoPaymentRequestQrCode") ? call : () -> {
                try {
                    checked.await(30, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
                call.run();
            };
        });
        try {
            Activity qr = openQrPayment(order);
            TestEnv.idleUntil(() -> server.waitingPayOrders().size() == 1, 20000);
            String id = server.waitingPayOrders().get(0);
            assertEquals(1800, server.state().getAsJsonObject("pay_gateway").getAsJsonObject("orders").getAsJsonObject(id).get("amount").getAsInt());
            server.pay(id, "1");
            TestEnv.idleUntil(() -> passing(Duration.ofSeconds(1)) && qr.isFinishing(), 30000);
            Activity next = AppDriver.follow(qr, QsrOrderActivity.class);
            assertNotSame(order, next);
            assertTrue(AppDriver.texts(next).contains(TestEnv.shown(R.string.number_of_orders, 0)));
        } finally {
            RxJavaPlugins.setScheduleHandler(null);
        }
    }

    /** Back on the QR screen, confirmed: the gateway order is closed and the order stays unpaid on the payment screen. */
    @Test
    public void cancelledQrPaymentLeavesOrderUnpaid() throws Exception {
        StandIn server = TestEnv.server();
        Activity qr = openQrPayment(home(server));
        TestEnv.idleUntil(() -> server.waitingPayOrders().size() == 1, 20000);
        String id = server.waitingPayOrders().get(0);
        qr.onBackPressed();
        TestEnv.idleUntil(() -> shown(R.id.positive) != null, 5000);
        TestEnv.press(shown(R.id.positive));
        Activity payment = AppDriver.follow(qr, QsrPaymentActivity.class);
        TestEnv.idleUntil(() -> "6".equals(server.state().getAsJsonObject("pay_gateway").getAsJsonObject("orders").getAsJsonObject(id).get("status").getAsString()), 10000);
        assertTrue(AppDriver.texts(payment).contains("￥18.00"));
        assertTrue(server.waitingPayOrders().isEmpty());
    }

    /** Same-day deposit remembered from an earlier version and the QR tab chosen last time: the QR screen opens, on next-day deposit. */
    @Test
    public void qrTabOpensOnNextDayWhenSameDayWasRemembered() throws Exception {
        Activity order = home(TestEnv.server());
        IxdevoPaymentPreference.INSTANCE.setIxdevoLastDepositIsNextDay(false);
        IxdevoPaymentPreference.INSTANCE.setIsSelectScanAsDefault(false);
        Activity qr = openQrPayment(order);
        assertTrue(qr.findViewById(R.id.deposit_next_day).isSelected() && !qr.isFinishing());
    }

    /** On a pay terminal the payment screen shows the order on the terminal's guest screen through its pay app, and closes it when left. */
    @Test
    public void paymentScreenShowsOrderOnTerminalGuestScreen() throws Exception {
        PayAppStandIn terminal = PayAppStandIn.install(RuntimeEnvironment.getApplication());
        Activity order = home(TestEnv.server());
        Activity payment = pay(order);
        TestEnv.idleUntil(() -> terminal.guestScreen() != null, 10000);
        JsonObject row = terminal.guestScreen().getAsJsonArray("datas").get(0).getAsJsonObject();
        assertEquals("Americano 18.0 1", row.get("name").getAsString() + " " + row.get("price").getAsString() + " " + row.get("count").getAsString());
        payment.onBackPressed();
        Instrumentation system = InstrumentationRegistry.getInstrumentation(); // the finished screen goes as the system ends it
        system.callActivityOnPause(payment);
        system.callActivityOnStop(payment);
        system.callActivityOnDestroy(payment);
        TestEnv.idleUntil(() -> terminal.guestScreen() == null, 10000);
    }

    /** The store's owner logged in on a pay terminal, with the store's payment account bound at the back end: the counter screen. */
    static Activity home(StandIn server) throws Exception {
        ShadowBuild.setModel("LP108");
        server.bindPayMerchant("S002", EncryptUtil.INSTANCE.encryptAES("merchant-key-S002"));
        return AppDriver.home("qsr-owner", "Corner2024");
    }

    /** One coffee ordered, paid by mobile pay: the QR payment screen. */
    private static Activity openQrPayment(Activity order) {
        Activity payment = pay(order);
        ListView methods = payment.findViewById(R.id.single_payment_list);
        shadowOf(methods).clickFirstItemContainingText(TestEnv.shown(R.string.payment_method_name_ixdevo_pay));
        TestEnv.press(payment.findViewById(R.id.footer_payment_button));
        return AppDriver.follow(payment, IxdevoPaymentActivity.class);
    }

    /** One coffee ordered on the counter screen, the total pressed: the payment screen. */
    static Activity pay(Activity order) {
        click(order, "Americ");
        TestEnv.press(order.findViewById(R.id.action_bar_total));
        return AppDriver.follow(order, QsrPaymentActivity.class);
    }

    private static View shown(int id) {
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                return dialog.findViewById(id);
            }
        }
        return null;
    }

    /** Lets time pass on the device's clock (the app's status checks wait on it). */
    private static boolean passing(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
        return true;
    }

    private static void click(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners() && !(view.getParent() instanceof android.widget.AdapterView)) {
            view = (View) view.getParent();
        }
        if (view.getParent() instanceof android.widget.AdapterView) {
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            TestEnv.press(view);
        }
    }

    private static View find(View view, String text) {
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().toString().startsWith(text)) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The screen turns off while the QR code is fetched and on again: the QR code shows, not the progress. */
    @Test
    public void qrCodeFetchedWhileTheScreenIsOffShowsWhenItIsOnAgain() throws Exception {
        StandIn server = TestEnv.server();
        Activity order = home(server);
        IxdevoPaymentPreference.INSTANCE.setIsSelectScanAsDefault(false); // the QR tab chosen last time
        CountDownLatch off = new CountDownLatch(1);
        RxJavaPlugins.setScheduleHandler(call -> !Thread.currentThread().getName().equals("IxdevoPaymentRequestQrCode") ? call : () -> {
            try {
                off.await(30, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            call.run();
        });
        try {
            IxdevoPaymentActivity qr = (IxdevoPaymentActivity) openQrPayment(order);
            // the screen goes off and on as the system does it (as Robolectric's ActivityController calls it)
            ReflectionHelpers.callInstanceMethod(Activity.class, qr, "performPause");
            ReflectionHelpers.callInstanceMethod(Activity.class, qr, "performStop", from(boolean.class, false), from(String.class, "stop"));
            off.countDown();
            QrCodeDisplayFragment shown = (QrCodeDisplayFragment) qr.getSupportFragmentManager().findFragmentByTag("QrCodeDisplayFragment");
            TestEnv.idleUntil(() -> passing(Duration.ofSeconds(1)) && !shown.isInProgress(), 20000);
            ReflectionHelpers.callInstanceMethod(Activity.class, qr, "performRestart", from(boolean.class, true));
            ReflectionHelpers.callInstanceMethod(Activity.class, qr, "performResume", from(boolean.class, false), from(String.class, "resume"));
            assertTrue(qr.findViewById(R.id.ixdevo_payment_qr_code).isShown() && !qr.findViewById(R.id.ixdevo_payment_processing_layout).isShown());
        } finally {
            RxJavaPlugins.setScheduleHandler(null);
        }
    }
}
