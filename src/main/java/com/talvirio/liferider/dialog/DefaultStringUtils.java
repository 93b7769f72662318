/*
 * Two static helpers: one substitutes a fixed welcome greeting for empty bulletin text, and one
 * splits a seconds count into zero-padded hour, minute and second strings.
 */
package com.talvirio.liferider.dialog;

import com.talrera.common.utils.library.EmptyUtils;

public class DefaultStringUtils {

    public static String checkDefaultBulletin(String bulletinContent) {
        if (EmptyUtils.isEmpty(bulletinContent)) {
            bulletinContent = "欢迎光临，很高兴为您服务～";
        }
        return bulletinContent;
    }

    /**
     * Returns {hour, minute, second}, all "00" for zero or negative input. Example: 3725 gives 62
     * minutes, so hour 1, minute 62 % 60 = 2, second 3725 − 3600 − 120 = 5, giving
     * {"01","02","05"}; 125 gives {"00","02","05"}.
     */
    public static String[] secToTimes(long timer) {
        String[] times = new String[3];
        String hour = "00";
        String minute = "00";
        String second = "00";
        if (timer <= 0) {
            times[0] = hour;
            times[1] = minute;
            times[2] = second;
            return times;
        }

        int iminute = (int) (timer / 60);

        if (iminute < 60) {
            second = unitFormat((int) (timer % 60));
            minute = unitFormat(iminute);
        } else {
            int ihour = iminute / 60;
            minute = unitFormat(iminute % 60);
            hour = unitFormat(ihour);
            second = unitFormat((int) (timer - ihour * 3600 - iminute%60*60));
        }
        times[0] = hour;
        times[1] = minute;
        times[2] = second;
        return times;
    }

    /**
     * Pads only 0 to 9 to two digits; larger values, such as 120 hours, print in full.
     */
    private static String unitFormat(int i) {
        String retStr;
        if (i >= 0 && i < 10) {
            retStr = "0" + Integer.toString(i);
        } else {
            retStr = "" + i;
        }
        return retStr;
    }
}
