// Stand-in for the Xprinter SDK (net.posprinter, not served by any registry): ESC/POS commands of the
// 80 mm printers.
package net.posprinter.utils;

import android.graphics.Bitmap;

import com.lorbevex.standin.EscPos;

public final class DataForSendToPrinterPos80 {
    private DataForSendToPrinterPos80() { }

    public static byte[] initializePrinter() { return EscPos.bytes(0x1B, '@'); }

    public static byte[] selectAlignment(int n) { return EscPos.bytes(0x1B, 'a', n); }

    public static byte[] selectCharacterSize(int n) { return EscPos.bytes(0x1D, '!', n); }

    public static byte[] printAndFeedLine() { return EscPos.bytes(0x0A); }

    /** GS V m: cut (49: partial). */
    public static byte[] selectCutPagerModerAndCutPager(int m) { return EscPos.bytes(0x1D, 'V', m); }

    public static byte[] selectHRICharacterPrintPosition(int n) { return EscPos.bytes(0x1D, 'H', n); }

    public static byte[] setBarcodeWidth(int n) { return EscPos.bytes(0x1D, 'w', n); }

    public static byte[] setBarcodeHeight(int n) { return EscPos.bytes(0x1D, 'h', n); }

    /** GS k m n data, the data as given. */
    public static byte[] printBarcode(int m, int n, String content) {
        return EscPos.concat(EscPos.bytes(0x1D, 'k', m, n), EscPos.gbk(content));
    }

    public static byte[] selectOrCancelBoldModel(int n) { return EscPos.bytes(0x1B, 'E', n); }

    public static byte[] selectOrCancelUnderlineModel(int n) { return EscPos.bytes(0x1B, '-', n); }

    /** GS v 0 m of the bitmap, scaled down to width dots when wider and centred in it. */
    public static byte[] printRasterBmp(int m, Bitmap bitmap, BitmapToByteData.BmpType type, BitmapToByteData.AlignType align, int width) {
        Bitmap b = bitmap.getWidth() > width ? EscPos.scale(bitmap, width) : bitmap;
        return EscPos.raster(b, m, (width - b.getWidth()) / 2, type == BitmapToByteData.BmpType.Dithering);
    }

    /** DLE EOT n: real-time status n (1 printer, 2 offline cause, 3 error cause, 4 paper). */
    public static byte[] sendRealtimestatus(int n) { return EscPos.bytes(0x10, 0x04, n); }

    /** DLE DC4 1 m t: drawer pulse now on pin m, t x 100 ms. */
    public static byte[] openCashboxRealtime(int m, int t) { return EscPos.bytes(0x10, 0x14, 1, m, t); }
}
