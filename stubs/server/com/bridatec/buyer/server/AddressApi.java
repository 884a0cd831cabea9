package com.bridatec.buyer.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Stands in for the shop server's delivery-address endpoints (setting/address): table
 * "addresses" {id, callName, phone, areaId, addressInfo, userId}, one record per address, each
 * user's own.
 */
public class AddressApi {

    public static void register(final ShopServer s) {
        s.on("user/v1/address_list", new ShopServer.Handler() {
            public Object handle(ShopServer.Request r) {
                return s.findAll("addresses", "userId", AccountApi.text(r.json(), "userId"));
            }
        });
        s.on("user/v1/add_address", new ShopServer.Handler() {
            public Object handle(ShopServer.Request r) {
                JsonObject in = r.json();
                String userId = AccountApi.text(in, "userId");
                if (s.find("users", "id", userId) == null) return ShopServer.fail("用户不存在");
                if (AccountApi.text(in, "callName").isEmpty()) return ShopServer.fail("请填写联系人");
                if (AccountApi.text(in, "areaId").isEmpty()) return ShopServer.fail("请选择地区");
                if (AccountApi.text(in, "addressInfo").isEmpty()) return ShopServer.fail("请填写详细地址");
                JsonObject a = new JsonObject();
                a.addProperty("id", s.nextId("addresses"));
                a.addProperty("callName", AccountApi.text(in, "callName"));
                a.addProperty("phone", AccountApi.text(in, "phone"));
                a.addProperty("areaId", Long.parseLong(AccountApi.text(in, "areaId")));
                a.addProperty("addressInfo", AccountApi.text(in, "addressInfo"));
                a.addProperty("userId", Long.parseLong(userId));
                s.table("addresses").add(a);
                return ShopServer.ok("添加成功");
            }
        });
        s.on("user/v1/del_address", new ShopServer.Handler() {
            public Object handle(ShopServer.Request r) {
                JsonObject a = s.find("addresses", "id", r.raw());
                if (a == null) return ShopServer.fail("地址不存在");
                s.table("addresses").remove(a);
                return ShopServer.ok("删除成功");
            }
        });
    }
}
