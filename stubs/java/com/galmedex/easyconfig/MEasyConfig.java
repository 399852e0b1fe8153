// Stand-in for the MHT LAN search library (com.galmedex.easyconfig, not served by any registry):
// searchPrinters asks the stand-in printer (PrinterLink.search; no network is scanned) and reports
// through the broadcast "mht_find_broadcast": extra "receive_data" = "ip,mac,model,serial" for the
// printer that answered, then extra "find_finish" = true.
package com.galmedex.easyconfig;

import android.content.Context;
import android.content.Intent;

import com.lorbevex.standin.PrinterLink;

public final class MEasyConfig {
    private static MEasyConfig instance;
    private final Context context;

    private MEasyConfig(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized MEasyConfig getInstance(Context context) {
        if (instance == null) instance = new MEasyConfig(context);
        return instance;
    }

    public void searchPrinters(int timeoutMs) {
        new Thread(() -> {
            String[] found = PrinterLink.search(timeoutMs);
            if (found != null) context.sendBroadcast(new Intent("mht_find_broadcast").putExtra("receive_data", String.join(",", found)));
            context.sendBroadcast(new Intent("mht_find_broadcast").putExtra("find_finish", true));
        }, "mht-search").start();
    }
}
