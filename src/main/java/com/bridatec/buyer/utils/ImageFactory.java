/*
 * Decodes a picture from a content uri in two passes. The first pass reads only its size, which
 * sets a power-of-two inSampleSize, and the second decodes the shrunken bitmap. The bitmap is then
 * written as a JPEG at quality 80 into a freshly named temp file under the app's external Pictures
 * dir. Any failure along the way is printed and turned into null.
 */
package com.bridatec.buyer.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 图片压缩
 */
public class ImageFactory {

    /** The picture at the uri, scaled to at most about 1280px and saved as a JPEG in a new file of the app's Pictures dir each call; null on failure. */
    public static File compressPic(Context context, Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream in = context.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            options.inSampleSize = 1;
            // Doubles the sample size until the longer side fits 1280. For a 4000x3000 photo it
            // goes 1, 2, 4, because 4000/2 = 2000 is still over the limit and 4000/4 = 1000 is
            // not, giving about 1000x750.
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 1280) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            in = context.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            if (bitmap == null) {
                return null;
            }
            File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            dir.mkdirs();
            File file = File.createTempFile("compress_", ".jpg", dir);
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.close();
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
