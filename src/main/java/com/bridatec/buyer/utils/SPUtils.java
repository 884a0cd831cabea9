/*
 * Reads and writes typed values in one private SharedPreferences file named by SP_NAME. Every
 * setter commits with apply, so the disk write happens in the background while later reads already
 * see the new value. Each call resolves the preferences again through getSp, which falls back to
 * the global context.
 */
package com.bridatec.buyer.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences工具类，保存登录用户的信息
 */
public class SPUtils {

    private static final String SP_NAME = "config";

    private static SharedPreferences getSp(Context context) {
        // Fragments may call in before they are attached, with a null context.
        if (context == null) {
            context = UIUtils.getContext();
        }
        // If UIUtils.init has not run yet, the fallback context is null as well and this line
        // throws.
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void setString(Context context, String key, String value) {
        getSp(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        // Through this overload a missing key reads as an empty string, never null.
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String defValue) {
        return getSp(context).getString(key, defValue);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        getSp(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        // A missing key reads as false.
        return getSp(context).getBoolean(key, false);
    }

    public static void setInt(Context context, String key, int value) {
        getSp(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return getSp(context).getInt(key, defValue);
    }

    public static void setLong(Context context, String key, long value) {
        getSp(context).edit().putLong(key, value).apply();
    }

    public static long getLong(Context context, String key) {
        // A missing key reads as 0L.
        return getSp(context).getLong(key, 0L);
    }

    /** 清空所有数据(退出登录) */
    public static void clearSpData(Context context) {
        // Removes every key in this file, not only the login fields.
        getSp(context).edit().clear().apply();
    }
}
