/*
 * Static helpers that format and parse dates in the Asia/Shanghai zone with SimpleDateFormat,
 * building a new formatter on each call; failures turn into "unknown" or null rather than
 * exceptions.
 */
package cn.valrivel.kf.support;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * <h3>时间工具</h3>
 */
public abstract class DateUtil {

    /**
     * 格式化为utc+8时间
     *
     * @param timestamp 日期
     * @return 字符串
     */
    public static String formatTimestamp(long timestamp) {
        try {
            TimeZone zone = TimeZone.getTimeZone("Asia/Shanghai");
            // Example: timestamp 0 formats as 1970年01月01日 08时00分00秒, since the zone is eight hours
            // ahead of UTC.
            DateFormat df = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分ss秒");
            df.setTimeZone(zone);
            return df.format(new Date(timestamp));
        } catch (Exception ex) {
            return "unknown";
        }
    }

    /**
     * 格式化为utc+8时间
     *
     * @param date    日期
     * @param pattern 模式
     * @return 字符串
     */
    public static String formatDate(Date date, String pattern) {
        try {
            TimeZone zone = TimeZone.getTimeZone("Asia/Shanghai");
            DateFormat df = new SimpleDateFormat(pattern);
            df.setTimeZone(zone);
            return df.format(date);
        } catch (Exception ex) {
            return "unknown";
        }
    }

    /**
     * 解析为时间
     *
     * @param timeString 时间字符串
     * @param pattern    格式
     * @return 日期
     */
    public static Date parseDate(String timeString, String pattern) {
        try {
            TimeZone zone = TimeZone.getTimeZone("Asia/Shanghai");
            DateFormat df = new SimpleDateFormat(pattern);
            df.setTimeZone(zone);
            // A string that does not match the pattern lands in the catch and yields null, so
            // callers must check the result.
            return df.parse(timeString);
        } catch (Exception ex) {
            return null;
        }
    }
}
