/*
 * Lets a rider refuse an order or hand it over to another rider, and shows the rider's refusal
 * count with a list of candidate riders. init reads the rider id from the preference cache and the
 * order id from the launching intent, then wires the listeners and asks the presenter for the
 * candidate riders and the refusal count. Presenter results come back through the IRefuseOrderView
 * callbacks, and these replace the contents of the one shared refuseRiderAdapter. Search results
 * and the initial list each mark their items with a different RiderInfoBean type before they are
 * shown. Refusing and transferring both go through mPresenter and use the userId and orderId set
 * in init, so those must be filled before any listener fires.
 */
package com.talvirio.liferider.mine.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.talrera.common.utils.library.LogUtil
import com.talrera.common.utils.library.SPUtil
import com.talrera.common.utils.library.ToastUtil
import com.talvirio.liferider.PushBaseActivity
import com.talvirio.liferider.R
import com.talvirio.liferider.main.presenter.RefuseOrderPresenter
import com.talvirio.liferider.main.view.IRefuseOrderView
import com.talvirio.liferider.mine.adapter.RefuseRiderAdapter
import com.talvirio.liferider.mine.data.bean.RiderInfoBean
import com.talvirio.liferider.mine.data.resp.ChangeOrderResp
import com.talvirio.liferider.mine.data.resp.RefuseCountResp
import com.talvirio.liferider.mine.event.OrderRefreshEvent
import com.talvirio.liferider.utils.CommonUtil
import com.talvirio.liferider.utils.FilterEmojiTextWatcher

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_refuse_order.*

import org.greenrobot.eventbus.EventBus

class RefuseOrderActivity : PushBaseActivity<IRefuseOrderView, RefuseOrderPresenter>(), IRefuseOrderView, TextWatcher {
    override fun createPresenter(): RefuseOrderPresenter {
        return RefuseOrderPresenter()
    }

    /**
     * Filled in init from the "user_id" preference, with -1 when nothing is cached. It is sent as
     * a string when refusing, parsed to Int when transferring, and converted with toInt for the
     * count request.
     */
    var userId: Long? = null
    var orderId: String? = null
    /**
     * A single adapter instance that getDataSuccess and searchRiderDataSuccess both refill, so the
     * newest result always replaces what was shown.
     */
    val refuseRiderAdapter: RefuseRiderAdapter =
        RefuseRiderAdapter(ArrayList<RiderInfoBean>())

    private fun initListener() {
        tv_btn_confirm.setOnClickListener {
            val content = et_remark_content.text.toString()

            // The remark is checked for emoji here on submit, in addition to the
            // FilterEmojiTextWatcher attached to the same field.
            if (CommonUtil.isEmoji(content)) {
                ToastUtil.showToast("不能输入表情")
                return@setOnClickListener
            }

            mPresenter.updateRefuseOrder(
                userId.toString(),
                orderId,
                content
            )
        }

        et_remark_content.addTextChangedListener(object : FilterEmojiTextWatcher(this, false) {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The counter shows "length/120". Past the limit, the length is drawn red and the
                // rest grey: for 125 characters the text is "125/120", so span 0..3 covers "125"
                // and span 3..7 covers "/120".
                if (s.length > 120) {
                    val spannable = SpannableStringBuilder("${s.length}/120")
                    spannable.setSpan(
                        ForegroundColorSpan(Color.RED),
                        0,
                        3,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    spannable.setSpan(
                        ForegroundColorSpan(ContextCompat.getColor(this@RefuseOrderActivity, R.color.color_ffafaeb6)),
                        3,
                        7,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    tv_remark_length.text = spannable
                } else {
                    tv_remark_length.text = "${s.length}/120"
                }
                // Submitting is blocked only by length, so an empty remark still enables the
                // button.
                tv_btn_confirm.isEnabled = s.length <= 120
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable) {

            }
        })
        et_search.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Fires on the IME send action or on an Enter key-down. Returning false leaves the
                // event unconsumed.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_ENTER)) {
                    //隐藏键盘
                    hideSoftInput()
                    val searchName = et_search.text.toString()
                    // Queries shorter than 5 characters are ignored, and afterTextChanged applies
                    // the same threshold.
                    if (!TextUtils.isEmpty(searchName) && searchName.length >= 5) {
                        //通过姓名或电话查询骑手数据
                        mPresenter.findRiderByNameOrPhone(searchName)
                    }
                }
                return false
            }

        })
        //编辑框监听
        et_search.addTextChangedListener(this)
        //骑手变更订单回调
        refuseRiderAdapter.setOnChangeOrderCallBack(0, object :
            RefuseRiderAdapter.OnChangeOrderCallBack {
            // Integer.valueOf throws NumberFormatException if userId's text does not fit an Int.
            override fun onChangeOrder(toRiderId: Int) {
                //把订单变更给骑手
                mPresenter.riderChangeOrder(Integer.valueOf(userId.toString()), toRiderId, orderId.toString())
            }
        })
    }


    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    /**
     * Every edit in et_search that leaves at least 5 characters starts a search, independently of
     * the editor-action path, so pressing send can repeat a query already made while typing.
     */
    override fun afterTextChanged(s: Editable?) {
        val searchName = et_search.text.toString()
        LogUtil.e("searchName==========" + searchName)
        if (!TextUtils.isEmpty(s) && s!!.length >= 5) {
            //通过姓名或电话查询骑手数据
            mPresenter.findRiderByNameOrPhone(searchName)
        }
    }

    private fun hideSoftInput() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // The keyboard is hidden only if the input method is active and some view holds focus with
        // an attached window token.
        if (imm.isActive && currentFocus != null) {
            if (currentFocus!!.windowToken != null) {
                imm.hideSoftInputFromWindow(
                    currentFocus!!.windowToken,
                    InputMethodManager.HIDE_NOT_ALWAYS
                )
            }
        }
    }

    companion object {
        private val KEY_ORDERID = "orderId"
        fun goToPage(
            context: Context,
            orderId: String
        ) {
            val intent = Intent(context, RefuseOrderActivity::class.java)
            intent.putExtra(KEY_ORDERID, orderId)
            context.startActivity(intent)
        }
    }

    override fun init() {
        // userId and orderId must be set before initShow, which immediately requests the refusal
        // count with userId.
        userId = SPUtil.getInstance().getCache("user_id", -1L)
        orderId = intent.getStringExtra(KEY_ORDERID)
        initListener()
        initShow()

    }

    private fun initShow() {
        tvTitle.text = "拒绝接单"
        val mRecyclerView: RecyclerView = findViewById(R.id.trans_recyclerview)
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.adapter = refuseRiderAdapter
        mPresenter.getRefuseRider()
        mPresenter.getRefuseCount(userId?.toInt())
    }

    /**
     * The count is formatted with the refuse_count_format resource. A null riderInfo skips the
     * type marking but is still handed to setNewData.
     */
    override fun getDataSuccess(refuseCountResp: RefuseCountResp) {
        findViewById<TextView>(R.id.tv_refuse_time).text =
            String.format(getString(R.string.refuse_count_format), refuseCountResp.refuseCount)
        if (refuseCountResp.riderInfo != null) {
            for (riderInfoBean in refuseCountResp.riderInfo!!) {
                riderInfoBean.type = RiderInfoBean.TYPE_USUAL
            }
        }
        refuseRiderAdapter.setNewData(refuseCountResp.riderInfo)

    }

    /**
     * Posts the plain string "finish" to EventBus subscribers before closing this screen.
     */
    override fun refuseOrderSuccess(t: Any) {
        ToastUtil.showToast("您已成功拒单")
        EventBus.getDefault().post("finish")
        finish()
    }

    override fun refuseOrderFail() {
        Toast.makeText(
            this,
            "该骑手拒单次数已达上限",
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * Items are tagged TYPE_SEARCH so the adapter can tell them apart from the TYPE_USUAL entries
     * set in getDataSuccess.
     */
    override fun searchRiderDataSuccess(riderInfoBeans: java.util.ArrayList<RiderInfoBean>) {
        for (riderInfoBean in riderInfoBeans) {
            riderInfoBean.type = RiderInfoBean.TYPE_SEARCH
        }
        refuseRiderAdapter.setNewData(riderInfoBeans)
    }

    override fun searchRiderDataFail() {
        ToastUtil.showToast("查询骑手失败")
    }

    override fun changeOrderSuccess(t: ChangeOrderResp) {
        // A status of 2 means the order was already transferred, and any other status means it is
        // waiting for the target rider. An OrderRefreshEvent is posted in both cases.
        if (t.status == 2){
            ToastUtil.showToast("不可重复转单")
        }else{
            ToastUtil.showToast("等待目标骑手接单")
        }
        //刷新订单
        EventBus.getDefault().post(OrderRefreshEvent())
    }


    override fun getDataFail() {
        ToastUtil.showToast("获取数据失败")
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_refuse_order
    }
}
