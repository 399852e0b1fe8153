/*
 * Stand-in for the back end's MSS part (https://pos.example/MSS/...): members of a store group with their ranks,
 * stamps, deposits, visits and coupons, and the group's loyalty (stamp) setting.
 */
package com.lorbevex.standin.server;

import static com.lorbevex.standin.server.StandIn.BACKEND;
import static com.lorbevex.standin.server.StandIn.find;
import static com.lorbevex.standin.server.StandIn.list;
import static com.lorbevex.standin.server.StandIn.now;
import static com.lorbevex.standin.server.StandIn.o;
import static com.lorbevex.standin.server.StandIn.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.math.BigDecimal;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

final class Mss {

    private static final String G = "MSS/api/v1/group/{storeGroupId}/";
    private static final String SG = "MSS/api/v1/store_groups/{storeGroupId}/";
    private static final int PAGE = 20;

    private Mss() {
    }

    static void register(StandIn s) {
        s.on(BACKEND, "GET " + SG + "members/search_by_code", c -> {
            JsonObject g = s.group(c.p("storeGroupId"));
            String code = c.q("identifier");
            JsonObject coupon = find(list(g, "coupons"), "code", code);
            JsonArray members = new JsonArray();
            if (coupon != null) {
                JsonObject owner = find(list(g, "members"), "member_id", str(coupon, "member_id"));
                if (owner != null && !owner.has("deleted")) members.add(view(g, owner));
                return o("members", members, "coupon", coupon(coupon));
            }
            for (JsonElement e : list(g, "members")) {
                JsonObject m = e.getAsJsonObject();
                if (m.has("deleted")) continue;
                if (code.equals(str(m, "phone_number")) || code.equals(str(m, "member_card_code")) || code.equals(str(m, "custom_member_card_code"))) {
                    members.add(view(g, m));
                }
            }
            return o("members", members, "identifier", code);
        });
        s.on(BACKEND, "GET " + G + "member", c -> {
            JsonObject g = s.group(c.p("storeGroupId"));
            int page = c.q("page_num") == null ? 1 : Integer.parseInt(c.q("page_num"));
            JsonArray out = new JsonArray();
            int i = 0;
            for (JsonElement e : list(g, "members")) {
                if (e.getAsJsonObject().has("deleted")) continue;
                if (i >= (page - 1) * PAGE && i < page * PAGE) out.add(view(g, e.getAsJsonObject()));
                i++;
            }
            return out;
        });
        s.on(BACKEND, "GET " + G + "member/{memberId}", c -> {
            JsonObject g = s.group(c.p("storeGroupId"));
            return view(g, member(g, c.p("memberId")));
        });
        s.on(BACKEND, "POST " + G + "member", c -> {
            JsonObject g = s.group(c.p("storeGroupId"));
            JsonObject req = c.obj();
            String phone = str(req, "phone_number");
            if (phone == null || phone.isEmpty()) throw new StandIn.Http(400, "phone number required");
            for (JsonElement e : list(g, "members")) {
                if (!e.getAsJsonObject().has("deleted") && phone.equals(str(e.getAsJsonObject(), "phone_number"))) {
                    throw new StandIn.Http(400, "a member with this phone number exists");
                }
            }
            long seq = Long.parseLong(s.nextId(""));
            JsonObject m = o("member_id", s.nextId("MB"), "member_card_code", String.format("88%016d", seq), "member_type", 1,
                    "stamp_count", 0, "deposit", o("amount", 0, "uncommitted_payment_count", 0), "integratable", true,
                    "created_store_id", req.get("store_id"));
            apply(g, m, req);
            list(g, "members").add(m);
            return view(g, m);
        });
        s.on(BACKEND, "PUT " + G + "member/{memberId}", c -> {
            JsonObject g = s.group(c.p("storeGroupId"));
            apply(g, member(g, c.p("memberId")), c.obj());
            return null;
        });
        s.on(BACKEND, "POST " + G + "member/{memberId}/delete", c -> {
            JsonObject m = member(s.group(c.p("storeGroupId")), c.p("memberId"));
            m.addProperty("deleted", now());
            return null;
        });
        s.on(BACKEND, "PUT " + SG + "members/{memberId}/stamp_count", c -> {
            JsonObject req = c.obj();
            int n = Integer.parseInt(str(req, "count"));
            if (n < 0) throw new StandIn.Http(400, "stamp count must not be negative");
            member(s.group(c.p("storeGroupId")), c.p("memberId")).addProperty("stamp_count", n);
            return null;
        });
        s.on(BACKEND, "GET " + G + "rank", c -> list(s.group(c.p("storeGroupId")), "ranks"));
        s.on(BACKEND, "POST " + G + "rank", c -> {
            JsonObject g = s.group(c.p("storeGroupId"));
            JsonArray ranks = list(g, "ranks");
            for (JsonElement e : c.json().getAsJsonArray()) {
                int id = 1;
                for (JsonElement r : ranks) id = Math.max(id, r.getAsJsonObject().get("rank_id").getAsInt() + 1);
                ranks.add(o("rank_id", id, "name", str(e.getAsJsonObject(), "name"), "group_id", c.p("storeGroupId")));
            }
            return null;
        });
        s.on(BACKEND, "PUT " + G + "rank", c -> {
            JsonArray ranks = list(s.group(c.p("storeGroupId")), "ranks");
            for (JsonElement e : c.json().getAsJsonArray()) rank(ranks, e).addProperty("name", str(e.getAsJsonObject(), "name"));
            return null;
        });
        s.on(BACKEND, "DELETE " + G + "rank", c -> {
            JsonObject g = s.group(c.p("storeGroupId"));
            JsonArray ranks = list(g, "ranks");
            for (JsonElement e : c.json().getAsJsonArray()) {
                JsonObject r = rank(ranks, e);
                ranks.remove(r);
                for (JsonElement m : list(g, "members")) {
                    if (str(r, "rank_id").equals(str(m.getAsJsonObject(), "rank_id"))) m.getAsJsonObject().remove("rank_id");
                }
            }
            return null;
        });
        s.on(BACKEND, "PUT " + G + "member/{memberId}/deposit/charge", c -> {
            JsonObject g = s.group(c.p("storeGroupId"));
            JsonObject m = member(g, c.p("memberId"));
            JsonObject req = c.obj();
            BigDecimal total = req.get("total_value").getAsBigDecimal(), paid = BigDecimal.ZERO, present = BigDecimal.ZERO;
            JsonObject first = null;
            for (JsonElement e : req.getAsJsonArray("charge_details")) {
                paid = paid.add(e.getAsJsonObject().get("amount").getAsBigDecimal());
                // the bonus comes as its own line (method SVS)
                if ("SVS".equals(str(e.getAsJsonObject(), "method_id"))) present = present.add(e.getAsJsonObject().get("amount").getAsBigDecimal());
                else if (first == null) first = e.getAsJsonObject();
            }
            if (total.signum() <= 0 || paid.compareTo(total) > 0) throw new StandIn.Http(400, "charge amounts do not add up");
            JsonObject dep = m.getAsJsonObject("deposit");
            dep.addProperty("amount", dep.get("amount").getAsBigDecimal().add(total));
            list(m, "deposit_hist").add(o("id", list(m, "deposit_hist").size() + 1, "operation_date", now(), "usage_amount", total,
                    "usage_type", "1", "charge_payment_method_id", first == null ? null : first.get("method_id"),
                    "charge_payment_method_name", first == null ? null : first.get("method_name"), "present_amount", present,
                    "tran_id", req.get("tran_id"), "store_id", req.get("store_id")));
            return view(g, m);
        });
        s.on(BACKEND, "PUT " + G + "member/{memberId}/deposit/payment", c -> {
            JsonObject g = s.group(c.p("storeGroupId"));
            JsonObject m = member(g, c.p("memberId"));
            JsonObject req = c.obj();
            BigDecimal value = req.get("payment_value").getAsBigDecimal();
            JsonObject dep = m.getAsJsonObject("deposit");
            BigDecimal balance = dep.get("amount").getAsBigDecimal();
            if (value.signum() > 0 && balance.compareTo(value) < 0) throw new StandIn.Http(400, "deposit balance too low");
            dep.addProperty("amount", balance.subtract(value));
            list(m, "deposit_hist").add(o("id", list(m, "deposit_hist").size() + 1, "operation_date", now(), "usage_amount", value,
                    "usage_type", "2", "payment_id", req.get("payment_id"), "vis_store_id", req.get("vis_store_id"), "store_id", req.get("store_id")));
            return view(g, m);
        });
        s.on(BACKEND, "GET " + G + "member/{memberId}/deposit-hist", c -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : list(member(s.group(c.p("storeGroupId")), c.p("memberId")), "deposit_hist")) {
                JsonObject h = e.getAsJsonObject();
                out.add(o("id", h.get("id"), "operation_date", h.get("operation_date").getAsLong() / 1000, "usage_amount", h.get("usage_amount"),
                        "usage_type", h.get("usage_type"), "charge_payment_method_id", h.get("charge_payment_method_id"),
                        "charge_payment_method_name", h.get("charge_payment_method_name"), "present_amount", h.get("present_amount")));
            }
            return out;
        });
        s.on(BACKEND, "GET " + G + "member/{memberId}/visit", c -> {
            JsonObject m = member(s.group(c.p("storeGroupId")), c.p("memberId"));
            BigDecimal total = BigDecimal.ZERO;
            JsonArray visits = new JsonArray();
            for (JsonElement v : list(m, "visits")) {
                for (JsonElement p : v.getAsJsonObject().getAsJsonArray("payment_detail_dto")) total = total.add(p.getAsJsonObject().get("amount").getAsBigDecimal());
                JsonObject visit = v.getAsJsonObject().deepCopy();
                visit.addProperty("check_date", visit.get("check_date").getAsLong() / 1000); // stored as the app sent it (ms), answered in seconds
                visits.add(visit);
            }
            return o("total_payment_amount", total, "visit_store_times", visits.size(), "visit_dto_list", visits);
        });
        s.on(BACKEND, "GET " + SG + "loyalty", c -> {
            JsonObject g = s.group(c.p("storeGroupId"));
            if (!g.has("loyalty")) throw new StandIn.Http(404, "no loyalty setting");
            return g.get("loyalty");
        });
        s.on(BACKEND, "GET " + G + "member/{memberId}/integrate_qr", c -> {
            JsonObject m = member(s.group(c.p("storeGroupId")), c.p("memberId"));
            m.addProperty("integration_requested_by", c.q("regi_person_name"));
            int offset = s.store(c.q("store_id")).getAsJsonObject("master").getAsJsonObject("store_base_info").get("utc_offset").getAsInt();
            return o("url", "https://" + BACKEND + "/MSS/view/integrate?member=" + str(m, "member_id") + "&store=" + c.q("store_id"),
                    "expired_time", DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneOffset.ofTotalSeconds(offset / 1000))
                            .format(Instant.ofEpochMilli(now() + 300_000)));
        });
        s.on(BACKEND, "PUT " + SG + "coupon_codes/lock", c -> {
            JsonObject g = s.group(c.p("storeGroupId"));
            for (JsonElement e : c.obj().getAsJsonArray("codes")) {
                JsonObject req = e.getAsJsonObject(), cp = couponByCode(g, str(req, "code"));
                if (!"effective".equals(str(cp, "available_status")) || "used".equals(str(cp, "status"))) throw new StandIn.Http(409, "coupon not usable");
                if ("locked".equals(str(cp, "status")) && !str(req, "tran_id").equals(str(cp, "tran_id"))) throw new StandIn.Http(409, "coupon locked by another sale");
            }
            for (JsonElement e : c.obj().getAsJsonArray("codes")) {
                JsonObject cp = couponByCode(g, str(e.getAsJsonObject(), "code"));
                cp.addProperty("status", "locked");
                cp.addProperty("tran_id", str(e.getAsJsonObject(), "tran_id"));
            }
            return null;
        });
        s.on(BACKEND, "PUT " + SG + "coupon_codes/unlock", c -> {
            JsonObject g = s.group(c.p("storeGroupId"));
            for (JsonElement e : c.obj().getAsJsonArray("codes")) {
                JsonObject cp = couponByCode(g, str(e.getAsJsonObject(), "code"));
                if ("locked".equals(str(cp, "status"))) {
                    cp.addProperty("status", "received");
                    cp.remove("tran_id");
                }
            }
            return null;
        });
    }

    static JsonObject member(JsonObject group, String memberId) {
        JsonObject m = find(list(group, "members"), "member_id", memberId);
        if (m == null || m.has("deleted")) throw new StandIn.Http(404, "no such member: " + memberId);
        return m;
    }

    private static JsonObject couponByCode(JsonObject group, String code) {
        JsonObject cp = find(list(group, "coupons"), "code", code);
        if (cp == null) throw new StandIn.Http(404, "no such coupon: " + code);
        return cp;
    }

    private static JsonObject rank(JsonArray ranks, JsonElement req) {
        JsonObject r = find(ranks, "rank_id", str(req.getAsJsonObject(), "rank_id"));
        if (r == null) throw new StandIn.Http(404, "no such rank");
        return r;
    }

    private static void apply(JsonObject g, JsonObject m, JsonObject req) {
        for (String k : new String[] {"name", "phone_number", "custom_member_card_code", "birthday", "sex"}) {
            if (req.has(k) && !req.get(k).isJsonNull()) m.add(k, req.get(k));
        }
        if (req.has("rank_id") && !req.get("rank_id").isJsonNull()) {
            rank(list(g, "ranks"), req);
            m.add("rank_id", req.get("rank_id"));
        }
        if (str(m, "nick_name") == null) m.add("nick_name", m.get("name"));
    }

    /** A member as the app reads it (MemberSearchResultData): rank and coupons joined in. */
    private static JsonObject view(JsonObject g, JsonObject m) {
        JsonObject v = m.deepCopy();
        v.remove("deposit_hist");
        v.remove("visits");
        JsonObject r = find(list(g, "ranks"), "rank_id", str(m, "rank_id"));
        v.add("rank", r == null ? null : o("id", str(r, "rank_id"), "name", r.get("name")));
        JsonArray coupons = new JsonArray();
        for (JsonElement e : list(g, "coupons")) {
            JsonObject cp = e.getAsJsonObject();
            if (str(m, "member_id").equals(str(cp, "member_id")) && !"used".equals(str(cp, "status"))) coupons.add(coupon(cp));
        }
        v.add("coupon_list", coupons);
        return v;
    }

    private static JsonObject coupon(JsonObject cp) {
        JsonObject v = cp.deepCopy();
        v.remove("member_id");
        v.remove("tran_id");
        return v;
    }

    /** A sale with a member: the visit is recorded, stamps added, and the coupons it used are spent. */
    static void recordVisit(StandIn s, JsonObject check) {
        JsonObject cd = check.getAsJsonObject("customer_data");
        String groupId = str(cd, "store_group_id");
        if (groupId == null || !s.db.getAsJsonObject("groups").has(groupId)) return;
        JsonObject g = s.group(groupId);
        JsonObject m = find(list(g, "members"), "member_id", str(cd, "member_id"));
        if (m == null) return;
        JsonArray payments = new JsonArray();
        for (JsonElement e : check.getAsJsonArray("payment_method_hist")) {
            JsonObject p = e.getAsJsonObject();
            payments.add(o("amount", p.get("money_amount"), "method_name", p.get("payment_method_name")));
        }
        list(m, "visits").add(o("check_date", check.getAsJsonObject("check_hist").get("check_date"), "payment_detail_dto", payments));
        if (cd.has("stamp") && cd.get("stamp").isJsonObject() && cd.getAsJsonObject("stamp").has("stamp_get_count")) {
            m.addProperty("stamp_count", m.get("stamp_count").getAsInt() + cd.getAsJsonObject("stamp").get("stamp_get_count").getAsInt());
        }
        for (String k : new String[] {"disc_ex_hist", "disc_ex_for_menu_hist"}) {
            if (!check.has(k) || !check.get(k).isJsonArray()) continue;
            for (JsonElement e : check.getAsJsonArray(k)) {
                JsonObject cp = find(list(g, "coupons"), "code", str(e.getAsJsonObject(), "coupon_code"));
                if (cp != null) cp.addProperty("status", "used");
            }
        }
    }
}
