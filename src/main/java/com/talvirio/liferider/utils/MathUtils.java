/*
 * Static number helpers for display and money math: lenient parsing of any object's text into int,
 * long, double or float with a caller default, truncation and rounding, exact decimal division and
 * multiplication through BigDecimal built from Double.toString, and DecimalFormat rendering of
 * amounts. Several methods are thin entry points into others: every format overload ends in
 * format(String, String), roundDown(String) parses and calls roundDown(double), digitalConversion
 * uses formatDouble and divide, and rounding hands its product to roundStr. No method keeps state
 * between calls, and no call order is required.
 */
package com.talvirio.liferider.utils;

import android.text.TextUtils;

import com.talrera.common.utils.library.StrUtils;
import com.talrera.common.utils.library.math.FloatUtils;

import java.math.BigDecimal;
import java.math.MathContext;
import java.text.DecimalFormat;
import java.text.NumberFormat;

public class MathUtils
{
    public static final int ROUND_DOWN_UP = 5;

    /**
     *  功能     : 对数字结果保留两位小数向下取整
     *
     *  @param f 小数数字
     * 	@return  保留两位小数后的字符串
     */
    public static String roundDown(final double f)
    {
        // Delegates to FloatUtils.roundDown with two fraction digits and returns that result's
        // toString form.
        return FloatUtils.roundDown(f, 2).toString();
    }

    /**
     *  功能     : 对数字结果保留两位小数向下取整
     *
     *  @param str 小数字符串
     * 	@return  保留两位小数后的字符串，为空时返回 "0.00"
     */
    public static String roundDown(String str)
    {
        // Input that StrUtils.isEmpty reports as empty returns the fixed text "0.00"; anything
        // else must parse as a double, or Double.valueOf throws NumberFormatException.
        if (StrUtils.isEmpty(str)) {
            return "0.00";
        }
        final double num = Double.valueOf(str);
        return roundDown(num);
    }

    /**
     *  功能     : 计算利息
     *  参数 @param amount      金额
     *  参数 @param rate        年利率
     *  参数 @param days        天数
     */
    public static double calInterests(final double amount,final double rate,final int days)
    {
        // 36500 is 365 days times 100, so rate is read as a yearly percentage: amount 10000, rate
        // 5, 30 days gives 10000 * 5 * 30 / 36500 ≈ 41.10.
        final double year = 36500d;
        return amount * rate * days /year;
    }

    // --------------------------------------------------------------------------------------------
    //                                 数字转换
    // --------------------------------------------------------------------------------------------

    /**
     * 两数相乘后向下取整.
     *
     * @param data  数值
     * @param digit 乘数
     */
    public static int floor(final double data,final double digit)
    {
        // Math.floor rounds toward negative infinity before the int cast, so a product of -2.5
        // becomes -3, not -2.
        return (int) Math.floor(FloatUtils.multiply(data, digit));
    }

    /**
     * Tries an exact integer parse first, then parses as a double and truncates toward zero: "12"
     * gives 12, "12.9" gives 12, "-3.7" gives -3. Double.valueOf tolerates surrounding spaces, so
     * " 12 " still gives 12 through the second branch, and "3000000000" overflows Integer.valueOf
     * but clamps to Integer.MAX_VALUE through intValue. Null, blank or unparsable text returns
     * defValue.
     */
    public static int convertToInt(final Object s,final int defValue)
    {
        // The trim only serves the blank check; both parses below receive the untrimmed text.
        if ((s == null) || ("".equals(s.toString().trim()))) {
            return defValue;
        }
        try {
            return Integer.valueOf(s.toString());
        } catch (final NumberFormatException e) {
        }
        try {
            return Double.valueOf(s.toString()).intValue();
        } catch (final NumberFormatException e) {
        }
        return defValue;
    }

    /**
     * Same two-stage parse as convertToInt for long: "9.99e2" fails Long.valueOf but gives 999
     * through the double branch, and values past the long range clamp to Long.MAX_VALUE or
     * Long.MIN_VALUE.
     */
    public static long convertToLong(final Object s,final long defValue)
    {
        if ((s == null) || ("".equals(s.toString().trim()))) {
            return defValue;
        }
        try {
            return Long.valueOf(s.toString());
        } catch (final NumberFormatException e) {
        }
        try {
            return Double.valueOf(s.toString()).longValue();
        } catch (final NumberFormatException e) {
        }
        return defValue;
    }

    public static double convertToDouble(final Object s,final double defValue)
    {
        if ((s == null) || ("".equals(s.toString().trim()))) {
            return defValue;
        }
        try {
            // Double.valueOf also accepts "1e3", "NaN" and "Infinity", which come back as those
            // values rather than as defValue.
            return Double.valueOf(s.toString());
        } catch (final NumberFormatException e) {
        }
        return defValue;
    }

    public static float convertToFloat(final Object s,final float defValue)
    {
        if ((s == null) || ("".equals(s.toString().trim()))) {
            return defValue;
        }
        try {
            // Text beyond float range, such as "1e40", parses to infinity instead of falling back
            // to defValue.
            return Float.valueOf(s.toString());
        } catch (final NumberFormatException e) {
        }
        return defValue;
    }

    public static String digitalConversion(String amount) {
        if (TextUtils.isEmpty(amount)) {
            return "";
        }

        Double d = Double.valueOf(amount);
        String amountStr = "";
        // Values in (0, 10000) keep grouping and up to two decimals: "1234.5" gives "1,234.5".
        // From 10000 up the value is divided by 10000 and shown whole with 万+ appended;
        // DecimalFormat rounds half-even by default, so "25600" becomes 2.56 and then "3万+". Zero,
        // negatives and NaN fall to "0", and non-numeric text throws NumberFormatException from
        // Double.valueOf.
        if (d > 0 && d < 10000) {
            amountStr = formatDouble("##,###.##", d);
        } else if (d >= 10000) {
            String str = formatDouble("0", MathUtils.divide(d, 10000d));
            amountStr = str+ "万+";
        } else {
            amountStr = "0";
        }
        return amountStr;
    }




    //小红点数量修复,大于99多显示99+
    public static String strRedDot(int value) {
        String str="";
        // Zero and negative counts pass through as their plain decimal text.
        if (value>99) {
            str="99+";
        } else {
            str=value+"";
        }
        return str;
    }




    public static Double converD2D(double value, int scale, int roundingMode) {
        BigDecimal bd = new BigDecimal(value);
        // roundingMode is a BigDecimal rounding-mode constant. new BigDecimal(double) keeps the exact
        // binary value, so 2.675 at scale 2 with ROUND_HALF_UP gives 2.67.
        bd = bd.setScale(scale, roundingMode);
        // The rounded decimal is turned back into a double, so it again becomes the nearest binary
        // value.
        return bd.doubleValue();
    }

    /**
     * 格式化金额
     * @param money
     * @return
     */
    public static String format(double money,String patten) {
       // The double reaches BigDecimal through String.valueOf, so very large or small values
       // arrive in exponent form such as "1.0E10", which the BigDecimal constructor still parses.
       return format(String.valueOf(money), patten);
    }

    public static String format(double money) {
        return format(String.valueOf(money));
    }

    public static String format(String money) {
        return format(money, "");
    }

    public static String format(String money,String patten) {
        // An empty pattern becomes "##,##0.00" (grouping, always two decimals), so
        // format("1234.5", "") gives "1,234.50"; money text that is not a decimal number makes new
        // BigDecimal throw NumberFormatException.
        if (TextUtils.isEmpty(patten)) {
            patten = "##,##0.00";
        }
        if (StrUtils.isEmpty(money)) {
            money = "0.00";
        }
        BigDecimal bigCount = new BigDecimal(money);
        DecimalFormat df = new DecimalFormat(patten);
        return df.format(bigCount);
    }


    public static String formatDouble(String period,double num){
        String pattern1 = "##,##0.00";
        if(!TextUtils.isEmpty(period))
            pattern1 = period;
        // Unlike format(double), the double goes straight into new BigDecimal(double), which keeps
        // its exact binary value; with the default pattern and half-even rounding, 0.125 gives
        // "0.12".
        BigDecimal bigCount = new BigDecimal(num);
        DecimalFormat df = new DecimalFormat(pattern1);
        return df.format(bigCount);
    }

    public static String formatStr(String period,String num){
        // The default pattern has no fraction digits, so "1234.5" gives "1,234" under half-even
        // rounding; num is not defaulted here and must be decimal text.
        String pattern1 = "##,##0";
        if(!TextUtils.isEmpty(period))
            pattern1 = period;
        BigDecimal bigCount = new BigDecimal(num);
        DecimalFormat df = new DecimalFormat(pattern1);
        return df.format(bigCount);
    }

    /**
     * Behaves like format(num, period), except that emptiness of num is judged by
     * TextUtils.isEmpty.
     */
    public static String formatDouble(String period,String num){
        String pattern1 = "##,##0.00";
        if(!TextUtils.isEmpty(period))
            pattern1 = period;
        if (TextUtils.isEmpty(num)) {
            num = "0.00";
        }
        BigDecimal bigCount = new BigDecimal(num);
        DecimalFormat df = new DecimalFormat(pattern1);
        return df.format(bigCount);
    }


public static String doubleToString(double num, int scale){
    // NumberFormat.getInstance follows the default locale, so the decimal separator can be a
    // comma; with grouping off and the digit count fixed, 1.5 at scale 3 gives "1.500" in an
    // English locale.
    DecimalFormat df = (DecimalFormat) NumberFormat.getInstance();
    df.setMinimumFractionDigits(scale);
    df.setMaximumFractionDigits(scale);
    df.setGroupingUsed(false);
    return df.format(num);
}


    /*
    功能:double 乘以 100 后转 int
    在 (0, 99) 区间内若有小数部分则向上进位，其余情况直接截断
    */
    public static int doubleToInt(double value)
    {
        // Worked values: 0.123 gives 12.3, rounded up to 13; 0.29 times 100 is 28.999999999999996
        // in double math and is rounded up to 29; 1.15 times 100 is 114.99999999999999, outside
        // the range, so it truncates to 114.
        value = value*100;
        if (value >0 && value < 99 ){
            int i = (int) value ;
            if (value - i > 0){ //意味小数点后有值
                i=i+1;
            }
            return i;
        }
        return (int)value;
    }

    // 二分法求反余弦（角度），超出 (-1, 1) 时返回 90
    public static double arccos(double number){
        double result = 90.0;
        if (number < 1 && number > -1) {
            double result_left = 0.0;
            double result_right = 180.0;
            do {
                // cos falls steadily on 0 to 180 degrees, so a midpoint whose cosine is still at
                // least number means the answer lies to its right; both checks can run in one
                // pass, and the loop ends once the bracket is narrower than 0.00001 degrees, so
                // arccos(0.5) is about 60.
                if (Math.cos(Math.PI * result / 180.0) >= number) {
                    result_left = result;
                    result = (result + result_right) / 2.0;
                }
                if (Math.cos(Math.PI * result / 180.0) <= number) {
                    result_right = result;
                    result = (result_left + result) / 2.0;
                }
            } while (Math.abs(result_left - result_right)  > 0.00001);
        }
        return result;
    }

    //提供精确的除法运算
    public static double divide(double v1, double v2)
    {
        // Double.toString gives the shortest decimal text, so 0.1 enters as exactly 0.1 rather
        // than its full binary expansion.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // Rounded to 34 digits, more than a double holds: 1 / 3 gives 0.333...; a v2 of 0 throws.
        return b1.divide(b2, MathContext.DECIMAL128).doubleValue();
    }

    //提供精确的乘法运算
    public static String multiply(double v1, double v2)
    {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // The exact product is turned back into a double, then shown with up to 11 fraction digits
        // and no grouping: 1.1 × 3 gives "3.3", where plain double math gives 3.3000000000000003.
        double num = b1.multiply(b2).doubleValue();
        DecimalFormat df = new DecimalFormat("###################.###########");
        String s = df.format(num);
        return s;
    }

    /**
     * 两数精确相乘后向下取整
     */
    public static double rounding(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // Multiplying exact decimals avoids binary error before the floor: 0.29 × 100 floors to 29
        // here, while double math gives 28.999999999999996 and floors to 28.
        return roundStr(b1.multiply(b2).doubleValue());
    }

    public static double roundStr(double num) {
        // Floors toward negative infinity, so -1.5 gives -2.0.
        return Math.floor(num);
    }
}
