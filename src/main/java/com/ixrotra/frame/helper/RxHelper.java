package com.ixrotra.frame.helper;

import com.talvirio.liferider.utils.RxUtil;

import io.reactivex.ObservableTransformer;

/**
 * The old name of RxUtil.applySchedulers: work on the io threads, results on the main thread.
 */
public class RxHelper {
    public static <T> ObservableTransformer<T, T> rxSchedulerHelper() {
        return RxUtil.applySchedulers();
    }
}
