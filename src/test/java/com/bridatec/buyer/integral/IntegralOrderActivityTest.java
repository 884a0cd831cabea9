/*
 * Tests the points-order screen, which shows one order list per status behind a row of tabs.
 * unpaid() adds orders to the server's mallOrders table by copying seed order 1 with a new id,
 * status 10 and price. The screen's actions (pay, cancel, view shipping, confirm receipt) are then
 * driven through row buttons and confirm dialogs. Each effect is read back from the same live JSON
 * objects the server holds. shown() is the shared wait: it keeps finding whichever list is visible
 * until it holds the expected number of rows.
 */
package com.bridatec.buyer.integral;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bridatec.buyer.R;
import com.bridatec.buyer.Shopper;
import com.bridatec.buyer.TestServer;
import com.bridatec.buyer.integral.order.IntegralOrderActivity;
import com.bridatec.buyer.integral.order.MallOrderform;
import com.bridatec.buyer.order.OrderDetaisActivity;
import com.bridatec.buyer.utils.UIUtils;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Points orders by status; the seed user's cup (800 points) has been shipped (30). */
@RunWith(RobolectricTestRunner.class)
public class IntegralOrderActivityTest {

    @Rule
    public TestServer server = new TestServer();

    /**
     * A one-element array is used because the lambda cannot assign a local variable; it returns
     * the list that last passed the check.
     */
    static ListView shown(IntegralOrderActivity a, int rows) {
        final ListView[] list = new ListView[1];
        // shownList is looked up again on every poll, because switching tabs or recreating the
        // screen can put a different list on view.
        TestServer.until(rows + " orders", () -> (list[0] = Shopper.shownList(a.getWindow().getDecorView())) != null
                && list[0].getAdapter().getCount() == rows);
        return list[0];
    }

    @Test
    public void aRecreatedScreenShowsItsTabOnce() {
        Shopper.logIn(1);
        unpaid(server, 2, 100);
        // Setting seed order 1 to status 0 leaves order 2 as the only unpaid order, so the first
        // tab shows exactly 1 row.
        server.api.find("mallOrders", "id", 1).addProperty("status", 0);
        ActivityController<IntegralOrderActivity> c = Robolectric.buildActivity(IntegralOrderActivity.class,
                new Intent(UIUtils.getContext(), IntegralOrderActivity.class)).setup();
        shown(c.get(), 1);
        // recreate() destroys and rebuilds the activity with its saved fragments; counting visible
        // fragments then checks that the restored tab and a newly added one are not both shown.
        IntegralOrderActivity a = c.recreate().get();
        // The total column shows goodsPrice with the points suffix: 100 becomes "100积分".
        assertEquals("100积分", ((TextView) row(shown(a, 1), R.id.item_order_total)).getText().toString());
        int pages = 0;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) pages += f.isVisible() ? 1 : 0;
        assertEquals(1, pages);
    }

    static View row(ListView list, int id) {
        // Only row 0, the newest order, is read.
        return list.getAdapter().getView(0, null, list).findViewById(id);
    }

    static JsonObject unpaid(TestServer server, long id, int points) {
        // deepCopy keeps seed order 1 unchanged; the copy itself is added to the table and
        // returned, so a test can later read the status the server writes into it.
        JsonObject order = server.api.find("mallOrders", "id", 1).deepCopy();
        order.addProperty("id", id);
        order.addProperty("status", 10);
        order.addProperty("goodsPrice", points);
        server.api.table("mallOrders").add(order);
        return order;
    }

    @Test
    public void payCancelAndConfirmReceipt() {
        Shopper.logIn(1);
        // newest first: 3 is paid, then 2 is cancelled
        JsonObject toCancel = unpaid(server, 2, 100);
        // Order 3 is newer than order 2 and so comes first; after it is paid, row 0 of the unpaid
        // list is order 2.
        JsonObject toPay = unpaid(server, 3, 100);
        IntegralOrderActivity a = Shopper.open(IntegralOrderActivity.class, new Intent());
        ListView list = shown(a, 2);
        assertEquals("100积分", ((TextView) row(list, R.id.item_order_total)).getText().toString());

        row(list, R.id.item_order_btn2).performClick();
        Shopper.confirm();
        TestServer.until("the payment", () -> "支付成功".equals(TestServer.toast()));
        assertEquals(20, toPay.get("status").getAsInt());
        // Paying 100 points leaves 400 in mallFee: 500 - 100 = 400.
        assertEquals(400, server.api.find("wallets", "userId", 1).get("mallFee").getAsInt());
        // The paid order drops out of the unpaid tab, leaving only order 2.
        assertEquals(1, list.getAdapter().getCount());

        // The first button of the remaining unpaid row cancels it once the dialog is confirmed.
        row(list, R.id.item_order_btn1).performClick();
        Shopper.confirm();
        TestServer.until("the cancel", () -> toCancel.get("status").getAsInt() == 0);
        // The paid order 3 and the cancelled order 2 must each appear once in their own tabs.
        a.findViewById(R.id.order_type_to_be_pending).performClick();
        shown(a, 1);
        a.findViewById(R.id.order_type_cancel_order).performClick();
        shown(a, 1);

        // This tab lists the shipped seed order; its second button starts a details screen with
        // the order as a Serializable extra, which the test then opens itself to read the shipping
        // company.
        a.findViewById(R.id.order_type_to_be_confirm).performClick();
        list = shown(a, 1);
        row(list, R.id.item_order_btn2).performClick();
        MallOrderform shipped = (MallOrderform) shadowOf(a).getNextStartedActivity().getSerializableExtra("integral_order_data");
        TextView ship = Shopper.open(OrderDetaisActivity.class, new Intent().putExtra("integral_order_data", shipped))
                .findViewById(R.id.order_shipCompany);
        assertEquals("顺丰速运", ship.getText().toString());

        // The first button confirms receipt; the server moves order 1 to 40 and it then shows in
        // the completed tab.
        row(list, R.id.item_order_btn1).performClick();
        Shopper.confirm();
        TestServer.until("the receipt", () -> server.api.find("mallOrders", "id", 1).get("status").getAsInt() == 40);
        a.findViewById(R.id.order_type_completed).performClick();
        shown(a, 1);
    }
}
