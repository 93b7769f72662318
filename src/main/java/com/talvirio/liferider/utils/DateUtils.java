package com.talvirio.liferider.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    private static final String DAY = "yyyy-MM-dd";

    /** The day of date as "yyyy-MM-dd". */
    public static String getDateToString(Date date) {
        return dateToString(date, DAY);
    }

    /** The same as getDateToString. */
    public static String getDateToString2(Date date) {
        return getDateToString(date);
    }

    public static String dateToString(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static long dateToLong(Date date) {
        return date.getTime();
    }

    /** Text in pattern as epoch milliseconds; 0 when it doesn't parse. */
    public static long stringToLong(String time, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /** The date of time, cut to what pattern shows. */
    public static Date longToDate(long time, String pattern) {
        return new Date(stringToLong(dateToString(new Date(time), pattern), pattern));
    }

    /** Epoch milliseconds as "yyyy-MM-dd HH:mm:ss". */
    public static String getDateToHH(long time) {
        return com.talrera.common.utils.library.DateUtils.getDateToHH(time);
    }

    /** A span of seconds as "mm:ss". */
    public static String getDateMinute(long seconds) {
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static String getDateToYouWant(long time, String pattern) {
        return dateToString(new Date(time), pattern);
    }
}
