/*
 * Builds the shared xUtils image options and binds images into ImageView instances through
 * x.image(). The remote helpers put HttpRequest.IMAGE_URL in front of the given path, while the
 * local helpers pass the path unchanged; the circular variants ask for round cropping.
 */
package com.bridatec.buyer.config;

import android.widget.ImageView;

import com.bridatec.buyer.R;
import com.bridatec.buyer.utils.HttpRequest;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class ImageOptionsConfig {
    /**
     * Each call builds a new option set for a 120dp square, center-cropped image that shows
     * default_icon while loading and on failure, with memory caching on and GIFs allowed.
     */
    public static ImageOptions getDefaultConfig(boolean isCircle){
        return new ImageOptions.Builder()
                .setSize(DensityUtil.dip2px(120), DensityUtil.dip2px(120))
                .setCrop(true)//设置裁剪
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setLoadingDrawableId(R.drawable.default_icon)
                .setFailureDrawableId(R.drawable.default_icon)
                .setUseMemCache(true)
                .setIgnoreGif(false)
                .setCircular(isCircle)//设置是否显示为圆形
                .build();
    }

    public static void setCircleImage(ImageView view,String url){
        x.image().bind(view,HttpRequest.IMAGE_URL+url,getDefaultConfig(true));
    }
    public static void setImageSource(ImageView view,String url){
        x.image().bind(view,HttpRequest.IMAGE_URL+url,getDefaultConfig(false));
    }
    public static void setImageSourceFromLocal(ImageView view,String url){
        // Passes no options, so the library defaults apply instead of the 120dp crop and
        // placeholder.
        x.image().bind(view,url);
    }
    public static void setCircleImageSourceFromLocal(ImageView view,String url){
        x.image().bind(view,url,getDefaultConfig(true));

    }
}
