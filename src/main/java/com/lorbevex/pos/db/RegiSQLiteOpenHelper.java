/*
 * Owns the single writable connection to regi.db and drives schema creation and migration through
 * a fixed list of DAO classes, each handling its own tables. Building the helper opens the
 * database; SQLiteOpenHelper runs onCreate or onUpgrade inside getWritableDatabase when the file
 * is new or older. Both callbacks re-point DaoFactory at the callback's database and then call
 * each listed DAO in list order. The static transaction methods forward to the shared connection
 * and need initialize to have run. The int constants name the schema version where a feature's
 * changes appear, and DATABASE_VERSION selects the newest one.
 */
package com.lorbevex.pos.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lorbevex.oes.db.dao.HandyDao;
import com.lorbevex.pos.dao.AnalyticsLogDao;
import com.lorbevex.pos.dao.ComboGroupDao;
import com.lorbevex.pos.dao.ComboGroupMatchingDao;
import com.lorbevex.pos.dao.ComboItemDao;
import com.lorbevex.pos.dao.ComboOrderDao;
import com.lorbevex.pos.dao.DeliveryReceiptDao;
import com.lorbevex.pos.dao.DeliverySettingDao;
import com.lorbevex.pos.dao.FsrNoteDao;
import com.lorbevex.pos.dao.KdsOrderDao;
import com.lorbevex.pos.dao.KdsOrderMemoDao;
import com.lorbevex.pos.dao.KdsPackageDao;
import com.lorbevex.pos.dao.KdsRegisterDao;
import com.lorbevex.pos.dao.LabelPrintingSettingsDao;
import com.lorbevex.pos.dao.MenuCookingTimeDao;
import com.lorbevex.pos.dao.MenuDao;
import com.lorbevex.pos.dao.OrderDiscountDao;
import com.lorbevex.pos.dao.OrderMemoDao;
import com.lorbevex.pos.dao.RefundComboItemHistDao;
import com.lorbevex.pos.dao.RefundDiscountHistDao;
import com.lorbevex.pos.dao.RefundMemberDataDao;
import com.lorbevex.pos.dao.RefundMenuOptionHistDao;
import com.lorbevex.pos.dao.RefundOrderHistDao;
import com.lorbevex.pos.dao.RefundOrderMemoDao;
import com.lorbevex.pos.dao.RefundPaymentMethodHistDao;
import com.lorbevex.pos.dao.RefundSecondPrivilegeDiscountHistDao;
import com.lorbevex.pos.dao.RefundSourcesHistDao;
import com.lorbevex.pos.dao.RepertoryDao;
import com.lorbevex.pos.dao.SecondPrivilegeDiscountDao;
import com.lorbevex.pos.dao.SecondPrivilegeDiscountHistDao;
import com.lorbevex.pos.dao.SecondPrivilegeDiscountMatchingDao;
import com.lorbevex.pos.dao.TaxInfoDao;
import com.lorbevex.pos.dao.VisStoreDao;
import com.lorbevex.pos.dao.WsNotificationMessageDao;
import com.lorbevex.pos.db.dao.AbstractDao;
import com.lorbevex.pos.db.dao.ApkDownloadInfoDao;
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
import com.lorbevex.pos.db.dao.StampDao;
import com.lorbevex.pos.db.dao.StoreBaseInfoDao;
import com.lorbevex.pos.db.dao.StoreDao;
import com.lorbevex.pos.db.dao.TablePrinterRelationsDao;
import com.lorbevex.pos.db.dao.TblDao;
import com.lorbevex.pos.db.dao.IxdevoPaymentRequestHistDao;

public final class RegiSQLiteOpenHelper extends SQLiteOpenHelper {
    private static final String TAG = "RegiSQLiteOpenHelper";

    private static final String DATABASE_NAME = "regi.db";
    /**
     * Names sharing a value (17, 18, 41, 43, 50, 55 and 59) mark changes that ship in the same
     * schema version.
     */
    public static final int MENU_OPTION_RELEASE_DB_VERSION = 13;
    public static final int COMMODITY_NUMBER_FOR_MENU_SEARCH = 14;
    public static final int SELL_BY_WEIGHT_RELEASE_DB_VERSION = 15;
    public static final int AUTHORITY_MANAGEMENT = 16;
    public static final int ZG330_FIX = 17;
    public static final int FORWARD_RECEIPT_NO_TO_SERVER = 17;
    public static final int IMPROVE_PRINTER_SETTING = 18;
    public static final int TABLE_PRINTER_RELATIONS = 18;

    public static final int APK_DOWNLOAD = 19;

    public static final int MEMBER_SYSTEM_DB_VERSION = 20;
    public static final int DEPOSIT_CHARGE_DB_VERSION = 21;
    public static final int MEMBER_UPDATE_DB_VERSION = 22;
    public static final int IXDEVO_SDK_DB_VERSION = 23;
    public static final int PRICE_TICKETS_DB_VERSION = 24;
    public static final int STAMP_DB_VERSION = 25;
    public static final int REASON_DELETE_ORDER_DB_VERSION = 26;
    public static final int QSR_RELEASE = 27;
    public static final int INPUT_IF_DISPLAY_INFO_DELETE = 28;
    public static final int DELIVERY_DB_VERSION = 29;
    public static final int ROUND_DB_VERSION = 30;
    public static final int LABEL_PRINTER_DB_VERSION = 31;
    public static final int SPRT_USB_PRINTER_DB_VERSION = 32;
    public static final int SPRT_LAN_PRINTER_DB_VERSION = 33;
    public static final int DEFAULT_108_PAPER_WIDTH_TYPE_FIX = 34;
    public static final int GET_ALL_MASTER_DB_VERSION = 35;
    public static final int OPEN_CASH_DRAWER_SETTING =36;
    public static final int LABEL_PRINTING_SETTINGS =37;
    public static final int ZERO_PRICE_MENU_PRINT_SETTING = 38;
    public static final int PENDING_VIS_STORE_VERSION = 39;
    public static final int MENU_PLACEMENT_BY_CATEGORY = 40;
    public static final int REPERTORY_VERSION = 41;
    public static final int KITCHEN_DISPLAY = 41;
    public static final int APPEND_ESTIMATED_DELIVERY_TIME = 43;
    public static final int APPEND_REMIND_BEFORE = 43;
    public static final int RECEIPT_BODY_FONT_SIZE_SETTING = 43;
    public static final int APPEND_ORDER_CONFIRMED_AT = 43;
    /**
     * Declared after the 43 constants although its value is 42, so declaration order is not
     * version order.
     */
    public static final int MINI_PROGRAM_ORDER_VERSION = 42;
    public static final int DELIVERY_HEALTH_CARD_SETTING = 44;
    public static final int QSR_WECHAT_ORDER_VERSION = 45;
    public static final int ITEM_PLACEMENT_POSITION = 46;
    public static final int X_PRINTER_DB_VERSION = 47;
    public static final int SPRT_USB_80MM_PRINTER_DB_VERSION = 48;
    public static final int IMPROVE_FSR_UI = 49;
    public static final int G_PRINTER_DB_VERSION = 50;
    public static final int DELIVERY_PRINT_RETRY = 50;
    public static final int APPEND_DELIVERY_MEMO = 51;
    public static final int ORACLE_VERSION_UPDATE = 52;
    public static final int ZG_8889_FIX = 53;
    public static final int TABLE_NAME_FOR_WECHAT_ORDER = 54;
    public static final int TABLE_NAME_FOR_KDS = 55;
    public static final int SPRT_58MM_USB_VERSION = 55;
    public static final int KDS_COOKING_TIME = 56;
    public static final int SPRT_USB_VERSION = 57;
    public static final int X_LABEL_USB_VERSION = 58;
    public static final int PRINT_DEPOSIT_RECEIPT_SETTING_VERSION = 59;
    public static final int SECOND_PRIVILEGE_DISCOUNT = 59;
    public static final int ADD_TOTAL_AMOUNT_TO_VIS_STORE = 59;
    public static final int DELIVERY_BARCODE_SETTING = 60;
    public static final int INVOICE = 61;
    public static final int REFUND_FUNCTION = 62;
    public static final int FSR_LITE_SOLUTION = 63;
    public static final int IXDEVO_FORCED_SUCCESS = 64;
    public static final int RECEIPT_STORE_LOGO = 65;
    public static final int ORDER_MEMO = 66;
    public static final int LS_MEMBER = 67;
    public static final int WS_CUSTOM_NOTIFICATION = 68;
    public static final int RE_JOURNAL_PRINT = 69;
    public static final int QSR_TAKEOUT = 70;
    public static final int GLOBAL_SUPPORT = 71;
    public static final int VIP_SUPPORT = 72;
    public static final int IXDEVO_TERMINAL_INFO = 73;
    public static final int VIP_AD_DISPLAY_TIME = 74;
    public static final int JD_DELIVERY = 75;

    /**
     * Raising this above the version stored in an installed database makes the next open call
     * onUpgrade with both numbers; a lower value makes SQLiteOpenHelper's default onDowngrade
     * throw.
     */
    private static final int DATABASE_VERSION = RegiSQLiteOpenHelper.JD_DELIVERY;
    /**
     * Callbacks visit DAOs in exactly this order, so a DAO must appear here to take part in
     * creation or upgrade. Every class needs the (Context, SQLiteDatabase, int) constructor, or
     * DaoFactory.getDao throws a RuntimeException. The list is far longer than DaoFactory's
     * ten-entry cache, so a pass over it evicts most of the DAOs it just built.
     */
    private static final Class<?>[] DAO_CLASS_LIST = new Class<?>[]{
            StoreDao.class,
            StoreBaseInfoDao.class,
            MenuDao.class,
            CategoryDao.class,
            CategoryMatchingDao.class,
            InputIfDispInfoDao.class,
            TblDao.class,
            RegisterDao.class,
            RegiPersonDao.class,
            DiscExDao.class,
            PaymentMethodDao.class,
            OrdersDao.class,
            CheckHistDao.class,
            OrderHistDao.class,
            DiscExHistDao.class,
            PaymentMethodHistDao.class,
            RegiOpHistDao.class,
            ReceiptDao.class,
            RegiCheckHistDao.class,
            HandyDao.class,
            PrinterSettingDao.class,
            CategoryPrintSettingDao.class,
            MenuSkuDao.class,
            AnalyticsLogDao.class,
            MenuOptionDao.class,
            MenuOptionGroupDao.class,
            MenuOptionGroupMatchingDao.class,
            OrderMenuOptionDao.class,
            DiscExForMenuDao.class,
            DiscExForMenuMatchingDao.class,
            StaffOperationHistDao.class,
            TablePrinterRelationsDao.class,
            ApkDownloadInfoDao.class,
            DepositDao.class,
            IxdevoPaymentRequestHistDao.class,
            StampDao.class,
            ComboGroupMatchingDao.class,
            ComboGroupDao.class,
            ComboItemDao.class,
            ComboOrderDao.class,
            DeliverySettingDao.class,
            LabelPrintingSettingsDao.class,
            KdsOrderDao.class,
            KdsPackageDao.class,
            KdsRegisterDao.class,
            SecondPrivilegeDiscountDao.class,
            SecondPrivilegeDiscountMatchingDao.class,
            SecondPrivilegeDiscountHistDao.class,
            RepertoryDao.class,
            DeliveryReceiptDao.class,
            MenuCookingTimeDao.class,
            RefundSourcesHistDao.class,
            RefundOrderHistDao.class,
            RefundMenuOptionHistDao.class,
            RefundComboItemHistDao.class,
            RefundSecondPrivilegeDiscountHistDao.class,
            RefundDiscountHistDao.class,
            RefundPaymentMethodHistDao.class,
            RefundMemberDataDao.class,
            OrderDiscountDao.class,
            VisStoreDao.class,
            FsrNoteDao.class,
            OrderMemoDao.class,
            KdsOrderMemoDao.class,
            RefundOrderMemoDao.class,
            WsNotificationMessageDao.class,
            TaxInfoDao.class
    };

    /**
     * Repeated calls are allowed because release closes any previous connection and clears
     * DaoFactory before a new helper opens the database again.
     */
    public static void initialize(Context context) {
        RegiSQLiteOpenHelper.release();

        // The version passed is DATABASE_VERSION, so mVersion always equals it and the onCreate
        // and onUpgrade callbacks hand DaoFactory the same number.
        sInstance = new RegiSQLiteOpenHelper(context, DATABASE_VERSION, DATABASE_NAME);
    }

    public static void release() {
        // Cleared first so DaoFactory stops handing out cached DAOs bound to the connection about
        // to close; after this DaoFactory.getDao throws until the next initialize.
        DaoFactory.release();

        if (sInstance != null) {
            // SQLiteOpenHelper.close also closes the database opened in the constructor.
            sInstance.close();
            sInstance = null;
        }
    }

    /**
     * Starts an IMMEDIATE transaction on the shared connection. Callers pair it with
     * endTransaction in a finally block and call setTransactionSuccessful before that to commit;
     * otherwise endTransaction rolls back. Throws NullPointerException before initialize.
     */
    public static void beginTransactionNonExclusive() {
        sInstance.mDb.beginTransactionNonExclusive();
    }

    public static void endTransaction() {
        sInstance.mDb.endTransaction();
    }

    public static void setTransactionSuccessful() {
        // Marks the current transaction for commit; no further database work should run before
        // endTransaction.
        sInstance.mDb.setTransactionSuccessful();
    }

    private static RegiSQLiteOpenHelper sInstance = null;

    private final Context mContext;
    private final SQLiteDatabase mDb;
    /**
     * Kept because onCreate receives no version number but still has to hand one to DaoFactory.
     */
    private final int mVersion;

    private RegiSQLiteOpenHelper(Context context, int version, String name) {
        // The null argument selects the default cursor factory.
        super(context, name, null, version);

        // Assigned before getWritableDatabase because that call may run onCreate or onUpgrade,
        // which read mContext and mVersion before this constructor finishes.
        mContext = context;
        mVersion = version;
        // On a new or older database the callbacks run inside this call, and mDb stays unset until
        // it returns.
        mDb = getWritableDatabase();

        // After a callback ran, DaoFactory already points at the callback's database, so this only
        // initializes it when the file was already at the current version and no callback ran.
        if (!DaoFactory.initialized()) {
            DaoFactory.initialize(context, mDb, version);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Must use the db parameter, since mDb is still unassigned while this callback runs inside
        // getWritableDatabase.
        DaoFactory.initialize(mContext, db, mVersion);

        for (Class<?> daoClass : DAO_CLASS_LIST) {
            // Raw class from the list cast to the type getDao expects; a class that does not
            // extend AbstractDao would fail here or inside getDao.
            final AbstractDao<?> dao = DaoFactory.getDao((Class<AbstractDao<?>>) daoClass);
            // Each DAO creates its own tables from scratch; a fresh install runs only this path,
            // never onUpgrade.
            dao.onCreate();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // DATABASE_VERSION equals newVersion here, because the constructor passed that value to
        // SQLiteOpenHelper.
        DaoFactory.initialize(mContext, db, DATABASE_VERSION);

        for (Class<?> daoClass : DAO_CLASS_LIST) {
            final AbstractDao<?> dao = DaoFactory.getDao((Class<AbstractDao<?>>) daoClass);
            // Each DAO receives the whole span at once, for example oldVersion 70 and newVersion
            // 75, and there is no per-version loop here, so one call must apply every step between
            // the two numbers.
            dao.onUpgrade(oldVersion, newVersion);
        }
    }
}
