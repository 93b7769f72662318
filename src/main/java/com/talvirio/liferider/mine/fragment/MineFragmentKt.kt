/*
 * Builds the rider's personal center screen and keeps it in step with the presenter. Click
 * listeners open the settings, user info, work status, order history and message screens. All of
 * these except the message row do nothing while UserInfoUtils.userPhone is empty. Every onResume,
 * and every HeadUpdateEvent, asks the presenter for the user center data, which comes back through
 * the IMine show methods to fill the name, avatar, counts and rates. showWorkStatus stores the
 * status code in workStatus, which the work status row later passes to WorkStatusActivity; it also
 * resets the JPush alias.
 */
package com.talvirio.liferider.mine.fragment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import cn.jpush.android.api.JPushInterface
import cn.jpush.im.android.api.JMessageClient

import com.talrera.base.app.library.BaseFragment
import com.talrera.common.utils.library.BigDecimalUtils
import com.talrera.common.utils.library.EmptyUtils
import com.talrera.common.utils.library.LogUtil
import com.talrera.common.utils.library.SPUtil
import com.talrera.common.utils.library.ToastUtil
import com.talvirio.liferider.GlideApp
import com.talvirio.liferider.R
import com.talvirio.liferider.RiderApplication
import com.talvirio.liferider.announces.activitity.MerchantMallMessageActivity
import com.talvirio.liferider.chat.utils.DonwloadSaveImg
import com.talvirio.liferider.mine.activity.UserInfoActivity
import com.talvirio.liferider.mine.activity.UserSettingActivity
import com.talvirio.liferider.mine.activity.WorkStatusActivity
import com.talvirio.liferider.mine.data.UserInfoUtils
import com.talvirio.liferider.mine.data.bean.RiderAccountInfo
import com.talvirio.liferider.mine.data.event.HeadUpdateEvent
import com.talvirio.liferider.mine.presenter.MinePresenter
import com.talvirio.liferider.mine.view.IMine
import com.talvirio.liferider.order.activity.OrderHistoryActivity
import com.talvirio.liferider.upload_location.UploadLocationClient

import kotlinx.android.synthetic.main.fragment_mine.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/*
  "我的"界面

 */
class MineFragmentKt : BaseFragment<IMine, MinePresenter>(), IMine {

    /**
     * Last status code received in showWorkStatus. It starts empty, so a click on the work status
     * row before the first response passes an empty string.
     */
    private var workStatus: String? = ""

    /**
     * Opts this fragment into EventBus registration, which dealHeadUpdate depends on to receive
     * HeadUpdateEvent.
     */
    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun createPresenter(): MinePresenter {
        return MinePresenter()
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_mine
    }

    override fun init(view: View, savedInstanceState: Bundle?) {
        // Listeners are attached before the labels are set; both run once each time the view is
        // created.
        initListener()
        initShow()
    }

    /*
        挂监听
     */
    private fun initListener() {
        //设置
        miv_setting.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // An empty userPhone is taken as no logged-in user, so the row ignores the click.
                if (TextUtils.isEmpty(UserInfoUtils.userPhone)) {
                    return
                }
                UserSettingActivity.goToPage(context)
            }

        })
        //头像
        iv_avatar.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The user info screen is not opened here. The view callbacks jumpUserInfo and
                // jumpFailed either open it with an account or show a reason.
                if (TextUtils.isEmpty(UserInfoUtils.userPhone)) {
                    return
                }
                //获取信息，展示出来
                mPresenter.junmToUserInfo()
            }

        })
        //上班状态
        miv_work_status.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (TextUtils.isEmpty(UserInfoUtils.userPhone)) {
                    return
                }
                // Passes whatever status code was last received, which may be empty or null.
                WorkStatusActivity.goToPage(context, workStatus)
            }

        })
        //已完成
        miv_already_complete.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (TextUtils.isEmpty(UserInfoUtils.userPhone)) {
                    return
                }
                OrderHistoryActivity.gotoPage(context)
            }

        })

        //平台公告
        miv_platform_announce.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Unlike the other rows, the message center opens without the userPhone check.
                val intent = Intent(context, MerchantMallMessageActivity::class.java)
                startActivity(intent)
            }

        })

    }
    //初始状态显示
    private fun initShow() {
        //上班状态
        miv_work_status.tvItemName.text = "上班状态"
        //自动接单
        miv_auto_receive_order.tvItemName.text = "自动接单"
        //已完成
        miv_already_complete.tvItemName.text = "接单记录"
        //设置
        miv_setting.tvItemName.text = "设置"
        //平台公告
        miv_platform_announce.tvItemName.text = "消息中心"

        //开关
        miv_auto_receive_order.tvRight.text = "未开启"

        //送达率
        tv_delivery_rate_str.text = "送达率"
        //订单总量
        tv_order_total_count_str.text = "订单总量"
        //好评率
        tv_favor_rate_str.text = "好评率"


        //已完成
        miv_already_complete.tvRight.setTextColor(resources.getColor(R.color.color_ff36364b))
        // Styles the right-hand text of the history row, which showOrderCount then clears.
        miv_already_complete.tvRight.textSize = 14.0f
    }

    override fun onResume() {
        super.onResume()
        // Refreshes on every resume, so changes made in settings or work status screens show up on
        // return.
        mPresenter.getUserCenter()
        // 小红点显示判断
        var unReadCount: Int = JMessageClient.getAllUnReadMsgCount()
        if (unReadCount > 0) {
            miv_platform_announce.setRedTagVis(true)
        } else {
            miv_platform_announce.setRedTagVis(false)
        }

    }

    override fun showOrderCount(orderCount: Int?) {
        // The count argument is ignored and the right-hand text is always blanked.
        miv_already_complete.tvRight.text = ""
    }

    override fun showOrderTotal(ordertotal: Int?) {
        tv_order_total_count.text = "${ordertotal}"
    }

    override fun showPraiseRate(riderPraiseRate: Double?) {
        // A null rate returns early and leaves the previous text in place. Otherwise the rate is
        // scaled by 100 through BigDecimalUtils, so 0.95 is shown near "95%".
        var praiseRate: Double = riderPraiseRate ?: return
        var favorRate: Double = BigDecimalUtils.convertNoZeroTwoFloorDouble(BigDecimalUtils.mul(praiseRate, 100))
        tv_favor_rate.text = "${favorRate}%"
    }

    override fun showRiderImage(riderHead: String?) {
        // default_head shows while loading and when loading fails, which includes a null URL.
        GlideApp.with(context).load(riderHead).error(R.mipmap.default_head).placeholder(R.mipmap.default_head).into(iv_avatar)
        if (!EmptyUtils.isEmpty(riderHead)) {
            // Only a non-empty head URL is also downloaded, together with the cached "jiUserName"
            // value.
            DonwloadSaveImg.donwloadImg(activity, riderHead, SPUtil.getInstance().getCache("jiUserName"))
        }
    }

    override fun showRiderName(riderName: String?) {
        tv_user_name.text = riderName
    }


    override fun showTimelyRate(timelyRate: Double?) {
        // Same scaling as showPraiseRate, but for the delivery rate row; null again leaves the old
        // text.
        var praiseRate: Double = timelyRate ?: return
        var favorRate: Double = BigDecimalUtils.convertNoZeroTwoFloorDouble(BigDecimalUtils.mul(praiseRate, 100))
        tv_delivery_rate.text = "${favorRate}%"
    }

    override fun showWorkStatus(status: String?) {
        workStatus = status
        // The !! throws NullPointerException on a null status before any label or alias changes.
        RiderApplication.setWorkerStatus(status!!)
        // Codes "0" to "5" map to fixed labels and any other code falls to the error label. Only
        // "0" and "1" also reset the push alias: "0" to regionId and "1" to a fixed string.
        var statusStr: String = when(status) {
            "0" -> {
                JPushInterface.setAlias(context, 18, UserInfoUtils.regionId)

                "上班"
            }

            "1" -> {
                JPushInterface.setAlias(context, 18, "下班")

                "下班"
            }
            "2" -> "上班·忙碌"
            "3" -> "休息中"
            "4" -> "休假中"
            "5" -> "即将休息"
            else -> "错误"


        }

        //上班状态
        miv_work_status.tvRight.text = statusStr

        // Every status update posts the plain string "emptyText" to EventBus subscribers.
        EventBus.getDefault().post("emptyText")
    }

    override fun jumpFailed(reason: String) {
        ToastUtil.showToast(context, reason)
    }

    override fun jumpUserInfo(accountInfo: RiderAccountInfo) {
        UserInfoActivity.goToPage(context, accountInfo)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun dealHeadUpdate(event: HeadUpdateEvent) {
        mPresenter.getUserCenter()
    }


    override fun handlerUploadLocation(status: Int) {
        LogUtil.i("handlerUploadLocation--" + status)
        // Only status 1 starts location upload; any other value stops it.
        if (status == 1) {
            UploadLocationClient.instance.startUpload()
        } else {
            UploadLocationClient.instance.stopUpload()
        }
    }



    companion object {
        /**
         * Creates the fragment with an empty arguments bundle.
         */
        fun newInstance() = MineFragmentKt().apply {
            val args = Bundle()
            arguments = args
        }
    }
}
