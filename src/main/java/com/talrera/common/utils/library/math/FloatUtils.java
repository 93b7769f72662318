package com.talrera.common.utils.library.math;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class FloatUtils {

    /**
     * Rounded toward zero to scale decimals, keeping them: 1.5 at scale 2 gives 1.50.
     */
    public static BigDecimal roundDown(double value, int scale) {
        return new BigDecimal(Double.toString(value)).setScale(scale, RoundingMode.DOWN);
    }

    /**
     * The exact decimal product of the two numbers.
     */
    public static double multiply(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).multiply(new BigDecimal(Double.toString(v2))).doubleValue();
    }
}
