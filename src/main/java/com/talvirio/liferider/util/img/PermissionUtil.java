package com.talvirio.liferider.util.img;

/**
 * The old name of utils.PermissionUtil.
 */
public class PermissionUtil extends com.talvirio.liferider.utils.PermissionUtil {
}
