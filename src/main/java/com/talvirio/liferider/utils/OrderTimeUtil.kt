/*
 * Formats order timestamps given in epoch milliseconds for display. One function gives the length
 * of time between the timestamp and now in days, hours and minutes with Chinese unit labels. The
 * other gives a clock time and adds the month and day only when the timestamp is not today. Both
 * read the current clock on every call, and dates use the default time zone.
 */
package com.talvirio.liferider.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlin.math.abs

object OrderTimeUtil {

    /**
     * 订单持续时间
     */
    fun formatOrderLastTime(time: Long): String {
        // The absolute value makes a future timestamp give the same text as a past one the same
        // distance away.
        val timecha = abs(System.currentTimeMillis() - time)
        val days = (timecha / (1000 * 60 * 60 * 24)).toInt()
        // For example, 93,900,000 ms is 1 day with 7,500,000 ms left, which is 2 hours with
        // 300,000 ms left, which is 5 minutes; the text is "1天2小时".
        val hours = ((timecha % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60)).toInt()
        val minutes = ((timecha % (1000 * 60 * 60 * 24) % (1000 * 60 * 60)) / (1000 * 60)).toInt()
        return StringBuilder().apply {
            when {
                // Only the two largest units are shown, and a zero second unit is left out;
                // minutes never appear once there is a whole day.
                days > 0 -> {
                    append(days)
                    append("天")
                    if (hours > 0) {
                        append(hours)
                        append("小时")
                    }
                }
                hours > 0 -> {
                    append(hours)
                    append("小时")
                    if (minutes > 0) {
                        append(minutes)
                        append("分钟")
                    }
                }
                else -> {
                    // Under one hour, minutes are always shown, so anything under a minute reads
                    // "0分钟".
                    append(minutes)
                    append("分钟")
                }
            }
        }.toString()
    }
    /**
     * 订单时间格式化
     */
    fun formatOrderDate(time: Long): String{
        val calendar = Calendar.getInstance()
        calendar.time = Date(time)
        val currentCal = Calendar.getInstance()
        val today = currentCal.get(Calendar.DAY_OF_YEAR)
        // A time on today's date (same year and day of year) shows only the clock time; other days
        // also show month and day.
        return if (calendar.get(Calendar.DAY_OF_YEAR) == today &&
            calendar.get(Calendar.YEAR) == currentCal.get(Calendar.YEAR)){
            SimpleDateFormat("HH:mm").format(Date(time))
        }else{
            SimpleDateFormat("MM-dd HH:mm").format(Date(time))
        }
    }
}
