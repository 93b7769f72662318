package com.talrera.base.app.library;

import io.reactivex.disposables.Disposable;

/**
 * What every screen offers its presenter and the request observers.
 */
public interface BaseView {
    void showLoading();

    void hideLoading();

    void showError(String error);

    /**
     * The subscription is disposed when the view is destroyed.
     */
    void addRxDestroy(Disposable disposable);
}
