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

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The store half of the cart tab: the seed user's cart holds 4 x 2.50 and 2 x 12.00. */
@RunWith(RobolectricTestRunner.class)
public class ShopCartFragmentTest {

    @Rule
    public TestServer server = new TestServer();

    static ListView cart(ShopCartFragment f, int rows) {
        final ListView list = f.getView().findViewById(R.id.shopCartList);
        TestServer.until("the cart", () -> list.getAdapter().getCount() == rows);
        return list;
    }

    static View row(ListView list, int position, int id) {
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
        assertEquals("34.00", total(f));
        assertTrue(((CheckBox) f.getView().findViewById(R.id.cb_cart_all)).isChecked());

        row(list, 0, R.id.item_cart_delete).performClick();
        Shopper.confirm();
        TestServer.until("the delete", () -> list.getAdapter().getCount() == 1);
        assertEquals("24.00", total(f));
        assertEquals(1, server.api.findAll("storeCarts", "userId", 1).size());

        f.getView().findViewById(R.id.tv_cart_settlement).performClick();
        Intent next = shadowOf(f.getActivity()).getNextStartedActivity();
        assertEquals(BuyNowActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("24.00", next.getStringExtra("shopcart_sum"));
        assertEquals(1, next.getIntExtra("buy_good_status", -1));
        assertEquals(1, ShopCartFragment.mCheckedDatas.size());
    }

    @Test
    public void selectAllUntickAndTheCheckoutRefusals() {
        Shopper.logIn(1);
        ShopCartFragment f = Shopper.show(new ShopCartFragment());
        ListView list = cart(f, 2);
        CheckBox all = f.getView().findViewById(R.id.cb_cart_all);

        all.performClick();
        assertEquals("34.00", total(f));
        row(list, 1, R.id.item_cart_check).performClick();
        assertEquals("10.00", total(f));
        assertEquals(false, all.isChecked());
        all.performClick();
        all.performClick();
        assertEquals("0.00", total(f));

        f.getView().findViewById(R.id.tv_cart_settlement).performClick();
        assertEquals("请选择要购买的商品", ShadowToast.getTextOfLatestToast());

        SPUtils.setBoolean(UIUtils.getContext(), "login_status", false);
        f.getView().findViewById(R.id.tv_cart_settlement).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(f.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }
}
