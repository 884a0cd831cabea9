/*
 * Tests LoginActivity against the test server. login() fills the form on a fresh screen and taps
 * the button, after which each test waits either for the screen to finish or for a toast. A
 * success sets result code 2000 and saves the account in SPUtils: login status, user id, username,
 * real name, verify status and, when the user has one, the avatar URL. Failing endpoints are
 * simulated with server.api.on handlers that throw, which shows how the user, avatar and
 * certification lookups fail or are skipped.
 */
package com.bridatec.buyer.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.bridatec.buyer.R;
import com.google.gson.JsonObject;
import com.bridatec.buyer.TestServer;
import com.bridatec.buyer.utils.SPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Rule
    public TestServer server = new TestServer();

    /** Types the phone and password into a new log-in screen and taps "登录". */
    public static LoginActivity login(String phone, String password) {
        // Each call builds a new activity, so several logins in one test never share a form or
        // state.
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_login_phonenum)).setText(phone);
        ((EditText) a.findViewById(R.id.et_login_password)).setText(password);
        // The click only starts the request; callers must wait for its outcome.
        a.findViewById(R.id.tv_login_login).performClick();
        return a;
    }

    @Test
    public void logInSavesTheAccountAndReturns() {
        final LoginActivity a = login("13800000000", "123456");
        TestServer.until("log-in to finish", () -> a.isFinishing());

        assertEquals(2000, shadowOf(a).getResultCode());
        assertTrue(SPUtils.getBoolean(a, "login_status"));
        assertEquals(1L, SPUtils.getLong(a, "user_id"));
        assertEquals("13800000000", SPUtils.getString(a, "username"));
        assertEquals("张三", SPUtils.getString(a, "real_name"));
        // With no verification row, verify_status reads as 100, which is also the default passed
        // here, so stored and absent give the same value.
        assertEquals(100, SPUtils.getInt(a, "verify_status", 100));
    }

    @Test
    public void avatarAndCertificationAreSavedWhenTheUserHasThem() {
        // A one-byte picture is stored and the user's imageId points to it; the saved avatar URL
        // is built from that id as upload/<id>/picture<id>.png.
        long imageId = server.api.addPicture("a.png", new byte[]{1}).get("id").getAsLong();
        server.api.find("users", "userName", "13800000000").addProperty("imageId", imageId);
        JsonObject v = new JsonObject();
        v.addProperty("id", 1);
        v.addProperty("userId", 1);
        v.addProperty("verifyStatus", 1);
        // A verification row with verifyStatus 1 makes the saved verify_status 1.
        server.api.table("verifications").add(v);

        final LoginActivity a = login("13800000000", "123456");
        TestServer.until("log-in to finish", () -> a.isFinishing());

        assertEquals("upload/" + imageId + "/picture" + imageId + ".png", SPUtils.getString(a, "avatar_url"));
        assertEquals(1, SPUtils.getInt(a, "verify_status", 100));
    }

    @Test
    public void wrongPasswordEmptyFieldsOrMerchantDoNotLogIn() {
        final LoginActivity a = login("13800000000", "654321");
        TestServer.until("the refusal", () -> "密码错误".equals(TestServer.toast()));
        assertFalse(a.isFinishing());
        assertFalse(SPUtils.getBoolean(a, "login_status"));

        // A password made only of spaces counts as empty, and the screen stays open.
        LoginActivity b = login("13800000000", "  ");
        TestServer.until("the input check", () -> "手机号或密码不能为空".equals(TestServer.toast()));
        assertFalse(b.isFinishing());

        // A copy of the seed user with id 99, a new phone number and userType 2 has a valid
        // password but is refused as a merchant account.
        JsonObject seller = server.api.find("users", "userName", "13800000000").deepCopy();
        seller.addProperty("id", 99);
        seller.addProperty("userName", "13900000002");
        seller.addProperty("userType", 2);
        server.api.table("users").add(seller);
        final LoginActivity c = login("13900000002", "123456");
        TestServer.until("the merchant refused", () -> "该账号是商家账号,请登录商家版app".equals(TestServer.toast()));
        assertFalse(c.isFinishing());
        assertFalse(SPUtils.getBoolean(c, "login_status"));
    }

    @Test
    public void aFailedLogInOrUserLookupClosesTheDialogAndSaysSo() {
        // When only the user lookup throws, the progress dialog still closes, "登录失败" is shown and
        // the screen stays open.
        server.api.on("user/v1/user", r -> { throw new IllegalStateException("down"); });
        final LoginActivity a = login("13800000000", "123456");
        TestServer.until("the failure", () -> "登录失败".equals(TestServer.toast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(a.isFinishing());

        // Clearing toasts stops the second wait from matching the first test's toast.
        ShadowToast.reset();
        // Now the log-in call itself throws, and the failure must look the same to the user.
        server.api.on("user/v1/login", r -> { throw new IllegalStateException("down"); });
        final LoginActivity b = login("13800000000", "123456");
        TestServer.until("the failure", () -> "登录失败".equals(TestServer.toast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(b.isFinishing());
    }

    @Test
    public void logInEndsWhenTheAvatarOrCertificationLookupFails() {
        // Pointing imageId at 1 makes the avatar lookup run; even with both follow-up lookups
        // throwing, log-in finishes with 2000 and avatar_url is left empty.
        server.api.find("users", "userName", "13800000000").addProperty("imageId", 1);
        server.api.on("mall/v1/accessory", r -> { throw new IllegalStateException("down"); });
        server.api.on("user/v1/user_verified", r -> { throw new IllegalStateException("down"); });
        final LoginActivity a = login("13800000000", "123456");
        TestServer.until("log-in to finish", () -> a.isFinishing());
        assertEquals(2000, shadowOf(a).getResultCode());
        assertEquals("", SPUtils.getString(a, "avatar_url"));
    }
}
