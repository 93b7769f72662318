// Stand-in for ImagePicker (com.lwkandroid.imagepicker), written from the app's calls: no registry serves it.
// Starts ImagePickerActivity, which takes a photo (ONLY_CAMERA) or lets the system's picker choose up to maxNum
// images, with a camera entry when needCamera (MULTI); the result's "ImageBeans" extra lists the files in
// cachePath, a camera photo cropped to doCrop's aspect ratio and size.
package com.lwkandroid.imagepicker;

import android.app.Activity;
import android.content.Intent;

import com.lwkandroid.imagepicker.data.ImagePickType;
import com.lwkandroid.imagepicker.utils.GlideImagePickerDisplayer;

public class ImagePicker {
    static final String RESULT_DATA = "ImageBeans";
    private final Intent intent = new Intent();

    public ImagePicker pickType(ImagePickType type) {
        intent.putExtra("type", type);
        return this;
    }

    public ImagePicker maxNum(int max) {
        intent.putExtra("max", max);
        return this;
    }

    public ImagePicker needCamera(boolean needCamera) {
        intent.putExtra("camera", needCamera);
        return this;
    }

    public ImagePicker cachePath(String path) {
        intent.putExtra("cache", path);
        return this;
    }

    public ImagePicker doCrop(int aspectX, int aspectY, int outputX, int outputY) {
        intent.putExtra("crop", new int[]{aspectX, aspectY, outputX, outputY});
        return this;
    }

    public ImagePicker displayer(GlideImagePickerDisplayer displayer) {
        return this;
    }

    public void start(Activity activity, int requestCode) {
        intent.setClass(activity, ImagePickerActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }
}
