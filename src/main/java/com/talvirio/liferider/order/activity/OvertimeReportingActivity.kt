/*
 * Collects an overtime report for one order. The rider picks one reason from a list the server
 * sends, adds text, a voice recording or up to three photos, and confirms to send it through the
 * presenter. On start, the order id is read from the intent and the presenter is asked for an
 * upload token and the reason list; the results come back through getTokenSuccess and
 * listOvertimeReportType. Photos are uploaded in batches, with local paths in imageLocalFlieList
 * and returned URLs in imageList. getClick recomputes canClick after every change, and on success
 * a ReportingEvent is posted and the screen closes.
 */
package com.talvirio.liferider.order.activity

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaPlayer
import android.os.Build
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.WindowManager

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrera.base.app.library.BaseActivity
import com.talrera.common.utils.library.EmptyUtils
import com.talrera.common.utils.library.ToastUtil
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.lwkandroid.imagepicker.ImagePicker
import com.lwkandroid.imagepicker.data.ImageBean
import com.lwkandroid.imagepicker.data.ImagePickType
import com.lwkandroid.imagepicker.utils.GlideImagePickerDisplayer
import com.talvirio.liferider.R
import com.talvirio.liferider.data.AppState
import com.talvirio.liferider.dialog.AlertDialogMe
import com.talvirio.liferider.dialog.RecordDialog
import com.talvirio.liferider.dialog.event.RecordEvent
import com.talvirio.liferider.order.adapter.ErrandPhotoAdapter
import com.talvirio.liferider.order.adapter.OverTimeRecommendAdapter
import com.talvirio.liferider.order.data.event.ReportingEvent
import com.talvirio.liferider.order.data.req.OverTimeRecommendResp
import com.talvirio.liferider.order.presenter.OvertimeReportingPresenter
import com.talvirio.liferider.order.view.IOvertimeReportingView
import com.talvirio.liferider.register.data.SecurityTokenResp
import com.talvirio.liferider.utils.AliYunUploadUtils
import com.talvirio.liferider.utils.PermissionUtil
import com.talvirio.liferider.widgets.BottomPopupOption

import java.io.File
import java.io.FileInputStream

import kotlinx.android.synthetic.main.activity_overtime_reporting.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 超时报备
 */
class OvertimeReportingActivity : BaseActivity<IOvertimeReportingView, OvertimeReportingPresenter>(), IOvertimeReportingView {
    /**
     * REQUEST_CODE is the code passed to the image picker and checked again in onActivityResult;
     * KEY_ORDERID is the extra that goToPage writes and initIntent reads.
     */
    companion object {
        private var REQUEST_CODE = 18
        private var KEY_ORDERID = "orderId"
        fun getREQUEST_CODE(): Int{
            return REQUEST_CODE
        }

        /**
         * Starts the screen with startActivity rather than for a result, so callers learn of a
         * submitted report only through the ReportingEvent posted in onReportToOrder.
         */
        fun goToPage(context: Context, orderId: String) {
            val intent = Intent(context, OvertimeReportingActivity::class.java)
            intent.putExtra(KEY_ORDERID, orderId)
            context.startActivity(intent)
        }
    }

    /**
     * Written only by getClick; the submit listener returns at once while this is false.
     */
    var canClick = false
    var recordCount:Int = 0
    /**
     * Path of the last recording from RecordDialog, which startPlaying opens for playback.
     */
    var localMobileFilePath: String? = null
    var dialog: RecordDialog? = null
    var mUploadController: AliYunUploadUtils? = null
    /**
     * Local paths of picked photos, added before their upload finishes; photoAdapter shows this
     * list and the gallery opens it.
     */
    private var imageLocalFlieList = ArrayList<String>()
    /**
     * URLs of uploaded photos in the order their uploads succeed; this list is sent with the
     * report and its size caps picks at three.
     */
    private var imageList = ArrayList<String>()
    /**
     * Flipped by the play tap after onPlay has read it, so onPlay always sees the state from
     * before the tap.
     */
    private var isPlaying = false
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Both permissions must be held before showRecordDialog opens the recorder.
     */
    var permissions: Array<String> = arrayOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE)
    var mPermissionList: ArrayList<String> = ArrayList()
    val photoAdapter: ErrandPhotoAdapter by lazy { ErrandPhotoAdapter() }
    var voicemailDuration: Int = 0//语音时长
    var orderId = ""
    /**
     * Recording path delivered by RecordEvent; an empty value means no voice, and it is sent with
     * the report as is.
     */
    var upLoadPath = ""
    /**
     * Never changed in this class, so each report is sent with type 1.
     */
    var orderType = 1   //订单类型

    override fun createPresenter(): OvertimeReportingPresenter {
        return OvertimeReportingPresenter()
    }

    /**
     * Delivered on the main thread by EventBus, which this screen joins because isRegisterEventBus
     * returns true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getRecordEventEvent(event: RecordEvent) {
        upLoadPath = event.path
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_overtime_reporting
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    /**
     * initIntent runs first so orderId is set before any submit can use it; finish() there only
     * schedules the close, so initView and initListener still run.
     */
    override fun init() {
        initIntent()
        initView()
        initListener()
    }



    /**
     * Submit is enabled when some reason has tag 1 and at least one of text, recording path or
     * uploaded photo exists. Example: a reason picked, empty text, no voice and one URL in
     * imageList gives canClick true and the orange background.
     */
    internal fun getClick() {
        var isChoose = false
        var isContent = false
        for(mIndex in dataList!!) {
            if(mIndex.tag == 1) {
             isChoose = true
            }
        }
        val reportContent = et_reporting_content.text.toString()
        // Counts imageList, not imageLocalFlieList, so photos still uploading do not enable
        // submit.
        if (!TextUtils.isEmpty(reportContent) || !TextUtils.isEmpty(upLoadPath) || imageList.size > 0) {
            isContent = true
        }

        if(isChoose && isContent) {
            canClick = true
            tv_sure.setBackgroundResource(R.drawable.shape_ff8900_ff6200)
        }else {
            canClick = false
            tv_sure.setBackgroundResource(R.drawable.shape_c7c7c7_4)
        }
    }

    /**
     * Reason items shared with overTimeRecommendAdapter; tag 1 marks the chosen reason and 0 the
     * rest.
     */
    var dataList : MutableList<OverTimeRecommendResp>? = ArrayList()
    val overTimeRecommendAdapter by lazy { OverTimeRecommendAdapter() }

    /**
     * 初始化数据
     */
    private fun setData() {
        val manager = FlexboxLayoutManager(this)
        manager.flexDirection = FlexDirection.ROW
        manager.flexWrap = FlexWrap.WRAP
        manager.justifyContent = JustifyContent.FLEX_START
        rv_reporting_recommend.layoutManager = manager
        rv_reporting_recommend.adapter = this.overTimeRecommendAdapter
        dataList?.clear()

        dataList?.add(OverTimeRecommendResp("第一个", 0))
        dataList?.add(OverTimeRecommendResp("第12个", 0))
        dataList?.add(OverTimeRecommendResp("第123个", 0))
        dataList?.add(OverTimeRecommendResp("第1234个", 0))
        dataList?.add(OverTimeRecommendResp("第12345个", 0))
        dataList?.add(OverTimeRecommendResp("第123456个", 0))
        dataList?.add(OverTimeRecommendResp("第1234567个", 0))



        dataList?.let { overTimeRecommendAdapter.replaceData(it) }

        overTimeRecommendAdapter.setOnHotItemClickListener(object : OverTimeRecommendAdapter.OnHotItemClick{
            override fun hotItemClick(adapterPosition: Int) {
                if(dataList != null) {
                    dataList?.forEach { mIndex ->
                        mIndex.tag = 0
                    }
                    dataList!![adapterPosition].tag = 1
                    this@OvertimeReportingActivity.overTimeRecommendAdapter.replaceData(dataList!!)
                    getClick()

                }
            }

        })

    }




    /**
     * An empty order id shows a toast and closes the screen. The token is requested here so the
     * storage credentials are in place before any photo upload.
     */
    private fun initIntent() {
        orderId = intent.getStringExtra(KEY_ORDERID)
        if (EmptyUtils.isEmpty(orderId)) {
            ToastUtil.showToast("订单唯一标识符获取异常")
            finish()
        }

        mPresenter.getOssToken() //获取token
        mPresenter.listOvertimeReportType()
    }

    private fun initView() {
        tvTitle.text = "超时报备"
        // Photos are shown in one horizontal row.
        e_co_body_user_photolist.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        e_co_body_user_photolist.adapter = photoAdapter

    }

    private fun initListener() {
        // Tapping a photo opens the gallery at that position, using local paths while any exist
        // and uploaded URLs otherwise.
        photoAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                if (imageLocalFlieList.size == 0) {
                    GalleryActivity.goToPage(this@OvertimeReportingActivity, imageList, position)
                }else {
                    GalleryActivity.goToPage(this@OvertimeReportingActivity, imageLocalFlieList, position)
                }
            }

        })
        // The delete button drops the same index from both lists, shows the add button again
        // because the count is now below three, and redraws.
        photoAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                imageList.removeAt(position)
                imageLocalFlieList.removeAt(position)
                e_co_body_user_takephoto.visibility = View.VISIBLE
                photoAdapter.setNewData(imageLocalFlieList)
                getClick()
            }
        })

        e_co_body_user_takephoto.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                showPopWindow()
            }
        })

        // Play and pause share one view: the first tap plays, the next pauses, because onPlay
        // receives isPlaying before it is flipped.
        tv_record_second?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onPlay(isPlaying)
                isPlaying = !isPlaying
            }

        })

        //删除录音
        delete_record?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Confirming clears the recording path and count, swaps the recording row back for
                // the record button, and rechecks submit.
                AlertDialogMe(this@OvertimeReportingActivity).builder().setMsg("你要删除语音需求吗？").setPositiveButton("确定", object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        upLoadPath = ""
                        recordCount = 0;
                        rl_record?.visibility = View.GONE
                        iv_user_record?.visibility = View.VISIBLE
                        getClick()
                    }

                }).setNegativeButton("取消") {
                }.show()
            }
        })

        //语音
        iv_user_record?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // On API 23 and above, the missing permissions are collected; if any are missing,
                // both are requested with code 1 and handled in onRequestPermissionsResult,
                // otherwise the recorder opens at once. Below 23, permissions are granted at
                // install.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    mPermissionList.clear()
                    for (i in permissions.indices) {
                        if (ContextCompat.checkSelfPermission(this@OvertimeReportingActivity, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                            mPermissionList.add(permissions[i])
                        }
                    }
                    if (mPermissionList.size > 0) {
                        ActivityCompat.requestPermissions(this@OvertimeReportingActivity, permissions, 1)
                    } else {
                        showRecordDialog()
                    }
                } else {
                    showRecordDialog()
                }
            }
        })


        // Each text edit rechecks whether submit can be enabled.
        et_reporting_content.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                getClick()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })





        /**
         * 确定
         */
        tv_sure.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if(!canClick) return
                var reportContent : String?= ""
                // Joins the names of the tagged reasons with commas. The item listener allows only
                // one tag 1, so picking a reason named "X" gives "X".
                val size = dataList!!.size
                for (mIndex in 0 until size) {
                    if (dataList!![mIndex].tag == 1) {
                        reportContent = if(EmptyUtils.isEmpty(reportContent)) {
                            dataList!![mIndex].name
                        }else {
                            "$reportContent,${dataList!![mIndex].name}"
                        }
                    }
                }

                val strContent: String = et_reporting_content.text.toString()

                // Checks the same content rules as getClick, with uploaded photos from imageList,
                // before asking the rider to confirm.
                if (EmptyUtils.isEmpty(strContent) && EmptyUtils.isEmpty(upLoadPath) && EmptyUtils.isEmpty(imageList)) {
                    ToastUtil.showToast("文字、图片、语音至少上传一个!")
                } else {
                    // The report is sent only after this confirmation; success returns through
                    // onReportToOrder.
                    AlertDialogMe(this@OvertimeReportingActivity).builder().setMsg("确定是否超时报备？").setPositiveButton("确定", object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            mPresenter.insertReportToTimeoutOrder(reportContent, orderId, et_reporting_content.text.toString(),
                                    orderType, upLoadPath, imageList, voicemailDuration)
                        }

                    }).setNegativeButton("取消") {
                    }.show()
                }
            }

        })
    }


    /**
     * With isPlaying false, it builds a player on first use or resumes a paused one; with true, it
     * pauses the current player.
     */
    private fun onPlay(isPlaying: Boolean) {
        if (!isPlaying) {
            if (mediaPlayer == null) {
                startPlaying()
            } else {
                mediaPlayer!!.start();
            }
        } else {
            if (mediaPlayer != null) {
                mediaPlayer!!.pause();
            }
        }
    }
    /**
     * Prepares a player synchronously from the recording file and keeps the screen on while audio
     * runs. On completion, stopPlaying frees the player, so the next tap builds a new one.
     */
    private fun startPlaying() {
        mediaPlayer = MediaPlayer()
        val file = File(localMobileFilePath)
        FileInputStream(file).use { fis ->
            mediaPlayer?.setDataSource(fis.fd)
        }
        mediaPlayer?.prepare()
        mediaPlayer?.setOnPreparedListener(object : MediaPlayer.OnPreparedListener {
            override fun onPrepared(mp: MediaPlayer) {
                mp.start();
            }
        })
        mediaPlayer?.setOnCompletionListener { mp ->
            stopPlaying();
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * Releases any player first, so playback ends with the screen.
     */
    override fun onDestroy() {
        if (mediaPlayer != null) {
            stopPlaying()
        }
        super.onDestroy()
    }

    /**
     * Stops, resets and releases the player, clears it, flips isPlaying and lets the screen sleep
     * again; after natural completion, isPlaying goes from true to false, so the next tap plays.
     */
    private fun stopPlaying() {
        mediaPlayer?.run {
            stop();
            reset();
            release();
        }
        mediaPlayer = null;
        isPlaying = !isPlaying;
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * Opens the recorder only while both permissions are held. One dialog is reused and reset, and
     * the listener is set again each time, replacing the last one. The callback shows the
     * recording row with its length, keeps the file path for playback and stores the duration that
     * is sent with the report.
     */
    private fun showRecordDialog() {
        if (PermissionUtil.hasReadExternalStoragePermission(this) && PermissionUtil.hasRecordAudioPermission(this)) { //检测文件读写权限
            if (dialog == null) {
                dialog = RecordDialog(this@OvertimeReportingActivity)
            } else {
                dialog?.resetInitParams()
            }
            dialog?.setOnUploadListener(object : RecordDialog.OnUploadListener {
                override fun onUploadClickCallBack(url: String, time: Int, filePath: String) {
                    recordCount = time;
                    localMobileFilePath = filePath
                    rl_record?.visibility = View.VISIBLE
                    iv_user_record?.visibility = View.GONE
                    tv_record_second?.text = time.toString() + "’’" //录音时长
                    voicemailDuration = time
                    getClick()

                }

            })
            dialog?.show()
        }
    }

    /**
     * 第一个是拍一张 另一个是相册选择
     */
    private fun showPopWindow() {
        // Item 0 opens the camera only if the camera permission is held; item 1 opens multi-select
        // from the album. The popup closes in both cases.
        val popupOption = BottomPopupOption(this)
        popupOption.setItemText("拍一张", "相册选择")
        popupOption.showPopupWindow()
        popupOption.setItemClickListener(object : BottomPopupOption.onPopupWindowItemClickListener {
            override fun onItemClick(position: Int) {
                when (position) {
                    0 -> {
                        if (PermissionUtil.hasCameraPermission(mActivity)) showPicker(ImagePickType.ONLY_CAMERA)
                        popupOption.dismiss()
                    }
                    1 -> {
                        showPicker(ImagePickType.MULTI)
                        popupOption.dismiss()
                    }
                }
            }
        })

    }

    /**
     * maxNum limits the pick to what remains of three: with two photos uploaded, only one more can
     * be chosen. Images are cropped square to 300 by 300, cached in the external cache dir, and
     * returned to onActivityResult under REQUEST_CODE.
     */
    private fun showPicker(pickType: ImagePickType) {
        val file = externalCacheDir
        val path = file.absolutePath
        ImagePicker()
                .pickType(pickType) //设置选取类型(拍照ONLY_CAMERA、单选SINGLE、多选MULTI)
                .maxNum(3 - imageList.size) //设置最大选择数
                .needCamera(true) // 是否需要在界面中显示相机入口
                .cachePath(path) //缓存地址
                .doCrop(1, 1, 300, 300)
                .displayer(GlideImagePickerDisplayer()) // 自定义图片加载器
                .start(this, REQUEST_CODE)

    }

    /**
     * Hides the add-photo button once three photos are uploaded, then redraws the row from the
     * local paths.
     */
    internal fun initPhotoList() {
        if (imageList.size >= 3) {
            e_co_body_user_takephoto.visibility = View.GONE
        } else {
            e_co_body_user_takephoto.visibility = View.VISIBLE
        }
        photoAdapter.setNewData(imageLocalFlieList)
    }

    /**
     * Each picked path goes both into the shared local list and into a per-batch list; only the
     * batch list is uploaded.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            val images: ArrayList<ImageBean>? = data.getParcelableArrayListExtra<ImageBean>("ImageBeans")///照片集合数据
            Log.e("照片集合", images!!.size.toString() + "")
            val imageFileList = ArrayList<String>()
            imageFileList.clear()
            for (bean: ImageBean in images) {
                imageLocalFlieList.add(bean.imagePath)
                imageFileList.add(bean.imagePath)//添加到本地照片集合
            }
            // Loading stays visible until every upload of the batch has succeeded or failed.
            showLoading()
            uploadEvaluatePic(imageFileList)
        }
    }

    /**
     * For code 1, the recorder opens when every permission is granted. Otherwise, for the first
     * denied permission whose rationale would not be shown (denied for good on API 23+), the
     * settings dialog opens and the loop stops.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            1 -> {
                if (grantResults.size > 0) {
                    val permissionDenies = ArrayList<String>()
                    for (i in grantResults.indices) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            permissionDenies.add(permissions[i])
                        }
                    }
                    if (permissionDenies.isEmpty()) {
                        showRecordDialog()
                    } else {
                        for (perName in permissionDenies) {
                            if (Build.VERSION.SDK_INT >= 23) {
                                if (!shouldShowRequestPermissionRationale(perName)) {
                                    gotoSystemSetting()
                                    return
                                }
                            } else {
                                gotoSystemSetting()
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * 上传图片到阿里云
     */
    private fun uploadEvaluatePic(images: ArrayList<String>) {
        // The upload helper is created once and reused for every batch.
        if (mUploadController == null) {
            mUploadController = AliYunUploadUtils(this)
        }
        if (mUploadController != null) {
            mUploadController?.ossUpload(0, images, object : AliYunUploadUtils.OnAliYunUploadListener {
                // Each URL is appended as its upload succeeds; runOnUiThread moves the view
                // updates onto the main thread.
                override fun onSuccess(netFileUrl: String, filePath: String) {
                    Log.e("当前图片啊", netFileUrl)
                    imageList.add(netFileUrl)
                    Log.e("照片加载了", imageLocalFlieList.size.toString() + "---" + imageList.size.toString())
                    // Every picked path is added to imageLocalFlieList before its upload starts,
                    // and a failed one is taken out again, so the two sizes match only after every
                    // upload in the batch has returned. Loading is hidden and the list redrawn only
                    // then.
                    if (imageLocalFlieList.size == imageList.size) {
                        runOnUiThread {
                            hideLoading()
                            initPhotoList()
                            getClick()
                        }
                    }
                }

                // A photo that fails leaves the local list, so the batch still completes with the
                // photos that did upload.
                override fun onFailure(request: PutObjectRequest, clientExcepion: ClientException?, serviceException: ServiceException?) {
                    ToastUtil.showToast("上传图片失败")
                    // Removes the failed photo by the file path its request used.
                    imageLocalFlieList.remove(request.uploadFilePath)
                    if (imageLocalFlieList.size == imageList.size) {
                        hideLoading()
                        initPhotoList()
                        getClick()
                    }
                }

                override fun onProgress(request: PutObjectRequest, currentSize: Long, totalSize: Long) {
                }
            })
        }
    }

    /**
     * 获取阿里云token成功
     */
    override fun getTokenSuccess(t: SecurityTokenResp) {
        // Only info 100 counts as success; the storage endpoint, keys, bucket, token and domain
        // are then stored in AppState for later uploads.
        if (t.info == 100) {
            AppState.getInstance().setAliyunEndPoint(t.obj?.aliyunEndPoint)
            AppState.getInstance().setAccessKeySecret(t.obj?.accessKeySecret)
            AppState.getInstance().setAccessKeyId(t.obj?.accessKeyId)
            AppState.getInstance().setAliYunBucket(t.obj?.bucketName)
            AppState.getInstance().setSecurityToken(t.obj?.securityToken)
            AppState.getInstance().setAliyunDomain(t.obj?.aliyunDomain)
        }

    }

    /**
     * Posts ReportingEvent so other subscribers can react, then closes the screen.
     */
    override fun onReportToOrder() {
        ToastUtil.showToast("提交超时报备成功")
        EventBus.getDefault().post(ReportingEvent())
        finish()
    }

    /**
     * 列出超时报备类型
     */
    override fun listOvertimeReportType(list: List<String>) {
        // An empty list leaves the reasons unchanged. Each name becomes an item with tag 0, shown
        // in a wrapping flex layout so the reasons flow across rows.
        if(list.isNotEmpty()) {
            dataList?.clear()
            list.forEach { it ->
                dataList?.add(OverTimeRecommendResp(it, 0))
                Log.e("lmdata", it)
            }

            val manager = FlexboxLayoutManager(this)
            manager.flexDirection = FlexDirection.ROW
            manager.flexWrap = FlexWrap.WRAP
            manager.justifyContent = JustifyContent.FLEX_START
            rv_reporting_recommend.layoutManager = manager
            rv_reporting_recommend.adapter = this.overTimeRecommendAdapter
            dataList?.let { overTimeRecommendAdapter.setNewData(it) }

            overTimeRecommendAdapter.setOnHotItemClickListener(object : OverTimeRecommendAdapter.OnHotItemClick{
                // Single choice: all tags are cleared and the tapped item is marked, so tapping
                // the second of three reasons gives tags 0, 1, 0; submit is then rechecked.
                override fun hotItemClick(adapterPosition: Int) {
                    if(dataList != null) {
                        dataList?.forEach { mIndex ->
                            mIndex.tag = 0
                        }
                        dataList!![adapterPosition].tag = 1
                        this@OvertimeReportingActivity.overTimeRecommendAdapter.replaceData(dataList!!)
                        getClick()

                    }
                }

            })
        }


    }
    /**
     * A dialog that cannot be cancelled tells the rider a permission is denied for good; its
     * button only closes it.
     */
    private fun gotoSystemSetting() {
        AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.dialog_imagepicker_permission_title)
                .setMessage(R.string.dialog_imagepicker_permission_camera_nerver_ask_message2)
                .setPositiveButton(R.string.dialog_imagepicker_permission_confirm2) { dialog, p1 ->
                    dialog?.dismiss()
                }
                .create()
                .show()
    }

}
