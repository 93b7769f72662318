/*
 * Activity base that creates and starts its presenter before any of the parent's onCreate setup
 * runs.
 */
package com.talvirio.liferider.base.activity;

import android.os.Bundle;

import com.ixrotra.frame.base.BasePresenter;
import com.ixrotra.frame.base.IBaseModel;

/**
 * Makes its presenter with initPresenter before the screen is built.
 */
public abstract class BaseMVPCompatActivity<P extends BasePresenter, M extends IBaseModel> extends BaseActivity {
    protected P mPresenter;

    public abstract BasePresenter initPresenter();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        // Built before super.onCreate, so anything the parent's onCreate calls can already use
        // mPresenter. The cast is unchecked: initPresenter must return a P.
        mPresenter = (P) initPresenter();
        mPresenter.onStart();
        super.onCreate(savedInstanceState);
    }
}
