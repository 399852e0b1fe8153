/*
 * Stand-in for the outside partners: the pay gateway (https://paygate.leshuazf.com/cgi-bin/lepos_pay_gateway.cgi,
 * XML replies), its order query (https://mobilepos.leshuazf.com/cgi-bin/lepos_ServerAdmin.cgi, JSON), the coupon
 * partner (https://open.salewell.com/agent/...) and the ad network (https://ads.lejuliang.com/getAd and the report
 * links); lending.example answers with a plain page (api.example, which the app never calls, with 404). Also serves the plain PNG images they link.
 */
package com.lorbevex.standin.server;

import static com.lorbevex.standin.server.StandIn.ADS;
import static com.lorbevex.standin.server.StandIn.COUPON;
import static com.lorbevex.standin.server.StandIn.LENDING;
import static com.lorbevex.standin.server.StandIn.PAYGATE;
import static com.lorbevex.standin.server.StandIn.PAYQUERY;
import static com.lorbevex.standin.server.StandIn.list;
import static com.lorbevex.standin.server.StandIn.map;
import static com.lorbevex.standin.server.StandIn.now;
import static com.lorbevex.standin.server.StandIn.o;
import static com.lorbevex.standin.server.StandIn.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

final class Partners {

    private Partners() {
    }

    static void register(StandIn s) {
        s.open(PAYGATE, "POST cgi-bin/lepos_pay_gateway.cgi", c -> gateway(s, c.form()));
        s.open(PAYGATE, "GET pay/{orderId}", c -> new StandIn.Reply(200, "text/html; charset=utf-8",
                "<html><body><h1>Pay order " + c.p("orderId") + "</h1></body></html>"));
        s.open(PAYQUERY, "POST cgi-bin/lepos_ServerAdmin.cgi", c -> queryOrders(s, c.form()));
        s.open(COUPON, "POST agent/merchant/verify", c -> coupon(s, c.obj(), false));
        s.open(COUPON, "POST agent/coupon/writeOff", c -> coupon(s, c.obj(), true));
        s.open(ADS, "GET getAd", c -> getAd(s, c.q("app_key"), c.q("adid")));
        s.open(ADS, "GET report/{kind}", c -> {
            JsonObject reports = map(map(s.db, "ads"), "reports");
            String key = c.p("kind") + ":" + c.q("click_id");
            reports.addProperty(key, reports.has(key) ? reports.get(key).getAsInt() + 1 : 1);
            return null;
        });
        s.open(ADS, "GET img/{name}", c -> png(c.p("name")));
        s.open(LENDING, "GET mini", c -> new StandIn.Reply(200, "text/html; charset=utf-8", "<html><body><h1>Lending</h1></body></html>"));
    }

    // ---------------------------------------------------------------------------------------------- pay gateway

    private static final String NOT_EXIST = "-7100";

    private static StandIn.Reply gateway(StandIn s, Map<String, String> f) {
        JsonObject gate = map(s.db, "pay_gateway");
        Map<String, String> r = new TreeMap<>();
        r.put("resp_code", "0");
        String service = f.getOrDefault("service", "");
        r.put("merchant_id", f.get("merchant_id"));
        r.put("nonce_str", f.get("nonce_str"));
        if (!map(gate, "merchants").has(String.valueOf(f.get("merchant_id")))) return xml(fail(r, "-1001", "merchant not found"));
        // The sign is checked only for its form, 32 uppercase hex digits, and is never recomputed
        // from the request, so any well-formed value passes here; a real pay gateway checks the
        // sign against the merchant's key and rejects a value that does not match.
        if (f.get("sign") == null || !f.get("sign").matches("[0-9A-F]{32}") || f.get("nonce_str") == null) return xml(fail(r, "-1002", "sign error"));
        String id = f.get("third_order_id");
        r.put("third_order_id", id);
        JsonObject orders = map(gate, "orders");
        JsonObject order = id == null ? null : orders.getAsJsonObject(id);
        switch (service) {
            case "get_tdcode":
            case "upload_authcode": {
                if (order != null) return xml(fail(r, "-7101", "third_order_id already used"));
                int amount = Integer.parseInt(f.getOrDefault("amount", "0"));
                if (amount <= 0) return xml(fail(r, "-7102", "amount invalid"));
                if (service.equals("upload_authcode") && (f.get("auth_code") == null || !f.get("auth_code").matches("\\d{16,24}"))) {
                    return xml(fail(r, "-7103", "auth_code invalid"));
                }
                String leshua = s.nextId("LS");
                order = o("third_order_id", id, "leshua_order_id", leshua, "merchant_id", f.get("merchant_id"), "amount", amount,
                        "status", "0", "pay_way", f.get("pay_way"), "auth_code", f.get("auth_code"), "created", now(),
                        "time", localTime(now(), gate), "refunds", new JsonObject());
                orders.add(id, order);
                if (service.equals("get_tdcode")) r.put("jspay_url", "https://" + PAYGATE + "/pay/" + leshua);
                return xml(ok(r, order));
            }
            case "query_status":
                // an order not made yet (the QR code request still under way): the status poll waits on this code
                return order == null ? xml(fail(r, "-4006", "trade not exist")) : xml(ok(r, order));
            case "close_order":
                if (order == null) return xml(fail(r, NOT_EXIST, "trade not exist"));
                if ("2".equals(str(order, "status"))) {
                    fail(r, "-20027", "order already paid");
                    r.put("status", "2");
                    return xml(r);
                }
                order.addProperty("status", "6");
                return xml(ok(r, order));
            case "unified_refund": {
                if (order == null) return xml(fail(r, NOT_EXIST, "trade not exist"));
                if (!"2".equals(str(order, "status")) && !"11".equals(str(order, "status"))) return xml(fail(r, "-7201", "order not paid"));
                String refundId = f.get("merchant_refund_id");
                JsonObject refunds = order.getAsJsonObject("refunds");
                if (refunds.has(refundId)) return xml(refundReply(r, refunds.getAsJsonObject(refundId)));
                int refunded = 0;
                for (Map.Entry<String, JsonElement> e : refunds.entrySet()) refunded += e.getValue().getAsJsonObject().get("refund_amount").getAsInt();
                int amount = f.get("refund_amount") == null ? order.get("amount").getAsInt() - refunded : Integer.parseInt(f.get("refund_amount"));
                if (amount <= 0 || refunded + amount > order.get("amount").getAsInt()) return xml(fail(r, "-7202", "refund amount exceeds the payment"));
                JsonObject refund = o("merchant_refund_id", refundId, "refund_amount", amount, "status", "11", "leshua_refund_id", s.nextId("LR"));
                refunds.add(refundId, refund);
                if (refunded + amount == order.get("amount").getAsInt()) order.addProperty("status", "11");
                return xml(refundReply(r, refund));
            }
            case "unified_query_refund": {
                if (order == null) return xml(fail(r, NOT_EXIST, "trade not exist"));
                JsonObject refund = order.getAsJsonObject("refunds").getAsJsonObject(String.valueOf(f.get("merchant_refund_id")));
                return refund == null ? xml(fail(r, NOT_EXIST, "refund not exist")) : xml(refundReply(r, refund));
            }
            default:
                r.put("resp_code", "1");
                r.put("resp_msg", "unknown service " + service);
                return xml(r);
        }
    }

    private static Map<String, String> ok(Map<String, String> r, JsonObject order) {
        r.put("result_code", "0");
        r.put("leshua_order_id", str(order, "leshua_order_id"));
        r.put("status", str(order, "status"));
        r.put("amount", str(order, "amount"));
        if (str(order, "pay_type") != null) r.put("pay_way", str(order, "pay_type"));
        if (str(order, "channel_order_id") != null) r.put("channel_order_id", str(order, "channel_order_id"));
        return r;
    }

    private static Map<String, String> fail(Map<String, String> r, String code, String msg) {
        r.put("result_code", "1");
        r.put("error_code", code);
        r.put("error_msg", msg);
        return r;
    }

    private static Map<String, String> refundReply(Map<String, String> r, JsonObject refund) {
        r.put("result_code", "0");
        r.put("merchant_refund_id", str(refund, "merchant_refund_id"));
        r.put("leshua_refund_id", str(refund, "leshua_refund_id"));
        r.put("refund_amount", str(refund, "refund_amount"));
        r.put("status", str(refund, "status"));
        return r;
    }

    private static StandIn.Reply xml(Map<String, String> r) {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<leshua>");
        for (Map.Entry<String, String> e : r.entrySet()) {
            if (e.getValue() == null) continue;
            sb.append('<').append(e.getKey()).append("><![CDATA[").append(e.getValue()).append("]]></").append(e.getKey()).append('>');
        }
        return new StandIn.Reply(200, "text/xml; charset=utf-8", sb.append("</leshua>").toString());
    }

    /** The payer's side: the guest pays a pending order with WeChat ("1") or Alipay ("2"). */
    static JsonObject pay(StandIn s, String thirdOrderId, String payWay) {
        JsonObject order = map(map(s.db, "pay_gateway"), "orders").getAsJsonObject(thirdOrderId);
        if (order == null) throw new StandIn.Http(404, "no pay order " + thirdOrderId);
        if (!"0".equals(str(order, "status"))) throw new StandIn.Http(400, "pay order is not waiting (status " + str(order, "status") + ")");
        String way = payWay != null ? payWay : "ZFBZF".equals(str(order, "pay_way")) ? "2" : "1";
        order.addProperty("status", "2");
        order.addProperty("pay_type", "2".equals(way) ? "ZFBZF" : "WXZF");
        order.addProperty("wx_flag", way);
        order.addProperty("openid", "payer-" + thirdOrderId);
        order.addProperty("channel_order_id", s.nextId("CH"));
        order.addProperty("paid_at", now());
        return order;
    }

    private static String localTime(long millis, JsonObject gate) {
        return DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneOffset.of(str(gate, "utc_offset")))
                .format(Instant.ofEpochMilli(millis));
    }

    private static JsonObject queryOrders(StandIn s, Map<String, String> f) {
        JsonObject gate = map(s.db, "pay_gateway");
        if (!"query_orders".equals(f.get("cmd"))) return o("error_code", 1, "error_msg", "unknown cmd", "record_count", 0);
        if (!map(gate, "merchants").has(String.valueOf(f.get("merchant_id")))) return o("error_code", 1001, "error_msg", "merchant not found", "record_count", 0);
        // As in the gateway replies, the sign is only checked for being 32 uppercase hex digits
        // and is never recomputed, so any well-formed value is accepted here; the real order query
        // checks it against the merchant's key.
        if (f.get("sign") == null || !f.get("sign").matches("[0-9A-F]{32}")) return o("error_code", 1002, "error_msg", "sign error", "record_count", 0);
        String begin = f.getOrDefault("begin_time", ""), end = f.getOrDefault("end_time", "9999");
        int num = Integer.parseInt(f.getOrDefault("num", "30")), page = Integer.parseInt(f.getOrDefault("offset", "1"));
        JsonArray hits = new JsonArray();
        for (Map.Entry<String, JsonElement> e : map(gate, "orders").entrySet()) {
            JsonObject ord = e.getValue().getAsJsonObject();
            String t = str(ord, "time");
            if (!f.get("merchant_id").equals(str(ord, "merchant_id")) || t.compareTo(begin) < 0 || t.compareTo(end) > 0) continue;
            hits.add(o("amount", str(ord, "amount"), "leshua_order_id", ord.get("leshua_order_id"), "status", ord.get("status"),
                    "third_order_id", ord.get("third_order_id"), "time", t, "wx_flag", str(ord, "wx_flag") == null ? "ZFBZF".equals(str(ord, "pay_way")) ? "2" : "1" : str(ord, "wx_flag"),
                    "openid", str(ord, "openid") == null ? "" : str(ord, "openid"),
                    "out_transaction_id", str(ord, "channel_order_id") == null ? "" : str(ord, "channel_order_id")));
        }
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, (page - 1) * num); i < Math.min(hits.size(), page * num); i++) out.add(hits.get(i));
        return o("error_code", 0, "error_msg", "", "error_tip", null, "record_count", hits.size(), "query_result", out);
    }

    // ---------------------------------------------------------------------------------------------- coupon partner

    private static JsonObject coupon(StandIn s, JsonObject req, boolean writeOff) throws Exception {
        JsonObject partner = map(s.db, "coupon_partner");
        JsonObject agent = map(partner, "agents").getAsJsonObject(String.valueOf(str(req, "agentId")));
        if (agent == null) return o("code", "1001", "msg", "agent not found", "data", null);
        JsonObject data = JsonParser.parseString(String.valueOf(str(req, "data"))).getAsJsonObject();
        TreeMap<String, String> sorted = new TreeMap<>();
        for (Map.Entry<String, JsonElement> e : data.entrySet()) sorted.put(e.getKey(), e.getValue().getAsString());
        StringBuilder q = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet()) q.append(q.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
        String signed = q + "#" + StandIn.hex("MD5", q.toString());
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(str(agent, "public_key"))));
        Signature sig = Signature.getInstance("SHA256withRSA");
        sig.initVerify(key);
        sig.update(signed.getBytes(StandardCharsets.UTF_8));
        boolean valid;
        try {
            valid = sig.verify(Base64.getMimeDecoder().decode(String.valueOf(str(req, "sign"))));
        } catch (IllegalArgumentException | java.security.SignatureException e) {
            valid = false;
        }
        if (!valid) return o("code", "1002", "msg", "sign verify failed", "data", null);
        JsonObject merchant = map(partner, "merchants").getAsJsonObject(String.valueOf(sorted.get("merchantId")));
        if (merchant == null || !str(req, "agentId").equals(str(merchant, "agent_id"))) return o("code", "1003", "msg", "merchant not verified", "data", null);
        if (!writeOff) return o("code", "0", "msg", "success", "data", null);
        JsonObject coupon = map(partner, "coupons").getAsJsonObject(String.valueOf(sorted.get("couponId")));
        if (coupon == null) return o("code", "2001", "msg", "coupon not found", "data", null);
        if (!"0".equals(str(coupon, "status"))) return o("code", "2002", "msg", "coupon already written off", "data", null);
        if (Integer.parseInt(sorted.get("amount")) < coupon.get("min_amount").getAsInt()) return o("code", "2003", "msg", "amount below the coupon's minimum", "data", null);
        String time = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneOffset.UTC).format(Instant.now());
        coupon.addProperty("status", "1");
        coupon.addProperty("third_order_no", sorted.get("thirdOrderNo"));
        coupon.addProperty("merchant_id", sorted.get("merchantId"));
        coupon.addProperty("write_off_time", time);
        JsonObject result = o("status", "0", "thirdOrderNo", sorted.get("thirdOrderNo"), "writeOffTime", time, "xfyOrderNo", s.nextId("XFY"),
                "xfyCouponName", coupon.get("name"), "xfyCouponAmount", coupon.get("amount"));
        return o("code", "0", "msg", "success", "data", StandIn.GSON.toJson(result));
    }

    // ---------------------------------------------------------------------------------------------- ads

    private static JsonObject getAd(StandIn s, String appKey, String adid) {
        JsonObject ads = map(s.db, "ads");
        if (appKey == null || appKey.isEmpty()) return o("message", "app_key missing", "adnum", 0, "adtype", 0, "return_code", 1001, "ads", new JsonArray());
        JsonObject apps = map(ads, "requests");
        apps.addProperty(appKey, apps.has(appKey) ? apps.get(appKey).getAsInt() + 1 : 1);
        JsonArray out = new JsonArray();
        for (JsonElement e : list(ads, "ads")) {
            JsonObject ad = e.getAsJsonObject().deepCopy();
            if (adid != null && !adid.isEmpty() && str(ad, "adid") != null && !adid.equals(str(ad, "adid"))) continue;
            String click = s.nextId("CK");
            ad.remove("adid");
            ad.addProperty("click_id", click);
            JsonArray imp = new JsonArray(), clk = new JsonArray();
            imp.add("https://" + ADS + "/report/impression?click_id=" + click);
            clk.add("https://" + ADS + "/report/click?click_id=" + click);
            ad.add("impression_url", imp);
            ad.add("click_url", clk);
            out.add(ad);
        }
        return o("message", "success", "adnum", out.size(), "adtype", 1, "return_code", 0, "ads", out);
    }

    // ---------------------------------------------------------------------------------------------- images

    /** A plain one-colour PNG (colour from the name), 320x180 unless the name ends in "-WxH". */
    static StandIn.Reply png(String name) {
        String base = name.replaceFirst("\\.png$", "");
        int w = 320, h = 180;
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("-(\\d{1,4})x(\\d{1,4})$").matcher(base);
        if (m.find()) {
            w = Integer.parseInt(m.group(1));
            h = Integer.parseInt(m.group(2));
        }
        int rgb = base.hashCode() & 0x7f7f7f | 0x404040;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                raw.write(rgb >> 16 & 0xff);
                raw.write(rgb >> 8 & 0xff);
                raw.write(rgb & 0xff);
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw.toByteArray());
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!d.finished()) z.write(buf, 0, d.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return new StandIn.Reply(200, "image/png", out.toByteArray());
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(t);
        out.writeBytes(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
