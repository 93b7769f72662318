package com.talrera.common.utils.library;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class BigDecimalUtils {

    /**
     * v1 / v2 rounded half up to scale decimals.
     */
    public static double div(double v1, double v2, int scale) {
        return BigDecimal.valueOf(v1).divide(BigDecimal.valueOf(v2), scale, RoundingMode.HALF_UP).doubleValue();
    }

    public static double mul(double v1, Number v2) {
        return BigDecimal.valueOf(v1).multiply(new BigDecimal(v2.toString())).doubleValue();
    }

    /**
     * Floored to two decimals.
     */
    public static double convertNoZeroTwoFloorDouble(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.FLOOR).doubleValue();
    }

    /**
     * A number (or numeric text) floored to two decimals, without trailing zeros: 12.345 gives
     * "12.34", 12.50 gives "12.5", null gives "0".
     */
    public static String showNoZeroTwoFloorStr(Object value) {
        if (value == null) {
            return "0";
        }
        return new BigDecimal(value.toString()).setScale(2, RoundingMode.FLOOR).stripTrailingZeros().toPlainString();
    }
}
