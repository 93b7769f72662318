/*
 * Fixed tab positions, 0 and 1, for code that picks which tab fragment to show.
 */
package com.talvirio.liferider.constant;

public class TabFragmentIndex {

    /**
     * 等待取货
     */
    public static final int TAB_WAIT_FETCH = 0;

    /**
     * 等待派送
     */
    public static final int TAB_WAIT_SEND = 1;

}
