/*
 * Checks that two requests sent together after the server expires the access token both succeed.
 * They must leave the session with a new token the server knows, and the home screen must show no
 * timeout message.
 */
package com.lorbevex.pos.net;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lorbevex.pos.AppDriver;
import com.lorbevex.pos.R;
import com.lorbevex.pos.TestEnv;
import com.lorbevex.pos.io.retrofit.RetrofitManager;
import com.lorbevex.pos.preference.dao.SessionCookieDao;
import com.lorbevex.standin.server.StandIn;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TokenRefreshTest {

    /** Two calls at once with an expired access token: JwtAuthenticator refreshes for each, both go through and the user stays logged in. */
    @Test
    public void twoCallsAtOnceWithAnExpiredAccessTokenAreRefreshedAndTheUserStaysLoggedIn() {
        StandIn server = TestEnv.server();
        Activity home = AppDriver.home("qsr-owner", "Corner2024");
        String expired = SessionCookieDao.getAccessToken();
        server.expireAccessTokens();

        // Each getMessage call subscribes on its own io thread, so the two run at once. zip with
        // blockingFirst waits until both have answered.
        Observable.zip(RetrofitManager.INSTANCE.getMessage().subscribeOn(Schedulers.io()),
                RetrofitManager.INSTANCE.getMessage().subscribeOn(Schedulers.io()), (a, b) -> a).blockingFirst();

        // Runs the main looper's queued work, so anything the calls posted to the screen is in
        // place before its texts are read.
        TestEnv.idleUntil(() -> true, 0);
        assertNotEquals(expired, SessionCookieDao.getAccessToken());
        assertTrue(server.state().getAsJsonObject("tokens").has(SessionCookieDao.getAccessToken()));
        assertFalse(AppDriver.texts(home).contains(TestEnv.shown(R.string.error_msg_timeout)));
    }
}
