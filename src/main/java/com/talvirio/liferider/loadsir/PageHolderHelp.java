/*
 * Wraps a view with LoadSir so it can switch between loading, error, empty, custom and normal
 * content. The Builder registers one PageCallback plus any custom callbacks on the holder view.
 * Loading, error and empty all reuse that single PageCallback and differ only in the PageInfo a
 * shared PageTransport applies before the page shows. Transports for custom callbacks are kept by
 * class-name hash and reapplied on each showCustomPage, and showSuccess brings back the original
 * content.
 */
package com.talvirio.liferider.loadsir;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.kingja.loadsir.core.Transport;
import com.talvirio.liferider.R;

import java.util.HashMap;
import java.util.Map;

public class PageHolderHelp
{

    private LoadService mService;
    private PageInfo loadingInfo;
    private PageInfo errorInfo;
    private PageInfo emptyInfo;

    /**
     * Keyed by the hash of a callback's class name. A callback added without a transport maps to
     * null.
     */
    private SparseArray<Transport> mTransportArray;

    /**
     * Created on first use and reused afterwards, so each state page is drawn from the PageInfo
     * passed most recently.
     */
    private PageTransport mTransport;

    private PageHolderHelp() {
    }

    /**
     * Looks up the transport stored for this class at build time. If there is none, the page is
     * shown as LoadSir last left it.
     */
    public void showCustomPage(Class<? extends Callback> page) {
        showCustomPage(page, mTransportArray.get(page.getName().hashCode()));
    }

    public void showCustomPage(Class<? extends Callback> page, Transport transport) {
        // A null transport skips setCallBack, so the page view is shown without changes.
        if (transport != null) {
            mService.setCallBack(page, transport);
        }
        mService.showCallback(page);
    }

    public void showLoading() {
        showWithInfo(loadingInfo);
    }

    /**
     * Replaces the stored loading info, so later plain showLoading calls use it too.
     */
    public void showLoadingWithInfo(PageInfo info) {
        loadingInfo = info;
        showLoading();
    }

    public void showError() {
        showWithInfo(errorInfo);
    }

    /**
     * Changes the tip on the stored errorInfo itself, so the message persists for later showError
     * calls. This throws if no error info was set.
     */
    public void showError(String errorMsg) {
        errorInfo.setTips(errorMsg);
        showWithInfo(errorInfo);
    }

    public void showErrorWithInfo(PageInfo info) {
        errorInfo = info;
        showError();
    }

    public void showErrorWithMsg(String errorMsg) {
        errorInfo.setTips(errorMsg);
        showError();
    }

    public void showEmpty() {
        showWithInfo(emptyInfo);
    }

    public void showEmptyWithInfo(PageInfo info) {
        emptyInfo = info;
        showEmpty();
    }

    /**
     * Like showErrorWithMsg, this rewrites the stored empty info's tip in place.
     */
    public void showEmptyWithMsg(String emptyMsg) {
        emptyInfo.setTips(emptyMsg);
        showEmpty();
    }

    public void showSuccess() {
        mService.showSuccess();
    }

    /**
     * Returns null only when there is no LoadService.
     */
    public View getLoadLayout(){
        if (mService==null){
            return null;
        }
        return mService.getLoadLayout();
    }

    public PageInfo getLoadingInfo() {
        return loadingInfo;
    }

    public PageInfo getErrorInfo() {
        return errorInfo;
    }

    public PageInfo getEmptyInfo() {
        return emptyInfo;
    }

    /**
     * Throws NullPointerException for null info, for example when the Builder was not given that
     * state's PageInfo. The info goes into the shared transport, which is handed to LoadSir for
     * PageCallback before that page is shown.
     */
    private void showWithInfo(PageInfo info) {
        if (info == null) {
            throw new NullPointerException("占位信息为空，请先设置占位信息");
        }

        if (mTransport == null) {
            mTransport = new PageTransport();
        }

        mTransport.setPageInfo(info);
        mService.setCallBack(PageCallback.class, mTransport);
        mService.showCallback(PageCallback.class);
    }

    /**
     * Ready-made helper for view with the default loading, error and empty tips.
     */
    public static PageHolderHelp getDefaultHelp(View view) {
        Builder builder = getDefaultHelpBuilder(view);
        return builder.build();
    }

    /**
     * Returns the builder rather than the helper, so callers can replace infos or add callbacks
     * before build. Each call creates new PageInfo objects, so separate helpers do not share tip
     * changes.
     */
    public static Builder getDefaultHelpBuilder(View view) {
        Context context = view.getContext();
        PageInfo emptyInfo = PageInfo.PageInfoBuilder.startBuild()
                .tips(context.getString(R.string.tips_no_data)).build();
        PageInfo loadingInfo = PageInfo.PageInfoBuilder.startBuild()
                .tips(context.getString(R.string.tips_loading)).build();
        PageInfo errorInfo = PageInfo.PageInfoBuilder.startBuild()
                .tips(context.getString(R.string.tips_error)).build();
        Builder builder = Builder.newInstance()
                .holderView(view)
                .emptyInfo(emptyInfo)
                .loadingInfo(loadingInfo)
                .errorInfo(errorInfo);
        return builder;
    }

    public static final class Builder {
        private View holderView;
        private PageInfo loadingInfo;
        private PageInfo errorInfo;
        private PageInfo emptyInfo;

        private Map<Callback, Transport> mCustomCallbackMap;

        private Builder() {
        }

        public static Builder newInstance() {
            return new Builder();
        }

        public Builder holderView(View holderView) {
            this.holderView = holderView;
            return this;
        }

        public Builder loadingInfo(PageInfo loadingInfo) {
            this.loadingInfo = loadingInfo;
            return this;
        }

        public Builder errorInfo(PageInfo errorInfo) {
            this.errorInfo = errorInfo;
            return this;
        }

        public Builder emptyInfo(PageInfo emptyInfo) {
            this.emptyInfo = emptyInfo;
            return this;
        }

        /**
         * Replaces any callbacks added earlier with addCallback. The map is kept as given.
         */
        public Builder callbackList(Map<Callback, Transport> callbackList) {
            mCustomCallbackMap = callbackList;
            return this;
        }

        public Builder addCallback(Callback callback) {
            return addCallback(callback, null);
        }

        /**
         * Callbacks are keyed by instance. A null transport is allowed and means showCustomPage
         * only shows the page.
         */
        public Builder addCallback(Callback callback, Transport transport) {
            if (mCustomCallbackMap == null) {
                mCustomCallbackMap = new HashMap<>(5);
            }

            mCustomCallbackMap.put(callback, transport);
            return this;
        }

        public PageHolderHelp build() {
            // Only the holder view is required. The state infos may stay null, but then the
            // matching show method throws.
            if (holderView == null) {
                throw new NullPointerException("绑定的控件不能为空");
            }
            PageHolderHelp help = new PageHolderHelp();
            help.errorInfo = errorInfo;
            help.emptyInfo = emptyInfo;
            help.loadingInfo = loadingInfo;
            help.mTransportArray = new SparseArray<>();
            LoadSir.Builder builder = new LoadSir.Builder()
                    .addCallback(new PageCallback());
            // Null callback keys are skipped. Two callbacks of the same class share one hash key,
            // so one transport overwrites the other, and HashMap iteration order decides which one
            // wins.
            if (mCustomCallbackMap != null && !mCustomCallbackMap.isEmpty()) {
                for (Callback callback : mCustomCallbackMap.keySet()) {
                    if (callback==null){
                        continue;
                    }
                    builder.addCallback(callback);
                    // transports are looked up later by the callback class name hash
                    help.mTransportArray.put(callback.getClass().getName().hashCode(),
                            mCustomCallbackMap.get(callback));
                }
            }

            // register wraps holderView in LoadSir's layout, and the returned service drives every
            // later page switch.
            help.mService = builder.build().register(holderView);
            return help;
        }
    }

}
