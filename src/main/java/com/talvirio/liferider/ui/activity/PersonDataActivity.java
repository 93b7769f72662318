/*
 * Shows the rider's profile and lets the rider replace the avatar. On start it shows the cached
 * avatar URL from AppState and asks RiderPersonDataPresenter for the profile, which arrives in
 * riderPersonData. Changing the avatar runs a chain of activity results. The camera or gallery
 * supplies an image, and startPhotoZoom sends it to a crop activity that writes into one shared
 * cache file. The crop result is then compressed and posted by PhotoUpLoadPresenter. headImgData
 * shows the returned URL, stores it in AppState and sends a PersonCenterEvent on RxBus.
 */
package com.talvirio.liferider.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ixrotra.frame.rxbus.RxBus;
import com.ixrotra.frame.utils.LG;
import com.talvirio.liferider.R;
import com.talvirio.liferider.base.activity.BaseActivity;
import com.talvirio.liferider.base.frame.AppState;
import com.talvirio.liferider.bean.HeadPhotoBean;
import com.talvirio.liferider.bean.RiderPersonDataBean;
import com.talvirio.liferider.contract.IPhotoUpLoad;
import com.talvirio.liferider.contract.IRiderPersonData;
import com.talvirio.liferider.event.PersonCenterEvent;
import com.talvirio.liferider.presenter.PhotoUpLoadPresenter;
import com.talvirio.liferider.presenter.RiderPersonDataPresenter;
import com.talvirio.liferider.util.DeliverDataUtil;
import com.talvirio.liferider.util.DialogUtil;
import com.talvirio.liferider.util.img.CropUtils;
import com.talvirio.liferider.util.img.DialogPermission;
import com.talvirio.liferider.util.img.FileUtils;
import com.talvirio.liferider.util.img.PermissionUtil;
import com.talvirio.liferider.util.img.SharedPreferenceMark;
import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

/**
 * 骑手个人资料
 */

public class PersonDataActivity extends BaseActivity implements IPhotoUpLoad.IPhotoUpLoadView, IRiderPersonData.IRiderPersonDataView {


    @BindView(R.id.return_iv)
    ImageView returnIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.head_photo_iv)
    CircleImageView headPhotoIv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.sex_tv)
    TextView sexTv;
    @BindView(R.id.year_old_tv)
    TextView yearOldTv;
    @BindView(R.id.phone_num_tv)
    TextView phoneNumTv;
    @BindView(R.id.id_card_tv)
    TextView idCardTv;
    @BindView(R.id.bank_card_tv)
    TextView bankCardTv;
    private String TAG = "PersonDataActivity";
    // 拍照
    private static final int REQUEST_CODE_TAKE_PHOTO = 0x00000001;
    // 相册选择
    private static final int REQUEST_CODE_ALBUM = 0x00000002;
    //相册裁剪
    private static final int REQUEST_CODE_CROUP_PHOTO = 0x00000003;
    /**
     * The single cache file "user_photo.png" is both the camera's output target and the crop
     * output, and the upload reads from its path. It is created in initView, so it exists before
     * any photo action.
     */
    private File file;
    /**
     * Holds the camera output URI between fromCamera and the camera result, where it becomes the
     * crop input.
     */
    private Uri uri;

    @Override
    protected int getLayout() {
        return R.layout.activity_person_data;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleTv.setText("个人资料");
        file = new File(FileUtils.getCachePath(this), "user_photo.png");
        if (!TextUtils.isEmpty(AppState.getInstance().getRiderHead())) {
            // The cached avatar shows at once. riderPersonData later replaces it with the
            // profile's own avatar or the default image.
            Glide.with(this).load(AppState.getInstance().getRiderHead()).into(headPhotoIv);
        }
        loadPersonData();

    }

    private void loadPersonData() {
        RiderPersonDataPresenter presenter = new RiderPersonDataPresenter(this);
        loading();
        // The profile is requested by the rider id kept in AppState.
        presenter.post(DeliverDataUtil.riderPersonData(AppState.getInstance().getRiderId()));
    }

    @OnClick({R.id.return_iv, R.id.revise_head_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.return_iv:
                finish();
                break;
            case R.id.revise_head_rl:
                DialogUtil.choosePhoto(this, new DialogUtil.OnPhotoListener() {
                    @Override
                    public void onCamera() {
                        // The camera starts here only when permission is already held. Otherwise a
                        // granted result with request code 0 in onRequestPermissionsResult starts
                        // it.
                        if (PermissionUtil.hasCameraPermission(PersonDataActivity.this)) {
                            fromCamera();
                        }
                    }

                    @Override
                    public void onAlbum() {
                        fromAlbum();
                    }
                });
                break;
        }
    }


    // 拍照
    private void fromCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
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

    // 相册
    private void fromAlbum() {
        Intent photoPickerIntent;
        // Below API 19 a generic GET_CONTENT picker filtered to images is used. Otherwise the
        // gallery's external images collection is picked from directly.
        if (Build.VERSION.SDK_INT < 19) {
            photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT);
            photoPickerIntent.setType("image/*");
        } else {
            photoPickerIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        startActivityForResult(photoPickerIntent, REQUEST_CODE_ALBUM);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for all three request codes.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_ALBUM && data != null) {
                Uri newUri;
                // Below API 24 the picked content URI is resolved to a filesystem path and wrapped
                // as a file URI for the crop activity. From 24 the content URI is passed as is.
                if (Build.VERSION.SDK_INT < 24) {
                    String path = CropUtils.getPath(this, data.getData());
                    newUri = path != null ? Uri.parse("file:///" + path) : null;
                } else {
                    newUri = data.getData();
                }
                if (newUri != null) {
                    startPhotoZoom(newUri);
                } else {
                    toast("没有得到相册图片");
                }
            } else if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
                // The camera result carries no image in its intent. The photo is already at uri,
                // which goes straight to cropping.
                startPhotoZoom(uri);
            } else if (requestCode == REQUEST_CODE_CROUP_PHOTO) {
                // The crop activity wrote its output into file, so the upload starts from that
                // path.
                compressAndUploadAvatar(file.getPath());
            }
        }
    }

    private void compressAndUploadAvatar(String fileSrc) {
        // FileUtils.getSmallBitmap produces the reduced image file that is actually uploaded.
        File mFile = FileUtils.getSmallBitmap(this, fileSrc);
        Log.e(TAG, "compressAndUploadAvatar: mFile=" + mFile);
        //上传头像
        PhotoUpLoadPresenter presenter = new PhotoUpLoadPresenter(this);
        loading();
        // The rider id is concatenated with an empty string so it is sent as text alongside the
        // file.
        presenter.post(mFile, AppState.getInstance().getRiderId() + "");
    }


    /**
     * Requests a square 1:1 crop written as JPEG into the shared cache file. The result returns
     * with REQUEST_CODE_CROUP_PHOTO.
     */
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        intent.putExtra("outputFormat", "JPEG");
        startActivityForResult(intent, REQUEST_CODE_CROUP_PHOTO);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 0:
                // On grant the camera starts right away. The first denial shows an explanation
                // dialog once and records that in SharedPreferenceMark, and later denials only
                // show a toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    fromCamera();
                } else {
                    if (!SharedPreferenceMark.getHasShowCamera()) {
                        SharedPreferenceMark.setHasShowCamera(true);
                        DialogPermission dialogPermission = new DialogPermission(this, "关闭摄像头权限影响扫描功能");
                    } else {
                        toast("未获取摄像头权限");
                    }
                }
                break;

            default:
                // Request codes other than 0 go to the base implementation.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void headImgData(HeadPhotoBean data) {
        LG.e(TAG, "上传头像: data=" + data.toString());
        dismiss();
        // On success with a URL, the image is shown, saved in AppState for later screens and
        // announced on RxBus. A success without a URL falls back to the default avatar.
        if (data.getInfo() == 100) {
            if (data.getUrl() != null) {
                Glide.with(this).load(data.getUrl()).into(headPhotoIv);
                AppState.getInstance().setRiderHead(data.getUrl());
                PersonCenterEvent personCenterEvent = new PersonCenterEvent();
                RxBus.get().send(personCenterEvent);
            } else {
                headPhotoIv.setImageResource(R.mipmap.touxiang);
            }
        } else {
            toast("上传失败");
        }

    }

    @Override
    public void headImgFail(String data) {
        fail();
    }


    @Override
    public void riderPersonData(RiderPersonDataBean data) {
        dismiss();
        LG.e(TAG, "riderPersonData: 骑手个人资料=" + data.toString());
        // Only info == 100 fills the views. Any other value leaves them as they were.
        if (data.info == 100) {
            if (data.riderinfo != null) {
                // The id is converted to text by concatenating it with an empty string.
                idCardTv.setText(data.riderinfo.id + "");
                if (!TextUtils.isEmpty(data.riderinfo.riderName)) {
                    nameTv.setText(data.riderinfo.riderName);
                }
                if (!TextUtils.isEmpty(data.riderinfo.riderSex)) {
                    // "0" maps to one label and any other non-empty value to the other. An empty
                    // value shows the not-filled text.
                    if (data.riderinfo.riderSex.equals("0")) {
                        sexTv.setText("男");
                    } else {
                        sexTv.setText("女");
                    }
                } else {
                    sexTv.setText("暂未填写");
                }

                if (!TextUtils.isEmpty(data.riderinfo.riderAge)) {
                    yearOldTv.setText(data.riderinfo.riderAge);
                }

                if (!TextUtils.isEmpty(data.riderinfo.riderPhone)) {
                    phoneNumTv.setText(data.riderinfo.riderPhone);
                }
                if (!TextUtils.isEmpty(data.riderinfo.riderBankNo)) {
                    // The number is masked except its last four characters. A 16-character number
                    // gives 12 stars, and spaces go in at indexes 4 and 9; 14 is not below the
                    // length of 14, so the loop stops. The result is "**** **** ****", then a
                    // space and the last four characters.
                    String bankNum = data.riderinfo.riderBankNo;
                    int length = bankNum.length();
                    bankNum = "";
                    for (int i = 0; i < length - 4; i++) {
                        bankNum += "*";
                    }
                    StringBuffer buffer = new StringBuffer(bankNum);
                    for (int index = 4; index < buffer.length(); index += 5) {
                        buffer.insert(index, " ");
                    }
                    String bankCardNum = buffer + " " + data.riderinfo.riderBankNo.substring(data.riderinfo.riderBankNo.length() - 4, data.riderinfo.riderBankNo.length());
                    bankCardTv.setText(bankCardNum);
                } else {
                    bankCardTv.setText("暂未填写");
                }

                // The profile's avatar replaces the cached one, and an empty value shows the
                // bundled default image.
                if (!TextUtils.isEmpty(data.riderinfo.riderHead)) {
                    Glide.with(this).load(data.riderinfo.riderHead).into(headPhotoIv);
                } else {
                    headPhotoIv.setImageResource(R.mipmap.touxiang);
                }
            }
        }
    }

    @Override
    public void riderPersonDataFail(String data) {
        // fail() ends the loading state, and the presenter's failure text is then logged.
        fail();
        LG.e(TAG, "riderPersonDataFail: 骑手个人资料=" + data.toString());
    }


}
