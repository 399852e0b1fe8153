// Stand-in for the SPRT printer SDK (com.android.print.sdk, not served by any registry): TSPL command
// text for label printers.
package com.android.print.sdk;

public final class LabelPrint {
    private LabelPrint() { }

    /** TSPL "PRINT m,n": m label sets, n copies of each. */
    public static String label_printTSPL(int sets, int copies) {
        return "PRINT " + sets + "," + copies + "\r\n";
    }
}
