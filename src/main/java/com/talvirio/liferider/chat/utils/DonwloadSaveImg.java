/*
 * Downloads an image from a URL on a new thread and saves it as a JPEG under the app's external
 * cache directory. It then passes that file to JMessageClient.updateUserAvatar and deletes it once
 * a follow-up user-info lookup answers. donwloadImg copies its arguments into static fields under
 * the class lock, then runs saveFileRunnable directly on that thread. saveFile and its callbacks
 * read these fields and mBitmap. The lock covers only the synchronous download and write; the
 * callbacks run after it is released.
 */
package com.talvirio.liferider.chat.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.talvirio.liferider.RiderApplication;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class DonwloadSaveImg {

    private static final String TAG = "PictureActivity";

    /**
     * Kept between calls; an empty filePath leaves it unchanged, so saveFile gets the bitmap from
     * the previous run, or null if there is none.
     */
    private static  Bitmap mBitmap;

    /**
     * Computed once when the class is initialized, so the RiderApplication instance must exist
     * before this class is first used.
     */
    public static final String SDCARD_DIR = RiderApplication.getInstance().getExternalCacheDir().getAbsolutePath();

    /**
     * Saved files are named by appending "<millis>.jpg" directly to this string.
     */
    public static final String DEFAULT_CACHE_DIR = SDCARD_DIR + "/chatimage";

    private static Context context;
    private static String filePath;

    private static String mSaveMessage="失败";
    private static String name;


    public static void donwloadImg(Context context1, String filepath, String name1) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The class-object lock stops a concurrent call from overwriting context, filePath
                // and name while this download is still running.
                synchronized (DonwloadSaveImg.class) {
                    context = context1;
                    filePath = filepath;
                    name = name1;
                    // Called directly rather than posted, so the network and disk work runs on
                    // this background thread while the lock is held.
                    saveFileRunnable.run();
                }
            }
        }).start();
    }


    private static Runnable saveFileRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if(!TextUtils.isEmpty(filePath)) {
                 URL url=new URL(filePath);
                    InputStream inputStream=url.openStream();
                    // decodeStream returns null for data it cannot decode, and the later compress
                    // call then throws into the generic catch.
                    mBitmap = BitmapFactory.decodeStream(inputStream);
                    inputStream.close();
                }
                saveFile(mBitmap);

                // Set once the file is written and the upload is requested, not when the upload
                // completes.
                mSaveMessage = "图片保存成功！";

            } catch (IOException e) {
                // Any exception sets the failure text.
                mSaveMessage = "图片保存失败！";
                e.printStackTrace();
            } catch (Exception e) {
                mSaveMessage = "图片保存失败！";
                e.printStackTrace();
            }
        }
    };


    /**
     * Writes bm as a JPEG at quality 80; bm must be non-null.
     */
    public static void saveFile(Bitmap bm) throws IOException {
        File dirFile = new File(SDCARD_DIR);  //目录转化成文件夹
        if (!dirFile.exists()) {              //如果不存在,要创建一个file
            dirFile.mkdir();
        }
        final String fileName = System.currentTimeMillis() + ".jpg";
        File myCaptureFile = new File(DEFAULT_CACHE_DIR + fileName);

        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
        // The finally block closes the file stream even when compress throws, and the exception
        // then propagates to the caller.
        try {
            bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            bos.flush();
        } finally {
            bos.close();
        }
        // 上传头像后查询用户信息，再删除临时文件
        JMessageClient.updateUserAvatar(new File(DEFAULT_CACHE_DIR + fileName), new BasicCallback() {
            @Override
            public void gotResult(int i, String s) {
                // The user-info lookup runs whatever result code the upload returns, and the file
                // is deleted whatever the lookup returns. name is read from the static field at
                // this point.
                JMessageClient.getUserInfo(name, "YOUR_JMESSAGE_APP_KEY", new GetUserInfoCallback() {
                    @Override
                    public void gotResult(int responseCode, String responseMessage, UserInfo userInfo) {
                        deleteFile(new File(DEFAULT_CACHE_DIR + fileName));
                    }
                });
            }
        });
    }


    /**
     * Null or empty paths are ignored.
     */
    public static void deletePhotoWithPath(String strPath) {
        if (strPath != null && strPath.length() > 0) {
            File file = new File(strPath); // 要删除的文件
            deleteFile(file);
        }
    }


    /**
     * 删除单个文件
     */
    public static void deleteFile(File file) {
        // A missing path or a directory is left alone, and the boolean result of delete is
        // discarded.
        if (file.exists() && file.isFile()) {
            file.delete();
        }
    }
}
