// Stand-in for the cashier ROM framework of the "119" devices (android.hardware, not served by any
// registry): the object that getSystemService("cashier") gives on such a device. Its built-in printer
// and drawer work as those of the "108" framework (android.hardware.cashier.internal), on the stand-in
// printer.
package android.hardware;

import android.content.Context;
import android.hardware.cashier.CashierException;
import android.hardware.cashier.internal.CashierService;

public class CashierManager {
    private final android.hardware.cashier.CashierManager cashier;

    public CashierManager(Context context) {
        cashier = new android.hardware.cashier.CashierManager(context, new CashierService());
    }

    /** The built-in printer, or null when it does not answer. */
    public PrinterDevice getPrinterDevice(Context context) throws CashierException {
        android.hardware.cashier.PrinterDevice p = cashier.getPrinterDevice(context);
        return p == null ? null : new PrinterDevice(p);
    }

    /** The drawer, or null when the printer it hangs on does not answer. */
    public DrawerDevice getDrawerDevice(Context context) throws CashierException {
        android.hardware.cashier.DrawerDevice d = cashier.getDrawerDevice(context);
        return d == null ? null : new DrawerDevice(d);
    }

    public int PrinterPowerOn(int a) {
        return cashier.PrinterPowerOn(a);
    }
}
