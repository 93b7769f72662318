package com.talvirio.liferider.utils;

import com.talrera.common.utils.library.DateUtils;
import com.talrera.common.utils.library.StrUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CommonUtil {
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECK_CODES = "10X98765432";

    /**
     * A mainland mobile number, by StrUtils.checkMobile's prefixes.
     */
    public static boolean checkPhone(String phone) {
        return phone != null && StrUtils.checkMobile(phone);
    }

    /**
     * An 18-character resident ID number: 17 digits holding a real birth date (yyyyMMdd from
     * index 6, not in the future), then the ISO 7064 check character (X for 10).
     */
    public static boolean checkIDCard(String id) {
        if (id == null || !id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        format.setLenient(false);
        try {
            Date birth = format.parse(id.substring(6, 14));
            if (birth.after(new Date()) || Integer.parseInt(id.substring(6, 10)) < 1900) {
                return false;
            }
        } catch (ParseException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return ID_CHECK_CODES.charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    /**
     * Whether the text holds any emoji.
     */
    public static boolean isEmoji(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); ) {
            int codePoint = text.codePointAt(i);
            if (isEmojiCodePoint(codePoint)) {
                return true;
            }
            i += Character.charCount(codePoint);
        }
        return false;
    }

    static boolean isEmojiCodePoint(int c) {
        return (c >= 0x1F000 && c <= 0x1FAFF) || (c >= 0x2600 && c <= 0x27BF) || (c >= 0x2300 && c <= 0x23FF)
                || (c >= 0x2B00 && c <= 0x2BFF) || c == 0x200D || c == 0xFE0F || c == 0x20E3 || c == 0x3030 || c == 0x303D;
    }

    /** Epoch milliseconds as "yyyy-MM-dd HH:mm". */
    public static String formatTimeHM(long time) {
        return DateUtils.getTimeLongYY(time);
    }

    /** Epoch milliseconds as "HH:mm:ss". */
    public static String getHMS(long time) {
        return new SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(new Date(time));
    }

    /** Seconds since 1970 from a fix time given in seconds or milliseconds. */
    public static long toTimeStamp(long time) {
        return time > 99_999_999_999L ? time / 1000 : time;
    }

    /** Whether a coordinate is the 0,0 that the trace SDK gives for no fix. */
    public static boolean isZeroPoint(double latitude, double longitude) {
        return Math.abs(latitude) < 1e-6 && Math.abs(longitude) < 1e-6;
    }
}
