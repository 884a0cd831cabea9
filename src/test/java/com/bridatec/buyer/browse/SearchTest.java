/*
 * Robolectric tests of searching for goods and shops, and of the search history, with TestServer
 * answering the search requests. SearchActivity turns the typed text and the chosen type into an
 * Intent; the tests capture that Intent and launch SearchListActivity with it themselves. Results
 * arrive asynchronously, and each search ends with an empty next page whose toast marks when the
 * list is complete. The history is kept in a cache file, so it outlives an activity and is deleted
 * before each test.
 */
package com.bridatec.buyer.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bridatec.buyer.R;
import com.bridatec.buyer.TestServer;
import com.bridatec.buyer.search.SearchActivity;
import com.bridatec.buyer.search.SearchListActivity;
import com.bridatec.buyer.search.SellerGoods;
import com.bridatec.buyer.search.SellerStore;
import com.bridatec.buyer.utils.CacheUtils;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Rule
    public TestServer server = new TestServer();

    @Before
    public void noHistory() {
        // Without this, terms saved by an earlier test would show up in shown() and break the
        // exact history lists.
        CacheUtils.getCacheFile("history", "history").delete();
    }

    /**
     * Types the text, presses the search button and returns the Intent the activity started, or
     * null if it started none.
     */
    private static Intent search(SearchActivity a, String text) {
        ((EditText) a.findViewById(R.id.et_search_search)).setText(text);
        a.findViewById(R.id.tv_search_search).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    private static List<String> shown(SearchActivity a) {
        ListView list = a.findViewById(R.id.slv_search_history);
        // Reads the adapter's items, which for this list are the stored term strings, in the order
        // the history shows them.
        String[] out = new String[list.getAdapter().getCount()];
        for (int i = 0; i < out.length; i++) out[i] = (String) list.getAdapter().getItem(i);
        return Arrays.asList(out);
    }

    @Test
    public void searchGoodsThenShops() {
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Leading and trailing spaces are dropped, so the Intent carries 鸡. The type is 商品 without
        // any choice being made.
        Intent results = search(a, " 鸡 ");
        assertEquals("商品", results.getStringExtra("search_type_key"));
        assertEquals("鸡", results.getStringExtra("search_content_key"));

        SearchListActivity list = Robolectric.buildActivity(SearchListActivity.class, results).setup().get();
        PullToRefreshGridView goodsPtr = list.findViewById(R.id.global_ptr_gridview);
        AdapterView<?> goods = goodsPtr.getRefreshableView();
        String empty = list.getString(R.string.search_result_empty);
        // The empty second page is answered with this toast. Once it shows, no more goods are
        // coming and the count is final.
        TestServer.until("the goods' empty next page", () -> empty.equals(TestServer.toast()));
        assertEquals(1, Browse.count(goods));
        assertEquals("the loading footer closes", View.GONE, footer(goodsPtr).getVisibility());
        assertEquals("宫保鸡丁", ((SellerGoods) Browse.adapter(goods).getItem(0)).getName());

        list.findViewById(R.id.tv_search_search_type).performClick();
        // The type menu is a PopupWindow, reached through the application shadow's latest popup.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.search_pop_type_shops).performClick();
        assertEquals("店铺", ((TextView) list.findViewById(R.id.tv_search_search_type)).getText().toString());
        ((EditText) list.findViewById(R.id.et_search_search)).setText("店");
        // Clears the goods' toast, so the wait below can only pass on the shops' empty page.
        ShadowToast.reset();
        list.findViewById(R.id.tv_search_search).performClick();
        // Runs what the search click posted to the main looper before the shops' list is looked
        // up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        PullToRefreshListView shopsPtr = list.findViewById(R.id.global_ptr_listview);
        AdapterView<?> shops = shopsPtr.getRefreshableView();
        // the end shows and loads the next page, which is empty: each shop is listed once
        TestServer.until("the shops' empty next page", () -> empty.equals(TestServer.toast()));
        assertEquals(2, Browse.count(shops));
        assertEquals("湾畔酒店", ((SellerStore) Browse.adapter(shops).getItem(0)).getName());
        assertEquals(View.GONE, footer(shopsPtr).getVisibility());
        // the shops' list took the goods' place
        assertEquals(1, list.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void aFailedSearchSaysSoAndStopsLoading() {
        // Every goods search request now throws on the server, so the list gets a failure instead
        // of data.
        server.api.on("search/v1/search_seller_goods", r -> {
            throw new IllegalStateException("server down");
        });
        Intent results = new Intent().putExtra("search_type_key", "商品").putExtra("search_content_key", "鸡");
        SearchListActivity list = Robolectric.buildActivity(SearchListActivity.class, results).setup().get();
        String empty = list.getString(R.string.search_result_empty);
        // A failure shows the same empty-result message as an empty page, and the loading footer
        // is closed as well.
        TestServer.until("the failure's message", () -> empty.equals(TestServer.toast()));
        assertEquals(View.GONE, footer(list.findViewById(R.id.global_ptr_gridview)).getVisibility());
    }

    /** The pull-to-refresh view's footer (its last child), which shows while a page loads. */
    private static View footer(ViewGroup ptr) {
        return ptr.getChildAt(ptr.getChildCount() - 1);
    }

    @Test
    public void historyIsKeptNewestFirstAndCanBeReusedDeletedAndCleared() {
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search(a, "茶");
        search(a, "鸡");
        search(a, "衣");
        search(a, "鸡");
        // Repeating 鸡 neither duplicates it nor moves it up. Newest first therefore gives 衣, 鸡, 茶,
        // because 鸡 was first searched after 茶.
        assertEquals(Arrays.asList("衣", "鸡", "茶"), shown(a));

        ListView list = a.findViewById(R.id.slv_search_history);
        // The delete icon of row 1 (鸡) removes just that term.
        list.getAdapter().getView(1, null, list).findViewById(R.id.iv_item_history_delete).performClick();
        assertEquals(Arrays.asList("衣", "茶"), shown(a));
        // the next visit shows the same order
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        assertEquals(Arrays.asList("衣", "茶"), shown(again));

        ListView history = again.findViewById(R.id.slv_search_history);
        // Position 1 is now 茶. Clicking a history row fills the search box with its term.
        history.performItemClick(null, 1, 1);
        assertEquals("茶", ((EditText) again.findViewById(R.id.et_search_search)).getText().toString());

        again.findViewById(R.id.tv_search_clear).performClick();
        assertTrue(shown(again).isEmpty());
        // Clearing hides the whole history block and removes the cache file, not just the rows.
        assertEquals(View.GONE, again.findViewById(R.id.ll_search_history).getVisibility());
        assertFalse(CacheUtils.getCacheFile("history", "history").exists());
    }
}
