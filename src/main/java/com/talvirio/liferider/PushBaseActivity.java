package com.talvirio.liferider;

import android.view.View;
import android.widget.TextView;

import com.talrera.base.app.library.BaseActivity;
import com.talrera.base.app.library.BasePresenter;
import com.talrera.base.app.library.BaseView;

/**
 * The base of the app's screens: a BaseActivity whose title bar also has a right-hand text
 * (tvRigth), whose clicks go to onClickView, and whose back key and back button go to onKeyBack.
 */
public abstract class PushBaseActivity<V extends BaseView, P extends BasePresenter<V>> extends BaseActivity<V, P>
        implements View.OnClickListener {
    protected TextView tvRigth;

    @Override
    protected void initUIView() {
        super.initUIView();
        tvRigth = findViewById(R.id.base_lib_right);
        if (ivBack != null) {
            ivBack.setOnClickListener(v -> onKeyBack(false));
        }
    }

    @Override
    public void onClick(View v) {
        onClickView(v);
    }

    protected void onClickView(View v) {
    }

    @Override
    public void onBackPressed() {
        onKeyBack(true);
    }

    /**
     * isKeyBack is true for the back key, false for the title bar's back button. By default both
     * go back.
     */
    protected void onKeyBack(boolean isKeyBack) {
        super.onBackPressed();
    }
}
