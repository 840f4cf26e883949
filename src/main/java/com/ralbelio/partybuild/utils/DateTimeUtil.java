/*
 * Converts between epoch milliseconds, Date and formatted text with SimpleDateFormat, creating a
 * new formatter in each call. The long-based methods pass the value through the pattern, so
 * anything the pattern omits is dropped.
 */
package com.ralbelio.partybuild.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTimeUtil {

    /**
     * long 转 String #yyyy#MM#dd#HH#mm#
     */
    public static String longToString(long longtime, String formatType) throws ParseException {
        // long 转 Date
        Date date = longToDate(longtime, formatType);
        // Date 转 String
        String strTime = dateToString(date, formatType);
        return strTime;

    }

    /**
     * long转Date
     */
    public static Date longToDate(long longtime, String formatType) throws ParseException {

        // Formatting and then re-parsing truncates to the pattern's precision: with 'yyyy-MM-dd',
        // any time of day becomes midnight of that day in the default time zone.
        Date date = new Date(longtime);

        // Date 转 String
        String sDateTime = dateToString(date, formatType);
        // String 转 Date
        date = stringToDate(sDateTime, formatType);
        return date;
    }

    /**
     * Date转String
     */
    public static String dateToString(Date date, String formatType) {

        SimpleDateFormat sf = new SimpleDateFormat(formatType);
        return sf.format(date);
    }

    /**
     * String转Date
     */

    public static Date stringToDate(String sTime, String formatType) throws ParseException {
        SimpleDateFormat sf = new SimpleDateFormat(formatType);

        // Parses from the start of the text and may ignore trailing characters; a start that does
        // not match throws ParseException.
        return sf.parse(sTime);

    }

    /**
     * String 转long
     */
    public static long stringToLong(String strTime, String formatType) throws ParseException {
        Date date = stringToDate(strTime, formatType);
        return date.getTime();
    }
}
