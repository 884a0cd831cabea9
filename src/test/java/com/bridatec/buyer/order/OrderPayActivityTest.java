/*
 * Exercises OrderPayActivity's balance, UnionPay and YeePay choices against TestServer, whose
 * wallet and order rows the tests change between clicks. unpaid() copies seed order 1 into a new
 * unpaid row with id 2, and open() starts the pay screen for that id with a total; pay() also
 * waits until the balance has loaded. Each payment runs the same way: choose a method, press
 * commit, confirm the dialog, then poll for the toast or for the activity finishing. The order
 * status and the wallet balance are checked afterwards.
 */
package com.bridatec.buyer.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.bridatec.buyer.R;
import com.bridatec.buyer.Shopper;
import com.bridatec.buyer.TestServer;
import com.bridatec.buyer.order.pay.OrderPayActivity;
import com.bridatec.buyer.order.pay.YeePayActivity;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Paying store orders; the seed user's balance is 1000.00. */
@RunWith(RobolectricTestRunner.class)
public class OrderPayActivityTest {

    @Rule
    public TestServer server = new TestServer();

    /** An unpaid order of the seed user, as add_store_order leaves it. */
    static JsonObject unpaid(TestServer server, String total) {
        // Copying order 1 keeps its other fields, while the id, status and both fee fields are
        // overwritten. A second call in one test would add another row with id 2.
        JsonObject order = server.api.find("storeOrders", "id", 1).deepCopy();
        order.addProperty("id", 2);
        order.addProperty("status", 10);
        order.addProperty("totalFee", total);
        order.addProperty("goodsTotal", total);
        server.api.table("storeOrders").add(order);
        // The returned object is the row added to the table, so status changes made by the server
        // can be read from it.
        return order;
    }

    static OrderPayActivity open(String total) {
        Intent i = new Intent();
        i.putExtra("goods_name", "宫保鸡丁");
        // The order id must match the row that unpaid() adds, id 2.
        i.putExtra("orderids", new String[]{"2"});
        i.putExtra("total_order", total);
        return Shopper.open(OrderPayActivity.class, i);
    }

    static OrderPayActivity pay(String total) {
        final OrderPayActivity a = open(total);
        // The balance counts as loaded once its text holds a decimal point, as in 1000.00.
        TestServer.until("the balance", () -> ((TextView) a.findViewById(R.id.psv_pay_balancepay)
                .findViewById(R.id.tv_item_paystyle_styledes)).getText().toString().contains("."));
        return a;
    }

    @Test
    public void balancePayLowersTheBalanceAndMarksTheOrderPaid() {
        Shopper.logIn(1);
        JsonObject order = unpaid(server, "37.50");
        OrderPayActivity a = pay("37.50");
        JsonObject wallet = server.api.find("wallets", "userId", 1);
        // the balance fell after the screen loaded it: the server refuses and the order stays to pay
        wallet.addProperty("paybackFee", "10.00");
        a.findViewById(R.id.psv_pay_balancepay).performClick();
        a.findViewById(R.id.bt_pay_commit).performClick();
        Shopper.confirm();
        // After the refusal the screen stays open and the order stays at status 10.
        TestServer.until("the refusal", () -> "余额不足".equals(TestServer.toast()));
        assertFalse(a.isFinishing());
        assertEquals(10, order.get("status").getAsInt());

        // With the balance restored, commit is pressed again without choosing the method a second
        // time, so the earlier choice is kept.
        wallet.addProperty("paybackFee", "1000.00");
        a.findViewById(R.id.bt_pay_commit).performClick();
        Shopper.confirm();
        TestServer.until("the payment", () -> a.isFinishing());

        assertEquals("支付成功", TestServer.toast());
        assertEquals(20, order.get("status").getAsInt());
        OrderActivityTest.shown(Shopper.open(OrderActivity.class, new Intent().putExtra("orderKey", 20)), 1);
        // 1000.00 less the 37.50 paid leaves 962.50; toPlainString keeps the text in plain decimal
        // form for the comparison.
        assertEquals("962.50", wallet.get("paybackFee").getAsBigDecimal().toPlainString());
    }

    @Test
    public void balancePayWithoutTheBalanceIsRefused() {
        Shopper.logIn(1);
        JsonObject order = unpaid(server, "37.50");
        // The wallet endpoint throws, so the balance never loads; that is why open() is used here
        // instead of pay().
        server.api.on("mall/v1/wallet_user", r -> { throw new IllegalStateException("down"); });
        OrderPayActivity a = open("37.50");
        a.findViewById(R.id.psv_pay_balancepay).performClick();
        a.findViewById(R.id.bt_pay_commit).performClick();
        Shopper.confirm();
        // The toast is read straight after the confirm, with no polling, and the order stays
        // unpaid.
        assertEquals("余额不足，请切换其他方式", TestServer.toast());
        assertEquals(10, order.get("status").getAsInt());
    }

    @Test
    public void tooLittleBalanceUnionPayAndYeePayLeaveTheOrderUnpaid() {
        Shopper.logIn(1);
        // 1000.01 is one cent over the seed balance of 1000.00.
        JsonObject order = unpaid(server, "1000.01");
        OrderPayActivity a = pay("1000.01");
        // Commit with no method chosen gives only the toast for choosing a payment method.
        a.findViewById(R.id.bt_pay_commit).performClick();
        assertEquals("请选择支付方式", TestServer.toast());

        a.findViewById(R.id.psv_pay_balancepay).performClick();
        a.findViewById(R.id.bt_pay_commit).performClick();
        Shopper.confirm();
        assertEquals("余额不足，请切换其他方式", TestServer.toast());

        // The method is switched on the same screen; the UnionPay attempt ends in the failure
        // toast and the screen stays open.
        a.findViewById(R.id.psv_pay_unionpay).performClick();
        a.findViewById(R.id.bt_pay_commit).performClick();
        Shopper.confirm();
        TestServer.until("the UnionPay answer", () -> "支付失败！".equals(TestServer.toast()));
        assertFalse(a.isFinishing());

        a.findViewById(R.id.psv_recharge_yeepay).performClick();
        a.findViewById(R.id.bt_pay_commit).performClick();
        Shopper.confirm();
        // The YeePay choice finishes the pay screen and starts YeePayActivity with the page URL as
        // the url extra.
        TestServer.until("the pay page", () -> a.isFinishing());
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(YeePayActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").startsWith("http://api.shop.example/client/order/v1/yeepay_page"));
        // the page loads without redirecting: its loading dialog closes
        WebView web = Shopper.open(YeePayActivity.class, page).findViewById(R.id.webview);
        // The loading dialog is showing until the WebViewClient reports that the page has
        // finished.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(web).getWebViewClient().onPageFinished(web, page.getStringExtra("url"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(10, order.get("status").getAsInt());
        // compareTo is used because BigDecimal.equals also compares scale, so 1000.00 against 1000
        // would fail with equals.
        assertTrue(server.api.find("wallets", "userId", 1).get("paybackFee").getAsBigDecimal().compareTo(new java.math.BigDecimal("1000")) == 0);
    }
}
