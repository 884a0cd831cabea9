/*
 * Helpers for the browse tests. They set the simulated GPS position and write the logged-in
 * preferences. They read a list's own adapter past its header and footer wrapper, and wait for a
 * row count or for the no-more footer. They also build beans and extra rows from the stub server's
 * tables.
 */
package com.bridatec.buyer.browse;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.bridatec.buyer.TestServer;
import com.bridatec.buyer.utils.SPUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.robolectric.RuntimeEnvironment;

/** Helpers shared by the browse tests. */
public class Browse {

    /** The phone's last known position, which the location stand-in hands out. */
    public static void locateAt(double latitude, double longitude) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(latitude);
        l.setLongitude(longitude);
        l.setTime(System.currentTimeMillis());
        LocationManager m = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // simulateLocation makes this the location the LocationManager reports for GPS, with the
        // current time.
        shadowOf(m).simulateLocation(l);
    }

    static void logIn(long userId) {
        Context c = RuntimeEnvironment.getApplication();
        SPUtils.setBoolean(c, "login_status", true);
        SPUtils.setLong(c, "user_id", userId);
    }

    /** The list's own adapter, without the header and footer wrapper. */
    static ListAdapter adapter(AdapterView<?> v) {
        // ListView wraps its adapter in HeaderViewListAdapter when it has headers or footers.
        // Unwrapping it makes positions match the data items.
        Object a = v.getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : (ListAdapter) a;
    }

    static int count(final AdapterView<?> v) {
        // A list with no adapter yet counts as zero rows, so untilCount can poll before the screen
        // sets one.
        return adapter(v) == null ? 0 : adapter(v).getCount();
    }

    static void untilCount(final AdapterView<?> v, final int n) {
        TestServer.until(n + " rows", () -> count(v) == n);
    }

    /** Waits for the pull-to-refresh view's "no more" footer (its last child). */
    static void untilNoMore(final PullToRefreshBase<?> ptr) {
        TestServer.until("no more", () -> {
            // Precondition: the footer is the last child of the pull-to-refresh view and is a
            // TextView, otherwise the cast throws.
            TextView footer = (TextView) ptr.getChildAt(ptr.getChildCount() - 1);
            return footer.getVisibility() == View.VISIBLE && "没有更多了".equals(footer.getText().toString());
        });
    }

    /** A record of the server's table as the app's bean. */
    static <T> T bean(TestServer server, String table, long id, Class<T> type) {
        // Gson fills the bean's fields from the row's JSON keys of the same name.
        return new Gson().fromJson(server.api.find(table, "id", id), type);
    }

    /** Adds count copies of the table's row 1, with ids from 101, so that its list runs past the first page. */
    static void addCopiesOfRowOne(TestServer server, String table, int count) {
        for (int n = 1; n <= count; n++) {
            // deepCopy leaves the stored row 1 unchanged when the copy's id is replaced. The new
            // ids run from 101 to 100 + count, so with 25 copies they end at 125.
            JsonObject row = server.api.find(table, "id", 1).deepCopy();
            row.addProperty("id", 100 + n);
            server.api.table(table).add(row);
        }
    }
}
