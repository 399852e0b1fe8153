// Stand-in for the pay app that runs on the pay terminals (LP108 and kin): the receiver of the
// broadcast commands the register sends it on com.ixdevo.mach.pay.openpos.thirdpay.request.action
// with extra "cmd":
//   add_product (extra product_data: {"storeName":..,"datas":[{"id","name","price","count"}]})
//       shows the order on the terminal's guest screen; cancel_show_guest closes it. No answer.
// The state is the terminal's own guest screen. A device has it installed; a test installs it with
// install(context).
package com.lorbevex.standin.terminal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public final class PayAppStandIn extends BroadcastReceiver {
    public static final String REQUEST = "com.ixdevo.mach.pay.openpos.thirdpay.request.action";

    private JsonObject guestScreen;

    private PayAppStandIn() {
    }

    /** The pay app present on the device. */
    public static PayAppStandIn install(Context context) {
        PayAppStandIn app = new PayAppStandIn();
        context.getApplicationContext().registerReceiver(app, new IntentFilter(REQUEST), Context.RECEIVER_EXPORTED);
        return app;
    }

    /** What the guest screen shows (store name and order rows), null when closed. */
    public synchronized JsonObject guestScreen() {
        return guestScreen;
    }

    @Override
    public synchronized void onReceive(Context context, Intent request) {
        switch (String.valueOf(request.getStringExtra("cmd"))) {
            case "add_product":
                guestScreen = JsonParser.parseString(request.getStringExtra("product_data")).getAsJsonObject();
                break;
            case "cancel_show_guest":
                guestScreen = null;
                break;
            default:
                break;
        }
    }
}
