package com.bridatec.buyer.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;

/**
 * Stands in for the shop server's account endpoints (register, log in, forgotten password,
 * avatar): tables "users" {id, userName, password (SHA-256 hex), userType, imageId, isVerify,
 * isDisable, realName, bankAddress, bankId, addTimeStamp}, "verifications" {id, userId,
 * verifyStatus, verifyName, verifyNumber} and "accessories" (pictures, see ShopServer), and the
 * SMS interval in "config" [{"smsInterval": seconds}].
 */
public class AccountApi {

    public static void register(final ShopServer s) {
        s.on("user/v1/sms_interval", new ShopServer.Handler() {
            public Object handle(ShopServer.Request r) {
                JsonArray config = s.table("config");
                int seconds = config.size() > 0 && config.get(0).getAsJsonObject().has("smsInterval")
                        ? config.get(0).getAsJsonObject().get("smsInterval").getAsInt() : 60;
                return ShopServer.ok(String.valueOf(seconds));
            }
        });
        s.on("user/v1/send_sms_code", new ShopServer.Handler() {
            public Object handle(ShopServer.Request r) {
                String phone = text(r.json(), "userName");
                if (phone.isEmpty()) return ShopServer.fail("手机号不能为空");
                s.sendSmsCode(phone);
                return ShopServer.ok("验证码已发送");
            }
        });
        s.on("user/v1/send_foreget_sms_code", new ShopServer.Handler() {
            public Object handle(ShopServer.Request r) {
                String phone = text(r.json(), "userName");
                if (s.find("users", "userName", phone) == null) return ShopServer.fail("该手机号未注册");
                s.sendSmsCode(phone);
                return ShopServer.ok("验证码已发送");
            }
        });
        s.on("user/v1/register", new ShopServer.Handler() {
            public Object handle(ShopServer.Request r) {
                JsonObject in = r.json();
                String phone = text(in, "userName");
                String password = text(in, "password");
                if (phone.isEmpty() || password.isEmpty()) return ShopServer.fail("手机号或密码不能为空");
                if (s.find("users", "userName", phone) != null) return ShopServer.fail("该手机号已注册");
                if (!s.checkSmsCode(phone, text(in, "smsCode"))) return ShopServer.fail("验证码错误");
                JsonObject u = new JsonObject();
                u.addProperty("id", s.nextId("users"));
                u.addProperty("userName", phone);
                // register sends the plain password; log-in and the reset send its SHA-256 hex
                u.addProperty("password", sha256Hex(password));
                u.addProperty("userType", in.has("userType") ? in.get("userType").getAsInt() : 1);
                u.addProperty("isVerify", false);
                u.addProperty("isDisable", false);
                u.addProperty("realName", "");
                u.addProperty("bankAddress", "");
                u.addProperty("bankId", "");
                u.addProperty("addTimeStamp", System.currentTimeMillis());
                s.table("users").add(u);
                return ShopServer.ok("注册成功");
            }
        });
        s.on("user/v1/login", new ShopServer.Handler() {
            public Object handle(ShopServer.Request r) {
                JsonObject in = r.json();
                JsonObject u = s.find("users", "userName", text(in, "userName"));
                if (u == null) return ShopServer.fail("该账号不存在");
                if (!text(u, "password").equalsIgnoreCase(text(in, "password"))) return ShopServer.fail("密码错误");
                return ShopServer.ok("登录成功");
            }
        });
        s.on("user/v1/user", new ShopServer.Handler() {
            public Object handle(ShopServer.Request r) {
                JsonObject u = s.find("users", "userName", r.raw());
                if (u == null) return null;
                JsonObject out = u.deepCopy();
                out.remove("password");
                return out;
            }
        });
        s.on("mall/v1/accessory", new ShopServer.Handler() {
            public Object handle(ShopServer.Request r) {
                return s.find("accessories", "id", r.raw());
            }
        });
        s.on("user/v1/user_verified", new ShopServer.Handler() {
            public Object handle(ShopServer.Request r) {
                JsonObject v = s.find("verifications", "userId", r.raw());
                return v != null ? v : new JsonObject();
            }
        });
        s.on("user/v1/update_password_new", new ShopServer.Handler() {
            public Object handle(ShopServer.Request r) {
                JsonObject in = r.json();
                String phone = text(in, "userName");
                JsonObject u = s.find("users", "userName", phone);
                if (u == null) return ShopServer.fail("该手机号未注册");
                if (text(in, "password").isEmpty()) return ShopServer.fail("密码不能为空");
                if (!s.checkSmsCode(phone, text(in, "smsCode"))) return ShopServer.fail("验证码错误");
                u.addProperty("password", text(in, "password").toLowerCase());
                return ShopServer.ok("密码已重置");
            }
        });
        s.on("user/v1/upload_user", new ShopServer.Handler() {
            public Object handle(ShopServer.Request r) {
                JsonArray infos = new JsonArray();
                for (Map.Entry<String, ShopServer.Part> e : r.parts().entrySet()) {
                    if (e.getValue().fileName != null) infos.add(s.addPicture(e.getValue().fileName, e.getValue().data));
                }
                if (infos.size() == 0) return ShopServer.fail("没有收到图片");
                JsonObject out = ShopServer.ok("上传成功");
                out.add("fileInfos", infos);
                return out;
            }
        });
        s.on("user/v1/update_portrait", new ShopServer.Handler() {
            public Object handle(ShopServer.Request r) {
                JsonObject in = r.json();
                JsonObject u = s.find("users", "userName", text(in, "userName"));
                if (u == null) return ShopServer.fail("该账号不存在");
                if (s.find("accessories", "id", text(in, "imageId")) == null) return ShopServer.fail("图片不存在");
                u.addProperty("imageId", in.get("imageId").getAsLong());
                return ShopServer.ok("头像更新成功");
            }
        });
    }

    /** A field as text ("" when absent or null); whole numbers lose a trailing ".0". */
    static String text(JsonObject o, String field) {
        if (!o.has(field) || o.get(field).isJsonNull()) return "";
        String t = o.get(field).getAsString();
        return t.endsWith(".0") && o.get(field).getAsJsonPrimitive().isNumber() ? t.substring(0, t.length() - 2) : t;
    }

    static String sha256Hex(String plain) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(plain.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
