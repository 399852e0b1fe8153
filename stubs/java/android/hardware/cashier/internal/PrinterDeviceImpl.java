// Stand-in for the cashier ROM framework of the "108" devices (android.hardware.cashier.internal,
// not served by any registry): the built-in printer. Its ESC/POS bytes go to the stand-in printer
// (PrinterLink.builtIn). Status comes from DLE EOT 1-4: getState 0 ready, 1 offline or an error,
// -1 no answer; getErrorCode the ERR_ bits (paper out 2, cover open 4, paper low 8, cutter 16,
// head temperature 32), ErrCode.TIMEOUT without answer.
package android.hardware.cashier.internal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.cashier.ErrCode;
import android.hardware.cashier.PrinterDevice;
import android.os.RemoteException;

import com.lorbevex.standin.EscPos;
import com.lorbevex.standin.PrinterLink;

import java.util.Arrays;

public class PrinterDeviceImpl extends PrinterDevice {
    private final ICashierManager service;
    private final PrinterLink link = PrinterLink.builtIn();

    public PrinterDeviceImpl(Context context, ICashierManager service) {
        this.service = service;
    }

    private int send(byte[] b) {
        return link.open() && link.write(b) >= 0 ? ErrCode.SUCCESS : ErrCode.FAIL;
    }

    private int send(int... v) {
        return send(EscPos.bytes(v));
    }

    /** The answers to DLE EOT 1-4, or null. */
    private int[] status() {
        int[] s = new int[4];
        for (int i = 0; i < 4; i++) if ((s[i] = link.open() ? link.realtime(i + 1) : -1) < 0) return null;
        return s;
    }

    private static int errors(int[] s) {
        return ((s[1] & 0x20) != 0 || (s[3] & 0x60) != 0 ? ERR_NO_PAPER : 0) | ((s[1] & 0x04) != 0 ? ERR_COVER_OPENED : 0)
                | ((s[3] & 0x0C) != 0 ? ERR_PAPER_RUN_SHORT : 0) | ((s[2] & 0x08) != 0 ? ERR_CUT_KNIFE : 0)
                | ((s[2] & 0x40) != 0 ? ERR_TMEPERATURE : 0);
    }

    @Override public String getPrinterName() { return link.open() ? link.id(67, 1000) : null; }

    @Override public int getErrorCode(int timeout) {
        int[] s = status();
        return s == null ? ErrCode.TIMEOUT : errors(s);
    }

    /** Copies the four status answers into state (whatever the mask); 0 when ready. */
    @Override public int getTransmitStatus(int mask, byte[] state) {
        int[] s = status();
        if (s == null) return ErrCode.TIMEOUT;
        for (int i = 0; i < Math.min(4, state.length); i++) state[i] = (byte) s[i];
        return getState(s);
    }

    private static int getState(int[] s) {
        return s == null ? STATE_PRT_UNKNOW : (s[0] & 0x08) != 0 || (errors(s) & ~ERR_PAPER_RUN_SHORT) != 0 ? STATE_PRT_OFFLINE : STATE_PRT_READY;
    }

    @Override public int getState() { return getState(status()); }

    @Override public void powerOn() {
        try { service.PrinterPowerOn(0); } catch (RemoteException ignored) { }
    }

    @Override public void powerOff() {
        try { service.PrinterPowerOff(0); } catch (RemoteException ignored) { }
    }

    @Override public void initialize() { send(0x1B, '@'); }

    @Override public int SetLeftMargin(int width) { return send(0x1D, 'L', width & 0xFF, width >> 8); }

    @Override public int writeData(byte[] payload) { return send(payload); }

    @Override public byte[] readData(int length) {
        byte[] b = new byte[length];
        int n = link.read(b, 1000);
        return Arrays.copyOf(b, Math.max(n, 0));
    }

    @Override public int directIO(byte[] payload, byte[] result, int timeout) {
        if (send(payload) != ErrCode.SUCCESS) return ErrCode.FAIL;
        return result == null || result.length == 0 ? 0 : link.read(result, timeout);
    }

    /** GS V: CUT_MODE_FEED_THEN_CUT feeds height first; other modes cut at once. */
    @Override public int cutPaper(int cutMode, int height) {
        return cutMode == CUT_MODE_FEED_THEN_CUT ? send(0x1D, 'V', 66, height) : send(0x1D, 'V', cutMode);
    }

    @Override public int cutPaper(int height) { return cutPaper(CUT_MODE_FEED_THEN_CUT, height); }

    @Override public int printAndLineFeed() { return send(0x0A); }

    @Override public int printAndFeed(int dpi) { return send(0x1B, 'J', dpi); }

    @Override public int printAndReverseFeed(int dpi) { return send(0x1B, 'K', dpi); }

    @Override public int printAndFeedNLine(byte lines) { return send(0x1B, 'd', lines); }

    @Override public int printAndReverseFeedNLine(byte lines) { return send(0x1B, 'e', lines); }

    /** GS ( K fn 50: print speed. */
    @Override public int setPrintSpeed(byte speed) { return send(0x1D, '(', 'K', 2, 0, 50, speed); }

    /** GS ( K fn 49: print density. */
    @Override public int setPrintDensity(byte density) { return send(0x1D, '(', 'K', 2, 0, 49, density); }

    /** ESC M: 0x05 font A, 0x07 font B. */
    @Override public int selectCharacterFont(byte font) { return send(0x1B, 'M', font == 0x07 ? 1 : 0); }

    @Override public int selectPageMode() { return send(0x1B, 'L'); }

    /** One line in GBK: attr bits through ESC ! and GS B, the times (1-8) through GS !. */
    @Override public int printText(String text, int attr, int nWidthTimes, int nHeightTimes) {
        int mode = (attr & ATTRIBUTE_BIT_SMALL_FONT) | ((attr & ATTRIBUTE_BIT_BLACK) != 0 ? 0x08 : 0)
                | ((attr & ATTRIBUTE_BIT_UNDERLINE) != 0 ? 0x80 : 0) | (attr & (ATTRIBUTE_BIT_DOUBLE_HEIGH | ATTRIBUTE_BIT_DOUBLE_WIDTH));
        int size = (Math.min(8, Math.max(1, nWidthTimes)) - 1) << 4 | (Math.min(8, Math.max(1, nHeightTimes)) - 1);
        return send(EscPos.concat(EscPos.bytes(0x1B, '!', mode, 0x1D, 'B', (attr & ATTRIBUTE_BIT_INVERSE) != 0 ? 1 : 0, 0x1D, '!', size),
                EscPos.gbk(text), EscPos.bytes(0x0A)));
    }

    @Override public int printText(String text) { return printText(text, 0, 1, 1); }

    /** GS v 0 with m = rasterMode bits 1-2 (double width, double height), after scaling to width. */
    @Override public int printBitmap(Bitmap bitmap, byte rasterMode, byte bitmode, int width) {
        if (bitmap == null) return ErrCode.PARAM;
        return send(EscPos.raster(EscPos.scale(bitmap, width), (rasterMode >> 1) & 3, 0, false));
    }

    @Override public int printImage(String image, byte rasterMode, byte bitmode, int width) {
        return printBitmap(BitmapFactory.decodeFile(image), rasterMode, bitmode, width);
    }

    /** The bitmap as drawn (the app passes rotate mode 1). */
    @Override public int printBitmap(Bitmap bitmap, byte rasterMode) { return printBitmap(bitmap, (byte) 0, (byte) 0, 0); }

    @Override public int setJustification(int alignment) { return send(0x1B, 'a', alignment); }

    @Override public int setCharacterSet(byte charSet) { return send(0x1B, 'R', charSet); }

    @Override public int setDefaultTextLineSpace() { return send(0x1B, '2'); }

    @Override public int setTextLineSpace(byte height) { return send(0x1B, '3', height); }

    @Override public int printQRCode(String text) { return printQRCode(text, 0, 1, 6); }

    @Override public int printQRCode(String text, int printMode, int errorCodeLevel, int moduleSize) {
        return send(EscPos.qr(text, moduleSize, errorCodeLevel));
    }

    @Override public int printBarCode(int barCodeType, String text) { return printBarCode(barCodeType, text, 2, 80, 0, 0); }

    /** GS f font, then GS w/h/H and GS k (CODE128 data that names no code set gets "{B"). */
    @Override public int printBarCode(int barCodeType, String text, int width, int height, int position, int font) {
        return send(EscPos.concat(EscPos.bytes(0x1D, 'f', font), EscPos.barcode(barCodeType, width, height, position & 3, text)));
    }
}
