/*
 * Queues printer jobs and drawer openings as PrinterAsyncTask instances on one shared thread pool.
 * The public send methods fill in flags and defaults and pass them to the synchronized
 * sendPrinterAsyncTask. That method drops the request when there is no setting or printing is off;
 * otherwise it looks up one lock object per printer MAC address, grows the pool and starts the
 * task. The lock map and pool are static and shared by all callers. Tasks for the same printer run
 * one after another because each holds that printer's lock while it works, while tasks for
 * different printers can run in parallel.
 */
package com.lorbevex.pos.printer;

import android.content.Context;

import com.lorbevex.pos.model.PrinterSetting;
import com.lorbevex.pos.util.AnalyticsLog;
import com.lorbevex.pos.util.Debug;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class PrintTaskOperatingModel {
    private static final String TAG = PrintTaskOperatingModel.class.getName();

    /** プリントタスクの待ちキューサイズ */
    public static final int TASK_QUEUE_SIZE = 128;

    /**
     * Maps a printer MAC address to its lock. It is only read and written by getLockByPrinter,
     * under the class lock taken by the synchronized sendPrinterAsyncTask. No code here removes
     * entries, so its size counts every distinct printer used so far.
     */
    private static Map<String, Object> locksForPrinters = new HashMap<>();
    /** プロセッサの数 */
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /** 中心プール量 */
    private static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    /** プールの最大サイズ */
    private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;
    /** アイドルスレッドを維持する秒数 */
    private static final int KEEP_ALIVE = 1;

     /*スレッドファクトリの定義*/
    private static final ThreadFactory sThreadFactory = new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            // Numbers the threads from 1 so each print thread has a distinct name, such as
            // "PrintAsyncTask #1".
            return new Thread(r, "PrintAsyncTask #" + mCount.getAndIncrement());
        }

    };
    /*実行待ちワーカーキューの作成*/
    private static final BlockingQueue<Runnable> sPoolWorkQueue =
            new LinkedBlockingQueue<Runnable>(TASK_QUEUE_SIZE);

    /** プリントスレッドプール */
    public static final ThreadPoolExecutor printTaskThreadPoolExecutor = new ThreadPoolExecutor(
            CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE,
            TimeUnit.SECONDS, sPoolWorkQueue, sThreadFactory);

    /**
     * プリンターと同期ロックを取得します。
     *
     * @param printerSetting プリンター設定
     * @return 同期ロック
     */
    private static Object getLockByPrinter(PrinterSetting printerSetting) {
        // 1プリンター1ロック
        String macAddress = printerSetting.getMacAddress();
        // Because the key is the MAC address, two setting objects pointing at the same printer
        // share one lock.
        Object lock = locksForPrinters.get(macAddress);
        if (lock != null) {
            // already there!!
            return lock;
        }
        // create new one!
        lock = new Object();
        locksForPrinters.put(macAddress, lock);
        return lock;
    }

    /**
     * プリントタスクを作成します。
     * @param listener　リスナ
     * @param context　コンテキスト
     * @param printerSetting プリンター設定
     * @param data　プリントデータ
     * @param openDrawer 　ドロワー起動フラグ
     * @param print　プリントフラグ
     */
    private synchronized static void sendPrinterAsyncTask(
            final PrinterAsyncTask.PrinterAsyncTaskListener listener,
            final Context context,
            final PrinterSetting printerSetting,
            final String data,
            final boolean openDrawer,
            final boolean print) {
        // set default param
        sendPrinterAsyncTask(listener, context, printerSetting, data, openDrawer, print, true, -1, -1L);
    }

    /**
     * All send methods end here; printNo and printDbRowId are copied into the task's
     * PrinterResult, and -1 and -1L are what callers pass when they have none.
     */
    private synchronized static void sendPrinterAsyncTask(
            final PrinterAsyncTask.PrinterAsyncTaskListener listener,
            final Context context,
            final PrinterSetting printerSetting,
            final String data,
            final boolean openDrawer,
            final boolean print,
            final boolean isPrinterInitialize,
            final int printNo,
            final long printDbRowId) {
        // A missing setting, or one with printing disabled, ends here without a task, so the
        // listener gets neither onSuccess nor onFailed for that request.
        if (printerSetting == null || !printerSetting.usePrinter()) {
            AnalyticsLog.i("sendPrinterAsyncTask printer setting is null or do not use printer isOpenDrawer :" + openDrawer + " isPrint:" + print);
            return;
        }

        Object lock = getLockByPrinter(printerSetting);
        // The pool is grown after the lock lookup so that a new printer is already counted in
        // locksForPrinters.size().
        adjustPrintTaskThreadPool();
        new PrinterAsyncTask(listener, context, printerSetting, data, openDrawer, print, lock, isPrinterInitialize, printNo, printDbRowId)
                .executeOnExecutor(PrintTaskOperatingModel.printTaskThreadPoolExecutor);
    }

    /**
     * プリントタスクを作成します。
     *
     * @param listener 　リスナ
     * @param context  　コンテキスト
     * @param printerSetting    プリンター設定
     * @param data     　プリントデータ
     * @param isCheck  　ドロワー起動フラグ
     */
    public static void sendPrintTask(
            final PrinterAsyncTask.PrinterAsyncTaskListener listener,
            final Context context,
            final PrinterSetting printerSetting,
            final String data,
            final boolean isCheck) {
        // isCheck is passed on as the open-drawer flag, while printer initialization stays true.
        sendPrinterAsyncTask(listener, context, printerSetting, data, isCheck, true);
        Debug.log("synchronized insert order print Task");
    }

    /**
     * プリントタスクを作成します。
     *
     * @param listener        リスナ
     * @param context  　コンテキスト
     * @param printerSetting     プリンター設定
     * @param data     　プリントデータ
     */
    public static void sendPrintTask(
            final PrinterAsyncTask.PrinterAsyncTaskListener listener,
            final Context context,
            final PrinterSetting printerSetting,
            final String data) {
        sendPrinterAsyncTask(listener, context, printerSetting, data, false, true);
        Debug.log("synchronized insert order print Task");
    }

    /**
     * プリントタスクを作成します。
     */
    public static void sendPrintTask(
            final PrinterAsyncTask.PrinterAsyncTaskListener listener,
            final Context context,
            final PrinterSetting printerSetting,
            final String data,
            final int printNo) {
        // Label prints carry their sequence number through printNo, which comes back in the
        // PrinterResult given to the listener.
        sendPrinterAsyncTask(listener, context, printerSetting, data, false, true, true, printNo, -1L);
        Debug.log("synchronized insert label print Task");
    }

    /**
     * プリントタスクを作成します。
     *
     */
    public static void sendPrintTask(
            final PrinterAsyncTask.PrinterAsyncTaskListener listener,
            final Context context,
            final PrinterSetting printerSetting,
            final String data,
            final long printDbRowId) {
        // The row id is handed back unchanged in the PrinterResult, so the listener can tell which
        // row the result belongs to.
        sendPrinterAsyncTask(listener, context, printerSetting, data, false, true, true, -1, printDbRowId);
    }

    /**
     * ドロア起動タスクを作成します。
     * @param listener    リスナ
     * @param context  　コンテキスト
     * @param printerSetting プリンター設定
     * @param isCheck  　ドロワーチェック
     */
    public static void sendOpenDrawerTask(
            final PrinterAsyncTask.PrinterAsyncTaskListener listener,
            final Context context,
            final PrinterSetting printerSetting,
            final boolean isCheck) {
        // The drawer task is sent only when the setting exists, the drawer is enabled and isCheck
        // is true; the task then runs with no data and printing off.
        if (printerSetting == null || !printerSetting.useDrawer() || isCheck == false) {
            AnalyticsLog.i("sendOpenDrawerTask printer setting is null or do not use Drawer");
            return;
        }
        sendPrinterAsyncTask(listener, context, printerSetting, null, true, false);
        Debug.log("synchronized insert open drawer Task");
    }

    /**
     * プリント＆ドロア起動タスクを作成します。
     *
     * @param listener    リスナ
     * @param context  　コンテキスト
     * @param printerSetting プリンター設定
     * @param data     　プリントデータ
     * @param isCheck  　プリンター初期化フラグ
     * @param isPrint　ドロワー起動フラグ
     */
    public static void sendPrintAndOpenDrawerTask(
            final PrinterAsyncTask.PrinterAsyncTaskListener listener,
            final Context context,
            final PrinterSetting printerSetting,
            final String data,
            final boolean isCheck,
            final boolean isPrint) {
        // A null setting gives openDrawer false here, and sendPrinterAsyncTask then drops the
        // request anyway.
        boolean openDrawer = (printerSetting != null && printerSetting.useDrawer() && isPrint);
        sendPrinterAsyncTask(listener, context, printerSetting, data, openDrawer, true, isCheck, -1, -1L);
        Debug.log("synchronized insert check print Task");
    }

    /**
     * Keeps the core pool size at least one above the number of known printers, so every printer
     * can have a task running with one thread left over; the pool is never shrunk. Example: with
     * core 5, maximum 9 and 6 printers, the maximum stays 9 and the core becomes 7.
     */
    private static void adjustPrintTaskThreadPool() {
        ThreadPoolExecutor poolExecutor = printTaskThreadPoolExecutor;
        int corePoolSize = poolExecutor.getCorePoolSize();
        int max = poolExecutor.getMaximumPoolSize();
        // The maximum is raised first, once it falls below the printer count plus one, and then to
        // that count plus one.
        if (max < locksForPrinters.size() + 1) {
            poolExecutor.setMaximumPoolSize(locksForPrinters.size() + 1);
        }
        if (corePoolSize < locksForPrinters.size() + 1) {
            poolExecutor.setCorePoolSize(locksForPrinters.size() + 1);
        }
    }

    /**
     * Reports the pool as busy once the active thread count reaches one less than the core size;
     * with a core size of 5, four running tasks already return true.
     */
    public static boolean isThreadPoolFullTask() {
        ThreadPoolExecutor poolExecutor = printTaskThreadPoolExecutor;
        int corePoolSize = poolExecutor.getCorePoolSize();
        int activeCount = poolExecutor.getActiveCount();
        if (activeCount >= corePoolSize -1 ) {
            return true;
        }
        return false;
    }


}
