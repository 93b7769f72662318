package com.talvirio.liferider

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

/**
 * Glide全局配置
 */
@GlideModule
class GlobalGlideConfig : AppGlideModule(){


}
