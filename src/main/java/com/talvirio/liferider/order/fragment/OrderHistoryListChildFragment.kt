/*
 * Shows a paged, date-filtered list of past orders and the total order count, and lets the user
 * pick a start and end day with wheel pickers. `init` sets up the views and listeners, then
 * requests the first page. The query and clear buttons, pull-to-refresh and load-more all set
 * `isRefresh` and `currentPage` and then call `getlistHistoryOrder`, which passes a `HistoryReq`
 * to the presenter. The presenter answers through `historyOrderCallBack` or `showError`, which
 * read `isRefresh` to decide whether to replace or append rows, or whether to roll back the page.
 * `setCurrentType` must run before `init`, because the adapter receives the child type only once,
 * in `initView`.
 */
package com.talvirio.liferider.order.fragment

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.talrera.base.app.library.BaseLazyFragment
import com.talrera.common.utils.library.EmptyUtils
import com.talrera.common.utils.library.ToastUtil
import com.talvirio.liferider.R
import com.talvirio.liferider.mine.data.UserInfoUtils
import com.talvirio.liferider.mine.widget.CusRefreshHeader
import com.talvirio.liferider.order.adapter.OrderHistoryListAdapter
import com.talvirio.liferider.order.data.req.HistoryReq
import com.talvirio.liferider.order.data.req.HistoryResp
import com.talvirio.liferider.order.presenter.OrderHistoryPresenter
import com.talvirio.liferider.order.view.IOrderHistoryView
import com.talvirio.liferider.utils.AntiShake
import com.talvirio.liferider.utils.DateUtils
import io.itimetraveler.widget.pickerselector.DateWheelPicker
import kotlinx.android.synthetic.main.fragment_order_history_child.*
import java.util.Calendar
import java.util.Date

class OrderHistoryListChildFragment :
    BaseLazyFragment<IOrderHistoryView, OrderHistoryPresenter>(), IOrderHistoryView {

    /**
     * Both bounds start as today's date string, so the first request covers a single day even
     * before the user picks anything.
     */
    private var beginTime = DateUtils.getDateToString(Date(System.currentTimeMillis()))
    private var endTime = DateUtils.getDateToString(Date(System.currentTimeMillis()))
    /**
     * Any tap for which `check()` returns true is dropped, so a quick double tap does not open two
     * pickers.
     */
    var antiShake: AntiShake? = AntiShake()
    /**
     * Both type fields are sent as strings, so a null here would reach the request as the text
     * "null".
     */
    var currentType: Int? = 1
    var currentChildType: Int? = 1
    /**
     * Pages are counted from 0; load-more adds one and a failed load-more takes it back.
     */
    var currentPage = 0
    private val orderHistoryListAdapter by lazy {
        OrderHistoryListAdapter()
    }
    var currentTimeType = 1

    /**
     * This is set before every request so the callbacks know whether the reply starts a fresh list
     * or continues the current one.
     */
    var isRefresh = true

    override fun getLayoutId(): Int {
        return R.layout.fragment_order_history_child
    }

    override fun createPresenter(): OrderHistoryPresenter {
        return OrderHistoryPresenter()
    }

    /**
     * This only updates the fields; the adapter keeps the child type it got in `initView`.
     */
    fun setCurrentType(type: Int, childType: Int) {
        currentType = type
        currentChildType = childType
    }

    /**
     * Loading starts from `init` instead, so this lazy-load hook does nothing.
     */
    override fun fetchData() {

    }

    override fun init(view: View?, savedInstanceState: Bundle?) {
        initView()
        initListener()
        initData()
    }

    private fun initData() {
        getlistHistoryOrder()
    }

    private fun initListener() {
        start_time_tv.setOnClickListener {
            if (antiShake!!.check()) return@setOnClickListener
            val startCalendar = Calendar.getInstance()
            val endCalendar = Calendar.getInstance()
            val selectedDate = Calendar.getInstance()
            val startYear = startCalendar.get(Calendar.YEAR)
            val startMonth = startCalendar.get(Calendar.MONTH)
            val startDay = startCalendar.get(Calendar.DAY_OF_MONTH)
            val date = Date(System.currentTimeMillis()) //获取当前系统时间
            // The deprecated `Date` setter rolls over across years, so month index 1 minus 3 gives
            // -2, which lands on month index 10 of the previous year.
            date.month = date.month - 3
            startCalendar.time = date
            // This is the earliest selectable day, three months back. `selectedDate` is today and
            // serves as the latest one, so the user can choose only within the last three months.
            endCalendar[startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH)] =
                startCalendar.get(
                    Calendar.DAY_OF_MONTH
                )
            selectedDate[startYear, startMonth] = startDay

            // 时间选择器
            TimePickerBuilder(
                context
            ) { date, _ ->
                beginTime = DateUtils.dateToString(date, "yyyy-MM-dd")
                // Picking a date only stores and shows it; nothing is reloaded until the query
                // button is pressed.
                start_time_tv.text = beginTime
                // Removing the calendar icon marks the field as filled; the clear button puts the
                // icon back.
                start_time_tv.setCompoundDrawables(null, null, null, null)
            }
                //年月日时分秒 的显示与否，不设置则默认全部显示
                .setType(booleanArrayOf(true, true, true, false, false, false))
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("完成")//确认按钮文字
                .setTitleSize(20)//标题文字大小
                .setSubCalSize(16)//确定和取消文字大小
                .setTitleText("")//标题文字
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(context!!.resources.getColor(R.color.color_ff7119))//确定按钮文字颜色
                .setCancelColor(context!!.resources.getColor(R.color.color_ff444655))//取消按钮文字颜色
                .setTitleBgColor(context!!.resources.getColor(R.color.color_f2f2f2))//标题背景颜色 Night mode
                .setBgColor(context!!.resources.getColor(R.color.white))//滚轮背景颜色 Night mode
                .setDate(startCalendar) //起始时间点
                .setRangDate(endCalendar, selectedDate)//起止日期范围
                .setLabel("年", "月", "日", "", "", "")//设置空字符串以隐藏单位提示   hide label
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(false)//是否显示为对话框样式
                .build()
                .show()
        }
        end_time_tv.setOnClickListener {
            if (antiShake!!.check()) return@setOnClickListener
            val startCalendar = Calendar.getInstance()
            val endCalendar = Calendar.getInstance()
            val selectedDate = Calendar.getInstance()
            val startYear = startCalendar.get(Calendar.YEAR)
            val startMonth = startCalendar.get(Calendar.MONTH)
            val startDay = startCalendar.get(Calendar.DAY_OF_MONTH)
            val date = Date(System.currentTimeMillis()) //获取当前系统时间
            date.month = date.month - 3
            startCalendar.time = date
            val startYearSelct = startCalendar.get(Calendar.YEAR)
            val startMonthSelct = startCalendar.get(Calendar.MONTH)
            val startDaySelct = startCalendar.get(Calendar.DAY_OF_MONTH)
            // If the chosen start lies later than three months ago, the end picker opens on that
            // start and cannot go earlier. Otherwise the three-month floor is kept. In both cases
            // the latest selectable day is today.
            if (DateUtils.stringToLong(beginTime, "yyyy-MM-dd") > DateUtils.dateToLong(date)) {
                startCalendar.time = DateUtils.longToDate(
                    DateUtils.stringToLong(
                        beginTime,
                        "yyyy-MM-dd"
                    ), "yyyy-MM-dd"
                )
                endCalendar[startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH)] =
                    startCalendar.get(
                        Calendar.DAY_OF_MONTH
                    )

            } else {
                // This is the case where the start is at or before the three-month floor, so the
                // floor itself becomes the lower bound.
                endCalendar[startYearSelct, startMonthSelct] = startDaySelct
            }
            selectedDate[startYear, startMonth] = startDay

            // 时间选择器
            TimePickerBuilder(
                context
            ) { date, _ ->
                endTime = DateUtils.dateToString(date, "yyyy-MM-dd")
                end_time_tv.text = endTime
                end_time_tv.setCompoundDrawables(null, null, null, null)
            }
                //年月日时分秒 的显示与否，不设置则默认全部显示
                .setType(booleanArrayOf(true, true, true, false, false, false))
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("完成")//确认按钮文字
                .setTitleSize(20)//标题文字大小
                .setSubCalSize(16)//确定和取消文字大小
                .setTitleText("")//标题文字
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(context!!.resources.getColor(R.color.color_ff7119))//确定按钮文字颜色
                .setCancelColor(context!!.resources.getColor(R.color.color_ff444655))//取消按钮文字颜色
                .setTitleBgColor(context!!.resources.getColor(R.color.color_f2f2f2))//标题背景颜色 Night mode
                .setBgColor(context!!.resources.getColor(R.color.white))//滚轮背景颜色 Night mode
                .setDate(startCalendar) //起始时间点
                .setRangDate(endCalendar, selectedDate)//起止日期范围
                .setLabel("年", "月", "日", "", "", "")//设置空字符串以隐藏单位提示   hide label
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(false)//是否显示为对话框样式
                .build()
                .show()
        }
        // The request is sent only when both bounds are set and the start is not after the end.
        // Searching resets to page 0 and replaces the list.
        query_tv.setOnClickListener {
            if (TextUtils.isEmpty(beginTime)) {
                ToastUtil.showToast("请选择开始时间")
            } else if (TextUtils.isEmpty(endTime)) {
                ToastUtil.showToast("请选择结束时间")
            } else if (DateUtils.stringToLong(beginTime, "yyyy-MM-dd") > DateUtils.stringToLong(endTime, "yyyy-MM-dd")) {
                ToastUtil.showToast("开始时间不能晚于结束时间")
            } else {
                isRefresh = true
                currentPage = 0
                getlistHistoryOrder()
            }
        }
        clear_tv.setOnClickListener {
            // The bounds go back to today's string while the fields are blanked, so the reload
            // after clearing again covers only today.
            beginTime = DateUtils.getDateToString(Date(System.currentTimeMillis()))
            endTime = DateUtils.getDateToString(Date(System.currentTimeMillis()))
            start_time_tv.text = ""
            end_time_tv.text = ""

            val drawable = resources.getDrawable(R.mipmap.icon_choose_date)
            // Compound drawables are ordered left, top, right, bottom, so index 2 puts the
            // calendar icon back on the right and keeps the other three.
            start_time_tv.setCompoundDrawablesWithIntrinsicBounds(
                start_time_tv.compoundDrawables[0],
                start_time_tv.compoundDrawables[1],
                drawable,
                start_time_tv.compoundDrawables[3]
            )
            end_time_tv.setCompoundDrawablesWithIntrinsicBounds(
                end_time_tv.compoundDrawables[0],
                end_time_tv.compoundDrawables[1],
                drawable,
                end_time_tv.compoundDrawables[3]
            )
            isRefresh = true
            currentPage = 0
            getlistHistoryOrder()
        }
        fragment_history_order_smart.setOnRefreshListener {
            isRefresh = true
            currentPage = 0
            getlistHistoryOrder()
        }
        // A load-more asks for the next page and appends it; `showError` undoes the increment if
        // that request fails.
        fragment_history_order_smart.setOnLoadMoreListener {
            isRefresh = false
            currentPage += 1
            getlistHistoryOrder()
        }
    }

    /**
     * The page size is fixed at 10. `endTime` is passed before `beginTime`, and a null user id
     * throws here because of `!!`.
     */
    fun getlistHistoryOrder() {

        // The type 0 and child type 3 case builds its request with the same arguments as the
        // `else` branch.
        if (currentChildType != null && currentChildType == 3 && currentType != null && currentType == 0) {
            val req = HistoryReq(
                endTime,
                beginTime,
                "",
                currentType.toString(),
                currentChildType.toString(),
                currentPage,
                10,
                UserInfoUtils.getUserId()!!, currentTimeType
            )
            mPresenter.listHistoryOrder(req)
        } else {
            val req = HistoryReq(
                endTime,
                beginTime,
                "",
                currentType.toString(),
                currentChildType.toString(),
                currentPage,
                10,
                UserInfoUtils.getUserId()!!, currentTimeType
            )
            mPresenter.listHistoryOrder(req)
        }

    }

    /**
     * With the default field values, both date fields open showing today's date without the
     * calendar icon.
     */
    private fun initView() {
        if (!EmptyUtils.isEmpty(beginTime)) {
            start_time_tv.text = beginTime
            start_time_tv.setCompoundDrawables(null, null, null, null)
        }
        if (!EmptyUtils.isEmpty(endTime)) {
            end_time_tv.text = endTime
            end_time_tv.setCompoundDrawables(null, null, null, null)
        }
        // The animation delay is 500 and the delay time is 0; these values are given to the custom
        // refresh header.
        val header = CusRefreshHeader(context)
        header.setAnimDelayTime(500)
        header.setDelayTime(0)
        fragment_history_order_smart.setRefreshHeader(header)
        fragment_history_order_rc.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        orderHistoryListAdapter.bindToRecyclerView(fragment_history_order_rc)
        // This layout is shown whenever the adapter holds no rows, including after a refresh that
        // returns an empty list.
        orderHistoryListAdapter.setEmptyView(R.layout.empty_history_order)
        orderHistoryListAdapter.setCurrentType(currentChildType!!)
    }

    /**
     * Both refresh and load-more are finished on every reply, since either one may have started
     * the request.
     */
    override fun historyOrderCallBack(t: HistoryResp) {
        fragment_history_order_smart.finishRefresh()
        fragment_history_order_smart.finishLoadMore()
        if (isRefresh) {
            // On a refresh the adapter list is replaced, so old rows do not remain after a new
            // query or after clearing.
            orderHistoryListAdapter.replaceData(t.orderList)
        } else {
            orderHistoryListAdapter.addData(t.orderList)
        }
        // The count comes from the reply itself, not from the number of rows loaded so far.
        tv_moth_sell_value.text = t.orderCount.toString()
    }

    override fun showError(error: String?) {
        super.showError(error)
        // The page is rolled back so the next load-more asks for the same page again. For example,
        // if page 2 fails, `currentPage` goes back to 1 and the next load-more requests 2. A
        // failed refresh keeps page 0.
        if (!isRefresh) {
            currentPage -= 1
        }
        fragment_history_order_smart.finishRefresh()
        fragment_history_order_smart.finishLoadMore()
    }


    /**
     * Opens an alternative bottom-sheet date wheel that writes either the start or the end bound,
     * depending on `isBeginTime`.
     */
    fun showDialog(isBeginTime: Boolean) {
        val picker = DateWheelPicker(activity)
        picker.setPadding(20, 20, 20, 20)
        val mBottomSheetDialog = Dialog(activity, R.style.BottomDialog)

        val content = LayoutInflater.from(activity).inflate(R.layout.dialog_content_normal, null)
        val btn_confirm = content.findViewById<View>(R.id.button_confirm)
        val btn_cancel = content.findViewById<View>(R.id.button_cancel)
        val ll_content = content.findViewById<LinearLayout>(R.id.content)
        btn_confirm.setOnClickListener {
            if (isBeginTime) {
                // Year, month and day are joined with dashes and no zero padding, unlike the
                // yyyy-MM-dd text written by the time pickers.
                beginTime =
                    picker.year.toString() + "-" + picker.month + "-" + picker.dayOfMonth
                start_time_tv.text = beginTime
                start_time_tv.setCompoundDrawables(null, null, null, null)
            } else {
                endTime = picker.year.toString() + "-" + picker.month + "-" + picker.dayOfMonth
                end_time_tv.text = endTime
                end_time_tv.setCompoundDrawables(null, null, null, null)
            }
            mBottomSheetDialog.dismiss()
        }
        btn_cancel.setOnClickListener { mBottomSheetDialog.dismiss() }
        // The layout's placeholder content is removed so that the wheel is the only child of the
        // content container.
        ll_content.removeAllViews()
        ll_content.addView(picker)
        mBottomSheetDialog.setContentView(content)
        val mParams = content.layoutParams
        // The sheet is stretched to the full screen width, and the next lines pin it to the bottom
        // of the window.
        mParams.width = activity!!.resources.displayMetrics.widthPixels
        content.layoutParams = mParams
        mBottomSheetDialog.window!!.setGravity(Gravity.BOTTOM)
        mBottomSheetDialog.window!!.setWindowAnimations(R.style.BottomDialog_Animation)
        // Here only the buttons close the sheet; `showDialog2` allows closing it with an outside
        // tap.
        mBottomSheetDialog.setCanceledOnTouchOutside(false)
        // Show the dialog.
        mBottomSheetDialog.show()
    }

    /**
     * Hosts any view the caller passes in, inside the same bottom sheet. Its confirm button only
     * copies the current `beginTime` into the start field and never reads a value from `v`.
     */
    fun showDialog2(v: View) {
        v.setPadding(20, 20, 20, 20)
        val mBottomSheetDialog = Dialog(context, R.style.BottomDialog)

        val content = LayoutInflater.from(context).inflate(R.layout.dialog_content_normal, null)
        val btn_confirm = content.findViewById<View>(R.id.button_confirm)
        val btn_cancel = content.findViewById<View>(R.id.button_cancel)
        val ll_content = content.findViewById<LinearLayout>(R.id.content)
        btn_confirm.setOnClickListener {
            start_time_tv.text = beginTime
            start_time_tv.setCompoundDrawables(null, null, null, null)
            mBottomSheetDialog.dismiss()
        }
        btn_cancel.setOnClickListener { mBottomSheetDialog.dismiss() }
        ll_content.removeAllViews()
        ll_content.addView(v)
        mBottomSheetDialog.setContentView(content)
        val mParams = content.layoutParams
        mParams.width = context!!.resources.displayMetrics.widthPixels
        content.layoutParams = mParams
        mBottomSheetDialog.window!!.setGravity(Gravity.BOTTOM)
        mBottomSheetDialog.window!!.setWindowAnimations(R.style.BottomDialog_Animation)
        mBottomSheetDialog.setCanceledOnTouchOutside(true)
        // Every time the sheet appears, `endTime` is overwritten with the current moment formatted
        // by `getDateToString2`, whether or not the user confirms.
        mBottomSheetDialog.setOnShowListener {
            endTime = DateUtils.getDateToString2(Date(System.currentTimeMillis()))
        }
        mBottomSheetDialog.show()
    }

}
