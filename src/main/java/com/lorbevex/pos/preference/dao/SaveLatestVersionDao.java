/*
 * Persists app-update state in one preference file: the notified version, the download id and file
 * name, the download URL, the install type, the expiration date, and the counters that decide when
 * to ask for an install. shouldShowInstallConfirmDialog compares the requested count with how many
 * times the user skipped. setInstallRequestTimes and addIgnoreInstallTimes feed that comparison,
 * and clearIgnoreInstallTimes restarts the skip count. shouldShowNoticeUpdateDialog compares a
 * stored value with one from DateUtil, so the notice stays due until setInstallRequestDate stores
 * the value DateUtil returns.
 */
package com.lorbevex.pos.preference.dao;

import com.lorbevex.pos.util.DateUtil;
import com.lorbevex.pos.util.PreferenceUtil;

public final class SaveLatestVersionDao {

    private static final String NAME = "pref_latest_version";

    private static final String NOTIFIED_VERSION = "notified_version";

    private static final String APK_DOWNLOAD_ID = "apk_download_id";

    private static final String NEW_VERSION_BADGE = "NEW_VERSION_BADGE";

    public static final String EXPIRATION_DATE = "EXPIRATION_DATE";

    private static final String DL_URL = "DL_URL";

    private static final String INSTALL_TYPE = "INSTALL_TYPE";

    private static final String IGNORE_INSTALL_TIMES = "IGNORE_DL_TIMES"; // 버전업을 선택 하지 않고 넘어가는 경우 저장 한다.

    private static final String INSTALL_REQUEST_TIMES = "INSTALL_REQUEST_TIMES";

    public static final String INSTALL_REQUEST_DATE = "INSTALL_REQUEST_DATE";

    /**
     * Serves both as the read default and as the replacement for a zero argument, so an unset
     * count reads as 1 and setInstallRequestTimes never stores 0.
     */
    public static final int DEFAULT_INSTALL_CONFIRM_TIMES = 1;

    private static final String DL_SUCCESS_VERSION = "DL_SUCCESS_VERSION";

    private static final String APK_DOWNLOAD_FILE_NAME = "APK_DOWNLOAD_FILE_NAME";

    private SaveLatestVersionDao() {
    }


    public static String getVersion() {
        return PreferenceUtil.getString(NAME, NOTIFIED_VERSION, "");
    }

    public static boolean setVersion(String version) {
        return PreferenceUtil.putString(NAME, NOTIFIED_VERSION, version);
    }

    public static boolean setApkDownloadId(long id){
        return PreferenceUtil.putLong(NAME, APK_DOWNLOAD_ID, id);
    }

    public static long getApkDownloadId(){
        // Returns -1 when no download id has been stored.
        return PreferenceUtil.getLong(NAME, APK_DOWNLOAD_ID, -1L);
    }

    public static void setShowBadge(boolean isShow){
        PreferenceUtil.putBoolean(NAME, NEW_VERSION_BADGE, isShow);
    }

    public static boolean isShowBadge(){
        return PreferenceUtil.getBoolean(NAME,NEW_VERSION_BADGE, false);
    }

    public static String getDlSucceedVersion(){
       return PreferenceUtil.getString(NAME, DL_SUCCESS_VERSION, "");
    }

    public static void setDlSuccessVersion(String version){
        PreferenceUtil.putString(NAME, DL_SUCCESS_VERSION, version);
    }

    /**
     * Writes the id through setApkDownloadId and the file name under its own key, as two separate
     * writes.
     */
    public static void putDownloadInfo(long apkDownloadId, String fileName){
        setApkDownloadId(apkDownloadId);
        PreferenceUtil.putString(NAME, SaveLatestVersionDao.APK_DOWNLOAD_FILE_NAME, fileName);
    }

    public static void setInstallType(String installType){
        PreferenceUtil.putString(NAME, INSTALL_TYPE, installType);
    }

    public static String getInstallType(){
        return PreferenceUtil.getString(NAME, INSTALL_TYPE, "");
    }

    public static void setDlUrl(String url){
        PreferenceUtil.putString(NAME, DL_URL, url);
    }

    public static String getDlUrl(){
        return PreferenceUtil.getString(NAME, DL_URL, "");
    }

    public static void clearIgnoreInstallTimes(){
        PreferenceUtil.remove(NAME,IGNORE_INSTALL_TIMES);
    }

    /**
     * True while the user has skipped fewer times than the request count. Example: with the
     * default count 1, the first check is 1 > 0, true; after one addIgnoreInstallTimes it is 1 >
     * 1, false, until clearIgnoreInstallTimes resets skips to 0 or a larger count is set.
     */
    public static boolean shouldShowInstallConfirmDialog(){
        return getInstallRequestTimes() > getIgnoreInstallTimes();
    }

    private static int getIgnoreInstallTimes(){
        return PreferenceUtil.getInt(NAME, IGNORE_INSTALL_TIMES, 0);
    }

    public static void addIgnoreInstallTimes(){
        // Read-then-write increment from the stored value, which starts at 0 when absent.
        PreferenceUtil.putInt(NAME,IGNORE_INSTALL_TIMES, getIgnoreInstallTimes()+1);
    }

    public static void setInstallRequestTimes(int times) {
        // 0 이면 Default Value 삽입
        times = (times == 0) ? DEFAULT_INSTALL_CONFIRM_TIMES : times;
        PreferenceUtil.putInt(NAME, INSTALL_REQUEST_TIMES, times);
    }

    private static int getInstallRequestTimes() {
        return PreferenceUtil.getInt(NAME, INSTALL_REQUEST_TIMES, DEFAULT_INSTALL_CONFIRM_TIMES);
    }

    /**
     * A missing or empty install type also counts as needing an update, since only the exact
     * string "0" returns false.
     */
    public static boolean needUpdate() {
        //  installType 0 は、アプリバージョンアップの対象外と定義されている
        return !"0".equals(getInstallType());
    }

    public static void setExpirationDate(String expiration){
        PreferenceUtil.putString(NAME, EXPIRATION_DATE, expiration);
    }

    public static String getExpirationDate() {
        return PreferenceUtil.getString(NAME, EXPIRATION_DATE, "");
    }

    public static void setInstallRequestDate(long date) {
        PreferenceUtil.putLong(NAME,INSTALL_REQUEST_DATE, date);
    }

    public static long getInstallRequestDate(){
        // Defaults to 1 when nothing is stored, so the notice check is true unless DateUtil
        // returns that same value.
        return PreferenceUtil.getLong(NAME,INSTALL_REQUEST_DATE, 1L);
    }

    public static boolean shouldShowNoticeUpdateDialog() {
        // Uses only an equality check, so any stored value other than DateUtil's current one makes
        // the notice due, whether it is older or newer.
        return DateUtil.getNoticeUpdateConfirmDate() != getInstallRequestDate();
    }
}
