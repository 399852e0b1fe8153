/*
 * The stand-in's driver side over HTTP (https://pos.example/standin/...), for runs and tests that drive it from
 * outside the JVM: the same operations as the public methods of StandIn (a guest pays, orders, scans a login code).
 */
package com.lorbevex.standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class Admin {

    private Admin() {
    }

    static Object handle(StandIn s, StandIn.Call c, String path) {
        String[] p = path.split("/");
        String op = c.method + " " + p[0];
        switch (op) {
            case "GET state":
                return s.db;
            case "POST reset":
                s.reset();
                return null;
            case "POST expire-tokens":
                s.db.add("tokens", new JsonObject());
                return null;
            case "POST pay":
                return Partners.pay(s, arg(p, 1), c.q("way"));
            case "POST qr-order":
                return Cos.placeQrOrder(s, arg(p, 1), c.obj());
            case "POST delivery-order":
                return Cos.placeDeliveryOrder(s, arg(p, 1), c.obj());
            case "POST bill":
                return Cos.payTableBill(s, arg(p, 1), arg(p, 2), c.q("method"));
            case "POST push":
                return StandIn.o("delivered_to", s.push(arg(p, 1), arg(p, 2), c.json()));
            case "POST message":
                return Backend.addMessage(s, arg(p, 1), c.obj());
            case "POST bind-pay":
                Backend.bindPayMerchant(s, arg(p, 1), c.text().trim());
                return null;
            case "POST authorise-pay":
                Backend.authorisePayMethod(s, arg(p, 1), arg(p, 2));
                return null;
            case "POST wechat-scan":
                Backend.scanWechatLogin(s, arg(p, 1), c.q("account"));
                return null;
            case "GET sessions": {
                JsonArray out = new JsonArray();
                for (StandIn.Session x : s.sessions) if (arg(p, 1).equals(x.storeId)) out.add(x.regiId);
                return out;
            }
            default:
                throw new StandIn.Http(404, "no such stand-in operation: " + op);
        }
    }

    private static String arg(String[] p, int i) {
        if (p.length <= i || p[i].isEmpty()) throw new StandIn.Http(400, "path argument " + i + " missing");
        return StandIn.decode(p[i]);
    }
}
