/*
 * Turns an epoch-millisecond timestamp into display text relative to the current clock. format
 * measures the elapsed time and picks a unit bucket, using the toSeconds/toMinutes/toHours chain
 * of integer divisions to get the count. Once the gap reaches 48 hours, it falls back to
 * getDefaultTime's month-day hour-minute pattern. No state is kept between calls.
 */
package cn.evmerix.nuojiali.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间戳 -> 相对时间文本
 */
public class RelativeDateFormatUtils {

    /**
     * Millisecond unit sizes, each built from the previous one so the thresholds in format stay
     * consistent.
     */
    private static final long ONE_MINUTE = 60 * 1000L;
    private static final long ONE_HOUR = 60 * ONE_MINUTE;
    private static final long ONE_DAY = 24 * ONE_HOUR;
    private static final long ONE_WEEK = 7 * ONE_DAY;

    private static final String ONE_SECOND_AGO = "秒前";
    private static final String ONE_MINUTE_AGO = "分钟前";
    private static final String ONE_HOUR_AGO = "小时前";

    public static String format(long date) {
        String relativeDate = "";
        // Positive when the timestamp is in the past; a future timestamp gives a negative delta,
        // lands in the first branch and is shown as 1 second ago through the clamp below.
        long delta = System.currentTimeMillis() - date;
        if (delta < 1L * ONE_MINUTE) {
            long seconds = toSeconds(delta);
            relativeDate = (seconds <= 0 ? 1 : seconds) + ONE_SECOND_AGO;
        } else if (delta < 45L * ONE_MINUTE) {
            long minutes = toMinutes(delta);
            relativeDate = (minutes <= 0 ? 1 : minutes) + ONE_MINUTE_AGO;
        } else if (delta < 24L * ONE_HOUR) {
            long hours = toHours(delta);
            relativeDate = (hours <= 0 ? 1 : hours) + ONE_HOUR_AGO;
        } else if (delta < 48L * ONE_HOUR) {
            relativeDate = "昨天";
        } else if (delta < 30L * ONE_DAY) {
            relativeDate = getDefaultTime(date);
        } else if (delta < 12L * 4L * ONE_WEEK) {
            relativeDate = getDefaultTime(date);
        } else {
            relativeDate = getDefaultTime(date);
        }
        return relativeDate;
    }

    private static long toSeconds(long date) {
        return date / 1000L;
    }

    private static long toMinutes(long date) {
        return toSeconds(date) / 60L;
    }

    private static long toHours(long date) {
        return toMinutes(date) / 60L;
    }

    private static long toDays(long date) {
        return toHours(date) / 24L;
    }

    private static long toMonths(long date) {
        return toDays(date) / 30L;
    }

    private static long toYears(long date) {
        return toMonths(date) / 365L;
    }

    private static String getDefaultTime(long date) {
        // A new formatter is built on each call, using the device default locale and time zone;
        // the year is left out.
        SimpleDateFormat sf = new SimpleDateFormat("MM-dd HH:mm");
        return sf.format(new Date(date));
    }
}
