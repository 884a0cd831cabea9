/*
 * Holds a process-wide Context and main-thread Handler that init sets once. Every other helper
 * reads them, so init must run before any of them, or they fail on a null context. The
 * openActivity overloads all lead into one that builds an Intent, attaches an optional Bundle and
 * starts it from any kind of Context.
 */
package com.bridatec.buyer.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;

import java.io.Serializable;

/**
 * UI相关的工具类，持有BaseApplication交给它的全局Context和主线程Handler
 */
public class UIUtils {

    private static Context mContext;
    private static Handler mMainThreadHandler;

    /** 由BaseApplication在启动时调用 */
    public static void init(Context context, Handler mainThreadHandler) {
        mContext = context;
        mMainThreadHandler = mainThreadHandler;
    }

    public static Context getContext() {
        return mContext;
    }

    public static Handler getMainThreadHandler() {
        return mMainThreadHandler;
    }

    public static Resources getResources() {
        return mContext.getResources();
    }

    public static String getString(int resId) {
        return getResources().getString(resId);
    }

    public static String getString(int resId, Object... formatArgs) {
        return getResources().getString(resId, formatArgs);
    }

    public static int getColor(int colorResId) {
        return getResources().getColor(colorResId);
    }

    public static String getPackageName() {
        return mContext.getPackageName();
    }

    /** dp转px */
    public static int dp2Px(int dp) {
        // Rounds to the nearest pixel: 3dp at density 1.5 is 4.5 + 0.5 = 5.0, giving 5px, and 10dp
        // at density 2 gives 20px.
        float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public static void openActivity(Context context, Class<?> cls) {
        openActivity(context, cls, null);
    }

    public static void openActivity(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Starting an activity from a non-Activity Context, such as the application, requires
        // FLAG_ACTIVITY_NEW_TASK, otherwise startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openActivity(Context context, Class<?> cls, String key, Serializable value) {
        Bundle bundle = new Bundle();
        // Puts one Serializable value under key, which the started activity can read back with
        // getSerializableExtra(key).
        bundle.putSerializable(key, value);
        openActivity(context, cls, bundle);
    }

    /**
     * Takes an Activity rather than a Context, because only an Activity can receive the result for
     * requestCode.
     */
    public static void openActivityForResult(Activity activity, Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
