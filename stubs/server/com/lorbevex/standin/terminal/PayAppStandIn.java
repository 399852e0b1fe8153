// Stand-in for the pay app that runs on the pay terminals (LP108 and kin): the receiver of its
// broadcast contract. Requests arrive on com.ixdevo.mach.pay.openpos.thirdpay.request.action with
// extra "cmd"; answers go out on ...thirdpay.result.action with "cmd" (the *_result command),
// "errorCode" ("0" is success, 1004 not logged in, 1003 POS not bound) and "mesg".
//   add_product (extra product_data: {"storeName":..,"datas":[{"id","name","price","count"}]})
//       shows the order on the terminal's guest screen; cancel_show_guest closes it. No answer.
//   init_login -> login_result (merchantId); bind_pos -> bind_pos_result;
//   initiation_of_payments (extra amount) waits for the payer's card: cardPresented() answers
//       initiation_of_payments_result (result, amount, pay_type 0 = card, third_order_id).
// The state is the terminal's own: its merchant account, login, binding, guest screen, open payment.
// A device has it installed; a test installs it with install(context).
package com.lorbevex.standin.terminal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public final class PayAppStandIn extends BroadcastReceiver {
    public static final String REQUEST = "com.ixdevo.mach.pay.openpos.thirdpay.request.action";
    public static final String RESULT = "com.ixdevo.mach.pay.openpos.thirdpay.result.action";

    private final String merchantId;
    private boolean loggedIn;
    private boolean bound;
    private JsonObject guestScreen;
    private String paymentAmount;
    private int paymentCount;

    private PayAppStandIn(String merchantId) {
        this.merchantId = merchantId;
    }

    /** The pay app present on the device, its account at merchant merchantId. */
    public static PayAppStandIn install(Context context, String merchantId) {
        PayAppStandIn app = new PayAppStandIn(merchantId);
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
            case "init_login":
                loggedIn = merchantId != null;
                context.sendBroadcast(answer("login_result", loggedIn ? "0" : "1004").putExtra("merchantId", merchantId));
                break;
            case "bind_pos":
                bound = loggedIn;
                context.sendBroadcast(answer("bind_pos_result", loggedIn ? "0" : "1004"));
                break;
            case "initiation_of_payments":
                String code = !loggedIn ? "1004" : !bound ? "1003" : paymentAmount != null ? "1007" : null;
                if (code != null) {
                    context.sendBroadcast(answer("initiation_of_payments_result", code));
                } else {
                    paymentAmount = request.getStringExtra("amount");
                }
                break;
            default:
                break;
        }
    }

    /** The payer presents a card to the open payment: the terminal answers the payment as paid. */
    public synchronized void cardPresented(Context context) {
        if (paymentAmount == null) throw new IllegalStateException("no payment open on the terminal");
        context.sendBroadcast(answer("initiation_of_payments_result", "0").putExtra("result", "0")
                .putExtra("amount", paymentAmount).putExtra("pay_type", 0)
                .putExtra("third_order_id", merchantId + "-" + ++paymentCount));
        paymentAmount = null;
    }

    private static Intent answer(String cmd, String errorCode) {
        return new Intent(RESULT).putExtra("cmd", cmd).putExtra("errorCode", errorCode)
                .putExtra("mesg", "0".equals(errorCode) ? "success" : "failed " + errorCode);
    }
}
