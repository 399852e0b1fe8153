/*
 * Stand-in for the back end's COS part (https://pos.example/COS/...): the tables (vis stores) and orders the
 * registers sync, guests' QR orders (FSR table orders and QSR counter orders) and table bills, delivery platform
 * orders with their state changes and print status, label reprints, and the websocket pushes that go with them.
 */
package com.lorbevex.standin.server;

import static com.lorbevex.standin.server.StandIn.BACKEND;
import static com.lorbevex.standin.server.StandIn.both;
import static com.lorbevex.standin.server.StandIn.find;
import static com.lorbevex.standin.server.StandIn.list;
import static com.lorbevex.standin.server.StandIn.map;
import static com.lorbevex.standin.server.StandIn.now;
import static com.lorbevex.standin.server.StandIn.o;
import static com.lorbevex.standin.server.StandIn.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class Cos {

    private static final String R = "COS/api/regi/{storeId}";
    private static final String D = R + "/delivery/";

    private Cos() {
    }

    static void register(StandIn s) {
        // --- tables and orders synced by the registers (lite solution)
        s.on(BACKEND, "GET " + R, c -> {
            c.store().addProperty("cos_confirmed_at", now());
            return null;
        });
        s.on(BACKEND, "POST " + R + "/visstore", c -> {
            JsonObject vs = c.obj();
            JsonObject entry = table(c.store(), str(vs, "visStoreId"), true);
            entry.add("visStore", vs);
            deliverQueued(s, c.p("storeId"), entry);
            return null;
        });
        s.on(BACKEND, "PUT " + R + "/visstore", c -> {
            JsonObject vs = c.obj();
            JsonObject entry = table(c.store(), str(vs, "visStoreId"), false);
            vs.addProperty("paidLiteSolutionFlg", c.q("paid_lite_solution_flg"));
            entry.add("visStore", vs);
            return null;
        });
        s.on(BACKEND, "DELETE " + R + "/visstore/{visStoreId}", c -> {
            table(c.store(), c.p("visStoreId"), false);
            map(c.store(), "vis_stores").remove(c.p("visStoreId"));
            return null;
        });
        s.on(BACKEND, "POST " + R + "/synchronization", c -> sync(s, c.store(), c.obj()));
        s.on(BACKEND, "POST " + R + "/synchronizeAll", c -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : c.obj().getAsJsonArray("cosVisStoreAndOrdersList")) out.add(sync(s, c.store(), e.getAsJsonObject()));
            return o("cosVisStoreAndOrdersList", out);
        });
        s.on(BACKEND, "POST " + R + "/syncTable", c -> o("cosVisStore", syncTable(c.store(), c.obj())));
        s.on(BACKEND, "POST " + R + "/syncTableAll", c -> {
            JsonArray items = pick(c.obj(), e -> e.isJsonArray()).getAsJsonArray();
            JsonArray out = new JsonArray();
            for (JsonElement e : items) out.add(syncTable(c.store(), e.getAsJsonObject()));
            JsonObject res = new JsonObject();
            both(res, "vis_store_data_list", out);
            return res;
        });
        s.on(BACKEND, "POST " + R + "/orders/{visStoreId}", c -> {
            JsonObject entry = table(c.store(), c.p("visStoreId"), true);
            setOrders(entry, c.json().getAsJsonArray());
            return null;
        });
        s.on(BACKEND, "POST COS/api/wechat/store/{storeId}/table/{tableId}/pay/bill", c -> {
            JsonObject req = c.obj();
            JsonObject entry = table(c.store(), str(req, "visStoreId"), false);
            entry.add("bill", o("visStoreId", str(req, "visStoreId"), "tableId", c.p("tableId"), "status", "CALCULATING",
                    "paymentAmount", req.get("total"), "orderId", s.nextId("LSO"), "paymentMethodHistories", new JsonArray()));
            return null;
        });
        s.on(BACKEND, "GET COS/api/lite-solution/v1/fee_campaign_lp_url/{storeId}", c ->
                o("url", "https://" + BACKEND + "/CLP/view/v2/feeCampaign?store=" + c.p("storeId")));
        s.on(BACKEND, "PUT COS/api/qsr_wechat/stores/{storeId}/orders/{orderId}", c -> {
            JsonObject order = map(c.store(), "qsr_orders").getAsJsonObject(c.p("orderId"));
            if (order == null) throw new StandIn.Http(404, "no such QR order");
            JsonObject req = c.obj();
            order.add("status", req.get("status"));
            order.add("serialNumber", req.get("serialNumber"));
            return null;
        });
        s.on(BACKEND, "PUT COS/api/qsr_wechat/stores/{storeId}/reprint", c -> {
            for (Map.Entry<String, JsonElement> e : map(c.store(), "qsr_orders").entrySet()) {
                if (!"PRINT_SUCCESS".equals(str(e.getValue().getAsJsonObject(), "status"))) s.push(c.p("storeId"), "qsrWechatOrder", e.getValue());
            }
            return null;
        });
        s.on(BACKEND, "GET COS/qr_pay/{storeId}/verify", c -> {
            JsonObject pay = map(c.store(), "mobile_payment");
            return new JsonPrimitive(c.q("merchantId") != null && c.q("merchantId").equals(str(pay, "ixdevo_mch_id")) && str(pay, "mch_key") != null);
        });

        // --- delivery platforms
        s.on(BACKEND, "GET COS/api/delivery/store/{storeId}/settings", c -> {
            JsonObject set = map(c.store(), "delivery_settings").deepCopy();
            set.addProperty("storeId", c.p("storeId"));
            return set;
        });
        s.on(BACKEND, "GET COS/api/delivery/store/{storeId}/status", c -> map(c.store(), "delivery_store_status"));
        s.on(BACKEND, "GET " + D + "order/orders", c -> {
            List<JsonObject> hits = new ArrayList<>();
            String id = c.q("order_id"), status = c.q("order_status");
            long from = c.q("from") == null ? 0 : Long.parseLong(c.q("from")), to = c.q("to") == null ? Long.MAX_VALUE : Long.parseLong(c.q("to"));
            boolean needConfirm = "true".equals(c.q("need_confirm_flag"));
            for (JsonElement e : list(c.store(), "delivery_orders")) {
                JsonObject d = e.getAsJsonObject();
                long at = d.getAsJsonObject("order").get("createdAt").getAsLong();
                String st = str(d, "status");
                if ("MINI_PROGRAM".equals(str(d, "platform"))) continue;
                if (at < from || at > to || (status != null && !status.equals(st))) continue;
                if (id != null && !str(d.getAsJsonObject("order"), "id").contains(id) && !str(d.getAsJsonObject("order"), "platformId").contains(id)) continue;
                if (needConfirm && !List.of("CANCEL_APPLIED", "REFUND_APPLIED", "ORDERED", "DELIVER_FAILED").contains(st)) continue;
                hits.add(d);
            }
            hits.sort(Comparator.comparingLong((JsonObject d) -> d.getAsJsonObject("order").get("createdAt").getAsLong()).reversed());
            int size = c.q("page_size") == null ? 20 : Integer.parseInt(c.q("page_size"));
            int page = c.q("page_num") == null ? 1 : Integer.parseInt(c.q("page_num"));
            JsonArray out = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(hits.size(), page * size); i++) out.add(view(hits.get(i)));
            return out;
        });
        s.on(BACKEND, "GET " + D + "order/orders/{platform}/{orderId}", c -> view(delivery(c.store(), c.p("platform"), c.p("orderId"))));
        s.on(BACKEND, "PUT " + D + "order/confirm", c -> move(s, c, List.of("ORDERED"), "CONFIRMED", null));
        s.on(BACKEND, "PUT " + D + "order/cancel", c -> {
            JsonObject d = move(s, c, List.of("ORDERED", "CONFIRMED"), "CANCEL_SUCCESS", null);
            d.add("cancel", o("type", "ALL", "refundPrice", d.get("totalPrice"), "adjustment", 0, "status", "CANCEL_SUCCESS",
                    "reason", str(c.obj(), "reason"), "isRefund", false, "updatedAt", now(), "details", d.get("details")));
            printDelivery(s, c.p("storeId"), d);
            return null;
        });
        s.on(BACKEND, "PUT " + D + "order/call_delivery", c -> move(s, c, List.of("CONFIRMED", "DELIVER_FAILED"), "DELIVER_PREPARING", "WAITING_RIDER"));
        s.on(BACKEND, "PUT " + D + "order/delivery_by_self", c -> move(s, c, List.of("CONFIRMED", "DELIVER_PREPARING", "DELIVER_FAILED"), "DELIVERING", "DELIVER_BY_SELF"));
        s.on(BACKEND, "PUT " + D + "order/no_more_delivery", c -> move(s, c, List.of("DELIVER_PREPARING", "DELIVER_FAILED"), "CONFIRMED", "NO_MORE_DELIVERY"));
        s.on(BACKEND, "PUT " + D + "order/agree_refund", c -> {
            JsonObject d = delivery(c.store(), str(c.obj(), "platform"), str(c.obj(), "orderId"));
            JsonObject cancel = d.has("cancel") && d.get("cancel").isJsonObject() ? d.getAsJsonObject("cancel") : null;
            if (cancel == null || !"CANCEL_APPLIED".equals(str(cancel, "status"))) throw new StandIn.Http(400, "no refund application to agree to");
            cancel.addProperty("status", "CANCEL_SUCCESS");
            cancel.addProperty("updatedAt", now());
            list(d, "cancelHistory").add(cancel.deepCopy());
            d.addProperty("status", "ALL".equals(str(cancel, "type")) ? "CANCEL_SUCCESS" : "REFUND_SUCCESS");
            printDelivery(s, c.p("storeId"), d);
            counts(s, c.p("storeId"), str(d, "status"));
            return null;
        });
        s.on(BACKEND, "PUT " + D + "order/disagree_refund", c -> {
            JsonObject d = delivery(c.store(), str(c.obj(), "platform"), str(c.obj(), "orderId"));
            JsonObject cancel = d.has("cancel") && d.get("cancel").isJsonObject() ? d.getAsJsonObject("cancel") : null;
            if (cancel == null || !"CANCEL_APPLIED".equals(str(cancel, "status"))) throw new StandIn.Http(400, "no refund application to reject");
            cancel.addProperty("status", "CANCEL_REJECTED");
            cancel.addProperty("reason", str(c.obj(), "reason"));
            cancel.addProperty("updatedAt", now());
            list(d, "cancelHistory").add(cancel.deepCopy());
            d.addProperty("status", str(d, "status_before_cancel") == null ? "CONFIRMED" : str(d, "status_before_cancel"));
            counts(s, c.p("storeId"), str(d, "status"));
            return null;
        });
        s.on(BACKEND, "PUT " + D + "print", c -> {
            onPrintResult(s, c.p("storeId"), c.obj());
            return null;
        });
        s.on(BACKEND, "GET " + D + "print", c -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : list(c.store(), "delivery_prints")) {
                if ("PRINT_FAIL".equals(str(e.getAsJsonObject(), "printStatus")) || "FAILED".equals(str(e.getAsJsonObject(), "printStatus"))) out.add(e);
            }
            return o("deliveryPrintList", out);
        });
        s.on(BACKEND, "GET " + D + "print/detail", c -> {
            JsonObject p = printRecord(c.store(), c);
            JsonObject out = p.deepCopy();
            out.add("orderDetail", view(delivery(c.store(), str(p, "platform"), str(p, "orderPlatformId"))));
            return out;
        });
        s.on(BACKEND, "DELETE " + D + "print", c -> {
            list(c.store(), "delivery_prints").remove(printRecord(c.store(), c));
            return null;
        });
        s.on(BACKEND, "PUT " + D + "print/reprint", c -> {
            String regi = c.q("regiId");
            for (JsonElement e : list(c.store(), "delivery_prints")) {
                JsonObject p = e.getAsJsonObject();
                if (!"PRINTING".equals(str(p, "printStatus")) || !regi.equals(str(p, "regiId"))) continue;
                JsonObject d = delivery(c.store(), str(p, "platform"), str(p, "orderPlatformId"));
                s.push(c.p("storeId"), "deliveryPrintOrder", o("platform", p.get("platform"), "storeId", c.p("storeId"),
                        "orderPlatformId", p.get("orderPlatformId"), "regiId", regi, "printerId", p.get("printerId"),
                        "printerType", p.get("printerType"), "orderDetail", view(d)));
            }
            return null;
        });
        s.on(BACKEND, "GET " + R + "/print", c -> o("regiPrintList", list(c.store(), "label_prints")));
        s.on(BACKEND, "POST " + R + "/print", c -> {
            JsonObject p = c.obj();
            JsonArray labels = list(c.store(), "label_prints");
            if (str(p, "id") != null && find(labels, "id", str(p, "id")) != null) labels.remove(find(labels, "id", str(p, "id")));
            if (str(p, "id") == null) p.addProperty("id", s.nextId("LP"));
            labels.add(p);
            if ("PRINTING".equals(str(p, "printStatus"))) s.push(c.p("storeId"), "print", p);
            return null;
        });
        s.on(BACKEND, "POST " + R + "/print/bulk", c -> {
            JsonObject req = c.obj();
            JsonArray labels = list(c.store(), "label_prints");
            for (JsonElement id : list(req, "printIdList")) {
                JsonObject p = find(labels, "id", id.getAsString());
                if (p != null) labels.remove(p);
            }
            JsonArray prints = list(c.store(), "delivery_prints");
            for (JsonElement e : list(req, "deliveryList")) {
                JsonObject k = e.getAsJsonObject();
                StandIn.removeIf(prints, x -> same(x.getAsJsonObject(), str(k, "platform"), str(k, "orderId"), str(k, "printerId"), str(k, "printerType")));
            }
            return null;
        });
        s.on(BACKEND, "DELETE " + R + "/print/{id}", c -> {
            JsonObject p = find(list(c.store(), "label_prints"), "id", c.p("id"));
            if (p == null) throw new StandIn.Http(404, "no such label print");
            list(c.store(), "label_prints").remove(p);
            return null;
        });
    }

    // ---------------------------------------------------------------------------------------------- tables

    private static JsonObject table(JsonObject store, String visStoreId, boolean create) {
        JsonObject tables = map(store, "vis_stores");
        if (visStoreId == null) throw new StandIn.Http(400, "visStoreId missing");
        if (!tables.has(visStoreId)) {
            if (!create) throw new StandIn.Http(404, "no such table visit: " + visStoreId);
            tables.add(visStoreId, o("orders", new JsonArray(), "pending", new JsonArray()));
        }
        return tables.getAsJsonObject(visStoreId);
    }

    /** The register's printed orders replace the stored ones; QR orders it now holds are no longer pending. */
    private static void setOrders(JsonObject entry, JsonArray orders) {
        entry.add("orders", orders);
        JsonArray pending = list(entry, "pending");
        StandIn.removeIf(pending, p -> find(orders, "orderId", str(p.getAsJsonObject(), "orderId")) != null);
    }

    private static JsonObject sync(StandIn s, JsonObject store, JsonObject dto) {
        JsonObject vs = dto.getAsJsonObject("cosVisStore");
        JsonObject entry = table(store, str(vs, "visStoreId"), true);
        entry.add("visStore", vs);
        if (dto.has("cosOrderList") && dto.get("cosOrderList").isJsonArray()) setOrders(entry, dto.getAsJsonArray("cosOrderList"));
        JsonObject out = o("cosVisStore", vs, "cosOrderList", list(entry, "pending"));
        if (entry.has("bill")) out.add("cosBill", entry.get("bill"));
        return out;
    }

    /** A syncTable body (visit, printed orders, discounts): stored; the reply carries what the guest has paid. */
    private static JsonObject syncTable(JsonObject store, JsonObject dto) {
        JsonObject vs = pick(dto, e -> e.isJsonObject() && e.getAsJsonObject().has("visStoreId")).getAsJsonObject();
        JsonObject entry = table(store, str(vs, "visStoreId"), true);
        JsonElement orders = pick(dto, e -> e.isJsonArray() && (e.getAsJsonArray().isEmpty() || e.getAsJsonArray().get(0).getAsJsonObject().has("menuId")));
        JsonElement discounts = pick(dto, e -> e.isJsonArray() && !e.getAsJsonArray().isEmpty() && !e.getAsJsonArray().get(0).getAsJsonObject().has("menuId"));
        if (orders != null) setOrders(entry, orders.getAsJsonArray());
        entry.add("discounts", discounts == null ? new JsonArray() : discounts);
        JsonObject bill = entry.has("bill") ? entry.getAsJsonObject("bill") : null;
        if (bill != null && "PAID".equals(str(bill, "status"))) vs.add("paymentAmount", bill.get("paymentAmount"));
        entry.add("visStore", vs);
        return vs;
    }

    private static JsonElement pick(JsonObject o, Predicate<JsonElement> p) {
        for (Map.Entry<String, JsonElement> e : o.entrySet()) if (p.test(e.getValue())) return e.getValue();
        return null;
    }

    /** Order lines (the register's OrderData) for a guest's QR order items. */
    private static JsonArray orderLines(StandIn s, JsonObject store, JsonArray items, String visStoreId, String tableId) {
        JsonObject master = store.getAsJsonObject("master");
        JsonArray out = new JsonArray();
        long t = now();
        for (JsonElement e : items) {
            JsonObject it = e.getAsJsonObject();
            JsonObject menu = find(master.getAsJsonArray("menu"), "menu_id", str(it, "menu_id"));
            if (menu == null) throw new StandIn.Http(400, "no such menu: " + str(it, "menu_id"));
            JsonObject cat = find(master.getAsJsonArray("category_matching"), "menu_id", str(menu, "menu_id"));
            String orderId = s.nextId("QO");
            JsonArray options = new JsonArray();
            for (JsonElement oe : list(it, "options")) {
                JsonObject opt = find(master.getAsJsonArray("menu_option"), "menu_option_id", oe.getAsString());
                JsonObject grp = opt == null ? null : find(master.getAsJsonArray("menu_option_matching"), "menu_option_id", oe.getAsString());
                if (grp == null) throw new StandIn.Http(400, "no such menu option: " + oe.getAsString());
                JsonObject g = find(master.getAsJsonArray("menu_option_group"), "menu_option_group_id", str(grp, "menu_option_group_id"));
                options.add(o("visStoreId", visStoreId, "orderId", orderId, "menuId", menu.get("menu_id"), "menuOptionGroupId", grp.get("menu_option_group_id"),
                        "menuOptionGroupName", g.get("menu_option_group_name"), "menuOptionId", opt.get("menu_option_id"), "menuOptionName", opt.get("menu_option_name"),
                        "menuOptionPrice", opt.get("menu_option_price"), "menuOptionNum", 1, "menuOptionTotalPrice", opt.get("menu_option_price"),
                        "menuOptionGroupDispNo", str(g, "disp_no"), "menuOptionDispNo", str(opt, "disp_no")));
            }
            out.add(o("orderId", orderId, "visStoreId", visStoreId, "tableId", tableId, "categoryId", cat == null ? null : cat.get("category_id"),
                    "menuId", menu.get("menu_id"), "menuName", menu.get("menu_name"), "menuNameForReceipt", menu.get("menu_name_for_receipt"),
                    "price", menu.get("price"), "cost", menu.get("cost"), "orderNum", it.has("num") ? it.get("num").getAsInt() : 1,
                    "ordersEntryDate", t, "sortId", t + out.size(), "sentKitchenFlg", 0, "newOrder", 1,
                    "sellByWeightFlg", menu.get("sell_by_weight_flg"), "orderMenuOptionDataList", options));
        }
        return out;
    }

    static JsonObject placeQrOrder(StandIn s, String storeId, JsonObject order) {
        JsonObject store = s.store(storeId);
        boolean fsr = "1".equals(str(store.getAsJsonObject("master").getAsJsonObject("store_base_info"), "use_table_flg"));
        if (fsr) {
            String tableId = str(order, "table_id");
            if (find(store.getAsJsonObject("master").getAsJsonArray("tbl"), "table_id", tableId) == null) throw new StandIn.Http(400, "no such table: " + tableId);
            for (Map.Entry<String, JsonElement> e : map(store, "vis_stores").entrySet()) {
                JsonObject entry = e.getValue().getAsJsonObject();
                JsonObject vs = entry.getAsJsonObject("visStore");
                if (vs != null && tableId.equals(str(vs, "tableId")) && !"1".equals(str(vs, "status"))) {
                    return deliverQr(s, storeId, store, entry, order);
                }
            }
            list(store, "qr_queue").add(order);
            s.push(storeId, "accept", o("tableId", tableId, "peopleCount", order.has("people") ? order.get("people").getAsInt() : 1));
            return o("queued_for_table", tableId);
        }
        String orderId = s.nextId("QSR");
        JsonArray lines = orderLines(s, store, list(order, "items"), "", null);
        JsonArray details = new JsonArray();
        int total = 0;
        for (JsonElement e : lines) {
            JsonObject l = e.getAsJsonObject();
            int price = l.get("price").getAsBigDecimal().multiply(BigDecimal.valueOf(100)).intValue();
            int n = l.get("orderNum").getAsInt();
            JsonArray opts = new JsonArray();
            int optSum = 0;
            for (JsonElement oe : l.getAsJsonArray("orderMenuOptionDataList")) {
                JsonObject op = oe.getAsJsonObject();
                int p = op.get("menuOptionPrice").getAsBigDecimal().multiply(BigDecimal.valueOf(100)).intValue();
                optSum += p;
                opts.add(o("menuOptionGroupId", op.get("menuOptionGroupId"), "menuOptionGroupName", op.get("menuOptionGroupName"),
                        "menuOptionGroupDisNo", op.get("menuOptionGroupDispNo"), "menuOptionId", op.get("menuOptionId"), "menuOptionName", op.get("menuOptionName"),
                        "menuOptionDisNo", op.get("menuOptionDispNo"), "menuOptionPrice", p, "menuOptionNum", 1, "menuOptionTotalPrice", p));
            }
            total += (price + optSum) * n;
            details.add(o("categoryId", l.get("categoryId"), "categoryName", "", "menuId", l.get("menuId"), "menuName", l.get("menuName"),
                    "menuNameForReceipt", l.get("menuNameForReceipt"), "price", price, "orderNum", n, "cost", 0, "discountPrice", 0,
                    "ordersEntryDate", String.valueOf(now()), "sentKitchenFlg", "0", "sortId", String.valueOf(details.size()),
                    "sellByWeightFlg", l.get("sellByWeightFlg"), "sellByWeightUnit", "", "sellByWeightQuantity", 0, "menuOptions", opts));
        }
        BigDecimal yuan = BigDecimal.valueOf(total, 2);
        JsonArray paid = new JsonArray();
        paid.add(o("id", str(order, "payment_method") == null ? "CWC" : str(order, "payment_method"), "amount", yuan));
        JsonObject dto = o("openId", str(order, "open_id") == null ? "guest-" + orderId : str(order, "open_id"), "orderId", orderId, "details", details,
                "amount", total, "timestamp", now(), "status", "PAID", "serialNumber", String.format("%04d", map(store, "qsr_orders").size() + 1), "note", order.get("note"),
                "tableId", order.get("table_id"), "tableName", order.get("table_name"), "lsFlg", true, "orderSubTotal", yuan,
                "discExTotal", 0, "orderAmount", yuan, "paymentAmount", yuan, "paymentMethodHistories", paid, "discounts", new JsonArray(),
                "takeoutType", str(order, "takeout_type") == null ? "1" : str(order, "takeout_type"));
        map(store, "qsr_orders").add(orderId, dto);
        list(store, "delivery_orders").add(miniProgramRecord(s, dto));
        s.push(storeId, "qsrWechatOrder", dto);
        return dto;
    }

    /** The journal record of a paid mini-program (QR counter) order, kept with the delivery orders as platform MINI_PROGRAM. */
    private static JsonObject miniProgramRecord(StandIn s, JsonObject dto) {
        JsonArray details = new JsonArray();
        for (JsonElement e : dto.getAsJsonArray("details")) {
            JsonObject d = e.getAsJsonObject();
            details.add(o("name", d.get("menuName"), "price", d.get("price"), "quantity", d.get("orderNum")));
        }
        return o("order", o("id", dto.get("orderId"), "platformId", dto.get("orderId"), "deliveryPayType", "ON_LINE", "originalPrice", dto.get("amount"),
                "totalPrice", dto.get("amount"), "description", dto.get("note") == null || dto.get("note").isJsonNull() ? "" : dto.get("note"),
                "createdAt", dto.get("timestamp"), "viewBarcode", dto.get("orderId")),
                "platform", "MINI_PROGRAM", "status", "COMPLETED", "details", details, "totalPrice", dto.get("amount"));
    }

    private static JsonObject deliverQr(StandIn s, String storeId, JsonObject store, JsonObject entry, JsonObject order) {
        JsonObject vs = entry.getAsJsonObject("visStore");
        JsonArray lines = orderLines(s, store, list(order, "items"), str(vs, "visStoreId"), str(vs, "tableId"));
        for (JsonElement l : lines) list(entry, "pending").add(l);
        JsonObject param = o("visStoreId", str(vs, "visStoreId"), "cosOrderList", lines, "note", order.get("note"), "member", order.get("member"));
        s.push(storeId, "liteSolutionOrder", param);
        return param;
    }

    /** QR orders that waited for their table to be opened go out once the register has opened it. */
    private static void deliverQueued(StandIn s, String storeId, JsonObject entry) {
        JsonObject store = s.store(storeId);
        JsonArray queue = list(store, "qr_queue");
        String tableId = str(entry.getAsJsonObject("visStore"), "tableId");
        for (JsonElement e : queue.deepCopy()) {
            if (tableId != null && tableId.equals(str(e.getAsJsonObject(), "table_id"))) {
                queue.remove(e);
                deliverQr(s, storeId, store, entry, e.getAsJsonObject());
            }
        }
    }

    static JsonObject payTableBill(StandIn s, String storeId, String visStoreId, String methodId) {
        JsonObject entry = table(s.store(storeId), visStoreId, false);
        if (!entry.has("bill")) throw new StandIn.Http(400, "the register has not sent this table's bill");
        JsonObject bill = entry.getAsJsonObject("bill");
        bill.addProperty("status", "PAID");
        bill.addProperty("transactionId", s.nextId("LST"));
        JsonArray methods = new JsonArray();
        methods.add(o("id", methodId == null ? "CWC" : methodId, "amount", BigDecimal.valueOf(bill.get("paymentAmount").getAsInt(), 2)));
        bill.add("paymentMethodHistories", methods);
        s.push(storeId, "bill", bill);
        return bill;
    }

    // ---------------------------------------------------------------------------------------------- delivery

    private static JsonObject delivery(JsonObject store, String platform, String orderId) {
        for (JsonElement e : list(store, "delivery_orders")) {
            JsonObject d = e.getAsJsonObject();
            if ((platform == null || platform.equalsIgnoreCase(str(d, "platform"))) && orderId != null
                    && (orderId.equals(str(d.getAsJsonObject("order"), "id")) || orderId.equals(str(d.getAsJsonObject("order"), "platformId")))) return d;
        }
        throw new StandIn.Http(404, "no such delivery order: " + platform + "/" + orderId);
    }

    private static JsonObject view(JsonObject d) {
        JsonObject v = d.deepCopy();
        v.remove("status_before_cancel");
        return v;
    }

    private static JsonObject move(StandIn s, StandIn.Call c, List<String> from, String to, String deliverStatus) {
        JsonObject req = c.obj();
        JsonObject d = delivery(c.store(), str(req, "platform"), str(req, "orderId"));
        if (!from.contains(str(d, "status"))) throw new StandIn.Http(400, "order is " + str(d, "status") + "; cannot change to " + to);
        d.addProperty("status", to);
        if (deliverStatus != null) d.getAsJsonObject("deliver").addProperty("status", deliverStatus);
        counts(s, c.p("storeId"), to);
        return d;
    }

    /** Pushes the store's delivery task counts (the badge) after a change. */
    static void counts(StandIn s, String storeId, String currentStatus) {
        JsonObject store = s.store(storeId);
        int failed = 0, ordered = 0, refund = 0, cancel = 0, reserve = 0;
        for (JsonElement e : list(store, "delivery_orders")) {
            JsonObject d = e.getAsJsonObject();
            switch (str(d, "status")) {
                case "DELIVER_FAILED": failed++; break;
                case "ORDERED": ordered++; break;
                case "REFUND_APPLIED": refund++; break;
                case "CANCEL_APPLIED": cancel++; break;
                default: break;
            }
            if (d.getAsJsonObject("deliver") != null && d.getAsJsonObject("deliver").get("deliveryAt").getAsLong() > now()) reserve++;
        }
        JsonObject st = map(store, "delivery_store_status");
        s.push(storeId, "deliveryOrderStatus", o("currentStatus", currentStatus, "elemeStatus", st.get("elemeStatus"), "meituanStatus", st.get("meituanStatus"),
                "zhichiStatus", st.get("zhichiStatus"), "deliveryFailedCount", failed, "orderCount", ordered, "refundCount", refund,
                "cancelCount", cancel, "reserveCount", reserve));
    }

    static JsonObject placeDeliveryOrder(StandIn s, String storeId, JsonObject req) {
        JsonObject store = s.store(storeId);
        JsonObject master = store.getAsJsonObject("master");
        String platform = str(req, "platform") == null ? "MEITUAN" : str(req, "platform");
        JsonArray details = new JsonArray();
        int total = 0;
        for (JsonElement e : list(req, "items")) {
            JsonObject it = e.getAsJsonObject();
            JsonObject menu = find(master.getAsJsonArray("menu"), "menu_id", str(it, "menu_id"));
            if (menu == null) throw new StandIn.Http(400, "no such menu: " + str(it, "menu_id"));
            int price = menu.get("price").getAsBigDecimal().multiply(BigDecimal.valueOf(100)).intValue();
            int n = it.has("num") ? it.get("num").getAsInt() : 1;
            total += price * n;
            details.add(o("name", menu.get("menu_name"), "price", price, "quantity", n));
        }
        int seq = list(store, "delivery_orders").size() + 1;
        String id = String.format("A%03d%d", seq % 1000, now() % 100000000L);
        JsonObject settings = map(store, "delivery_settings");
        boolean auto = settings.has("autoConfirmFlg") && settings.get("autoConfirmFlg").getAsBoolean();
        int fee = req.has("delivery_fee") ? req.get("delivery_fee").getAsInt() : 500;
        JsonObject d = o("order", o("id", id, "platformId", s.nextId(platform.substring(0, 2)), "deliveryPayType", "ON_LINE", "originalPrice", total,
                        "totalPrice", total + fee, "totalAmount", total + fee, "totalActivityAmount", 0,
                        "description", str(req, "note") == null ? "" : str(req, "note"), "createdAt", now(), "viewBarcode", id),
                "store", o("id", storeId, "name", master.getAsJsonObject("store_base_info").get("store_name_qa"),
                        "title", master.getAsJsonObject("store_base_info").get("store_name_qa")),
                "recipient", o("name", str(req, "customer") == null ? "Guest" : str(req, "customer"), "phones", phones(req),
                        "address", str(req, "address") == null ? "" : str(req, "address")),
                "details", details, "extras", new JsonArray(),
                "deliver", o("type", "DELIVER", "packageFee", 0, "deliveryAt", req.has("deliver_at") ? req.get("deliver_at").getAsLong() : 0,
                        "deliveryFee", fee, "deliveryPackageFee", 0, "status", null),
                "platform", platform, "status", auto ? "CONFIRMED" : "ORDERED",
                "invoice", o("isNeed", false, "taxpayerId", "", "title", "", "userPayCouponAmount", 0), "totalPrice", total + fee);
        list(store, "delivery_orders").add(d);
        printDelivery(s, storeId, d);
        counts(s, storeId, auto ? "AUTO_CONFIRMED" : "ORDERED");
        return d;
    }

    /** The platform's customer applies to cancel the whole order (a full refund); the registers get it as a print order. */
    static JsonObject applyDeliveryRefund(StandIn s, String storeId, String orderId, String reason) {
        JsonObject d = delivery(s.store(storeId), null, orderId);
        d.addProperty("status_before_cancel", str(d, "status"));
        d.add("cancel", o("type", "ALL", "refundPrice", d.get("totalPrice"), "adjustment", 0, "status", "CANCEL_APPLIED",
                "reason", reason, "isRefund", true, "updatedAt", now(), "details", d.get("details")));
        d.addProperty("status", "CANCEL_APPLIED");
        printDelivery(s, storeId, d);
        counts(s, storeId, "CANCEL_APPLIED");
        return d;
    }

    private static JsonArray phones(JsonObject req) {
        JsonArray a = new JsonArray();
        a.add(str(req, "phone") == null ? "13800000000" : str(req, "phone"));
        return a;
    }

    /** Sends the order to every printer that a register registered for deliveries; records each as PRINTING. */
    private static void printDelivery(StandIn s, String storeId, JsonObject d) {
        JsonArray prints = list(s.store(storeId), "delivery_prints");
        int printers = 0;
        for (StandIn.Session session : s.sessions) {
            if (!storeId.equals(session.storeId) || session.regi == null || !"1".equals(str(session.regi, "deliveryPrintFlag"))) continue;
            for (JsonElement pe : list(session.regi, "printers")) {
                JsonObject p = pe.getAsJsonObject();
                printers++;
                JsonObject rec = o("platform", d.get("platform"), "storeId", storeId, "orderPlatformId", d.getAsJsonObject("order").get("id"),
                        "regiId", session.regiId, "printerId", p.get("printerId"), "printerName", p.get("printerName"),
                        "printerType", p.get("printerType"), "printStatus", "PRINTING", "printAt", now(), "isCancel", cancelled(d));
                prints.add(rec);
                sendPrint(s, session, rec, d);
            }
        }
        if (printers == 0) s.push(storeId, "deliveryPrintStatus", o("printFailedCount", failedPrints(s.store(storeId)), "notSetting", true));
    }

    /** Sends the order to the register's printer that the print record names. */
    private static void sendPrint(StandIn s, StandIn.Session session, JsonObject rec, JsonObject d) {
        s.send(session, "deliveryPrintOrder", o("platform", rec.get("platform"), "storeId", rec.get("storeId"), "orderPlatformId", rec.get("orderPlatformId"),
                "regiId", rec.get("regiId"), "printerId", rec.get("printerId"), "printerType", rec.get("printerType"), "orderDetail", view(d)));
    }

    /** Whether a print of the order now is its cancel ticket: the register prints the cancel layout when the order carries a cancel. */
    private static boolean cancelled(JsonObject d) {
        return d.has("cancel") && d.get("cancel").isJsonObject();
    }

    private static int failedPrints(JsonObject store) {
        int n = 0;
        for (JsonElement e : list(store, "delivery_prints")) {
            String st = str(e.getAsJsonObject(), "printStatus");
            if ("PRINT_FAIL".equals(st) || "FAILED".equals(st)) n++;
        }
        return n;
    }

    private static boolean same(JsonObject p, String platform, String orderId, String printerId, String printerType) {
        return platform != null && platform.equals(str(p, "platform")) && orderId != null && orderId.equals(str(p, "orderPlatformId"))
                && (printerId == null || printerId.equals(str(p, "printerId"))) && (printerType == null || printerType.equals(str(p, "printerType")));
    }

    private static JsonObject printRecord(JsonObject store, StandIn.Call c) {
        for (JsonElement e : list(store, "delivery_prints")) {
            if (same(e.getAsJsonObject(), c.q("platform"), c.q("orderPlatformId"), c.q("printerId"), c.q("printerType"))) return e.getAsJsonObject();
        }
        throw new StandIn.Http(404, "no such print record");
    }

    /** A register reports how printing a delivery order went (REST or the websocket's delivery_print). */
    static void onPrintResult(StandIn s, String storeId, JsonObject result) {
        JsonObject r = result.has("printerId") || !result.has("deliveryPrintStatusDto") ? result : result.getAsJsonObject("deliveryPrintStatusDto");
        JsonObject inner = r;
        for (Map.Entry<String, JsonElement> e : result.entrySet()) {
            if (e.getValue().isJsonObject() && e.getValue().getAsJsonObject().has("orderPlatformId")) inner = e.getValue().getAsJsonObject();
        }
        JsonObject store = s.store(storeId);
        JsonArray prints = list(store, "delivery_prints");
        JsonObject rec = null;
        for (JsonElement e : prints) {
            if (same(e.getAsJsonObject(), str(inner, "platform"), str(inner, "orderPlatformId"), str(inner, "printerId"), str(inner, "printerType"))) rec = e.getAsJsonObject();
        }
        if (rec == null) {
            rec = new JsonObject();
            prints.add(rec);
        }
        for (Map.Entry<String, JsonElement> e : inner.entrySet()) if (!e.getKey().equals("orderDetail") && !e.getKey().equals("isCancel")) rec.add(e.getKey(), e.getValue());
        rec.addProperty("storeId", storeId);
        // the register's report carries printAt 0 (its DTO's default): the server dates the print itself
        if (str(rec, "printAt") == null || rec.get("printAt").getAsLong() == 0) rec.addProperty("printAt", now());
        if (!rec.has("isCancel") || "PRINTING".equals(str(rec, "printStatus"))) {
            // a print of the order as it stands now: a cancel ticket if the order has a cancel (the register prints its cancel layout)
            JsonObject d = delivery(store, str(rec, "platform"), str(rec, "orderPlatformId"));
            rec.addProperty("isCancel", cancelled(d));
            // a register asks for a failed print again: the order goes back to that register's printer
            if ("PRINTING".equals(str(rec, "printStatus"))) {
                for (StandIn.Session session : s.sessions) {
                    if (storeId.equals(session.storeId) && str(rec, "regiId").equals(session.regiId)) sendPrint(s, session, rec, d);
                }
            }
        }
        s.push(storeId, "deliveryPrintStatus", o("printFailedCount", failedPrints(store), "notSetting", false));
    }

    /** The websocket "regi" message: the register tells which delivery printers it has. */
    static void onRegi(StandIn s, StandIn.Session session) {
        JsonObject store = s.store(session.storeId);
        if (!store.getAsJsonObject("master").getAsJsonArray("additional_service").contains(new JsonPrimitive("05"))) return;
        boolean printers = "1".equals(str(session.regi, "deliveryPrintFlag")) && list(session.regi, "printers").size() > 0;
        s.send(session, "deliveryPrintStatus", o("printFailedCount", failedPrints(store), "notSetting", !printers));
        counts(s, session.storeId, null);
    }

    // ---------------------------------------------------------------------------------------------- receipts of platform orders

    static JsonObject deliverySales(StandIn s, JsonObject store) {
        long since = 0;
        for (JsonElement e : list(store, "regi_checks")) since = Math.max(since, e.getAsJsonObject().get("regi_check_date").getAsLong());
        int times = 0;
        long total = 0, income = 0;
        for (JsonElement e : list(store, "delivery_orders")) {
            JsonObject d = e.getAsJsonObject();
            if ("MINI_PROGRAM".equals(str(d, "platform")) || d.getAsJsonObject("order").get("createdAt").getAsLong() <= since) continue;
            String st = str(d, "status");
            if (st.startsWith("CANCEL") || st.equals("REFUND_SUCCESS") || st.equals("ORDERED")) continue;
            times++;
            total += d.get("totalPrice").getAsLong();
            income += d.getAsJsonObject("order").get("originalPrice").getAsLong();
        }
        return o("order_times", times, "total_price", BigDecimal.valueOf(total, 2), "income", BigDecimal.valueOf(income, 2),
                "regi_check_from", since, "regi_check_to", now());
    }

    static JsonObject deliveryReceipt(StandIn s, JsonObject store, String platform, String orderId) {
        return platformReceipt(delivery(store, platform, orderId));
    }

    static JsonObject miniProgramReceipt(StandIn s, JsonObject store, String platform, String orderId) {
        return platformReceipt(delivery(store, platform, orderId));
    }

    private static JsonObject platformReceipt(JsonObject d) {
        JsonObject pay = d.getAsJsonObject("order");
        JsonArray lines = new JsonArray();
        long sub = 0;
        for (JsonElement e : d.getAsJsonArray("details")) {
            JsonObject it = e.getAsJsonObject();
            long price = it.get("price").getAsLong(), n = it.get("quantity").getAsLong();
            sub += price * n;
            lines.add(o("menu_option", null, "menu_total", BigDecimal.valueOf(price * n, 2), "price", BigDecimal.valueOf(price, 2),
                    "quantity", n, "sku_name", it.get("name")));
        }
        JsonObject deliver = d.getAsJsonObject("deliver");
        JsonObject cancel = d.has("cancel") && d.get("cancel").isJsonObject() ? d.getAsJsonObject("cancel") : null;
        return o("order_id", pay.get("id"), "platform_id", pay.get("platformId"), "package_fee", BigDecimal.ZERO, "created_at", pay.get("createdAt"),
                "delivery_at", deliver == null ? 0 : deliver.get("deliveryAt"), "platform", d.get("platform"), "sub_total_amount", BigDecimal.valueOf(sub, 2),
                "total_price", BigDecimal.valueOf(d.get("totalPrice").getAsLong(), 2),
                "delivery_fee", BigDecimal.valueOf(deliver == null || deliver.get("deliveryFee") == null ? 0 : deliver.get("deliveryFee").getAsLong(), 2),
                "refund_price", cancel == null ? null : BigDecimal.valueOf(cancel.get("refundPrice").getAsLong(), 2), "revised_price", null,
                "disp_payment_method", "ON_LINE".equals(str(pay, "deliveryPayType")) ? "online" : "on delivery", "order_hist", lines, "disc_ex_hist", new JsonArray());
    }
}
