/*
 * Formats dates and millisecond timestamps in a few fixed patterns and checks whether two instants
 * are far enough apart. The Long overloads map null to "" and otherwise wrap the value in a Date
 * and call the matching Date overload, all using the locale captured once when the class loads.
 */
package com.bridatec.buyer.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * @描述 日期工具类
 */
public class DateUtils {
    /**
     * Read once at class load, so a later change of the default locale is not picked up.
     */
    private static Locale locale = Locale.getDefault();

    /**
     * 判断时间间隔是否足够
     *
     * @param startMills 开始时间
     * @param endMills 结束时间
     * @param intervalMills 间隔时间
     */
    public static boolean isEnoughTime(Long startMills, Long endMills, Long intervalMills){
        if (startMills == null || endMills == null || intervalMills == null){
            return false;
        }else {
            // All three values are unboxed, and equality counts as enough: start 1000, end 4000,
            // interval 3000 gives true, while end 3999 gives false.
            return (endMills-startMills) >= intervalMills;
        }
    }

    /**
     * 时间格式化
     *
     * @return yyyy-MM-dd HH:mm:ss
     */
    public static String formatHMS(Date date) {
        // A new formatter per call, because SimpleDateFormat is not thread-safe and cannot be
        // shared across threads.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                locale);
        return sdf.format(date);
    }

    public static String formatYMDHM(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm",
                locale);
        return sdf.format(date);
    }

    /**
     * Same fields as formatYMDHM but with dashes in the date; it has no Long overload.
     */
    public static String formatYMDHM2(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm",
                locale);
        return sdf.format(date);
    }

    /**
     * 格式化为年、月、日
     */
    public static String formatYMD(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", locale);
        return sdf.format(date);
    }

    public static String formatHm(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", locale);
        return sdf.format(date);
    }

    public static String formatYMD(Long timeStamp) {
        return null == timeStamp  ? "" : formatYMD(new Date(timeStamp));
    }

    public static String formatYMDHM(Long timeStamp) {
        return null == timeStamp  ? "" : formatYMDHM(new Date(timeStamp));
    }

    public static String formatHMS(Long timeStamp) {
        return null == timeStamp  ? "" : formatHMS(new Date(timeStamp));
    }

    public static String formatHm(Long timeStamp) {
        return null == timeStamp  ? "" : formatHm(new Date(timeStamp));
    }

}
