/*
 * Robolectric tests of the store page, its goods paging and the goods page. Each page is opened
 * with a bean that Browse.bean builds from a TestServer row and passes as an Intent extra. The
 * store page lists goods by class in a pull-to-refresh list. Every page of goods is fetched
 * asynchronously, so the tests wait on the adapter count or on the 没有更多商品数据 toast that an empty
 * next page raises. Navigation from the goods page is checked through the Intents the activity
 * starts.
 */
package com.bridatec.buyer.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bridatec.buyer.R;
import com.bridatec.buyer.TestServer;
import com.bridatec.buyer.activity.GoodTypeActivity;
import com.bridatec.buyer.goodsdetail.GoodDetailActivity;
import com.bridatec.buyer.goodsdetail.shop.ShopDetailActivity;
import com.bridatec.buyer.search.SellerGoods;
import com.bridatec.buyer.search.SellerStore;
import com.bridatec.buyer.store.StoreDetailActivity;
import com.bridatec.buyer.store.fragment.goods.GoodsOfStoreFragment;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StoreAndGoodsTest {

    @Rule
    public TestServer server = new TestServer();

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String goodName(AdapterView<?> v, int i) {
        return ((SellerGoods) Browse.adapter(v).getItem(i)).getName();
    }

    @Test
    public void storePageShowsGoodsByClassItsEvaluationAndItsAddress() {
        // The store comes from server row 1 turned into a SellerStore, so the page opens on store
        // 1 and loads its classes and goods.
        Intent i = new Intent().putExtra("store_bean", Browse.bean(server, "stores", 1, SellerStore.class));
        StoreDetailActivity a = Robolectric.buildActivity(StoreDetailActivity.class, i).setup().get();
        assertEquals("老街川菜馆", text(a, R.id.store_detail_store_name));
        ListView classes = a.findViewById(R.id.store_detail_lv_classify);
        ListView goods = ((PullToRefreshListView) a.findViewById(R.id.store_detail_ptr_goodlist)).getRefreshableView();
        Browse.untilCount(classes, 2);
        Browse.untilCount(goods, 2);
        assertEquals("宫保鸡丁", goodName(goods, 0));

        // Clicking a freshly built row for class 1 selects it, and the list is refilled with that
        // class's goods only.
        Browse.adapter(classes).getView(1, null, classes).performClick();
        TestServer.until("the drinks", () -> Browse.count(goods) == 1 && goodName(goods, 0).equals("柠檬茶"));
        // a class chosen and left before its goods arrive: only the drinks are listed
        TestServer.until("the drinks' empty next page", () -> "没有更多商品数据".equals(TestServer.toast()));
        // Resets the toast so the next wait cannot pass on the drinks' earlier empty page.
        ShadowToast.reset();
        // Class 0 and then class 1 are clicked at once, before class 0's goods can arrive.
        Browse.adapter(classes).getView(0, null, classes).performClick();
        Browse.adapter(classes).getView(1, null, classes).performClick();
        // Waits for either outcome: the drinks' empty next page, or a late class-0 reply added to
        // the list. The asserts below then require the first.
        TestServer.until("the drinks again", () -> "没有更多商品数据".equals(TestServer.toast()) || Browse.count(goods) > 1);
        assertEquals(1, Browse.count(goods));
        assertEquals("柠檬茶", goodName(goods, 0));

        ((RadioGroup) a.findViewById(R.id.store_detail_rg)).check(R.id.store_detail_rb_evaluate);
        // Lets the tab switch posted by the radio group run before the evaluation view is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("12.0", text(a, R.id.store_detail_evaluate_fen));
        ((RadioGroup) a.findViewById(R.id.store_detail_rg)).check(R.id.store_detail_rb_store);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("深圳市罗湖区东门中路1号", text(a, R.id.store_detail_storeinfo_address));
        assertEquals("075582000001", text(a, R.id.store_detail_storeinfo_phone));
    }

    @Test
    public void theEndReachedTwiceBeforeTheNextPageAsksForItOnce() {
        // Twenty-five more copies of goods row 1 give 27 goods for the store: a page of 20 and a
        // second page of 7.
        Browse.addCopiesOfRowOne(server, "goods", 25);
        Intent i = new Intent().putExtra("store_bean", Browse.bean(server, "stores", 1, SellerStore.class));
        StoreDetailActivity a = Robolectric.buildActivity(StoreDetailActivity.class, i).setup().get();
        GoodsOfStoreFragment f = (GoodsOfStoreFragment) a.getSupportFragmentManager().findFragmentByTag("GoodsOfStoreFragment");
        ListView goods = ((PullToRefreshListView) a.findViewById(R.id.store_detail_ptr_goodlist)).getRefreshableView();
        Browse.untilCount(goods, 20);
        // Two end-of-list events come before the second page arrives. If each sent a request, page
        // two would be added twice, giving 34 rows instead of 27.
        f.onLastItemVisible();
        f.onLastItemVisible();
        TestServer.until("the next page", () -> Browse.count(goods) >= 27);
        // Page three is empty. The wait ends on its toast or on any change, and the count must
        // still be 27.
        f.onLastItemVisible();
        TestServer.until("the reply", () -> "没有更多商品数据".equals(TestServer.toast()) || Browse.count(goods) != 27);
        assertEquals(27, Browse.count(goods));
    }

    @Test
    public void goodsPageLoadsItsStoreAndLeadsToTheCartAndTheStoresGoods() {
        Intent i = new Intent().putExtra("good_bean", Browse.bean(server, "goods", 1, SellerGoods.class));
        GoodDetailActivity a = Robolectric.buildActivity(GoodDetailActivity.class, i).setup().get();
        assertEquals("宫保鸡丁", text(a, R.id.nngooddetail_goodname));
        // The price is shown with the ¥ sign and two decimals.
        assertEquals("¥28.00", text(a, R.id.nngooddetail_goodprice));
        // The store name arrives asynchronously, unlike the goods' name and price, which come from
        // the bean.
        TestServer.until("the store", () -> text(a, R.id.nngooddetail_shopname).equals("老街川菜馆"));

        a.findViewById(R.id.nngooddetail_putcart).performClick();
        Intent type = shadowOf(a).getNextStartedActivity();
        assertEquals(GoodTypeActivity.class.getName(), type.getComponent().getClassName());
        // The cart button starts GoodTypeActivity with status 1 and the buy button with status 2.
        // Each carries the goods bean and its store.
        assertEquals(1, type.getIntExtra("buy_good_status", -1));
        assertEquals("宫保鸡丁", ((SellerGoods) type.getSerializableExtra("good_bean")).getName());
        assertEquals(1L, (long) ((SellerStore) type.getSerializableExtra("store")).getId());
        a.findViewById(R.id.nngooddetail_buy).performClick();
        assertEquals(2, shadowOf(a).getNextStartedActivity().getIntExtra("buy_good_status", -1));

        a.findViewById(R.id.nngooddetail_shop).performClick();
        Intent shop = shadowOf(a).getNextStartedActivity();
        assertEquals(ShopDetailActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("老街川菜馆", shop.getStringExtra("store_name"));
        ShopDetailActivity s = Robolectric.buildActivity(ShopDetailActivity.class, shop).setup().get();
        AdapterView<?> grid = ((PullToRefreshGridView) s.findViewById(R.id.global_ptr_gridview)).getRefreshableView();
        Browse.untilCount(grid, 3);
        assertEquals("老街川菜馆", text(s, R.id.head_title));
        assertNotNull(goodName(grid, 2));
    }
}
