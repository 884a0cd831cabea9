/*
 * Exercises the shared pieces against the local test server. Two log-ins and a file upload sent
 * together must each get their own reply. A failing device init must report false exactly once.
 * Views built in code must construct without error, an empty list and an empty grid must measure
 * to zero height, and a dialog that was dismissed before show must stay hidden. Push tags must
 * reset on log-out. The TestServer rule gives each test a fresh server, and replies are waited for
 * by idling the main looper.
 */
package com.bridatec.buyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ListView;

import com.bridatec.buyer.security.InitDevice;
import com.bridatec.buyer.utils.DialogUtils;
import com.bridatec.buyer.utils.HttpRequest;
import com.bridatec.buyer.utils.JPushUtils;
import com.bridatec.buyer.view.MemberItemView;
import com.bridatec.buyer.view.PayStyleView;
import com.bridatec.buyer.view.SettingCenterItem;
import com.handmark.pulltorefresh.library.internal.PtrUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.xutils.common.Callback;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;

/** The shared core that several screens use: requests, device init, views built in code, list heights, dialogs, push tags. */
@RunWith(RobolectricTestRunner.class)
public class SharedCoreTest {

    @Rule
    public TestServer server = new TestServer();

    /** Keeps what a request answers: its reply, or "error". */
    static class Replies implements HttpRequest.CommonCallbackExtra, Callback.CommonCallback<String> {
        /**
         * Each outcome that ends a request adds one entry, so the size counts finished requests.
         * Cancel and finish add nothing.
         */
        final List<String> got = new ArrayList<>();
        public void onSuccess(String result) { got.add(result); }
        public void onError(Throwable ex, boolean isOnCallback) { got.add("error " + ex); }
        public void onCancelled(Callback.CancelledException cex) { }
        public void onFinished() { }
    }

    /**
     * Builds a log-in body with the given phone and a wrong password, so the reply depends only on
     * whether that account exists.
     */
    private static Map<String, Object> login(String phone) {
        Map<String, Object> m = new HashMap<>();
        m.put("userName", phone);
        m.put("password", "wrong");
        return m;
    }

    @Test
    public void eachRequestIsAnsweredToItsCallerAndTheUploadHelperSendsTheFile() throws Exception {
        Replies first = new Replies(), second = new Replies(), upload = new Replies();
        // Both requests are sent before either reply arrives. The checks then show that each
        // answer reached the callback it was sent with: the first account exists and gets a
        // wrong-password reply, and the second has no account.
        HttpRequest.sendPostWithMap("user/v1/login", login("13800000000"), first);
        HttpRequest.sendPostWithMap("user/v1/login", login("13900000000"), second);

        // Three bytes are enough, because the test only checks that the upload helper sends the
        // file and gets the success reply.
        File picture = File.createTempFile("picture", ".png");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        Map<String, Object> files = new HashMap<>();
        files.put("avatar", picture);
        HttpRequest.UpLoadFile("user/v1/upload_user", files, upload);

        // Waits for two log-in replies in total plus the upload's. Checking that the first caller
        // has exactly one then shows that neither caller got both.
        TestServer.until("the replies", () -> first.got.size() + second.got.size() == 2 && upload.got.size() == 1);
        assertEquals(1, first.got.size());
        assertTrue(first.got.get(0), first.got.get(0).contains("密码错误"));
        assertTrue(second.got.get(0), second.got.get(0).contains("该账号不存在"));
        assertTrue(upload.got.get(0), upload.got.get(0).contains("上传成功"));
    }

    @Test
    public void deviceInitThatFailsReportsOnceAfterItsRetries() throws Exception {
        // the server replacement has no device_init.do: every try fails
        List<Boolean> reports = new ArrayList<>();
        // reports::add records each result passed to the callback.
        InitDevice.init(RuntimeEnvironment.getApplication(), reports::add);
        TestServer.until("the init result", () -> !reports.isEmpty());
        // After the first report, keeps the looper running for about a second (50 × 20 ms), so a
        // retry that reported again would show up as a second entry.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(Collections.singletonList(false), reports);
    }

    @Test
    public void viewsBuiltInCodeEmptyListsDialogsBeforeAnyAndPushTags() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        new MemberItemView(a);
        new PayStyleView(a);
        new SettingCenterItem(a);

        ListView list = new ListView(a);
        list.setDividerHeight(2);
        list.setAdapter(new ArrayAdapter<String>(a, android.R.layout.simple_list_item_1));
        // The divider height of 2 and the spacing of 10 are set so that an empty adapter must
        // still measure to 0, not to a spacing alone.
        assertEquals(0, PtrUtils.getListViewMeasureHeight(list));
        GridView grid = new GridView(a);
        grid.setVerticalSpacing(10);
        grid.setAdapter(new ArrayAdapter<String>(a, android.R.layout.simple_list_item_1));
        assertEquals(0, PtrUtils.getGridViewMeasureHeight(grid));

        DialogUtils dialogs = new DialogUtils(a);
        assertFalse(dialogs.isShowing());
        // The dialog is created and then dismissed before show is called. After
        // setCancelable(false) and show, it is still expected to be hidden.
        dialogs.createDialog("标题");
        dialogs.dialogDismiss();
        dialogs.setCancelable(false);
        dialogs.show();
        assertFalse(dialogs.isShowing());

        // after removing all tags (log-out) a new tag is set alone
        JPushUtils.appendTag("angel1");
        JPushUtils.removeAllTags();
        JPushUtils.appendTag("angelVip2");
        assertEquals(Collections.singleton("angelVip2"), JPushInterface.getTags());
    }
}
