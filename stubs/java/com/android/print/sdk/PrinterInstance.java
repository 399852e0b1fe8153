// Stand-in for the SPRT printer SDK (com.android.print.sdk, not served by any registry): a receipt or
// label printer reached over the network at the IP and port given, or, for a USB printer, the
// stand-in printer (PrinterLink.standIn). The handler gets 101 connected, 102 failed, 103 closed.
// Status codes:
//   getPrinterStatus (DLE EOT 2, 3, 4): 0 normal, 1 paper out, 2 cover open, 3 no answer, 4 head hot;
//   getPrintingStatus (GS r 1, DLE EOT 2): 0 done, -2 no answer in time, -3 paper out,
//     -4 cover open, -5 not connected;
//   getPrinterStatusTSPL (<ESC>!?): 0 ready, -1 paper out, -2 cover (head) open, -3 other or no answer;
//   printTSPL / printText send, then ask <ESC>!?: 2 printed, else the TSPL codes above.
package com.android.print.sdk;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.os.Handler;

import com.lorbevex.standin.EscPos;
import com.lorbevex.standin.PrinterLink;

public class PrinterInstance {
    private final PrinterLink link;
    private final Handler handler;

    public PrinterInstance(Context context, String ip, int port, Handler handler) {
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

    /** The count of bytes sent (0 for an empty probe), or -1 when not connected or failed. */
    public int sendByteData(byte[] data) {
        return link.write(data);
    }

    public int getPrinterStatus() {
        int offline = link.realtime(2), error = link.realtime(3), paper = link.realtime(4);
        if (offline < 0 || error < 0 || paper < 0) return 3;
        if ((offline & 0x04) != 0) return 2;
        if ((offline & 0x20) != 0 || (paper & 0x60) != 0) return 1;
        return (error & 0x40) != 0 ? 4 : 0;
    }

    public int getPrintingStatus(StringBuffer msg, int timeoutMs) {
        if (!link.isOpen()) { msg.append("not connected"); return -5; }
        int wait = timeoutMs > 0 ? timeoutMs : 1000;
        byte[] paper = link.ask(EscPos.bytes(0x1D, 'r', 1), 1, wait), offline = link.ask(EscPos.bytes(0x10, 0x04, 2), 1, wait);
        if (paper == null || offline == null) { msg.append("no status answer"); return -2; }
        if ((paper[0] & 0x0C) != 0) { msg.append("paper out"); return -3; }
        if ((offline[0] & 0x04) != 0) { msg.append("cover open"); return -4; }
        return 0;
    }

    public int getPrinterStatusTSPL() {
        byte[] r = link.ask(EscPos.bytes(0x1B, '!', '?'), 1, 1000);
        if (r == null) return -3;
        if (r[0] == 0) return 0;
        if ((r[0] & 0x01) != 0) return -2;
        return (r[0] & 0x04) != 0 ? -1 : -3;
    }

    /** TSPL PRINT m,n (m label sets of n copies). */
    public int printTSPL(int sets, int copies) {
        return printText(LabelPrint.label_printTSPL(sets, copies));
    }

    public int printText(String text) {
        if (link.write(EscPos.gbk(text)) < 0) return -3;
        int status = getPrinterStatusTSPL();
        return status == 0 ? 2 : status;
    }
}
