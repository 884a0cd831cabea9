/*
 * Runs once per process before any activity and prepares the shared helpers: UIUtils first, then
 * the xUtils runtime, then the image loader.
 */
package com.bridatec.buyer.base;

import android.app.Application;
import android.os.Handler;

import com.bridatec.buyer.utils.ImageLoadHelper;
import com.bridatec.buyer.utils.UIUtils;

import org.xutils.x;

public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // onCreate runs on the main thread, so this Handler posts to the main looper.
        UIUtils.init(this, new Handler());
        x.Ext.init(this);
        ImageLoadHelper.appInit(this);
    }
}
