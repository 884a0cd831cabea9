/*
 * Registers cart, order and payment endpoints on a ShopServer, and each handler reads and changes
 * that server's shared tables in place. Placing an order runs addStoreOrder. It checks every line
 * and the day's profit allowance from profitLeftToday, then writes one status-10 order per line
 * and drops the matching cart lines. payStoreOrders later takes those ids and sums their totalFee;
 * for balance pay it debits paybackFee and advanceFee before marking the orders 20. Cancel moves
 * an order only from 10 to 0, and confirm only from 30 to 40. wallet() adds an empty wallet on
 * first lookup, so even a limit check writes to the table.
 */
package com.bridatec.buyer.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Stands in for the shop server's store-cart, store-order and store-payment endpoints: tables
 * "storeCarts" {id, userId, storeId, storeName, storeGoodsId, addTime, goodsName, goodsPrice,
 * goodsCount, goodsRate, imageUrl}, "storeOrders" {id, orderId, userId, storeId, storeName,
 * storeGoodsName, goodsUrl, goodsPrice, count, goodsRate, totalFee, isEnableIntegral, isProfit,
 * takeOut, reciveUserName, mobile, areaInfo, status, cancelType, addTimeStamp, sellerConfirmTime,
 * payType} and the user's money in "wallets" {userId, paybackFee (the balance that pays orders),
 * advanceFee, buyerProfitDayLimit, ...}.
 * Store order states: 10 unpaid, 20 paid and waiting for the store, 30 accepted by the store,
 * 0 cancelled, 40 consumed. UnionPay and YeePay are payment services that never pay here: they get
 * a transaction number or a pay-page URL, and the orders stay unpaid.
 */
public class OrderApi {

    static final BigDecimal ADVANCE_SHARE = new BigDecimal("0.3");

    public static void register(final ShopServer s) {
        s.on("order/v1/store_cart", new ShopServer.Handler() {
            public Object handle(ShopServer.Request r) {
                return s.findAll("storeCarts", "userId", r.raw());
            }
        });
        s.on("order/v1/del_store_cart", new ShopServer.Handler() {
            public Object handle(ShopServer.Request r) {
                return s.deleteCartLine("storeCarts", r.raw());
            }
        });
        s.on("order/v1/check_trade_order_limit_new", new ShopServer.Handler() {
            public Object handle(ShopServer.Request r) {
                String userId = AccountApi.text(r.json(), "userId");
                String limit = profitLeftToday(s, userId).max(BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP).toPlainString();
                JsonObject out = ShopServer.ok(limit);
                JsonObject obj = new JsonObject();
                obj.addProperty("buyerProfitDayLimit", limit);
                out.add("obj", obj);
                return out;
            }
        });
        s.on("order/v1/add_store_order", new ShopServer.Handler() {
            public Object handle(ShopServer.Request r) {
                return addStoreOrder(s, r.json());
            }
        });
        s.on("order/v1/add_store_pay_order", new ShopServer.Handler() {
            public Object handle(ShopServer.Request r) {
                return payStoreOrders(s, r.json());
            }
        });
        s.on("order/v1/yeepay_page", new ShopServer.Handler() {
            public Object handle(ShopServer.Request r) {
                return "<html><head><meta charset='utf-8'></head><body>易付通支付：本页不会完成支付。</body></html>";
            }
        });
        s.on("order/v1/store_order_list", new ShopServer.Handler() {
            public Object handle(ShopServer.Request r) {
                JsonObject in = r.json();
                JsonArray out = new JsonArray();
                for (JsonElement e : s.findAll("storeOrders", "userId", AccountApi.text(in, "userId"))) {
                    if (AccountApi.text(e.getAsJsonObject(), "status").equals(AccountApi.text(in, "status"))) {
                        out.add(e);
                    }
                }
                return reversed(out);
            }
        });
        s.on("order/v1/cancel_no_confirm_store_order", new ShopServer.Handler() {
            public Object handle(ShopServer.Request r) {
                JsonObject order = s.find("storeOrders", "id", r.raw());
                if (order == null || order.get("status").getAsInt() != 10) return ShopServer.fail("该订单不能取消");
                order.addProperty("status", 0);
                order.addProperty("cancelType", 1);
                return ShopServer.ok("订单已取消");
            }
        });
        s.on("order/v1/user_confirm_store_order", new ShopServer.Handler() {
            public Object handle(ShopServer.Request r) {
                JsonObject order = s.find("storeOrders", "id", r.raw());
                if (order == null || order.get("status").getAsInt() != 30) return ShopServer.fail("该订单不能确认消费");
                order.addProperty("status", 40);
                return ShopServer.ok("已确认消费");
            }
        });
    }

    /**
     * One unpaid order per line sent, each from its own line, once every line is valid and the
     * profit lines fit the day's limit; the cart lines among them then leave the cart.
     */
    static JsonObject addStoreOrder(ShopServer s, JsonObject in) {
        JsonArray lines = in.has("storeCartDetails") ? in.getAsJsonArray("storeCartDetails") : new JsonArray();
        if (lines.size() == 0) return ShopServer.fail("请选择要购买的商品");
        boolean takeOut = in.has("takeOut") && in.get("takeOut").getAsBoolean();
        boolean advance = in.has("isEnableIntegral") && in.get("isEnableIntegral").getAsBoolean();
        boolean profit = in.has("isProfit") && in.get("isProfit").getAsBoolean();
        if (AccountApi.text(in, "name").isEmpty()) return ShopServer.fail(takeOut ? "请添加收货地址" : "请填写提货人姓名");
        if (takeOut && AccountApi.text(in, "addressInfo").isEmpty()) return ShopServer.fail("请添加收货地址");
        BigDecimal profitTotal = BigDecimal.ZERO;
        for (JsonElement e : lines) {
            JsonObject line = e.getAsJsonObject();
            if (AccountApi.text(line, "userId").isEmpty() || dec(line, "goodsPrice").signum() <= 0
                    || line.get("goodsCount") == null || line.get("goodsCount").getAsInt() < 1) {
                return ShopServer.fail("商品信息有误");
            }
            profitTotal = profitTotal.add(profitFee(line));
        }
        String userId = AccountApi.text(lines.get(0).getAsJsonObject(), "userId");
        if (profit && profitTotal.compareTo(profitLeftToday(s, userId)) > 0) {
            return ShopServer.fail("超出当日参与盈利消费总额");
        }
        StringBuilder ids = new StringBuilder();
        for (JsonElement e : lines) {
            JsonObject line = e.getAsJsonObject();
            BigDecimal goodsTotal = goodsTotal(line);
            BigDecimal total = advance ? goodsTotal.subtract(goodsTotal.multiply(ADVANCE_SHARE)) : profit ? profitFee(line) : goodsTotal;
            long id = s.nextId("storeOrders");
            JsonObject order = new JsonObject();
            order.addProperty("id", id);
            order.addProperty("orderId", String.format("S%d%04d", System.currentTimeMillis() / 1000, id));
            order.addProperty("userId", line.get("userId").getAsLong());
            order.add("storeId", line.get("storeId"));
            order.add("storeName", line.get("storeName"));
            order.add("storeGoodsName", line.get("goodsName"));
            order.add("goodsUrl", line.get("imageUrl"));
            order.add("goodsPrice", line.get("goodsPrice"));
            order.add("count", line.get("goodsCount"));
            order.add("goodsRate", line.get("goodsRate"));
            order.addProperty("goodsTotal", goodsTotal.setScale(2, RoundingMode.HALF_UP));
            order.addProperty("totalFee", total.setScale(2, RoundingMode.HALF_UP));
            order.addProperty("isEnableIntegral", advance);
            order.addProperty("isProfit", profit);
            order.addProperty("takeOut", takeOut);
            order.addProperty("reciveUserName", AccountApi.text(in, "name"));
            order.addProperty("mobile", AccountApi.text(in, "moblie"));
            order.addProperty("areaInfo", AccountApi.text(in, "addressInfo"));
            order.addProperty("status", 10);
            order.addProperty("addTimeStamp", System.currentTimeMillis());
            s.table("storeOrders").add(order);
            if (line.has("id")) s.table("storeCarts").remove(s.find("storeCarts", "id", AccountApi.text(line, "id")));
            ids.append(ids.length() > 0 ? "," : "").append(id);
        }
        return ShopServer.ok(ids.toString());
    }

    /** A line's price times its count. */
    static BigDecimal goodsTotal(JsonObject line) {
        return dec(line, "goodsPrice").multiply(new BigDecimal(line.get("goodsCount").getAsInt()));
    }

    /** What a line costs with profit consumption: its goods total times its rate in percent. */
    static BigDecimal profitFee(JsonObject line) {
        return goodsTotal(line).multiply(dec(line, "goodsRate")).divide(new BigDecimal(100));
    }

    /** Balance pay takes the orders' total from the user's balance and marks them paid. */
    static JsonObject payStoreOrders(ShopServer s, JsonObject in) {
        List<JsonObject> orders = new ArrayList<JsonObject>();
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal advanceUsed = BigDecimal.ZERO;
        if (in.has("orderIds")) {
            for (JsonElement id : in.getAsJsonArray("orderIds")) {
                JsonObject order = s.find("storeOrders", "id", id.getAsString());
                if (order == null || order.get("status").getAsInt() != 10) return ShopServer.fail("订单不存在或已支付");
                orders.add(order);
                total = total.add(dec(order, "totalFee"));
                if (order.get("isEnableIntegral").getAsBoolean()) {
                    advanceUsed = advanceUsed.add(dec(order, "goodsTotal").subtract(dec(order, "totalFee")));
                }
            }
        }
        if (orders.isEmpty()) return ShopServer.fail("请选择要支付的订单");
        String payType = AccountApi.text(in, "payType");
        StringBuilder ids = new StringBuilder();
        for (JsonObject order : orders) ids.append(ids.length() > 0 ? "," : "").append(order.get("id").getAsLong());
        if ("unionpay".equals(payType)) {
            return ShopServer.ok(String.format("%021d", System.currentTimeMillis() * 1000 + orders.get(0).get("id").getAsLong()));
        }
        if ("yeepay".equals(payType)) {
            return ShopServer.ok("http://api.shop.example/client/order/v1/yeepay_page?orderIds=" + ids);
        }
        if (!"payback".equals(payType)) return ShopServer.fail("不支持的支付方式");
        JsonObject wallet = wallet(s, orders.get(0).get("userId").getAsString());
        if (dec(wallet, "paybackFee").compareTo(total) < 0) return ShopServer.fail("余额不足");
        if (dec(wallet, "advanceFee").compareTo(advanceUsed) < 0) return ShopServer.fail("预付金不足");
        wallet.addProperty("paybackFee", dec(wallet, "paybackFee").subtract(total));
        wallet.addProperty("advanceFee", dec(wallet, "advanceFee").subtract(advanceUsed));
        for (JsonObject order : orders) {
            order.addProperty("status", 20);
            order.addProperty("payType", payType);
        }
        return ShopServer.ok("支付成功");
    }

    /** The user's "wallets" record; a user without one gets an empty one. */
    static JsonObject wallet(ShopServer s, String userId) {
        JsonObject w = s.find("wallets", "userId", userId);
        if (w == null) {
            w = new JsonObject();
            w.addProperty("userId", Long.parseLong(userId));
            s.table("wallets").add(w);
        }
        return w;
    }

    /** The user's profit day limit less what today's orders already spent of it. */
    static BigDecimal profitLeftToday(ShopServer s, String userId) {
        return dec(wallet(s, userId), "buyerProfitDayLimit").subtract(profitSpentToday(s, userId));
    }

    /** Profit consumption of the user's orders placed today, cancelled ones left out. */
    static BigDecimal profitSpentToday(ShopServer s, String userId) {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        BigDecimal spent = BigDecimal.ZERO;
        for (JsonElement e : s.findAll("storeOrders", "userId", userId)) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("isProfit").getAsBoolean() && o.get("status").getAsInt() != 0
                    && o.get("addTimeStamp").getAsLong() >= day.getTimeInMillis()) {
                spent = spent.add(dec(o, "totalFee"));
            }
        }
        return spent;
    }

    static BigDecimal dec(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsBigDecimal() : BigDecimal.ZERO;
    }

    static JsonArray reversed(JsonArray in) {
        JsonArray out = new JsonArray();
        for (int i = in.size() - 1; i >= 0; i--) out.add(in.get(i));
        return out;
    }
}
