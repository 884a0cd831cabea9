/*
 * Robolectric tests of the personal-centre tab, each hosting PersonalCenterFragment in a bare
 * FragmentActivity and reading which activity the tab starts when its views or grid menu are
 * tapped. Login state is written through SPUtils before open(), because the tab reads it when it
 * is created. The helpers all work on the shared host and tab fields, so every test must call
 * open() first. close() destroys the activity after each test, and the TestServer rule answers the
 * tab's network calls.
 */
package com.bridatec.buyer.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.GridView;
import android.widget.TextView;

import com.bridatec.buyer.R;
import com.bridatec.buyer.TestServer;
import com.bridatec.buyer.fragment.personalcenter.AvatarEvent;
import com.bridatec.buyer.login.LoginActivity;
import com.bridatec.buyer.order.OrderActivity;
import com.bridatec.buyer.personalcenter.wallet.WalletActivity;
import com.bridatec.buyer.proxy.ProxyInfo;
import com.bridatec.buyer.proxy.ProxyInfoActivity;
import com.bridatec.buyer.setting.QRCodeActivity;
import com.bridatec.buyer.setting.SettingActivity;
import com.bridatec.buyer.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PersonalCenterFragmentTest {

    @Rule
    public TestServer server = new TestServer();

    private ActivityController<FragmentActivity> controller;
    private FragmentActivity host;
    private View tab;

    private void open() {
        // setup() takes the activity through create, start and resume, so the fragment added below
        // gets a live view at once.
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        host = controller.get();
        PersonalCenterFragment f = new PersonalCenterFragment();
        // commitNow commits synchronously, so getView() on the next line is already non-null; a
        // plain commit would leave tab null until the looper ran.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        tab = f.getView();
    }

    /** Destroys the tab, which unregisters it from EventBus. */
    @After
    public void close() {
        // controller is set only by open(), so a test that skips open() would fail here with a
        // null controller.
        controller.destroy();
    }

    private String text(int id) {
        return ((TextView) tab.findViewById(id)).getText().toString();
    }

    private Intent tapMenu(int position) {
        GridView grid = tab.findViewById(R.id.centreGrid);
        // The grid is clicked with a null view and with the position passed again as the id; the
        // tab's listener receives both values.
        grid.performItemClick(null, position, position);
        // getNextStartedActivity removes the intent it returns, so each tap reads only what that
        // tap started, and it yields null when nothing was started.
        return shadowOf(host).getNextStartedActivity();
    }

    private Intent tap(int id) {
        tab.findViewById(id).performClick();
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void loggedOutTheTabAsksToLogIn() {
        open();
        assertEquals("登录/注册", text(R.id.accountName));
        // Logged out, the grid still has all 8 entries, but its first entry and the avatar both
        // lead to LoginActivity.
        assertEquals(8, ((GridView) tab.findViewById(R.id.centreGrid)).getAdapter().getCount());
        assertEquals(LoginActivity.class.getName(), tapMenu(0).getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), tap(R.id.iv_center_avatar).getComponent().getClassName());
        assertEquals(View.GONE, tab.findViewById(R.id.accountType).getVisibility());
    }

    @Test
    public void loggedInTheTabShowsTheAccountAndOpensOrdersMenuAndAgentAccount() {
        // user 1 is an agent in the seed (table "proxies")
        Context c = RuntimeEnvironment.getApplication();
        // These three keys must be in place before open(), because the tab reads the login state
        // when it builds its view.
        SPUtils.setBoolean(c, "login_status", true);
        SPUtils.setLong(c, "user_id", 1L);
        SPUtils.setString(c, "username", "13800000000");
        open();

        // The 11-digit username keeps its first three and last four digits and hides the middle
        // four: 13800000000 becomes 138****0000.
        assertEquals("138****0000", text(R.id.accountName));
        final ImageView avatar = tab.findViewById(R.id.iv_center_avatar);
        // The old drawable is kept so that the wait below can compare by identity until the posted
        // AvatarEvent has loaded a different image.
        final Drawable noAvatar = avatar.getDrawable();
        EventBus.getDefault().post(new AvatarEvent("upload/1/picture1.png"));
        TestServer.until("the new avatar", () -> avatar.getDrawable() != noAvatar);
        // The -1 default makes a missing extra fail: to-be-paid must pass orderKey 10 and
        // cancelled must pass 0.
        assertEquals(10, tap(R.id.centre_to_be_paid).getIntExtra("orderKey", -1));
        assertEquals(0, tap(R.id.centre_cancle).getIntExtra("orderKey", -1));
        assertEquals(OrderActivity.class.getName(), tap(R.id.centre_completed).getComponent().getClassName());
        assertEquals(WalletActivity.class.getName(), tapMenu(0).getComponent().getClassName());
        assertEquals(SettingActivity.class.getName(), tapMenu(7).getComponent().getClassName());
        // Menu entry 2 starts no activity and only shows a toast, so the intent this returns is
        // ignored.
        tapMenu(2);
        assertEquals("功能暂未开放", TestServer.toast());

        // Entry 3 opens a dialog; its "面对面分享" view is found by text in the dialog's decor view and
        // clicked to start QRCodeActivity.
        tapMenu(3);
        ArrayList<View> entry = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(entry, "面对面分享", View.FIND_VIEWS_WITH_TEXT);
        entry.get(0).performClick();
        assertEquals(QRCodeActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // The agent label is shown only once the server has answered, so it is waited for rather
        // than asserted at once.
        TestServer.until("the agent label", () -> tab.findViewById(R.id.accountType).getVisibility() == View.VISIBLE);
        Intent agentAccount = tap(R.id.accountType);
        assertEquals(ProxyInfoActivity.class.getName(), agentAccount.getComponent().getClassName());
        // The agent account page receives the ProxyInfo as a Serializable extra under "proxyInfo",
        // carrying user id 1.
        assertEquals(Long.valueOf(1), ((ProxyInfo) agentAccount.getSerializableExtra("proxyInfo")).getUserId());
    }
}
