// Stand-in for the cashier ROM framework of the "119" devices (android.hardware, not served by any
// registry): the built-in printer, the same device as the "108" one (see
// android.hardware.cashier.internal.PrinterDeviceImpl for the bytes and status codes).
package android.hardware;

import android.graphics.Bitmap;

public class PrinterDevice {
    private final android.hardware.cashier.PrinterDevice printer;

    PrinterDevice(android.hardware.cashier.PrinterDevice printer) {
        this.printer = printer;
    }

    public int getState() { return printer.getState(); }

    public int getErrorCode(int timeout) { return printer.getErrorCode(timeout); }

    public void initialize() { printer.initialize(); }

    public int setPrintDensity(byte density) { return printer.setPrintDensity(density); }

    public int printAndLineFeed() { return printer.printAndLineFeed(); }

    public int printText(String text, int attr, int nWidthTimes, int nHeightTimes) { return printer.printText(text, attr, nWidthTimes, nHeightTimes); }

    public int setJustification(int alignment) { return printer.setJustification(alignment); }

    public int printBitmap(Bitmap bitmap, byte rasterMode) { return printer.printBitmap(bitmap, rasterMode); }

    public int cutPaper(int height) { return printer.cutPaper(height); }

    public int printBarCode(int barCodeType, String text, int width, int height, int position, int font) {
        return printer.printBarCode(barCodeType, text, width, height, position, font);
    }
}
