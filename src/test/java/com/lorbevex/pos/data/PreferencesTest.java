/*
 * Logs in and checks what the login left behind, raises the printer failure count, then runs
 * LoginTask.requestDeleteAllData. It then checks that the request time, the failure count, the
 * tables and the stored print failures are all back to empty or zero.
 */
package com.lorbevex.pos.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lorbevex.pos.AppDriver;
import com.lorbevex.pos.TestEnv;
import com.lorbevex.pos.dao.preference.AllMasterRequestTimeDao;
import com.lorbevex.pos.dao.preference.OnboardingPreference;
import com.lorbevex.pos.dao.preference.PrinterFailedCountDao;
import com.lorbevex.pos.db.task.DashboardTask;
import com.lorbevex.pos.db.task.LoginTask;
import com.lorbevex.pos.printdb.PrintDbDaoFactory;
import com.lorbevex.pos.printdb.dao.PrintFailedDataDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The settings a login leaves, and the wipe another account's login does of them and of the local data. */
@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

    @Test
    public void loginKeepsSettingsAndTheWipeForAnotherAccountClearsThem() {
        TestEnv.server();
        AppDriver.home("fsr-owner", "Harbour2024");
        assertFalse(AllMasterRequestTimeDao.getLastRequestTime().isEmpty());
        assertTrue(OnboardingPreference.INSTANCE.isFirstSyncSucceeded());
        assertEquals(6, DashboardTask.getTableList().size());
        // Set to 1 so that the 0 read after the wipe shows the wipe reset it, not that it was
        // never raised.
        PrinterFailedCountDao.setLocalPrinterFailedCount(1);

        LoginTask.requestDeleteAllData();
        // The last request time comes back as an empty string after the wipe.
        assertEquals("", AllMasterRequestTimeDao.getLastRequestTime());
        assertEquals(0, PrinterFailedCountDao.getPrinterFailedCount());
        assertEquals(0, DashboardTask.getTableList().size());
        assertEquals(0L, (long) PrintDbDaoFactory.getDao(PrintFailedDataDao.class).getDataCount());
    }
}
