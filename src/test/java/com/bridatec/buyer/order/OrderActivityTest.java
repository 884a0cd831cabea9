/*
 * Drives OrderActivity and OrderFormFragment under Robolectric against the rule's TestServer,
 * whose api tables the tests edit in place to set order states before a screen opens. The helpers
 * open the screen for a status through the orderKey extra, wait with TestServer.until for the
 * shown list to reach a row count, and inflate row 0 to reach its buttons. Each test logs in user
 * 1 first, since the seeded orders belong to it, then clicks, confirms and polls until the server
 * table or the list reflects the change.
 */
package com.bridatec.buyer.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bridatec.buyer.R;
import com.bridatec.buyer.Shopper;
import com.bridatec.buyer.TestServer;
import com.bridatec.buyer.order.pay.OrderPayActivity;
import com.bridatec.buyer.orderform.OrderFormFragment;
import com.bridatec.buyer.utils.UIUtils;
import com.bridatec.buyer.vo.StoreOrderform;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Store orders by status; the seed user has one order accepted by its store (30). */
@RunWith(RobolectricTestRunner.class)
public class OrderActivityTest {

    /**
     * JUnit makes a new test instance for each test method, so each test gets its own TestServer.
     */
    @Rule
    public TestServer server = new TestServer();

    /**
     * Polls until the activity's window shows a list with exactly rows entries and returns it. The
     * one-element array lets the lambda hand back the list it found, because a lambda cannot
     * assign a local variable. For example, shown(a, 1) after a cancel waits until the list has
     * shrunk to one row.
     */
    static ListView shown(OrderActivity a, int rows) {
        final ListView[] list = new ListView[1];
        TestServer.until(rows + " orders", () -> (list[0] = Shopper.shownList(a.getWindow().getDecorView())) != null
                && list[0].getAdapter().getCount() == rows);
        return list[0];
    }

    static View button(ListView list, int id) {
        // Binds a fresh view for row 0 with no convertView and looks up the child, so a click acts
        // on that row's data.
        return list.getAdapter().getView(0, null, list).findViewById(id);
    }

    static OrderActivity orders(int status) {
        // The orderKey extra picks the status tab, e.g. 10 for unpaid orders and 30 for orders the
        // store accepted.
        return Shopper.open(OrderActivity.class, new Intent().putExtra("orderKey", status));
    }

    @Test
    public void theOrdersTabShowsCompletedPurchasesThenUnpaidExchanges() {
        Shopper.logIn(1);
        // Status 40 puts the seed order among the completed purchases that the first page lists.
        server.api.find("storeOrders", "id", 1).addProperty("status", 40);
        // The added unpaid store order must stay off the first page, because listed() only passes
        // when the list holds exactly one row.
        OrderPayActivityTest.unpaid(server, "12.00");
        JsonObject exchange = server.api.find("mallOrders", "id", 1);
        // Mall order 1 at status 10 is the unpaid exchange that the second page should show.
        exchange.addProperty("status", 10);
        final OrderFormFragment f = Shopper.show(new OrderFormFragment());
        TestServer.until("the completed purchase", () -> listed(f, "S17000000000001"));

        f.getView().findViewById(R.id.integral_order_cart).performClick();
        TestServer.until("the unpaid exchange", () -> listed(f, "M17000000000001"));

        // the pages go with the screen that holds them
        FragmentManager host = f.getActivity().getSupportFragmentManager();
        // commitNow runs the removal synchronously, so getFragments() can be checked at once
        // without waiting.
        host.beginTransaction().remove(f).commitNow();
        assertTrue(host.getFragments().isEmpty());
    }

    @Test
    public void aRowBoundBeforeTheConfirmLeavesTheTappedOrder() {
        Shopper.logIn(1);
        // A copy of the unpaid order under id 3 gives the unpaid tab two rows.
        JsonObject other = OrderPayActivityTest.unpaid(server, "12.00").deepCopy();
        other.addProperty("id", 3);
        server.api.table("storeOrders").add(other);
        OrderActivity toPay = orders(10);
        ListView list = shown(toPay, 2);
        long tapped = ((StoreOrderform) list.getAdapter().getItem(0)).getId();
        button(list, R.id.item_order_btn1).performClick();
        // Binding row 1 between the tap and the confirm is the case under test: the cancel must
        // still target row 0's order.
        list.getAdapter().getView(1, null, list);
        Shopper.confirm();
        TestServer.until("the cancel", () -> server.api.find("storeOrders", "id", tapped).get("status").getAsInt() == 0);
        // Exactly one order is left at 10, so only the tapped order was cancelled to status 0.
        assertEquals(1, server.api.findAll("storeOrders", "status", 10).size());
        assertTrue(tapped != ((StoreOrderform) shown(toPay, 1).getAdapter().getItem(0)).getId());
    }

    @Test
    public void aRecreatedScreenShowsItsTabOnce() {
        Shopper.logIn(1);
        OrderPayActivityTest.unpaid(server, "12.00");
        // The activity is built by hand rather than through orders(), so the controller can
        // recreate it as on a configuration change.
        ActivityController<OrderActivity> c = Robolectric.buildActivity(OrderActivity.class,
                new Intent(UIUtils.getContext(), OrderActivity.class).putExtra("orderKey", 10)).setup();
        shown(c.get(), 1);
        OrderActivity a = c.recreate().get();
        shown(a, 1);
        int pages = 0;
        // Counts only visible fragments; a recreated screen that added its tab again would count
        // two.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) pages += f.isVisible() ? 1 : 0;
        assertEquals(1, pages);
    }

    /** The list on the tab's screen holds just the one order of that number. */
    static boolean listed(OrderFormFragment f, String orderId) {
        ListView list = Shopper.shownList(f.getView());
        // Returns false while the list is missing or holds anything other than one row, so until()
        // keeps polling through loading and stale pages.
        if (list == null || list.getAdapter().getCount() != 1) return false;
        TextView number = list.getAdapter().getView(0, null, list).findViewById(R.id.item_order_number);
        return number.getText().toString().contains(orderId);
    }

    @Test
    public void cancelConfirmPayAndDetails() {
        Shopper.logIn(1);
        JsonObject unpaid = OrderPayActivityTest.unpaid(server, "12.00");

        OrderActivity toPay = orders(10);
        ListView list = shown(toPay, 1);
        // btn2 on an unpaid row starts OrderPayActivity and passes the order's total, 12.00 here,
        // as total_order.
        button(list, R.id.item_order_btn2).performClick();
        Intent pay = shadowOf(toPay).getNextStartedActivity();
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("12.00", pay.getStringExtra("total_order"));

        // btn1 on the same row asks to cancel, and Shopper.confirm() accepts the dialog.
        button(list, R.id.item_order_btn1).performClick();
        Shopper.confirm();
        TestServer.until("the cancel", () -> toPay.findViewById(R.id.iv_icon2).isShown());
        // unpaid is the object added to the table, so the server's write of status 0 can be read
        // through it.
        assertEquals(0, unpaid.get("status").getAsInt());
        // The cancelled tab must now list that order as its one row.
        toPay.findViewById(R.id.order_type_cancel_order).performClick();
        shown(toPay, 1);

        OrderActivity toConsume = orders(30);
        list = shown(toConsume, 1);
        assertEquals("待消费", ((TextView) button(list, R.id.item_order_state)).getText().toString());
        // A click on the row starts the details screen and carries the order as the serializable
        // order_data extra.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent details = shadowOf(toConsume).getNextStartedActivity();
        StoreOrderform data = (StoreOrderform) details.getSerializableExtra("order_data");
        // Opening the details screen with that same intent must show the order number it carries.
        TextView number = Shopper.open(OrderDetaisActivity.class, details).findViewById(R.id.order_number);
        assertEquals(data.getOrderId(), number.getText().toString());

        // On a row at status 30, btn1 confirms the order; the server then moves it to 40, and the
        // completed tab lists it.
        button(list, R.id.item_order_btn1).performClick();
        Shopper.confirm();
        TestServer.until("the confirmation", () -> server.api.find("storeOrders", "id", 1).get("status").getAsInt() == 40);
        toConsume.findViewById(R.id.order_type_completed).performClick();
        shown(toConsume, 1);
    }
}
