/*
 * Holds the look of one placeholder page: tip text, icon resource and its size in dp, tip size in
 * sp and its color, background color and a click listener. PageTransport reads these fields when
 * it draws a page. Instances come from PageInfoBuilder, which has the same defaults and copies
 * each field into a new PageInfo on build. The package-private constructor keeps code outside the
 * package on the builder. Fields stay mutable so PageHolderHelp can change a tip in place.
 */
package com.talvirio.liferider.loadsir;

import android.graphics.Color;
import android.view.View;

public class PageInfo
{

    private String tips;

    /**
     * Drawable resource that PageTransport hands to Glide. 0 is the unset default.
     */
    private int res;
    /**
     * Icon size in dp, 60 by default. PageTransport converts it to pixels before loading.
     */
    private int resWidth = 60;
    private int resHeight = 60;

    /**
     * Applied in sp units by PageTransport.
     */
    private int tipsTextSize = 16;
    private int tipsTextColor = Color.GRAY;

    /**
     * 0 is a fully transparent ARGB color, so pages have no background unless one is set.
     */
    private int bgColor;

    /**
     * Set on the whole page view, so tapping anywhere on it runs the listener. Null clears any
     * earlier listener on that view.
     */
    private View.OnClickListener mListener;

    PageInfo() {
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public int getRes() {
        return res;
    }

    public void setRes(int res) {
        this.res = res;
    }

    public int getResWidth() {
        return resWidth;
    }

    public void setResWidth(int resWidth) {
        this.resWidth = resWidth;
    }

    public int getResHeight() {
        return resHeight;
    }

    public void setResHeight(int resHeight) {
        this.resHeight = resHeight;
    }

    public int getTipsTextSize() {
        return tipsTextSize;
    }

    public void setTipsTextSize(int tipsTextSize) {
        this.tipsTextSize = tipsTextSize;
    }

    public int getTipsTextColor() {
        return tipsTextColor;
    }

    public void setTipsTextColor(int tipsTextColor) {
        this.tipsTextColor = tipsTextColor;
    }

    public View.OnClickListener getListener() {
        return mListener;
    }

    public void setListener(View.OnClickListener listener) {
        mListener = listener;
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    /**
     * Defaults match PageInfo's. build copies the current values into a new object, so one builder
     * can produce several independent infos.
     */
    public static final class PageInfoBuilder {
        private String tips;

        private int res;
        private int resWidth = 60;
        private int resHeight = 60;

        private int tipsTextSize = 16;
        private int tipsTextColor = Color.GRAY;

        private int bgColor;

        private View.OnClickListener mListener;

        private PageInfoBuilder() {
        }

        public static PageInfoBuilder startBuild() {
            return new PageInfoBuilder();
        }

        public PageInfoBuilder tips(String tips) {
            this.tips = tips;
            return this;
        }

        public PageInfoBuilder res(int res) {
            this.res = res;
            return this;
        }

        public PageInfoBuilder resWidth(int resWidth) {
            this.resWidth = resWidth;
            return this;
        }

        public PageInfoBuilder resHeight(int resHeight) {
            this.resHeight = resHeight;
            return this;
        }

        public PageInfoBuilder tipsTextSize(int tipsTextSize) {
            this.tipsTextSize = tipsTextSize;
            return this;
        }

        public PageInfoBuilder tipsTextColor(int tipsTextColor) {
            this.tipsTextColor = tipsTextColor;
            return this;
        }

        public PageInfoBuilder bgColor(int bgColor) {
            this.bgColor = bgColor;
            return this;
        }

        public PageInfoBuilder listener(View.OnClickListener listener) {
            mListener = listener;
            return this;
        }

        public PageInfo build() {
            PageInfo info = new PageInfo();
            info.setTips(tips);
            info.setRes(res);
            info.setResWidth(resWidth);
            info.setResHeight(resHeight);
            info.setTipsTextSize(tipsTextSize);
            info.setTipsTextColor(tipsTextColor);
            info.setListener(mListener);
            info.setBgColor(bgColor);
            return info;
        }
    }
}
