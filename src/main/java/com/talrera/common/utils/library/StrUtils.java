/*
 * Static string helpers. They include an emptiness test that several of the other helpers build
 * on, regex validators for phone numbers, captcha codes, passwords and nicknames, and formatters
 * that mask or reshape phone, ID and card numbers. None of the methods keep state, and each regex
 * is compiled afresh on every call.
 */
package com.talrera.common.utils.library;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串的操作工具类
 */
public class StrUtils {

    /**
     * 判断字符串是否为空
     */
    public static boolean isEmpty(String str) {
        // Besides null and "", the literal strings "null" and "NULL" and any whitespace-only
        // string count as empty, so "  " returns true.
        return TextUtils.isEmpty(str) || "null".equals(str) || "NULL".equals(str) || str.equals(" ") || str.trim().equals("");
    }

    public static String filterEmpty(String str, String mark) {
        return isEmpty(str) ? mark : str;
    }

    public static String filterEmpty(String str) {
        return filterEmpty(str, "");
    }

    /**
     * 判断两个字符串内容是否相等
     */
    public static boolean isEquals(String str1, String str2) {
        // Two empty values are never equal here: isEquals(null, null) and isEquals("null", "null")
        // both return false.
        return !isEmpty(str1) && !isEmpty(str2) && str1.equals(str2);
    }

    /**
     * 获取子字符串
     */
    public static String subString(String str, int start, int end) {
        // end is exclusive; an end past the length or a start after end yields "" instead of
        // throwing, e.g. subString("abc", 1, 5) gives "".
        return isEmpty(str) || str.length() < end || start > end ? "" : str.substring(start, end);
    }

    /**
     * 替换原字符串中的字符
     */
    public static String replaceAll(String str, String regex, String replacement) {
        // regex is first looked for as plain text with contains; only if that text appears does
        // the regex replacement run, otherwise str comes back unchanged.
        return isEmpty(str) ? "" :
                str.contains(regex) ? str.replaceAll(regex, replacement) : str;
    }

    /**
     * 格式化字符串
     */
    public static String format(String str, Object... params) {
        return String.format(str, params);
    }

    /**
     * 验证手机号码格式
     */
    public static boolean checkMobile(String mobile) {
        // Accepts exactly 11 digits, one of the listed three-digit prefixes followed by 8 digits,
        // so "13012345678" matches and a 10-digit string does not.
        Pattern p = Pattern.compile("^((12[0-9])|(13[0-9])|(14[57])|(15[0-35-9])|(17[035-8])|(18[0-9])|166|198|199|(147))\\d{8}$");
        Matcher m = p.matcher(mobile);
        return m.matches();
    }

    /**
     * 验证图形验证码格式
     */
    public static boolean checkImgVerification(String imgVerificationCode) {
        // The two lookaheads reject all-digit and all-letter input, so exactly 4 ASCII letters or
        // digits that mix both pass: "a1b2" yes, "1234" and "abcd" no.
        Pattern p = Pattern.compile("^(?!^\\d+$)(?!^[a-zA-Z]+$)[0-9a-zA-Z]{4,4}$");
        Matcher m = p.matcher(imgVerificationCode);
        return m.matches();
    }

    /**
     * 密码必须是6至12位，必须包含数字、字母
     */
    public static boolean checkPsw(String psw) {
        // Same shape as checkImgVerification with a length of 6 to 12, e.g. "abc123" passes and
        // "abcdef" fails.
        Pattern p = Pattern.compile("^(?!^\\d+$)(?!^[a-zA-Z]+$)[0-9a-zA-Z]{6,12}$");
        Matcher m = p.matcher(psw);
        return m.matches();
    }

    public static boolean strIsAllNum(String str) {
        String reg = "[0-9]+";
        Pattern p = Pattern.compile(reg);
        // matches needs the whole string to fit, and + needs at least one character, so "" returns
        // false.
        Matcher m = p.matcher(str);
        return m.matches();
    }

    public static boolean strIsAllLetter(String str) {
        String reg = "[a-zA-Z]+";
        Pattern p = Pattern.compile(reg);
        Matcher m = p.matcher(str);
        return m.matches();
    }

    /**
     * 用户昵称验证
     */
    public static boolean checkNickName(String nickName) {
        // The first character must be a letter or lie in the given Unicode range, followed by one
        // or more from the allowed set. The regex alone therefore needs 2 characters, and the
        // length check below caps it at 12.
        boolean result = matcher("^[\\u4e00-\\u9fa5a-zA-Z][\\u4e00-\\u9fa5a-zA-Z\\d\\-－＿=+*!@#$%^&()~:?<>.]+$", nickName);
        if (result) {
            int nickNameLen = nickName.length();
            result = nickNameLen >= 2 && nickNameLen <= 12;
        }
        return result;
    }

    /**
     * 遍历字符串
     */
    public static int getStrLength(String str) {
        int length = 0;
        // Walks the string one char at a time; chars inside the given range add 2 and all others
        // add 1, e.g. "ab" gives 2.
        for (int index = 0; index < str.length(); index++) {
            String strTemp = str.substring(index, index + 1);
            if (strTemp.matches("[\u0391-\uffe5]")) {
                length = length + 2;
            } else {
                length = length + 1;
            }
        }
        return length;
    }

    private static boolean matcher(String reg, String str) {
        Pattern p = Pattern.compile(reg);
        Matcher m = p.matcher(str);
        return m.matches();
    }

    public static String formatBankCode(String bankCode) {
        // Strips every whitespace character and appends one space, so "1234 5678" becomes
        // "12345678 ".
        String bank = bankCode.replaceAll("\\s*", "");
        int remainder = bank.length() % 4;
        return bank + " ";
    }

    /**
     * 将手机号格式化
     */
    public static String formatPhoneNum(String phone) {
        // Keeps the first 3 characters and everything from index 7 on, e.g. "12345678901" becomes
        // "123 **** 8901". Input shorter than 7 loses the tail, because subString returns "" when
        // start exceeds end.
        return isEmpty(phone) ? "" : StrUtils.subString(phone, 0, 3) + " **** " + StrUtils.subString(phone, 7, phone.length());
    }

    /**
     * 隐藏身份证号
     */
    public static String idCardReplaceWithStar(String idCard) {
        String idCardWithStar = null;
        // Null or empty input returns null rather than "".
        if (idCard == null || idCard.isEmpty()) {
            return idCardWithStar;
        }
        //保留前三位，其后的数字用*代替
        String regex = "(?<=\\d{3})\\d(?=\\d{0})";
        idCardWithStar = replaceAction(idCard, regex);
        return idCardWithStar;
    }


    /**
     * 手机号中间四位替换为*
     */
    public static String phoneReplaceWithStar(String phoneNum) {
        String phoneWithStar = null;
        if (phoneNum == null || phoneNum.isEmpty()) {
            return phoneWithStar;
        }
        // Masks the 4 digits after the first 3 wherever 11 consecutive digits occur, e.g.
        // "12345678901" becomes "123****8901"; shorter digit runs come back unchanged.
        phoneWithStar = phoneNum.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        return phoneWithStar;
    }

    /**
     * 隐私信息号码  正则替换为*
     *
     * @param idCard 原始的身份证号码
     * @param regex  正则表达式
     * @return 隐私后的身份证号码
     */
    private static String replaceAction(String idCard, String regex) {
        return idCard.replaceAll(regex, "*");
    }

    /**
     * 判断是否为在线检测项目
     */
    public static boolean isOnLineTestItem(String itemName, String onLine) {
        boolean isOnLine = false;
        // A null itemName gives false instead of throwing.
        if (itemName != null) {
            isOnLine = itemName.contains(onLine);
        }
        return isOnLine;
    }

    /**
     * 功能：人民币金额表示
     * 描述：¥
     */
    public static String getMoney() {
        String money = "\u00A5";
        return String.valueOf(money.charAt(0));
    }
}
