/*
 * Collects a rider application on one screen and submits it through BecomeRiderPresenter. The
 * phone number arrives in the launching intent, and a saved BecomeRiderReq from BecomeRiderManager
 * is restored only when its phone matches that number. Each row opens an editor activity or a
 * popup. Their results update both the row labels and mBecomeRiderReq, which is then saved back
 * into BecomeRiderManager. Submission first checks the labels, then sets regionId from the chosen
 * area and uploads. Success opens ExamineActivity and closes this screen. The area list is fetched
 * on the first area tap and reused after that.
 */
package com.talvirio.liferider.register.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View

import com.talrera.common.utils.library.EmptyUtils
import com.talrera.common.utils.library.ToastUtil
import com.talvirio.liferider.PushBaseActivity
import com.talvirio.liferider.R
import com.talvirio.liferider.commdialog.ChooseAdcodeDialog
import com.talvirio.liferider.dao.BecomeRiderManager
import com.talvirio.liferider.register.data.AdCodeBean
import com.talvirio.liferider.register.data.req.BecomeRiderReq
import com.talvirio.liferider.register.data.req.Emptyreq
import com.talvirio.liferider.register.presenter.BecomeRiderPresenter
import com.talvirio.liferider.register.view.IBecomeRiderView
import com.talvirio.liferider.widgets.BottomPopupOption
import kotlinx.android.synthetic.main.activity_rider_become.*

import java.util.regex.Pattern

class BecomeRiderActivity : PushBaseActivity<IBecomeRiderView, BecomeRiderPresenter>(), IBecomeRiderView {
    override fun getLayoutId(): Int = R.layout.activity_rider_become

    /**
     * initData runs before the listeners are attached, so labels restored from the saved request
     * are already shown when the user can first tap a row.
     */
    override fun init() {
        initData()
        ll_user_name.setOnClickListener(this)
        ll_user_phone.setOnClickListener(this)
        ll_id_number.setOnClickListener(this)
        ll_rider_type.setOnClickListener(this)
        ll_vehicle_type.setOnClickListener(this)
        ll_id_card.setOnClickListener(this)
        tv_submission.setOnClickListener(this)
        ll_driving_licence.setOnClickListener(this)
        ll_travel_licence.setOnClickListener(this)
        ll_vehicle_adress.setOnClickListener(this)
    }

    override fun createPresenter(): BecomeRiderPresenter {
        return BecomeRiderPresenter()
    }

    /*******************************以下是个人信息********************************/
    val NAME_REQUEST_CODE = 1 //姓名返回码
    val PHONE_REQUEST_CODE = 2 //手机号返回码
    val ID_NUMBER_REQUEST_CODE = 3 //身份证号返回码
    val RIDER_TYPE = 4 //选择骑手类型
    val VEHICLE_TYPE = 5 //选择交通工具
    val ID_CARD_REQUEST_CODE = 6//上传身份证返回码
    val DRIVE_REQUEST_CODE = 7 //上传驾驶证返回码
    val TRAVEL_REQUEST_CODE = 8 //上传行驶证返回码
    /**
     * Holds every field sent on submission; initData may replace it with the saved request, and
     * each edit writes into it.
     */
    var mBecomeRiderReq: BecomeRiderReq = BecomeRiderReq()
    /**
     * Filled by getAdcodeListCallBack; while it is non-empty, tapping the area row opens the
     * dialog without calling the presenter.
     */
    private val adcodeList = ArrayList<AdCodeBean>()  //已获取的区域列表
    /**
     * Stays null until an area is picked in the dialog, and pushRiderInfo refuses to submit while
     * it is null; it is not restored in initData, so an area must be chosen on every visit.
     */
    private var currentAdcode: AdCodeBean? = null

    private fun initData() {
        /*****************这是从之前页面传递过来的手机号码*********************/
        val phone = intent.getStringExtra(PHONE_EXTRA)
        tv_user_phone.text = phone
        // Adopts the saved application, if any, as the request being edited.
        BecomeRiderManager.getInstance().riderInfo?.let {
            mBecomeRiderReq = it
        }
        // Saved values are shown only when the incoming phone equals the saved auditingPhone;
        // otherwise a fresh request holding just this phone is started.
        if (!EmptyUtils.isEmpty(mBecomeRiderReq) && phone == EmptyUtils.checkStringNull(mBecomeRiderReq.auditingPhone)) {
            if (!EmptyUtils.isEmpty(mBecomeRiderReq.auditingName))
                tv_user_name.text = mBecomeRiderReq.auditingName
            if (!EmptyUtils.isEmpty(mBecomeRiderReq.auditingPhone))
                tv_user_phone.text = mBecomeRiderReq.auditingPhone
            if (!EmptyUtils.isEmpty(mBecomeRiderReq.auditingCardNo))
                tv_id_number.text = mBecomeRiderReq.auditingCardNo
            // An ID card counts as uploaded only when both picture A and picture B are present;
            // one side alone leaves the label empty, which blocks submission.
            if (!EmptyUtils.isEmpty(mBecomeRiderReq.auditingCardPictureA) && !EmptyUtils.isEmpty(mBecomeRiderReq.auditingCardPictureB))
                tv_id_card.text = "已上传"
            if (!EmptyUtils.isEmpty(mBecomeRiderReq.riderType)) {
                when (mBecomeRiderReq.riderType) {
                    1 -> tv_rider_type.text = "平台骑手"
                    2 -> tv_rider_type.text = "商家骑手"
                    3 -> tv_rider_type.text = "平台兼职"
                }
            }
            // bikeType 1 hides the driving licence row and keeps the travel licence row; 2 shows
            // both. The travel licence label is restored for either type.
            if (!EmptyUtils.isEmpty(mBecomeRiderReq.bikeType)) {
                when (mBecomeRiderReq.bikeType) {
                    1 -> {
                        tv_vehicle_type.text = "电动车"
                        ll_driving_licence.visibility = View.GONE
                        ll_travel_licence.visibility = View.VISIBLE
                    }
                    2 -> {
                        tv_vehicle_type.text = "摩托车"
                        ll_driving_licence.visibility = View.VISIBLE
                        ll_travel_licence.visibility = View.VISIBLE
                        if (!EmptyUtils.isEmpty(mBecomeRiderReq.auditingDriverLicenseA) && !EmptyUtils.isEmpty(mBecomeRiderReq.auditingDriverLicenseB))
                            tv_driving_licence.text = "已上传"
                        else
                            tv_driving_licence.text = ""
                    }
                }
                if (!EmptyUtils.isEmpty(mBecomeRiderReq.auditingDrivingLicenseA) && !EmptyUtils.isEmpty(mBecomeRiderReq.auditingDrivingLicenseB))
                    tv_travel_licence.text = "已上传"
                else
                    tv_travel_licence.text = ""
            }
        } else {
            mBecomeRiderReq = BecomeRiderReq()
            mBecomeRiderReq.auditingPhone = phone
        }
        // Runs after the restore, so the rider type always ends up as 1 with its label, even when
        // the saved request held 2 or 3.
        tv_rider_type.text = "平台骑手"
        mBecomeRiderReq.riderType = 1
    }

    override fun initUIView() {
        super.initUIView()
        tvTitle.text = "成为骑手"
    }

    /**
     * Rows with text open WriteRegistInfoActivity with the current label as the starting value;
     * the picture rows pass the stored A and B images so they can be shown again.
     */
    override fun onClickView(v: View?) {
        when (v?.id) {
            R.id.ll_user_name -> WriteRegistInfoActivity.goToPage(this, NAME_REQUEST_CODE, tv_user_name.text.toString())//姓名
            R.id.ll_user_phone -> WriteRegistInfoActivity.goToPage(this, PHONE_REQUEST_CODE, tv_user_phone.text.toString())//手机号
            R.id.ll_id_number -> WriteRegistInfoActivity.goToPage(this, ID_NUMBER_REQUEST_CODE, tv_id_number.text.toString())//身份证号
            R.id.ll_id_card -> IdCardActivity.goToPage(this, ID_CARD_REQUEST_CODE, mBecomeRiderReq.auditingCardPictureA, mBecomeRiderReq.auditingCardPictureB)
            R.id.ll_vehicle_type -> showPopWindow(VEHICLE_TYPE)  //选择交通工具类型
            R.id.tv_submission -> pushRiderInfo() //提交
            R.id.ll_driving_licence -> IdCardActivity.goToPage(this, DRIVE_REQUEST_CODE, mBecomeRiderReq.auditingDriverLicenseA, mBecomeRiderReq.auditingDriverLicenseB)
            R.id.ll_travel_licence -> IdCardActivity.goToPage(this, TRAVEL_REQUEST_CODE, mBecomeRiderReq.auditingDrivingLicenseA, mBecomeRiderReq.auditingDrivingLicenseB)
            // The first tap fetches the area list, and getAdcodeListCallBack then opens the
            // dialog; later taps reuse the cached list.
            R.id.ll_vehicle_adress -> {
                if (adcodeList.size > 0) showAdcodeDialog()
                else
                    mPresenter.getAdcodeList(Emptyreq())
            }
        }
    }

    /**
     * The picked bean becomes currentAdcode, and its regionName is shown in the area label.
     */
    private fun showAdcodeDialog() {
        val dialog = ChooseAdcodeDialog(this, adcodeList)
        dialog.setOnDialogViewClickListener(object : ChooseAdcodeDialog.OnAdCodeViewClickListener {
            override fun onDialogViewClick(bean: AdCodeBean) {
                tv_vehicle_address.text = bean.regionName
                currentAdcode = bean
                dialog.dismiss()
            }
        })
        dialog.show()
    }

    /**
     * 生成骑手数据
     */
    private fun pushRiderInfo() {
        // The checks run in order, and the first failure shows a toast and returns; for example,
        // an empty name stops the method before the phone is checked. The checks read the labels,
        // which are set together with the request fields.
        if (TextUtils.isEmpty(tv_user_name.text.toString())) {
            ToastUtil.showToast(mActivity, "请输入真实姓名！")
            return
        }
        val phone = tv_user_phone.text.toString()
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(mActivity, "请输入手机号码！")
            return
        } else if (!checkMobile(phone)) {
            ToastUtil.showToast(mActivity, "手机号格式不正确！")
            return
        }
        if (TextUtils.isEmpty(tv_id_number.text.toString())) {
            ToastUtil.showToast(mActivity, "请输入身份证号！")
            return
        }
        if (TextUtils.isEmpty(tv_rider_type.text.toString())) {
            ToastUtil.showToast(mActivity, "请选择骑手类型！")
            return
        }
        if (TextUtils.isEmpty(tv_id_card.text.toString())) {
            ToastUtil.showToast(mActivity, "请上传身份证！")
            return
        }
        val vechiletype = tv_vehicle_type.text.toString()
        if (TextUtils.isEmpty(vechiletype)) {
            ToastUtil.showToast(mActivity, "请指定车辆类型！")
            return
        }
        if (currentAdcode == null) {
            ToastUtil.showToast(mActivity, "请选择骑手区域！")
            return
        }

        // A travel licence is required for every vehicle type.
        if (TextUtils.isEmpty(tv_travel_licence.text.toString())) {
            ToastUtil.showToast(mActivity, "请上传行驶证！")
            return
        }

        // This compares the label text itself, so it matches only when the label holds exactly the
        // motorcycle text set by the popup or by initData.
        if (vechiletype == "摩托车") {
            if (TextUtils.isEmpty(tv_driving_licence.text.toString())) {
                ToastUtil.showToast(mActivity, "请上传驾驶证！")
                return
            }
        }
        // currentAdcode was checked to be non-null above, so this stores the real regionId as a
        // string.
        mBecomeRiderReq.regionId = currentAdcode?.regionId.toString()
        mPresenter.toUploadRiderInfo(mBecomeRiderReq)
    }


    /**
     * Each branch is chosen by resultCode. Text results set the label, using an empty string when
     * the text is missing, and set the request field to the raw value.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == NAME_REQUEST_CODE) {//姓名
            val name: String? = data?.getStringExtra("result")
            tv_user_name.text = if (TextUtils.isEmpty(name)) "" else name
            mBecomeRiderReq.auditingName = name
        } else if (resultCode == PHONE_REQUEST_CODE) {//电话号码
            val phone: String? = data?.getStringExtra("result")
            tv_user_phone.text = if (TextUtils.isEmpty(phone)) "" else phone
            mBecomeRiderReq.auditingPhone = phone
        } else if (resultCode == ID_NUMBER_REQUEST_CODE) {//身份证号
            val idNumber: String? = data?.getStringExtra("result")
            tv_id_number.text = if (TextUtils.isEmpty(idNumber)) "" else idNumber
            mBecomeRiderReq.auditingCardNo = idNumber
        } else if (resultCode == ID_CARD_REQUEST_CODE) {//是否上传身份证
            // The image pair is replaced as a whole on every return, so coming back without both
            // images clears the uploaded state again.
            mBecomeRiderReq.auditingCardPictureA = EmptyUtils.checkStringNull(data?.getStringExtra("topPic"))
            mBecomeRiderReq.auditingCardPictureB = EmptyUtils.checkStringNull(data?.getStringExtra("bottomPic"))

            if (!EmptyUtils.isEmpty(mBecomeRiderReq.auditingCardPictureA) && !EmptyUtils.isEmpty(mBecomeRiderReq.auditingCardPictureB))
                tv_id_card.text = "已上传"
            else
                tv_id_card.text = ""
        } else if (resultCode == DRIVE_REQUEST_CODE) {//驾驶证照片上传
            mBecomeRiderReq.auditingDriverLicenseA = EmptyUtils.checkStringNull(data?.getStringExtra("topPic"))
            mBecomeRiderReq.auditingDriverLicenseB = EmptyUtils.checkStringNull(data?.getStringExtra("bottomPic"))

            if (!EmptyUtils.isEmpty(mBecomeRiderReq.auditingDriverLicenseA) && !EmptyUtils.isEmpty(mBecomeRiderReq.auditingDriverLicenseB))
                tv_driving_licence.text = "已上传"
            else
                tv_driving_licence.text = ""
        } else if (resultCode == TRAVEL_REQUEST_CODE) {//行驶证证
            mBecomeRiderReq.auditingDrivingLicenseA = EmptyUtils.checkStringNull(data?.getStringExtra("topPic"))
            mBecomeRiderReq.auditingDrivingLicenseB = EmptyUtils.checkStringNull(data?.getStringExtra("bottomPic"))

            if (!EmptyUtils.isEmpty(mBecomeRiderReq.auditingDrivingLicenseA) && !EmptyUtils.isEmpty(mBecomeRiderReq.auditingDrivingLicenseB))
                tv_travel_licence.text = "已上传"
            else
                tv_travel_licence.text = ""
        }
        //更新到骑手信息中

        BecomeRiderManager.getInstance().setRiderInfo(mBecomeRiderReq)
    }

    override fun commitRiderInfoSuccess() {
        // Both phone and name must be non-null here, or the non-null assertions throw; the phone
        // is set in initData, and the name only after the name editor has returned.
        ExamineActivity.gotoPageExtra(mActivity, mBecomeRiderReq.auditingPhone!!, mBecomeRiderReq.auditingName!!)
        finish()
    }

    /**
     * 设置底部弹出框
     * @param type 激活弹出到类型
     */
    private fun showPopWindow(type: Int) {
        //创建底部弹出框
        val popup = BottomPopupOption(this)
        //设置两个按钮的文字
        if (type == RIDER_TYPE) {
            // Position 0 takes the first text and position 1 the second; onItemClick below relies
            // on this order.
            popup.setItemText("平台骑手", "商家骑手")
        } else if (type == VEHICLE_TYPE) {
            popup.setItemText("电动车", "摩托车")
        }
        popup.showPopupWindow()
        //给每个Item设置事件监听器
        popup.setItemClickListener(object : BottomPopupOption.onPopupWindowItemClickListener {
            // Position 0 means a platform rider or an electric bike (type 1). Position 1 means a
            // merchant rider or a motorcycle (type 2). The vehicle choice also shows or hides the
            // driving licence row.
            override fun onItemClick(position: Int) {
                if (type == RIDER_TYPE) {
                    if (position == 0) {//平台骑手
                        tv_rider_type.text = "平台骑手"
                        mBecomeRiderReq.riderType = 1
                    } else if (position == 1) {//商家骑手
                        tv_rider_type.text = "商家骑手"
                        mBecomeRiderReq.riderType = 2
                    }
                }
                if (type == VEHICLE_TYPE) {//车辆类型  1：电动车  2：摩托车
                    if (position == 0) {
                        tv_vehicle_type.text = "电动车"
                        ll_driving_licence.visibility = View.GONE //电动车不需要驾驶证
                        ll_travel_licence.visibility = View.VISIBLE//电动车需要行驶证
                        mBecomeRiderReq.bikeType = 1
                    } else if (position == 1) {
                        tv_vehicle_type.text = "摩托车"
                        ll_driving_licence.visibility = View.VISIBLE//摩托车需要驾驶证
                        ll_travel_licence.visibility = View.VISIBLE//摩托车需要行驶证
                        mBecomeRiderReq.bikeType = 2
                    }
                }
                // Saving after each choice keeps BecomeRiderManager in step with the popup edits,
                // just as onActivityResult does for the editor screens.
                BecomeRiderManager.getInstance().setRiderInfo(mBecomeRiderReq)
                popup.dismiss()
            }
        })
    }

    /**
     * 验证手机号码
     */
    fun checkMobile(mobiles: String): Boolean {
        // A valid number must be exactly 11 characters: a 1 followed by ten digits. For example,
        // "13800000000" passes and "23800000000" fails. The pattern is compiled again on each
        // call.
        if (TextUtils.isEmpty(mobiles) || mobiles.length != 11) {
            return false
        } else {
            val regex = "^1\\d{10}$"
            val p = Pattern.compile(regex)
            val m = p.matcher(mobiles)
            return m.matches()
        }
    }


    override fun getAdcodeListCallBack(t: List<AdCodeBean>) {
        // An empty response keeps the previously cached list, and the dialog opens in either case.
        if (!t.isEmpty()) {
            adcodeList.clear()
            adcodeList.addAll(t)
        }
        showAdcodeDialog()
    }


    companion object {
        /**
         * Intent key for the applicant's phone; initData reads it back.
         */
        val PHONE_EXTRA = "phone_extra"
        fun goToPage(context: Context, phone: String) {
            val intent = Intent(context, BecomeRiderActivity::class.java)
            intent.putExtra(PHONE_EXTRA, phone)
            context.startActivity(intent)
        }
    }


}
