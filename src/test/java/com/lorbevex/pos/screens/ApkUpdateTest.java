package com.lorbevex.pos.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lorbevex.pos.AppDriver;
import com.lorbevex.pos.R;
import com.lorbevex.pos.TestEnv;
import com.lorbevex.pos.preference.dao.SaveLatestVersionDao;
import com.lorbevex.pos.ui.ApkUpdateActivity;
import com.lorbevex.standin.server.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;

/** The app's update download, from the forced update the version check asks for to the installer. */
@RunWith(RobolectricTestRunner.class)
public class ApkUpdateTest {

    @Test
    public void finishedDownloadOfAForcedUpdateOpensTheInstaller() {
        TestEnv.server().releaseVersion("7.40.0", "7.40.0");
        Activity update = AppDriver.launch(ApkUpdateActivity.class);
        DownloadManager manager = (DownloadManager) update.getSystemService(DownloadManager.class);

        // The device's download service finishes the download and tells of it.
        ShadowDownloadManager.ShadowRequest download = shadowOf(shadowOf(manager).getRequest(1));
        download.setTotalSize(4096);
        download.setBytesSoFar(4096);
        download.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        update.getContentResolver().notifyChange(Uri.parse("content://downloads/my_downloads/1"), null);
        update.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 1L));
        TestEnv.idleUntil(() -> true, 0);

        Intent installer = shadowOf(update.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals(View.VISIBLE, update.findViewById(R.id.install_apk).getVisibility());
        assertEquals("7.40.0", SaveLatestVersionDao.getDlSucceedVersion());
    }

    /**
     * An update offered (not forced) marks the side menu's version entry, which opens the update screen: the
     * download's progress shows while it downloads and goes when it fails; "Download" starts it again.
     */
    @Test
    public void offeredUpdateOpensFromTheSideMenuAndAFailedDownloadIsStartedAgain() {
        StandIn server = TestEnv.server();
        AppDriver.home("qsr-owner", "Corner2024");
        server.releaseVersion("7.40.0", "7.0.0");
        Activity home = AppDriver.launch(); // the app started again finds the update offered
        TestEnv.press(home.findViewById(R.id.hamburger));
        View badge = home.findViewById(R.id.drawer_contents_version_badge);
        assertTrue(badge.isShown() && badge.getWidth() > 0 && badge.getHeight() > 0);
        TestEnv.press(home.findViewById(R.id.drawer_contents_version_layout));
        Activity update = AppDriver.follow(home, ApkUpdateActivity.class);
        DownloadManager manager = (DownloadManager) update.getSystemService(DownloadManager.class);
        long id = SaveLatestVersionDao.getApkDownloadId();
        View information = update.findViewById(R.id.apk_download_information);

        report(update, id, DownloadManager.STATUS_RUNNING);
        assertTrue(information.isShown());
        report(update, id, DownloadManager.STATUS_FAILED);
        assertFalse(information.isShown());
        assertTrue(update.findViewById(R.id.apk_download_alert_message).isShown()); // the failure's notice instead
        TestEnv.press(update.findViewById(R.id.install_apk));
        long again = SaveLatestVersionDao.getApkDownloadId();
        assertTrue(again != id && shadowOf(manager).getRequest(again) != null);
    }

    /** The device's download service sets the download's status and tells of it. */
    private static void report(Activity update, long id, int status) {
        shadowOf(shadowOf((DownloadManager) update.getSystemService(DownloadManager.class)).getRequest(id)).setStatus(status);
        update.getContentResolver().notifyChange(Uri.parse("content://downloads/my_downloads/" + id), null);
        TestEnv.idleUntil(() -> true, 0);
    }
}
