/*
 * Formats millisecond timestamps into fixed patterns with Locale.CHINA in the device's default
 * time zone. All formatting goes through one helper that builds a new SimpleDateFormat on each
 * call, so no formatter instance is shared between threads. formatDataTimeSS parses a string with
 * seconds and formats it again without them.
 */
package cn.evmerix.base.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间显示。long 参数都是毫秒时间戳。
 */
public class DateUtils {

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /**
     * 例：2018-06-04 10:20
     */
    public static String formatDataTime(long time) {
        return format("yyyy-MM-dd HH:mm", time);
    }

    /**
     * 带秒的时间字符串（2018-06-04 10:20:30）显示为 2018-06-04 10:20；不是这种格式的原样返回
     */
    public static String formatDataTimeSS(String time) {
        try {
            // parse needs only a leading match and ignores text after it; a string that fails to
            // parse is returned unchanged.
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time);
            return formatDataTime(date.getTime());
        } catch (ParseException e) {
            return time;
        }
    }

    /**
     * 例：2018年06月04日 10:20
     */
    public static String formatDataTime4CN(long time) {
        return format("yyyy年MM月dd日 HH:mm", time);
    }

    /**
     * 例：06-04 10:20
     */
    public static String formatDataTimeNoYear(long time) {
        return format("MM-dd HH:mm", time);
    }

    /**
     * 例：2018-06-04
     */
    public static String formatDate(long time) {
        return format("yyyy-MM-dd", time);
    }

    /**
     * 例：2018年06月
     */
    public static String formatMyDate(long time) {
        return format("yyyy年MM月", time);
    }
}
