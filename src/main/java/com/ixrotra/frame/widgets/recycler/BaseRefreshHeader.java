/*
 * Contract for a pull-to-refresh header: integer state constants, plus callbacks for drag
 * movement, for deciding what a finger release does, and for refresh completion.
 */
package com.ixrotra.frame.widgets.recycler;

/**
 * Header
 */
public interface BaseRefreshHeader {
    int STATE_NORMAL = 0;
    int STATE_RELEASE_TO_REFRESH = 1;
    int STATE_REFRESHING = 2;
    int STATE_DONE = 3;


    /**
     * header 移动
     *
     * @param delta
     */
    void onMove(float delta);

    /**
     * 手指拖动动作的判断
     *
     * @return
     */
    boolean releaseAction();

    /**
     * 刷新完成
     */

    void refreshComplete();
}
