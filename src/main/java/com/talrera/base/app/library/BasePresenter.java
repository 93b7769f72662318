package com.talrera.base.app.library;

import android.content.Context;

/**
 * The base activity or fragment attaches its view and context before init runs, and detaches the
 * view when it is destroyed.
 */
public abstract class BasePresenter<V extends BaseView> {
    private V view;
    private Context context;

    public abstract void init();

    void attach(V view, Context context) {
        this.view = view;
        this.context = context;
        init();
    }

    void detach() {
        view = null;
    }

    public boolean isAttach() {
        return view != null;
    }

    public V getView() {
        return view;
    }

    public Context getContext() {
        return context;
    }
}
