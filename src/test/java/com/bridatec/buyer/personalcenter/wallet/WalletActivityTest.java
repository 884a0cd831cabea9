/*
 * Covers WalletActivity against TestServer: its balance figures, the withdrawal picker dialog and
 * the path for an uncertified user. open() sets the user_id preference and then builds the screen.
 * certify() adds a verification row for user 1 so the withdraw button leads to the picker; user 2
 * has no such row and gets a prompt instead. dialogWith() scans Robolectric's shown dialogs for
 * one that shows a given view, so the tests can wait for a dialog without holding a reference to
 * it.
 */
package com.bridatec.buyer.personalcenter.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.bridatec.buyer.R;
import com.bridatec.buyer.TestServer;
import com.bridatec.buyer.setting.certification.CertificationActivity;
import com.bridatec.buyer.utils.SPUtils;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WalletActivityTest {
    @Rule
    public TestServer server = new TestServer();

    private WalletActivity open(long userId) {
        // The preference is written before the build, so the screen loads that user's wallet.
        SPUtils.setLong(RuntimeEnvironment.getApplication(), "user_id", userId);
        return Robolectric.buildActivity(WalletActivity.class).setup().get();
    }

    /** The seed user is certified (as after a review of the application). */
    public static void certify(TestServer server) {
        JsonObject v = new JsonObject();
        // nextId gives an id that does not clash with rows already in the verifications table.
        v.addProperty("id", server.api.nextId("verifications"));
        v.addProperty("userId", 1);
        // verifyStatus 1 is the certified state, per the method's comment.
        v.addProperty("verifyStatus", 1);
        v.addProperty("verifyName", "张三");
        v.addProperty("verifyNumber", "110101199001011234");
        server.api.table("verifications").add(v);
    }

    @Test
    public void showsTheFiguresAndOpensTheFormWithTheChosenCashCode() {
        certify(server);
        final WalletActivity a = open(1);
        final TextView remain = a.findViewById(R.id.wallet_fix_accounts);
        TestServer.until("wallet figures", () -> "10.00".equals(remain.getText().toString()));
        assertEquals("5.50", ((TextView) a.findViewById(R.id.wallet_fans_points)).getText().toString());

        a.findViewById(R.id.wallet_go_withdraw).performClick();
        TestServer.until("withdrawal kinds", () -> dialogWith(R.id.reason_rg) != null);
        Dialog reasons = dialogWith(R.id.reason_rg);
        TextView fans = reasons.findViewById(R.id.reason_rb2);
        // Each withdrawal kind shows its amount in brackets, e.g. 300.00 for fans here and 1000.0
        // for the other one.
        assertEquals("粉丝提点(300.00)", fans.getText().toString());
        assertEquals("消费回赠(1000.0)", ((TextView) reasons.findViewById(R.id.reason_rb4)).getText().toString());
        // Choosing rb2 and committing starts WithdrawalsActivity with cashCode 1.
        fans.performClick();
        reasons.findViewById(R.id.reason_commit).performClick();

        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(WithdrawalsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("cashCode", -1));
        // verifyName comes from the verification row that certify() added.
        assertEquals("张三", next.getStringExtra("verifyName"));
    }

    @Test
    public void aFailedWalletLookupIsSaidAndThePickerStillOpensOnce() {
        certify(server);
        server.api.on("mall/v1/wallet_user", r -> { throw new IllegalStateException("down"); });
        final WalletActivity a = open(1);
        TestServer.until("the failure", () -> "钱包信息获取失败".equals(TestServer.toast()));
        // After the failed wallet lookup, the loading dialog must not be left showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        a.findViewById(R.id.wallet_go_withdraw).performClick();
        TestServer.until("withdrawal kinds", () -> dialogWith(R.id.reason_rg) != null);
        // A count of two would mean the picker opened twice.
        int pickers = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.reason_rg) != null) pickers++;
        }
        assertEquals(1, pickers);
        Dialog reasons = dialogWith(R.id.reason_rg);
        assertEquals("粉丝提点(300.00)", ((TextView) reasons.findViewById(R.id.reason_rb2)).getText().toString());
        // With no wallet data, the rb4 label has no bracketed amount, while rb2 still shows
        // 300.00.
        assertEquals("消费回赠", ((TextView) reasons.findViewById(R.id.reason_rb4)).getText().toString());
    }

    @Test
    public void aFailedCertificationLookupClosesTheLoadingDialog() {
        server.api.on("user/v1/user_verified", r -> { throw new IllegalStateException("down"); });
        final WalletActivity a = open(1);
        final TextView remain = a.findViewById(R.id.wallet_fix_accounts);
        TestServer.until("wallet figures", () -> "10.00".equals(remain.getText().toString()));
        a.findViewById(R.id.wallet_go_withdraw).performClick();
        TestServer.until("the failure", () -> "认证信息获取失败".equals(TestServer.toast()));
        // The certification lookup failure must close the loading dialog as well as show the
        // toast.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anUncertifiedUserIsSentToCertification() {
        final WalletActivity a = open(2);
        a.findViewById(R.id.wallet_go_withdraw).performClick();
        // An uncertified user gets a prompt with a positive button instead of the picker.
        TestServer.until("certification prompt", () -> dialogWith(R.id.positiveButton) != null);
        dialogWith(R.id.positiveButton).findViewById(R.id.positiveButton).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CertificationActivity.class.getName(), next.getComponent().getClassName());
        // No withdrawal picker may be open after the user is sent to certification.
        assertTrue(dialogWith(R.id.reason_rg) == null);
    }

    /** The showing dialog that holds the view, or null. */
    static Dialog dialogWith(int id) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // isShown also requires every parent to be visible, so a dialog holding a hidden copy
            // of the view does not match.
            if (d.isShowing() && d.findViewById(id) != null && d.findViewById(id).isShown()) return d;
        }
        return null;
    }
}
