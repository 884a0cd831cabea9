/*
 * Splits a millisecond duration into days, hours, minutes and seconds, each returned as text
 * padded to at least two digits.
 */
package com.bridatec.buyer.utils;

public class TimestampDifferenceUtils {

    private static long millisPerDay = 24 * 60 * 60 * 1000;//一天的毫秒数
    private static long millisPerHour = 60 * 60 * 1000;//一小时的毫秒数
    private static long millisPerMinute = 60 * 1000;//一分钟的毫秒数
    private static long millisPerSecond = 1000;//一秒的毫秒数

    /**
     * Days are not capped, so 100 days gives 100; 90061000 ms gives 01 for each of day, hour,
     * minute and second.
     */
    public static String getDay(long timestampDifference) {
        long day = timestampDifference / millisPerDay;
        return day < 10 ? "0" + day : String.valueOf(day);
    }

    public static String getHour(long timestampDifference) {
        long hour = getLongHour(timestampDifference);
        return hour < 10 ? "0" + hour : String.valueOf(hour);
    }

    public static long getLongHour(long timestampDifference) {
        // Hours left after removing whole days, 0 to 23 for non-negative input.
        return timestampDifference % millisPerDay / millisPerHour;
    }

    public static String getMinute(long timestampDifference) {
        long minute = timestampDifference % millisPerDay % millisPerHour / millisPerMinute;
        return minute < 10 ? "0" + minute : String.valueOf(minute);
    }

    public static String getSecond(long timestampDifference) {
        long second = getLongSecond(timestampDifference);
        return second < 10 ? "0" + second : String.valueOf(second);
    }

    public static long getLongSecond(long timestampDifference) {
        // Successive remainders strip days, hours and minutes, leaving whole seconds, 0 to 59 for
        // non-negative input.
        return timestampDifference % millisPerDay % millisPerHour % millisPerMinute / millisPerSecond;
    }
}
