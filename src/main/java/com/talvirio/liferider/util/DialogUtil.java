/*
 * Adds two dialogs to the chat package's DialogUtil. call wraps sureCancel and forwards only the
 * confirm button to the caller's listener; choosePhoto shows a two-item list and reports the
 * chosen item.
 */
package com.talvirio.liferider.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

/**
 * chat.utils.DialogUtil's dialogs, with a call confirmation and a camera-or-album choice.
 */
public class DialogUtil extends com.talvirio.liferider.chat.utils.DialogUtil {

    public static void call(Context context, String phone, final OnSureListener listener) {
        // A null phone leaves only the prompt text. The listener must not be null, since onSure
        // calls it; cancelling does nothing.
        sureCancel(context, "拨打电话 " + (phone == null ? "" : phone), new OnSureCancelListener() {
            @Override
            public void onSure() {
                listener.onSure();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    public static void choosePhoto(Activity activity, final OnPhotoListener listener) {
        new AlertDialog.Builder(activity)
                .setItems(new String[]{"拍照", "从相册选择"}, (dialog, which) -> {
                    if (which == 0) {
                        listener.onCamera();
                    } else {
                        listener.onAlbum();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
