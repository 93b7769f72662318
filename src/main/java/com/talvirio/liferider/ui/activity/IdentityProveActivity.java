/*
 * Collects a rider's name, phone, ID number and two ID-card photos (front and back), then submits
 * them for verification. Tapping a front or back photo area sets clickMark and opens a
 * camera/album chooser. The chosen picture goes through the system crop activity, which writes
 * into the shared cache file, and setImg turns that file into frontFile or backFile according to
 * clickMark. commit needs PublicUtil.judgeIdentity to pass and both photo files to exist before it
 * hands everything to RiderVerifyPresenter. The presenter answers through riderVerifyData or
 * riderVerifyFail.
 */
package com.talvirio.liferider.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import androidx.core.content.FileProvider;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixrotra.frame.utils.LG;
import com.talvirio.liferider.R;
import com.talvirio.liferider.base.activity.BaseActivity;
import com.talvirio.liferider.bean.CommonBean;
import com.talvirio.liferider.contract.IRiderVerify;
import com.talvirio.liferider.presenter.RiderVerifyPresenter;
import com.talvirio.liferider.util.DialogUtil;
import com.talvirio.liferider.util.PublicUtil;
import com.talvirio.liferider.util.img.CropUtils;
import com.talvirio.liferider.util.img.FileUtils;
import com.talvirio.liferider.util.img.PermissionUtil;

import java.io.File;

/**
 * 身份认证
 */
public class IdentityProveActivity extends BaseActivity implements IRiderVerify.IRiderVerifyView{

    @BindView(R.id.return_iv)
    ImageView returnIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.name_et)
    EditText nameEt;
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.id_card_et)
    EditText idCardEt;
    @BindView(R.id.camera_top_ll)
    LinearLayout cameraTopLl;
    @BindView(R.id.photo_top_iv)
    ImageView photoTopIv;
    @BindView(R.id.camera_bellow_ll)
    LinearLayout cameraBellowLl;
    @BindView(R.id.photo_bellow_iv)
    ImageView photoBellowIv;
    @BindView(R.id.agree_iv)
    ImageView agreeIv;
    @BindView(R.id.agreement_tv)
    TextView agreementTv;
    @BindView(R.id.commit_tv)
    TextView commitTv;
    /**
     * Tracks the agreement checkbox; agree_iv toggles it and commit passes it to
     * PublicUtil.judgeIdentity.
     */
    private boolean isAgree = false;

    /**
     * Request codes that onActivityResult uses to tell album (2), camera (1) and crop (3) results
     * apart, so the three values must stay distinct.
     */
    private static final int REQUEST_CODE_ALBUM = 2;

    private static final int REQUEST_CODE_TAKE_PHOTO = 1;

    private static final int REQUEST_CODE_CROUP_PHOTO = 3;

    /**
     * -1 until a photo area is tapped, then 0 for the front side or 1 for the back; setImg reads
     * it when the crop returns, and with -1 neither side is filled.
     */
    private int clickMark = -1;

    /**
     * Camera output target chosen in openCamera; kept as a field because onActivityResult needs it
     * later to start cropping the captured photo.
     */
    private Uri uri;
    /**
     * One cache file serves as camera output and crop output for both sides, so clickMark at the
     * time the crop returns is what decides which side it becomes.
     */
    private File file;
    /**
     * Both stay null until a crop for that side has completed; commit refuses to submit while
     * either is null.
     */
    private File frontFile,backFile;



    @Override
    protected int getLayout() {
        return R.layout.activity_identity_prove;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleTv.setText("身份认证");

        // Created here because openCamera, startPhotoZoom and setImg all write or read this path
        // inside the directory from FileUtils.getCachePath.
        file = new File(FileUtils.getCachePath(this),"user_photo.png");
    }

    @OnClick({R.id.return_iv, R.id.camera_top_ll, R.id.photo_top_iv, R.id.camera_bellow_ll, R.id.photo_bellow_iv, R.id.commit_tv, R.id.agree_iv, R.id.agreement_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.return_iv:
                finish();
                break;
            // The placeholder layout and the image view route to the same branch, so an already
            // filled photo can be retaken by tapping it.
            case R.id.camera_top_ll:
                clickMark = 0;
                getPhoto();
                break;
            case R.id.photo_top_iv:
                clickMark = 0;
                getPhoto();
                break;
            case R.id.camera_bellow_ll:
                clickMark = 1;
                getPhoto();
                break;
            case R.id.photo_bellow_iv:
                clickMark = 1;
                getPhoto();
                break;
            case R.id.commit_tv:
                // judgeIdentity covers the text fields and the agreement flag; the photos are
                // checked afterwards inside commit.
                if(PublicUtil.judgeIdentity(this,nameEt,phoneEt,idCardEt,isAgree)){
                    commit();
                }
                break;
            case R.id.agree_iv:
                if (!isAgree) {
                    agreeIv.setImageResource(R.mipmap.sure);
                    isAgree = true;
                } else {
                    agreeIv.setImageResource(R.mipmap.unselect);
                    isAgree = false;
                }
                break;
            case R.id.agreement_tv:
                toast("查看服务协议");
                break;
            default:
                break;
        }
    }


    // 选择照片还是拍照
    private void getPhoto() {
        // The camera opens only when PermissionUtil.hasCameraPermission returns true, otherwise
        // the choice does nothing here; the album opens without that check.
        DialogUtil.choosePhoto(this, new DialogUtil.OnPhotoListener() {
            @Override
            public void onCamera() {
                if (PermissionUtil.hasCameraPermission(IdentityProveActivity.this)) {
                    openCamera();
                }
            }

            @Override
            public void onAlbum() {
                openAlbum();
            }
        });
    }

    /**
     * 开启摄像头
     */
    private void openCamera() {
        Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, "com.talvirio.liferider.fileprovider", file);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }
        intent.putExtra("orientation", 0);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, REQUEST_CODE_TAKE_PHOTO);
    }

    /**
     * 打开相册
     */
    private void openAlbum() {
        Intent photoPickerIntent = null;
        if (Build.VERSION.SDK_INT >= 19) {
            photoPickerIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }else{
            photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT);
            photoPickerIntent.setType("image/*");
        }
        startActivityForResult(photoPickerIntent, REQUEST_CODE_ALBUM);
    }


    /**
     * 提交数据
     */
    private void commit() {
        // Front is checked before back, and the first missing one shows its toast and returns
        // before any loading indicator appears.
        if (frontFile == null) {
            toast("身份证正面照不能为空");
            return;
        }

        if (backFile == null) {
            toast("身份证反面照不能为空");
            return;
        }

        // loading() is shown before posting; riderVerifyData later calls dismiss() to close it.
        RiderVerifyPresenter presenter = new RiderVerifyPresenter(this);
        loading();
        presenter.post(nameEt.getText().toString(),
                phoneEt.getText().toString(),
                idCardEt.getText().toString(),
                frontFile,
                backFile);
    }


    /**
     * 照相后图片的处理
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 这里的requestCode是我们设置的启动码，resultCode复合我们处理的条件码
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, capture or crop is ignored, leaving clickMark and any photos already
        // set unchanged.
        if (resultCode != RESULT_OK) {
            // 返回码不可用时不处理
            return;
        }
        if (requestCode == REQUEST_CODE_ALBUM && data != null) {
            // 相册
            Uri newUri;
            if (Build.VERSION.SDK_INT < 24) {
                newUri = Uri.parse("file:///" + CropUtils.getPath(this, data.getData()));
            } else {
                newUri = data.getData();
            }
            if (newUri != null) {
                startPhotoZoom(newUri);
            } else {
                toast("没有得到相册图片");
            }
        } else if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
            // 拍照
            startPhotoZoom(uri);
        } else if (requestCode == REQUEST_CODE_CROUP_PHOTO) {
            // 剪裁
            setImg();
        }
    }

    /**
     * Compresses the cropped image in file with FileUtils.getSmallBitmap, shows the result in the
     * side chosen by clickMark and hides that side's placeholder layout.
     */
    public void setImg() {
        if(clickMark==0){
            String frontFileSrc = file.getPath();
            frontFile = FileUtils.getSmallBitmap(this,frontFileSrc);
            photoTopIv.setVisibility(View.VISIBLE);
            photoTopIv.setImageURI(Uri.fromFile(frontFile));
            cameraTopLl.setVisibility(View.GONE);
        }

        if(clickMark == 1){
            String backFileSrc = file.getPath();
            backFile = FileUtils.getSmallBitmap(this,backFileSrc);
            photoBellowIv.setVisibility(View.VISIBLE);
            photoBellowIv.setImageURI(Uri.fromFile(backFile));
            cameraBellowLl.setVisibility(View.GONE);
        }
    }

    /**
     * 裁剪图片方法实现
     */
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        //下面这个crop = true是设置在开启的Intent中设置显示的VIEW可裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("output", Uri.fromFile(file)); // 存入目标文件
        intent.putExtra("outputFormat", "JPEG"); // 输出文件格式
        startActivityForResult(intent, REQUEST_CODE_CROUP_PHOTO);
    }



    @Override
    public void riderVerifyData(CommonBean data) {
        LG.e(TAG,"riderVerifyData: data="+data.toString());
        dismiss();
        // info 100 counts as success: the toast shows and the screen finishes 1500 ms later so the
        // message can be read; any other code only toasts failure and keeps the form for another
        // try.
        if(data.info==100){
            toast("你的审核资料上传成功");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            },1500);
        }else{
            toast("你的审核资料上传失败");
        }
    }

    @Override
    public void riderVerifyFail(String data) {
        // The network failure path shows the base class failure state.
        fail();
    }
}
