package com.ixrotra.frame.base;

/**
 * Subclasses keep their own model and view; mRxManager holds their subscriptions.
 */
public abstract class BasePresenter<M, V> {
    protected RxManager mRxManager = new RxManager();

    public abstract M getModel();

    public abstract void onStart();
}
