package com.lorbevex.pos.model;

import com.lorbevex.pos.printer.PrinterResult;

/**
 * Receives print task events for a printer; each call passes the PrinterSetting whose task the
 * event belongs to.
 */
public interface PrintTaskChanged {

    /**
     * プリントタスクが失敗した時に呼び出されるリスナー
     * @param printer       プリンター
     * @param resultCode    エラーコード
     */
    void onFailed(PrinterSetting printer, PrinterResult resultCode);

    /**
     * プリントタスクの進行中時に呼び出されるリスナー
     * @param printer       プリンター
     * @param message       メッセージ
     */
    void onProgress(PrinterSetting printer, String message);

    /**
     * プリントタスクが実行成功時に呼び出されるリスナー
     * @param printer       プリンター
     * @param resultCode    成功コード
     */
    void onSuccess(PrinterSetting printer, PrinterResult resultCode);

}
