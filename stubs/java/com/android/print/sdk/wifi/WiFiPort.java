// Stand-in for the SPRT printer SDK (com.android.print.sdk, not served by any registry): the LAN
// printer search. It asks the stand-in printer (PrinterLink.search; no network is scanned) and lists it
// when it answers, with its model as "printerName" (an empty model is a label printer).
package com.android.print.sdk.wifi;

import com.lorbevex.standin.PrinterLink;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class WiFiPort {
    private WiFiPort() { }

    /** Fills out with the printers found; 0, as the search itself cannot fail here. */
    public static int getLanPrinterDevices(ArrayList<Map<String, String>> out, StringBuffer msg, int timeoutMs) {
        String[] found = PrinterLink.search(timeoutMs);
        if (found == null) {
            msg.append("no printer answered");
            return 0;
        }
        Map<String, String> p = new HashMap<>();
        p.put("printerIP", found[0]);
        p.put("PrinterMac", found[1]);
        p.put("printerName", found[2]);
        p.put("hasPaired", "false");
        out.add(p);
        return 0;
    }
}
