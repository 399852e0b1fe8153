/*
 * Opens the system package installer on an APK, taken either from a file on disk or from a
 * finished DownloadManager download. Both public entry points turn their source into a Uri and
 * pass it to startInstaller, which sends an ACTION_VIEW intent typed as an APK.
 */
package com.lorbevex.pos.model;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.lorbevex.pos.util.Debug;

import java.io.File;

/**
 * 新しいAPKのインストーラを起動する
 */
public final class ApkUpdateUtil {

    /**
     * This MIME type makes ACTION_VIEW resolve to the package installer rather than a generic file
     * viewer.
     */
    private static final String APK_DATA_TYPE = "application/vnd.android.package-archive";

    private ApkUpdateUtil() {
    }

    /**
     * Installs a downloaded APK file. From Android N on the file is handed over through the app's
     * FileProvider (authority: package name + ".fileprovider").
     */
    public static void installApk(Context context, File file) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        startInstaller(context, uri);
    }

    /**
     * Installs the APK that DownloadManager finished downloading under downloadId.
     */
    public static void installApk(Context context, long downloadId) {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // This returns null when the id is unknown or the download did not succeed; then only a
        // warning is logged and no installer opens.
        Uri uri = manager.getUriForDownloadedFile(downloadId);
        if (uri == null) {
            Debug.w("no downloaded file for id " + downloadId);
            return;
        }
        startInstaller(context, uri);
    }

    private static void startInstaller(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, APK_DATA_TYPE);
        // NEW_TASK lets a non-Activity context start the installer, and the read grant lets the
        // installer open a content Uri it has no permission for.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
