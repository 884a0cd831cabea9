/*
 * Builds Universal Image Loader settings. getDefaultConfig is the global configuration, and its
 * default display options come from getDefaultOption. getHomeClassOption copies those same options
 * and only changes the scale type.
 */
package com.bridatec.buyer.conf;

import android.content.Context;
import android.graphics.Bitmap;

import com.bridatec.buyer.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * Universal Image Loader的配置
 */
public class ImageLoaderConfig {

    /** 全局配置，displayImage未传options时使用其中的默认显示参数 */
    public static ImageLoaderConfiguration getDefaultConfig(Context context) {
        return new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheSize(50 * 1024 * 1024)
                .defaultDisplayImageOptions(getDefaultOption())
                .build();
    }

    /** 首页分类图标 */
    public static DisplayImageOptions getHomeClassOption(Context context) {
        return new DisplayImageOptions.Builder()
                .cloneFrom(getDefaultOption())
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
    }

    private static DisplayImageOptions getDefaultOption() {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_icon)
                .showImageForEmptyUri(R.drawable.default_icon)
                .showImageOnFail(R.drawable.default_icon)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }
}
