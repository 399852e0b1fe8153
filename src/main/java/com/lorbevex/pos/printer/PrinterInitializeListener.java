package com.lorbevex.pos.printer;

/**
 * Printer initialize listener.
 */
public interface PrinterInitializeListener {
    /**
     * Printer initialize success.
     * @param printer target printer
     */
    void onSuccess(Printer printer);

    /**
     * Printer initialize failed.
     * @param error failed error number
     */
    void onFailed(int error);
}
