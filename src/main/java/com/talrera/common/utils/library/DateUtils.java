package com.talrera.common.utils.library;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    private static final String PATTERN_SECONDS = "yyyy-MM-dd HH:mm:ss";

    /**
     * Epoch milliseconds as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getDateToHH(long time) {
        return new SimpleDateFormat(PATTERN_SECONDS, Locale.CHINA).format(new Date(time));
    }

    /**
     * Epoch milliseconds as "yyyy-MM-dd HH:mm".
     */
    public static String getTimeLongYY(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" as epoch milliseconds; 0 for null or other text.
     */
    public static long stringToLong(String time) {
        if (time == null) {
            return 0;
        }
        try {
            return new SimpleDateFormat(PATTERN_SECONDS, Locale.CHINA).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
