/*
 * Tests the address list, the editor and the area picker against TestServer, with user 1 marked as
 * logged in by @Before. The server starts with one address, which is the single row each test
 * waits for. Screens are chained through startActivityForResult, and results are passed back by
 * hand with receiveResult, because each activity is built separately. The last test checks that
 * the editor names the first missing field and sends nothing.
 */
package com.bridatec.buyer.setting.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bridatec.buyer.R;
import com.bridatec.buyer.TestServer;
import com.bridatec.buyer.utils.SPUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    @Rule
    public TestServer server = new TestServer();

    @Before
    public void logIn() {
        Context c = RuntimeEnvironment.getApplication();
        SPUtils.setBoolean(c, "login_status", true);
        SPUtils.setLong(c, "user_id", 1L);
    }

    private static void untilRows(final ListView list, final int n) {
        // Polls until the adapter holds exactly n rows, so it also works when rows are removed.
        TestServer.until(n + " rows", () -> list.getAdapter().getCount() == n);
    }

    /**
     * Builds the row with a null convertView, so the view shows the adapter's current data at that
     * position.
     */
    private static TextView rowView(ListView list, int position, int id) {
        return (TextView) list.getAdapter().getView(position, null, list).findViewById(id);
    }

    private static void tap(final ListView areas, final String name) {
        // Each tap loads the next level, so this waits until the expected name heads the list. The
        // tap below always chooses row 0, so the wanted area must be the first of its level.
        TestServer.until(name, () -> areas.getAdapter().getCount() > 0
                && ((Area) areas.getAdapter().getItem(0)).getAreaname().equals(name));
        areas.performItemClick(null, 0, 0);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void addAnAddressWithAnAreaFromThePickerThenDeleteOne() {
        AddressActivity addresses = Robolectric.buildActivity(AddressActivity.class).setup().get();
        ListView list = addresses.findViewById(R.id.lv_address_info);
        untilRows(list, 1);

        addresses.findViewById(R.id.tv_address_add).performClick();
        Intent toEditor = shadowOf(addresses).getNextStartedActivityForResult().intent;
        EditAddressActivity editor = Robolectric.buildActivity(EditAddressActivity.class, toEditor).setup().get();
        type(editor, R.id.et_editaddress_contact, "李四");
        type(editor, R.id.et_editaddress_phonenum, "13900000000");
        type(editor, R.id.et_editaddress_detailaddress, "深南路2号");
        editor.findViewById(R.id.ll_editaddress_city).performClick();
        Intent toPicker = shadowOf(editor).getNextStartedActivityForResult().intent;
        SelectAddressActivity picker = Robolectric.buildActivity(SelectAddressActivity.class, toPicker).setup().get();
        ListView areas = picker.findViewById(R.id.lv_address);
        tap(areas, "广东省");
        tap(areas, "深圳市");
        tap(areas, "罗湖区");
        // Choosing the third level ends the picker.
        assertTrue(picker.isFinishing());
        // The picker's result intent is handed to the editor, which fills the city text from it.
        shadowOf(editor).receiveResult(toPicker, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // Each area name is followed by one space, including the last.
        assertEquals("广东省 深圳市 罗湖区 ", ((TextView) editor.findViewById(R.id.tv_editaddress_city)).getText().toString());

        editor.findViewById(R.id.tv_editaddress_commit).performClick();
        TestServer.until("the address to be saved", editor::isFinishing);
        // The editor's result goes back to the list, which must then show two rows.
        shadowOf(addresses).receiveResult(toEditor, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        untilRows(list, 2);
        assertEquals("李四", rowView(list, 1, R.id.address_info_truename).getText().toString());
        // The area text is joined to the detail address with no extra space, since it already ends
        // in one.
        assertEquals("广东省 深圳市 罗湖区深南路2号", rowView(list, 1, R.id.address_info_address).getText().toString());
        JsonObject saved = server.api.find("addresses", "callName", "李四");
        assertEquals(3, saved.get("areaId").getAsLong());
        assertEquals("13900000000", saved.get("phone").getAsString());

        // Deletes row 0, the seeded 张三 address, and confirms the dialog.
        rowView(list, 0, R.id.address_info_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        untilRows(list, 1);
        assertEquals("李四", rowView(list, 0, R.id.address_info_truename).getText().toString());
        // The deletion must also reach the server.
        assertNull(server.api.find("addresses", "callName", "张三"));
    }

    @Test
    public void anOrderScreenGetsTheTappedAddressBack() {
        // With boolean_key set to true, tapping a row must return it to the caller instead of
        // opening it.
        Intent fromOrder = new Intent().putExtra("boolean_key", true);
        AddressActivity picker = Robolectric.buildActivity(AddressActivity.class, fromOrder).setup().get();
        ListView list = picker.findViewById(R.id.lv_address_info);
        untilRows(list, 1);
        list.performItemClick(null, 0, 0);

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The chosen address comes back as a Serializable extra under "replace_address".
        UserAddress chosen = (UserAddress) shadowOf(picker).getResultIntent().getSerializableExtra("replace_address");
        assertEquals("张三", chosen.getCallName());
        assertEquals("广东省 深圳市 罗湖区东门路1号", chosen.getAddressInfo());
    }

    @Test
    public void theFormNamesTheFirstMissingFieldAndSendsNothing() {
        EditAddressActivity editor = Robolectric.buildActivity(EditAddressActivity.class).setup().get();
        editor.findViewById(R.id.tv_editaddress_commit).performClick();
        assertEquals("请填写联系人", TestServer.toast());

        type(editor, R.id.et_editaddress_contact, "李四");
        editor.findViewById(R.id.tv_editaddress_commit).performClick();
        assertEquals("请选择地区", TestServer.toast());

        editor.findViewById(R.id.ll_editaddress_city).performClick();
        Intent toPicker = shadowOf(editor).getNextStartedActivityForResult().intent;
        // Fakes the picker's result with the area text and an Area parsed from JSON, so the picker
        // screen is not needed here.
        Intent picked = new Intent().putExtra("edit_address", "广东省 深圳市 ")
                .putExtra("area", new Gson().fromJson("{\"id\":2,\"areaname\":\"深圳市\"}", Area.class));
        shadowOf(editor).receiveResult(toPicker, Activity.RESULT_OK, picked);
        editor.findViewById(R.id.tv_editaddress_commit).performClick();
        assertEquals("请填写详细地址", TestServer.toast());

        assertFalse(editor.isFinishing());
        // Only the seeded address is in the table, so no request was sent.
        assertEquals(1, server.api.table("addresses").size());
    }
}
