package com.talvirio.liferider.utils;

import com.talrera.common.utils.library.DateUtils;

public class TimeUtils {
    /**
     * "yyyy-MM-dd HH:mm:ss" to epoch milliseconds, as text ("0" when it doesn't parse).
     */
    public static String dateToStamp(String time) {
        return String.valueOf(DateUtils.stringToLong(time));
    }
}
