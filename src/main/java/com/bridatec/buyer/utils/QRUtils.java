/*
 * Encodes a string as a QR code with ZXing into a BitMatrix, then copies each module into a black
 * or white ARGB pixel of a Bitmap. Encoding errors yield null.
 */
package com.bridatec.buyer.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码生成
 */
public class QRUtils {

    /** 二维码边长(像素) **/
    private static final int QR_SIZE = 400;

    /**
     * 生成content的二维码图片；失败返回null
     */
    public static Bitmap createQRImage(String content) {
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            // UTF-8 lets non-ASCII text such as Chinese be encoded, and MARGIN 1 keeps a
            // one-module quiet zone instead of the wider default.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE, hints);
            // The size is read back from the matrix instead of taken from QR_SIZE, because the
            // writer can return a matrix larger than requested.
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }
}
