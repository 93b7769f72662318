/*
 * Base fragment that binds views with ButterKnife, starts activities through the host
 * BaseCompatActivity, shows centered toasts for a set time and manages a loading spinner.
 * loading() creates and shows loadDialog, and dismiss() closes loadDialog and failDialog and
 * clears their references. fail() chains dismiss, the overridable loadFail hook and a second
 * dismiss two seconds later, so a failDialog shown in loadFail is closed by that delayed call.
 */
package com.talvirio.liferider.base.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.talvirio.liferider.R;
import com.talvirio.liferider.base.activity.BaseCompatActivity;

import java.util.Timer;
import java.util.TimerTask;

public abstract class BaseFragment extends BaseCompatFragment {
    protected ProgressDialog loadDialog;
    protected ProgressDialog failDialog;
    /**
     * Built with the creating thread's looper; cancelLoad posts its delayed dismiss here, so that
     * dismiss runs on that thread.
     */
    Handler handler = new Handler();

    @Override
    public void initUI(View parent, @Nullable Bundle savedInstanceState) {
        // Binds this fragment's annotated view fields to views found under parent, so the fields
        // can be used only after initUI has run.
        ButterKnife.bind(this, parent);
    }

    /**
     * 通过Class跳转界面
     **/
    public void startNewActivity(@NonNull Class<?> clz) {
        ((BaseCompatActivity) mActivity).startActivity(clz);
    }

    /**
     * 通过Class跳转界面
     **/
    public void startNewActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        ((BaseCompatActivity) mActivity).startActivity(clz, bundle);
    }

    /**
     * Toast提示
     *
     * @param toast
     */
    public Toast toast(CharSequence toast) {

        // Centered short toast; the shown time is set by showToast below, not by LENGTH_SHORT
        // alone.
        Toast t = Toast.makeText(getActivity(), toast, Toast.LENGTH_SHORT);
        t.setGravity(Gravity.CENTER, 0, 0);
        // 1000 ms: only the show at time 0 fires before the cancel timer stops everything, so the
        // toast is visible about one second.
        showToast(t, 1000);
        return t;
    }

    /**
     * 可控制toast显示时长
     *
     * @param toast
     * @param cnt   ms
     */
    private void showToast(final Toast toast, final int cnt) {
        // This timer calls show() at once and then every 1500 ms, which keeps the toast up when
        // cnt is longer than one toast duration.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                toast.show();
            }
        }, 0, 1500);

        // After cnt ms, the toast is cancelled and the repeating timer is stopped, so no later
        // show() runs.
        new Timer().schedule(new TimerTask() {

            @Override
            public void run() {
                toast.cancel();
                timer.cancel();
            }
        }, cnt);
    }

    /**
     * 加载中对话框
     */
    public void loading() {
        try {
            // A new dialog is built only when none exists or the current one is hidden, so
            // repeated calls while loading do not stack spinners.
            if (loadDialog == null || !loadDialog.isShowing()) {
                loadDialog = new ProgressDialog(getActivity(), R.style.LoadingDialogStyle);
                loadDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                loadDialog.setCanceledOnTouchOutside(false);
                loadDialog.show();
                // Called after show() so the custom layout replaces the content the dialog sets up
                // when it is first shown.
                loadDialog.setContentView(R.layout.aapp_loading_layout);
            }
        } catch (Exception e) {
            // Any exception from building or showing the dialog is printed and swallowed, so
            // loading() never throws.
            e.printStackTrace();
        }
    }

    /**
     * 关闭对话框
     */
    public void dismiss() {
        // The reference is cleared after closing so the next loading() builds a fresh dialog; a
        // dialog that is not showing keeps its reference.
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
            loadDialog = null;
        }
        if (failDialog != null && failDialog.isShowing()) {
            failDialog.dismiss();
            failDialog = null;
        }
    }

    /**
     * 加载失败
     */
    public void loadFail() {
    }

    /**
     * 定时取消加载
     */
    public void cancelLoad() {
        // Waits 2000 ms before closing any dialog still showing, such as one opened by loadFail.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 2000);
    }

    /**
     * 加载失败处理：关闭对话框并定时取消加载
     */
    public void fail() {
        // Order matters: the loading dialog is closed first, then loadFail may open a failDialog,
        // which the delayed dismiss later closes.
        dismiss();
        loadFail();
        cancelLoad();
    }
}
