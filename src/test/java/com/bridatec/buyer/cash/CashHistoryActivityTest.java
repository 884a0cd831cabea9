/*
 * A Robolectric test of the withdrawal history's paging against TestServer rows for user 1, from
 * the first page through to the no-more state. The activity reads the user id from SPUtils, so the
 * id is set before the activity is built. Pages load asynchronously: the test asks for further
 * pages through onLastItemVisible and polls until every row and the 没有更多了 footer show.
 */
package com.bridatec.buyer.cash;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bridatec.buyer.R;
import com.bridatec.buyer.TestServer;
import com.bridatec.buyer.conf.Constants;
import com.bridatec.buyer.utils.SPUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CashHistoryActivityTest {
    @Rule
    public TestServer server = new TestServer();

    @Test
    public void pagesThroughTheHistoryToNoMore() throws Exception {
        int seeded = server.api.findAll("cashOrderforms", "userId", 1).size();
        // 22 extra withdrawals with rising timestamps push the total past one page of 20.
        for (int i = 0; i < 22; i++) {
            JsonObject o = new JsonObject();
            o.addProperty("id", server.api.nextId("cashOrderforms"));
            o.addProperty("userId", 1);
            o.addProperty("cashType", "粉丝分润");
            o.addProperty("cashFee", 100);
            o.addProperty("cashStatus", 1);
            o.addProperty("addTimeStamp", 1600000000000L + i);
            server.api.table("cashOrderforms").add(o);
        }
        SPUtils.setLong(RuntimeEnvironment.getApplication(), "user_id", 1);
        CashHistoryActivity a = Robolectric.buildActivity(CashHistoryActivity.class).setup().get();
        final PullToRefreshListView ptr = a.findViewById(R.id.global_ptr_listview);
        final ListView list = ptr.getRefreshableView();
        final int all = seeded + 22;
        // At least 20 rows means page one has arrived.
        TestServer.until("the first page", () -> list.getAdapter().getCount() >= 20);
        // the newest comes first: a seeded withdrawal, still applied for
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("申请中", ((TextView) first.findViewById(R.id.cashState)).getText().toString());
        // the end reached twice before the next page: it is asked for once
        a.onLastItemVisible();
        a.onLastItemVisible();
        TestServer.until("every page and then no more", () -> {
            // Selecting the last row on every poll keeps the list at its end, so later pages are
            // requested until none remain.
            list.setSelection(list.getAdapter().getCount() - 1);
            return list.getAdapter().getCount() == all && shows(ptr, "没有更多了");
        });
        assertEquals(all, list.getAdapter().getCount());
        // after the end, reaching it again asks for nothing
        final int[] asked = {0};
        // From here on, any request for the history is counted and answered with an empty array.
        server.api.on(Constants.API.CASH_ORDERFORM, r -> { asked[0]++; return new JsonArray(); });
        a.onLastItemVisible();
        // Gives any request time to reach the server before the count is checked.
        Thread.sleep(500);
        assertEquals(0, asked[0]);
    }

    static boolean shows(View v, String text) {
        // An invisible view hides its whole subtree, so a match inside it does not count.
        if (v.getVisibility() != View.VISIBLE) return false;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
