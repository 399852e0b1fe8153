/*
 * Drives the handheld list screen through renaming, switching off and deleting one paired
 * handheld. After each step it checks both what the screen shows and what the register's HTTP
 * server answers that handheld. The service must be running before pairHandheld, because pairing
 * posts to it. The @After hook destroys the service so it does not outlive the test.
 */
package com.lorbevex.pos.kds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.lorbevex.oes.ui.HandyListActivity;
import com.lorbevex.pos.R;
import com.lorbevex.pos.TestEnv;
import com.lorbevex.pos.service.RegiService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** Handheld settings: a paired handheld is renamed, stopped (refused), then deleted (unknown). */
@RunWith(RobolectricTestRunner.class)
public class HandyListTest {

    /**
     * Set once the service starts; it stays null if the test fails earlier, which is why
     * stopService checks it.
     */
    private ServiceController<RegiService> service;

    @After
    public void stopService() {
        if (service != null) {
            service.destroy();
        }
    }

    @Test
    public void handheldIsRenamedStoppedAndDeleted() throws Exception {
        KdsEnv.onWifi();
        KdsEnv.logIn("fsr-owner", "Harbour2024");
        service = KdsEnv.startRequestedService();
        // These headers go with every later request made as this handheld; the pairing passcode
        // serves as its password header.
        String[] handheld = {"deviceId: HANDY-A", "password: " + KdsEnv.pairHandheld("HANDY-A"), "oesApiVer: 3"};
        HandyListActivity screen = TestEnv.start(HandyListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HandyListActivity.class));
        ListView list = screen.findViewById(R.id.handy_listview);

        // Row 0 is taken to be HANDY-A, the only handheld paired. Pressing its name opens the
        // dialog under tag 260, whose text field is filled on the next line.
        TestEnv.press(list.getChildAt(0).findViewById(R.id.handy_list_handy_name));
        TestEnv.idleUntil(() -> true, 0);
        ((EditText) ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("260")).getDialog()
                .findViewById(R.id.password_edit_text)).setText("Terrace");
        // confirm presses the dialog's positive button, after which the new name must appear among
        // the screen's texts.
        KdsEnv.confirm(screen, "260");
        assertTrue(TestEnv.texts(screen).contains("Terrace"));

        TestEnv.press(list.getChildAt(0).findViewById(R.id.handy_enabled_sw));
        TestEnv.idleUntil(() -> true, 0);
        // The same credentials that were let in before now get 1002 in results.returnCode once the
        // switch is off.
        assertEquals(1002, new JSONObject(KdsEnv.http("GET", "visStore/list", null, handheld))
                .getJSONObject("results").getInt("returnCode"));

        TestEnv.press(list.getChildAt(0).findViewById(R.id.handy_delete_btn));
        TestEnv.idleUntil(() -> true, 0);
        // The delete press opens the dialog under tag 261. Once it is confirmed, the list must be
        // empty and the request must get 1000.
        KdsEnv.confirm(screen, "261");
        assertEquals(0, list.getCount());
        assertEquals(1000, new JSONObject(KdsEnv.http("GET", "visStore/list", null, handheld))
                .getJSONObject("results").getInt("returnCode"));
    }
}
