// Stand-in for the MHT printer SDK (com.galmedex.print.sdk, not served by any registry): a printer
// reached over the network at the IP and port given, or, for a USB printer, the stand-in printer
// (PrinterLink.standIn). The handler gets the connection state as "what": 101 connected, 102 failed,
// 103 closed. getPrinterStatus asks DLE EOT 2 and 4: 105 no answer, 106 cover open, 107 ready,
// 108 paper out (the states of usb.USBPort).
package com.galmedex.print.sdk;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.os.Handler;

import com.lorbevex.standin.EscPos;
import com.lorbevex.standin.PrinterLink;

public class PrinterInstance {
    private final PrinterLink link;
    private final Handler handler;

    public PrinterInstance(String ip, int port, Handler handler) {
        this.link = new PrinterLink(ip, port);
        this.handler = handler;
    }

    public PrinterInstance(Context context, UsbDevice device, Handler handler) {
        this.link = PrinterLink.standIn();
        this.handler = handler;
    }

    public void openConnection() {
        link.openAsync(handler);
    }

    public void closeConnection() {
        boolean wasOpen = link.isOpen();
        link.close();
        if (wasOpen && handler != null) handler.obtainMessage(103).sendToTarget();
    }

    public boolean isConnected() {
        return link.isOpen();
    }

    public void init() {
        link.write(EscPos.bytes(0x1B, '@'));
    }

    public void openCashbox(boolean first, boolean second) {
        if (first) link.write(EscPos.drawer(0));
        if (second) link.write(EscPos.drawer(1));
    }

    /** The count of bytes sent, or -1. */
    public int sendByteData(byte[] data) {
        return link.write(data);
    }

    public int getPrinterStatus() {
        int offline = link.realtime(2), paper = link.realtime(4);
        if (offline < 0 || paper < 0) return 105;
        if ((offline & 0x04) != 0) return 106;
        if ((offline & 0x20) != 0 || (paper & 0x60) != 0) return 108;
        return 107;
    }
}
