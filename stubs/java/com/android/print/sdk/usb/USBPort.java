// Stand-in for the SPRT printer SDK (com.android.print.sdk, not served by any registry): which USB
// devices the SDK drives. The SDK's own vendor/product list is not known here, so a device counts when
// one of its interfaces has the USB printer class.
package com.android.print.sdk.usb;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;

public final class USBPort {
    private USBPort() { }

    public static boolean isUsbPrinter(UsbDevice device) {
        for (int i = 0; i < device.getInterfaceCount(); i++)
            if (device.getInterface(i).getInterfaceClass() == UsbConstants.USB_CLASS_PRINTER) return true;
        return false;
    }
}
