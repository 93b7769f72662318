/*
 * Lets the user supply front and back pictures of an ID card, driver's licence or vehicle licence,
 * and returns the two uploaded URLs to the caller. Tapping a side records it in frontOrBack and
 * opens a popup to take a photo or pick one from the album. Both choices come back to
 * onActivityResult, which starts a UCrop crop. When the crop returns, it points file at the
 * cropped image and uploads it to Aliyun OSS. On success the URL goes into mTopPic or mBottomPic
 * and is shown with Glide, and the save button hands both URLs back and closes the screen.
 */
package com.talvirio.liferider.register.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider

import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.talrera.common.utils.library.EmptyUtils
import com.talrera.common.utils.library.ResUtils
import com.talrera.common.utils.library.ToastUtil
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropActivity
import com.talvirio.liferider.GlideApp
import com.talvirio.liferider.PushBaseActivity
import com.talvirio.liferider.R
import com.talvirio.liferider.data.AppState
import com.talvirio.liferider.register.data.SecurityTokenResp
import com.talvirio.liferider.register.presenter.IdCardPresenter
import com.talvirio.liferider.register.view.IdCardView
import com.talvirio.liferider.utils.AliYunUploadUtils
import com.talvirio.liferider.utils.CropUtils
import com.talvirio.liferider.utils.FileUtils
import com.talvirio.liferider.utils.PermissionUtil
import com.talvirio.liferider.utils.ThreadUtil
import com.talvirio.liferider.widgets.BottomPopupOption

import java.io.File
import java.net.URI

/**
 * Implements IdCardView itself, so the presenter built in createPresenter is typed against this
 * activity.
 */
class IdCardActivity: PushBaseActivity<IdCardView, IdCardPresenter<IdCardView>>(), IdCardView {

    override fun getLayoutId(): Int {
        return R.layout.activity_id_card
    }

    override fun createPresenter(): IdCardPresenter<IdCardView> {
        return IdCardPresenter()
    }

    /**
     * Image to upload: the cache file user_photo.png after init and openCamera, and the cropped
     * output once a crop returns.
     */
    private var file: File? = null
    /**
     * Replaced by a new AliYunUploadUtils on every upload.
     */
    private var mUploadController: AliYunUploadUtils? = null
    /**
     * Last URL reported by a successful upload for either side, assigned on the UI thread.
     */
    var onSuccessPath : String? = null
    private var onSuccessPathBack : String? = null
    private var onSuccessPathFront : String? = null

    /**
     * A non-empty prefilled URL from the intent makes its side show the image in place of the
     * empty placeholder frame. An empty value leaves the placeholder visible.
     */
    override fun init() {
        file = File(FileUtils.getCachePath(this), "user_photo.png")
        // Asks for OSS credentials as the screen opens, before any picture can be chosen.
        mPresenter.getOssToken()
        // The empty frame and the replace link of each side both set frontOrBack before opening
        // the popup, and that flag later decides which side the uploaded URL fills.
        findViewById<FrameLayout>(R.id.id_card_front).setOnClickListener {//正面
            frontOrBack = true
            showPopWindow()
        }
        findViewById<FrameLayout>(R.id.id_card_back).setOnClickListener {//反面
            frontOrBack = false
            showPopWindow()
        }
        findViewById<TextView>(R.id.tv_replace_picture_front).setOnClickListener{//正面
            frontOrBack = true
            showPopWindow()
        }
        findViewById<TextView>(R.id.tv_replace_picture_back).setOnClickListener{//反面
            frontOrBack = false
            showPopWindow()
        }
        mTopPic = intent.getStringExtra("topPic")
        mBottomPic = intent.getStringExtra("bottomPic")
        if(!EmptyUtils.isEmpty(mTopPic)){
            findViewById<RelativeLayout>(R.id.rl_card_front).visibility = View.VISIBLE
            findViewById<FrameLayout>(R.id.id_card_front).visibility = View.GONE
            GlideApp.with(this).load(mTopPic).into(findViewById<ImageView>(R.id.iv_card_front))
        }
        if(!EmptyUtils.isEmpty(mBottomPic)){
            findViewById<RelativeLayout>(R.id.rl_card_back).visibility = View.VISIBLE
            findViewById<FrameLayout>(R.id.id_card_back).visibility = View.GONE
            GlideApp.with(this).load(mBottomPic).into(findViewById<ImageView>(R.id.iv_card_back))
        }
        initTitleBar()

    }

    private fun initTitleBar(){
        // The request extra selects the labels: 6 for ID card, 7 for driver's licence, 8 for
        // vehicle licence. Any other value, including the default 0, keeps the layout's own texts.
        when(intent.getIntExtra("request",0)){
            ID_CARD_REQUEST_CODE -> {//身份证
                tvTitle.text = "身份证"
                findViewById<TextView>(R.id.tv_top_desc).text = "身份证正面"
                findViewById<TextView>(R.id.tv_bottom_desc).text = "身份证反面"
            }
            DRIVER_REQUEST_CODE -> {//驾驶证
                tvTitle.text = "驾驶证"
                findViewById<TextView>(R.id.tv_top_desc).text = "驾驶证正面"
                findViewById<TextView>(R.id.tv_bottom_desc).text = "驾驶证背面"
            }
            CAR_CARD_REQUEST_CODE ->{//行驶证
                tvTitle.text = "行驶证"
                findViewById<TextView>(R.id.tv_top_desc).text = "行驶证正面"
                findViewById<TextView>(R.id.tv_bottom_desc).text = "行驶证背面"
            }
        }
        tvRigth.text = "保存"
        tvRigth.visibility = View.VISIBLE
        tvRigth.setTextColor(ResUtils.getColor(this, R.color.color_blue_e6))
        // The result code is the request extra itself (6, 7 or 8), not RESULT_OK, so the caller
        // has to test for that value. A side never uploaded keeps the URL it came in with.
        tvRigth.setOnClickListener{
            val intent = Intent()
            intent.putExtra("topPic", mTopPic)
            intent.putExtra("bottomPic", mBottomPic)
            setResult(getIntent().getIntExtra("request",0),intent)
            finish()
        }
    }

    /**
     * Item 0 needs both camera and write-storage permission, while item 1 needs only
     * write-storage. A missing permission only shows a toast and requests nothing, and the popup
     * closes either way.
     */
    fun showPopWindow() {
        val popup = BottomPopupOption(this)
        popup.setItemText("拍一张", "相册选择")
        popup.showPopupWindow()
        popup.setItemClickListener {
            when (it) {
                0 -> {
                    if (PermissionUtil.hasCameraPermission(this) and PermissionUtil.hasWriteExternalStoragePermission(this)) {
                        openCamera()//打开相机
                    } else {
                        ToastUtil.showToast("请打开相机权限和文件存储权限")
                    }
                    popup.dismiss()
                }

                1 -> {
                    if (PermissionUtil.hasWriteExternalStoragePermission(this)) {
                        openAlbum()
                    } else {
                        ToastUtil.showToast("请打开文件存储权限")
                    }
                    popup.dismiss()
                }
            }
        }
    }

    /**
     * Codes for the three chained steps. They must differ so onActivityResult can tell the steps
     * apart.
     */
    private val REQUEST_CODE_TAKE_PHOTO = 1
    private val REQUEST_CODE_ALBUM = 2
    private val REQUEST_CODE_CROUP_PHOTO = 3
    /**
     * Camera output URI stored by openCamera and read back when REQUEST_CODE_TAKE_PHOTO returns,
     * because the camera's result intent is not used.
     */
    private var uri: Uri? = null


    /**
     * Any result other than RESULT_OK returns early, so the chain stops and nothing is uploaded.
     * Album and camera results both lead into a 16:9 crop, and only the crop result starts an
     * upload.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != RESULT_OK)
            return
        if (requestCode == REQUEST_CODE_ALBUM && data != null) {
            var uri: Uri?
            uri = if (Build.VERSION.SDK_INT < 24)
            // 从数据视图中获取已选择图片的路径
                Uri.parse("file:///" + CropUtils.getPath(this, data.data))
            else
                data.data
            if (uri != null) {
                startUCrop(
                    uri,
                    REQUEST_CODE_CROUP_PHOTO,
                    16f, 9f
                )
            } else {
                ToastUtil.showToast("没有得到相册图片")
            }
        } else if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
            // Uses the URI stored before the camera started; if it is null, nothing happens.
            uri?.let {
                startUCrop(
                    it,
                    REQUEST_CODE_CROUP_PHOTO,
                    16f, 9f
                )
            }
        } else if (requestCode == REQUEST_CODE_CROUP_PHOTO) {
            var  resultUri: Uri? = null
            if(data != null){
                resultUri = UCrop.getOutput(data)
            }
            // From here on, file points at the cropped output. A later openCamera call points it
            // back at user_photo.png before handing it to the camera.
            file = File(URI(resultUri.toString()))
            setImg()
        }

    }


    /**
     * Writes the crop to a new file in the public Pictures folder, named by the current time in
     * milliseconds plus .jpg, and creates the folder if needed. The frame starts at
     * aspectRatioX:aspectRatioY, but free-style crop lets the user drag it to other shapes.
     * Callers here ignore the returned URI and read the output through UCrop.getOutput.
     */
    fun startUCrop(
        sourceFileUri: Uri,
        requestCode: Int,
        aspectRatioX: Float,
        aspectRatioY: Float
    ):Uri {
        // 设置输出路径，先将图片输出到Picture下
        val Folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        if (!Folder.exists()) { //如果该文件夹不存在，则进行创建
            Folder.mkdirs() //创建文件夹
        }
        val  FileName = System.currentTimeMillis().toString() + ".jpg"
        val destinationUri = Uri.fromFile(File(Folder, FileName))

        val uCrop = UCrop.of(sourceFileUri, destinationUri)  // 第一个参数是需要裁剪的图片地址，第二个是裁剪后保存的图片的地址
        val options = UCrop.Options()
        options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL)  // 设置那些手势可以使用那些不可以使用
        options.setHideBottomControls(true)  //  是否隐藏底部容器，默认显示
        options.setToolbarColor(ActivityCompat.getColor(this, R.color.update_password_or_phone_bg))
        options.setStatusBarColor(ActivityCompat.getColor(this, R.color.update_password_or_phone_bg))
        options.setFreeStyleCropEnabled(true)  //  设置裁剪框是否可以拖拽
        uCrop.withOptions(options)
        // 设置裁剪框的宽高比例
        uCrop.withAspectRatio(aspectRatioX, aspectRatioY)
        uCrop.start(this, requestCode)
        return destinationUri

    }

    /**
     * Uploads whatever file points at; it is called right after file is set to the crop output and
     * does nothing when file is null.
     */
    fun setImg(){
        var picturePath = file?.path
        //不压缩
        file?.let{
            uploadIdCardPhoto(it)//直接上传file对象
        }
    }

    /**
     * 图片上传到阿里云
     * @param file 图片
     */
    private fun uploadIdCardPhoto(file: File): String? {
        // Each call builds a fresh controller and uploads asynchronously, and the outcome arrives
        // only through the listener below.
        var mUrlLocal = file.path
        val isFront = frontOrBack
        mUploadController = AliYunUploadUtils(this)
        mUploadController!!.asyncPutObjectFromLocalFile(
            1,
            mUrlLocal,
            object : AliYunUploadUtils.OnAliYunUploadListener {
                override fun onProgress(
                    request: PutObjectRequest?,
                    currentSize: Long,
                    totalSize: Long
                ) {

                }

                override fun onSuccess(netFileUrl: String, localFilePath: String) {
                    println("upLoadPictureToYun:mPictureUrl=$netFileUrl")
                    // The view changes are posted with ThreadUtil.runOnUIThread, so the callback
                    // thread does not matter.
                    ThreadUtil.runOnUIThread(Runnable
                    {
                        onSuccessPath = netFileUrl
                        // The side is taken from frontOrBack when the upload starts, so it
                        // holds the side chosen before the picker was opened.
                        if(isFront){//正面
                            mTopPic = netFileUrl
                            findViewById<RelativeLayout>(R.id.rl_card_front).visibility = View.VISIBLE
                            findViewById<FrameLayout>(R.id.id_card_front).visibility = View.GONE
                            GlideApp.with(this@IdCardActivity).load(mTopPic).into(findViewById<ImageView>(R.id.iv_card_front))
                        }else{//反面
                            mBottomPic = netFileUrl
                            findViewById<RelativeLayout>(R.id.rl_card_back).visibility = View.VISIBLE
                            findViewById<FrameLayout>(R.id.id_card_back).visibility = View.GONE
                            GlideApp.with(this@IdCardActivity).load(mBottomPic).into(findViewById<ImageView>(R.id.iv_card_back))
                        }
                    })
                }

                // Failure only shows a toast, so the side keeps its earlier picture and URL.
                override fun onFailure(
                    request: PutObjectRequest?,
                    clientExcepion: ClientException?,
                    serviceException: ServiceException?
                ) {
                    ToastUtil.showToast("上传图片失败")
                }
            })
        return onSuccessPath
    }


    /**
     * Written by the four click listeners and read once at the start of each upload.
     */
    var frontOrBack = true// true正面 false反面
    /**
     * URLs of the two sides: read from the intent in init, overwritten when an upload succeeds,
     * and returned by the save button.
     */
    var mTopPic =""
    var mBottomPic =""
    //打开相机拍照
    private fun openCamera() {
        file = File(FileUtils.getCachePath(this), "user_photo.png")
        // 跳转到系统的拍照界面
        val intentToTakePhoto = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // 下面这句指定调用相机拍照后的照片存储的路径
        if (Build.VERSION.SDK_INT >= 24) {
            // From API 24 the camera gets a FileProvider content URI with read and write grants;
            // below that it gets a plain file URI.
            uri = file?.let {
                FileProvider.getUriForFile(
                    this,
                    "com.talvirio.liferider.fileprovider", it
                ) }
            intentToTakePhoto.putExtra(MediaStore.EXTRA_OUTPUT, uri)     //设置系统相机拍摄照片完成后图片文件的存放地址
            intentToTakePhoto.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION) //设置7.0中共享文件
            intentToTakePhoto.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        } else {    //  7.0以下
            uri = Uri.fromFile(file)
            intentToTakePhoto.putExtra(MediaStore.EXTRA_OUTPUT, uri)
        }
        // 保存图片的路径和名字
        intentToTakePhoto.putExtra("orientation", 0)
        // Puts EXTRA_OUTPUT again with the same uri, so it is set whichever branch ran.
        intentToTakePhoto.putExtra(MediaStore.EXTRA_OUTPUT, uri)
        startActivityForResult(intentToTakePhoto, REQUEST_CODE_TAKE_PHOTO)

    }

    // 调用系统的相册
    private fun openAlbum() {
        // The chosen image comes back as data.data in onActivityResult under REQUEST_CODE_ALBUM.
        val albumIntent: Intent
        // 当安卓版本小于4.4时
        if (Build.VERSION.SDK_INT < 19) {
            albumIntent = Intent(Intent.ACTION_GET_CONTENT)
            albumIntent.type = "image/*"// 打开相册的类型：图片
        } else {
            // 当安卓版本大于4.4时
            albumIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        }
        // 跳转到相册界面
        startActivityForResult(albumIntent, REQUEST_CODE_ALBUM)
    }


    override fun getTokenSuccess(t: SecurityTokenResp) {
        // Only info 100 counts as success. The six OSS values are then copied into the app-wide
        // AppState instance, all of them null if obj is null. Any other code changes nothing.
        if (t.getInfo() == 100) {
            val data: SecurityTokenResp.ObjBean? = t.getObj()
            AppState.getInstance().aliyunEndPoint = data?.aliyunEndPoint
            AppState.getInstance().accessKeySecret = data?.accessKeySecret
            AppState.getInstance().accessKeyId = data?.accessKeyId
            AppState.getInstance().aliYunBucket = data?.bucketName
            AppState.getInstance().securityToken = data?.securityToken
            AppState.getInstance().aliyunDomain = data?.aliyunDomain

        }
    }

    /**
     * Codes that callers pass to goToPage; initTitleBar and the save button read the same value
     * back from the request extra.
     */
    private val ID_CARD_REQUEST_CODE = 6
    private val DRIVER_REQUEST_CODE = 7
    private val CAR_CARD_REQUEST_CODE = 8

    companion object{
        /**
         * Uses requestCode both as the request extra and as the launch request code, so on save
         * the caller sees the same number as its requestCode and resultCode.
         */
        fun goToPage(activity: Activity,requestCode:Int,topPic: String? ,bottomPic: String?){
            var intent = Intent(activity, IdCardActivity::class.java)
            intent.putExtra("request",requestCode)
            intent.putExtra("topPic",EmptyUtils.checkStringNull(topPic))
            intent.putExtra("bottomPic",EmptyUtils.checkStringNull(bottomPic))
            activity.startActivityForResult(intent,requestCode)
        }
    }
}
