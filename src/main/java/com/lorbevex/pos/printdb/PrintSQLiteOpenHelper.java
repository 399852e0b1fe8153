/*
 * Owns the single writable connection to print.db and binds it to PrintDbDaoFactory, through which
 * each listed print DAO creates or upgrades its own tables. initialize first releases any previous
 * instance, then the constructor opens the database. If a create or upgrade callback runs during
 * that open, it re-initializes the factory with the callback's database and calls each DAO's hook;
 * otherwise the constructor initializes the factory itself. The static transaction methods act on
 * that connection and require initialize to have run first.
 */
package com.lorbevex.pos.printdb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lorbevex.pos.printdb.dao.PrintDataDao;
import com.lorbevex.pos.printdb.dao.PrintFailedDataDao;

//CHECKSTYLE:OFF LineLength
public final class PrintSQLiteOpenHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "print.db";
    /**
     * Equals QSR_TAKEOUT, 14, the highest constant below. When it exceeds the version stored in
     * the file, opening the database calls onUpgrade.
     */
    private static final int DATABASE_VERSION = PrintSQLiteOpenHelper.QSR_TAKEOUT;

    /** 印刷データ */
    private static final Class<?>[] DAO_CLASS_LIST =
            new Class<?>[] {
                    PrintDataDao.class,
                    PrintFailedDataDao.class,
            };

    /** ZG332対応で発生したDaoの変更バージョン。 */
    public static final int DB_VERSION_ZG332 = 2;


    /** 改善キッチンプリンタ設定バージョン*/
    public static final int IMPROVE_PRINTER_SETTING = 4;

    /** 微信注文バージョン*/
    public static final int WECHAT_ORDER = 5;

    /** QSR用力プリンタバージョン*/
    public static final int QSR_RELEASE = 6;

    /** 伝票/ラベル印刷設定バージョン*/
    public static final int LABEL_PRINTER = 7;

    /** ラベル再印刷バージョン*/
    public static final int REPRINT_LABEL = 8;

    /** ラベル印刷バージョン*/
    public static final int LABEL_PRINTING_SETTINGS = 9;

    /** プリンターIP更新バージョン*/
    public static final int PRINTER_IP_UPDATE = 10;

    /** ラベル印刷伝票番号バージョン*/
    public static final int LABEL_PRINTING_ITEM_NO = 11;

    /**　返金機能バージョン*/
    public static final int REFUND_FUNCTION = 12;

    /**　会計レシートで再印刷バージョン*/
    public static final int REPRINT_ORDER_RECEIPT = 13;
    
    /**　QSR QRコード持ち帰りバージョン*/
    public static final int QSR_TAKEOUT = 14;

    private static PrintSQLiteOpenHelper sInstance;

    private final Context mContext;
    private final SQLiteDatabase mDb;
    private final int mVersion;

    public static void initialize(Context context) {
        initialize(context, DATABASE_VERSION, DATABASE_NAME);
    }

    /**
     * 初期化
     * @param context
     * @param version
     * @param name
     */
    public static void initialize(Context context, int version, String name) {
        // Releasing first closes any earlier helper and clears the factory, so the new constructor
        // finds the factory uninitialized and binds it to the new connection.
        release();
        sInstance = new PrintSQLiteOpenHelper(context, version, name);
    }

    public static void release() {
        // The factory and its cached DAOs are dropped before the connection is closed.
        PrintDbDaoFactory.release();
        if (sInstance != null) {
            sInstance.close();
            sInstance = null;
        }
    }

    /**
     * Callers follow the usual Android order: begin, do the work, call setTransactionSuccessful,
     * then call endTransaction in a finally block.
     */
    public static void beginTransactionNonExclusive() {
        sInstance.mDb.beginTransactionNonExclusive();
    }

    public static void endTransaction() {
        sInstance.mDb.endTransaction();
    }

    public static void setTransactionSuccessful() {
        sInstance.mDb.setTransactionSuccessful();
    }

    /**
     * コンストラクタ
     * @param context
     * @param version
     * @param name
     */
    private PrintSQLiteOpenHelper(Context context, int version, String name) {
        super(context, name, null, version);
        mContext = context;
        mVersion = version;
        // getWritableDatabase runs onCreate or onUpgrade before it returns, and either one already
        // initializes the factory, which is why the check below is needed.
        mDb = getWritableDatabase();
        if (!PrintDbDaoFactory.initialized()) {
            PrintDbDaoFactory.initialize(mContext, mDb, mVersion);
        }
    }

    /**
     * DB作成
     * @param db
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        PrintDbDaoFactory.initialize(mContext, db, mVersion);
        for (Class clazz : DAO_CLASS_LIST) {
            PrintDbDaoFactory.getDao(clazz).onCreate();
        }
    }

    /**
     * DBバージョン更新時の処理を行う
     * @param db
     * @param oldVer
     * @param newVer
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVer, int newVer) {
        // Passes the constant DATABASE_VERSION rather than mVersion as the DAOs' version argument,
        // while oldVer and newVer go to each DAO's hook.
        PrintDbDaoFactory.initialize(mContext, db, DATABASE_VERSION);
        for (Class clazz : DAO_CLASS_LIST) {
            PrintDbDaoFactory.getDao(clazz).onUpgrade(oldVer, newVer);
        }
    }
}
