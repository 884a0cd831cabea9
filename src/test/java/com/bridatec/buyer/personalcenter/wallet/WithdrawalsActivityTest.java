/*
 * Robolectric tests of the withdrawal form, run against the in-process TestServer. open() stores a
 * logged-in user in preferences, starts WithdrawalsActivity with a cash code and an identity in
 * the intent, and waits until the available amount is shown. fill() types the amount, bank, card
 * and SMS code and taps commit. Each test then waits for the toast or the finish that follows, so
 * every step has to complete before the next assertion runs.
 */
package com.bridatec.buyer.personalcenter.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.TextView;

import com.bridatec.buyer.R;
import com.bridatec.buyer.TestServer;
import com.bridatec.buyer.utils.SPUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WithdrawalsActivityTest {
    /**
     * Stored as the username, and also the key under which the server records sent SMS codes, so
     * lastSmsCode(PHONE) finds the code that the form asked for.
     */
    private static final String PHONE = "13800000000";

    @Rule
    public TestServer server = new TestServer();

    /** The form for the cash code, once the allowance has arrived (at once when it is null). */
    private WithdrawalsActivity open(int cashCode, String allowance) {
        SPUtils.setLong(RuntimeEnvironment.getApplication(), "user_id", 1);
        SPUtils.setString(RuntimeEnvironment.getApplication(), "username", PHONE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WithdrawalsActivity.class)
                .putExtra("cashCode", cashCode).putExtra("verifyName", "张三")
                .putExtra("verifyNumber", "110101199001011234");
        WithdrawalsActivity a = Robolectric.buildActivity(WithdrawalsActivity.class, intent).setup().get();
        final TextView avail = a.findViewById(R.id.tv_withdrawals_availmoney);
        // A null allowance skips the wait. The test that makes the allowance request fail uses
        // this, because there the text would never match and until would never succeed.
        if (allowance != null) TestServer.until("allowance", () -> allowance.equals(avail.getText().toString()));
        return a;
    }

    private static void fill(WithdrawalsActivity a, String amount, String smsCode) {
        ((TextView) a.findViewById(R.id.et_withdrawals_money)).setText(amount);
        ((TextView) a.findViewById(R.id.et_withdrawals_bankname)).setText("中国银行");
        ((TextView) a.findViewById(R.id.et_withdrawals_card)).setText("6222000011112222");
        ((TextView) a.findViewById(R.id.et_withdrawals_messcode)).setText(smsCode);
        a.findViewById(R.id.bt_withdrawals_commit).performClick();
    }

    @Test
    public void appliesForAWithdrawalWithTheSmsCode() {
        final WithdrawalsActivity a = open(1, "300.00");
        // Asks for an SMS code. The wait on the next line must finish before lastSmsCode is read,
        // or no code would be recorded yet.
        a.findViewById(R.id.tv_withdrawals_getcode).performClick();
        TestServer.until("the SMS code", () -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        fill(a, "200", server.api.lastSmsCode(PHONE));
        TestServer.until("the application", () -> a.isFinishing() && "申请成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("中国银行", SPUtils.getString(a, "bankAddress"));
        // what may still be drawn went down by the amount
        open(1, "100.00");
    }

    @Test
    public void theAmountRulesOfEachCashCode() {
        // Each row is the cash code, the allowance the form must show, the amount typed, and the
        // toast expected. For example, code 3 with 700 is at least 500 but not a multiple of 500,
        // and code 1 with 400 exceeds the 300.00 allowance.
        String[][] cases = {
                {"1", "300.00", "50", "提现金额至少100元"},
                {"2", "200.00", "150", "提现金额必须是100的整数倍"},
                {"3", "1000.00", "400", "提现金额至少500元"},
                {"3", "1000.00", "700", "提现金额必须是500的整数倍"},
                {"11", "20000.00", "15000", "提现金额必须是10000的整数倍"},
                {"1", "300.00", "400", "输入金额超过可提现金额"},
        };
        for (String[] c : cases) {
            WithdrawalsActivity a = open(Integer.parseInt(c[0]), c[1]);
            // The SMS code here is arbitrary, because the amount check is expected to refuse the
            // form before the code matters.
            fill(a, c[2], "123456");
            TestServer.until(c[3], () -> c[3].equals(ShadowToast.getTextOfLatestToast()));
            // A refused amount must leave the form open for another try.
            assertFalse(a.isFinishing());
        }
    }

    @Test
    public void noAllowanceYetIsSaidAndNotACrash() {
        // Every allowance request now throws, so the form never learns what may be drawn.
        server.api.on("mall/v1/cash_allowed", r -> { throw new IllegalStateException("down"); });
        WithdrawalsActivity a = open(1, null);
        fill(a, "200", "123456");
        // Read at once, without until, so the refusal is expected before performClick returns.
        assertEquals("可提现金额获取失败", TestServer.toast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void aWrongSmsCodeIsRefused() {
        final WithdrawalsActivity a = open(21, "1000.0");
        a.findViewById(R.id.tv_withdrawals_getcode).performClick();
        TestServer.until("the SMS code", () -> "发送成功".equals(TestServer.toast()));
        // Picks a code that is certain to differ from the one sent: 111111 if the server sent
        // 000000, otherwise 000000.
        String wrong = server.api.lastSmsCode(PHONE).equals("000000") ? "111111" : "000000";
        fill(a, "8", wrong);
        TestServer.until("the refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
    }
}
