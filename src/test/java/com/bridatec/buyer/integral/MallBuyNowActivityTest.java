/*
 * Tests exchanging points goods in MallBuyNowActivity, opened either directly for one good or from
 * the points cart in ShopCartFragment. Every flow needs an address, which pickAddress feeds back
 * as an AddressActivity result, followed by a commit and a confirm. The server records a mall
 * order and charges the wallet's mallFee only when there are enough points. Results are checked
 * against the server's mallOrders, mallCarts and wallets tables.
 */
package com.bridatec.buyer.integral;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.bridatec.buyer.R;
import com.bridatec.buyer.Shopper;
import com.bridatec.buyer.TestServer;
import com.bridatec.buyer.cart.ShopCartFragmentTest;
import com.bridatec.buyer.fragment.ShopCartFragment;
import com.bridatec.buyer.integral.cart.MallCartDetail;
import com.bridatec.buyer.setting.address.AddressActivity;
import com.bridatec.buyer.setting.address.UserAddress;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Exchanging points goods; the seed user has 500 points. */
@RunWith(RobolectricTestRunner.class)
public class MallBuyNowActivityTest {

    @Rule
    public TestServer server = new TestServer();

    static void pickAddress(Activity a) {
        // The tap must start AddressActivity; that activity is never run, and its result is handed
        // straight back with RESULT_OK and a UserAddress parsed from JSON under "replace_address".
        Shopper.tap(a.findViewById(R.id.mall_buynow_new_address));
        Intent toAddress = shadowOf(a).getNextStartedActivity();
        assertEquals(AddressActivity.class.getName(), toAddress.getComponent().getClassName());
        shadowOf(a).receiveResult(toAddress, Activity.RESULT_OK, new Intent().putExtra("replace_address", new Gson().fromJson(
                "{\"id\":1,\"callName\":\"王五\",\"phone\":\"13700000000\",\"addressInfo\":\"北京市朝阳区建国路1号\"}", UserAddress.class)));
    }

    static MallBuyNowActivity exchangeNow(TestServer server, long goodsId, String count) {
        // The count travels as a String extra, and the good is the server's mallGoods row turned
        // into a MallGoods bean.
        Intent i = new Intent().putExtra("buy_good_status", 2).putExtra("buy_good_num", count)
                .putExtra("good_bean", MallGoodsTypeActivityTest.good(server, goodsId));
        return Shopper.open(MallBuyNowActivity.class, i);
    }

    @Test
    public void exchangeNowIsPaidWithPoints() {
        Shopper.logIn(1);
        MallBuyNowActivity a = exchangeNow(server, 3, "2");
        // Good 3 costs 130 points, so a count of 2 gives 2 × 130.00 = 260.00.
        assertEquals("130.00积分", ((TextView) a.findViewById(R.id.buynow_goodprice)).getText().toString());
        assertEquals("260.00积分", ((TextView) a.findViewById(R.id.mall_buynow_sumprice)).getText().toString());
        // With no address chosen, the commit is refused with a toast before any request.
        Shopper.tap(a.findViewById(R.id.mall_buynow_commit));
        assertEquals("请添加收货地址", TestServer.toast());

        pickAddress(a);
        Shopper.tap(a.findViewById(R.id.mall_buynow_commit));
        Shopper.confirm();
        // The screen finishes once the payment has been answered, so its finishing is the signal
        // to go on.
        TestServer.until("the payment", () -> a.isFinishing());

        assertEquals("支付成功", TestServer.toast());
        JsonObject order = server.api.find("mallOrders", "goodsId", 3);
        assertEquals(20, order.get("status").getAsInt());
        assertEquals(2, order.get("count").getAsInt());
        assertEquals("北京市朝阳区建国路1号", order.get("areaInfo").getAsString());
        // The wallet drops from 500 by 260 points: 500 - 260 = 240.
        assertEquals(240, server.api.find("wallets", "userId", 1).get("mallFee").getAsInt());
    }

    @Test
    public void tooFewPointsIsRefusedAndTheOrderWaitsUnpaid() {
        Shopper.logIn(1);
        // The server refuses payment for good 26, yet the order is still created as id 2 and stays
        // at status 10 while the wallet keeps its 500.
        MallBuyNowActivity a = exchangeNow(server, 26, "1");
        pickAddress(a);
        Shopper.tap(a.findViewById(R.id.mall_buynow_commit));
        Shopper.confirm();
        TestServer.until("the refusal", () -> a.isFinishing());

        assertEquals("积分不足", TestServer.toast());
        assertEquals(10, server.api.find("mallOrders", "id", 2).get("status").getAsInt());
        assertEquals(500, server.api.find("wallets", "userId", 1).get("mallFee").getAsInt());
    }

    @Test
    public void pointsCartTicksDeletesAndExchangesWhatIsLeft() {
        Shopper.logIn(1);
        // The two points-cart lines cost 2 × 110 for good 1 and 1 × 800 for good 26; the
        // store-cart line makes the store tab show exactly 1 row first.
        server.api.table("mallCarts").add(line(1, 1, 2));
        server.api.table("mallCarts").add(line(2, 26, 1));
        server.api.table("storeCarts").add(ShopCartFragmentTest.line(1, 1, "老街川菜馆", 3, "柠檬茶", "12.00", 1));
        ShopCartFragment f = Shopper.show(new ShopCartFragment());
        // the store cart's first answer resets both carts: it comes before the points tab is chosen
        final ListView list = ShopCartFragmentTest.cart(f, 1);
        f.getView().findViewById(R.id.integral_cart).performClick();
        // The points tab reuses the same list, which refills with the two points lines.
        TestServer.until("the points cart", () -> list.getAdapter().getCount() == 2);

        f.getView().findViewById(R.id.cb_cart_all).performClick();
        // Ticking all adds both lines: 2 × 110 + 1 × 800 = 1020.00.
        assertEquals("1020.00", ((TextView) f.getView().findViewById(R.id.tv_cart_allsum)).getText().toString());
        // Row 1, the good-26 line, is deleted after the confirm; the total falls to 2 × 110 =
        // 220.00.
        list.getAdapter().getView(1, null, list).findViewById(R.id.item_cart_delete).performClick();
        Shopper.confirm();
        TestServer.until("the delete", () -> list.getAdapter().getCount() == 1);
        assertEquals("220.00", ((TextView) f.getView().findViewById(R.id.tv_cart_allsum)).getText().toString());
        // The static ticked list keeps only the line that remains, and settlement reads it.
        assertEquals(1, ShopCartFragment.mMallCheckedDatas.size());

        f.getView().findViewById(R.id.tv_cart_settlement).performClick();
        // openNext builds the MallBuyNowActivity from the intent the fragment's activity just
        // started.
        MallBuyNowActivity a = Shopper.openNext(f.getActivity(), MallBuyNowActivity.class);
        pickAddress(a);
        Shopper.tap(a.findViewById(R.id.mall_buynow_commit));
        Shopper.confirm();
        TestServer.until("the payment", () -> a.isFinishing());
        assertEquals("支付成功", TestServer.toast());
        // The remaining cart line is exchanged, the mallCarts table ends up empty, and the wallet
        // loses 220 points: 500 - 220 = 280.
        assertEquals(2, server.api.findAll("mallOrders", "userId", 1).size());
        assertEquals(0, server.api.table("mallCarts").size());
        assertEquals(280, server.api.find("wallets", "userId", 1).get("mallFee").getAsInt());
    }

    /**
     * Builds a mallCarts row for user 1 whose price is set here, not read from mallGoods: 800 for
     * good 26 and 110 for any other; the cart totals above follow from these values.
     */
    static JsonObject line(long id, long goodsId, int count) {
        JsonObject g = new JsonObject();
        g.addProperty("id", id);
        g.addProperty("userId", 1);
        g.addProperty("goodsId", goodsId);
        g.addProperty("goodsName", "g" + goodsId);
        g.addProperty("goodsPrice", goodsId == 26 ? 800 : 110);
        g.addProperty("goodsCount", count);
        g.addProperty("imageUrl", "mall/x.png");
        return g;
    }
}
