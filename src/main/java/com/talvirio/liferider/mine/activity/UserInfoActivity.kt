/*
 * Shows the rider's profile rows from a RiderAccountInfo passed in the launching Intent, and lets
 * the rider replace the avatar. Tapping the avatar opens a bottom popup. The camera or album
 * result comes back through onActivityResult and goes to a square UCrop crop. The cropped file is
 * uploaded with AliYunUploadUtils, and the returned network URL is handed to the presenter. When
 * the presenter reports success, a HeadUpdateEvent is posted; this activity also receives it and
 * reloads the user center, which refreshes the avatar through updateHead. The uri field links
 * openCamera to its result, and photoLocalUrl links the upload callback to uploadUserHeadSuccess.
 */
package com.talvirio.liferider.mine.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Parcelable
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import cn.jpush.im.android.api.JMessageClient
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.bumptech.glide.Glide
import com.talrera.common.utils.library.ToastUtil
import com.yalantis.ucrop.UCrop
import com.talvirio.liferider.PushBaseActivity
import com.talvirio.liferider.R
import com.talvirio.liferider.mine.data.bean.RiderAccountInfo
import com.talvirio.liferider.mine.data.event.HeadUpdateEvent
import com.talvirio.liferider.mine.presenter.UserInfoPresenter
import com.talvirio.liferider.mine.view.IUserInfo
import com.talvirio.liferider.utils.AliYunUploadUtils
import com.talvirio.liferider.utils.CropUtils
import com.talvirio.liferider.utils.FileUtils
import com.talvirio.liferider.utils.PermissionUtil
import com.talvirio.liferider.utils.ThreadUtil
import com.talvirio.liferider.widgets.BottomPopupOption
import de.hdodenhof.circleimageview.CircleImageView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File
import java.net.URI

/**
 * Implements IUserInfo so the presenter can call back into uploadUserHeadSuccess and updateHead.
 */
class UserInfoActivity : PushBaseActivity<IUserInfo, UserInfoPresenter>(), IUserInfo {
    /**
     * Set in openCamera and read again when the REQUEST_CODE_TAKE_PHOTO result arrives, so the
     * camera's output location is known after it returns.
     */
    private var uri : Uri? = null //拍照用户头像
    /**
     * Read lazily from the extra written by goToPage; it is null if the activity was started
     * without that extra.
     */
    private val riderAccountInfo : RiderAccountInfo? by lazy {//骑手信息
        intent.getParcelableExtra<RiderAccountInfo>(KEY_RIDER_INFO)
    }
    /**
     * Fixed name in the cache folder, so each camera capture overwrites the previous one.
     */
    val file : File by lazy {
        File(FileUtils.getCachePath(mActivity), "user_avatar.png")
    }
    /**
     * These three codes are the only ones onActivityResult reacts to; any other request code falls
     * through every branch.
     */
    private val REQUEST_CODE_TAKE_PHOTO = 201
    private val REQUEST_CODE_ALBUM = 202
    private val REQUEST_CODE_CROUP_PHOTO = 203
    private val mUploadController by lazy {
        AliYunUploadUtils(mActivity)
    }
    /**
     * Local path of the last successfully uploaded file, written in the upload success callback
     * and read by uploadUserHeadSuccess for the IM avatar.
     */
    var photoLocalUrl = ""

    override fun createPresenter(): UserInfoPresenter {
        return UserInfoPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_user_info
    }

    override fun init() {
        initListener()
        initShow()
    }

    private fun initListener() {
        findViewById<CircleImageView>(R.id.civ_user_avatar).run {
            setOnClickListener {
                showPopWindow()
            }
        }
    }

    private fun initShow() {
        // Requests the OSS token before any avatar upload can be started from this screen.
        mPresenter.getOssToken()
        tvTitle.text = "个人资料"
        // Each MineSettingItemView row has a tv_item_name label, a tv_right value and an
        // iv_right_arrow; the label is filled here and the value further below.
        findViewById<com.talvirio.liferider.mine.widget.MineSettingItemView>(R.id.msiv_user_avatar).run {
            findViewById<TextView>(R.id.tv_item_name).run {
                text = "头像"
            }
        }
        findViewById<com.talvirio.liferider.mine.widget.MineSettingItemView>(R.id.msiv_user_name).run {
            findViewById<TextView>(R.id.tv_item_name).run {
                text = "用户名"
            }
        }
        findViewById<com.talvirio.liferider.mine.widget.MineSettingItemView>(R.id.msiv_user_sex).run {
            findViewById<TextView>(R.id.tv_item_name).run {
                text = "性别"
            }
        }
        findViewById<com.talvirio.liferider.mine.widget.MineSettingItemView>(R.id.msiv_user_age).run {
            findViewById<TextView>(R.id.tv_item_name).run {
                text = "年龄"
            }
        }
        findViewById<com.talvirio.liferider.mine.widget.MineSettingItemView>(R.id.msiv_user_phone).run {
            findViewById<TextView>(R.id.tv_item_name).run {
                text = "手机号"
            }
        }
        findViewById<com.talvirio.liferider.mine.widget.MineSettingItemView>(R.id.msiv_user_bank).run {
            findViewById<TextView>(R.id.tv_item_name).run {
                text = "开户行"
            }
        }
        // Arrows are hidden for the name, sex, age and phone rows; the avatar and bank rows keep
        // theirs.
        findViewById<com.talvirio.liferider.mine.widget.MineSettingItemView>(R.id.msiv_user_name).run {
            findViewById<ImageView>(R.id.iv_right_arrow).run {
                visibility = View.INVISIBLE
            }
        }
        findViewById<com.talvirio.liferider.mine.widget.MineSettingItemView>(R.id.msiv_user_sex).run {
            findViewById<ImageView>(R.id.iv_right_arrow).run {
                visibility = View.INVISIBLE
            }
        }
        findViewById<com.talvirio.liferider.mine.widget.MineSettingItemView>(R.id.msiv_user_age).run {
            findViewById<ImageView>(R.id.iv_right_arrow).run {
                visibility = View.INVISIBLE
            }
        }
        findViewById<com.talvirio.liferider.mine.widget.MineSettingItemView>(R.id.msiv_user_phone).run {
            findViewById<ImageView>(R.id.iv_right_arrow).run {
                visibility = View.INVISIBLE
            }
        }
        // When no rider info was passed, the rows keep only their labels and no avatar is loaded.
        riderAccountInfo?.run {
            Glide.with(mActivity).load(riderHead).into(findViewById<CircleImageView>(R.id.civ_user_avatar))
            findViewById<com.talvirio.liferider.mine.widget.MineSettingItemView>(R.id.msiv_user_name).run {
                findViewById<TextView>(R.id.tv_right).run {
                    text = riderName
                }
            }
            findViewById<com.talvirio.liferider.mine.widget.MineSettingItemView>(R.id.msiv_user_sex).run {
                findViewById<TextView>(R.id.tv_right).run {
                    // Only a riderSex of exactly "0" selects the first label; any other value,
                    // including null, shows the second.
                    text = if (TextUtils.equals("0", riderSex))
                        "男"
                    else
                        "女"
                }
            }
            findViewById<com.talvirio.liferider.mine.widget.MineSettingItemView>(R.id.msiv_user_age).run {
                findViewById<TextView>(R.id.tv_right).run {
                    text = riderAge.toString()
                }
            }
            findViewById<com.talvirio.liferider.mine.widget.MineSettingItemView>(R.id.msiv_user_phone).run {
                findViewById<TextView>(R.id.tv_right).run {
                    text = riderPhone
                }
            }
        }
    }

    /**
     * A new popup is built on every avatar tap.
     */
    private fun showPopWindow() {
        var bottomPopupOption = BottomPopupOption(this)
        bottomPopupOption.setItemText("拍一张", "相册选择")
        bottomPopupOption.showPopupWindow()
        // Position 0 starts the camera and position 1 the album; any other position does nothing
        // and leaves the popup open.
        bottomPopupOption.setItemClickListener(object : BottomPopupOption.onPopupWindowItemClickListener {
            override fun onItemClick(position: Int) {
                when(position) {
                    0 -> {
                        //拍照
                        val requestCameraPermission = PermissionUtil.hasCameraPermission(this@UserInfoActivity)
                        val requestWriteExternalStoragePermission =
                            PermissionUtil.hasWriteExternalStoragePermission(this@UserInfoActivity)
                        // Permissions are only checked here, never requested; if either is
                        // missing, only a toast is shown. The popup is dismissed in both branches.
                        if (requestCameraPermission && requestWriteExternalStoragePermission) {
                            openCamera()
                        } else {
                            ToastUtil.showToast("请打开相机权限和文件存储权限")
                        }
                        bottomPopupOption.dismiss()
                    }
                    1 -> {
                        //打开相册
                        if (PermissionUtil.hasWriteExternalStoragePermission(this@UserInfoActivity)) {
                            openAlbum()
                        } else {
                            ToastUtil.showToast("请打开文件存储权限")
                        }
                        bottomPopupOption.dismiss()
                    }
                }
            }
        })
    }

    /**
     * 调用摄像头拍照
     */
    private fun openCamera() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = if (file != null) {
                FileProvider.getUriForFile(this, "com.talvirio.liferider.fileprovider", file!!)
            } else {
                null
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        } else {
            // Below N the camera app can write straight to the plain file Uri.
            uri = Uri.fromFile(file)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
        }
        intent.putExtra("orientation", 0)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
        startActivityForResult(intent, REQUEST_CODE_TAKE_PHOTO)
    }

    /**
     * 打开相册
     */
    private fun openAlbum() {
        var intent: Intent
        if (Build.VERSION.SDK_INT < 19) {
            intent = Intent(Intent.ACTION_GET_CONTENT).apply {
                type = "image/*"
            }
        } else {
            intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        }

        startActivityForResult(intent, REQUEST_CODE_ALBUM)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed result stops here for every request code, including the crop.
        if (resultCode != RESULT_OK ) {
            return
        }
        if (requestCode == REQUEST_CODE_ALBUM && data != null) {//相册返回
            val uri: Uri?
            if (Build.VERSION.SDK_INT < 24) {
                uri = Uri.parse("file:///" + CropUtils.getPath(this, data.data))
            } else {
                uri = data.data
            }
            if (uri != null) {
                if (PermissionUtil.hasWriteExternalStoragePermission(this)) {
                    startUCrop(uri, REQUEST_CODE_CROUP_PHOTO, 1f, 1f)
                } else {
                    ToastUtil.showToast("请打开文件存储权限")
                }
            } else {
                ToastUtil.showToast("没有得到相册图片")
            }
        } else if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
            if (PermissionUtil.hasWriteExternalStoragePermission(this)) {
                // Crops the image the camera wrote to the Uri stored by openCamera; if uri is null
                // nothing happens and no message is shown.
                if (uri != null)
                    startUCrop(uri!!, REQUEST_CODE_CROUP_PHOTO, 1f, 1f)
            } else {
                ToastUtil.showToast("请打开文件存储权限")
            }
        } else if (requestCode == REQUEST_CODE_CROUP_PHOTO) {
            var outputUri: Uri?
            if (data != null) {
                outputUri = UCrop.getOutput(data)
            } else {
                outputUri = null
            }
            // startUCrop always hands UCrop a Uri built with Uri.fromFile, so its output string
            // parses as a file URI that File can take.
            setImg(File(URI("$outputUri")))
        }
    }

    /**
     * Only forwards to uploadHeadPic.
     */
    private fun setImg(f: File) {
        uploadHeadPic(f)
    }

    /**
     * 上传头像到阿里云，用于更改用户头像。
     */
    private fun uploadHeadPic(file: File): String? {
        var wholeURL: String? = null
        // The upload runs asynchronously. On success the local path is stored first, then the
        // presenter call is posted to the UI thread, because the callback thread is not guaranteed
        // to be the main one.
        mUploadController.asyncPutObjectFromLocalFile(0, file.getPath(), object : AliYunUploadUtils.OnAliYunUploadListener {
            override fun onSuccess(netFileUrl: String, localFilePath: String) {
                photoLocalUrl = localFilePath
                ThreadUtil.runOnUIThread(Runnable {
                    wholeURL = netFileUrl
                    mPresenter.uploadUserHead(netFileUrl)
                })
            }

            override fun onFailure(request: PutObjectRequest?, clientExcepion: ClientException?, serviceException: ServiceException?) {
                ToastUtil.showToast("上传图片失败")
            }

            override fun onProgress(request: PutObjectRequest?, currentSize: Long, totalSize: Long) {

            }
        })
        return wholeURL
    }

    /**
     * The crop is written to the public Pictures directory as "<current millis>.jpg", so each crop
     * gets a new file. Both callers ask for a 1:1 ratio, but free-style cropping lets the user
     * resize the frame.
     */
    private fun startUCrop(sourceFileUri: Uri, requestCode: Int, aspectRatioX: Float, aspectRatioY: Float): Uri {

        val fileFolder = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_PICTURES)
        // mkdirs creates any missing parent folders before UCrop writes the file.
        if (!fileFolder.exists()) {
            fileFolder.mkdirs()
        }
        val fileName = System.currentTimeMillis()
        val destineFile = File(fileFolder, "$fileName.jpg")
        var destinationUri = Uri.fromFile(destineFile)    //截取后存储的位置

        val uCrop = UCrop.of(sourceFileUri, destinationUri)
            .withAspectRatio(aspectRatioX, aspectRatioY)    //设置比例
            .withOptions(UCrop.Options().apply {
                setAllowedGestures(1, 2, 3)       //各标签页允许的手势
                setHideBottomControls(true)//隐藏底部控制栏
                setToolbarColor(ActivityCompat.getColor(this@UserInfoActivity, R.color.update_password_or_phone_bg))//工具条颜色
                setStatusBarColor(ActivityCompat.getColor(this@UserInfoActivity, R.color.update_password_or_phone_bg))//状态条颜色
                setFreeStyleCropEnabled(true)   //允许自由调整裁剪框
            })

        // UCrop returns its result to onActivityResult under the given request code, which here is
        // always REQUEST_CODE_CROUP_PHOTO.
        uCrop.start(this, requestCode)
        return destinationUri;
    }

    /**
     * 上传用户头像成功
     */
    override fun uploadUserHeadSuccess() {
        // Called by the presenter after the new avatar URL is accepted. The posted event also
        // reaches dealHeadUpdate in this activity, which reloads the user center and so leads to
        // updateHead. The IM avatar is then updated from the local file kept in photoLocalUrl,
        // with no completion callback.
        ToastUtil.showToast(mActivity, "上传头像成功！")
        //头像更新成功，发送一个头像更新的EventBus消息
        EventBus.getDefault().post(HeadUpdateEvent())
        //上传成功后更新IM个人头像。
        JMessageClient.updateUserAvatar(File(photoLocalUrl), null)
    }

    /**
     * 获取个人信息后显示头像
     */
    override fun updateHead(riderHead: String?) {
        // Replaces the avatar shown by initShow with the URL returned by the user center reload.
        Glide.with(mActivity).load(riderHead).into(findViewById<CircleImageView>(R.id.civ_user_avatar))
    }

    /**
     * Runs on the main thread because the presenter call may lead to view updates.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun dealHeadUpdate(event : HeadUpdateEvent) {
        mPresenter.getUserCenter()
    }

    /**
     * Returning true lets the base activity register this screen with EventBus; without it
     * dealHeadUpdate would never run.
     */
    override fun isRegisterEventBus(): Boolean {
        return true
    }

    companion object {
        const val KEY_RIDER_INFO = "riderInfo"
        fun goToPage(context : Context, riderInfo : RiderAccountInfo) {
            val intent = Intent(context, UserInfoActivity::class.java)
            // The cast picks the putExtra overload that takes a Parcelable, matching the
            // getParcelableExtra read in the lazy riderAccountInfo field.
            intent.putExtra(KEY_RIDER_INFO, riderInfo as Parcelable)
            context.startActivity(intent)
        }
    }
}
