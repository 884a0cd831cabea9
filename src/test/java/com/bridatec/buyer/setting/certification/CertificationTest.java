/*
 * Tests ID certification. Both ID photos are chosen, one from the gallery and one from the camera,
 * and the name and number are entered and submitted. The test checks the result code, the two
 * uploaded files, the verification row on the server, and the status shown in Settings. The form
 * checks its fields in a fixed order and filters the name as it is typed. IsIDcard is tested
 * directly, and the Settings certification row is checked for each stored status.
 */
package com.bridatec.buyer.setting.certification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.bridatec.buyer.R;
import com.bridatec.buyer.TestServer;
import com.bridatec.buyer.conf.Constants;
import com.bridatec.buyer.setting.SettingActivity;
import com.bridatec.buyer.setting.SettingActivityTest;
import com.bridatec.buyer.utils.SPUtils;
import com.bridatec.buyer.utils.VerificationWithTips;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CertificationTest {

    @Rule
    public TestServer server = new TestServer();

    private Context context;

    @Before
    public void logIn() {
        context = RuntimeEnvironment.getApplication();
        SPUtils.setBoolean(context, "login_status", true);
        SPUtils.setLong(context, "user_id", 1L);
        SPUtils.setString(context, "username", "13800000000");
    }

    /** A small picture, as the camera or the gallery would leave it. */
    private static File picture(File file) throws Exception {
        // The cache or external directory may not exist yet under Robolectric; mkdirs creates it
        // before the file is written.
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        // Writes a real 8×8 PNG, so the activity gets a decodable picture.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    private void fromGallery(CertificationActivity a, int button) throws Exception {
        a.findViewById(button).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The gallery returns a file Uri to the picture just written.
        Uri chosen = Uri.fromFile(picture(new File(context.getCacheDir(), "gallery.png")));
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(chosen));
    }

    private void fromCamera(CertificationActivity a, int button) throws Exception {
        // The storage is mounted and the provider is registered under "media", as in
        // SettingActivityTest, so the camera path can resolve its file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(SettingActivityTest.MediaScanner.class, "media");
        a.findViewById(button).performClick();
        Intent shoot = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shoot.getAction());
        // The photo file must exist before the result is delivered, because the camera result
        // below carries no data.
        picture(new File(Environment.getExternalStorageDirectory(), Constants.STRINGS.PHOTO_FILE_NAME));
        shadowOf(a).receiveResult(shoot, Activity.RESULT_OK, null);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String certificationRow(SettingActivity settings) {
        return ((TextView) settings.findViewById(R.id.sci_certification).findViewById(R.id.tv_setting_info)).getText().toString();
    }

    @Test
    public void applyWithBothIdPhotosLeavesTheApplicationUnderReview() throws Exception {
        final CertificationActivity a = Robolectric.buildActivity(CertificationActivity.class).setup().get();
        fromGallery(a, R.id.certification_personal_gallery_positive);
        // One photo from each source exercises both paths in one application.
        fromCamera(a, R.id.certification_personal_photograph_back);
        type(a, R.id.verified_name, "张三");
        type(a, R.id.verified_number, "11010519491231002X");
        a.findViewById(R.id.certification_personal_commit).performClick();
        TestServer.until("the application", a::isFinishing);

        // A finished application is expected to return result code 106.
        assertEquals(106, shadowOf(a).getResultCode());
        // One upload per photo.
        assertEquals(2, server.api.table("accessories").size());
        JsonObject v = server.api.find("verifications", "userId", 1);
        // Status 0 is stored; the status test below shows that 0 reads as 正在审核.
        assertEquals(0, v.get("verifyStatus").getAsInt());
        assertEquals("张三", v.get("verifyName").getAsString());
        assertEquals("11010519491231002X", v.get("verifyNumber").getAsString());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("正在审核", certificationRow(settings));
    }

    @Test
    public void theFormNamesTheFirstProblemAndKeepsOnlyChineseInTheName() throws Exception {
        CertificationActivity a = Robolectric.buildActivity(CertificationActivity.class).setup().get();
        // The submits follow the expected order of checks: front photo, back photo, number
        // present, number valid, then name.
        a.findViewById(R.id.certification_personal_commit).performClick();
        assertEquals("请添加身份证正面照", TestServer.toast());
        fromGallery(a, R.id.certification_personal_gallery_positive);
        a.findViewById(R.id.certification_personal_commit).performClick();
        assertEquals("请添加身份证反面照", TestServer.toast());
        fromGallery(a, R.id.certification_personal_gallery_back);
        a.findViewById(R.id.certification_personal_commit).performClick();
        assertEquals("请输入证件号", TestServer.toast());
        // Eighteen digits with a wrong check character must be refused.
        type(a, R.id.verified_number, "110105194912310021");
        a.findViewById(R.id.certification_personal_commit).performClick();
        assertEquals("请输入正确的证件号", TestServer.toast());
        type(a, R.id.verified_number, "11010519491231002X");
        a.findViewById(R.id.certification_personal_commit).performClick();
        assertEquals("请输入姓名", TestServer.toast());

        // Latin letters and digits are dropped as they are typed, leaving only the Chinese
        // characters.
        type(a, R.id.verified_name, "张a三1");
        assertEquals("张三", ((TextView) a.findViewById(R.id.verified_name)).getText().toString());
        assertFalse(a.isFinishing());
        // No photo is uploaded, because every submit was refused.
        assertEquals(0, server.api.table("accessories").size());
    }

    @Test
    public void idNumbersNeedEighteenCharactersWithTheRightCheckCodeOrFifteenDigits() {
        // An 18-character number may end in X or x and must have the right check character. A
        // 15-digit number is accepted, while 17 characters or two letters are refused.
        assertTrue(VerificationWithTips.IsIDcard(context, "11010519491231002X"));
        assertTrue(VerificationWithTips.IsIDcard(context, "11010519491231002x"));
        assertTrue(VerificationWithTips.IsIDcard(context, "110105491231002"));
        assertFalse(VerificationWithTips.IsIDcard(context, "110105194912310021"));
        assertFalse(VerificationWithTips.IsIDcard(context, "11010519491231002"));
        assertFalse(VerificationWithTips.IsIDcard(context, "1101051949123100XX"));
    }

    @Test
    public void theSettingsRowShowsTheStoredStatus() {
        // Paired by index with shown. 0 and 3 both read as under review, and 100 reads as not
        // certified.
        int[] status = {100, 0, 1, 2, 3};
        String[] shown = {"未认证", "正在审核", "已认证", "审核失败，请重新提交", "正在审核"};
        for (int i = 0; i < status.length; i++) {
            SPUtils.setInt(context, "verify_status", status[i]);
            SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
            assertEquals(shown[i], certificationRow(settings));
            // The row must be clickable only for status 2 (review failed) and 100 (not certified).
            assertEquals(status[i] == 2 || status[i] == 100, settings.findViewById(R.id.sci_certification).isEnabled());
        }
    }
}
