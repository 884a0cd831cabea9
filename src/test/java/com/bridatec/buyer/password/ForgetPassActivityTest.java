/*
 * Walks the forgotten-password flow from LoginActivity: ForgetPassActivity sends a code to a
 * phone, then FindPassActivity takes the code and the new password twice. askCode() reaches the
 * first screen by clicking the log-in link and then asks for a code. The next button only gets a
 * click listener once a code has been sent, so the tests poll for that listener. The code is read
 * back from TestServer's record of sent SMS, and the reset is checked by logging in with the new
 * password and with the old one.
 */
package com.bridatec.buyer.password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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

@RunWith(RobolectricTestRunner.class)
public class ForgetPassActivityTest {

    @Rule
    public TestServer server = new TestServer();

    /** Opens the forgotten-password screen from log-in and asks for a code for the phone. */
    private ForgetPassActivity askCode(String phone) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_login_forget).performClick();
        // The link must start ForgetPassActivity, and that same intent is used to build the next
        // screen.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(ForgetPassActivity.class.getName(), next.getComponent().getClassName());
        ForgetPassActivity a = Robolectric.buildActivity(ForgetPassActivity.class, next).setup().get();
        ((EditText) a.findViewById(R.id.et_forget_phonenum)).setText(phone);
        a.findViewById(R.id.tv_forget_getcode).performClick();
        return a;
    }

    @Test
    public void newPasswordLogsInAndTheOldOneNoLonger() {
        final ForgetPassActivity a = askCode("13800000000");
        // The next button only gains a listener once the code request succeeds, so this wait marks
        // the code as sent.
        TestServer.until("the code", () -> a.findViewById(R.id.tv_forget_next).hasOnClickListeners());
        ((EditText) a.findViewById(R.id.et_forget_recode)).setText(server.api.lastSmsCode("13800000000"));
        a.findViewById(R.id.tv_forget_next).performClick();

        // FindPassActivity is started for a result, so the RESULT_OK checked below answers this
        // request.
        Intent next = shadowOf(a).getNextStartedActivityForResult().intent;
        final FindPassActivity find = Robolectric.buildActivity(FindPassActivity.class, next).setup().get();
        ((EditText) find.findViewById(R.id.et_findpass_pass1)).setText("newpass");
        ((EditText) find.findViewById(R.id.et_findpass_pass2)).setText("newpass");
        find.findViewById(R.id.tv_findpass_commit).performClick();
        TestServer.until("the reset", () -> find.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(find).getResultCode());

        // A successful log-in finishes the log-in screen, so the test waits for isFinishing.
        final LoginActivity fresh = LoginActivityTest.login("13800000000", "newpass");
        TestServer.until("log-in with the new password", () -> fresh.isFinishing());
        // The password used before the reset is now refused with a toast, and the log-in screen
        // stays open.
        final LoginActivity stale = LoginActivityTest.login("13800000000", "123456");
        TestServer.until("the old password refused", () -> "密码错误".equals(TestServer.toast()));
        assertFalse(stale.isFinishing());
    }

    @Test
    public void unknownPhoneGetsNoCode() {
        final ForgetPassActivity a = askCode("13912345678");
        TestServer.until("the refusal", () -> "该手机号未注册".equals(TestServer.toast()));
        // For a phone with no user, the next button never gets a listener.
        assertFalse(a.findViewById(R.id.tv_forget_next).hasOnClickListeners());
    }

    @Test
    public void codeMustGoWithItsPhoneAndBothPasswordsMustMatch() {
        final ForgetPassActivity a = askCode("13800000000");
        TestServer.until("the code", () -> a.findViewById(R.id.tv_forget_next).hasOnClickListeners());
        ((EditText) a.findViewById(R.id.et_forget_recode)).setText(server.api.lastSmsCode("13800000000"));
        ((EditText) a.findViewById(R.id.et_forget_phonenum)).setText("13800000001");
        a.findViewById(R.id.tv_forget_next).performClick();
        assertEquals("手机号与接收验证码的手机号不一致", TestServer.toast());

        // FindPassActivity is built straight from username and smsCode extras, so its checks are
        // reached without the first screen.
        Intent in = new Intent().putExtra("username", "13800000000").putExtra("smsCode", "000000");
        final FindPassActivity find = Robolectric.buildActivity(FindPassActivity.class, in).setup().get();
        ((EditText) find.findViewById(R.id.et_findpass_pass1)).setText("newpass");
        ((EditText) find.findViewById(R.id.et_findpass_pass2)).setText("newpas5");
        find.findViewById(R.id.tv_findpass_commit).performClick();
        // Passwords that differ are refused, and the toast is read at once with no polling.
        assertEquals("两次输入的密码不一致", TestServer.toast());

        String code = server.api.lastSmsCode("13800000000");
        // Picks whichever of 000000 and 111111 differs from the code actually sent, so the code is
        // wrong whatever the server produced.
        in.putExtra("smsCode", code.equals("000000") ? "111111" : "000000");
        final FindPassActivity wrong = Robolectric.buildActivity(FindPassActivity.class, in).setup().get();
        ((EditText) wrong.findViewById(R.id.et_findpass_pass1)).setText("newpass");
        ((EditText) wrong.findViewById(R.id.et_findpass_pass2)).setText("newpass");
        wrong.findViewById(R.id.tv_findpass_commit).performClick();
        TestServer.until("the refusal", () -> "验证码错误".equals(TestServer.toast()));
        assertFalse(wrong.isFinishing());
        // Both attempts were refused, and the stored password still begins with the prefix checked
        // here.
        assertTrue(server.api.find("users", "userName", "13800000000").get("password").getAsString().startsWith("8d969eef"));
    }
}
