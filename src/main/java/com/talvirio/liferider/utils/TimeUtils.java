package com.talvirio.liferider.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class TimeUtils {
    /**
     * "yyyy-MM-dd HH:mm:ss" to epoch milliseconds, as text ("0" when it doesn't parse).
     */
    public static String dateToStamp(String time) {
        try {
            return String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime());
        } catch (ParseException | NullPointerException e) {
            return "0";
        }
    }
}
