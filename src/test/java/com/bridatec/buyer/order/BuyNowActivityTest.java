/*
 * Tests BuyNowActivity, the confirm step for store goods, opened either for one good (open/buyNow
 * copy seed good 3 at a chosen price) or from ticked lines in ShopCartFragment. After opening, the
 * screen loads the wallet's advance and daily profit limit, and its two checkboxes exclude each
 * other and change the total shown. A commit runs local checks first: address or pick-up name,
 * certification, and the cap per order. Then the server creates one storeOrders row per line at
 * status 10, and the screen finishes into OrderPayActivity. Results are read from the storeOrders,
 * storeCarts and wallets tables.
 */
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
import com.bridatec.buyer.activity.ShopCartOrderListActivity;
import com.bridatec.buyer.cart.ShopCartFragmentTest;
import com.bridatec.buyer.fragment.ShopCartFragment;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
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

/** Confirming a store order, bought now as GoodTypeActivity hands it on. */
@RunWith(RobolectricTestRunner.class)
public class BuyNowActivityTest {

    @Rule
    public TestServer server = new TestServer();

    /** The confirm screen for count x the seed good 3 at the price given, once its profit limit is in. */
    static BuyNowActivity buyNow(TestServer server, String price, String count) {
        // open() returns before the wallet loads; buyNow waits until the profit text is filled,
        // which happens only once the limit has arrived.
        final BuyNowActivity a = open(server, price, count);
        TestServer.until("the profit limit", () -> text(a, R.id.tv_profit_consume).length() > 0);
        return a;
    }

    static BuyNowActivity open(TestServer server, String price, String count) {
        // The copy keeps the seed good unchanged, and a BigDecimal keeps the price exact, e.g.
        // "12.50".
        JsonObject good = server.api.find("goods", "id", 3).deepCopy();
        good.addProperty("price", new java.math.BigDecimal(price));
        Intent i = new Intent();
        i.putExtra("buy_good_status", 2);
        i.putExtra("buy_good_num", count);
        i.putExtra("good_bean", new Gson().fromJson(good, SellerGoods.class));
        i.putExtra("store", new Gson().fromJson(server.api.find("stores", "id", 1), SellerStore.class));
        return Shopper.open(BuyNowActivity.class, i);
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
        BuyNowActivity a = buyNow(server, "12.50", "3");
        // 3 × 12.50 = 37.50, formatted through price_money.
        assertEquals(a.getString(R.string.price_money, "37.50"), text(a, R.id.buynow_sumprice));
        CheckBox profit = a.findViewById(R.id.cb_profit_consume);
        // Ticking and then unticking profit must leave the order as if it was never ticked, so
        // isprofit_code is -1 below.
        profit.setChecked(true);
        profit.setChecked(false);
        pickUp(a, "李四");
        a.findViewById(R.id.buynow_commit).performClick();
        TestServer.until("the order", () -> a.isFinishing());

        // The seed table holds one store order, so the new one is id 2, unpaid at 10, with takeOut
        // false for pick-up.
        JsonObject order = server.api.find("storeOrders", "id", 2);
        assertEquals(10, order.get("status").getAsInt());
        assertEquals("李四", order.get("reciveUserName").getAsString());
        assertFalse(order.get("takeOut").getAsBoolean());
        assertEquals("37.50", order.get("totalFee").getAsString());
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        // The payment screen gets the new order's id as the only entry of orderids and the total
        // as a string.
        assertEquals(order.get("id").getAsString(), pay.getStringArrayExtra("orderids")[0]);
        assertEquals("37.50", pay.getStringExtra("total_order"));
        assertEquals(-1, pay.getIntExtra("isprofit_code", 1));
    }

    @Test
    public void withNoProfitLeftTheAdvanceStillApplies() {
        Shopper.logIn(1);
        // With the profit limit at 0 the profit text may never fill, so this waits on the advance
        // text instead; the advance still takes 60.00 off 2 × 100.00, leaving 140.00.
        server.api.find("wallets", "userId", 1).addProperty("buyerProfitDayLimit", 0);
        BuyNowActivity a = open(server, "100.00", "2");
        TestServer.until("the wallet", () -> text(a, R.id.tv_buynow_subsidy).length() > 0);
        ((CheckBox) a.findViewById(R.id.cb_buynow_subsidy)).setChecked(true);
        assertEquals(a.getString(R.string.price_money, "140.00"), text(a, R.id.buynow_sumprice));
    }

    @Test
    public void tickedCartLinesBecomeOneOrderPerLineAndLeaveTheCartUnlessRefused() {
        Shopper.logIn(1);
        // Store 1 gets 2 × 12.00 and 1 × 28.00, and store 3 gets 1 × 59.00; the full total is
        // 24.00 + 28.00 + 59.00 = 111.00.
        server.api.table("storeCarts").add(ShopCartFragmentTest.line(1, 1, "老街川菜馆", 3, "柠檬茶", "12.00", 2));
        server.api.table("storeCarts").add(ShopCartFragmentTest.line(2, 1, "老街川菜馆", 1, "宫保鸡丁", "28.00", 1));
        server.api.table("storeCarts").add(ShopCartFragmentTest.line(3, 3, "东门服装店", 5, "纯棉T恤", "59.00", 1));
        JsonObject wallet = server.api.find("wallets", "userId", 1);
        // the first store's lines (2.40 + 2.80) fit 6.00, all three (11.10) do not
        wallet.addProperty("buyerProfitDayLimit", 6);
        ShopCartFragment cart = Shopper.show(new ShopCartFragment());
        // Waits until the cart shows all three lines before ticking them all.
        ShopCartFragmentTest.cart(cart, 3);
        cart.getView().findViewById(R.id.cb_cart_all).performClick();
        cart.getView().findViewById(R.id.tv_cart_settlement).performClick();
        final BuyNowActivity a = Shopper.openNext(cart.getActivity(), BuyNowActivity.class);
        TestServer.until("the profit limit", () -> text(a, R.id.tv_profit_consume).length() > 0);
        assertEquals(a.getString(R.string.price_money, "111.00"), text(a, R.id.buynow_sumprice));

        // Tapping the goods area opens a list screen with all three ticked lines.
        a.findViewById(R.id.ll_buynow_listview).performClick();
        ShopCartOrderListActivity lines = Shopper.openNext(a, ShopCartOrderListActivity.class);
        PullToRefreshListView list = lines.findViewById(R.id.global_ptr_listview);
        assertEquals(3, list.getRefreshableView().getAdapter().getCount());

        pickUp(a, "李四");
        ((CheckBox) a.findViewById(R.id.cb_profit_consume)).setChecked(true);
        // With profit ticked the three profit parts total 11.10, above the limit of 6, so the
        // commit is refused: the cart keeps its 3 lines and only the seed order exists.
        a.findViewById(R.id.buynow_commit).performClick();
        TestServer.until("the refusal", () -> "超出当日参与盈利消费总额".equals(TestServer.toast()));
        assertEquals(3, server.api.table("storeCarts").size());
        assertEquals(1, server.api.table("storeOrders").size());

        // The limit is raised on the server's live wallet object, and the same screen commits
        // again without reopening.
        wallet.addProperty("buyerProfitDayLimit", 300);
        a.findViewById(R.id.buynow_commit).performClick();
        TestServer.until("the orders", () -> a.isFinishing());
        // With profit ticked each order's totalFee is a tenth of its line: 2 × 12.00 = 24.00 gives
        // 2.40, and 28.00 gives 2.80; the cart then empties.
        JsonObject order = server.api.find("storeOrders", "id", 2);
        assertEquals("柠檬茶", order.get("storeGoodsName").getAsString());
        assertEquals(2, order.get("count").getAsInt());
        assertEquals("2.40", order.get("totalFee").getAsString());
        assertEquals("2.80", server.api.find("storeOrders", "id", 3).get("totalFee").getAsString());
        assertEquals(0, server.api.table("storeCarts").size());
        assertEquals(3, shadowOf(a).getNextStartedActivity().getStringArrayExtra("orderids").length);

        // The unpaid orders list shows the three new orders; paying row 0, the 59.00 line, passes
        // 5.90 on to the payment screen.
        OrderActivity toPay = OrderActivityTest.orders(10);
        OrderActivityTest.button(OrderActivityTest.shown(toPay, 3), R.id.item_order_btn2).performClick();
        assertEquals("5.90", shadowOf(toPay).getNextStartedActivity().getStringExtra("total_order"));
    }

    @Test
    public void advanceAndProfitTotals() {
        Shopper.logIn(1);
        // the seed wallet's advance (100.00) covers 30 % of 200.00
        BuyNowActivity a = buyNow(server, "100.00", "2");
        TestServer.until("the wallet", () -> text(a, R.id.tv_buynow_subsidy).length() > 0);
        assertEquals(a.getString(R.string.price_money, "60.00"), text(a, R.id.tv_buynow_subsidy));

        CheckBox advance = a.findViewById(R.id.cb_buynow_subsidy);
        CheckBox profit = a.findViewById(R.id.cb_profit_consume);
        // Ticking the advance takes its 60.00 off: 200.00 - 60.00 = 140.00.
        advance.setChecked(true);
        assertEquals(a.getString(R.string.price_money, "140.00"), text(a, R.id.buynow_sumprice));
        // Ticking profit unticks the advance and the total becomes a tenth of the price, 20.00;
        // unticking it restores the full 200.00.
        profit.setChecked(true);
        assertFalse(advance.isChecked());
        assertEquals(a.getString(R.string.price_money, "20.00"), text(a, R.id.buynow_sumprice));
        profit.setChecked(false);
        assertEquals(a.getString(R.string.price_money, "200.00"), text(a, R.id.buynow_sumprice));

        // Committed with the advance ticked, the order is saved with isEnableIntegral true and
        // totalFee 140.00.
        advance.setChecked(true);
        pickUp(a, "李四");
        a.findViewById(R.id.buynow_commit).performClick();
        TestServer.until("the order", () -> a.isFinishing());
        JsonObject order = server.api.find("storeOrders", "id", 2);
        assertTrue(order.get("isEnableIntegral").getAsBoolean());
        assertEquals("140.00", order.get("totalFee").getAsString());
    }

    @Test
    public void theCommitChecks() {
        Shopper.logIn(1);
        BuyNowActivity a = buyNow(server, "12.50", "3");
        // Delivery is chosen by default, so with no address the commit stops with a toast and no
        // request.
        a.findViewById(R.id.buynow_commit).performClick();
        assertEquals("请添加收货地址", TestServer.toast());

        // an address picked in AddressActivity is delivered to
        Intent picked = new Intent().putExtra("replace_address", new Gson().fromJson(
                "{\"id\":1,\"callName\":\"王五\",\"phone\":\"13700000000\",\"addressInfo\":\"北京市朝阳区建国路1号\"}", UserAddress.class));
        a.findViewById(R.id.buynow_new_address).performClick();
        Intent toAddress = shadowOf(a).getNextStartedActivity();
        assertEquals(AddressActivity.class.getName(), toAddress.getComponent().getClassName());
        // Feeding the picked address back as the AddressActivity result makes the address block
        // visible.
        shadowOf(a).receiveResult(toAddress, Activity.RESULT_OK, picked);
        assertEquals(View.VISIBLE, a.findViewById(R.id.item_address_root).getVisibility());

        ((RadioGroup) a.findViewById(R.id.buynow_rg)).check(R.id.buynow_rb_doorbuster);
        // Switching to pick-up with the name still empty is refused with its own toast.
        a.findViewById(R.id.buynow_commit).performClick();
        assertEquals("请填写提货人姓名", TestServer.toast());

        pickUp(a, "李四");
        // Each logIn argument gives a different certification result at commit: 0 is refused as
        // under review, 100 opens a dialog that asks to certify, and 1 passes.
        Shopper.logIn(0);
        a.findViewById(R.id.buynow_commit).performClick();
        assertEquals("实名认证正在审核", TestServer.toast());
        Shopper.logIn(100);
        a.findViewById(R.id.buynow_commit).performClick();
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message);
        assertEquals("还未实名认证，是否现在认证?", message.getText().toString());

        Shopper.logIn(1);
        // 3 × 1600.01 = 4800.03 goes just over the 4800 cap per order, so it is refused and
        // storeOrders still holds only the seed row.
        BuyNowActivity big = buyNow(server, "1600.01", "3");
        pickUp(big, "李四");
        big.findViewById(R.id.buynow_commit).performClick();
        assertEquals("单笔订单不能超过4800元", TestServer.toast());
        assertEquals(1, server.api.table("storeOrders").size());
    }
}
