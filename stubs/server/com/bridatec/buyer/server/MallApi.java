package com.bridatec.buyer.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the shop server's points-mall endpoints: tables "mallClasses" {id, name},
 * "mallGoods" {id, classId, name, price (points), imagePath, imageName, saleCount,
 * detailImageUrls, isDisplay}, "mallCarts" {id, userId, goodsId, goodsName, goodsPrice,
 * goodsCount, imageUrl} and "mallOrders" {id, orderId, userId, goodsId, goodsName, goodsUrl,
 * goodsPrice, count, reciveUserName, mobile, areaInfo, status, addTimeStamp, shipCode,
 * shipCompany, shipSendTime}. The points are the user's "mallFee" in "wallets" (see OrderApi).
 * Points order states: 10 unpaid, 20 paid and waiting to ship, 30 shipped, 0 cancelled, 40 received.
 */
public class MallApi {

    public static void register(final ShopServer s) {
        s.on("mall/v1/bridatec_goods_class_root", new ShopServer.Handler() {
            public Object handle(ShopServer.Request r) {
                return s.table("mallClasses");
            }
        });
        s.on("mall/v1/mall_goods_list", new ShopServer.Handler() {
            public Object handle(ShopServer.Request r) {
                JsonObject in = r.json();
                JsonArray shown = new JsonArray();
                for (JsonElement e : s.findAll("mallGoods", "classId", AccountApi.text(in, "classId"))) {
                    if (e.getAsJsonObject().get("isDisplay").getAsBoolean()) shown.add(e);
                }
                return ShopServer.page(shown, in);
            }
        });
        s.on("mall/v1/add_mall_cart_detail", new ShopServer.Handler() {
            public Object handle(ShopServer.Request r) {
                JsonObject in = r.json();
                String userId = AccountApi.text(in, "userId");
                JsonObject goods = s.find("mallGoods", "id", AccountApi.text(in, "goodsId"));
                int count = in.has("goodsCount") ? in.get("goodsCount").getAsInt() : 0;
                if (goods == null || userId.isEmpty() || count < 1) return ShopServer.fail("加入购物车失败");
                for (JsonElement e : s.findAll("mallCarts", "userId", userId)) {
                    JsonObject line = e.getAsJsonObject();
                    if (line.get("goodsId").getAsLong() == goods.get("id").getAsLong()) {
                        line.addProperty("goodsCount", line.get("goodsCount").getAsInt() + count);
                        return ShopServer.ok("已加入购物车");
                    }
                }
                JsonObject line = new JsonObject();
                line.addProperty("id", s.nextId("mallCarts"));
                line.addProperty("userId", Long.parseLong(userId));
                line.add("goodsId", goods.get("id"));
                line.add("goodsName", goods.get("name"));
                line.add("goodsPrice", goods.get("price"));
                line.addProperty("goodsCount", count);
                line.addProperty("imageUrl", AccountApi.text(goods, "imagePath") + AccountApi.text(goods, "imageName"));
                s.table("mallCarts").add(line);
                return ShopServer.ok("已加入购物车");
            }
        });
        s.on("mall/v1/mall_cart_detail", new ShopServer.Handler() {
            public Object handle(ShopServer.Request r) {
                return s.findAll("mallCarts", "userId", r.raw());
            }
        });
        s.on("mall/v1/del_mall_cart_detail", new ShopServer.Handler() {
            public Object handle(ShopServer.Request r) {
                return s.deleteCartLine("mallCarts", r.raw());
            }
        });
        s.on("mall/v1/add_mall_orderform", new ShopServer.Handler() {
            public Object handle(ShopServer.Request r) {
                return addMallOrders(s, r.json());
            }
        });
        s.on("mall/v1/add_mall_pay_orderform", new ShopServer.Handler() {
            public Object handle(ShopServer.Request r) {
                return payMallOrders(s, r.json());
            }
        });
        s.on("mall/v1/mall_orderform_list", new ShopServer.Handler() {
            public Object handle(ShopServer.Request r) {
                JsonObject in = r.json();
                JsonArray out = new JsonArray();
                for (JsonElement e : s.findAll("mallOrders", "userId", AccountApi.text(in, "userId"))) {
                    if (AccountApi.text(e.getAsJsonObject(), "status").equals(AccountApi.text(in, "status"))) out.add(e);
                }
                return OrderApi.reversed(out);
            }
        });
        s.on("mall/v1/update_mall_order_form", new ShopServer.Handler() {
            public Object handle(ShopServer.Request r) {
                JsonObject in = r.json();
                JsonObject order = s.find("mallOrders", "id", AccountApi.text(in, "id"));
                int to = in.has("status") ? in.get("status").getAsInt() : -1;
                int from = order == null ? -1 : order.get("status").getAsInt();
                if ((to == 0 && from == 10) || (to == 40 && from == 30)) {
                    order.addProperty("status", to);
                    return ShopServer.ok(to == 0 ? "订单已取消" : "已确认收货");
                }
                return ShopServer.fail("该订单不能修改");
            }
        });
    }

    /** One unpaid order per line, priced from the server's goods; the cart lines leave the cart. */
    static JsonObject addMallOrders(ShopServer s, JsonObject in) {
        JsonArray lines = in.has("mallCartDetails") ? in.getAsJsonArray("mallCartDetails") : new JsonArray();
        if (lines.size() == 0) return ShopServer.fail("请选择要兑换的商品");
        if (AccountApi.text(in, "addressInfo").isEmpty()) return ShopServer.fail("请添加收货地址");
        List<JsonObject> goods = new ArrayList<JsonObject>();
        for (JsonElement e : lines) {
            JsonObject line = e.getAsJsonObject();
            JsonObject g = s.find("mallGoods", "id", AccountApi.text(line, "goodsId"));
            if (g == null || AccountApi.text(line, "userId").isEmpty()
                    || !line.has("goodsCount") || line.get("goodsCount").getAsInt() < 1) {
                return ShopServer.fail("商品信息有误");
            }
            goods.add(g);
        }
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < lines.size(); i++) {
            JsonObject line = lines.get(i).getAsJsonObject();
            JsonObject g = goods.get(i);
            long id = s.nextId("mallOrders");
            JsonObject order = new JsonObject();
            order.addProperty("id", id);
            order.addProperty("orderId", String.format("M%d%04d", System.currentTimeMillis() / 1000, id));
            order.addProperty("userId", line.get("userId").getAsLong());
            order.add("goodsId", g.get("id"));
            order.add("goodsName", g.get("name"));
            order.addProperty("goodsUrl", AccountApi.text(g, "imagePath") + AccountApi.text(g, "imageName"));
            order.add("goodsPrice", g.get("price"));
            order.addProperty("count", line.get("goodsCount").getAsInt());
            order.addProperty("reciveUserName", AccountApi.text(in, "name"));
            order.addProperty("mobile", AccountApi.text(in, "moblie"));
            order.addProperty("areaInfo", AccountApi.text(in, "addressInfo"));
            order.addProperty("status", 10);
            order.addProperty("addTimeStamp", System.currentTimeMillis());
            s.table("mallOrders").add(order);
            if (line.has("id")) s.table("mallCarts").remove(s.find("mallCarts", "id", AccountApi.text(line, "id")));
            ids.append(ids.length() > 0 ? "," : "").append(id);
        }
        return ShopServer.ok(ids.toString());
    }

    /** Pays unpaid points orders with the user's points; too few points changes nothing. */
    static JsonObject payMallOrders(ShopServer s, JsonObject in) {
        if (!"integral".equals(AccountApi.text(in, "payType"))) return ShopServer.fail("不支持的支付方式");
        List<JsonObject> orders = new ArrayList<JsonObject>();
        BigDecimal total = BigDecimal.ZERO;
        if (in.has("orderIds")) {
            for (JsonElement id : in.getAsJsonArray("orderIds")) {
                JsonObject order = s.find("mallOrders", "id", id.getAsString());
                if (order == null || order.get("status").getAsInt() != 10) return ShopServer.fail("订单不存在或已支付");
                orders.add(order);
                total = total.add(OrderApi.dec(order, "goodsPrice").multiply(new BigDecimal(order.get("count").getAsInt())));
            }
        }
        if (orders.isEmpty()) return ShopServer.fail("请选择要支付的订单");
        JsonObject wallet = OrderApi.wallet(s, orders.get(0).get("userId").getAsString());
        if (OrderApi.dec(wallet, "mallFee").compareTo(total) < 0) return ShopServer.fail("积分不足");
        wallet.addProperty("mallFee", OrderApi.dec(wallet, "mallFee").subtract(total));
        for (JsonObject order : orders) order.addProperty("status", 20);
        return ShopServer.ok("支付成功");
    }
}
