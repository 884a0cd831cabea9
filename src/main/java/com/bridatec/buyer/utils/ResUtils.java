/*
 * Reads strings, colors and drawables from the resources returned by UIUtils.getResources.
 */
package com.bridatec.buyer.utils;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public class ResUtils {
	/**
	 * 获取资源文件
	 * @param resId
	 * @return
	 */
	public static String string(int resId){
		// A missing string id yields this empty string instead of throwing; the color and drawable
		// lookups do not catch the exception.
		String str="";
		try {
			str=UIUtils.getResources().getString(resId);
		} catch (Resources.NotFoundException e) {
		}
		return str;
	}
	
	/**
	 * 获取颜色字体
	 * @param colorid
	 * @return
	 */
	public static int color(int colorid){
		return UIUtils.getResources().getColor(colorid);
	}
	
	/**
	 * 获取图片
	 * @param drawableid
	 * @return
	 */
	public static Drawable drawable(int drawableid){
		return UIUtils.getResources().getDrawable(drawableid);
	}
}
