/*
 * Drives an in-app APK update through the Android DownloadManager. addDownloadTask looks up the
 * download ID recorded for the URL in ApkDownloadInfoDao and asks DownloadManager for that task's
 * live status through getDownloadInfoData. If the task can be reused, it returns that ID;
 * otherwise it deletes every recorded task and its file, enqueues a fresh request and records the
 * new ID. The activity registers and unregisters a content observer on the downloads provider and
 * a completion broadcast receiver through this presenter. The activity reference supplies the
 * Context for every system-service call and is nulled in onDestroy, so methods that use it must be
 * called before then.
 */
package com.lorbevex.pos.presenter;

import android.app.DownloadManager;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;

import com.lorbevex.pos.R;
import com.lorbevex.pos.db.DaoFactory;
import com.lorbevex.pos.db.dao.ApkDownloadInfoDao;
import com.lorbevex.pos.io.dto.ApkDownloadInfoData;
import com.lorbevex.pos.observer.DownloadObserver;
import com.lorbevex.pos.receiver.DownloadReceiver;
import com.lorbevex.pos.ui.ApkUpdateActivity;
import com.lorbevex.pos.util.Debug;

import java.io.File;
import java.util.Map;

public class ApkUpdateActivityPresenter {
    /**
     * Root of the downloads provider; the observer is registered with notifyForDescendants set to
     * true, so a change to any single download row under it triggers the observer.
     */
    private static final String PARSE_URI = "content://downloads/";
    /** apkのURL */
    private final String apkUrl;
    /** apkを保存するパス */
    private final String apkPath;
    /**
     * Source of the Context for the DownloadManager, strings, resources, receiver and content
     * resolver; cleared in onDestroy.
     */
    private ApkUpdateActivity activity;
    /**
     * Created lazily on the first register call and then reused, so repeated register calls pass
     * the same instance.
     */
    private DownloadReceiver downloadReceiver;
    /**
     * Non-null only while registered; registerDownloadObserver replaces it on each call.
     */
    private DownloadObserver downloadObserver;

    /**
     * apkUrl may be null, which needDownload reports; apkPath is only stored and returned, because
     * the download destination is derived from the URL instead.
     */
    public ApkUpdateActivityPresenter(ApkUpdateActivity activity, String apkUrl, String apkPath) {
        this.activity = activity;
        this.apkUrl = apkUrl;
        this.apkPath = apkPath;
    }

    public void onDestroy() {
        this.activity = null;
    }

    /**
     * apkダウンロードタスクを追加する
     *
     * @return ダウンロードID
     */
    public long addDownloadTask() {
        // 同じURLの有効なタスクがあればそのIDを返し、なければ既存のタスクを削除して新しく登録する。
        Map<String, ApkDownloadInfoData> map = DaoFactory.getDao(ApkDownloadInfoDao.class)
                .getAllApkDownloadInfo();
        // The map is keyed by URL, so a task recorded for a different URL is never reused and is
        // removed by clearDownloadTask below.
        ApkDownloadInfoData data = map.get(apkUrl);
        if (data != null) {
            long downloadId = data.getDownloadId();
            ApkDownloadInfoData dto = getDownloadInfoData(downloadId);
            // A null result (the ID no longer exists in DownloadManager) counts as not reusable,
            // so a new task is enqueued.
            if (isValidTask(dto)) {
                //実行中・再開可能の場合は新しくダウンロードタスクを実行しない。
                map.remove(apkUrl);
                return downloadId;
            }
        }
        // 残っているダウンロードタスクをすべて削除する。
        clearDownloadTask(map);

        // The file name becomes both the notification text and the name under the public Downloads
        // directory.
        String fileName = getFileNameFromUrl(apkUrl);
        // donwloadManager登録
        DownloadManager.Request request =
                new DownloadManager.Request(Uri.parse(apkUrl));
        // 圧縮なしで受け取る
        request.addRequestHeader("Accept-Encoding", "identity");
        // 通知のタイトル
        request.setTitle(activity.getString(R.string.apk_download_notification_title));
        request.setDescription(fileName);
        // The notification stays visible while the download runs and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // Saving to the public Downloads directory puts the file at a path that
        // getDownloadInfoData later reads back, so isValidTask can check that the file still
        // exists.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        // The package-archive MIME type lets the system treat the downloaded file as an
        // installable APK.
        request.setMimeType("application/vnd.android.package-archive");

        // ダウンロード開始
        long downloadId = getDownloadManager().enqueue(request);
        // The ID is recorded only after enqueue succeeds, so the next call can find and reuse this
        // task.
        DaoFactory.getDao(ApkDownloadInfoDao.class).addApkDownloadInfo(apkUrl, downloadId);
        return downloadId;
    }

    private String getFileNameFromUrl(String url) {
        return "" + url.substring(url.lastIndexOf("/") + 1);
    }

    /**
     * Decides reuse from the live status. A pending task is always reusable. A running or
     * successful task is reusable only while its local file exists. A paused or failed task is
     * never reusable, and neither is any other status, which is only logged.
     */
    private boolean isValidTask(ApkDownloadInfoData data) {
        if (data == null) {
            // datasにないならあとで新しくダウンロードタスクとして登録する。
            return false;
        }
        boolean isExistTask = false;

        int state = data.getState();
        switch (state) {
            case DownloadManager.STATUS_PENDING:
                isExistTask = true;
                break;
            case DownloadManager.STATUS_RUNNING:
            case DownloadManager.STATUS_SUCCESSFUL:
                isExistTask = isFileExist(data.getLocalFileName());
                break;
            case DownloadManager.STATUS_PAUSED:
            case DownloadManager.STATUS_FAILED:
                isExistTask = false;
                break;
            default:
                Debug.v("state: " + state);
                break;
        }
        return isExistTask;
    }

    public boolean isFileExist(String apkFileName) {
        // Null or empty names return false without touching the file system, which covers tasks
        // whose local file is not known yet.
        if (TextUtils.isEmpty(apkFileName)) {
            // local_fileがない.
            return false;
        }
        File apkFile = new File(apkFileName);
        return apkFile.exists();
    }

    /**
     * ダウンロード情報を取得する
     *
     * @param downloadId ダウンロードID
     * @return ダウンロード情報
     */
    public ApkDownloadInfoData getDownloadInfoData(long downloadId) {
        DownloadManager manager = getDownloadManager();
        DownloadManager.Query query = new DownloadManager.Query();
        // Filtering by a single ID yields at most one row.
        query.setFilterById(downloadId);
        Cursor cursor = manager.query(query);
        try {
            // No row means the ID was removed or never existed, and callers get null.
            if (!cursor.moveToFirst()) {
                // ダウンロードタスクがない。
                return null;
            }
            String url = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI));
            String localFile = "";
            // Above API 23, the path is taken from COLUMN_LOCAL_URI, because COLUMN_LOCAL_FILENAME
            // is deprecated from API 24. Older devices read the file name column directly.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                String localUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                // The local URI stays null until the file is created, leaving localFile empty,
                // which isFileExist treats as missing.
                if (localUri != null) {
                    localFile = Uri.parse(localUri).getPath();
                }
            } else {
                localFile = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
            }
            int downloadSize = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
            // DownloadManager reports -1 for the total size until it is known.
            int totalSize = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
            int state = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            return new ApkDownloadInfoData(url, downloadId, localFile, downloadSize, totalSize, state);
        } finally {
            // The finally block closes the cursor on every path, including the early null return.
            cursor.close();
        }
    }

    /**
     * Deletes every entry passed in; from addDownloadTask that is every recorded task, including a
     * non-reusable one for the current URL.
     */
    private void clearDownloadTask(Map<String, ApkDownloadInfoData> map) {
        for (Map.Entry<String, ApkDownloadInfoData> entry : map.entrySet()) {
            deleteDownloadTask(entry.getValue());
        }
    }

    /**
     * ダウンロードタスクを削除する
     *
     * @param data 削除するタスクのダウンロード情報.
     */
    public void deleteDownloadTask(ApkDownloadInfoData data) {
        // Removes the database record first, then the DownloadManager entry, then any file still
        // left on disk at the task's local path.
        DaoFactory.getDao(ApkDownloadInfoDao.class).deleteApkDownloadInfo(data.getKey());
        getDownloadManager().remove(data.getDownloadId());
        String fileName = data.getLocalFileName();
        if (isFileExist(fileName)) {
            File file = new File(fileName);
            file.delete();
        }
    }

    private DownloadManager getDownloadManager() {
        String serviceString = Context.DOWNLOAD_SERVICE;
        return (DownloadManager) activity.getSystemService(serviceString);
    }

    public CharSequence getDownloadUrl() {
        // The color resource integer is written as its decimal string into the font color
        // attribute. The link points at apkUrl so the user can download the APK in a browser.
        String linkColor = String.valueOf(activity.getResources().getColor(R.color.apk_download_url_link));
        return Html.fromHtml("<font color=\"" + linkColor + "\"><a href=\"" + apkUrl + "\">"
                + activity.getString(R.string.apk_download_msg_by_browser)
                + "</a></font>");
    }

    public void registerDownloadReceiver() {
        if (downloadReceiver == null) {
            downloadReceiver = new DownloadReceiver();
        }
        // Each call registers the receiver again for download-complete broadcasts.
        activity.registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    public void unregisterDownloadReceiver() {
        if (downloadReceiver != null) {
            // The field keeps its instance after unregistering, so a later register call reuses
            // it.
            activity.unregisterReceiver(downloadReceiver);
        }
    }

    public void registerDownloadObserver(Handler handler) {
        // Unregistering first means this presenter never has more than one observer registered;
        // the new observer is bound to the given handler.
        unregisterDownloadObserver();
        downloadObserver = new DownloadObserver(handler);
        Uri uri = Uri.parse(PARSE_URI);
        activity.getContentResolver().registerContentObserver(uri, true, downloadObserver);
    }

    public void unregisterDownloadObserver() {
        if (downloadObserver != null) {
            activity.getContentResolver().unregisterContentObserver(downloadObserver);
            downloadObserver = null;
        }
    }

    /**
     * ダウンロードの必要があるかどうかを確認する
     *
     * @return apkUrlがnullでないならtrue.
     */
    public boolean needDownload() {
        return apkUrl != null;
    }

    public String getApkPath() {
        return apkPath;
    }
}
