/*
 * Drives the agent info screen. The user is certified through WalletActivityTest.certify, and the
 * test waits for the can-cash figure. It then opens the store list, whose row count must equal the
 * store count shown and whose first row must read as passed. Last, it taps withdraw and checks
 * that the withdrawal form is started with cash code 11. Started activities are read from the
 * shadow's queue, so the order of the get and peek calls matters.
 */
package com.bridatec.buyer.proxy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.bridatec.buyer.R;
import com.bridatec.buyer.TestServer;
import com.bridatec.buyer.personalcenter.wallet.WalletActivityTest;
import com.bridatec.buyer.personalcenter.wallet.WithdrawalsActivity;
import com.bridatec.buyer.utils.SPUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProxyInfoActivityTest {
    @Rule
    public TestServer server = new TestServer();

    @Test
    public void showsTheAgentFiguresItsStoresAndWithdrawsWithCode11() throws InterruptedException {
        WalletActivityTest.certify(server);
        SPUtils.setLong(RuntimeEnvironment.getApplication(), "user_id", 1);
        final ProxyInfoActivity a = Robolectric.buildActivity(ProxyInfoActivity.class).setup().get();
        final TextView canCash = a.findViewById(R.id.proxy_info_canCashCount);
        TestServer.until("agent figures", () -> "20000.00".equals(canCash.getText().toString()));
        // Read after the wait, when the figures have arrived; the store list must then hold
        // exactly this many rows.
        int stores = Integer.parseInt(((TextView) a.findViewById(R.id.proxy_info_storeCount)).getText().toString());

        a.findViewById(R.id.proxy_info_storeCount_root).performClick();
        // getNextStartedActivity removes the intent from the queue, so the later check only sees
        // what the withdraw tap starts.
        Intent storeList = shadowOf(a).getNextStartedActivity();
        ProxyStoreListActivity s = Robolectric.buildActivity(ProxyStoreListActivity.class, storeList).setup().get();
        final ListView list = ((PullToRefreshListView) s.findViewById(R.id.global_ptr_listview)).getRefreshableView();
        TestServer.until("the area's stores", () -> list.getAdapter().getCount() == stores);
        // Builds row 0 afresh with a null convertView, so the view reflects the adapter's data
        // rather than a recycled row.
        TextView state = list.getAdapter().getView(0, null, list).findViewById(R.id.proxy_storeState);
        assertEquals("已通过", state.getText().toString());

        // xUtils' @Event drops a click that comes within 300 ms of the one before
        Thread.sleep(350);
        a.findViewById(R.id.proxy_info_go_withdraw).performClick();
        // The form is started only after an asynchronous check. peek waits for it without removing
        // the intent, which the next line then takes.
        TestServer.until("the certification check", () -> shadowOf(a).peekNextStartedActivity() != null);
        Intent form = shadowOf(a).getNextStartedActivity();
        assertEquals(WithdrawalsActivity.class.getName(), form.getComponent().getClassName());
        assertEquals(11, form.getIntExtra("cashCode", -1));
    }
}
