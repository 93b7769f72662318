/*
 * Base RxJava observer that ties each request to a BaseView: the subscription is handed to the
 * view, loading is hidden on completion or error, and errors become user messages, while
 * subclasses supply onNext.
 */
package com.talvirio.liferider.net.httpwidgets;

import android.text.TextUtils;

import com.talrera.base.app.library.BaseView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.UnknownHostException;
import java.security.InvalidParameterException;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * 自定义的 网络请求监听
 */
public abstract class HttpResultObserver<T> implements Observer<T> {

    private BaseView mView;

    public HttpResultObserver(BaseView view) {
        mView = view;
    }


    @Override
    public void onSubscribe(Disposable d) {
        mView.addRxDestroy(d);
    }

    @Override
    public void onError(Throwable e) {
        mView.hideLoading();
        if (!TextUtils.isEmpty(e.getMessage())) {
            // The message text is checked before the exception type, so an UnknownHostException
            // carrying this text gets the network-unavailable message. A null or empty message
            // gives the no-data text whatever the type.
            if (e.getMessage().contains("Unable to resolve host")) {
                //服务器不可用
                mView.showError("当前网络不可用，请检查网络设置");
            } else if (e instanceof InvalidParameterException) {
                //非法参数
                mView.showError("无效的参数，请检查");
            } else if (e instanceof UnknownHostException) {
                mView.showError("网络错误（找不到主机）");
            } else if (e instanceof ConnectTimeoutException) {
                mView.showError("您的网络好像不太给力，请稍后再试");
            } else {
                mView.showError(e.getMessage());
            }
        } else {
            mView.showError("暂无数据");
        }
    }


    @Override
    public void onComplete() {
        mView.hideLoading();
    }

}
