package com.lorbevex.pos.net;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.lorbevex.pos.AppDriver;
import com.lorbevex.pos.TestEnv;
import com.lorbevex.pos.io.retrofit.RetrofitManager;
import com.lorbevex.pos.preference.dao.SessionCookieDao;
import com.lorbevex.standin.server.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TokenRefreshTest {

    @Test
    public void aCallWithAnExpiredAccessTokenRefreshesItAndGoesThrough() {
        StandIn server = TestEnv.server();
        AppDriver.home("qsr-owner", "Corner2024");
        String expired = SessionCookieDao.getAccessToken();
        server.expireAccessTokens();

        RetrofitManager.INSTANCE.getMessage().blockingFirst();

        assertNotEquals(expired, SessionCookieDao.getAccessToken());
        assertTrue(server.state().getAsJsonObject("tokens").has(SessionCookieDao.getAccessToken()));
    }
}
