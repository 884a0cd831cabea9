/*
 * Tests the goods option screen opened for goods 3 of store 1. Status 1 adds to the cart, and the
 * quantity must be stored server-side in the user's cart. Status 2 buys now and passes the
 * quantity on. The quantity never drops below 1, and a logged-out add to cart goes to log-in
 * without touching the cart. Every toast gets a view holding its text through a shadow.
 */
package com.bridatec.buyer.browse;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bridatec.buyer.R;
import com.bridatec.buyer.TestServer;
import com.bridatec.buyer.activity.GoodTypeActivity;
import com.bridatec.buyer.login.LoginActivity;
import com.bridatec.buyer.order.create.BuyNowActivity;
import com.bridatec.buyer.search.SellerGoods;
import com.bridatec.buyer.search.SellerStore;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * The shadow applies to every test in the class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GoodTypeTest.ToastWithView.class)
public class GoodTypeTest {

    @Rule
    public TestServer server = new TestServer();

    /**
     * The app targets API 22, where Toast.makeText gives a toast with a LinearLayout view holding
     * its text; Robolectric's toasts have no view at all, so this shadow gives them that one.
     */
    @Implements(Toast.class)
    public static class ToastWithView extends ShadowToast {
        @Implementation
        protected static Toast makeText(Context context, CharSequence text, int duration) {
            // The base shadow still records the toast, so getTextOfLatestToast keeps working; the
            // added view only holds the same text.
            Toast toast = ShadowToast.makeText(context, text, duration);
            LinearLayout view = new LinearLayout(context);
            TextView message = new TextView(context);
            message.setText(text);
            view.addView(message);
            toast.setView(view);
            return toast;
        }
    }

    /**
     * status picks the mode, 1 for the cart and 2 for buy now as these tests use it. The goods and
     * the store are the server's seed rows turned into beans.
     */
    private GoodTypeActivity open(int status) {
        Intent i = new Intent().putExtra("buy_good_status", status)
                .putExtra("good_bean", Browse.bean(server, "goods", 3, SellerGoods.class))
                .putExtra("store", Browse.bean(server, "stores", 1, SellerStore.class));
        return Robolectric.buildActivity(GoodTypeActivity.class, i).setup().get();
    }

    private static String number(GoodTypeActivity a) {
        return ((TextView) a.findViewById(R.id.tv_goodtype_number)).getText().toString();
    }

    @Test
    public void addToCartKeepsTheGoodInTheUsersCart() {
        // Log-in is written before the screen opens, so the user is known when the button is
        // tapped.
        Browse.logIn(1);
        GoodTypeActivity a = open(1);
        assertEquals("加入购物车", ((TextView) a.findViewById(R.id.tv_goodtype_button)).getText().toString());
        // Two taps on add take the quantity from 1 to 3, the count later found in the cart row.
        a.findViewById(R.id.iv_goodtype_add).performClick();
        a.findViewById(R.id.iv_goodtype_add).performClick();
        a.findViewById(R.id.tv_goodtype_button).performClick();
        TestServer.until("the cart toast", () -> "已加入购物车!".equals(ShadowToast.getTextOfLatestToast()));

        // Exactly one cart row for user 1, so the add wrote a single row.
        JsonArray cart = server.api.findAll("storeCarts", "userId", 1);
        assertEquals(1, cart.size());
        JsonObject row = cart.get(0).getAsJsonObject();
        assertEquals(3, row.get("storeGoodsId").getAsLong());
        assertEquals(3, row.get("goodsCount").getAsInt());
        assertEquals("老街川菜馆", row.get("storeName").getAsString());
    }

    @Test
    public void quantityNeverGoesBelowOne() {
        GoodTypeActivity a = open(2);
        a.findViewById(R.id.iv_goodtype_sub).performClick();
        assertEquals("1", number(a));
        a.findViewById(R.id.iv_goodtype_add).performClick();
        a.findViewById(R.id.iv_goodtype_sub).performClick();
        a.findViewById(R.id.iv_goodtype_sub).performClick();
        assertEquals("1", number(a));
    }

    @Test
    public void buyNowGoesOnWithTheQuantityAndALoggedOutCartAsksToLogIn() {
        // There is no log-in here, and buy now goes on without it.
        GoodTypeActivity buy = open(2);
        buy.findViewById(R.id.iv_goodtype_add).performClick();
        buy.findViewById(R.id.tv_goodtype_button).performClick();
        Intent next = shadowOf(buy).getNextStartedActivity();
        assertEquals(BuyNowActivity.class.getName(), next.getComponent().getClassName());
        // The quantity travels as a string and the status as an int.
        assertEquals("2", next.getStringExtra("buy_good_num"));
        assertEquals(2, next.getIntExtra("buy_good_status", -1));

        // An add to cart while logged out starts log-in and sends nothing, so the cart table stays
        // empty.
        GoodTypeActivity cart = open(1);
        cart.findViewById(R.id.tv_goodtype_button).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(cart).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, server.api.table("storeCarts").size());
    }
}
