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

    /** 压缩后长边不超过的像素 **/
    private static final int MAX_SIDE = 1280;
    /** JPEG质量 **/
    private static final int QUALITY = 80;

    /**
     * 将uri指向的图片缩小并压缩成JPEG，每次写入Pictures目录下的一个新文件；失败返回null
     */
    public static File compressPic(Context context, Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream in = context.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            int sampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
                sampleSize *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            in = context.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            if (bitmap == null) {
                return null;
            }
            File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (dir == null) {
                return null;
            }
            dir.mkdirs();
            File file = File.createTempFile("compress_", ".jpg", dir);
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
            out.close();
            bitmap.recycle();
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
