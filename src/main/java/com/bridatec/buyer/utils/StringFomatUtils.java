/*
 * Formats values for display: distances, dates and epoch milliseconds in several patterns, masked
 * phone numbers, two-decimal numbers, and text with color or strikethrough spans. The Long
 * overloads return an empty string for null, or else wrap the value in a Date and delegate to the
 * Date overloads. Each Date overload builds a new SimpleDateFormat on every call, using the locale
 * captured when the class loads.
 */
package com.bridatec.buyer.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串的工具类
 */
public class StringFomatUtils {

    private static final String imgRegex="<img.*/>";

    /**
     * Read once at class load, so later changes to the default locale do not affect these formats.
     */
    private static Locale locale = Locale.getDefault();


    /**
     * meter must be non-null because it is unboxed. Above 999 it is rounded to tenths of a
     * kilometre: 1234 gives 12.34, rounds to 12, then 1.2km; 1000 gives 1.0km; 999 stays 999m.
     */
    public static String formatDistance(Integer meter) {
        if (meter > 999) {
            return (Math.round(meter / 100D) / 10D) + "km";
        } else {
            return meter + "m";
        }
    }

    /**
     * 将Date对象转化为yyyy-MM-dd格式的String
     *
     * @param date
     * @return
     */
    public static String formatYMD(Date date) {
        // A fresh formatter per call means no SimpleDateFormat instance is shared between calls or
        // threads.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", locale);
        return sdf.format(date);
    }

    /**
     * 将Date对象转化为yyyy-MM格式的String
     *
     * @param date
     * @return
     */
    public static String formatYM(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM", locale);
        return sdf.format(date);
    }

    /**
     * 将Date对象转化为yyyy-MM-dd HH:mm:ss格式的String
     *
     * @param date
     * @return
     */
    public static String formatHMS(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", locale);
        return sdf.format(date);
    }

    /**
     * 将Date对象转化为yyyy.MM.dd HH:mm格式的String
     *
     * @param date
     * @return
     */
    public static String formatYMDHM(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm", locale);
        return sdf.format(date);
    }

    public static String formatYMDHM2(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", locale);
        return sdf.format(date);
    }


    public static String formatYMDHM2(Long l) {
        return formatYMDHM2(new Date(l));
    }

    /**
     * 格式化毫秒到yyyy-MM-dd,因为毫秒可能为null,所以要做根据null判断
     *
     * @param l 毫秒可能为null
     * @return 可能为""
     */
    public static String formatYMD(Long l) {
        return l == null ? "" : formatYMD(new Date(l));
    }

    /**
     * 格式化毫秒到yyyy-MM ,因为毫秒可能为null,所以要做根据null判断
     *
     * @param l 毫秒可能为null
     * @return 可能为""
     */
    public static String formatYM(Long l) {
        return l == null ? "" : formatYM(new Date(l));
    }


    /**
     * 格式化毫秒到yyyy.MM.dd HH:mm ,因为毫秒可能为null,所以要做根据null判断
     *
     * @param l 毫秒可能为null
     * @return 可能为""
     */
    public static String formatYMDHM(Long l) {
        return l == null ? "" : formatYMDHM(new Date(l));
    }

    /**
     * 格式化毫秒到yyyy-MM-dd HH:mm:ss ,因为毫秒可能为null,所以要做根据null判断
     *
     * @param l 毫秒可能为null
     * @return 可能为""
     */
    public static String formatHMS(Long l) {
        return l == null ? "" : formatHMS(new Date(l));
    }
    /**
     * 把电话号码 第4到7位用*替换
     * @param str
     * @return
     */
    public static String formatMobileStr(String str) {

        // Null, empty or shorter-than-eight input returns an empty string rather than the input.
        if(TextUtils.isEmpty(str) || str.length() < 8){
        	
            return "";
            
        }else{
        	
            StringBuffer sb = new StringBuffer(str);
            
            // Indices 3 to 6, the 4th to 7th characters, are replaced: 13812345678 becomes
            // 138****5678.
            sb.replace(3, 7, "****");
            
            return sb.toString();
            
        }

    }

    public static SpannableString getColorStr(String wholeStr, String colorStr, int colorResoId){

        SpannableString spannableString = new SpannableString(wholeStr);

        // Only the first occurrence of colorStr is colored, and colorStr must occur in wholeStr,
        // because a start of -1 is not a valid span position.
        int start = wholeStr.indexOf(colorStr);

        int end = start + colorStr.length();

        spannableString.setSpan(new ForegroundColorSpan(UIUtils.getColor(colorResoId)), start, end, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    /**
     * xml转为富文本
     * @param xmlStr
     * @param xmlResouId
     */
    public static SpannableString xmlStrFormat(String xmlStr, int xmlResouId){

        // -1 is the value the three-argument form treats as no color.
        return xmlStrFormat(xmlStr, xmlResouId, -1);

    }

    public static SpannableString xmlStrFormat(String xmlStr, int xmlResouId, int colorResoId){
    	
    	SpannableString s;
    	if (TextUtils.isEmpty(xmlStr)) {
    		s = new SpannableString("");
		}else {
	    	// The resource string is the format pattern and xmlStr its argument, so the resource
	    	// needs a placeholder such as %s for xmlStr to appear.
	    	String wholeStr = String.format(UIUtils.getString(xmlResouId), xmlStr);
	
	        if(colorResoId != -1){
	
	            s =  StringFomatUtils.getColorStr(wholeStr, xmlStr, colorResoId);
	
	        } else {
	
	            s = new SpannableString(wholeStr);
	
	        }
		}
    	

        return s;
    }
    
 
    public static String trimImageUrl(String text) {
    	String restr = "";
    	Pattern p = Pattern.compile(imgRegex);
    	// The pattern is greedy and . does not match line breaks, so everything on one line from
    	// the first <img to the last /> is removed.
    	Matcher m = p.matcher(text);
    	if (m.find()) {
    		restr = text.replaceAll(imgRegex, "");
		}else {
			restr = text;
		}
    	return restr;
    }
    
    public static String formatNumber(Object num){
    	// The output always has two fractional digits and at least one integer digit, so 0.5 gives
    	// 0.50; num must be a Number, or format throws IllegalArgumentException.
    	DecimalFormat df = new DecimalFormat("0.00");
    	return df.format(num);
    }
    
    /**
     * 划线
     */
    public static void setStrikeText(TextView tv)
    {
        SpannableString ss = new SpannableString(tv.getText());
        StrikethroughSpan styleSpan = new StrikethroughSpan();
        // The span covers only the current text, so call this after the text is set; a later
        // setText drops the strikethrough.
        ss.setSpan(styleSpan, 0, tv.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(ss);
    }
}
