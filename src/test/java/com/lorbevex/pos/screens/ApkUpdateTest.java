package com.lorbevex.pos.screens;

import static org.junit.Assert.assertEquals;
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
}
