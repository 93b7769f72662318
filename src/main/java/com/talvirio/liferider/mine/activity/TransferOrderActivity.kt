/*
 * Lets a rider hand an order to a colleague. The daily allowance, the used count and the order id
 * come from the launching Intent and are shown in a header. Colleagues are searched by name:
 * typing in the search box or submitting from the keyboard calls the presenter's
 * getUserCenterInfo, whose callback fills the adapter. Each result row can dial that colleague or
 * open a confirmation dialog, whose confirm callback asks the presenter to transfer the order. On
 * success, changeOrderByRider closes this screen, returns to MainActivity on index 0 and posts a
 * refresh event.
 */
package com.talvirio.liferider.mine.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrera.common.utils.library.LogUtil
import com.talvirio.liferider.MainActivity
import com.talvirio.liferider.PushBaseActivity
import com.talvirio.liferider.R
import com.talvirio.liferider.dialog.TransferOrderOrNotDialog
import com.talvirio.liferider.main.event.RefreshOrderProgressEvent
import com.talvirio.liferider.mine.adapter.MyTransferOrderAdapter
import com.talvirio.liferider.mine.data.resp.MyTransferOrderResp
import com.talvirio.liferider.mine.presenter.TransferOrderPresenter
import com.talvirio.liferider.mine.view.ITransferOrderView
import com.talvirio.liferider.widgets.ClearEditTextView

import org.greenrobot.eventbus.EventBus

/**
 * 转单页面
 */
class TransferOrderActivity: PushBaseActivity<ITransferOrderView, TransferOrderPresenter>(),ITransferOrderView {

    companion object{

        const val KEY_CHANGE_ORDER_TOTAL ="changeOrderTotal" //用户最多转单的机会
        const val KEY_CURRENT_CHANGE_ORDER_COUNT ="currentChangeOrderCount" //用户当前转单机会
        const val KEY_ORDER_ID ="orderId"

        /**
         * Puts the three extras under the same keys that the lazy properties read back. Launching
         * through here keeps the header numbers from falling back to 0 and the order id from being
         * null.
         */
        fun goToPage(context: Context, changeOrderTotal:Int, currentChangeOrderCount:Int, orderId:String){
            val intent = Intent(context, TransferOrderActivity::class.java)
            intent.putExtra(KEY_CHANGE_ORDER_TOTAL, changeOrderTotal)
            intent.putExtra(KEY_CURRENT_CHANGE_ORDER_COUNT, currentChangeOrderCount)
            intent.putExtra(KEY_ORDER_ID, orderId)
            context.startActivity(intent)
        }
    }

    override fun createPresenter(): TransferOrderPresenter {
        return TransferOrderPresenter()
    }

    /**
     * Read once, on first access in init. A missing extra yields 0, and the header then shows 0
     * for both numbers.
     */
    private val changeOrderTotal:Int by lazy {
        intent.getIntExtra(KEY_CHANGE_ORDER_TOTAL, 0)
    }

    private val currentChangeOrderCount:Int by lazy {
        intent.getIntExtra(KEY_CURRENT_CHANGE_ORDER_COUNT, 0)
    }

    /**
     * getStringExtra returns null when the extra is absent, and that null is passed unchanged to
     * changeOrderByRider.
     */
    private val orderId by lazy {
        intent.getStringExtra(KEY_ORDER_ID)
    }

    private val myTransferOrderAdapter:MyTransferOrderAdapter by lazy {
        MyTransferOrderAdapter()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_transfer_order
    }

    override fun init() {
        tvTitle.text = "转给同事"
        val tvTransferTitle = findViewById<TextView>(R.id.tv_transfer_title)
        // With a total of 3 and a current count of 1, the header reads "每天有3次转单机会，1/3".
        tvTransferTitle.text = "每天有${changeOrderTotal}次转单机会，"+currentChangeOrderCount+"/"+changeOrderTotal
        initRecyclerView()
        initListener()
    }

    /**
     * 初始化recyclerView
     */
    fun initRecyclerView(){
        val rvTransfer = findViewById<RecyclerView>(R.id.rv_transfer)
        val layoutManager = LinearLayoutManager(mActivity)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        rvTransfer.layoutManager = layoutManager
        rvTransfer.adapter = myTransferOrderAdapter
        val emptyView = LayoutInflater.from(mActivity).inflate(R.layout.empty_history_order, null)
        // The adapter shows this view whenever it holds no rows: before any search, after the box
        // is cleared, and after an empty result.
        myTransferOrderAdapter.setEmptyView(emptyView)
        myTransferOrderAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener{
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View,
                position: Int
            ) {
                // The cast relies on the adapter holding only MyTransferOrderResp rows; position
                // is the row whose child view was tapped.
                val userCenterInfo = adapter.data[position] as MyTransferOrderResp
                when(view.id){
                    //给骑手打电话
                    R.id.tv_call_rider -> {
                        callPhone(userCenterInfo.riderPhone)
                    } //转单
                    R.id.tv_transfer_order -> {
                        val transferOrderOrNotDialog = TransferOrderOrNotDialog(this@TransferOrderActivity,
                            userCenterInfo.riderId, userCenterInfo.riderName, userCenterInfo.riderPhone)
                        transferOrderOrNotDialog.show()
                        // Set after show, so the dialog can only be closed through its own
                        // controls.
                        transferOrderOrNotDialog.setCanceledOnTouchOutside(false)
                        transferOrderOrNotDialog.setOnClickListener(object : TransferOrderOrNotDialog.OnClickListenerNoOrderOrOrderListener{
                            // The dialog supplies the target rider's id; the order id comes from
                            // the launching Intent. The presenter's success callback is
                            // changeOrderByRider below.
                            override fun onClickListenerOrder(targetRiderId: Int) {
                                //转给同事
                                mPresenter.changeOrderByRider(orderId, targetRiderId)
                            }
                        })

                    }
                }
            }
        })
    }

    fun callPhone(phoneNum:String){
        // ACTION_DIAL only opens the dialer with the number filled in, so the rider still confirms
        // the call and no call permission is needed.
        val intent1 = Intent(Intent.ACTION_DIAL)
        intent1.data = Uri.parse("tel:"+phoneNum)
        startActivity(intent1)
    }

    /**
     * 初始化点击事件
     */
    fun initListener(){
        val etSearch1 = findViewById<ClearEditTextView>(R.id.et_search)
        etSearch1.setOnEditorActionListener(object : TextView.OnEditorActionListener{
            override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Fires for the IME send action, or for an Enter key-down from a hardware
                // keyboard; && binds tighter than ||. Returning false leaves the default
                // editor-action handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEND
                    || event != null && event.action == KeyEvent.ACTION_DOWN
                    && event.keyCode == KeyEvent.KEYCODE_ENTER
                ) {
                    /*隐藏软键盘*/
                    hideSoftInput()
                    val searchName = findViewById<ClearEditTextView>(R.id.et_search).text.toString()
                    // Blank text sends no request, and the rows shown stay unchanged.
                    if(!TextUtils.isEmpty(searchName)){
                        mPresenter.getUserCenterInfo(searchName)
                    }
                }
                return false
            }
        })

        val etSearch = findViewById<ClearEditTextView>(R.id.et_search)
        etSearch.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Runs after every edit. Non-empty text starts a new search for the whole current
            // text, and empty text clears the rows so the empty view shows.
            override fun afterTextChanged(s: Editable?) {
                val searchName = findViewById<ClearEditTextView>(R.id.et_search).text.toString()
                LogUtil.e("searchName=========="+searchName)
                if(!TextUtils.isEmpty(s)){
                    mPresenter.getUserCenterInfo(searchName)
                }else{
                    myTransferOrderAdapter.setNewData(null)
                }

            }
        })
    }

    private fun hideSoftInput() {
        val imm =
            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // Hides the keyboard only when an input method is active and a focused view with a window
        // token exists. HIDE_NOT_ALWAYS leaves it open if the user opened it explicitly.
        if (imm.isActive && window.currentFocus != null) {
            if (window.currentFocus!!.windowToken != null) {
                imm.hideSoftInputFromWindow(
                    window.currentFocus!!.windowToken,
                    InputMethodManager.HIDE_NOT_ALWAYS
                )
            }
        }
    }

    /**
     * Presenter callback for a search. setNewData replaces the previous rows instead of appending,
     * so only the latest result is shown.
     */
    override fun getUserCenterInfo(t: MutableList<MyTransferOrderResp>) {
        // An empty result clears the rows already shown so the empty view appears.
        if(!t.isEmpty()){
            myTransferOrderAdapter.setNewData(t)
        }else{
            myTransferOrderAdapter.setNewData(null)
        }
    }

    override fun changeOrderByRider() {
        finish()
        val intent = Intent(this, MainActivity::class.java)
        intent.putExtra("index", 0)
        // CLEAR_TOP with SINGLE_TOP pops activities above an existing MainActivity and hands it
        // this Intent, rather than creating a second instance. This screen has already called
        // finish, so it is not left behind.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivity(intent)
        // Posted after navigation, so any registered subscriber can reload the order progress now
        // that the order has moved to the colleague.
        EventBus.getDefault().post(RefreshOrderProgressEvent())
    }
}
