/*
 * Tests the points mall screen: a list of classes beside a paged PullToRefreshGridView of goods.
 * Goods arrive 20 at a time, and scrolling the grid to its last item asks for the next page until
 * the server has none left; then a toast appears and the count stays unchanged. Picking another
 * class replaces the grid's goods, and a page still in flight for the old class must not be
 * appended afterwards. The same mall also works inside a second host activity.
 */
package com.bridatec.buyer.integral;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.bridatec.buyer.R;
import com.bridatec.buyer.Shopper;
import com.bridatec.buyer.TestServer;
import com.bridatec.buyer.activity.IntegralMallActivity;
import com.bridatec.buyer.activity.main.MallInteralActivity;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The points mall: class 1 holds 25 goods, class 2 one shown and one hidden. */
@RunWith(RobolectricTestRunner.class)
public class IntegralMallActivityTest {

    @Rule
    public TestServer server = new TestServer();

    /** Scrolls the grid to its end, as the user would, and lets it lay out. */
    static void scrollToEnd(GridView grid) {
        // Selecting the last position is what the grid's scroll handling sees as reaching the end,
        // and idling the main looper for 100 ms runs the pending layout and scroll callbacks so
        // the next page is requested.
        grid.setSelection(grid.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void classesAndPagedGoods() {
        IntegralMallActivity a = Shopper.open(IntegralMallActivity.class, new Intent());
        final PullToRefreshGridView ptr = a.findViewById(R.id.store_exchange_ptr_goodlist);
        final GridView grid = ptr.getRefreshableView();
        // The adapter is null until the first answer is in, so it is checked before counting; 20
        // is one page, and the 25 goods of class 1 leave 5 for the second page.
        TestServer.until("the first page", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 20);
        ListView classes = a.findViewById(R.id.store_exchange_lv_classify);
        assertEquals(2, classes.getAdapter().getCount());

        scrollToEnd(grid);
        TestServer.until("the second page", () -> grid.getAdapter().getCount() == 25);
        scrollToEnd(grid);
        // The third request finds no more goods: the toast appears, the count stays at 25 and the
        // grid remains visible.
        TestServer.until("the end", () -> "没有更多商品数据".equals(TestServer.toast()));
        assertEquals(25, grid.getAdapter().getCount());
        assertEquals(View.VISIBLE, ptr.getVisibility());

        // another class shows only its displayed goods
        classes.getAdapter().getView(1, null, classes).performClick();
        // Class 2 holds two goods but only the displayed one is listed, so the count settles at 1.
        TestServer.until("class 2", () -> grid.getAdapter().getCount() == 1);
        TextView name = grid.getAdapter().getView(0, null, grid).findViewById(R.id.item_mall_goodname);
        assertEquals("保温杯", name.getText().toString());
    }

    @Test
    public void aLatePageOfTheOldClassIsDropped() {
        IntegralMallActivity a = Shopper.open(IntegralMallActivity.class, new Intent());
        final GridView grid = ((PullToRefreshGridView) a.findViewById(R.id.store_exchange_ptr_goodlist)).getRefreshableView();
        TestServer.until("the first page", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 20);
        ListView classes = a.findViewById(R.id.store_exchange_lv_classify);
        scrollToEnd(grid);
        // Class 2 is chosen right after the scroll, while the request for class 1's second page is
        // still pending.
        classes.getAdapter().getView(1, null, classes).performClick();
        TestServer.until("class 2", () -> grid.getAdapter().getCount() > 0 && "保温杯".equals(((TextView) grid.getAdapter()
                .getView(grid.getAdapter().getCount() - 1, null, grid).findViewById(R.id.item_mall_goodname)).getText().toString()));
        // Waiting 300 ms more gives the stale class-1 page time to arrive; the count must still be
        // 1 afterwards.
        long end = System.currentTimeMillis() + 300;
        TestServer.until("the page of class 1", () -> System.currentTimeMillis() > end);
        assertEquals(1, grid.getAdapter().getCount());
    }

    /** MallInteralActivity, which nothing starts, hosts the same mall when started directly. */
    @Test
    public void theOtherMallHostOpensWhenStarted() {
        // MallInteralActivity uses the same view ids, so the same first-page wait applies to it.
        MallInteralActivity a = Shopper.open(MallInteralActivity.class, new Intent());
        PullToRefreshGridView ptr = a.findViewById(R.id.store_exchange_ptr_goodlist);
        final GridView grid = ptr.getRefreshableView();
        TestServer.until("the first page", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 20);
        assertEquals("积分商城", ((TextView) a.findViewById(R.id.head_title)).getText().toString());
    }
}
