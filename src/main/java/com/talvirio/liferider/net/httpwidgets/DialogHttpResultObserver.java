package com.talvirio.liferider.net.httpwidgets;

import com.talrera.common.utils.library.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * For requests made from a dialog that has no view to report to: a failure shows its message as a
 * toast.
 */
public abstract class DialogHttpResultObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onError(Throwable e) {
        ToastUtil.showToast(e.getMessage());
    }

    @Override
    public void onComplete() {
    }
}
