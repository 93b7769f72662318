/*
 * Everything tied to the view follows the view lifecycle: onViewCreated registers with EventBus
 * and attaches a new presenter, and onDestroyView unregisters, detaches, disposes the
 * subscriptions from addRxDestroy and dismisses the loading dialog. A recreated view therefore
 * gets a fresh presenter and registration, and events arrive only while a view exists. The loading
 * dialog is built on the host activity when first shown.
 */
package com.talrera.base.app.library;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.talrera.common.utils.library.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Inflates getLayoutId; once the view exists it registers with EventBus when isRegisterEventBus,
 * attaches the presenter from createPresenter (which may be null), then calls init.
 */
public abstract class BaseFragment<V extends BaseView, P extends BasePresenter<V>> extends Fragment implements BaseView {
    public P mPresenter;
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    private LoadingDialogManager mLoading;

    protected abstract int getLayoutId();

    protected abstract void init(View view, Bundle savedInstanceState);

    protected P createPresenter() {
        return null;
    }

    protected boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered on view creation rather than fragment creation, so subscriber methods can
        // touch views.
        if (isRegisterEventBus()) {
            EventBus.getDefault().register(this);
        }
        mPresenter = createPresenter();
        if (mPresenter != null) {
            // Attached before init, so init can already use mPresenter.
            mPresenter.attach((V) this, requireContext());
        }
        init(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Must give the same answer as in onViewCreated so register and unregister pair up.
        if (isRegisterEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        if (mPresenter != null) {
            mPresenter.detach();
        }
        // Disposes this view's subscriptions; the container stays usable for a recreated view.
        mDisposables.clear();
        hideLoading();
        super.onDestroyView();
    }

    @Override
    public void showLoading() {
        if (mLoading == null) {
            // requireActivity throws when the fragment is detached; the dialog is reused once
            // built.
            mLoading = new LoadingDialogManager(requireActivity());
        }
        mLoading.show();
    }

    @Override
    public void hideLoading() {
        if (mLoading != null) {
            mLoading.dismiss();
        }
    }

    @Override
    public void showError(String error) {
        ToastUtil.showToast(requireContext(), error);
    }

    @Override
    public void addRxDestroy(Disposable disposable) {
        mDisposables.add(disposable);
    }
}
