package com.bridatec.buyer.server;

import com.google.gson.JsonObject;

/**
 * Stands in for the shop server's real-name application (setting/certification): it keeps the
 * application in table "verifications" (see AccountApi) with verifyStatus 0 (under review), or 3
 * when the app resubmits after a rejection (2); 1 means verified. The ID photos are pictures
 * uploaded before through user/v1/upload_user.
 */
public class CertificationApi {

    public static void register(final ShopServer s) {
        s.on("user/v1/apply_authenticate", new ShopServer.Handler() {
            public Object handle(ShopServer.Request r) {
                JsonObject in = r.json();
                String userId = AccountApi.text(in, "userId");
                if (s.find("users", "id", userId) == null) return ShopServer.fail("用户不存在");
                if (s.find("accessories", "id", AccountApi.text(in, "imageFrontId")) == null
                        || s.find("accessories", "id", AccountApi.text(in, "imageBackId")) == null) {
                    return ShopServer.fail("请上传身份证照片");
                }
                if (AccountApi.text(in, "verifyName").isEmpty() || AccountApi.text(in, "verifyNumber").isEmpty()) {
                    return ShopServer.fail("请填写姓名和证件号");
                }
                JsonObject v = s.find("verifications", "userId", userId);
                if (v != null && !"2".equals(AccountApi.text(v, "verifyStatus"))) {
                    return ShopServer.fail("1".equals(AccountApi.text(v, "verifyStatus")) ? "已认证" : "认证审核中");
                }
                if (v == null) {
                    v = new JsonObject();
                    v.addProperty("id", s.nextId("verifications"));
                    v.addProperty("userId", Long.parseLong(userId));
                    s.table("verifications").add(v);
                }
                v.addProperty("verifyStatus", "3".equals(AccountApi.text(in, "verifyStatus")) ? 3 : 0);
                for (String f : new String[]{"verifyName", "verifyNumber", "imageFrontUrl", "imageBackUrl"}) {
                    v.addProperty(f, AccountApi.text(in, f));
                }
                v.addProperty("imageFrontId", Long.parseLong(AccountApi.text(in, "imageFrontId")));
                v.addProperty("imageBackId", Long.parseLong(AccountApi.text(in, "imageBackId")));
                return ShopServer.ok("提交成功，等待审核");
            }
        });
    }
}
