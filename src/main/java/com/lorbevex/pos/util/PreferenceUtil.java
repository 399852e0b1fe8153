/*
 * Provides typed get and put access to named Android SharedPreferences files through one Context
 * held in a static field. initialize must run before any other call, since every accessor opens
 * its file through that context and would otherwise throw NullPointerException. Each write opens a
 * fresh editor and uses commit, so it completes synchronously and reports success as a boolean.
 * Doubles are stored as their long bit pattern. clearAllPreferences resets the app's preference
 * stores by calling the clear method of each listed DAO.
 */
package com.lorbevex.pos.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorbevex.pos.dao.preference.AllMasterRequestTimeDao;
import com.lorbevex.pos.dao.preference.AppDailyDao;
import com.lorbevex.pos.dao.preference.DeliveryPreference;
import com.lorbevex.pos.dao.preference.FirstStartDao;
import com.lorbevex.pos.dao.preference.IncreasedServiceMenuBadgePreference;
import com.lorbevex.pos.dao.preference.KdsOrderTypePreference;
import com.lorbevex.pos.dao.preference.LastVisStoreDao;
import com.lorbevex.pos.dao.preference.PrintSettingDao;
import com.lorbevex.pos.dao.preference.PrinterFailedCountDao;
import com.lorbevex.pos.dao.preference.ShuzuInvoicePreference;
import com.lorbevex.pos.dao.preference.IxdevoPaymentPreference;
import com.lorbevex.pos.preference.dao.AdditionalServiceDao;
import com.lorbevex.pos.preference.dao.LastHandyIdDao;
import com.lorbevex.pos.preference.dao.LastRegiCheckDao;
import com.lorbevex.pos.preference.dao.MenuInputInfoDao;
import com.lorbevex.pos.preference.dao.PasswordRequestSettingDao;
import com.lorbevex.pos.preference.dao.PaymentVisStoreDao;
import com.lorbevex.pos.preference.dao.RegiPersonDispDao;
import com.lorbevex.pos.preference.dao.UncheckedTotalDao;

public final class PreferenceUtil {
    /**
     * Set only by initialize and kept for as long as the class stays loaded. Every accessor
     * depends on it.
     */
    private static Context sContext;

    public static void initialize(Context context) {
        // A later call replaces the held context for all subsequent accesses.
        sContext = context;
    }

    private PreferenceUtil() {
    }

    public static boolean getBoolean(String preferenceName, String key, boolean defaultValue) {
        return getSharedPreferences(preferenceName).getBoolean(key, defaultValue);
    }

    public static boolean putBoolean(String preferenceName, String key, boolean value) {
        // commit writes to disk before returning, and returns false when the write failed.
        return getSharedPreferences(preferenceName).edit().putBoolean(key, value).commit();
    }

    public static int getInt(String preferenceName, String key, int defaultValue) {
        return getSharedPreferences(preferenceName).getInt(key, defaultValue);
    }

    public static boolean putInt(String preferenceName, String key, int value) {
        return getSharedPreferences(preferenceName).edit().putInt(key, value).commit();
    }

    public static long getLong(String preferenceName, String key, long defaultValue) {
        return getSharedPreferences(preferenceName).getLong(key, defaultValue);
    }

    public static boolean putLong(String preferenceName, String key, long value) {
        return getSharedPreferences(preferenceName).edit().putLong(key, value).commit();
    }

    public static String getString(String preferenceName, String key, String defaultValue) {
        return getSharedPreferences(preferenceName).getString(key, defaultValue);
    }

    public static boolean putString(String preferenceName, String key, String value) {
        return getSharedPreferences(preferenceName).edit().putString(key, value).commit();
    }

    public static double getDouble(String preferenceName, String key, double defaultValue) {
        // The default is converted to bits too, so a missing key returns defaultValue exactly. The
        // key must have been written by putDouble; a value of another stored type makes getLong
        // throw ClassCastException.
        return Double.longBitsToDouble(getSharedPreferences(preferenceName).getLong(key, Double.doubleToLongBits(defaultValue)));
    }

    public static boolean putDouble(String preferenceName, String key, double value) {
        // SharedPreferences has no double type, so the value is stored as the long from
        // Double.doubleToLongBits. getLong on this key returns that bit pattern, not the number.
        return getSharedPreferences(preferenceName).edit().putLong(key, Double.doubleToLongBits(value)).commit();
    }

    public static boolean containsKey(String preferenceName, String key) {
        return getSharedPreferences(preferenceName).contains(key);
    }

    public static boolean remove(String preferenceName, String key) {
        return getSharedPreferences(preferenceName).edit().remove(key).commit();
    }

    public static boolean clear(String preferenceName) {
        // Removes every key of this one named file only.
        return getSharedPreferences(preferenceName).edit().clear().commit();
    }

    public static void clearAllPreferences() {
        // Only the stores whose clear is called here are reset, so a new preference DAO must be
        // added to this list to be included.
        LastVisStoreDao.clear();
        LastRegiCheckDao.clear();
        MenuInputInfoDao.clear();
        RegiPersonDispDao.clear();
        UncheckedTotalDao.clear();
        LastHandyIdDao.clear();
        AllMasterRequestTimeDao.clear();
        AdditionalServiceDao.clear();
        PasswordRequestSettingDao.clear();
        PaymentVisStoreDao.clear();
        PrintSettingDao.clear();
        PrinterFailedCountDao.clear();
        DeliveryPreference.clear();
        IxdevoPaymentPreference.clear();
        FirstStartDao.clear();
        AppDailyDao.clear();
        KdsOrderTypePreference.clear();
        ShuzuInvoicePreference.clear();
        IncreasedServiceMenuBadgePreference.clear();
    }

    private static SharedPreferences getSharedPreferences(String preferenceName) {
        // Each call asks the context for the file by name in MODE_PRIVATE. Android returns the
        // same cached instance for a given name.
        return sContext.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
    }
}
