package com.lorbevex.pos.net;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lorbevex.pos.AppDriver;
import com.lorbevex.pos.R;
import com.lorbevex.pos.TestEnv;
import com.lorbevex.pos.model.UnsentDataModel;
import com.lorbevex.pos.ui.activity.qsr.QsrOrderActivity;
import com.lorbevex.standin.server.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OfflineSaleTest {

    @Test
    public void aSaleMadeWhileTheServerIsUnreachableIsKeptAndSentWithTheNextOne() {
        StandIn server = TestEnv.server();
        AppDriver.home("qsr-owner", "Corner2024");

        server.setReachable(false);
        sellOneCoffee();
        TestEnv.idleUntil(() -> UnsentDataModel.INSTANCE.requestAllData().getCheckHist().size() == 1, 20000);
        assertEquals(0, uploaded(server));

        server.setReachable(true);
        sellOneCoffee();
        TestEnv.idleUntil(() -> uploaded(server) == 2, 30000);
        assertEquals(0, UnsentDataModel.INSTANCE.requestAllData().getCheckHist().size());
    }

    /** At the counter: one Americano (its tile shows "American"), paid in cash. */
    private static void sellOneCoffee() {
        Activity order = TestEnv.start(QsrOrderActivity.class,
                QsrOrderActivity.Companion.getStartIntent(RuntimeEnvironment.getApplication(), null, false, false, true, false));
        tap(order, "American");
        order.findViewById(R.id.action_bar_total).performClick();
        Activity payment = TestEnv.next();
        tap(payment, "Cash");
        payment.findViewById(R.id.footer_payment_button).performClick();
        TestEnv.idleUntil(payment::isFinishing, 20000);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    private static int uploaded(StandIn server) {
        JsonObject checks = server.state().getAsJsonObject("stores").getAsJsonObject("S002").getAsJsonObject("checks");
        return checks == null ? 0 : checks.size();
    }

    /** Taps the row or tile of a list or grid that shows text. */
    private static void tap(Activity screen, String text) {
        View item = find(screen.getWindow().getDecorView(), text);
        if (item == null) throw new AssertionError(text + " not shown:\n" + AppDriver.texts(screen));
        while (!(item.getParent() instanceof AdapterView)) item = (View) item.getParent();
        AdapterView<?> list = (AdapterView<?>) item.getParent();
        int position = list.getPositionForView(item);
        list.performItemClick(item, position, list.getItemIdAtPosition(position));
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
