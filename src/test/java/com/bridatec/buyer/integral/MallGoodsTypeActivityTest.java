/*
 * Tests the points-good detail page and the quantity picker it opens. good() turns a mallGoods row
 * of the test server into a MallGoods bean, details() opens the page with it, and Shopper.openNext
 * takes the picker started by the cart or buy button. The picker either posts a mallCarts line and
 * finishes, or hands the quantity as a string to MallBuyNowActivity. When logged out, the page
 * sends the user to LoginActivity instead.
 */
package com.bridatec.buyer.integral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.bridatec.buyer.R;
import com.bridatec.buyer.Shopper;
import com.bridatec.buyer.TestServer;
import com.bridatec.buyer.browse.GoodTypeTest;
import com.bridatec.buyer.login.LoginActivity;
import com.bridatec.buyer.utils.SPUtils;
import com.bridatec.buyer.utils.UIUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A points good: its page, the quantity, adding it to the points cart or exchanging it now. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GoodTypeTest.ToastWithView.class)
public class MallGoodsTypeActivityTest {

    @Rule
    public TestServer server = new TestServer();

    static MallGoods good(TestServer server, long id) {
        // Gson maps the server's JSON row directly onto MallGoods, so the row's field names must
        // match the bean's.
        return new Gson().fromJson(server.api.find("mallGoods", "id", id), MallGoods.class);
    }

    static MallGoodsDetailsActivity details(MallGoods good) {
        return Shopper.open(MallGoodsDetailsActivity.class, new Intent().putExtra("good_bean", good));
    }

    @Test
    public void addsTheChosenQuantityToThePointsCart() {
        Shopper.logIn(1);
        MallGoodsDetailsActivity page = details(good(server, 3));
        assertEquals("130.00积分", ((TextView) page.findViewById(R.id.nngooddetail_goodprice)).getText().toString());
        Shopper.tap(page.findViewById(R.id.nngooddetail_putcart));
        MallGoodsTypeActivity type = Shopper.openNext(page, MallGoodsTypeActivity.class);

        // The quantity starts at 1 and cannot go below it, so one tap on minus and two on plus
        // leave 3.
        Shopper.tap(type.findViewById(R.id.iv_goodtype_sub));
        Shopper.tap(type.findViewById(R.id.iv_goodtype_add));
        Shopper.tap(type.findViewById(R.id.iv_goodtype_add));
        assertEquals("3", ((TextView) type.findViewById(R.id.tv_goodtype_number)).getText().toString());
        Shopper.tap(type.findViewById(R.id.tv_goodtype_button));
        // The picker finishes only after the cart request has been answered.
        TestServer.until("the cart", () -> type.isFinishing());

        // The first mallCarts row of user 1 is the new line, with good 3 and the chosen count of
        // 3.
        JsonObject line = server.api.find("mallCarts", "userId", 1);
        assertEquals(3, line.get("goodsId").getAsInt());
        assertEquals(3, line.get("goodsCount").getAsInt());
    }

    @Test
    public void exchangeNowAndLogInFirst() {
        Shopper.logIn(1);
        MallGoodsDetailsActivity page = details(good(server, 3));
        Shopper.tap(page.findViewById(R.id.nngooddetail_buy));
        MallGoodsTypeActivity type = Shopper.openNext(page, MallGoodsTypeActivity.class);
        Shopper.tap(type.findViewById(R.id.iv_goodtype_add));
        Shopper.tap(type.findViewById(R.id.tv_goodtype_button));
        // Buying now starts MallBuyNowActivity at once with the count 1 + 1 as the string "2", and
        // the picker finishes itself.
        Intent next = shadowOf(type).getNextStartedActivity();
        assertEquals(MallBuyNowActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("buy_good_num"));
        assertTrue(type.isFinishing());

        // Clearing only login_status is enough: the page checks it when the cart button is tapped
        // and starts LoginActivity instead of the picker.
        SPUtils.setBoolean(UIUtils.getContext(), "login_status", false);
        Shopper.tap(page.findViewById(R.id.nngooddetail_putcart));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
