/*
 * Display helpers that turn numeric strings into short text (prices without empty decimals,
 * distances in metres or kilometres), look up goods-type labels in a string-array resource, test
 * order type codes, give a price's first character its own font size and mask a character range.
 * The String form of translatePrice validates with isNumber and hands off to the double form, and
 * replaceNameToSecret is a fixed call into replaceToSecret.
 */
package com.talvirio.liferider.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;

import com.talrera.common.utils.library.EmptyUtils;
import com.talvirio.liferider.R;

import java.math.BigDecimal;

public class MiscUtils {
    
    /**
     * Metres per kilometre, used by translateDistance as both the switch point and the divisor; it
     * is a non-final static, so a change affects every later call.
     */
    public static double DISTANCE_KM = 1000;
    
    //[1234.00] -> [1234]
    public static String translatePrice(double priceDouble) {
        // ROUND_UP rounds away from zero at two decimals, so 12.341 gives "12.35" and 1234.00
        // collapses to "1234"; a value with a real fraction keeps BigDecimal's two-digit text, so
        // 12.5 gives "12.50".
        BigDecimal bd = new BigDecimal(String.valueOf(priceDouble));
        bd = bd.setScale(2, BigDecimal.ROUND_UP);
        String price = bd.toString();
        double format = Double.parseDouble(price);
        int priceInt = (int) format;
        if (priceInt - format == 0) { //说明小数点后没有实际的值
            price = priceInt +"";
        }
        return price;
    }
    
    // [1234.00] 转 [1234]
    public static String translatePrice(String priceStr) {
        // Negative numbers and exponent forms fail isNumber and also return "0".
        if (TextUtils.isEmpty(priceStr) || !isNumber(priceStr)) return "0";
         return translatePrice(Double.parseDouble(priceStr));
    }
    
    public static String translateDistance(String distanceStr) {
        if (TextUtils.isEmpty(distanceStr)) return "0m";
        boolean formatKM = false;
        double distanceDouble = Double.parseDouble(distanceStr);

        // From 1000 up the value is shown in km, rounded up at two decimals and printed through
        // String.valueOf, so "1234" gives "1.24km", "2000" gives "2km" and "500" gives "500m";
        // non-numeric text throws NumberFormatException.
        if (distanceDouble >= DISTANCE_KM) formatKM = true;
        if (formatKM) distanceDouble = distanceDouble / DISTANCE_KM;

        BigDecimal bd = new BigDecimal(String.valueOf(distanceDouble));
        bd = bd.setScale(2, BigDecimal.ROUND_UP);
        double format = Double.parseDouble(bd.toString());
        String distance = String.valueOf(format);
        int m = (int) format;
        if (m - format == 0) distance = m + "";
        
        return formatKM ? (distance + "km") : (distance + "m");
    }


    //匹配数字（包括小数)
    public static boolean isNumber(String str){
        // Only unsigned plain decimals match: "12" and "12.5" do, while "-1", ".5", "12." and
        // "1e3" do not; a null str throws NullPointerException.
        return str.matches("^[0-9]+(\\.[0-9]+)?$");
    }


    public static String translateGoodsType(Context context,int type){
        String[] goodsTypeArray = context.getResources().getStringArray(R.array.errand_goods_type);
        // type is 1-based: 1 maps to the first array entry, while 0, negatives and values past the
        // array length give an empty string.
        if (type > 0 && type <= goodsTypeArray.length) {
            return goodsTypeArray[type-1];
        }else{
            return "";
        }
    }

    public static boolean isErrand(int type){
        if( type == OrderType.TYPE_ERRAND){
            return  true;
        }else{
            return  false;
        }

    }


    public interface OrderType {
        int TYPE_ERRAND = 0;//代办中心
        int TYPE_DELIVERY = 1;//配送中心
    }


    /**
     * @param money   金额
     * @param bigSize 最前的金额字体的大小
     * @param smallSize  后面的金额字体的大小
     * @return  设置字体大小的金额
     */
    public  static SpannableString formatRmbPrice(String money, int bigSize, int smallSize) {
        SpannableString ssPrice = new SpannableString(money);
        if (EmptyUtils.isEmpty(money)) {
            return ssPrice;
        }
        // Character 0 gets bigSize and the rest smallSize, both in dp because of the true flag; a
        // one-character string gets an empty second span.
        ssPrice.setSpan(new AbsoluteSizeSpan(bigSize, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ssPrice.setSpan(new AbsoluteSizeSpan(smallSize, true), 1, money.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return ssPrice;
    }

    /**
     * @param oldString 文本
     * @param secretSymbol  替换的符号
     * @param start 文本替换的开始位置 (第一个为0)
     * @param end   文本替换的结束位置  (第一个为0)
     * @return
     */
    public static String replaceToSecret(String oldString, char secretSymbol, int start, int end){
        // Indexes are half-open, start inclusive and end exclusive, with end clamped to the
        // length: "13812345678" with start 3 and end 7 gives "138****5678". A start past the
        // length returns "" before the negative and ordering checks throw, and a start equal to
        // the length returns the text unchanged.
        if (TextUtils.isEmpty(oldString)){return "";}
        int len = oldString.length();
        if (len < start){
            return "";
        }
        //设置起始点
        if(start < 0) {
            throw  new IndexOutOfBoundsException("开始位置必须大于等于0");
        }
        if(start > end){
            throw  new IndexOutOfBoundsException("开始位置必须小于结束位置");
        }
        //设置结束点（如果超出可替换的元素数量，就以最后一个为结束位置）
        if(end > len){
            end = len;
        }
        StringBuilder strBuilder = new StringBuilder(oldString);
        for (int i = start; i < end; i++) {
            strBuilder.setCharAt(i, secretSymbol);
        }
        return strBuilder.toString();
    }

    /**
     * 功能描述：用*替换用户名第一位之后的所有字符
     */
    public static String replaceNameToSecret(String oldString){
        // Integer.MAX_VALUE is clamped to the length, so "abcd" gives "a***" and a one-character
        // string comes back unchanged.
        return replaceToSecret(oldString, '*', 1, Integer.MAX_VALUE);
    }

}
