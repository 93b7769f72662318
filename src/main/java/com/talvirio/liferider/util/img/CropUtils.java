package com.talvirio.liferider.util.img;

/**
 * The old name of utils.CropUtils.
 */
public class CropUtils extends com.talvirio.liferider.utils.CropUtils {
}
