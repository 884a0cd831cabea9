/*
 * Robolectric tests of the cart tab's store list: ticking rows, the running total, deleting a line
 * and checking out. Each test starts with two storeCarts rows for user 1, added before the
 * fragment is shown so that its load finds them. The helpers wait for the rows, click views of
 * freshly built rows and read the total text.
 */
package com.bridatec.buyer.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.bridatec.buyer.R;
import com.bridatec.buyer.Shopper;
import com.bridatec.buyer.TestServer;
import com.bridatec.buyer.fragment.ShopCartFragment;
import com.bridatec.buyer.login.LoginActivity;
import com.bridatec.buyer.order.create.BuyNowActivity;
import com.bridatec.buyer.utils.SPUtils;
import com.bridatec.buyer.utils.UIUtils;
import com.google.gson.JsonObject;

import java.math.BigDecimal;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The store half of the cart tab, with 2 x 12.00 and 1 x 59.00 in the seed user's cart. */
@RunWith(RobolectricTestRunner.class)
public class ShopCartFragmentTest {

    @Rule
    public TestServer server = new TestServer();

    @Before
    public void fillTheCart() {
        server.api.table("storeCarts").add(line(1, 1, "老街川菜馆", 3, "柠檬茶", "12.00", 2));
        server.api.table("storeCarts").add(line(2, 3, "东门服装店", 5, "纯棉T恤", "59.00", 1));
    }

    /**
     * Builds one storeCarts row for user 1. The price goes in as a BigDecimal parsed from the
     * string, so 12.00 stays exact rather than becoming a binary double.
     */
    public static JsonObject line(long id, long storeId, String store, long goodsId, String name, String price, int count) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("userId", 1);
        o.addProperty("storeId", storeId);
        o.addProperty("storeName", store);
        o.addProperty("storeGoodsId", goodsId);
        o.addProperty("goodsName", name);
        o.addProperty("goodsPrice", new BigDecimal(price));
        o.addProperty("goodsCount", count);
        o.addProperty("goodsRate", 10);
        o.addProperty("imageUrl", "goods/" + goodsId + ".png");
        return o;
    }

    public static ListView cart(ShopCartFragment f, int rows) {
        final ListView list = f.getView().findViewById(R.id.shopCartList);
        // Polls until the adapter holds exactly rows lines, since the cart loads asynchronously.
        TestServer.until("the cart", () -> list.getAdapter().getCount() == rows);
        return list;
    }

    static View row(ListView list, int position, int id) {
        // Builds a new view for the position with no convertView and returns its child with the
        // given id. Clicks on that child act on that position's cart line.
        return list.getAdapter().getView(position, null, list).findViewById(id);
    }

    static String total(ShopCartFragment f) {
        return ((TextView) f.getView().findViewById(R.id.tv_cart_allsum)).getText().toString();
    }

    @Test
    public void ticksDeletesAndChecksOut() {
        Shopper.logIn(1);
        ShopCartFragment f = Shopper.show(new ShopCartFragment());
        final ListView list = cart(f, 2);

        row(list, 0, R.id.item_cart_check).performClick();
        row(list, 1, R.id.item_cart_check).performClick();
        // With both ticked the total is 2 x 12.00 + 1 x 59.00 = 83.00, and the all box becomes
        // checked on its own.
        assertEquals("83.00", total(f));
        assertTrue(((CheckBox) f.getView().findViewById(R.id.cb_cart_all)).isChecked());

        row(list, 0, R.id.item_cart_delete).performClick();
        // The delete asks for confirmation. Only after Shopper.confirm is the line removed.
        Shopper.confirm();
        TestServer.until("the delete", () -> list.getAdapter().getCount() == 1);
        assertEquals("59.00", total(f));
        // The deleted line is gone from the server too, leaving user 1 with one row.
        assertEquals(1, server.api.findAll("storeCarts", "userId", 1).size());

        f.getView().findViewById(R.id.tv_cart_settlement).performClick();
        Intent next = shadowOf(f.getActivity()).getNextStartedActivity();
        assertEquals(BuyNowActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("59.00", next.getStringExtra("shopcart_sum"));
        assertEquals(1, next.getIntExtra("buy_good_status", -1));
        // mCheckedDatas is static, so the lines handed to checkout can still be read after the
        // click.
        assertEquals(1, ShopCartFragment.mCheckedDatas.size());
    }

    @Test
    public void selectAllUntickAndTheCheckoutRefusals() {
        Shopper.logIn(1);
        ShopCartFragment f = Shopper.show(new ShopCartFragment());
        ListView list = cart(f, 2);
        CheckBox all = f.getView().findViewById(R.id.cb_cart_all);

        all.performClick();
        assertEquals("83.00", total(f));
        row(list, 1, R.id.item_cart_check).performClick();
        // Unticking row 1, the 59.00 line, leaves 83.00 - 59.00 = 24.00 and unchecks the all box.
        assertEquals("24.00", total(f));
        assertEquals(false, all.isChecked());
        // The first click ticks every line again and the second unticks them all, so the total
        // drops to 0.00.
        all.performClick();
        all.performClick();
        assertEquals("0.00", total(f));

        f.getView().findViewById(R.id.tv_cart_settlement).performClick();
        assertEquals("请选择要购买的商品", TestServer.toast());

        // With nothing ticked and the login flag cleared, the checkout button opens LoginActivity.
        SPUtils.setBoolean(UIUtils.getContext(), "login_status", false);
        f.getView().findViewById(R.id.tv_cart_settlement).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(f.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }
}
