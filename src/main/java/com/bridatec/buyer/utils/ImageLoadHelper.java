/*
 * Thin front over Universal Image Loader's singleton that prefixes every image path with a fixed
 * image host before loading it into an ImageView or looking it up in the disk cache. appInit must
 * configure the singleton with ImageLoaderConfig's default settings before any display call. The
 * shorter displayImage overloads pass null for missing options and listeners and all end in the
 * five-argument version.
 */
package com.bridatec.buyer.utils;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.bridatec.buyer.conf.ImageLoaderConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.io.File;

public class ImageLoadHelper {

	/**
	 * Held separately from HttpRequest.IMAGE_URL, so changing one does not change the other.
	 */
	private static String IMG_URL = "http://photo.shop.example/";
	
	public static void appInit(Context mContext){
		ImageLoader.getInstance().init(
				ImageLoaderConfig.getDefaultConfig(mContext));
	}
	
	
	public static void displayImage(String uri,ImageView imageView){
		ImageLoadHelper.displayImage(uri, imageView, null, null, null);
	}
	
	public static void displayImage(String uri,ImageView imageView,
			DisplayImageOptions options){
		ImageLoadHelper.displayImage(uri, imageView, options, null, null);
	}
	
	
	
	public static void displayImage(String uri,ImageView imageView,
			ImageLoadingListener listener){
		ImageLoadHelper.displayImage(uri, imageView, null, listener, null);
	}
	
	public static void displayImage(String uri,ImageView imageView,
			DisplayImageOptions options,ImageLoadingListener listener){
		ImageLoadHelper.displayImage(uri, imageView, options, listener, null);
	}
	
	public static void displayImage(String uri,ImageView imageView,
			DisplayImageOptions options,ImageLoadingListener listener,
			ImageLoadingProgressListener progressListener){
		// Callers pass a path relative to IMG_URL; a full address here would be prefixed a second
		// time.
		ImageLoader.getInstance().displayImage(IMG_URL+uri, imageView,
				options, listener,progressListener);
	}
	
	public static File getDiskCache(String imageUri){
		// Uses the same prefixed key as displayImage, so the lookup matches images loaded through
		// this class.
		return ImageLoader.getInstance().getDiskCache().get(IMG_URL+imageUri);
	}

	public static PauseOnScrollListener newPauseScrollListener(){
		return newPauseScrollListener(null);
	}

	public static PauseOnScrollListener newPauseScrollListener(AbsListView.OnScrollListener customListener){
		// Both flags true pause loading while the list scrolls and while it flings; the custom
		// listener, if given, still receives the scroll events.
		return new PauseOnScrollListener(ImageLoader.getInstance(),true,true,customListener);
	}


}
