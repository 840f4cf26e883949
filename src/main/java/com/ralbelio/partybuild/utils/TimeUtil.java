/*
 * Parses server time strings against a fixed list of formats to answer two questions: is the
 * present moment inside a start–end window, and what is the hour-minute part of a timestamp. Both
 * public methods rely on the shared parse helper, which returns null when no format matches.
 */
package com.ralbelio.partybuild.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间比较与格式化（服务器时间格式为 yyyy-MM-dd HH:mm:ss 或 yyyy-MM-dd HH:mm）
 */
public class TimeUtil {
    /**
     * Order matters: DateFormat.parse(String) may stop before the end of the text, so the longest
     * pattern comes first and keeps the seconds that a shorter pattern would ignore.
     */
    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    /**
     * 当前时间是否在 [start, end] 之内；任一时间为空或无法解析时返回 false
     */
    public boolean compareTime(String start, String end) {
        Date startDate = parse(start);
        Date endDate = parse(end);
        if (startDate == null || endDate == null) {
            return false;
        }
        long now = System.currentTimeMillis();
        return now >= startDate.getTime() && now <= endDate.getTime();
    }

    /**
     * 取时间中的 "HH:mm" 部分；无法解析时原样返回（null 返回 ""）
     */
    public static String getDayTime(String dateTime) {
        if (dateTime == null) {
            return "";
        }
        Date date = parse(dateTime);
        if (date == null) {
            return dateTime;
        }
        return new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
    }

    private static Date parse(String text) {
        if (text == null) {
            return null;
        }
        String value = text.trim();
        for (String pattern : PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
            // Strict mode rejects out-of-range fields such as month 13 instead of rolling them
            // into the next year.
            format.setLenient(false);
            try {
                return format.parse(value);
            } catch (ParseException e) {
                // try the next pattern
            }
        }
        return null;
    }
}
