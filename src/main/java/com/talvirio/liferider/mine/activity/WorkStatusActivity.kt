/*
 * Lets a rider switch between on duty, off duty and resting, and keeps location tracing and push
 * delivery in step with that choice. On open, the status code from the launching intent ticks the
 * matching checkbox and sets the push alias. A click updates the boxes and currentStatus at once,
 * then asks the presenter to send the change unless the click was a rapid repeat. The presenter
 * answers through updateRiderWorkStatus with a numeric status, which caches it, posts a
 * HeadUpdateEvent and starts or stops tracing and push. showWorkStatus later relabels the resting
 * box.
 */
package com.talvirio.liferider.mine.activity

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat

import cn.jpush.android.api.JPushInterface

import com.baidu.trace.model.TraceLocation
import com.talrera.common.utils.library.LogUtil
import com.talrera.common.utils.library.SPUtil
import com.talrera.common.utils.library.ViewUtils
import com.talvirio.liferider.PushBaseActivity
import com.talvirio.liferider.R
import com.talvirio.liferider.mine.data.UserInfoUtils
import com.talvirio.liferider.mine.data.entity.WorkStatusEntity
import com.talvirio.liferider.mine.data.event.HeadUpdateEvent
import com.talvirio.liferider.mine.presenter.WorkStatusPresenter
import com.talvirio.liferider.mine.view.IWorkStatus
import com.talvirio.liferider.utils.TraceUtil

import kotlinx.android.synthetic.main.activity_work_status.*

import org.greenrobot.eventbus.EventBus

class WorkStatusActivity : PushBaseActivity<IWorkStatus, WorkStatusPresenter>(), IWorkStatus {

    private var drawable_manglu: Drawable? = null
    private var drawable_time: Drawable? = null
    private var drawable_work_status: Drawable? = null

    private var traceUtil: TraceUtil? = null
    val data: ArrayList<WorkStatusEntity> = ArrayList()

    private val TAG = "WorkStatusActivity"
    /**
     * Status codes sent to the presenter; initWorkStatus also accepts "5", which has no constant
     * here.
     */
    var WORK_STATUS_GO = "0"//上班
    var WORK_STATUS_OUT = "1"//下班
    var WORK_STATUS_BUSY = "3"//休息中
    /**
     * Last status clicked, set even when the click is then dropped as a rapid repeat;
     * updateRiderWorkStatus reads it when the reply code is not 0, 1 or 3.
     */
    var currentStatus = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_work_status
    }

    override fun createPresenter(): WorkStatusPresenter {
        return WorkStatusPresenter()
    }

    fun getTraceUtil(): TraceUtil? {
        return traceUtil
    }

    fun setTraceUtil(traceUtil: TraceUtil?) {
        this.traceUtil = traceUtil
    }


    /**
     * traceUtil is only created when null, so one passed to setTraceUtil beforehand is kept.
     * Drawables must be loaded before initListener, because initWorkStatus hands them to
     * setCompoundDrawables.
     */
    override fun init() {
        if (traceUtil == null) {
            traceUtil = TraceUtil(this)
            traceUtil!!.init()

        }
        // setCompoundDrawables uses each drawable's existing bounds, so the bounds below are set
        // to each drawable's minimum size.
        drawable_manglu = ContextCompat.getDrawable(this, R.mipmap.status_manglu)
        drawable_time = ContextCompat.getDrawable(this, R.mipmap.status_manglu_time)
        drawable_work_status = ContextCompat.getDrawable(this, R.drawable.selector_work_status)
        // 必须要设置图片大小，否则不显示
        drawable_manglu?.setBounds(0, 0, drawable_manglu?.minimumWidth!!, drawable_manglu?.minimumHeight!!)
        drawable_time?.setBounds(0, 0, drawable_time?.minimumWidth!!, drawable_time?.minimumHeight!!)
        drawable_work_status?.setBounds(0, 0, drawable_work_status?.minimumWidth!!, drawable_work_status?.minimumHeight!!)
        initTrace()
        initListener()
        initShow()
    }

    fun getDrawable_manglu(): Drawable? {
        return drawable_manglu
    }

    fun setDrawable_manglu(drawable_manglu: Drawable?) {
        this.drawable_manglu = drawable_manglu
    }

    fun getDrawable_time(): Drawable? {
        return drawable_time
    }

    fun setDrawable_time(drawable_time: Drawable?) {
        this.drawable_time = drawable_time
    }

    fun getDrawable_work_status(): Drawable? {
        return drawable_work_status
    }

    fun setDrawable_work_status(drawable_work_status: Drawable?) {
        this.drawable_work_status = drawable_work_status
    }


    private fun initTrace() {
        // The callbacks chain the trace steps: a startService callback starts gathering, and a
        // stopGather callback calls startService(false).
        traceUtil?.setOnGatherTraceListener(object : TraceUtil.OnGatherTraceListener {
            override fun startService(message: String, startService: Boolean) {
                LogUtil.e(TAG, "startService: ，" + startService)
                // Gathering is only requested after the service callback arrives, not straight
                // after startService is called.
                traceUtil?.startGather(true)
            }

            override fun stopService(message: String, stopService: Boolean) {
                LogUtil.e(TAG, "stopService:，" + stopService)
            }

            override fun startGather(message: String, startGather: Boolean) {
                LogUtil.e(TAG, "startGather:，" + startGather)
            }

            override fun stopGather(message: String, stopGather: Boolean) {
                LogUtil.e(TAG, "stopGather:，" + stopGather)
                // Same call that updateRiderWorkStatus makes directly for status 1.
                traceUtil?.startService(false)
            }

            override fun bindService(message: String, bindService: Boolean) {
                LogUtil.e(TAG, "bindService: ，" + bindService)
            }

            override fun location(location: TraceLocation?, nowLocation: Boolean) {
            }
        })
    }

    private fun initListener() {

        // A missing extra gives null, which lands in the else branch and ticks the resting box.
        initWorkStatus(intent.getStringExtra(KEY_WORKSTATUS))

        cb_outwork.setOnClickListener {
            cb_gowork.isChecked = false
            cb_outwork.isChecked = true
            cb_work_busy.isChecked = false
            cb_work_rest.isChecked = false
            cb_holyday.isChecked = false
            cb_busy.isChecked = false
            // Boxes and currentStatus change before the repeat check, so a rapid second click
            // still moves the ticks but sends nothing.
            currentStatus = WORK_STATUS_OUT

            //快速点击判断
            if (ViewUtils.isFastDoubleClick()) {
                return@setOnClickListener
            }
            mPresenter.updateRiderWorkStatus(WORK_STATUS_OUT)
        }
        cb_gowork.setOnClickListener {
            cb_gowork.isChecked = true
            cb_outwork.isChecked = false
            cb_work_busy.isChecked = false
            cb_work_rest.isChecked = false
            cb_holyday.isChecked = false
            cb_busy.isChecked = false
            currentStatus = WORK_STATUS_GO

            //快速点击判断
            if (ViewUtils.isFastDoubleClick()) {
                return@setOnClickListener
            }

            mPresenter.updateRiderWorkStatus(WORK_STATUS_GO)
        }

        cb_busy.setOnClickListener {
            cb_gowork.isChecked = false
            cb_outwork.isChecked = false
            cb_work_busy.isChecked = false
            cb_work_rest.isChecked = false
            cb_holyday.isChecked = false
            cb_busy.isChecked = true
            currentStatus = WORK_STATUS_BUSY
            //快速点击判断
            if (ViewUtils.isFastDoubleClick()) {
                return@setOnClickListener
            }

            mPresenter.updateRiderWorkStatus(WORK_STATUS_BUSY)
        }
    }

    /**
     * 初始化上班状态
     */
    private fun initWorkStatus(riderWorkStatus: String?) {
        // Each known code ticks one box and sets a push alias under sequence 18: the region id
        // when on duty, otherwise a status label. For example, "5" shows the resting box labelled
        // 即将休息 with the clock icon.
        when(riderWorkStatus){
            "0"-> {
                cb_gowork.isChecked = true
                JPushInterface.setAlias(this, 18, UserInfoUtils.getRegionId())
            }
            "1"-> {
                cb_outwork.isChecked = true
                JPushInterface.setAlias(this, 18, "下班")
            }
            "3"-> {
                cb_busy.text = "休息中"
                cb_busy.setCompoundDrawables(drawable_manglu, null, drawable_work_status, null)
                JPushInterface.setAlias(this, 18, "休息中")
                cb_busy.isChecked = true
            }
            "5"-> {
                cb_busy.text = "即将休息"
                cb_busy.setCompoundDrawables(drawable_time, null, drawable_work_status, null)
                JPushInterface.setAlias(this, 18, "即将休息")
                cb_busy.isChecked = true
            }
            else -> {
                // Also reached for null and for any code not listed.
                cb_busy.isChecked = true
            }
        }
    }

    /**
     * Null leaves the box as it is. "3" shows 休息中 with the busy icon, and every other value shows
     * 即将休息 with the clock icon.
     */
    override fun showWorkStatus(status: String?) {
        when(status){
            null -> {
            }
            "3" ->{
                cb_busy.text = "休息中"
                cb_busy.setCompoundDrawables(drawable_manglu, null, drawable_work_status, null)
            }
            else ->{
                cb_busy.text = "即将休息"
                cb_busy.setCompoundDrawables(drawable_time, null, drawable_work_status, null)
            }
        }
    }

    private fun initShow() {
        tvTitle.text = "上班状态"
    }


    companion object {
        /**
         * Extra key shared by goToPage and initListener.
         */
        private var KEY_WORKSTATUS = "workStatus"
        fun goToPage(context: Context, workStatus: String?) {
            val intent = Intent(context, WorkStatusActivity::class.java)
            intent.putExtra(KEY_WORKSTATUS, workStatus)
            context.startActivity(intent)
        }
    }

    /**
     * Handles the presenter's result. Status 0 starts real-time location with argument 60, calls
     * startService(true) and resumes push. Status 1 calls startService(false) and stops push.
     * Status 3 stops push and reloads the user centre. Both 0 and 1 reset the resting label to
     * 休息中.
     */
    override fun updateRiderWorkStatus(status: Int) {
        EventBus.getDefault().post(HeadUpdateEvent())
        // The raw status code is cached under is_enable for readers elsewhere.
        SPUtil.getInstance().setCache("is_enable", status)
        if (status == 0) {
            traceUtil?.startRealTimeLoc(60)
            traceUtil?.startService(true)
            JPushInterface.resumePush(this)
            cb_gowork.isChecked = true
            cb_outwork.isChecked = false
            cb_busy.isChecked = false
            cb_busy?.text = "休息中"
            cb_busy.setCompoundDrawables(drawable_manglu, null, drawable_work_status, null)
        } else if (status == 1) {
            cb_outwork.isChecked = true
            cb_gowork.isChecked = false
            cb_busy.isChecked = false
            traceUtil?.startService(false)
            JPushInterface.stopPush(this)
            cb_busy?.text = "休息中"
            cb_busy.setCompoundDrawables(drawable_manglu, null, drawable_work_status, null)
        } else if (status == 3) {
            cb_outwork.isChecked = false
            cb_gowork.isChecked = false
            cb_busy.isChecked = true
            JPushInterface.stopPush(this)
            // The resting label is not set here; it changes only if showWorkStatus is called
            // later.
            mPresenter.getUserCenter()
        } else {
            // For any other code, the ticks are set to the opposite of the click. If currentStatus
            // is "0", the off-duty box is ticked. If it is "1" or "3", the on-duty box is ticked.
            if (currentStatus.equals(WORK_STATUS_GO)) {
                cb_gowork.isChecked = false
                cb_outwork.isChecked = true
                cb_busy.isChecked = false
            } else if (currentStatus.equals(WORK_STATUS_OUT)) {
                cb_outwork.isChecked = false
                cb_gowork.isChecked = true
                cb_busy.isChecked = false
            } else {
                cb_outwork.isChecked = false
                cb_gowork.isChecked = true
                cb_busy.isChecked = false
            }

        }
    }


}
