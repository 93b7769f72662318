package com.ixrotra.frame.utils;

/**
 * The old name of the common library's MD5Utils, which always hashes the UTF-8 bytes.
 */
public class MD5Utils extends com.talrera.common.utils.library.MD5Utils {
    public static String md5(String text, String charset) {
        return md5(text);
    }
}
