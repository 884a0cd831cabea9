/*
 * Only the applying side of a withdrawal exists here: applyCash lowers the balance at once and
 * records the application with cashStatus 0, and no handler in this file ever sets it to 1 or 2.
 */
package com.bridatec.buyer.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stands in for the shop server's wallet, withdrawal, fans, promoted-store and agent endpoints.
 * Tables: "wallets" {userId, the WalletUser figures, and what may still be drawn per cash code:
 * fansCashFee (1), retutnCashFee (2), promoteCashFee (3), paybackFee (21)}; "proxies" {userId,
 * areaId, proxyName, areaInfo, currentFee (what may still be drawn with code 11), historyFee,
 * lockFee, storeTotalFee}; "cashOrderforms" {id, userId, cashCode, cashType, cashFee, cashStatus
 * (0 applied for, 1 paid, 2 refused with the reason in cashContext), cashContext, bankName, bankId,
 * bankAddress, addTimeStamp}; "promotedStores" {userId, storeId}. Fans are the "users" whose
 * promoter is the user's id; the stores are those of table "stores", an agent's are those whose
 * area is the agent's area or lies under it ("areas" {id, parentId}).
 */
public class WalletApi {

    public static void register(final ShopServer s) {
        s.on("mall/v1/wallet_user", new ShopServer.Handler() {
            public Object handle(ShopServer.Request r) {
                return wallet(s, r.raw());
            }
        });
        s.on("mall/v1/cash_allowed_comb", new ShopServer.Handler() {
            public Object handle(ShopServer.Request r) {
                return wallet(s, AccountApi.text(r.json(), "userId"));
            }
        });
        s.on("mall/v1/cash_allowed", new ShopServer.Handler() {
            public Object handle(ShopServer.Request r) {
                JsonObject in = r.json();
                JsonObject out = new JsonObject();
                out.addProperty("cashFee", allowed(s, AccountApi.text(in, "userId"), AccountApi.text(in, "cashCode")));
                return out;
            }
        });
        s.on("user/v1/send_cash_sms_code", new ShopServer.Handler() {
            public Object handle(ShopServer.Request r) {
                JsonObject u = s.find("users", "id", AccountApi.text(r.json(), "id"));
                if (u == null) return ShopServer.fail("用户不存在");
                s.sendSmsCode(AccountApi.text(u, "userName"));
                return ShopServer.ok("验证码已发送");
            }
        });
        s.on("mall/v1/add_cash_orderform_new", new ShopServer.Handler() {
            public Object handle(ShopServer.Request r) {
                return applyCash(s, r.json());
            }
        });
        s.on("mall/v1/cash_orderform", new ShopServer.Handler() {
            public Object handle(ShopServer.Request r) {
                JsonObject in = r.json();
                List<JsonObject> list = list(s.findAll("cashOrderforms", "userId", AccountApi.text(in, "userId")));
                Collections.sort(list, new Comparator<JsonObject>() {
                    public int compare(JsonObject a, JsonObject b) {
                        return Long.compare(b.get("addTimeStamp").getAsLong(), a.get("addTimeStamp").getAsLong());
                    }
                });
                return ShopServer.page(list, in);
            }
        });
        s.on("user/v1/user_list", new ShopServer.Handler() {
            public Object handle(ShopServer.Request r) {
                JsonArray out = new JsonArray();
                for (JsonElement e : s.findAll("users", "promoter", AccountApi.text(r.json(), "promoter"))) {
                    JsonObject u = e.getAsJsonObject();
                    JsonObject fan = new JsonObject();
                    for (String f : new String[] {"id", "userName", "realName", "addTimeStamp"}) {
                        if (u.has(f)) fan.add(f, u.get(f));
                    }
                    out.add(fan);
                }
                return out;
            }
        });
        s.on("seller/v1/promote_store_list", new ShopServer.Handler() {
            public Object handle(ShopServer.Request r) {
                JsonArray out = new JsonArray();
                for (JsonElement e : s.findAll("promotedStores", "userId", AccountApi.text(r.json(), "id"))) {
                    JsonObject store = s.find("stores", "id", AccountApi.text(e.getAsJsonObject(), "storeId"));
                    if (store != null) out.add(store);
                }
                return out;
            }
        });
        s.on("mall/v1/proxy_info", new ShopServer.Handler() {
            public Object handle(ShopServer.Request r) {
                JsonObject proxy = s.find("proxies", "userId", r.raw());
                // not an agent: the app reads null
                if (proxy == null) return "null";
                JsonObject out = proxy.deepCopy();
                out.addProperty("storeCount", storesOfArea(s, AccountApi.text(proxy, "areaId")).size());
                return out;
            }
        });
        s.on("mall/v1/proxy_seller_store", new ShopServer.Handler() {
            public Object handle(ShopServer.Request r) {
                JsonObject in = r.json();
                return ShopServer.page(storesOfArea(s, AccountApi.text(in, "areaId")), in);
            }
        });
    }

    /** The user's wallet record; a user without one has only zeros. */
    static JsonObject wallet(ShopServer s, String userId) {
        JsonObject w = s.find("wallets", "userId", userId);
        if (w != null) return w;
        JsonObject empty = new JsonObject();
        empty.addProperty("userId", Long.parseLong(userId));
        return empty;
    }

    /** The record and field that hold what the user may still draw with the cash code, or null. */
    static JsonObject balanceRecord(ShopServer s, String userId, String cashCode) {
        return "11".equals(cashCode) ? s.find("proxies", "userId", userId) : s.find("wallets", "userId", userId);
    }

    static String balanceField(String cashCode) {
        if ("1".equals(cashCode)) return "fansCashFee";
        if ("2".equals(cashCode)) return "retutnCashFee";
        if ("3".equals(cashCode)) return "promoteCashFee";
        if ("21".equals(cashCode)) return "paybackFee";
        if ("11".equals(cashCode)) return "currentFee";
        return null;
    }

    static BigDecimal allowed(ShopServer s, String userId, String cashCode) {
        JsonObject record = balanceRecord(s, userId, cashCode);
        String field = balanceField(cashCode);
        if (record == null || field == null || !record.has(field)) return new BigDecimal("0.00");
        return record.get(field).getAsBigDecimal();
    }

    /** Checks the SMS code and the amount against the balance, lowers it and records the application. */
    static JsonObject applyCash(ShopServer s, JsonObject in) {
        String userId = AccountApi.text(in, "userId");
        String cashCode = AccountApi.text(in, "cashCode");
        JsonObject user = s.find("users", "id", userId);
        if (user == null) return ShopServer.fail("用户不存在");
        if (!s.checkSmsCode(AccountApi.text(user, "userName"), AccountApi.text(in, "smsCode"))) {
            return ShopServer.fail("验证码错误");
        }
        BigDecimal fee = in.has("cashFee") ? in.get("cashFee").getAsBigDecimal() : BigDecimal.ZERO;
        if (fee.signum() <= 0) return ShopServer.fail("提现金额有误");
        BigDecimal allowed = allowed(s, userId, cashCode);
        if (fee.compareTo(allowed) > 0) return ShopServer.fail("超过可提现金额");
        balanceRecord(s, userId, cashCode).addProperty(balanceField(cashCode), allowed.subtract(fee));
        JsonObject order = new JsonObject();
        order.addProperty("id", s.nextId("cashOrderforms"));
        order.addProperty("userId", Long.parseLong(userId));
        order.addProperty("cashCode", Integer.parseInt(cashCode));
        order.addProperty("cashType", AccountApi.text(in, "cashType"));
        order.addProperty("cashFee", fee);
        order.addProperty("cashStatus", 0);
        order.addProperty("cashContext", AccountApi.text(in, "cashContext"));
        order.addProperty("bankName", AccountApi.text(in, "bankName"));
        order.addProperty("bankId", AccountApi.text(in, "bankId"));
        order.addProperty("bankAddress", AccountApi.text(in, "bankAddress"));
        order.addProperty("addTimeStamp", System.currentTimeMillis());
        s.table("cashOrderforms").add(order);
        return ShopServer.ok("申请成功");
    }

    /** The stores whose area is the given one or lies under it. */
    static List<JsonObject> storesOfArea(ShopServer s, String areaId) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        if (areaId.isEmpty()) return out;
        for (JsonElement e : s.table("stores")) {
            JsonObject store = e.getAsJsonObject();
            String a = AccountApi.text(store, "areaId");
            while (!a.isEmpty() && !a.equals(areaId)) {
                JsonObject area = s.find("areas", "id", a);
                a = area == null ? "" : AccountApi.text(area, "parentId");
            }
            if (!a.isEmpty()) out.add(store);
        }
        return out;
    }

    static List<JsonObject> list(JsonArray array) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : array) out.add(e.getAsJsonObject());
        return out;
    }
}
