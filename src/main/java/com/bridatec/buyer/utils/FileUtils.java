/*
 * Picks an app-owned directory on external storage when it is mounted, or in internal storage
 * otherwise, and creates it if needed. saveBitmapToPNG writes into the image subdirectory chosen
 * that way. Storage is checked again on every call, so the chosen place can differ between calls.
 */
package com.bridatec.buyer.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件工具类
 */
public class FileUtils {

    private static final String IMAGE_DIR = "image";

    /** SD卡是否可用 */
    public static boolean isSDCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** 获取应用下的目录，不存在则创建；SD卡不可用时放在应用内部存储 */
    public static String getDir(String dirName) {
        File dir = null;
        if (isSDCardAvailable()) {
            dir = UIUtils.getContext().getExternalFilesDir(dirName);
        }
        // getExternalFilesDir can return null, so this covers that case as well as an unmounted
        // card.
        if (dir == null) {
            dir = new File(UIUtils.getContext().getFilesDir(), dirName);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /** 将bitmap保存为png文件 */
    public static File saveBitmapToPNG(Bitmap bitmap, String fileName) throws IOException {
        File file = new File(getDir(IMAGE_DIR), fileName);
        FileOutputStream out = new FileOutputStream(file);
        try {
            // PNG is lossless, so the quality of 100 has no effect; the finally closes the stream
            // even if compress or flush throws.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } finally {
            out.close();
        }
        return file;
    }

    /** 删除下载的文件 */
    public static void removeDownLoadFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }
}
