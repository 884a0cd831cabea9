/*
 * Checks three list screens against TestServer: user 1's fans, one fan's own fans, and the stores
 * the user promoted. @Before stores user_id 1 in SPUtils so each screen loads for that user.
 * list() takes the ListView out of the pull-to-refresh wrapper, and row() binds one row to read a
 * text field. Each test polls until the adapter count matches the seeded rows, then reads row 0.
 */
package com.bridatec.buyer.personalcenter;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.bridatec.buyer.R;
import com.bridatec.buyer.TestServer;
import com.bridatec.buyer.login.User;
import com.bridatec.buyer.personalcenter.fans.FansActivity;
import com.bridatec.buyer.personalcenter.fans.SecondFansActivity;
import com.bridatec.buyer.personalcenter.store.StoresActivity;
import com.bridatec.buyer.utils.SPUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;

/** Fans (and a fan's own fans) and the stores the user promoted. */
@RunWith(RobolectricTestRunner.class)
public class PromotionListsTest {
    @Rule
    public TestServer server = new TestServer();

    @Before
    public void logIn() {
        // Runs before each test, so the user id preference is in place before any activity below
        // is built.
        SPUtils.setLong(RuntimeEnvironment.getApplication(), "user_id", 1);
    }

    static ListView list(Activity a) {
        // The pull-to-refresh view wraps the real ListView, which getRefreshableView returns.
        return ((PullToRefreshListView) a.findViewById(R.id.global_ptr_listview)).getRefreshableView();
    }

    static String row(ListView list, int position, int id) {
        // Binds the row with no convertView, so each call builds and fills a fresh row view.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void listsMyFans() {
        final ListView fans = list(Robolectric.buildActivity(FansActivity.class).setup().get());
        TestServer.until("the fans", () -> fans.getAdapter().getCount() == 2);
        assertEquals("李四", row(fans, 0, R.id.item_fans_name));
        // The fan's phone is shown with its middle four digits masked.
        assertEquals("138****0001", row(fans, 0, R.id.item_fans_phone));
    }

    @Test
    public void aFansOwnFansScreenListsTheFansFans() {
        // User row 2 is turned into a User through the server's Gson, and the screen receives it
        // as the user_bean extra.
        User fan = server.api.gson().fromJson(server.api.find("users", "id", 2), User.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SecondFansActivity.class).putExtra("user_bean", fan);
        SecondFansActivity a = Robolectric.buildActivity(SecondFansActivity.class, intent).setup().get();
        // The title shows the chosen fan's phone number.
        assertEquals("13800000001", ((TextView) a.findViewById(R.id.head_title)).getText().toString());
        final ListView fans = list(a);
        TestServer.until("the fan's fans", () -> fans.getAdapter().getCount() == 1);
        assertEquals("赵六", row(fans, 0, R.id.item_fans_name));
    }

    @Test
    public void listsTheStoresIPromoted() {
        final ListView stores = list(Robolectric.buildActivity(StoresActivity.class).setup().get());
        TestServer.until("the stores", () -> stores.getAdapter().getCount() == 2);
        // Store rows reuse the item_fans_name view, and row 0 must show store 1's name.
        assertEquals(server.api.find("stores", "id", 1).get("name").getAsString(), row(stores, 0, R.id.item_fans_name));
    }
}
