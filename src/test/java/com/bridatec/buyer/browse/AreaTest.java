/*
 * Tests browsing by area. Stepping through province, city and district in the picker opened from
 * home must open the district's store list with its seed stores. Paging that list until the server
 * runs out must keep the rows already shown when the end is reached once more.
 */
package com.bridatec.buyer.browse;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.bridatec.buyer.R;
import com.bridatec.buyer.TestServer;
import com.bridatec.buyer.areastore.AreaStoreActivity;
import com.bridatec.buyer.search.SellerStore;
import com.bridatec.buyer.setting.address.Area;
import com.bridatec.buyer.setting.address.SelectAddressActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Each test gets a fresh seed server from the rule, so store rows added in one test do not carry
 * over.
 */
@RunWith(RobolectricTestRunner.class)
public class AreaTest {

    @Rule
    public TestServer server = new TestServer();

    /**
     * Finds the area by name in the list's own adapter and clicks its position, passing the
     * position as the id and no row view.
     */
    private static void tap(ListView list, String name) {
        for (int i = 0; i < Browse.count(list); i++) {
            if (((Area) Browse.adapter(list).getItem(i)).getAreaname().equals(name)) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no area " + name);
    }

    /**
     * Waits until the first row has the given name, which shows that the new level has replaced
     * the previous one, not merely that the list is non-empty.
     */
    private static void untilShown(final ListView list, final String name) {
        TestServer.until(name, () -> Browse.count(list) > 0 && ((Area) Browse.adapter(list).getItem(0)).getAreaname().equals(name));
    }

    @Test
    public void pickAnAreaFromHomeAndListItsStores() {
        Intent fromHome = new Intent().putExtra("request_from_home", true);
        SelectAddressActivity select = Robolectric.buildActivity(SelectAddressActivity.class, fromHome).setup().get();
        ListView areas = select.findViewById(R.id.lv_address);
        untilShown(areas, "广东省");
        tap(areas, "广东省");
        untilShown(areas, "深圳市");
        tap(areas, "深圳市");
        untilShown(areas, "罗湖区");
        tap(areas, "罗湖区");
        // Each picked level's name is appended with a trailing space.
        assertEquals("广东省 深圳市 罗湖区 ", ((TextView) select.findViewById(R.id.tv_select_result)).getText().toString());

        // Picking the district in a picker opened from home starts the store list.
        Intent next = shadowOf(select).getNextStartedActivity();
        assertEquals(AreaStoreActivity.class.getName(), next.getComponent().getClassName());
        AreaStoreActivity stores = Robolectric.buildActivity(AreaStoreActivity.class, next).setup().get();
        ListView list = ((PullToRefreshListView) stores.findViewById(R.id.global_ptr_listview)).getRefreshableView();
        // The district has two seed stores, and they appear in this order.
        Browse.untilCount(list, 2);
        assertEquals("老街川菜馆", ((SellerStore) Browse.adapter(list).getItem(0)).getName());
        assertEquals("东门服装店", ((SellerStore) Browse.adapter(list).getItem(1)).getName());
        assertEquals("罗湖区", ((TextView) stores.findViewById(R.id.head_title)).getText().toString());
    }

    @Test
    public void reachingTheEndAgainAfterTheLastPageKeepsTheStores() {
        // With the 25 copies, the area has 27 stores: a first page of 20 and a second page of 7.
        Browse.addCopiesOfRowOne(server, "stores", 25);
        Intent i = new Intent().putExtra("area", Browse.bean(server, "areas", 3, Area.class));
        AreaStoreActivity stores = Robolectric.buildActivity(AreaStoreActivity.class, i).setup().get();
        ListView list = ((PullToRefreshListView) stores.findViewById(R.id.global_ptr_listview)).getRefreshableView();
        Browse.untilCount(list, 20);
        // onLastItemVisible is the callback for scrolling to the end, and calling it directly asks
        // for the next page.
        stores.onLastItemVisible();
        Browse.untilCount(list, 27);
        stores.onLastItemVisible();
        TestServer.until("the empty page", () -> "没有更多店铺数据".equals(TestServer.toast()));
        // Reset so that the next wait sees only a toast from the next reply.
        ShadowToast.reset();
        // the end is reached again: the next page is asked for, which is empty, and the stores stay
        stores.onLastItemVisible();
        // Stops on the new toast or on any change in the count, so a list that lost or gained rows
        // fails the assert instead of timing out.
        TestServer.until("the reply", () -> "没有更多店铺数据".equals(TestServer.toast()) || Browse.count(list) != 27);
        assertEquals(27, Browse.count(list));
    }
}
