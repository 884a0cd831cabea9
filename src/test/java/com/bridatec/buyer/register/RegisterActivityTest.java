/*
 * Tests registration by going from the login screen to RegisterActivity, asking for an SMS code,
 * and submitting a code and a password. askCode waits until the register button has a click
 * listener and treats that as the sign that the code request finished. Success is proven by
 * logging in with the new password. The failure cases check the toast, that no row appears in the
 * server's users table, and that the screen stays open.
 */
package com.bridatec.buyer.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.bridatec.buyer.R;
import com.bridatec.buyer.TestServer;
import com.bridatec.buyer.login.LoginActivity;
import com.bridatec.buyer.login.LoginActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @Rule
    public TestServer server = new TestServer();

    /** Opens the register screen from log-in, asks for a code for the phone and waits for it. */
    private RegisterActivity askCode(String phone) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_login_register).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        // Also checks that the login screen's register link leads to this screen.
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        final RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class, next).setup().get();
        ((EditText) a.findViewById(R.id.et_register_phone)).setText(phone);
        a.findViewById(R.id.tv_register_getcode).performClick();
        // Clicking register before this point would hit a button with no listener, and nothing
        // would happen.
        TestServer.until("the code request", () -> a.findViewById(R.id.tv_register_register).hasOnClickListeners());
        return a;
    }

    private void register(RegisterActivity a, String code, String password) {
        ((EditText) a.findViewById(R.id.et_register_code)).setText(code);
        ((EditText) a.findViewById(R.id.et_register_pass1)).setText(password);
        a.findViewById(R.id.tv_register_register).performClick();
    }

    @Test
    public void registeredUserCanLogIn() {
        final RegisterActivity a = askCode("13900000001");
        register(a, server.api.lastSmsCode("13900000001"), "secret1");
        TestServer.until("registration", () -> a.isFinishing());
        assertEquals("注册成功", TestServer.toast());

        final LoginActivity login = LoginActivityTest.login("13900000001", "secret1");
        TestServer.until("log-in", () -> login.isFinishing());
        // LoginActivityTest.login is expected to end with result code 2000 after a successful
        // log-in.
        assertEquals(2000, shadowOf(login).getResultCode());
    }

    @Test
    public void wrongSmsCodeRegistersNobody() {
        final RegisterActivity a = askCode("13900000002");
        String code = server.api.lastSmsCode("13900000002");
        // Sends a code that is certain to differ from the one issued, so the server must refuse
        // it.
        register(a, code.equals("000000") ? "111111" : "000000", "secret1");
        TestServer.until("the refusal", () -> "验证码错误".equals(TestServer.toast()));
        assertNull(server.api.find("users", "userName", "13900000002"));
        assertFalse(a.isFinishing());

        // the request fails: the dialog closes and the input stays for another try
        server.api.on("user/v1/register", r -> { throw new IllegalStateException("down"); });
        // Uses the correct code, so only the failing request can cause the refusal.
        register(a, code, "secret1");
        TestServer.until("the failure", () -> "注册失败".equals(TestServer.toast()));
        // The progress dialog must be closed after a failure, or the screen would stay blocked.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(a.isFinishing());
    }

    @Test
    public void inputChecksStopTheRequests() {
        RegisterActivity a = askCode("13900000003");
        String code = server.api.lastSmsCode("13900000003");

        // Each submit breaks one rule and expects its toast at once: a five-character password,
        // then an empty code, then the agreement box unchecked.
        register(a, code, "12345");
        assertEquals("密码不能少于6位", TestServer.toast());
        register(a, "", "123456");
        assertEquals("验证码不能为空", TestServer.toast());
        ((CheckBox) a.findViewById(R.id.cb_register_agreement)).setChecked(false);
        register(a, code, "123456");
        assertEquals("请先阅读《示例商城注册协议》", TestServer.toast());
        assertFalse(a.isFinishing());
        // None of the refused submits may create the user.
        assertNull(server.api.find("users", "userName", "13900000003"));

        ((EditText) a.findViewById(R.id.et_register_phone)).setText("2390000000");
        a.findViewById(R.id.tv_register_getcode).performClick();
        assertEquals("发送失败，请输入正确的手机号码", TestServer.toast());
    }

    @Test
    public void agreementOpensTheProtocolPage() {
        RegisterActivity a = askCode("13900000004");
        a.findViewById(R.id.tv_register_agreement).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(RegisterProtocolActivity.class.getName(), next.getComponent().getClassName());
        RegisterProtocolActivity page = Robolectric.buildActivity(RegisterProtocolActivity.class, next).setup().get();
        // The protocol page's WebView must load this address.
        assertEquals("http://www.shop.example/reg_xieyi.htm",
                shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
