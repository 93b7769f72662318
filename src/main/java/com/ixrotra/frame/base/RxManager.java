/*
 * Collects Disposables in one CompositeDisposable; clear disposes every one registered so far, and
 * the container still accepts later registrations.
 */
package com.ixrotra.frame.base;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class RxManager {
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    public void register(Disposable disposable) {
        mDisposables.add(disposable);
    }

    public void clear() {
        mDisposables.clear();
    }
}
