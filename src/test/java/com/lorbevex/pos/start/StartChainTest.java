package com.lorbevex.pos.start;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lorbevex.pos.AppDriver;
import com.lorbevex.pos.TestEnv;
import com.lorbevex.pos.ui.DashboardActivity;
import com.lorbevex.pos.ui.activity.qsr.QsrOrderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartChainTest {

    @Before
    public void setUp() {
        TestEnv.server();
    }

    @Test
    public void fsrLoginReachesDashboard() {
        Activity home = AppDriver.home("fsr-owner", "Harbour2024");
        assertTrue(home instanceof DashboardActivity);
    }

    @Test
    public void qsrLoginReachesQsrOrder() {
        Activity home = AppDriver.home("qsr-owner", "Corner2024");
        assertTrue(home instanceof QsrOrderActivity);
    }
}
