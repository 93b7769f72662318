/*
 * Helpers for the rider screens. The judge methods validate form fields in a fixed order and stop
 * at the first failure, so only one toast shows at a time: judgeLogin and judgeIdentity both go
 * through judgePhone, which in turn goes through judgeFilled. The other methods format dates,
 * distances and order states, and give midnight bounds of the current week and month through
 * startOfToday.
 */
package com.talvirio.liferider.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.EditText;

import com.talrera.common.utils.library.StrUtils;
import com.talrera.common.utils.library.ToastUtil;
import com.talvirio.liferider.order.util.DistanceUtils;
import com.talvirio.liferider.utils.CommonUtil;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PublicUtil {

    /**
     * A phone number and a password must be filled in; a wrong one is told with a toast.
     */
    public static boolean judgeLogin(Context context, EditText phoneEt, EditText pwdEt) {
        // && stops at the first false, so an empty password is reported only once the phone number
        // has passed.
        return judgePhone(context, phoneEt) && judgeFilled(context, pwdEt, "密码不能为空");
    }

    public static boolean judgeForgetPwd(Context context, EditText phoneEt, EditText pwdEt) {
        // The password reset form is checked by exactly the login rules.
        return judgeLogin(context, phoneEt, pwdEt);
    }

    public static boolean judgeIdentity(Context context, EditText nameEt, EditText phoneEt, EditText idCardEt, boolean isAgree) {
        // Checks run in order: name, then phone, then ID number, then agreement; the first failure
        // shows its toast and returns false.
        if (!judgeFilled(context, nameEt, "姓名不能为空") || !judgePhone(context, phoneEt)) {
            return false;
        }
        // The ID text is not trimmed, and checkIDCard's pattern allows no spaces, so surrounding
        // spaces make it fail.
        if (!CommonUtil.checkIDCard(idCardEt.getText().toString())) {
            ToastUtil.showToast(context, "请输入正确的身份证号码");
            return false;
        }
        // The agreement toast is shown only once every field has passed.
        if (!isAgree) {
            ToastUtil.showToast(context, "请先同意服务协议");
        }
        return isAgree;
    }

    private static boolean judgePhone(Context context, EditText phoneEt) {
        // The empty check comes first so that an empty field gets its own message rather than the
        // format one.
        if (!judgeFilled(context, phoneEt, "手机号输入不能为空")) {
            return false;
        }
        if (!checkPhone(phoneEt.getText().toString())) {
            ToastUtil.showToast(context, "请输入正确的手机号码");
            return false;
        }
        return true;
    }

    public static boolean judgeFilled(Context context, EditText editText, String emptyMsg) {
        // Trimming makes a field of only spaces count as empty.
        if (TextUtils.isEmpty(editText.getText().toString().trim())) {
            ToastUtil.showToast(context, emptyMsg);
            return false;
        }
        return true;
    }

    public static boolean checkPhone(String phone) {
        return CommonUtil.checkPhone(phone);
    }

    /**
     * The device's Android id, which stands for the IMEI the old login sent.
     */
    @SuppressLint("HardwareIds")
    public static String getIMEI(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String setTime(Date date) {
        // A new formatter on each call means no SimpleDateFormat is shared between threads.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    public static String setTime(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /**
     * The distance between two points given longitude first, as "850m" below 1 km, else "1.2km".
     */
    public static String calculateDistance(String lng1, String lat1, String lng2, String lat2) {
        // The arguments arrive longitude first but are passed on latitude first. Null or
        // non-numeric text throws from Double.parseDouble.
        double km = DistanceUtils.calculateDistance(Double.parseDouble(lat1), Double.parseDouble(lng1),
                Double.parseDouble(lat2), Double.parseDouble(lng2));
        // 0.8504 km gives "850m" and 1.26 km gives "1.3km"; 0.9996 km rounds to 1000 and so gives
        // "1000m", not "1.0km".
        return km < 1 ? Math.round(km * 1000) + "m" : new DecimalFormat("0.0").format(km) + "km";
    }

    public static String getMoney() {
        return StrUtils.getMoney();
    }

    /**
     * The old order states, as the lists read them: 1 pre-order, 2 waiting (for the shop when an
     * advance order is "0"), 3 taken, 4 picked up, 6 delivered.
     */
    public static String isStatus(String orderState, String isAdvance) {
        // Any other state, including "5" and null, gives an empty label.
        if ("1".equals(orderState)) {
            return "预订单";
        } else if ("2".equals(orderState)) {
            // Only an isAdvance of exactly "0" gives the wait-for-shop label; null or any other
            // value gives the plain waiting one.
            return "0".equals(isAdvance) ? "待商家接单" : "待接单";
        } else if ("3".equals(orderState)) {
            return "待取货";
        } else if ("4".equals(orderState)) {
            return "配送中";
        } else if ("6".equals(orderState)) {
            return "已送达";
        }
        return "";
    }

    /**
     * This week's Monday.
     */
    public static Date getBeginDayOfWeek() {
        Calendar calendar = startOfToday();
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so (day + 5) % 7 counts the days since
        // Monday: Monday 2 gives 0, Saturday 7 gives 5, Sunday 1 gives 6.
        calendar.add(Calendar.DAY_OF_MONTH, -((calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        return calendar.getTime();
    }

    public static Date getEndDayOfWeek() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(getBeginDayOfWeek());
        // The result is Sunday at 00:00, because it starts from Monday's midnight, so times later
        // on Sunday fall after it.
        calendar.add(Calendar.DAY_OF_MONTH, 6);
        return calendar.getTime();
    }

    public static Date getBeginDayOfMonth() {
        Calendar calendar = startOfToday();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTime();
    }

    public static Date getEndDayOfMonth() {
        Calendar calendar = startOfToday();
        // getActualMaximum gives the length of the current month: for example 29 in a leap-year
        // February, 31 in March.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return calendar.getTime();
    }

    /**
     * Today at 00:00:00.000, in the default time zone of Calendar.getInstance.
     */
    private static Calendar startOfToday() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }
}
