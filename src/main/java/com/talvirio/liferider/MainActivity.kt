/*
 * Home activity on the presenter pattern. init builds the tab bar and pager, then asks the
 * presenter for the version check, phone report and chat account. The presenter answers through
 * the IMainView overrides, which show dialogs or log in. Handover offers are asked for on every
 * resume, and only one offer dialog shows at a time. EventBus subscribers on the main thread
 * answer blocked requests and errand refreshes.
 */
package com.talvirio.liferider

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import cn.jpush.im.android.api.JMessageClient
import cn.jpush.im.api.BasicCallback
import com.talrera.base.app.library.BasePagerAdapter
import com.talrera.common.utils.library.SPUtil
import com.talvirio.liferider.commdialog.GoToLocationDialog
import com.talvirio.liferider.constant.Constants
import com.talvirio.liferider.data.NavigationTab
import com.talvirio.liferider.dialog.TransferOrderSuccessOrRefuseDialog
import com.talvirio.liferider.dialog.WhetherTakeOrdersDialog
import com.talvirio.liferider.log.RequestInterceptEvent
import com.talvirio.liferider.main.presenter.MainPresenter
import com.talvirio.liferider.main.resp.ChangeOrderNotifyResp
import com.talvirio.liferider.main.resp.GetJiGuangAccountResp
import com.talvirio.liferider.main.resp.SourceRiderOrderChangeInfo
import com.talvirio.liferider.main.view.IMainView
import com.talvirio.liferider.mine.data.UserInfoUtils
import com.talvirio.liferider.mine.event.ActivityErrandsOrderRefreshEvent
import com.talvirio.liferider.mine.event.ErrandsOrderRefreshEvent
import com.talvirio.liferider.mine.event.OrderRefreshEvent
import com.talvirio.liferider.mine.fragment.HomeAllActivityFragment
import com.talvirio.liferider.mine.fragment.HomeAllFragment
import com.talvirio.liferider.mine.fragment.MineFragmentKt
import com.talvirio.liferider.mine.fragment.RankListFragmentKt
import com.talvirio.liferider.utils.GpsUtil
import kotlinx.android.synthetic.main.activity_main.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The home screen: four tabs (new orders to grab, orders in progress, rankings, mine) over a bottom
 * bar; "index" in the starting intent selects a tab. It checks the version, reports the phone,
 * logs in to chat when the login did not, and offers the orders other riders hand over.
 */
class MainActivity : PushBaseActivity<IMainView, MainPresenter>(), IMainView {
    /**
     * The order must match the fragment list in init, since a tab's index is also its page index:
     * selectTab(2) shows the rank fragment.
     */
    private val tabs = listOf(
        NavigationTab(R.id.main_tab_grab, "抢单", R.drawable.main_tab_grab),
        NavigationTab(R.id.main_tab_progress, "进行中", R.drawable.main_tab_progress),
        NavigationTab(R.id.main_tab_rank, "排行榜", R.drawable.main_tab_rank),
        NavigationTab(R.id.main_tab_mine, "我的", R.drawable.main_tab_mine)
    )
    /**
     * Kept so the later button can dismiss the dialog it belongs to.
     */
    private var updateDialog: AlertDialog? = null
    /**
     * Checked before showing, so repeated intercept events do not stack location dialogs.
     */
    private var locationDialog: GoToLocationDialog? = null
    /**
     * Checked in changeOrderNotify, so a new notice does not open a second offer over a showing
     * one.
     */
    private var offerDialog: WhetherTakeOrdersDialog? = null

    override fun getLayoutId() = R.layout.activity_main

    override fun isNeedToolBar() = false

    override fun isRegisterEventBus() = true

    override fun createPresenter() = MainPresenter()

    override fun init() {
        vp_main.setNoScroll(true)
        // With a limit of 3 on a 4-page pager, every page stays alive, so switching tabs does not
        // rebuild fragments.
        vp_main.offscreenPageLimit = tabs.size - 1
        vp_main.adapter = BasePagerAdapter(supportFragmentManager,
            listOf(HomeAllFragment(), HomeAllActivityFragment(), RankListFragmentKt.newInstance(), MineFragmentKt.newInstance()))
        // Each tab is a TextView of equal weight. Its selected state, set only by selectTab, picks
        // the text color from the color state list.
        for ((i, tab) in tabs.withIndex()) {
            ll_main_tabs.addView(TextView(this).apply {
                id = tab.id
                text = tab.title
                gravity = Gravity.CENTER
                textSize = 12f
                setTextColor(ContextCompat.getColorStateList(this@MainActivity, R.color.main_tab_text))
                setCompoundDrawablesWithIntrinsicBounds(0, tab.iconRes, 0, 0)
                // The loop index i is captured, not the view id, so a click maps straight to its
                // pager page.
                setOnClickListener { selectTab(i) }
            }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f))
        }
        // A missing extra gives 0, the grab tab. An index outside 0 to 3 leaves no tab button
        // selected.
        selectTab(intent.getIntExtra("index", 0))
        mPresenter.checkVersion()
        mPresenter.collectPhoneInfo()
        // No chat user means no chat session. The presenter then fetches the account and answers
        // through getJiGuangAccount.
        if (JMessageClient.getMyInfo() == null) mPresenter.getJiGuangAccount()
    }

    private fun selectTab(index: Int) {
        // false switches the page without the paging animation.
        vp_main.setCurrentItem(index, false)
        // Only the tab at index is marked selected and all others are cleared.
        for (i in 0 until ll_main_tabs.childCount) ll_main_tabs.getChildAt(i).isSelected = i == index
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later getIntent calls see the newest intent. Only an intent carrying
        // index changes the tab, so other relaunches keep the current one.
        setIntent(intent)
        if (intent.hasExtra("index")) selectTab(intent.getIntExtra("index", 0))
    }

    override fun onResume() {
        super.onResume()
        // Asked on every return to the screen, so an offer made while the rider was away appears
        // on resume.
        mPresenter.changeOrderNotify()
    }

    override fun getJiGuangAccount(t: GetJiGuangAccountResp?) {
        val name = t?.jiUserName
        // An answer without a user name does nothing: nothing is saved and there is no login.
        if (t == null || name.isNullOrEmpty()) return
        // The credentials are saved before the login. The callback ignores the login result.
        SPUtil.getInstance().setCache("jiUserName", name)
        SPUtil.getInstance().setCache("jiPassword", t.jiPassword)
        JMessageClient.login(name, t.jiPassword, object : BasicCallback() {
            override fun gotResult(responseCode: Int, responseMessage: String) {}
        })
    }

    override fun changeOrderNotify(t: ChangeOrderNotifyResp?) {
        // No pending handover means no dialog.
        val info = t?.sourceRiderOrderChangeInfo ?: return
        // While an offer dialog shows, a newer notice is dropped. The next onResume asks again.
        if (offerDialog?.isShowing == true) return
        val dialog = WhetherTakeOrdersDialog(this, info)
        offerDialog = dialog
        // Both buttons go to handleChangeOrder. The dialog supplies the choice as changeOrderType,
        // so accepting and refusing differ only by that value.
        dialog.setOnClickListener(object : WhetherTakeOrdersDialog.OnClickListenerNoOrderOrOrderListener {
            override fun onClickListenerNoOrder(sourceRiderOrderChangeInfo: SourceRiderOrderChangeInfo, changeOrderType: Int) =
                handleChangeOrder(sourceRiderOrderChangeInfo, changeOrderType)

            override fun onClickListenerOrder(sourceRiderOrderChangeInfo: SourceRiderOrderChangeInfo, changeOrderType: Int) =
                handleChangeOrder(sourceRiderOrderChangeInfo, changeOrderType)
        })
        dialog.show()
    }

    private fun handleChangeOrder(info: SourceRiderOrderChangeInfo, changeOrderType: Int) {
        // When UserInfoUtils gives no user id, 0 is sent. The source rider's name goes along with
        // the request.
        mPresenter.changeOrderHandleResult(info.changeOrderId, changeOrderType, info.orderId, info.regionId,
            UserInfoUtils.getUserId() ?: 0, info.sourceRiderName)
    }

    override fun changeOrderHandleResult(changeOrderType: Int, sourceRiderName: String?) {
        // Type 1 means the order was taken. Any other value is shown as refused.
        val accepted = changeOrderType == 1
        TransferOrderSuccessOrRefuseDialog(this, if (accepted) "您已接收${sourceRiderName}转来的订单" else "您已拒绝${sourceRiderName}转来的订单").show()
        // Only a taken order changes this rider's lists, so only then is a refresh posted.
        if (accepted) EventBus.getDefault().post(OrderRefreshEvent())
    }

    override fun needForceUpdate(url: String?) = showUpdateDialog(url, true)

    override fun needUpdate(url: String?) = showUpdateDialog(url, false)

    override fun dontNeedUpdate() {}

    private fun showUpdateDialog(url: String?, force: Boolean) {
        // Inflated with no parent because the AlertDialog becomes the view's owner.
        val view = layoutInflater.inflate(R.layout.up_version_dialog, null)
        // The dialog is not dismissed on this click, so a forced update still covers the screen
        // when the rider returns.
        view.findViewById<View>(R.id.tv_update_immediately).setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
        val later = view.findViewById<View>(R.id.tv_update_later)
        // A forced update hides the later button and makes back-press unable to cancel, so the
        // dialog cannot be left.
        later.visibility = if (force) View.GONE else View.VISIBLE
        later.setOnClickListener { updateDialog?.dismiss() }
        updateDialog = AlertDialog.Builder(this, R.style.UpVersionDialog).setView(view).setCancelable(!force).show()
    }

    /** A request was held back because location is off or not allowed: the location dialog, and the rider's exception report. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRequestIntercept(event: RequestInterceptEvent) {
        // Each intercepted request is reported, even when the location dialog already shows.
        mPresenter.logRiderException()
        if (locationDialog?.isShowing == true) return
        // Set to true when GpsUtil reports location off. The dialog is told this value before it
        // shows.
        Constants.isGotoGps = !GpsUtil.isOPen(this)
        locationDialog = GoToLocationDialog(this).apply {
            setIsGotoGps(Constants.isGotoGps)
            show()
        }
    }

    /** A grabbed errand: the errand lists reload, the in-progress one with it. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onErrandsChanged(event: ActivityErrandsOrderRefreshEvent) {
        EventBus.getDefault().post(ErrandsOrderRefreshEvent())
    }
}
