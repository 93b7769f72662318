package com.talvirio.liferider.utils;

import com.talrera.base.app.library.BaseView;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxUtil {
    /**
     * Work on the io threads, results on the main thread.
     */
    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The subscription ends when the view is destroyed.
     */
    public static <T> ObservableTransformer<T, T> applyDispose(BaseView view) {
        return upstream -> upstream.doOnSubscribe(view::addRxDestroy);
    }
}
