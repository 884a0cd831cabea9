/*
 * Drives the main screen under Robolectric against the stub server. The home tab must load its
 * classes and nearby stores for a simulated position and district. The bottom tabs must switch
 * fragments, with the order tab going through log-in, and back must be pressed twice before the
 * screen finishes. A compulsory update must stay on screen when its negative button is tapped, and
 * a download that is not an app must fail without a view intent being started.
 */
package com.bridatec.buyer.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Address;
import android.location.Geocoder;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bridatec.buyer.R;
import com.bridatec.buyer.TestServer;
import com.bridatec.buyer.browse.Browse;
import com.bridatec.buyer.fragment.HomeFragment;
import com.bridatec.buyer.fragment.LoginFragment;
import com.bridatec.buyer.fragment.NearBySellerFragment;
import com.bridatec.buyer.fragment.PersonalCenterFragment;
import com.bridatec.buyer.fragment.ShopCartFragment;
import com.bridatec.buyer.login.LoginActivity;
import com.bridatec.buyer.orderform.OrderFormFragment;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Native graphics mode lets the start test draw the decor view into a real bitmap for the
 * screenshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainUITest {

    @Rule
    public TestServer server = new TestServer();

    /** Starts MainUI as the launcher does and waits until the home tab's classes have come. */
    private static MainUI start() {
        // setup runs create, start and resume. The first class label reading 美食 marks that the
        // server's classes have reached the home tab.
        final MainUI a = Robolectric.buildActivity(MainUI.class).setup().get();
        final TextView firstClass = a.findViewById(R.id.home_classify_1_name);
        TestServer.until("the home tab's classes", () -> "美食".equals(firstClass.getText().toString()));
        return a;
    }

    /** The host's geocoder, knowing the district of the position that the start sets. */
    @Implements(Geocoder.class)
    public static class StartGeocoder {
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address a = new Address(Locale.CHINA);
            a.setLatitude(latitude);
            a.setLongitude(longitude);
            a.setSubLocality("罗湖区");
            return Collections.singletonList(a);
        }
    }

    /**
     * The start: MainUI on the seed data, at a position near the seed stores in 罗湖区. Prints the text
     * of each visible view and writes the screen to target/start.png.
     */
    @Test
    @Config(shadows = StartGeocoder.class)
    public void startShowsTheHomeTab() throws Exception {
        // Must run before start, so the position the app asks for at launch is already there. It
        // is near the seed stores, so the nearby list is not empty.
        Browse.locateAt(22.5480, 114.1200);
        MainUI a = start();
        final View list = a.findViewById(R.id.lv_home_list);
        TestServer.until("the nearby stores", () -> ((android.widget.ListView) list).getCount() > 0);
        // Null means no dialog was shown at any point during the start.
        assertNull(ShadowDialog.getLatestDialog());

        View root = a.getWindow().getDecorView();
        StringBuilder shown = new StringBuilder();
        // Collects the shown, non-empty texts depth-first, so the printout follows view order.
        texts(root, shown);
        System.out.println("MainUI shows:\n" + shown);
        assertTrue(shown.toString().contains("老街川菜馆"));
        assertEquals("罗湖区", ((TextView) a.findViewById(R.id.nnhome_location)).getText().toString());

        // setup has laid out the decor view, so its width and height are the window size. A zero
        // size would make createBitmap throw.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        File png = new File("target/start.png");
        FileOutputStream out = new FileOutputStream(png);
        screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    /**
     * Returns at a view that is not shown, which skips its whole subtree. isShown also checks
     * every parent.
     */
    private static void texts(View v, StringBuilder out) {
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /**
     * isVisible holds only for a fragment that is added, not hidden and has an attached, visible
     * view, so tabs that are kept but hidden count as not showing.
     */
    private static boolean showing(MainUI a, Class<? extends Fragment> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isVisible()) return true;
        }
        return false;
    }

    @Test
    public void tabsSwitchAndTheLoginTabHandsOverToTheOrderList() {
        MainUI a = start();
        assertTrue(showing(a, HomeFragment.class));

        // While logged out, the second tab shows the log-in fragment. executePendingTransactions
        // applies the switch before the checks.
        a.findViewById(R.id.main_rb2).performClick();
        a.getSupportFragmentManager().executePendingTransactions();
        assertTrue(showing(a, LoginFragment.class));
        assertFalse(showing(a, HomeFragment.class));
        a.findViewById(R.id.tv_login_login).performClick();
        // The result must come back with request code 10000 and be routed to LoginActivity's
        // caller, so both are checked before log-in is driven.
        ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(10000, request.requestCode);
        assertEquals(LoginActivity.class.getName(), request.intent.getComponent().getClassName());

        // Builds the log-in activity from the recorded intent itself, so it runs with whatever
        // extras MainUI put there.
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, request.intent).setup().get();
        ((EditText) login.findViewById(R.id.et_login_phonenum)).setText("13800000000");
        ((EditText) login.findViewById(R.id.et_login_password)).setText("123456");
        login.findViewById(R.id.tv_login_login).performClick();
        TestServer.until("log-in", () -> login.isFinishing());
        // Hands the log-in activity's result code back to MainUI with no data, as the system
        // would. MainUI then shows the order list in place of the log-in fragment.
        shadowOf(a).receiveResult(request.intent, shadowOf(login).getResultCode(), null);
        a.getSupportFragmentManager().executePendingTransactions();
        assertTrue(showing(a, OrderFormFragment.class));
        assertFalse(showing(a, LoginFragment.class));

        // The remaining three tabs and their radio buttons are listed in the same order, so index
        // i pairs each button with its fragment.
        Class<?>[] tabs = {NearBySellerFragment.class, ShopCartFragment.class, PersonalCenterFragment.class};
        int[] buttons = {R.id.main_rb3, R.id.main_rb4, R.id.main_rb5};
        for (int i = 0; i < tabs.length; i++) {
            a.findViewById(buttons[i]).performClick();
            a.getSupportFragmentManager().executePendingTransactions();
            assertTrue(tabs[i].getSimpleName(), showing(a, tabs[i].asSubclass(Fragment.class)));
        }

        // The first back is absorbed and MainUI stays open, and a second back right after finishes
        // it.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(a.isFinishing());
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(a.isFinishing());
    }

    @Test
    public void aNewVersionIsOfferedAndADownloadThatIsNotThisAppIsRefused() {
        // Puts a file that is not an app on the picture server, then points the first version row
        // at it with a newer version and the compulsory flag. All of this happens before start, so
        // the version check at launch sees it.
        JsonObject file = server.api.addPicture("buyer.apk", "not an app".getBytes());
        JsonObject v = server.api.table("versions").get(0).getAsJsonObject();
        v.addProperty("version", "2.0");
        v.addProperty("isCompulsory", true);
        // The URL uses the photo host, which the proxy also sends to the stub.
        v.addProperty("url", "http://photo.shop.example/" + file.get("path").getAsString() + file.get("name").getAsString());
        MainUI a = start();

        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // MainUI's own dialog_layout, set as the dialog's content
        ViewGroup holder = prompt.findViewById(R.id.content);
        // MainUI's layout is the last child of content.
        View content = holder.getChildAt(holder.getChildCount() - 1);
        assertEquals("更新提示", ((TextView) content.findViewById(R.id.dialog_title)).getText().toString());
        final TextView message = content.findViewById(R.id.dialog_message);
        // The message shows the version row's name field.
        assertEquals(v.get("name").getAsString(), message.getText().toString());
        content.findViewById(R.id.negativeButton).performClick();
        assertTrue("a compulsory update can't be dismissed", prompt.isShowing());

        content.findViewById(R.id.positiveButton).performClick();
        // The download runs in the background and reports failure by changing the message text.
        // The prompt is then closed.
        TestServer.until("the download", () -> "下载失败".equals(message.getText().toString()));
        assertFalse(prompt.isShowing());
        Intent next = shadowOf(a).getNextStartedActivity();
        // Either nothing was started or the started intent was not a view intent, so no installer
        // was offered for the bad file.
        assertTrue(next == null || !Intent.ACTION_VIEW.equals(next.getAction()));
    }
}
