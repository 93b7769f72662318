package com.talrera.common.net.library;

/**
 * Broadcast actions sent by the net library.
 */
public class CommonEbrActions {
    private static final String ACTION_AUTHOR_ERROR = "com.talrera.common.net.library.ACTION_AUTHOR_ERROR";

    /**
     * Sent when the backend rejects or misses the token (info 401).
     */
    public static String getActionAuthorError() {
        return ACTION_AUTHOR_ERROR;
    }
}
