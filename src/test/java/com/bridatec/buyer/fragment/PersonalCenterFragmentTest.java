package com.bridatec.buyer.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.bridatec.buyer.R;
import com.bridatec.buyer.TestServer;
import com.bridatec.buyer.login.LoginActivity;
import com.bridatec.buyer.order.OrderActivity;
import com.bridatec.buyer.personalcenter.wallet.WalletActivity;
import com.bridatec.buyer.proxy.ProxyInfo;
import com.bridatec.buyer.proxy.ProxyInfoActivity;
import com.bridatec.buyer.setting.QRCodeActivity;
import com.bridatec.buyer.setting.SettingActivity;
import com.bridatec.buyer.utils.SPUtils;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PersonalCenterFragmentTest {

    @Rule
    public TestServer server = new TestServer();

    private FragmentActivity host;
    private View tab;

    private void open() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PersonalCenterFragment f = new PersonalCenterFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        tab = f.getView();
    }

    private String text(int id) {
        return ((TextView) tab.findViewById(id)).getText().toString();
    }

    private Intent tapMenu(int position) {
        GridView grid = tab.findViewById(R.id.centreGrid);
        grid.performItemClick(null, position, position);
        return shadowOf(host).getNextStartedActivity();
    }

    private Intent tap(int id) {
        tab.findViewById(id).performClick();
        return shadowOf(host).getNextStartedActivity();
    }

    private static TextView find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    @Test
    public void loggedOutTheTabAsksToLogIn() {
        open();
        assertEquals("登录/注册", text(R.id.accountName));
        assertEquals(8, ((GridView) tab.findViewById(R.id.centreGrid)).getAdapter().getCount());
        assertEquals(LoginActivity.class.getName(), tapMenu(0).getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), tap(R.id.iv_center_avatar).getComponent().getClassName());
        assertEquals(View.GONE, tab.findViewById(R.id.accountType).getVisibility());
    }

    @Test
    public void loggedInTheTabShowsTheAccountAndOpensOrdersMenuAndAgentAccount() {
        JsonObject agent = new JsonObject();
        agent.addProperty("userId", 1);
        agent.addProperty("areaId", 2);
        agent.addProperty("proxyName", "深圳代理");
        server.api.table("proxies").add(agent);
        Context c = RuntimeEnvironment.getApplication();
        SPUtils.setBoolean(c, "login_status", true);
        SPUtils.setLong(c, "user_id", 1L);
        SPUtils.setString(c, "username", "13800000000");
        open();

        assertEquals("138****0000", text(R.id.accountName));
        assertEquals(10, tap(R.id.centre_to_be_paid).getIntExtra("orderKey", -1));
        assertEquals(0, tap(R.id.centre_cancle).getIntExtra("orderKey", -1));
        assertEquals(OrderActivity.class.getName(), tap(R.id.centre_completed).getComponent().getClassName());
        assertEquals(WalletActivity.class.getName(), tapMenu(0).getComponent().getClassName());
        assertEquals(SettingActivity.class.getName(), tapMenu(7).getComponent().getClassName());
        tapMenu(2);
        assertEquals("功能暂未开放", TestServer.toast());

        tapMenu(3);
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "面对面分享").performClick();
        assertEquals(QRCodeActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        TestServer.until("the agent label", () -> tab.findViewById(R.id.accountType).getVisibility() == View.VISIBLE);
        Intent agentAccount = tap(R.id.accountType);
        assertEquals(ProxyInfoActivity.class.getName(), agentAccount.getComponent().getClassName());
        assertEquals("深圳代理", ((ProxyInfo) agentAccount.getSerializableExtra("proxyInfo")).getProxyName());
    }
}
