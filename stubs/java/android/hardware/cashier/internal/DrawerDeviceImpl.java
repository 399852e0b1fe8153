// Stand-in for the cashier ROM framework of the "108" devices (android.hardware.cashier.internal,
// not served by any registry): the cash drawer on the built-in printer's drawer port, kicked with
// ESC p through the stand-in printer (PrinterLink.builtIn).
package android.hardware.cashier.internal;

import android.content.Context;
import android.hardware.cashier.DrawerDevice;
import android.hardware.cashier.ErrCode;

import com.lorbevex.standin.EscPos;
import com.lorbevex.standin.PrinterLink;

public class DrawerDeviceImpl extends DrawerDevice {
    private final PrinterLink link = PrinterLink.builtIn();

    public DrawerDeviceImpl(Context context, ICashierManager service, int status) {
    }

    @Override
    public int openCashierDrawer(int timeout) {
        return openCashierDrawer();
    }

    @Override
    public int openCashierDrawer() {
        return link.open() && link.write(EscPos.drawer(0)) >= 0 ? ErrCode.SUCCESS : ErrCode.FAIL;
    }
}
