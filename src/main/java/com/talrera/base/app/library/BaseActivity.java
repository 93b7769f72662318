/*
 * onDestroy undoes onCreate's steps: it unregisters from EventBus, detaches the presenter,
 * disposes the subscriptions from addRxDestroy, dismisses the loading dialog and removes the
 * activity from ActivityUtils. The BaseView methods show a loading dialog built on first use and
 * show errors as toasts. Subclasses supply the layout and init, and may override createPresenter,
 * isNeedToolBar and isRegisterEventBus.
 */
package com.talrera.base.app.library;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.talrera.common.utils.library.ActivityUtils;
import com.talrera.common.utils.library.ToastUtil;
import com.talvirio.liferider.R;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Shows getLayoutId (under a title bar when isNeedToolBar), registers with EventBus when
 * isRegisterEventBus, attaches the presenter from createPresenter (which may be null), then calls
 * init.
 */
public abstract class BaseActivity<V extends BaseView, P extends BasePresenter<V>> extends AppCompatActivity implements BaseView {
    public P mPresenter;
    protected Activity mActivity;
    protected RelativeLayout rlToolbar;
    protected ImageView ivBack;
    protected TextView tvTitle;
    /**
     * Subscriptions handed in through addRxDestroy; all are disposed in onDestroy.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    private LoadingDialogManager mLoading;

    protected abstract int getLayoutId();

    protected abstract void init();

    protected P createPresenter() {
        return null;
    }

    protected boolean isNeedToolBar() {
        return true;
    }

    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        // Kept in ActivityUtils so AppManager's exit can finish this activity along with the
        // others.
        ActivityUtils.addActivity(this);
        if (isNeedToolBar()) {
            // The vertical LinearLayout stacks the title bar above the screen's own layout;
            // inflating with a root attaches each layout to it.
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            getLayoutInflater().inflate(R.layout.base_lib_toolbar, root);
            getLayoutInflater().inflate(getLayoutId(), root);
            setContentView(root);
        } else {
            setContentView(getLayoutId());
        }
        // Must follow setContentView, since the views are found in the content just set.
        initUIView();
        if (isRegisterEventBus()) {
            EventBus.getDefault().register(this);
        }
        // Created and attached before init, so init can already use mPresenter; attach itself runs
        // the presenter's init first.
        mPresenter = createPresenter();
        if (mPresenter != null) {
            // The unchecked cast requires the subclass to implement V.
            mPresenter.attach((V) this, this);
        }
        init();
    }

    /**
     * Finds the title bar's views (null without a title bar); the back button finishes.
     */
    protected void initUIView() {
        rlToolbar = findViewById(R.id.base_lib_toolbar);
        ivBack = findViewById(R.id.base_lib_back);
        tvTitle = findViewById(R.id.base_lib_title);
        if (ivBack != null) {
            ivBack.setOnClickListener(v -> finish());
        }
    }

    @Override
    protected void onDestroy() {
        // isRegisterEventBus should give the same answer here as in onCreate, so registration and
        // unregistration pair up.
        if (isRegisterEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        if (mPresenter != null) {
            mPresenter.detach();
        }
        mDisposables.clear();
        // Dismisses a showing loading dialog before the activity's window goes away.
        hideLoading();
        ActivityUtils.removeActivity(this);
        super.onDestroy();
    }

    @Override
    public void showLoading() {
        // The dialog is built only when first needed and then reused.
        if (mLoading == null) {
            mLoading = new LoadingDialogManager(this);
        }
        mLoading.show();
    }

    @Override
    public void hideLoading() {
        if (mLoading != null) {
            mLoading.dismiss();
        }
    }

    @Override
    public void showError(String error) {
        ToastUtil.showToast(this, error);
    }

    @Override
    public void addRxDestroy(Disposable disposable) {
        mDisposables.add(disposable);
    }
}
