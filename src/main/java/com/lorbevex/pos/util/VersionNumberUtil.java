/*
 * Compares dotted version strings part by part as integers, so "1.10.3" ranks above "1.9.3". It
 * also checks a version against the one saved through SaveLatestVersionDao and reads the app
 * version. A version can also be extracted from a downloaded file name made of
 * underscore-separated parts.
 */
package com.lorbevex.pos.util;

import com.lorbevex.pos.preference.dao.SaveLatestVersionDao;

/**
 * Version比較ユーティリティクラス
 */
public class VersionNumberUtil {

    private VersionNumberUtil() {
    }

    public static boolean isNewestVersion(final String latestVersion) {
        // Exact string equality, so "7.38.4" and "7.38.4_x" count as different.
        return SaveLatestVersionDao.getVersion().equals(latestVersion);
    }

    @SuppressWarnings("WeakerAccess")
    public enum VersionCompareType {
        /**
         * digit is how many leading dot-separated parts isNewer compares: all three, or only the
         * first two.
         */
        FULL_COMPARE(3),
        MINOR_COMPARE(2);
        public final int digit;

        VersionCompareType(int digit) {
            this.digit = digit;
        }
    }

    public static String getAppVersion() {
        final String versionName = "7.38.4";
        // Drops anything from the first underscore on; the literal here has none, so it is
        // returned unchanged.
        int targetIndex = versionName.indexOf('_');
        return (targetIndex == -1) ? versionName : versionName.substring(0, targetIndex);
    }


    /**
     * 文字列を.(dot)で分割して、バージョンの大小を判別します。
     * <br/>　これにより<br/>
     * float parseFloat(String)    String    1.10.3と1.9.3を数値として比較してしまう。<br/>
     * とかをなくすことができる. <br/>
     * また、display_versionを"."区切りで渡すなら、updateしたかどうか（downgradeをしたかどうか)もチェックできる。<br/>
     */
    public static int isNewer(String newVersion, String oldVersion, VersionCompareType compareType) {
        String[] nvers = newVersion.split("\\.");
        String[] overs = oldVersion.split("\\.");
        // -2 is returned up front only when both versions have fewer than three parts. A shorter
        // one on just one side ends with -2 through the caught index error, unless an earlier part
        // already differs.
        if (nvers.length < 3 && overs.length < 3) {
            return -2;
        }
        for (int i = 0; i < compareType.digit; i++) {
            try {
                // Example with FULL_COMPARE: ("1.10.3", "1.9.3") equals at index 0, then 10 beats
                // 9 at index 1, giving 1. A non-numeric part gives -2.
                int nver = Integer.parseInt(nvers[i]);
                int over = Integer.parseInt(overs[i]);
                if (nver > over) {
                    return 1;
                }
                if (nver < over) {
                    return -1;
                }
            } catch (Exception ex) {
                return -2;
            }
        }
        return 0;
    }

    /**
     * ファイル名からバージョン名を取得し、X.X.Xのフォーマットで返却する。
     *
     * @param fileName ファイル名(ダウンロード時にサーバから返却されたFileName)
     * @return X.X.X の形式でVersionNameを返す。
     */
    public static String getFileVersionName(String fileName) {
        // Needs at least four underscore-separated parts and joins parts 1 to 3:
        // "app_7_38_4_x.apk" gives "7.38.4". Fewer parts give null.
        String[] split = fileName.split("_");
        if (split.length < 4) {
            return null;
        }
        return split[1] + "." + split[2] + "." + split[3];
    }


}
