/*
 * Formats epoch milliseconds with a given or pattern-built format, and parses a date string back
 * to milliseconds as text.
 */
package com.obvovik.yida.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateUtils {

    private DateUtils() {
    }

    /**
     * 毫秒时间按给定格式转成字符串
     */
    public static String formatDate(long millis, SimpleDateFormat format) {
        return format.format(new Date(millis));
    }

    public static String formatDate(long millis, String pattern) {
        return formatDate(millis, new SimpleDateFormat(pattern, Locale.CHINA));
    }

    /**
     * 按给定格式解析日期字符串，返回毫秒数的字符串
     */
    public static String parseToMillis(String date, SimpleDateFormat format) throws ParseException {
        // Text that does not match the format throws ParseException; otherwise the result is the
        // decimal millisecond count.
        return String.valueOf(format.parse(date).getTime());
    }
}
