/*
 * A bottom-anchored dialog that records microphone audio while the start button is held, caps a
 * take at 60 seconds, and uploads the resulting AAC file when the user confirms. Pressing calls
 * onRecord, which starts the countdown, picks a new file path and starts a MediaRecorder.
 * Releasing, or the countdown running out, calls stopRecord, which releases the recorder and shows
 * the delete and confirm buttons. mRecordPromptCount is shared state: the timer writes the elapsed
 * seconds into it, the close button reads it to decide whether to ask first, and the upload
 * listener receives it as the duration. Dismissing always cancels the timer and stops any recorder
 * still running.
 */
package com.talvirio.liferider.dialog;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.iwgang.countdownview.CountdownView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.talrera.common.utils.library.ResUtils;
import com.talrera.common.utils.library.ToastUtil;
import com.talvirio.liferider.R;
import com.talvirio.liferider.data.AppState;
import com.talvirio.liferider.dialog.event.RecordEvent;
import com.talvirio.liferider.utils.AliYunUploadUtils;
import com.talvirio.liferider.utils.SPUtil;

import java.io.File;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

public class RecordDialog extends Dialog {
    private final View mDialogView;
    private ImageView ivClose;
    private ImageView ivDelete;
    private ImageView ivSure;
    private ImageView ivLottieRecord;
    private ImageView ivStart;
    private TextView tvTitle;
    private CountdownView mChronometer;
    private LottieAnimationView lottieRecord;

    /**
     * Used only to log a failed prepare().
     */
    private static final String LOG_TAG = "RecordingService";
    private String mFileName = null;
    /**
     * Rebuilt for each take by setFileNameAndPath, then read by delete, confirm and the upload
     * callback; resetInitParams sets it to "".
     */
    private String mFilePath = null;
    /**
     * Non-null only from onRecord until stopRecord or dismiss releases it.
     */
    private MediaRecorder mRecorder = null;

    /**
     * Counts 60 seconds in 1-second ticks, bounding each take to one minute.
     */
    private CountDownTimer timer;

    /**
     * Elapsed seconds of the current take; 0 means there is no take to lose.
     */
    private int mRecordPromptCount = 0;
    private Context mContext;

    /**
     * Created on the first upload and reused for later ones.
     */
    private AliYunUploadUtils mUploadController;
    private String uploadFilePath;

    public RecordDialog(Context context) {
        super(context, R.style.AlertDialogStyle);
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent here, then installed as the content view in onCreate.
        mDialogView = inflater.inflate(R.layout.dialog_record, null);
        ivClose = mDialogView.findViewById(R.id.iv_close);
        ivDelete = mDialogView.findViewById(R.id.iv_delete);
        ivSure = mDialogView.findViewById(R.id.iv_sure);
        ivLottieRecord = mDialogView.findViewById(R.id.iv_lottie_record);
        ivStart = mDialogView.findViewById(R.id.iv_start);
        tvTitle = mDialogView.findViewById(R.id.tv_title);
        mChronometer = mDialogView.findViewById(R.id.chronometer);
        lottieRecord = mDialogView.findViewById(R.id.lottie_record);
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back to the idle state: the count is reset so closing no longer asks for
                // confirmation, and start is re-enabled after stopRecord disabled it.
                remove();
                ivStart.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_unrecord));
                tvTitle.setText("按住说出你的需求～");
                ivDelete.setVisibility(View.GONE);
                ivSure.setVisibility(View.GONE);
                mRecordPromptCount = 0;
                ivStart.setEnabled(true);
            }
        });

        // Initial idle state: only the start button is usable.
        ivStart.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_unrecord));
        ivDelete.setVisibility(View.GONE);
        ivSure.setVisibility(View.GONE);
        // press and hold to record, release to stop
        ivStart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true for every event consumes ACTION_DOWN, so the later ACTION_UP
                // still reaches this listener; other actions such as move are ignored.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        ivLottieRecord.setVisibility(View.GONE);
                        lottieRecord.setVisibility(View.VISIBLE);
                        lottieRecord.playAnimation();
                        // An infinite repeat keeps the wave animation looping until stopRecord
                        // cancels it.
                        lottieRecord.setRepeatCount(ValueAnimator.INFINITE);
                        ivStart.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_recording));
                        ivDelete.setVisibility(View.GONE);
                        ivSure.setVisibility(View.GONE);
                        onRecord();
                        break;
                    case MotionEvent.ACTION_UP:
                        // Releasing ends the take through the same path the countdown's onFinish
                        // uses.
                        stopRecord();
                        break;
                }
                return true;
            }
        });

        // time
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Elapsed = 60 minus the whole seconds left. Example: 45,300 ms left gives 45, so
                // the count is 15; since 45 > 10 the remaining time is shown, and at 10 or fewer
                // seconds the text switches to the stop warning.
                mRecordPromptCount = 60 - (int) (millisUntilFinished / 1000);
                if (60 - mRecordPromptCount > 10) {
                    tvTitle.setText("剩余时长" + (60 - mRecordPromptCount) + "’’");
                } else {
                    tvTitle.setText((millisUntilFinished / 1000) + "’’秒停止录音");
                }
            }

            @Override
            public void onFinish() {
                // Forced to 60 because the last tick may have reported fewer seconds.
                mRecordPromptCount = 60;
                stopRecord();
            }
        };

        ivSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The upload runs asynchronously. The listener is notified from its success
                // callback, once uploadFilePath holds the uploaded path.
                File file = new File(mFilePath);
                // mFilePath is the path chosen for the current take in onRecord.
                uploadRecording(file);
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // A positive count means a take exists, so a confirmation dialog is shown; its
                // confirm button closes both that dialog and this one, and its cancel button
                // closes only itself.
                if (mRecordPromptCount > 0) {
                    DialogAlertManager.showStandardAlert(context, "", "你的语音未保存，确定关闭语音？",
                            "取消", "确定", (dialog) -> dialog.dismiss(),
                            (dialog) -> {
                                dialog.dismiss();
                                RecordDialog.this.dismiss();
                            }, ResUtils.getColor(context, R.color.color_ff4a73),
                            ResUtils.getColor(context, R.color.color_868a98));
                } else {
                    RecordDialog.this.dismiss();
                }
            }
        });
    }

    private void uploadRecording(File file) {
        String filePath = file.getAbsolutePath();
        //上传
        if (mUploadController == null) {
            mUploadController = new AliYunUploadUtils(mContext);
        }
        mUploadController.asyncPutObjectFromLocalFile(2, filePath, new AliYunUploadUtils.OnAliYunUploadListener() {
            // 上传成功回调
            @Override
            public void onSuccess(String url, String key) {
                System.out.println("upLoadPictureToYun:mViedoUrl=" + url);
                uploadFilePath = url;
                EventBus.getDefault().post(new RecordEvent(uploadFilePath));
                if (mUploadListener != null) {
                    mUploadListener.onUploadClickCallBack("http://" + AppState.getInstance().getAliyunDomain() + "/" + url,
                            mRecordPromptCount, mFilePath);
                    RecordDialog.this.dismiss();
                }
            }

            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException,
                                  ServiceException serviceException) {
                ToastUtil.showToast("上传音频失败");
            }
        });
    }

    private void stopRecord() {
        lottieRecord.cancelAnimation();
        lottieRecord.setVisibility(View.GONE);
        timer.cancel();
        ivLottieRecord.setVisibility(View.VISIBLE);
        ivDelete.setVisibility(View.VISIBLE);
        ivSure.setVisibility(View.VISIBLE);
        tvTitle.setText("录音时长" + mRecordPromptCount + "’’");
        // Listeners and preview are cleared before stop(). stop() can throw a RuntimeException,
        // for example when almost nothing was recorded, so it is caught here and release() still
        // runs and frees the microphone.
        mRecorder.setOnErrorListener(null);
        mRecorder.setOnInfoListener(null);
        mRecorder.setPreviewDisplay(null);
        try {
            mRecorder.stop();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mRecorder.release();
        mRecorder = null;
        ToastUtil.showToast("录音结束");
        // Start stays disabled, so a finished take cannot be overwritten until delete or
        // resetInitParams enables it again.
        ivStart.setEnabled(false);
        // Undoes the keep-screen-on flag set in onRecord.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ivStart.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_recording));
    }

    private void onRecord() {
        // Creates a SoundRecorder folder under the external storage root if it is missing; the
        // take itself is written to the path from setFileNameAndPath.
        File folder = new File(Environment.getExternalStorageDirectory() + "/SoundRecorder");
        if (!folder.exists()) {
            //folder /SoundRecorder doesn't exist, create the folder
            folder.mkdir();
        }
        // The count is reset and the countdown started before the recorder is set up, so timing
        // begins with the press.
        mRecordPromptCount = 0;
        timer.start();
        //start RECORDING
        setFileNameAndPath();
        mRecorder = new MediaRecorder();
        // MediaRecorder needs this order: audio source, then output format, then output file and
        // encoder, all before prepare(). AAC in an ADTS container matches the ".aac" name.
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);

        mRecorder.setOutputFile(mFilePath);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

        // Mono. The high-quality preference raises this to 44.1 kHz at 192 kbps; otherwise the
        // platform defaults apply.
        mRecorder.setAudioChannels(1);
        if (SPUtil.getInstance().getPrefHighQuality(mContext)) {
            mRecorder.setAudioSamplingRate(44100);
            mRecorder.setAudioEncodingBitRate(192000);
        }

        // If prepare() throws an IOException, start() is skipped and only a log entry is written.
        try {
            mRecorder.prepare();
            mRecorder.start();
        } catch (IOException e) {
            Log.e(LOG_TAG, "prepare() failed:" + e.getMessage());
        }
        //keep screen on while recording
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * The name is current epoch milliseconds plus ".aac", joined to the cache path with a
     * separator, e.g. "/x/cache" + "123.aac" gives "/x/cache/123.aac". getExternalCacheDir()
     * returns null when shared storage is unavailable.
     */
    public void setFileNameAndPath() {
        mFileName = System.currentTimeMillis() + ".aac";
        mFilePath = mContext.getExternalCacheDir().getAbsolutePath();
        mFilePath += File.separator + mFileName;
        File file = new File(mFilePath);
    }

    public void remove() {
        // Deletes the current take's file; the result of delete() is not checked, so the toast
        // shows either way.
        File file = new File(mFilePath);
        file.delete();
        ToastUtil.showToast("删除成功");
    }

    /**
     * Returns the dialog to its idle state for reuse and forgets the file path; unlike delete, it
     * leaves the file on disk.
     */
    public void resetInitParams() {
        mRecordPromptCount = 0;
        ivDelete.setVisibility(View.GONE);
        ivSure.setVisibility(View.GONE);
        tvTitle.setText("按住说出你的需求～");
        mFilePath = "";
        ivStart.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_unrecord));
        ivStart.setEnabled(true);
    }

    /**
     * Optional; while it is null, a successful upload neither notifies anyone nor dismisses the
     * dialog.
     */
    private OnUploadListener mUploadListener;

    /**
     * Returns this so it can be chained after the constructor.
     */
    public RecordDialog setOnUploadListener(OnUploadListener mUploadListener) {
        this.mUploadListener = mUploadListener;
        return this;
    }

    public interface OnUploadListener {
        /**
         * url is the full remote address, count is the seconds recorded, and file is the local
         * path.
         */
        void onUploadClickCallBack(String url, int count, String file);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Anchors the window at the bottom and stretches it to the display width; the cast needs
        // an Activity context, and any other context throws ClassCastException.
        getWindow().setGravity(Gravity.BOTTOM);
        setContentView(mDialogView);
        //获取屏幕宽度
        WindowManager manager = ((Activity) mContext).getWindowManager();
        Display dis = manager.getDefaultDisplay();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = dis.getWidth();
        getWindow().setAttributes(attributes);
    }


    @Override
    public void dismiss() {
        // Cancelling the timer keeps onFinish from running on a closed dialog, and a recorder
        // still running (the dialog closed mid-hold) is stopped and released.
        timer.cancel();
        if (null != mRecorder) {
            mRecorder.stop();
            mRecorder.release();
            ToastUtil.showToast("录音结束");
            mRecorder = null;
        }
        super.dismiss();
    }
}
