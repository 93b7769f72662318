package com.talrera.base.app.library;

/**
 * A BaseFragment whose fetchData runs once its view is first shown to the user (again after the
 * view is recreated).
 */
public abstract class BaseLazyFragment<V extends BaseView, P extends BasePresenter<V>> extends BaseFragment<V, P> {
    private boolean mFetched;

    protected abstract void fetchData();

    @Override
    public void onResume() {
        super.onResume();
        fetchOnFirstShow();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed()) {
            fetchOnFirstShow();
        }
    }

    @Override
    public void onDestroyView() {
        mFetched = false;
        super.onDestroyView();
    }

    private void fetchOnFirstShow() {
        if (!mFetched && getUserVisibleHint()) {
            mFetched = true;
            fetchData();
        }
    }
}
