/*
 * Holds process-wide state for the POS app in static fields, set up in a fixed order when the
 * process starts. The constructor stores the instance first, so the static accessors that go
 * through it work once the Application object exists. onCreate then starts Koin, installs an
 * RxJava error handler and reads input limits and a colour from resources. It derives a temporary
 * key, initialises preferences and both databases, and purges old failed print data. It then sets
 * up Crashlytics and a chained crash handler, and starts the payment status check in the main
 * process only. Other accessors build server URLs from one domain and track USB printer
 * connections by MAC address.
 */
package com.lorbevex.pos.app;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.res.Resources;
import android.util.Base64;

import androidx.multidex.MultiDexApplication;

import com.lorbevex.pos.KoinModules;
import com.lorbevex.pos.R;
import com.lorbevex.pos.dao.preference.OldUserAlertMessageInfoDao;
import com.lorbevex.pos.db.DaoFactory;
import com.lorbevex.pos.db.RegiSQLiteOpenHelper;
import com.lorbevex.pos.db.dao.StoreDao;
import com.lorbevex.pos.io.dto.RefundSourcesDto;
import com.lorbevex.pos.io.dto.StoreData;
import com.lorbevex.pos.model.PaymentMap;
import com.lorbevex.pos.printdb.PrintDbDaoFactory;
import com.lorbevex.pos.printdb.PrintSQLiteOpenHelper;
import com.lorbevex.pos.printdb.dao.PrintFailedDataDao;
import com.lorbevex.pos.property.DefaultConfig;
import com.lorbevex.pos.util.AnalyticsLog;
import com.lorbevex.pos.util.Debug;
import com.lorbevex.pos.util.Installation;
import com.lorbevex.pos.util.LocalizeUtil;
import com.lorbevex.pos.util.PreferenceUtil;
import com.lorbevex.pos.util.RegiTextUtil;
import com.lorbevex.pos.ixdevo.PaymentStatusCheckTask;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.galmedex.print.sdk.PrinterInstance;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.InterruptedIOException;
import java.net.SocketException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.koin.android.java.KoinAndroidApplication;
import org.koin.core.context.DefaultContextExtKt;

public class AirRegiApplication extends MultiDexApplication {

    /**
     * Filled from integer resources in onCreate; stays 0 if a lookup earlier in that try block
     * fails.
     */
    private static int mMaxPrice;

    private static int mMaxCount;

    private static int mMaxPayment;

    private static boolean mIsTablet = false;

    private static String mMenuItemDefaultColor;

    /**
     * Stored as a resource id so getTempTableName resolves it with the receipt locale current at
     * call time.
     */
    private static int mTempTableNameRes;

    private static String mTemporaryKey;

    /**
     * Assigned in the constructor, before onCreate runs, so static getters that dereference it are
     * usable from then on.
     */
    private static AirRegiApplication instance;

    private final PaymentMap paymentMap;

    /**
     * Keyed by printer MAC address; clearMhtUsbPrinterConnection closes the connected entries and
     * empties the map.
     */
    private static Map<String, PrinterInstance> mht80mmPrinterMap= new HashMap<>();

    /**
     * Non-null means a receiver is registered; needRegisterMhtPrinterReceiver and onTerminate both
     * test this.
     */
    private static BroadcastReceiver mhtPrinterReceiver;

    /**
     * 払い戻し元を保持するグローバル変数
     */
    private static RefundSourcesDto refundSources;

    /**
     * clpサーバーのドメイン
     * 初期値 ：DefaultConfig.getDomain()
     */
    private static String clpSelectServerDomain = DefaultConfig.getDomain();

    public AirRegiApplication() {
        paymentMap = new PaymentMap();
        setInstance(AirRegiApplication.this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Android calls onCreate once per process, including any extra app processes, so each
        // process starts its own Koin context here.
        DefaultContextExtKt.startKoin(KoinAndroidApplication.create(AirRegiApplication.this).modules(KoinModules.getList()));

        // With this handler set, RxJava passes errors it cannot deliver here instead of crashing
        // the thread. Errors of any other type are logged with their details.
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // These three cases get only a short log line; no case rethrows, so each error
                // ends here.
                if (throwable instanceof InterruptedException) {
                    AnalyticsLog.e("RX Thread interrupted");
                } else if (throwable instanceof InterruptedIOException) {
                    AnalyticsLog.e("RX Io interrupted");
                } else if (throwable instanceof SocketException) {
                    AnalyticsLog.e("RX Socket error");
                } else {
                    AnalyticsLog.e("RX Undeliverable error: " + RegiTextUtil.getLogMessageFromException(throwable));
                }
            }
        });

        try {
            // The first missing resource throws and skips every setter after it, leaving those
            // fields at 0 or null.
            setIsTablet(getApplicationContext().getResources().getBoolean(
                    R.bool.is_tablet));
            setMaxCount(getApplicationContext().getResources().getInteger(
                    R.integer.max_menu_input_num));
            setMaxPrice(getApplicationContext().getResources().getInteger(
                    R.integer.max_price));
            setMaxPayment(getApplicationContext().getResources().getInteger(
                    R.integer.max_payment));
            // getColor returns packed ARGB, and toHexString drops leading zeros: 0xFFFF0000 gives
            // "ffff0000", but 0x00FF0000 gives "ff0000".
            setMenuItemDefaultColor(Integer.toHexString(getApplicationContext().getResources().getColor(
                    R.color.menuitem_default_color)));
            setTempTableNameRes(R.string.temporary_table_name);
        } catch (Resources.NotFoundException e) {
            Debug.log(e.getMessage());
        }

        // Base64 of n bytes yields 4*ceil(n/3) characters plus a trailing newline under DEFAULT.
        // For 12 bytes that is 16 characters plus newline, trimmed to the first 16. The id must be
        // at least 10 bytes, or substring throws.
        setTemporaryKey(Base64.encodeToString(Installation.id(this).getBytes(DefaultConfig.CHARSET_NAME), Base64.DEFAULT).substring(0, 16));
        // Preferences and both database helpers are initialised here, ahead of the DAO delete and
        // read that follow.
        PreferenceUtil.initialize(this);
        RegiSQLiteOpenHelper.initialize(this);
        PrintSQLiteOpenHelper.initialize(this);

        //48時間を超えた印刷失敗データを削除する
        deleteUselessData();

        setUpFirebase();

        addExceptionHandler();

        // Runs last-but-one so the payment check starts only after databases and crash reporting
        // are ready.
        initOnMainProcess();

        //インストール時間を格納する。
        OldUserAlertMessageInfoDao.setUpdateInstallTime();
    }

    /**
     * Other processes of the app skip the payment status task, so only one copy runs.
     */
    private void initOnMainProcess() {
        if(!isMainProcess()) return;
        PaymentStatusCheckTask.getInstance().start();
    }

    /**
     * Finds this process by pid among the running processes and compares its name with the package
     * name. It returns false when the service or list is null or the pid is absent.
     */
    private boolean isMainProcess() {
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        if(am == null) return false;

        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        if(processInfos == null) return false;

        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();

        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid) {
                return mainProcessName.equals(info.processName);
            }
        }
        return false;
    }

    @Override
    public void onTerminate() {
        // Android calls onTerminate only in emulated processes, not on production devices, so this
        // cleanup cannot be relied on there.
        if (mhtPrinterReceiver != null) { unregisterReceiver(mhtPrinterReceiver); }
        clearMhtUsbPrinterConnection();
        super.onTerminate();
    }

    private void setUpFirebase(){
        //Firebaseの有効化
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);

        //StoreIdのセット
        FirebaseCrashlytics firebaseCrashlytics = FirebaseCrashlytics.getInstance();
        // When no store data exists, Crashlytics keeps no user id.
        StoreData storeData = DaoFactory.getDao(StoreDao.class).getStore();
        if(storeData != null) {
            firebaseCrashlytics.setUserId(storeData.getStoreId());
        }
    }

    private void addExceptionHandler() {
        // Kept so every uncaught exception is still forwarded to the handler installed before this
        // one.
        final Thread.UncaughtExceptionHandler savedUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            // Only the first crash is logged; later ones, such as a second thread failing during
            // shutdown, skip logging but are still forwarded.
            private volatile boolean crashing = false;
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                try {

                    if (!crashing) {
                        crashing = true;
                        AnalyticsLog.e(" App Crashed: " + RegiTextUtil.getLogMessageFromException(throwable));
                    }
                } finally {
                    // In a finally block so forwarding happens even if building or sending the log
                    // line throws.
                    savedUncaughtExceptionHandler.uncaughtException(thread, throwable);
                }
            }
        });
    }

    private static void setIsTablet(boolean isTablet) {
        mIsTablet = isTablet;
    }

    public static boolean isTablet() {
        return mIsTablet;
    }

    public static int getMaxPrice() {
        return mMaxPrice;
    }

    public static void setMaxPrice(int maxPrice) {
        mMaxPrice = maxPrice;
    }

    public static int getMaxCount() {
        return mMaxCount;
    }

    public static void setMaxCount(int maxCount) {
        mMaxCount = maxCount;
    }

    public static int getMaxPayment() {
        return mMaxPayment;
    }

    public static void setMaxPayment(int maxPayment) {
        mMaxPayment = maxPayment;
    }

    public static String getMenuItemDefaultColor() {
        return mMenuItemDefaultColor;
    }

    public static void setMenuItemDefaultColor(String menuItemDefaultColor) {
        mMenuItemDefaultColor = menuItemDefaultColor;
    }

    /**
     * Looks up the string on each call through a fresh receipt-localised context.
     */
    public static String getTempTableName() {
        return getReceiptLocalizedContext().getString(mTempTableNameRes);
    }

    public static void setTempTableNameRes(int tempTableNameRes) {
        AirRegiApplication.mTempTableNameRes = tempTableNameRes;
    }

    public static void setClpSelectServerFromPosition(int pos) {
	}

	public static String getClpSelectServerDomain() {return clpSelectServerDomain;}

    public static String getClpSelectServerUrl(){
        return "https://" + clpSelectServerDomain + "/CLP";
    }

    public static String getMssSelectServerUrl(){
        return "https://" + clpSelectServerDomain + "/MSS";
    }

    public static String getCosSelectServerUrl() { return "https://" + clpSelectServerDomain + "/COS"; }

    public static String getWsSelectServerUrl() { return "wss://" + clpSelectServerDomain + "/ws/"; }

    public static String[] getClpServerLabels() {
        return new String[0];
    }

    public static void setClpLocalServerAddress(String address) {
    }

    /**
     * Depends on instance being set, so it works only after the Application constructor has run.
     */
    public static Resources getApplicationResources(){
        return instance.getResources();
    }

    public static Context getSettingLocalizedContext() {
        return LocalizeUtil.createLocalizedContext(instance.getApplicationContext(),
                LocalizeUtil.getSettingLocale());
    }

    public static Context getReceiptLocalizedContext() {
        return LocalizeUtil.createLocalizedContext(instance.getApplicationContext(),
                LocalizeUtil.getReceiptLocale());
    }

    /**
     * Null until onCreate derives the key.
     */
    public static String getTemporaryKey() {
        return mTemporaryKey;
    }

    private static void setTemporaryKey(String temporaryKey) {
        mTemporaryKey = temporaryKey;
    }

    private static void setInstance(AirRegiApplication instance) {
        AirRegiApplication.instance = instance;
    }

    public static AirRegiApplication getInstance() {
        return instance;
    }

    private void deleteUselessData(){
        PrintDbDaoFactory.getDao(PrintFailedDataDao.class).deleteOver48Hours();
    }

    /**
     * The field is static, so the value is shared by the whole process even though these are
     * instance methods.
     */
    public void setRefundSources(RefundSourcesDto refundSources) {
        this.refundSources = refundSources;
    }

    public RefundSourcesDto getRefundSources() {
        return this.refundSources;
    }

    public void removeRefundSources() {
        this.refundSources = null;
    }

    /**
     * Every caller gets the single map created in the constructor.
     */
    public static PaymentMap getPaymentMap(){
        return instance.paymentMap;
    }

    /**
     * Returns null when no printer is stored under that MAC address.
     */
    public static PrinterInstance getMht80mmPrinter(String macAddress){
        return mht80mmPrinterMap.get(macAddress);
    }

    public static void addMht80mmPrinter(String macAddress, PrinterInstance printerInstance){
        mht80mmPrinterMap.put(macAddress, printerInstance);
    }

    public static void removeMht80mmPrinter(String macAddress){
        mht80mmPrinterMap.remove(macAddress);
    }

    public static boolean needRegisterMhtPrinterReceiver() {
        return mhtPrinterReceiver == null;
    }

    public static void setMhtPrinterReceiver(BroadcastReceiver mhtPrinterReceiver) {
        AirRegiApplication.mhtPrinterReceiver = mhtPrinterReceiver;
    }

    public static void clearMhtUsbPrinterConnection() {
        for (Map.Entry<String, PrinterInstance> printerInstanceEntry : mht80mmPrinterMap.entrySet()) {
            PrinterInstance printerInstance = printerInstanceEntry.getValue();
            // Only open connections are closed; the map is emptied afterwards, so later lookups
            // return null.
            if (printerInstance.isConnected()) {
                printerInstance.closeConnection();
            }
        }
        mht80mmPrinterMap.clear();
    }

    /**
     * Label and domain stay null until initialize is called on a constant.
     */
    private enum SERVERS_CLP{
        DEV1,
        DEV2,
        DEV3,
        DEV4,
        BETA,
        INSPECTION,
        PRODUCT,
        LOCAL;

        private String label;

        private String domain;

        private void initialize(String label, String domain) {
            this.label = label;
            this.domain = domain;
        }

        /**
         * Builds one label per constant in declaration order, DEV1 through LOCAL, so the array has
         * eight entries.
         */
        private static String[] getLabels() {
            SERVERS_CLP[] clps = SERVERS_CLP.values();
            String[] labels = new String[clps.length];

            for (int i = 0; i < clps.length; i++) {
                labels[i] = clps[i].label;
            }

            return labels;
        }
    }

}
