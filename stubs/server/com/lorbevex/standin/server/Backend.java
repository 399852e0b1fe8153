/*
 * Stand-in for the back end's CLP part (https://pos.example/CLP/...): accounts and tokens, terms of service,
 * store master data, messages and pop-ups, sales uploads (asyncCheck) and the receipt / register-check history
 * read back from them, refunds, payment-account binding, backups and the plain web pages the app opens.
 */
package com.lorbevex.standin.server;

import static com.lorbevex.standin.server.StandIn.BACKEND;
import static com.lorbevex.standin.server.StandIn.both;
import static com.lorbevex.standin.server.StandIn.find;
import static com.lorbevex.standin.server.StandIn.list;
import static com.lorbevex.standin.server.StandIn.map;
import static com.lorbevex.standin.server.StandIn.now;
import static com.lorbevex.standin.server.StandIn.o;
import static com.lorbevex.standin.server.StandIn.sha256Hex;
import static com.lorbevex.standin.server.StandIn.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class Backend {

    private static final String V2 = "CLP/api/v2/";

    private Backend() {
    }

    static void register(StandIn s) {
        // --- version, login, tokens (no access token needed)
        s.open(BACKEND, "GET " + V2 + "version/regi/{version}", c -> versionCheck(s, c.p("version")));
        s.open(BACKEND, "POST " + V2 + "authForClient", c -> login(s, c.obj()));
        s.open(BACKEND, "POST " + V2 + "users/{clientUserId}/token", c -> refresh(s, c));
        s.open(BACKEND, "GET " + V2 + "wechatLogin/qrcode", c -> wechatQr(s));
        s.open(BACKEND, "POST " + V2 + "wechatLogin/status", c -> wechatStatus(s, c.obj()));
        s.open(BACKEND, "POST " + V2 + "wechatLogin/login", c -> wechatLogin(s, c.obj()));
        s.open(BACKEND, "GET " + V2 + "informations", c -> informations(s, c.q("brand_cd"), null));
        s.open(BACKEND, "GET CLP/view/v2/tos/{version}", c -> new StandIn.Reply(200, "text/html; charset=utf-8",
                "<html><body><h1>Terms of service, version " + c.p("version") + "</h1><p>"
                        + str(s.db.getAsJsonObject("server"), "tos_text") + "</p></body></html>"));
        s.open(BACKEND, "GET CLP/view/v2/{page}", c -> page(c.p("page")));
        s.open(BACKEND, "GET CLP/view/v2/{page}/{sub}", c -> page(c.p("page") + "/" + c.p("sub")));
        s.open(BACKEND, "GET CLP/view/v2/{page}/{sub}/", c -> page(c.p("page") + "/" + c.p("sub")));
        s.open(BACKEND, "GET COS/view/weboes/Hash/{hash}/", c -> page("Handy terminal login"));
        s.open(BACKEND, "GET v100/doc/{page}", c -> page(c.p("page")));
        s.open(BACKEND, "GET standin-img/{name}", c -> Partners.png(c.p("name")));

        // --- terms, account
        s.on(BACKEND, "GET " + V2 + "brand/{brand_cd}/client/{client_user_id}/termsOfService", c -> {
            JsonObject acc = s.accountById(c.p("client_user_id"));
            JsonObject srv = s.db.getAsJsonObject("server");
            int current = srv.get("tos_version").getAsInt();
            boolean agreed = acc.get("tos_agreed_version").getAsInt() >= current;
            return agreed ? o("tos_version", 0) : o("tos_version", current, "tos_url", tosUrl(current));
        });
        s.on(BACKEND, "PUT " + V2 + "client/{clientUserId}/agreeToTos", c -> {
            JsonObject acc = s.accountById(c.p("clientUserId"));
            acc.addProperty("tos_agreed_version", c.obj().get("tos_version").getAsInt());
            acc.addProperty("tos_agreed_at", now());
            return null;
        });
        s.on(BACKEND, "POST " + V2 + "users/resetPasswordWithoutRoleCheck", c -> {
            String password = str(c.obj(), "password");
            if (password == null || password.isEmpty()) throw new StandIn.Http(400, "password missing");
            JsonObject acc = c.account();
            acc.addProperty("password_sha256", sha256Hex(password));
            acc.addProperty("pwd_expired", false);
            acc.addProperty("disp_temp_pwd", false);
            return null;
        });
        s.on(BACKEND, "GET " + V2 + "tokenLogin", c -> o("redirect_url", "https://" + BACKEND + "/CLP/view/v2/" + c.q("path")
                + "?jwt=" + c.req.getHeader("authorization").substring(7)));
        s.on(BACKEND, "GET " + V2 + "store/{storeId}/informations", c -> informations(s, c.q("brand_cd"), c.store()));

        // --- master data
        s.on(BACKEND, "GET " + V2 + "store/{storeId}/getAllMaster", c -> allMaster(s, c));
        s.on(BACKEND, "GET " + V2 + "store/{store_id}/menuCookingTime", c -> list(c.store(), "menu_cooking_time"));
        s.on(BACKEND, "PUT " + V2 + "store/{storeId}/inputIfDispInfo", c -> {
            JsonObject master = c.store().getAsJsonObject("master");
            JsonArray menus = new JsonArray();
            JsonArray byCategory = new JsonArray();
            for (JsonElement e : c.obj().getAsJsonArray("input_if_disp_infos")) {
                (str(e.getAsJsonObject(), "belongs_to_category_id") == null ? menus : byCategory).add(e);
            }
            master.add("input_if_disp_info", menus);
            master.add("input_if_disp_info_by_category", byCategory);
            return null;
        });
        s.on(BACKEND, "POST " + V2 + "store/{store_id}/addTbl", c -> {
            int n = c.obj().get("number").getAsInt();
            if (n <= 0 || n > 200) throw new StandIn.Http(400, "number of tables must be 1..200");
            JsonArray tables = list(c.store().getAsJsonObject("master"), "tbl");
            for (int i = 0; i < n; i++) {
                int no = tables.size() + 1;
                tables.add(o("table_id", s.nextId("TB"), "table_name", String.valueOf(no), "capacity_num", 4, "disp_no", no));
            }
            return null;
        });
        s.on(BACKEND, "PUT " + V2 + "store/{store_id}/storeBaseInfo/useTableFlg", c -> {
            c.store().getAsJsonObject("master").getAsJsonObject("store_base_info").addProperty("use_table_flg", str(c.obj(), "use_table_flg"));
            return null;
        });
        s.on(BACKEND, "GET " + V2 + "store/{storeId}/storeKey", c -> o("store_key", str(c.store(), "store_key")));
        s.on(BACKEND, "GET " + V2 + "advertisement/{store_id}/regi", c -> {
            JsonObject ad = map(c.store(), "ad_files");
            JsonObject out = o("last_modified", ad.has("last_modified") ? ad.get("last_modified") : null);
            int i = 1;
            for (JsonElement name : list(ad, "images")) {
                out.addProperty("image_path" + i++, "https://" + BACKEND + "/standin-img/" + name.getAsString());
            }
            return out;
        });

        // --- daily process
        s.on(BACKEND, "GET " + V2 + "store/{store_id}/ixdevoLending/status", c -> o(
                "status", c.store().get("lending_status").getAsInt(), "force_retry_count", c.store().get("force_retry_count").getAsInt()));
        s.on(BACKEND, "PUT " + V2 + "store/{store_id}/ixdevoLending/lowRate", c -> {
            c.store().addProperty("low_rate_requested_at", now());
            return null;
        });
        s.on(BACKEND, "GET " + V2 + "store/{store_id}/ixdevoLending/needLogout", c -> o("need_logout", c.store().get("need_logout").getAsInt()));
        s.on(BACKEND, "PUT " + V2 + "store/{store_id}/regiActivity/{serial_number}", c -> {
            map(c.store(), "regi_activity").addProperty(c.p("serial_number"), now());
            return null;
        });
        s.on(BACKEND, "GET " + V2 + "store/{client_user_id}/badge", c -> list(c.account(), "badges"));
        s.on(BACKEND, "GET " + V2 + "store/{store_id}/vip/fetchLimitation/regi", c -> {
            JsonObject base = c.store().getAsJsonObject("master").getAsJsonObject("store_base_info");
            return o("sales_delay_hours", base.get("sales_delay_hours"), "ad_display_flg", base.get("ad_display_flg"),
                    "ad_display_time", base.get("ad_display_time"), "ad_display_interval", c.store().get("ad_display_interval"));
        });
        s.on(BACKEND, "GET " + V2 + "store/{storeId}/vip/fetchValidDate", c -> o("vip_valid_date", c.store().get("vip_valid_date")));
        s.on(BACKEND, "GET " + V2 + "store/{store_id}/popup/regi", c -> {
            JsonObject store = c.store();
            JsonArray dismissed = list(store, "popups_dismissed");
            String prev = c.q("prev_pop_up_id");
            boolean afterPrev = prev == null || prev.isEmpty();
            for (JsonElement e : list(store, "popups")) {
                String id = str(e.getAsJsonObject(), "pop_up_id");
                if (!afterPrev) {
                    afterPrev = id.equals(prev);
                    continue;
                }
                if (!dismissed.contains(new com.google.gson.JsonPrimitive(id))) return e;
            }
            throw new StandIn.Http(404, "no pop-up to show");
        });
        s.on(BACKEND, "PUT " + V2 + "store/{store_id}/popup/dontDisplayAgain/regi/popupId/{pop_up_id}", c -> {
            if (find(list(c.store(), "popups"), "pop_up_id", c.p("pop_up_id")) == null) throw new StandIn.Http(404, "no such pop-up");
            list(c.store(), "popups_dismissed").add(c.p("pop_up_id"));
            return null;
        });
        s.on(BACKEND, "GET " + V2 + "store/{storeId}/message/regi", c -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : list(c.store(), "messages")) {
                JsonObject m = e.getAsJsonObject().deepCopy();
                m.addProperty("client_user_id", str(c.claims, "sub"));
                out.add(m);
            }
            return out;
        });
        s.on(BACKEND, "GET " + V2 + "store/{storeId}/message/unreadCount/{countType}", c -> {
            String type = c.p("countType");
            int n = 0;
            for (JsonElement e : list(c.store(), "messages")) {
                JsonObject m = e.getAsJsonObject();
                if ("1".equals(str(m, "confirmed_flg"))) continue;
                if ("2".equals(type) || type.equals(str(m, "msg_type"))) n++;
            }
            JsonObject out = new JsonObject();
            both(out, "unread_count", n);
            return out;
        });
        s.on(BACKEND, "PATCH " + V2 + "store/{storeId}/message/msgNo/{msgNo}/confirm", c -> {
            JsonObject m = find(list(c.store(), "messages"), "msg_no", c.p("msgNo"));
            if (m == null) throw new StandIn.Http(404, "no such message");
            m.addProperty("confirmed_flg", "1");
            return null;
        });
        s.on(BACKEND, "POST " + V2 + "appLog", c -> {
            JsonArray logs = list(s.db, "app_logs");
            for (JsonElement e : c.json().getAsJsonArray()) logs.add(e);
            while (logs.size() > 2000) logs.remove(0);
            return null;
        });

        // --- sales data uploaded by the register, and the history read back from it
        s.on(BACKEND, "PUT " + V2 + "store/{storeId}/regi/{regiId}/asyncCheck", c -> {
            JsonObject body = c.obj();
            JsonObject hist = body.getAsJsonObject("check_hist");
            String vis = str(hist, "vis_store_id");
            if (vis == null || str(hist, "receipt_no") == null) throw new StandIn.Http(400, "check_hist.vis_store_id and receipt_no are required");
            body.addProperty("regi_id", c.p("regiId"));
            body.addProperty("received_at", now());
            map(c.store(), "checks").add(vis, body);
            if (body.has("customer_data") && body.get("customer_data").isJsonObject()) Mss.recordVisit(s, body);
            return null;
        });
        s.on(BACKEND, "PUT " + V2 + "store/{storeId}/regi/{regiId}/regiOperationHist", c -> {
            JsonObject body = c.obj();
            if (str(body, "vis_store_id") != null) { // a receipt's amount corrected: the staff passcode is checked, the receipt's journal gets it
                checkPasscode(c, body);
                list(check(c.store(), str(body, "vis_store_id")), "corrections").add(body);
            }
            body.addProperty("regi_id", c.p("regiId"));
            body.addProperty("regi_operation_hist_id", s.nextId("OP"));
            list(c.store(), "regi_operation_hist").add(body);
            return null;
        });
        s.on(BACKEND, "PUT " + V2 + "store/{storeId}/regi/{regiId}/staffOperationHist", c -> {
            JsonObject body = c.obj();
            body.addProperty("regi_id", c.p("regiId"));
            list(c.store(), "staff_operation_hist").add(body);
            return null;
        });
        s.on(BACKEND, "PUT " + V2 + "store/{storeId}/regi/{regiId}/regiCheck", c -> {
            JsonObject body = c.obj();
            body.addProperty("regi_id", c.p("regiId"));
            body.addProperty("diff_comment", body.has("comment") && !body.get("comment").isJsonNull() ? str(body, "comment") : "");
            list(c.store(), "regi_checks").add(body);
            return null;
        });
        s.on(BACKEND, "PUT " + V2 + "store/{store_id}/reversalPostingData/regi/{regi_id}", c -> {
            JsonObject body = c.obj();
            JsonObject check = check(c.store(), str(body, "vis_store_id"));
            body.addProperty("regi_id", c.p("regi_id"));
            list(check, "refunds").add(body);
            return null;
        });
        s.on(BACKEND, "POST " + V2 + "store/{store_id}/reversalPostingData/{vis_store_id}", c -> refundSource(s, c));
        s.on(BACKEND, "PUT " + V2 + "store/{store_id}/checkHist", c -> {
            JsonObject body = c.obj();
            check(c.store(), str(body, "vis_store_id")).getAsJsonObject("check_hist").addProperty("serial_number", str(body, "serial_number"));
            return null;
        });
        s.on(BACKEND, "GET " + V2 + "store/{storeId}/receiptData/{visStoreId}", c -> receipt(check(c.store(), c.p("visStoreId"))));
        s.on(BACKEND, "GET " + V2 + "store/{storeId}/zhichiReceiptData/{orderId}", c -> receipt(check(c.store(), c.p("orderId"))));
        s.on(BACKEND, "GET " + V2 + "store/{storeId}/operationHistory/{visStoreId}", c -> receipt(check(c.store(), c.p("visStoreId"))));
        s.on(BACKEND, "GET " + V2 + "store/{store_id}/receiptData", c -> receiptList(c));
        s.on(BACKEND, "GET " + V2 + "store/{store_id}/regi/{regi_id}/regiOperationHist/{regi_operation_hist_id}", c -> {
            JsonObject h = find(list(c.store(), "regi_operation_hist"), "regi_operation_hist_id", c.p("regi_operation_hist_id"));
            if (h == null) throw new StandIn.Http(404, "no such register operation");
            return o("money_amount", h.get("money_amount"), "operation_comment", str(h, "operation_comment") == null ? "" : str(h, "operation_comment"),
                    "receipt_no", h.get("receipt_no"), "regi_id", h.get("regi_id"), "regi_operation_date", h.get("regi_operation_date"),
                    "regi_operation_hist_id", h.get("regi_operation_hist_id"), "regi_person_id", h.get("regi_person_id"),
                    "regi_person_name", h.get("regi_person_name"), "regi_operation_cd", h.get("operation_code"));
        });
        s.on(BACKEND, "GET " + V2 + "store/{store_id}/regi/{regi_id}/regiCheck", c -> {
            long from = dayStart(c.store(), c.q("from"), 0), to = dayStart(c.store(), c.q("to"), 1) - 1;
            List<JsonObject> hits = new ArrayList<>();
            for (JsonElement e : list(c.store(), "regi_checks")) {
                JsonObject rc = e.getAsJsonObject();
                long d = rc.get("regi_check_date").getAsLong();
                if (c.p("regi_id").equals(str(rc, "regi_id")) && d >= from && d <= to) hits.add(rc);
            }
            hits.sort(Comparator.comparingLong((JsonObject x) -> x.get("regi_check_date").getAsLong()).reversed());
            JsonArray page = new JsonArray();
            for (JsonObject rc : page(hits, c)) {
                page.add(o("regi_check_date", rc.get("regi_check_date"), "real_amount", rc.get("real_amount"),
                        "diff_amount", rc.get("diff_amount"), "estimate_amount", rc.get("estimate_amount")));
            }
            return o("total_count", hits.size(), "list", page);
        });
        s.on(BACKEND, "GET " + V2 + "store/{store_id}/regi/{regi_id}/regiCheck/{regi_check_date}", c -> {
            JsonObject rc = regiCheck(c.store(), c.p("regi_id"), c.p("regi_check_date"));
            return o("regi_check_date", rc.get("regi_check_date"), "regi_person_name", rc.get("regi_person_name"),
                    "regi_person_id", rc.get("regi_person_id"), "estimate_amount", rc.get("estimate_amount"),
                    "real_amount", rc.get("real_amount"), "diff_amount", rc.get("diff_amount"), "diff_comment", rc.get("diff_comment"));
        });
        s.on(BACKEND, "PATCH " + V2 + "store/{store_id}/regi/{regi_id}/regiCheck/{regi_check_date}", c -> {
            regiCheck(c.store(), c.p("regi_id"), c.p("regi_check_date")).addProperty("diff_comment", str(c.obj(), "diff_comment"));
            return null;
        });
        s.on(BACKEND, "GET " + V2 + "store/{storeId}/journalData/{regiId}/{regiCheckDate}", c -> journal(c));
        s.on(BACKEND, "GET " + V2 + "store/{storeId}/deliverySalesForRegi", c -> Cos.deliverySales(s, c.store()));
        s.on(BACKEND, "GET " + V2 + "store/{store_id}/deliveryData/{platform}/{order_id}", c -> Cos.deliveryReceipt(s, c.store(), c.p("platform"), c.p("order_id")));
        s.on(BACKEND, "GET " + V2 + "store/{store_id}/miniProgramData/{platform}/{order_id}", c -> Cos.miniProgramReceipt(s, c.store(), c.p("platform"), c.p("order_id")));
        s.on(BACKEND, "POST " + V2 + "store/{store_id}/shuzuInvoice/invoice", c -> {
            JsonObject body = c.obj();
            String serial = s.nextId("INV");
            body.addProperty("serial_number", serial);
            body.addProperty("url", "https://" + BACKEND + "/CLP/view/v2/Invoice/" + serial);
            list(c.store(), "invoices").add(body);
            return o("url", str(body, "url"), "serial_number", serial);
        });
        s.on(BACKEND, "GET " + V2 + "group/{store_group_id}/store/{store_id}/wechat/matching/users", c -> {
            JsonArray out = new JsonArray();
            for (JsonElement m : list(s.group(c.p("store_group_id")), "members")) {
                JsonObject mem = m.getAsJsonObject();
                if (str(mem, "open_id") != null) out.add(o("open_id", mem.get("open_id"), "nick_name", mem.get("nick_name")));
            }
            return out;
        });
        s.on(BACKEND, "POST " + V2 + "group/{store_group_id}/store/{store_id}/sendShortMessageForIxdevo", c -> {
            JsonObject body = c.obj();
            JsonObject member = Mss.member(s.group(c.p("store_group_id")), str(body, "member_id"));
            if (!str(member, "phone_number").equals(str(body, "phone"))) throw new StandIn.Http(400, "phone does not belong to the member");
            body.addProperty("sent_at", now());
            list(c.store(), "short_messages").add(body);
            return null;
        });

        // --- pay account (merchant) binding and sticker payments
        s.on(BACKEND, "POST " + V2 + "store/{storeId}/ixdevoMerchant", c -> {
            JsonObject body = c.obj();
            JsonObject pay = map(c.store(), "mobile_payment");
            pay.addProperty("ixdevo_mch_id", str(body, "ixdevo_mch_id"));
            pay.addProperty("agent_id", str(body, "merchant_agent_id"));
            pay.addProperty("mch_key", str(body, "encrypted_merchant_key"));
            return null;
        });
        s.on(BACKEND, "GET " + V2 + "store/{store_id}/ixdevoMerchant", c -> map(c.store(), "mobile_payment"));
        s.on(BACKEND, "DELETE " + V2 + "store/{store_id}/ixdevoMerchant", c -> {
            c.store().add("mobile_payment", new JsonObject());
            return null;
        });
        s.on(BACKEND, "GET " + V2 + "stores/{store_id}/ixdevoAccount/initUrl", c ->
                new StandIn.Reply(200, "text/plain; charset=utf-8", "https://" + BACKEND + "/CLP/view/v2/bindPayAccount?store=" + c.p("store_id")));
        s.on(BACKEND, "GET " + V2 + "mpIxdevoZZG/store/{store_id}/auth/status", c -> {
            JsonObject pay = map(c.store(), "mobile_payment");
            return o("wechat_pay", o("status", str(pay, "wechat_pay") == null ? "NO_APPLY" : str(pay, "wechat_pay"), "qr_code", "https://" + BACKEND + "/standin-img/wechat-auth-qr-300x300.png"),
                    "alipay", o("status", str(pay, "alipay") == null ? "NO_APPLY" : str(pay, "alipay"), "qr_code", "https://" + BACKEND + "/CLP/view/v2/authAlipay"));
        });
        s.on(BACKEND, "POST " + V2 + "store/{store_id}/ixdevoPayment/yqrPaymentAmount", c -> {
            JsonObject body = c.obj();
            body.addProperty("status", "WAITING");
            map(c.store(), "sticker_payments").add(str(body, "transaction_id"), body);
            return null;
        });
        s.on(BACKEND, "PUT " + V2 + "store/{store_id}/ixdevoPayment/status", c -> {
            JsonObject body = c.obj();
            String id = str(body, "third_order_id") != null ? str(body, "third_order_id") : str(body, "thirdOrderId");
            JsonObject p = map(c.store(), "sticker_payments").getAsJsonObject(id);
            if (p == null) throw new StandIn.Http(404, "no such QR payment: " + id);
            p.addProperty("status", str(body, "status"));
            return null;
        });

        // --- printer setting backups
        s.on(BACKEND, "GET " + V2 + "appBackup/{storeId}/{backupType}", c -> {
            JsonArray out = new JsonArray();
            for (var e : map(c.store(), "backups").entrySet()) {
                JsonObject b = e.getValue().getAsJsonObject();
                if (!c.p("backupType").equals(str(b, "backup_type"))) continue;
                JsonObject regi = find(list(c.store(), "registers"), "regi_id", str(b, "regi_id"));
                out.add(o("backup_type", b.get("backup_type"), "regi_id", b.get("regi_id"), "regi_name", regi == null ? null : str(regi, "regi_name") + " " + str(b, "regi_id"), // the app reads the id off the name's end
                        "store_id", b.get("store_id"), "update_timestamp", b.get("update_timestamp")));
            }
            return out;
        });
        s.on(BACKEND, "PUT " + V2 + "appBackup/{storeId}/{backupType}/{regiId}", c -> {
            map(c.store(), "backups").add(c.p("backupType") + "/" + c.p("regiId"), o("backup_type", c.p("backupType"), "regi_id", c.p("regiId"),
                    "store_id", c.p("storeId"), "setting", str(c.obj(), "setting"), "update_timestamp", now()));
            return null;
        });
        s.on(BACKEND, "GET " + V2 + "appBackup/{storeId}/{backupType}/{regiId}", c -> {
            JsonObject b = map(c.store(), "backups").getAsJsonObject(c.p("backupType") + "/" + c.p("regiId"));
            if (b == null) throw new StandIn.Http(404, "no backup for this register");
            return o("backup_type", b.get("backup_type"), "regi_id", b.get("regi_id"), "store_id", b.get("store_id"), "setting", b.get("setting"));
        });
    }

    // ---------------------------------------------------------------------------------------------- version, login

    private static JsonObject versionCheck(StandIn s, String version) {
        JsonObject srv = s.db.getAsJsonObject("server");
        String latest = str(srv, "latest_version");
        String result = compare(version, latest) >= 0 ? "0" : compare(version, str(srv, "min_version")) < 0 ? "2" : "1";
        JsonObject out = new JsonObject();
        both(out, "check_result", result);
        both(out, "apk_url_cdn", "https://" + BACKEND + "/apk/pos-" + latest);
        both(out, "latest_ver", latest);
        both(out, "expiration_date", str(srv, "update_expiration_date"));
        both(out, "version_up_request_times", srv.get("version_up_request_times").getAsInt());
        return out;
    }

    private static int compare(String a, String b) {
        String[] x = a.replace('_', '.').split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) return d;
        }
        return 0;
    }

    private static String tosUrl(int version) {
        return "https://" + BACKEND + "/CLP/view/v2/tos/" + version;
    }

    private static JsonObject login(StandIn s, JsonObject req) {
        JsonObject acc = find(s.db.getAsJsonArray("accounts"), "account", str(req, "account"));
        if (acc == null || !str(acc, "password_sha256").equals(str(req, "password"))) {
            throw new StandIn.Http(400, "The login ID or password is incorrect.");
        }
        return loginResponse(s, acc, req);
    }

    private static JsonObject loginResponse(StandIn s, JsonObject acc, JsonObject device) {
        acc.add("last_device", device == null ? null : o("serial", device.get("serial"), "udid", device.get("udid"),
                "device_model", device.get("device_model"), "app_ver", device.get("app_ver")));
        JsonObject out = s.issueTokens(acc);
        int tos = s.db.getAsJsonObject("server").get("tos_version").getAsInt();
        boolean agreed = acc.get("tos_agreed_version").getAsInt() >= tos;
        out.addProperty("account", str(acc, "account"));
        out.addProperty("brand_cd", str(acc, "brand_cd"));
        out.addProperty("disp_temp_pwd", acc.get("disp_temp_pwd").getAsBoolean());
        out.addProperty("init_needed", acc.get("init_needed").getAsBoolean());
        out.addProperty("pwd_expired", acc.get("pwd_expired").getAsBoolean());
        out.addProperty("store_id", str(acc, "store_id"));
        out.addProperty("tos_url", agreed ? "" : tosUrl(tos));
        out.addProperty("tos_version", agreed ? "" : String.valueOf(tos));
        out.addProperty("client_user_id", str(acc, "client_user_id"));
        return out;
    }

    /** Token refresh: the refresh token must be one this server issued to that user; it stays valid until it expires. */
    private static JsonObject refresh(StandIn s, StandIn.Call c) {
        JsonObject body = c.obj();
        String refresh = str(body, "refresh_token") != null ? str(body, "refresh_token") : str(body, "refreshToken");
        JsonObject issued = refresh == null ? null : s.db.getAsJsonObject("refresh_tokens").getAsJsonObject(refresh);
        if (issued == null || !c.p("clientUserId").equals(str(issued, "client_user_id"))) throw new StandIn.Http(401, "refresh token invalid");
        if (issued.get("exp").getAsLong() <= now() / 1000) throw new StandIn.Http(401, "refresh token expired");
        JsonObject t = s.issueTokens(s.accountById(c.p("clientUserId")));
        JsonObject out = new JsonObject();
        both(out, "access_token", str(t, "access_token"));
        both(out, "refresh_token", str(t, "refresh_token"));
        return out;
    }

    private static JsonObject wechatQr(StandIn s) {
        String id = s.nextId("WX");
        String token = sha256Hex(id + now()).substring(0, 32);
        map(s.db, "wechat_logins").add(id, o("token", token, "status", "0", "created_at", now()));
        return o("id", id, "token", token, "url", "https://" + BACKEND + "/CLP/view/v2/wechatLogin?id=" + id);
    }

    private static JsonObject wechatPending(StandIn s, JsonObject req) {
        JsonObject p = map(s.db, "wechat_logins").getAsJsonObject(str(req, "id"));
        if (p == null || !str(p, "token").equals(str(req, "token"))) throw new StandIn.Http(400, "unknown login QR code");
        return p;
    }

    private static JsonObject wechatStatus(StandIn s, JsonObject req) {
        JsonObject p = wechatPending(s, req);
        JsonObject out = o("status", str(p, "status"));
        if (!"1".equals(str(p, "status"))) return out;
        JsonArray users = new JsonArray();
        JsonObject stores = new JsonObject();
        for (JsonElement e : s.db.getAsJsonArray("accounts")) {
            JsonObject acc = e.getAsJsonObject();
            if (!str(p, "open_id").equals(str(acc, "wechat_open_id"))) continue;
            users.add(o("id", acc.get("client_user_id"), "name", acc.get("account")));
            JsonArray st = new JsonArray();
            JsonObject store = s.store(str(acc, "store_id"));
            st.add(o("id", acc.get("store_id"), "name", store.getAsJsonObject("master").getAsJsonObject("store_base_info").get("store_name_qa")));
            stores.add(str(acc, "client_user_id"), st);
        }
        out.add("client_user_list", users);
        out.add("client_user_map", stores);
        return out;
    }

    private static JsonObject wechatLogin(StandIn s, JsonObject req) {
        JsonObject p = wechatPending(s, req);
        JsonObject acc = s.accountById(str(req, "client_user_id"));
        if (!"1".equals(str(p, "status")) || !str(p, "open_id").equals(str(acc, "wechat_open_id"))
                || !str(acc, "store_id").equals(str(req, "store_id"))) {
            throw new StandIn.Http(400, "WeChat login not confirmed for this user and store");
        }
        map(s.db, "wechat_logins").remove(str(req, "id"));
        return loginResponse(s, acc, req.has("info") && req.get("info").isJsonObject() ? req.getAsJsonObject("info") : null);
    }

    static void scanWechatLogin(StandIn s, String qrId, String account) {
        JsonObject p = map(s.db, "wechat_logins").getAsJsonObject(qrId);
        JsonObject acc = find(s.db.getAsJsonArray("accounts"), "account", account);
        if (p == null) throw new StandIn.Http(404, "no such login QR code");
        if (acc == null || str(acc, "wechat_open_id") == null) {
            p.addProperty("status", "2");
        } else {
            p.addProperty("status", "1");
            p.addProperty("open_id", str(acc, "wechat_open_id"));
        }
    }

    private static JsonArray informations(StandIn s, String brand, JsonObject readBy) {
        JsonArray out = new JsonArray();
        long t = now();
        for (JsonElement e : list(s.db, "informations")) {
            JsonObject info = e.getAsJsonObject();
            if (brand != null && str(info, "brand_cd") != null && !brand.equals(str(info, "brand_cd"))) continue;
            if (info.get("start_date").getAsLong() > t || info.get("end_date").getAsLong() < t) continue;
            JsonObject copy = info.deepCopy();
            copy.remove("brand_cd");
            if (readBy != null) {
                JsonObject read = map(readBy, "informations_read");
                if (!read.has(str(info, "regi_message_id"))) read.addProperty(str(info, "regi_message_id"), t);
                copy.add("read_date", read.get(str(info, "regi_message_id")));
            }
            out.add(copy);
        }
        return out;
    }

    private static StandIn.Reply page(String name) {
        return new StandIn.Reply(200, "text/html; charset=utf-8", "<html><head><title>" + name + "</title></head><body><h1>"
                + name + "</h1><p>Back-office page (stand-in).</p></body></html>");
    }

    // ---------------------------------------------------------------------------------------------- master data

    private static JsonObject allMaster(StandIn s, StandIn.Call c) {
        JsonObject store = c.store();
        JsonObject out = store.getAsJsonObject("master").deepCopy();
        JsonObject owner = null;
        for (JsonElement e : s.db.getAsJsonArray("accounts")) {
            if (c.p("storeId").equals(str(e.getAsJsonObject(), "store_id"))) {
                owner = e.getAsJsonObject();
                break;
            }
        }
        out.add("store", o("store_group_id", store.get("store_group_id"), "store_id", c.p("storeId"), "password", owner == null ? null : owner.get("password_sha256")));
        out.add("register", assignRegister(s, store, c.q("udid") != null ? c.q("udid") : c.q("serial")));
        JsonArray persons = new JsonArray();
        for (JsonElement e : list(store, "staff")) {
            JsonObject p = e.getAsJsonObject();
            persons.add(o("regi_person_id", p.get("regi_person_id"), "regi_person_name", p.get("regi_person_name"),
                    "pass_code", str(p, "pin") == null ? null : sha256Hex(str(p, "pin")), "disp_no", p.get("disp_no")));
        }
        out.add("regi_person", persons);
        JsonArray stock = new JsonArray();
        for (var e : map(store, "stock").entrySet()) stock.add(o("menu_id", e.getKey(), "sku_stock_cnt", e.getValue()));
        out.add("menu_sku_stock", stock);
        JsonObject pay = map(store, "mobile_payment");
        out.add("mobile_payment", pay.size() == 0 ? null : pay);
        JsonObject coupon = map(store, "coupon_partner");
        out.add("yue_hui_quan_agent_id", coupon.get("agent_id"));
        out.add("yue_hui_quan_merchant_id", coupon.get("merchant_id"));
        out.add("yue_hui_quan_encrypted_private_key", coupon.get("encrypted_private_key"));
        out.addProperty("last_master_request_time", String.valueOf(now()));
        store.addProperty("last_master_request", now());
        return out;
    }

    /** The register of a device: the one it had, else a free one, else a new one. */
    private static JsonObject assignRegister(StandIn s, JsonObject store, String device) {
        JsonArray regs = list(store, "registers");
        JsonObject pick = device == null ? null : find(regs, "device_id", device);
        if (pick == null) {
            for (JsonElement e : regs) {
                if (str(e.getAsJsonObject(), "device_id") == null) {
                    pick = e.getAsJsonObject();
                    break;
                }
            }
        }
        if (pick == null) {
            pick = o("regi_id", s.nextId("R"), "regi_name", "Register " + (regs.size() + 1), "disp_no", regs.size() + 1, "reserve_fund", 0);
            regs.add(pick);
        }
        if (device != null) pick.addProperty("device_id", device);
        return pick;
    }

    static JsonObject addMessage(StandIn s, String storeId, JsonObject m) {
        JsonObject msg = o("service_type", "0", "msg_no", s.nextId(""), "msg_type", "1", "priority", 1, "msg", "", "once_disp_flg", "0",
                "gen_date", now(), "show_popup_flg", "0", "exclamation_flg", "0", "confirmed_flg", "0");
        for (var e : m.entrySet()) msg.add(e.getKey(), e.getValue());
        list(s.store(storeId), "messages").add(msg);
        return msg;
    }

    static void bindPayMerchant(StandIn s, String storeId, String keyBlob) {
        JsonObject store = s.store(storeId);
        JsonObject pay = map(store, "mobile_payment");
        JsonObject merchant = store.getAsJsonObject("pay_merchant");
        pay.add("ixdevo_mch_id", merchant.get("merchant_id"));
        pay.add("agent_id", merchant.get("agent_id"));
        pay.addProperty("mch_key", keyBlob);
        pay.addProperty("wechat_pay", "NO_APPLY");
        pay.addProperty("alipay", "NO_APPLY");
    }

    /** The merchant authorises WeChat Pay ("wechat_pay") or Alipay ("alipay") of the bound pay account on their phone. */
    static void authorisePayMethod(StandIn s, String storeId, String method) {
        JsonObject pay = map(s.store(storeId), "mobile_payment");
        if (str(pay, "mch_key") == null) throw new StandIn.Http(409, "no pay account bound for " + storeId);
        if (!method.equals("wechat_pay") && !method.equals("alipay")) throw new StandIn.Http(400, "no such pay method: " + method);
        pay.addProperty(method, "AUTHORIZED");
    }

    // ---------------------------------------------------------------------------------------------- receipts

    static JsonObject check(JsonObject store, String visStoreId) {
        JsonObject checks = map(store, "checks");
        if (visStoreId == null || !checks.has(visStoreId)) throw new StandIn.Http(404, "no receipt for " + visStoreId);
        return checks.getAsJsonObject(visStoreId);
    }

    private static JsonObject regiCheck(JsonObject store, String regiId, String date) {
        for (JsonElement e : list(store, "regi_checks")) {
            JsonObject rc = e.getAsJsonObject();
            if (regiId.equals(str(rc, "regi_id")) && date.equals(str(rc, "regi_check_date"))) return rc;
        }
        throw new StandIn.Http(404, "no register check " + regiId + "/" + date);
    }

    private static <T> List<T> page(List<T> all, StandIn.Call c) {
        int size = Integer.parseInt(c.q("pageSize")), num = Integer.parseInt(c.q("pageNum"));
        int from = Math.max(0, (num - 1) * size);
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + size));
    }

    /** An uploaded sale (asyncCheck body) in the shape the receipt screens read. */
    static JsonObject receipt(JsonObject check) {
        JsonObject h = check.getAsJsonObject("check_hist");
        String vis = str(h, "vis_store_id");
        JsonObject data = o("vis_store_id", vis, "table_id", h.get("table_id"), "table_name", h.get("table_name"),
                "order_total", h.get("order_sub_total"), "payment_total", h.get("payment_amount"), "change", h.get("change"),
                "total", h.get("order_amount"), "regi_id", h.get("regi_id"), "regi_person_id", h.get("regi_person_id"),
                "check_date", h.get("check_date"), "round_flg", h.get("round") == null || h.get("round").isJsonNull() ? "0" : "1",
                "round", h.get("round"), "visitor_num", h.get("visitor_num") == null || h.get("visitor_num").isJsonNull() ? 0 : h.get("visitor_num"),
                "receipt_no", h.get("receipt_no"), "store_memo", h.get("store_memo"), "latestStoreMemo", h.get("store_memo"),
                "order_type", h.get("order_type"), "takeout_type", h.get("takeout_type"), "package_fee_total", h.get("package_fee_total"),
                "delivery_fee", h.get("delivery_fee"), "service_fee_amount", h.get("service_fee_amount"), "service_fee_rate", h.get("service_fee_rate"),
                "tax_type", h.get("tax_type") == null || h.get("tax_type").isJsonNull() ? 0 : h.get("tax_type"), "tax_amount", h.get("tax_amount"), "tax_rate", h.get("tax_rate"));
        data.add("order_hist", orders(check.getAsJsonArray("order_hist"), vis));
        data.add("disc_ex_hist", discounts(check.get("disc_ex_hist"), vis));
        data.add("disc_ex_for_menu_hist", discounts(check.get("disc_ex_for_menu_hist"), vis));
        data.add("payment_method_hist", payments(check.getAsJsonArray("payment_method_hist"), vis));
        JsonArray refunds = list(check, "refunds");
        if (refunds.size() > 0) {
            JsonObject r = refunds.get(refunds.size() - 1).getAsJsonObject();
            JsonObject rh = r.getAsJsonObject("check_hist");
            JsonObject rr = o("comment", rh.get("comment"), "reversal_id", r.get("reversal_id"), "check_date", rh.get("check_date"),
                    "count", refunds.size(), "order_total", rh.get("order_sub_total"), "payment_total", rh.get("payment_amount"),
                    "change", rh.get("change_amount"), "round", rh.get("round"), "total", rh.get("correction_amount"),
                    "store_memo", rh.get("store_memo"), "package_fee_total", rh.get("package_fee_total"),
                    "service_fee_amount", rh.get("service_fee_amount"), "service_fee_rate", rh.get("service_fee_rate"),
                    "tax_type", rh.get("tax_type"), "tax_amount", rh.get("tax_amount"), "tax_rate", rh.get("tax_rate"));
            rr.add("order_hist", orders(r.getAsJsonArray("order_hist"), vis));
            rr.add("disc_ex_hist", discounts(r.get("disc_ex_hist"), vis));
            rr.add("disc_ex_for_menu_hist", discounts(r.get("disc_ex_for_menu_hist"), vis));
            rr.add("payment_method_hist", payments(r.getAsJsonArray("payment_method_hist"), vis));
            data.add("reversal_posting_data", rr);
        }
        JsonArray journal = new JsonArray();
        for (JsonElement e : refunds) journal.add(o("money_amount", e.getAsJsonObject().getAsJsonObject("check_hist").get("settle_amount")));
        for (JsonElement e : list(check, "corrections")) journal.add(o("money_amount", e.getAsJsonObject().get("money_amount")));
        return o("check_hist_data", o("receipt_no", h.get("receipt_no"), "vis_store_date", h.get("vis_store_date"), "note", h.get("note"),
                "serial_number", h.get("serial_number")), "receipt_data", data, "journal", journal);
    }

    private static JsonArray orders(JsonArray in, String vis) {
        JsonArray out = new JsonArray();
        if (in == null) return out;
        for (JsonElement e : in) {
            JsonObject line = e.getAsJsonObject().deepCopy();
            String orderId = str(line, "order_id") == null ? "" : str(line, "order_id");
            line.addProperty("vis_store_id", vis);
            line.addProperty("order_id", orderId);
            for (String k : new String[] {"order_disc_ex_hist", "order_option_hist", "order_combo_item_hist"}) {
                if (!line.has(k) || !line.get(k).isJsonArray()) continue;
                for (JsonElement sub : line.getAsJsonArray(k)) {
                    JsonObject so = sub.getAsJsonObject();
                    so.addProperty("vis_store_id", vis);
                    so.addProperty("order_id", orderId);
                    if (k.equals("order_disc_ex_hist") && !so.has("disc_ex_price")) so.add("disc_ex_price", so.get("disc_ex_total_price"));
                    if (so.has("order_combo_item_option_hist") && so.get("order_combo_item_option_hist").isJsonArray()) {
                        for (JsonElement opt : so.getAsJsonArray("order_combo_item_option_hist")) {
                            opt.getAsJsonObject().addProperty("vis_store_id", vis);
                            opt.getAsJsonObject().addProperty("order_id", orderId);
                        }
                    } else if (k.equals("order_combo_item_hist")) {
                        so.add("order_combo_item_option_hist", new JsonArray());
                    }
                }
            }
            out.add(line);
        }
        return out;
    }

    private static JsonArray discounts(JsonElement in, String vis) {
        JsonArray out = new JsonArray();
        if (in == null || !in.isJsonArray()) return out;
        for (JsonElement e : in.getAsJsonArray()) {
            JsonObject d = e.getAsJsonObject().deepCopy();
            d.addProperty("vis_store_id", vis);
            if (!d.has("disc_ex_num")) d.addProperty("disc_ex_num", 1);
            d.addProperty("disc_ex_id", str(d, "disc_ex_id"));
            out.add(d);
        }
        return out;
    }

    private static JsonArray payments(JsonArray in, String vis) {
        JsonArray out = new JsonArray();
        if (in == null) return out;
        for (JsonElement e : in) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            String forced = str(p, "forced_success");
            p.addProperty("vis_store_id", vis);
            p.addProperty("forced_success", "1".equals(forced) || "true".equalsIgnoreCase(forced));
            if (!p.has("payment_date") || p.get("payment_date").isJsonNull()) p.addProperty("payment_date", 0);
            out.add(p);
        }
        return out;
    }

    /** The passcode a request carries must be the staff member's (regi_person_id) PIN or the owner's password. */
    private static void checkPasscode(StandIn.Call c, JsonObject req) {
        String pinHash = sha256Hex(str(req, "password") == null ? "" : str(req, "password"));
        JsonObject person = find(list(c.store(), "staff"), "regi_person_id", str(req, "regi_person_id"));
        boolean ok = pinHash.equals(str(c.account(), "password_sha256"))
                || (person != null && str(person, "pin") != null && pinHash.equals(sha256Hex(str(person, "pin"))));
        if (!ok) throw new StandIn.Http(400, "The password is incorrect.");
    }

    /** The data a refund starts from: the sale as it stands after earlier refunds. */
    private static JsonObject refundSource(StandIn s, StandIn.Call c) {
        JsonObject store = c.store();
        JsonObject check = check(store, c.p("vis_store_id"));
        JsonObject req = c.obj();
        checkPasscode(c, req);
        JsonArray refunds = list(check, "refunds");
        JsonObject latest = refunds.size() > 0 ? refunds.get(refunds.size() - 1).getAsJsonObject() : check;
        JsonObject h = check.getAsJsonObject("check_hist");
        JsonObject lh = latest.getAsJsonObject("check_hist");
        JsonArray orders = orders(latest.getAsJsonArray("order_hist"), str(h, "vis_store_id"));
        int items = 0;
        for (JsonElement e : orders) items += e.getAsJsonObject().get("order_num").getAsInt();
        JsonArray payments = new JsonArray();
        for (JsonElement e : latest.getAsJsonArray("payment_method_hist")) {
            JsonObject p = e.getAsJsonObject();
            payments.add(o("kinshu_cd", p.get("kinshu_cd"), "money_amount", p.get("money_amount"), "payment_method_id", p.get("payment_method_id"),
                    "payment_method_name", p.get("payment_method_name"), "transaction_id", p.get("transaction_id"), "payment_date", p.get("payment_date")));
        }
        JsonObject member = null;
        if (check.has("customer_data") && check.get("customer_data").isJsonObject()) {
            JsonObject cd = check.getAsJsonObject("customer_data");
            member = o("member_id", cd.get("member_id"), "member_name", str(cd, "member_name") == null ? "" : str(cd, "member_name"),
                    "nick_name", str(cd, "nick_name") == null ? "" : str(cd, "nick_name"), "member_card_code", cd.get("member_card_code"), "stamp", cd.get("stamp"));
        }
        BigDecimal settle = lh.has("settle_amount") ? lh.get("settle_amount").getAsBigDecimal() : lh.get("order_amount").getAsBigDecimal();
        JsonObject src = o("receipt_no", h.get("receipt_no"), "vis_store_id", h.get("vis_store_id"), "reversal_id", refunds.size() > 0 ? latest.get("reversal_id") : "",
                "settle_amount", settle, "item_cnt", items, "regi_id", h.get("regi_id"), "regi_person_id", h.get("regi_person_id"),
                "table_id", h.get("table_id"), "table_name", h.get("table_name"), "check_date", h.get("check_date"),
                "order_hist", orders, "disc_ex_hist", discounts(latest.get("disc_ex_hist"), str(h, "vis_store_id")),
                "disc_ex_for_menu_hist", discounts(latest.get("disc_ex_for_menu_hist"), str(h, "vis_store_id")),
                "payment_method_hist", payments, "customer_data", member, "store_memo", h.get("store_memo"),
                "takeout_type", str(h, "takeout_type") == null ? "0" : str(h, "takeout_type"), "package_fee_total", lh.get("package_fee_total"),
                "current_setting_delivery_fee", store.getAsJsonObject("master").getAsJsonObject("store_base_info").get("delivery_fee"),
                "delivery_fee", lh.get("delivery_fee"), "service_fee_amount", lh.get("service_fee_amount"), "service_fee_rate", lh.get("service_fee_rate"),
                "tax_type", h.get("tax_type") == null || h.get("tax_type").isJsonNull() ? 0 : h.get("tax_type"), "tax_amount", lh.get("tax_amount"), "tax_rate", lh.get("tax_rate"));
        return o("reversal_data_dto", src);
    }

    /** The start of a day (yyyyMMdd, as the app asks) plus days, in the store's time zone. */
    private static long dayStart(JsonObject store, String day, int plusDays) {
        int offset = store.getAsJsonObject("master").getAsJsonObject("store_base_info").get("utc_offset").getAsInt();
        return java.time.LocalDate.parse(day, java.time.format.DateTimeFormatter.BASIC_ISO_DATE).plusDays(plusDays)
                .atStartOfDay(java.time.ZoneOffset.ofTotalSeconds(offset / 1000)).toInstant().toEpochMilli();
    }

    /** The sales journal: store sales (C), delivery (D), mini program (Z) and register operations (R), newest first. */
    private static JsonObject receiptList(StandIn.Call c) {
        JsonObject store = c.store();
        long from = dayStart(store, c.q("from"), 0), to = dayStart(store, c.q("to"), 1) - 1;
        String type = c.q("searchType") == null ? "" : c.q("searchType");
        String no = c.q("receiptNo") == null ? "" : c.q("receiptNo");
        List<JsonObject> rows = new ArrayList<>();
        if (type.isEmpty() || type.equals("0")) {
            for (var e : map(store, "checks").entrySet()) {
                JsonObject h = e.getValue().getAsJsonObject().getAsJsonObject("check_hist");
                rows.add(o("journal_record_type", "C", "money_amount", h.get("order_amount"), "receipt_no", h.get("receipt_no"),
                        "reg_date", h.get("check_date"), "regi_id", h.get("regi_id"), "regi_operation_cd", "", "vis_store_id", h.get("vis_store_id"),
                        "vis_store_date", h.get("vis_store_date")));
            }
        }
        if (type.isEmpty() || type.equals("1") || type.equals("2")) {
            for (JsonElement e : list(store, "delivery_orders")) {
                JsonObject d = e.getAsJsonObject(), pay = d.getAsJsonObject("order");
                String t = "MINI_PROGRAM".equals(str(d, "platform")) ? "Z" : "D";
                if (!type.isEmpty() && !type.equals(t.equals("D") ? "1" : "2")) continue;
                rows.add(o("journal_record_type", t, "money_amount", BigDecimal.valueOf(d.get("totalPrice").getAsLong(), 2), "receipt_no", pay.get("id"), "reg_date", pay.get("createdAt"),
                        "regi_operation_cd", d.get("platform"), "vis_store_date", pay.get("createdAt")));
            }
        }
        if (type.isEmpty() || type.equals("3")) {
            for (JsonElement e : list(store, "regi_operation_hist")) {
                JsonObject h = e.getAsJsonObject();
                rows.add(o("journal_record_type", "R", "money_amount", h.get("money_amount"), "receipt_no", h.get("receipt_no"),
                        "reg_date", h.get("regi_operation_date"), "regi_id", h.get("regi_id"), "regi_operation_cd", h.get("operation_code"),
                        "regi_operation_hist_id", h.get("regi_operation_hist_id"), "vis_store_id", h.get("vis_store_id"), "vis_store_date", h.get("regi_operation_date")));
            }
        }
        rows.removeIf(r -> r.get("reg_date").getAsLong() < from || r.get("reg_date").getAsLong() > to
                || (!no.isEmpty() && (str(r, "receipt_no") == null || !str(r, "receipt_no").contains(no))));
        rows.sort(Comparator.comparingLong((JsonObject r) -> r.get("reg_date").getAsLong()).reversed());
        JsonArray out = new JsonArray();
        page(rows, c).forEach(out::add);
        return o("total_count", rows.size(), "list", out);
    }

    /** Totals of one register between its previous check and the given one. */
    private static JsonObject journal(StandIn.Call c) {
        JsonObject store = c.store();
        String regi = c.p("regiId");
        long at = Long.parseLong(c.p("regiCheckDate"));
        JsonObject rc = regiCheck(store, regi, c.p("regiCheckDate"));
        long since = 0;
        for (JsonElement e : list(store, "regi_checks")) {
            JsonObject x = e.getAsJsonObject();
            long d = x.get("regi_check_date").getAsLong();
            if (regi.equals(str(x, "regi_id")) && d < at && d > since) since = d;
        }
        BigDecimal total = BigDecimal.ZERO, discount = BigDecimal.ZERO, extra = BigDecimal.ZERO, change = BigDecimal.ZERO, rounding = BigDecimal.ZERO;
        int visitors = 0, count = 0, refunds = 0;
        long first = Long.MAX_VALUE, last = 0;
        JsonObject byMethod = new JsonObject();
        JsonArray discounts = new JsonArray(), extras = new JsonArray();
        for (var e : map(store, "checks").entrySet()) {
            JsonObject check = e.getValue().getAsJsonObject(), h = check.getAsJsonObject("check_hist");
            long d = h.get("check_date").getAsLong();
            if (!regi.equals(str(check, "regi_id")) || d <= since || d > at) continue;
            count++;
            first = Math.min(first, d);
            last = Math.max(last, d);
            visitors += h.get("visitor_num") == null || h.get("visitor_num").isJsonNull() ? 0 : h.get("visitor_num").getAsInt();
            total = total.add(h.get("order_amount").getAsBigDecimal());
            change = change.add(h.get("change").getAsBigDecimal());
            if (h.get("round") != null && !h.get("round").isJsonNull()) rounding = rounding.add(h.get("round").getAsBigDecimal());
            refunds += list(check, "refunds").size();
            for (JsonElement pe : check.getAsJsonArray("payment_method_hist")) {
                JsonObject p = pe.getAsJsonObject();
                String id = str(p, "payment_method_id");
                JsonObject t = byMethod.has(id) ? byMethod.getAsJsonObject(id)
                        : o("money_amount", 0, "payment_method_id", id, "payment_method_name", p.get("payment_method_name"));
                t.addProperty("money_amount", t.get("money_amount").getAsBigDecimal().add(p.get("money_amount").getAsBigDecimal()));
                byMethod.add(id, t);
            }
            for (JsonElement de : discounts(check.get("disc_ex_hist"), str(h, "vis_store_id"))) {
                JsonObject dx = de.getAsJsonObject();
                BigDecimal price = dx.get("disc_ex_price").getAsBigDecimal();
                if (price.signum() >= 0) {
                    discount = discount.add(price);
                    discounts.add(dx);
                } else {
                    extra = extra.add(price.negate());
                    extras.add(dx);
                }
            }
        }
        JsonArray methods = new JsonArray();
        byMethod.entrySet().forEach(e -> methods.add(e.getValue()));
        BigDecimal avg = count == 0 ? BigDecimal.ZERO : total.divide(BigDecimal.valueOf(count), 2, java.math.RoundingMode.DOWN);
        BigDecimal perHead = visitors == 0 ? BigDecimal.ZERO : total.divide(BigDecimal.valueOf(visitors), 2, java.math.RoundingMode.DOWN);
        JsonObject totals = o("payment_method_total", methods, "regi_id", regi, "regi_check_date", at, "check_date_from", count == 0 ? since : first,
                "check_date_to", count == 0 ? at : last, "total_visitor_num", visitors, "vis_store_num", count, "average_customer_spend", perHead,
                "average_payment", avg, "rounding_total", rounding, "total_money_amount", total, "discount_total", discount, "discount_list", discounts,
                "extra_total", extra, "extra_list", extras, "change", change, "reversal_posting_counts", refunds, "return_counts", refunds,
                "additional_order_counts", 0, "correction_money_amount", BigDecimal.ZERO);
        return o("journal_data", o("journal_total", totals, "delivery_journal_total", rc.get("delivery_regi_check_hist"),
                "outer_journal_data_json", rc.get("outer_journal_data_json")));
    }
}
