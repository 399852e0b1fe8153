/*
 * Manages downloading the latest APK through the system DownloadManager, and finds an APK that has
 * already been downloaded. addDownloadTask queues a request only when no download is running, the
 * recorded successful download does not already match the latest version, and no matching file is
 * on disk. It then stores the download id, file name, version, install type, URL, request count
 * and expiry in SaveLatestVersionDao, and logs the URL and id through ApkDownloadInfoDao. The
 * status and file checks read that stored id back and query the DownloadManager by it, so they
 * only see a download after addDownloadTask has saved its id. A companion helper separately scans
 * the public Downloads folder for the highest-versioned APK.
 */
package com.lorbevex.pos.model

import android.app.DownloadManager
import android.app.DownloadManager.Query
import android.app.DownloadManager.Request
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.text.TextUtils
import com.lorbevex.pos.R
import com.lorbevex.pos.db.DaoFactory
import com.lorbevex.pos.db.dao.ApkDownloadInfoDao
import com.lorbevex.pos.io.dto.renewal.VersionCheckResultDto
import com.lorbevex.pos.preference.dao.SaveLatestVersionDao
import com.lorbevex.pos.property.Config
import com.lorbevex.pos.util.VersionNumberUtil
import java.io.File

class ApkInstallModel(private val context: Context) {

    /**
     * Obtained once per instance from the Context; every query and enqueue in this class goes
     * through this one manager.
     */
    private val manager: DownloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

    /**
     * 最新版APKファイルの存在判定
     * (1)プリファレンスでの判断
     *      最新版バージョンのDLが完了していない場合
     *      false
     * (2)APKファイルの存在の判断
     *      APKファイルが無い場合は新規DLとする false
     */
    fun existsNewestApkFile(dto: VersionCheckResultDto): Boolean {

        val downloadId = SaveLatestVersionDao.getApkDownloadId()
        // downloadIdが-1の場合はDLマネージャにDLしたAPKが存在しないため、新規でDLを開始する
        if (downloadId == -1L) {
            return false
        }

        // 最新のバージョンのDLが完了していない
        if( SaveLatestVersionDao.getDlSucceedVersion() != dto.latestVer ){
            return false
        }

        // ファイルの存在確認
        var ret = false
        // ret becomes true only when the DownloadManager reports the task as successful with a
        // local URI and that file still exists; a missing task, an unfinished download or a
        // deleted file all leave it false.
        getDownloadFile(downloadId)?.let { file ->
            if( file.exists() ){
                ret = true
            }
        }

        return ret
    }

    /**
     * Apkダウンロードタスクを追加
     */
    fun addDownloadTask(dto: VersionCheckResultDto) {
        // Skips queueing when the stored download is running, or has already succeeded for
        // dto.latestVer, or its finished file is still present; the || short-circuits, so
        // existsNewestApkFile is checked only if the first two tests fail.
        if( isRunningDL() || (isSuccessDL() && SaveLatestVersionDao.getDlSucceedVersion() == dto.latestVer) || existsNewestApkFile(dto) ){
            return
        }

        // The last path segment of the CDN URL becomes both the notification description and the
        // file name in the public Downloads directory, so a URL ending in /app-2.0.apk saves as
        // app-2.0.apk.
        val apkFileName = getFileNameFromUrl(dto.apkUrlCdn)
        val request = Request(Uri.parse(dto.apkUrlCdn))
            .setTitle(context.getString(R.string.apk_download_notification_title))
            .setDescription(apkFileName)
            .setNotificationVisibility(Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, apkFileName)
            .setMimeType(APK_DOWNLOAD_DATA_TYPE)
        // enqueue returns the id that the status and file queries later filter on, so it has to be
        // persisted before those checks can see this download.
        val downloadId = manager.enqueue(request)

        SaveLatestVersionDao.putDownloadInfo(downloadId, apkFileName)
        // setVersion stores the version being downloaded, while the success checks above compare
        // getDlSucceedVersion, which this class never writes.
        SaveLatestVersionDao.setVersion(dto.latestVer)
        SaveLatestVersionDao.setInstallType(dto.checkResult)
        SaveLatestVersionDao.setDlUrl(dto.apkUrlCdn)

        // インストール延期リセット
        SaveLatestVersionDao.clearIgnoreInstallTimes()
        // The postponement count is cleared and the request count is taken from the server result,
        // so the prompting counters start over for each newly queued download.
        SaveLatestVersionDao.setInstallRequestTimes(dto.versionUpRequestTimes)
        // 有効期限
        SaveLatestVersionDao.setExpirationDate(dto.expirationDate)

        // Besides the preferences, the URL and download id are also recorded through
        // ApkDownloadInfoDao.
        val dao = DaoFactory.getDao(ApkDownloadInfoDao::class.java)
        dao.addApkDownloadInfo(dto.apkUrlCdn, downloadId)
    }

    /**
     * DL中判定
     *
     * @return true:DL中 false:DL中ではない
     */
    fun isRunningDL(): Boolean {
        val dlId = SaveLatestVersionDao.getApkDownloadId()
        val status = getDownloadStatus(dlId)

        // Needs both a positive id and a RUNNING status, so PENDING or PAUSED tasks count as not
        // running.
        return dlId > 0 && status == DownloadManager.STATUS_RUNNING
    }

    /**
     * DL成功判定
     *
     * @return true:DL成功 false:DL成功ではない
     */
    private fun isSuccessDL(): Boolean {
        val dlId = SaveLatestVersionDao.getApkDownloadId()
        val status = getDownloadStatus(dlId)

        return dlId > 0 && status == DownloadManager.STATUS_SUCCESSFUL
    }

    /**
     * DLマネージャ内DLタスク状態取得
     *
     * @param downloadId ダウンロードID
     *
     * @return DownloadManager.STATUS_XXX or -1
     */
    private fun getDownloadStatus(downloadId: Long): Int {
        // A null cursor or an empty result gives -1, and a missing status column returns its
        // negative column index, so callers get either a real status or a negative value.
        val query = Query()
        manager.query(query.setFilterById(downloadId))?.use { c ->
            if (!c.moveToFirst()) {
                return -1
            }
            val columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS)
            return if (columnIndex < 0) {
                columnIndex
            } else c.getInt(columnIndex)
        }
        return -1
    }

    /**
     * SDカード内ダウンロードAPK取得
     *
     * @param downloadId ダウンロードID
     *
     * @return ダウンロードファイル
     */
    private fun getDownloadFile(downloadId: Long): File? {
        val query = Query()
        manager.query(query.setFilterById(downloadId))?.use { c ->
            if (!c.moveToFirst()) {
                return null
            }
            // ダウンロードステータス取得
            val status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS))
            // ファイルURI取得
            val fileUri = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))
            // A File is built only for a SUCCESSFUL task with a non-empty local URI; a URI whose
            // path is null also gives null.
            return if (TextUtils.isEmpty(fileUri) || status != DownloadManager.STATUS_SUCCESSFUL) {
                // URIが取得できない、またはDLが完了していない
                null
            } else File(Uri.parse(fileUri).path ?: return null)
        }
        return null
    }

    /**
     * Takes everything after the last '/'; if the URL has no '/', lastIndexOf returns -1 and the
     * whole string is kept.
     */
    private fun getFileNameFromUrl(url: String): String {
        return url.substring(url.lastIndexOf('/') + 1) + ""
    }

    companion object {

        // 新しいAPKのダウンロードDataType
        const val APK_DOWNLOAD_DATA_TYPE = "application/vnd.android.package-archive"

        // アップデート不要
        const val VERSION_NEEDLESS = "0"
        // アップデート可能
        const val VERSION_CHECK_UPDATE = "1"
        // 強制アップデート
        const val VERSION_CHECK_FORCE_UPDATE = "2"

        /**
         * 端末内で最新のAPKファイルの取得
         */
        fun getNewerApkFile(): File? {
            // Builds the Downloads path under external storage; if the folder is missing it is
            // created and null is returned, because there is nothing to scan.
            val file = File(Environment.getExternalStorageDirectory().path + "/" + Environment.DIRECTORY_DOWNLOADS)
            if( !file.exists() ){
                file.mkdirs()
                return null
            }

            val files = file.listFiles()
            val apkFiles = ArrayList<File>()
            for(iFile in files){
                if( iFile != null && iFile.name.startsWith(Config.PREFIX_APK_FILE_NAME) ){
                    apkFiles.add(iFile)
                }
            }

            var latestApkFile: File? = null
            // The installed app version is the starting bar, so a file is returned only if it
            // beats the running app; each file for which isNewer returns 1 at MINOR_COMPARE raises
            // the bar, leaving the highest version found.
            var latestVersion: String = VersionNumberUtil.getAppVersion()
            for( iFile in apkFiles ){
                val fileVersion = VersionNumberUtil.getFileVersionName(iFile.name)
                if( fileVersion != null && VersionNumberUtil.isNewer(fileVersion, latestVersion, VersionNumberUtil.VersionCompareType.MINOR_COMPARE) == 1 ){
                    latestApkFile = iFile
                    latestVersion = fileVersion
                }
            }

            return latestApkFile
        }
    }
}
