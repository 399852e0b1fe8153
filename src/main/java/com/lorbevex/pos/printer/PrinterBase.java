/*
 * Base for printer implementations, holding the context and printer setting, a fixed half-second
 * pause helper and the kinds of printer action.
 */
package com.lorbevex.pos.printer;

import android.content.Context;

import com.lorbevex.pos.model.PrinterSetting;
import com.lorbevex.pos.util.Debug;

/**
 * プリンター共通.
 */
public abstract class PrinterBase {

    private static final String TAG = PrinterBase.class.getSimpleName();

    protected Context mContext;
    protected PrinterSetting mPrinterSetting;

    private static final long DEFAULT_SLEEP = 500;

    protected void sleep() {
        try {
            // Pauses 500 ms. An interruption is only logged, so the method returns early and the
            // thread's interrupt flag stays cleared.
            Thread.sleep(DEFAULT_SLEEP);
        } catch (InterruptedException ex) {
            Debug.log(TAG, ex.getMessage());
        }
    }

    /** プリンターアクション種類 */
    public enum Actions{
        /** ドロワオープンチェック */
        STATUS_CHECK_DRAWER_OPEN,
        /** ドロワオープン */
        DRAWER_OPEN,
        /** 印字チェック */
        STATUS_CHECK_PRINT,
        /** 印字 */
        PRINT
    }

}
