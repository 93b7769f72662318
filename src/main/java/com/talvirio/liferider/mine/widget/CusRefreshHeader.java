/*
 * Draws a custom pull-down header for a SmartRefreshLayout, inflating a text label and a logo and
 * switching the label text as the refresh state changes. While refreshing, the logo plays a linear
 * animation whose length comes from animDelayTime, and pulling again or arming release clears it.
 * When the refresh ends, the label shows a success or failure hint, and the configured delay is
 * returned so the header stays visible that long before springing back. Most other header
 * callbacks are left empty.
 */
package com.talvirio.liferider.mine.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.talvirio.liferider.R;

/**
 * 自定义 下拉头
 */
public class CusRefreshHeader extends RelativeLayout implements RefreshHeader {

    private TextView mTvDesc;
    private ImageView mIvLogo;
    /**
     * Milliseconds returned from onFinish; the value is read only at that moment, so setDelayTime
     * affects the next finish.
     */
    private int delayTime = 500;
    /**
     * Duration in milliseconds of one run of the logo animation, read each time the Refreshing
     * state is entered.
     */
    private int animDelayTime = 500;

    public CusRefreshHeader(Context context) {
        this(context, null);
    }

    public CusRefreshHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CusRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Attaches the layout to this view, so both lookups below must find their ids in it, or
        // the later setText and animation calls would hit null.
        LayoutInflater.from(context).inflate(R.layout.layout_refresh_header, this, true);
        mTvDesc = findViewById(R.id.tv_desc);
        mIvLogo = findViewById(R.id.iv_logo);
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }


    public void setAnimDelayTime(int animDelayTime) {
        this.animDelayTime = animDelayTime;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the header move down with the pulled content instead of staying fixed
        // behind it.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int extendHeight) {

    }

    @Override
    public void onPulling(float percent, int offset, int height, int extendHeight) {
    }

    @Override
    public void onReleasing(float percent, int offset, int height, int extendHeight) {
    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int extendHeight) {
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        if (success) {
            mTvDesc.setText(R.string.srefresh_header_hint_loaded);
        } else {
            mTvDesc.setText(R.string.srefresh_header_hint_loaded_fail);
        }
        // With the default, the result hint stays shown for 500 ms before the header returns.
        return delayTime;//延迟 delayTime 毫秒之后再弹回
    }


    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
        switch (newState) {
            // None and PullDownToRefresh share the pull hint, so a reset after finishing or a drag
            // back down both stop any running logo animation.
            case None:
            case PullDownToRefresh:
                mTvDesc.setText(R.string.srefresh_header_hint_pull);
                mIvLogo.clearAnimation();
                break;
            case Refreshing:
                mTvDesc.setText(R.string.srefresh_header_hint_refreshing);
                // A fresh animation is loaded each time, so the duration set here leaves the
                // shared resource unchanged.
                Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.tip);
                animation.setInterpolator(new LinearInterpolator());
                animation.setDuration(animDelayTime);
                mIvLogo.startAnimation(animation);
                animation.start();
                break;
            case ReleaseToRefresh:
                mTvDesc.setText(R.string.srefresh_header_hint_ready);
                mIvLogo.clearAnimation();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    @Override
    public void onReleased(RefreshLayout layout, int height, int extendHeight) {
    }
}
