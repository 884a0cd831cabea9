package com.bridatec.buyer.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stands in for the shop server's browsing endpoints: the home store classes, the stores near a
 * point (distance computed from the coordinates sent), areas and their stores, the goods and shop
 * search, a store's goods classes and goods, one store, and adding a good to the user's cart.
 * Seed tables: "storeClasses" {id, name, imageUrl, isDisplay}, "stores" {id, name, imageUrl,
 * countEvaluate, levelEvaluate, address, phone, areaId, storeClassId, localX (latitude),
 * localY (longitude)}, "goodsClasses" {id, storeId, name}, "goods" {id, storeId, classId, name,
 * price, rate, imagePath, imageName, description, saleCount, isDisplay, addTime}, "areas" {id,
 * areaname, level, parentId}, "versions" {phoneType, type, version, name, url, isCompulsory} (the
 * app's latest version). Carts are kept in table "storeCarts".
 */
public class BrowseApi {

    public static void register(final ShopServer s) {
        s.on("patch/v1/new_patch_v", new ShopServer.Handler() {
            public Object handle(ShopServer.Request r) {
                JsonObject q = r.json();
                for (JsonElement e : s.findAll("versions", "phoneType", q.get("phoneType").getAsInt())) {
                    if (e.getAsJsonObject().get("type").getAsInt() == q.get("type").getAsInt()) return e;
                }
                return null;
            }
        });
        s.on("seller/v1/index_store_class_list", new ShopServer.Handler() {
            public Object handle(ShopServer.Request r) {
                return ShopServer.page(s.table("storeClasses"), r.json());
            }
        });
        s.on("location/v1/location_seller_store", new ShopServer.Handler() {
            public Object handle(ShopServer.Request r) {
                JsonObject q = r.json();
                final double lat = q.get("localX").getAsDouble();
                final double lon = q.get("localY").getAsDouble();
                JsonArray stores = q.has("storeClassId") ? s.findAll("stores", "storeClassId", q.get("storeClassId").getAsLong()) : s.table("stores");
                JsonArray near = new JsonArray();
                for (JsonElement e : stores) {
                    JsonObject store = e.getAsJsonObject();
                    JsonObject item = new JsonObject();
                    item.add("sellerStore", store);
                    item.addProperty("distance", distance(lat, lon, store.get("localX").getAsDouble(), store.get("localY").getAsDouble()));
                    near.add(item);
                }
                JsonObject out = new JsonObject();
                out.add("sellerStoreDatas", ShopServer.page(sort(near, "distance"), q));
                return out;
            }
        });
        s.on("mall/v1/level_area", new ShopServer.Handler() {
            public Object handle(ShopServer.Request r) {
                return s.findAll("areas", "level", r.json().get("level").getAsInt());
            }
        });
        s.on("mall/v1/area_child_list", new ShopServer.Handler() {
            public Object handle(ShopServer.Request r) {
                return s.findAll("areas", "parentId", r.json().get("id").getAsLong());
            }
        });
        s.on("seller/v1/areaid_store_list", new ShopServer.Handler() {
            public Object handle(ShopServer.Request r) {
                JsonObject q = r.json();
                return ShopServer.page(WalletApi.storesOfArea(s, AccountApi.text(q, "areaId")), q);
            }
        });
        s.on("search/v1/search_seller_goods", new ShopServer.Handler() {
            public Object handle(ShopServer.Request r) {
                JsonObject q = r.json();
                return ShopServer.page(displayed(named(s.table("goods"), q), q), q);
            }
        });
        s.on("search/v1/search_seller_store", new ShopServer.Handler() {
            public Object handle(ShopServer.Request r) {
                JsonObject q = r.json();
                return ShopServer.page(named(s.table("stores"), q), q);
            }
        });
        s.on("seller/v1/seller_goods_class_list", new ShopServer.Handler() {
            public Object handle(ShopServer.Request r) {
                return s.findAll("goodsClasses", "storeId", r.json().get("storeId").getAsLong());
            }
        });
        s.on("seller/v1/store_classid_seller_goods", new ShopServer.Handler() {
            public Object handle(ShopServer.Request r) {
                JsonObject q = r.json();
                return ShopServer.page(displayed(s.findAll("goods", "classId", q.get("classId").getAsLong()), q), q);
            }
        });
        s.on("seller/v1/storeid_seller_goods", new ShopServer.Handler() {
            public Object handle(ShopServer.Request r) {
                JsonObject q = r.json();
                return ShopServer.page(displayed(s.findAll("goods", "storeId", q.get("storeId").getAsLong()), q), q);
            }
        });
        s.on("seller/v1/store", new ShopServer.Handler() {
            public Object handle(ShopServer.Request r) {
                return s.find("stores", "id", r.json().get("storeId").getAsLong());
            }
        });
        s.on("order/v1/add_store_goods_to_cart", new ShopServer.Handler() {
            public Object handle(ShopServer.Request r) {
                JsonObject q = r.json();
                long userId = q.get("userId").getAsLong();
                if (s.find("users", "id", userId) == null) return ShopServer.fail("用户不存在");
                if (s.find("goods", "id", q.get("storeGoodsId").getAsLong()) == null) return ShopServer.fail("商品不存在");
                int count = q.get("goodsCount").getAsInt();
                if (count < 1) return ShopServer.fail("数量有误");
                // The same good again raises the count of its cart row.
                for (JsonElement e : s.findAll("storeCarts", "userId", userId)) {
                    JsonObject row = e.getAsJsonObject();
                    if (row.get("storeGoodsId").getAsLong() == q.get("storeGoodsId").getAsLong()) {
                        row.addProperty("goodsCount", row.get("goodsCount").getAsInt() + count);
                        return ShopServer.ok("加入购物车成功");
                    }
                }
                JsonObject row = q.deepCopy();
                row.addProperty("id", s.nextId("storeCarts"));
                row.addProperty("addTime", System.currentTimeMillis());
                s.table("storeCarts").add(row);
                return ShopServer.ok("加入购物车成功");
            }
        });
    }

    /** Metres between two points (latitude, longitude in degrees), on a sphere. */
    static int distance(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return (int) Math.round(6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }

    private static JsonArray sort(JsonArray all, final String field) {
        List<JsonElement> list = new ArrayList<JsonElement>();
        for (JsonElement e : all) list.add(e);
        Collections.sort(list, new Comparator<JsonElement>() {
            public int compare(JsonElement a, JsonElement b) {
                return Integer.compare(a.getAsJsonObject().get(field).getAsInt(), b.getAsJsonObject().get(field).getAsInt());
            }
        });
        JsonArray out = new JsonArray();
        for (JsonElement e : list) out.add(e);
        return out;
    }

    /** Records whose name contains the "name" sent (all when none is sent). */
    private static JsonArray named(JsonArray all, JsonObject q) {
        String name = q.has("name") ? q.get("name").getAsString() : "";
        JsonArray out = new JsonArray();
        for (JsonElement e : all) {
            if (e.getAsJsonObject().get("name").getAsString().contains(name)) out.add(e);
        }
        return out;
    }

    /** Only the goods on display when "isDisplay" is sent as true. */
    private static JsonArray displayed(JsonArray goods, JsonObject q) {
        if (!q.has("isDisplay") || !q.get("isDisplay").getAsBoolean()) return goods;
        JsonArray out = new JsonArray();
        for (JsonElement e : goods) {
            if (e.getAsJsonObject().get("isDisplay").getAsBoolean()) out.add(e);
        }
        return out;
    }
}
