/*
 * Base screen that installs a crash handler on creation and offers optional helpers for title,
 * status bar, toast and loading dialogs. Subclasses call supportTitle and setTopBar after setting
 * their layout. They call loading before work and dismiss or fail afterwards. fail runs the
 * overridable loadFail hook between an immediate dismiss and a delayed one.
 */
package com.talvirio.liferider.base.activity;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ixrotra.frame.design.OnTitleEvent;
import com.talvirio.liferider.R;
import com.talvirio.liferider.base.frame.Title;
import com.talvirio.liferider.util.CrashHandler;

import java.util.Timer;
import java.util.TimerTask;

public abstract class BaseActivity extends BaseCompatActivity implements OnTitleEvent {

    protected ProgressDialog loadDialog, failDialog;
    public Title title;
    public LinearLayout topBarLl;// 沉浸式标题

    /**
     * Call after the content view is set: if the layout has no R.id.title view, a stack trace is
     * printed and title stays null.
     */
    public void supportTitle(boolean isSupport) {
        if (isSupport) {
            View v = findViewById(R.id.title);
            if (v != null) {
                title = new Title(v, this);
            } else {
                try {
                    throw new Exception("Cannot find Title");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The crash handler is fetched and initialised on every activity creation, with this
        // activity passed in.
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(this);
    }

    /**
     * 设置沉浸式
     */
    public void setTopBar(int topBarColor) {
        // 4.4以上状态栏沉浸
        if (Build.VERSION.SDK_INT >= 19) {
            // Below API 19 this flag is not set and the bar view is hidden instead.
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            supportTopBar(true, topBarColor);
        } else {
            supportTopBar(false, topBarColor);
        }
    }

    /**
     * 标题沉浸式设置
     */
    private void supportTopBar(boolean isSupport, int topBarColor) {
        topBarLl = findViewById(R.id.state_bar_layout);
        // When the layout has no bar view, nothing visible changes and topBarLl stays null.
        if (topBarLl != null) {
            topBarLl.setBackgroundColor(topBarColor);
            if (isSupport) {
                topBarLl.setVisibility(View.VISIBLE);
            } else {
                topBarLl.setVisibility(View.GONE);
            }
        } else {
            try {
                new NullPointerException("无法找到 R.id.topBar_ll");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 自定义Toast，指定显示时长
     * @param toast Toast内容
     * @return 自定义Toast
     */
    public Toast toast(CharSequence toast) {
        //获取Toast对象
        final Toast t = Toast.makeText(this, toast, Toast.LENGTH_SHORT);
        //设置显示的位置
        t.setGravity(Gravity.CENTER, 0, 0);
        //持续显示的时间
        int duration = 1000;
        // With duration 1000 the repeating show runs only at time 0, because its next run at 1500
        // ms would come after the cancel at 1000 ms.
        showToast(t, duration);
        return t;
    }

    /**
     * 持续显示处理
     * @param duration 显示时间
     */
    private void showToast(final Toast toast, final int duration) {
        //定时器
        final Timer timer = new Timer();
        //显示toast
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                toast.show();
            }
        }, 0, 1500);
        //取消toast
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                // Cancelling the first timer stops further shows, while toast.cancel hides the
                // toast already showing.
                toast.cancel();
                //关闭定时器
                timer.cancel();
            }
        }, duration);
    }

    /**
     * Created along with the activity, so it posts to the looper of the thread that created the
     * activity.
     */
    Handler handler = new Handler();

    /**
     * 加载
     */
    public void loading() {
        try {
            // A new dialog is built only when none is showing; a showing one is left as it is, so
            // repeated calls never stack spinners.
            if (loadDialog == null || !loadDialog.isShowing()) {
                loadDialog = new ProgressDialog(BaseActivity.this, R.style.LoadingDialogStyle);
                loadDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                loadDialog.setCanceledOnTouchOutside(false);
                loadDialog.show();
                // The custom layout is set only after show().
                loadDialog.setContentView(R.layout.aapp_loading_layout);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 消除加载dialog
     */
    public void dismiss() {
        // Each dialog is dismissed and nulled only if it is showing; a created but hidden dialog
        // keeps its reference.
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
     * 加载失败回调
     */
    public void loadFail() {

    }

    /**
     * 定时取消加载对话框
     */
    public void cancelLoad() {
        // Runs dismiss 1500 ms later on the handler's thread.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 1500);
    }

    public void fail() {
        // Close current dialogs, run the subclass hook, then close again after 1.5 s, so a dialog
        // a subclass opens in loadFail is also closed.
        dismiss();
        loadFail();
        cancelLoad();
    }

    /**
     * Empty title-bar callbacks; subclasses override the ones their title uses.
     */
    @Override
    public void onLeftClick(View view) {

    }

    @Override
    public void onRightClick(View view) {

    }

    @Override
    public void onCenterClick(View view) {

    }

}
