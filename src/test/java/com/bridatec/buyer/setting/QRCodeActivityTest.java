/*
 * Checks that the QR code screen encodes the share link for the stored user id. It does this by
 * reading the bitmap back out of the ImageView and decoding it with ZXing. It also checks that the
 * header's right button opens a dialog.
 */
package com.bridatec.buyer.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.bridatec.buyer.R;
import com.bridatec.buyer.utils.SPUtils;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class QRCodeActivityTest {

    @Test
    public void theCodeHoldsMyShareLinkAndTheButtonOpensTheSharePanel() throws Exception {
        SPUtils.setLong(RuntimeEnvironment.getApplication(), "user_id", 42L);
        QRCodeActivity a = Robolectric.buildActivity(QRCodeActivity.class).setup().get();

        Bitmap code = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.iv_qrimage)).getDrawable()).getBitmap();
        // Copies the ARGB pixels into one array with a row stride equal to the width, in the form
        // RGBLuminanceSource takes.
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        // HybridBinarizer thresholds the luminance into black and white modules for QRCodeReader.
        // decode throws if no code is found.
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)));
        // The id 42 stored above must appear as the link's id parameter.
        assertEquals("http://www.shop.example/reg.htm?id=42", new QRCodeReader().decode(image).getText());

        a.findViewById(R.id.head_right).performClick();
        Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue(panel.isShowing());
    }
}
