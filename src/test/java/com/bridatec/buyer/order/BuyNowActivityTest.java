package com.bridatec.buyer.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bridatec.buyer.R;
import com.bridatec.buyer.Shopper;
import com.bridatec.buyer.TestServer;
import com.bridatec.buyer.order.create.BuyNowActivity;
import com.bridatec.buyer.order.pay.OrderPayActivity;
import com.bridatec.buyer.search.SellerGoods;
import com.bridatec.buyer.search.SellerStore;
import com.bridatec.buyer.setting.address.AddressActivity;
import com.bridatec.buyer.setting.address.UserAddress;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Confirming a store order, bought now as GoodTypeActivity hands it on. */
@RunWith(RobolectricTestRunner.class)
public class BuyNowActivityTest {

    @Rule
    public TestServer server = new TestServer();

    /** The confirm screen for count x the good at price (rate 80 %), once its wallet reply is in. */
    static BuyNowActivity buyNow(String price, String count) {
        Intent i = new Intent();
        i.putExtra("buy_good_status", 2);
        i.putExtra("buy_good_num", count);
        i.putExtra("good_bean", new Gson().fromJson("{\"id\":7,\"storeId\":3,\"name\":\"牛排\",\"price\":" + price
                + ",\"rate\":80,\"imagePath\":\"goods/\",\"imageName\":\"steak.png\",\"addTime\":1700000000000}", SellerGoods.class));
        i.putExtra("store", new Gson().fromJson("{\"id\":3,\"name\":\"西餐厅\",\"address\":\"人民路8号\"}", SellerStore.class));
        final BuyNowActivity a = Shopper.open(BuyNowActivity.class, i);
        TestServer.until("the profit limit", () -> text(a, R.id.tv_profit_consume).length() > 0);
        return a;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void pickUp(Activity a, String name) {
        ((RadioGroup) a.findViewById(R.id.buynow_rg)).check(R.id.buynow_rb_doorbuster);
        ((EditText) a.findViewById(R.id.buynow_doorbuster_user)).setText(name);
        ((EditText) a.findViewById(R.id.buynow_doorbuster_phonenum)).setText("13900000000");
    }

    @Test
    public void pickUpOrderIsCreatedAndGoesOnToPayment() {
        Shopper.logIn(1);
        BuyNowActivity a = buyNow("12.50", "3");
        assertEquals("￥37.50", text(a, R.id.buynow_sumprice));
        pickUp(a, "李四");
        a.findViewById(R.id.buynow_commit).performClick();
        TestServer.until("the order", () -> a.isFinishing());

        JsonObject order = server.api.find("storeOrders", "storeId", 3);
        assertEquals(10, order.get("status").getAsInt());
        assertEquals("李四", order.get("reciveUserName").getAsString());
        assertFalse(order.get("takeOut").getAsBoolean());
        assertEquals("37.50", order.get("totalFee").getAsString());
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(order.get("id").getAsString(), pay.getStringArrayExtra("orderids")[0]);
        assertEquals("37.50", pay.getStringExtra("total_order"));
    }

    @Test
    public void advanceAndProfitTotals() {
        Shopper.logIn(1);
        // the seed wallet's advance (100.00) covers 30 % of 200.00
        BuyNowActivity a = buyNow("100.00", "2");
        TestServer.until("the wallet", () -> text(a, R.id.tv_buynow_subsidy).length() > 0);
        assertEquals("￥60.00", text(a, R.id.tv_buynow_subsidy));

        CheckBox advance = a.findViewById(R.id.cb_buynow_subsidy);
        CheckBox profit = a.findViewById(R.id.cb_profit_consume);
        advance.setChecked(true);
        assertEquals("￥140.00", text(a, R.id.buynow_sumprice));
        profit.setChecked(true);
        assertFalse(advance.isChecked());
        assertEquals("￥160.00", text(a, R.id.buynow_sumprice));
        profit.setChecked(false);
        assertEquals("￥200.00", text(a, R.id.buynow_sumprice));

        advance.setChecked(true);
        pickUp(a, "李四");
        a.findViewById(R.id.buynow_commit).performClick();
        TestServer.until("the order", () -> a.isFinishing());
        JsonObject order = server.api.find("storeOrders", "storeId", 3);
        assertTrue(order.get("isEnableIntegral").getAsBoolean());
        assertEquals("140.00", order.get("totalFee").getAsString());
    }

    @Test
    public void theCommitChecks() {
        Shopper.logIn(1);
        BuyNowActivity a = buyNow("12.50", "3");
        a.findViewById(R.id.buynow_commit).performClick();
        assertEquals("请添加收货地址", ShadowToast.getTextOfLatestToast());

        // an address picked in AddressActivity is delivered to
        Intent picked = new Intent().putExtra("replace_address", new Gson().fromJson(
                "{\"id\":1,\"callName\":\"王五\",\"phone\":\"13700000000\",\"addressInfo\":\"北京市朝阳区建国路1号\"}", UserAddress.class));
        a.findViewById(R.id.buynow_new_address).performClick();
        Intent toAddress = shadowOf(a).getNextStartedActivity();
        assertEquals(AddressActivity.class.getName(), toAddress.getComponent().getClassName());
        shadowOf(a).receiveResult(toAddress, Activity.RESULT_OK, picked);
        assertEquals(View.VISIBLE, a.findViewById(R.id.item_address_root).getVisibility());

        ((RadioGroup) a.findViewById(R.id.buynow_rg)).check(R.id.buynow_rb_doorbuster);
        a.findViewById(R.id.buynow_commit).performClick();
        assertEquals("请填写提货人姓名", ShadowToast.getTextOfLatestToast());

        pickUp(a, "李四");
        Shopper.logIn(0);
        a.findViewById(R.id.buynow_commit).performClick();
        assertEquals("实名认证正在审核", ShadowToast.getTextOfLatestToast());
        Shopper.logIn(100);
        a.findViewById(R.id.buynow_commit).performClick();
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message);
        assertEquals("还未实名认证，是否现在认证?", message.getText().toString());

        Shopper.logIn(1);
        BuyNowActivity big = buyNow("1600.01", "3");
        pickUp(big, "李四");
        big.findViewById(R.id.buynow_commit).performClick();
        assertEquals("单笔订单不能超过4800元", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.api.table("storeOrders").size());
    }
}
