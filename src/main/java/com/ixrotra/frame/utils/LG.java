package com.ixrotra.frame.utils;

import com.talrera.common.utils.library.LogUtil;

/**
 * The old name of the common library's LogUtil.
 */
public class LG extends LogUtil {
}
