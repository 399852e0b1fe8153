/*
 * Reacts to DownloadManager completion broadcasts. It only records the saved version as
 * successfully downloaded when the finished download's id equals the APK download id that
 * SaveLatestVersionDao holds.
 */
package com.lorbevex.pos.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lorbevex.pos.preference.dao.SaveLatestVersionDao;
import com.lorbevex.pos.util.Debug;

/**
 * APKのダウンロード完了を受け取り、完了したバージョンを保存する
 */
public class DownloadReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Debug.intentLogger(intent);
        if (!intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) return;
        Bundle bundle = intent.getExtras();
        // A broadcast without an id yields 0, which only matches if 0 was stored as the APK
        // download id.
        long extra = bundle.getLong(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
        if (extra != SaveLatestVersionDao.getApkDownloadId()) return;
        SaveLatestVersionDao.setDlSuccessVersion(SaveLatestVersionDao.getVersion());
    }

}
