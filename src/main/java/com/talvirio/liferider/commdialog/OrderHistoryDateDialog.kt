/*
 * Bottom-anchored dialog for picking an order-history period, either one year-month or a start and
 * end day, and reporting it to a listener when the finish button is tapped. A caller sets the mode
 * with setCurrentType, then calls setMonthTime or setStartEndTime, which bind the click handlers
 * and build both sets of wheels. Wheel listeners write into the select* fields, and upDateTimeText
 * turns those into the currentMonthTime, currentStartTime or currentEndTime strings and their
 * labels, chosen by currentType and currentSelect. In day mode, finishing needs both dates set no
 * more than 60 days apart, and passes them earlier first.
 */
package com.talvirio.liferider.commdialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.contrarywind.view.WheelView
import com.talrera.common.utils.library.ToastUtil
import com.talvirio.liferider.R
import com.talvirio.liferider.widgets.ArrayWheelAdapter

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class OrderHistoryDateDialog(mContext: Context) : Dialog(mContext, R.style.MessageDialogStyle) {

    /**
     * Inflated once at construction, so setMonthTime and setStartEndTime can look up and fill its
     * views before show(); onCreate only attaches it as the content.
     */
    private val mView: View = View.inflate(mContext, R.layout.dialog_orderhistory, null)
    /**
     * Read only by the finish button; while it is null, tapping finish does nothing and the dialog
     * stays open.
     */
    internal var mClickListener: OnAdCodeViewClickListener? = null

    /**
     * Today's date from Calendar, refreshed by initWheel, initWheelMonth and the end-time tap;
     * month is 0-based, which is why upDateDayData compares selectMonth with month + 1.
     */
    private var year = 0
    private var month = 0
    private var day = 0

    /**
     * Day-mode selection with a 1-based month; upDateTimeText formats these into the start or end
     * time, depending on currentSelect.
     */
    private var selectYear = 0
    private var selectMonth = 0
    private var selectDay = 0

    /**
     * Month-mode selection, kept apart from the day-mode fields so moving one set of wheels never
     * changes the other mode's value.
     */
    private var selectYear_Month = 0
    private var selectMonth_Month = 0

    /**
     * Lower bound for every wheel: year lists begin at startYear, that year's month list begins at
     * startMonth, and that month's day list begins at startDay.
     */
    private var startYear = 2018
    private var startMonth = 2
    private var startDay = 6

    /**
     * 1 selects by month, 2 by a start and end day; the change button toggles between the two.
     */
    private var currentType = 1
    /**
     * 1 while the start tab is active, 2 while the end tab is; only those two tab taps change it.
     */
    private var currentSelect = 1

    /**
     * Values sent on finish: start and end as yyyy-MM-dd and month as yyyy-MM, with month and day
     * zero-padded by showZeroNumber.
     */
    private var currentStartTime = ""
    private var currentEndTime = ""
    private var currentMonthTime = ""

    /**
     * Assigned by initListener and null before it runs, which is why every write through them is
     * null-checked.
     */
    var dialog_history_monthtime_text: TextView? = null
    var dialog_history_starttime_text: TextView? = null
    var dialog_history_endtime_text: TextView? = null

    /**
     * For type 1 the callback gets the month string with empty start and end; for type 2 it gets
     * an empty month string and the earlier date as startTime.
     */
    interface OnAdCodeViewClickListener {
        fun onDialogViewClick(type: Int, monthTime: String, startTime: String, endTime: String)
    }

    /**
     * When currentType is not 2, initListener splits the string on "-" and parses two integers.
     * The month wheels still open on today, because initWheelMonth overwrites the parsed
     * selection.
     */
    fun setMonthTime(time: String = "") {
        // 格式：年-月
        currentMonthTime = time
        // Order matters here. initListener reads currentType and parses the string. initWheel then
        // resets selectYear/selectMonth/selectDay to today, and initWheelMonth then builds the
        // month-mode wheels. Call setCurrentType before this method.
        initListener()
        initWheel()
        initWheelMonth()
    }

    /**
     * Only stores the string; no label or wheel changes until initListener runs again or the
     * change button refills an empty month label.
     */
    fun setMonthTimeString(time: String = "") {
        currentMonthTime = time
    }

    /**
     * When currentType is 2, initListener splits startTime on "-" and parses three integers, so it
     * needs all three parts. An empty endTime leaves the end label showing placeholder text until
     * the end tab is tapped.
     */
    fun setStartEndTime(startTime: String = "", endTime: String = "") {
        // 选择日 传入开始时间和结束时间，格式：年-月-日
        currentStartTime = startTime
        currentEndTime = endTime
        initListener()
        initWheel()
        initWheelMonth()
    }

    /**
     * Only stores the mode; it takes effect when setMonthTime or setStartEndTime next rebuilds the
     * views.
     */
    fun setCurrentType(type: Int) {
        currentType = type
    }


    fun setOnDialogViewClickListener(listener: OnAdCodeViewClickListener) {
        mClickListener = listener
    }

    // 选择月份
    private fun initWheelMonth() {
        // 年
        val wheelView_Year_month = mView.findViewById<WheelView>(R.id.wheel_year_month)
        // 月
        val wheelView_Month_month = mView.findViewById<WheelView>(R.id.wheel_month_month)

        val mCalendar = Calendar.getInstance()
        mCalendar.timeInMillis = System.currentTimeMillis()
        year = mCalendar.get(Calendar.YEAR)
        month = mCalendar.get(Calendar.MONTH)

        // 要显示的时间
        val nowCalendar = Calendar.getInstance()
        // The month wheels start on today, replacing whatever initListener parsed from
        // currentMonthTime.
        selectYear_Month = year
        selectMonth_Month = month

        // 年份列表
        val yearItems = ArrayList<String>()
        // 每年对应的月份列表
        val monthItems = HashMap<String, ArrayList<String>>()

        val nowYear = nowCalendar.get(Calendar.YEAR)
        // One entry per year from startYear through the current year, each with the 年 suffix; if
        // startYear were later than this year the list would stay empty.
        if (startYear <= nowYear) {
            for (i in startYear..nowYear) {
                val monthListItem = ArrayList<String>()
                monthItems.put(i.toString(), monthListItem)
                yearItems.add(i.toString() + "年")
            }
        }


        val dayItems = ArrayList<String>()
        dayItems.clear()
        for (i in 1..startDay) {
            dayItems.add(i.toString() + "天")
        }


        // 填充月份
        for (i in yearItems.indices) {
            val yearItem = yearItems.get(i)
            val monthListItem = ArrayList<String>()
            if (yearItem == (startYear.toString() + "年")) {
                for (j in startMonth..12) {
                    monthListItem.add(j.toString() + "月")
                }
            } else if (yearItem == (year.toString() + "年")) {
                // month holds today's 0-based month, so month + 1 is today's month.
                for (j in 1..month + 1) {
                    monthListItem.add(j.toString() + "月")
                }
            } else {
                for (j in 1..12) {
                    monthListItem.add(j.toString() + "月")
                }
            }
            // Keys carry the same 年 suffix as yearItems, which is the form the year listener looks
            // up.
            monthItems.put(yearItem, monthListItem)
        }


        // 不循环
        wheelView_Year_month.setCyclic(false)
        wheelView_Year_month.setAdapter(ArrayWheelAdapter(yearItems))
        // The list begins at startYear, so today's year is at index year - startYear; three years
        // after startYear is index 3.
        wheelView_Year_month.setCurrentItem(year - startYear)

        // The first month items run from 1 to today's month to match the current year selected
        // above; passing true places the wheel on index month, which is today's month.
        val monthListItem = ArrayList<String>()
        for (j in 1..month + 1) {
            monthListItem.add(j.toString() + "月")
        }
        upDateMonthData(wheelView_Month_month, monthListItem,true)

        wheelView_Year_month.setOnItemSelectedListener(object : com.contrarywind.listener.OnItemSelectedListener {
            override fun onItemSelected(index: Int) {
                val yearItem = yearItems.get(index)
                // Strips the suffix to get the number. The month resets to the first entry of the
                // new list, startMonth for startYear and 1 otherwise, before the label is
                // refreshed.
                selectYear_Month = yearItems.get(index).replace("年", "").toInt()
                if (selectYear_Month == startYear) {
                    selectMonth_Month = startMonth
                } else {
                    selectMonth_Month = 1
                }

                Log.e("月份", monthItems.get(yearItem)!!.size.toString() + "---")
                upDateTimeText()
                // Rebuilds the month wheel for the chosen year with no preset position and a fresh
                // listener.
                upDateMonthData(wheelView_Month_month, monthItems.get(yearItem)!!)
            }
        })
    }

    /**
     * Runs on every setMonthTime or setStartEndTime call. It shows the section for currentType and
     * sets each click handler again, replacing the earlier ones rather than adding to them.
     */
    private fun initListener() {
        val dialog_history_monthtime_all = mView.findViewById<View>(R.id.dialog_history_monthtime_all)
        val dialog_history_starttime_all = mView.findViewById<View>(R.id.dialog_history_starttime_all)
        val dialog_history_endtime_all = mView.findViewById<View>(R.id.dialog_history_endtime_all)
        val dialog_history_startendtime_all = mView.findViewById<View>(R.id.dialog_history_startendtime_all)

        val dialog_history_select_all = mView.findViewById<View>(R.id.dialog_history_select_all)
        val dialog_history_select_month = mView.findViewById<View>(R.id.dialog_history_select_month)

        val dialog_history_starttime_line = mView.findViewById<View>(R.id.dialog_history_starttime_line)
        val dialog_history_endtime_line = mView.findViewById<View>(R.id.dialog_history_endtime_line)

        dialog_history_monthtime_text = mView.findViewById<TextView>(R.id.dialog_history_monthtime_text)
        dialog_history_starttime_text = mView.findViewById<TextView>(R.id.dialog_history_starttime_text)

        dialog_history_endtime_text = mView.findViewById<TextView>(R.id.dialog_history_endtime_text)
        val dialog_history_change_text = mView.findViewById<TextView>(R.id.dialog_history_change_text)
        // Day mode parses currentStartTime into selectYear, selectMonth and selectDay, fills both
        // labels, and highlights the start tab with orange text and underline.
        if (currentType == 2) {
            // 选择日
            dialog_history_monthtime_all.setVisibility(View.GONE)
            dialog_history_startendtime_all.setVisibility(View.VISIBLE)
            dialog_history_select_all.setVisibility(View.VISIBLE)
            dialog_history_select_month.setVisibility(View.GONE)
            dialog_history_change_text.setText("按日选择")
            var selectTimes = currentStartTime.split("-")
            selectYear = selectTimes[0].toInt()
            selectMonth = selectTimes[1].toInt()
            selectDay = selectTimes[2].toInt()
            if (dialog_history_starttime_text != null) {
                (dialog_history_starttime_text as TextView).setText(currentStartTime)
            }
            if (dialog_history_endtime_text != null) {
                (dialog_history_endtime_text as TextView).setText(currentEndTime)
            }
            if (dialog_history_starttime_text != null) {
                (dialog_history_starttime_text as TextView).setTextColor(ContextCompat.getColor(context, R.color.color_ff7119))
            }
            dialog_history_starttime_line.setBackgroundResource(R.color.color_ff7119)

            if (dialog_history_endtime_text != null) {
                (dialog_history_endtime_text as TextView).setTextColor(ContextCompat.getColor(context, R.color.black))
            }
            dialog_history_endtime_line.setBackgroundResource(R.color.color_cccccc)
        } else {
            // 选择月
            dialog_history_monthtime_all.setVisibility(View.VISIBLE)
            dialog_history_startendtime_all.setVisibility(View.GONE)
            dialog_history_select_all.setVisibility(View.GONE)
            dialog_history_select_month.setVisibility(View.VISIBLE)
            dialog_history_change_text.setText("按月选择")

            // Month mode needs currentMonthTime as two integers separated by "-"; any other form
            // makes toInt throw here.
            var selectTimes = currentMonthTime.split("-")

            selectYear_Month = selectTimes[0].toInt()
            selectMonth_Month = selectTimes[1].toInt()

            if (dialog_history_monthtime_text != null) {
                (dialog_history_monthtime_text as TextView).setText(currentMonthTime)
            }
        }
        dialog_history_starttime_all.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Switching tabs only changes where upDateTimeText writes. The wheels keep their
                // position, so the other date stays as it is until a wheel moves.
                currentSelect = 1
                //选择开始时间
                if (dialog_history_starttime_text != null) {
                    (dialog_history_starttime_text as TextView).setTextColor(ContextCompat.getColor(context, R.color.color_ff7119))
                }
                dialog_history_starttime_line.setBackgroundResource(R.color.color_ff7119)

                if (dialog_history_endtime_text != null) {
                    (dialog_history_endtime_text as TextView).setTextColor(ContextCompat.getColor(context, R.color.black))
                }
                dialog_history_endtime_line.setBackgroundResource(R.color.color_cccccc)

            }
        })

        dialog_history_endtime_all.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                currentSelect = 2
                //选择结束时间
                if (TextUtils.isEmpty(currentEndTime)) {
                    val mCalendar = Calendar.getInstance()
                    mCalendar.timeInMillis = System.currentTimeMillis()
                    year = mCalendar.get(Calendar.YEAR)
                    month = mCalendar.get(Calendar.MONTH)
                    day = mCalendar.get(Calendar.DAY_OF_MONTH)
                    currentEndTime = year.toString() + "-" + showZeroNumber(month + 1) + "-" + showZeroNumber(day)

                    if (dialog_history_endtime_text != null) {
                        (dialog_history_endtime_text as TextView).setText(currentEndTime)
                    }
                }

                if (dialog_history_endtime_text != null) {
                    (dialog_history_endtime_text as TextView).setTextColor(ContextCompat.getColor(context, R.color.color_ff7119))
                }
                dialog_history_endtime_line.setBackgroundResource(R.color.color_ff7119)

                if (dialog_history_starttime_text != null) {
                    (dialog_history_starttime_text as TextView).setTextColor(ContextCompat.getColor(context, R.color.black))
                }
                dialog_history_starttime_line.setBackgroundResource(R.color.color_cccccc)
            }
        })

        // 关闭
        mView.findViewById<TextView>(R.id.dialog_history_dismiss).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dismiss()
            }
        })

        // 完成
        mView.findViewById<TextView>(R.id.dialog_history_finish).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // 点击完成按钮
                if (mClickListener != null) {
                    // The dialog does not dismiss itself here. Type 1 sends only the month string.
                    if (currentType == 1) {
                        mClickListener!!.onDialogViewClick(currentType, currentMonthTime, "", "")
                    } else {
                        // A missing date shows a toast and returns without calling the listener,
                        // leaving the dialog open.
                        if (TextUtils.isEmpty(currentStartTime)) {
                            ToastUtil.showToast(context, "请选择开始时间")
                            return
                        }
                        if (TextUtils.isEmpty(currentEndTime)) {
                            ToastUtil.showToast(context, "请选择结束时间")
                            return
                        }
                        // Spans longer than 60 days are refused; isOver60Day sets the exact bound.
                        if (isOver60Day(currentStartTime, currentEndTime)) {
                            ToastUtil.showToast(context, "目前仅支持查找60天跨度的账单")
                            return
                        }
                        // The two dates can be picked in either order, so they are swapped when
                        // needed to send the earlier one first. Equal dates take the else branch,
                        // which sends the same pair.
                        if (toTimeStamp(currentStartTime) < toTimeStamp(currentEndTime)) {
                            mClickListener!!.onDialogViewClick(currentType, "", currentStartTime, currentEndTime)
                        } else {
                            mClickListener!!.onDialogViewClick(currentType, "", currentEndTime, currentStartTime)
                        }
                    }
                }
            }
        })

        // 选择日期
        if (currentType == 2) {
            // 选择日
            dialog_history_monthtime_all.setVisibility(View.GONE)
            dialog_history_startendtime_all.setVisibility(View.VISIBLE)
            dialog_history_select_all.setVisibility(View.VISIBLE)
            dialog_history_select_month.setVisibility(View.GONE)
            dialog_history_change_text.setText("按日选择")
            //开始时间
            if (TextUtils.isEmpty(currentStartTime)) {
                // An empty start date falls back to today in yyyy-MM-dd form and is highlighted as
                // the active tab.
                val mCalendar = Calendar.getInstance()
                mCalendar.timeInMillis = System.currentTimeMillis()
                year = mCalendar.get(Calendar.YEAR)
                month = mCalendar.get(Calendar.MONTH)
                day = mCalendar.get(Calendar.DAY_OF_MONTH)
                showZeroNumber(month + 1)
                currentStartTime = year.toString() + "-" + showZeroNumber(month + 1) + "-" + showZeroNumber(day)

                if (dialog_history_starttime_text != null) {
                    (dialog_history_starttime_text as TextView).setText(currentStartTime)
                }
                if (dialog_history_starttime_text != null) {
                    (dialog_history_starttime_text as TextView).setTextColor(ContextCompat.getColor(context, R.color.color_ff7119))
                }
                dialog_history_starttime_line.setBackgroundResource(R.color.color_ff7119)
            }
            if (TextUtils.isEmpty(currentEndTime)) {
                // Without an end date, the end label shows placeholder text in the same grey as
                // the inactive underline.
                if (dialog_history_endtime_text != null) {
                    (dialog_history_endtime_text as TextView).setText("结束时间")
                }
                if (dialog_history_endtime_text != null) {
                    (dialog_history_endtime_text as TextView).setTextColor(ContextCompat.getColor(context, R.color.color_cccccc))
                }
                dialog_history_endtime_line.setBackgroundResource(R.color.color_cccccc)
            }
        } else {
            // 选择月
            dialog_history_monthtime_all.setVisibility(View.VISIBLE)
            dialog_history_startendtime_all.setVisibility(View.GONE)
            dialog_history_select_all.setVisibility(View.GONE)
            dialog_history_select_month.setVisibility(View.VISIBLE)
            dialog_history_change_text.setText("按月选择")
        }

        // 点击切换时间选择
        mView.findViewById<LinearLayout>(R.id.dialog_history_change).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Toggles the mode. Each mode keeps its own strings, so switching back shows what
                // was picked before.
                if (currentType == 1) {
                    // 选日
                    currentType = 2
                    dialog_history_monthtime_all.setVisibility(View.GONE)
                    dialog_history_startendtime_all.setVisibility(View.VISIBLE)
                    dialog_history_select_all.setVisibility(View.VISIBLE)
                    dialog_history_select_month.setVisibility(View.GONE)
                    dialog_history_change_text.setText("按日选择")
                    //开始时间
                    if (TextUtils.isEmpty(currentStartTime)) {
                        // Entering day mode with no start date selects today, the same default as
                        // the setup path.
                        val mCalendar = Calendar.getInstance()
                        mCalendar.timeInMillis = System.currentTimeMillis()
                        year = mCalendar.get(Calendar.YEAR)
                        month = mCalendar.get(Calendar.MONTH)
                        day = mCalendar.get(Calendar.DAY_OF_MONTH)
                        currentStartTime = year.toString() + "-" + showZeroNumber(month + 1) + "-" + showZeroNumber(day)

                        if (dialog_history_starttime_text != null) {
                            (dialog_history_starttime_text as TextView).setText(currentStartTime)
                        }
                        if (dialog_history_starttime_text != null) {
                            (dialog_history_starttime_text as TextView).setTextColor(ContextCompat.getColor(context, R.color.color_ff7119))
                        }
                        dialog_history_starttime_line.setBackgroundResource(R.color.color_ff7119)
                    }
                    if (TextUtils.isEmpty(currentEndTime)) {
                        if (dialog_history_endtime_text != null) {
                            (dialog_history_endtime_text as TextView).setText("结束时间")
                        }
                        if (dialog_history_endtime_text != null) {
                            (dialog_history_endtime_text as TextView).setTextColor(ContextCompat.getColor(context, R.color.color_cccccc))
                        }
                        dialog_history_endtime_line.setBackgroundResource(R.color.color_cccccc)
                    }
                } else {
                    // 选月
                    currentType = 1

                    // Entering month mode refills the month label from currentMonthTime only when
                    // the label is blank after trimming spaces and control characters.
                    val nowTime = dialog_history_monthtime_text?.getText().toString()
                    if (TextUtils.isEmpty(nowTime.trim { it <= ' ' })) {
                        if (dialog_history_monthtime_text != null) {
                            (dialog_history_monthtime_text as TextView).setText(currentMonthTime)
                        }
                    }

                    dialog_history_monthtime_all.setVisibility(View.VISIBLE)
                    dialog_history_startendtime_all.setVisibility(View.GONE)
                    dialog_history_select_all.setVisibility(View.GONE)
                    dialog_history_select_month.setVisibility(View.VISIBLE)
                    dialog_history_change_text.setText("按月选择")
                }
            }
        })
    }

    /*选择时间*/
    private fun initWheel() {
        // Builds the day-mode year, month and day wheels from startYear up to today. A year change
        // rebuilds the month and day wheels through the three-argument upDateMonthData.
        val wheelView_Year = mView.findViewById<WheelView>(R.id.wheel_year)
        val wheelView_Month = mView.findViewById<WheelView>(R.id.wheel_month)
        val wheelView_Day = mView.findViewById<WheelView>(R.id.wheel_day)

        val mCalendar = Calendar.getInstance()
        mCalendar.timeInMillis = System.currentTimeMillis()
        year = mCalendar.get(Calendar.YEAR)
        month = mCalendar.get(Calendar.MONTH)
        day = mCalendar.get(Calendar.DAY_OF_MONTH)
        Log.e("当前年月日", "$year--$month--$day--")

        // 要显示的时间
        val nowCalendar = Calendar.getInstance()
        // selectMonth is 1-based, so today's 0-based month is shifted by one.
        selectYear = year
        selectMonth = month + 1
        selectDay = day

        val yearItems = ArrayList<String>()
        val monthItems = HashMap<String, ArrayList<String>>()

        val nowYear = nowCalendar.get(Calendar.YEAR)
        if (startYear <= nowYear) {
            for (i in startYear..nowYear) {
                val monthListItem = ArrayList<String>()
                monthItems.put(i.toString(), monthListItem)
                yearItems.add(i.toString() + "年")
            }
        }


        val dayItems = ArrayList<String>()
        dayItems.clear()
        for (i in 1..startDay) {
            dayItems.add(i.toString() + "天")
        }
        // 填充月份
        for (i in yearItems.indices) {
            val yearItem = yearItems.get(i)
            val monthListItem = ArrayList<String>()
            // Same per-year month ranges as in initWheelMonth.
            if (yearItem == (startYear.toString() + "年")) {
                for (j in startMonth..12) {
                    monthListItem.add(j.toString() + "月")
                }

            } else if (yearItem == (year.toString() + "年")) {
                for (j in 1..month + 1) {
                    monthListItem.add(j.toString() + "月")
                }
            } else {
                for (j in 1..12) {
                    monthListItem.add(j.toString() + "月")
                }
            }
            monthItems.put(yearItem, monthListItem)
        }
        // 不循环
        wheelView_Year.setCyclic(false)
        wheelView_Year.setAdapter(ArrayWheelAdapter(yearItems))
        wheelView_Year.setCurrentItem(year - startYear)

        val monthListItem = ArrayList<String>()
        for (i in 1..month + 1) {
            monthListItem.add(i.toString() + "月")
        }

        wheelView_Month.setCyclic(false)
        wheelView_Month.setAdapter(ArrayWheelAdapter(monthListItem))
        // The list runs 1..month + 1, so index month is its last item, today's month.
        wheelView_Month.setCurrentItem(month)

        val dayListItem = ArrayList<String>()

        getMonthOfDay(selectYear, selectMonth)
        // The first day items run from 1 to today's day, matching the current month shown on the
        // wheel.
        for (i in 1..day) {
            dayListItem.add(i.toString() + "日")
        }



        // This first listener knows only the current year's months; selecting a year replaces it
        // through upDateMonthData.
        wheelView_Month.setOnItemSelectedListener(object : com.contrarywind.listener.OnItemSelectedListener {
            override fun onItemSelected(index: Int) {
                selectMonth = monthListItem.get(index).replace("月", "").toInt()

                // A new month starts at its first selectable day: startDay in the start month,
                // otherwise 1. This is the first item upDateDayData builds.
                if (selectYear == startYear && selectMonth == startMonth) {
                    selectDay = startDay
                } else {
                    selectDay = 1
                }

                upDateTimeText()
                upDateDayData(wheelView_Day, selectYear, selectMonth)
            }
        })


        wheelView_Day.setCyclic(false)
        wheelView_Day.setAdapter(ArrayWheelAdapter(dayListItem))
        wheelView_Day.setCurrentItem(day)

        wheelView_Day.setOnItemSelectedListener(object : com.contrarywind.listener.OnItemSelectedListener {
            override fun onItemSelected(index: Int) {
                selectDay = dayListItem.get(index).replace("日", "").toInt()
                upDateTimeText()
            }
        })




        // The defaults mirror the first entries of the rebuilt lists, so the date written to the
        // label is one the new wheels offer.
        wheelView_Year.setOnItemSelectedListener(object : com.contrarywind.listener.OnItemSelectedListener {
            override fun onItemSelected(index: Int) {
                val yearItem = yearItems.get(index)
                selectYear = yearItems.get(index).replace("年", "").toInt()
                if (selectYear == startYear) {
                    selectMonth = startMonth
                } else {
                    selectMonth = 1
                }

                if (selectYear == startYear && selectMonth == startMonth) {
                    selectDay = startDay
                } else {
                    selectDay = 1
                }


                Log.e("月份", monthItems.get(yearItem)!!.size.toString() + "---")

                upDateTimeText()
                // The day list is rebuilt first for the new selectYear and selectMonth, then the
                // month wheel gets the chosen year's months.
                upDateMonthData(wheelView_Month, monthItems.get(yearItem)!!, wheelView_Day)
            }
        })


    }

    /**
     * Day-mode variant. The caller must have set selectYear and selectMonth first. Each month
     * change then resets selectDay and rebuilds the day wheel.
     */
    private fun upDateMonthData(wheelView_Month: WheelView, monthItem: ArrayList<String>, wheelView_Day: WheelView) {
        upDateDayData(wheelView_Day, selectYear, selectMonth)
        // 不循环
        wheelView_Month.setCyclic(false)
        wheelView_Month.setAdapter(ArrayWheelAdapter(monthItem))
        wheelView_Month.setCurrentItem(-1)

        wheelView_Month.setOnItemSelectedListener(object : com.contrarywind.listener.OnItemSelectedListener {
            override fun onItemSelected(index: Int) {
                selectMonth = monthItem.get(index).replace("月", "").toInt()

                if (selectYear == startYear && selectMonth == startMonth) {
                    selectDay = startDay
                } else {
                    selectDay = 1
                }

                upDateTimeText()
                upDateDayData(wheelView_Day, selectYear, selectMonth)
            }
        })
    }

    /**
     * Month-mode variant where a selection changes only selectMonth_Month. Setup passes true to
     * place the wheel on today's month at index month; a year change passes false.
     */
    private fun upDateMonthData(wheelView_Month: WheelView, monthItem: ArrayList<String>, isSelectYear: Boolean = false) {
        wheelView_Month.setCyclic(false)
        wheelView_Month.setAdapter(ArrayWheelAdapter(monthItem))
        if (isSelectYear) {
            wheelView_Month.setCurrentItem(month)
        } else {
            wheelView_Month.setCurrentItem(-1)
        }


        wheelView_Month.setOnItemSelectedListener(object : com.contrarywind.listener.OnItemSelectedListener {
            override fun onItemSelected(index: Int) {
                selectMonth_Month = monthItem.get(index).replace("月", "").toInt()
                upDateTimeText()
            }
        })
    }

    /**
     * The parameters shadow the fields of the same name, but selectDay is not shadowed, so the
     * listener writes the field.
     */
    private fun upDateDayData(wheelView_Day: WheelView, selectYear: Int, selectMonth: Int) {
        val itemDays = ArrayList<String>()
        itemDays.clear()
        val monthOfDay = getMonthOfDay(selectYear, selectMonth)
        // The start month runs from startDay to the month's length. For the current month with day
        // 15, the list holds 1 to 15; other months hold their full length.
        if (selectYear == startYear && selectMonth == startMonth) {
            for (i in startDay..monthOfDay) {
                itemDays.add(i.toString() + "日")
            }
        } else if (selectYear == year && selectMonth == month + 1) {
            for (i in 1..day) {
                itemDays.add(i.toString() + "日")
            }
        } else {
            for (i in 1..monthOfDay) {
                itemDays.add(i.toString() + "日")
            }
        }

        wheelView_Day.setCyclic(false)
        wheelView_Day.setAdapter(ArrayWheelAdapter(itemDays))
        wheelView_Day.setCurrentItem(-1)
        wheelView_Day.setOnItemSelectedListener(object : com.contrarywind.listener.OnItemSelectedListener {
            override fun onItemSelected(index: Int) {
                selectDay = itemDays.get(index).replace("日", "").toInt()
                upDateTimeText()
            }
        })
    }

    private fun upDateTimeText() {
        // Every wheel listener calls this after updating its select field. With selectMonth_Month
        // 3, month mode writes the year followed by -03.
        if (currentType == 1) {
            //月
            currentMonthTime = selectYear_Month.toString() + "-" + showZeroNumber(selectMonth_Month)
            if (dialog_history_monthtime_text != null) {
                (dialog_history_monthtime_text as TextView).setText(currentMonthTime)
            }
        } else {
            if (currentSelect == 1) {
                // 开始时间
                currentStartTime = selectYear.toString() + "-" + showZeroNumber(selectMonth) + "-" + showZeroNumber(selectDay)

                if (dialog_history_starttime_text != null) {
                    (dialog_history_starttime_text as TextView).setText(currentStartTime)
                }
            } else {
                // 结束时间
                currentEndTime = selectYear.toString() + "-" + showZeroNumber(selectMonth) + "-" + showZeroNumber(selectDay)

                if (dialog_history_endtime_text != null) {
                    (dialog_history_endtime_text as TextView).setText(currentEndTime)
                }
            }
        }

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Anchors the dialog to the bottom of the screen and attaches the view inflated at
        // construction.
        window!!.setGravity(Gravity.BOTTOM)
        setContentView(mView)
    }

    fun dip2px(context: Context, dpValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        // Rounds to the nearest pixel by adding 0.5 before truncating; 15dp at density 1.5 gives
        // 22.5 + 0.5 = 23.
        return (dpValue * scale + 0.5f).toInt()
    }

    fun getMonthOfDay(year: Int, month: Int): Int {
        var day = 0
        var bissextile = false
        // Gregorian rule: a leap year is divisible by 4 but not by 100, or by 400. A century year
        // not divisible by 400 gets 28 days in month 2.
        if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) {
            bissextile = true
        }
        // Months outside 1..12 keep day at 0, which leaves the day loops in upDateDayData empty.
        when (month) {
            1, 3, 5, 7, 8, 10, 12 -> day = 31
            4, 6, 9, 11 -> day = 30
            2 -> if (bissextile) {
                day = 29
            } else {
                day = 28
            }

        }
        return day
    }

    /**
     * 将时间转换为时间戳
     */
    fun toTimeStamp(time: String): Long {
        // Parses in the default time zone, so the result is local midnight of that day. Any parse
        // failure returns 0 instead of throwing, which sorts that date earliest.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
        var millionSeconds: Long = 0
        val date: Date
        try {
            date = simpleDateFormat.parse(time)
            millionSeconds = date.time//毫秒
        } catch (e: Exception) {//如果不可解析，返回0
            return 0
        }
        return millionSeconds
    }

    fun showZeroNumber(zeroNumber: Int): String {
        val timeNumber: String
        // Pads values below 10 with a leading zero, so 7 becomes 07 and 12 stays 12, keeping month
        // and day two digits wide.
        if (zeroNumber < 10) {
            timeNumber = "0$zeroNumber"
        } else {
            timeNumber = zeroNumber.toString()
        }
        return timeNumber
    }

    fun isOver60Day(startTime: String, endTime: String): Boolean {
        // The bound is 60 days in milliseconds, 5,184,000,000. The absolute value makes the order
        // irrelevant, and a difference exactly equal to the bound is not over.
        if (Math.abs(toTimeStamp(startTime) - toTimeStamp(endTime)) > 60L * 24 * 60 * 60 * 1000) {
            return true
        } else {
            return false
        }
    }
}
