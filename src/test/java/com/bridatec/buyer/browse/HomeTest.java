/*
 * Robolectric tests of the home tab and the class store list, run against the in-process
 * TestServer rule. Each test seeds rows through server.api and sets the fix with Browse.locateAt,
 * and the user with Browse.logIn where needed, before building the screen. This order matters
 * because home() starts the class request at once and the lists fill asynchronously.
 * Browse.untilCount and TestServer.until then poll for the result. Clicks are checked through the
 * Intent that the Robolectric shadow records, not by launching the next screen.
 */
package com.bridatec.buyer.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bridatec.buyer.R;
import com.bridatec.buyer.TestServer;
import com.bridatec.buyer.activity.IntegralMallActivity;
import com.bridatec.buyer.activity.StoreListActivity;
import com.bridatec.buyer.base.common.BannerController;
import com.bridatec.buyer.fragment.HomeFragment;
import com.bridatec.buyer.search.SearchActivity;
import com.bridatec.buyer.search.SellerStore;
import com.bridatec.buyer.utils.SPUtils;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Rule
    public TestServer server = new TestServer();

    /** The home tab in a plain activity, loading its classes the way MainUI does after its version check. */
    private HomeFragment home() {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeFragment f = new HomeFragment();
        // commitNow attaches the fragment and creates its view before requestClass runs, so
        // getView() is non-null as soon as home() returns.
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        f.requestClass();
        return f;
    }

    private static String name(ListView list, int i) {
        // The adapter holds SellerStore items. Position i is read from the adapter, not from a row
        // on screen, so rows need not be laid out.
        return ((SellerStore) Browse.adapter(list).getItem(i)).getName();
    }

    @Test
    public void homeShowsClassesNearbyStoresAndTheUsersVerification() {
        JsonObject v = new JsonObject();
        v.addProperty("userId", 1);
        v.addProperty("verifyStatus", 1);
        server.api.table("verifications").add(v);
        Browse.logIn(1);
        Browse.locateAt(22.5480, 114.1200);

        HomeFragment f = home();
        ListView list = f.getView().findViewById(R.id.lv_home_list);
        Browse.untilCount(list, 3);
        // The default of 100 keeps the condition false until the app has stored the status from
        // the seeded verifications row (userId 1, verifyStatus 1).
        TestServer.until("the verify status", () -> SPUtils.getInt(f.getActivity(), "verify_status", 100) == 1);

        assertEquals("美食", ((TextView) f.getView().findViewById(R.id.home_classify_1_name)).getText().toString());
        // nearest first, each with its distance
        assertEquals("老街川菜馆", name(list, 0));
        assertEquals("东门服装店", name(list, 1));
        assertEquals("湾畔酒店", name(list, 2));
        // getView with a null convertView inflates a fresh row, so the distance is read as the
        // adapter formats it for the second-nearest store.
        TextView distance = Browse.adapter(list).getView(1, null, list).findViewById(R.id.item_nearby_gooddistance);
        assertEquals("1.7km", distance.getText().toString());

        f.getView().findViewById(R.id.home_classify_1_root).performClick();
        Intent next = shadowOf(f.getActivity()).getNextStartedActivity();
        assertEquals(StoreListActivity.class.getName(), next.getComponent().getClassName());
        // The default of -1 makes a missing extra fail. The class id must travel as a long, since
        // it is read with getLongExtra.
        assertEquals(1L, next.getLongExtra("store_class_id", -1));
        assertEquals("美食", next.getStringExtra("title"));

        f.getView().findViewById(R.id.nnhome_search).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(f.getActivity()).getNextStartedActivity().getComponent().getClassName());
        f.getView().findViewById(R.id.nnhome_location).performClick();
        assertTrue(shadowOf(f.getActivity()).getNextStartedActivity().getBooleanExtra("request_from_home", false));
        f.getView().findViewById(R.id.iv_home_theme).performClick();
        assertEquals(IntegralMallActivity.class.getName(), shadowOf(f.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void nearbyStoresComeInPagesOfTwentyByDistanceAndAPullDownStartsOver() {
        // Adds twenty-five copies of store 1, with ids 101 to 125 and names 店1 to 店25, each 0.01
        // further out in localX (23.01 to 23.25). They therefore sort after the three seeded
        // stores, in name order.
        for (int i = 1; i <= 25; i++) {
            JsonObject s = server.api.find("stores", "id", 1).deepCopy();
            s.addProperty("id", 100 + i);
            s.addProperty("name", "店" + i);
            s.addProperty("localX", 23.0 + i * 0.01);
            server.api.table("stores").add(s);
        }
        Browse.locateAt(22.5480, 114.1200);
        HomeFragment f = home();
        ListView list = f.getView().findViewById(R.id.lv_home_list);
        Browse.untilCount(list, 20);
        // Page one is the 3 seeded stores plus 店1 to 店17, so position 19 holds 店17.
        assertEquals("店17", name(list, 19));

        PullToRefreshScrollView ptr = f.getView().findViewById(R.id.home_pulltorefresh_scrollview);
        f.onPullUpToRefresh(ptr);
        // The second page appends the remaining 8 (店18 to 店25), for 3 + 25 = 28 rows.
        Browse.untilCount(list, 28);
        assertEquals("店18", name(list, 20));
        assertEquals("店25", name(list, 27));

        f.onPullUpToRefresh(ptr);
        // A third request finds nothing. The count staying at 28 shows that an empty page adds no
        // rows.
        Browse.untilNoMore(ptr);
        assertEquals(28, Browse.count(list));

        // a pull down lists the first page once, and the next page follows it
        pullDown(ptr);
        Browse.untilCount(list, 20);
        f.onPullUpToRefresh(ptr);
        // Reaching 28 again shows that the pull down reset the paging along with the list.
        Browse.untilCount(list, 28);

        // without a fix the list stays and the refresh indicator closes
        LocationManager m = (LocationManager) f.getActivity().getSystemService(Context.LOCATION_SERVICE);
        // Clearing the last known location of every provider leaves the next refresh with no fix
        // to use.
        for (String provider : m.getAllProviders()) shadowOf(m).setLastKnownLocation(provider, null);
        pullDown(ptr);
        TestServer.until("the failed fix", () -> "定位失败，请选择区域查看店铺".equals(TestServer.toast()));
        // Child 0 is the refresh header that pullDown asserted visible. GONE here means the failed
        // fix closed it.
        assertEquals(View.GONE, ptr.getChildAt(0).getVisibility());
        assertEquals(28, Browse.count(list));
    }

    /** A finger pulling the screen down from below the banner (which keeps its own drags), as far as a refresh takes. */
    private static void pullDown(PullToRefreshBase<?> ptr) {
        // All three events share one timestamp and x 10. Only y changes, a 400 px drag from 200 to
        // 600.
        long t = SystemClock.uptimeMillis();
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 200, 0));
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 600, 0));
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 600, 0));
        // Checked right after the release: the header (child 0) showing means the drag started a
        // refresh.
        assertEquals(View.VISIBLE, ptr.getChildAt(0).getVisibility());
    }

    @Test
    public void aBannerOfOnePageOrWithoutAutoScrollPausesAndResumes() {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<ImageView> two = new ArrayList<>(Arrays.asList(new ImageView(a), new ImageView(a)));
        // One controller gets a null page list with the flag true, the other gets two ImageViews
        // with the flag false. The test has no assertions, so it passes when stopping and then
        // starting either one throws nothing.
        for (BannerController b : Arrays.asList(new BannerController(a, null, true), new BannerController(a, two, false))) {
            b.setBannerStop();
            b.setBannerStart();
        }
    }

    @Test
    public void storesOfOneClassByDistance() {
        Browse.locateAt(22.5480, 114.1200);
        // The class id goes in as a long, matching the extra the home tab's class click sends.
        // Only 东门服装店 is expected in class 3.
        Intent i = new Intent().putExtra("title", "购物").putExtra("store_class_id", 3L);
        StoreListActivity a = Robolectric.buildActivity(StoreListActivity.class, i).setup().get();
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.global_ptr_listview)).getRefreshableView();
        Browse.untilCount(list, 1);
        assertEquals("东门服装店", name(list, 0));
        // The title extra becomes the header title.
        assertEquals("购物", ((TextView) a.findViewById(R.id.head_title)).getText().toString());
    }
}
