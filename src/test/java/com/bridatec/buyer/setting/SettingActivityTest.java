/*
 * Tests the settings screen after a real log-in through TestServer. Choosing an avatar from the
 * gallery runs pick, then crop, then upload. That must store the avatar URL, post an AvatarEvent
 * on the default EventBus, and leave a PNG on the server. The camera path must crop the file
 * written to external storage, and log-out must clear the stored account. AvatarListener records
 * the events, MediaScanner answers call() with a file Uri, and tap clicks a labelled view in the
 * latest dialog.
 */
package com.bridatec.buyer.setting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.bridatec.buyer.R;
import com.bridatec.buyer.TestServer;
import com.bridatec.buyer.conf.Constants;
import com.bridatec.buyer.fragment.personalcenter.AvatarEvent;
import com.bridatec.buyer.login.LoginActivity;
import com.bridatec.buyer.login.LoginActivityTest;
import com.bridatec.buyer.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Rule
    public TestServer server = new TestServer();

    /** Stands for the personal centre, which shows the avatar that Settings posts. */
    public static class AvatarListener {
        /**
         * Filled in arrival order; the gallery test reads the first entry.
         */
        final List<String> urls = new ArrayList<>();

        @Subscribe
        public void onEvent(AvatarEvent event) {
            urls.add(event.getAvatarUrl());
        }
    }

    /** Stands for the phone's media scanner, which turns the camera's output file into a content Uri. */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        /**
         * Returns true so the provider counts as started; the other operations return null or 0.
         */
        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    private SettingActivity openLoggedIn() {
        final LoginActivity login = LoginActivityTest.login("13800000000", "123456");
        TestServer.until("log-in", () -> login.isFinishing());
        // Settings is built only after log-in has finished, so it reads the logged-in preferences.
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    private static String info(Activity a, int item) {
        return ((TextView) a.findViewById(item).findViewById(R.id.tv_setting_info)).getText().toString();
    }

    /** Taps the text of the open sheet or dialog. */
    private static void tap(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText collects views whose text contains the string, ignoring case. get(0)
        // throws if the label is not in the dialog.
        d.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    @Test
    public void avatarFromTheGalleryIsUploadedAndShown() {
        SettingActivity a = openLoggedIn();
        // The stored phone is shown with its middle four digits masked.
        assertEquals("138****0000", info(a, R.id.sci_username));
        assertEquals("未认证", info(a, R.id.sci_certification));
        AvatarListener listener = new AvatarListener();
        EventBus.getDefault().register(listener);
        // The default bus outlives the test, so finally unregisters the listener even when a wait
        // fails.
        try {
            a.findViewById(R.id.sci_head).performClick();
            tap("从相册选择");
            ShadowActivity shadow = shadowOf(a);
            ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
            // Delivers the gallery result by hand; the activity must then start a crop on the same
            // Uri.
            shadow.receiveResult(pick.intent, Activity.RESULT_OK,
                    new Intent().setData(Uri.parse("content://media/external/images/media/7")));

            ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
            assertEquals(Uri.parse("content://media/external/images/media/7"), crop.intent.getData());
            shadow.receiveResult(crop.intent, Activity.RESULT_OK,
                    new Intent().putExtra("data", Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)));
            TestServer.until("the avatar update", () -> "头像更新成功".equals(TestServer.toast()));
        } finally {
            EventBus.getDefault().unregister(listener);
        }

        long imageId = server.api.find("users", "userName", "13800000000").get("imageId").getAsLong();
        // Path built from the user's imageId on the server. For example, imageId 5 gives
        // upload/5/picture5.png.
        String url = "upload/" + imageId + "/picture" + imageId + ".png";
        assertEquals(url, SPUtils.getString(a, "avatar_url"));
        assertEquals(url, listener.urls.get(0));
        byte[] png = server.api.picture(url);
        assertNotNull(png);
        // The uploaded bytes must start with the PNG signature.
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, java.util.Arrays.copyOf(png, 4));
    }

    @Test
    public void cameraPhotoIsCroppedFromItsFile() {
        // The storage is mounted and the provider is registered under "media" so that the camera
        // path can write its file and resolve it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(MediaScanner.class, "media");
        SettingActivity a = openLoggedIn();
        a.findViewById(R.id.sci_head).performClick();
        tap("拍照");
        ShadowActivity shadow = shadowOf(a);
        ShadowActivity.IntentForResult camera = shadow.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera returns no data, so the crop Uri must come from the photo file in external
        // storage.
        shadow.receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertEquals(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), Constants.STRINGS.PHOTO_FILE_NAME)),
                shadow.getNextStartedActivityForResult().intent.getData());
    }

    @Test
    public void logOutClearsTheAccount() {
        SettingActivity a = openLoggedIn();
        a.findViewById(R.id.exit_login).performClick();
        // Confirms the log-out dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();

        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertFalse(SPUtils.getBoolean(a, "login_status"));
        // The username is cleared to an empty string, not removed.
        assertEquals("", SPUtils.getString(a, "username"));
    }
}
