/*
 * Runs one printer job off the UI thread and reports its outcome. doInBackground holds the
 * per-printer lock, builds a printer through PrinterFactory, opens it, optionally opens the drawer
 * and prints the data, then closes it. The first failing step becomes the error code in a
 * PrinterResult. Progress messages reach the listener through onProgressUpdate, and onPostExecute
 * passes the result to onSuccess or onFailed and sends a monitoring log. When the receipt preview
 * flag is on, progress is suppressed and the job succeeds without touching the printer.
 */
package com.lorbevex.pos.printer;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.lorbevex.pos.R;
import com.lorbevex.pos.model.PrinterSetting;
import com.lorbevex.pos.printer.preview.PrintPreviewNotification;
import com.lorbevex.pos.printer.preview.PrintPreviewUtil;
import com.lorbevex.pos.util.AnalyticsLog;
import com.lorbevex.pos.util.LocalizeUtil;
import com.lorbevex.pos.util.Monitoring;

import java.util.Locale;

public class PrinterAsyncTask extends AsyncTask<Void, String, PrinterResult> {

    /**
     * Steps reported to the listener as progress; each holds a string resource ID that is resolved
     * with the localized context before it is published.
     */
    public enum ProgressStatus {
        SEARCH(R.string.printer_progress_status_search_message),
        DRAWER_OPEN(R.string.printer_progress_status_drawer_open_message),
        PRINT(R.string.printer_progress_status_print_message);

        int progressMessageId;

        ProgressStatus(int progressMessageId) {
            this.progressMessageId = progressMessageId;
        }

        public int getProgressMessageId() {
            return progressMessageId;
        }
    }

    /** 処理状況リスナー */
    public interface PrinterAsyncTaskListener {
        /**
         * プリンタ設定を通し成功処理します。
         *
         * @param printerSetting  プリンター設定
         * @param printerResult プリンタ処理結果
         */
        void onSuccess(PrinterSetting printerSetting, PrinterResult printerResult);

        /**
         * プリンタ設定を通し失敗処理します。
         *
         * @param printerSetting  プリンター設定
         * @param printerResult プリンタ処理結果
         */
        void onFailed(PrinterSetting printerSetting, PrinterResult printerResult);

        /**
         * プリンタ処理進捗を通知します。
         *
         * @param printerSetting  プリンター設定
         * @param message    メッセージ
         */
        void onProgress(PrinterSetting printerSetting, String message);

        /**
         * モニタリング開始パラメータを取得します。
         *
         * @param printerSetting  プリンター設定
         */
        Bundle getMonitoringStartParam(PrinterSetting printerSetting);
    }

    /** ドロワーのオープン処理フラグ */
    private boolean mIsOpenDrawer;
    /** プリントデータ書き込み処理フラグ */
    private boolean mIsPrint;
    /** コンテキスト */
    private Context mContext;
    /**
     * Context built for the setting's locale and used only to resolve progress message strings,
     * while mContext is the one handed to PrinterFactory.
     */
    private Context localizedContext;
    /** プリント情報 */
    private String printDataString;
    /** 同期ロックオブジェクト */
    private final Object lock;
    /** 処理状況イベントリスナ */
    private PrinterAsyncTaskListener mListener;
    protected PrinterSetting mPrinterSetting;

    /** モニタリング開始イベントのパラメータ部分 */
    private Bundle monitorParam;

    /** プリント通番 */
    private final int printNo;

    /**
     * Passed through unchanged into the PrinterResult, like printNo; -1L is what the send methods
     * use when there is no row.
     */
    private final long printDbRowId;

    /**
     * Left false by the private constructor and set only by the package-private one, which is the
     * constructor the send methods use.
     */
    private boolean isPrinterInitialize;

    /**
     * コンストラクタ
     *
     * @param listener  プリンター処理状況リスナ
     * @param context   コンテキスト
     * @param data      プリントデータ
     * @param isOpenDrawer  ドロワーオープン処理フラグ
     * @param isPrint      プリントデータ書き込み処理フラグ
     */
    private PrinterAsyncTask(PrinterAsyncTaskListener listener, Context context, PrinterSetting printerSetting, String data, boolean isOpenDrawer, boolean isPrint, Object lock, int printNo, long printDbRowId) {
        Locale locale = LocalizeUtil.getSettingLocale();
        this.mContext = context;
        this.localizedContext = LocalizeUtil.createLocalizedContext(context, locale);
        this.printDataString = data;
        this.mListener = listener;
        this.mIsOpenDrawer = isOpenDrawer;
        this.mIsPrint = isPrint;
        this.mPrinterSetting = printerSetting;
        this.lock = lock;
        this.printNo = printNo;
        this.printDbRowId = printDbRowId;

        // The listener is called during construction, so it must be non-null; the returned bundle
        // is kept for the monitoring log in onPostExecute.
        this.monitorParam = listener.getMonitoringStartParam(printerSetting);
    }

    /**
     * コンストラクタ
     *
     * @param listener  プリンター処理状況リスナ
     * @param context   コンテキスト
     * @param data      プリントデータ
     * @param openDrawer  ドロワーオープン処理フラグ
     * @param print      プリントデータ書き込み処理フラグ
     */
    PrinterAsyncTask(PrinterAsyncTaskListener listener, Context context, PrinterSetting printerSetting, String data, boolean openDrawer, boolean print, Object lock, boolean isPrinterInitialize, int printNo, long printDbRowId) {
        this(listener, context, printerSetting, data, openDrawer, print, lock, printNo, printDbRowId);
        this.isPrinterInitialize = isPrinterInitialize;
    }

    /******************************************
     * AsyncTask
     ******************************************/
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // プリント制御(レシートプレビュー)
        if (PrintPreviewUtil.usePreview()) {
            return;
        }
        // Runs on the thread that starts the task, before it is queued, so this message shows
        // while the task may still wait for a pool thread or the printer lock.
        this.mListener.onProgress(mPrinterSetting, this.localizedContext.getString(PrinterAsyncTask.ProgressStatus.SEARCH.getProgressMessageId()));
    }

    @Override
    protected void onProgressUpdate(String... values) {
        super.onProgressUpdate(values);
        // プリント制御(レシートプレビュー)
        if (PrintPreviewUtil.usePreview()) {
            return;
        }
        // Only the first value is forwarded; the int overload of publishProgress always sends
        // exactly one message.
        mListener.onProgress(mPrinterSetting, values[0]);
    }

    @Override
    protected PrinterResult doInBackground(Void... params) {

        // Holding the per-printer lock for the whole job makes a second task for the same printer
        // wait here, occupying a pool thread, until the first has closed the printer.
        synchronized (lock){

            AnalyticsLog.i(mPrinterSetting.getMacAddress() + " " + mPrinterSetting.getName() + ": PrinterAsyncTask.print() Started");
            PrinterResult printerResult = new PrinterResult();
            // The identifiers are filled in before any early return, so the listener can match
            // every outcome, including failures, to its request.
            printerResult.setPrintNo(printNo);
            printerResult.setPrinterId(mPrinterSetting.getId());
            printerResult.setPrintDbRowId(printDbRowId);

            // 静的フラグをチェック
            if (PrintPreviewUtil.usePreview()) {
                printerResult.setErrorNo(PrintErrorCode.SUCCESS);
                return printerResult;
            }

            // プリンターの使用有無を判定
            if(!mPrinterSetting.usePrinter()){
                printerResult.setErrorNo(PrintErrorCode.SUCCESS);
                return printerResult;
            }

    /*プリンタ初期化*/
            Printer printer = PrinterFactory.initializePrinter(mContext, mPrinterSetting, isPrinterInitialize);
            if (printer == null) {
                printerResult.setErrorNo(PrintErrorCode.PRINTER_INSTANCE_INITIALIZE_ERROR);
                return printerResult;
            }

    /*入り口処理*/
            int errorNo = printer.open(mIsOpenDrawer, mIsPrint);
            // From open onwards, each failure branch closes the printer before returning, so the
            // next task waiting on the lock finds it released.
            if (errorNo != PrintErrorCode.SUCCESS) {
                printer.close();
                printerResult.setErrorNo(errorNo);
                return printerResult;
            }

    /*オープンドロアー処理*/
            if (mIsOpenDrawer) {
                publishProgress(ProgressStatus.DRAWER_OPEN.getProgressMessageId());
                errorNo = printer.drawer();
                // 詳細コード30の場合はドロワー起動成功として続行
                if (errorNo != PrintErrorCode.SUCCESS && PrintErrorCode.getDetail(errorNo) != PrintErrorCode.EXCEPTION_WAS_THROWN) {
                    printer.close();
                    printerResult.setErrorNo(errorNo);
                    return printerResult;
                }
                // Also reached when drawer returned an error whose detail is EXCEPTION_WAS_THROWN,
                // so isOpenDrawer is set true in that case as well.
                printerResult.setOpenDrawer(true);
            }

    /*プリント処理*/
            if (mIsPrint) {
                // With null data, the job fails only when the setting has a master ID. Without
                // one, the print step is skipped and the task still ends with SUCCESS and
                // writeReceipt false.
                if (printDataString != null) {
                    publishProgress(ProgressStatus.PRINT.getProgressMessageId());
                    errorNo = printer.print(printDataString);
                    if (errorNo != PrintErrorCode.SUCCESS) {
                        printer.close();
                        printerResult.setErrorNo(errorNo);
                        return printerResult;
                    }
                    printerResult.setWriteReceipt(true);
                } else if (!TextUtils.isEmpty(mPrinterSetting.getMasterId())) {
                    // プリントデータが無く、マスターIDが設定されている場合はエラー
                    printer.close();
                    printerResult.setErrorNo(PrintErrorCode.PRINT_DATA_EMPTY);
                    return printerResult;
                }
            }
    /*終了処理*/
            printer.close();
            printerResult.setErrorNo(PrintErrorCode.SUCCESS);

            return printerResult;
        }

    }


    @Override
    protected void onPostExecute(PrinterResult printerResult) {
        // In preview mode the preview notification is shown after onSuccess and the method
        // returns, so no monitoring log is sent for previews; real jobs log on both success and
        // failure.
        if (printerResult.getErrorNo() == PrintErrorCode.SUCCESS) {
            mListener.onSuccess(mPrinterSetting, printerResult);
            // onSuccess処理後に実行
            if (PrintPreviewUtil.usePreview()) {
                PrintPreviewNotification.show();
                return;
            }
        } else {
            AnalyticsLog.w("Print Failed. PrinterResult: errorNo[" + printerResult.getErrorNo()
                    + "]  isOpenDrawer[" + printerResult.isOpenDrawer()
                    + "] isWriteReceipt[" + printerResult.isWriteReceipt()
                    + "]");
            mListener.onFailed(mPrinterSetting, printerResult);
        }
        // 印刷時のパフォーマンス計測のため、成否に関わらずモニタリングログを送信する。
        int size = 0;
        if (printDataString != null) {
            // getBytes() uses the platform default charset, so the logged size is the encoded byte
            // count, not the character count; drawer-only tasks have null data and log 0.
            size = printDataString.getBytes().length;
        }
        Monitoring.logPrint(monitorParam, size, printerResult.getErrorNo());
    }

    /**
     * Turns a ProgressStatus resource ID into localized text and hands it to
     * AsyncTask.publishProgress(String...), which delivers it to onProgressUpdate on the UI
     * thread.
     */
    protected void publishProgress(int resourceId) {
        publishProgress(localizedContext.getString(resourceId));
    }

}
