/*
 * Storage operations used around login. The saved-login-ID and session-cookie helpers are thin
 * wrappers over static preference DAOs. hasUncheckedOrUnsentData asks several tables for counts in
 * a fixed order and stops at the first positive one. requestDeleteAllData wipes every listed
 * main-database table and all preferences in one transaction, then clears the print database
 * afterwards. isSameId checks a login ID by hashing it and comparing the hash with the stored
 * hashed value.
 */
package com.lorbevex.pos.db.task;

import com.lorbevex.oes.db.dao.HandyDao;
import com.lorbevex.pos.dao.AnalyticsLogDao;
import com.lorbevex.pos.dao.DeliverySettingDao;
import com.lorbevex.pos.dao.KdsOrderDao;
import com.lorbevex.pos.dao.MenuDao;
import com.lorbevex.pos.dao.RepertoryDao;
import com.lorbevex.pos.dao.SecondPrivilegeDiscountDao;
import com.lorbevex.pos.dao.SecondPrivilegeDiscountMatchingDao;
import com.lorbevex.pos.dao.VisStoreDao;
import com.lorbevex.pos.db.DaoFactory;
import com.lorbevex.pos.db.RegiSQLiteOpenHelper;
import com.lorbevex.pos.db.dao.CategoryDao;
import com.lorbevex.pos.db.dao.CategoryMatchingDao;
import com.lorbevex.pos.db.dao.CategoryPrintSettingDao;
import com.lorbevex.pos.db.dao.CheckHistDao;
import com.lorbevex.pos.db.dao.DepositDao;
import com.lorbevex.pos.db.dao.DiscExDao;
import com.lorbevex.pos.db.dao.DiscExForMenuDao;
import com.lorbevex.pos.db.dao.DiscExForMenuMatchingDao;
import com.lorbevex.pos.db.dao.DiscExHistDao;
import com.lorbevex.pos.db.dao.InputIfDispInfoDao;
import com.lorbevex.pos.db.dao.MenuOptionDao;
import com.lorbevex.pos.db.dao.MenuOptionGroupDao;
import com.lorbevex.pos.db.dao.MenuOptionGroupMatchingDao;
import com.lorbevex.pos.db.dao.MenuSkuDao;
import com.lorbevex.pos.db.dao.OrderHistDao;
import com.lorbevex.pos.db.dao.OrderMenuOptionDao;
import com.lorbevex.pos.db.dao.OrdersDao;
import com.lorbevex.pos.db.dao.PaymentMethodDao;
import com.lorbevex.pos.db.dao.PaymentMethodHistDao;
import com.lorbevex.pos.db.dao.PrinterSettingDao;
import com.lorbevex.pos.db.dao.ReceiptDao;
import com.lorbevex.pos.db.dao.RegiCheckHistDao;
import com.lorbevex.pos.db.dao.RegiOpHistDao;
import com.lorbevex.pos.db.dao.RegiPersonDao;
import com.lorbevex.pos.db.dao.RegisterDao;
import com.lorbevex.pos.db.dao.StaffOperationHistDao;
import com.lorbevex.pos.db.dao.StoreBaseInfoDao;
import com.lorbevex.pos.db.dao.StoreDao;
import com.lorbevex.pos.db.dao.TblDao;
import com.lorbevex.pos.preference.dao.SessionCookieDao;
import com.lorbevex.pos.preference.dao.UserInfoDao;
import com.lorbevex.pos.printdb.PrintDbDaoFactory;
import com.lorbevex.pos.printdb.dao.PrintDataDao;
import com.lorbevex.pos.printdb.dao.PrintFailedDataDao;
import com.lorbevex.pos.util.Debug;
import com.lorbevex.pos.util.EncryptUtil;
import com.lorbevex.pos.util.PreferenceUtil;

/**
 * ログイン処理に関するデータベース操作をまとめたクラス
 *
 */
public final class LoginTask {

    /** TAG */
    private static final String TAG = LoginTask.class.getSimpleName();

    /**
     * Private so the class is used only through its static methods.
     */
    private LoginTask() {
    }

    public static void clearSessionCookies() {
        SessionCookieDao.clear();
    }

    public static boolean isUserShouldSaveLoginId() {
        return UserInfoDao.shouldSaveLoginId();
    }

    public static void setShouldSaveLoginId(boolean shouldSaveLoginId) {
        UserInfoDao.setShouldSaveLoginId(shouldSaveLoginId);
    }

    /**
     * No decryption happens here; the stored value is returned exactly as UserInfoDao gives it.
     */
    public static String getEncryptedLoginId() {
        return UserInfoDao.getEncryptedLoginId();
    }

    /**
     * No encryption happens here either: the string is passed straight through to UserInfoDao.
     */
    public static void setEncryptedLoginId(String loginId) {
        UserInfoDao.setEncryptedLoginId(loginId);
    }

    /**
     * 未チェックまたは未送信のデータの有無を取得します。
     *
     * @return データが存在する場合 true
     */
    public static boolean hasUncheckedOrUnsentData() {
        // Checks run in this order: check history, register operation history, register check
        // history, vis-store rows, deposits. Because each returns early, a positive count skips
        // every later query.
        int openingCheckCount = DaoFactory.getDao(CheckHistDao.class).countUnsentOrUnRegiChecked();
        if (openingCheckCount > 0) {
            return true;
        }

        int regiOpHistCount = DaoFactory.getDao(RegiOpHistDao.class).countUnsentOrUnRegichecked();
        if (regiOpHistCount > 0) {
            return true;
        }

        int regiCheckHistCount = DaoFactory.getDao(RegiCheckHistDao.class).countUnsentRegiCheckHist();
        if (regiCheckHistCount > 0) {
            return true;
        }

        // Any vis-store row counts here, not just unsent ones.
        if (DaoFactory.getDao(VisStoreDao.class).countVisStoreData() > 0) {
            return true;
        }

        // The count is a boxed Long, so the comparison below unboxes it, and a null from the DAO
        // would raise NullPointerException.
        final Long count = DaoFactory.getDao(DepositDao.class).getDataCount();

        return count > 0 ? true : false;
    }

    /**
     * CheckHist のデータが存在するかどうかを取得します。<br/>
     *
     * @return データが存在する場合 true
     */
    public static boolean hasCheckHistData() {
        // True only when at least one row exists; unlike hasUncheckedOrUnsentData, no sent or
        // checked state is considered.
        int checkHistCount = DaoFactory.getDao(CheckHistDao.class).countAll();
        if (checkHistCount > 0) {
            return true;
        }

        return false;
    }

    /**
     * マスタデータを含め、全てのデータと設定を削除します。
     */
    public static void requestDeleteAllData() {
        // All deletes plus the preference reset must succeed before the transaction is marked
        // successful. Any exception skips that mark, so endTransaction does not commit them.
        RegiSQLiteOpenHelper.beginTransactionNonExclusive();
        try {
            DaoFactory.getDao(AnalyticsLogDao.class).deleteAll();
            DaoFactory.getDao(CategoryDao.class).deleteAll();
            DaoFactory.getDao(CategoryMatchingDao.class).deleteAll();
            DaoFactory.getDao(CheckHistDao.class).deleteAll();
            DaoFactory.getDao(DiscExDao.class).deleteAll();
            DaoFactory.getDao(DiscExHistDao.class).deleteAll();
            DaoFactory.getDao(DiscExForMenuDao.class).deleteAll();
            DaoFactory.getDao(DiscExForMenuMatchingDao.class).deleteAll();
            DaoFactory.getDao(SecondPrivilegeDiscountDao.class).deleteAll();
            DaoFactory.getDao(SecondPrivilegeDiscountMatchingDao.class).deleteAll();
            DaoFactory.getDao(HandyDao.class).deleteAll();
            DaoFactory.getDao(InputIfDispInfoDao.class).deleteAll();
            DaoFactory.getDao(CategoryPrintSettingDao.class).deleteAll();
            DaoFactory.getDao(MenuDao.class).deleteAll();
            DaoFactory.getDao(MenuOptionDao.class).deleteAll();
            DaoFactory.getDao(MenuOptionGroupDao.class).deleteAll();
            DaoFactory.getDao(MenuOptionGroupMatchingDao.class).deleteAll();
            DaoFactory.getDao(MenuSkuDao.class).deleteAll();
            DaoFactory.getDao(OrderMenuOptionDao.class).deleteAll();
            DaoFactory.getDao(OrdersDao.class).deleteAll();
            DaoFactory.getDao(OrderHistDao.class).deleteAll();
            DaoFactory.getDao(PaymentMethodDao.class).deleteAll();
            DaoFactory.getDao(PaymentMethodHistDao.class).deleteAll();
            DaoFactory.getDao(PrinterSettingDao.class).deleteAll();
            DaoFactory.getDao(ReceiptDao.class).deleteAll();
            DaoFactory.getDao(RegiCheckHistDao.class).deleteAll();
            DaoFactory.getDao(RegiOpHistDao.class).deleteAll();
            DaoFactory.getDao(RegiPersonDao.class).deleteAll();
            DaoFactory.getDao(RegisterDao.class).deleteAll();
            DaoFactory.getDao(StoreDao.class).deleteAll();
            DaoFactory.getDao(StoreBaseInfoDao.class).deleteAll();
            DaoFactory.getDao(TblDao.class).deleteAll();
            DaoFactory.getDao(VisStoreDao.class).deleteAll();
            DaoFactory.getDao(StaffOperationHistDao.class).deleteAll();
            DaoFactory.getDao(DeliverySettingDao.class).deleteAll();
            DaoFactory.getDao(KdsOrderDao.class).deleteAll();
            DaoFactory.getDao(RepertoryDao.class).deleteAll();
            // Preferences are not part of the database transaction; they are cleared only after
            // every delete above has returned, but a rollback will not restore them.
            PreferenceUtil.clearAllPreferences();
            RegiSQLiteOpenHelper.setTransactionSuccessful();
        } catch (Exception e) {
            // The exception is logged, then rethrown as an unchecked IllegalStateException with
            // the original as its cause, so callers see the failure and the print database below
            // is left untouched.
            Debug.log(TAG, e.getMessage());
            throw new IllegalStateException(e);
        } finally {
            RegiSQLiteOpenHelper.endTransaction();
        }
        // The print database is cleared outside the transaction above and only after it has
        // committed. A rollback rethrows before this point, so print data is left in place.
        PrintDbDaoFactory.getDao(PrintDataDao.class).deleteAll();
        // Runs only if the print-data delete above did not throw; the two print tables are not
        // cleared atomically.
        PrintDbDaoFactory.getDao(PrintFailedDataDao.class).deleteAll();
    }

    public static boolean isSameId(String id) {
        String registeredhashedId = UserInfoDao.getHashedLoginId();
        // The comparison is against the stored hash, never a stored plain ID; equals is called on
        // the freshly computed hash, so a null stored value yields false, provided hashKey returns
        // a string.
        return EncryptUtil.hashKey(id).equals(registeredhashedId);
    }
}
