/*
 * Pairs a handheld through the handheld settings screen by hand rather than through
 * KdsEnv.pairHandheld, so each stage can be checked. A wrong passcode is refused, the right one
 * pairs and adds a named row, and afterwards the device is let in. The passcode works only once: a
 * second device sending it is refused.
 */
package com.lorbevex.pos.kds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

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


/** Handheld settings: the register shows a one-time passcode; a handheld that sends it is paired. */
@RunWith(RobolectricTestRunner.class)
public class HandyPairingTest {

    /**
     * Null until the service starts, so stopService checks it before destroying.
     */
    private ServiceController<RegiService> service;

    @After
    public void stopService() {
        if (service != null) {
            service.destroy();
        }
    }

    @Test
    public void handheldPairsWithTheShownPasscodeAndAWrongOneIsRefused() throws Exception {
        KdsEnv.onWifi();
        KdsEnv.logIn("fsr-owner", "Harbour2024");
        service = KdsEnv.startRequestedService();
        HandyListActivity screen = TestEnv.start(HandyListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HandyListActivity.class));

        // The add button opens the dialog under DIALOG_TAG. KdsEnv.passcode returns the first line
        // of five or more digits in it, or null until that line shows, hence the wait of up to 5
        // s.
        TestEnv.press(screen.findViewById(R.id.handy_list_btn_add));
        TestEnv.idleUntil(() -> KdsEnv.passcode(screen) != null, 5000);
        String passcode = KdsEnv.passcode(screen);

        // The shown passcode with a 0 appended is wrong and must get resultCode 1003.
        JSONObject refused = new JSONObject(KdsEnv.http("POST", "handy/register",
                KdsEnv.form("{\"uuId\":\"HANDY-A\",\"password\":\"" + passcode + "0\"}"), "oesApiVer: 3"));
        assertEquals(1003, refused.getInt("resultCode"));

        JSONObject paired = new JSONObject(KdsEnv.http("POST", "handy/register",
                KdsEnv.form("{\"uuId\":\"HANDY-A\",\"password\":\"" + passcode + "\"}"), "oesApiVer: 3"));
        assertEquals(0, paired.getInt("resultCode"));
        // After pairing, the list shows the default name format filled with 1.
        TestEnv.idleUntil(() -> TestEnv.texts(screen).contains(TestEnv.shown(R.string.handy_default_name_format, 1)), 5000);
        // dialogTexts returns "" once the dialog is gone or hidden, so the passcode can no longer
        // be read from the screen.
        assertFalse(KdsEnv.dialogTexts(screen, "DIALOG_TAG").contains(passcode));

        // The paired handheld is let in with its passcode; the passcode was for one handheld only.
        JSONObject tables = new JSONObject(KdsEnv.http("GET", "visStore/list", null,
                "deviceId: HANDY-A", "password: " + passcode, "oesApiVer: 3"));
        assertEquals(0, tables.getJSONObject("results").getInt("returnCode"));
        // A GET of the root path with the same headers must answer with an HTML page, checked only
        // by its doctype prefix.
        assertTrue(KdsEnv.http("GET", "", null, "deviceId: HANDY-A", "password: " + passcode, "oesApiVer: 3")
                .startsWith("<!DOCTYPE html>"));
        // A different device sending the already used passcode gets 1003, the same as a wrong
        // passcode.
        JSONObject second = new JSONObject(KdsEnv.http("POST", "handy/register",
                KdsEnv.form("{\"uuId\":\"HANDY-B\",\"password\":\"" + passcode + "\"}"), "oesApiVer: 3"));
        assertEquals(1003, second.getInt("resultCode"));
    }
}
